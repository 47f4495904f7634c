package com.dalderel.lolvalorarena.ui;

import com.dalderel.GameController;

import org.andengine.c.b_2;

/**
 * A pooled card image that moves away and goes back to its pool. slideOut resets slideModifier
 * from the current position to x−3000 and y+500 with the value 30 and registers it. The finish
 * callback passes the card to game.addEntity. onDetached recycles the card into the pool, so it
 * goes back whenever it is detached, whether after slideOut or otherwise.
 */
public class SlidingCard extends org.andengine.c.f.d {
	private org.andengine.c.a.i slideModifier;
	private org.andengine.util.adt.pool.GenericPool<SlidingCard> pool;
	
	public SlidingCard(float pX, float pY, int width, int height, org.andengine.opengl.texture.region.ITextureRegion pTextureRegion, org.andengine.opengl.vbo.VertexBufferObjectManager pVertexBufferObjectManager, final GameController game, final org.andengine.util.adt.pool.GenericPool<SlidingCard> pool) {
		super(pX, pY, width, height, pTextureRegion, pVertexBufferObjectManager);
		this.pool = pool;
		
		// It is created with zero values, which slideOut fills in each time.
		slideModifier = new org.andengine.c.a.i(0,0,0,0,0, new org.andengine.c.a.h.a_2() {
			
			@Override
			public void onModifierStarted(org.andengine.e.g.e arg0, b_2 arg1) {
				onStarted(arg0, arg1);				
			}
			
			public void onStarted(org.andengine.e.g.e<b_2> arg0, b_2 arg1) {
			}
			
			@Override
			public void onModifierFinished(org.andengine.e.g.e arg0, b_2 arg1) {
				recycleCard(arg0, arg1);
			}
			
			public void recycleCard(org.andengine.e.g.e<b_2> arg0, b_2 arg1) {
				game.addEntity(SlidingCard.this);
			}
		});
		
	}
	
	public void slideOut(){
		slideModifier.a(30, this.getX(), this.getX() - 3000, this.getY(), this.getY() + 500);
		this.registerEntityModifier(slideModifier);
	}

	@Override
	public void onDetached() {
		super.onDetached();
		// Returning the card to the pool is tied to detachment rather than to the end of the
		// slide.
		pool.recyclePoolItem(this);
	}
}
