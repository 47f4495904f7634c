// Stand-in for the engine's TextureRegion (org.andengine.opengl.texture.region.TextureRegion): a rectangle of a texture.
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
	private final org.andengine.opengl.texture.ITexture texture;
	/**
	 * These are stored only, while AndEngine's TextureRegion also has getTextureX() and
	 * getTextureY().
	 */
	private final float textureX;
	private final float textureY;
	private final float width;
	private final float height;

	public TextureRegion(org.andengine.opengl.texture.ITexture texture, float textureX, float textureY, float width, float height) {
		this.texture = texture;
		this.textureX = textureX;
		this.textureY = textureY;
		this.width = width;
		this.height = height;
	}

	public org.andengine.opengl.texture.ITexture getTexture() {
		return texture;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}
}
