/*
 * Drives each game-state change in steps, with most resources held in MainManager's static fields.
 * LoadResources is called once per frame and does one step per call: settings, the string flag, a
 * garbage collection, images, sounds, and then a final step that reports completion. loadSettings
 * runs before loadImages and loadSounds, so objects created there, such as the game manager and
 * the ranking, exist by the time the image step needs them. unloadResoureces releases what the
 * same state loaded, and getPercenageCompleted turns the step counter into a progress value for
 * the loading screen.
 */
import javax.microedition.lcdui.Image;

public class Loader {
    public static int currentState;
    public static boolean isLoading;
    public static boolean showLoadingScreen;
    public static boolean unloadLastState;
    /**
     * The next step LoadResources will run, from 0 to 5. It goes back to 0 once a load completes.
     */
    public static int loadStep;
    /**
     * True only during the LoadResources call that runs step 1. Every call first resets it to
     * false.
     */
    public static boolean loadStrings;
    public static Image auxTitle;

    /**
     * Frees the resources of MainManager.previousState, which is the state being left.
     */
    public static void unloadResoureces() {
        unloadResoureces(MainManager.previousState);
    }

    /**
     * Frees what loadImages, loadSounds and loadSettings created for the state, so every case here
     * has to match the load cases for the same state.
     */
    public static void unloadResoureces(int state) {
        // The scroll pane is destroyed whatever the state.
        if (MainManager.scrollPane != null) {
            MainManager.destroyScrollPane();
        }
        switch (state) {
            case MainManager.GAME_STATE_RENROLIA:
                MainManager.img_renroliaLogo = null;
                break;
            case MainManager.GAME_STATE_SOUND:
                KitFontManager.unloadAllFont();
                break;
            case MainManager.GAME_STATE_SPLASH:
                MainManager.img_title = null;
                if (MainManager.sprite_Showman != null) {
                    MainManager.sprite_Showman.unloadSpriteData();
                    MainManager.sprite_Showman = null;
                    break;
                }
                break;
            case MainManager.GAME_STATE_MAIN_MENU:
                MainManager.img_showman = null;
                MainManager.img_bar_title = null;
                MainManager.img_title = null;
                MainManager.menuManager.unload();
                break;
            // stopSounds runs first because it also clears the queued sound. unloadSoundId alone
            // would leave the queue pointing at a released slot.
            case MainManager.GAME_STATE_PLAYING:
                MainManager.img_Background = null;
                KitFontManager.unloadFont(KitFontManager.FONT_TIME);
                MainManager.gamesManager.unload();
                MainManager.gamesManager = null;
                MainManager.Sound.stopSounds();
                MainManager.Sound.unloadSoundId(KitSound.SFX_BAD);
                MainManager.Sound.unloadSoundId(KitSound.SFX_GOOD);
                MainManager.Sound.unloadSoundId(KitSound.SFX_BARS_SLICE);
                MainManager.Sound.unloadSoundId(KitSound.SFX_WIN);
                MainManager.Sound.unloadSoundId(KitSound.SFX_LOOSE);
                break;
            case MainManager.GAME_STATE_SELECT_CHARACTER:
                MainManager.img_Background = null;
                // The created players must be copied out before playerCreator is unloaded and set
                // to null.
                MainManager.players = MainManager.playerCreator.getCreatedPlayers();
                MainManager.playerCreator.unloadResources();
                MainManager.playerCreator = null;
                PlayerCreator.arrowLeft = null;
                PlayerCreator.arrowRight = null;
                MainManager.menuManager.unload();
                MainManager.Sound.stopSounds();
                MainManager.Sound.unloadSoundId(KitSound.SFX_MENU);
                break;
            case MainManager.GAME_STATE_RANKING:
                MainManager.img_bar_ranking = null;
                MainManager.img_small_trophy = null;
                MainManager.img_small_medal = null;
                // rankingPlayers must be non-null here; it is set to null right after the avatars
                // are deleted.
                for (int i = 0; i < MainManager.rankingPlayers.length; i++) {
                    MainManager.rankingPlayers[i].deletePlayerAvatar();
                }
                MainManager.rankingPlayers = null;
                break;
            case MainManager.GAME_STATE_HELP:
                MainManager.img_arrow_left = null;
                MainManager.img_arrow_right = null;
                MainManager.descriptionLines = null;
                break;
        }
        System.gc();
    }

