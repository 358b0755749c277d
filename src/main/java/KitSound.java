import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Keeps up to four MIDI players in fixed slots; loadedSoundsId maps each slot to the sound id it
 * holds, with -1 marking a free slot.
 */
public class KitSound {
    public static final int SFX_MENU = 0;
    public static final int SFX_GOOD = 2;
    public static final int SFX_BAD = 3;
    public static final int SFX_BARS_SLICE = 4;
    public static final int SFX_WIN = 5;
    public static final int SFX_LOOSE = 6;

    public static int[] loadedSoundsId;
    public static Player[] sounds;
    public static int currentSound;
    public static boolean loopSound = false;
    public static int lastDeleted = 0;
    public static long sleepTime;

    /**
     * All state is static, so each new instance resets the slots for every user of the class.
     */
    public KitSound() {
        int i = 0;
        sounds = new Player[4];
        loadedSoundsId = new int[4];
        while (i < loadedSoundsId.length) {
            loadedSoundsId[i] = -1;
            i++;
        }
        currentSound = -1;
        // Starting the throttle clock here means a start() call within 200 ms that has no sound
        // queued does nothing.
        sleepTime = System.currentTimeMillis();
    }

    /**
     * Returns the slot for sound id i, reusing an already loaded slot, else a free one, else
     * evicting in round-robin order; returns -1 if the player cannot be created.
     */
    public int loadSound(int i) {
        int i2 = -1;
        for (int i1 = 0; i1 < loadedSoundsId.length; i1++) {
            if (loadedSoundsId[i1] == i) {
                return i1;
            }
        }
        for (int i3 = 0; i3 < loadedSoundsId.length && i2 == -1; i3++) {
            if (loadedSoundsId[i3] == -1) {
                i2 = i3;
            }
        }
        // With every slot taken, lastDeleted picks the victim and then moves on, wrapping
        // 0,1,2,3,0, so the oldest eviction target is reused first.
        if (i2 == -1) {
            try {
                releaseSlot(lastDeleted);
                i2 = lastDeleted;
                lastDeleted++;
                if (lastDeleted == 4) {
                    lastDeleted = 0;
                }
            } catch (Exception e) {
                return -1;
            }
        }
        try {
            // An id without a file name gives null, which builds the path "/null"; creating the
            // player then fails and the method returns -1.
            InputStream resourceAsStream = getClass().getResourceAsStream(new StringBuffer().append("/").append(getSoundString(i)).toString());
            sounds[i2] = Manager.createPlayer(resourceAsStream, "audio/midi");
            loadedSoundsId[i2] = i;
            return i2;
        } catch (Exception e2) {
            return -1;
        }
    }

    public void unloadSoundId(int i) {
        if (loadedSoundsId == null) {
            return;
        }
        for (int i2 = 0; i2 < loadedSoundsId.length; i2++) {
            if (loadedSoundsId[i2] == i) {
                releaseSlot(i2);
            }
        }
    }

    /**
     * The slot is only marked free after close() succeeds; if a MediaException is raised, the id
     * stays recorded with a player that may be unusable.
     */
    private static void releaseSlot(int i) {
        try {
            if (sounds[i] == null) {
                return;
            }
            // State 400 is Player.STARTED, so only a running player is stopped before it is
            // closed.
            if (sounds[i].getState() == 400) {
                sounds[i].stop();
            }
            sounds[i].close();
            sounds[i] = null;
            loadedSoundsId[i] = -1;
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    /**
     * Slots whose id is already -1 are skipped even if a player object is still held there.
     */
    public void unloadAll() {
        for (int i = 0; i < loadedSoundsId.length; i++) {
            if (loadedSoundsId[i] != -1) {
                releaseSlot(i);
            }
        }
        currentSound = -1;
        System.gc();
    }

    /**
     * Only picks the sound and stores the loop flag; playback itself begins on the next start()
     * call.
     */
    public void playSound(int i, boolean z) {
        if (!MainManager.SoundOn) {
            return;
        }
        loopSound = z;
        boolean z2 = false;
        int i2 = 0;
        for (int i3 = 0; i3 < loadedSoundsId.length && !z2; i3++) {
            if (loadedSoundsId[i3] == i) {
                z2 = true;
                i2 = i3;
            }
        }
        if (z2) {
            currentSound = i2;
        } else {
            // If loading fails, currentSound becomes -1 and start() then treats the call as having
            // nothing to play.
            currentSound = loadSound(i);
        }
    }

    /**
     * Players are stopped and deallocated but kept, so their slots stay loaded; only slots already
     * lacking a player are marked free.
     */
    public void stopSounds() {
        for (int i = 0; i < sounds.length; i++) {
            if (sounds[i] != null) {
                try {
                    if (sounds[i].getState() == 400) {
                        sounds[i].stop();
                        sounds[i].deallocate();
                        sounds[i].deallocate();
                    }
                } catch (MediaException e) {
                    e.printStackTrace();
                }
            } else {
                loadedSoundsId[i] = -1;
            }
        }
        currentSound = -1;
    }

    /**
     * Meant to be called repeatedly. With nothing queued it runs at most every 200 ms and releases
     * prefetched players (state 300). With a sound queued it stops every other running player and
     * then starts the queued one.
     */
    public void start() {
        if (System.currentTimeMillis() - sleepTime < 200 && currentSound == -1) {
            return;
        }
        sleepTime = System.currentTimeMillis();
        try {
            if (currentSound == -1) {
                for (int i = 0; i < sounds.length; i++) {
                    if (sounds[i] != null && sounds[i].getState() == 300) {
                        sounds[i].deallocate();
                    }
                }
            } else {
                for (int i2 = 0; i2 < sounds.length; i2++) {
                    if (sounds[i2] != null) {
                        try {
                            // A looping current sound is left running; every other started player
                            // is stopped.
                            if (sounds[i2].getState() == 400 && (!loopSound || (loopSound && i2 != currentSound))) {
                                sounds[i2].stop();
                                sounds[i2].deallocate();
                                sounds[i2].deallocate();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A looping sound is only restarted once it has stopped, so it stays queued and
                // keeps playing across calls.
                if (loopSound && sounds[currentSound].getState() != 400) {
                    sounds[currentSound].start();
                } else if (!loopSound) {
                    if (sounds[currentSound].getState() == 400) {
                        sounds[currentSound].stop();
                        sounds[currentSound].deallocate();
                        sounds[currentSound].deallocate();
                    }
                    sounds[currentSound].start();
                    currentSound = -1;
                }
            }
        } catch (MediaException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * The ids map to MIDI resource names; id 1 has no file.
     */
    public String getSoundString(int i) {
        switch (i) {
            case 0:
                return "sonid_menu.mid";
            case 2:
                return "acierto.mid";
            case 3:
                return "fracaso.mid";
            case 4:
                return "barras.mid";
            case 5:
                return "Ganas.mid";
            case 6:
                return "pierdes.mid";
            default:
                return null;
        }
    }
}
