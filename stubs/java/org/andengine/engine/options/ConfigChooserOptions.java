// Stand-in for the engine's ConfigChooserOptions (org.andengine.engine.options.ConfigChooserOptions), returned by RenderOptions.getConfigChooserOptions().
package org.andengine.engine.options;

public class ConfigChooserOptions {
	private boolean multiSampling;

	public void setRequestedMultiSampling(boolean multiSampling) {
		this.multiSampling = multiSampling;
	}
}
