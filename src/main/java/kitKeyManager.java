/**
 * Turns key codes into bit masks and keeps two static masks that all instances share: pressedKeys
 * gathers every key pressed until releaseKeys clears it, and heldKeys tracks keys still down,
 * losing a bit on release. Each action constant combines a digit-key bit with an arrow or softkey
 * bit, so keypad and arrow keys answer the same query. Pressed queries are one-shot: the first
 * match sets keyConsumed, and after that every pressed query and getNumberForKeyPressed fail until
 * the next key press or releaseKeys. Held queries ignore that flag.
 */
public class kitKeyManager
{    
    /**
     * Digit keys use the character codes '0' to '9', which cannot collide with the small codes 1
     * to 7 used for arrows, fire and softkeys.
     */
    public static final int
            //TECLAS FISICAS
        PHONE_KEY_1                 = '1',
        PHONE_KEY_2                 = '2',
        PHONE_KEY_3                 = '3',
        PHONE_KEY_4                 = '4',
        PHONE_KEY_5                 = '5',
        PHONE_KEY_6                 = '6',
        PHONE_KEY_7                 = '7',
        PHONE_KEY_8                 = '8',
        PHONE_KEY_9                 = '9',
        PHONE_KEY_0                 = '0',
        
        PHONE_KEY_LEFT              = 3,
        PHONE_KEY_RIGHT             = 4,
        PHONE_KEY_UP                = 1,
        PHONE_KEY_DOWN              = 2,
        PHONE_KEY_FIRE              = 5,
        
        PHONE_KEY_SOFTKEY_LEFT      = 6,
        PHONE_KEY_SOFTKEY_RIGHT     = 7;
    
    /**
     * Each action ORs keyMask bits: LEFT 0x0408 is left arrow 0x400 with key 4 0x8, and OK 0xC010
     * is left softkey 0x8000, fire 0x4000 and key 5 0x10. KEY_ALL_ARROWS is the four arrow bits
     * 0x3C00 plus keys 2, 4, 6 and 8 (0xAA).
     */
    public static final int
        KEY_ACTION_FIRE             = 0x4010,
        
        KEY_ACTION_LEFT             = 0x0408,
        KEY_ACTION_RIGHT            = 0x0820,
        KEY_ACTION_UP               = 0x1002,
        KEY_ACTION_DOWN             = 0x2080,
        KEY_ACTION_OK               = 0xC010,
        
        KEY_ALL_ARROWS              = 0x3CAA,
            
        INVALID_KEY                 = -1;
        
    private static int              pressedKeys,
        heldKeys;
    private static boolean keyConsumed        = false;
    
    /*
        consistente en bits de teclas
        para no repetir teclas y para copiar el sistema
        de las actions de canvas
    */
    
    public void keyPressed(int keyCode)
    {
        pressedKeys         |= keyMask(keyCode);
        heldKeys            |= keyMask(keyCode);
        // Clearing the flag lets one more pressed query succeed for each new press.
        keyConsumed          = false;
    }
    
    public void keyReleased(int keyCode)
    {
        heldKeys            &= ~keyMask(keyCode);
    }
    
    /**
     * Any shared bit counts, so an action matches if either of its keys was pressed; a success
     * blocks every pressed check, not just this action, until the flag is cleared.
     */
    private static boolean checkPressed(int action)
    {
        if(keyConsumed)
            return false;
        
        // The highest bit used is 0x10000, so masks stay positive and > 0 is a valid non-zero
        // test.
        if((pressedKeys & action) > 0) //valida una tecla
        {
            keyConsumed      = true;
            return true;
        }
        return false;
    }
    
    private static boolean checkHeld(int action)
    {
        if((heldKeys & action) > 0) //valida una tecla
            return true;
        return false;
    }
    
    public void releaseKeys()
    {
        pressedKeys         = 0;
        keyConsumed         = false;
    }
    
    public void releaseKeyHold()
    {
        heldKeys            = 0;
    }
    
    /**
     * One bit per key: digits 1 to 9 take bits 0 to 8 and 0 takes bit 9, arrows 0x400 to 0x2000,
     * fire 0x4000, softkeys 0x8000 and 0x10000.
     */
    private static int keyMask(int keyCode)
    {
        if(MainManager.ABS(keyCode) == MainManager.ABS(PHONE_KEY_SOFTKEY_LEFT))
            return 0x00008000;
        else if(MainManager.ABS(keyCode) == MainManager.ABS(PHONE_KEY_SOFTKEY_RIGHT))
            return 0x00010000;
        
        switch(MainManager.ABS(keyCode))
        {
            case PHONE_KEY_0:
                return 0x00000200;
                
            case PHONE_KEY_1:
                return 0x00000001;
            
            case PHONE_KEY_2:
                return 0x00000002;
            
            case PHONE_KEY_3:
                return 0x00000004;
            
            case PHONE_KEY_4:
                return 0x00000008;
            
            case PHONE_KEY_5:
                return 0x00000010;
            
            case PHONE_KEY_6:
                return 0x00000020;
            
            case PHONE_KEY_7:
                return 0x00000040;
            
            case PHONE_KEY_8:
                return 0x00000080;
            
            case PHONE_KEY_9:
                return 0x00000100;
                
            case PHONE_KEY_UP:
                return 0x00001000;
                
            case PHONE_KEY_DOWN:
                return 0x00002000;
                
            case PHONE_KEY_LEFT:    // 0x00000408
                return 0x00000400;
                
            case PHONE_KEY_RIGHT:    // 0x00000820
                return 0x00000800;
                
            case PHONE_KEY_FIRE:    // 0x00004010
                return 0x00004000;
            default:
                // An unknown key sets no bit.
                return 0;
        }
    }
    
