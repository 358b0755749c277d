import com.renrolia.games.common.Auxiliary;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class MainManager extends Canvas implements Runnable{


	/*
	 * CONSTANTS
	 */
	
	/* LENGUAJES */
	public static final int LANG_EN = 0;
	public static final int LANG_DE = 1;
	public static final int LANG_ES = 2;
	public static final int LANG_FR = 3;
	public static final int LANG_IT = 4;
	public static final int LANG_PT = 5;
	public static final int LANG_RU = 6;
	public static final int LANG_POL = 7;
	public static final int LANG_CHI = 8;
	public static final int LANG_ARAB = 9;
	
	/* GAME STATES */

	/* Loading state is used until game loads resources and is in process of initializing.
	 * When loading finishes, it switchs to nextState.
	 */
	public static final int GAME_STATE_LOADING = 0;
	
	
	/* Logo screen; settings and ranking are loaded from RMS meanwhile */
	public static final int GAME_STATE_RENROLIA = 1;
	public static final int GAME_STATE_LANGUAGE = 2;
	public static final int GAME_STATE_SOUND = 3;
	public static final int GAME_STATE_SPLASH = 4;
	public static final int GAME_STATE_MAIN_MENU = 5;
	public static final int GAME_STATE_EXIT = 6;
	public static final int GAME_STATE_PLAYING = 7;
	public static final int GAME_STATE_SELECT_CHARACTER = 8;
	public static final int GAME_STATE_RANKING = 9;
	public static final int GAME_STATE_HELP = 10;
	
	/* MENUS */
	public static final int MENU_LANGUAGE = 0;
	public static final int MENU_MAIN_MENU = 1;
	public static final int MENU_OPTIONS = 2;
	public static final int MENU_INFO = 3;
	public static final int MENU_IN_GAME_MENU = 4;
	public static final int MENU_IN_GAME_MENU_OPTIONS = 5;
	public static final int MENU_SELECT_NUMBER_OF_PLAYERS = 6;
	public static final int MENU_CREATE_PLAYER = 7;
	public static final int MENU_RANKING = 8;

	
	/* MENU ITEMS */
	public static final int ID_MENU_ITEM_EMPTY_OPTION = -1;
	public static final int ID_MENU_ITEM_ENGLISH = 1;
	public static final int ID_MENU_ITEM_DEUSTCH = 2;
	public static final int ID_MENU_ITEM_ESPAÑOL = 3;
	public static final int ID_MENU_ITEM_FRANCAIS = 4;
	public static final int ID_MENU_ITEM_ITALIANO = 5;
	public static final int ID_MENU_ITEM_PORTUGUES = 6;
	public static final int ID_MENU_ITEM_RUSO = 7;
	public static final int ID_MENU_ITEM_POLACO = 8;
	public static final int ID_MENU_ITEM_CHINO = 9;
	public static final int ID_MENU_ITEM_ARABE = 10;

	public static final int ID_MENU_ITEM_PLAY = 17;
	public static final int ID_MENU_ITEM_SOUND = 18;
	public static final int ID_MENU_ITEM_LANGUAGE = 19;
	public static final int ID_MENU_ITEM_INFO = 20;
	public static final int ID_MENU_ITEM_EXIT = 21;
	
	public static final int ID_MENU_ITEM_RANKING = 30;
	public static final int ID_MENU_ITEM_HELP = 31;
	public static final int ID_MENU_ITEM_ABOUT = 32;
	public static final int ID_MENU_ITEM_MORE_GAMES = 33;

	public static final int ID_MENU_ITEM_1_PLAYER = 40;
	public static final int ID_MENU_ITEM_2_PLAYER = 41;
	public static final int ID_MENU_ITEM_3_PLAYER = 42;
	public static final int ID_MENU_ITEM_4_PLAYER = 43;
	public static final int ID_MENU_ITEM_PLAYER_ID = 44;
	public static final int ID_MENU_ITEM_SET_NAME = 45;
	public static final int ID_MENU_ITEM_SAVE_PLAYER = 46;
	public static final int ID_MENU_ITEM_LOAD_PLAYER = 47;
	
	
	/* TIMES */
	public static int renroliaLogoTime = 1000;
	public static int renroliaWapTime = 2000;
	
	
	/* KEYS */
	public static kitKeyManager keyManager = new kitKeyManager();
	public static final int ACTION_UP = 0;
	public static final int ACTION_DOWN = 1;
	public static final int ACTION_LEFT = 2;
	public static final int ACTION_RIGHT = 3;
	public static final int ACTION_OPEN = 4;
	public static final int ACTION_CLOSE = 5;
	
	
	/* DRAWINGS */
	public static final int POSX = 0;
	public static final int POSY = 1;
	public static final int POINT_COUNTER = 2;
	public static final int INVALID_OPTION = -1;
	public static final int BLINLKING_STRING_TIME = 300;

	
	/*VIBRATION*/
	public static final int VIBRATION_BAD = 750;
	public static final int VIBRATION_GOOD = 250;
	
	
	/* POPUPS */
	public static final int POPUP_EXIT = 0;
	public static final int POPUP_ABOUT = 1;
	public static final int POPUP_MORE_GAMES = 2;
	
	/*RMS*/
	public static final int RMS_SETTINGS_RECORD_SIZE = 2; 
	public static final int RMS_SETTINGS_RECORD_POS_LANGUAGE = 0; 
	public static final int RMS_SETTINGS_RECORD_POS_VIBRATION = 1; 
	
	
	/* QUESTION */
	
	public static final int TXT_TOTAL_MAIN_LINES = 150;
	public static final int MAX_LINE_MAIN_LENGHT = 200;
	public static final int TXT_TOTAL_DESC_LINES = 30;
	public static final int MAX_LINE_DESC_LENGHT = 500;
	public static final int TXT_TOTAL_QUESTION_LINES = 276;
	public static final int MAX_LINE_QUESTION_LENGHT = 300;
	public static final int MAX_LINE_LENGHT_QUESTION_FILE = 2000;
	public static final int MAX_COMPETITORS = 4;
	public static final long SHOW_ANSWER_TIME = 1000; // millis
	
	/*COLOR SCHEME*/
	public static int COLOR_BLACK = 0x000000;
	public static int COLOR_RED = 0xEA0001;
	public static int COLOR_GREEN = 0x46AE1B;
	public static int COLOR_YELLOW = 0xFEF102;
	public static int COLOR_GREY = 0xACACAC;
	
	
	
	/* PRIZES */
	public static final int PRIZE_NOTHING = 0;
	public static final int PRIZE_MEDAL = 1;
	public static final int PRIZE_TROPHY = 2;
	
	public static final int RANKING_COMPETITORS = 10;
	
	/*
	 * VARIABLES
	 */
	
	/* GENERAL */
	public static int SCR_WIDTH;
	public static int SCR_HEIGTH;
	public static int  SCR_WIDTH_HALF;
	public static int SCR_HEIGTH_HALF;
	private long lastFrameTime = 0;
	

	
	public static PlayerCompetitor[] players;
	public static PlayerCreator playerCreator;
	public static GameManager gamesManager;
	
	public static int previousState; // Estado anterior del juego
	public static int gameState; // Estado principal o mas alto de estar del juego
	public static int nextState; // When loading finishes, game will start this state
	

	/* MENU */
	public static kitMenu menuManager = new kitMenu();
	
	
	// Variables de Softkeys
	public static int SFK_left_size;
	public static int SFK_rigth_size;
	public static String SFK_previous_left = "";
	public static String SFK_previous_rigth = "";
	
	/* TIMER */
	public static long clockTimer;
	public static int clockMin;
	public static int clockSeg;
	
	
	/* POPUP */
	public static int popupHeight;
	public static int currentPopup = -1;
	public static String popupString;
	
	
	
	/* SCROLL PANE */
	public static scrollPanel scrollPane;
	

	
	
	/* SOUND */
	public static boolean SoundOn;
	public static KitSound Sound;
	static boolean pendingStartSound = false;
	
	/* VIBRATION */
	public static boolean VibrationOn;
	
	
	/* MULTI-LANGUAGE: Guarda los IDs de idiomas seleccionables, para saber cual esta seleccionado y cual viene despues de uno dado. */
	public static int[] languajes;
	public static int currentLang;
	
	/* QUESTION INFORMATION */
	
	// Buffer para texto del juego
	public static TextBuffer txtBuff;
	
	
	
	/*TEXT MANAGER*/
	public static KitFontManager strManager = new KitFontManager(0, 208);
	
	private static boolean fontResetPending = false;
	private static int pendingFontId = 0;
	
	/*IMAGENES*/
	public static Image img_renroliaLogo;
	public static Image img_title;
	public static Image img_bar_title;
	public static Image img_bar_ranking;
	public static Image img_Background;
	public static Image img_menuSoftKeyYellow;
	public static Image img_menuSoftKeyRed;
	public static Image img_showman;	
	public static Image img_small_trophy;
	public static Image img_small_medal;
	public static Image img_arrow_left;
	public static Image img_arrow_right;
	public static WeeldSprite sprite_Showman;

	
	/* RANKING */
	public static PlayerCompetitor[] rankingPlayers;
	
	
	/* FOR IN GAME DESCRIPTION SCREEN */
	protected static int descriptionIndex = 0;
	protected static String[] descriptionLines;
	
	
	
	/*
	 * UPDATE VARIABLES
	 */
	
	
	/* PAINT */
	public static boolean updateScreen;
	public static boolean firstPaint;
	
	/* TIME */
	public static long currentTime;
	public static long timeCounter;
	
	
	/*
	 * ANIMATIONS
	 */
	
	/*SELECTION BOX*/
	private static int[] selectionColors = {0xFF00F6, 0x9C00FF, 0x5400FF};
	private static int[] selectionColorsAlt = {0xD09898, 0x827575, 0x4B4646};
	
	private static int selectionFrame = 0;
	
	/*ARROWS*/
	public static int arrowEffectDelta = 0;
	private static boolean arrowIncreasing = true;
	
	/*BALOON*/
	private static int baloonHeight = -1;
	private static int[][] baloonPoints = new int[3][2] ;
	
	public static int COMMENT_NOTHING = 0;
	public static int COMMENT_UP = 1;
	public static int COMMENT_DOWN = 2;
	public static int COMMENT_LEFT = 4;
	public static int COMMENT_RIGHT = 8;
	public static int COMMENT_CENTRE = 16;
	
	public static boolean checkRMS;
	/* CONSTRUCTOR */
	public MainManager()
	{
		// Full screen es poner Softkeys abajo
		setFullScreenMode(true);
		
		// Dimensiones fijas de la pantalla del juego
		SCR_WIDTH = 208;
		SCR_HEIGTH = 208;
		
		// Half of 208 is 104. Many layouts centre on this value.
		SCR_WIDTH_HALF = SCR_WIDTH >> 1;
		SCR_HEIGTH_HALF= SCR_HEIGTH >> 1;
		
	}

	public static int ABS( final int value ) { return ( value >= 0 ? value : -value ); }
	public static int RND( int min, int max )
	{
		return Auxiliary.getRandomNumber(min, max);
	}
	
	
	public void start()
	{
		new Thread( this ).start();
	}
	
	public void init()
	{
		// Set initial state and previous state.
		switchState(GAME_STATE_RENROLIA, false);
		
		currentLang = -1;
		
		checkRMS = true;
		
		// Añadir lenguajes disponibles al juego
		languajes = new int[2];
		languajes[0] = LANG_EN;
		languajes[1] = LANG_ES;
			
		// Generar el manager de sonido
		Sound = new KitSound();
	}
	
	public static String getLangString()
	{
		String langT = "";
		switch (languajes[currentLang])
		{
		case LANG_EN:
			langT+="EN";
			break;
		case LANG_ES:
			langT+="ES";
			break;
		case LANG_FR:
			langT+="FR";
			break;
		case LANG_IT:
			langT+="IT";
			break;
		case LANG_PT:
			langT+="PT";
			break;
		case LANG_RU:
			langT+="RU";
			break;
		case LANG_POL:
			langT+="PO";
			break;
		case LANG_DE:
			langT+="DE";
			break;
		case LANG_CHI:
			break;
		case LANG_ARAB:
			break;
		}
		return langT;
	}
	
	
	
	/*
	 * EVENTS
	 */
	protected void keyPressed( int keyCode )
	{
		keyManager.keyPressed(keyCode);
	}
	
	protected void keyReleased( int keyCode )
	{
		keyManager.keyReleased(keyCode);
	}

	public static boolean isPointInsideRectangle(int[] point, int[] rectangle)
	{
		// The rectangle is {x, y, width, height}, and the edges count as inside. For example, a
		// point {10, 10} lies inside {0, 0, 10, 10}.
		if (point[0] >= rectangle[POSX] && point[1] >= rectangle[POSY] && point[0] <= rectangle[POSX] + rectangle[POINT_COUNTER] && point[1] <= rectangle[POSY] + rectangle[3])
		{
			return true;
		}
		return false;
	}

	
	public void run()
	{

		String name = "";
		boolean gameRunning = true;

		init();
		
		// Game main loop
		while (gameRunning)
		{
			currentTime = System.currentTimeMillis();
			
			switch (gameState)
			{
				case GAME_STATE_RENROLIA:
					// The settings and ranking are loaded halfway through the logo time (500 ms
					// with the default 1000). checkRMS makes this happen only once.
					if ( checkRMS && System.currentTimeMillis() - timeCounter >= renroliaLogoTime >> 1 ) {
						// La cargo aca para que se vea mejor en el logo

						loadSaveSettings(false);
						try
						{
							RMS_loadSaveRanking(false);
						}
						catch ( Exception e )
						{
							// si llego hasta aca, no existe el RMS con las recordmarks
							createAndSaveRMSranking();
						}
						
						checkRMS = false;
					}
					
					if (System.currentTimeMillis() - timeCounter >= renroliaLogoTime)				
					{
						//Si el juego se abrió por primera vez, iniciar el juego en el lenguaje default
						if (currentLang == -1 && languajes.length > 1)
						{
							// currentLang is an index into languajes, not a LANG_ constant.
							currentLang = 0;
							name = "/"+ getLangString() + "_main.txt";
							txtBuff = new TextBuffer(name);
							switchState(GAME_STATE_LANGUAGE, true);
						}
						else
						{
							if ( currentLang == -1 )
							{
								// LANG_EN is 0, so this is also index 0 of languajes.
								currentLang = LANG_EN;
							}
							name = "/" + getLangString() + "_main.txt";
							txtBuff = new TextBuffer( name );
							switchState(GAME_STATE_SOUND, true);
						}
						
						
					}	
					break;
					
				// Selección de idioma
				case GAME_STATE_LANGUAGE:
					
					// switchState resets currentMenu to -1. The first frame of a state only builds
					// its menu, and keys are read from the next frame on.
					if (menuManager.currentMenu == -1 )
					{
						menuManager.switchMenu(MENU_LANGUAGE);
					}
					
					// Mover entre menu de verdad
					else if ( keyManager.isUpPressed() )
					{
						menuManager.switchMenuItem( 0 );
					}
					else if (keyManager.isDownPressed() )
					{
						menuManager.switchMenuItem( 1 );
					}
					
					// Aplica el idioma elegido y pasa a las opciones de sonido
					else if (keyManager.isOkPressed() )
					{
						changeLanguage();
						switchState(MainManager.GAME_STATE_SOUND, true);
						
						if ( img_bar_title != null )
						{
							img_bar_title = loadMenuBarTitleImage();
						}
						// En caso de querer borrar la memoria, cargar aqui las imágenes nuevamente
					}
					break;
					
				// Opciones de sonido
				case GAME_STATE_SOUND:
					if (keyManager.isOkPressed() )
					{
						// Sonido encendido
						SoundOn = true;
						
						// Seguir con el juego e iniciar el sonido
						switchState(GAME_STATE_SPLASH, true);
						pendingStartSound = true;
					}
					else if (keyManager.isSFRightPressed())
					{
						// Sonido apagado
						SoundOn = false;
						
						// Seguir con el juego pero no iniciar el sonido
						switchState(GAME_STATE_SPLASH, true);
					}
					break;
					
				// Splash Screen
				case GAME_STATE_SPLASH:
					if ( (pendingStartSound ) )
					{
						Sound.playSound( KitSound.SFX_MENU, false );
						pendingStartSound = false;
					}
					
					// The splash screen ends after 4 seconds or on OK, whichever comes first.
					if (currentTime - timeCounter > 4000 || keyManager.isOkPressed())
					{
						
						switchState( MainManager.GAME_STATE_MAIN_MENU, true );
					}
					break;
							
				// Main menu
				case GAME_STATE_MAIN_MENU:
					if (menuManager.currentMenu == -1 )
					{
						menuManager.switchMenu( MENU_MAIN_MENU );
					}
					else
					{
						// This is called on every menu frame while the menu is active.
						Sound.playSound(KitSound.SFX_MENU, true);
						
						// Mover entre menu de verdad
						if ( keyManager.isUpPressed() )
						{
							menuManager.switchMenuItem( 0 );
						}
						else if (keyManager.isDownPressed() )
						{
							menuManager.switchMenuItem( 1 );
						}
						else if (keyManager.isOkPressed() )
						{
							// Si se hace click sobre la opcion de un menu, debo hacer esto
							switch ( menuManager.currentMenu )
							{
							case MainManager.MENU_LANGUAGE:
								changeLanguage();
								menuManager.switchMenu(MENU_MAIN_MENU);
								if ( img_bar_title != null )
								{
									img_bar_title = loadMenuBarTitleImage();
								}
								// En caso de querer borrar la memoria, cargar aqui las imágenes nuevamente
								break;
							case MainManager.MENU_MAIN_MENU:
								updateMainMenuOkAction();
								break;
							case MainManager.MENU_INFO:
								updateInfoMenuAction();
								break;
							case MainManager.MENU_SELECT_NUMBER_OF_PLAYERS:
								updateNumberOfPlayersAction();
								break;
							}
						}
						else if (keyManager.isSFRightPressed() )
						{
							// Limpiar la variable para que no vuelva a este mismo menu
							updateMainMenuBackAction();
						}
					}
					break;
					
				// Settings are saved on the way out. After the loop ends the MIDlet is destroyed
				// below.
				case GAME_STATE_EXIT:
					gameRunning = false;
					loadSaveSettings(true);
					break;
					
				case GAME_STATE_PLAYING:
					
					// Update the current game
					gamesManager.updateGame();
					break;
				
				case GAME_STATE_SELECT_CHARACTER:
					
					// Update the player creation screen
					playerCreator.updateCreationScreen( );
					break;
				case GAME_STATE_RANKING:
					if (keyManager.isUpPressed())
					{
						menuManager.switchScrollMenu(0);
					}
					else if (keyManager.isDownPressed())
					{
						menuManager.switchScrollMenu(1);
					}
					else if (keyManager.isOkPressed())
					{
						
					}
					else if (keyManager.isSFRightPressed())
					{
						// Limpiar la variable para que no vuelva a este mismo menu
						switchState( MainManager.GAME_STATE_MAIN_MENU, true );
					}
					break;
				case GAME_STATE_HELP:
					// Se crea la descripcion
					if ( scrollPane == null )
					{
						scrollPane = new scrollPanel( strManager, 15, 55, SCR_WIDTH - 30, 128,  1, false, false );
						scrollPane.appendText(descriptionLines[descriptionIndex], false);
						scrollPane.setBorderColor(MainManager.COLOR_GREEN);
						scrollPane.setOnBackgound( MainManager.COLOR_BLACK );
						scrollPane.setRoundBorder(true);
					}
					else
					{
						scrollPane.updateScrollPane();
						// Cambiar de índice de descripción
						if (keyManager.isLeftPressed())
						{
							updateScreen = true;
							descriptionIndex--;
							
							
							// Left and right wrap around the description pages in both directions.
							if (descriptionIndex < 0)
							{
								descriptionIndex = descriptionLines.length - 1;
							}
							scrollPane.clearText();
							scrollPane.appendText( descriptionLines[descriptionIndex], false);
						}
						else if (keyManager.isRightPressed())
						{
							descriptionIndex++;
							
							if (descriptionIndex >= descriptionLines.length)
							{
								descriptionIndex = 0;
							}
							scrollPane.clearText();
							scrollPane.appendText( descriptionLines[descriptionIndex], false);
							updateScreen = true;
						}
						// Vueve al menu principal
						else if (keyManager.isSFRightPressed())
						{
							switchState( MainManager.GAME_STATE_MAIN_MENU, true );
						}
					}
					break;
				case GAME_STATE_LOADING: // Loading state is used until game loads resources and is in process of initializing.
				
				
					// When loading finishes, it switchs to nextState.
					// In this case, you can load resources bases on Loader conditions, to update loading screen to show an animation.
					
					// Do Loading here
					boolean loaded = Loader.LoadResources(nextState);
					
					// A font request made while painting is applied here on the next loading pass,
					// outside paint.
					if (fontResetPending)
					{
						fontResetPending = false;
						strManager.setCurrentFont(pendingFontId);
					}
					// Load Strings for this block
					if (Loader.loadStrings)
					{
						loadStringsForState(nextState);
					}
					
					if (loaded)
					{
						// The state is set directly, not through switchState, so previousState
						// keeps the state that was active before loading.
						gameState = nextState;
					}
					
					break;
				};// end switch 
			
			KitFontManager.restartScreenFontEffects();
			// Keys are released after every update, so a held key counts as a single press.
			keyManager.releaseKeys();
			Sound.start();
			
			repaint();
			serviceRepaints();
		   
		    // FPS
		    try {
		    	currentTime = System.currentTimeMillis();
		    	// Frame pacing: each frame is padded to at least 90 ms, about 11 frames per
		    	// second. The first frame is not delayed because lastFrameTime starts at 0.
		    	if ( lastFrameTime > 0 && currentTime < lastFrameTime + 90 ) {
		    		Thread.sleep( 90 - ( currentTime - lastFrameTime ) );
		        }
		    	lastFrameTime = System.currentTimeMillis();
		    } catch( Exception e ) { 
		    	e.printStackTrace();
		    }
		};// end while
		
		if (gameRunning == false)
		{		
			// Fin del MIDlet
			MundialMIDlet.MundialMIDlet.notifyDestroyed();
		}
	}
	
	public void paint(Graphics g)
	{
		g.setClip( 0, 0, SCR_WIDTH, SCR_HEIGTH );
		switch (gameState)
		{
		//	Loading state is used until game loads resources and is in process of initializing.
			case GAME_STATE_LOADING:
				if (Loader.useLoadScreen(nextState))
				{
					strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
					if ( img_Background != null )
					{
						drawImg(g, img_Background, 0, 0, 0);
						
						if ( img_title != null )
						{
							drawImgCentered_X_Y(g, img_title, 0,0, SCR_WIDTH, SCR_HEIGTH);
						}
						else
						{
							if ( Loader.auxTitle == null )
							{
								try
								{
									Loader.auxTitle = loadMenuBarTitleImage();
								}
								catch ( Exception e )
								{
									
								}
							}
							drawImgCentered_X_Y(g, Loader.auxTitle, 0,0, SCR_WIDTH, SCR_HEIGTH);
						}
						strManager.drawString(g, txtBuff.getMainLine(Res.TXT_ID_LOADING), SCR_WIDTH >> 1, 148, 1);
								
						// Barra de progreso con recuadro redondeado
						g.setColor(0x000000);
						g.fillRoundRect(18, 166, 172, 9, 2,2);
						g.setColor(0x31A01F);
						g.setColor(0xBAD9AE);
						g.fillRoundRect(20, 168, 168, 5, 2,2);
						
						g.setColor(0x31A01F);
						// The progress fill scales the percentage to the 168 px track. For
						// example, 50% gives 84 px. The inner highlight is 4 px shorter.
						g.fillRoundRect(20, 168, Loader.getPercenageCompleted()*168/100, 5, 5,5);
						g.setColor(0x47DE2E);
						g.fillRoundRect(22, 170, Loader.getPercenageCompleted()*168/100 - 4, 2, 2, 2);
					}
				}
				break;
		//	Logo screen
			case GAME_STATE_RENROLIA:
				g.setColor(0xFFFFFF);
				g.fillRect(0, 0, SCR_WIDTH, SCR_HEIGTH);
				drawImgCentered_X_Y(g,  img_renroliaLogo, 0, 0, SCR_WIDTH, SCR_HEIGTH);
				break;
				
			case GAME_STATE_LANGUAGE:
				// Dibujar el menú de los idiomas
				if (menuManager.currentMenu != -1)
				{
					// Dibujar la pantalla
					drawImg(g, img_Background, 0, 0, 0);
					menuManager.drawEmptyMenu(g, 80, 6, 178);
				}
				break;
			case GAME_STATE_SOUND:
				// Dibujar el fondo
				drawImg(g, img_Background, 0, 0, 0);
				
				// Pregunta de sonido
				strManager.drawText(g, txtBuff.getMainLine(Res.TXT_ID_WANT_SOUND), SCR_WIDTH >> 1, (SCR_HEIGTH >> 1), 1, SCR_WIDTH, 0);
				
				// Dibujar los SoftKeys
				drawSoftKeysItems(g, txtBuff.getMainLine(Res.TXT_ID_YES), txtBuff.getMainLine(Res.TXT_ID_NO));
			
				break;
				
			case GAME_STATE_SPLASH:
				if ( sprite_Showman != null )
				{
					sprite_Showman.update();
					sprite_Showman.drawFrame(g);
				}
				
				drawImgCenteredAtPoint(g, img_title, Define.SPLACH_CENTERED_POS_TITLE[0], Define.SPLACH_CENTERED_POS_TITLE[1]);
				break;
				
			// Menu principal
			case GAME_STATE_MAIN_MENU:
				if (menuManager.currentMenu != -1)
				{
					// Dibujar la pantalla
					drawImg(g, img_Background, 0, 0, 0);
					drawImgCentered_X(g, img_bar_title, 0, 5, SCR_WIDTH);
					
					if (currentPopup == -1)
					{
						switch ( menuManager.currentMenu )
						{
							case MainManager.MENU_SELECT_NUMBER_OF_PLAYERS:
								// Menu central
								menuManager.drawEmptyMenu(g, 65, 6, 178);
								break;
							default:
								menuManager.drawEmptyMenu(g, 65, 6, 178);
								break;
						}
						drawImg(g, img_showman, 130, 110, 0);
					}
					else
					{
						drawPopUp(g);
					}
					
					if (menuManager.currentMenu != MainManager.MENU_MAIN_MENU)
					{
						drawSoftKeysItems(g, null, txtBuff.getMainLine(Res.TXT_ID_BACK));
					}
					else
					{
						if (currentPopup == POPUP_EXIT)
						{
							drawSoftKeysItems(g, txtBuff.getMainLine(Res.TXT_ID_YES), txtBuff.getMainLine(Res.TXT_ID_NO));
						}
						else if (currentPopup == POPUP_MORE_GAMES)
						{
							drawSoftKeysItems(g, txtBuff.getMainLine(Res.TXT_ID_OK), txtBuff.getMainLine(Res.TXT_ID_BACK));
						}
						else
						{
							drawSoftKeysItems(g, txtBuff.getMainLine(Res.TXT_ID_OK), txtBuff.getMainLine(Res.TXT_ID_EXIT));
						}
					}
				}
				break;
				
			case GAME_STATE_PLAYING:
				// Draw the current Game
				gamesManager.drawGame( g );
				break;
			case GAME_STATE_SELECT_CHARACTER:
				// Draw the player creation screen
				playerCreator.drawCrationScreen( g );
				break;
			case GAME_STATE_RANKING:
				drawImg(g, img_Background, 0, 0, 0);
				if ( rankingPlayers != null )
				{
					requestFontReset(KitFontManager.FONT_PRINCIPAL);
					strManager.drawString(g, txtBuff.getMainLine(Res.TXT_ID_RANKING), SCR_WIDTH >> 1, 2, 1);
					menuManager.drawMenuRanking(g, img_bar_ranking, rankingPlayers, 2 + strManager.getHeight() + 15, 15);
					drawSoftKeysItems(g, null, txtBuff.getMainLine(Res.TXT_ID_BACK));
				}
				break;
			case GAME_STATE_HELP:
				drawImg(g, img_Background, 0, 0, 0);
				if (scrollPane != null)
				{
					drawHorizontalArrows(g, img_arrow_left, img_arrow_right, SCR_WIDTH >> 1, 13, scrollPane.getWidth());
					strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
					strManager.drawText(g, txtBuff.getMainLine(110 + descriptionIndex), SCR_WIDTH >> 1, 10, 1, scrollPane.getWidth(), 3);
					scrollPane.drawScrollPane(g);
					drawSoftKeysItems(g, null, txtBuff.getMainLine(Res.TXT_ID_BACK));
				}
				break;
				
			};// end switch 
	}
	
	/**
	 * Every state change passes through LOADING, which loads the resources for nextState and then
	 * switches to it. The menu selection is reset so the new state builds its own menu.
	 */
	public static void switchState(int state, boolean unload)
	{
		previousState = gameState;
		gameState = GAME_STATE_LOADING;
		nextState = state;

					
		// Unload resources if unload is true.
		if (unload)
		{
			// Unloading first frees memory before the next state's resources are loaded.
			Loader.unloadResoureces();
		}
		
		menuManager.currentMenu = -1;
		menuManager.currentMenuItem = -1;
	}
	
	public static void destroyScrollPane()
	{
		if (scrollPane != null)
		{
			scrollPane.destroy();
		}
		scrollPane = null;
		System.gc();
	}
	// -------------------------------------------------------
	// VIBRACION
	// -------------------------------------------------------
	public void vibrate(int millis)
	{
		if (VibrationOn == false)
		{
			return;
		}
		MundialMIDlet.midletDisplay.vibrate(millis);
	}
	
	
	/*
	 * UPDATE FUNCTIONS
	 */
	
	static void requestFontReset(int fontId) {
		fontResetPending = true;
		pendingFontId = fontId;
	}
	
	private static void loadStringsForState(int gameState2)
	{
		
		switch (gameState2)
		{
			case GAME_STATE_HELP:
				// The help screen uses three description lines, 29..31. The titles drawn for them
				// are main lines 110..112.
				descriptionLines = new String[3];
				for (int i = 0; i < descriptionLines.length; i++)
				{
					descriptionLines[i] = MainManager.txtBuff.getDescriptionLine(i + Res.TXT_ID_DESC_HELP);
				}
				break;
			case GAME_STATE_PLAYING:
				gamesManager.loadStrings();
				break;
		}
	}

	/*
	 * POPUP OPTIONS
	 */
	
	public void setPopup(int id)
	{
		timeCounter = System.currentTimeMillis();
		currentPopup = id;
		KitFontManager.restartScreenFontEffects();
		strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
		switch (id)
		{
		case POPUP_EXIT:
			popupString	= txtBuff.getMainLine(Res.TXT_ID_SURE_EXIT);
			break;
		case POPUP_ABOUT:
			popupString	= txtBuff.getMainLine(Res.TXT_ID_ABOUT_RENROLIA);
			break;
		case POPUP_MORE_GAMES:
			popupString = "wap.mobilegames.example";
			break;
		}
		
		// Compute popup Height
		popupHeight = strManager.getTextHeight(popupString, 188, 0);
	}
	
	public void drawPopUp(Graphics g)
	{
		if (popupString == null)
		{
			return;
		}
		
		// The top edge that centres the popup vertically. For example, a text height of 40 gives
		// 104 - 20 = 84.
		int drawHeight = (SCR_HEIGTH >> 1) - (popupHeight >> 1);
		
		// Fondo del popup
		g.setColor(0x00BC0D);
		// The popup frame is 200 px wide with a 2 px green border around a 196 px black box. At
		// screen width 208 it spans x 4..204, leaving room for the 188 px text width.
		g.fillRect(SCR_WIDTH_HALF - 94 - 6, drawHeight - 6, 200, popupHeight + 12);
		g.setColor(0x000000);
		g.fillRect(SCR_WIDTH_HALF - 94 - 4, drawHeight - 4, 196, popupHeight + 8);
		
		strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
		// Escribir el texto del popup
		strManager.drawText(g, popupString, (SCR_WIDTH >> 1), (SCR_HEIGTH >> 1) - (popupHeight >> 1), 1, 188, 0);
	}
	
	/**
	 * Clears the popup. A currentPopup of -1 means the menu is drawn again.
	 */
	public void deletePopup()
	{
		currentPopup = -1;
		popupHeight = -1;
		popupString = null;
		System.gc();
	}
	
	// Dibuja los SoftKey y el link a la pantalla anterior
	public static void drawSoftKeysItems(Graphics g, String softKeyLeft, String softKeyRight)
	{
		// drawSoftKeysItems draws the left label in yellow and the right label in red at the
		// bottom edge, in font 1.
		int lastFont = KitFontManager.currentFont;
		strManager.setCurrentFont(KitFontManager.FONT_SECONDARY);

		// Imágenes de los softkeys
		Image img_left = MainManager.img_menuSoftKeyYellow;
		String lef = softKeyLeft;
		Image img_right = MainManager.img_menuSoftKeyRed;
		String rig = softKeyRight;
		// Margen respecto al borde de la pantalla
		int x_left = 4;
		int x_rigth = -4;
		
		// Softkey izquierdo
		if (lef != null)
		{
			// Verificar si debo calcular nuevamente el tamaño del texto del softKeyLeft
			if (lef.equals(SFK_previous_left) == false)
			{
				SFK_previous_left = lef;
				SFK_left_size = strManager.getLineLenght(lef); 
			}
			
			if (img_left != null)
			{
				// Verificar si el texto es más ancho que la imágen
				if (img_left.getWidth() < SFK_left_size)
				{
					// Dibujar la imagen centrada bajo el texto
					drawImg(g, img_left, x_left + ((SFK_left_size >> 1) - (img_left.getWidth() >> 1)), SCR_HEIGTH - img_left.getHeight(), 0);
					strManager.drawString(g, lef, x_left, SCR_HEIGTH - (strManager.getHeight() + 0), 0 );
				}
				else
				{
					// Dibujar la imágen a la izquierda
					drawImg(g, img_left, x_left, SCR_HEIGTH - img_left.getHeight(), 0);
					strManager.drawString(g, lef, x_left + (img_left.getWidth() >> 1), SCR_HEIGTH - (strManager.getHeight() + 0), 1);
				}
			}
			else
			{
				// Sin imagen: escribir solo el texto a la izquierda
				strManager.drawString(g, lef, x_left, SCR_HEIGTH - (strManager.getHeight() + 0), 0);
			}
		}
		
		if (rig != null)
		{
			// Verificar si debo calcular nuevamente el tamaño del texto del softKeyRight
			if (rig.equals(SFK_previous_rigth) == false)
			{
				SFK_previous_rigth = rig;
				SFK_rigth_size = strManager.getLineLenght(rig); 
			}
			
			if (img_right != null)
			{
				if (img_right.getWidth() < SFK_rigth_size)
				{
					// Dibujar la imagen centrada bajo el texto
					drawImg(g, img_right, SCR_WIDTH + x_rigth - (SFK_rigth_size >> 1) - (img_right.getWidth() >> 1), SCR_HEIGTH - img_right.getHeight(), 0);
					strManager.drawString(g, rig, SCR_WIDTH +x_rigth, SCR_HEIGTH - (strManager.getHeight() + 0), 2 );
				}
				else
				{
					// Dibujar la imágen a la derecha
					drawImg(g, img_right, x_rigth + SCR_WIDTH - img_right.getWidth(), SCR_HEIGTH - img_right.getHeight(), 0);
					strManager.drawString(g, rig, x_rigth + SCR_WIDTH - (img_right.getWidth() >> 1), SCR_HEIGTH - (strManager.getHeight() + 0), 1);
				}
			}
			else
			{
				// Sin imagen: escribir solo el texto a la derecha
				strManager.drawString(g, rig, SCR_WIDTH +x_rigth, SCR_HEIGTH - (strManager.getHeight() + 0), 2 );
			}
		}
		
		// Dejar la fuente como estaba
		if (lastFont != KitFontManager.currentFont)
		{
			strManager.setCurrentFont(lastFont);
		}
	}
	
	/*
	 * LANGUAGE
	 */
	//-------------------------------------------------------------------
	// Carga la imagen del título del juego en el lenguaje seleccionado
	//-------------------------------------------------------------------
	protected static Image loadTitleImage()
	{
		// Queda en null si el idioma no tiene imagen
		Image img = null;
		switch (languajes[currentLang])
		{
		case MainManager.LANG_ES:
			img = MainManager.createImage(Res.IMG_TITLE + "_es.png");
			break;
		case MainManager.LANG_EN:
		case MainManager.LANG_FR:
		case MainManager.LANG_IT:
		case MainManager.LANG_PT:
			img = MainManager.createImage(Res.IMG_TITLE + "_en.png");
			break;
		}
		return img;
	}
	
	//-------------------------------------------------------------------
	// Carga la imagen de la barra de título del menú en el lenguaje seleccionado
	//-------------------------------------------------------------------
	protected static Image loadMenuBarTitleImage()
	{
		// Queda en null si el idioma no tiene imagen
		Image img = null;
		switch (languajes[currentLang])
		{
		case MainManager.LANG_ES:
			img = MainManager.createImage(Res.IMG_MENU_BAR_TITlE + "_es.png");
			break;
		case MainManager.LANG_EN:
		case MainManager.LANG_FR:
		case MainManager.LANG_IT:
		case MainManager.LANG_PT:
			img = MainManager.createImage(Res.IMG_MENU_BAR_TITlE + "_en.png");
			break;
		}
		return img;
	}
	
	
	private void changeLanguage()
	{
		// The selected menu item index becomes the language index. The language menu entries must
		// therefore be in the same order as languajes.
		currentLang = menuManager.currentMenuItem;
		String langName;
		langName = "/"+ getLangString() + "_main.txt";
		txtBuff = new TextBuffer(langName);
		
		// Reset string menu manager
		loadStringsForState(gameState);
		menuManager.reloadMenuStrings();
		
		
		// The chosen language is stored immediately, so it survives a restart.
		loadSaveSettings(true);
	}
	
	
	/*
	 * MENU OPTIONS METHODS
	 */
	public void updateMainMenuOkAction()
	{
		if (currentPopup == POPUP_EXIT )
		{
			// Cierra el juego
			switchState(MainManager.GAME_STATE_EXIT, true);
		}
		else if (currentPopup == POPUP_MORE_GAMES )
		{
			connectToURL();
			// Volver al menu prinicipal
			deletePopup();
		}
		else
		{
			// menuItems maps the highlighted position to an ID_MENU_ITEM_ value. This assumes
			// currentMenuItem is not -1 when OK is pressed.
			switch ( menuManager.menuItems[ menuManager.currentMenuItem ] )
			{
			case MainManager.ID_MENU_ITEM_LANGUAGE:
				menuManager.switchMenu(MENU_LANGUAGE);
				break;
			case MainManager.ID_MENU_ITEM_INFO:
				menuManager.switchMenu(MENU_INFO);
				break;
			case MainManager.ID_MENU_ITEM_SOUND:
				if (SoundOn == true)
				{
					// Sonido no encendido
					SoundOn = false;
					Sound.stopSounds();
				}
				else
				{
					// Sonido encendido
					SoundOn = true;
					
					// Reproducir toda la música que se toca en el menú
					Sound.playSound(KitSound.SFX_MENU, true);
				}
				menuManager.reloadMenuStrings();
				break;
			case MainManager.ID_MENU_ITEM_PLAY:
				menuManager.switchMenu(MENU_SELECT_NUMBER_OF_PLAYERS);
				break;
				
				// Opciones extra
			case MainManager.ID_MENU_ITEM_EXIT:
				// Se debe mostrar el popup para definir si quiere salir
				setPopup(POPUP_EXIT);
				break;
			case MainManager.ID_MENU_ITEM_MORE_GAMES:
				// Se debe mostrar el popup con el link a más juegos
				setPopup(POPUP_MORE_GAMES);
				break;
			}
		}
		
	}
	
	public void updateNumberOfPlayersAction()
	{
		switch ( menuManager.menuItems[ menuManager.currentMenuItem ] )
		{
		case MainManager.ID_MENU_ITEM_1_PLAYER:
			// Crear los jugadores
			players = new PlayerCompetitor[1];
			switchState(MainManager.GAME_STATE_SELECT_CHARACTER, true);
			break;
		case MainManager.ID_MENU_ITEM_2_PLAYER:
			// Crear los jugadores
			players = new PlayerCompetitor[2];
			switchState(MainManager.GAME_STATE_SELECT_CHARACTER, true);
			break;
		case MainManager.ID_MENU_ITEM_3_PLAYER:
			// Crear los jugadores
			players = new PlayerCompetitor[3];
			switchState(MainManager.GAME_STATE_SELECT_CHARACTER, true);
			break;
		case MainManager.ID_MENU_ITEM_4_PLAYER:
			players = new PlayerCompetitor[4];
			// Crear los jugadores
			switchState(MainManager.GAME_STATE_SELECT_CHARACTER, true);
			break;
		}
	}
	
	public void connectToURL()
	{
		try
		{
			// After handing the link to the platform the game exits. If the request throws, the
			// game stays where it is.
			MundialMIDlet.MundialMIDlet.platformRequest("http://wap.mobilegames.example");
			
			// Cierra el juego
			switchState(MainManager.GAME_STATE_EXIT, true);
		}
		catch (Exception e )
		{
			
		}
	}
	
	
	public void updateInfoMenuAction()
	{
		switch ( menuManager.menuItems[ menuManager.currentMenuItem ] )
		{
		case MainManager.ID_MENU_ITEM_ABOUT:
			setPopup(POPUP_ABOUT);
			break;
		case MainManager.ID_MENU_ITEM_RANKING:
			switchState( MainManager.GAME_STATE_RANKING, true );
			break;
		case MainManager.ID_MENU_ITEM_HELP:
			switchState( MainManager.GAME_STATE_HELP, true );
			break;
		}
	}
	
	/**
	 * Back closes any open popup first. Without a popup, the main menu asks to exit and the
	 * submenus return to the main menu.
	 */
	public void updateMainMenuBackAction()
	{
		if (currentPopup == POPUP_EXIT)
		{
			// Ignorar click
			deletePopup();
		}
		else if (currentPopup == POPUP_ABOUT)
		{
			// Volver al menu de información
			menuManager.switchMenu(MENU_INFO);
			deletePopup();
		}
		else if (currentPopup == POPUP_MORE_GAMES)
		{
			// Volver al menu prinicipal
			deletePopup();
		}
		else
		{
			switch ( menuManager.currentMenu )
			{
				case MainManager.MENU_MAIN_MENU:
					setPopup(POPUP_EXIT);
					
					break;
				case MainManager.MENU_IN_GAME_MENU:
					
					break;
				case MainManager.MENU_SELECT_NUMBER_OF_PLAYERS:
				case MainManager.MENU_INFO:
				case MainManager.MENU_LANGUAGE:
					// Volver al menu prinicipal
					menuManager.switchMenu(MENU_MAIN_MENU);
					break;
				
			}
		}
	}
	
	
	/* Agrega el jugador de acuerdo a sus puntajes, a la lista de jugadores
	 * Devuelve la posición de este jugador
	 */
	public static int chekAndAddPlayerToRanking(PlayerCompetitor p)
	{
		// ID 11 marks the new entry. The default players use IDs 1..10, so the marker cannot
		// collide with them while sorting.
		p.setID(11);
		int index = -1;
		
		try
		{
			RMS_loadSaveRanking(false);
		}
		catch (Exception e)
		{
			// si llego hasta aca, no existe el RMS con las recordmarks
			createAndSaveRMSranking();
		}
		
		// Tengo un nuevo puntaje, y ahora debe ser metido en alguna posición del ranking
		PlayerCompetitor[] newRanking = new PlayerCompetitor[rankingPlayers.length + 1];
		for (int i = 0; i < newRanking.length; i++)
		{
			if (i < 10)
			{
				newRanking[i] = rankingPlayers[i];
			}
			else
			{
				newRanking[i] = p;
			}
		}
		rankingPlayers = null;
		
		// Ordenar el arreglo de jugadores
		boolean orden = false;
		int[] playerPoints = new int[newRanking.length];
		for (int i = 0; i < newRanking.length; i++)
		{
			playerPoints[i] = newRanking[i].getPoints();
		}
		
		// Bubble sort by points, highest first. The points are mirrored in playerPoints so both
		// arrays swap together.
		while (orden == false)
		{
			orden = true;
			for (int i = 0; i < playerPoints.length; i++)
			{
				if (i + 1 < playerPoints.length && playerPoints[i] < playerPoints[i+1])
				{
					int aux = playerPoints[i+1];
					PlayerCompetitor auxP = newRanking[i + 1];
					playerPoints[i+1] = playerPoints[i];
					newRanking[i + 1] = newRanking[i];
					playerPoints[i] = aux;
					newRanking[i] = auxP;
					// Index is set only when a swap moves the marked player up. It ends up as a
					// one-based rank. If the player never moves past anyone, it stays at -1 and
					// nothing is saved.
					if (newRanking[i].getPlayerId() == 11)
					{
						index = i + 1;
					}
					orden = false;
				}
			}
		}
		
		// Slicear solo el Top 10
		rankingPlayers = new PlayerCompetitor[10];
		for (int i = 0; i < rankingPlayers.length; i++)
		{
			rankingPlayers[i] = newRanking[i];
		}

		if ( index != -1 )
		{
			try
			{
				// Guardar en el RMS
				RMS_loadSaveRanking(true);
			}
			catch (Exception e)
			{
				// si llego hasta aca, no existe el RMS con las recordmarks
				createAndSaveRMSranking();
			}
		}
		// The list is cleared after saving, so later screens read the ranking back from the store.
		rankingPlayers = null;
		
		// Returns the one-based rank reached, or -1 when the player did not enter the top 10.
		return index;
	}
	
	
	public static Image createImage(String path)
	{
		try
		{
			return Image.createImage(path);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		return null;
	}

	/*
	 * METODOS DE IMAGENES PARA DIBUJAR
	 */
	 
	// -------------------------------------------------------
	// FUNCION DE DIBUJADO DE IMAGEN CON MANEJO DE ERROR
	// -------------------------------------------------------
	public static void drawImg(Graphics g, Image img, int x, int y, int transform, int anchor) {
		// A missing image draws a 20x20 red square at the target position instead of throwing.
		if (img == null) {
			// Dibujar algo de error (un cuadrado rojo)
			drawMissingImagePlaceholder(g, x, y);
			return;
		}
		g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
	}

	// -------------------------------------------------------
	// FUNCION DE DIBUJADO DE IMAGEN CON MANEJO DE ERROR
	// -------------------------------------------------------
	public static void drawImg(Graphics g, Image img, int x, int y, int anchor) {
		if (img == null) {
			// Dibujar algo de error (un cuadrado rojo)
			drawMissingImagePlaceholder(g, x, y);
			return;
		}
		
		drawImg(g, img, x, y, 0, anchor);
	}

	// -------------------------------------------------------
	// FUNCION DE DIBUJADO DE IMAGEN CENTRADA EN X e Y
	// -------------------------------------------------------
	public static void drawImgCentered_X_Y(Graphics g, Image img, final int x, final int y, final int width,
			final int height) {
		if (img == null) {
			// Dibujar algo de error (un cuadrado rojo)
			drawMissingImagePlaceholder(g, x, y);
			return;
		}
		// Centres the image inside the box. For example, a 100 px wide image in a 208 px box lands
		// at x = 104 - 50 = 54.
		drawImg(g, img, x + ((width >> 1) - (img.getWidth() >> 1)), y + ((height >> 1) - (img.getHeight() >> 1)),
				0);
	}

	// -------------------------------------------------------
	// FUNCION DE DIBUJADO DE IMAGEN CENTRADA EN UN PUNTO
	// -------------------------------------------------------
	public static void drawImgCenteredAtPoint(Graphics g, Image img, final int x, final int y) {
		if (img == null) {
			// Dibujar algo de error (un cuadrado rojo)
			drawMissingImagePlaceholder(g, x, y);
			return;
		}
		drawImg(g, img, x - (img.getWidth() >> 1), y - (img.getHeight() >> 1), 0);
	}

	// -------------------------------------------------------
	// FUNCION DE DIBUJADO DE IMAGEN CENTRADA EN X
	// -------------------------------------------------------
	public static void drawImgCentered_X(Graphics g, Image img, final int x, final int y, final int width) {
		if (img == null) {
			// Dibujar algo de error (un cuadrado rojo)
			drawMissingImagePlaceholder(g, x, y);
			return;
		}
		drawImg(g, img, x + ((width >> 1) - (img.getWidth() >> 1)), y, 0);
	}

	// -------------------------------------------------------
	// FUNCION DE DIBUJADO DE IMAGEN CENTRADA EN Y
	// -------------------------------------------------------
	public static void drawImgCentered_Y(Graphics g, Image img, final int x, final int y, final int height) {
		if (img == null) {
			// Dibujar algo de error (un cuadrado rojo)
			drawMissingImagePlaceholder(g, x, y);
			return;
		}
		drawImg(g, img, x, y + ((height >> 1) - (img.getHeight() >> 1)), 0);
	}

	private static void drawMissingImagePlaceholder(Graphics g, int x, int y) {
		g.setColor(0xff0000);
		g.fillRect(x, y, 20, 20);
	}
	
	
	/*
	 * ANIMACIONES CON METODOS GENERALES
	 */
	
	public static void drawFillBox(Graphics g, int borderColor, int boxColor, int x, int y, int width, int height, boolean shadow)
	{
		if (shadow)
		{
			g.setColor(0x6E7B8B);
			g.fillRect(x + 2, y + 2, width, height);
		}
		g.setColor(borderColor);
		g.fillRect(x, y, width, height);
		g.setColor(boxColor);
		g.fillRect(x + 1, y + 1, width - 2, height - 2);
	}

	public static void drawFillRoundBox(Graphics g, int borderColor, int boxColor, int x, int y, int width, int height, boolean shadow)
	{
		if (shadow)
		{
			g.setColor(0x383838);
			g.fillRoundRect(x + 2, y + 2, width, height, 15, 15);
		}
		g.setColor(borderColor);
		g.fillRoundRect(x, y, width, height, 15, 15);
		g.setColor(boxColor);
		g.fillRoundRect(x + 1, y + 1, width - 2, height - 2, 15, 15);
	}	
	
	public static void drawAnimatedBoxSelection(Graphics g, int x, int y, int width, int height, boolean draw)
	{
		int[] selectionColors;
		if (draw)
		{
			selectionColors = MainManager.selectionColors;
		}
		else
		{
			selectionColors = MainManager.selectionColorsAlt;
		}
		
		// Definir si ya debo rotar mis colores
		if (System.currentTimeMillis() - timeCounter > 100)
		{
			timeCounter = System.currentTimeMillis();
			// Rotar el array
			selectionFrame++;
			if (selectionFrame >= selectionColors.length)
			{
				selectionFrame = 0;
			}
		}
		// Dibujar un recuadro por cada color
		for (int i = 0; i < selectionColors.length; i++)
		{
			// Each ring advances the frame once, and a full pass of three rings returns it to
			// where it started. A colour of -1 leaves that ring undrawn.
			selectionFrame++;
			if (selectionFrame >= selectionColors.length)
			{
				selectionFrame = 0;
			}
			if (selectionColors[selectionFrame] != -1)
			{
				g.setColor(selectionColors[selectionFrame]);
				g.drawRoundRect(x+i, y+i, width-(i<<1), height-(i<<1), 3,3);
			}
		}		
	}  
	
	/**
	 * The delta moves one step per call between -3 and 3, holding for one call at each end. The
	 * arrows therefore bob by up to 3 px.
	 */
	public static void updateArrows()
	{
		/* Actualizar lógica de movimiento de las imágenes
		 * arrowEffectDelta es la variable que se utiliza para definir 
		 * la posición que tendran las flechas en X e Y
		 */
		if (arrowIncreasing)
		{
			if (arrowEffectDelta < 3)
			{
				arrowEffectDelta++;
			}
			else
			{
				arrowIncreasing = false;
			}
		}
		else
		{
			if (arrowEffectDelta > -3)
			{
				arrowEffectDelta--;
			}
			else
			{
				arrowIncreasing = true;
			}
		}
	}
	
	public static void drawHorizontalArrows(Graphics g, Image left, Image right, int centerX, int centerY, int width)
	{
		updateArrows();
		
		if (left != null)
		{
			drawImg(g, left, centerX - (width >> 1) - left.getWidth() - arrowEffectDelta - 1, centerY, 0 );
		}
		
		if (right != null)
		{
			drawImg(g, right, centerX + (width >> 1) + arrowEffectDelta , centerY, 0 );
		}	
	}

	
	public static void drawVerticalArrows(Graphics g, Image up, Image down, int centerX, int centerY, int height)
	{
		updateArrows();
		
		if (up != null)
		{
			drawImg(g, up, centerX, centerY - up.getHeight() - arrowEffectDelta, 0 );
		}
		
		if (down != null)
		{
			drawImg(g, down, centerX, centerY + height + arrowEffectDelta , 0 );
		}	
	}
	

	public static int getBaloonHeight()
	{
		return baloonHeight;
	}
	
	public static void drawCommentBaloon(Graphics g, String string, int x, int y, int width, int flags)
	{
		g.setColor(0x000000);
		// The balloon geometry is computed once and reused until resetBaloon. New text or a new
		// position needs a reset first.
		if (baloonHeight == -1)
		{
			baloonHeight = strManager.getTextHeight(string, width, -1);
		
			// Configurar los vértices
			if ((COMMENT_DOWN & flags) > 0)
			{
				baloonPoints[0][MainManager.POSX] = x + (width >> 2);
				baloonPoints[0][MainManager.POSY] = y + baloonHeight;
				
				baloonPoints[1][MainManager.POSX] = x + (width >> 2) + 5;
				baloonPoints[1][MainManager.POSY] = y + baloonHeight;
				
				baloonPoints[2][MainManager.POSX] = x + (width >> 2);
				baloonPoints[2][MainManager.POSY] = y + baloonHeight + 16;
			}
			else if ((COMMENT_UP & flags) > 0)
			{
				baloonPoints[0][MainManager.POSX] = x + (width >> 2);
				baloonPoints[0][MainManager.POSY] = y;
				
				baloonPoints[1][MainManager.POSX] = x + (width >> 2) + 5;
				baloonPoints[1][MainManager.POSY] = y;
				
				baloonPoints[2][MainManager.POSX] = x + (width >> 2);
				baloonPoints[2][MainManager.POSY] = y - 16;
			}
			
			// Configurar si se usa izquierda o derecha
			if ((COMMENT_LEFT & flags) > 0)
			{
				// Left or right shifts the whole tail by a quarter of the width and slants its tip
				// a further 15 px.
				baloonPoints[0][MainManager.POSX] = baloonPoints[0][MainManager.POSX] - (width >> 2);
				baloonPoints[1][MainManager.POSX] = baloonPoints[1][MainManager.POSX] - (width >> 2);
				baloonPoints[2][MainManager.POSX] = baloonPoints[2][MainManager.POSX] - (width >> 2) - 15;
			}
			else if ((COMMENT_RIGHT & flags) > 0)
			{
				baloonPoints[0][MainManager.POSX] = baloonPoints[0][MainManager.POSX] + (width >> 2);
				baloonPoints[1][MainManager.POSX] = baloonPoints[1][MainManager.POSX] + (width >> 2);
				baloonPoints[2][MainManager.POSX] = baloonPoints[2][MainManager.POSX] + (width >> 2) + 15;
			}
		}
		
		// Fondo del globo
		g.fillRoundRect(x - 4, y - 4, width + 8, baloonHeight + 8, 20, 20);
		g.fillTriangle(baloonPoints[0][MainManager.POSX], baloonPoints[0][MainManager.POSY], baloonPoints[1][MainManager.POSX], baloonPoints[1][MainManager.POSY], baloonPoints[2][MainManager.POSX], baloonPoints[2][MainManager.POSY]);
		strManager.setCurrentFont(KitFontManager.FONT_SECONDARY);
		
		// Dibujar el texto
		strManager.drawText(g, string, (x + (width >> 1)), y, 1, width, -1);
	}
	
	
	public static void drawEmptyBaloon(Graphics g, int x, int y, int width, int height, int flags, int comment)
	{
		if (baloonHeight == -1)
		{
			baloonHeight = height;
		
			// Configurar los vértices
			baloonPoints[0][MainManager.POSX] = x + (width >> 1);
			baloonPoints[0][MainManager.POSY] = y + baloonHeight;
			
			baloonPoints[1][MainManager.POSX] = x + (width >> 1) + 5;
			baloonPoints[1][MainManager.POSY] = y + baloonHeight;
			
			baloonPoints[2][MainManager.POSX] = x + (width >> 1);
			baloonPoints[2][MainManager.POSY] = y + baloonHeight + 16;
			
			// Configurar si se usa izquierda o derecha
			if ((COMMENT_LEFT & comment) > 0)
			{
				baloonPoints[0][MainManager.POSX] = baloonPoints[0][MainManager.POSX] - (width >> 2);
				baloonPoints[1][MainManager.POSX] = baloonPoints[1][MainManager.POSX] - (width >> 2);
				baloonPoints[2][MainManager.POSX] = baloonPoints[2][MainManager.POSX] - (width >> 2);
			}
			else if ((COMMENT_RIGHT & comment) > 0)
			{
				baloonPoints[0][MainManager.POSX] = baloonPoints[0][MainManager.POSX] + (width >> 2);
				baloonPoints[1][MainManager.POSX] = baloonPoints[1][MainManager.POSX] + (width >> 2);
				baloonPoints[2][MainManager.POSX] = baloonPoints[2][MainManager.POSX] + (width >> 2);
			}
			
			// Configurar hacia donde apunta la punta del globo
			if ((COMMENT_LEFT & flags) > 0)
			{
				baloonPoints[2][MainManager.POSX] = baloonPoints[2][MainManager.POSX] - 15;
			}
			else if ((COMMENT_RIGHT & flags) > 0)
			{
				baloonPoints[2][MainManager.POSX] = baloonPoints[2][MainManager.POSX] + 15;
			}
		}
		
		// Fondo del globo
		g.fillRoundRect(x - 4, y - 4, width + 8, baloonHeight + 8, 20, 20);
		g.fillTriangle(baloonPoints[0][MainManager.POSX], baloonPoints[0][MainManager.POSY], baloonPoints[1][MainManager.POSX], baloonPoints[1][MainManager.POSY], baloonPoints[2][MainManager.POSX], baloonPoints[2][MainManager.POSY]);
		strManager.setCurrentFont(KitFontManager.FONT_SECONDARY);
	}
	
	public static void resetBaloon()
	{
		baloonHeight = -1;
	}
	
	/*
	 * RMS USE
	 */
	
	private static boolean loadSaveSettings(boolean save)
	{
		// Registro de configuración: idioma (byte) + vibración (byte)

		RecordStore recordStore = null;
		RecordEnumeration combineRecord = null;

		try
		{
			byte[] rmsRecord = new byte[RMS_SETTINGS_RECORD_SIZE];
			recordStore = RecordStore.openRecordStore("mundial_Config", true);
			combineRecord = recordStore.enumerateRecords(null, null, false);
			if (save)
			{
				// Save to RMS
				rmsRecord[RMS_SETTINGS_RECORD_POS_LANGUAGE] = (byte) currentLang;
				// Vibration is stored as 1 or 0. Any nonzero byte reads back as on.
				rmsRecord[RMS_SETTINGS_RECORD_POS_VIBRATION] = (byte) (VibrationOn ? 1 : 0);
		
				// The single settings record is overwritten when present, so the store never grows
				// past one record.
				if (combineRecord.hasNextElement())
				{
					recordStore.setRecord(combineRecord.nextRecordId(), rmsRecord, 0, rmsRecord.length);
				}
				else
				{
					recordStore.addRecord(rmsRecord, 0, rmsRecord.length);
				}
			}
			else
			{
				// Load from RMS
				try
				{
					rmsRecord = recordStore.getRecord(combineRecord.nextRecordId());
					
					// The stored byte is a language index into languajes, as written by the save
					// branch.
					currentLang = rmsRecord[RMS_SETTINGS_RECORD_POS_LANGUAGE];
					VibrationOn = rmsRecord[RMS_SETTINGS_RECORD_POS_VIBRATION] != 0;

				}
				catch (Exception e)
				{
					// No hay registro válido: grabar la configuración actual
					combineRecord.reset();
					
					// The enumeration and store are released here before the recursive save
					// reopens the same store.
					if (combineRecord != null)
					{
						combineRecord.destroy();
						combineRecord = null;
					}
					if (recordStore != null)
					{
						try 
						{
							recordStore.closeRecordStore();
						} 
						catch (RecordStoreException rse) 
						{}
						recordStore = null;
					}
					
					// When there is no readable record, the current values are written as the
					// first record and false is returned.
					loadSaveSettings(true);
					return false;
				}
			}
		} 
		catch (RecordStoreException rse)
		{
			return false;
		}
		finally
		{
			if (combineRecord != null)
			{
				combineRecord.destroy();
			}
			if (recordStore != null)
			{
				try 
				{
					recordStore.closeRecordStore();
				} 
				catch (RecordStoreException rse) 
				{}
			}
			System.gc();
		}
		return true;
	}
	
	
	/**
	 * Metodo para guardar los resultados en el RMS
	 */
	public static void createAndSaveRMSranking()
	{
		// Crear un ranking fabricado y guardarlo
		setDefaultRanking();
		
		try
		{
			// Salvar a RMS el resultado final
			RMS_loadSaveRanking(true);

		}
		catch (Exception e)
		{
			
		}
	}
	
	
	/**
	 *  Metodo para acceder al RMS con las registrmark de las partidas anteriores
	 * @param save flag para definir si se debe leer o grabar en el RMS las recordmark de ranking de jugadores
	 */
	public static void RMS_loadSaveRanking(boolean save)
	{
		// Obtener del RMS las marcas del ranking del juego
		boolean wrongRecord = false;
		RecordStore recordStore = null;
		RecordEnumeration combineRecord = null;

		try
		{
			
			// The store is opened without create on load. A missing store raises a
			// RecordStoreException, which leads to the default ranking.
			if (save == false)
			{
				// Cargar del RMS las marcas del ranking
				recordStore = RecordStore.openRecordStore("mundial_Ranking", false);
				// The host enumerates in no set order without a comparator: fewest points first
				combineRecord = recordStore.enumerateRecords(null, new RecordComparator()
				{
					public int compare(byte[] a, byte[] b)
					{
						int diff = (((a[1] & 0xFF) << 8) + (a[2] & 0xFF)) - (((b[1] & 0xFF) << 8) + (b[2] & 0xFF));
						return diff < 0 ? PRECEDES : (diff > 0 ? FOLLOWS : EQUIVALENT);
					}
				}, false);
				combineRecord.reset();
				
				rankingPlayers = new PlayerCompetitor[RANKING_COMPETITORS];
				int i = combineRecord.nextRecordId();
				
				// Records are filled from the last slot down to slot 0, so the most points end in
				// slot 0. This loop expects exactly RANKING_COMPETITORS records. When the
				// enumeration runs out early, the last record id is read again for the remaining
				// slots.
				for (int j = rankingPlayers.length - 1; j >= 0; j--)
				{
					byte[] data = recordStore.getRecord(i);
					int avatar = data[0];
					// Points take two bytes, high byte first, read as unsigned, so the range is
					// 0..65535. For example, 1500 is stored as 0x05, 0xDC and read back as 5*256 +
					// 220 = 1500.
					int points = ((data[1] & 0xFF)<< 8) + (data[2] & 0xFF);
					int prize =  data[3];
					
					// Guardar todo el nombre
					byte[] nombre = new byte[data.length - 4];
					String name = "";
					for (int c = 0, d = 4; c < nombre.length; c++,d++)
					{
						// Each byte becomes one char. This matches getBytes() on save only for
						// single-byte characters.
						name += (char)data[d];
					}
					
					rankingPlayers[j] = new PlayerCompetitor(j, name, avatar);
					rankingPlayers[j].addPoints(points);
					rankingPlayers[j].setPrize(prize);
					
					if(combineRecord.hasNextElement())
					{
						i = combineRecord.nextRecordId();
					}
				}
				
				// Dejar el ranking ordenado de mayor a menor puntaje
				if (rankingPlayers[0].getPoints() < rankingPlayers[9].getPoints())
				{
					PlayerCompetitor[] rankingOrdenado = new PlayerCompetitor[rankingPlayers.length];
					for (int j = 0; j < rankingPlayers.length; j++)
					{
						rankingOrdenado[j] = rankingPlayers[(rankingPlayers.length -1) - j];
					}
					rankingPlayers = rankingOrdenado;
				}
			}
			else if (save)
			{
				// Cargar en el RMS las marcas del ranking
				System.out.println("guardando ranking RMS");
				recordStore = RecordStore.openRecordStore("mundial_Ranking", true);
				combineRecord = recordStore.enumerateRecords(null, null, false);
				combineRecord.reset();
				
				
				// Every existing record is removed before the new ones are added. That way the
				// count stays at the array length.
				int recordNum = combineRecord.numRecords();
				for (int i = 0; i < recordNum; i++ )
				{
					recordStore.deleteRecord(combineRecord.nextRecordId());
				}
				
				if ( rankingPlayers == null )
				{
					setDefaultRanking();
				}
				
				for (int j = 0; j < rankingPlayers.length; j++)
				{
					byte[] avatar = {(byte)rankingPlayers[j].getAvatarID()};
					int points = rankingPlayers[j].getPoints();
					// This is the inverse of the decode in the load branch: the high byte goes
					// first and the low byte second. Points above 65535 lose their upper bits
					// here.
					byte[] points1ADD = {(byte)((points >> 8 )& 0xFF), (byte)(points)};
					byte[] prize = {(byte)rankingPlayers[j].getPrize()};
					
					// Guardar todo el nombre
					byte[] nombre = rankingPlayers[j].getName().getBytes();
					
					// Record layout: byte 0 is the avatar, bytes 1-2 are the points, byte 3 is the
					// prize and bytes 4.. hold the name. The load branch relies on this exact
					// order.
					byte[] record = new byte[nombre.length + avatar.length + points1ADD.length + prize.length];
					record[0] = avatar[0];
					record[1] = points1ADD[0];
					record[2] = points1ADD[1];
					record[3] = prize[0];
					
					for (int c = 0, d = 4; c < nombre.length; c++,d++)
					{
						record[d] = nombre[c];
					}
					
					// Añadir recordmark al juego
					recordStore.addRecord(record, 0, record.length);
				}
				
			}
		} 
		catch (RecordStoreException rse)
		{
			wrongRecord = true;
		}
		finally
		{
			if (combineRecord != null)
			{
				combineRecord.destroy();
			}
			if (recordStore != null)
			{
				try 
				{
					recordStore.closeRecordStore();
				} 
				catch (RecordStoreException rse) 
				{
					
				}
			}
		}
		
		
		// When the store cannot be opened or read, the defaults replace the ranking and are
		// written back, so the next load finds a full set of records.
		if (wrongRecord)
		{
			setDefaultRanking();
			RMS_loadSaveRanking(true);
		}
	}
	
	private static void setDefaultRanking()
	{
		// Cargar el ranking del juego
		rankingPlayers = new PlayerCompetitor[10];
		
		rankingPlayers[0] = new PlayerCompetitor(1, Res.defaultPlayerNames[1], 1);
		rankingPlayers[0].addPoints(1500);// REFERENCIA
		rankingPlayers[0].setPrize(PRIZE_TROPHY);
		
		rankingPlayers[1] = new PlayerCompetitor(2, Res.defaultPlayerNames[5], 5);
		rankingPlayers[1].addPoints(1200);// REFERENCIA
		rankingPlayers[1].setPrize(PRIZE_TROPHY);
		
		rankingPlayers[2] = new PlayerCompetitor(3, Res.defaultPlayerNames[0], 0);
		rankingPlayers[2].addPoints(1050);// REFERENCIA
		rankingPlayers[2].setPrize(PRIZE_TROPHY);
		
		rankingPlayers[3] = new PlayerCompetitor(4, Res.defaultPlayerNames[1], 1);
		rankingPlayers[3].addPoints(800);// REFERENCIA
		rankingPlayers[3].setPrize(PRIZE_MEDAL);
		
		rankingPlayers[4] = new PlayerCompetitor(5, Res.defaultPlayerNames[3], 3);
		rankingPlayers[4].addPoints(750);// REFERENCIA
		rankingPlayers[4].setPrize(PRIZE_MEDAL);
		
		rankingPlayers[5] = new PlayerCompetitor(6, Res.defaultPlayerNames[4], 4);
		rankingPlayers[5].addPoints(600);// REFERENCIA
		rankingPlayers[5].setPrize(PRIZE_MEDAL);
		
		rankingPlayers[6] = new PlayerCompetitor(7, Res.defaultPlayerNames[0], 0);
		rankingPlayers[6].addPoints(500);// REFERENCIA
		rankingPlayers[6].setPrize(PRIZE_MEDAL);
		
		rankingPlayers[7] = new PlayerCompetitor(8, Res.defaultPlayerNames[5], 5);
		rankingPlayers[7].addPoints(300);// REFERENCIA
		rankingPlayers[7].setPrize(PRIZE_NOTHING);
		
		rankingPlayers[8] = new PlayerCompetitor(9, Res.defaultPlayerNames[4], 4);
		rankingPlayers[8].addPoints(150);// REFERENCIA
		rankingPlayers[8].setPrize(PRIZE_NOTHING);
		
		rankingPlayers[9] = new PlayerCompetitor(10, Res.defaultPlayerNames[2], 2);
		rankingPlayers[9].addPoints(50);// REFERENCIA
		rankingPlayers[9].setPrize(PRIZE_NOTHING);
	}
	
	/*
	 * Retorna el color resultado de mezclar dos colores; factor es el porcentaje (0-100) del segundo color.
	 */
	public static int blendColor( final int RGB1, final int RGB2, final int factor ) {
		final int R1 = (RGB1 >> 16) & 0xFF;
		final int G1 = (RGB1 >> 8) & 0xFF;
		final int B1 = RGB1 & 0xFF;

		final int R2 = (RGB2 >> 16) & 0xFF;
		final int G2 = (RGB2 >> 8) & 0xFF;
		final int B2 = RGB2 & 0xFF;

		// factor is the percentage of RGB2. For example, blending 0xFF0000 and 0x0000FF at 50
		// gives r = 127 and b = 127. Values outside 0..255 are clamped to 255.
		int r = ((R1 * (100 - factor)) + (R2 * factor)) / 100;
		int g = ((G1 * (100 - factor)) + (G2 * factor)) / 100;
		int b = ((B1 * (100 - factor)) + (B2 * factor)) / 100;
		if( r < 0 ) r = 255;
		if( g < 0 ) g = 255;
		if( b < 0 ) b = 255;

		if( r > 255 ) r = 255;
		if( g > 255 ) g = 255;
		if( b > 255 ) b = 255;

		return ( ( r << 16 ) | ( g << 8 ) | b );
	}
}
