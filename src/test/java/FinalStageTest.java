import static org.junit.Assert.*;

import org.junit.Test;

/** The 30 s final; four hits in a row win the trophy, and the game ends in the ranking. */
public class FinalStageTest {

	@Test
	public void fourHitsInARowWinTheTrophyAndTheRanking() throws Exception {
		Game.toMainMenu();
		Game.newGame(1);
		MiniGame game = Game.playMinigame(GameManager.MINIGAME_CHALLENGER);
		assertTrue(game instanceof FinalStage);
		PlayerCompetitor player = GameManager.getCurrentPlayer();

		boolean[] right = {false, true, true, true, true};
		for (int i = 0; i < right.length; i++) {
			String question = game.questionText;
			// The clock is reset before each answer so five answers fit inside the 30 s.
			MiniGame.clockSeg = 30;
			Game.answer(game, right[i]);
			if (i < right.length - 1) {
				Game.waitFor("the next question", () -> game.questionText != question && game.selectedIndex == 0);
			}
		}
		// The four straight hits after the miss give 1000.
		assertEquals(1000, player.getPoints());
		MiniGame.clockSeg = 0;
		Game.waitFor("the result screen", () -> game.state == 2);
		assertTrue(FinalStage.winTrophy);
		// the popup, once built, is not set up a second time with a new prize
		Game.waitFor("the result popup", () -> Game.field(game, "resultsPanel") != null);
		// Kept to compare by identity after the key press.
		Object prize = MiniGame.finalPrizeSprite;
		Game.press('0');
		assertSame(prize, MiniGame.finalPrizeSprite);
		Game.pressUntil(Game.FIRE, "the general positions", () -> MainManager.gamesManager.state == GameManager.STATE_SHOW_GENERAL_POSITIONS);
		assertEquals(MainManager.PRIZE_TROPHY, player.getPrize());
		Game.pressUntil(Game.FIRE, "the end of the game", () -> MainManager.gameState != MainManager.GAME_STATE_PLAYING);

		// the game is over: the player enters the ranking and the main menu follows
		Game.waitForMenu(MainManager.MENU_MAIN_MENU);
		// Reads the saved ranking back; index 3 is fourth place.
		MainManager.RMS_loadSaveRanking(false);
		PlayerCompetitor entry = MainManager.rankingPlayers[3];
		assertEquals("fourth, below 1500, 1200 and 1050", 1000, entry.getPoints());
		assertEquals(player.getName(), entry.getName());
		assertEquals(MainManager.PRIZE_TROPHY, entry.getPrize());
	}
}