    public boolean isUpPressed()
    {
        return checkPressed(KEY_ACTION_UP);
    }
    
    public boolean isDownPressed()
    {
        return checkPressed(KEY_ACTION_DOWN);
    }
    
    public boolean isLeftPressed()
    {
        return checkPressed(KEY_ACTION_LEFT);
    }
    
    public boolean isRightPressed()
    {        
        return checkPressed(KEY_ACTION_RIGHT);
    }
    
    public boolean isFirePressed()
    {        
        return checkPressed(KEY_ACTION_FIRE);
    }
    
    public boolean isOkPressed()
    {        
        return checkPressed(KEY_ACTION_OK);
    }
    
    public boolean isUpHolded()
    {
        return checkHeld(KEY_ACTION_UP);
    }
    
    public boolean isDownHolded()
    {
        return checkHeld(KEY_ACTION_DOWN);
    }
           
    public boolean isUpArrowHolded()
    {        
        // Tests the up arrow bit alone, so key 2 does not count here as it does in isUpHolded.
        return checkHeld(0x1000); //VERIFICAR SI ES EL PARAMETRO QUE CORRESPONDE
    }
           
    public boolean isDownArrowHolded()
    {
        return checkHeld(0x2000); //VERIFICAR SI ES EL PARAMETRO QUE CORRESPONDE    
    }
           
    public boolean isLeftArrowPressed()
    {
        // Arrow bit alone, so key 4 does not match.
        return checkPressed(0x400); //VERIFICAR SI ES EL PARAMETRO QUE CORRESPONDE    
    }
           
    public boolean isRightArrowPressed()
    {        
        return checkPressed(0x800); //VERIFICAR SI ES EL PARAMETRO QUE CORRESPONDE
    }
    
    public boolean isLeftHolded()
    {        
        return checkHeld(KEY_ACTION_LEFT);
    }
    
    public boolean isRightHolded()
    {
        return checkHeld(KEY_ACTION_RIGHT);
    }
    
    public boolean isFireHolded()
    {        
        return checkHeld(KEY_ACTION_FIRE);
    }
    
    
    public boolean isSFLeftPressed()
    {
        // Left softkey bit, which KEY_ACTION_OK also contains.
        return checkPressed(0x00008000); //VERIFICAR SI ES EL PARAMETRO QUE CORRESPONDE
    }
     
    public boolean isSFRightPressed()
    {
        return checkPressed(0x00010000);//VERIFICAR SI ES EL PARAMETRO QUE CORRESPONDE
    }
    
    
    
    /**
     * Matches the whole pressedKeys value, so it returns a digit only when exactly one digit key
     * and nothing else was pressed since releaseKeys: bit 0x2 alone gives 2, while 0x2 together
     * with 0x400 gives INVALID_KEY. A failed match leaves keyConsumed unset.
     */
    public static int getNumberForKeyPressed()
    {        
        if(keyConsumed)
            return INVALID_KEY;
        
        int key = pressedKeys;
        
        switch(key)
        {
            case 1<<0:
                keyConsumed         = true;
                return PHONE_KEY_1 - '0';
            
            case 1<<1:
                keyConsumed         = true;
                return PHONE_KEY_2 - '0';
            
            case 1<<2:
                keyConsumed         = true;
                return PHONE_KEY_3 - '0';
            
            case 1<<3:
                keyConsumed         = true;
                return PHONE_KEY_4 - '0';
            
            case 1<<4:
                keyConsumed         = true;
                return PHONE_KEY_5 - '0';
            
             case 1<<5:
                keyConsumed         = true;
                return PHONE_KEY_6 - '0';
            
            case 1<<6:
                keyConsumed         = true;
                return PHONE_KEY_7 - '0';
            
            case 1<<7:
                keyConsumed         = true;
                return PHONE_KEY_8 - '0';
            
            case 1<<8:
                keyConsumed         = true;
                return PHONE_KEY_9 - '0';
            
            case 1<<9:
                keyConsumed         = true;
                // Key 0 is bit 9 and returns 0.
                return PHONE_KEY_0 - '0';
            
            default:
                return INVALID_KEY;
        }
    }
}
