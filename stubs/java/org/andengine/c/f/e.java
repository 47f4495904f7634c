// Stand-in for the engine's TiledSprite (org.andengine.c.f.e): a sprite showing one tile of a tiled region.
package org.andengine.c.f;

/**
 * h() gives at least 1, even without a region; the engine returns the region's own tile count.
 */
public class e extends d {
	private final org.andengine.opengl.texture.region.TiledTextureRegion tiledTextureRegion;
	private int currentTileIndex;

	public e(float x, float y, float width, float height, org.andengine.opengl.texture.region.TiledTextureRegion tiledTextureRegion, org.andengine.opengl.vbo.VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, width, height, tiledTextureRegion, vertexBufferObjectManager);
		this.tiledTextureRegion = tiledTextureRegion;
	}

	public e(float x, float y, org.andengine.opengl.texture.region.TiledTextureRegion tiledTextureRegion, org.andengine.opengl.vbo.VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, tiledTextureRegion, vertexBufferObjectManager);
		this.tiledTextureRegion = tiledTextureRegion;
	}

	public void a(int tileIndex) {
		currentTileIndex = tileIndex;
	}

	public int g() {
		return currentTileIndex;
	}

	public int h() {
		return tiledTextureRegion == null ? 1 : Math.max(1, tiledTextureRegion.i());
	}
}
