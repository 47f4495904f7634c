// Stand-in for the engine's Sprite (org.andengine.c.f.d): an entity showing a texture region, with a size and a touch hit test; no rendering.
package org.andengine.c.f;

/**
 * Blend function and flip are only stored here; the engine's sprite applies them when it draws.
 */
public class d extends org.andengine.entity.Entity {
	private final org.andengine.opengl.texture.region.ITextureRegion textureRegion;
	private int blendSource;
	private int blendDestination;
	private boolean flippedHorizontal;

	public d(float x, float y, float width, float height, org.andengine.opengl.texture.region.ITextureRegion textureRegion, org.andengine.opengl.vbo.VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, width, height);
		this.textureRegion = textureRegion;
	}

	public d(float x, float y, org.andengine.opengl.texture.region.ITextureRegion textureRegion, org.andengine.opengl.vbo.VertexBufferObjectManager vertexBufferObjectManager) {
		this(x, y, textureRegion.getWidth(), textureRegion.getHeight(), textureRegion, vertexBufferObjectManager);
	}

	public org.andengine.opengl.texture.region.ITextureRegion getTextureRegion() {
		return textureRegion;
	}

	public void setBlendFunction(int source, int destination) {
		blendSource = source;
		blendDestination = destination;
	}

	public void setFlippedHorizontal(boolean flippedHorizontal) {
		this.flippedHorizontal = flippedHorizontal;
	}

	public boolean contains(float sceneX, float sceneY) {
		float[] local = convertSceneCoordinatesToLocalCoordinates(sceneX, sceneY);
		return local[0] >= 0 && local[0] <= getWidth() && local[1] >= 0 && local[1] <= getHeight();
	}

	public boolean onAreaTouched(org.andengine.input.touch.TouchEvent touchEvent, float localX, float localY) {
		return false;
	}
}
