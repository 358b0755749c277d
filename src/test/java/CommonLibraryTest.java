/*
 * Calls the shared library directly, with nothing from the game's own code in between.
 * RecordingPainter takes the place of the real graphics, so each drawing test can check the exact
 * source region, position and transform that BitmapFont or Sprite asked for.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.renrolia.games.common.Auxiliary;
import com.renrolia.games.common.BitmapFont;
import com.renrolia.games.common.EventQueue;
import com.renrolia.games.common.IPainter;
import com.renrolia.games.common.Sprite;
import com.renrolia.games.common.TextBuffer;

/** The library's public calls, as another program makes them. */
public class CommonLibraryTest {

	/** Keeps each drawRegion call as {xSrc, ySrc, x, y, width, height, transform}. */
	static class RecordingPainter implements IPainter {
		/**
		 * Calls are kept in order, so index 0 is the first region drawn.
		 */
		final List<int[]> calls = new ArrayList<int[]>();

		public void drawRegion(Object g, Image image, int xSrc, int ySrc, int x, int y, int width, int height, int transform) {
			calls.add(new int[] {xSrc, ySrc, x, y, width, height, transform});
		}
	}

	@BeforeClass
	public static void host() throws Exception {
		// Starts the game in the headless host before any test runs.
		Game.start();
	}

	@Test
	public void eventQueueIsAFifoThatKeepsOneSlotFree() {
		EventQueue queue = new EventQueue((short) 3);
		assertNull(queue.popEvent());
		assertTrue(queue.pushEvent(1, 10));
		assertTrue(queue.pushEvent(2, 20));
		// A queue built with 3 slots refuses the third push, so it holds at most 2 events; popping
		// one makes room again.
		assertFalse("full at capacity - 1", queue.pushEvent(3, 30));
		assertArrayEquals(new int[] {1, 10}, queue.popEvent());
		assertTrue(queue.pushEvent(3, 30));
		assertArrayEquals(new int[] {2, 20}, queue.popEvent());
		assertArrayEquals(new int[] {3, 30}, queue.popEvent());
		assertNull(queue.popEvent());
	}

	@Test
	public void textBufferReadsPlainLinesAndByteValueLines() throws Exception {
		TextBuffer plain = new TextBuffer();
		// The arguments are the plain-text stream, the byte-value stream, the buffer size and the
		// line count; both CRLF and LF end a line.
		assertTrue(plain.initialize(new ByteArrayInputStream("one\r\ntwo\n\nfour".getBytes("UTF-8")), null, 20, 5));
		assertEquals("one", plain.getText(0));
		assertEquals("two", plain.getText(1));
		assertNull("an empty line", plain.getText(2));
		assertEquals("four", plain.getText(3));
		assertNull("past the end", plain.getText(4));
		assertNull(plain.getText(5));
		// Ten characters do not fit a buffer of 5, so initialize reports failure.
		assertFalse("a line longer than the buffer", new TextBuffer().initialize(new ByteArrayInputStream("0123456789\nnext".getBytes("UTF-8")), null, 5, 2));

		TextBuffer bytes = new TextBuffer();
		// Each line is comma-separated signed byte values, and the two negative values of the
		// second line form one character.
		bytes.initialize(null, new ByteArrayInputStream("72,105\n-61,-79,97".getBytes("UTF-8")), 40, 2);
		assertEquals("Hi", bytes.getText(0));
		assertEquals("\u00f1a", bytes.getText(1));
	}

	@Test
	public void bitmapFontDrawsEachKnownCharacterThroughThePainter() {
		// A 40x20 image with 2 rows and 8 characters gives cells of 10x10, four to a row, so '6'
		// sits in row 1, column 2, at (20, 10).
		BitmapFont font = new BitmapFont(Image.createImage(40, 20), (short) 2, "01234567");
		RecordingPainter painter = new RecordingPainter();
		font.drawString(null, painter, 5, 7, "6x1");
		assertEquals("the unknown x is skipped", 2, painter.calls.size());
		assertArrayEquals(new int[] {20, 10, 5, 7, 10, 10, 0}, painter.calls.get(0));
		// The pen starts at 5 and moves 10 for each of the three characters, the unknown one
		// included, so '1' lands at 25.
		assertArrayEquals("the pen moved past the x", new int[] {10, 0, 25, 7, 10, 10, 0}, painter.calls.get(1));
		assertEquals(30, font.getStringWidth("6x1"));
	}

	@Test
	public void spriteDrawsTheFrameOfASequenceThroughThePainter() {
		// Splitting a 128x64 image into 4 columns and 2 rows gives frames of 32x32.
		Sprite sprite = new Sprite(new Image[] {Image.createImage(128, 64)}, new short[][] {{4, 2}}, new byte[] {1});
		sprite.addAnimation((short) 0, (short) 0, (short) 2, (short) 4, (byte) 8);
		RecordingPainter painter = new RecordingPainter();
		// The last argument is handed on unchanged as the transform.
		sprite.drawFrame(null, painter, (short) 50, (short) 60, (short) 0, (short) 0, (short) 3, (byte) 2);
		assertArrayEquals("frame 2 + 3 is row 1, column 1", new int[] {32, 32, 50, 60, 32, 32, 2}, painter.calls.get(0));
		assertEquals(4, sprite.getFrameCount((short) 0, (short) 0));
	}

	@Test
	public void randomNumbersIncludeBothEnds() {
		boolean[] seen = new boolean[3];
		// With 300 draws, a miss of any one of the three values is all but impossible, so every
		// value should show up.
		for (int i = 0; i < 300; i++) {
			int n = Auxiliary.getRandomNumber(1, 3);
			assertTrue(n >= 1 && n <= 3);
			seen[n - 1] = true;
		}
		assertArrayEquals(new boolean[] {true, true, true}, seen);
	}
}
