/*
 * A five-round bonus mini-game that runs inside MiniGame's state machine, with a true/false
 * question and a 10-second clock in each round. updateStats loads its resources over several calls
 * and waits for OK to set state 1. updateGame records each round's outcome in results, shows it
 * for about a second, then loads the next question; once the rounds are over the strip scrolls
 * away and state 2 is set. updateResult and drawResult pick and show the win or lose text, and OK
 * sets state 3. The showman sprite is shared through MainManager and outlives this object until an
 * unload method clears it.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TrueOrFalseBonus extends MiniGame {

	private Image[] rectImages;
	private Image jokerImage;

	// per round: 0 = not answered, 1 = correct, 2 = wrong (also the rectImages index)
	private int[] results = new int[5];

	private String resultText = null;

	private scrollPanel resultPanel = null;
	private int[] frameRect = null;

	/**
	 * True while a finished round's outcome is on screen; resultStart holds when that display
	 * began.
	 */
	private boolean showingResult;
	private long resultStart;
	/**
	 * Round is 1-based during play, so results[round - 1] is the current slot; it passes 5 once
	 * the fifth round has ended.
	 */
	private int round;
	private boolean roundsOver;

	public TrueOrFalseBonus(int gameID, int gameLevel) {
		super(gameID, gameLevel);
		round = 0;
	}

	public boolean isBonus() {
		return true;
	}

	/**
	 * Both flags are false, so this bonus offers no jokers.
	 */
	protected final boolean[] getJokers() {
		boolean[] ret = new boolean[2];
		ret[0] = false;
		ret[1] = false;
		return ret;
	}

	protected final void applyChoice(int newState) {
	}

	/**
	 * Each call does at most one setup step and returns, so setup spreads over frames: images and
	 * sprite first, then the text panel, then the first question. OK switches to state 1 only
	 * after all three exist.
	 */
	protected final void updateStats() {
		if (answerImages == null || lineBackground == null) {
			try {
				lineBackground = Image.createImage(Res.IMG_MENU_BAR_YELLOW);
				answerImages = new Image[3];
				answerImages[0] = Image.createImage(Res.IMG_CIRCLE_ORANGE);
				answerImages[1] = Image.createImage(Res.IMG_CIRCLE_GREEN);
				answerImages[2] = Image.createImage(Res.IMG_CIRCLE_RED);
				rectImages = new Image[3];
				rectImages[0] = Image.createImage(Res.IMG_RECT_ORANGE);
				rectImages[1] = Image.createImage(Res.IMG_RECT_GREEN);
				rectImages[2] = Image.createImage(Res.IMG_RECT_RED);
				GameManager.getCurrentPlayer().loadPlayerAvatar();
				// The sprite is created only when none exists, so a sprite left by an earlier game
				// is reused.
				if (MainManager.sprite_Showman == null) {
					MainManager.sprite_Showman = new WeeldSprite(1,
							Res.SPRITES_PATHS[1],
							Res.ANUS_PATHS[1], 0, 0,
							Res.POOL_SIZE);
					MainManager.sprite_Showman.loadPoolImage();
					MainManager.sprite_Showman.setAnimation(0);
				}
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
		if (textPanel == null) {
			createTextPanel(false);
			return;
		}
		if (questionText == null) {
			advanceQuestion();
			return;
		}
		if (MainManager.keyManager.isOkPressed()) {
			setState(1);
		}
	}
	
	/**
	 * Resets the per-round state and restarts the clock; the increment makes the first round 1.
	 * scrollOffset gets the same start value as each later question.
	 */
	protected final void onLeaveGame() {
		roundsOver = false;
		selectedAnswer = null;
		showingResult = false;
		selectedIndex = 0;
		resetClock();
		round++;
		scrollOffset = -lineBackground.getWidth();
	}

	protected final void updateGame() {
		if (MainManager.sprite_Showman != null)
			MainManager.sprite_Showman.update();
		if (round > 5)
			roundsOver = true;
		if (!roundsOver) {
			// The clock ticks once per elapsed second. A round that reaches exactly 0 by ticking
			// is marked wrong (2); an answer sets clockSeg to 0 directly, so the next tick goes to
			// -1 and leaves the recorded answer alone.
			if (System.currentTimeMillis() - clockTimer > 1000) {
				clockTimer = System.currentTimeMillis();
				if (--clockSeg == 0)
					results[round - 1] = 2;
			}
			if (clockSeg < 0)
				clockSeg = 0;
			// Answered and timed-out rounds both end here. For example, an answer in round 2 sets
			// clockSeg to 0, and the next call moves round to 3 and starts the result display.
			boolean timeUp = clockSeg <= 0;
			if (timeUp) {
				round++;
				showingResult = true;
				resultStart = System.currentTimeMillis();
				resetClock();
				return;
			}
			if (textPanel.isEmpty())
				textPanel.appendText(questionText, false);
			// During the display, prepareQuestion is called until nextQuestion exists. After 1000
			// ms the next question replaces the panel text and the selection is cleared.
			if (showingResult) {
				if (nextQuestion == null) {
					prepareQuestion();
					return;
				}
				if (System.currentTimeMillis() - resultStart > 1000) {
					resultStart = System.currentTimeMillis();
					advanceQuestion();
					textPanel.clearText();
					textPanel.appendText(questionText, false);
					selectedIndex = 0;
					showingResult = false;
					scrollOffset = -lineBackground.getWidth();
				}
				return;
			}
			// Keys are ignored until scrollStrip reports the strip ready.
			boolean canAnswer = scrollStrip(8);

			textPanel.updateScrollPane();
			int number = kitKeyManager.getNumberForKeyPressed();
			// Only keys 1 and 2 are valid answers, passed to isCorrect as the strings "1" and
			// "2".
			if (number > 0 && number < 3 && canAnswer) {
				selectedAnswer = "" + number;
				boolean isCorrect = isCorrect(selectedAnswer);
				if (isCorrect) {
					selectedIndex = 1;
					results[round - 1] = 1;
					// The test is for exactly 3, so only the answer that brings the count to three
					// plays animation 1. For example, with correct answers in rounds 1, 3 and 4,
					// round 4 plays it.
					if (countCorrect() == 3)
						MainManager.sprite_Showman
								.pushAnimation(1);
					else
						MainManager.sprite_Showman
								.pushAnimation(3);
					MainManager.Sound.playSound(KitSound.SFX_GOOD, false);
				} else {
					selectedIndex = 2;
					results[round - 1] = 2;
					MainManager.sprite_Showman
							.pushAnimation(2);
					MainManager.Sound.playSound(KitSound.SFX_BAD, false);
				}
				// A zero clock ends the round through the time-up branch on the next call.
				clockSeg = 0;
			}
		} else {
			// The strip moves 10 per call until offset plus width is at most 8. For example, with
			// width 200 and offset 0 it takes 20 calls to reach -200, and then state 2 is set.
			if (scrollOffset + lineBackground.getWidth() > 8)
				scrollOffset = scrollOffset - 10;
			else
				setState(2);
		}
	}

	protected final void updateResult() {
		// The first call only picks the text and plays the sound; the panel is built later in
		// drawResult, so resultPanel is not used until resultText is set.
		if (resultText == null) {
			// Three or more correct out of five wins; the description line also depends on whether
			// this is an individual game.
			if (countCorrect() >= 3) {
				if (GameManager.isIndividualGame())
					resultText = MainManager.txtBuff.getDescriptionLine(6);
				else
					resultText = MainManager.txtBuff.getDescriptionLine(7);
				MainManager.Sound.playSound(KitSound.SFX_WIN, false);
			} else {
				if (GameManager.isIndividualGame())
					resultText = MainManager.txtBuff.getDescriptionLine(8);
				else
					resultText = MainManager.txtBuff.getDescriptionLine(9);
				MainManager.Sound.playSound(KitSound.SFX_LOOSE, false);
			}
			return;
		}
		resultPanel.updateScrollPane();
		if (MainManager.keyManager.isOkPressed()) {
			// On a win, every player gets the joker bonus, not only the current one.
			if (countCorrect() >= 3) {
				for (int p = 0; p < GameManager.getPlayers().length; p++)
					GameManager.getPlayer(p).setJokerBonus(true);
			}
			setState(3);
		}
	}
	
	/**
	 * Counts the slots equal to 1; after unloadShowPlayerStats sets results to null it returns 0.
	 */
	private int countCorrect() {
		int count = 0;
		if (results == null)
			return 0;
		for (int i = 0; i < results.length; i++)
			if (results[i] == 1)
				count++;
		return count;
	}

	protected final void drawQuestion(Graphics g) {
		MainManager.drawImg(g, MainManager.img_Background, 0, 0, 0);
		MainManager.sprite_Showman.setDrawPos(145, 5);
		MainManager.sprite_Showman.drawFrame(g);
		drawPlayerStats(g, GameManager.getCurrentPlayer(), clockSeg);
		// Five slots are drawn left to right from x = 10, each one a rect width apart; each result
		// value picks the orange, green or red image.
		int spaceX = rectImages[0].getWidth();
		int startX = 10;
		for (int i = 0; i < results.length; i++) {
			MainManager.drawImg(g, rectImages[results[i]], startX, 53, 0);
			startX += spaceX;
		}
		MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
		if (textPanel != null && questionText != null && answers != null) {
			textPanel.drawScrollPane(g);
			drawAnswers(g, 8, 147);
			if (!isActive())
				MainManager.drawSoftKeysItems(g, null, MainManager.txtBuff.getMainLine(Res.TXT_ID_MENU));
		}
	}

	protected final void drawResult(Graphics g) {
		MainManager.drawImg(g, MainManager.img_Background, 0, 0, 0);
		MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
		// The joker image is loaded lazily, and only on a win; without it the showman is drawn
		// instead.
		if (countCorrect() >= 3 && jokerImage == null)
			jokerImage = MainManager.createImage(Res.IMG_JOKER_50_BIG);
		int startY = 5;
		if (resultText == null)
			return;
		MainManager.strManager.drawString(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_PLAYER)
				+ " " + (GameManager.getCurrentPlayerID() + 1),
				MainManager.SCR_WIDTH >> 1, startY, 1);
		startY += MainManager.strManager.getHeight();
		MainManager.strManager.drawString(g, GameManager.getCurrentPlayer()
				.getName(), MainManager.SCR_WIDTH >> 1, startY,
				1);
		startY += MainManager.strManager.getHeight() * 2;
		if (jokerImage != null) {
			MainManager.drawImgCentered_X(g, jokerImage, 0, startY,
					MainManager.SCR_WIDTH);
			startY += jokerImage.getHeight();
		} else {
			if (frameRect == null)
				frameRect = MainManager.sprite_Showman.getFrameRect();
			// frameRect[2] is the frame width, frameRect[3] its height
			MainManager.sprite_Showman.setDrawPos((MainManager.SCR_WIDTH >> 1)
					- (frameRect[2] >> 1), startY);
			MainManager.sprite_Showman.drawFrame(g);
			startY += frameRect[3];
		}
		startY += MainManager.strManager.getHeight();
		// The panel is sized on its first frame from the current startY down to 20 pixels above
		// the bottom, so it starts drawing on the next frame.
		if (resultPanel == null) {
			resultPanel = new scrollPanel(MainManager.strManager, 10, startY,
					MainManager.SCR_WIDTH - 20, MainManager.SCR_HEIGTH
							- startY - 20, 1, false, true);
			resultPanel.appendText(resultText, false);
			return;
		}
		resultPanel.drawScrollPane(g);
		startY += resultPanel.getHeight();
		MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
		MainManager.drawSoftKeysItems(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_OK), null);
	}

	/**
	 * Frees the result-screen resources; results becomes null, so countCorrect gives 0 from then
	 * on.
	 */
	public void unloadShowPlayerStats() {
		resultText = null;
		jokerImage = null;
		results = null;
		if (MainManager.sprite_Showman != null) {
			MainManager.sprite_Showman.unloadSpriteData();
			MainManager.sprite_Showman = null;
		}
		if (resultPanel != null) {
			resultPanel.destroy();
			resultPanel = null;
		}
	}

	/**
	 * Static, so it resets the clock fields shared through the class for whichever game is
	 * running.
	 */
	private static void resetClock() {
		clockSeg = 10;
		clockTimer = System.currentTimeMillis();
	}

	public void unloadGamePlay() {
		answerImages = null;
		rectImages = null;
		lineBackground = null;
		correctAnswer = null;
		questionText = null;
		nextQuestion = null;
		answers = null;
		nextAnswers = null;
		if (textPanel != null) {
			textPanel.clearText();
			textPanel.destroy();
			textPanel = null;
		}
		if (GameManager.getCurrentPlayer() != null)
			GameManager.getCurrentPlayer().deletePlayerAvatar();
		// After this check, fewer than 3 correct keeps the sprite and pushes animation 2;
		// otherwise the sprite is released.
		if (MainManager.sprite_Showman == null)
			return;
		if ((results != null && countCorrect() < 3) || MainManager.sprite_Showman == null) {
			MainManager.sprite_Showman.pushAnimation(2);
			return;
		}
		MainManager.sprite_Showman.unloadSpriteData();
		MainManager.sprite_Showman = null;
	}
}
