/**
 * Contiene estaticamente todos los recursos usados en el juego para poder tener
 * un acceso rápido a ellos. Es muy importante tener en cuenta que los recursos
 * no se requieran todos juntos porque entonces tendría una huella de memoria
 */
public class Res {
    //imágenes que almacenan las fuentes de letras usadas en el juego

    public static final String IMG_FONTS0 = "/principal.png";
    /**
     * Font image paths are fixed, while most image paths below are plain static fields that can be
     * reassigned at run time.
     */
    public static final String IMG_FONTS1 = "/secondary.png";
    public static final String IMG_FONTS_TIME = "/time.png";
    //imagenes
    /**
     * logo de la compañía
     */
    public static String IMG_RENROLIA = "/renrolia.png";
    /**
     * Imagen principal del menu
     */
    public static String IMG_BACKGROUND_MENU = "/fondo.png";
    /**
     * Imagen principal cuando se presentan las preguntas
     */
    public static String IMG_BACKGROUND_ANSWERS = "/fondoPreguntas.png";
    /**
     * Título del juego
     */
    public static String IMG_TITLE = "/title";
    /**
     * Ventana principal en estado de pausa
     */
    public static String IMG_PAUSE = "/pause.png";
    /**
     * Imagen que asimila al Soft Amarillo
     */
    public static String IMG_SOFT_YELLOW = "/bloquey.png";
    /**
     * Imagen que asimila al Soft Rojo
     */
    public static String IMG_SOFT_RED = "/bloquer.png";
    /**
     * defecto para usarla en las partes deshabilitadas de las interfaces
     */
    public static String IMG_DISABLED = "/disabled.png";
    /**
     * Titulo a usar cuando se navegue por los menus
     */
    public static String IMG_MENU_BAR_TITlE = "/titleBar";
    /**
     * Panel compuesto por varias imágenes
     */
    public static String IMG_MENU_BAR_YELLOW = "/box3.png";
    /**
     * Panel compuesto por varias imágenes
     */
    public static String IMG_MENU_BAR_RED = "/box4.png";
    /**
     * Flechas para los menú (Flecha del menu hacia arriba)
     */
    public static String IMG_ARROW_MENU_UP = "/menuArrows_up.png";
    /**
     * Flechas para los menú (Flecha del menu hacia abajo)
     */
    public static String IMG_ARROW_MENU_DOWN = "/menuArrows_down.png";
    /**
     * Flechas para los menú (Flecha del menu hacia izquierda)
     */
    public static String IMG_ARROW_MENU_LEFT = "/menuArrows_left.png";
    /**
     * Flechas para los menú (Flecha del menu hacia derecha)
     */
    public static String IMG_ARROW_MENU_RIGHT = "/menuArrows_right.png";
    /**
     * Flecha para usar en los paneles deslizables (arriba)
     */
    public static String IMG_ARROW_PANEL_UP = "/panelArrow_up.png";
    /**
     * Flecha para usar en los paneles deslizables (abajo)
     */
    public static String IMG_ARROW_PANEL_DOWN = "/panelArrow_down.png";
    /**
     * Circunferencia roja para usar en los indicadores de respuestas sobre las
     * preguntas
     */
    public static String IMG_CIRCLE_RED = "/circleWrong.png";
    /**
     * Circunferencia verde para usar en los indicadores de respuestas sobre las
     * preguntas
     */
    public static String IMG_CIRCLE_GREEN = "/circleRigth.png";
    /**
     * Circunferencia naranja para usar en los indicadores de respuestas sobre
     * las preguntas
     */
    public static String IMG_CIRCLE_ORANGE = "/circleNeutral.png";
    /**
     * Cuadro rojo para usarlo en el botón de las preguntas
     */
    public static String IMG_RECT_RED = "/rectWrong.png";
    /**
     * Cuadro verde para usarlo en el botón de las preguntas
     */
    public static String IMG_RECT_GREEN = "/rectRigth.png";
    /**
     * Cuadro naranja para usarlo en el botón de las preguntas
     */
    public static String IMG_RECT_ORANGE = "/rectNeutral.png";
    /**
     * Cuadro con multiplicador para usarlo en el botón de las preguntas
     */
    public static String IMG_RECT_MORE = "/rectMore.png";
    /**
     * Cuadro con multiplicador para usarlo en el botón de las preguntas
     */
    public static String IMG_RECT_LESS = "/rectLess.png";
    /**
     * Imagen con el símbolo del Comodin para usarlo como botón para seleccionar
     */
    public static String IMG_JOKER_50_SMALL = "/joker50.png";
    /**
     * Imagen con el símbolo del Comodin para usarlo como información
     */
    public static String IMG_JOKER_50_BIG = "/joker50Big.png";
    /**
     * Imagen con el símbolo del Comodin para usarlo como botón para seleccionar
     */
    public static String IMG_JOKER_STAR_SMALL = "/jokerStar.png";
    /**
     * Imagen con el símbolo del Comodin para usarlo como información
     */
    public static String IMG_JOKER_STAR_BIG = "/jokerStarBig.png";
    /**
     * Imagen del presentador para usarlo como avatar
     */
    public static String IMG_PRESENTADOR_NORMAL = "/presentador.png";
    /**
     * Imagen del presentador acompañado de la canasta de ditados para usarlo
     * como avatar
     */
    public static String IMG_PRESENTADOR_PALCO = "/presentadorEnPalco.png";
    /**
     * Sprite con la imagen del presentador
     */
    public static String IMG_PRESENTADOR_SPRITE = "/SpritePresentador.png";
    /**
     * Trofeo para usar al finalizar el juego
     */
    public static String IMG_TROFEO = "/trofeo.png";
    /**
     * Animación del trofeo
     */
    public static String IMG_TROFEO_SPRITE = "/trofeoSprite.png";
    /**
     * Medalla para usar al finalizar el juego
     */
    public static String IMG_MEDALLA = "/medalla.png";
    /**
     * Animación de la medalla
     */
    public static String IMG_MEDALLA_SPRITE = "/medallaSprite.png";
    /**
     * Imagenes de las categorías
     */
    public static String IMG_CAT_MOVIES = "/cine.png";
    /**
     * Each category image sits with the other resource paths so that loading code can find it by
     * one constant.
     */
    public static String IMG_CAT_MUSIC = "/music.png";
    public static String IMG_CAT_SPORTS = "/sports.png";
    public static String IMG_CAT_GRL_CULTURE = "/culture.png";
    //FIN imagenes
    //jugadores por defecto 
    public static String[] defaultPlayerNames = {"Jay", "Leo", "Mike", "Samy", "Pancho", "Ricky"};
    //recursos    
    /**
     * Rutas involucradadas en las animaciones
     */
    public static final String[] ANUS_PATHS = {"/categorias.anu",
        "/presentador.anu", "/finalCupCircle.anu",
        "/trophy.anu", "/medal.anu", "/portada.anu"};
    /**
     * Recursos involucrados con los Sprites
     */
    public static final String[] SPRITES_PATHS = {"/categories.png", "/SpritePresentador.png",
        "/finalBar.png", "/trofeoSprite.png", "/medallaSprite.png",
        "/portada.png"};
    //indices de los sprites
    public static final int SPRITE_CATEGORIES = 0;
    /**
     * Sprite indices point into SPRITES_PATHS and ANUS_PATHS at the same position, so both arrays
     * must keep the same order. Index 1 is "/SpritePresentador.png" and "/presentador.anu".
     */
    public static final int SPRITE_SHOWMAN_FACE = 1;
    public static final int SPRITE_CUP_CLOCK = 2;
    public static final int SPRITE_CUP = 3;
    public static final int SPRITE_MEDAL = 4;
    public static final int SPRITE_SPLASH = 5;
    /**
     * Animation indices select an animation inside the showman sprite, not a sheet in
     * SPRITES_PATHS, so they may repeat the values of the sprite indices above.
     */
    public static final int ANIMATION_SPR_SHOWMAN_NORMAL = 0;
    public static final int ANIMATION_SPR_SHOWMAN_GREAT = 1;
    public static final int ANIMATION_SPR_SHOWMAN_BAD = 2;
    public static final int ANIMATION_SPR_SHOWMAN_GOOD = 3;
    /**
     * Derived from SPRITES_PATHS, so the pool holds one slot per sprite sheet, six as listed.
     * Adding a path grows the pool with no other change needed.
     */
    public static final int POOL_SIZE = SPRITES_PATHS.length;
    
