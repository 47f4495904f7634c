// Stand-in for the engine's EngineOptions (org.andengine.b.c.c): screen, camera and the touch, audio and render option holders.
package org.andengine.b.c;

public class c {
	private final boolean fullscreen;
	private final f screenOrientation;
	private final org.andengine.b.c.a.c resolutionPolicy;
	private final org.andengine.b.a.a_2 camera;
	private final TouchOptions touchOptions = new TouchOptions();
	private final AudioOptions audioOptions = new AudioOptions();
	private final RenderOptions renderOptions = new RenderOptions();

	public c(boolean fullscreen, f screenOrientation, org.andengine.b.c.a.c resolutionPolicy, org.andengine.b.a.a_2 camera) {
		this.fullscreen = fullscreen;
		this.screenOrientation = screenOrientation;
		this.resolutionPolicy = resolutionPolicy;
		this.camera = camera;
	}

	public org.andengine.b.a.a_2 getCamera() {
		return camera;
	}

	public TouchOptions c() {
		return touchOptions;
	}

	public AudioOptions d() {
		return audioOptions;
	}

	public RenderOptions e() {
		return renderOptions;
	}
}
