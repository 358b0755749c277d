import javax.microedition.rms.RecordStore;

import org.microemu.app.Headless;

/**
 * Starts the game the way its host does, in this JVM, and drives it through the canvas. Each test
 * class runs in a JVM of its own, so each one gets a freshly started game.
 */
public class Game {
	/**
	 * Key codes as the canvas receives them. Digits are pressed as their characters.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	interface Condition {
		boolean holds() throws Exception;
	}

	/** Starts the MIDlet in the headless host and waits for its canvas. */
	static void start() throws Exception {
		Thread host = new Thread(new Runnable() {
			public void run() {
				// "--rms memory" keeps record stores in memory, so each JVM starts with no saved
				// data.
				Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "MundialMIDlet"});
			}
		});
		// A daemon thread lets the JVM exit when the tests end while the host still runs.
		host.setDaemon(true);
		host.start();
		waitFor("the canvas", new Condition() {
			public boolean holds() {
				return MundialMIDlet.SEQMS_Canvas != null;
			}
		});
	}

	static void waitFor(String what, Condition condition) throws Exception {
		// Each wait fails after 30 s, with what it was waiting for in the message.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(10);
		}
	}

	static void waitForState(final int gameState) throws Exception {
		waitFor("game state " + gameState, new Condition() {
			public boolean holds() {
				return MainManager.gameState == gameState;
			}
		});
	}

	static void waitForMenu(final int menu) throws Exception {
		waitFor("menu " + menu, new Condition() {
			public boolean holds() {
				// While loading, currentMenu can already hold the new menu before the game takes
				// keys.
				return MainManager.gameState != MainManager.GAME_STATE_LOADING && MainManager.menuManager.currentMenu == menu;
			}
		});
	}

	/**
	 * Presses and releases a key while the game thread waits in serviceRepaints, between one frame's
	 * releaseKeys() and the next frame's update, then waits for the end of the frame that read it.
	 * A key that came during an update could come after its read and be cleared unread. Holding
	 * the host's serviceRepaints lock keeps the game thread there while the key goes in.
	 */
	static void press(final int keyCode) throws Exception {
		betweenFrames(new Runnable() {
			public void run() {
				MundialMIDlet.SEQMS_Canvas.keyPressed(keyCode);
				MundialMIDlet.SEQMS_Canvas.keyReleased(keyCode);
			}
		});
	}

	/** Runs the action between two frames as press does its key, and waits for the end of the next frame. */
	static void betweenFrames(Runnable action) throws Exception {
		// These field names belong to the host's internals; if they are renamed, the lookup fails
		// with NoSuchFieldException.
		Object lock = field(field(field(MundialMIDlet.SEQMS_Canvas, "currentDisplay"), "eventDispatcher"), "serviceRepaintsLock");
		Thread game = gameThread();
		long end = System.currentTimeMillis() + 30000;
		boolean pressed = false;
		while (!pressed) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the game thread between frames");
			}
			synchronized (lock) {
				// Held for a few frames at most, in case an update waits for the event thread
				for (long held = System.currentTimeMillis() + 300; !pressed && System.currentTimeMillis() < held; ) {
					// State before stack: blocked or waiting in serviceRepaints, it cannot leave it while we hold the lock
					Thread.State state = game.getState();
					if ((state == Thread.State.BLOCKED || state == Thread.State.WAITING) && inServiceRepaints(game)) {
						action.run();
						pressed = true;
					} else {
						Thread.sleep(1);
					}
				}
			}
			// Sleeping outside the lock lets the game thread take it.
			Thread.sleep(1);
		}
		waitFor("the frame to end", new Condition() {
			public boolean holds() throws Exception {
				// pressedKeys goes back to 0 once a frame has read and released the key.
				return ((Integer) field(kitKeyManager.class, "pressedKeys")) == 0;
			}
		});
	}

	private static Thread gameThread;

	private static Thread gameThread() {
		// The thread is found by MainManager.run on its stack and kept, so this must first run
		// while the game loop is running.
		if (gameThread == null) {
			for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
				for (StackTraceElement e : t.getValue()) {
					if (e.getClassName().equals("MainManager") && e.getMethodName().equals("run")) {
						gameThread = t.getKey();
					}
				}
			}
		}
		return gameThread;
	}

	private static boolean inServiceRepaints(Thread game) {
		for (StackTraceElement e : game.getStackTrace()) {
			if (e.getClassName().equals("org.microemu.device.ui.EventDispatcher") && e.getMethodName().equals("serviceRepaints")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Presses a key until the game shows that it took it: a screen that is still building itself
	 * (a result panel made on its first paint, say) lets a press go by.
	 */
	static void pressUntil(int keyCode, String what, Condition condition) throws Exception {
		// Up to 20 presses, each followed by a 1 s check, before failing.
		for (int i = 0; i < 20; i++) {
			press(keyCode);
			long end = System.currentTimeMillis() + 1000;
			while (System.currentTimeMillis() < end) {
				if (condition.holds()) {
					return;
				}
				Thread.sleep(10);
			}
		}
		throw new AssertionError("the game did not take the key: " + what);
	}

	/** Moves down the current menu to the item with the given id and presses OK on it. */
	static void choose(int itemId) throws Exception {
		kitMenu menu = MainManager.menuManager;
		for (int i = 0; menu.menuItems[menu.currentMenuItem] != itemId; i++) {
			// The menu wraps, so length - 1 presses reach any item. More than that means the id is
			// not in the menu.
			if (i > menu.menuItems.length) {
				throw new AssertionError("no item " + itemId + " in menu " + menu.currentMenu);
			}
			press(DOWN);
		}
		press(FIRE);
	}

	/** Start, English, no sound, splash skipped: the main menu. */
	static void toMainMenu() throws Exception {
		start();
		waitForMenu(MainManager.MENU_LANGUAGE);
		// The first language item, English, is selected when the menu opens.
		press(FIRE);
		waitForState(MainManager.GAME_STATE_SOUND);
		// SOFT_RIGHT turns the sound off.
		press(SOFT_RIGHT);
		waitForState(MainManager.GAME_STATE_SPLASH);
		press(FIRE);
		waitForMenu(MainManager.MENU_MAIN_MENU);
	}

	/** From the main menu: Play, the number of players, and each default player confirmed. */
	static void newGame(int players) throws Exception {
		choose(MainManager.ID_MENU_ITEM_PLAY);
		waitForMenu(MainManager.MENU_SELECT_NUMBER_OF_PLAYERS);
		// The player-count item ids are consecutive from ID_MENU_ITEM_1_PLAYER.
		choose(MainManager.ID_MENU_ITEM_1_PLAYER + players - 1);
		waitForMenu(MainManager.MENU_CREATE_PLAYER);
		for (int i = 0; i < players; i++) {
			// One FIRE confirms each default player.
			press(FIRE);
		}
		waitFor("the briefing", new Condition() {
			public boolean holds() {
				return MainManager.gameState == MainManager.GAME_STATE_PLAYING && MainManager.gamesManager.state == GameManager.STATE_GAME_BRIEFING;
			}
		});
	}

	/**
	 * From the briefing: makes the given minigame the next one, as nextMinigame would after the
	 * earlier ones, and plays on into its question screen, choosing the first category.
	 */
	static MiniGame playMinigame(int minigame) throws Exception {
		GameManager.currentMinigame = minigame;
		MainManager.gamesManager.createMiniGame();
		press(FIRE);
		waitFor("the round presentation", new Condition() {
			public boolean holds() {
				return MainManager.gamesManager.state == GameManager.STATE_LEVEL_PRESENTATION;
			}
		});
		press(FIRE);
		// Only question minigames show the categories; bonus games skip that screen.
		if (MainManager.gamesManager.state == GameManager.STATE_SELECT_CATEGORY) {
			press(FIRE);
		}
		final MiniGame game = GameManager.miniGame;
		waitFor("the question loaded", new Condition() {
			public boolean holds() {
				return game.questionText != null;
			}
		});
		pressUntil(FIRE, "the question screen", new Condition() {
			public boolean holds() {
				return game.state == 1;
			}
		});
		return game;
	}

	/** Digit key of the right answer, or of a wrong one. */
	static int answerKey(MiniGame game, boolean right) {
		int correct = Integer.parseInt(game.correctAnswer);
		// correct % n + 1 always differs from correct for 1 to n. With 4 answers, 4 gives 1 and 2
		// gives 3; a bonus maps 1 to 2 and 2 to 1.
		return '0' + (right ? correct : correct % (game.isBonus() ? 2 : game.answers.length) + 1);
	}

	/** Waits until the answer strip has slid in, so the minigame takes a digit key, and presses it. */
	static void answer(final MiniGame game, boolean right) throws Exception {
		waitForAnswers(game);
		press(answerKey(game, right));
	}

	/** The same, for minigames that ignore keys for a while after a question: pressed until taken. */
	static void answer(MiniGame game, boolean right, Condition taken) throws Exception {
		waitForAnswers(game);
		pressUntil(answerKey(game, right), "the answer", taken);
	}

	private static void waitForAnswers(final MiniGame game) throws Exception {
		waitFor("the answers in place", new Condition() {
			public boolean holds() {
				javax.microedition.lcdui.Image[] marks = game.answerImages;
				// The strip is in place when the offset reaches 8 plus half a mark's width.
				return marks != null && marks[0] != null && game.scrollOffset == 8 + (marks[0].getWidth() >> 1);
			}
		});
	}

	/** Reads or writes a private field of the game's own objects. */
	static Object field(Object owner, String name) throws Exception {
		return declared(owner, name).get(owner);
	}

	static void setField(Object owner, String name, Object value) throws Exception {
		declared(owner, name).set(owner, value);
	}

	private static java.lang.reflect.Field declared(Object owner, String name) throws Exception {
		// Takes a Class for static fields and searches up through the superclasses.
		for (Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// declared higher up
			}
		}
		throw new NoSuchFieldException(name);
	}

	static byte[] firstRecord(String store) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(store, false);
		try {
			// Reads whichever record the enumeration returns first; the store must already exist.
			return rs.getRecord(rs.enumerateRecords(null, null, false).nextRecordId());
		} finally {
			rs.closeRecordStore();
		}
	}
}
