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
   * This holds four slots indexed by the font constants. Slot 2 has no loader, so selecting font 2
   * leaves the slot null.
   */
  public static KitFont[] fonts = new KitFont[4];
  public static int currentFont;
  private long lastBlinkTime;
  private String text;
  private int textIndex;
  private int lineCount;
  private boolean lineBreak;
  private int maxWidth;
  private String lineText;
  private int lineWidth;
  private int wordWidth;
  private int wordCount;
  private boolean hasNewline;
  
  public KitFontManager(int paramInt1, int paramInt2)
  {
    setCurrentFont(paramInt1);
    lastBlinkTime = MainManager.currentTime;
  }
  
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
   * Selecting a font also loads it lazily if its slot is empty.
   */
  public void setCurrentFont(int paramInt)
  {
    currentFont = paramInt;
    if (fonts[currentFont] == null) {
      loadFont(paramInt);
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
  
  public boolean isFontLoaded(int paramInt)
  {
    if (fonts[paramInt] != null) {
      return true;
    }
    return false;
  }
  
  /**
   * Each case loads only when its slot is still empty, so repeated calls do not reload the image.
   * Fonts 0 and 1 share the same character set and width table, but use different images.
   */
  public static void loadFont(int paramInt)
  {
    switch (paramInt)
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
   * The slot is cleared after unloading, so a later setCurrentFont reloads the font.
   */
  public static void unloadFont(int paramInt)
  {
    if (fonts[paramInt] != null)
    {
      fonts[paramInt].unload();
      fonts[paramInt] = null;
      System.gc();
    }
  }
  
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
  
  private void setText(String paramString, int paramInt)
  {
    text = paramString;
    textIndex = 0;
    lineCount = 0;
    lineBreak = false;
    maxWidth = paramInt;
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
    // Words are added while the width stays within maxWidth and no break is pending. The lineBreak
    // flag is cleared on exit so the next call starts a fresh line.
    while ((textIndex < text.length()) && (lineWidth <= maxWidth) && (!lineBreak))
    {
      String str = ""; 
      char c;
      if (text.charAt(textIndex) == '^')
      {
        str = str + "^";
        // '^' toggles only between fonts 0 and 1. Any other current font, such as FONT_TIME,
        // switches to 1. The toggle changes the shared static currentFont, so measuring a string
        // also leaves the font switched.
        if (currentFont == 1) {
          setCurrentFont(0);
        } else {
          setCurrentFont(1);
        }
        textIndex += 1;
      }
      else if ((text.charAt(textIndex) == '\\') && 
        (textIndex + 1 < text.length()) && (text.charAt(textIndex + 1) == 'n'))
      {
        textIndex += 2;
        lineBreak = true;
        hasNewline = true;
      }
      // i remembers where this word began, so a word that overflows can be rewound and moved to
      // the next line.
      int i = textIndex;
      wordWidth = 0;
      while ((textIndex < text.length()) && (text.charAt(textIndex) != ' ') && (!lineBreak))
      {
        if (((c = text.charAt(textIndex)) == '\\') && (textIndex + 1 < text.length()) && (text.charAt(textIndex + 1) == 'n'))
        {
          textIndex += 2;
          lineBreak = true;
          hasNewline = true;
        }
        else if (c == '^')
        {
          if (currentFont == 1) {
            setCurrentFont(0);
          } else {
            setCurrentFont(1);
          }
          str = str + "^";
          textIndex += 1;
        }
        else
        {
          wordWidth += fonts[currentFont].getCharWidth(c);
          wordWidth += fonts[currentFont].getGapX();
          str = str + c;
          textIndex += 1;
        }
      }
      boolean bool = false;
      if ((textIndex < text.length()) && (text.charAt(textIndex) == ' ')) {
        textIndex += 1;
      }
      lineWidth += wordWidth;
      if (lineWidth <= maxWidth)
      {
        lineText = (lineText + str);
        // A space is appended only when it also fits. Otherwise the line ends here, even though
        // the word itself fitted.
        if (lineWidth + fonts[currentFont].getSpaceWidth() <= maxWidth)
        {
          bool = true;
          wordCount += 1;
        }
        else
        {
          lineBreak = true;
        }
      }
      else
      {
        // A word wider than maxWidth is kept whole on an otherwise empty line. Rewinding it there
        // would leave textIndex unchanged forever and the loop would never advance.
        if (wordWidth > maxWidth)
        {
          if (wordCount == 0) {
            lineText = (lineText + str);
          } else {
            textIndex = i;
          }
        }
        else {
          textIndex = i;
        }
        lineBreak = true;
      }
      if ((!lineBreak) && (bool))
      {
        lineText += " ";
        lineWidth += fonts[currentFont].getSpaceWidth();
      }
    }
    lineBreak = false;
  }
  
  public int drawText(Graphics paramGraphics, String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5)
  {
    return drawTextLimited(paramGraphics, paramString, paramInt1, paramInt2, paramInt3, paramInt4, paramInt5, -1, -1, -1);
  }
  
  public int drawText(Graphics paramGraphics, String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6)
  {
    return drawTextLimited(paramGraphics, paramString, paramInt1, paramInt2, paramInt3, paramInt4, paramInt5, paramInt6, -1, -1);
  }
  
  /**
   * Lines are wrapped with buildLine and drawn only from the line whose index is at least the
   * start limit onward. They stop once the index passes the end limit, unless that limit is -1.
   * The start limit of -1 passed by drawText draws every line. A null string is replaced by a
   * placeholder so wrapping never dereferences null. Exceptions raised while drawing are
   * swallowed, and the y reached so far is returned.
   */
  public int drawTextLimited(Graphics paramGraphics, String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8)
  {
    int i = paramInt2;
    int j = 1;
    if (paramString == null) {
      paramString = "vacio";
    }
    setText(paramString, paramInt4);
    try
    {
      while (textIndex < text.length())
      {
        buildLine();
        j = 1;
        // lineCount is compared before the increment, so it is the zero-based index of the line
        // just built.
        if (lineCount >= paramInt7)
        {
          if ((paramInt8 != -1) && (lineCount > paramInt8)) {
            break;
          }
          j = drawString(paramGraphics, lineText, paramInt1, i, paramInt3, paramInt6);
        }
        // The line advance is multiplied by the number of rows drawString reports, so a line
        // holding literal "\n" escapes moves y down once per row. Skipped lines keep j at 1 and
        // still advance y, so the first drawn line lands at the position it would have had.
        i += j * (fonts[currentFont].getNextLine_Y_Pos() + paramInt5);
        lineCount += 1;
      }
    }
    catch (Exception localException) {}
    return i;
  }
  
  public int getTextHeight(String paramString, int paramInt1, int paramInt2)
  {
    int i = 0;
    setText(paramString, paramInt1);
    try
    {
      while (textIndex < text.length())
      {
        buildLine();
        // Line heights are summed. A line ended by "\n" counts as many rows as getStringHeight
        // reports. The last line uses the full glyph height rather than the line advance, so
        // nothing is added below the final row.
        i += (hasNewline ? getStringHeight(lineText, 0) : 1) * ((textIndex < text.length() ? fonts[currentFont].getNextLine_Y_Pos() : fonts[currentFont].getHeight()) + paramInt2);
      }
    }
    catch (Exception localException) {}
    return i;
  }
  
  public int getTextMaxWidth(String paramString, int paramInt)
  {
    int i = 0;
    setText(paramString, paramInt);
    try
    {
      while (textIndex < text.length())
      {
        buildLine();
        if (lineWidth > i) {
          i = lineWidth;
        }
      }
    }
    catch (Exception localException) {}
    return i;
  }
  
  public int drawString(Graphics paramGraphics, String paramString, int paramInt1, int paramInt2, int paramInt3)
  {
    return drawString(paramGraphics, paramString, paramInt1, paramInt2, paramInt3, -1);
  }
  
  /**
   * Draws one string starting at the aligned x and returns the number of rows used, counting one
   * extra per literal "\n". It stops early and returns the rows so far once x passes the screen
   * width. An effect of 1 adds the up-down offset. An effect of 0 adds the wide spacing instead of
   * the plain gap.
   */
  public int drawString(Graphics paramGraphics, String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    int i = getCorrectAlignTextPosition(paramString, paramInt3, paramInt1, paramInt4);
    int j = paramInt2;
    char c = '\001';
    int k;
    if (fonts[currentFont].isSystemFont()) {
      paramGraphics.setFont(fonts[currentFont].font);
    }
    for (int m = 0; m < paramString.length(); m++)
    {
      char c1 = paramString.charAt(m);
      k = paramString.length();
      if (c1 == '^')
      {
        if (currentFont == 1) {
          setCurrentFont(0);
        } else {
          setCurrentFont(1);
        }
      }
      else if ((c1 == '\\') && (m + 1 < k) && (paramString.charAt(m + 1) == 'n'))
      {
        j += fonts[currentFont].getNextLine_Y_Pos();
        // After "\n" the rest of the string is re-aligned as its own line. m is decremented
        // because the loop increments it again.
        i = getCorrectAlignTextPosition(paramString.substring(m += 2), paramInt3, paramInt1, paramInt4);
        m--;
        c = (char)(c + '\001');
      }
      else if (c1 == ' ')
      {
        i += fonts[currentFont].getCharWidth(c1);
      }
      else if (fonts[currentFont].isSystemFont())
      {
        int n;
        // Characters that are zero width or fully left of x=0 are skipped but still advance x.
        if (((n = fonts[currentFont].getCharWidth(c1)) != 0) && (n + i > 0))
        {
          if (i > MainManager.SCR_WIDTH) {
            return c;
          }
          int i1 = paramInt4 == 1 ? fonts[currentFont].deltaUpDownEffect(m == 0) : 0;
          // Four black copies offset by one pixel form an outline around the coloured glyph drawn
          // last.
          paramGraphics.setColor(0);
          paramGraphics.drawString("" + c1, i - 1, j + i1, 0);
          paramGraphics.drawString("" + c1, i + 1, j + i1, 0);
          paramGraphics.drawString("" + c1, i, j + i1 + 1, 0);
          paramGraphics.drawString("" + c1, i, j + i1 - 1, 0);
          paramGraphics.setColor(fonts[currentFont].color);
          paramGraphics.drawString("" + c1, i, j + i1, 0);
          paramGraphics.setColor(0);
        }
        i += fonts[currentFont].getCharWidth(c1);
        if (paramInt4 == 0) {
          i += fonts[currentFont].getEffectWideX();
        } else {
          i += fonts[currentFont].getGapX();
        }
      }
      else
      {
        int[] arrayOfInt;
        if ((arrayOfInt = fonts[currentFont].getCharLocation(c1)) != null)
        {
          k = paramInt4 == 1 ? fonts[currentFont].deltaUpDownEffect(m == 0) : 0;
          if (fonts[currentFont].getCharWidth(c1) + i > 0)
          {
            if (i > MainManager.SCR_WIDTH) {
              return c;
            }
            paramGraphics.drawRegion(fonts[currentFont].getFontsImage(), arrayOfInt[0], arrayOfInt[1], fonts[currentFont].getCharWidth(c1), fonts[currentFont].getHeight(), 0, i, j + k, 0);
          }
        }
        i += fonts[currentFont].getCharWidth(c1);
        if (paramInt4 == 0) {
          i += fonts[currentFont].deltaWideEffect(m == 0);
        } else {
          i += fonts[currentFont].getGapX();
        }
      }
    }
    return c;
  }
  
  /**
   * Does not measure pixel height. It returns the row count, which is 1 plus one per literal "\n".
   * It returns early once a glyph would extend past the screen width.
   */
  public int getStringHeight(String paramString, int paramInt)
  {
    int i = 0;char c = '\001';
    for (int k = 0; k < paramString.length(); k++)
    {
      char c1;
      if ((c1 = paramString.charAt(k)) == '^')
      {
        if (currentFont == 1) {
          setCurrentFont(0);
        } else {
          setCurrentFont(1);
        }
      }
      else if ((c1 == '\\') && (k + 1 < paramString.length()) && (paramString.charAt(k + 1) == 'n'))
      {
        k += 2;
        i = getCorrectAlignTextPosition(paramString.substring(k), paramInt, 0, -1);
        k--;
        c = (char)(c + '\001');
      }
      else if (c1 == ' ')
      {
        i += fonts[currentFont].getSpaceWidth();
      }
      else
      {
        int[] arrayOfInt;
        if (((arrayOfInt = fonts[currentFont].getCharLocation(c1)) != null) && 
          (fonts[currentFont].getCharWidth(c1) + i > 0) && 
          (fonts[currentFont].getCharWidth(c1) + i > MainManager.SCR_WIDTH)) {
          return c;
        }
        i += (arrayOfInt != null ? fonts[currentFont].getCharWidth(c1) : fonts[currentFont].getSpaceWidth());
        i += fonts[currentFont].getGapX();
      }
    }
    return c;
  }
  
  /**
   * Returns the start x for the given alignment: 0 is left, 1 is centre, 2 is right. Only text up
   * to the first "\n" is measured, and a single trailing space is ignored. For example, a width of
   * 40 centred on x=100 starts at 80. Unknown alignment values leave x unchanged.
   */
  public int getCorrectAlignTextPosition(String paramString, int paramInt1, int paramInt2, int paramInt3)
  {
    int i = paramInt2;
    if (paramInt1 != 0)
    {
      int j = 0;
      boolean bool = false;
      for (int k = 0; (k < paramString.length()) && (!bool); k++)
      {
        char c = paramString.charAt(k);
        int m = paramString.length();
        if ((k != m - 1) || (c != ' ')) {
          if (c == '^')
          {
            if (currentFont == 1) {
              setCurrentFont(0);
            } else {
              setCurrentFont(1);
            }
          }
          else if ((c == '\\') && (k + 1 < m) && (paramString.charAt(k + 1) == 'n'))
          {
            bool = true;
          }
          else
          {
            j += fonts[currentFont].getCharWidth(c);
            if (c != ' ')
            {
              j += fonts[currentFont].getGapX();
              if (paramInt3 == 0) {
                j += fonts[currentFont].deltaWideEffect(k == 0);
              }
            }
          }
        }
      }
      if (paramInt1 == 1) {
        i = paramInt2 - j / 2;
      } else if (paramInt1 == 2) {
        i = paramInt2 - j;
      }
    }
    return i;
  }
  
  public int getHeight()
  {
    return fonts[currentFont].getHeight();
  }
  
  public int getHalfHeight()
  {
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
  public int getLineLenght(String paramString)
  {
    int i = 0;
    for (int j = 0; j < paramString.length(); j++) {
      if ((paramString.charAt(j) == '\\') && (j + 1 < paramString.length()) && (paramString.charAt(j + 1) == 'n')) {
        break;
      }
      if (paramString.charAt(j) == '^')
      {
        if (currentFont == 1) {
          setCurrentFont(0);
        } else {
          setCurrentFont(1);
        }
      }
      else
      {
        i += fonts[currentFont].getCharWidth(paramString.charAt(j));
        if (paramString.charAt(j) != ' ') {
          i += fonts[currentFont].getGapX();
        }
      }
    }
    return i;
  }
  
  /**
   * Shows the text for the first 600 ms of each cycle and hides it afterwards. The cycle restarts
   * once more than 900 ms have passed. Nothing is drawn between 600 and 900 ms.
   */
  public void drawStringBlinking(Graphics paramGraphics, String paramString, int paramInt1, int paramInt2, int paramInt3)
  {
    if (MainManager.currentTime - lastBlinkTime < 600L)
    {
      drawString(paramGraphics, paramString, paramInt1, paramInt2, paramInt3);
      return;
    }
    if (MainManager.currentTime - lastBlinkTime > 900L) {
      lastBlinkTime = MainManager.currentTime;
    }
  }
  
  public void drawTextBlinking(Graphics paramGraphics, String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5)
  {
    if (MainManager.currentTime - lastBlinkTime < 600L)
    {
      drawText(paramGraphics, paramString, paramInt1, paramInt2, paramInt3, paramInt4, paramInt5);
      return;
    }
    if (MainManager.currentTime - lastBlinkTime > 900L) {
      lastBlinkTime = MainManager.currentTime;
    }
  }
  
  public int getCentreAlignHeightOnHeight(int paramInt)
  {
    // This gives the y offset that vertically centres one line of the current font inside the
    // given height. For example, a height of 40 and a font height of 10 gives 15.
    return (paramInt >> 1) - (getHeight() >> 1);
  }
  
  static int getCurrentCharsWidth()
  {
    return fonts[currentFont].getCharsWidth();
  }
}
