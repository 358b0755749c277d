import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class PlayerCreator {
	
	//Estados internos
	private static int		 		   state; //Estado actual
	public  static final int 		   MAX_NAME_LENGTH = 6;  //Longitud maxima del nombre elegido por el jugador
	private kitMenu					   menu; //Referencia al gestor de menues
	public	static Image			   arrowLeft; //Flechas para desplazar el avatar del jugador en pantalla (izquierda)
	public  static Image			   arrowRight; //Flechas para desplazar el avatar del jugador en pantalla (derecha)
	private PlayerCompetitor[]		   competitors; //Jugadores creados
	private boolean[] 				   usedAvatars; //Indica los avatares elegidos
	private int						   createdCount; //Indica cuantos jugadores se han creado
	private int						   avatarIndex; //Avatar elegido actualmente
	private String	 				   playerName; //Nombre del competidor
	private boolean	 				   nameChanged; //Indica que se ha cambiado el nombre del competidor
	private Image	 				   playerImage; //Imagen del avatar
	//Para la edicion del nombre del jugador
	private boolean 			       editingName=false; //Indica que se esta editando el nombre del jugador
	private int	  				       charIndex=0; //Indice del caracter que se esta escribiendo dentro del grupo
	private long				       lastKeyTime; //Momento en que se pulso la ultima tecla
	private boolean					   spaceDue; //Determina si hay que aadir el hueco para el siguiente caracter
	private boolean					   typingChar; //Determina si se esta escribiendo un caracter
	private int						   lastKeyGroup=-1; //Indica el ultimo grupo de teclado utilizadao
	public String[] keyChars={".,0\u00bf?!\u00a1()", "1 ", "abc2\u00e1ABC", "def3\u00e9DEF", "ghi4\u00edGHI","jkl5JKL", "mno6\u00f3\u00f1MNO", "pqrs7PQRS", "tuv8\u00faTUV", "wxyz9WXYZ"};//Caracteres que se pueden elegir


	//--------------------- Variables para el manejo de la RMS --------------------
	private static int         			resultCode = -1; //0=Jugador OK, 1=Jugador ya existe, 2=Numero maximo jugadores alcanzado, 3=No hay jugadores disponibles
	private boolean 					saveRequested=false; //Se ha solicitado grabar un jugador
	private boolean 					loadRequested=false; //Se ha soliciatdo cargar los jugadores
	public static boolean				checkRMS; //Se ha soliciotado comprobrar la RMS
	private static PlayerCompetitor[] 	loadedPlayers; //Abstraccion de los jugadores recuperados de la RMS
	private static int 					loadedIndex; //indice actual dentro de la enumeracion de jugadores recuperados de la RMS


	/**
	 * PlayerCreator
	 * Constructor
	 * Inicializa variables y estado
	 * @param num
	 */
	public PlayerCreator(int num){
		menu=MainManager.menuManager;
		competitors 	= new PlayerCompetitor[num];
		// There is one flag per default avatar, so two confirmed players never share an avatar
		// through the selector.
		usedAvatars 	= new boolean[Res.defaultPlayerNames.length];
		createdCount 	= 0;
		avatarIndex 	= 0;
		nameChanged 	= false;
		MainManager.timeCounter=System.currentTimeMillis();
		// This loads the image for avatar 0 and sets the default name. Because the menu is not
		// open yet, the menu strings are set later in updateCreationScreen.
		switchPlayer();
		state=0;
		resultCode=-1;
		saveRequested=false;
		loadRequested=false;
	}

	
	/**
	 * switchPlayer
	 * Cambia la imagen del avatar por el siguiente en la lista
	 * Actualiza la informacion del menu
	 */
	public void switchPlayer(){
		try{
			playerImage = Image.createImage("/"+Res.defaultPlayerNames[avatarIndex]+".png");
            if(nameChanged==false) {
                playerName=Res.defaultPlayerNames[avatarIndex];
            } //Fin if(nameChanged==false)
            setLastChar();
            if(menu.currentMenu!=-1) {
        		menu.appendMenuString(44, " "+(createdCount+1));
        		menu.appendMenuString(45, ": ^"+playerName+"^");
        	} //Fin if(menu.currentMenu!=-1)
		}	
		catch (IOException e) {
			e.printStackTrace();
		} //Fin try-catch (IOException e)		
	}//Fin switchPlayer

	
	/**
	 * updateCreationScreen
	 * Actuzalia el estado de la pantalla creacion de jugadores
	 */
	public void updateCreationScreen(){
        if(menu.currentMenu==-1) {
        	menu.switchMenu(MainManager.MENU_CREATE_PLAYER);//Establecemos el menu de crear player
        	menu.appendMenuString(44, " "+(createdCount+1));
        	menu.appendMenuString(45, ": ^"+playerName+"^");
        } //Fin if(menu.currentMenu==-1)
        switch(state) {
        //------------------------------------------------------------------------------------------------
        //Pantalla principal de creacion de jugadores (Seleccionar avatar, cambiar nombre, crear o buscar nuevos jugadores)
        case 0:
            if(!editingName) {
            	//Aqui no estamos editando el nombre del Jugador
            	if(MainManager.keyManager.isUpPressed()) {
                    menu.switchMenuItem(0);
                    return;
                } //Fin if(MainManager.keyManager.isUpPressed
            	if(MainManager.keyManager.isDownPressed()) {
                    menu.switchMenuItem(1);
                    return;
                } //Fin if(MainManager.keyManager.isDownPressed())
            	if(MainManager.keyManager.isRightPressed()) {
                    switch(menu.menuItems[menu.currentMenuItem]) {
                    case 44: //Selecionamos siguiente avatar
                            nextAvatar();
                            switchPlayer();
                        break;
                    }//Fin switch(menu.menuItems[menu.currentMenuItem])
                    return;
                } //Fin if(MainManager.keyManager.isRightPressed())
            	if(MainManager.keyManager.isLeftPressed()) {
                    switch(menu.menuItems[menu.currentMenuItem]) {
	                    case 44://Seleccionamos anterior avatar
	                        previousAvatar();
	                        switchPlayer();
	                        break;
                    }//Fin switch(menu.menuItems[menu.currentMenuItem])
                    return;
                } //Fin if(MainManager.keyManager.isLeftPressed())
            	if(MainManager.keyManager.isOkPressed()) {
                    switch(menu.menuItems[menu.currentMenuItem]) {
	                    case 44://Confirmamos el jugador
	                    	confirmPlayer();
	                    	// This if statement has an empty body.
	                    	if(MainManager.gameState!=8) {
	                        }
	                        return;
	                    case 45://Editamos el nombre del jugador
	                    	editNameAction();
	                        break;
	                    case 46://Guardar jugador en RMS
	                    	saveRequested=true;
	                    	state=0x1;
	                    	return; 
	                    case 47://Cargar jugadores desde RMS
	                    	loadRequested=true;
	                    	state=0x2;
	                    	return; 
                    }//Fin switch(menu.menuItems[menu.currentMenuItem])
                } else if(MainManager.keyManager.isSFRightPressed()) {
                    // The right soft key leaves the creator; the target state number is defined
                    // elsewhere.
                    MainManager.switchState(MainManager.GAME_STATE_MAIN_MENU, true); 
                    return;
                }//Fin if(isOkPressed())
            }//Fin if(!editingName)
            else{
            	//Aqui estamos editando el nombre del jugador
                 updateNameInput();
                 if(MainManager.keyManager.isOkPressed() && menu.menuItems[menu.currentMenuItem]==45) {
                	 editNameAction();
                 } //Fin if(isOkPressed())
            }//Fin else
            break;
        //------------------------------------------------------------------------------------------------
        //Guardando jugador
         case 0x1:
        	 if(saveRequested){
        		 // Only the selected avatar and the current name are saved. ID 0 is not meaningful
        		 // in the stored record.
        		 resultCode=RMS_savePlayer(new PlayerCompetitor(0,playerName, avatarIndex));
        		 MainManager.timeCounter=System.currentTimeMillis();//Inicio del tiempo que se muestra el resultado
        		 saveRequested=false;
        		 break;
        	 }//Fin if(saveRequested)
        	 // The save result stays on screen for 2 s, measured from when the save finished.
        	 if((System.currentTimeMillis()-MainManager.timeCounter)>2000){//2sg
        		 //Vuelvo a la pantalla principal tras mostrar el resultado
        		 	state=0;
        		 	clearLoadedPlayers();
        	 		resultCode=-1;
        	 }//Fin if(System.currentTimeMillis()-MainManager.timeCounter>2000)
        	 break;
        //------------------------------------------------------------------------------------------------
         //Cargando jugador
         case 0x2:
        	 if(loadRequested){
        		 loadRequested=false;
        		 // resultCode is either 0 (the list is shown) or 3 (the message is shown for 2 s).
        		 resultCode=loadPlayers();
        		 MainManager.timeCounter=System.currentTimeMillis();//Inicio del tiempo que se muestra el resultado
        		 if(resultCode==0){ //Se han encontrado jugadores
        			 //Cargo la primera imagen de jugador	
        			 playerImage=loadedPlayers[loadedIndex].getPlayerImage();
                 }//Fin if(resultCode==0)
        	 }//Fin if(loadRequested)
        	 if(resultCode==0){
        		 if(loadedPlayers!=null){
        			 if(MainManager.keyManager.isRightPressed()){
        				 //Selecciono el siguiente jugador en la lista
        				 //Borro la anterior imagen del jugador y cargo la siguiente
        				 loadedPlayers[loadedIndex].deletePlayerImage();
        				 // Right wraps from the last loaded player to the first. For example, with
        				 // 3 players the index goes 2 to 0.
        				 if(++loadedIndex>=loadedPlayers.length){
        					 loadedIndex=0;
        				 }//Fin if(++loadedIndex>=loadedPlayers.length)
        				 playerImage=loadedPlayers[loadedIndex].getPlayerImage();
        			 }//Fin if(MainManager.keyManager.isRightPressed())
        			 else if(MainManager.keyManager.isLeftPressed()){
        				 //Selecciono el anterior jugador en la lista
        				 //Borro la anterior imagen del jugador y cargo la anterior
        				 loadedPlayers[loadedIndex].deletePlayerImage();
        				 // Left wraps from the first loaded player to the last.
        				 if(--loadedIndex<0){
        					 loadedIndex=loadedPlayers.length-1;
        				 }//Fin if(--loadedIndex<0)
        				 playerImage=loadedPlayers[loadedIndex].getPlayerImage();
        			 }//Fin if(MainManager.keyManager.isLeftPressed())
        			 else if(MainManager.keyManager.isOkPressed()){
        				 //Selecciono el jugador actual y salgo
        				 nameChanged=true;
        				 //Asigno los parametros del jugador a la creaion de jugadores y borro los jugadores recuperados
        				 playerImage=loadedPlayers[loadedIndex].getPlayerImage();
        				 playerName=loadedPlayers[loadedIndex].getName();
        				 menu.appendMenuString(45, ": ^"+playerName+"^");
        				 // The avatar ID comes from the stored byte. One already confirmed for an
        				 // earlier player gives way to the next free avatar.
        				 avatarIndex=loadedPlayers[loadedIndex].getAvatarID();
        				 if(usedAvatars[avatarIndex]){
        					 nextAvatar();
        					 switchPlayer();
        				 }//Fin if(usedAvatars[avatarIndex])
        				 clearLoadedPlayers();
        				 //Vuelvo a la pantalla principal de creacion de jugadores
        				 state=0;
        			 }//Fin else if(MainManager.keyManager.isOkPressed())
        			 else if(MainManager.keyManager.isSFRightPressed()){
	        			 RMS_deletPlayer(loadedIndex);//Borro el jugador en curso
        				 //Actualizo la lista de jugaores recuperados
        				 loadRequested=true;
        				 // The reload is handled on the next update. Its resultCode decides
        				 // between showing the list again or the "no players" message.
        				 return;
        			 }//Fin else if(MainManager.keyManager.isSFRightPressed())
        			 if(editingName)updateNameInput();
        		 }//Fin if(loadedPlayers!=null)
        	 }//Fin if(resultCode==0)
        	 else{
        		if((System.currentTimeMillis()-MainManager.timeCounter)>2000){//2sg
         		 //Vuelvo a la pantalla principal tras mostrar el resultado
         		 	state=0;
         		 	clearLoadedPlayers();
         	 		resultCode=-1;
         	 		switchPlayer();//Vuelvo a mostrar el avatar elegido
        		}//Fin if(System.currentTimeMillis()-MainManager.timeCounter>2000)
        	 }
        	 break;
        } //Fin switch(state)
	}//Fin updateCrationScreen


	/**
	 * clearLoadedPlayers
	 * Borra los jugaodres recuperados de la RMS
	 */
	private static void clearLoadedPlayers(){
		if(loadedPlayers!=null){
			for(int l=0;l<loadedPlayers.length;++l){
				if(loadedPlayers[l]!=null){
					loadedPlayers[l].deletePlayerImage();
					loadedPlayers[l].deletePlayerAvatar();
					loadedPlayers[l]=null;
				}//Fin if(loadedPlayers[l]!=null)
			}//Fin for l
		}//Fin if(loadedPlayers!=null)
		loadedPlayers=null;
	}//Fin clearLoadedPlayers
	
	/**
	 * nextAvatar
	 * Obtiene el siguiente ID para el avatar
	 */
	private void nextAvatar(){
	    // The do-while always moves at least one step, then skips used avatars, wrapping around.
	    // It loops forever if every avatar is used.
	    do{
	       if(avatarIndex<Res.defaultPlayerNames.length-1){
	           avatarIndex++;
	       } //Fin if(avatarIndex<defaultPlayerNames.length-1)
	       else{
	           avatarIndex = 0;
	       } //Fin else
	    }while(usedAvatars[avatarIndex]);
	}//Fin nextAvatar


	/**
	 * previousAvatar
	 * Obtiene el anterior avatar
	 */
	private void previousAvatar(){
	     // This mirrors nextAvatar going backwards, with the same endless-loop condition when all
	     // avatars are used.
	     do{
	        if(avatarIndex>0){
	           avatarIndex--;
	        } //Fin if(avatarIndex>0)
	        else {
	           avatarIndex = Res.defaultPlayerNames.length-1;
	        } //Fin else
	     }while(usedAvatars[avatarIndex]);
	}//Fin previousAvatar


	/**
	 * drawCrationScreen
	 * Muestra la pantalla de creacion de jugadores
	 * @param g
	 */
	public void drawCrationScreen(Graphics g){
        if(menu.currentMenu==-1) return;
        MainManager.drawImg(g, MainManager.img_Background, 0, 0, 0);
        MainManager.strManager.setCurrentFont(KitFontManager.FONT_SECONDARY);
        MainManager.strManager.drawString(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_SELECT_CHARACTER), MainManager.SCR_WIDTH>>1, 3, Graphics.HCENTER);
        switch(state){
        //---------------------------------------------------------------------------------------------------------
        //Menu principal de creacion de jugador (seleccionar avatar, editar nombre, guardar y cargar jugadores)
        case 0:
        	//Muestro el menu actual
        	menu.drawEmptyMenu(g, 30, 6, 178);
           switch(menu.menuItems[menu.currentMenuItem]){//Seleciono el menu actual
	           //---------------------	
	           //Opcion seleccionar avatar
	           case 44:
	                drawAvatar(g, 190, true);
	                //Con el ultimo jugador se muestra la opcion de empezar, si no la de "nuevo jugador"
	                if(createdCount==competitors.length-1){
	                   MainManager.drawSoftKeysItems(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_PLAY), MainManager.txtBuff.getMainLine(Res.TXT_ID_BACK));
	                } //Fin if(createdCount==competitors.length-1)
	                else { 
	                   MainManager.drawSoftKeysItems(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_READY), MainManager.txtBuff.getMainLine(Res.TXT_ID_BACK));
	                } //Fin else
	                break;	             
	           //---------------------	
	           //Opcion editar nombre del jugador
	           case 45:
	                drawAvatar(g, 190, false);
	                //Estamos cambiando el nombre del jugador
	                if(editingName){
	                   //Muestro el boton de confirmacion y el de borrar letra
	                   MainManager.drawSoftKeysItems(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_READY), MainManager.txtBuff.getMainLine(Res.TXT_ID_ERASE));
	                }//Fin if(editingName) 
	                else { //Muestro la posibilidad de editar el nombre del jugador
	                   MainManager.drawSoftKeysItems(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_EDIT), MainManager.txtBuff.getMainLine(Res.TXT_ID_BACK));
	                } //Fin else
	                break;	             
	           //---------------------	
	           //Resto de opciones
	           default:
	               drawAvatar(g, 190, false);
	               MainManager.drawSoftKeysItems(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_OK), MainManager.txtBuff.getMainLine(Res.TXT_ID_BACK));
	               break;	             
           }//Fin switch(menu.menuItems[menu.currentMenuItem])
           break;
        //---------------------------------------------------------------------------------------------------------
        //Se esta guardando el jugador en la RMS
        case 0x1:
        {
        	 //Muestro el menu actual
        	menu.drawEmptyMenu(g, 30, 6, 178);
            drawAvatar(g, 190, false);
        	//Se esta guardando el jugador en la RMS
            MainManager.drawFillBox(g, MainManager.COLOR_BLACK, MainManager.COLOR_GREEN, 0, 30, MainManager.SCR_WIDTH, MainManager.strManager.getHeight()<<2, false);
        	int y0=30+(MainManager.strManager.getHeight()>>1);
        	if(resultCode==-1){ //Aun no hay resultado
        		MainManager.strManager.drawString(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_SAVING), MainManager.SCR_WIDTH>>1, y0, Graphics.HCENTER);
        		y0+=MainManager.strManager.getHeight()<<1;
        		MainManager.strManager.drawString(g, playerName, MainManager.SCR_WIDTH>>1, y0, Graphics.HCENTER);
        	}//Fin if(resultCode==-1)
        	else
        	if(resultCode==0){
        		MainManager.strManager.drawString(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_SAVED), MainManager.SCR_WIDTH>>1, y0, Graphics.HCENTER);
        		y0+=MainManager.strManager.getHeight()<<1;
        		MainManager.strManager.drawString(g, playerName, MainManager.SCR_WIDTH>>1, y0, Graphics.HCENTER);
        	}//Fin if(resultCode==0)
        	else
        	if(resultCode==1){
        		MainManager.strManager.drawText(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_PLAYER_EXIST), MainManager.SCR_WIDTH>>1, y0, Graphics.HCENTER, MainManager.SCR_WIDTH-20, 0);
        		y0+=MainManager.strManager.getHeight()<<1;
        		MainManager.strManager.drawString(g, playerName, MainManager.SCR_WIDTH>>1, y0, Graphics.HCENTER);
        	}//Fin if(resultCode==1)
        	else
            if(resultCode==2){
        		MainManager.strManager.drawText(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_DELETE_SOME_PLAYER), MainManager.SCR_WIDTH>>1, y0, Graphics.HCENTER, MainManager.SCR_WIDTH-20, 0);
        	}//Fin if(resultCode==2)
        }
        break;
        //---------------------------------------------------------------------------------------------------------
        //Muestro las opciones de cargar jugador
        case 0x2:
        	 switch(resultCode){
             //---------------------
        	 //Seleccionar jugador avanzando izda-dcha
        	 case 0:
             {
 	         	// The box height is 150 plus the font height plus 5, minus the top at 30, so it
 	         	// ends 5 px below the name drawn at y=150.
 	         	int w0=MainManager.SCR_WIDTH-40,
 	         	h0=150+MainManager.strManager.getHeight()+5-30,
 	         	x0=MainManager.SCR_WIDTH_HALF-(w0>>1),
 	         	y0=30;
 	         	MainManager.drawFillRoundBox(g, MainManager.COLOR_RED, MainManager.COLOR_BLACK, x0, y0, w0, h0, true);
 	         	MainManager.strManager.drawText(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_SAVED_PLAYERS), MainManager.SCR_WIDTH>>1, y0+5, Graphics.HCENTER, w0, 0);
 	         	// Arrows are shown only when there is more than one loaded player to cycle
 	         	// through.
 	         	drawAvatar(g, 150, loadedPlayers.length>1);
 	         	if(loadedPlayers[loadedIndex]!=null)MainManager.strManager.drawString(g, loadedPlayers[loadedIndex].getName(), MainManager.SCR_WIDTH_HALF, 150, Graphics.HCENTER);
 	         	MainManager.drawSoftKeysItems(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_OK), MainManager.txtBuff.getMainLine(Res.TXT_ID_ERASE));
         	}
        	 break;
             //---------------------
        	 //Codigo 3 muestro 'No hay jugadres almacenados'
        	 case 3:
        		//Muestro el menu actual
        	 	menu.drawEmptyMenu(g, 30, 6, 178);
                drawAvatar(g, 190, false);
	        	//No hay jugadores en la RMS
	            MainManager.drawFillBox(g, MainManager.COLOR_BLACK, MainManager.COLOR_RED, 0, 30, MainManager.SCR_WIDTH, MainManager.strManager.getHeight()<<2, false);
	        	int y1=30+(MainManager.strManager.getHeight()>>1);
	        	MainManager.strManager.drawText(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_NO_LOADED_PLAYERS), MainManager.SCR_WIDTH>>1, y1, Graphics.HCENTER, MainManager.SCR_WIDTH-20, 0);
        	 break;
        	}//Fin switch(resultCode)
        	break;
        }//Fin switch(state)
	}//Fin drawCrationScreen


	/**
	 * drawAvatar
	 * Muestra el avatar en la posicion marcada
	 * @param g
	 * @param y
	 * @param flechas
	 */
	private void drawAvatar(Graphics g, int y, boolean flechas){
		// The image is bottom-aligned at y, so y marks where the avatar's feet rest.
		MainManager.drawImgCentered_X(g, playerImage, 0, y-playerImage.getHeight(), MainManager.SCR_WIDTH);
		if(flechas){
		   MainManager.drawHorizontalArrows(g, arrowLeft, arrowRight, MainManager.SCR_WIDTH>>1, y-(playerImage.getHeight()>>1)-(arrowLeft.getHeight()>>1), playerImage.getWidth()<<1);
		 }//Fin if(flechas)	
	}//Fin drawAvatar
	
	
	/**
	 * updateNameInput
	 * Actualiza el estado de la entrada para el nombre del jugador
	 */
	private void updateNameInput(){
        // After 1.5 s without a key press the current character is committed and a new slot is
        // opened, so the next press starts a fresh character even if it is on the same key.
        if(spaceDue && System.currentTimeMillis()-lastKeyTime>1500 && playerName.length()<MAX_NAME_LENGTH) { //Pasado un tiempo sin pulsar se añade hueco para el siguiente caracter
             spaceDue=false;
             playerName += " ";
             typingChar=false;
             lastKeyGroup=-1;
        }//Fin if(spaceDue && System.currentTimeMillis()-lastKeyTime>1500 && playerName.length()<MAX_NAME_LENGTH)
         //Animamos la posicion del caracter
        if(System.currentTimeMillis()-MainManager.timeCounter<500) {
              menu.appendMenuString(45, ": \""+"^"+playerName+"^"+"\"");
        } //Fin if(System.currentTimeMillis()-MainManager.timeCounter<500)
        else {
        	// This assumes playerName has at least one character. Deleting never goes below length
        	// 1.
        	menu.appendMenuString(45, ": \""+"^"+playerName.substring(0, playerName.length()-1)+"-"+"^"+"\"");
        } //Fin else
        if(System.currentTimeMillis()-MainManager.timeCounter>1000) {
             MainManager.timeCounter=System.currentTimeMillis();
        } //Fin if(System.currentTimeMillis()-MainManager.timeCounter>1000)
             //Borrar caracter
        if(MainManager.keyManager.isSFRightPressed()){
             // The first character is never deleted, so the name cannot become empty and the
             // substring calls stay valid.
             if(playerName.length()>1) {
                 playerName = playerName.substring(0, playerName.length()-1);
                 setLastChar();
                 nameChanged=true;
                 if(playerName.length()==1) typingChar=false;
             }//Fin if(playerName.length()>1)
             return;	
        }//Fin if(MainManager.keyManager.isSFRightPressed())
             //Escribir caracter
        int key=kitKeyManager.getNumberForKeyPressed();
        if(key==-1) return;
	    // Pressing the same key again cycles through its group. For example, three presses on key
	    // 2 give "a", "b", "c", then wrap after the last character in the group.
	    if(key==lastKeyGroup){ //Mismo grupo que el caracter anterior
	          charIndex++;
	          if(charIndex>=keyChars[lastKeyGroup].length()) { //Volvemos al primer caracter del grupo
	             charIndex=0;
	          } //Fin if(charIndex>=keyChars[lastKeyGroup].length())
	     } //Fin if(key==lastKeyGroup)
	    else                  { //Nuevo grupo
	          // If no character is being typed, the first press overwrites the current last
	          // character instead of appending a new one.
	          if(!typingChar){ //Posicion inicial
	             charIndex = 0;
	             lastKeyGroup  = key;
	             typingChar=true;
	           } //Fin if(!typingChar)
	          else { //El caracter anterior es diferente
	            // A new key while a character is still being typed appends a slot, up to
	            // MAX_NAME_LENGTH. Once the name is full, the last character is replaced instead.
	            if(playerName.length()<MAX_NAME_LENGTH) { //Todavia se puede escribir mas lestras, añadimos un espacio
	               charIndex = 0;
	               lastKeyGroup  = key;
	               playerName += " ";
	             } //Fin if(playerName.length()<MAX_NAME_LENGTH)
	            else { //El nombre del un jugador ya ha sido completado (MAX_NAME_LENGTH)
	               charIndex = 0;
	               lastKeyGroup  = key;
	               playerName=playerName.substring(0, playerName.length()-1)+keyChars[lastKeyGroup].charAt(charIndex);
	             } //Fin else
	           } //Fin else
	     } //Fin else
	 spaceDue=true;
	 lastKeyTime=System.currentTimeMillis();
	 // This always writes into the last position. Every path above has already made sure that
	 // position is the slot being typed.
	 playerName=playerName.substring(0, playerName.length()-1)+keyChars[lastKeyGroup].charAt(charIndex);
	 MainManager.timeCounter=System.currentTimeMillis();
	 nameChanged=true;
	}//Fin updateNameInput
	

	/**
	 * editNameAction
	 * Editar el nombre del jugador
	 */
	public void editNameAction(){
        spaceDue=false;
        if(editingName) {
         // A slot opened by a pause and left blank is not part of the name.
         if(!typingChar && playerName.length()>1 && playerName.endsWith(" ")) {
             playerName = playerName.substring(0, playerName.length()-1);
             setLastChar();
         }
         menu.appendMenuString(45, ": ^"+playerName+"^");
         } //Fin if(editingName)
        else { //Vuelvo a estar el editor de nombre del jugador
            // Entering the editor with spaceDue set means the first pause of 1.5 s appends a new
            // slot after the existing name.
            spaceDue=true;
        } //Fin else
         editingName=!editingName;	
	}//Fin editNameAction
	

	/**
	 * setLastChar
	 * Establece el ultimo caracter
	 */
	public void setLastChar(){
        lastKeyGroup=-1;
        // This finds the key group and position of the last character of the name, so that
        // pressing the same key again continues cycling from it. If no match is found,
        // lastKeyGroup stays -1.
        for(int i=0;i<keyChars.length && lastKeyGroup==-1;i++) {
        for(int j=0;j<keyChars[i].length() && lastKeyGroup==-1;j++) {
           // For a 1-character name, the first and last characters are the same, so both branches
           // test the same character.
           if(playerName.length()>1) {
              if(playerName.charAt(playerName.length()-1)==keyChars[i].charAt(j)) {
                  lastKeyGroup=i;
                  charIndex=j;
              } //Fin if(playerName.charAt(playerName.length()-1)==keyChars[i].charAt(j))
           } else {
                  if(playerName.charAt(0)==keyChars[i].charAt(j)) {
                   lastKeyGroup=i;
                   charIndex=j;
                  }//Fin if(playerName.charAt(0)==keyChars[i].charAt(j))
           }//Fin else
         }//Fin for j
        }//Fin for i
	}//Fin setLastChar


	/**
	 * confirmPlayer
	 * Confirma al jugador elegido y pasa a la siguiente pantalla
	 */
	private void confirmPlayer(){
		usedAvatars[avatarIndex]=true;
		// A player's ID is its creation order, 0..num-1, which is also its index in competitors.
		competitors[createdCount]=new PlayerCompetitor(createdCount, playerName, avatarIndex);
		createdCount++;
		// This moves to the first free avatar. If every avatar were used it would run off the end
		// of usedAvatars, so num must be smaller than Res.defaultPlayerNames.length.
		for(avatarIndex=0;usedAvatars[avatarIndex]; avatarIndex++){;}
		nameChanged=false;
		MainManager.timeCounter=System.currentTimeMillis();
		if(createdCount<competitors.length){ //Nuevo jugador
			switchPlayer();
		}//Fin if(createdCount<competitors.length)
		else MainManager.switchState(MainManager.GAME_STATE_PLAYING, true);
	}//Fin confirmPlayer


	/**
	 * getCreatedPlayers
	 * Devuelve los competidores generados
	 * @return
	 */
	public PlayerCompetitor[]  getCreatedPlayers(){
		return competitors;
	}//Fin getCreatedPlayers


	/**
	 * unloadResources
	 * Descarga los recursos de la clase
	 */
	public void unloadResources(){
      // After this call the instance cannot draw or edit names again, because keyChars and
      // playerName are now null.
      keyChars=null;
      playerImage=null;
      playerName=null;
      System.gc();
    }//Fin unLoadResources


	//------------------------------------------------ Metodos RMS --------------------------------------------------------        
	/**
	 * RMS_savePlayer
	 * Guarda al jugador generado en la RMS
	 * @return
	 */
	public static int RMS_savePlayer(PlayerCompetitor player){
		RecordStore mSCR = null;
		RecordEnumeration enumeration = null;
		try{
			System.out.println("guardando player");
			// The saved players for the duplicate check below are read before this store is
			// opened, because loadPlayers closes it.
			int resultLoad=loadPlayers();
			mSCR = RecordStore.openRecordStore("SEQMS_Players", true);
			enumeration = mSCR.enumerateRecords(null, null, false);
			enumeration.reset();
			// The limit check runs before the duplicate check. With 10 records, all that
			// loadPlayers reads, this returns 2 without adding.
			if(enumeration.numRecords()>=10){
				return 2;
			}//Fin if(enumeration.numRecords()>=10)
			//Verifico queel jugador no exista ya en la RMS
			// loadPlayers overwrites the static loadedPlayers and loadedIndex, so calling save
			// while the load screen is active would replace that list.
			if(resultLoad!=3){
				for(int l=0;l<loadedPlayers.length;++l){
                    // A duplicate is the same avatar ID and the same name. The same name with a
                    // different avatar counts as a new record.
                    if((loadedPlayers[l].getAvatarID()==player.getAvatarID()) && (loadedPlayers[l].getName().equals(player.getName()))
                    		){
                    	return 1;
                    }
				}//Fin for l
			}//Fin if((resultLoad=loadPlayers())!=3)
			//Nos situados en el ultimo record
			while(enumeration.hasNextElement()) {
                enumeration.nextRecord();
			}//Fin while(enumeration.hasNextElement())
			byte[] bufferAvatarID = new byte[1];
			// The avatar index is truncated to one byte, so it round-trips only for indexes
			// 0..127.
			bufferAvatarID[0]=(byte) player.getAvatarID();
            // The name is stored as UTF-8, as loadPlayers and RMS_deletPlayer read it.
            byte[] bufferPlayerName = player.getName().getBytes("UTF-8"); 
            //Construyo el record
            byte[] recordData = new byte[bufferAvatarID.length + bufferPlayerName.length];
            recordData[0]=bufferAvatarID[0];
            for (int i = 0, pos = 1; i < bufferPlayerName.length; i++, pos++) {
                   recordData[pos]=bufferPlayerName[i];
            }//Fin for (int i = 0, pos = 1; i < bufferPlayerName.length; i++, pos++)  
            mSCR.addRecord(recordData, 0, recordData.length);
            // The list filled by the duplicate check is dropped, not freed, so its player images
            // are not released through clearLoadedPlayers.
            loadedPlayers=null; //Vuelvo a limpiar la lista de jugadores
            System.out.println("player guardado RMS");
       }//Fin try
       catch(RecordStoreException eStore){
    	  System.out.println("error al salvar player");
    	  // A store that fails, full for one, takes no more players.
    	  return 2;
       }//Fn catch(RecordStoreException eStore)
       catch(IOException eName){
    	  return 2;
       }//Fin catch(IOException eName)
       finally{
            if(enumeration != null){
                enumeration.destroy();
            }//Fin if(enumeration != null)
            if(mSCR != null){
              try{
                  mSCR.closeRecordStore();
              }//Fin try
              catch(RecordStoreException ignore){
              }//Fin catch(RecordStoreException ignore)    	  
           }//Fin if(mSCR != null)
       }//Fin finally
       return 0;
   }//Fin RMS_savePlayer
	
	/**
	 * loadPlayers
	 * Carga los jugadores almacenados en la RMS
	 * @return 0=ok, 3=NO_PLAYER
	 */
	private static int loadPlayers(){
		loadedIndex=0;
		loadedPlayers=null;
		// Only the first 10 enumerated records are read: the loop runs exactly
		// loadedPlayers.length times, so records past the tenth are never loaded, and slots after
		// the last record stay null.
		loadedPlayers = new PlayerCompetitor [10];
		RecordStore mSCR = null;
		RecordEnumeration enumeration = null;
        try{
			System.out.println("cargando player");
		    mSCR = RecordStore.openRecordStore("SEQMS_Players", false);
		    enumeration = mSCR.enumerateRecords(null, null, false);
		    if(enumeration.numRecords()<=0){
		    	return 3;//No hay Jugadores almacenados en la RMS
		    }//Fin if(enumeration.numRecords()<=0)
		    int index=0;
		    //Situo la enumeracion en le primer record de jugador
		    int next=enumeration.nextRecordId(); 
		    while(index<loadedPlayers.length){
		    	//Verifico que el siguiente elemento de jugador se valido
		    	if(next==-1){
		    		loadedPlayers[index]=null;
		    	}//Fin if(next==-1)
		    	else{
                   byte[] recordData = mSCR.getRecord(next);
                    //Recupero el nombre
                   byte[] bufferPlayerName = new byte[recordData.length-1];
                    for(int i=0,pos=1;i<bufferPlayerName.length;i++,pos++){
                    	bufferPlayerName[i]=recordData[pos];
                    }//Fin for(int i=0,pos=1;i<bufferPlayerName.length;i++,pos++)
                    String playerName=new String(bufferPlayerName, "UTF-8");
                    //Creo el player
                    loadedPlayers[index] = new PlayerCompetitor(index, playerName, recordData[0]);
                    //Me situo en el siguiente record
                    if(enumeration.hasNextElement()){
                    	next=enumeration.nextRecordId();
                   	}//Fin if(enumeration.hasNextElement())
                    else next=-1;
                }//Fin else
                ++index;
           }//Fin while(index<loadedPlayers.length)
           //Borro del vector aquellas posiciones vacias
		   int c=0;
		   // Nulls are compacted away so that callers can index loadedPlayers[0..length-1] without
		   // null checks. For example, 3 records give an array of length 3.
		   for(int i=0;i<loadedPlayers.length;++i){
			   if(loadedPlayers[i]!=null){
				   c++;//Calculo numero real de jugadores recueprados de la RMS
			   }//Fin if(loadedPlayers[i]!=null)
		   }//Fin for i
   		   // This only triggers if the store had records and none was read. Callers treat 3 as "no
   		   // players".
   		   if(c==0) return 3;
   		   PlayerCompetitor[] vectorAux=new PlayerCompetitor[c];
		   for(int i=0,j=0;i<loadedPlayers.length;++i){
			   if(loadedPlayers[i]!=null){
				   vectorAux[j]=loadedPlayers[i];
				   j++;
			   }//Fin if(loadedPlayers[i]!=null)
		   }//Fin for i 
		   //Copio VectorAux en el vector de jugadores cargados de la RMS 
		   loadedPlayers=vectorAux;
        }//Fin try
        catch(RecordStoreNotFoundException e){
        	return 3;
        }//Fin catch
        catch(RecordStoreException eStore){
        	return 3; 
        }//Fin try
        catch(IOException eName){
        	return 3;
        }//Fin catch(IOException eName)
        finally{
        	if(enumeration != null){
        		enumeration.destroy();
        	}//Fin if(enumeration != null)
        	if(mSCR != null){
        		try{
        			mSCR.closeRecordStore();
        		}//Fin try
        		catch(RecordStoreException ignore){
        		}//Fin catch(RecordStoreException ignore)
        	}//Fin if(mSCR != null)
        }//Fin finally
		return 0;
	}//Fin loadPlayers
	

	/**
	 * RMS_deletPlayer
	 * Borra un jugador de la RMS
	 * @param index Jugador a eliminr del RMS
	 * @return 0=ok
	 */
	public static int RMS_deletPlayer(int index){
		try{
			RecordStore mSCR = RecordStore.openRecordStore("SEQMS_Players", false);
			RecordEnumeration enumeration = mSCR.enumerateRecords(null, null, false);
            enumeration.reset();
            //Seleciono al jugador a eliminr de la RMS
            boolean endEnumeration=false;
            // This assumes the store is not empty. Callers reach it only after loadPlayers
            // returned 0, which means at least one record.
            int next=enumeration.nextRecordId(); 
            while(!endEnumeration){
        	   byte[] recordData = mSCR.getRecord(next);
        	   byte avatarID=recordData[0];
               //Recupero el nombre
               byte[] bufferPlayerName = new byte[recordData.length-1];
               for(int i=0,pos=1;i<bufferPlayerName.length;i++,pos++){
                  bufferPlayerName[i]=recordData[pos];
               }//Fin for(int i=0,pos=1;i<bufferPlayerName.length;i++,pos++)
               String playerName=new String(bufferPlayerName, "UTF-8");
               //Vemos si es el jugador a eliminar (mismo nombre y mismo avatar)
               if(playerName.equals(loadedPlayers[index].getName()) && avatarID==loadedPlayers[index].getAvatarID()){
                 mSCR.deleteRecord(next);
                 // The slot is set to null right away. The caller then sets loadRequested so that
                 // loadPlayers rebuilds the compacted list, and that rebuild happens before this
                 // null slot is read again.
                 loadedPlayers[index]=null;
                 endEnumeration=true;
               }//Fin if(playerName.equals(name) && avatarID==loadedPlayers[index].getAvatarID())  	  
               // This runs even after a match. It only advances next, because endEnumeration is
               // already true.
               if(enumeration.hasNextElement()){
                 next=enumeration.nextRecordId();
               }//Fin if(enumeration.hasNextElement())
               else endEnumeration=true;
            }//Fin while(!endEnumeration)
            System.out.println("player eliminado RMS");
            if(enumeration != null){
                 enumeration.destroy();
            }//Fin if(enumeration != null)
            if(mSCR != null){
            try{
               mSCR.closeRecordStore();
            }//Fin try
                catch(RecordStoreException ignore){
            }//Fin catch(RecordStoreException ignore)
         }//Fin if(mSCR != null)
       }//Fin try
       catch(RecordStoreException eStore){
    	   System.out.println("error al borrar el jugador");
       }//Fin catch(RecordStoreException eStore)
       catch(IOException eName){
    	   System.out.println("error al borrar el jugador");
       }//Fin catch(IOException eName)
       // This returns 0 even after a caught exception.
       return 0;
	}//Fin RMS_deletPlayer
	
}//Fin clase PlayerCreator
