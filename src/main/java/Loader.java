import javax.microedition.lcdui.Image;

/**
 * Drives state changes in steps: LoadResources is called once per tick until it returns true, and
 * each step loads one kind of resource for the target state.
 */
public class Loader {
    public static int currentState;
    public static boolean isLoading;
    public static boolean showLoadingScreen;
    public static boolean unloadLastState;
    public static int loadStep;
    public static boolean loadStrings;
    public static Image auxTitle;

    public static void unloadResoureces() {
        unloadResoureces(MainManager.previousState);
    }

    /**
     * Frees what loadImages, loadSounds and loadSettings created for state i, so every case here
     * has to match the load cases for the same state.
     */
    public static void unloadResoureces(int i) {
        if (MainManager.scrollPane != null) {
            MainManager.destroyScrollPane();
        }
        switch (i) {
            case 1:
                MainManager.img_renroliaLogo = null;
                break;
            case 3:
                KitFontManager.unloadAllFont();
                break;
            case 4:
                MainManager.img_title = null;
                if (MainManager.sprite_Showman != null) {
                    MainManager.sprite_Showman.unloadSpriteData();
                    MainManager.sprite_Showman = null;
                    break;
                }
                break;
            case 5:
                MainManager.img_showman = null;
                MainManager.img_bar_title = null;
                MainManager.img_title = null;
                MainManager.menuManager.unload();
                break;
            case 7:
                MainManager.img_Background = null;
                KitFontManager.unloadFont(3);
                MainManager.gamesManager.unload();
                MainManager.gamesManager = null;
                // Sounds are stopped before their slots are released so that no playing player is
                // closed.
                MainManager.Sound.stopSounds();
                MainManager.Sound.unloadSoundId(KitSound.SFX_BAD);
                MainManager.Sound.unloadSoundId(KitSound.SFX_GOOD);
                MainManager.Sound.unloadSoundId(KitSound.SFX_BARS_SLICE);
                MainManager.Sound.unloadSoundId(KitSound.SFX_WIN);
                MainManager.Sound.unloadSoundId(KitSound.SFX_LOOSE);
                break;
            case 8:
                MainManager.img_Background = null;
                // The created players are copied out before the creator is dropped, since its
                // resources are freed right after.
                MainManager.players = MainManager.playerCreator.getCreatedPlayers();
                MainManager.playerCreator.unloadResources();
                MainManager.playerCreator = null;
                PlayerCreator.arrowLeft = null;
                PlayerCreator.arrowRight = null;
                MainManager.menuManager.unload();
                MainManager.Sound.stopSounds();
                MainManager.Sound.unloadSoundId(0);
                break;
            case 9:
                MainManager.img_bar_ranking = null;
                MainManager.img_small_trophy = null;
                MainManager.img_small_medal = null;
                for (int i2 = 0; i2 < MainManager.rankingPlayers.length; i2++) {
                    MainManager.rankingPlayers[i2].deletePlayerAvatar();
                }
                MainManager.rankingPlayers = null;
                break;
            case 10:
                MainManager.img_arrow_left = null;
                MainManager.img_arrow_right = null;
                MainManager.descriptionLines = null;
                break;
        }
        System.gc();
    }

    /**
     * Steps run in this order: settings, strings flag, gc, images, sounds, done. Step 5 resets
     * loadStep to 0 for the next load, so a state with no step 5 reached never resets.
     */
    public static boolean LoadResources(int i) {
        boolean z = false;
        loadStrings = false;
        switch (loadStep) {
            case 0:
                loadSettings(i);
                break;
            case 1:
                loadStrings = true;
                break;
            case 2:
                try {
                    System.gc();
                    break;
                } catch (Exception e) {
                    break;
                }
            case 3:
                loadImages(i);
                break;
            case 4:
                loadSounds(i);
                break;
            case 5:
                loadStep = 0;
                auxTitle = null;
                z = true;
                break;
        }
        // loadStep only advances while loading is unfinished; after step 5 it is already back at
        // 0.
        if (!z) {
            loadStep++;
        }
        return z;
    }

