// Stand-in for the engine's SpriteParticleSystem (org.andengine.c.b.c_2): a particle system whose particles are plain sprites.
package org.andengine.c.b;

public class c_2 extends b_2<org.andengine.c.f.d> {
	public c_2(org.andengine.c.b.a.b emitter, float minRate, float maxRate, int maxParticles, final org.andengine.opengl.texture.region.ITextureRegion textureRegion, final org.andengine.opengl.vbo.VertexBufferObjectManager vertexBufferObjectManager) {
		super(new org.andengine.c.d_2<org.andengine.c.f.d>() {
			@Override
			public org.andengine.c.f.d create(float x, float y) {
				return new org.andengine.c.f.d(x, y, textureRegion, vertexBufferObjectManager);
			}
		}, emitter, minRate, maxRate, maxParticles);
	}
}
