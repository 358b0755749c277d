public interface Define{
	//////////////////////////////////////////////////////////////////////
	//								General
	//////////////////////////////////////////////////////////////////////
	
	//pantalla de visualizaci n
	public static final int SCR_W = 208;
	/**
	 * Visible area is a square of 208 by 208 pixels; layout constants below that are derived from
	 * SCR_W assume this width.
	 */
	public static final int SCR_H = 208;
	//fotogramas por segundo
	public static final int FPS = 11;
	/**
	 * Count of sound entries the game expects to have available.
	 */
	public static final int SOUNDS_NUMBER = 4;
	
	//cantidad de items visibles por defecto en un menu
	public static final int MENU_ITEMS_VISIBLES_SHOW_ALL =0;
	
	//cantidad de items visibles de cada men  (MENU_ITEMS_VISIBLES_SHOW_ALL es para mostrar todos los items)
	public static final int MENU_LANG=0;
	/**
	 * The main menu shows at most four items at once and scrolls the rest.
	 */
	public static final int MENU_ITEMS_VISIBLES_MAIN_MENU = 4;
	public static final int MENU_ITEMS_VISIBLES_MAIN_INFO=MENU_ITEMS_VISIBLES_SHOW_ALL;
	public static final int MENU_ITEMS_VISIBLES_IGM = MENU_ITEMS_VISIBLES_SHOW_ALL;
	public static final int MENU_ITEMS_VISIBLES_SELECT_NUMBER_OF_PLAYERS = MENU_ITEMS_VISIBLES_SHOW_ALL;
	/**
	 * The ranking list shows five rows at a time, matching the top 5 layout below.
	 */
	public static final int MENU_ITEMS_VISIBLES_RANKING_PLAYERS = 5;
	public static final int MENU_ITEMS_VISIBLES_SELECT_CHARACTER =MENU_ITEMS_VISIBLES_SHOW_ALL;
	            
    
	
	//////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////
	//								Pantallas
	//////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////
	
	
	//////////////////////////////////////////////////////////////////////
	//								Loading
	//////////////////////////////////////////////////////////////////////
	//altura en pixeles de la barra de carga
	public static final int LOADING_BAR_HEIGHT = 5;
	//ancho en pixeles de la barra de carga
	public static final int LOADING_BAR_WIDTH = 168;
	
	//color de fondo de la barra de carga
	public static final int LOADING_BAR_BACK_COLOR = 0xBAD9AE;
	//color de relleno de la barra de carga
	public static final int LOADING_BAR_FILL_COLOR = 0x31A01F;
	//color de brillo de la barra de carga
	public static final int LOADING_BAR_LIGTH_COLOR = 0x47DE2E;
	
	
	//posicion Y del texto de carga
	public static final int LOADING_STRING_POS_Y = 148;	
	
	//posicion Y de la barra de carga
	public static final int LOADING_BAR_POS_Y = 168;	
	//posicion X de la barra de carga
	public static final int LOADING_BAR_POS_X = 20;
	
	//////////////////////////////////////////////////////////////////////
	//								Splash
	//////////////////////////////////////////////////////////////////////
	//posiciones de la cadena de texto dentro del Splash
	public static final int[] SPLACH_CENTERED_POS_TITLE = {130 , 60};
		
	//////////////////////////////////////////////////////////////////////
	//								MainMenu
	//////////////////////////////////////////////////////////////////////
	
	
	//posici n del ancla del men  principal por defecto
	public static final int MAIN_MENU_ANCHOR = 178;
	//espacio entre items del menu principal(para modificar el ancho y alto de los item)
	public static final int MAIN_MENU_BAR_SEPARATION = 6;
	
	//separacion de la imagen con respecto a las orillas blancas
	public static final int SOFT_KEY_IMG_SIDELINE_DISTANCE = 4;
	
	//separacion de la cadena respecto a la orilla inferior blanca
	public static final int SOFT_KEY_STRING_DOWNLINE_DISTANCE = 0;
		
	
	//////////////////////////////////////////////////////////////////////
	//						    	Cambio de idioma
	//////////////////////////////////////////////////////////////////////
	
		
	//posici n Y de la barra de seleci n
	public static final int LANGUAGE_BAR_POS_Y = 80;
	
	
	//////////////////////////////////////////////////////////////////////
	//						    	Popup
	//////////////////////////////////////////////////////////////////////
	
	//ancho del popup
	public static final int POPUP_WIDTH = 148+40;	
	
	
	
	//////////////////////////////////////////////////////////////////////
	//					Opciones del men  principal
	//////////////////////////////////////////////////////////////////////
	//posici n Y del menu
	public static final int MAIN_MENU_BAR_POS_Y = 65;	
	//altura de la barra como porcentaje del ancho de pantalla
	public static final int MAIN_MENU_TITLE_BAR = 5;
	//posicion X del showman main menu
	public static final int MAIN_MENU_SHOWMAN_X = 130;	
	/**
	 * Paired with MAIN_MENU_SHOWMAN_X as the showman's drawing position on the main menu.
	 */
	public static final int MAIN_MENU_SHOWMAN_Y = 110;
	
		
	//////////////////////////////////////////////////////////////////////
	//								Ayuda
	//////////////////////////////////////////////////////////////////////
	//posici n Y del Titulo en la ventana de informaci n
	public static final int HELP_TITLE_POS_Y = 10;
	
	//posicion Y de las imagenes de las flechas del scroll
	public static final int HELP_ARROWS_POS_Y = 13;
	
	//posicion X e Y de la descripci n
	public static final int HELP_DESC_POS = 55;
	
	//altura del panel de texto en el HELP
	public static final int HELP_DESC_PANE_HEIGTH = 128;
	
	
	
	//////////////////////////////////////////////////////////////////////
	//						Seleccion de Personajes
	//////////////////////////////////////////////////////////////////////
	
	//posicion del titulo en la escena de selecci n de personajes
	public static final int SC_TITLE_POS_Y = 3;
	
	//posicion de la barra con nombre del personaje
	public static final int SC_BAR_POS_Y = 30;
	
	//posicion del mensaje de seleccion del personaje
	public static final int SC_MESSAGE_POS_Y = 30;
	
	//posici n del &quot;piso&quot; del menu de los pies
	public static final int SC_PLAYER_IMG_FOOTS_POS_Y = 190;
	
	//posici n del &quot;piso&quot; del cargado de personajes en &quot;loadCharacter&quot;
	public static final int SC_LOAD_CHAR_FOOTS_POS_Y = 150;
	
	
	//////////////////////////////////////////////////////////////////////
	//						Introducción
	//////////////////////////////////////////////////////////////////////
	//posicion Y del presentador
	public static final int BM_PRESENTATOR_POS_Y = 114;
	
	
	
	//////////////////////////////////////////////////////////////////////
	//						Pantalla de identificación jugador
	//////////////////////////////////////////////////////////////////////
	//ancho del panel
	public static final int LP_PANEL_WIDTH = SCR_W - 20;
	
	//posicion X del panel
	public static final int LP_PANEL_POS_X = 10;
	
	//posicion Y del panel
	public static final int LP_PANEL_POS_Y = 70;	
	
	//altura del panel
	public static final int LP_PANEL_HEIGTH = 118;	
	
	//posicion y del titulo de ronda
	public static final int LP_ROUND_TITLE_POS_Y = 10;
	
	//posicion y del titulo del juego
	public static final int LP_GAME_TITLE_POS_Y = 40;
	
	
	
	//////////////////////////////////////////////////////////////////////
	//							Scattergories
	//////////////////////////////////////////////////////////////////////
	
	//posicion Y de la categoria dentro del panel
	public static final int SCAT_CURRENT_CATEGORY_POS_Y = 2;
	
	//posicion Y del Globo de Dialogo del Presentador
	public static final int SCAT_BALLON_POS_Y = 100;
	
	//posicion X del Globo de Dialogo del Presentador
	public static final int SCAT_BALLON_POS_X = 5;
	
	//ancho del Globo de Dialogo del Presentador
	public static final int SCAT_BALLON_WIDTH = 160;
	
	//posicion Y de las las categorias est ticas
	public static final int SCAT_TVS_POSY = 5;
	
	//posicion X de la imagen del Presentador
	public static final int SCAT_SHOWMAN_POS_X = 133+1;
	
	//posicion Y de la imagen del Presentador
	public static final int SCAT_SHOWMAN_POS_Y = 150;
	
	//////////////////////////////////////////////////////////////////////
	//							Panel de estadisticas
	//////////////////////////////////////////////////////////////////////
	
	//posicion Y del titulo del panel
	public static final int MG_END_STATS_TITLE_POS_Y = 5;
	
	//posicion Y de las barras de estadisticas
	public static final int MG_END_STATS_BAR_POSY = 55;
	
	//posicion X de las barras de estadisticas
	public static final int MG_END_STATS_BAR_POSX = 5;
	
	//separaci n en X de las barras de estadisticas
	public static final int MG_END_STATS_BAR_DELTA_X = 5;
	
	//separaci n en Y de las barras de estadisticas
	public static final int MG_END_STATS_BAR_DELTA_Y = 18;
	
	
	////////////////////////////////////////////////////////////////////////
	///						minijuegos en general						 ///
	////////////////////////////////////////////////////////////////////////
	
	//posicion X en que el personaje sobra como imagen de avatar cuando esta a la izquierda del reloj(en algunos minijuegos es centrado)
	public static final int MG_COMMON_UPSTATS_POS_X_LEFT = 5;
	
	//posicion X en que el personaje sobra como imagen de avatar cuando esta a la derecha del reloj(en algunos minijuegos es centrado)
	public static final int MG_COMMON_UPSTATS_POS_X_RIGHT = SCR_W-5;
	
	//posici n de la imagen del caracter del jugador en el a la derecha es centrado
	public static final int[] MG_COMM_UPSTATS_POS = {10,0};	
	
	//posicion Y de lo que es la cabecera com n, al personaje, puntos y reloj
	public static final int MG_COMMON_UPSTATS_POS_Y = 8;	
	
	//posicion X del avatar que sobra a la izquierda en los minijuegos
	public static final int MG_COMMON_UPSTATS_AVATAR_POS_X = 5;
	
	//posicion Y de la barra y texto de cargando
	public static final int MG_COMMON_LOADING_POS_Y = 25;	
	
	//posicion X del panel de información
	public static final int MG_COMMON_PANEL_POS_X = 8;
	
	//posicion Y del panel de información
	public static final int MG_COMMON_PANEL_POS_Y = 51;
	
	//ancho del panel de información
	public static final int MG_COMMON_PANEL_WIDTH = 176 + 16;
	
	//altura del panel de información(el ancho del texto se da como ( MG_COMMON_PANEL_WIDTH - 10 )
	public static final int MG_COMMON_PANEL_HEIGTH = 52;
	
	//altura total del contenido del MG
	public static final int MG_COMMON_PANEL_TOTAL_HEIGTH = 155;
	
	//posicion X de las barras con las respuestas
	public static final int MG_COMMON_PANEL_ANSWER_BARS_POS_X = 8;
	
	//posicion Y de las barras con las respuestas
	public static final int MG_COMMON_PANEL_ANSWER_BARS_POS_Y = 108;
	
	
	////////////////////////////////////////////////////////////////////////
	//						Título de minijuegos						 //
	////////////////////////////////////////////////////////////////////////
	
	//posicion Y del título
	public static final int MG_STATS_POS_Y = 5;
	
	//posicion Y del personaje
	public static final int MG_STATS_CHARACTER_POS_Y = 25;
	
	//posicion Y de la descripci n del juego
	public static final int MG_STATS_ADVERTICE_POS_Y = 170;
	
	///////////////////////////////////////////////////////////////////////
	//							Cimientos y Construc						 //
	///////////////////////////////////////////////////////////////////////	
	//altura de la parte roja antes de la construcci n (es el alto sin considerar la parte inferior
	public static final int MG_CC_BACKSTATS_HEIGHT = 85;
	
	//posicion X de las estadisticas en el MG de cimientos y construcciones
	public static final int MG_CC_STATS_POS_X = 10;
	
	//posicion Y de las estadisticas en el MG de cimientos y construcciones
	public static final int MG_CC_STATS_POS_Y = 40;
	
	//posicion X del showman en Cimientos y construcciones
	public static final int MG_CC_SHOWMAN_POSX = 145;
	
	//posicion Y del showman en Cimientos y construcciones
	public static final int MG_CC_SHOWMAN_POSY = 15;
	
	///////////////////////////////////////////////////////////////////////
	///							Lanza una palabra						///
	///////////////////////////////////////////////////////////////////////
	
	//posicion de la pregunta dentro del  area de la pizzara en lanzala palabra
	public static final int MG_PS_THROW_QUESTION_POSY = 10;
	
	//posicion Y de las estadisticas en lanza la palabra
	public static final int MG_PS_PLAYERS_BAR_POSY = 70;
	
	//posicion X de las estadisticas en lanza la palabra
	public static final int MG_PS_PLAYERS_BAR_POSX = 5;
	
	//separacion X de las estadisticas en lanza la palabra
	public static final int MG_PS_PLAYERS_BAR_DELTA_X = 5;
	
	//separacion Y de las estadisticas en lanza la palabra
	public static final int MG_PS_PLAYERS_BAR_DELTA_Y = 25;
	
	//separacion X de los textos con los resultados final en Lanza la palabra
	public static final int MG_PS_RESULTS_POS_X = 20;
	
	//separacion Y de los textos con los resultados final en Lanza la palabra
	public static final int MG_PS_RESULTS_POS_Y = 2;
	
	
	///////////////////////////////////////////////////////////////////////
	///						Verdadero o falso							///
	///////////////////////////////////////////////////////////////////////
	//posici n de la descripci n (pregunta) en V o F
	public static final int MG_VF_DESC_POS_Y = 5;
	
	
	//posici n del avatar (centrado) en V o F
	public static final int MG_VF_AVATAR_POS_Y = 10;
	
	
	//posicion X de los iconos de V o F
	public static final int MG_VF_ICONS_POS_X = 10;
	
	//posicion Y de los iconos de V o F
	public static final int MG_VF_ICONS_POS_Y = 53;
	
	
	//posicic n Y del panel donde se muestra la respuesta
	public static final int MG_VF_PANEL_POS_Y = 83;
	
	//altura del fondo de la respuesta
	public static final int MG_VF_BACK_HEIGHT = 120;
	
	
	//posici n Y del texto donde se muestra la respuesta
	public static final int MG_VF_ANSWERS_POS_Y = 147;
	
	//posicion X del showman en V o F
	public static final int MG_VF_SHOWMAN_POSX = 145;
	
	//posicion Y del showman en V o F
	public static final int MG_VF_SHOWMAN_POSY = 50;
	
	///////////////////////////////
	///			 toppings		 //
	//////////////////////////////
	//posicion de las etiquetas
	public static final int MG_TB_RESULTS_POS_X = 20;
	
	//posicion de las etiquetas
	public static final int MG_TB_RESULTS_POS_Y = 10;
	
	//posicion del showman centrado en altura (Y) cuando se juega solo
	public static final int MG_TB_SHOWMAN_POS_Y_SINGLE = 110;
	
	//posicion del showman centrado en altura (Y) cuando se juega multijugador
	public static final int MG_TB_SHOWMAN_POS_Y_MULTI = 160;
	
	
	///////////////////////////////
	///		Busca el intruso	 //
	//////////////////////////////	
	
	//posicion Y de las cajas que indican los intentos restantes
	public static final int MG_BS_TRIES_BOX_POS_Y = 53;
	//posicion Y de las respuestas
	public static final int MG_BS_ANSWERS_POS_Y = 140;
	//posicion Y de las cajas de las respuestas
	public static final int MG_BS_ANSWERS_BOX_POS_Y = 175;
	
	//posicion X del showman en Busca el intruso
	public static final int MG_BS_SHOWMAN_POS_X =  145;
	
	
	/////////////////////////////////////
	////	Todos al mismo tiempo		//
	/////////////////////////////////////
	
	//posicion del reloj-imagen de copa 
	public static final int[] MG_TC_CUP_CLOCK_POS = {156,5};
	
	
	//////////////////////////////////////////////////////////////////////
	//						Top 5
	//////////////////////////////////////////////////////////////////////
	
	//posici n inicial Y del top 5
	public static final int RANKING_POS_Y = 2;
	
	//posici n X del top 5.5
	public static final int RANKING_POS_X = 5;
	
	//separaci n en las X del top 5.5
	public static final int RANKING_DELTA_X = 5;
	
	//separaci n en las Y del top 5.5
	public static final int RANKING_DELTA_Y = 15;
	
	//////////////////////////////////////////////////////////////////////
	//						Final Stage
	//////////////////////////////////////////////////////////////////////
	//categorias mas votadas 
	public static final int CATEGORY_ITEM_WIDTH = 52;	
	/**
	 * Paired with CATEGORY_ITEM_WIDTH as the size of each category item cell.
	 */
	public static final int CATEGORY_ITEM_HEIGHT = 44;
	
}
