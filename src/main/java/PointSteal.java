/*
 * Runs a ten-question quiz mini-game worth 50 points a question. In multiplayer games the player
 * on turn may hand a question to another player: a right answer moves 50 points from the turn
 * player to that player, and a wrong one costs the answerer 50 and pays the turn player 50 unless
 * it answered itself. updateStats loads resources over several frames, onLeaveGame sets up the
 * first turn, and updateGame, updateStep and drawQuestion drive the turn phases kept in state (0
 * wait, 1 choose a player, 2 answer, 3 result). After a wrong multiplayer answer, one player who
 * has not answered yet may try the same question. Transfers are recorded in pointsMatrix; after
 * round 10, pickBestPlayers reads it, and drawResult with updateResult show the summary across OK
 * presses.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PointSteal extends MiniGame {
   /**
    * Line shown beside the turn player in the result box; it is built by updateStep, not by
    * setTurnState(3), and is set back to null whenever updateStep starts a new result.
    */
   private String resultText;
   /**
    * Extra-chance text; while it is non-null, updateStep does not look for another helper.
    */
   private String helperText;
   /**
    * Second result line for the chosen player; it stays null when the turn player answered, which
    * also hides the second box in drawQuestion.
    */
   private String resultText2;
   // [taker][victim] points moved between players; the diagonal holds each player's own net change
   private int[][] pointsMatrix;
   // per player: [0] = has answered, [1] = answered correctly
   private int[][] playerStatus;
   private Image arrowUpImage;
   private Image arrowDownImage;
   /**
    * Every score change in this game, gain or loss, is this one amount, and updateStep writes the
    * same value into the result texts.
    */
   private static final int CORRECT_POINTS = 50;
   /**
    * This and wrongCount grow by 50 only in the scoring branch where the turn player answered;
    * drawResult shows them only for individual games.
    */
   private int correctCount;
   private int wrongCount;
   /**
    * Turn phase, separate from the MiniGame phase set through setState. Change it only through
    * setTurnState so the images and clock for the phase are set up.
    */
   private int state;
   /**
    * Player whose turn it is; selectedPlayer is who answers the current question, and it equals
    * turnPlayer unless another player was chosen or a helper is answering.
    */
   private int turnPlayer;
   private int selectedPlayer;
   /**
    * -1 means no helper is pending; otherwise this is the player who gets the extra chance at the
    * current question.
    */
   private int helperPlayer;
   private int menuIndex;
   /**
    * pickBestPlayers sets these only when some total is above zero; otherwise they keep their
    * earlier value, which is 0 on a new instance.
    */
   private int bestTaker;
   private int bestGiver;
   /**
    * Question number, starting at 1; updateStep ends the game once it passes 10.
    */
   private int round;
   /**
    * True from setTurnState(3) until the first updateStep call builds the texts; until then
    * drawQuestion draws only the background for phase 3, so null result texts are never drawn.
    */
   private boolean showingResult;
   private boolean answered;
   /**
    * Time of the last answer or question load; it drives the 1 s pause before the result, the 2.5
    * s key guard and the 0.5 s pause before the next question.
    */
   private long answerTime;
   private int confirmCount;

   /**
    * Enters a turn phase and runs its entry work. Phase 3 also applies the score, so it must run
    * exactly once per answer.
    */
   private void setTurnState(int newState) {
      this.state = newState;
      switch(this.state) {
      case 0:
         // Sizing this from answers needs the current question loaded; clearing the marks here
         // means a new turn starts with no marked choices.
         this.answerImageIndex = new int[this.answers.length];

         for(int i = 0; i < this.answerImageIndex.length; ++i) {
            this.answerImageIndex[i] = 0;
         }

         // whoever answered the last question correctly takes the next turn
         if(this.playerStatus[this.selectedPlayer][1] == 1) {
            this.setTurnPlayer(this.selectedPlayer);
         } else {
            this.setTurnPlayer(this.turnPlayer);
         }

         // Replaced only after the check above has read the last question's result; swapping the
         // order would make that check always keep the old turn player.
         this.playerStatus = new int[GameManager.getPlayers().length][2];
         // In multiplayer games this gives the turn player 10 seconds to open the menu; when the
         // clock hits 0, updateGame gives the question to the turn player.
         resetClock();
         this.helperPlayer = -1;
         this.helperText = null;
         break;
      case 1:
         // The menu lists players in points order, so the ordering is refreshed before the rows
         // are built.
         GameManager.orderPlayersbyPoints();
         // image holds the red bar drawn behind unselected rows, and drawQuestion case 1 draws
         // nothing while it is null.
         this.image = MainManager.createImage(Res.IMG_MENU_BAR_RED);

         for(int i = 0; i < GameManager.orderedPlayersByPointsID.length; ++i) {
            GameManager.getPlayer(i).loadPlayerAvatar();
            // menuIndex indexes orderedPlayersByPointsID; it starts on the turn player's row.
            if(GameManager.orderedPlayersByPointsID[i] == this.turnPlayer) {
               this.menuIndex = i;
            }
         }

         this.arrowUpImage = MainManager.createImage(Res.IMG_ARROW_MENU_UP);
         this.arrowDownImage = MainManager.createImage(Res.IMG_ARROW_MENU_DOWN);
         break;
      case 2:
         // In multiplayer games the menu bar and every avatar except the answering player's are
         // freed; individual games keep them.
         if(!GameManager.isIndividualGame()) {
            this.image = null;

            for(int i = 0; i < GameManager.orderedPlayersByPointsID.length; ++i) {
               if(i != this.selectedPlayer) {
                  GameManager.getPlayer(i).deletePlayerAvatar();
               }
            }
         }

         this.answerImages = new Image[3];
         this.answerImages[0] = MainManager.createImage(Res.IMG_CIRCLE_ORANGE);
         this.answerImages[1] = MainManager.createImage(Res.IMG_CIRCLE_GREEN);
         this.answerImages[2] = MainManager.createImage(Res.IMG_CIRCLE_RED);
         // The answerer gets a fresh 10 seconds.
         resetClock();
         break;
      case 3:
         this.answerImages = null;
         this.showingResult = true;
         // Scoring reads the answering player's result; the turn player's own answered flag
         // matters only when someone else answered.
         boolean correct = this.playerStatus[this.selectedPlayer][1] == 1;
         // Points move between players only when someone other than the turn player answered.
         // Example with turn player 0 and chosen player 1: a right answer gives 0 -50 and 1 +50
         // and records 50 in pointsMatrix[1][0]; a wrong one gives 1 -50, records 50 in
         // pointsMatrix[0][1], and gives 0 +50 only if 0 has not answered this question.
         if(!GameManager.isIndividualGame() && this.selectedPlayer != this.turnPlayer) {
            if(correct) {
               GameManager.getPlayer(this.turnPlayer).addPoints(-CORRECT_POINTS);
               GameManager.getPlayer(this.selectedPlayer).addPoints(CORRECT_POINTS);
               GameManager.getPlayer(this.selectedPlayer).goodAnswer(true);
               this.pointsMatrix[this.turnPlayer][this.turnPlayer] -= CORRECT_POINTS;
               this.pointsMatrix[this.selectedPlayer][this.turnPlayer] += CORRECT_POINTS;
               this.pointsMatrix[this.selectedPlayer][this.selectedPlayer] += CORRECT_POINTS;
            } else {
               GameManager.getPlayer(this.selectedPlayer).addPoints(-CORRECT_POINTS);
               GameManager.getPlayer(this.selectedPlayer).goodAnswer(false);
               this.pointsMatrix[this.turnPlayer][this.selectedPlayer] += CORRECT_POINTS;
               // Here the turn player can have answered only by failing its own question before a
               // helper also failed; in that case it gains nothing.
               if(this.playerStatus[this.turnPlayer][0] != 1) {
                  GameManager.getPlayer(this.turnPlayer).addPoints(CORRECT_POINTS);
                  this.pointsMatrix[this.turnPlayer][this.turnPlayer] += CORRECT_POINTS;
               }

               this.pointsMatrix[this.selectedPlayer][this.selectedPlayer] -= CORRECT_POINTS;
            }
         } else if(correct) {
            GameManager.getPlayer(this.turnPlayer).addPoints(CORRECT_POINTS);
            GameManager.getPlayer(this.turnPlayer).goodAnswer(true);
            this.pointsMatrix[this.turnPlayer][this.turnPlayer] += CORRECT_POINTS;
            this.correctCount += CORRECT_POINTS;
         } else {
            GameManager.getPlayer(this.turnPlayer).addPoints(-CORRECT_POINTS);
            GameManager.getPlayer(this.turnPlayer).goodAnswer(false);
            this.pointsMatrix[this.turnPlayer][this.turnPlayer] -= CORRECT_POINTS;
            this.wrongCount += CORRECT_POINTS;
         }
      }

   }

   /**
    * Draws the current turn phase over the shared background. Each case guards against resources
    * that the update side loads or frees on other frames.
    */
   protected final void drawQuestion(Graphics graphics) {
      MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
      MainManager.drawImg(graphics, MainManager.img_Background, 0, 0, 0);
      switch(this.state) {
      case 0:
         this.drawHeader(graphics);
         if(!this.textPanel.isEmpty()) {
            this.textPanel.drawScrollPane(graphics);
         }

         // Soft keys are drawn only while isActive() is false; individual games get no left key
         // because phase 0 moves straight on to answering.
         if(!this.isActive()) {
            if(GameManager.isIndividualGame()) {
               MainManager.drawSoftKeysItems(graphics, null, MainManager.txtBuff.getMainLine(Res.TXT_ID_MENU));
            } else {
               MainManager.drawSoftKeysItems(graphics, MainManager.txtBuff.getMainLine(Res.TXT_ID_THROW), MainManager.txtBuff.getMainLine(Res.TXT_ID_MENU));
            }
         }
         break;
      case 1:
         if(this.image != null) {
            // Row centres start at y 70 and step down by the bar height plus 25 pixels.
            int rowY = 70;
            int barX = (MainManager.SCR_WIDTH >> 1) - (this.lineBackground.getWidth() >> 1);
            MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
            MainManager.strManager.drawText(graphics, MainManager.txtBuff.getMainLine(Res.TXT_ID_THROW_QUESTION), MainManager.SCR_WIDTH >> 1, 10, 1, MainManager.SCR_WIDTH - 10, 0);
            // Widest avatar, so every name starts at the same x whatever avatar sits on its row.
            int avatarWidth = 0;

            for(int i = 0; i < GameManager.orderedPlayersByPointsID.length; ++i) {
               if(GameManager.getPlayer(GameManager.orderedPlayersByPointsID[i]).getAvatarImage().getWidth() > avatarWidth) {
                  avatarWidth = GameManager.getPlayer(GameManager.orderedPlayersByPointsID[i]).getAvatarImage().getWidth();
               }
            }

            for(int i = 0; i < GameManager.orderedPlayersByPointsID.length; ++i) {
               // The selected row gets the yellow bar and the others get the red one; both are
               // placed using the red bar's height.
               if(i == this.menuIndex) {
                  MainManager.drawImg(graphics, this.lineBackground, barX, rowY - (this.image.getHeight() >> 1) + (MainManager.strManager.getHeight() >> 1), 0);
               } else {
                  MainManager.drawImg(graphics, this.image, barX, rowY - (this.image.getHeight() >> 1) + (MainManager.strManager.getHeight() >> 1), 0);
               }

               MainManager.drawImg(graphics, GameManager.getPlayer(GameManager.orderedPlayersByPointsID[i]).getAvatarImage(), barX + 5, rowY - (GameManager.getPlayer(GameManager.orderedPlayersByPointsID[i]).getAvatarImage().getHeight() >> 1), 0);
               // In this phase the current player is the turn player, so its own row gets the
               // TXT_ID_MY label and every other row gets TXT_ID_TO with that player's name.
               if(GameManager.getCurrentPlayerID() == GameManager.orderedPlayersByPointsID[i]) {
                  MainManager.strManager.drawString(graphics, MainManager.txtBuff.getMainLine(Res.TXT_ID_MY), barX + avatarWidth + 10, rowY, 0);
                  MainManager.strManager.drawString(graphics, "" + GameManager.getPlayer(GameManager.orderedPlayersByPointsID[i]).getPoints(), barX + this.image.getWidth() - 5, rowY, 2);
               } else {
                  MainManager.strManager.drawString(graphics, MainManager.txtBuff.getMainLine(Res.TXT_ID_TO) + " " + GameManager.getPlayer(GameManager.orderedPlayersByPointsID[i]).getName(), barX + avatarWidth + 10, rowY, 0);
                  MainManager.strManager.drawString(graphics, "" + GameManager.getPlayer(GameManager.orderedPlayersByPointsID[i]).getPoints(), barX + this.image.getWidth() - 5, rowY, 2);
               }

               rowY += this.image.getHeight() + 25;
            }

            // Total list height passed to the arrows. Example: 3 players, a 20-pixel bar and an
            // 8-pixel arrow give 3*45-25+8 = 118.
            int listHeight = GameManager.getPlayers().length * (this.image.getHeight() + 25) - 25 + this.arrowDownImage.getHeight();
            int arrowX = (MainManager.SCR_WIDTH >> 1) - (this.arrowUpImage.getWidth() >> 1);
            MainManager.drawVerticalArrows(graphics, this.arrowUpImage, this.arrowDownImage, arrowX, 70 - this.arrowUpImage.getHeight() + 1, listHeight);
            if(!this.isActive()) {
               MainManager.drawSoftKeysItems(graphics, MainManager.txtBuff.getMainLine(Res.TXT_ID_THROW), MainManager.txtBuff.getMainLine(Res.TXT_ID_MENU));
            }
         }
         break;
      case 2:
         // The answer images, panel, question and answers are loaded on different frames, so
         // nothing is drawn until all four are present.
         if(this.answerImages != null && this.textPanel != null && this.questionText != null && this.answers != null) {
            this.drawHeader(graphics);
            if(!this.textPanel.isEmpty()) {
               this.textPanel.drawScrollPane(graphics);
            }

            this.drawAnswers(graphics, 8, 108);
            if(!this.isActive()) {
               MainManager.drawSoftKeysItems(graphics, null, MainManager.txtBuff.getMainLine(Res.TXT_ID_MENU));
            }
         }
         break;
      case 3:
         int lineHeight = MainManager.strManager.getHeight();
         // Only the background is drawn while showingResult is still true, because updateStep has
         // not built the result texts yet.
         if(!this.showingResult) {
            if(GameManager.isIndividualGame()) {
               // In individual games selectedPlayer always equals turnPlayer, so the turn player's
               // flag decides the box colour.
               int color = this.playerStatus[this.turnPlayer][1] == 1?MainManager.COLOR_GREEN:MainManager.COLOR_RED;
               int boxY = MainManager.SCR_HEIGTH >> 3;
               int boxHeight = GameManager.getPlayer(this.turnPlayer).getAvatarImage().getHeight() + 6;
               graphics.setColor(color);
               MainManager.drawFillRoundBox(graphics, 0, color, 8, boxY, 192, boxHeight, true);
               int textX = 100 + (GameManager.getPlayer(this.turnPlayer).getAvatarImage().getWidth() >> 1);
               MainManager.drawImg(graphics, GameManager.getPlayer(this.turnPlayer).getAvatarImage(), 20, boxY + 3, 0);
               MainManager.strManager.drawString(graphics, GameManager.getPlayer(this.turnPlayer).getName(), textX, boxY + (boxHeight >> 1) - lineHeight, 1);
               MainManager.strManager.drawString(graphics, this.resultText, textX, boxY + (boxHeight >> 1), 1);
               int showmanY = (MainManager.SCR_HEIGTH >> 3) + boxHeight + 12;
               MainManager.sprite_Showman.setDrawPosY(showmanY);
               MainManager.sprite_Showman.drawFrame(graphics);
            } else {
               int boxHeight = (MainManager.strManager.getHeight() << 1) + 10;
               // Green when the turn went well for the turn player: it answered right, or it did
               // not answer and the chosen player failed. Example: player 1 answering wrong on
               // player 0's question gives green for 0 and a red second box for 1.
               int color = this.playerStatus[this.turnPlayer][0] == 1 && this.playerStatus[this.turnPlayer][1] == 1 || this.playerStatus[this.turnPlayer][0] == 0 && this.playerStatus[this.selectedPlayer][1] == 0?MainManager.COLOR_GREEN:MainManager.COLOR_RED;
               MainManager.drawFillRoundBox(graphics, 0, color, 8, 2, 192, boxHeight, true);
               int textX = 104 + (GameManager.getPlayer(this.turnPlayer).getAvatarImage().getWidth() >> 1);
               MainManager.drawImgCentered_Y(graphics, GameManager.getPlayer(this.turnPlayer).getAvatarImage(), 20, 2, boxHeight);
               MainManager.strManager.drawString(graphics, GameManager.getPlayer(this.turnPlayer).getName(), textX, 2 + (boxHeight >> 1) - lineHeight, 1);
               MainManager.strManager.drawString(graphics, this.resultText, textX, 2 + (boxHeight >> 1), 1);
               int y = boxHeight + 2 + 12;
               // The second box appears only when someone other than the turn player answered.
               if(this.resultText2 != null) {
                  int color2 = this.playerStatus[this.selectedPlayer][1] == 1?MainManager.COLOR_GREEN:MainManager.COLOR_RED;
                  MainManager.drawFillRoundBox(graphics, 0, color2, 8, y, 192, boxHeight, true);
                  int textX2 = 104 + (GameManager.getPlayer(this.selectedPlayer).getAvatarImage().getWidth() >> 1);
                  MainManager.drawImgCentered_Y(graphics, GameManager.getPlayer(this.selectedPlayer).getAvatarImage(), 20, y, boxHeight);
                  MainManager.strManager.drawString(graphics, GameManager.getPlayer(this.selectedPlayer).getName(), textX2, y + (boxHeight >> 1) - lineHeight, 1);
                  MainManager.strManager.drawString(graphics, this.resultText2, textX2, y + (boxHeight >> 1), 1);
                  y = y + boxHeight + 12;
               }

               // A pending helper replaces the get-ready line.
               if(this.helperPlayer != -1) {
                  MainManager.drawImgCentered_X(graphics, GameManager.getPlayer(this.helperPlayer).getAvatarImage(), MainManager.SCR_WIDTH >> 1, y, 0);
                  y += GameManager.getPlayer(this.helperPlayer).getAvatarImage().getHeight();
                  MainManager.strManager.drawText(graphics, GameManager.getPlayer(this.helperPlayer).getName() + ", " + this.helperText, MainManager.SCR_WIDTH >> 1, y, 1, 192, 0);
               } else if((this.playerStatus[this.turnPlayer][0] != 1 || this.playerStatus[this.turnPlayer][1] != 0 || this.playerStatus[this.selectedPlayer][0] != 1 || this.playerStatus[this.selectedPlayer][1] != 0) && this.round < 10) {
                  if(this.playerStatus[this.selectedPlayer][1] == 1) {
                     MainManager.strManager.drawText(graphics, GameManager.getPlayer(this.selectedPlayer).getName() + " " + MainManager.txtBuff.getMainLine(Res.TXT_ID_GET_READY), MainManager.SCR_WIDTH >> 1, y, 1, 192, 0);
                  } else {
                     MainManager.strManager.drawText(graphics, GameManager.getPlayer(this.turnPlayer).getName() + " " + MainManager.txtBuff.getMainLine(Res.TXT_ID_GET_READY), MainManager.SCR_WIDTH >> 1, y, 1, 192, 0);
                  }

                  y += MainManager.strManager.getHeight();
               }

               if(MainManager.sprite_Showman != null && GameManager.isIndividualGame()) {
                  int showmanY = y + (MainManager.strManager.getHeight() << 1);
                  MainManager.sprite_Showman.setDrawPosY(showmanY);
                  MainManager.sprite_Showman.drawFrame(graphics);
               }
            }

            if(!this.isActive()) {
               MainManager.drawSoftKeysItems(graphics, MainManager.txtBuff.getMainLine(Res.TXT_ID_CONTINUE), MainManager.txtBuff.getMainLine(Res.TXT_ID_MENU));
            }

            // Resets the drawing colour to black after the coloured boxes.
            graphics.setColor(0);
         }
      }

   }

   /**
    * Final screen after round 10. Individual games show points won and lost from correctCount and
    * wrongCount plus the total; multiplayer games show pages built from pointsMatrix.
    */
   protected final void drawResult(Graphics graphics) {
      MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
      MainManager.drawImg(graphics, MainManager.img_Background, 0, 0, 0);
      if(GameManager.isIndividualGame()) {
         MainManager.strManager.drawString(graphics, GameManager.getCurrentPlayer().getName(), MainManager.SCR_WIDTH >> 1, 5, 1);
         int y = 5 + (MainManager.strManager.getHeight() << 1);
         MainManager.strManager.setCurrentFont(KitFontManager.FONT_SECONDARY);
         y = MainManager.strManager.drawText(graphics, MainManager.txtBuff.getMainLine(Res.TXT_ID_YOU_STEAL) + " ^" + this.correctCount + "^ " + MainManager.txtBuff.getMainLine(Res.TXT_ID_POINTS), MainManager.SCR_WIDTH >> 1, y, 1, MainManager.SCR_WIDTH - 20, 0) + 5;
         y = MainManager.strManager.drawText(graphics, MainManager.txtBuff.getMainLine(Res.TXT_ID_YOU_HAS_BEEN_STEAL) + " ^" + this.wrongCount + "^ " + MainManager.txtBuff.getMainLine(Res.TXT_ID_POINTS), MainManager.SCR_WIDTH >> 1, y, 1, MainManager.SCR_WIDTH - 20, 0) + 5;
         GameManager.getCurrentPlayer().drawPlayerImage_X_Centered(graphics, y, 1);
         y += GameManager.getCurrentPlayer().getPlayerImage().getHeight() + 5;
         MainManager.strManager.drawString(graphics, MainManager.txtBuff.getMainLine(Res.TXT_ID_POINTS) + ": ^" + GameManager.getCurrentPlayer().getPoints() + "^ ", MainManager.SCR_WIDTH >> 1, y, 1);
      } else {
         // Starts at 1, so a value above 1 means at least one positive off-diagonal entry exists;
         // the count is used for nothing else.
         int transfers = 1;

         for(int taker = 0; taker < GameManager.getPlayers().length; ++taker) {
            for(int victim = 0; victim < GameManager.getPlayers().length; ++victim) {
               int amount = 0;
               if(taker != victim && this.pointsMatrix[taker][victim] != 0) {
                  amount = this.pointsMatrix[taker][victim];
               }

               if(amount > 0) {
                  ++transfers;
               }
            }
         }

         // With no recorded transfers there is a single page naming bestTaker, without any list.
         if(transfers > 1) {
            // confirmCount selects the page. At 0, bestGiver is shown with what each player took
            // from them; after that, bestTaker is shown with what it took. updateResult() leaves on
            // the second OK press.
            if(this.confirmCount == 0) {
               int y = MainManager.strManager.drawText(graphics, MainManager.txtBuff.getMainLine(Res.TXT_ID_HOW_LOSE_MORE_POINTS), MainManager.SCR_WIDTH >> 1, 10, 1, MainManager.SCR_WIDTH - 20, 0) + 5;
               GameManager.getPlayer(this.bestGiver).drawPlayerImage(graphics, (MainManager.SCR_WIDTH >> 1) - GameManager.getPlayer(this.bestGiver).getAvatarImage().getWidth(), y, 0);
               MainManager.strManager.drawString(graphics, GameManager.getPlayer(this.bestGiver).getName(), (MainManager.SCR_WIDTH >> 1) + 10, y + (GameManager.getPlayer(this.bestGiver).getAvatarImage().getHeight() >> 1) - (MainManager.strManager.getHeight() >> 1), 0);
               y += GameManager.getPlayer(this.bestGiver).getAvatarImage().getHeight() + 5;
               MainManager.strManager.setCurrentFont(KitFontManager.FONT_SECONDARY);

               for(int i = 0; i < GameManager.getPlayers().length; ++i) {
                  // Column bestGiver holds what each other player took from them; zero entries are
                  // skipped.
                  if(i != this.bestGiver && this.pointsMatrix[i][this.bestGiver] != 0) {
                     y = MainManager.strManager.drawText(graphics, this.pointsMatrix[i][this.bestGiver] + " " + MainManager.txtBuff.getMainLine(Res.TXT_ID_POINTS_STEALED_BY) + " " + GameManager.getPlayer(i).getName(), MainManager.SCR_WIDTH >> 1, y, 1, MainManager.SCR_WIDTH - 20, 0) + 5;
                  }
               }

               MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
            } else {
               int y = MainManager.strManager.drawText(graphics, MainManager.txtBuff.getMainLine(Res.TXT_ID_HOW_IS_THE_BIG_THIEF), MainManager.SCR_WIDTH >> 1, 10, 1, MainManager.SCR_WIDTH - 20, 0) + 5;
               GameManager.getPlayer(this.bestTaker).drawPlayerImage(graphics, (MainManager.SCR_WIDTH >> 1) - GameManager.getPlayer(this.bestTaker).getAvatarImage().getWidth(), y, 0);
               MainManager.strManager.drawString(graphics, GameManager.getPlayer(this.bestTaker).getName(), (MainManager.SCR_WIDTH >> 1) + 10, y + (GameManager.getPlayer(this.bestTaker).getAvatarImage().getHeight() >> 1) - (MainManager.strManager.getHeight() >> 1), 0);
               y += GameManager.getPlayer(this.bestTaker).getAvatarImage().getHeight() + 5;
               MainManager.strManager.setCurrentFont(KitFontManager.FONT_SECONDARY);

               for(int i = 0; i < GameManager.getPlayers().length; ++i) {
                  // Row bestTaker holds what that player took from each other player.
                  if(i != this.bestTaker && this.pointsMatrix[this.bestTaker][i] != 0) {
                     y = MainManager.strManager.drawText(graphics, this.pointsMatrix[this.bestTaker][i] + " " + MainManager.txtBuff.getMainLine(Res.TXT_ID_POINTS_STEALED_TO) + " " + GameManager.getPlayer(i).getName(), MainManager.SCR_WIDTH >> 1, y, 1, MainManager.SCR_WIDTH - 20, 0) + 5;
                  }
               }
            }
         } else {
            // With no transfers pickBestPlayers leaves bestTaker unchanged, so this page names
            // whichever player it already held.
            MainManager.strManager.drawText(graphics, MainManager.txtBuff.getMainLine(Res.TXT_ID_HOW_IS_THE_BIG_THIEF), MainManager.SCR_WIDTH >> 1, 5, 1, MainManager.SCR_WIDTH - 20, 0);
            int titleBottom = 5 + (MainManager.strManager.getHeight() << 1);
            int avatarY = titleBottom + MainManager.strManager.getHeight();
            GameManager.getPlayer(this.bestTaker).drawPlayerImage(graphics, (MainManager.SCR_WIDTH >> 1) - GameManager.getPlayer(this.bestTaker).getAvatarImage().getWidth(), avatarY, 0);
            MainManager.strManager.drawString(graphics, GameManager.getPlayer(this.bestTaker).getName(), (MainManager.SCR_WIDTH >> 1) + 10, avatarY + (GameManager.getPlayer(this.bestTaker).getAvatarImage().getHeight() >> 1) - (MainManager.strManager.getHeight() >> 1), 0);
            GameManager.getPlayer(this.bestTaker).getAvatarImage().getHeight();
            MainManager.strManager.getHeight();
            MainManager.strManager.setCurrentFont(KitFontManager.FONT_SECONDARY);
         }

         MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
      }

      MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
      MainManager.drawSoftKeysItems(graphics, MainManager.txtBuff.getMainLine(Res.TXT_ID_OK), null);
   }

   /**
    * Column sums of pointsMatrix give what was taken from each player and row sums give what each
    * player took, ignoring the diagonal. Strict comparison keeps the lowest index on ties and
    * leaves a field unchanged when every sum is 0. Example: entries [1][0]=100, [2][0]=50 and
    * [0][2]=50 give column sums 150, 0, 50, so bestGiver is 0, and row sums 50, 100, 50, so
    * bestTaker is 1.
    */
   private void pickBestPlayers() {
      int best = 0;

      for(int player = 0; player < this.pointsMatrix.length; ++player) {
         int sum = 0;

         for(int other = 0; other < this.pointsMatrix.length; ++other) {
            if(player != other) {
               sum += this.pointsMatrix[other][player];
            }
         }

         if(sum > best) {
            best = sum;
            this.bestGiver = player;
         }
      }

      best = 0;

      for(int player = 0; player < this.pointsMatrix.length; ++player) {
         int sum = 0;

         for(int other = 0; other < this.pointsMatrix.length; ++other) {
            if(player != other) {
               sum += this.pointsMatrix[player][other];
            }
         }

         if(sum > best) {
            best = sum;
            this.bestTaker = player;
         }
      }

   }

   public boolean isBonus() {
      return false;
   }

   /**
    * One loading step per call: first the yellow bar, the avatar and createTextPanel(true), then
    * the question via advanceQuestion(), then the showman sprite for individual games. Only after
    * that does OK advance.
    */
   protected final void updateStats() {
      if(this.lineBackground == null || this.textPanel == null) {
         this.lineBackground = MainManager.createImage(Res.IMG_MENU_BAR_YELLOW);
         GameManager.getCurrentPlayer().loadPlayerAvatar();
         this.createTextPanel(true);
      } else if(this.questionText == null) {
         this.advanceQuestion();
      } else if(MainManager.sprite_Showman == null && GameManager.isIndividualGame()) {
         MainManager.sprite_Showman = new WeeldSprite(1, Res.SPRITES_PATHS[1], Res.ANUS_PATHS[1], 0, 0, Res.POOL_SIZE);
         MainManager.sprite_Showman.loadPoolImage();
         MainManager.sprite_Showman.setAnimation(0);
         // Centres the sprite horizontally by taking half of frame rectangle element 2 from the
         // screen centre.
         MainManager.sprite_Showman.setDrawPosX((MainManager.SCR_WIDTH >> 1) - (MainManager.sprite_Showman.getFrameRect()[2] >> 1));
      } else if(MainManager.keyManager.isOkPressed()) {
         this.setState(1);
      }

   }

   /**
    * Per-frame logic for the turn phases. tickClock runs at the top of every frame, so the
    * countdown keeps running in phases 0 and 1 too. In phase 2 a second call reports whether time
    * remains; it does not double the rate, because each decrement restarts clockTimer.
    */
   protected final void updateGame() {
      tickClock();
      switch(this.state) {
      case 0:
         this.updateTextPanel();
         // Individual games skip the choice. Multiplayer turn players have until the clock reaches
         // 0 to open the menu; after that they answer the question themselves.
         if(GameManager.isIndividualGame()) {
            this.setTurnState(2);
         } else if(clockSeg == 0) {
            this.setTurnState(2);
         } else if(MainManager.keyManager.isSFLeftPressed()) {
            this.setTurnState(1);
         }
         break;
      case 1:
         // Up and Down wrap: from row 0, Up goes to the last row, and past the last row, Down
         // returns to row 0.
         if(MainManager.keyManager.isUpPressed()) {
            --this.menuIndex;
            if(this.menuIndex < 0) {
               this.menuIndex = GameManager.orderedPlayersByPointsID.length - 1;
            }
         } else if(MainManager.keyManager.isDownPressed()) {
            ++this.menuIndex;
            if(this.menuIndex >= GameManager.orderedPlayersByPointsID.length) {
               this.menuIndex = 0;
            }
         } else if(MainManager.keyManager.isOkPressed()) {
            // selectPlayer changes the answerer and the current player but not turnPlayer, so
            // scoring in phase 3 sees two different players; choosing one's own row keeps them
            // equal.
            this.selectPlayer(GameManager.orderedPlayersByPointsID[this.menuIndex]);
            this.setTurnState(2);

            for(int i = 0; i < GameManager.getPlayers().length; ++i) {
               if(i != GameManager.getCurrentPlayerID()) {
                  GameManager.getPlayer(i).deletePlayerAvatar();
               }
            }
         }
         break;
      case 2:
         // After an answer the marks stay on screen for one second before the result phase begins.
         if(this.answered) {
            if(System.currentTimeMillis() - this.answerTime > 1000L) {
               this.setTurnState(3);
            }
            break;
         }

         if(tickClock()) {
            // Keys are read only on frames where scrollStrip(8) returns true.
            boolean canAnswer = this.scrollStrip(8);
            this.updateTextPanel();
            if(this.textPanel.isEmpty()) {
               this.textPanel.appendText(this.questionText, false);
            }

            if(canAnswer) {
               int key = kitKeyManager.getNumberForKeyPressed();
               // updateStep sets answerTime when it loads a new question, so keys are ignored for
               // 2.5 seconds after the question appears.
               boolean waited = System.currentTimeMillis() - this.answerTime > 2500L;
               // Only keys 1 to 4 count, so answerImageIndex, sized from answers, needs at least
               // four slots.
               if(key > 0 && key < 5 && waited) {
                  // isCorrect receives the chosen digit as a string, "1" to "4".
                  this.selectedAnswer = "" + key;
                  if(this.isCorrect(this.selectedAnswer)) {
                     // answerImageIndex marks choices: 1 right, 2 wrong, 0 untouched. Only
                     // setTurnState(0) and the joker reset it.
                     this.answerImageIndex[key - 1] = 1;
                     this.playerStatus[this.selectedPlayer][0] = 1;
                     this.playerStatus[this.selectedPlayer][1] = 1;
                     if(MainManager.sprite_Showman != null) {
                        MainManager.sprite_Showman.pushAnimation(1);
                     }

                     MainManager.Sound.playSound(KitSound.SFX_GOOD, false);
                  } else {
                     this.answerImageIndex[key - 1] = 2;
                     this.playerStatus[this.selectedPlayer][0] = 1;
                     this.playerStatus[this.selectedPlayer][1] = 0;
                     if(MainManager.sprite_Showman != null) {
                        MainManager.sprite_Showman.pushAnimation(2);
                     }

                     MainManager.Sound.playSound(KitSound.SFX_BAD, false);
                  }

                  this.answered = true;
                  this.answerTime = System.currentTimeMillis();
               }
            }
         } else {
            // time ran out: counts as a wrong answer
            this.answered = true;
            this.playerStatus[this.selectedPlayer][0] = 1;
            this.playerStatus[this.selectedPlayer][1] = 0;
         }
         break;
      case 3:
         this.updateStep();
      }

   }

   /**
    * Only the first joker can be offered, and only while a question is open and unanswered. Its
    * availability comes from the player answering now, because the current player follows
    * selectPlayer.
    */
   protected final boolean[] getJokers() {
      boolean[] jokers = new boolean[2];
      if(this.state != 2 || this.answered) {
         jokers[0] = false;
         jokers[1] = false;
      } else {
         jokers[0] = GameManager.getPlayer(GameManager.getCurrentPlayer().getPlayerId()).hasJokerBonus();
         jokers[1] = false;
      }

      return jokers;
   }

   /**
    * Spends the answering player's joker bonus, cuts the choices with prepareTwoAnswers and clears
    * every answer mark.
    */
   protected final void applyChoice(int option) {
      GameManager.getPlayer(GameManager.getCurrentPlayer().getPlayerId()).setJokerBonus(false);
      this.prepareTwoAnswers();
      this.answerImageIndex = new int[this.answers.length];
   }

   public PointSteal(int id, int mode) {
      super(id, mode);
   }

   /**
    * lineBackground must already be loaded by updateStats, since its width is read here. The turn
    * player starts as the first entry of the points order.
    */
   protected final void onLeaveGame() {
      // playerStatus must exist before setTurnState(0) reads it; that first read sees 0 and so
      // keeps the turn player set just below. answers must also be loaded, since setTurnState(0)
      // sizes answerImageIndex from it.
      this.playerStatus = new int[GameManager.getPlayers().length][2];
      this.pointsMatrix = new int[GameManager.getPlayers().length][GameManager.getPlayers().length];
      GameManager.orderPlayersbyPoints();
      this.setTurnPlayer(GameManager.orderedPlayersByPointsID[0]);
      this.setTurnState(0);
      // Starts the question counter that drawHeader shows and updateStep advances.
      this.round = 1;
      this.selectedAnswer = null;
      this.answered = false;
      this.scrollOffset = -this.lineBackground.getWidth();
      this.wrongCount = 0;
   }

   /**
    * Changes who answers without changing whose turn it is; GameManager's current player follows,
    * so the header and jokers refer to the answerer.
    */
   private void selectPlayer(int player) {
      this.selectedPlayer = player;
      GameManager.setCurrentPlayer(player);
   }

   /**
    * Starts a turn with the turn player also set as the answerer, unless another player is chosen
    * later.
    */
   private void setTurnPlayer(int player) {
      this.selectedPlayer = this.turnPlayer = player;
      GameManager.setCurrentPlayer(player);
   }

   /**
    * Both clock fields are static, so the countdown belongs to the class rather than to one
    * instance.
    */
   private static void resetClock() {
      clockTimer = System.currentTimeMillis();
      clockSeg = 10;
   }

   // counts the clock down once per second; false once it has run out
   private static boolean tickClock() {
      if(clockSeg <= 0) {
         return false;
      } else {
         // The call that brings clockSeg to 0 still returns true, and only the next call returns
         // false. Example: with 1 second left and over 1000 ms elapsed, clockSeg becomes 0 and
         // true is returned.
         if(System.currentTimeMillis() - clockTimer > 1000L) {
            clockTimer = System.currentTimeMillis();
            --clockSeg;
            if(clockSeg <= 0) {
               clockSeg = 0;
            }
         }

         return true;
      }
   }

   /**
    * Each OK press counts once, and the second press leaves through setState(3). Individual games
    * show a single page but still need two presses.
    */
   protected final void updateResult() {
      if(MainManager.keyManager.isOkPressed()) {
         ++this.confirmCount;
         if(this.confirmCount > 1) {
            GameManager.getPlayer(GameManager.getCurrentPlayerID()).deletePlayerImage();
            this.setState(3);
         }
      }

   }

   /**
    * sprite_Showman is shared. Setting it to null makes updateStats build it again the next time it
    * runs.
    */
   public void unloadGamePlay() {
      this.arrowDownImage = null;
      this.arrowUpImage = null;
      this.questionText = null;
      this.answers = null;
      this.correctAnswer = null;
      this.nextQuestion = null;
      this.nextAnswers = null;
      this.nextCorrect = null;
      this.image = null;
      this.answerImages = null;
      this.lineBackground = null;
      this.resultText2 = null;
      this.resultText = null;
      this.helperText = null;
      // The panel is emptied before destroy and the field is set to null, so updateStats creates a
      // new one on its next load.
      if(this.textPanel != null) {
         this.textPanel.clearText();
         this.textPanel.destroy();
         this.textPanel = null;
      }

      if(MainManager.sprite_Showman != null) {
         MainManager.sprite_Showman.unloadSpriteData();
         MainManager.sprite_Showman = null;
      }

      // Player slots may be null, so each one is checked before its images are freed.
      for(int i = 0; i < GameManager.getPlayers().length; ++i) {
         if(GameManager.getPlayer(i) != null) {
            GameManager.getPlayer(i).deletePlayerAvatar();
            GameManager.getPlayer(i).deletePlayerImage();
         }
      }

   }

   /**
    * Frees the avatar and full image of every player slot.
    */
   public void unloadShowPlayerStats() {
      for(int i = 0; i < GameManager.getPlayers().length; ++i) {
         GameManager.getPlayer(i).deletePlayerAvatar();
         GameManager.getPlayer(i).deletePlayerImage();
      }

   }

   /**
    * Runs the result phase over several frames. It first builds the result texts and picks a
    * helper; then, while answered is true, it loads the next question; only after that, with
    * answered false, does an OK press move on.
    */
   private void updateStep() {
      if(MainManager.sprite_Showman != null) {
         MainManager.sprite_Showman.update();
      }

      if(this.showingResult) {
         this.showingResult = false;
         this.resultText = null;
         this.resultText2 = null;
         // The text choice mirrors the scoring in setTurnState(3): when another player answered,
         // the turn player's line shows a loss if that player was right, get-ready if the turn
         // player had already answered, and a gain otherwise.
         boolean correct = this.playerStatus[this.selectedPlayer][1] == 1;
         if(GameManager.isIndividualGame()) {
            if(correct) {
               this.resultText = MainManager.txtBuff.getMainLine(Res.TXT_ID_GOOD) + " ^ +" + CORRECT_POINTS + "^";
            } else {
               this.resultText = MainManager.txtBuff.getMainLine(Res.TXT_ID_BAD) + " ^ -" + CORRECT_POINTS + "^";
            }

            this.resultText2 = null;
            this.helperText = null;
         } else {
            if(this.selectedPlayer == this.turnPlayer) {
               if(correct) {
                  this.resultText = MainManager.txtBuff.getMainLine(Res.TXT_ID_GOOD) + " ^ +" + CORRECT_POINTS + "^";
               } else {
                  this.resultText = MainManager.txtBuff.getMainLine(Res.TXT_ID_BAD) + " ^ -" + CORRECT_POINTS + "^";
               }

               this.resultText2 = null;
            } else if(correct) {
               this.resultText = MainManager.txtBuff.getMainLine(Res.TXT_ID_BAD) + " ^ -" + CORRECT_POINTS + "^";
               this.resultText2 = MainManager.txtBuff.getMainLine(Res.TXT_ID_GOOD) + " ^ +" + CORRECT_POINTS + "^";
            } else if(this.playerStatus[this.turnPlayer][0] == 1) {
               this.resultText = MainManager.txtBuff.getMainLine(Res.TXT_ID_GET_READY);
               this.resultText2 = MainManager.txtBuff.getMainLine(Res.TXT_ID_BAD) + " ^ -" + CORRECT_POINTS + "^";
            } else {
               this.resultText = MainManager.txtBuff.getMainLine(Res.TXT_ID_GOOD) + " ^ +" + CORRECT_POINTS + "^";
               this.resultText2 = MainManager.txtBuff.getMainLine(Res.TXT_ID_BAD) + " ^ -" + CORRECT_POINTS + "^";
            }

            // after a wrong answer, the first player who has not answered yet gets a chance
            for(int i = 0; i < this.playerStatus.length && !correct && this.helperText == null; ++i) {
               if(i != this.turnPlayer && i != this.selectedPlayer && this.playerStatus[i][0] == 0 && this.helperPlayer == -1) {
                  this.helperPlayer = i;
                  this.helperText = MainManager.txtBuff.getMainLine(Res.TXT_ID_REBOUND);
               }
            }
         }

         // helperText is cleared only in setTurnState(0), so the loop above finds at most one
         // helper per turn. Returning with answered false skips the reload branch below. The helper
         // therefore gets the same question, and the earlier wrong mark in answerImageIndex stays
         // set.
         if(this.helperPlayer != -1) {
            this.answered = false;
            return;
         }
      } else if(this.answered) {
         // Loading the next question takes a frame of its own, so the method returns right after
         // prepareQuestion.
         if(this.nextQuestion == null) {
            this.prepareQuestion();
            return;
         }

         // Waits until 500 ms have passed since answerTime, then swaps in the next question,
         // refills the panel and restarts the clock.
         if(System.currentTimeMillis() - this.answerTime > 500L) {
            this.answerTime = System.currentTimeMillis();
            this.advanceQuestion();
            this.textPanel.clearText();
            this.textPanel.appendText(this.questionText, false);
            this.answered = false;
            this.scrollOffset = -this.lineBackground.getWidth();
            resetClock();
            return;
         }
      } else if(MainManager.keyManager.isOkPressed()) {
         for(int i = 0; i < GameManager.getPlayers().length; ++i) {
            if(i != GameManager.getCurrentPlayerID()) {
               GameManager.getPlayer(i).deletePlayerAvatar();
            }
         }

         // Without a helper the round ends: after the tenth, multiplayer games pick the best giver
         // and taker before setState(2); otherwise a new turn starts.
         if(this.helperPlayer == -1) {
            ++this.round;
            if(this.round > 10) {
               if(!GameManager.isIndividualGame()) {
                  this.pickBestPlayers();
               }

               this.setState(2);
               // confirmCount restarts so drawResult opens on its first page.
               this.confirmCount = 0;
            } else {
               this.setTurnState(0);
            }
         } else {
            // The helper answers the same question while turnPlayer stays, so the turn player's
            // points are at stake again in setTurnState(3).
            this.selectPlayer(this.helperPlayer);
            this.helperPlayer = -1;
            this.setTurnState(2);
         }
      }

   }

   /**
    * Shows the current player's stats with the seconds left on the clock, plus the question
    * number.
    */
   private void drawHeader(Graphics graphics) {
      this.drawPlayerStats(graphics, GameManager.getCurrentPlayer(), clockSeg);
      MainManager.strManager.drawString(graphics, MainManager.txtBuff.getMainLine(Res.TXT_ID_QUESTION) + ": " + this.round, 203, 8, 2);
   }
}
