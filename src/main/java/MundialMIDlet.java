/*
 * MIDlet entry point. The first startApp gets the Display, then creates, starts and shows the
 * MainManager canvas; later calls reuse it because midletDisplay is already set. destroyApp goes
 * through exit, which runs garbage collection and then calls notifyDestroyed.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MundialMIDlet extends MIDlet {

    public static MIDlet		MundialMIDlet;
    public static Display		midletDisplay = null;
    public static MainManager		SEQMS_Canvas;
    public static boolean		isPaused = false;

    public MundialMIDlet () {
	MundialMIDlet = this;
	
	
    }

    public void startApp() {
	// Si no tenemos el Display, lo creamos.
	if (midletDisplay == null) {	
	    midletDisplay = Display.getDisplay(this);

	    // Creamos el SEQMS_Canvas y lo registramos.
	    SEQMS_Canvas = new MainManager();
	    SEQMS_Canvas.start();
	    midletDisplay.setCurrent(SEQMS_Canvas);
	}
	
    }

    public void pauseApp() {
    }

    public void destroyApp (boolean unconditional) {
	// Matamos todo.
	exit ();
    }

    public void exit() {
	System.gc();
	notifyDestroyed();
    }

}
