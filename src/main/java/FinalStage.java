/*
 * Runs the final round of the quiz. updateStats loads the cup-clock sprite, bar and answer-circle
 * images and shows the first question; updateGame runs a 30-second clock in which number keys 1 to
 * 4 answer; updateResult and drawResult then build and show the prize popup. Play moves through
 * setState(1), setState(2) and setState(3), and answerPending, streak, roundPoints and animStep
 * are shared by the update and draw methods to gate input and animate the bonus text. winTrophy is
 * set only when the streak stands at exactly four as time runs out.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FinalStage extends MiniGame {

	/**
	 * Cup-clock sprite whose frame follows the streak: it advances one frame per correct answer
	 * and returns to frame 0 on a wrong one.
	 */
	private WeeldSprite cupClockSprite;
	
	/**
	 * Y of the "+points" text, 20 pixels above the bottom of the cup frame; drawQuestion raises it
	 * by animStep.
	 */
	private int bonusTextY;
	/**
	 * Set from an answer, or from the star bonus, until the next question is shown; while set, the
	 * clock stops, keys are ignored and getJokers offers nothing.
	 */
	private boolean answerPending;
	private long lastAnswerTime;
	private int streak;
	/**
	 * Grows by 250 per correct answer, so four in a row reach 1000; -1 marks a wrong answer for
	 * the penalty animation.
	 */
	private int roundPoints;
	private int totalPoints;
	private int animStep;
	private boolean timeUp;
	/**
	 * Static, so it can be read outside this instance; it is decided from the streak once time
	 * runs out.
	 */
	public static boolean winTrophy;
	
	
	private scrollPanel resultsPanel;
	private String prizeText;
	private String prizeSubtitle;
	private String prizeFooter;
	/**
	 * Frame rectangle of the prize sprite, read once and used to place the results panel below the
	 * sprite.
	 */
	private int[] prizeFrameRect; 
	
	
	
	public FinalStage(int MinigameID, int MinigameNumber) {
		super(MinigameID, MinigameNumber);
		
	}
	
	public boolean isBonus() {
		return false;
	}

	protected final void updateStats(){
		
		// Assets load on the first call and are used on later calls; if a load fails, a field
		// stays null and loading is tried again on the next call.
		if (answerImages != null && lineBackground != null && cupClockSprite != null) {
			if (textPanel == null) {
				//ponemos la descripci n (pregunta del juego)
				createTextPanel(true);
			} else {
				// With the panel ready, a question is taken first, and OK then starts play in
				// state 1.
				if (questionText == null) {
				    advanceQuestion();
				} else {
					
					if (MainManager.keyManager.isOkPressed()) {						
						setState(1);
					}

				}
			}
			
		} else {
			try {
				cupClockSprite = new WeeldSprite(2, Res.SPRITES_PATHS[2], Res.ANUS_PATHS[2], Define.MG_TC_CUP_CLOCK_POS[0], Define.MG_TC_CUP_CLOCK_POS[1],Res.POOL_SIZE);
				cupClockSprite.loadPoolImage();
				cupClockSprite.setAnimation(0);
				bonusTextY = Define.MG_TC_CUP_CLOCK_POS[1] + cupClockSprite.getFrameRect()[3] - 20;	

				lineBackground = Image.createImage(Res.IMG_MENU_BAR_YELLOW);
				
				
				// The indices match the selectedIndex values set in updateGame: 0 before
				// answering, 1 after a correct answer, 2 after a wrong one.
				answerImages = new Image[3]; 
				answerImages[0] = Image.createImage(Res.IMG_CIRCLE_ORANGE);
				answerImages[1] = Image.createImage(Res.IMG_CIRCLE_GREEN);
				answerImages[2] = Image.createImage(Res.IMG_CIRCLE_RED);
				
				
				
			} catch (IOException e) {
				e.printStackTrace();
			}	
		}
	}
	
	
	/**
	 * Resets per-round state; lineBackground must already be loaded, because scrollOffset starts
	 * one bar width off screen to the left for the slide-in.
	 */
	protected final void onLeaveGame(){
		timeUp = false;
		streak = 0;
		totalPoints = roundPoints = animStep = 0;
		selectedAnswer = null;
		answerPending = false;
		selectedIndex = 0;
		clockSeg = 30;
		clockTimer = System.currentTimeMillis();
		scrollOffset = -lineBackground.getWidth();
		
		winTrophy = false;
		prizeText = null;
		prizeSubtitle = null;
		prizeFooter = null;
	}
	
	
	protected final void updateGame(){
		// animStep counts ticks of the bonus or penalty text; after 16 ticks both it and
		// roundPoints return to 0, so a shown 1000 rises 16 pixels and then disappears.
		if (animStep > 15) {
			animStep = roundPoints = 0;
		} else if (roundPoints == 1000 || roundPoints == -1) {
			animStep++;
		}
		if (!answerPending) {
			if (System.currentTimeMillis() - clockTimer > 1000) {
				clockTimer = System.currentTimeMillis();
				clockSeg--;
			}
			if (clockSeg < 0) {
				clockSeg = 0;
			}
		}
		//el reloj solo se agota mientras no haya una respuesta pendiente
		timeUp = (!answerPending && clockSeg <= 0) ? true : false;
		
		if (!timeUp) {
			if (textPanel.isEmpty()) {
				textPanel.appendText(questionText, false);
			}
			if (answerPending) {
				// After an answer, the next question is prepared first; it is shown only after 1.5
				// s and once any bonus animation has ended, and the bars slide in again from off
				// screen.
				if (nextQuestion == null) {
					prepareQuestion();					
				}
				else if(System.currentTimeMillis() - lastAnswerTime > 1500 && (animStep == 0 || animStep > 15)) {
					lastAnswerTime = System.currentTimeMillis();
					advanceQuestion();
					textPanel.clearText();
					textPanel.appendText(questionText, false);
					selectedIndex = 0;
					answerPending = false;
					scrollOffset = - lineBackground.getWidth();
				}
				return;
			}
			
			//dibujamos todas las respuestas
			boolean allAnswerAreDrawn = scrollStrip(8);
	
			//permitir mover el scroll si ya se escribi  todo el texto
			textPanel.updateScrollPane();
			int number;
			// Only keys 1 to 4 count, and only after scrollStrip reports that the bars have
			// finished sliding in.
			if ((number = kitKeyManager.getNumberForKeyPressed()) > 0 && number < 5 && allAnswerAreDrawn) {
				selectedAnswer = number + "";							
				if (isCorrect(selectedAnswer)) {
					selectedIndex = 1;
					GameManager.getCurrentPlayer().goodAnswer(true);
					roundPoints += 250;
					// Four correct answers give streak 1, 2, 3, 4 and roundPoints 250, 500, 750,
					// 1000; the fourth adds the 1000 to the player. A fifth correct answer takes
					// streak to 5, which starts a new run at 1.
					if(streak <= 4) {
						streak++;
						if (streak == 4) {
							cupClockSprite.setFrame(cupClockSprite.getCurrentFrame()+1);
							totalPoints += roundPoints;
							GameManager.getCurrentPlayer().addPoints(roundPoints);
						}
						else if (streak > 4) {
							streak = 1;
							cupClockSprite.setFrame(1);
						}
						else {
							cupClockSprite.setFrame(cupClockSprite.getCurrentFrame()+1);
						}
					}
					MainManager.Sound.playSound(KitSound.SFX_GOOD, false);
					
				} else {
					selectedIndex = 2;
					GameManager.getCurrentPlayer().goodAnswer(false);
					streak = 0;
					roundPoints = -1;
					animStep = 0;
					cupClockSprite.setFrame(0);
					MainManager.Sound.playSound(KitSound.SFX_BAD, false);
				}
				
				answerPending = true;
				
				lastAnswerTime = System.currentTimeMillis();
				
			}
		} else {
			// A run shorter than four is shown as the -1 penalty when time runs out, so it earns
			// nothing.
			if(roundPoints > 0 && streak != 4) {
				roundPoints = -1;
			}
			// The bars slide out 10 pixels per tick. Results wait for that slide and also for any
			// -1 animation to finish, since only the animStep reset turns roundPoints back to 0.
			if (scrollOffset + lineBackground.getWidth() > 8) {
				scrollOffset -= 10;
			} else {
				if (roundPoints != -1) {
				
					if (streak == 4) {
						winTrophy = true;
					}
					else {
						winTrophy = false;
					}
					setState(2);
				}
			}
		}
		
	}
	
	protected final void updateResult(){
		
		if (prizeText == null && resultsPanel == null) {
			if (winTrophy) {
				prizeText = MainManager.txtBuff.getDescriptionLine(22);	
				// The subtitle line is drawn at random from MainManager.RND(23, 25).
				prizeSubtitle = MainManager.txtBuff.getDescriptionLine(MainManager.RND(23, 25));	
				prizeFooter = MainManager.txtBuff.getDescriptionLine(28);	
				finalPrizeSprite = new WeeldSprite(3,  Res.SPRITES_PATHS[3],  Res.ANUS_PATHS[3], 0, 0, Res.POOL_SIZE);
				finalPrizeSprite.loadPoolImage();
				GameManager.getCurrentPlayer().setPrize(2);
				MainManager.Sound.playSound(KitSound.SFX_WIN, false);
			}
			else {
				prizeText = MainManager.txtBuff.getDescriptionLine(21);
				finalPrizeSprite = new WeeldSprite(4,  Res.SPRITES_PATHS[4],  Res.ANUS_PATHS[4], 0, 0, Res.POOL_SIZE);
				finalPrizeSprite.loadPoolImage();
				GameManager.getCurrentPlayer().setPrize(1);
				MainManager.Sound.playSound(KitSound.SFX_LOOSE, false);
			}
		}
		else {
			// Runs from the second call on; the panel is built by drawResult, so until then this
			// only animates the sprite.
			finalPrizeSprite.update();
			if (resultsPanel == null) {
				return;
			}
			resultsPanel.updateScrollPane();
			if (MainManager.keyManager.isOkPressed()) {
				unloadShowPlayerStats();
				GameManager.gameMustContinue = false;
				setState(3);
			}
		}
		
		
	}
	
	protected final void drawQuestion(Graphics g){
		
		MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
		
		
		MainManager.drawImg(g, MainManager.img_Background, 0, 0, 0);
		
		drawPlayerStats(g, GameManager.getCurrentPlayer(), clockSeg);
		cupClockSprite.drawFrame(g);
		if (roundPoints == 1000) {
			MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
		}
		else {
			MainManager.strManager.setCurrentFont(KitFontManager.FONT_SECONDARY);
		}
		
		if (roundPoints > 0) {
			MainManager.strManager.drawString(g, "+" + roundPoints, Define.MG_TC_CUP_CLOCK_POS[0], bonusTextY - animStep, 1);
		}
		
		if (textPanel != null && questionText != null) {
			if (answers != null) {
				textPanel.drawScrollPane(g);
				
				MainManager.strManager.setCurrentFont(KitFontManager.FONT_SECONDARY);
				drawAnswers(g, Define.MG_COMMON_PANEL_ANSWER_BARS_POS_X, Define.MG_COMMON_PANEL_ANSWER_BARS_POS_Y);
				
				if (!isActive()) {
					MainManager.drawSoftKeysItems(g, null, MainManager.txtBuff.getMainLine(Res.TXT_ID_MENU));
				}
			}
		}
	}

	
	/**
	 * Draws the result popup; the panel is built on the first draw after updateResult() fills the
	 * texts, and those texts are then cleared, so they are only read once; later draws show the
	 * panel.
	 */
	protected final void drawResult(Graphics g){
		if (prizeText == null && resultsPanel == null) {
			return;
		}
		
		MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
		
		
		int sideMargin = 10;
		// The popup keeps a 10-pixel margin at the sides and top, and ends 30 pixels above the
		// bottom of the screen.
		int width = MainManager.SCR_WIDTH - 2 * sideMargin;
		int height = MainManager.SCR_HEIGTH - 4 * sideMargin;
		
		g.setColor(0);
		g.fillRoundRect(sideMargin, sideMargin, width, height, 15, 15);
		
		int posy = sideMargin;
		posy += MainManager.strManager.getHeight();
		MainManager.strManager.drawString(g, (winTrophy)?MainManager.txtBuff.getMainLine(Res.TXT_ID_CONGRATULATIONS):MainManager.txtBuff.getMainLine(Res.TXT_ID_YOU_ALMOUST_DID), (MainManager.SCR_WIDTH>>1), posy, 1);		
		posy += (MainManager.strManager.getHeight() << 1);
		
		
		
		
		MainManager.strManager.setCurrentFont(KitFontManager.FONT_SECONDARY);
		MainManager.strManager.drawString(g,(winTrophy)? MainManager.txtBuff.getMainLine(Res.TXT_ID_YOU_OWN) + "\\n ^" + totalPoints + "^ " + MainManager.txtBuff.getMainLine(Res.TXT_ID_POINTS):MainManager.txtBuff.getMainLine(Res.TXT_ID_MEDAL_PRIZE), (MainManager.SCR_WIDTH>>1)+(MainManager.SCR_WIDTH>>2) - 15, posy, 2);
		
		if (prizeFrameRect == null) {
			prizeFrameRect = finalPrizeSprite.getFrameRect();
		}
		
		finalPrizeSprite.setDrawPos((MainManager.SCR_WIDTH>>1)+(MainManager.SCR_WIDTH>>2), posy);		
		finalPrizeSprite.drawFrame(g);
		
		posy += prizeFrameRect[3];
		
		if (resultsPanel == null) {
			// The panel fills what is left of the popup below the prize sprite.
			resultsPanel = new scrollPanel(MainManager.strManager, sideMargin, posy, width, height - posy, 1, false, true);
			
			if (winTrophy) {
				resultsPanel.appendText(prizeText, true);
				resultsPanel.appendTitle(prizeSubtitle);
				resultsPanel.appendText(prizeFooter, true);
			}
			else {
				resultsPanel.appendText(prizeText, true);
			}
			prizeText = null;
			prizeSubtitle = null;
			prizeFooter = null;
		}
		else {
			resultsPanel.drawScrollPane(g);
			MainManager.drawSoftKeysItems(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_CONTINUE), null);
		}
	}
	
	
	public void unloadShowPlayerStats() {
		if (resultsPanel != null) {
			resultsPanel.destroy();
			resultsPanel = null;
		}
	}
	
	protected final boolean scrollStrip(int delta){
		// The offset equals minus the bar width only before the first step, so the sound plays
		// once per slide-in.
		if (scrollOffset == -lineBackground.getWidth()) {
			MainManager.Sound.playSound(KitSound.SFX_BARS_SLICE, false);
		}
		// The bars stop at 8 plus half the circle width; for example, a 24-pixel circle gives 20,
		// reached in steps of 10 and then clamped.
		if (scrollOffset < 8 + (answerImages[0].getWidth() >> 1)) {
			scrollOffset += 10;
		} else {
			scrollOffset = 8 + (answerImages[0].getWidth() >> 1);
			return true;
		}
		
		return false;
	}
	
	public void unloadGamePlay(){
		answerImages = null;
		lineBackground = null;
        if(cupClockSprite != null) {
        	cupClockSprite.unloadSpriteData();
        }
        correctAnswer = null;
		questionText = null;
		nextQuestion = null;
		answers = null;
		nextAnswers = null;
		if(textPanel != null){
			textPanel.clearText();
			textPanel.destroy();
			textPanel = null;
		}
		// Leaving answerPending set keeps getJokers reporting no jokers after unloading.
		answerPending = true;
		if (GameManager.getCurrentPlayer() != null) {
			GameManager.getCurrentPlayer().deletePlayerAvatar();
		}
	}
	//joker jugador, comodín central
	protected final boolean[] getJokers(){
		
		boolean[] JokersAlive = new boolean[2];
		// Jokers are offered only during play (state 1) while a question is still open.
		if (state == 1 && !answerPending) {
			JokersAlive[0] = GameManager.getCurrentPlayer().hasJokerBonus();
			JokersAlive[1] = GameManager.getCurrentPlayer().hasStarBonus();		
		} else {
			JokersAlive[0] = false;
			JokersAlive[1] = false;				
		}
		return JokersAlive;
	}
	
	/**
	 * Choice 0 spends the joker and calls prepareTwoAnswers; choice 1 spends the star and passes
	 * the question without changing streak or points, and since lastAnswerTime is not refreshed,
	 * the 1.5 s wait may already be over.
	 */
	protected final void applyChoice(int ButtonPressed){
		if(ButtonPressed == 0){
			GameManager.getCurrentPlayer().setJokerBonus(false);
			prepareTwoAnswers();
		} else if(ButtonPressed == 1){
			GameManager.getCurrentPlayer().setStarBonus(false);
			answerPending = true;
		}
	}

}