    /**
     * Each call runs one step and returns true only when step 5 is reached, so a full load takes
     * six calls. For example, the call at step 0 runs loadSettings, moves loadStep to 1 and
     * returns false. The call at step 5 resets loadStep to 0 and returns true.
     */
    public static boolean LoadResources(int state) {
        boolean loaded = false;
        loadStrings = false;
        switch (loadStep) {
            case 0:
                loadSettings(state);
                break;
            case 1:
                loadStrings = true;
                break;
            // Step 2 only asks for a garbage collection between the settings step and the image
            // step.
            case 2:
                try {
                    System.gc();
                    break;
                } catch (Exception e) {
                    break;
                }
            case 3:
                loadImages(state);
                break;
            case 4:
                loadSounds(state);
                break;
            case 5:
                loadStep = 0;
                auxTitle = null;
                loaded = true;
                break;
        }
        // The counter advances only when the load is not finished, so it stays at the 0 that step
        // 5 set.
        if (!loaded) {
            loadStep++;
        }
        return loaded;
    }

    /**
     * Any exception is swallowed, so images later in the same case stay unloaded and the load
     * still continues.
     */
    public static void loadImages(int state) {
        try {
            switch (state) {
                case MainManager.GAME_STATE_RENROLIA:
                    MainManager.img_renroliaLogo = Image.createImage(Res.IMG_RENROLIA);
                    break;
                case MainManager.GAME_STATE_LANGUAGE:
                    MainManager.img_Background = Image.createImage(Res.IMG_BACKGROUND_MENU);
                    break;
                case MainManager.GAME_STATE_SOUND:
                    // The menu background is reused if an earlier state already loaded it.
                    if (MainManager.img_Background == null) {
                        MainManager.img_Background = Image.createImage(Res.IMG_BACKGROUND_MENU);
                    }
                    MainManager.img_menuSoftKeyYellow = MainManager.createImage(Res.IMG_SOFT_YELLOW);
                    MainManager.img_menuSoftKeyRed = MainManager.createImage(Res.IMG_SOFT_RED);
                    break;
                case MainManager.GAME_STATE_SPLASH:
                    // The sprite is created only once and kept until the splash state is unloaded.
                    if (MainManager.sprite_Showman == null) {
                        MainManager.sprite_Showman = new WeeldSprite(5, Res.SPRITES_PATHS[5], Res.ANUS_PATHS[5], 0, 0, Res.POOL_SIZE);
                        MainManager.sprite_Showman.loadPoolImage();
                        MainManager.sprite_Showman.setAnimation(0);
                    }
                    MainManager.img_title = MainManager.loadTitleImage();
                    break;
                case MainManager.GAME_STATE_MAIN_MENU:
                    MainManager.img_Background = MainManager.createImage(Res.IMG_BACKGROUND_MENU);
                    MainManager.img_showman = MainManager.createImage(Res.IMG_PRESENTADOR_NORMAL);
                    MainManager.img_bar_title = MainManager.loadMenuBarTitleImage();
                    break;
                case MainManager.GAME_STATE_PLAYING:
                    // gamesManager here was created in loadSettings, which runs three steps
                    // earlier.
                    MainManager.img_Background = Image.createImage(Res.IMG_BACKGROUND_ANSWERS);
                    // The value of state decides whether the brief image set or the full image set
                    // is loaded.
                    if (MainManager.gamesManager.state == 0) {
                        MainManager.gamesManager.loadBriefImages();
                        break;
                    } else {
                        MainManager.gamesManager.loadImages();
                        break;
                    }
                case MainManager.GAME_STATE_SELECT_CHARACTER:
                    PlayerCreator.arrowLeft = Image.createImage(Res.IMG_ARROW_MENU_LEFT);
                    PlayerCreator.arrowRight = Image.createImage(Res.IMG_ARROW_MENU_RIGHT);
                    break;
                case MainManager.GAME_STATE_RANKING:
                    auxTitle = null;
                    MainManager.img_bar_ranking = MainManager.createImage(Res.IMG_MENU_BAR_RED);
                    MainManager.img_small_trophy = MainManager.createImage(Res.IMG_TROFEO);
                    MainManager.img_small_medal = MainManager.createImage(Res.IMG_MEDALLA);
                    // Avatars are loaded for the first five ranking players, so rankingPlayers
                    // must have at least five entries. It is filled during loadSettings.
                    for (int i = 0; i < 5; i++) {
                        MainManager.rankingPlayers[i].loadPlayerAvatar();
                    }
                    break;
                case MainManager.GAME_STATE_HELP:
                    MainManager.img_arrow_left = MainManager.createImage(Res.IMG_ARROW_MENU_LEFT);
                    MainManager.img_arrow_right = MainManager.createImage(Res.IMG_ARROW_MENU_RIGHT);
                    break;
            }
            System.gc();
        } catch (Exception e) {
        }
    }

