// Stand-in for the engine's ITextureRegion (org.andengine.opengl.c.c.b): a region of a texture with its size.
package org.andengine.opengl.c.c;

public interface b {
	float getWidth();

	float getHeight();
}
