// Stand-in for the engine's TextureOptions (org.andengine.opengl.texture.TextureOptions): how a texture is filtered.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions(false);
	public static final TextureOptions f = new TextureOptions(true);

	private final boolean bilinear;

	private TextureOptions(boolean bilinear) {
		this.bilinear = bilinear;
	}
}
