// Stand-in for the engine's ITexture (org.andengine.opengl.texture.ITexture): a texture the texture manager loads on an engine tick.
package org.andengine.opengl.texture;

public interface ITexture {
	int getWidth();

	int getHeight();

	void load();

	void unload();

	boolean isLoaded();

	void onLoad();
}
