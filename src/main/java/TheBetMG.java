import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bet quiz round. The player stakes 10 to 100 points in steps of 10, capped by their own points,
 * then answers a question. A right answer adds the stake and a wrong one removes it. In a
 * two-player game the opponent gets the opposite amount, so the total is unchanged. The game lasts
 * ten rounds.
 */
public class TheBetMG extends MiniGame {

    //Game states
    private final static int STATE_ENTER_BET = 0;
    private final static int STATE_QUESTION = 2;
    private final static int STATE_FEEDBACK = 3;
    //Bet button images
    private final static int BUTTON_LESS = 0;
    private final static int BUTTON_MORE = 1;
    private Image arrowLeftImage;
    private Image arrowRightImage;
    private Image betButtonImages[];
    //Game objects
    private int state;
    private long answerTime;
    private boolean answered;
    private int bet;
    private int round, currentPlayerId;
    private String message = null;
    private int firstBoxHeight = 0;
    private int secondBoxHeight = 0;

    /**
     * Creates a new TheBet game.
     */
    public TheBetMG(int score, int form) {
        super(score, form);
    }

    public boolean isBonus() {
        return false;
    }

    /**
     * Sets the game state
     * @param state - The state to go.
     */
    private void setRoundState(int state) {
        this.state = state;
        switch (state) {
            case STATE_ENTER_BET:
                // Every round starts at the minimum stake of 10, whatever was bet before.
                bet = 10;
                selectedIndex = 0;
                // From round 2 in a two-player game, the turn alternates between the two
                // top-ranked players in orderedPlayersByPointsID.
                if (!GameManager.isIndividualGame() && round > 1) {
                    if (!GameManager.isIndividualGame()) {
                        if (GameManager.getCurrentPlayer().getPlayerId() == GameManager.getPlayer(GameManager.orderedPlayersByPointsID[0]).getPlayerId()) {
                            GameManager.setCurrentPlayer(GameManager.orderedPlayersByPointsID[1]);
                        } else {
                            GameManager.setCurrentPlayer(GameManager.orderedPlayersByPointsID[0]);
                        }
                        // Kept in step with the current player because drawPlayerInfo reads the
                        // points through currentPlayerId.
                        currentPlayerId = GameManager.getCurrentPlayerID();
                    }
                }
                resetClock();
                break;

            case STATE_QUESTION:
                // scrollStrip reads answerImages[0], so these must exist before the question slides
                // in. They are released again on entering STATE_FEEDBACK.
                answerImages = new Image[3];
                answerImages[0] = MainManager.createImage(Res.IMG_CIRCLE_ORANGE);
                answerImages[1] = MainManager.createImage(Res.IMG_CIRCLE_GREEN);
                answerImages[2] = MainManager.createImage(Res.IMG_CIRCLE_RED);
                //Start the clock
                resetClock();
                break;

            case STATE_FEEDBACK:
                firstBoxHeight = 0;
                secondBoxHeight = 0;
                //remove answerImages
                answerImages = null;
                break;
        }
    }

