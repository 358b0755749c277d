/*
 * Runs one quiz session as a state machine: a briefing, then for each minigame a presentation, a
 * category pick for non-bonus rounds, the minigame itself, a standings screen and a debriefing
 * that may eliminate the last-placed competitor. updateGame reads the keys and moves between
 * states through switchState, which frees or loads the text, images, sprites and sounds each state
 * needs. drawGame paints whatever the current state shows. The player list, current player index,
 * points ranking and current minigame are static, so other classes reach them through the static
 * accessors. loadStrings must run while still in the briefing state, and createMiniGame must run
 * after each nextMinigame, because the briefing and minigame states call scroll and miniGame
 * directly.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameManager {

    /**
     * Minigame ids in the order nextMinigame steps through them. Each call adds one to
     * currentMinigame, so a session starting at 0 plays 1 to 6 in turn, with the two bonus rounds
     * at 2 and 4.
     */
    public static final int MINIGAME_COUNTERCLOKWISE = 1;
    public static final int MINIGAME_BONUS_TRUE_OR_FALSE = 2;
    public static final int MINIGAME_POINTS_STEALER = 3;
    public static final int MINIGAME_BONUS_BIGGER_OR_SMALLER = 4;
    public static final int MINIGAME_THE_BET = 5;
    public static final int MINIGAME_CHALLENGER = 6;
    /**
     * gameType is TYPE_INDIVIDUAL only when the constructor gets exactly one player; any larger
     * list makes it a competition.
     */
    public static final int TYPE_INDIVIDUAL = 0;
    public static final int TYPE_COMPETITION = 1;
    /// Estados do jogo
    public static final int STATE_GAME_BRIEFING = 0;
    /**
     * States handled by updateGame and drawGame. STATE_LEVEL_STATE_MACHINE has empty cases in
     * both, so nothing in this class leaves it.
     */
    public static final int STATE_LEVEL_STATE_MACHINE = 1;
    public static final int STATE_LEVEL_PRESENTATION = 2;
    public static final int STATE_SELECT_CATEGORY = 3;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_SHOW_GENERAL_POSITIONS = 5;
    public static final int STATE_DEBRIEFRING = 6;
    public static final int STATE_END_MINIGAME = 7;
    // constantes de categorias
    // categorias por defeito
    public static final int CATEGORY_HISTORY = 0;
    /**
     * Values 0 to 3 double as indexes into categoryAnswered, categorySprites and categoryNames,
     * and they fill the first two rows of categoryGrid.
     */
    public static final int CATEGORY_MUNDIAL_2010 = 1;
    public static final int CATEGORY_STATICS = 2;
    public static final int CATEGORY_CURIOSITY = 3;
    public static final int TOTAL_CATEGORIES = 4;
    // categorias para os minijogos bonus
    public static final int CATEGORY_BONUS_TRUE_FALSE = 4;
    /**
     * The two bonus categories sit only in row 2 of categoryGrid, which the arrow keys never
     * reach; createMiniGame presets the selection to them so that getFileName picks the bonus
     * question files.
     */
    public static final int CATEGORY_BONUS_BIGGER_LOWER = 5;
    /// string comuns
    private scrollPanel scroll;
    /**
     * Title, subtitle and description are filled by loadStrings for the presentation screen and
     * cleared when play starts.
     */
    private String title;
    private String subtitle;
    private String description;
    private String[] categoryNames;
    /// animações da tv
    private WeeldSprite[] categorySprites;
    /**
     * disabledImage is created in loadImages and dropped when play starts; the menu bar and arrow
     * images are created lazily by drawGeneralPositions and dropped again on entering the
     * debriefing.
     */
    private Image disabledImage;
    private Image arrowLeftImage;
    private Image arrowRightImage;
    private Image menuBarImage;
    /**
     * One flag per main category: 0 while free, 1 once used. Only the constructor clears it, so
     * each category can be picked once per session, which matches the four non-bonus rounds.
     */
    private int[] categoryAnswered = new int[TOTAL_CATEGORIES];
    /**
     * Static so other classes can read which minigame is running; 0 before the first nextMinigame.
     */
    public static int currentMinigame = 0;
    /// selecção de categorias
    private int[] selection = new int[2];
    /**
     * Indexed with selection as [row][column]. The keys toggle each index between 0 and 1, so only
     * the four main categories are reachable that way; for example selection {1, 0} yields
     * CATEGORY_STATICS.
     */
    private int[][] categoryGrid = {{CATEGORY_HISTORY, CATEGORY_MUNDIAL_2010}, {CATEGORY_STATICS, CATEGORY_CURIOSITY}, {CATEGORY_BONUS_TRUE_FALSE, CATEGORY_BONUS_BIGGER_LOWER}};
    /// dados do jogo
    private static int gameType;
    /**
     * Current screen; only switchState changes it, after running that state's setup.
     */
    protected int state;
    /**
     * Competitors still in play. nextMinigame rebuilds it without the players who left, so array
     * positions shift between minigames.
     */
    private static PlayerCompetitor[] players;
    /**
     * Index into players of the one whose turn it is; nextPlayer wraps it back to 0.
     */
    private static int currentPlayerIndex;
    /**
     * Player ids sorted by points, highest first. The ids are used directly as indexes into
     * players, so they must match array positions; nextMinigame renumbers the players with setID
     * before rebuilding this array.
     */
    public static int[] orderedPlayersByPointsID;
    /**
     * -1 when nobody leaves after this minigame; otherwise the player id chosen by
     * computeEliminated on entering the debriefing.
     */
    public int eliminatedCompetitor;
    /**
     * Lets the debriefing play the elimination sound once, on its first update.
     */
    private boolean playEliminationSound = false;
    /**
     * When false, STATE_END_MINIGAME records the current player in the ranking and returns to the
     * main menu instead of starting the next minigame. It also sets the soft key label and gates
     * the 60 percent ticker on the standings screen.
     */
    public static boolean gameMustContinue;
    /// variaveis temporarias
    private int positionsMode; /// 0 = mostrar pontos, 1 = mostrar percentagem, 2 = mostrar prémio
    public static MiniGame miniGame;
    /**
     * Pixels still to slide on the category screen. loadImages sets it, and each drawn frame
     * lowers it by one until it reaches 0, when the comment balloon appears.
     */
    private int showmanOffset;

    /// variaveis para o animationbox prize
    private int prizeY;
    /// frame rect do prize
    private int[] prizeFrameRect;
    /**
     * Width of the 60 percent reminder. 0 means not measured yet, so the first frame measures it
     * and draws nothing.
     */
    private int tickerLength = 0;
    /**
     * Left x of the reminder ticker, reset to the screen width on entering the standings.
     */
    private int tickerX = 0;
    /**
     * Height of the elimination message, measured on the first debriefing frame and used from the
     * second frame on.
     */
    private int playerNameHeight = 0;

    /// variaveis para o efeito de scroll
    private static int scrollBandHeight;
    /**
     * The scroll effect state is static and shared: setScrollEffect fills it, drawEffectScroll
     * reads and advances it, and a null scrollColors turns the effect off.
     */
    private static int scrollOffset;
    private static int[] scrollColors;
    /**
     * salto em px para desenho das bars * efeito
     */
    private static int scrollStep;
    /**
     * velocidade
     */
    private static int scrollSpeed;

    /**
     * switchState runs before players is stored, which works only because the briefing case
     * doesn't touch players. nextMinigame then takes currentMinigame from 0 to 1 without leaving
     * the briefing, since it only switches to the presentation when the state is not the briefing.
     */
    public GameManager(PlayerCompetitor[] players) {
        gameMustContinue = true;
        resetMinigames();
        switchState(STATE_GAME_BRIEFING);
        GameManager.players = players;
        if (players.length == 1) {
            gameType = TYPE_INDIVIDUAL;
        } else {
            gameType = TYPE_COMPETITION;
        }
        nextMinigame();
        // Rebuilds the ranking from the ids that nextMinigame has just assigned.
        orderedPlayersByPointsID = new int[GameManager.players.length];
        for (int i = 0; i < GameManager.players.length; i++) {
            orderedPlayersByPointsID[i] = GameManager.players[i].getPlayerId();
        }

        // Clears the once-per-session category flags so every category is free again.
        for (int i = 0; i < categoryAnswered.length; i++) {
            categoryAnswered[i] = 0;
        }
    }

    public boolean isPlaying() {
        if (state == STATE_PLAYING) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Prepares the next round. It frees the previous minigame, keeps only competing players and
     * sends the others to the ranking, renumbers the rest 0..n-1, rebuilds and sorts the ranking,
     * then moves currentMinigame on by one. For example, with four players where the one at index
     * 2 was eliminated, the new array holds the old players 0, 1 and 3 with ids 0, 1 and 2.
     * miniGame is left null, so createMiniGame has to run before the minigame states use it.
     */
    public void nextMinigame() {
        /// remove os jogadores que já não estão em competição
        if (miniGame != null) {
            miniGame.unloadMiniGame();
            miniGame = null;
        }
        // Counts first so that the new array can be sized exactly.
        int i, playSize = 0;
        for (i = 0; i < players.length; i++) {
            if (players[i].isCompeting()) {
                playSize++;
            }
        }
        PlayerCompetitor[] tempPlayers = new PlayerCompetitor[playSize];
        int avaliable = 0;
        for (i = 0; i < players.length; i++) {
            if (players[i].isCompeting()) {
                tempPlayers[avaliable] = players[i];
                avaliable++;
            } else {
                MainManager.chekAndAddPlayerToRanking(players[i]);
            }

        }
        players = tempPlayers;

        // Ids are reset to array positions because orderPlayersbyPoints and the debriefing index
        // players by id.
        for (i = 0; i < players.length; i++) {
            players[i].setID(i);
        }

        orderedPlayersByPointsID = new int[players.length];
        for (i = 0; i < players.length; i++) {
            orderedPlayersByPointsID[i] = players[i].getPlayerId();
        }

        orderPlayersbyPoints();


        currentMinigame++;
        eliminatedCompetitor = -1;
        // Outside the briefing, the next round opens on its presentation; when called from the
        // constructor, the briefing screen stays.
        if (state != STATE_GAME_BRIEFING) {
            switchState(STATE_LEVEL_PRESENTATION);
            MainManager.resetBaloon();
        }
    }

    /**
     * Drops every resource and resets the static game data. categoryAnswered and selection become
     * null and state returns to 0, so this instance cannot run another session; a new GameManager
     * is needed.
     */
    final void unload() {
        if (miniGame != null) {
            miniGame.unloadMiniGame();
            miniGame = null;
        }
        scroll = null;
        title = null;
        subtitle = null;
        description = null;

        categoryNames = null;
        if (categorySprites != null) {
            for (int i = 0; i < categorySprites.length; i++) {
                if (categorySprites[i] != null) {
                    categorySprites[i].unloadSpriteData();
                }
            }
            categorySprites = null;
        }
        disabledImage = null;
        arrowLeftImage = null;
        arrowRightImage = null;
        menuBarImage = null;
        categoryAnswered = null;
        currentMinigame = 0;
        selection = null;
        gameType = 0;
        state = 0;
        players = null;
        currentPlayerIndex = 0;
        orderedPlayersByPointsID = null;
        eliminatedCompetitor = -1;
        gameMustContinue = false;
        positionsMode = 0;
        // Asks the VM to reclaim the memory just released.
        System.gc();
    }

    /**
     * Moves the turn to the next player. It returns true while one is left; after the last player
     * it wraps to 0 and returns false. For example, with three players index 2 becomes 0 and the
     * call returns false, which marks the end of one full turn.
     */
    public static boolean nextPlayer() {
        if (++currentPlayerIndex < players.length) {
            return true;
        }
        currentPlayerIndex = 0;
        return false;
    }

    public static PlayerCompetitor[] getPlayers() {
        return players;
    }

    public static PlayerCompetitor getPlayer(int index) {
        return players[index];
    }

    public static PlayerCompetitor getCurrentPlayer() {
        return players[currentPlayerIndex];
    }

    public static int getCurrentPlayerID() {
        return currentPlayerIndex;
    }

    public static void setCurrentPlayer(int playerIndex) {
        currentPlayerIndex = playerIndex;
    }

    public void resetMinigames() {
        currentMinigame = 0;
    }

    /**
     * Runs the setup for newState, then stores it. The cases free the resources of the screen
     * being left and load those of the next one; state is written only after the case has run.
     */
    public void switchState(int newState) {
        switch (newState) {
            case STATE_GAME_BRIEFING:
            case STATE_LEVEL_PRESENTATION:
                // scroll is dropped here and rebuilt by loadStrings, either from updateGame or
                // lazily in drawGame when it finds scroll null.
                this.scroll = null;
                MainManager.resetBaloon();
                // Clears all loaded sounds before starting the menu sound.
                MainManager.Sound.stopSounds();
                MainManager.Sound.unloadAll();
                MainManager.Sound.playSound(KitSound.SFX_MENU, true);
                break;
            case STATE_SELECT_CATEGORY:
                MainManager.resetBaloon();
                // Sets the TV animations at once so the highlighted category already animates on
                // the first frame.
                updateCategoryAnimations();
                break;
            case STATE_PLAYING:
                this.title = null;
                this.subtitle = null;
                this.description = null;
                categoryNames = null;
                // Needs scroll set, as it is when arriving from the presentation or from the
                // category screen, which keeps it.
                scroll.destroy();
                scroll = null;
                if (categorySprites != null) {
                    for (int i = 0; i < categorySprites.length; i++) {
                        if (categorySprites[i] != null) {
                            categorySprites[i].unloadSpriteData();
                        }
                    }
                    categorySprites = null;
                }
                this.disabledImage = null;
                this.arrowLeftImage = null;
                arrowRightImage = null;
                MainManager.img_showman = null;
                MainManager.resetBaloon();
                // Replaces the menu sounds with the three gameplay effects.
                loadGameplaySounds();
                break;
            case STATE_SHOW_GENERAL_POSITIONS:
                // Restarts the ticker from the right edge; its width is measured again on the
                // first frame.
                tickerX = MainManager.SCR_WIDTH;
                tickerLength = 0;
                miniGame.unloadShowPlayerStats();

                // A prize for the current player switches the screen to the prize view (mode 2)
                // and starts the prize animation from the top; otherwise the screen shows points.
                if (getCurrentPlayer().getPrize() != 0) {
                    positionsMode = 2;
                    prizeY = 0;
                    MainManager.Sound.playSound(KitSound.SFX_WIN, false);
                } else {
                    positionsMode = 0;
                }
                // Sorts again only when there is a ranking to show.
                if (players.length > 1) {

                    orderPlayersbyPoints();
                }
                break;
            case STATE_DEBRIEFRING:
                // Forces the elimination message to be measured again on its first frame.
                playerNameHeight = 0;
                for (int i = 0; i < getPlayers().length; i++) {
                    getPlayer(i).deletePlayerAvatar();
                    getPlayer(i).deletePlayerImage();
                }
                this.menuBarImage = null;
                this.arrowLeftImage = null;
                arrowRightImage = null;
                int tempEliminated;
                // Elimination happens in minigames 1, 3 and 5 so the field shrinks one by one:
                // with four players after minigame 1, with three after minigame 3 and with two
                // after minigame 5. For example, in MINIGAME_THE_BET with two competitors, the one
                // picked by computeEliminated leaves. Bonus rounds and the final round never
                // eliminate.
                switch (currentMinigame) {
                    case MINIGAME_COUNTERCLOKWISE:
                        if (players.length == 4) {
                            tempEliminated = computeEliminated();
                        } else {
                            tempEliminated = -1;
                        }
                        break;
                    case MINIGAME_POINTS_STEALER:
                        if (players.length == 3 || countCompetingPlayers() == 3) {
                            tempEliminated = computeEliminated();
                        } else {
                            tempEliminated = -1;
                        }
                        break;
                    case MINIGAME_THE_BET:

                        if (players.length == 2 || countCompetingPlayers() == 2) {
                            tempEliminated = computeEliminated();
                        } else {
                            tempEliminated = -1;
                        }
                        break;
                    default:
                        tempEliminated = -1;
                }
                eliminatedCompetitor = tempEliminated;
                // Arms the sound for the first debriefing update and stamps the current time into
                // MainManager.timeCounter.
                if (eliminatedCompetitor != -1) {
                    playEliminationSound = true;
                    MainManager.timeCounter = MainManager.currentTime;
                }
                break;
            case STATE_END_MINIGAME:
                break;
        }

        this.state = newState;
    }

    public static boolean isIndividualGame() {
        if (gameType == TYPE_INDIVIDUAL) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Advances the current screen by one update. Each case reads the keys and calls switchState or
     * MainManager.switchState to move on.
     */
    public void updateGame() {
        switch (state) {
            case STATE_GAME_BRIEFING:
                /// Atualiza texto e avança se premido ok
                scroll.updateScrollPane();
                if (MainManager.keyManager.isOkPressed()) {
                    // Clears the title bar image on both ways out of the briefing.
                    MainManager.img_bar_title = null;
                    MainManager.resetBaloon();
                    // switchState runs before loadStrings so that the state is no longer the
                    // briefing, and loadStrings builds the minigame texts and scroll instead of
                    // the welcome text.
                    switchState(STATE_LEVEL_PRESENTATION);
                    loadImages();
                    loadStrings();
                } else if (MainManager.keyManager.isSFRightPressed()) {
                    MainManager.img_bar_title = null;
                    MainManager.switchState(MainManager.GAME_STATE_MAIN_MENU, true);
                }
                break;
            case STATE_LEVEL_PRESENTATION:
                /// Atualiza texto
                scroll.updateScrollPane();
                ///Muda estado se premido ok
                if (MainManager.keyManager.isOkPressed()) {
                    // Bonus rounds skip the category screen: createMiniGame already put selection
                    // on the bonus cell, so getFileName resolves to the bonus file. Other rounds
                    // restart the selection at History, cell {0, 0}.
                    if (currentMinigame != MINIGAME_BONUS_TRUE_OR_FALSE
                            && currentMinigame != MINIGAME_BONUS_BIGGER_OR_SMALLER) {
                        selection = new int[2];
                        switchState(STATE_SELECT_CATEGORY);
                    } else {
                        miniGame.setFileName(getFileName());
                        switchState(STATE_PLAYING);
                    }
                } else if (MainManager.keyManager.isSFRightPressed()) {
                    MainManager.switchState(MainManager.GAME_STATE_MAIN_MENU, true);
                }
                break;
            case STATE_SELECT_CATEGORY:
                /// Muda estado se premido ok, e a categoria não tiver sido seleccionada
                if (MainManager.keyManager.isOkPressed()) {
                    // A used category is refused with the error sound, and the screen stays open.
                    if (categoryAnswered[getSelectedCategory()] == 0) {
                        miniGame.setFileName(getFileName());
                        // Marked only after the file name is taken, while the selection still
                        // points at this category.
                        categoryAnswered[getSelectedCategory()] = 1;
                        switchState(STATE_PLAYING);
                    } else {
                        MainManager.Sound.playSound(KitSound.SFX_BAD, false);
                    }
                    /// Alterar categoria
                } else if (MainManager.keyManager.isLeftPressed()
                        || MainManager.keyManager.isRightPressed()) {
                    MainManager.resetBaloon();
                    // Columns and rows only toggle between 0 and 1, so the cursor wraps within the
                    // 2x2 grid and never reaches the bonus row.
                    selection[1] = selection[1] == 0 ? 1 : 0;
                    updateCategoryAnimations();
                } else if (MainManager.keyManager.isDownPressed()
                        || MainManager.keyManager.isUpPressed()) {
                    MainManager.resetBaloon();
                    selection[0] = selection[0] == 0 ? 1 : 0;
                    updateCategoryAnimations();
                    //// voltar à apresentação do minijogo
                } else if (MainManager.keyManager.isSFRightPressed()) {
                    switchState(STATE_LEVEL_PRESENTATION);
                }
                break;
            case STATE_PLAYING:
                // Play continues until the minigame reports it is finished; then the standings
                // follow.
                if (!miniGame.isFinished()) {
                    miniGame.updateMinigame();
                } else {
                    switchState(STATE_SHOW_GENERAL_POSITIONS);
                }
                break;
            case STATE_SHOW_GENERAL_POSITIONS:
                updateGeneralPositions();
                break;
            case STATE_DEBRIEFRING:
                // Without an elimination, in a solo game, after a bonus or with one player left,
                // the debriefing passes straight to the end; drawGame checks the same conditions
                // and draws nothing.
                if (eliminatedCompetitor == -1 || isIndividualGame() || miniGame.isBonus() || players.length == 1) {
                    switchState(STATE_END_MINIGAME);
                    break;
                }
                if (playEliminationSound) {
                    MainManager.Sound.playSound(KitSound.SFX_LOOSE, false);
                    playEliminationSound = false;
                }
                if (MainManager.keyManager.isOkPressed()) {
                    // The player is only marked out here; nextMinigame removes them from players
                    // afterwards.
                    players[eliminatedCompetitor].deletePlayerImage();
                    getPlayer(eliminatedCompetitor).eliminateFromChallenge();
                    switchState(STATE_END_MINIGAME);
                }
                break;
            case STATE_END_MINIGAME:
                // gameMustContinue decides between the next round and ending the session.
                if (gameMustContinue) {
                    nextMinigame();
                    MainManager.switchState(MainManager.GAME_STATE_PLAYING, false);
                } else {
                    MainManager.chekAndAddPlayerToRanking(getCurrentPlayer());
                    MainManager.switchState(MainManager.GAME_STATE_MAIN_MENU, true);
                }
                break;
            case STATE_LEVEL_STATE_MACHINE:
                break;
        }
    }

    /**
     * Paints the current state. It never changes state, but it advances the showman slide, the
     * ticker and the debriefing layout, so those move only while frames are drawn.
     */
    public void drawGame(Graphics g) {
        switch (state) {
            case STATE_GAME_BRIEFING:
                MainManager.drawEmptyBaloon(g, scroll.getPosX(), scroll.getPosY(),
                        scroll.getWidth(), scroll.getHeight(), MainManager.COMMENT_RIGHT, MainManager.COMMENT_LEFT);
                scroll.drawScrollPane(g);
                MainManager.drawImg(g, MainManager.img_Background, 0, 0, 0);
                MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
                MainManager.drawEmptyBaloon(g, scroll.getPosX(), scroll.getPosY(),
                        scroll.getWidth(), scroll.getHeight(), MainManager.COMMENT_RIGHT, MainManager.COMMENT_LEFT);
                scroll.drawScrollPane(g);
                MainManager.drawImgCentered_X(g, MainManager.img_showman, 0, 114, MainManager.SCR_WIDTH);
                MainManager.drawSoftKeysItems(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_NEXT), MainManager.txtBuff.getMainLine(Res.TXT_ID_EXIT));
                break;
            case STATE_LEVEL_PRESENTATION:
                MainManager.drawImg(g, MainManager.img_Background, 0, 0, 0);
                MainManager.strManager.setCurrentFont(KitFontManager.FONT_SECONDARY);
                MainManager.strManager.drawString(g, title, MainManager.SCR_WIDTH >> 1, 10, 1);
                /// subtitulo
                MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
                MainManager.strManager.drawString(g, subtitle, MainManager.SCR_WIDTH >> 1, 40, 1);
                MainManager.strManager.setCurrentFont(KitFontManager.FONT_SECONDARY);
                // switchState to the presentation drops scroll, for example when backing out of
                // the category screen or after nextMinigame, so the texts are rebuilt here on the
                // first frame.
                if (scroll == null) {
                    loadStrings();
                }
                scroll.drawScrollPane(g);
                MainManager.drawSoftKeysItems(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_NEXT), MainManager.txtBuff.getMainLine(Res.TXT_ID_EXIT));
                break;
            case STATE_SELECT_CATEGORY:
                MainManager.drawImg(g, MainManager.img_Background, 0, 0, 0);
                drawSelectCategoryTvsPanel(g);
                // The balloon waits until the slide-in has ended; it either asks whether to try
                // the highlighted category or says that category was used.
                if (showmanOffset == 0) {
                    if (categoryAnswered[getSelectedCategory()] == 0) {
                        MainManager.drawCommentBaloon(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_WANNA_TRY)
                                + " ^ " + categoryNames[getSelectedCategory()]
                                + " ^?", 5, 100, 160,
                                MainManager.COMMENT_DOWN | MainManager.COMMENT_RIGHT);
                    } else {
                        MainManager.drawCommentBaloon(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_CATEGORY_USED), 5, 100,
                                160, MainManager.COMMENT_DOWN | MainManager.COMMENT_RIGHT);
                    }
                }
                // The showman and the grey floor below him sit at 150 minus the remaining slide,
                // so they move down one pixel per frame into place.
                int offsetY = 150 - showmanOffset;
                g.setColor(MainManager.COLOR_GREY);
                g.fillRect(0, offsetY + MainManager.img_showman.getHeight() - 2, MainManager.SCR_WIDTH, MainManager.SCR_HEIGTH);
                g.setColor(MainManager.COLOR_BLACK);
                g.drawLine(0, offsetY + MainManager.img_showman.getHeight() - 2, MainManager.SCR_WIDTH, offsetY + MainManager.img_showman.getHeight() - 2);
                g.drawLine(0, offsetY + MainManager.img_showman.getHeight(), MainManager.SCR_WIDTH, offsetY + MainManager.img_showman.getHeight());

                MainManager.drawImgCentered_X(g, MainManager.img_showman, 134, offsetY, 0);
                if (showmanOffset > 0) {
                    showmanOffset--;
                } else {
                    showmanOffset = 0;
                }
                MainManager.drawSoftKeysItems(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_NEXT), MainManager.txtBuff.getMainLine(Res.TXT_ID_BACK));

                break;
            case STATE_PLAYING:
                miniGame.drawMinigame(g);
                break;
            case STATE_SHOW_GENERAL_POSITIONS:
                drawGeneralPositions(g);
                break;
            case STATE_DEBRIEFRING:
                // Uses the same skip conditions as updateGame, so nothing is drawn on a frame that
                // passes straight on.
                if (eliminatedCompetitor == -1 || isIndividualGame() || miniGame.isBonus() || players.length == 1) {
                    break;
                }
                MainManager.drawImg(g, MainManager.img_Background, 0, 0, 0);
                int lineHeight = MainManager.strManager.getHeight();
                MainManager.strManager.setCurrentFont(KitFontManager.FONT_SECONDARY);

                MainManager.strManager.setCurrentFont(KitFontManager.FONT_SECONDARY);
                MainManager.strManager.drawString(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_POINTS) + ": ^"
                        + players[eliminatedCompetitor].getPoints() + " ^ ",
                        MainManager.SCR_WIDTH >> 1, 5, 1);

                // The percentage text starts one line under the points, and the player image
                // starts half a line below the wrapped percentage text.
                int yPos = lineHeight + 5;
                MainManager.strManager.drawText(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_CORRECTS_PERCENTAGE) + ": ^"
                        + players[eliminatedCompetitor].getPercentageGoodAnswers() + "^ %", MainManager.SCR_WIDTH >> 1, yPos, 1, MainManager.SCR_WIDTH - 20, 0);
                yPos += MainManager.strManager.getTextHeight(MainManager.txtBuff.getMainLine(Res.TXT_ID_CORRECTS_PERCENTAGE), MainManager.SCR_WIDTH - 20, 0);
                yPos += lineHeight >> 1;
                players[eliminatedCompetitor].drawPlayerImage(g, (MainManager.SCR_WIDTH >> 1) - (players[eliminatedCompetitor].getPlayerImage().getWidth() >> 1), yPos,
                        1);

                players[eliminatedCompetitor].getPlayerImage().getHeight();

                /// mostra o nome do jogador em baixo
                MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
                // The message is measured on the first frame and drawn from the second, placed so
                // that it ends just above the soft key bar.
                if (playerNameHeight == 0) {
                    playerNameHeight = MainManager.strManager.getTextHeight(players[eliminatedCompetitor].getName() + ", " + MainManager.txtBuff.getMainLine(Res.TXT_ID_SORRY_BUT_YOU_MUST_GO), MainManager.SCR_WIDTH - 12, 0);
                } else {
                    MainManager.strManager.drawText(g, players[eliminatedCompetitor].getName() + ", "
                            + MainManager.txtBuff.getMainLine(Res.TXT_ID_SORRY_BUT_YOU_MUST_GO), MainManager.SCR_WIDTH >> 1,
                            MainManager.SCR_HEIGTH - playerNameHeight - MainManager.img_menuSoftKeyYellow.getHeight() - 2, 1, MainManager.SCR_WIDTH - 12, 0);
                }
                MainManager.drawSoftKeysItems(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_CONTINUE), null);
                break;
            case STATE_END_MINIGAME:
                break;
            case STATE_LEVEL_STATE_MACHINE:
                break;
        }
    }

    /// ANIMA AS TVS
    private void updateCategoryAnimations() {
        // Each TV sprite holds two animations per category: index 2i when idle and 2i+1 when
        // highlighted. For example, a highlighted category 2 plays animation 5.
        for (int i = 0; i < categorySprites.length; i++) {
            if (getSelectedCategory() == i) {
                categorySprites[i].setAnimation((i << 1) + 1);
            } else {
                categorySprites[i].setAnimation((i << 1));
            }
        }
    }

    /// Selecção de categorias
    private int getSelectedCategory() {
        // Reads the category id at the cursor. With createMiniGame's bonus presets {2, 0} and {2,
        // 1}, it yields CATEGORY_BONUS_TRUE_FALSE and CATEGORY_BONUS_BIGGER_LOWER.
        return categoryGrid[selection[0]][selection[1]];
    }

    /**
     * Draws the four categories as a 2x2 grid of 52x44 boxes centred on the screen: yellow on
     * black for the highlighted one, red on green otherwise, with the disabled mark over used
     * categories. Rows start at y 5 and 49 minus the slide offset, so the grid comes down with the
     * showman. Only the highlighted sprite is advanced, and only while its category is free, so
     * used TVs hold still.
     */
    public void drawSelectCategoryTvsPanel(Graphics g) {
        MainManager.strManager.setCurrentFont(KitFontManager.FONT_SECONDARY);
        /// primeira Coluna
        int colX = (MainManager.SCR_WIDTH >> 1) - 52;
        /// segunda coluna
        int colX2 = MainManager.SCR_WIDTH >> 1;
        /// primeira linha
        int rowY = 5 - showmanOffset;
        /// segunda linha
        int rowY2 = 49 - showmanOffset;

        /// primeiro
        MainManager.drawFillRoundBox(g, (getSelectedCategory() == 0
                ? MainManager.COLOR_YELLOW : MainManager.COLOR_RED), (getSelectedCategory() == 0
                ? MainManager.COLOR_BLACK : MainManager.COLOR_GREEN), colX, rowY,
                52, 44, false);
        categorySprites[0].setDrawPos(colX, rowY);
        categorySprites[0].drawFrame(g);
        if (categoryAnswered[0] == 1) {
            MainManager.drawImgCentered_X_Y(g, disabledImage, colX, rowY, 52, 44);
        }

        /// segundo
        MainManager.drawFillRoundBox(g, (getSelectedCategory() == 1
                ? MainManager.COLOR_YELLOW : MainManager.COLOR_RED), (getSelectedCategory() == 1
                ? MainManager.COLOR_BLACK : MainManager.COLOR_GREEN), colX2, rowY,
                52, 44, false);
        categorySprites[1].setDrawPos(colX2, rowY);
        categorySprites[1].drawFrame(g);
        if (categoryAnswered[1] == 1) {
            MainManager.drawImgCentered_X_Y(g, disabledImage, colX2, rowY, 52, 44);
        }

        /// terceiro
        MainManager.drawFillRoundBox(g, (getSelectedCategory() == 2
                ? MainManager.COLOR_YELLOW : MainManager.COLOR_RED), (getSelectedCategory() == 2
                ? MainManager.COLOR_BLACK : MainManager.COLOR_GREEN), colX, rowY2,
                52, 44, false);
        categorySprites[2].setDrawPos(colX, rowY2);
        categorySprites[2].drawFrame(g);
        if (categoryAnswered[2] == 1) {
            MainManager.drawImgCentered_X_Y(g, disabledImage, colX, rowY2, 52, 44);
        }

        ///quarto
        MainManager.drawFillRoundBox(g, (getSelectedCategory() == 3
                ? MainManager.COLOR_YELLOW : MainManager.COLOR_RED), (getSelectedCategory() == 3
                ? MainManager.COLOR_BLACK : MainManager.COLOR_GREEN), colX2, rowY2,
                52, 44, false);
        categorySprites[3].setDrawPos(colX2, rowY2);
        categorySprites[3].drawFrame(g);
        if (categoryAnswered[3] == 1) {
            MainManager.drawImgCentered_X_Y(g, disabledImage, colX2, rowY2, 52, 44);
        }
        if (categoryAnswered[getSelectedCategory()] == 0) {
            categorySprites[getSelectedCategory()].update();
        }

        MainManager.strManager.setCurrentFont(KitFontManager.FONT_SECONDARY);
    }

    /**
     * Handles the standings screen. Bonus rounds pass through the debriefing straight to the end,
     * so the debriefing setup still runs (freeing avatars and finding no elimination) but nothing
     * is shown.
     */
    public final void updateGeneralPositions() {
        if (miniGame.isBonus()) {
            switchState(STATE_DEBRIEFRING);
            switchState(STATE_END_MINIGAME);
            return;
        }


        /// actualiza sprites
        if (MiniGame.finalPrizeSprite != null) {
            MiniGame.finalPrizeSprite.update();
        }

        // In a competition, left or right flips between points and percentage; returning here
        // keeps an OK press in the same update from leaving the screen.
        if (!isIndividualGame()
                && players.length > 1) {
            if (MainManager.keyManager.isLeftPressed()
                    || MainManager.keyManager.isRightPressed()) {
                if (positionsMode == 1) {
                    positionsMode = 0;
                } else {
                    positionsMode = 1;
                }

                return;
            }
        }

        /// salta para o debrifing
        if (MainManager.keyManager.isOkPressed()) {
            switchState(STATE_DEBRIEFRING);
        }
    }

    /**
     * Draws the standings. In a competition it shows one bar per player in ranking order, with
     * avatar, name and points or percentage. Alone, it shows the current player's stats, the prize
     * animation and the 60 percent reminder.
     */
    private void drawGeneralPositions(Graphics g) {
        if (miniGame.isBonus()) {
            return;
        }
        MainManager.drawImg(g, MainManager.img_Background, 0, 0, 0);
        MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
        int lineHeight = MainManager.strManager.getHeight() << 1;
        if (!isIndividualGame()
                && players.length != 1) {
            // The first frame after entering creates the bar, arrows and avatars and draws only
            // the background; the ranking appears from the next frame.
            if (menuBarImage == null
                    || arrowLeftImage == null
                    || arrowLeftImage == null) {


                menuBarImage = MainManager.createImage(Res.IMG_MENU_BAR_RED);
                arrowLeftImage = MainManager.createImage(Res.IMG_ARROW_MENU_LEFT);
                arrowRightImage = MainManager.createImage(Res.IMG_ARROW_MENU_RIGHT);
                for (int u = 0; u < orderedPlayersByPointsID.length; u++) {
                    getPlayer(u).loadPlayerAvatar();
                }

            } else {
                int arrowWidth = MainManager.SCR_WIDTH - (arrowLeftImage.getWidth() << 1) - 8;
                MainManager.drawHorizontalArrows(g, arrowLeftImage, arrowRightImage, MainManager.SCR_WIDTH >> 1, 5, arrowWidth);
                int yPos = 5 + (MainManager.strManager.getHeight() >> 1);
                if (positionsMode == 0) {
                    MainManager.strManager.drawString(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_GENERAL_POSITIONS), MainManager.SCR_WIDTH >> 1, yPos, 1);

                    MainManager.strManager.drawString(g, "(" + MainManager.txtBuff.getMainLine(Res.TXT_ID_POINTS) + ")", MainManager.SCR_WIDTH >> 1, yPos + MainManager.strManager.getHeight(), 1);
                } else {
                    MainManager.strManager.drawText(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_CORRECTS_PERCENTAGE), MainManager.SCR_WIDTH >> 1, yPos, 1, arrowWidth, 0);
                }


                yPos = 55;


                int xPos = (MainManager.SCR_WIDTH >> 1) - (menuBarImage.getWidth() >> 1);
                // Names start after the widest avatar plus 10 px, so they line up in one column.
                int biggetImageWidth = 0;
                for (int i = 0; i < orderedPlayersByPointsID.length; i++) {
                    if (biggetImageWidth < getPlayer(orderedPlayersByPointsID[i]).getAvatarImage().getWidth()) {
                        biggetImageWidth = getPlayer(orderedPlayersByPointsID[i]).getAvatarImage().getWidth();
                    }
                }


                // Rows start at y 55 and are spaced by the bar height plus 18.
                for (int i = 0; i < orderedPlayersByPointsID.length; i++) {
                    MainManager.drawImg(g, menuBarImage, xPos, yPos, 0);
                    MainManager.drawImg(g, getPlayer(orderedPlayersByPointsID[i]).getAvatarImage(), xPos + 5, yPos + (menuBarImage.getHeight() >> 1) - (getPlayer(orderedPlayersByPointsID[i]).getAvatarImage().getHeight() >> 1), 0);
                    MainManager.strManager.drawString(g, getPlayer(orderedPlayersByPointsID[i]).getName(), xPos + biggetImageWidth + 10, yPos + (menuBarImage.getHeight() >> 1) - (MainManager.strManager.getHeight() >> 1), 0);
                    if (positionsMode == 0) {
                        MainManager.strManager.drawString(g, "" + getPlayer(orderedPlayersByPointsID[i]).getPoints(), xPos + menuBarImage.getWidth() - 5, yPos + (menuBarImage.getHeight() >> 1) - (MainManager.strManager.getHeight() >> 1), 2);
                    } else {
                        MainManager.strManager.drawString(g, "" + getPlayer(orderedPlayersByPointsID[i]).getPercentageGoodAnswers() + " %", xPos + menuBarImage.getWidth() - 5, yPos + (menuBarImage.getHeight() >> 1) - (MainManager.strManager.getHeight() >> 1), 2);
                    }
                    yPos += menuBarImage.getHeight() + 18;
                }
            }

        } else {
            /// desenha informação do Jogador actual
            boolean hasPrize = positionsMode == 2;

            /// mostra titulo
            MainManager.strManager.drawString(g,
                    hasPrize
                    ? MainManager.txtBuff.getMainLine(Res.TXT_ID_GAME_OVER)
                    : MainManager.txtBuff.getMainLine(Res.TXT_ID_GENERAL_STATS),
                    MainManager.SCR_WIDTH >> 1, 5, 1);
            int yPoints = 5 + lineHeight;
            MainManager.strManager.setCurrentFont(KitFontManager.FONT_SECONDARY);
            int pointsY = yPoints;
            MainManager.strManager.drawString(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_POINTS) + ": ^"
                    + getCurrentPlayer().getPoints() + " ^ ",
                    MainManager.SCR_WIDTH >> 1, yPoints, 1);
            yPoints += lineHeight;
            MainManager.strManager.drawText(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_CORRECTS_PERCENTAGE) + ": ^"
                    + getCurrentPlayer().getPercentageGoodAnswers() + "^ %",MainManager.SCR_WIDTH >> 1, yPoints, 1, MainManager.SCR_WIDTH - 20, 0);
            yPoints += 25;


            // The prize sprite drops one pixel per frame from the top until prizeY reaches
            // yPoints. Only then, and only when FinalStage.winTrophy is set, does the scroll
            // effect start, with the congratulations and points drawn over it.
            if (hasPrize) {
                // desenha animação
                if (prizeFrameRect == null) {
                    prizeFrameRect = MiniGame.finalPrizeSprite.getFrameRect();
                    MiniGame.finalPrizeSprite.setDrawPosX(MainManager.SCR_WIDTH_HALF - (prizeFrameRect[2] >> 1));
                }
                int yPos = yPoints - prizeFrameRect[3];
                if (prizeY < yPos + prizeFrameRect[3]) {
                    prizeY++;
                    // Clearing the colours while the prize moves keeps the effect off and lets it
                    // start fresh once the prize lands.
                    scrollColors = null;
                } else {
                    if (scrollColors == null) {
                        if (FinalStage.winTrophy) {
                            // Bands 60 px high every third of the screen height, moving 5 px per
                            // frame.
                            GameManager.setScrollEffect(60, MainManager.SCR_HEIGTH / 3, 5, 0x7200FF, 0x00C6FF, 0x0048FF);
                        }
                    }
                }
                if (scrollColors != null) {
                    GameManager.drawEffectScroll(g);
                    MainManager.strManager.drawString(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_CONGRATULATIONS), MainManager.SCR_WIDTH >> 1, 5, 1);
                    MainManager.strManager.drawString(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_POINTS) + ": ^"
                            + getCurrentPlayer().getPoints() + " ^ ", MainManager.SCR_WIDTH >> 1, pointsY, 1);
                }
                MiniGame.finalPrizeSprite.drawFrame(g);
                // The position is set after drawing, so each frame shows the sprite where the
                // previous frame placed it.
                MiniGame.finalPrizeSprite.setDrawPos(MainManager.SCR_WIDTH_HALF + (MainManager.SCR_WIDTH_HALF >> 1), prizeY);

                /// desenha jogador
                yPos = yPoints - prizeFrameRect[3] + prizeFrameRect[3];
                getCurrentPlayer().drawPlayerImage(g, (MainManager.SCR_WIDTH >> 1) - getCurrentPlayer().getPlayerImage().getWidth(), yPos, 1);
            } else {
                getCurrentPlayer().drawPlayerImage(g, (MainManager.SCR_WIDTH >> 1) - (getCurrentPlayer().getPlayerImage().getWidth() >> 1), yPoints, 1);
            }
            // Below 60 percent correct, while the game goes on, a reminder crawls right to left 2
            // px per frame over a green band, restarting at the right edge once its whole width
            // has passed the left edge.
            if (gameMustContinue && getCurrentPlayer().getPercentageGoodAnswers() < 60) {
                /// mostra mensagem de percentage minima
                lineHeight = MainManager.strManager.getHeight();
                g.setColor(MainManager.COLOR_GREEN);
                /// fundo a verde
                g.fillRect(0, 166, MainManager.SCR_WIDTH, lineHeight + 8);
                /// base preta do fundo
                g.setColor(MainManager.COLOR_BLACK);
                g.fillRect(0, 168, MainManager.SCR_WIDTH, lineHeight + 4);
                if (tickerLength == 0) {
                    this.tickerLength = MainManager.strManager.getLineLenght(MainManager.txtBuff.getMainLine(Res.TXT_ID_REMEMBER_60));
                } else {
                    MainManager.strManager.drawString(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_REMEMBER_60), tickerX, 170, 0);
                }
                if (tickerX + tickerLength < 0) {
                    tickerX = MainManager.SCR_WIDTH;
                } else {
                    tickerX -= 2;
                }
            }
        }

        if (gameMustContinue) {
            MainManager.drawSoftKeysItems(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_CONTINUE), null);
        } else {
            MainManager.drawSoftKeysItems(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_MENU), null);
        }
    }

    /**
     * Builds the texts for the current state. descOffSet picks the competition variant of a
     * description, which sits one id after the individual one; the final round uses one
     * description for both. In the briefing, only the welcome scroll is built.
     */
    public void loadStrings() {
        int descOffSet = isIndividualGame()
                ? 0
                : 1;
        if (state == STATE_GAME_BRIEFING) {
            description = MainManager.txtBuff.getDescriptionLine(descOffSet + Res.TXT_ID_DESC_WELCOME);
            scroll = new scrollPanel(MainManager.strManager, (MainManager.SCR_WIDTH_HALF) - 94, 10, 188, 109, 1, false, false);
            scroll.appendText(description, false);
            return;
        }
        switch (currentMinigame) {
            case MINIGAME_COUNTERCLOKWISE:
                this.title = MainManager.txtBuff.getMainLine(Res.TXT_ID_ROUND) + " " + 1;
                this.subtitle = MainManager.txtBuff.getMainLine(Res.TXT_ID_COUNTERCLOCK_WISE);
                this.description = MainManager.txtBuff.getDescriptionLine(descOffSet + Res.TXT_ID_DESC_COUNTERCLOCKWISE);
                break;
            case MINIGAME_BONUS_TRUE_OR_FALSE:
                this.title = MainManager.txtBuff.getMainLine(Res.TXT_ID_BONUS);
                this.subtitle = MainManager.txtBuff.getMainLine(Res.TXT_ID_TRUE_OR_FALSE);
                this.description = MainManager.txtBuff.getDescriptionLine(descOffSet + Res.TXT_ID_DESC_TRUE_OR_FALSE);
                break;
            case MINIGAME_POINTS_STEALER:
                this.title = MainManager.txtBuff.getMainLine(Res.TXT_ID_ROUND) + " " + 2;
                this.subtitle = MainManager.txtBuff.getMainLine(Res.TXT_ID_POINTSSTEALER);
                this.description = MainManager.txtBuff.getDescriptionLine(descOffSet + Res.TXT_ID_DESC_POINT_STELER);
                break;
            case MINIGAME_BONUS_BIGGER_OR_SMALLER:
                this.title = MainManager.txtBuff.getMainLine(Res.TXT_ID_BONUS);
                this.subtitle = MainManager.txtBuff.getMainLine(Res.TXT_ID_BIGGER_OR_SMALLER);
                this.description = MainManager.txtBuff.getDescriptionLine(descOffSet + Res.TXT_ID_DESC_BIGGER_OR_LESS);
                break;
            case MINIGAME_THE_BET:
                this.title = MainManager.txtBuff.getMainLine(Res.TXT_ID_ROUND) + " " + 3;
                this.subtitle = MainManager.txtBuff.getMainLine(Res.TXT_ID_THEBET);
                this.description = MainManager.txtBuff.getDescriptionLine(descOffSet + Res.TXT_ID_DESC_THE_BET);
                break;
            case MINIGAME_CHALLENGER:
                this.title = MainManager.txtBuff.getMainLine(Res.TXT_ID_ROUND) + " " + 4;
                this.subtitle = MainManager.txtBuff.getMainLine(Res.TXT_ID_THECHALLENGER);
                this.description = MainManager.txtBuff.getDescriptionLine(Res.TXT_ID_DESC_THE_CHALLENGE);
                break;
        }

        // The presentation scroll sits below the title and subtitle, which are drawn at y 10 and
        // 40.
        scroll = new scrollPanel(MainManager.strManager, 10, 70, 188, 118, 1, false, false);
        scroll.appendText(description, false);
        /// selecção de categorias

        categoryNames = new String[4];
        categoryNames[0] = MainManager.txtBuff.getMainLine(Res.TXT_ID_CAT_HISTORY);
        categoryNames[1] = MainManager.txtBuff.getMainLine(Res.TXT_ID_CAT_MUNDIAL);
        categoryNames[3] = MainManager.txtBuff.getMainLine(Res.TXT_ID_CAT_CURIOSITY);
        categoryNames[2] = MainManager.txtBuff.getMainLine(Res.TXT_ID_CAT_STADISTICS);
    }

    public void loadBriefImages() {
        MainManager.img_showman = MainManager.createImage(Res.IMG_PRESENTADOR_PALCO);
    }

    /**
     * Creates the category screen assets. The slide offset is how far the showman, drawn at y 150
     * with 10 px to spare, would reach past the screen. With a 100 px showman on a 240 px screen,
     * 150 + 100 + 10 = 260, so showmanOffset is 20 and the scene slides down for 20 frames.
     */
    public void loadImages() {
        categorySprites = new WeeldSprite[TOTAL_CATEGORIES];
        categorySprites[0] = new WeeldSprite(0, Res.SPRITES_PATHS[0], Res.ANUS_PATHS[0], 0, 0, Res.POOL_SIZE);
        categorySprites[1] = new WeeldSprite(0, Res.SPRITES_PATHS[0], Res.ANUS_PATHS[0], 0, 0, Res.POOL_SIZE);
        categorySprites[2] = new WeeldSprite(0, Res.SPRITES_PATHS[0], Res.ANUS_PATHS[0], 0, 0, Res.POOL_SIZE);
        categorySprites[3] = new WeeldSprite(0, Res.SPRITES_PATHS[0], Res.ANUS_PATHS[0], 0, 0, Res.POOL_SIZE);
        categorySprites[0].loadPoolImage();
        disabledImage = MainManager.createImage(Res.IMG_DISABLED);
        MainManager.img_showman = MainManager.createImage(Res.IMG_PRESENTADOR_PALCO);
        int offSet;
        if ((offSet = 150 + MainManager.img_showman.getHeight() + 10) > MainManager.SCR_HEIGTH) {
            showmanOffset = offSet - MainManager.SCR_HEIGTH;
        } else {
            showmanOffset = 0;
        }
    }

    /**
     * Stops and frees every sound, then loads only the three effects the minigames use.
     */
    public void loadGameplaySounds() {
        MainManager.Sound.stopSounds();
        MainManager.Sound.unloadAll();
        MainManager.Sound.loadSound(KitSound.SFX_GOOD);
        MainManager.Sound.loadSound(KitSound.SFX_BAD);
        MainManager.Sound.loadSound(KitSound.SFX_BARS_SLICE);
    }

    /**
     * Must run after each nextMinigame. It sorts the ranking, hands the first turn to the leader,
     * then builds the minigame for currentMinigame. Bonus rounds also fix selection on their bonus
     * cell, which getFileName reads later.
     */
    public void createMiniGame() {
        orderPlayersbyPoints();
        currentPlayerIndex = orderedPlayersByPointsID[0];
        switch (currentMinigame) {
            case MINIGAME_COUNTERCLOKWISE:
                miniGame = new CounterClockWiseMG(gameType, currentMinigame);
                break;
            case MINIGAME_BONUS_TRUE_OR_FALSE:
                selection = new int[2];
                selection[0] = 2;
                selection[1] = 0;
                miniGame = new TrueOrFalseBonus(gameType, currentMinigame);
                break;
            case MINIGAME_BONUS_BIGGER_OR_SMALLER:
                selection = new int[2];
                selection[0] = 2;
                selection[1] = 1;
                miniGame = new BiggerOrLessBonus(gameType, currentMinigame);
                break;
            case MINIGAME_CHALLENGER:
                miniGame = new FinalStage(gameType, currentMinigame);
                break;
            case MINIGAME_THE_BET:
                miniGame = new TheBetMG(gameType, currentMinigame);
                break;
            case MINIGAME_POINTS_STEALER:
                miniGame = new PointSteal(gameType, currentMinigame);
                break;
        }
    }

    /**
     * Builds the question file path from the language and the selected category as slash,
     * language, underscore, category code and .txt; for example, History gives /<lang>_HIS.txt.
     */
    private String getFileName() {
        // resource path e linguagem
        String resourcePath = "/"
                + MainManager.getLangString() + // linguagem a usar
                "_";
        switch (getSelectedCategory()) {
            case CATEGORY_HISTORY:
                resourcePath += "HIS";
                break;
            case CATEGORY_MUNDIAL_2010:
                resourcePath += "MUN";
                break;
            case CATEGORY_CURIOSITY:
                resourcePath += "CUR";
                break;
            case CATEGORY_STATICS:
                resourcePath += "STAD";
                break;
            case CATEGORY_BONUS_TRUE_FALSE:
                resourcePath += "BONUS_VF";
                break;
            case CATEGORY_BONUS_BIGGER_LOWER:
                resourcePath += "BONUS_MM";
                break;
        }
        resourcePath += ".txt";
        return resourcePath;
    }

    /// jogadores
    public static void orderPlayersbyPoints() {
        // Bubble sort of orderedPlayersByPointsID by points, highest first, repeating passes until
        // one makes no swap. Equal points never swap, so ties keep their previous order. Example:
        // points 10, 30, 20 for ids 0, 1, 2 become ids 1, 2, 0 after the first pass, and the
        // second pass confirms the order. players and the ranking must have the same length.
        boolean ordered = false;
        int[] tmpPoints = new int[orderedPlayersByPointsID.length];
        for (int i = 0; i < players.length; i++) {
            tmpPoints[i] = players[orderedPlayersByPointsID[i]].getPoints();
        }

        while (!ordered) {
            ordered = true;

            for (int i = 0; i < tmpPoints.length; i++) {
                if (i + 1 < tmpPoints.length) {
                    if (tmpPoints[i] < tmpPoints[i + 1]) {
                        int pointsTemp = tmpPoints[i + 1];
                        int placeTemp = orderedPlayersByPointsID[i + 1];
                        tmpPoints[i + 1] = tmpPoints[i];
                        orderedPlayersByPointsID[i + 1] = orderedPlayersByPointsID[i];
                        tmpPoints[i] = pointsTemp;
                        orderedPlayersByPointsID[i] = placeTemp;
                        ordered = false;
                    }
                }
            }
        }
    }

    /**
     * determina o jogador a ser eliminado
     *
     * @return id do jogador com menos pontos; em caso de empate, o de menor percentagem de respostas certas
     */
    private static int computeEliminated() {
        // Chooses who leaves among the competing players: lowest points, and on a tie the lowest
        // percentage of correct answers; if that also ties, the first in ranking order stays
        // chosen. Example: points 50, 20, 20, with 70 and 40 percent for the two tied players,
        // picks the 40 percent player. The returned id indexes players.
        int tmpEliminated = 0;
        orderPlayersbyPoints();
        int equalPontuationCount = 0;
        int activedPlayers = 0;
        for (int i = 0; i < orderedPlayersByPointsID.length; i++) {
            if (players[i].isCompeting()) {
                activedPlayers++;
            }
        }
        PlayerCompetitor[] tmpPlayers = new PlayerCompetitor[activedPlayers];

        int add = 0;
        for (int i = 0; i < orderedPlayersByPointsID.length; i++) {
            if (players[orderedPlayersByPointsID[i]].isCompeting()) {
                tmpPlayers[add] = (players[orderedPlayersByPointsID[i]]);
                add++;
            }
        }



        // Starts above any score so the first competitor sets the minimum. A new minimum resets
        // the tie count to 0, and the equality test just below counts that player as 1.
        int pointCheck = 999999999;
        for (int i = 0; i < tmpPlayers.length; i++) {
            if (tmpPlayers[i].getPoints() < pointCheck) {
                tmpEliminated = tmpPlayers[i].getPlayerId();
                pointCheck = tmpPlayers[i].getPoints();
                equalPontuationCount = 0;
            }
            if (tmpPlayers[i].getPoints() == pointCheck) {
                equalPontuationCount++;
            }
        }
        if (equalPontuationCount == 1) {
            return tmpEliminated;
        }
        int percentageCheck = 101;
        for (int i = 0; i < tmpPlayers.length; i++) {
            if (tmpPlayers[i].getPoints() == pointCheck) {
                if (tmpPlayers[i].getPercentageGoodAnswers() < percentageCheck) {
                    tmpEliminated = tmpPlayers[i].getPlayerId();
                    percentageCheck = tmpPlayers[i].getPercentageGoodAnswers();
                }
            }
        }
        return tmpEliminated;
    }

    /// conta os jogadores ainda em competição
    private static int countCompetingPlayers() {
        // Counts competing players over the positions of players.
        int count = 0;
        for (int i = 0; i < orderedPlayersByPointsID.length; i++) {
            if (players[i].isCompeting()) {
                count++;
            }
        }
        return count;

    }

    /// efeito de bandas horizontais em movimento sobre uma cor de fundo
    /// altura da banda, salto entre bandas, velocidade e cores (fundo, banda, mistura)
    public static void setScrollEffect(int bandHeight, int scrollStep, int speed, int backgroundColor, int bandColor, int blendColor) {
        // Stores the effect parameters and restarts the effect from offset 0; allocating
        // scrollColors is what switches drawing on.
        GameManager.scrollBandHeight = bandHeight;
        GameManager.scrollStep = scrollStep;
        scrollOffset = 0;
        scrollColors = new int[3];
        scrollColors[0] = backgroundColor;
        scrollColors[1] = bandColor;
        scrollColors[2] = blendColor;
        GameManager.scrollSpeed = speed;
    }

    /**
     * Desenhar no ecrã
     *
     * @param g contexto para pintar
     */
    public static void drawEffectScroll(Graphics g) {
        // Paints the effect over the whole screen: first the background colour, then every
        // scrollStep pixels a band of nested rectangles, each bandHeight/8 smaller and blended
        // toward the third colour. With bandHeight 60 the step is 7, giving heights 60, 53, 46,
        // 39, 32, 25, 18 and 11. Each call moves the bands by scrollSpeed and folds the offset
        // back by one screen height once it passes that. bandHeight needs to be at least 8 so that
        // the step is not zero.
        if (scrollColors == null) {
            return;
        }
        g.setColor(scrollColors[0]);
        g.fillRect(0, 0, MainManager.SCR_WIDTH, MainManager.SCR_HEIGTH);
        for (int startY = -scrollOffset; startY < MainManager.SCR_HEIGTH + scrollOffset; startY += scrollStep) {
            int color = scrollColors[1];
            for (int entryPont = scrollBandHeight;
                    entryPont > scrollBandHeight
                    / 8; entryPont -= (scrollBandHeight
                    / 8)) {

                g.setColor(color);
                // Bands are centred at 1.5 times startY, so they spread over half again the loop
                // spacing.
                g.fillRect(0, (startY + (startY >> 1))
                        - (entryPont >> 1), MainManager.SCR_HEIGTH, entryPont);
                color = MainManager.blendColor(color, scrollColors[2], 6);
            }
        }
        if (scrollOffset > MainManager.SCR_HEIGTH) {
            scrollOffset -= MainManager.SCR_HEIGTH;
        }
        scrollOffset += scrollSpeed;
    }
}
