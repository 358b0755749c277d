/*
 * Runs a four-round guess-the-number bonus in which the player types up to five digits and gets
 * three tries per round, with each miss marked as too high or too low. updateStats loads the
 * images and the shared showman sprite, then sets up the first question and waits for OK.
 * onLeaveGame resets the per-attempt state and advances round, which updateGame uses as a 1-based
 * index into roundResults. Every round ends when the clock reaches zero, which a correct answer or
 * a third miss forces, and the next question is swapped in after a one-second pause. Winning at
 * least two of the four rounds shows the star in drawResult and grants the star bonus in
 * updateResult.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BiggerOrLessBonus extends MiniGame {
	
	/**
	 * Digits typed for this attempt, or null when none; drawQuestion shows a blinking placeholder
	 * while it is null, and handleInput defers to the base class only then.
	 */
	private String				input;
	
	/**
	 * Indexed directly by the codes stored in attemptResults (0 to 4) and roundResults (0 to 2),
	 * so the load order must match those codes.
	 */
	private Image[]				rectImages;

	private Image				starImage;

	/**
	 * Set when a round ends; while it is set, updateGame prepares the next question and swaps it
	 * in once answerTime is more than a second old.
	 */
	private boolean				answered 		= false;
	private long				answerTime;

	/**
	 * Zero after construction, raised by onLeaveGame and by each round end; updateGame reads
	 * roundResults[round - 1], so round must be 1 to 4 there, and above 4 the game is finished.
	 */
	private int					round;

	private boolean				finished;
	
	// per round: 0 = pending, 1 = won, 2 = lost
	private int[]				roundResults 		= new int[4];

	// per attempt: 0 = empty, 1 = correct, 2 = failed, 3 = answer is higher, 4 = answer is lower
	private int[]				attemptResults 	= new int[3];

	/**
	 * Index of the next slot in attemptResults; once it reaches 3, further digits and OK presses
	 * are ignored.
	 */
	private int					attempt;

	/**
	 * Counts digit presses, rejected ones included, and is cleared by OK, by erase and by a new
	 * round; the sixth press is refused, so input never exceeds five digits and at most 99999 is
	 * parsed as an int.
	 */
	private int					digitCount;

	/**
	 * Kept after input is cleared so the hint under the input can still quote the last guess.
	 */
	private int					lastGuess;
	
	private String				resultText 		= null;

	private scrollPanel			resultPanel 	= null;
	
	/**
	 * Showman frame rectangle, cached on first use; index 2 is used as its width for centring and
	 * index 3 as its height for advancing y.
	 */
	private int[]				frameRect 		= null;
	
	public BiggerOrLessBonus(int gameMode, int playMode) {
		super(gameMode, playMode);
		round = 0;
	}

	public boolean isBonus() {
		return true;
	}

	/**
	 * The first call only loads the images and the sprite, then returns. Later calls run
	 * createTextPanel(false) until textPanel exists, then advanceQuestion() until questionText
	 * exists, and finally wait for OK before switching to state 1.
	 */
	protected final void updateStats() {

		// The first call loads all images and creates the shared showman only if none exists, then
		// returns, so question setup starts on the next call.
		if (rectImages == null) {
			try {
				rectImages = new Image[5];
				
				rectImages[0] = Image.createImage(Res.IMG_RECT_ORANGE);
				rectImages[1] = Image.createImage(Res.IMG_RECT_GREEN);
				rectImages[2] = Image.createImage(Res.IMG_RECT_RED);
				rectImages[3] = Image.createImage(Res.IMG_RECT_MORE);
				rectImages[4] = Image.createImage(Res.IMG_RECT_LESS);
				
				GameManager.getCurrentPlayer().loadPlayerAvatar();
				
				if (MainManager.sprite_Showman == null) {
					MainManager.sprite_Showman = new WeeldSprite(
							1,
							Res.SPRITES_PATHS[1],
							Res.ANUS_PATHS[1], 0, 0,
							Res.POOL_SIZE);
					MainManager.sprite_Showman.loadPoolImage();
					MainManager.sprite_Showman.setAnimation(0);
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}
			return;
		}

		if (textPanel == null)
			createTextPanel(false);
		else if (questionText == null)
			advanceQuestion();
		else {
			if (MainManager.keyManager.isOkPressed())
				setState(1);
		}
	}

	/**
	 * The constructor leaves round at 0, so this must run before updateGame indexes
	 * roundResults[round - 1].
	 */
	protected final void onLeaveGame() {
		finished = false;
		input = null;
		answered = false;
		attemptResults = new int[3];
		attempt = 0;
		digitCount = 0;
		resetClock();
		round++;
	}

	protected final void updateGame() {
		if (MainManager.sprite_Showman != null)
			MainManager.sprite_Showman.update();
			
		// round passes 4 only after the fourth round ends, because each round end increments it.
		if(round > 4) {
			finished = true;
		}
		
		if (!finished) {
			if (System.currentTimeMillis() - clockTimer > 1000) {
				clockTimer = System.currentTimeMillis();
				clockSeg--;
			}
			if (clockSeg < 0)
				clockSeg = 0;

			// Every round ends here. On timeout the pending round is marked lost, while a correct
			// answer or a third miss has already set the round's result and zeroed clockSeg. For
			// example, a correct answer in round 2 sets roundResults[1] to 1 and clockSeg to 0, so
			// the next tick leaves roundResults[1] alone and sets round to 3.
			if (clockSeg <= 0) {
				if(roundResults[round - 1] == 0) {
					roundResults[round - 1] = 2;
					MainManager.sprite_Showman.pushAnimation(2);
				}
				round++;
				answered = true;
				answerTime = System.currentTimeMillis();
				resetClock();
				return;
			}

			if (textPanel.isEmpty())
				textPanel.appendText(questionText, false);
			
			// The swap takes at least two ticks: one to run prepareQuestion, then the reset and
			// advanceQuestion once a second has passed since answerTime.
			if (answered) {
				if (nextQuestion == null)
					prepareQuestion();
				else if (System.currentTimeMillis() - answerTime > 1000) {
					attemptResults = new int[3];
					attempt = 0;
					digitCount = 0;
					input = null;
					advanceQuestion();
					textPanel.clearText();
					textPanel.appendText(questionText, false);
					answered = false;
				}
			}
			
			textPanel.updateScrollPane();

			int intValue = kitKeyManager.getNumberForKeyPressed();

			// Only digits 0 to 9 count as input; digitCount rises before the limit check, so
			// refused presses still count until it is cleared.
			if (intValue >= 0 && intValue <= 9) {

				digitCount++;

				if (digitCount > 5 || attempt >= 3)
					return;

				if (input == null)
					input = "" + intValue;
				else
					input += intValue;

			} else if (MainManager.keyManager.isOkPressed()) {

				// OK with nothing typed, or after the third attempt, does nothing.
				if (input == null)
					return;

				if (attempt >= 3)
					return;
				
				digitCount = 0;

				lastGuess = Integer.parseInt(input);

				// The result is 4 when the guess is above correctAnswer and 3 when it is below; for
				// example, with correctAnswer "50", a guess of 70 gives 4. correctAnswer must parse
				// as an int.
				attemptResults[attempt] = (Integer.parseInt(input) == Integer
						.parseInt(correctAnswer)) ? 1
						: ((Integer.parseInt(input) > Integer
								.parseInt(correctAnswer)) ? 4 : 3);

				// A correct guess wins the round and zeroes clockSeg so the next tick ends it;
				// countCorrectAnswers already includes this win, so a second win picks animation 1
				// instead of 3.
				if (isCorrect(input)) {
					roundResults[round - 1] = 1;
					attempt++;
					clockSeg = 0;
					answerTime = System.currentTimeMillis();
					
					if(countCorrectAnswers() == 2) {
						MainManager.sprite_Showman.pushAnimation(1);
					}
					else {
						MainManager.sprite_Showman.pushAnimation(3);
					}
					
					MainManager.Sound.playSound(KitSound.SFX_GOOD,
							false);
				} else {
					input = null;
					MainManager.sprite_Showman.pushAnimation(2);
					// On the third miss (attempt 2) that slot's hint code is overwritten with 2
					// and the round is lost; misses at attempts 0 and 1 keep their code 3 or 4.
					if (attempt == attemptResults.length - 1) {
						attemptResults[attempt] = 2;
						roundResults[round - 1] = 2;
						clockSeg = 0;
						answerTime = System.currentTimeMillis();
					}
					attempt++;
					MainManager.Sound.playSound(KitSound.SFX_BAD,
							false);
				}
			} else if (MainManager.keyManager.isSFRightPressed()) {
				// Erase drops the whole input, not one digit.
				if (input != null) {
					input = null;
					digitCount = 0;
				}
			}
		} else {
			// answerTime from the last round end gives a one-second pause before the result state.
			if (System.currentTimeMillis() - answerTime > 1000)
				setState(2);
		}
	}

	protected final void updateResult() {
		// The first call chooses the text and plays the sound once. Later calls scroll
		// resultPanel, which drawResult creates only after resultText is set, so a draw must
		// happen between these calls.
		if (resultText == null) {
			
			if(countCorrectAnswers() >= 2) {
				resultText = MainManager.txtBuff
				.getDescriptionLine(14);
				MainManager.Sound.playSound(KitSound.SFX_WIN,
						false);
			}
			else {
				resultText = MainManager.txtBuff
				.getDescriptionLine(15);
				MainManager.Sound.playSound(KitSound.SFX_LOOSE,
						false);
			}
		} else {
			resultPanel.updateScrollPane();

			if (MainManager.keyManager.isOkPressed()) {
				if(countCorrectAnswers() >= 2) {
					GameManager.getCurrentPlayer().setStarBonus(true);
				}
				setState(3);
			}
		}
	}

	/**
	 * Counts rounds coded 1; roundResults is null after unloadShowPlayerStats, and then the count
	 * is 0.
	 */
	private int countCorrectAnswers() {
		if (roundResults == null) return 0;
		int result = 0;
		for(int r=0;r<roundResults.length; r++) {
			if(roundResults[r] == 1) result++;
		}
		return result;
	}
	
	protected final void drawQuestion(Graphics g) {
		MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
		MainManager.drawImg(g, MainManager.img_Background, 0, 0, 0);
		MainManager.sprite_Showman.setDrawPos(145, 5);
		MainManager.sprite_Showman.drawFrame(g);
		drawPlayerStats(g, GameManager.getCurrentPlayer(), clockSeg);
		
		// Attempt slots are centred as a row; * binds before >>, so with width 20 and three slots
		// x starts 30 pixels left of the centre.
		int width = rectImages[0].getWidth();
		int x = (MainManager.SCR_WIDTH >> 1) - (width * attemptResults.length >> 1);
		for (int length = attemptResults.length, slot = 0, i = 0; i < length; i++, x += width) {
			MainManager.drawImg(g, rectImages[attemptResults[slot]], x, 53, 0);
			slot++;
		}
		
		MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
		
		// Round boxes, question text and input appear only once the question data exists.
		if (textPanel == null || questionText == null || answers == null)
			return;
		
		// Round boxes use the same centring with four slots, and hold only codes 0 to 2.
		int roundX = (MainManager.SCR_WIDTH >> 1) - (width * roundResults.length >> 1);
		for (int length2 = roundResults.length, roundSlot = 0, j = 0; j < length2; j++, roundX += width) {
			MainManager.drawImg(g, rectImages[roundResults[roundSlot]], roundX, 175, 0);
			roundSlot++;
		}
		
		textPanel.drawScrollPane(g);
		
		MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
		if (input == null)
			MainManager.strManager.drawStringBlinking(g, "--",
					MainManager.SCR_WIDTH >> 1, 140, 1);
		else
			MainManager.strManager.drawString(g, input,
					MainManager.SCR_WIDTH >> 1, 140, 1);

		MainManager.strManager.setCurrentFont(KitFontManager.FONT_SECONDARY);
		
		// The hint sits one secondary-font line plus two pixels below the input row at y 140.
		int hintY = 140 + (MainManager.strManager.getHeight() + 2);
		
		// The hint covers the previous attempt: code 4 (guess above the answer) asks for less than
		// lastGuess, code 3 asks for more, and codes 1 and 2 show the good and bad lines.
		if(attempt > 0) {
			if(attemptResults[attempt - 1] == 4) {
				MainManager.strManager.drawString(g
					, "(" + MainManager.txtBuff.getMainLine(Res.TXT_ID_TRY_WHIT_LESS_THAN) + " " + lastGuess + ")"
					, MainManager.SCR_WIDTH >> 1, hintY, 1);
			}
			else if(attemptResults[attempt - 1] == 3) {
				MainManager.strManager.drawString(g, "(" + MainManager.txtBuff.getMainLine(Res.TXT_ID_TRY_WHIT_MORE_THAN) + " " + lastGuess + ")",
					MainManager.SCR_WIDTH >> 1, hintY, 1);
			}
			else if(attemptResults[attempt - 1] == 1) {
				MainManager.strManager.drawString(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_GOOD), MainManager.SCR_WIDTH >> 1, hintY, 1);
			}
			else if(attemptResults[attempt - 1] == 2) {
				MainManager.strManager.drawString(g, MainManager.txtBuff.getMainLine(Res.TXT_ID_BAD), MainManager.SCR_WIDTH >> 1, hintY, 1);
			}
		}
		
		// With input typed, the OK and erase soft keys show; otherwise only the menu key shows,
		// and only when isActive() is false.
		if (input == null) {
			if (!isActive())
				MainManager.drawSoftKeysItems(g, null, MainManager.txtBuff
						.getMainLine(Res.TXT_ID_MENU));
		} else
			MainManager.drawSoftKeysItems(g, MainManager.txtBuff
					.getMainLine(Res.TXT_ID_OK), MainManager.txtBuff
					.getMainLine(Res.TXT_ID_ERASE));
	}

	protected final void drawResult(Graphics g) {
		MainManager.drawImg(g, MainManager.img_Background, 0, 0, 0);
		
		MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
		
		// The star image loads once, on the first draw with two or more wins; otherwise the
		// showman is drawn in its place.
		if(countCorrectAnswers() >= 2 && starImage == 	null)
			starImage = MainManager.createImage(Res.IMG_JOKER_STAR_BIG);
		
		if (resultText != null) {
			MainManager.strManager.drawString(g, MainManager.txtBuff
					.getMainLine(Res.TXT_ID_PLAYER)
					+ " " + (GameManager.getCurrentPlayerID() + 1),
					MainManager.SCR_WIDTH >> 1, 5, 1);
			
			int y = 5;
			
			y += MainManager.strManager.getHeight();
			
			MainManager.strManager.drawString(g, GameManager.getCurrentPlayer()
					.getName(), MainManager.SCR_WIDTH >> 1, y, 1);
			
			// Leaves a blank line after the name before the star or showman.
			y += MainManager.strManager.getHeight() << 1; 
			
			if(starImage != null) {
				MainManager.drawImgCentered_X(g, starImage, 0, y, MainManager.SCR_WIDTH);
				y += starImage.getHeight();
			}else {
				
				if (frameRect == null)
					frameRect = MainManager.sprite_Showman.getFrameRect();

				MainManager.sprite_Showman.setDrawPos((MainManager.SCR_WIDTH >> 1)
						- (frameRect[2] >> 1), y);
				
				MainManager.sprite_Showman.drawFrame(g);
				
				y += frameRect[3];
			}

			y += MainManager.strManager.getHeight();

			// The panel is built on the first draw, using the height left down to 20 pixels above
			// the bottom, and is only drawn from the next frame on, together with the OK key.
			if (resultPanel == null) {
				resultPanel = new scrollPanel(MainManager.strManager, 10, y,
						MainManager.SCR_WIDTH - 20, MainManager.SCR_HEIGTH - y - 20, 1,
						false, true);
				resultPanel.appendText(resultText, false);
			} else {
				resultPanel.drawScrollPane(g);
				y += resultPanel.getHeight();
				
				MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
				
				MainManager.drawSoftKeysItems(g, MainManager.txtBuff
						.getMainLine(Res.TXT_ID_OK), null);
			}

		}
	}

	/**
	 * Nulling roundResults makes countCorrectAnswers return 0, so a later unloadGamePlay frees the
	 * sprite.
	 */
	public void unloadShowPlayerStats() {
		resultText = null;
		starImage = null;
		if(roundResults != null) roundResults = null;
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
	 * Being static, this can only write static fields, so clockSeg and clockTimer are one clock
	 * shared by every MiniGame instance.
	 */
	private static void resetClock() {
		clockSeg = 30;
		clockTimer = System.currentTimeMillis();
	}

	public void unloadGamePlay() {
		rectImages = null;

		if (GameManager.getCurrentPlayer() != null)
			GameManager.getCurrentPlayer().deletePlayerAvatar();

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
		
		if(MainManager.sprite_Showman == null) return;
		
		// && binds before ||. With roundResults present and fewer than two wins, the sprite is
		// kept and set to animation 2; otherwise it is unloaded, including after roundResults has
		// been nulled.
		if (roundResults != null && countCorrectAnswers() < 2 || MainManager.sprite_Showman == null) {
			MainManager.sprite_Showman.pushAnimation(2);
		}
		else {
			MainManager.sprite_Showman.unloadSpriteData();
			MainManager.sprite_Showman = null;
		}
		
	}

	/**
	 * While digits are typed, false is returned without the inherited handling.
	 */
	protected final boolean handleInput() {
		if (input != null)
			return false;

		return super.handleInput();
	}

	/**
	 * Neither joker is offered in this bonus.
	 */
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
