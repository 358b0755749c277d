/*
 * Keeps a shared table of fonts and uses it to lay out, measure and draw text on a MIDP Graphics.
 * Font slots and the current font id are static, so every instance shares them: setCurrentFont and
 * loadFont fill slots lazily, and unloadFont or unloadAllFont empty them again. Wrapping uses a
 * cursor: setText resets it, and each buildLine call yields the next line in lineText and
 * lineWidth. drawTextLimited, getTextHeight and getTextMaxWidth all drive that loop. Inline '^'
 * toggles between the principal and secondary font, and a literal backslash-n breaks a line; every
 * measuring and drawing method honours both, and a toggle stays in currentFont after the call
 * returns.
 */
import javax.microedition.lcdui.Graphics;

public class KitFontManager
{
  public static final int FONT_PRINCIPAL = 0;
  public static final int FONT_SECONDARY = 1;
  public static final int FONT_TIME = 3;
  public static final int ALIGN_TXT_LEFT = 0;
  public static final int ALIGN_TXT_CENTRE = 1;
  public static final int ALIGN_TXT_RIGTH = 2;
  /**
   * Indexed by font id and null until loaded; loadFont only ever fills slots 0, 1 and 3.
   */
  public static KitFont[] fonts = new KitFont[4];
  /**
   * Static, so a '^' toggle made while measuring or drawing in one instance changes the font every
   * other caller sees next.
   */
  public static int currentFont;
  /**
   * Start of the current blink cycle, shared by drawStringBlinking and drawTextBlinking on this
   * instance.
   */
  private long lastBlinkTime;
  /**
   * The fields from here on are the wrapping cursor: textIndex is where the next buildLine call
   * starts reading, and lineText and lineWidth hold the line it built.
   */
  private String text;
  private int textIndex;
  /**
   * Counts lines produced so far, which drawTextLimited compares against firstLine and lastLine.
   */
  private int lineCount;
  private boolean lineBreak;
  private int maxWidth;
  private String lineText;
  private int lineWidth;
  private int wordWidth;
  private int wordCount;
  /**
   * Set when the last built line ended at a "\n" escape, not at the width limit or the end of the
   * text.
   */
  private boolean hasNewline;
  
  /**
   * Selects and, if needed, loads the given font, and starts the blink clock at the current frame
   * time.
   */
  public KitFontManager(int fontId, int width)
  {
    setCurrentFont(fontId);
    lastBlinkTime = MainManager.currentTime;
  }
  
  /**
   * Asks each loaded font to restart its effects and skips empty slots.
   */
  public static void restartScreenFontEffects()
  {
    if (fonts != null) {
      for (int i = 0; i < fonts.length; i++) {
        if (fonts[i] != null) {
          fonts[i].restartEffects();
        }
      }
    }
  }
  
  /**
   * If loadFont has no case for the id, the slot stays null, and later calls that read
   * fonts[currentFont] would dereference null.
   */
  public void setCurrentFont(int fontId)
  {
    currentFont = fontId;
    if (fonts[currentFont] == null) {
      loadFont(fontId);
    }
  }
  
  public KitFont getCurrentFont()
  {
    return fonts[currentFont];
  }
  
  public int getCurrentFontID()
  {
    return currentFont;
  }
  
  public boolean isFontLoaded(int fontId)
  {
    if (fonts[fontId] != null) {
      return true;
    }
    return false;
  }
  