    protected final void updateStats() {
        // Called repeatedly until loading is done. The first pass loads images and marks resources
        // loaded. Later passes load the question, then the showman, then wait for OK before moving
        // to game state 1.
        if (lineBackground != null && textPanel != null) {
            //Load the question
            if (questionText == null) {
                advanceQuestion();
            } else {
                //Load Showman
                if (MainManager.sprite_Showman == null) {
                    MainManager.sprite_Showman = new WeeldSprite(1, Res.SPRITES_PATHS[1], Res.ANUS_PATHS[1], 0, 0, Res.POOL_SIZE);
                    MainManager.sprite_Showman.loadPoolImage();
                    MainManager.sprite_Showman.setAnimation(0);
                    // Centres the sprite horizontally, e.g. a screen width of 240 and a frame
                    // width of 60 give x = 120 - 30 = 90.
                    MainManager.sprite_Showman.setDrawPosX((MainManager.SCR_WIDTH >> 1) - (MainManager.sprite_Showman.getFrameRect()[2] >> 1));

                } else if (MainManager.keyManager.isOkPressed()) {
                    setState(1);

                    // The showman is kept only in individual games, and the individual feedback
                    // screen draws it without a null check.
                    if (!GameManager.isIndividualGame()) {
                        MainManager.sprite_Showman.unloadSpriteData();
                        MainManager.sprite_Showman = null;
                    }
                }
            }
        } else {
            //Load the bet-buttons
            betButtonImages = new Image[BUTTON_MORE + 1];
            betButtonImages[BUTTON_LESS] = MainManager.createImage(Res.IMG_RECT_LESS);
            betButtonImages[BUTTON_MORE] = MainManager.createImage(Res.IMG_RECT_MORE);
            arrowLeftImage = MainManager.createImage(Res.IMG_ARROW_MENU_LEFT);
            arrowRightImage = MainManager.createImage(Res.IMG_ARROW_MENU_RIGHT);
            lineBackground = MainManager.createImage(Res.IMG_MENU_BAR_YELLOW);
            GameManager.getCurrentPlayer().loadPlayerAvatar();
            createTextPanel(true);
        }
    }

    protected final void updateGame() {
        //Tick the clock
        tickClock();

        switch (state) {
            case STATE_ENTER_BET:
                //Update the question pane
                if (textPanel.isEmpty()) {
                    textPanel.appendText(questionText, false);
                }
                textPanel.updateScrollPane();

                // Left lowers the stake by 10, never below 10. With fewer than 10 points the stake
                // stays at 10.
                if (MainManager.keyManager.isLeftArrowPressed()) {
                    if (GameManager.getCurrentPlayer().getPoints() < 10) {
                        bet = 10;
                    } else {
                        bet -= 10;
                        if (bet < 10) {
                            bet = 10;
                        }
                    }
                } else if (MainManager.keyManager.isRightArrowPressed()) {

                    if (GameManager.getCurrentPlayer().getPoints() < 10) {
                        bet = 10;
                    } else {
                        // Right raises by 10, capped first at 100 and then at the player's points.
                        // With 35 points, a stake of 30 becomes 40 and is clamped to 35; pressing
                        // left then gives 25.
                        bet += 10;
                        if (bet > 100) {
                            bet = 100;
                        }
                        if (bet > GameManager.getCurrentPlayer().getPoints()) {
                            bet = GameManager.getCurrentPlayer().getPoints();
                        };
                    };
                    //Check if the time is over or a button was pressed
                } else if (MainManager.keyManager.isOkPressed() || clockSeg == 0) {
                    setRoundState(STATE_QUESTION);
                };
                break;

            case STATE_QUESTION:
                //Check if validation is active
                if (answered) {
                    //Pause for a while to see result
                    if (System.currentTimeMillis() - answerTime > 1000) {
                        setRoundState(STATE_FEEDBACK);
                    }
                } else { //time still running
                    // tickClock returns false once the clock has reached 0. That leads to the
                    // timeout branch, which changes no points and leaves selectedIndex at 0, so the
                    // feedback is drawn as a loss.
                    if (tickClock()) {
                        //Slide the question in
                        boolean slideDone = scrollStrip(8);

                        //Update Pane
                        updateTextPanel();

                        //Fill the pane with the question
                        if (textPanel.isEmpty()) {
                            textPanel.appendText(questionText, false);
                        }

                        //Accept user input once the question is in place
                        if (slideDone) {
                            //Read the pressed number key
                            int key = kitKeyManager.getNumberForKeyPressed();
                            // Answers are ignored until 2.5 s after answerTime was last set.
                            // answerTime is set at each answer and when the next question is
                            // loaded.
                            boolean sln = System.currentTimeMillis() - answerTime > 2500;
                            // Only the number keys 1 to 4 count as answers.
                            if (key > 0 && key < 5 && sln) {
                                //Set the current answer
                                selectedAnswer = key + "";
                                if (isCorrect(selectedAnswer)) {
                                    GameManager.getCurrentPlayer().addPoints(bet);
                                    GameManager.getCurrentPlayer().goodAnswer(true);
                                    if (!GameManager.isIndividualGame()) {
                                        getOpponent().addPoints(-bet);
                                    }
                                    // selectedIndex 1 means right and 2 means wrong. The feedback
                                    // screen treats anything other than 1 as a loss.
                                    selectedIndex = 1;
                                    //Show feedback
                                    if (MainManager.sprite_Showman != null) {
                                        MainManager.sprite_Showman.pushAnimation(3);
                                    }
                                    MainManager.Sound.playSound(KitSound.SFX_GOOD, false);
                                } else {
                                    GameManager.getCurrentPlayer().addPoints(-bet);
                                    GameManager.getCurrentPlayer().goodAnswer(false);
                                    if (!GameManager.isIndividualGame()) {
                                        getOpponent().addPoints(bet);
                                    }
                                    selectedIndex = 2;
                                    if (MainManager.sprite_Showman != null) {
                                        MainManager.sprite_Showman.pushAnimation(2);
                                    }
                                    MainManager.Sound.playSound(KitSound.SFX_BAD, false);
                                }
                                answered = true;
                                answerTime = System.currentTimeMillis();
                            }
                        }
                    } else { //set the answer as timeout
                        answered = true;

                    }
                }
                break;

            case STATE_FEEDBACK:
                //Update Showman
                if (MainManager.sprite_Showman != null) {
                    MainManager.sprite_Showman.update();
                }

                //FeedBack
                if (answered) {
                    if (nextQuestion == null) {
                        prepareQuestion();
                    } else {
                        //wait a while
                        if (System.currentTimeMillis() - answerTime > 500) {
                            answerTime = System.currentTimeMillis();
                            //Load the next question
                            advanceQuestion();
                            textPanel.clearText();
                            textPanel.appendText(questionText, false);
                            answered = false;
                            scrollOffset = -lineBackground.getWidth();
                            resetClock();
                        }
                    }
                } else if (MainManager.keyManager.isOkPressed()) { //Next round
                    // round runs from 1. After the tenth round game state 2 shows the winner.
                    round++;
                    //check if is game finished
                    if (round > 10) {
                        //Intialize a new state for the game to show the win properly
                        setState(2);
                        //Delete the scrollpane
                        textPanel = null;
                        // Re-sorted so the winner checks in updateResult and drawResult use the
                        // final points.
                        GameManager.orderPlayersbyPoints();
                    } else {
                        setRoundState(STATE_ENTER_BET);
                    }
                }
                break;
        }
    }

