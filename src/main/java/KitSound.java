/*
 * Manages a pool of four MIDI players, keyed by sound id, that every instance shares through
 * static fields. loadSound places a sound in a slot. It reuses the slot that already holds it,
 * else takes a free one, else evicts slots in round-robin order. playSound only queues a slot in
 * currentSound. start(), called repeatedly, stops whatever conflicts with the queued sound and
 * starts it. stopSounds, unloadSoundId and unloadAll stop or release players and clear the queue.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class KitSound {
    public static final int SFX_MENU = 0;
    public static final int SFX_GOOD = 2;
    public static final int SFX_BAD = 3;
    public static final int SFX_BARS_SLICE = 4;
    public static final int SFX_WIN = 5;
    public static final int SFX_LOOSE = 6;

    /**
     * Runs parallel to sounds: entry i is the id loaded in slot i, and -1 marks a free slot.
     */
    public static int[] loadedSoundsId;
    public static Player[] sounds;
    /**
     * The slot queued for the next start() pass, or -1 when nothing is queued.
     */
    public static int currentSound;
    public static boolean loopSound = false;
    /**
     * The next slot to evict when all four are taken. It cycles 0, 1, 2, 3 and back to 0.
     */
    public static int lastDeleted = 0;
    /**
     * The time of the last start() pass that was not skipped, used for its 200 ms throttle.
     */
    public static long sleepTime;

    /**
     * The fields are static, so constructing an instance replaces the arrays for every user. All
     * four slots start free and nothing is queued.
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
        sleepTime = System.currentTimeMillis();
    }

    /**
     * Returns the slot for soundId, reusing an already loaded slot, else a free one, else
     * evicting in round-robin order; returns -1 if the player cannot be created.
     */
    public int loadSound(int soundId) {
        int slot = -1;
        for (int index = 0; index < loadedSoundsId.length; index++) {
            if (loadedSoundsId[index] == soundId) {
                return index;
            }
        }
        // The loop stops at the first free slot, because the condition checks slot == -1.
        for (int index = 0; index < loadedSoundsId.length && slot == -1; index++) {
            if (loadedSoundsId[index] == -1) {
                slot = index;
            }
        }
        // Every slot is in use, so the round-robin slot is released and reused. For example, with
        // lastDeleted at 3, slot 3 is released and taken, and lastDeleted goes to 4 and wraps to
        // 0.
        if (slot == -1) {
            try {
                releaseSlot(lastDeleted);
                slot = lastDeleted;
                lastDeleted++;
                if (lastDeleted == 4) {
                    lastDeleted = 0;
                }
            } catch (Exception e) {
                return -1;
            }
        }
        try {
            // If creating the player throws, -1 is returned and the slot's id entry is left unset.
            InputStream resourceAsStream = getClass().getResourceAsStream("/" + getSoundString(soundId));
            sounds[slot] = Manager.createPlayer(resourceAsStream, "audio/midi");
            loadedSoundsId[slot] = soundId;
            return slot;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Releases every slot that holds soundId. The null check covers calls made before any instance
     * was built.
     */
    public void unloadSoundId(int soundId) {
        if (loadedSoundsId == null) {
            return;
        }
        for (int slot = 0; slot < loadedSoundsId.length; slot++) {
            if (loadedSoundsId[slot] == soundId) {
                releaseSlot(slot);
            }
        }
    }

    private static void releaseSlot(int slot) {
        try {
            // An empty slot is left as it is.
            if (sounds[slot] == null) {
                return;
            }
            // Only a running player is stopped before it is closed.
            if (sounds[slot].getState() == Player.STARTED) {
                sounds[slot].stop();
            }
            // A MediaException from stop skips the close and the resets below, so the slot keeps
            // its id.
            sounds[slot].close();
            sounds[slot] = null;
            loadedSoundsId[slot] = -1;
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    public void unloadAll() {
        for (int i = 0; i < loadedSoundsId.length; i++) {
            if (loadedSoundsId[i] != -1) {
                releaseSlot(i);
            }
        }
        // Clearing the queue keeps start() from touching a slot that was just released.
        currentSound = -1;
        System.gc();
    }

    /**
     * Only queues the sound; start() plays it. With sound off, nothing is queued and loopSound
     * keeps its old value.
     */
    public void playSound(int soundId, boolean loop) {
        if (!MainManager.SoundOn) {
            return;
        }
        loopSound = loop;
        boolean found = false;
        int slot = 0;
        for (int index = 0; index < loadedSoundsId.length && !found; index++) {
            if (loadedSoundsId[index] == soundId) {
                found = true;
                slot = index;
            }
        }
        if (found) {
            currentSound = slot;
        } else {
            // If loading fails, currentSound becomes -1, so start() finds nothing to play.
            currentSound = loadSound(soundId);
        }
    }

    /**
     * Stops running players but keeps them loaded. A slot with no player also gets its id reset to
     * free.
     */
    public void stopSounds() {
        for (int i = 0; i < sounds.length; i++) {
            if (sounds[i] != null) {
                try {
                    if (sounds[i].getState() == Player.STARTED) {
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
     * prefetched players. With a sound queued it stops every other running player and
     * then starts the queued one.
     */
    public void start() {
        // The 200 ms throttle applies only while nothing is queued. A queued sound is handled on
        // the very next call. For example, 150 ms after the last pass with currentSound at -1, the
        // call returns at once.
        if (System.currentTimeMillis() - sleepTime < 200 && currentSound == -1) {
            return;
        }
        sleepTime = System.currentTimeMillis();
        try {
            if (currentSound == -1) {
                for (int i = 0; i < sounds.length; i++) {
                    if (sounds[i] != null && sounds[i].getState() == Player.PREFETCHED) {
                        sounds[i].deallocate();
                    }
                }
            } else {
                for (int i = 0; i < sounds.length; i++) {
                    if (sounds[i] != null) {
                        try {
                            // When the sound is not looping, every running player stops. When it
                            // is looping, every running player except the queued slot stops, so
                            // the loop carries on.
                            if (sounds[i].getState() == Player.STARTED && (!loopSound || (loopSound && i != currentSound))) {
                                sounds[i].stop();
                                sounds[i].deallocate();
                                sounds[i].deallocate();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A looping sound stays queued, so each later pass restarts it once it has ended.
                if (loopSound && sounds[currentSound].getState() != Player.STARTED) {
                    sounds[currentSound].start();
                } else if (!loopSound) {
                    // A one-shot sound that is already running is stopped first so it plays again
                    // from the start. The queue is then cleared so it plays only once.
                    if (sounds[currentSound].getState() == Player.STARTED) {
                        sounds[currentSound].stop();
                        sounds[currentSound].deallocate();
                        sounds[currentSound].deallocate();
                    }
                    sounds[currentSound].start();
                    currentSound = -1;
                }
            }
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a sound id to its resource file name. Any id without a case gives null.
     */
    public String getSoundString(int soundId) {
        switch (soundId) {
            case SFX_MENU:
                return "sonid_menu.mid";
            case SFX_GOOD:
                return "acierto.mid";
            case SFX_BAD:
                return "fracaso.mid";
            case SFX_BARS_SLICE:
                return "barras.mid";
            case SFX_WIN:
                return "Ganas.mid";
            case SFX_LOOSE:
                return "pierdes.mid";
            default:
                return null;
        }
    }
}