    public static void loadImages(int i) {
        try {
            switch (i) {
                case 1:
                    MainManager.img_renroliaLogo = Image.createImage(Res.IMG_RENROLIA);
                    break;
                case 2:
                    MainManager.img_Background = Image.createImage(Res.IMG_BACKGROUND_MENU);
                    break;
                case 3:
                    if (MainManager.img_Background == null) {
                        MainManager.img_Background = Image.createImage(Res.IMG_BACKGROUND_MENU);
                    }
                    MainManager.img_menuSoftKeyYellow = MainManager.createImage(Res.IMG_SOFT_YELLOW);
                    MainManager.img_menuSoftKeyRed = MainManager.createImage(Res.IMG_SOFT_RED);
                    break;
                case 4:
                    if (MainManager.sprite_Showman == null) {
                        MainManager.sprite_Showman = new WeeldSprite(5, Res.SPRITES_PATHS[5], Res.ANUS_PATHS[5], 0, 0, Res.POOL_SIZE);
                        MainManager.sprite_Showman.loadPoolImage();
                        MainManager.sprite_Showman.setAnimation(0);
                    }
                    MainManager.img_title = MainManager.loadTitleImage();
                    break;
                case 5:
                    MainManager.img_Background = MainManager.createImage(Res.IMG_BACKGROUND_MENU);
                    MainManager.img_showman = MainManager.createImage(Res.IMG_PRESENTADOR_NORMAL);
                    MainManager.img_bar_title = MainManager.loadMenuBarTitleImage();
                    break;
                case 7:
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
                case 8:
                    PlayerCreator.arrowLeft = Image.createImage(Res.IMG_ARROW_MENU_LEFT);
                    PlayerCreator.arrowRight = Image.createImage(Res.IMG_ARROW_MENU_RIGHT);
                    break;
                case 9:
                    auxTitle = null;
                    MainManager.img_bar_ranking = MainManager.createImage(Res.IMG_MENU_BAR_RED);
                    MainManager.img_small_trophy = MainManager.createImage(Res.IMG_TROFEO);
                    MainManager.img_small_medal = MainManager.createImage(Res.IMG_MEDALLA);
                    // Exactly five ranking entries are expected; a shorter rankingPlayers array
                    // throws here, and the empty catch below hides it, leaving the remaining
                    // images unloaded.
                    for (int i2 = 0; i2 < 5; i2++) {
                        MainManager.rankingPlayers[i2].loadPlayerAvatar();
                    }
                    break;
                case 10:
                    MainManager.img_arrow_left = MainManager.createImage(Res.IMG_ARROW_MENU_LEFT);
                    MainManager.img_arrow_right = MainManager.createImage(Res.IMG_ARROW_MENU_RIGHT);
                    break;
            }
            // Any failure in this method is swallowed, so a missing image shows up later as a null
            // field, not as an error.
            System.gc();
        } catch (Exception e) {
        }
    }

    public static void loadSprites(int i) {
        try {
            System.gc();
        } catch (Exception e) {
        }
    }

    public static void loadSounds(int i) {
        try {
            switch (i) {
                case 4:
                    MainManager.Sound.loadSound(0);
                    if (MainManager.SoundOn) {
                        MainManager.pendingStartSound = true;
                        break;
                    }
                    break;
                case 5:
                    MainManager.Sound.loadSound(0);
                    break;
                // State 6 releases every sound slot rather than loading one.
                case 6:
                    MainManager.Sound.stopSounds();
                    MainManager.Sound.unloadAll();
                    break;
                case 7:
                    MainManager.Sound.loadSound(0);
                    break;
                case 8:
                    MainManager.Sound.loadSound(0);
                    MainManager.Sound.loadSound(2);
                    break;
            }
            System.gc();
        } catch (Exception e) {
        }
    }

    public static void loadSettings(int i) {
        switch (i) {
            case 1:
                MainManager.timeCounter = System.currentTimeMillis();
                break;
            case 3:
                MainManager.strManager.setCurrentFont(1);
                break;
            case 4:
                MainManager.timeCounter = MainManager.currentTime;
                break;
            case 5:
                MainManager.requestFontReset(0);
                break;
            case 7:
                if (MainManager.gamesManager == null) {
                    MainManager.gamesManager = new GameManager(MainManager.players);
                }
                MainManager.gamesManager.createMiniGame();
                break;
            case 8:
                MainManager.playerCreator = new PlayerCreator(MainManager.players.length);
                MainManager.requestFontReset(0);
                break;
            case 9:
                MainManager.requestFontReset(0);
                // The ranking is read from the record store only once. If the store does not exist
                // yet, a new ranking is created and saved.
                if (MainManager.rankingPlayers == null) {
                    try {
                        MainManager.RMS_loadSaveRanking(false);
                    } catch (Exception e) {
                        MainManager.createAndSaveRMSranking();
                    }
                }
                MainManager.menuManager.switchMenu(8);
                break;
            case 10:
                MainManager.requestFontReset(0);
                MainManager.descriptionIndex = 0;
                MainManager.scrollPane = null;
                break;
        }
        System.gc();
    }

    /**
     * There are five steps, so loadStep 0..5 maps to 0..100 percent; for example, step 3 gives 60.
     */
    public static int getPercenageCompleted() {
        return (loadStep * 100) / 5;
    }

    public static boolean useLoadScreen(int i) {
        switch (i) {
            case 1:
                return false;
            case 2:
            case 5:
            case 7:
            case 8:
            case 9:
                return true;
            case 3:
                return false;
            case 4:
                return false;
            case 10:
                return false;
            default:
                return false;
        }
    }
}
