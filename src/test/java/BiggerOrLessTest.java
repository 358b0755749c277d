import static org.junit.Assert.*;

import org.junit.Test;

/** Numeric guesses with higher/lower hints; two won rounds of four give the star. */
public class BiggerOrLessTest {

	@Test
	public void aHintAfterAWrongGuessAndTheStarForTwoWonRounds() throws Exception {
		Game.toMainMenu();
		Game.newGame(1);
		MiniGame game = Game.playMinigame(GameManager.MINIGAME_BONUS_BIGGER_OR_SMALLER);
		assertTrue(game instanceof BiggerOrLessBonus);

		// round 1: a guess above the answer is told to go lower, then the right number wins
		type(String.valueOf(Integer.parseInt(game.correctAnswer) + 1));
		assertEquals("lower", 4, ((int[]) Game.field(game, "attemptResults"))[0]);
		type(game.correctAnswer);
		// The second attempt, the right one, records 1.
		assertEquals(1, ((int[]) Game.field(game, "attemptResults"))[1]);
		// rounds 2 to 4: three wrong guesses lose a round
		for (int round = 2; round <= 4; round++) {
			String question = game.questionText;
			// != compares references, so any new question string counts. input must also be null,
			// or digits would go into the old entry.
			Game.waitFor("round " + round, () -> game.questionText != question && Game.field(game, "input") == null);
			if (round == 2) {
				for (int attempt = 0; attempt < 3; attempt++) {
					// Adding 1000 is never the answer; three misses lose round 2, and
					// roundResults[1] is round 2.
					type(String.valueOf(Integer.parseInt(game.correctAnswer) + 1000));
				}
				assertEquals(2, ((int[]) Game.field(game, "roundResults"))[1]);
			} else {
				type(game.correctAnswer);
			}
		}
		Game.waitFor("the result screen", () -> game.state == 2);
		Game.pressUntil(Game.FIRE, "the minigame end", () -> MainManager.gamesManager.state != GameManager.STATE_PLAYING);
		// Rounds 1, 3 and 4 are won, which is more than the two the star needs.
		assertTrue(GameManager.getPlayer(0).hasStarBonus());
	}

	private static void type(String number) throws Exception {
		for (int i = 0; i < number.length(); i++) {
			Game.press(number.charAt(i));
		}
		Game.press(Game.FIRE);
	}
}