  /**
   * Each case builds a KitFont from an image resource and a string listing the glyphs in image
   * order. The null check keeps a loaded font from being rebuilt. The secondary font uses the
   * principal font's glyph list and width table with a different image.
   */
  public static void loadFont(int fontId)
  {
    switch (fontId)
    {
    case 0: 
      if (fonts[0] == null) {
        fonts[0] = new KitFont("/principal.png", "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz" + (char)192 + (char)193 + (char)194 + (char)195 + (char)196 + (char)197 + (char)198 + (char)199 + (char)200 + (char)201 + (char)202 + "©" + (char)204 + (char)205 + (char)206 + (char)207 + (char)208 + (char)209 + (char)210 + (char)211 + (char)212 + (char)213 + (char)214 + (char)217 + (char)218 + (char)219 + (char)220 + (char)221 + (char)224 + (char)225 + (char)226 + (char)227 + (char)228 + (char)229 + (char)230 + (char)231 + (char)232 + (char)233 + (char)234 + (char)235 + (char)236 + (char)237 + (char)238 + (char)239 + (char)240 + (char)241 + (char)242 + (char)243 + (char)244 + (char)245 + (char)246 + (char)249 + (char)250 + (char)251 + (char)252 + (char)253 + "!\"#$%&'()*+,-./0123456789:;<=>?¿¡" + "АБВГДЕ\u00cbЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгде\u00ebжзийклмнопрстуфхцчшщъыьэюяß" + "ĄĆĘŁŃŚŹŻąćęłńśźż" + 'ě' + 'ů' + 'ž' + 'š' + 'č' + 'ř' + 'ď' + 'ť' + 'ň' + 'Ě' + 'Ů' + 'Ž' + 'Š' + 'Č' + 'Ř' + 'Ď' + 'Ť' + 'Ň', 7, 26, 13, 15, FontSpecifications.FONT_WIDTHS_PRINCIPAL, 1, 3, 6);
      }
      break;
    case 1: 
      if (fonts[1] == null) {
        fonts[1] = new KitFont("/secondary.png", "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz" + (char)192 + (char)193 + (char)194 + (char)195 + (char)196 + (char)197 + (char)198 + (char)199 + (char)200 + (char)201 + (char)202 + "©" + (char)204 + (char)205 + (char)206 + (char)207 + (char)208 + (char)209 + (char)210 + (char)211 + (char)212 + (char)213 + (char)214 + (char)217 + (char)218 + (char)219 + (char)220 + (char)221 + (char)224 + (char)225 + (char)226 + (char)227 + (char)228 + (char)229 + (char)230 + (char)231 + (char)232 + (char)233 + (char)234 + (char)235 + (char)236 + (char)237 + (char)238 + (char)239 + (char)240 + (char)241 + (char)242 + (char)243 + (char)244 + (char)245 + (char)246 + (char)249 + (char)250 + (char)251 + (char)252 + (char)253 + "!\"#$%&'()*+,-./0123456789:;<=>?¿¡" + "АБВГДЕ\u00cbЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгде\u00ebжзийклмнопрстуфхцчшщъыьэюяß" + "ĄĆĘŁŃŚŹŻąćęłńśźż" + 'ě' + 'ů' + 'ž' + 'š' + 'č' + 'ř' + 'ď' + 'ť' + 'ň' + 'Ě' + 'Ů' + 'Ž' + 'Š' + 'Č' + 'Ř' + 'Ď' + 'Ť' + 'Ň', 7, 26, 13, 15, FontSpecifications.FONT_WIDTHS_PRINCIPAL, 1, 3, 6);
      }
      break;
    case 3: 
      if (fonts[3] == null) {
        fonts[3] = new KitFont("/time.png", "0123456789tp", 1, 12, 9, 11, FontSpecifications.FONT_WIDTHS_TIME, 1, 3, 6);
      }
      break;
    }
  }
  
  /**
   * Releases the font's resources and clears the slot so a later setCurrentFont reloads it, then
   * asks for garbage collection.
   */
  public static void unloadFont(int fontId)
  {
    if (fonts[fontId] != null)
    {
      fonts[fontId].unload();
      fonts[fontId] = null;
      System.gc();
    }
  }
  
  /**
   * Same release as unloadFont, applied to each filled slot.
   */
  public static void unloadAllFont()
  {
    for (int i = 0; i < fonts.length; i++) {
      if (fonts[i] != null)
      {
        fonts[i].unload();
        fonts[i] = null;
        System.gc();
      }
    }
  }
  
  /**
   * Must run before any buildLine loop, because buildLine continues from textIndex and relies on
   * lineBreak starting false.
   */
  private void setText(String text, int maxWidth)
  {
    this.text = text;
    textIndex = 0;
    lineCount = 0;
    lineBreak = false;
    this.maxWidth = maxWidth;
    textIndex = 0;
    lineText = "";
    lineWidth = 0;
    wordWidth = 0;
  }
  
