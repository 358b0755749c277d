import static org.junit.Assert.*;

import org.junit.Test;

/** A stake of 10 to 100 points, won or lost on the answer; under 60% right ends the game. */
public class TheBetTest {

	@Test
	public void theStakeIsWonOrLostAndTheGameEndsUnderSixtyPercent() throws Exception {
		Game.toMainMenu();
		Game.newGame(1);
		PlayerCompetitor player = GameManager.getPlayer(0);
		player.addPoints(100);
		MiniGame game = Game.playMinigame(GameManager.MINIGAME_THE_BET);
		assertTrue(game instanceof TheBetMG);

		// 10, up to 30, down to 20; OK places the bet
		Game.press(Game.RIGHT);
		Game.press(Game.RIGHT);
		Game.press(Game.LEFT);
		assertEquals(20, Game.field(game, "bet"));
		Game.pressUntil(Game.FIRE, "the question", () -> (Integer) Game.field(game, "state") == 2);
		Game.answer(game, true, () -> game.selectedIndex != 0);
		// 100 plus the won stake of 20 is 120.
		assertEquals(120, player.getPoints());

		// the last round: the stake starts again at 10 and a wrong answer loses it
		Game.setField(game, "round", 9);
		// Waits for the feedback with the next question already loaded.
		Game.waitFor("the feedback", () -> (Integer) Game.field(game, "state") == 3 && !(Boolean) Game.field(game, "answered"));
		Game.pressUntil(Game.FIRE, "the next bet", () -> (Integer) Game.field(game, "state") == 0);
		assertEquals(10, Game.field(game, "bet"));
		// with 95 points, a stake of 95 raised past 100 stays at the points
		player.addPoints(-25);
		Game.setField(game, "bet", 95);
		Game.press(Game.RIGHT);
		assertEquals(95, Game.field(game, "bet"));
		player.addPoints(25);
		Game.setField(game, "bet", 10);
		Game.pressUntil(Game.FIRE, "the question", () -> (Integer) Game.field(game, "state") == 2);
		Game.answer(game, false, () -> game.selectedIndex != 0);
		// Back at 120, a wrong answer with a stake of 10 leaves 110.
		assertEquals(110, player.getPoints());

		Game.waitFor("the feedback", () -> (Integer) Game.field(game, "state") == 3 && !(Boolean) Game.field(game, "answered"));
		Game.pressUntil(Game.FIRE, "the result screen", () -> game.state == 2);
		Game.waitFor("the verdict", () -> Game.field(game, "message") != null || game.textPanel != null);
		// One right answer of two is 50%, under 60%.
		assertFalse("50% right is not enough to go on", GameManager.gameMustContinue);
		Game.pressUntil(Game.FIRE, "the general positions", () -> MainManager.gamesManager.state == GameManager.STATE_SHOW_GENERAL_POSITIONS);
		Game.pressUntil(Game.FIRE, "the end of the game", () -> MainManager.gameState != MainManager.GAME_STATE_PLAYING);
		Game.waitForMenu(MainManager.MENU_MAIN_MENU);
	}
}
