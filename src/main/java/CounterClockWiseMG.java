import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Timed game answered with keys 1–4. Each correct answer in a row raises the multiplier on a base
 * of 50 points.
 */
public class CounterClockWiseMG extends MiniGame {
	
	private boolean				answered;
	private long				answerTime;
	
	private boolean				finished;
	
	// score multiplier, grows with each correct answer in a row
	private int					combo;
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

	protected final void a_2() {
		
		// The first call only loads the images and returns, so later setup steps start on the next
		// call.
		if(a_5 == null || a_4 == null) {
			try {
				a_4 = Image.createImage(Res.IMG_MENU_BAR_YELLOW);
				a_5 = new Image[3];
				a_5[0] = Image.createImage(Res.IMG_CIRCLE_ORANGE);
				a_5[1] = Image.createImage(Res.IMG_CIRCLE_GREEN);
				a_5[2] = Image.createImage(Res.IMG_CIRCLE_RED);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return;
		}
		
		if (a_6 == null)
			a(true);
		else if (b_6 == null)
			e();
		else {
			if (MainManager.keyManager.isOkPressed())
			b(1);
		}
	}

	/**
	 * The round length is 40 for a == 0 and 30 for a == 1. Any other value keeps the previous
	 * clockSeg.
	 */
	protected final void c() {
		finished = false;
		combo = 1;
		totalScore = 0;
		a_2 = null;
		answered = false;
		correctCount = 0;
		wrongCount = 0;
		bestCombo = 0;
		c = 0;
		switch(a) {
		case 0:
			clockSeg = 40;
			break;
		case 1:
			clockSeg = 30;
			break;
		}
		clockTimer = System.currentTimeMillis();
		d = -a_4.getWidth();
	}

	protected final void b_2() {
		// The clock is paused while an answer is shown, so the game cannot end during the feedback
		// pause.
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
			
			if (a_6.isEmpty())
				a_6.appendText(b_6, false);
			
			// While an answer is shown, no input is read. After one second, the next question
			// replaces it.
			if (answered) {
				if (d_2 == null) {
					f();
					return;
				}
				if (System.currentTimeMillis() - answerTime > 1000) {
					answerTime = System.currentTimeMillis();
					e();
					a_6.clearText();
					a_6.appendText(b_6, false);
					c = 0;
					answered = false;
					d = -a_4.getWidth();
				}
				return;
			}
			
			boolean answReady = a(8);
			
			a_6.updateScrollPane();
			
			int intValue;

			// Only keys 1–4 count, and they are ignored while answReady is false.
			if ((intValue = kitKeyManager.getNumberForKeyPressed()) > 0
					&& intValue < 5) {
				if (answReady) {
					a_2 = intValue + "";
	
					if (a(a_2)) {
						// For example, the third correct answer in a row has combo 3 and scores
						// 150. bestCombo records the value before the increment.
						GameManager.getCurrentPlayer().addPoints(50 * combo);
						if(combo > bestCombo) bestCombo = combo;
						c = 1;
						totalScore += 50 * combo; 
						combo++;
						correctCount++;
						GameManager.getCurrentPlayer().goodAnswer(true);
						MainManager.Sound.playSound(2,
								false);
					} else {
						c = 2;
						// A wrong answer resets the multiplier to 1 without removing points.
						combo = 1;
						wrongCount++;
						GameManager.getCurrentPlayer().goodAnswer(false);
						MainManager.Sound.playSound(3,
								false);
					}
					answered = true;
					answerTime = System.currentTimeMillis();
				}
			}
		} else {
			// d drops by 10 per tick until d plus the a_4 width is at most 8, and only then does
			// the state switch to 2.
			if (d + a_4.getWidth() > 8) {
				d -= 10;
			}
			else b(2);
		}
	}
	