    //////////////////////////////////////
    //    CONSTANTES EL TXT PRINCIPAL   //
    /////////////////////////////////////
    
    //IDs para idiomas
    public static final int TXT_ID_ENGLISH = 0;
    /**
     * Language IDs 0 to 9 are line numbers in the main text file. Every ID here is read through
     * TextBuffer.getMainLine, which keeps only the first 150 lines, so no ID may reach 150.
     */
    public static final int TXT_ID_DETSCH = 1;
    public static final int TXT_ID_ESPAÑOL = 2;
    public static final int TXT_ID_FRANCES = 3;
    public static final int TXT_ID_ITALIANO = 4;
    public static final int TXT_ID_PORTUGUES = 5;
    public static final int TXT_ID_RUSO = 6;
    public static final int TXT_ID_POLACO = 7;
    public static final int TXT_ID_CHINO = 8;
    public static final int TXT_ID_ARABE = 9;
    
    //IDs para opciones
    public static final int TXT_ID_LOADING = 10;
    public static final int TXT_ID_YES = 11;
    public static final int TXT_ID_NO = 12;
    public static final int TXT_ID_WANT_SOUND = 13;
    public static final int TXT_ID_PRESS = 14;
    public static final int TXT_ID_MENU = 15;
    public static final int TXT_ID_OK = 16;
    public static final int TXT_ID_BACK = 17;
    public static final int TXT_ID_NEXT = 18;
    public static final int TXT_ID_START = 19;
    public static final int TXT_ID_CONTINUE = 20;
    public static final int TXT_ID_PLAY = 21;
    public static final int TXT_ID_SOUND = 22;
    public static final int TXT_ID_INFO = 23;
    public static final int TXT_ID_LANG = 24;
    public static final int TXT_ID_MORE_GAMES = 25;
    public static final int TXT_ID_EXIT = 26;
    public static final int TXT_ID_PLAYER = 27;
    public static final int TXT_ID_PLAYERS = 28;
    public static final int TXT_ID_RANKING = 29;
    public static final int TXT_ID_HELP = 30;
    public static final int TXT_ID_ABOUT = 31;
    
