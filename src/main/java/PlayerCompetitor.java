import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One competitor in a challenge, holding score, answer counts, bonuses and prize. Images load
 * lazily. Avatars are cached per avatarId in a static array shared across all instances, while the
 * player image belongs to each instance.
 */
public class PlayerCompetitor {

    private int playerId;
    /** Name Of Player. */
    private String name;
    /** The AvatarID of selected character. */
    private int avatarId;
    /** The PLAYER IMAGE of selected character.<br>
     * (The "player" and "avatar" image are not the same; they are loaded from
     * different files.) */
    private Image playerImage;
    /** The AVATARS of the playable characters. */
    private static Image[] avatarImages = new Image[Res.defaultPlayerNames.length];
    /** When true indicates this player is still actively competing in the challenge.  <br>
     * It becomes false once the player is eliminated from the challenge. */
    private boolean competing; //true
    /** Number of points this player currently has. */
    private int points;
    /** Indicates whether this Competitor has the star bonus and the joker bonus. */
    private boolean starBonus, jokerBonus;
    /** Number of questions correctly and wrongly answered by this player. */
    private int goodAnswers, badAnswers;
    /** The prize won by this Player during the challenge. */
    private int prize;

    public static final int IMAGE_AVATAR = 0, IMAGE_PLAYER = 1;

    /**
     * imageID becomes avatarId and chooses both image files. No image is loaded here; loading
     * waits for the first draw or get call.
     */
    public PlayerCompetitor( int playerId, String name, int imageID )
    {
        this.playerId = playerId;
        this.name = name;
        this.avatarId = imageID;
        this.competing = true;
        this.points = 0;

        this.goodAnswers = 0;
        this.badAnswers = 0;

        this.jokerBonus = false;
        this.starBonus = false;

        this.prize = 0;
    }

    /** Returns the Player AVATAR Icon associated to this Player */
    public Image getAvatarImage ( )
    {
        //Image must be loaded .
        if ( avatarImages[avatarId] == null )
            loadPlayerAvatar( );

        return avatarImages[avatarId];
    }//end of: public Image getAvatarImage ( )

    /**
     * Returns the avatar id of this player.
     * @return the avatar id of this player.
     */
    public int getAvatarID( )
    {
        return avatarId;
    }//end of: public int getAvatarID ( )

    /**
     * Returns the image of this player.
     * @return the image of this player.
     */
    public Image getPlayerImage( )
    {
        //Image must be loaded .
        if ( playerImage == null )
            loadPlayerImage( );
        return playerImage;
    }//end of: public Image getPlayerImage ( )

    public String getName( )
    {
        return name;
    }//end of: public String getName( )

    public void setID( int id)
    {
        // Only playerId changes. The name, avatar and score stay as they were.
        playerId = id;
    }//end of: public void setID(int id)

    /** Draws the player image or avatar at the given screen location.
     * @param g Graphics, the graphics instance.
     * @param screenX The x screen coordinate.
     * @param screenY The y screen coordinate
     * @param mode Can be PlayerCompetitor.IMAGE_AVATAR or PlayerCompetitor.IMAGE_PLAYER
     */
    public void drawPlayerImage( Graphics g, int screenX, int screenY, int mode )
    {
        //We draw the Avatar :
        if ( mode == IMAGE_AVATAR )
        {
            //Image must be loaded .
            if ( avatarImages[avatarId] == null )
                loadPlayerAvatar( );

            MainManager.drawImg( g , avatarImages[avatarId] , screenX , screenY , 0 );
        }//end of : if mode = AVATAR
        
        //We draw the player image :
        else
        {
            //Image must be loaded .
            if ( playerImage == null )
                loadPlayerImage( );
            MainManager.drawImg( g , playerImage , screenX , screenY , 0 );
        }

    }//end of: public void drawPlayerImage ( Graphics g, int screenX, int screenY, int mode )

    /** Draws the player image or avatar horizontally centered at the given y coordinate.
     * @param g Graphics, the graphics instance.
     * @param y The y screen coordinate
     * @param mode Can be PlayerCompetitor.IMAGE_AVATAR or PlayerCompetitor.IMAGE_PLAYER
     */
    public void drawPlayerImage_X_Centered ( Graphics g, int y, int mode )
    {
        //We draw the Avatar :
        if ( mode == IMAGE_AVATAR )
        {
            //Image must be loaded .
            if ( avatarImages[avatarId] == null )
                loadPlayerAvatar( );

            MainManager.drawImgCentered_X(g, avatarImages[avatarId], 0, y,MainManager.SCR_WIDTH);
        }//end of : if mode = AVATAR

        //We draw the player image :
        else
        {
            //Image must be loaded .
            if ( playerImage == null )
                loadPlayerImage( );
            MainManager.drawImgCentered_X(g, playerImage, 0, y,MainManager.SCR_WIDTH);
        }

    }//end of: public void drawPlayerImage_X_Centered(Graphics g, int y, int mode)