    /**
     * Only requests a garbage collection; state is not read.
     */
    public static void loadSprites(int state) {
        try {
            System.gc();
        } catch (Exception e) {
        }
    }

    public static void loadSounds(int state) {
        try {
            switch (state) {
                // The menu sound is loaded even with sound off. Only the pending-start flag
                // depends on SoundOn.
                case MainManager.GAME_STATE_SPLASH:
                    MainManager.Sound.loadSound(KitSound.SFX_MENU);
                    if (MainManager.SoundOn) {
                        MainManager.pendingStartSound = true;
                        break;
                    }
                    break;
                case MainManager.GAME_STATE_MAIN_MENU:
                    MainManager.Sound.loadSound(KitSound.SFX_MENU);
                    break;
                // The exit state releases every sound slot rather than loading one.
                case MainManager.GAME_STATE_EXIT:
                    MainManager.Sound.stopSounds();
                    MainManager.Sound.unloadAll();
                    break;
                case MainManager.GAME_STATE_PLAYING:
                    MainManager.Sound.loadSound(KitSound.SFX_MENU);
                    break;
                case MainManager.GAME_STATE_SELECT_CHARACTER:
                    MainManager.Sound.loadSound(KitSound.SFX_MENU);
                    MainManager.Sound.loadSound(KitSound.SFX_GOOD);
                    break;
            }
            System.gc();
        } catch (Exception e) {
        }
    }

    /**
     * Runs at step 0, before any image or sound step, and creates the objects those steps read.
     */
    public static void loadSettings(int state) {
        switch (state) {
            case MainManager.GAME_STATE_RENROLIA:
                MainManager.timeCounter = System.currentTimeMillis();
                break;
            case MainManager.GAME_STATE_SOUND:
                MainManager.strManager.setCurrentFont(KitFontManager.FONT_SECONDARY);
                break;
            case MainManager.GAME_STATE_SPLASH:
                MainManager.timeCounter = MainManager.currentTime;
                break;
            case MainManager.GAME_STATE_MAIN_MENU:
                MainManager.requestFontReset(KitFontManager.FONT_PRINCIPAL);
                break;
            case MainManager.GAME_STATE_PLAYING:
                // An existing game manager is kept between visits, but a new mini game is created
                // on every load.
                if (MainManager.gamesManager == null) {
                    MainManager.gamesManager = new GameManager(MainManager.players);
                }
                MainManager.gamesManager.createMiniGame();
                break;
            case MainManager.GAME_STATE_SELECT_CHARACTER:
                MainManager.playerCreator = new PlayerCreator(MainManager.players.length);
                MainManager.requestFontReset(KitFontManager.FONT_PRINCIPAL);
                break;
            case MainManager.GAME_STATE_RANKING:
                MainManager.requestFontReset(KitFontManager.FONT_PRINCIPAL);
                // The ranking is read from the record store only if it is not already in memory.
                // If that read throws, a new ranking is created and saved.
                if (MainManager.rankingPlayers == null) {
                    try {
                        MainManager.RMS_loadSaveRanking(false);
                    } catch (Exception e) {
                        MainManager.createAndSaveRMSranking();
                    }
                }
                MainManager.menuManager.switchMenu(MainManager.MENU_RANKING);
                break;
            case MainManager.GAME_STATE_HELP:
                MainManager.requestFontReset(KitFontManager.FONT_PRINCIPAL);
                MainManager.descriptionIndex = 0;
                MainManager.scrollPane = null;
                break;
        }
        System.gc();
    }

    /**
     * Integer percentage over the five steps before completion. For example, step 3 gives 300 / 5
     * = 60 and step 5 gives 100. Once step 5 runs, loadStep is back at 0.
     */
    public static int getPercenageCompleted() {
        return (loadStep * 100) / 5;
    }

    /**
     * Only language, main menu, playing, character select and ranking return true. Every other
     * state, including unknown ones, returns false.
     */
    public static boolean useLoadScreen(int state) {
        switch (state) {
            case MainManager.GAME_STATE_RENROLIA:
                return false;
            case MainManager.GAME_STATE_LANGUAGE:
            case MainManager.GAME_STATE_MAIN_MENU:
            case MainManager.GAME_STATE_PLAYING:
            case MainManager.GAME_STATE_SELECT_CHARACTER:
            case MainManager.GAME_STATE_RANKING:
                return true;
            case MainManager.GAME_STATE_SOUND:
                return false;
            case MainManager.GAME_STATE_SPLASH:
                return false;
            case MainManager.GAME_STATE_HELP:
                return false;
            default:
                return false;
        }
    }
}
