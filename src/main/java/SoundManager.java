/*
 * Each call creates and starts a fresh player from a class resource and keeps no reference to it.
 */
import javax.microedition.media.Manager;

/**
 * Plays a MIDI resource once while sound is on. A missing or unplayable one stays silent.
 */
public final class SoundManager {
	public static boolean enabled;

	public static void play(String name) {
		if (enabled) {
			try {
				Manager.createPlayer(SoundManager.class.getResourceAsStream(name), "audio/midi").start();
			} catch (Exception e) {
			}
		}
	}
}
