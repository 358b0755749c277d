/*
 * Checks the measuring calls of the shared font manager: getLineLenght for one line and
 * getTextHeight for wrapped text. Each test first sets the font, because glyph widths and the
 * caret switch depend on the current font, which is static.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Text measuring: glyph widths from the margin tables, word wrap, the literal \n and the ^ font switch. */
public class KitFontManagerTest {
	private final KitFontManager text = MainManager.strManager;

	@Test
	public void linesAreMeasuredFromTheMarginTables() {
		text.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
		// 13 px cells less 2 + 2 margins, plus a 1 px gap; a space is 6 px
		assertEquals(30, text.getLineLenght("abc"));
		// "abc" is three glyphs of 9 + 1 = 10 px, so 30; "ab c" adds a 6 px space: 10 + 10 + 6 +
		// 10 = 36.
		assertEquals(36, text.getLineLenght("ab c"));
		assertEquals("up to the \\n", 20, text.getLineLenght("ab\\ncd"));
		assertTrue("twenty characters fit the screen", text.getLineLenght("abcdefghijklmnopqrst") <= Define.SCR_W);
	}

	@Test
	public void wordsWrapWholeAndBreakAtTheLiteralNewline() {
		text.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
		// Each line but the last adds 15 px plus 3 px of spacing. "aaaa bbbb" is 40 + 6 + 40 = 86
		// px and fits in 100, but a third word would reach 132.
		int line = 15 + 3, last = 15;
		assertEquals(last, text.getTextHeight("aaaa bbbb", 100, 0));
		assertEquals("the third word wraps", line + last, text.getTextHeight("aaaa bbbb cccc", 100, 0));
		assertEquals(line + last, text.getTextHeight("aa\\nbb", 200, 0));
		// Fifteen letters are 150 px, more than the width of 100, yet they still count as one
		// line.
		assertEquals("a word wider than the line stays whole", last, text.getTextHeight("aaaaaaaaaaaaaaa", 100, 0));
	}

	@Test
	public void theCaretSwitchesBetweenThePrincipalAndSecondaryFonts() {
		text.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
		text.getTextHeight("one ^two", 200, 0);
		// getTextHeight leaves currentFont as the last caret set it, so measuring changes the font
		// state.
		assertEquals(KitFontManager.FONT_SECONDARY, KitFontManager.currentFont);
		text.getTextHeight("one ^two^ three", 200, 0);
		assertEquals(KitFontManager.FONT_SECONDARY, KitFontManager.currentFont);
		text.setCurrentFont(KitFontManager.FONT_TIME);
		text.getTextHeight("^1", 200, 0);
		// From the time font, a caret selects the secondary font rather than the principal one.
		assertEquals("from the time font to the secondary", KitFontManager.FONT_SECONDARY, KitFontManager.currentFont);
	}
}
