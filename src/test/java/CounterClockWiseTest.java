/*
 * Answers four timed questions with keys 1 to 4 and checks the points after each one. The expected
 * totals 50, 150, 150 and 200 show the bonus growing with each right answer in a row and falling
 * back after a wrong one. After that the clock is set to zero to end the round.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The timed minigame, keys 1-4, and its combo points. */
public class CounterClockWiseTest {

	@Test
	public void rightAnswersInARowRaiseTheComboAndAWrongOneResetsIt() throws Exception {
		Game.toMainMenu();
		Game.newGame(1);
		MiniGame game = Game.playMinigame(GameManager.MINIGAME_COUNTERCLOKWISE);
		assertTrue(game instanceof CounterClockWiseMG);
		assertEquals("an individual game has 40 seconds", 40, MiniGame.clockSeg, 1);
		PlayerCompetitor player = GameManager.getCurrentPlayer();

		int[] expected = {50, 150, 150, 200};
		boolean[] right = {true, true, false, true};
		for (int i = 0; i < right.length; i++) {
			String question = game.questionText;
			Game.answer(game, right[i]);
			assertEquals("points after answer " + (i + 1), expected[i], player.getPoints());
			assertEquals(right[i] ? 1 : 2, game.selectedIndex);
			Game.waitFor("the next question", () -> game.questionText != question && game.selectedIndex == 0);
		}
		// Three right answers out of four give 75%.
		assertEquals(75, player.getPercentageGoodAnswers());

		// time up: the strip slides out and the result screen follows, then the next player's turn
		MiniGame.clockSeg = 0;
		// Once clockSeg is zero, the round must end and reach the result screen.
		Game.waitFor("the result screen", () -> game.state == 2);
		Game.pressUntil(Game.FIRE, "the general positions", () -> MainManager.gamesManager.state == GameManager.STATE_SHOW_GENERAL_POSITIONS);
	}
}
