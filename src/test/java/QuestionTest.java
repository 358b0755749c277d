/*
 * Loads a 46-question file into the mini game and calls prepareQuestion once per question. Each
 * right answer it picks is compared with a map built by reading the same file directly. A second
 * loop advances to the asked questions and cuts each one to two answers with prepareTwoAnswers.
 */
import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/** Shuffled answers keep the right one, every question is asked once per pass, and 50:50 keeps the right answer. */
public class QuestionTest {

	@Test
	public void shuffledAnswersAndFiftyFiftyKeepTheRightAnswer() throws Exception {
		Game.toMainMenu();
		Game.newGame(1);
		MiniGame game = GameManager.miniGame;
		game.setFileName("/EN_HIS.txt");
		Map<String, String> right = rightAnswers("/EN_HIS.txt");

		Set<String> asked = new HashSet<String>();
		for (int i = 0; i < 46; i++) {
			game.prepareQuestion();
			assertTrue("no repeat before all 46 are asked", asked.add(game.nextQuestion));
			assertEquals(4, game.nextAnswers.length);
			// nextCorrect is a 1-based digit string, so 1 is subtracted from it to index
			// nextAnswers.
			assertEquals(right.get(game.nextQuestion), game.nextAnswers[Integer.parseInt(game.nextCorrect) - 1]);
		}
		assertEquals(right.keySet(), asked);
		// A 47th call after the full pass must still give a question, so the pool starts over
		// instead of running out.
		game.prepareQuestion();
		assertNotNull("a new pass begins", game.nextQuestion);

		// Twenty rounds give the random pick of the second answer many chances to repeat the right
		// one.
		for (int i = 0; i < 20; i++) {
			// After advanceQuestion, questionText is the current question, so it keys the map of
			// right answers.
			game.advanceQuestion();
			String answer = right.get(game.questionText);
			game.prepareTwoAnswers();
			assertEquals(2, game.answers.length);
			assertEquals(answer, game.answers[Integer.parseInt(game.correctAnswer) - 1]);
			assertFalse(game.answers[0].equals(game.answers[1]));
		}
	}

	/** Question to right answer, read from the file as the six-line layout gives it. */
	private static Map<String, String> rightAnswers(String file) throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(QuestionTest.class.getResourceAsStream(file), "UTF-8"));
		Map<String, String> right = new HashMap<String, String>();
		// Each question takes six lines: the question, four answers and the digit 1 to 4. That
		// digit therefore indexes q directly, and q[1] to q[4] hold the answers.
		String[] q = new String[6];
		for (String line; (line = in.readLine()) != null;) {
			for (int i = 0; i < 6; i++) {
				q[i] = i == 0 ? line : in.readLine();
			}
			right.put(q[0], q[Integer.parseInt(q[5])]);
		}
		return right;
	}
}
