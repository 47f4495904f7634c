// Stand-in for the engine's FontFactory (org.andengine.opengl.font.FontFactory): makes a Font from a typeface in the assets.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public class FontFactory {
	public static Font a(FontManager fontManager, org.andengine.opengl.texture.ITexture texture, AssetManager assets, String assetPath, float size, boolean antiAlias, int color) {
		return new Font(fontManager, texture, Typeface.createFromAsset(assets, assetPath), size, antiAlias, color);
	}
}
