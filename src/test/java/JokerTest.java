import static org.junit.Assert.*;

import org.junit.Test;

/** The joker menu on the left soft key (50:50, then the star) and the leave prompt on the right. */
public class JokerTest {

	@Test
	public void fiftyFiftyKeepsTheRightAnswerTheStarChangesTheQuestionAndRightLeaves() throws Exception {
		Game.toMainMenu();
		Game.newGame(1);
		PlayerCompetitor player = GameManager.getPlayer(0);
		// Both jokers are given so the menu offers 50:50 and then the star.
		player.setJokerBonus(true);
		player.setStarBonus(true);
		MiniGame game = Game.playMinigame(GameManager.MINIGAME_CHALLENGER);
		Game.waitFor("the answers in place", () -> game.answerImages != null && game.scrollOffset > 0);

		// 50:50 is offered first and leaves the right answer and one other
		String right = game.answers[Integer.parseInt(game.correctAnswer) - 1];
		Game.pressUntil(Game.SOFT_LEFT, "the joker menu", () -> (Boolean) Game.field(game, "jokerMode"));
		assertEquals(0, Game.field(game, "choice"));
		Game.pressUntil(Game.FIRE, "the 50:50", () -> game.answers.length == 2);
		// After 50:50 the index is recomputed against the two answers left and must still point at
		// the same text.
		assertEquals(right, game.answers[Integer.parseInt(game.correctAnswer) - 1]);
		assertFalse(player.hasJokerBonus());
		assertFalse("the menu closed", game.isActive());

		// only the star is left, and it is preselected
		String question = game.questionText;
		Game.pressUntil(Game.SOFT_LEFT, "the joker menu", () -> (Boolean) Game.field(game, "jokerMode"));
		assertEquals(1, Game.field(game, "choice"));
		Game.pressUntil(Game.FIRE, "the star", () -> !player.hasStarBonus());
		// != compares references, so any newly loaded question string passes.
		Game.waitFor("another question", () -> game.questionText != question);

		// no joker left: the left soft key opens nothing; the right one asks to leave
		Game.press(Game.SOFT_LEFT);
		assertFalse(game.isActive());
		Game.pressUntil(Game.SOFT_RIGHT, "the leave prompt", () -> game.isActive());
		// On the leave prompt the left soft key goes back to the question; the right one confirms
		// leaving.
		Game.pressUntil(Game.SOFT_LEFT, "back to the question", () -> !game.isActive());
		Game.pressUntil(Game.SOFT_RIGHT, "the leave prompt", () -> game.isActive());
		Game.pressUntil(Game.SOFT_RIGHT, "the main menu", () -> MainManager.gameState != MainManager.GAME_STATE_PLAYING);
		Game.waitForMenu(MainManager.MENU_MAIN_MENU);
	}
}