    /**
     * Moves scrollOffset 10 px per call from -lineBackground width towards 8 plus half the chip
     * width, returning true once it is there. With a bar width of 200 and a chip width of 32
     * (target 24), calls 1 to 23 return false and end at 30. Call 24 snaps back to 24 and returns
     * true.
     */
    protected final boolean scrollStrip(int y) {
        // The sound plays only on the first call, while scrollOffset still holds its starting
        // value.
        if (scrollOffset == -lineBackground.getWidth()) {
            //Play the sound
            MainManager.Sound.playSound(KitSound.SFX_BARS_SLICE, false);
        }
        if (scrollOffset < 8 + (answerImages[0].getWidth() >> 1)) {
            //Increment the position
            scrollOffset += 10;
            return false;
        } else {
            //Set the position on the scree
            scrollOffset = 8 + (answerImages[0].getWidth() >> 1);
            return true;
        }

    }

    protected final void drawQuestion(Graphics g) {
        MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
        MainManager.drawImg(g, MainManager.img_Background, 0, 0, 0);

        //manage the drawing
        switch (state) {
            case STATE_ENTER_BET:

                drawPlayerInfo(g);

                if (!textPanel.isEmpty()) {
                    textPanel.drawScrollPane(g);
                }

                //If the player, has more than 10 points then he has the right to bet more
                if (GameManager.getCurrentPlayer().getPoints() > 10) {
                    MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
                    int nrLines = MainManager.strManager.drawText(g, GameManager.getCurrentPlayer().getName() + ", " + MainManager.txtBuff.getMainLine(Res.TXT_ID_HOW_MUCH_YOU_BET),
                            MainManager.SCR_WIDTH >> 1, 108, 1, MainManager.SCR_WIDTH - 6, 0);
                    // The value from drawText plus 10 is used below as the y of the arrow row.
                    nrLines += 10;
                    //Draw the buttons used to enter the bet
                    MainManager.drawImg(g, betButtonImages[BUTTON_LESS], (MainManager.SCR_WIDTH >> 2) - betButtonImages[BUTTON_LESS].getWidth(), nrLines + (arrowLeftImage.getHeight() >> 1) - (betButtonImages[BUTTON_LESS].getHeight() >> 1), 0);
                    MainManager.drawImg(g, betButtonImages[BUTTON_MORE], (MainManager.SCR_WIDTH >> 1) + (MainManager.SCR_WIDTH >> 2), nrLines + (arrowLeftImage.getHeight() >> 1) - (betButtonImages[BUTTON_LESS].getHeight() >> 1), 0);

                    //Draw arrows
                    MainManager.drawHorizontalArrows(g, arrowLeftImage, arrowRightImage, MainManager.SCR_WIDTH >> 1, nrLines, MainManager.strManager.getLineLenght(" " + bet + " ") + 10);
                    //Draw the selected bet
                    MainManager.strManager.setCurrentFont(KitFontManager.FONT_TIME);
                    MainManager.strManager.drawString(g, "" + bet, MainManager.SCR_WIDTH >> 1, nrLines + (arrowLeftImage.getHeight() >> 1) - (MainManager.strManager.getHeight() >> 1), 1);
                } else {
                    MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
                    int nrLines = MainManager.strManager.drawText(g, GameManager.getCurrentPlayer().getName() + ", " + MainManager.txtBuff.getMainLine(Res.TXT_ID_YOU_CANT_BET_MORE),
                            MainManager.SCR_WIDTH >> 1, 108, 1, MainManager.SCR_WIDTH - 6, 0);
                    //Draw the selected bet
                    MainManager.strManager.setCurrentFont(KitFontManager.FONT_TIME);
                    MainManager.strManager.drawString(g, "" + bet, MainManager.SCR_WIDTH >> 1, nrLines + (arrowLeftImage.getHeight() >> 1) - (MainManager.strManager.getHeight() >> 1), 1);
                }

                if (!isActive()) {
                    MainManager.drawSoftKeysItems(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_BET), MainManager.txtBuff.getMainLine(Res.TXT_ID_MENU));
                }
                break;

            case STATE_QUESTION:
                //check if the question has already been loaded
                if (answerImages != null && textPanel != null
                        && questionText != null && answers != null) {
                    //Draw the player info
                    drawPlayerInfo(g);

                    if (!textPanel.isEmpty()) {
                        textPanel.drawScrollPane(g);
                    }

                    //Draw the question
                    drawAnswers(g, 8, 108);

                    //Draw the soft keys
                    if (!isActive()) {
                        MainManager.drawSoftKeysItems(g, null, MainManager.txtBuff.getMainLine(Res.TXT_ID_MENU));
                    }
                }
                break;
            case STATE_FEEDBACK:
                //Feedback
                if (GameManager.isIndividualGame()) {
                    int color;
                    String feedbackText;
                    //Check if was win or loss
                    if (selectedIndex == 1) {
                        color = MainManager.COLOR_GREEN;
                        feedbackText = MainManager.txtBuff.getMainLine(Res.TXT_ID_YOU_WIN_POINTS);
                    } else {
                        color = MainManager.COLOR_RED;
                        feedbackText = MainManager.txtBuff.getMainLine(Res.TXT_ID_YOU_LOOSE_POINTS);
                    }
                    String currentPlayerText = GameManager.getCurrentPlayer().getName() + " " + feedbackText + " " + bet + " " + MainManager.txtBuff.getMainLine(Res.TXT_ID_POINTS);
                    //Pre-Compute the height for the text
                    if (firstBoxHeight == 0) {
                        firstBoxHeight = MainManager.strManager.getTextHeight(currentPlayerText, 184, 0);
                        firstBoxHeight += 4;
                        firstBoxHeight += GameManager.getCurrentPlayer().getAvatarImage().getHeight();
                        firstBoxHeight += 8;

                    }

                    //Draw rect
                    MainManager.drawFillRoundBox(g, MainManager.COLOR_BLACK, color, 8, 10, 192, firstBoxHeight, true);

                    int currentY = 10;
                    int currentHeight = 0;

                    //Draw image
                    MainManager.drawImgCentered_X(g, GameManager.getCurrentPlayer().getAvatarImage(), 8, currentY + 4, 192);

                    currentHeight += 4;
                    currentHeight += GameManager.getCurrentPlayer().getAvatarImage().getHeight();
                    currentHeight += 4;

                    //Draw text
                    MainManager.strManager.drawText(g, currentPlayerText, MainManager.SCR_WIDTH >> 1, (currentY + currentHeight), 1, 184, 0);


                    //Show showman
                    MainManager.sprite_Showman.setDrawPosY(110);
                    MainManager.sprite_Showman.drawFrame(g);

                } else {
                    String opponentOutcome;
                    String feedbackText;
                    int color;
                    //Check if was win or loss
                    if (selectedIndex == 1) {
                        color = MainManager.COLOR_GREEN;
                        feedbackText = MainManager.txtBuff.getMainLine(Res.TXT_ID_YOU_WIN_POINTS);
                    } else {
                        color = MainManager.COLOR_RED;
                        feedbackText = MainManager.txtBuff.getMainLine(Res.TXT_ID_YOU_LOOSE_POINTS);
                    }
                    String currentPlayerText = GameManager.getCurrentPlayer().getName() + " " + feedbackText + " " + bet + " " + MainManager.txtBuff.getMainLine(Res.TXT_ID_POINTS);
                    //Pre-Compute the height for the text
                    if (firstBoxHeight == 0) {
                        firstBoxHeight = MainManager.strManager.getTextHeight(currentPlayerText, 184, 0);
                        firstBoxHeight += 4;
                        firstBoxHeight += GameManager.getCurrentPlayer().getAvatarImage().getHeight();
                        firstBoxHeight += 8;
                    }
                    //Draw rect
                    MainManager.drawFillRoundBox(g, MainManager.COLOR_BLACK, color, 8, 10, 192, firstBoxHeight, true);

                    int currentY = 10;
                    int currentHeight = 0;
                    //Draw image
                    MainManager.drawImgCentered_X(g, GameManager.getCurrentPlayer().getAvatarImage(), 8, currentY + 4, 192);

                    currentHeight += 4;
                    currentHeight += GameManager.getCurrentPlayer().getAvatarImage().getHeight();
                    currentHeight += 4;

                    //Draw text
                    MainManager.strManager.drawText(g, currentPlayerText, MainManager.SCR_WIDTH >> 1, (currentY + currentHeight), 1, 184, 0);



                    //Check if was win or loss for the opponent
                    if (selectedIndex == 1) {
                        color = MainManager.COLOR_RED;
                        opponentOutcome = MainManager.txtBuff.getMainLine(Res.TXT_ID_YOU_LOOSE_POINTS);
                    } else {
                        color = MainManager.COLOR_GREEN;
                        opponentOutcome = MainManager.txtBuff.getMainLine(Res.TXT_ID_YOU_WIN_POINTS);
                    }
                    g.setColor(color);

                    // The second box starts 8 px below the bottom of the first.
                    currentY += firstBoxHeight;
                    currentY += 8;
                    currentHeight = 0;

                    currentPlayerText = getOpponent().getName() + " " + opponentOutcome + " " + bet + " " + MainManager.txtBuff.getMainLine(Res.TXT_ID_POINTS);
                    //Pre-Compute the height for the text
                    if (secondBoxHeight == 0) {

                        secondBoxHeight = MainManager.strManager.getTextHeight(currentPlayerText, 184, 0);
                        secondBoxHeight += 4;
                        secondBoxHeight += getOpponent().getAvatarImage().getHeight();
                        secondBoxHeight += 8;

                    }
                    //Draw rect
                    MainManager.drawFillRoundBox(g, MainManager.COLOR_BLACK, color, 8, currentY, 192, secondBoxHeight, true);


                    //Draw image
                    MainManager.drawImgCentered_X(g, getOpponent().getAvatarImage(), 8, currentY + 4, 192);

                    currentHeight += 4;
                    currentHeight += getOpponent().getAvatarImage().getHeight();
                    currentHeight += 4;

                    //Draw text
                    MainManager.strManager.drawText(g, currentPlayerText, MainManager.SCR_WIDTH >> 1, (currentY + currentHeight), 1, 184, 0);

                }

                if (!isActive()) {
                    MainManager.drawSoftKeysItems(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_CONTINUE), MainManager.txtBuff.getMainLine(Res.TXT_ID_MENU));
                }