    //ID para mensajes
    public static final int TXT_ID_SURE_EXIT = 32;
    public static final int TXT_ID_ABOUT_RENROLIA = 33;
    
    //IDs para gestion de jugadores
    public static final int TXT_ID_SELECT_CHARACTER = 34;
    public static final int TXT_ID_NAME = 35;
    public static final int TXT_ID_SAVE_PLAYER = 36;
    public static final int TXT_ID_LOAD_PLAYER = 37;
    public static final int TXT_ID_EDIT = 38;
    public static final int TXT_ID_ERASE = 39;
    public static final int TXT_ID_READY = 40;
    public static final int TXT_ID_SAVING = 41;
    public static final int TXT_ID_PLAYER_EXIST = 42;
    public static final int TXT_ID_SAVED = 43;
    public static final int TXT_ID_DELETE_SOME_PLAYER = 44;
    public static final int TXT_ID_SAVED_PLAYERS = 45;
    public static final int TXT_ID_DELETED_PLAYER = 46;
    public static final int TXT_ID_NO_LOADED_PLAYERS = 47;
    
    //IDs para minijuegos
    public static final int TXT_ID_BONUS = 48;
    public static final int TXT_ID_ROUND = 49;
    public static final int TXT_ID_COUNTERCLOCK_WISE = 50;
    public static final int TXT_ID_TRUE_OR_FALSE = 51;
    
    //dos jugadores
    public static final int TXT_ID_POINTSSTEALER = 52;
    public static final int TXT_ID_BIGGER_OR_SMALLER = 53;
    public static final int TXT_ID_THEBET = 54;
    public static final int TXT_ID_THECHALLENGER = 55;
    
    //IDs para categorias
    public static final int TXT_ID_SELECT_CATEGORY = 56;
    public static final int TXT_ID_WANNA_TRY = 57;
    public static final int TXT_ID_CATEGORY_USED = 58;
    public static final int TXT_ID_CAT_HISTORY = 59;
    public static final int TXT_ID_CAT_CURIOSITY = 60;
    public static final int TXT_ID_CAT_STADISTICS = 61;
    public static final int TXT_ID_CAT_MUNDIAL = 62;
    
