// Stand-in for the engine's audio options (returned by EngineOptions.d()): whether music and sound are needed.
package org.andengine.engine.options;

public class AudioOptions {
	private boolean needsMusic;
	private boolean needsSound;

	public void a(boolean needsMusic) {
		this.needsMusic = needsMusic;
	}

	public void b(boolean needsSound) {
		this.needsSound = needsSound;
	}
}
