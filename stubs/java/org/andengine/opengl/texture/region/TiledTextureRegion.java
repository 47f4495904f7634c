// Stand-in for the engine's TiledTextureRegion (org.andengine.opengl.texture.region.TiledTextureRegion): a rectangle of a texture split into columns x rows equal tiles; its size is one tile's.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion implements ITextureRegion {
	private final org.andengine.opengl.texture.ITexture texture;
	private final float width;
	private final float height;
	private final int columns;
	private final int rows;

	public TiledTextureRegion(org.andengine.opengl.texture.ITexture texture, float width, float height, int columns, int rows) {
		this.texture = texture;
		this.width = width;
		this.height = height;
		this.columns = columns;
		this.rows = rows;
	}

	public org.andengine.opengl.texture.ITexture getTexture() {
		return texture;
	}

	public int i() {
		return columns * rows;
	}

	@Override
	public float getWidth() {
		return width / columns;
	}

	@Override
	public float getHeight() {
		return height / rows;
	}
}