    /**
     * Loads this player's image; errors are printed and ignored.
     */
    public void loadPlayerImage( )
    {
        try{
        // The file name comes from the avatarId entry of Res.defaultPlayerNames, the same entry as
        // the avatar, without the "_avatar" suffix. If loading fails, playerImage stays null and
        // the next draw or get tries again.
        playerImage = Image.createImage( "/" +Res.defaultPlayerNames[avatarId] +".png");
        }catch(IOException ioe){ioe.printStackTrace();}
    }//end of: public void loadPlayerImage ( )

     /**
     * Loads this player's avatar; errors are printed and ignored.
     */
    public void loadPlayerAvatar( )
    {
        try{
    	// The cache slot is shared by every competitor with the same avatarId, so this load serves
    	// all of them. On IOException the slot stays null, and each later draw or get calls this
    	// again and may pass a null image on.
    	avatarImages[avatarId] = Image.createImage( "/" +Res.defaultPlayerNames[avatarId] +"_avatar.png");
        }catch(IOException ioe){ioe.printStackTrace();}
    }//end of: public void loadPlayerAvatar ( )

    /** Returns whether this Player can compete.<br>
     */
    public boolean isCompeting ( )
    {
        return competing;
    }//end of: public boolean isCompeting ( )

    /**
     * Call this method to indicate this player was eliminated from the game.
     */
    public void eliminateFromChallenge ( )
    {
        // Nothing sets competing back to true, so elimination lasts for the life of this object.
        competing = false;
    }//end of: public void eliminateFromChallenge ( )
    
    /** Releases this player image so it can be garbage collected.
     */
    public void deletePlayerImage ( )
    {
        // Only this instance's image is dropped. A later draw or getPlayerImage reloads it from
        // the file.
        playerImage = null;
    }//end of: public void deletePlayerImage ( )
    
    /** Releases this player avatar so it can be garbage collected.
     */
    public void deletePlayerAvatar ( )
    {
        // This clears the shared static slot, so other competitors using the same avatarId lose
        // the cached avatar too and reload it on their next draw.
        avatarImages[avatarId] = null;
    }//end of: public void deletePlayerAvatar ( )

   /** Add a given Number of points to this player's current score.<br><br>
    * @param points The points to be added.
    */
    public void addPoints( int points )
    {
        // Negative values lower the score. No bound is checked, so the total may go below zero.
        this.points += points;
    }//end of: public void addPoints(int points)

    /**
     * Get the current score of this player.
     * @return the points this player currently has.
     */
    public int getPoints( )
    {
        return this.points;
    }//end of: public int getPoints( )

     /** Call this method to indicate this player has answered a question.
     * @param good If <b><i>true</i></b> indicates this player answered the question correctly.
     */
    public void goodAnswer( boolean good )
    {
        // Every call counts toward exactly one of the two totals used by getPercentageGoodAnswers.
        if ( good )
            goodAnswers++;
        else
            badAnswers++;

    }//end of: public void goodAnswer( boolean good )

    public int getPlayerId( )
    {
        return this.playerId;
    }//end of: public int getPlayerId( )

    public int getImageID( )
    {
        return this.avatarId;
    }//end of: public int getImageID( )

    /** Indicates if this Player has the JOKER bonus.
     * @return If <i> true </i> indicates the player possess the "Joker" bonus
     */
    public boolean hasJokerBonus( )
    {
        return this.jokerBonus;
    }//end of: public boolean hasJokerBonus( )

    /** Indicates if this Player has the "+" bonus.
     * @return if <i> true </i> indicates the player possess the "+" bonus
     */
    public boolean hasStarBonus( )
    {
        return this.starBonus;
    }//end of: public boolean hasStarBonus( )

    /** Sets the value of the "Joker bonus".
     * @param state if <i> true </i> the player now has the JOKER bonus, false if not.
     */
    public void setJokerBonus( boolean state )
    {
        jokerBonus = state;
    }//end of: public void setJokerBonus( boolean state )

    /** Sets the value of the "+" bonus.
     * @param state if <i> true </i> the player now has the + bonus, false if not.
     */
    public void setStarBonus( boolean state )
    {
        this.starBonus = state;
    }//end of: public void setStarBonus( boolean state )

	public int getPercentageGoodAnswers( )
	{
            if ( goodAnswers == 0 )
                return 0;
            // Integer division truncates, so 2 good out of 3 answers gives 66, not 67. When
            // goodAnswers is 0 the early return gives 0, which also avoids dividing by zero when
            // no question was answered yet.
            return ((goodAnswers) * 100) / ( goodAnswers + badAnswers );
	}//end of: public int getPercentageGoodAnswers( )
        
             
    public void setPrize ( int prize )
    {
        this.prize = prize;
    }//end of: public void setPrize ( int prize )

    public int getPrize ( )
    {
        return prize;
    }//end of: public int getPrize ( )

}//end of: public class PlayerCompetitor
