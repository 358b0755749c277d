import static org.junit.Assert.*;

import org.junit.Test;

/** The game's text files: a line longer than the read buffer is read whole, and the lines after it keep their numbers. */
public class TextBufferTest {

	@Test
	public void aLongLineIsReadWholeAndTheNextLinesKeepTheirNumbers() {
		TextBuffer texts = new TextBuffer("/long_line.txt");
		assertEquals(350, texts.getMainLine(0).length());
		assertEquals("next", texts.getMainLine(1));
		// The question reader counts lines the same way.
		assertEquals("next", texts.getQuestionLine("/long_line.txt", 1));
	}
}
