/*
 * Pooled visual particle that wraps one plain or tiled sprite inside an alpha group and plays one
 * of six canned animations, picked by the ANIMATE_* constant passed to animate. prepareParticle
 * builds every modifier once per instance. animate only configures, resets and registers those
 * objects, so a recycled particle reuses them. Each animation includes either moveModifier or
 * fadeInOutSequenceModifier, whose finish listeners post detachAndReturToPoolRunnable to the game
 * activity's update thread. That runnable detaches the particle and hands it back to its
 * GenericPool when one was given.
 */
package com.dalderel.lolvalorarena.ui;

import com.dalderel.AppUtils;
import com.dalderel.lolvalorarena.GameActivity;

import org.andengine.c.b_2;

public class ParticleSprite extends AlphaGroup {

	public static final int ANIMATE_FADEINOUT = 0;
	public static final int ANIMATE_FADEINOUTROTATE = 1;
	public static final int ANIMATE_MOVE = 2;
	public static final int ANIMATE_MOVE_BOUNCE = 3;
	public static final int ANIMATE_MOVE_SCALE_UP = 4;
	public static final int ANIMATE_MOVE_ROTATE = 5;

	protected org.andengine.opengl.vbo.VertexBufferObjectManager vbom;

	private org.andengine.c.a.i moveModifier;
	private org.andengine.c.a.i moveBeforeBounceModifier;
	private org.andengine.c.a.a_2 fadeInModifier;
	private org.andengine.c.a.a_2 fadeOutModifier;
	private org.andengine.c.a.m rotateModifier;
	private org.andengine.c.a.o moveBounceModifier;
	private org.andengine.c.a.l fadeAndRotateParallelModifier;
	private org.andengine.c.a.o fadeInOutSequenceModifier;
	public org.andengine.c.f.d sprite;
	public org.andengine.c.f.e tiledSprite;
	private org.andengine.util.adt.pool.GenericPool<ParticleSprite> pool;
	
	private org.andengine.opengl.texture.region.TextureRegion texture;
	private org.andengine.opengl.texture.region.TiledTextureRegion tiledTexture;

	/**
	 * When set, ANIMATE_FADEINOUTROTATE keeps the rotation at this angle instead of spinning from
	 * a random start. Null keeps the random spin.
	 */
	protected Float forcedParticleAngle = null;
	/**
	 * Skips pointing the particle along its path in ANIMATE_MOVE, ANIMATE_MOVE_SCALE_UP and
	 * ANIMATE_MOVE_BOUNCE. ANIMATE_MOVE_ROTATE never does this, whatever the flag says.
	 */
	public boolean dontRotate = false;

	protected Runnable detachAndReturToPoolRunnable;

	private org.andengine.c.a.l moveScaleModifier;
	private org.andengine.c.a.l moveRotateModifier;

	private org.andengine.c.a.n scaleModifier;

	protected GameActivity ctx;

	public ParticleSprite(org.andengine.opengl.texture.region.TextureRegion texture, org.andengine.opengl.vbo.VertexBufferObjectManager vbom,
			org.andengine.util.adt.pool.GenericPool<ParticleSprite> pool, GameActivity ctx) {
		this.texture = texture;

		this.vbom = vbom;
		this.pool = pool;
		this.ctx = ctx;

		// The group is scaled to 2, not the child sprite. ANIMATE_MOVE_SCALE_UP starts from a
		// quarter of this group scale.
		setScale(2);

		// With a null region no child is attached and sprite stays null, so setBlendFunction falls
		// through to tiledSprite.
		if (this.texture != null) {
			sprite = new org.andengine.c.f.d(0, 0, this.texture, this.vbom);
			attachChild(sprite);
		}

		prepareParticle();
	}

	public ParticleSprite(org.andengine.opengl.texture.region.TiledTextureRegion tiledTexture, org.andengine.opengl.vbo.VertexBufferObjectManager vbom,
			org.andengine.util.adt.pool.GenericPool<ParticleSprite> pool, GameActivity ctx) {
		this.tiledTexture = tiledTexture;

		this.vbom = vbom;
		this.pool = pool;
		this.ctx = ctx;

		setScale(2);

		if (this.tiledTexture != null) {
			tiledSprite = new org.andengine.c.f.e(0, 0, this.tiledTexture, this.vbom);
			attachChild(tiledSprite);
		}

		prepareParticle();
	}

