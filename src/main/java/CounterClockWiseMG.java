/*
 * Runs a timed quiz where the player answers each question with keys 1 to 4 for points multiplied
 * by a streak combo. updateStats loads the strip and circle images, sets up the text panel and
 * first question, and waits for OK. onLeaveGame must then run, since it resets the tallies, sets
 * the clock by kind and reads lineBackground. updateGame counts the clock down only between
 * answers, scrolls the answer strip in, takes the key once the strip is ready, and swaps in the
 * next question after a one-second pause. When time runs out the strip scrolls away, and the
 * result screen shows the tallies and a showman reaction chosen by the player's percentage of good
 * answers.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CounterClockWiseMG extends MiniGame {
	
	/**
	 * Set by an answer until the next question is swapped in; while it is set, the clock is paused
	 * and keys are ignored.
	 */
	private boolean				answered;
	private long				answerTime;
	
	private boolean				finished;
	
	// score multiplier, grows with each correct answer in a row
	private int					combo;
	/**
	 * Highest multiplier actually paid, recorded before combo grows.
	 */
	private int					bestCombo;
	
	private int					totalScore;
	private int					correctCount;
	private int					wrongCount;
	
	public CounterClockWiseMG(int gameMode, int playMode) {
		super(gameMode, playMode);
	}

	public boolean isBonus() {
		return false;
	}

	protected final void updateStats() {
		
		// The first call loads the images and returns; setup continues on later calls.
		if(answerImages == null || lineBackground == null) {
			try {
				lineBackground = Image.createImage(Res.IMG_MENU_BAR_YELLOW);
				answerImages = new Image[3];
				answerImages[0] = Image.createImage(Res.IMG_CIRCLE_ORANGE);
				answerImages[1] = Image.createImage(Res.IMG_CIRCLE_GREEN);
				answerImages[2] = Image.createImage(Res.IMG_CIRCLE_RED);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return;
		}
		
		if (textPanel == null)
			createTextPanel(true);
		else if (questionText == null)
			advanceQuestion();
		else {
			if (MainManager.keyManager.isOkPressed())
			setState(1);
		}
	}

	protected final void onLeaveGame() {
		finished = false;
		// Starting at 1 makes the first correct answer pay 50.
		combo = 1;
		totalScore = 0;
		selectedAnswer = null;
		answered = false;
		correctCount = 0;
		wrongCount = 0;
		bestCombo = 0;
		selectedIndex = 0;
		// Kind 0 gets 40 seconds and kind 1 gets 30; any other kind keeps the current clockSeg.
		switch(kind) {
		case 0:
			clockSeg = 40;
			break;
		case 1:
			clockSeg = 30;
			break;
		}
		clockTimer = System.currentTimeMillis();
		// Places the strip fully left of the screen; lineBackground must already be loaded by
		// updateStats.
		scrollOffset = -lineBackground.getWidth();
	}

	protected final void updateGame() {
		// Because the clock runs only while no answer is pending, the one-second pause after an
		// answer costs no time.
		if (!answered) {
			if (System.currentTimeMillis() - clockTimer > 1000) {
				clockTimer = System.currentTimeMillis();
				clockSeg--;
			}
			if (clockSeg < 0)
				clockSeg = 0;
			finished = (clockSeg <= 0);
		} else finished = false;
		
		if (!finished) {
			
			if (textPanel.isEmpty())
				textPanel.appendText(questionText, false);
			
			if (answered) {
				// Returning right after preparing makes the swap happen on a later tick, at least
				// one second after the answer.
				if (nextQuestion == null) {
					prepareQuestion();
					return;
				}
				if (System.currentTimeMillis() - answerTime > 1000) {
					answerTime = System.currentTimeMillis();
					advanceQuestion();
					textPanel.clearText();
					textPanel.appendText(questionText, false);
					selectedIndex = 0;
					answered = false;
					scrollOffset = -lineBackground.getWidth();
				}
				return;
			}
			
			// scrollStrip(8) moves the strip and reports whether it is in place; keys pressed
			// before then are dropped.
			boolean answReady = scrollStrip(8);
			
			textPanel.updateScrollPane();
			
			int intValue;

			// Only keys 1 to 4 answer.
			if ((intValue = kitKeyManager.getNumberForKeyPressed()) > 0
					&& intValue < 5) {
				if (answReady) {
					selectedAnswer = intValue + "";
	
					// A correct answer pays 50 times the current combo, then raises combo: three
					// in a row pay 50, 100 and 150 for a total of 300, leaving bestCombo at 3 and
					// combo at 4.
					if (isCorrect(selectedAnswer)) {
						GameManager.getCurrentPlayer().addPoints(50 * combo);
						if(combo > bestCombo) bestCombo = combo;
						selectedIndex = 1;
						totalScore += 50 * combo; 
						combo++;
						correctCount++;
						GameManager.getCurrentPlayer().goodAnswer(true);
						MainManager.Sound.playSound(KitSound.SFX_GOOD,
								false);
					} else {
						selectedIndex = 2;
						// A wrong answer resets the multiplier, so the next correct answer pays 50
						// again.
						combo = 1;
						wrongCount++;
						GameManager.getCurrentPlayer().goodAnswer(false);
						MainManager.Sound.playSound(KitSound.SFX_BAD,
								false);
					}
					answered = true;
					answerTime = System.currentTimeMillis();
				}
			}
		} else {
			// scrollOffset drops by 10 per tick until it plus the lineBackground width is at most
			// 8, and only then does the state switch to 2.
			if (scrollOffset + lineBackground.getWidth() > 8) {
				scrollOffset -= 10;
			}
			else setState(2);
		}
	}
	
	protected final void updateResult() {
		// The first call builds the shared showman and picks its reaction once: exactly 100
		// percent gets animation 1, above 60 gets 3, and 60 or less gets 2 with the losing sound.
		if (MainManager.sprite_Showman == null) {
			MainManager.sprite_Showman = new WeeldSprite(
					1,
					Res.SPRITES_PATHS[1],
					Res.ANUS_PATHS[1], 0, 0,
					Res.POOL_SIZE);
			MainManager.sprite_Showman.loadPoolImage();
			MainManager.sprite_Showman.setAnimation(0);
			
			if (GameManager.getCurrentPlayer().getPercentageGoodAnswers() == 100) {
				MainManager.sprite_Showman.pushAnimation(1);
				MainManager.Sound.playSound(KitSound.SFX_WIN,
						false);
			}
			else if(GameManager.getCurrentPlayer().getPercentageGoodAnswers() > 60) {
				MainManager.sprite_Showman.pushAnimation(3);
				MainManager.Sound.playSound(KitSound.SFX_WIN,
						false);
			}
			else {
				MainManager.sprite_Showman.pushAnimation(2);
				MainManager.Sound.playSound(KitSound.SFX_LOOSE,
						false);
			}
		} else {
			MainManager.sprite_Showman.update();
		}
		
		// OK frees this player's images and the sprite; state 0 follows when
		// GameManager.nextPlayer() returns true, otherwise state 3.
		if (MainManager.keyManager.isOkPressed()) {
			unloadShowPlayerStats();
			if (GameManager.nextPlayer())
				setState(0);
			else
				setState(3);
		}
	}

	protected final void drawQuestion(Graphics g) {
		MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
		
		MainManager.drawImg(g, MainManager.img_Background, 0, 0, 0);
		
		drawPlayerStats(g, GameManager.getCurrentPlayer(), clockSeg);
		
		// The label showing the current payout, 50 times combo, is hidden while an answer is
		// pending.
		if(!answered)
			MainManager.strManager.drawText(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_PLAY_FOR) + " " + 50 + "x" + combo
				,(MainManager.SCR_WIDTH >> 1) + (MainManager.SCR_WIDTH >> 2), 8, 1, MainManager.SCR_WIDTH >> 1, 0);
		
		MainManager.strManager.getHeight();
		
		if (textPanel == null || questionText == null || answers == null)
			return;
		
		textPanel.drawScrollPane(g);
		
		drawAnswers(g, 8, 108);
		
		if (!isActive())
			MainManager.drawSoftKeysItems(g, null, MainManager.txtBuff
					.getMainLine(Res.TXT_ID_MENU));
	}

	protected final void drawResult(Graphics g) {
		MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
		MainManager.drawImg(g, MainManager.img_Background, 0, 0, 0);
		MainManager.drawFillRoundBox(g,
				MainManager.COLOR_RED, MainManager.COLOR_BLACK, 6, 40, MainManager.SCR_WIDTH - 12, 85, false);
		// h is the line step for the four tallies, which start half a step below the top of the
		// red box at y 40.
		int h = MainManager.strManager.getHeight() + 3;
		MainManager.strManager.drawString(g, MainManager.txtBuff
				.getMainLine(Res.TXT_ID_PLAYER)
				+ " " + (GameManager.getCurrentPlayerID() + 1),
				MainManager.SCR_WIDTH >> 1, 5, 1);
		int yButton = 5;
		yButton += MainManager.strManager.getHeight();
		
		MainManager.strManager.drawString(g, GameManager.getCurrentPlayer()
				.getName(), MainManager.SCR_WIDTH >> 1, yButton, 1);
		
		yButton = 40 + (h >> 1);
		
		if(MainManager.sprite_Showman != null) {
			MainManager.sprite_Showman.setDrawPos(145, 15);
			MainManager.sprite_Showman.drawFrame(g);
		}
		
		MainManager.strManager.drawString(g, MainManager.txtBuff
				.getMainLine(Res.TXT_ID_CORRECT_ANSWER) + ": " + correctCount, 10, yButton, 0);
		yButton += h;
		MainManager.strManager.drawString(g, MainManager.txtBuff
				.getMainLine(Res.TXT_ID_WRONG_ANSWER) + ": " + wrongCount, 10, yButton, 0);
		yButton += h;
		MainManager.strManager.drawString(g, MainManager.txtBuff
				.getMainLine(Res.TXT_ID_MAX_COMBO) + ": " + bestCombo, 10, yButton, 0);
		yButton += h;
		MainManager.strManager.drawString(g, MainManager.txtBuff
				.getMainLine(Res.TXT_ID_OBTAINED_POINTS) + ": " + totalScore, 10, yButton, 0);
		
		// The player image is centred horizontally at y 128.
		GameManager.getCurrentPlayer().drawPlayerImage(g,
				(MainManager.SCR_WIDTH >> 1)
						- (GameManager.getCurrentPlayer().getPlayerImage()
								.getWidth() >> 1), 128, 1);
		
		MainManager.drawSoftKeysItems(g, MainManager.txtBuff
				.getMainLine(Res.TXT_ID_OK), null);
	}

	/**
	 * Frees the current player's image and avatar and the shared sprite, so the next updateResult
	 * call builds the sprite again.
	 */
	public void unloadShowPlayerStats() {
		GameManager.getPlayer(GameManager.getCurrentPlayerID())
				.deletePlayerImage();
		GameManager.getPlayer(GameManager.getCurrentPlayerID())
				.deletePlayerAvatar();
		if (MainManager.sprite_Showman != null) {
			MainManager.sprite_Showman.unloadSpriteData();
			MainManager.sprite_Showman = null;
		}
	}
	
	public void unloadGamePlay() {
		answerImages = null;
		lineBackground = null;
		correctAnswer = null;
		questionText = null;
		nextQuestion = null;
		answers = null;
		nextAnswers = null;
		// Keeps updateGame from counting down the clock after unloading.
		answered = true;
		
		if (textPanel != null) {
			textPanel.clearText();
			textPanel.destroy();
			textPanel = null;
		}

		// The avatar is freed only when a current player exists.
		if (GameManager.getCurrentPlayer() != null)
			GameManager.getCurrentPlayer().deletePlayerAvatar();
	}

	protected final boolean[] getJokers() {
		boolean[] flags = {
			false,
			false
		};
		return flags;
	}

	protected final void applyChoice(int value) {
	}
}
