// Stand-in for the engine's RenderOptions (org.andengine.engine.options.RenderOptions), returned by EngineOptions.getRenderOptions().
package org.andengine.engine.options;

public class RenderOptions {
	private final ConfigChooserOptions configChooserOptions = new ConfigChooserOptions();
	private boolean dithering;

	public void setDithering(boolean dithering) {
		this.dithering = dithering;
	}

	public ConfigChooserOptions getConfigChooserOptions() {
		return configChooserOptions;
	}
}
