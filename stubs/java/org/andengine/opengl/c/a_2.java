// Stand-in for the engine's ITexture (org.andengine.opengl.c.a_2): a texture the texture manager loads on an engine tick.
package org.andengine.opengl.c;

public interface a_2 {
	int getWidth();

	int getHeight();

	void load();

	void unload();

	boolean isLoaded();

	void onLoad();
}
