/*
 * Plays the true/false bonus through five answers and reads the results array after each one. The
 * joker is checked twice: not yet on the result screen, and set once the mini game hands control
 * back to the game manager.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Five true/false rounds; three right answers give every player the joker. */
public class TrueOrFalseTest {

	@Test
	public void threeRightAnswersOfFiveGiveTheJoker() throws Exception {
		Game.toMainMenu();
		Game.newGame(1);
		MiniGame game = Game.playMinigame(GameManager.MINIGAME_BONUS_TRUE_OR_FALSE);
		assertTrue(game instanceof TrueOrFalseBonus);

		// Three right answers out of five meet the threshold exactly.
		boolean[] right = {true, false, true, false, true};
		for (int i = 0; i < right.length; i++) {
			String question = game.questionText;
			Game.answer(game, right[i]);
			// results holds 1 for a right answer and 2 for a wrong one, indexed by round.
			assertEquals(right[i] ? 1 : 2, ((int[]) Game.field(game, "results"))[i]);
			if (i < right.length - 1) {
				// The question text is compared by reference, so the wait ends once a new string
				// is in place and the selection is back at 0.
				Game.waitFor("the next question", () -> game.questionText != question && game.selectedIndex == 0);
			}
		}
		Game.waitFor("the result screen", () -> game.state == 2);
		assertFalse(GameManager.getCurrentPlayer().hasJokerBonus());
		Game.pressUntil(Game.FIRE, "the minigame end", () -> MainManager.gamesManager.state != GameManager.STATE_PLAYING);
		assertTrue(GameManager.getPlayer(0).hasJokerBonus());
	}
}