  // Collects the next line that fits in maxWidth; '^' toggles between the principal
  // and secondary font, a literal "\n" forces a line break.
  private void buildLine()
  {
    lineText = "";
    lineWidth = 0;
    wordCount = 0;
    hasNewline = false;
    // The loop ends at the end of the text, once the line is over maxWidth, or when lineBreak is
    // set by a "\n", an overflowing word or a lack of room for a space.
    while ((textIndex < text.length()) && (lineWidth <= maxWidth) && (!lineBreak))
    {
      String word = ""; 
      char ch;
      // A '^' at the start of a word switches font before the word is measured, so its widths use
      // the new font. The '^' stays in the word so drawString switches at the same point.
      if (text.charAt(textIndex) == '^')
      {
        word = word + "^";
        if (currentFont == FONT_SECONDARY) {
          setCurrentFont(FONT_PRINCIPAL);
        } else {
          setCurrentFont(FONT_SECONDARY);
        }
        textIndex += 1;
      }
      else if ((text.charAt(textIndex) == '\\') && 
        (textIndex + 1 < text.length()) && (text.charAt(textIndex + 1) == 'n'))
      {
        // A "\n" here leaves the inner loop with nothing to do, so the word is empty and the line
        // ends after this pass.
        textIndex += 2;
        lineBreak = true;
        hasNewline = true;
      }
      // wordStart remembers where this word began, so a word that overflows can be rewound and
      // moved to the next line.
      int wordStart = textIndex;
      wordWidth = 0;
      // Each visible character costs its width plus the font gap. For example, with width 5 and
      // gap 1, "abc" gives wordWidth 18.
      while ((textIndex < text.length()) && (text.charAt(textIndex) != ' ') && (!lineBreak))
      {
        if (((ch = text.charAt(textIndex)) == '\\') && (textIndex + 1 < text.length()) && (text.charAt(textIndex + 1) == 'n'))
        {
          textIndex += 2;
          lineBreak = true;
          hasNewline = true;
        }
        else if (ch == '^')
        {
          if (currentFont == FONT_SECONDARY) {
            setCurrentFont(FONT_PRINCIPAL);
          } else {
            setCurrentFont(FONT_SECONDARY);
          }
          word = word + "^";
          textIndex += 1;
        }
        else
        {
          wordWidth += fonts[currentFont].getCharWidth(ch);
          wordWidth += fonts[currentFont].getGapX();
          word = word + ch;
          textIndex += 1;
        }
      }
      boolean addSpace = false;
      // The separating space is consumed now, but its width is only added below if it still fits.
      if ((textIndex < text.length()) && (text.charAt(textIndex) == ' ')) {
        textIndex += 1;
      }
      lineWidth += wordWidth;
      if (lineWidth <= maxWidth)
      {
        lineText = (lineText + word);
        // A space is reserved only when it still fits after the word; otherwise the line ends
        // here, and the space is not added.
        if (lineWidth + fonts[currentFont].getSpaceWidth() <= maxWidth)
        {
          addSpace = true;
          wordCount += 1;
        }
        else
        {
          lineBreak = true;
        }
      }
      else
      {
        // A word wider than the whole line is kept on its own when it is the line's first word, so
        // each line consumes at least one word. In every other overflow the cursor rewinds, and
        // the word starts the next line.
        if (wordWidth > maxWidth)
        {
          if (wordCount == 0) {
            lineText = (lineText + word);
          } else {
            textIndex = wordStart;
          }
        }
        else {
          textIndex = wordStart;
        }
        lineBreak = true;
      }
      if ((!lineBreak) && (addSpace))
      {
        lineText += " ";
        lineWidth += fonts[currentFont].getSpaceWidth();
      }
    }
    // Cleared so the next call starts a new line; textIndex already points at that line's first
    // character.
    lineBreak = false;
  }
  
  public int drawText(Graphics g, String text, int x, int y, int align, int maxWidth, int lineGap)
  {
    // firstLine -1 makes every line index qualify, lastLine -1 removes the upper limit, and effect
    // -1 matches neither effect branch in drawString.
    return drawTextLimited(g, text, x, y, align, maxWidth, lineGap, -1, -1, -1);
  }
  
