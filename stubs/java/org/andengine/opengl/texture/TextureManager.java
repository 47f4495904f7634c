// Stand-in for the engine's TextureManager (org.andengine.opengl.texture.TextureManager): loads queued textures on engine ticks and tells its listener how many remain.
package org.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.HashSet;

public class TextureManager {
	public interface a_2 {
		void a(int remaining);
	}

	private final ArrayList<org.andengine.opengl.texture.ITexture> texturesToLoad = new ArrayList<org.andengine.opengl.texture.ITexture>();
	private final HashSet<org.andengine.opengl.texture.ITexture> texturesLoaded = new HashSet<org.andengine.opengl.texture.ITexture>();
	private a_2 listener;
	private boolean oneTexturePerTick;
	private boolean changed;

	public synchronized void a(a_2 listener) {
		this.listener = listener;
	}

	public synchronized void a(boolean oneTexturePerTick) {
		this.oneTexturePerTick = oneTexturePerTick;
	}

	public synchronized void loadTexture(org.andengine.opengl.texture.ITexture texture) {
		if (texturesLoaded.contains(texture) || texturesToLoad.contains(texture)) return;
		texturesToLoad.add(texture);
		changed = true;
	}

	/**
	 * The texture is dropped at once, while AndEngine's manager queues a loaded texture for
	 * unloading on its next update.
	 */
	public synchronized void unloadTexture(org.andengine.opengl.texture.ITexture texture) {
		if (texturesToLoad.remove(texture)) changed = true;
		texturesLoaded.remove(texture);
	}

	public synchronized boolean isTextureLoaded(org.andengine.opengl.texture.ITexture texture) {
		return texturesLoaded.contains(texture);
	}

	public synchronized void unloadAll() {
		texturesToLoad.clear();
		texturesLoaded.clear();
		changed = false;
	}

	/**
	 * No GL state is taken and nothing is uploaded. A texture counts as loaded once it is taken
	 * off the queue, and only its onLoad runs.
	 */
	public void updateTextures() {
		ArrayList<org.andengine.opengl.texture.ITexture> loading = new ArrayList<org.andengine.opengl.texture.ITexture>();
		a_2 listener;
		int remaining;
		synchronized (this) {
			while (!texturesToLoad.isEmpty() && (loading.isEmpty() || !oneTexturePerTick)) {
				org.andengine.opengl.texture.ITexture texture = texturesToLoad.remove(0);
				texturesLoaded.add(texture);
				loading.add(texture);
			}
			if (!changed && loading.isEmpty()) return;
			changed = false;
			listener = this.listener;
			remaining = texturesToLoad.size();
		}
		for (org.andengine.opengl.texture.ITexture texture : loading) {
			texture.onLoad();
		}
		if (listener != null) listener.a(remaining);
	}
}
