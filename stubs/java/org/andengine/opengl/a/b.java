// Stand-in for the engine's FontFactory (org.andengine.opengl.a.b): makes a Font from a typeface in the assets.
package org.andengine.opengl.a;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public class b {
	public static a_2 a(c fontManager, org.andengine.opengl.c.a_2 texture, AssetManager assets, String assetPath, float size, boolean antiAlias, int color) {
		return new a_2(fontManager, texture, Typeface.createFromAsset(assets, assetPath), size, antiAlias, color);
	}
}