  public int drawText(Graphics g, String text, int x, int y, int align, int maxWidth, int lineGap, int effect)
  {
    return drawTextLimited(g, text, x, y, align, maxWidth, lineGap, effect, -1, -1);
  }
  
  public int drawTextLimited(Graphics g, String text, int x, int y, int align, int maxWidth, int lineGap, int effect, int firstLine, int lastLine)
  {
    int lineY = y;
    int rows = 1;
    if (text == null) {
      text = "vacio";
    }
    setText(text, maxWidth);
    try
    {
      while (textIndex < text.length())
      {
        buildLine();
        rows = 1;
        if (lineCount >= firstLine)
        {
          if ((lastLine != -1) && (lineCount > lastLine)) {
            break;
          }
          rows = drawString(g, lineText, x, lineY, align, effect);
        }
        // The line advance is multiplied by the number of rows drawString reports, so a line
        // holding literal "\n" escapes moves y down once per row. Skipped lines keep rows at 1 and
        // still advance y, so the first drawn line lands at the position it would have had.
        lineY += rows * (fonts[currentFont].getNextLine_Y_Pos() + lineGap);
        lineCount += 1;
      }
    }
    catch (Exception e) {}
    return lineY;
  }
  
  public int getTextHeight(String text, int maxWidth, int lineGap)
  {
    int height = 0;
    setText(text, maxWidth);
    try
    {
      while (textIndex < text.length())
      {
        buildLine();
        // Every line but the last adds the line advance plus lineGap, and the last uses the glyph
        // height instead. For example, with advance 15, height 13 and gap 2, three lines give 17 +
        // 17 + 15 = 49. A line ended by "\n" is weighted by getStringHeight's row count for its
        // text.
        height += (hasNewline ? getStringHeight(lineText, 0) : 1) * ((textIndex < text.length() ? fonts[currentFont].getNextLine_Y_Pos() : fonts[currentFont].getHeight()) + lineGap);
      }
    }
    catch (Exception e) {}
    return height;
  }
  
  /**
   * Returns the widest lineWidth over the wrapped lines, which can include the width of a space
   * added after a line's last word.
   */
  public int getTextMaxWidth(String text, int maxWidth)
  {
    int maxLineWidth = 0;
    setText(text, maxWidth);
    try
    {
      while (textIndex < text.length())
      {
        buildLine();
        if (lineWidth > maxLineWidth) {
          maxLineWidth = lineWidth;
        }
      }
    }
    catch (Exception e) {}
    return maxLineWidth;
  }
  
  public int drawString(Graphics g, String text, int x, int y, int align)
  {
    return drawString(g, text, x, y, align, -1);
  }
  
