import static org.junit.Assert.*;

import org.junit.Test;

/** The ranking reads back in descending points however often it was saved, as game after game saves it. */
public class RankingOrderTest {

	@Test
	public void theRankingReadsBackInDescendingPointsAfterManySaves() throws Exception {
		Game.start();
		Game.waitForMenu(MainManager.MENU_LANGUAGE);
		// Each player has more points than the one before, so each enters at the top and the
		// stored ranking is rewritten every time.
		for (int game = 1; game <= 6; game++) {
			PlayerCompetitor player = new PlayerCompetitor(0, "P" + game, 0);
			player.addPoints(1000 * game);
			// A positive result is the 1-based place taken; -1 means not entered.
			assertTrue(MainManager.chekAndAddPlayerToRanking(player) > 0);
		}
		// false reads the ranking back from the store.
		MainManager.RMS_loadSaveRanking(false);
		PlayerCompetitor[] ranking = MainManager.rankingPlayers;
		assertEquals(6000, ranking[0].getPoints());
		for (int i = 1; i < ranking.length; i++) {
			assertTrue("descending points at " + i, ranking[i - 1].getPoints() >= ranking[i].getPoints());
		}
	}
}
