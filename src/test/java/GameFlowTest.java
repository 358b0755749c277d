import static org.junit.Assert.*;

import org.junit.Test;

/** Briefing, round presentation, category choice (each category once) and the next round. */
public class GameFlowTest {

	@Test
	public void briefingPresentationCategoriesAndTheNextMinigame() throws Exception {
		Game.toMainMenu();
		Game.newGame(1);
		GameManager manager = MainManager.gamesManager;
		assertTrue(GameManager.isIndividualGame());
		assertEquals(1, GameManager.currentMinigame);

		// The first FIRE can arrive before the briefing takes keys, so it is repeated.
		Game.pressUntil(Game.FIRE, "the round presentation", () -> manager.state == GameManager.STATE_LEVEL_PRESENTATION);
		assertEquals("Round 1", Game.field(manager, "title"));
		Game.pressUntil(Game.FIRE, "the categories", () -> manager.state == GameManager.STATE_SELECT_CATEGORY);

		// four TVs: right moves to World Cup, which is chosen and then used
		Game.press(Game.RIGHT);
		Game.pressUntil(Game.FIRE, "the minigame", () -> manager.state == GameManager.STATE_PLAYING);
		// categoryAnswered marks World Cup as used, so it is refused later.
		assertEquals(1, ((int[]) Game.field(manager, "categoryAnswered"))[GameManager.CATEGORY_MUNDIAL_2010]);
		MiniGame first = GameManager.miniGame;
		Game.waitFor("the first question", () -> first.questionText != null);
		assertTrue(first.questionText.startsWith("How many players are in"));

		// time is up at once; the result, the positions and the debriefing lead to minigame 2
		Game.pressUntil(Game.FIRE, "the question screen", () -> first.state == 1);
		MiniGame.clockSeg = 0;
		Game.pressUntil(Game.FIRE, "the general positions", () -> manager.state == GameManager.STATE_SHOW_GENERAL_POSITIONS);
		// OK on the debriefing, which has nobody to eliminate, goes on to the next round
		Game.betweenFrames(() -> {
			manager.switchState(GameManager.STATE_DEBRIEFRING);
			MundialMIDlet.SEQMS_Canvas.keyPressed(Game.FIRE);
			MundialMIDlet.SEQMS_Canvas.keyReleased(Game.FIRE);
		});
		// Minigame 2 is the true-or-false bonus, as the next wait checks.
		Game.waitFor("the next round", () -> GameManager.currentMinigame == 2);
		Game.waitFor("the next presentation", () -> MainManager.gameState == MainManager.GAME_STATE_PLAYING
				&& manager.state == GameManager.STATE_LEVEL_PRESENTATION && GameManager.miniGame instanceof TrueOrFalseBonus);

		// a question round again: World Cup is refused, History is taken
		GameManager.currentMinigame = GameManager.MINIGAME_POINTS_STEALER;
		manager.createMiniGame();
		Game.pressUntil(Game.FIRE, "the categories", () -> manager.state == GameManager.STATE_SELECT_CATEGORY);
		Game.press(Game.RIGHT);
		// A single press, because a refused category leaves the state unchanged.
		Game.press(Game.FIRE);
		assertEquals(GameManager.STATE_SELECT_CATEGORY, manager.state);
		Game.press(Game.LEFT);
		Game.pressUntil(Game.FIRE, "the minigame", () -> manager.state == GameManager.STATE_PLAYING);
		Game.waitFor("the question", () -> GameManager.miniGame.questionText != null);
		assertTrue(GameManager.miniGame.questionText.startsWith("How many years"));
	}
}
