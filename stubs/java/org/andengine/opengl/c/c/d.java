// Stand-in for the engine's TextureRegion (org.andengine.opengl.c.c.d): a rectangle of a texture.
package org.andengine.opengl.c.c;

public class d implements b {
	private final org.andengine.opengl.c.a_2 texture;
	private final float textureX;
	private final float textureY;
	private final float width;
	private final float height;

	public d(org.andengine.opengl.c.a_2 texture, float textureX, float textureY, float width, float height) {
		this.texture = texture;
		this.textureX = textureX;
		this.textureY = textureY;
		this.width = width;
		this.height = height;
	}

	public org.andengine.opengl.c.a_2 getTexture() {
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
