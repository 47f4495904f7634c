// Stand-in for the engine's SoundFactory: loads a sound file into the sound manager's SoundPool.
package org.andengine.audio.sound;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SoundFactory {
	public static Sound createSoundFromPath(SoundManager soundManager, String path) throws IOException {
		if (!new File(path).isFile()) throw new FileNotFoundException(path);
		int soundId = soundManager.getSoundPool().load(path, 1);
		if (soundId == 0) throw new IOException("could not load " + path);
		Sound sound = new Sound(soundManager, soundId);
		soundManager.add(sound);
		return sound;
	}
}
