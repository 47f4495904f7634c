// Stand-in for the engine's RatioResolutionPolicy (org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy): the width and height the render keeps the proportion of.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	private final float width;
	private final float height;

	public RatioResolutionPolicy(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
