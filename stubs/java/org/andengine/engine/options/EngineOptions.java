// Stand-in for the engine's EngineOptions (org.andengine.engine.options.EngineOptions): screen, camera and the touch, audio and render option holders.
package org.andengine.engine.options;

public class EngineOptions {
	/**
	 * These three are stored with no getter, while AndEngine's EngineOptions offers isFullscreen,
	 * getScreenOrientation and getResolutionPolicy.
	 */
	private final boolean fullscreen;
	private final ScreenOrientation screenOrientation;
	private final org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy resolutionPolicy;
	private final org.andengine.engine.camera.Camera camera;
	private final TouchOptions touchOptions = new TouchOptions();
	private final AudioOptions audioOptions = new AudioOptions();
	private final RenderOptions renderOptions = new RenderOptions();

	public EngineOptions(boolean fullscreen, ScreenOrientation screenOrientation, org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy resolutionPolicy, org.andengine.engine.camera.Camera camera) {
		this.fullscreen = fullscreen;
		this.screenOrientation = screenOrientation;
		this.resolutionPolicy = resolutionPolicy;
		this.camera = camera;
	}

	public org.andengine.engine.camera.Camera getCamera() {
		return camera;
	}

	public TouchOptions getTouchOptions() {
		return touchOptions;
	}

	public AudioOptions getAudioOptions() {
		return audioOptions;
	}

	public RenderOptions getRenderOptions() {
		return renderOptions;
	}
}
