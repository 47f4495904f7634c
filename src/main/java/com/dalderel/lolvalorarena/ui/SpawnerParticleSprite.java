/*
 * A particle that carries its own ParticleEffect. While this sprite is attached, spawning is on
 * and an update handler passes the sprite's x and y to the effect's emitter on every update.
 * Detaching stops spawning and, 5000 ms later, passes the effect to cardHelper.addEntity.
 * Reattaching within that time cancels the pending call, so a pooled particle keeps the one effect
 * built in its constructor across reuse.
 */
package com.dalderel.lolvalorarena.ui;

import com.dalderel.GameController;

public class SpawnerParticleSprite extends ParticleSprite {
	private Runnable detachSpawnerRunnable;
	public ParticleEffect spawner;
	private org.andengine.engine.handler.IUpdateHandler updateHandler;
	private int spawnRate = 30;
	private boolean tiled = false;
	private String particleTexture;
	private GameController cardHelper;

	public SpawnerParticleSprite(org.andengine.opengl.texture.region.TextureRegion texture, String particleTexture,
			float emitterX, float emitterY, boolean tiled,
			org.andengine.util.adt.pool.GenericPool<ParticleSprite> pool, int spawnRate,
			GameController cardHelper) {
		
		super(texture, cardHelper.engine, pool,
				cardHelper.gameActivity);
		
		// These must be set before prepareParticleSpawner, which reads tiled, particleTexture,
		// spawnRate and cardHelper. The default spawnRate of 30 is always overwritten.
		this.tiled = tiled;
		this.spawnRate = spawnRate;
		this.particleTexture = particleTexture;
		this.cardHelper = cardHelper;
		
		prepareParticleSpawner(emitterX, emitterY);
	}
	
	public SpawnerParticleSprite(org.andengine.opengl.texture.region.TiledTextureRegion tiledTexture, String particleTexture,
			float emitterX, float emitterY, boolean tiled,
			org.andengine.util.adt.pool.GenericPool<ParticleSprite> pool, int spawnRate,
			GameController cardHelper) {
		
		super(tiledTexture, cardHelper.engine, pool,
				cardHelper.gameActivity);
		
		this.tiled = tiled;
		this.spawnRate = spawnRate;
		this.particleTexture = particleTexture;
		this.cardHelper = cardHelper;
		
		prepareParticleSpawner(emitterX, emitterY);
	}

	private void prepareParticleSpawner(float emitterX, float emitterY) {
		detachSpawnerRunnable = new Runnable() {

			@Override
			public void run() {
				cardHelper.addEntity(spawner);
			}
		};

		// spawnRate fills three arguments, so a rate of 30 gives 30, 30 and 60.
		spawner = new ParticleEffect(ParticleEffect.TYPE_CIRCLE, emitterX,
				emitterY, tiled,
				particleTexture, spawnRate, spawnRate, spawnRate * 2,
				cardHelper);

		updateHandler = new org.andengine.engine.handler.IUpdateHandler() {

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Passes this sprite's current x and y on every update while attached.
				spawner.emitter.a(getX(), getY());
			}

			@Override
			public void reset() {

			}
		};
	}

	@Override
	public void onAttached() {
		super.onAttached();

		// An effect still attached from an earlier use may have a delayed call pending, which is
		// cancelled here. Otherwise the effect is added to effectsLayer.
		if (spawner.hasParent())
			cardHelper.gameActivity.handler
					.removeCallbacks(detachSpawnerRunnable);
		else
			cardHelper.gameActivity.effectsLayer.attachChild(spawner);
		
		spawner.setParticlesSpawnEnabled(true);
		registerUpdateHandler(updateHandler);
	}

	@Override
	public void onDetached() {
		// This pairs with the registration in onAttached, so repeated attach and detach cycles of
		// a pooled particle do not stack handlers.
		unregisterUpdateHandler(updateHandler);
		spawner.setParticlesSpawnEnabled(false);
		cardHelper.gameActivity.handler.postDelayed(detachSpawnerRunnable,
				5000);

		super.onDetached();
	}

	@Override
	public void animate(int type, float duration1, float duration2, float x1,
			float x2, float y1, float y2) {
		super.animate(type, duration1, duration2, x1, x2, y1, y2);
	}
	
	public void setCurrentTileIndex(int index) {
		if(tiledSprite!=null)
			tiledSprite.a(index);
	}
	
	@Override
	public void dispose() {
		// updateHandler is nulled after it is removed. spawner is left as it is.
		unregisterUpdateHandler(updateHandler);
		updateHandler = null;
		super.dispose();
	}
}