	/**
	 * The first call creates the sprite and picks the reaction: 100% correct uses animation 1,
	 * above 60% uses 3, and anything else uses 2.
	 */
	protected final void d() {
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
				MainManager.Sound.playSound(5,
						false);
			}
			else if(GameManager.getCurrentPlayer().getPercentageGoodAnswers() > 60) {
				MainManager.sprite_Showman.pushAnimation(3);
				MainManager.Sound.playSound(5,
						false);
			}
			else {
				MainManager.sprite_Showman.pushAnimation(2);
				MainManager.Sound.playSound(6,
						false);
			}
		} else {
			MainManager.sprite_Showman.update();
		}
		
		if (MainManager.keyManager.isOkPressed()) {
			// The current player's images are released before nextPlayer changes the current
			// player ID.
			unloadShowPlayerStats();
			if (GameManager.nextPlayer())
				b(0);
			else
				b(3);
		}
	}

	protected final void a(Graphics g) {
		MainManager.strManager.setCurrentFont(0);
		
		MainManager.drawImg(g, MainManager.img_Background, 0, 0, 0);
		
		a(g, GameManager.getCurrentPlayer(), clockSeg);
		
		if(!answered)
			MainManager.strManager.drawText(g, MainManager.txtBuff.getMainLine(65) + " " + 50 + "x" + combo
				,(MainManager.SCR_WIDTH >> 1) + (MainManager.SCR_WIDTH >> 2), 8, 1, MainManager.SCR_WIDTH >> 1, 0);
		
		MainManager.strManager.getHeight();
		
		if (a_6 == null || b_6 == null || a_8 == null)
			return;
		
		a_6.drawScrollPane(g);
		
		a(g, 8, 108);
		
		if (!b())
			MainManager.drawSoftKeysItems(g, null, MainManager.txtBuff
					.getMainLine(15));
	}

	protected final void b(Graphics g) {
		MainManager.strManager.setCurrentFont(0);
		MainManager.drawImg(g, MainManager.img_Background, 0, 0, 0);
		MainManager.drawFillRoundBox(g,
				MainManager.COLOR_RED, MainManager.COLOR_BLACK, 6, 40, MainManager.SCR_WIDTH - 12, 85, false);
		// Stat rows are spaced by the font height plus 3.
		int h = MainManager.strManager.getHeight() + 3;
		MainManager.strManager.drawString(g, MainManager.txtBuff
				.getMainLine(27)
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
				.getMainLine(66) + ": " + correctCount, 10, yButton, 0);
		yButton += h;
		MainManager.strManager.drawString(g, MainManager.txtBuff
				.getMainLine(67) + ": " + wrongCount, 10, yButton, 0);
		yButton += h;
		MainManager.strManager.drawString(g, MainManager.txtBuff
				.getMainLine(68) + ": " + bestCombo, 10, yButton, 0);
		yButton += h;
		MainManager.strManager.drawString(g, MainManager.txtBuff
				.getMainLine(69) + ": " + totalScore, 10, yButton, 0);
		
		GameManager.getCurrentPlayer().drawPlayerImage(g,
				(MainManager.SCR_WIDTH >> 1)
						- (GameManager.getCurrentPlayer().getPlayerImage()
								.getWidth() >> 1), 128, 1);
		
		MainManager.drawSoftKeysItems(g, MainManager.txtBuff
				.getMainLine(16), null);
	}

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
		a_5 = null;
		a_4 = null;
		c_2 = null;
		b_6 = null;
		d_2 = null;
		a_8 = null;
		b_7 = null;
		// Keeps b_2 from counting down the clock after unloading.
		answered = true;
		
		if (a_6 != null) {
			a_6.clearText();
			a_6.destroy();
			a_6 = null;
		}

		if (GameManager.getCurrentPlayer() != null)
			GameManager.getCurrentPlayer().deletePlayerAvatar();
	}

	protected final boolean[] a() {
		boolean[] flags = {
			false,
			false
		};
		return flags;
	}

	protected final void a_4(int value) {
	}
}