  /**
   * Draws glyph by glyph from the aligned start and returns the row count: 1 plus one per "\n".
   * Glyphs wholly left of x 0 are skipped but still advance x. The first glyph that starts past
   * the screen's right edge ends the call early.
   */
  public int drawString(Graphics g, String text, int x, int y, int align, int effect)
  {
    int charX = getCorrectAlignTextPosition(text, align, x, effect);
    int charY = y;
    int rows = 1;
    int length;
    // The system font is set once for the whole string; each glyph is then drawn four times in
    // black, offset by one pixel, and once in the font colour on top, which outlines it.
    if (fonts[currentFont].isSystemFont()) {
      g.setFont(fonts[currentFont].font);
    }
    for (int index = 0; index < text.length(); index++)
    {
      char ch = text.charAt(index);
      length = text.length();
      if (ch == '^')
      {
        if (currentFont == FONT_SECONDARY) {
          setCurrentFont(FONT_PRINCIPAL);
        } else {
          setCurrentFont(FONT_SECONDARY);
        }
      }
      else if ((ch == '\\') && (index + 1 < length) && (text.charAt(index + 1) == 'n'))
      {
        charY += fonts[currentFont].getNextLine_Y_Pos();
        // After "\n" the rest of the string is re-aligned as its own line. index is decremented
        // because the loop increments it again.
        charX = getCorrectAlignTextPosition(text.substring(index += 2), align, x, effect);
        index--;
        rows++;
      }
      else if (ch == ' ')
      {
        // Spaces here advance by the font's width for ' ', while getStringHeight advances by
        // getSpaceWidth.
        charX += fonts[currentFont].getCharWidth(ch);
      }
      else if (fonts[currentFont].isSystemFont())
      {
        int charWidth;
        if (((charWidth = fonts[currentFont].getCharWidth(ch)) != 0) && (charWidth + charX > 0))
        {
          if (charX > MainManager.SCR_WIDTH) {
            return rows;
          }
          // Effect 1 shifts each glyph vertically by the font's effect offset, and the argument
          // marks the string's first character.
          int offsetY = effect == 1 ? fonts[currentFont].deltaUpDownEffect(index == 0) : 0;
          g.setColor(0);
          g.drawString("" + ch, charX - 1, charY + offsetY, 0);
          g.drawString("" + ch, charX + 1, charY + offsetY, 0);
          g.drawString("" + ch, charX, charY + offsetY + 1, 0);
          g.drawString("" + ch, charX, charY + offsetY - 1, 0);
          g.setColor(fonts[currentFont].color);
          g.drawString("" + ch, charX, charY + offsetY, 0);
          g.setColor(0);
        }
        charX += fonts[currentFont].getCharWidth(ch);
        // Effect 0 replaces the normal gap with the font's effect spacing.
        if (effect == 0) {
          charX += fonts[currentFont].getEffectWideX();
        } else {
          charX += fonts[currentFont].getGapX();
        }
      }
      else
      {
        int[] location;
        // getCharLocation gives the glyph's source x and y in the font image; a glyph without one
        // isn't drawn but still advances x.
        if ((location = fonts[currentFont].getCharLocation(ch)) != null)
        {
          int offsetY = effect == 1 ? fonts[currentFont].deltaUpDownEffect(index == 0) : 0;
          if (fonts[currentFont].getCharWidth(ch) + charX > 0)
          {
            if (charX > MainManager.SCR_WIDTH) {
              return rows;
            }
            g.drawRegion(fonts[currentFont].getFontsImage(), location[0], location[1], fonts[currentFont].getCharWidth(ch), fonts[currentFont].getHeight(), 0, charX, charY + offsetY, 0);
          }
        }
        charX += fonts[currentFont].getCharWidth(ch);
        if (effect == 0) {
          charX += fonts[currentFont].deltaWideEffect(index == 0);
        } else {
          charX += fonts[currentFont].getGapX();
        }
      }
    }
    return rows;
  }
  
  /**
   * Counts rows the way drawString does, from x 0, and returns early once a glyph would reach past
   * the screen width. The align argument only affects where x restarts after each "\n".
   */
  public int getStringHeight(String text, int align)
  {
    int x = 0;int rows = 1;
    for (int index = 0; index < text.length(); index++)
    {
      char ch;
      if ((ch = text.charAt(index)) == '^')
      {
        if (currentFont == FONT_SECONDARY) {
          setCurrentFont(FONT_PRINCIPAL);
        } else {
          setCurrentFont(FONT_SECONDARY);
        }
      }
      else if ((ch == '\\') && (index + 1 < text.length()) && (text.charAt(index + 1) == 'n'))
      {
        index += 2;
        x = getCorrectAlignTextPosition(text.substring(index), align, 0, -1);
        index--;
        rows++;
      }
      else if (ch == ' ')
      {
        x += fonts[currentFont].getSpaceWidth();
      }
      else
      {
        int[] location;
        if (((location = fonts[currentFont].getCharLocation(ch)) != null) && 
          (fonts[currentFont].getCharWidth(ch) + x > 0) && 
          (fonts[currentFont].getCharWidth(ch) + x > MainManager.SCR_WIDTH)) {
          return rows;
        }
        x += (location != null ? fonts[currentFont].getCharWidth(ch) : fonts[currentFont].getSpaceWidth());
        x += fonts[currentFont].getGapX();
      }
    }
    return rows;
  }
  