                //Reset the color
                g.setColor(0);

                break;
        }
    }

    protected final void updateResult() {

        if (MainManager.sprite_Showman != null) {
            MainManager.sprite_Showman.update();
        }

        if (textPanel != null) {
            textPanel.updateScrollPane();
        }

        // The end message is built only while message is null. drawResult moves it into the
        // scroll pane and clears it.
        if (message == null) {
            //reset baloon position
            MainManager.resetBaloon();

            if (GameManager.isIndividualGame()) {
                // In an individual game, at least 60% right answers lets the game continue.
                // Otherwise gameMustContinue is false.
                if (GameManager.getCurrentPlayer().getPercentageGoodAnswers() >= 60) {
                    message = GameManager.getCurrentPlayer().getName() + ", " + MainManager.txtBuff.getDescriptionLine(18);
                    GameManager.gameMustContinue = true;
                    if (MainManager.sprite_Showman != null) {
                        MainManager.sprite_Showman.setAnimation(0);
                        MainManager.sprite_Showman.pushAnimation(1);
                    }
                    MainManager.Sound.playSound(KitSound.SFX_WIN, false);
                } else {
                    message = GameManager.getCurrentPlayer().getName() + ", " + MainManager.txtBuff.getDescriptionLine(19);
                    GameManager.gameMustContinue = false;
                    if (MainManager.sprite_Showman != null) {
                        MainManager.sprite_Showman.setAnimation(0);
                        MainManager.sprite_Showman.pushAnimation(2);
                    }
                    MainManager.Sound.playSound(KitSound.SFX_LOOSE, false);
                }
            } else {
                //check who is the winner
                GameManager.gameMustContinue = true;
                // A tie on points names the second player in the ranking as winner. drawResult
                // uses the same rule for the picture.
                if (GameManager.getPlayer(GameManager.orderedPlayersByPointsID[0]).getPoints() > GameManager.getPlayer(GameManager.orderedPlayersByPointsID[1]).getPoints()) {
                    message = GameManager.getPlayer(GameManager.orderedPlayersByPointsID[0]).getName() + ", " + MainManager.txtBuff.getDescriptionLine(18);
                } else {
                    message = GameManager.getPlayer(GameManager.orderedPlayersByPointsID[1]).getName() + ", " + MainManager.txtBuff.getDescriptionLine(18);
                }
            }
        }

        //Continue when OK is pressed
        if (MainManager.keyManager.isOkPressed()) {
            //Delete player image
            GameManager.getPlayer(GameManager.getCurrentPlayerID()).deletePlayerImage();
            setState(3);
        }
    }

    protected final void drawResult(Graphics g) {
        MainManager.strManager.setCurrentFont(KitFontManager.FONT_SECONDARY);
        if (message == null) {
            return;
        }

        //create the scroll pane
        if (textPanel == null) {
            textPanel = new scrollPanel(MainManager.strManager, 10, 20, MainManager.SCR_WIDTH - 20, (MainManager.SCR_HEIGTH >> 1) - 40, 1, false, false);
            textPanel.appendText(message, false);
            message = null;
        }


        MainManager.drawEmptyBaloon(g, textPanel.getPosX(), textPanel.getPosY(), textPanel.getWidth(), textPanel.getHeight(), MainManager.COMMENT_RIGHT, MainManager.COMMENT_CENTRE);
        textPanel.drawScrollPane(g);

        int playerX, playerY;

        //compute the position of the player image
        playerX = 20 + (textPanel.getHeight() + 20);
        playerY = GameManager.getCurrentPlayer().getPlayerImage().getWidth();

        if (GameManager.isIndividualGame()) {
            GameManager.getCurrentPlayer().drawPlayerImage(g, (MainManager.SCR_WIDTH >> 1) - playerY - 10, playerX, 1);
        } else {
            if (GameManager.getPlayer(GameManager.orderedPlayersByPointsID[0]).getPoints() > GameManager.getPlayer(GameManager.orderedPlayersByPointsID[1]).getPoints()) {
                GameManager.getPlayer(GameManager.orderedPlayersByPointsID[0]).drawPlayerImage(g, (MainManager.SCR_WIDTH >> 1) - playerY - 10, playerX, 1);
            } else {
                GameManager.getPlayer(GameManager.orderedPlayersByPointsID[1]).drawPlayerImage(g, (MainManager.SCR_WIDTH >> 1) - playerY - 10, playerX, 1);
            }
        }

        //draw showman
        if (MainManager.sprite_Showman == null) {
            MainManager.sprite_Showman = new WeeldSprite(1, Res.SPRITES_PATHS[1], Res.ANUS_PATHS[1], 0, 0, Res.POOL_SIZE);
            MainManager.sprite_Showman.loadPoolImage();
            MainManager.sprite_Showman.setAnimation(0);
        }
        MainManager.sprite_Showman.setDrawPos((MainManager.SCR_WIDTH >> 1) + 10, textPanel.getPosY() + textPanel.getHeight() + 10);
        MainManager.sprite_Showman.drawFrame(g);

        MainManager.drawSoftKeysItems(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_CONTINUE), null);
    }

    /**
     * The top-ranked player takes the first bet.
     */
    protected final void onLeaveGame() {
        //Order the players by points
        GameManager.orderPlayersbyPoints();
        currentPlayerId = GameManager.orderedPlayersByPointsID[0];
        GameManager.setCurrentPlayer(currentPlayerId);
        setRoundState(STATE_ENTER_BET);
        round = 1;
        selectedAnswer = null;
        answered = false;
        // Puts the menu bar fully off screen to the left, which is where scrollStrip starts and
        // plays its sound.
        scrollOffset = -lineBackground.getWidth();
        message = null;
    }

    /**
     * Returns the opponent of the current player
     * @return PlayerCompetitor - The opponent of the current player
     */
    private static PlayerCompetitor getOpponent() {
        // The opponent is whichever of the two top-ranked players is not current. This needs at
        // least two ranked players, so it is called only in two-player games.
        if (GameManager.getCurrentPlayer().getPlayerId() == GameManager.getPlayer(GameManager.orderedPlayersByPointsID[0]).getPlayerId()) {
            return GameManager.getPlayer(GameManager.orderedPlayersByPointsID[1]);
        } else {
            return GameManager.getPlayer(GameManager.orderedPlayersByPointsID[0]);
        }
    }

    /**
     * Resets the clock
     */
    private static void resetClock() {
        clockTimer = System.currentTimeMillis();
        // Each turn gets 10 seconds.
        clockSeg = 10;
    }

    /**
     * Counts clockSeg down by one for every elapsed second that exceeds 1000 ms, never going below
     * 0. It returns false only when called after the count reached 0. update calls it once per
     * frame, and a second time while a question is open; both calls share the same timer.
     */
    private static boolean tickClock() {
        //Check if the time is over
        if (clockSeg <= 0) {
            return false;
        } else if (System.currentTimeMillis() - clockTimer > 1000) {
            clockTimer = System.currentTimeMillis();
            --clockSeg;
            if (clockSeg <= 0) {
                clockSeg = 0;
            }
        }
        return true;
    }

    /**
     * Unloads game resource.
     */
    public void unloadGamePlay() {
        //Delete resources
        betButtonImages = null;
        arrowLeftImage = null;
        arrowRightImage = null;
        questionText = null;
        answers = null;
        nextAnswers = null;
        nextQuestion = null;
        nextCorrect = null;
        correctAnswer = null;
        image = null;
        answerImages = null;
        lineBackground = null;

        if (textPanel != null) {
            textPanel.clearText();
            textPanel.destroy();
            textPanel = null;
        }
        for (int i = 0; i < GameManager.getPlayers().length; i++) {
            // Empty player slots are skipped.
            if (GameManager.getPlayer(i) != null) {
                GameManager.getPlayer(i).deletePlayerAvatar();
            }
        }
    }

    /**
     * Unloads data needed to display player statistics.
     */
    public void unloadShowPlayerStats() {
        //Remove player avatars
        for (int i = 0; i < GameManager.getPlayers().length; i++) {
            GameManager.getPlayer(i).deletePlayerAvatar();
        }

        //Remove showman
        if (MainManager.sprite_Showman != null) {
            MainManager.sprite_Showman.unloadSpriteData();
            MainManager.sprite_Showman = null;
        }
        //Delete messages
        message = null;
    }

    /**
     * Draws the player info, the round and the points on the screen
     */
    private void drawPlayerInfo(Graphics g) {
        drawPlayerStats(g, GameManager.getCurrentPlayer(), clockSeg);

        int auxHeight = 8;
        int auxX = MainManager.SCR_WIDTH - 5;
        MainManager.strManager.drawString(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_QUESTION) + ": " + round, auxX, auxHeight, 2);
        auxHeight += MainManager.strManager.getHeight();
        // Shows the points of currentPlayerId, which start and the bet state set.
        MainManager.strManager.drawString(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_POINTS) + ": " + GameManager.getPlayer(currentPlayerId).getPoints(), 203, auxHeight, 2);
    }

    protected final boolean[] getJokers() {
        boolean[] bonuses = new boolean[2];
        // Bonuses are offered only while a question is open and unanswered.
        if (state == STATE_QUESTION && !answered) {
            bonuses[0] = GameManager.getCurrentPlayer().hasJokerBonus();
            bonuses[1] = GameManager.getCurrentPlayer().hasStarBonus();
        } else {
            bonuses[0] = false;
            bonuses[1] = false;
        }
        return bonuses;
    }

    protected final void applyChoice(int bonus) {
        if (bonus == 0) {
            GameManager.getCurrentPlayer().setJokerBonus(false);
            prepareTwoAnswers();
        } else if (bonus == 1) {
            // The star bonus is used up and the question is replaced. The clock restarts and play
            // goes back to bet entry with the stake at 10, without advancing the round. state is
            // set directly, so setRoundState's player switch and chip image reload do not run.
            GameManager.getCurrentPlayer().setStarBonus(false);
            prepareQuestion();
            advanceQuestion();
            textPanel.clearText();
            textPanel.appendText(questionText, false);
            answered = false;
            scrollOffset = -lineBackground.getWidth();
            resetClock();
            state = STATE_ENTER_BET;
            bet = 10;
            selectedIndex = 0;
        }
    }
}
