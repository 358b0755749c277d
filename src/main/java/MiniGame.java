/*
 * Base class for question-based minigames. A phase field moves from a player-stats screen (0)
 * through play (1) and results (2) to finished (3), and updateMinigame and drawMinigame dispatch
 * to subclass hooks by phase each frame. During play, an active flag opens either a pause menu or
 * a joker menu over the question, and both are driven by soft keys. Questions come from a text
 * file split into fixed-size line slots: prepareQuestion picks an unused slot, reads and shuffles
 * it into the next* fields, and advanceQuestion promotes those to the current question.
 * setFileName must run first because it sizes the slot table.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class MiniGame {

	/**
	 * For bonus games, the value 2 selects the longer text layout in setFileName, and any other
	 * value selects the shorter one.
	 */
	private int mode;
	private String fileName;
	/**
	 * Number of file lines covered by the slots; dividing it by slotCount gives the lines per
	 * question.
	 */
	private int textLength;
	private int slotCount;
	private int slotSize;

	protected int kind;
	protected int state;
	protected String selectedAnswer;
	protected int selectedIndex;
	protected int[] answerImageIndex;
	/**
	 * One entry per slot, set to 1 once that slot's question has been asked in the current cycle;
	 * it is reallocated to all zeros when every slot has been used.
	 */
	private int[] slotUsed;
	protected Image lineBackground;
	protected Image[] answerImages;
	protected Image image;
	protected int scrollOffset;
	protected scrollPanel textPanel;

	/**
	 * Passed as the time value to the stats box drawn behind the pause and joker overlays.
	 */
	public static int clockSeg;
	public static long clockTimer;

	/**
	 * True while an overlay (pause or joker menu) covers the question; updateGame and handleInput
	 * are skipped until the overlay closes.
	 */
	private boolean active;
	private Image[] jokerImages;
	/**
	 * Chooses which overlay active shows: the joker menu when true, the pause menu when false.
	 */
	private boolean jokerMode;
	/**
	 * Highlighted joker row, 0 or 1; it indexes getJokers and is passed to applyChoice.
	 */
	private int choice = 0;
	public static WeeldSprite finalPrizeSprite;

	protected String questionText;
	protected String[] answers;
	protected String correctAnswer;
	/**
	 * Prefetched question waiting for advanceQuestion; null means none is ready.
	 */
	protected String nextQuestion;
	protected String[] nextAnswers;
	protected String nextCorrect;
	/**
	 * Shared by all instances. For each answer, [0] is the marquee shift of its text and [1] its
	 * direction (-1, 0 or 1); it is cleared on each new question.
	 */
	private static int[][] scrollOffsets;

	public MiniGame(int kind, int mode) {
		this.mode = mode;
		this.kind = kind;
		this.state = 0;
		this.questionText = null;
		this.answers = null;
		this.correctAnswer = null;
		this.nextQuestion = null;
		this.nextAnswers = null;
		this.nextCorrect = null;
		this.active = false;
		this.jokerMode = false;
		this.jokerImages = new Image[2];
	}

	public abstract boolean isBonus();

	public boolean isFinished() {
		return this.state == 3;
	}

	/**
	 * The panel is placed at y 51 when short_ is true and at 83 otherwise, so callers pick the
	 * variant that fits their layout.
	 */
	protected final void createTextPanel(boolean short_) {
		this.textPanel = new scrollPanel(MainManager.strManager, 8,
				short_ ? 51 : 83,
				192,
				52, 1, true, false);

		this.textPanel.clearText();
		this.textPanel.setBorderColor(MainManager.COLOR_GREEN);
		this.textPanel.setOnBackgound(MainManager.COLOR_BLACK);
		this.textPanel.setRoundBorder(true);
	}

	public final void setFileName(String name) {
		this.fileName = name;

		// Bonus files hold two lines per question: the question and its answer. Regular files hold
		// six: the question, four answers and the correct answer's number. The slot sizes work out
		// as 276 / 46 = 6, 88 / 44 = 2 and 50 / 25 = 2.
		if (isBonus()) {
			if (this.mode == 2) {
				this.textLength = 88;
				this.slotCount = 44;
			} else {
				this.textLength = 50;
				this.slotCount = 25;
			}
			this.slotSize = this.textLength / this.slotCount;
		} else {
			this.textLength = 276;
			this.slotCount = 46;
			this.slotSize = this.textLength / this.slotCount;
		}

		// Resets slot usage, so a new file starts with every question available.
		initSlots();
	}

	private final void initSlots() {
		this.slotUsed = new int[this.slotCount];
	}

	/**
	 * Runs the cleanup hook for the phase being entered before storing it. Entering 0 calls
	 * unloadShowPlayerStats, entering 1 calls onLeaveGame, entering 2 drops the time font and
	 * calls unloadGamePlay, and 3 has no hook.
	 */
	protected final void setState(int state) {
		switch (state) {

		case 0:
			unloadShowPlayerStats();
			break;

		case 1:
			onLeaveGame();
			break;

		case 2:
			KitFontManager.unloadFont(KitFontManager.FONT_TIME);
			unloadGamePlay();
			break;
		}

		this.state = state;
	}

	public final void updateMinigame() {
		switch (this.state) {

		case 0:
			updateStats();
			break;

		case 1:
			if (!this.active) {
				// In normal play the subclass advances first, and only then may the soft keys open
				// an overlay.
				updateGame();
				handleInput();
			} else {
				if (this.jokerMode) {
					boolean[] jokers;
					// The joker menu only reacts while at least one joker is available. The right
					// soft key closes it without using a joker, and OK applies the highlighted
					// joker and closes. Up or down moves to the other row only if that joker is
					// available.
					if ((jokers = getJokers())[0] || jokers[1]) {
						if (MainManager.keyManager.isSFRightPressed()) {
							resetJoker();
						} else if (MainManager.keyManager.isOkPressed()) {
							applyChoice(this.choice);
							resetJoker();
						} else if (MainManager.keyManager.isUpPressed()
								|| MainManager.keyManager.isDownPressed()) {
							if (this.choice == 0 && jokers[1]) {
								this.choice = 1;
							} else if (this.choice == 1 && jokers[0]) {
								this.choice = 0;
							}
						}
					}
				} else {
					// Pause menu: the right soft key unloads everything and goes to the main menu,
					// while the left soft key resumes by clearing active through resetJoker.
					if (MainManager.keyManager.isSFRightPressed()) {
						unloadMiniGame();
						MainManager.switchState(MainManager.GAME_STATE_MAIN_MENU, true);
					} else if (MainManager.keyManager.isSFLeftPressed()) {
						resetJoker();
					}
				}
			}
			break;

		case 2:
			updateResult();
			break;
		}
	}

	public final void drawMinigame(Graphics g) {
		MainManager.drawImg(g, MainManager.img_Background, 0, 0, 0);

		switch (this.state) {

		// Loading screen showing the player number (zero-based ID plus one), the avatar, the name
		// and a get-ready line. Each step moves down by two text heights, or by the avatar height
		// after the avatar.
		case 0: {
			int y = 25;
			MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
			MainManager.strManager.drawString(g,
					MainManager.txtBuff.getMainLine(Res.TXT_ID_LOADING), MainManager.SCR_WIDTH >> 1,
					y, 1);
			y += (MainManager.strManager.getHeight() << 1);

			MainManager.strManager.drawString(g, new StringBuffer(15)
					.append(MainManager.txtBuff.getMainLine(Res.TXT_ID_PLAYER)).append(" ")
					.append(GameManager.getCurrentPlayerID() + 1).toString(),
					MainManager.SCR_WIDTH >> 1, y, 1);
			y += (MainManager.strManager.getHeight() << 1);

			MainManager.drawImgCentered_X(g,
					GameManager.getCurrentPlayer().getAvatarImage(), 0, y,
					MainManager.SCR_WIDTH);
			y += GameManager.getCurrentPlayer().getAvatarImage().getHeight();

			MainManager.strManager.drawString(g, GameManager.getCurrentPlayer()
					.getName(), MainManager.SCR_WIDTH >> 1, y,
					1);
			y += (MainManager.strManager.getHeight() << 1);

			MainManager.strManager.drawString(g,
					MainManager.txtBuff.getMainLine(Res.TXT_ID_GET_READY),
					MainManager.SCR_WIDTH >> 1, y, 1);

			// The OK soft key appears only once a question has been loaded.
			if (this.questionText != null) {
				MainManager.drawSoftKeysItems(g,
						MainManager.txtBuff.getMainLine(Res.TXT_ID_OK), null);
			}
			break;
		}

		case 1:

			if (!this.active) {
				drawQuestion(g);

				if (!this.jokerMode) {
					boolean[] jokers;
					// While playing with no overlay open, a yellow soft key shows the available
					// jokers, and each icon is loaded only when it is first needed.
					if ((jokers = getJokers())[0] || jokers[1]) {
						MainManager.drawImg(
								g,
								MainManager.img_menuSoftKeyYellow,
								4,
								MainManager.SCR_HEIGTH
										- MainManager.img_menuSoftKeyYellow
												.getHeight(), 0);

						if (jokers[0] && this.jokerImages[0] == null) {
							this.jokerImages[0] = MainManager
									.createImage(Res.IMG_JOKER_50_SMALL);
						}
						if (jokers[1] && this.jokerImages[1] == null) {
							this.jokerImages[1] = MainManager
									.createImage(Res.IMG_JOKER_STAR_SMALL);
						}

						// With both jokers, the icons sit 2 px either side of the soft key's
						// centre; with only one, that icon is centred on it.
						if (jokers[0] && jokers[1]) {
							MainManager.drawImg(
									g,
									this.jokerImages[0],
									4
											+ (MainManager.img_menuSoftKeyYellow
													.getWidth() >> 1)
											- this.jokerImages[0].getWidth()
											- 2,
									MainManager.SCR_HEIGTH
											- MainManager.img_menuSoftKeyYellow
													.getHeight() + 2, 0);

							MainManager.drawImg(
									g,
									this.jokerImages[1],
									4
											+ (MainManager.img_menuSoftKeyYellow
													.getWidth() >> 1) + 2,
									MainManager.SCR_HEIGTH
											- MainManager.img_menuSoftKeyYellow
													.getHeight() + 2, 0);
						} else if (jokers[0] && !jokers[1]) {
							MainManager.drawImg(
									g,
									this.jokerImages[0],
									4
											+ (MainManager.img_menuSoftKeyYellow
													.getWidth() >> 1)
											- (this.jokerImages[0].getWidth() >> 1),
									MainManager.SCR_HEIGTH
											- MainManager.img_menuSoftKeyYellow
													.getHeight() + 2, 0);
						}

						if (!jokers[0] && jokers[1]) {
							MainManager.drawImg(
									g,
									this.jokerImages[1],
									4
											+ (MainManager.img_menuSoftKeyYellow
													.getWidth() >> 1)
											- (this.jokerImages[1].getWidth() >> 1),
									MainManager.SCR_HEIGTH
											- MainManager.img_menuSoftKeyYellow
													.getHeight() + 2, 0);
						}
					}
				}
			} else {
				drawPlayerStats(g, GameManager.getCurrentPlayer(),
						clockSeg);

				if (this.jokerMode) {
					boolean[] jokers;
					if ((jokers = getJokers())[0] || jokers[1]) {

						// The menu lists both jokers even if one has been used, so both icons are
						// loaded.
						if (this.jokerImages[0] == null) {
							this.jokerImages[0] = MainManager
									.createImage(Res.IMG_JOKER_50_SMALL);
						}
						if (this.jokerImages[1] == null) {
							this.jokerImages[1] = MainManager
									.createImage(Res.IMG_JOKER_STAR_SMALL);
						}

						// The first row ends 2 px above mid-screen, and the title sits two text
						// heights above that row; the second row starts 2 px below mid-screen.
						int y = (MainManager.SCR_HEIGTH >> 1)
								- this.jokerImages[0].getHeight()
								- (MainManager.strManager.getHeight() << 1);
						MainManager.strManager
								.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
						MainManager.strManager.drawString(g,
								MainManager.txtBuff.getMainLine(Res.TXT_ID_BONUS),
								MainManager.SCR_WIDTH >> 1, y,
								1);

						int y2 = (MainManager.SCR_HEIGTH >> 1)
								- this.jokerImages[0].getHeight() - 2;

						// The highlighted row gets an animated box and the main font, while the
						// other row uses the secondary font.
						if (this.choice == 0) {
							MainManager.drawAnimatedBoxSelection(g, 0, y2,
									MainManager.SCR_WIDTH,
									this.jokerImages[0].getHeight(), true);
							MainManager.strManager
									.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
						} else {
							MainManager.strManager
									.setCurrentFont(KitFontManager.FONT_SECONDARY);
						}
						MainManager.drawImg(g, this.jokerImages[0], 10, y2, 0);
						// A used joker's row shows the blocked text instead of its description.
						MainManager.strManager.drawString(g,
								jokers[0] ? MainManager.txtBuff.getMainLine(Res.TXT_ID_JOKER_50_DESC)
										: MainManager.txtBuff.getMainLine(Res.TXT_ID_JOKER_BLOCKED),
								10 + this.jokerImages[0].getWidth() + 4, y2
										+ (this.jokerImages[0].getHeight() >> 1)
										- (MainManager.strManager.getHeight() >> 1),
								0);

						y2 = (MainManager.SCR_HEIGTH >> 1) + 2;

						if (this.choice == 1) {
							MainManager.drawAnimatedBoxSelection(g, 0, y2,
									MainManager.SCR_WIDTH,
									this.jokerImages[0].getHeight(), true);
							MainManager.strManager
									.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
						} else {
							MainManager.strManager
									.setCurrentFont(KitFontManager.FONT_SECONDARY);
						}
						MainManager.drawImg(g, this.jokerImages[1], 10, y2, 0);
						MainManager.strManager.drawString(g,
								jokers[1] ? MainManager.txtBuff.getMainLine(Res.TXT_ID_JOKER_STAR_DESC)
										: MainManager.txtBuff.getMainLine(Res.TXT_ID_JOKER_BLOCKED),
								10 + this.jokerImages[0].getWidth() + 4, y2
										+ (this.jokerImages[0].getHeight() >> 1)
										- (MainManager.strManager.getHeight() >> 1),
								0);

						MainManager.drawSoftKeysItems(g,
								MainManager.txtBuff.getMainLine(Res.TXT_ID_OK),
								MainManager.txtBuff.getMainLine(Res.TXT_ID_BACK));
					}
				} else {

					// Pause menu text starts a quarter of the way down the screen plus one text
					// line.
					int y = MainManager.SCR_HEIGTH >> 2;
					y += MainManager.strManager.getHeight();
					MainManager.strManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
					MainManager.strManager.drawString(g,
							MainManager.txtBuff.getMainLine(Res.TXT_ID_PAUSE),
							MainManager.SCR_WIDTH >> 1, y, 1);

					y += MainManager.strManager.getHeight();

					MainManager.strManager.setCurrentFont(KitFontManager.FONT_SECONDARY);
					MainManager.strManager.drawText(g,
							MainManager.txtBuff.getMainLine(Res.TXT_ID_LEAVE_GAME),
							MainManager.SCR_WIDTH >> 1, y, 1,
							MainManager.SCR_WIDTH - 10, 0);

					MainManager.drawSoftKeysItems(g,
							MainManager.txtBuff.getMainLine(Res.TXT_ID_CONTINUE),
							MainManager.txtBuff.getMainLine(Res.TXT_ID_MENU));
				}
			}
			break;

		case 2:
			drawResult(g);
			break;
		}
	}

	/**
	 * Box at MG_COMM_UPSTATS_POS, six getCurrentCharsWidth units wide and three text lines tall:
	 * name, points, then time.
	 */
	protected final void drawPlayerStats(Graphics g, PlayerCompetitor p, int s) {
		int[] pA = Define.MG_COMM_UPSTATS_POS;
		int x = pA[0];
		int y = pA[1];
		MainManager.strManager.setCurrentFont(KitFontManager.FONT_SECONDARY);
		int dx = 6 * KitFontManager.getCurrentCharsWidth();
		int dy = MainManager.strManager.getHeight() * 3;

		MainManager.drawFillRoundBox(g, 16714752, 0, x, y, dx, dy,
				true);

		MainManager.drawImgCentered_Y(g, p.getAvatarImage(), x - 2, y
				+ MainManager.strManager.getHeight() - 5, dy);

		MainManager.strManager.drawString(g, p.getName(), x + (dx >> 1), y,
				1);

		y += MainManager.strManager.getHeight();
		MainManager.strManager.drawString(g, "" + p.getPoints(), x + dx - 5, y,
				2);
		y += MainManager.strManager.getHeight();

		// Passing active as limited makes the time draw steadily, with the p prefix, while an
		// overlay is open.
		drawTime(g, s, x + dx - 5, y, this.active, 0);

	}

	/**
	 * Closes any overlay and drops the joker icons so they reload on next use.
	 */
	private void resetJoker() {
		this.jokerMode = false;
		this.active = false;
		this.jokerImages[0] = null;
		this.jokerImages[1] = null;
	}

	protected final boolean isActive() {
		return this.active;
	}

	/**
	 * The right soft key opens the pause menu. The left soft key opens the joker menu only if a
	 * joker remains, highlighting the first available one. Returns whether an overlay is now open.
	 */
	protected boolean handleInput() {
		if (MainManager.keyManager.isSFRightPressed()) {
			this.active = true;
		} else if (MainManager.keyManager.isSFLeftPressed()) {
			boolean[] jokers;
			if ((jokers = getJokers())[0] || jokers[1]) {
				this.active = true;
				this.jokerMode = true;
				if (jokers[0]) {
					this.choice = 0;
				} else {
					this.choice = 1;
				}
			}
		}

		return this.active;

	}

	protected abstract void applyChoice(int choice);

	protected abstract void updateStats();

	protected abstract void updateGame();

	protected abstract void updateResult();

	public abstract void unloadGamePlay();

	public abstract void unloadShowPlayerStats();

	protected abstract void drawQuestion(Graphics g);

	protected abstract void drawResult(Graphics g);

	protected abstract boolean[] getJokers();

	protected abstract void onLeaveGame();

	/**
	 * Draws the time right-aligned at x in the time font and restores the caller's font
	 * afterwards. It blinks only when not limited and time is at most topGreenMS; with topGreenMS
	 * 0, a time of 0 blinks and 1 does not. A one-letter prefix, p when limited and t otherwise,
	 * is drawn 30 px left of x.
	 */
	public final void drawTime(Graphics g, int time, int x, int y,
			boolean limited, int topGreenMS) {
		int previousFont = KitFontManager.currentFont;
		MainManager.strManager.setCurrentFont(KitFontManager.FONT_TIME);
		if (time > topGreenMS || limited) {
			MainManager.strManager.drawString(g, " " + time, x, y, 2);
		} else {
			MainManager.strManager.drawStringBlinking(g,
					" " + time, x,
					y, 2);
		}

		if (limited) {
			MainManager.strManager.drawString(g, "p", x - 27 - 3, y,
					0);
		} else {
			MainManager.strManager.drawString(g, "t", x - 27 - 3, y,
					0);
		}
		MainManager.strManager.setCurrentFont(previousFont);
	}

	/**
	 * Promotes the prefetched question to current, fetching one now if none was prefetched, and
	 * clears the next fields so a later prepareQuestion can prefetch again. Resetting
	 * scrollOffsets makes drawAnswers size it for the new answers.
	 */
	protected final void advanceQuestion() {
		scrollOffsets = null;
		if (this.nextQuestion == null) {
			prepareQuestion();
		}

		this.questionText = this.nextQuestion;
		this.nextQuestion = null;
		this.answers = this.nextAnswers;
		this.nextAnswers = null;
		this.correctAnswer = this.nextCorrect;
		this.nextCorrect = null;
	}

	protected final void prepareQuestion() {
		// Tries a random slot first; if it is used, scans forward to the end, then from 0 up to
		// the starting slot, taking the first free one. If every slot is used, the table is
		// cleared and a fresh random slot is chosen, so repeats only happen after all questions
		// have been asked.
		int index = MainManager.RND(0, this.slotCount - 1);
		boolean trying = this.slotUsed[index] == 1;

		for (int i = index; i < this.slotCount && trying; i++) {
			if (this.slotUsed[i] == 0) {
				trying = false;
				index = i;
			}
		}
		if (trying) {
			for (int i = 0; i < index && trying; i++) {
				if (this.slotUsed[i] == 0) {
					trying = false;
					index = i;
				}
			}
		}
		if (trying) {
			initSlots();
			index = MainManager.RND(0, this.slotCount - 1);
		}

		this.slotUsed[index] = 1;
		// With slotSize 6, index 3 starts at line 18.
		int line = index * this.slotSize;
		this.nextQuestion = MainManager.txtBuff.getQuestionLine(this.fileName,
				line);
		++line;

		// A bonus slot's single answer line is itself the correct answer. A regular slot has four
		// answers followed by a line holding the correct one's 1-based number.
		if (isBonus()) {
			this.nextAnswers = MainManager.txtBuff.getAnswersLines(
					this.fileName, line, 1);
			this.nextCorrect = this.nextAnswers[0];
		} else {
			this.nextAnswers = MainManager.txtBuff.getAnswersLines(
					this.fileName, line, 4);
			line += this.nextAnswers.length;
			this.nextCorrect = MainManager.txtBuff.getQuestionLine(
					this.fileName, line);
		}

		// Shuffles regular answers: each output position takes a random source not yet taken,
		// retrying until one is free, and the correct number is remapped. For example, if the
		// correct answer is 3 and source 3 lands at position 1, nextCorrect becomes 1. If the
		// stored number matches no answer, nextCorrect ends up null.
		if (!isBonus()) {
			String[] nextAnswersA = new String[this.nextAnswers.length];
			String nextCorrectA = null;
			int[] usedF = new int[this.nextAnswers.length];
			for (int i = 0; i < this.nextAnswers.length; ++i) {
				int cont;
				for (cont = MainManager.RND(0, this.nextAnswers.length - 1); usedF[cont] == 1; cont = MainManager
						.RND(0, this.nextAnswers.length - 1))
					;
				usedF[cont] = 1;
				nextAnswersA[i] = this.nextAnswers[cont];
				if (this.nextCorrect.equals("" + (cont + 1))) {
					nextCorrectA = "" + (i + 1);
				}
			}

			this.nextCorrect = nextCorrectA;
			this.nextAnswers = nextAnswersA;
		}

	}

	/**
	 * Cuts the current answers to two: the correct one at a random position 0 or 1, plus one other
	 * random answer retried until it differs from the correct index. correctAnswer becomes the new
	 * 1-based position. Requires correctAnswer to be a number from 1 to answers.length and at
	 * least two answers.
	 */
	protected final void prepareTwoAnswers() {

		String[] twoAns = new String[2];
		int[] used = new int[this.answers.length];
		int ansInex = Integer.parseInt(this.correctAnswer) - 1;
		int correctIndex = MainManager.RND(0, 1);
		twoAns[correctIndex] = this.answers[ansInex];
		used[ansInex] = 1;
		String correctAnswerindex = "" + (correctIndex + 1);
		int index = MainManager.RND(0, this.answers.length - 1);
		while (used[index] == 1) {
			index = MainManager.RND(0, this.answers.length - 1);
		}
		twoAns[correctIndex == 0 ? 1 : 0] = this.answers[index];

		this.correctAnswer = correctAnswerindex;
		this.answers = twoAns;
	}

	/**
	 * ans is compared as text against the 1-based answer number, such as 2.
	 */
	protected final boolean isCorrect(String ans) {
		return ans.equals(this.correctAnswer);
	}

	/**
	 * Releases all per-game data, the text panel and the shared final prize sprite, then returns
	 * to phase 0.
	 */
	public void unloadMiniGame() {
		unloadGamePlay();
		unloadShowPlayerStats();
		image = null;
		this.questionText = null;
		this.answers = null;
		this.correctAnswer = null;
		this.nextQuestion = null;
		this.nextAnswers = null;
		this.nextCorrect = null;
		this.fileName = null;
		this.kind = 0;
		this.state = 0;
		this.slotUsed = null;

		if (this.textPanel != null) {
			this.textPanel.destroy();
			this.textPanel = null;
		}

		active = false;
		this.jokerMode = false;
		this.jokerImages = null;
		if (finalPrizeSprite != null) {
			finalPrizeSprite.unloadSpriteData();
			finalPrizeSprite = null;
		}
		System.gc();

	}

	protected final void updateTextPanel() {
		// The question is appended only while the panel is empty, so it is added once per panel;
		// the panel's scrolling then advances.
		if (textPanel.isEmpty()) {
			textPanel.appendText(this.questionText, false);
		}
		textPanel.updateScrollPane();
	}

	/**
	 * Slides the answer strip right by 10 px per call, clamped to a stop at 8 plus half the answer
	 * icon width, and returns true only on a call that starts at the stop. A sound plays when the
	 * strip is at its start, one background width left of the screen. For example, an icon width
	 * of 30 gives a stop of 23: from 20, one call reaches 23 and returns false, and the next
	 * returns true.
	 */
	protected boolean scrollStrip(int scrollSpeed) {
		if (this.scrollOffset == -(this.lineBackground.getWidth())) {
			MainManager.Sound.playSound(KitSound.SFX_BARS_SLICE, false);
		}
		if (this.scrollOffset < 8
				+ (this.answerImages[0].getWidth() >> 1)) {
			this.scrollOffset += 10;
			while (this.scrollOffset > 8
					+ (this.answerImages[0].getWidth() >> 1)) {
				--this.scrollOffset;
			}
		} else {
			this.scrollOffset = 8
					+ (this.answerImages[0].getWidth() >> 1);
			return true;
		}
		return false;
	}

	protected final void drawAnswers(Graphics g, int x, int y) {
		int opt = this.answers.length;
		int offset;
		if (scrollOffsets == null) {
			scrollOffsets = new int[this.answers.length][2];
		}
		// Bonus games show two fixed rows, true and false, rather than the answer texts.
		if (isBonus()) {
			opt = 2;
		}
		// Text starts just right of the answer icon's centre and moves with the strip.
		offset = this.scrollOffset
				+ (this.answerImages[0].getWidth() >> 1) + 4;
		// x becomes the visible width available for the answer text
		x = this.lineBackground.getWidth()
				- (this.answerImages[0].getWidth() >> 1) - 4;
		for (int i = 0; i < opt; ++i) {
			// Each row is clipped to the area right of the icon centre and left of the strip's
			// current right edge, so the row is revealed as the strip slides.
			g.clipRect(8
					+ (this.answerImages[0].getWidth() >> 1), y
					- ((this.lineBackground.getHeight() >> 1) - (MainManager.strManager
							.getHeight() >> 1)), this.lineBackground.getWidth()
					- (8 + (this.answerImages[0]
							.getWidth() >> 1)) + this.scrollOffset,
					this.lineBackground.getHeight());
			MainManager.drawImg(g, this.lineBackground, this.scrollOffset, y
					- ((this.lineBackground.getHeight() >> 1) - (MainManager.strManager
							.getHeight() >> 1)), 0);

			if (isBonus()) {
				if (i == 0) {
					MainManager.strManager.drawString(g,
							MainManager.txtBuff.getMainLine(Res.TXT_ID_TRUE), offset, y,
							0);
				} else {
					MainManager.strManager.drawString(g,
							MainManager.txtBuff.getMainLine(Res.TXT_ID_FALSE), offset, y,
							0);
				}
			} else {
				// Answers at least as wide as the visible width are drawn shifted by their marquee
				// offset; shorter ones stay put.
				if (MainManager.strManager.getLineLenght(this.answers[i]) >= x) {
					MainManager.strManager.drawString(g, this.answers[i],
							scrollOffsets[i][0] + offset, y,
							0);
				} else {
					MainManager.strManager.drawString(g, this.answers[i],
							offset, y, 0);
				}
			}
			// The clip is restored before drawing the icon and number, so the strip does not cut
			// them.
			g.setClip(0, 0, MainManager.SCR_WIDTH, MainManager.SCR_HEIGTH);
			// Minigame 3 takes each row's icon from answerImageIndex; other minigames draw the
			// selectedIndex icon on the selected row and icon 0 elsewhere.
			if (GameManager.currentMinigame == 3) {
				MainManager
						.drawImg(
								g,
								this.answerImages[this.answerImageIndex[i]],
								8,
								y
										+ (MainManager.strManager.getHeight() >> 1)
										- (this.answerImages[this.answerImageIndex[i]]
												.getHeight() >> 1), 0);
			} else {
				if (("" + (i + 1)).equals(this.selectedAnswer)) {
					MainManager
							.drawImg(
									g,
									this.answerImages[this.selectedIndex],
									8,
									y
											+ (MainManager.strManager.getHeight() >> 1)
											- (this.answerImages[this.selectedIndex]
													.getHeight() >> 1), 0);
				} else {
					MainManager
							.drawImg(
									g,
									this.answerImages[0],
									8,
									y
											+ (MainManager.strManager.getHeight() >> 1)
											- (this.answerImages[0].getHeight() >> 1),
									0);
				}
			}
			MainManager.strManager.drawString(g,
					"" + (i + 1), 8
							+ (this.answerImages[0].getWidth() >> 1), y,
					1);

			// Rows are spaced one icon height plus 2 px apart.
			y += this.answerImages[0].getHeight() + 2;
		}
		try {
			// Once the strip has reached x 8, each long answer bounces. It first moves left 1 px
			// per frame until its right end is within 5 px of the visible width, then moves right
			// until its offset reaches 5, and repeats.
			if (this.scrollOffset >= 8) {
				for (int i = 0; i < this.answers.length; ++i) {
					if (MainManager.strManager.getLineLenght(this.answers[i]) >= x) {
						if (scrollOffsets[i][1] == 0) {
							scrollOffsets[i][1] = -1;
						}
						scrollOffsets[i][0] += scrollOffsets[i][1];
						if (scrollOffsets[i][1] == -1
								&& MainManager.strManager
										.getLineLenght(this.answers[i])
										+ scrollOffsets[i][0] <= x - 5) {
							scrollOffsets[i][1] = 1;
						} else if (scrollOffsets[i][1] == 1
								&& scrollOffsets[i][0] >= 5) {
							scrollOffsets[i][1] = -1;
						}
					}

				}

			}
		} catch (Exception e) {
			System.out.println("error de scrolls");
			// If indexing the shared table fails, for instance when it was sized for a different
			// answer count, it is rebuilt for the current answers with all offsets at 0.
			scrollOffsets = new int[this.answers.length][2];
		}
	}
}
