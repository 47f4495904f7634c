// Stand-in for the engine's BitmapTextureAtlas (org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas): a texture of a given size, optionally read from an asset image when loaded.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class BitmapTextureAtlas implements org.andengine.opengl.texture.ITexture {
	private final org.andengine.opengl.texture.TextureManager textureManager;
	private final int width;
	private final int height;
	private final org.andengine.opengl.texture.TextureOptions textureOptions;
	private AssetManager assets;
	private String assetPath;

	public BitmapTextureAtlas(org.andengine.opengl.texture.TextureManager textureManager, int width, int height, org.andengine.opengl.texture.TextureOptions textureOptions) {
		this.textureManager = textureManager;
		this.width = width;
		this.height = height;
		this.textureOptions = textureOptions;
	}

	public void setAsset(AssetManager assets, String assetPath) {
		this.assets = assets;
		this.assetPath = assetPath;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public void load() {
		textureManager.loadTexture(this);
	}

	@Override
	public void unload() {
		textureManager.unloadTexture(this);
	}

	@Override
	public boolean isLoaded() {
		return textureManager.isTextureLoaded(this);
	}

	/**
	 * Only the image bounds are read from the asset, with no pixels and nothing put on a texture.
	 * A read failure is logged, not thrown, and with no asset set nothing happens.
	 */
	@Override
	public void onLoad() {
		if (assetPath == null) return;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			InputStream in = assets.open(assetPath);
			try {
				BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.v("lol", "texture asset not loaded: " + assetPath + " " + e);
		}
	}
}