  /**
   * Align 0 returns x without scanning. Otherwise the text is measured up to the first "\n",
   * ignoring a space in the last position, and x is moved left by half the width for centre or by
   * the full width for right. For example, width 40 at x 120 gives 100 centred or 80
   * right-aligned, and width 41 centres to 100 because the halving is integer division.
   */
  public int getCorrectAlignTextPosition(String text, int align, int x, int effect)
  {
    int alignedX = x;
    if (align != 0)
    {
      int width = 0;
      boolean lineEnd = false;
      for (int index = 0; (index < text.length()) && (!lineEnd); index++)
      {
        char ch = text.charAt(index);
        int length = text.length();
        if ((index != length - 1) || (ch != ' ')) {
          if (ch == '^')
          {
            if (currentFont == FONT_SECONDARY) {
              setCurrentFont(FONT_PRINCIPAL);
            } else {
              setCurrentFont(FONT_SECONDARY);
            }
          }
          else if ((ch == '\\') && (index + 1 < length) && (text.charAt(index + 1) == 'n'))
          {
            lineEnd = true;
          }
          else
          {
            width += fonts[currentFont].getCharWidth(ch);
            // Spaces add their width but no gap, which matches how buildLine reserves space
            // widths.
            if (ch != ' ')
            {
              width += fonts[currentFont].getGapX();
              if (effect == 0) {
                width += fonts[currentFont].deltaWideEffect(index == 0);
              }
            }
          }
        }
      }
      if (align == 1) {
        alignedX = x - width / 2;
      } else if (align == 2) {
        alignedX = x - width;
      }
    }
    return alignedX;
  }
  
  public int getHeight()
  {
    return fonts[currentFont].getHeight();
  }
  
  public int getHalfHeight()
  {
    // Halves by shifting right, so a height of 13 gives 6.
    return fonts[currentFont].getHeight() >> 1;
  }
  
  public int getGapY()
  {
    return fonts[currentFont].getGapY();
  }
  
  public int getGapX()
  {
    return fonts[currentFont].getGapX();
  }
  
  /**
   * Measures up to the first "\n".
   */
  public int getLineLenght(String text)
  {
    // Spaces add only their width, other characters add their width plus the gap, and no effect
    // widening is counted.
    int width = 0;
    for (int index = 0; index < text.length(); index++) {
      if ((text.charAt(index) == '\\') && (index + 1 < text.length()) && (text.charAt(index + 1) == 'n')) {
        break;
      }
      if (text.charAt(index) == '^')
      {
        if (currentFont == FONT_SECONDARY) {
          setCurrentFont(FONT_PRINCIPAL);
        } else {
          setCurrentFont(FONT_SECONDARY);
        }
      }
      else
      {
        width += fonts[currentFont].getCharWidth(text.charAt(index));
        if (text.charAt(index) != ' ') {
          width += fonts[currentFont].getGapX();
        }
      }
    }
    return width;
  }
  
  /**
   * Draws while less than 600 ms have passed since lastBlinkTime and draws nothing after that. The
   * first call past 900 ms restarts the cycle, so the text is visible again from the next frame.
   */
  public void drawStringBlinking(Graphics g, String text, int x, int y, int align)
  {
    if (MainManager.currentTime - lastBlinkTime < 600L)
    {
      drawString(g, text, x, y, align);
      return;
    }
    if (MainManager.currentTime - lastBlinkTime > 900L) {
      lastBlinkTime = MainManager.currentTime;
    }
  }
  
  public void drawTextBlinking(Graphics g, String text, int x, int y, int align, int maxWidth, int lineGap)
  {
    if (MainManager.currentTime - lastBlinkTime < 600L)
    {
      drawText(g, text, x, y, align, maxWidth, lineGap);
      return;
    }
    if (MainManager.currentTime - lastBlinkTime > 900L) {
      lastBlinkTime = MainManager.currentTime;
    }
  }
  
  public int getCentreAlignHeightOnHeight(int height)
  {
    // Top offset that vertically centres the current font in a box. For example, a box 40 high
    // with a font 13 high gives 20 - 6 = 14.
    return (height >> 1) - (getHeight() >> 1);
  }
  
  static int getCurrentCharsWidth()
  {
    return fonts[currentFont].getCharsWidth();
  }
}
