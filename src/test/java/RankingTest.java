/*
 * Adds the new game's player to the stored ranking through chekAndAddPlayerToRanking, then reloads
 * the ranking with RMS_loadSaveRanking(false), so the checks see the records as they were read
 * back.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** A finished player enters the top ten at its place, and the stored records read back the same. */
public class RankingTest {

	@Test
	public void aPlayerIsInsertedInOrderAndTheRecordsRoundTrip() throws Exception {
		Game.toMainMenu();
		Game.newGame(1);
		PlayerCompetitor player = GameManager.getPlayer(0);
		player.addPoints(1100);
		player.setPrize(MainManager.PRIZE_MEDAL);

		// The result is a 1-based place: 1100 falls after 1200 and before 1050, so place 3 is
		// index 2.
		assertEquals("between 1200 and 1050", 3, MainManager.chekAndAddPlayerToRanking(player));
		MainManager.RMS_loadSaveRanking(false);
		PlayerCompetitor[] ranking = MainManager.rankingPlayers;
		assertEquals(10, ranking.length);
		assertEquals(player.getName(), ranking[2].getName());
		assertEquals(1100, ranking[2].getPoints());
		assertEquals(player.getAvatarID(), ranking[2].getAvatarID());
		assertEquals(MainManager.PRIZE_MEDAL, ranking[2].getPrize());
		assertEquals(1050, ranking[3].getPoints());
		// Every row below the insert moves down one place, so the old tenth row falls off and the
		// new tenth holds 150.
		assertEquals("the last one dropped out", 150, ranking[9].getPoints());

		PlayerCompetitor low = GameManager.getPlayer(0);
		// addPoints adds a difference, so adding 10 minus the current points sets the total to
		// exactly 10.
		low.addPoints(10 - low.getPoints());
		// A score that fits nowhere returns -1 and leaves the stored ranking unchanged.
		assertEquals("below the top ten", -1, MainManager.chekAndAddPlayerToRanking(low));
		MainManager.RMS_loadSaveRanking(false);
		assertEquals(150, MainManager.rankingPlayers[9].getPoints());
	}
}
