package com.renrolia.games.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/** 
  * The TextBuffer class allows storing a set of strings in memory as a string array,
  * loaded either from a text file or from a CSV file of raw UTF-8 bytes.
  */
 public class TextBuffer {
   private String[] lines;
        
   /** 
    * Loads a total of 'numLines' strings reading them from the specified InputStream
    * @param file the InputStream of the text strings (null to read as UTF8)
    * @param fileUTF8 the InputStream of the Unicode strings (null to read from text file)
    * @param bufferSize the size of the lines
    * @param numLines the number of text lines
    * @return a boolean value : true if the text buffer was loaded correctly, false elsewhere
    */
   public boolean initialize(InputStream file, InputStream fileUTF8, int bufferSize, int numLines) {
    // The default platform encoding is used for the plain text file.
    Reader reader;
    boolean ok = true;
    if(file != null) {
        // Not reading from the Unicode Strings file, normal behavior
        reader = new InputStreamReader(file);
        char[] tmpBuffer = new char[bufferSize];
        lines = new String[numLines];
        try {
            // Empty lines and lines past end of file are stored as null.
            for(int i=0; i<numLines; i++)
                lines[i] = readLine(reader, tmpBuffer);
        }
        catch(IOException ex) { ok = false; }
        finally {
            try { reader.close(); } catch(Exception ex) { }
        }        
    }
    else {
        // Reading from the Unicode strings file: each line holds comma separated byte values
        reader = new InputStreamReader(fileUTF8);
        char[] tmpBuffer = new char[bufferSize];
        // Half the char buffer, so at most bufferSize / 2 bytes per line; more raises
        // ArrayIndexOutOfBoundsException.
        byte[] tmpBufferUTF8 = new byte[bufferSize / 2];
        lines = new String[numLines];
        try {
            for(int i=0; i<numLines; i++) {
                String tmpStr = readLine(reader, tmpBuffer);
                    if(tmpStr != null) {
                        int commaInit = -1;
                        int commaEnd = 0;
                        boolean ended = false;
                        String auxLine;
                        int numBytes = 0;
                        while(!ended) {
                            // From the second value on, the start moves to the next comma, so each
                            // loop takes one comma-separated value.
                            if(numBytes > 0)
                                commaInit = tmpStr.indexOf(',', commaInit+1);                            
                            commaEnd = tmpStr.indexOf(',', commaInit+1);
                            if(commaEnd == -1) {
                                ended = true;
                                auxLine = tmpStr.substring(commaInit+1, tmpStr.length());                                
                            }
                            else auxLine = tmpStr.substring(commaInit+1, commaEnd);
                            // Values must lie in -128..127, so UTF-8 bytes above 127 are written
                            // as negative numbers; anything else throws NumberFormatException,
                            // which is not caught here.
                            tmpBufferUTF8[numBytes++] = Byte.parseByte(auxLine);
                        }
                        byte[] finalLine = new byte[numBytes];
                        System.arraycopy(tmpBufferUTF8, 0, finalLine, 0, numBytes);
                        lines[i] = new String(finalLine,"UTF-8");
                    }
                    else lines[i] = null;                    
            }
        }
        catch(IOException ex) { ok = false; } 
        finally {
            try { reader.close(); } catch(Exception ex) { }
        }     
    }
    return ok;
   }

   /** 
    * Read a line from a text buffer.
    * @param reader the reader where the line is in
    * @param tmp the buffer to store the line in
    * @return a reference to the line as a String, or null if the line is empty
    * @throws IOException if the line is longer than the buffer, or the reader fails
    */
   public static String readLine(Reader reader, char[] tmp) throws IOException {
      String ret = null;
      try {
         char character;
         int target;
         boolean endOfLine = true;
         int len = 0;
         while (endOfLine) {
            target = reader.read();
            
            character = (char) target;
            // A CR+LF line ending is accepted because a carriage return is dropped.
            if (target == -1 || target == '\n')
               endOfLine = false;
            else if (target != '\r')
               tmp[len++] = character;
         }
         if (len == 0)
            ret = null;
         else  ret = new String(tmp, 0, len);         
      } 
      catch (Exception ex) { throw new IOException(ex.toString()); }
      return ret;
   }
        
   /** 
    * Returns the specified line of text, if exists
    * @param index the number of the line to get
    * @return a reference to the string at the specified line, or null if not present
    */
   public String getText(int index) {
      String ret = null;            
      // Throws NullPointerException if called before initialize or after destroy.
      if (index > -1 && index < lines.length)
        ret = lines[index];
      return ret;
   }

   /** 
    * Frees the buffer from memory
    */
   public void destroy() {
     this.lines = null;
   }
 }
