// Stand-in for the engine's GL config chooser options (returned by EngineOptions.e().b()).
package org.andengine.engine.options;

public class ConfigChooserOptions {
	private boolean multiSampling;

	public void a(boolean multiSampling) {
		this.multiSampling = multiSampling;
	}
}
