// Stand-in for the engine's render options (returned by EngineOptions.e()).
package org.andengine.engine.options;

public class RenderOptions {
	private final ConfigChooserOptions configChooserOptions = new ConfigChooserOptions();
	private boolean dithering;

	public void a(boolean dithering) {
		this.dithering = dithering;
	}

	public ConfigChooserOptions b() {
		return configChooserOptions;
	}
}
