// Stand-in for the engine's SoundFactory (org.andengine.a.c.b): loads a sound file into the sound manager's SoundPool.
package org.andengine.a.c;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class b {
	public static a_2 a(c soundManager, String path) throws IOException {
		if (!new File(path).isFile()) throw new FileNotFoundException(path);
		int soundId = soundManager.getSoundPool().load(path, 1);
		if (soundId == 0) throw new IOException("could not load " + path);
		a_2 sound = new a_2(soundManager, soundId);
		soundManager.add(sound);
		return sound;
	}
}
