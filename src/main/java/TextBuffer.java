import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class TextBuffer {
    //constantes para los tipos de archivo

    private String[] lines;
    /**
     * The file type constants are instance fields, so they can only be used through a TextBuffer
     * object. getLine switches on them, which works because they are final and set to constants.
     */
    public final int MAIN_FILE = 0;
    public final int DESC_FILE = 1;
    public final int QUESTION_FILE = 2;
    public final int ANSWER_FILE = 3;

    public TextBuffer(String file) {
        // This first array only sets the line count, because readLines replaces it with a new
        // array of the same length, 150. Resources are looked up through this class, which the
        // MIDlet's class loader defined.
        lines = new String[150];
        InputStream is = getClass().getResourceAsStream(file);
        // At most 150 lines of the main file are kept. Any line past 150 is never read, and any
        // missing line is left as null.
        lines = readLines(lines, is, 200, lines.length);
    }

    /**
     * Lee todas las lineas dentro de un buffer desde un inputString suponiendo
     * que este inputstring contenga todas las lineas del archivo.
     *
     * @param lines un buffer para almacenar las lineas
     * @param is inputstream que proviene del archivo que se leerá
     * @param bufferSize no se usa; el buffer de lectura es siempre de 200
     * caracteres
     * @param linesLeng cantidad de lineas a leer desde el inputString, lo ideal
     * es sino se conoce su cantidad entonces pedir las siguientes líneas de las
     * que tiene.
     * @return un array de caracteres con todas las líneas leídas
     */
    private static String[] readLines(String[] lines, InputStream is, int bufferSize, int linesLeng) {
        try {
            Reader rdr = new InputStreamReader(is, "UTF-8");
            // The reading buffer starts at 200 characters, whatever bufferSize says. readLine grows
            // it for a longer line.
            char[] buffer = new char[200];
            lines = new String[linesLeng];

            try {
                for (int i = 0; i < linesLeng; i++) {
                    lines[i] = readLine(rdr, buffer);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                try {
                    rdr.close();
                } catch (Exception e) {
                }
            }
        } catch (Exception ex1) {
        }

        return lines;
    }

    private static String readLine(Reader rdr, char[] buffer) throws IOException {
        String linea = null;
        try {
            int c;
            int u = 0;
            boolean flag = true;

            //leer caracteres hasta obtener una línea 
            while (flag) {
                c = rdr.read();
                // End of file and newline both end the line, so reading past the end gives null
                // for each remaining line instead of failing.
                if (c == '\n' || c == -1) {
                    flag = false;
                } else if (c != '\r') {
                    //esto me permite quitar los retornos de carro /r
                    if (u == buffer.length) {
                        char[] larger = new char[u * 2];
                        System.arraycopy(buffer, 0, larger, 0, u);
                        buffer = larger;
                    }
                    buffer[u++] = (char) c;

                }
            }

            //si es fin de archivo (-1) o si la línea esta vacía ignorar retornarla
            if (u == 0) {
                linea = null;
            } else {
                linea = new String(buffer, 0, u);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return linea;
    }

    /**
     * Fills the given array in place after skipping toSkip lines, so with 10 lines to skip and an
     * array of 3, lines 10, 11 and 12 are returned. The array length sets how many lines are read.
     */
    private static String[] readLinesSkipping(String[] lines, int toSkip, InputStream is, int bufferSize) {
        try {
            Reader rdr = new InputStreamReader(is, "UTF-8");
            char[] buffer = new char[bufferSize];

            try {
                for (int i = 0; i < toSkip; i++) {
                    skipLine(rdr);
                }
                for (int i = 0; i < lines.length; i++) {
                    lines[i] = readLine(rdr, buffer);
                }
            } catch (IOException ex) {
            } finally {
                try {
                    rdr.close();
                } catch (Exception e) {
                }
            }
        } catch (Exception ex1) {
        }
        return lines;
    }

    private static void skipLine(Reader rdr) throws IOException {
        try {
            int c;
            boolean flag = true;
            //leer caracteres hasta obtener una línea 
            while (flag) {
                c = rdr.read();
                if (c == '\n' || c == -1) {
                    flag = false;
                }
            }
        } catch (Exception ex) {
        }
    }

    private String getLine(InputStream is, int lineToRead, int typeOfLine) {
        String[] aux = new String[1];

        switch (typeOfLine) {
            case MAIN_FILE:
                // A line number out of range falls through to the error text, not to null.
                if (lineToRead > -1 && lineToRead < lines.length) {
                    return lines[lineToRead];
                }
                break;
            case DESC_FILE:
                aux = readLinesSkipping(aux, lineToRead, is, 500);
                return aux[0];
            case QUESTION_FILE:
                // Questions are read again from the stream on each call and skip lineToRead lines
                // first, so reading goes more slowly the further down the file the line sits.
                return readLinesSkipping(aux, lineToRead, is, 300)[0];
        }

        return "error al leer linea " + lineToRead;
    }

    //métodos para acceso a las líneas 
    public String getMainLine(int lineToRead) {
        return getLine(null, lineToRead, MAIN_FILE);
    }

    public String getQuestionLine(String file, int lineToRead) {
        InputStream is = getClass().getResourceAsStream(file);
        return getLine(is, lineToRead, QUESTION_FILE);
    }

    public String getDescriptionLine(int lineToRead) {
        // The description file is chosen by the current language on every call, for example "/" +
        // lang + "_Desc.txt".
        String file = "/" + MainManager.getLangString() + "_Desc.txt";
        InputStream is = getClass().getResourceAsStream(file);
        return getLine(is, lineToRead, DESC_FILE);
    }

    public String[] getAnswersLines(String path, int index, int pageSize) {
        InputStream is = getClass().getResourceAsStream(path);
        // pageSize sets how many answer lines are returned, starting at line index. A page that
        // runs past the end of the file holds nulls.
        String[] aux = new String[pageSize];
        return readLinesSkipping(aux, index, is, 300);
    }
}
