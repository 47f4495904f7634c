// Stand-in for the engine's ITextureRegion (org.andengine.opengl.texture.region.ITextureRegion): a region of a texture with its size.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
