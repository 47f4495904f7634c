/*
 * Reads images from the app's assets into AndEngine bitmap atlases and files each one under a
 * string key. Next to the atlas it keeps a full-image region and, for sprite strips, a tiled
 * region over the same atlas. Every loader goes through load, which first unloads whatever the key
 * held, so a key maps to at most one atlas at a time. The getters look up the maps and return null
 * for a key never loaded, after logging it.
 */
package com.dalderel;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.texture.TextureManager;

/**
 * Textures read from the assets and kept under a key. Every texture is queued on the engine's
 * texture manager, so it counts in the loading progress. Loading a key again replaces it.
 */
public class TextureCache {

	private final Context context;
	private final TextureManager textureManager;
	/**
	 * Owns the atlases; regions and tiledRegions only hold views into them and are dropped
	 * together with the atlas under the same key.
	 */
	private final HashMap<String, BitmapTextureAtlas> textures = new HashMap<String, BitmapTextureAtlas>();
	private final HashMap<String, TextureRegion> regions = new HashMap<String, TextureRegion>();
	private final HashMap<String, TiledTextureRegion> tiledRegions = new HashMap<String, TiledTextureRegion>();

	public TextureCache(Context context, TextureManager textureManager) {
		this.context = context;
		this.textureManager = textureManager;
	}

	/**
	 * The region covers the whole width × height atlas from its top-left corner.
	 */
	public void loadTextureRegion(String key, String path, int width, int height) {
		regions.put(key, new TextureRegion(load(key, path, width, height, org.andengine.opengl.texture.TextureOptions.f), 0, 0, width, height));
	}

	/**
	 * The same atlas is also split into columns × rows equal frames; the coin sheet, 256 × 64 in 4
	 * columns and 1 row, gives four 64 × 64 frames.
	 */
	public void loadAssetRegionDefault(String key, String path, int width, int height, int columns, int rows) {
		BitmapTextureAtlas texture = load(key, path, width, height, org.andengine.opengl.texture.TextureOptions.f);
		regions.put(key, new TextureRegion(texture, 0, 0, width, height));
		tiledRegions.put(key, new TiledTextureRegion(texture, width, height, columns, rows));
	}

	/**
	 * Champion covers come in their own size. Without the high-quality setting the texture is not
	 * filtered.
	 */
	public void loadTexture(String key, String path, boolean highQuality) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// Only the image header is read here, so the atlas can be sized to the file before its
		// pixels are loaded.
		bounds.inJustDecodeBounds = true;
		try {
			InputStream in = context.getAssets().open(path);
			try {
				BitmapFactory.decodeStream(in, null, bounds);
			} finally {
				// Closed in finally so the stream is released even if decoding throws.
				in.close();
			}
		} catch (IOException e) {
			Log.v("lol", "texture not found: " + path);
		}
		// Clamped so a failed decode never passes a negative size to the atlas.
		int width = Math.max(0, bounds.outWidth);
		int height = Math.max(0, bounds.outHeight);
		regions.put(key, new TextureRegion(load(key, path, width, height, highQuality ? org.andengine.opengl.texture.TextureOptions.f : org.andengine.opengl.texture.TextureOptions.DEFAULT), 0, 0, width, height));
	}

	private BitmapTextureAtlas load(String key, String path, int width, int height, org.andengine.opengl.texture.TextureOptions options) {
		// Unloading first means a reload under the same key replaces the old atlas instead of
		// leaving it loaded with no entry pointing at it.
		unloadTexture(key);
		BitmapTextureAtlas texture = new BitmapTextureAtlas(textureManager, width, height, options);
		texture.setAsset(context.getAssets(), path);
		texture.load();
		textures.put(key, texture);
		return texture;
	}

	public TextureRegion getTextureRegion(String key) {
		if (!regions.containsKey(key)) Log.v("lol", "texture not loaded: " + key);
		return regions.get(key);
	}

	public TiledTextureRegion getTiledTextureRegion(String key) {
		if (!tiledRegions.containsKey(key)) Log.v("lol", "tiled texture not loaded: " + key);
		return tiledRegions.get(key);
	}

	public TextureRegion getTextureRegionPart(String key, int x, int y, int width, int height) {
		if (!textures.containsKey(key)) Log.v("lol", "texture not loaded: " + key);
		// Builds a new region on every call: a width × height window at (x, y) inside the key's
		// atlas.
		return new TextureRegion(textures.get(key), x, y, width, height);
	}

	public boolean hasTexture(String key) {
		return textures.containsKey(key);
	}

	/**
	 * For a key never loaded nothing is unloaded and the removes change nothing.
	 */
	public void unloadTexture(String key) {
		BitmapTextureAtlas texture = textures.remove(key);
		if (texture != null) texture.unload();
		regions.remove(key);
		tiledRegions.remove(key);
	}

	public void clearAll() {
		for (BitmapTextureAtlas texture : textures.values()) {
			texture.unload();
		}
		textures.clear();
		regions.clear();
		tiledRegions.clear();
	}
}