	/**
	 * The composite modifiers hold the same moveModifier, rotateModifier and fade instances, so
	 * animate sets up those children before resetting the composite that contains them.
	 */
	private void prepareParticle() {

		fadeInModifier = new org.andengine.c.a.a_2(0, 0, 1);
		fadeOutModifier = new org.andengine.c.a.a_2(0, 1, 0);

		moveModifier = new org.andengine.c.a.i(0, 0, 0, 0, 0,
				new org.andengine.c.a.h.a_2() {

					@Override
					public void onModifierStarted(final org.andengine.e.g.e<b_2> pCardMoveModifier,
							final b_2 pItem) {

					}

					@Override
					public void onModifierFinished(final org.andengine.e.g.e<b_2> pCardMoveModifier,
							final b_2 pItem) {
						// The listener reads detachAndReturToPoolRunnable when the move ends, not
						// at construction, so it does not matter that the field is assigned
						// further down.
						ctx.runOnUpdateThread(detachAndReturToPoolRunnable);
					}

				});

		moveBeforeBounceModifier = new org.andengine.c.a.i(0, 0, 0, 0, 0);
		moveBounceModifier = new org.andengine.c.a.o(moveBeforeBounceModifier, moveModifier); 
		
		scaleModifier = new org.andengine.c.a.n(0, 0, 0, 0, 0);
		moveScaleModifier = new org.andengine.c.a.l(moveModifier, scaleModifier);
		
		rotateModifier = new org.andengine.c.a.m(0, 0, 0);
		moveRotateModifier = new org.andengine.c.a.l(moveModifier, rotateModifier);

		detachAndReturToPoolRunnable = new Runnable() {
			@Override
			public void run() {
				detachSelf();

				// A particle built without a pool is only detached.
				if (pool != null)
					pool.recyclePoolItem(ParticleSprite.this);
			}
		};

		fadeInOutSequenceModifier = new org.andengine.c.a.o(
				new org.andengine.c.a.h.a_2() {

					@Override
					public void onModifierStarted(final org.andengine.e.g.e<b_2> pCardMoveModifier,
							final b_2 pItem) {

					}

					@Override
					public void onModifierFinished(final org.andengine.e.g.e<b_2> pCardMoveModifier,
							final b_2 pItem) {
						ctx.runOnUpdateThread(detachAndReturToPoolRunnable);
					}

				}, fadeInModifier, fadeOutModifier);

		fadeAndRotateParallelModifier = new org.andengine.c.a.l(fadeInOutSequenceModifier,
				rotateModifier);

	}

	public void setBlendFunction(int src, int dst) {
		if (sprite != null) {
			sprite.setBlendFunction(src, dst);
		} else if (tiledSprite != null) {
			tiledSprite.setBlendFunction(src, dst);
		}
	}

	public void animate(int type, float duration1, float duration2) {
		// Zero coordinates suit the two fade types, which never read x1, x2, y1 or y2.
		animate(type, duration1, duration2, 0, 0, 0, 0);
	}

	public void animate(int type, float duration1, float duration2, float x1,
			float x2, float y1, float y2) {

		// A type other than the six constants registers nothing, so this class never detaches or
		// recycles that particle.
		if (type == ANIMATE_FADEINOUT) {
			// Alpha is set to 0 first so the particle stays invisible until the fade-in runs.
			setAlpha(0);
			fadeInModifier.reset(duration1, 0, 1);
			fadeOutModifier.reset(duration2, 1, 0);

			fadeInOutSequenceModifier.reset();
			registerEntityModifier(fadeInOutSequenceModifier);
		} else if (type == ANIMATE_FADEINOUTROTATE) {
			setAlpha(0);
			fadeInModifier.reset(duration1, 0, 1);
			fadeOutModifier.reset(duration2, 1, 0);

			fadeInOutSequenceModifier.reset();

			// Rotating from the forced angle to the same angle keeps the particle still for the
			// full duration1 + duration2.
			if (forcedParticleAngle != null) {
				rotateModifier.reset(duration1 + duration2,
						forcedParticleAngle, forcedParticleAngle);
			} else {
				// The start angle is random in 0..359, then the particle turns half a circle over
				// the whole fade, for example from 90 to 270.
				setRotation(AppUtils.random.nextInt(360));

				rotateModifier.reset(duration1 + duration2, getRotation(),
						getRotation() + 180);
			}

			fadeAndRotateParallelModifier.reset();
			registerEntityModifier(fadeAndRotateParallelModifier);
		} else if (type == ANIMATE_MOVE) {
			// Points the particle along its path from (x1, y1) to (x2, y2) using
			// AppUtils.angleDegrees.
			if (!dontRotate)
				setRotation((float) AppUtils.angleDegrees(x1, y1, x2, y2));

			moveModifier.a(duration1, x1, x2, y1, y2);
			registerEntityModifier(moveModifier);
		}else if (type == ANIMATE_MOVE_SCALE_UP) {
			if (!dontRotate)
				setRotation((float) AppUtils.angleDegrees(x1, y1, x2, y2));

			// Example: with the constructor scale of 2 the particle shrinks to 0.5, and
			// scaleModifier then goes from 0.5 to 2, so it ends at the size it started at.
			setScale(getScaleX()/4.0f);
			scaleModifier.a(duration1, getScaleX(), getScaleX()*4,getScaleY(), getScaleY()*4);
			moveModifier.a(duration1, x1, x2, y1, y2);
			moveScaleModifier.reset();
			registerEntityModifier(moveScaleModifier);
		} else if (type == ANIMATE_MOVE_BOUNCE) {
			if (!dontRotate)
				setRotation((float) AppUtils.angleDegrees(x1, y1, x2, y2));

			// The first leg runs from (x1, y1) to (x2, y2) over duration1. moveModifier gets the
			// swapped points and duration2, so it brings the particle back to its start.
			moveBeforeBounceModifier.a(duration1, x1, x2, y1, y2);
			moveModifier.a(duration2, x2, x1, y2, y1);
			moveBounceModifier.reset();
			registerEntityModifier(moveBounceModifier);
		} else if (type == ANIMATE_MOVE_ROTATE) {
			moveModifier.a(duration1, x1, x2, y1, y2);
			// 0 to 720 is two full turns during the move.
			rotateModifier.reset(duration1, 0, 720);
			moveRotateModifier.reset();
			registerEntityModifier(moveRotateModifier);
		}
	}

	/**
	 * Only a tiled particle responds. For a plain sprite the call is ignored.
	 */
	public void setParticleTileIndex(int index) {
		if (tiledSprite != null) {
			tiledSprite.a(index);
		}
	}
	
	/**
	 * Returns 0 when the particle has no tiled sprite.
	 */
	public int getTileCount() {
		return tiledSprite!=null ? tiledSprite.h() : 0;
	}

}