    //IDs para preguntar y responder
    public static final int TXT_ID_GET_READY = 63;
    public static final int TXT_ID_POINTS = 64;
    public static final int TXT_ID_PLAY_FOR = 65;
    public static final int TXT_ID_CORRECT_ANSWER = 66;
    public static final int TXT_ID_WRONG_ANSWER = 67;
    public static final int TXT_ID_MAX_COMBO = 68;
    public static final int TXT_ID_OBTAINED_POINTS = 69;
    public static final int TXT_ID_GENERAL_POSITIONS = 70;
    public static final int TXT_ID_GENERAL_STATS = 71;
    public static final int TXT_ID_CORRECTS_PERCENTAGE = 72;
    
    //IDs para objetos y otros
    public static final int TXT_ID_REMEMBER_60 = 73;
    public static final int TXT_ID_SORRY_BUT_YOU_MUST_GO = 74;
    public static final int TXT_ID_TRUE = 75;
    public static final int TXT_ID_FALSE = 76;
    public static final int TXT_ID_TIME = 77;
    public static final int TXT_ID_THROW_QUESTION = 78;
    public static final int TXT_ID_THROW = 79;
    public static final int TXT_ID_TO = 80;
    public static final int TXT_ID_MY = 81;
    public static final int TXT_ID_GOOD = 82;
    public static final int TXT_ID_BAD = 83;
    public static final int TXT_ID_QUESTION = 84;
    public static final int TXT_ID_REBOUND = 85;
    public static final int TXT_ID_YOU_STEAL = 86;
    public static final int TXT_ID_YOU_HAS_BEEN_STEAL = 87;
    public static final int TXT_ID_HOW_LOSE_MORE_POINTS = 88;
    public static final int TXT_ID_HOW_IS_THE_BIG_THIEF = 89;
    public static final int TXT_ID_POINTS_STEALED_BY = 90;
    public static final int TXT_ID_POINTS_STEALED_TO = 91;
    public static final int TXT_ID_TRY_WHIT_MORE_THAN = 92;
    public static final int TXT_ID_TRY_WHIT_LESS_THAN = 93;
    public static final int TXT_ID_BET = 94;
    public static final int TXT_ID_HOW_MUCH_YOU_BET = 95;
    public static final int TXT_ID_YOU_CANT_BET_MORE = 96;
    public static final int TXT_ID_YOU_LOOSE_POINTS = 97;
    public static final int TXT_ID_YOU_WIN_POINTS = 98;
    public static final int TXT_ID_PAUSE = 99;
    public static final int TXT_ID_LEAVE_GAME = 100;
    public static final int TXT_ID_GAME_OVER = 101;
    public static final int TXT_ID_LOSE_ALL = 102;
    public static final int TXT_ID_CONGRATULATIONS = 103;
    public static final int TXT_ID_YOU_OWN = 104;
    public static final int TXT_ID_YOU_ALMOUST_DID = 105;
    public static final int TXT_ID_MEDAL_PRIZE = 106;
    public static final int TXT_ID_JOKER_50_DESC = 107;
    public static final int TXT_ID_JOKER_STAR_DESC = 108;
    public static final int TXT_ID_JOKER_BLOCKED = 109;
    public static final int TXT_ID_HELP_1 = 110;
    public static final int TXT_ID_HELP_2 = 111;
    public static final int TXT_ID_HELP_3 = 112;
    public static final int TXT_ID_REBOUND_WORD = 113;
    
    //////////////////////////////////////
    //    CONSTANTES EL TXT DESCRIPCION  //
    /////////////////////////////////////
    public static final int TXT_ID_DESC_WELCOME = 0;
    public static final int TXT_ID_DESC_COUNTERCLOCKWISE = 2;
    public static final int TXT_ID_DESC_TRUE_OR_FALSE = 4;
    public static final int TXT_ID_DESC_POINT_STELER = 10;
    public static final int TXT_ID_DESC_BIGGER_OR_LESS = 12;
    public static final int TXT_ID_DESC_THE_BET = 16;
    public static final int TXT_ID_DESC_THE_CHALLENGE = 20;
    public static final int TXT_ID_DESC_HELP = 29;
}
