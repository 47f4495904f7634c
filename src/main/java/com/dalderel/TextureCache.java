package com.dalderel;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.andengine.opengl.c.a.a.a_2;
import org.andengine.opengl.c.c.d;
import org.andengine.opengl.c.c.f;
import org.andengine.opengl.c.e;

/**
 * Textures read from the assets and kept under a key. Every texture is queued on the engine's
 * texture manager, so it counts in the loading progress. Loading a key again replaces it.
 */
public class TextureCache {

	private final Context context;
	private final e textureManager;
	private final HashMap<String, a_2> textures = new HashMap<String, a_2>();
	private final HashMap<String, d> regions = new HashMap<String, d>();
	private final HashMap<String, f> tiledRegions = new HashMap<String, f>();

	public TextureCache(Context context, e textureManager) {
		this.context = context;
		this.textureManager = textureManager;
	}

	public void loadTextureRegion(String key, String path, int width, int height) {
		regions.put(key, new d(load(key, path, width, height, org.andengine.opengl.c.f.f), 0, 0, width, height));
	}

	public void loadAssetRegionDefault(String key, String path, int width, int height, int columns, int rows) {
		a_2 texture = load(key, path, width, height, org.andengine.opengl.c.f.f);
		regions.put(key, new d(texture, 0, 0, width, height));
		tiledRegions.put(key, new f(texture, width, height, columns, rows));
	}

	/**
	 * Champion covers come in their own size. Without the high-quality setting the texture is not
	 * filtered.
	 */
	public void loadTexture(String key, String path, boolean highQuality) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		try {
			InputStream in = context.getAssets().open(path);
			try {
				BitmapFactory.decodeStream(in, null, bounds);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.v("lol", "texture not found: " + path);
		}
		int width = Math.max(0, bounds.outWidth);
		int height = Math.max(0, bounds.outHeight);
		regions.put(key, new d(load(key, path, width, height, highQuality ? org.andengine.opengl.c.f.f : org.andengine.opengl.c.f.DEFAULT), 0, 0, width, height));
	}

	private a_2 load(String key, String path, int width, int height, org.andengine.opengl.c.f options) {
		unloadTexture(key);
		a_2 texture = new a_2(textureManager, width, height, options);
		texture.setAsset(context.getAssets(), path);
		texture.load();
		textures.put(key, texture);
		return texture;
	}

	public d getTextureRegion(String key) {
		if (!regions.containsKey(key)) Log.v("lol", "texture not loaded: " + key);
		return regions.get(key);
	}

	public f getTiledTextureRegion(String key) {
		if (!tiledRegions.containsKey(key)) Log.v("lol", "tiled texture not loaded: " + key);
		return tiledRegions.get(key);
	}

	public d getTextureRegionPart(String key, int x, int y, int width, int height) {
		if (!textures.containsKey(key)) Log.v("lol", "texture not loaded: " + key);
		return new d(textures.get(key), x, y, width, height);
	}

	public boolean hasTexture(String key) {
		return textures.containsKey(key);
	}

	public void unloadTexture(String key) {
		a_2 texture = textures.remove(key);
		if (texture != null) texture.unload();
		regions.remove(key);
		tiledRegions.remove(key);
	}

	public void clearAll() {
		for (a_2 texture : textures.values()) {
			texture.unload();
		}
		textures.clear();
		regions.clear();
		tiledRegions.clear();
	}
}
