import static org.junit.Assert.*;

import org.junit.Test;

/** After minigame 1 of four players the lowest score leaves; ties go to the lower percentage, then to the first. */
public class EliminationTest {

	@Test
	public void theLowestScoreLeavesWithItsTieBreaks() throws Exception {
		Game.toMainMenu();
		Game.newGame(4);
		PlayerCompetitor[] players = GameManager.getPlayers();

		assertEquals("lowest points", 2, eliminatedWith(new int[] {300, 200, 100, 250}));

		// Player 1 has 1 of 2 right (50%); player 3 has 0 of 1 (0%).
		players[1].goodAnswer(true);
		players[1].goodAnswer(false);
		players[3].goodAnswer(false);
		assertEquals("tied points: the lower percentage", 3, eliminatedWith(new int[] {300, 100, 200, 100}));

		// players 0 and 3 both have 0%; player 0 comes first among the tied
		assertEquals("tied points and percentage: the first", 0, eliminatedWith(new int[] {100, 300, 200, 100}));

		GameManager.currentMinigame = GameManager.MINIGAME_BONUS_TRUE_OR_FALSE;
		// In a bonus minigame eliminatedCompetitor stays -1.
		assertEquals("nobody leaves after a bonus", -1, eliminatedWith(new int[] {100, 300, 200, 50}));
	}

	/** Gives the players these points, then enters the debriefing of the current minigame. */
	private static int eliminatedWith(int[] points) {
		for (int i = 0; i < points.length; i++) {
			// addPoints adds the difference, which sets the total to exactly points[i].
			GameManager.getPlayer(i).addPoints(points[i] - GameManager.getPlayer(i).getPoints());
		}
		MainManager.gamesManager.switchState(GameManager.STATE_DEBRIEFRING);
		return MainManager.gamesManager.eliminatedCompetitor;
	}
}
