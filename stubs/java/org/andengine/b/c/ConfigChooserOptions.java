// Stand-in for the engine's GL config chooser options (returned by EngineOptions.e().b()).
package org.andengine.b.c;

public class ConfigChooserOptions {
	private boolean multiSampling;

	public void a(boolean multiSampling) {
		this.multiSampling = multiSampling;
	}
}
