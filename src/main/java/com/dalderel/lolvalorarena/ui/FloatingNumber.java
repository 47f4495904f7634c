package com.dalderel.lolvalorarena.ui;

import com.dalderel.GameController;
import com.dalderel.GameState;

import org.andengine.c.g.b_2;

/**
 * A pooled label that shows a number at a point, drifts toward x 480 and then returns itself to
 * the pool. show sets the text, resets every modifier held here and registers animation, which
 * holds fadeSequence and moveSequence. When animation finishes, recycleRunnable is queued on the
 * update thread to detach the number and recycle it.
 */
public class FloatingNumber extends org.andengine.entity.Entity {
	
	private b_2 label;
	private org.andengine.util.adt.pool.GenericPool<FloatingNumber> pool;
	private GameController game;
	private org.andengine.c.a.b delayModifier;
	private org.andengine.c.a.g fadeOutModifier;
	private org.andengine.c.a.o fadeSequence;
	private org.andengine.c.a.k moveDownModifier;
	private org.andengine.c.a.k moveUpModifier;
	private org.andengine.c.a.o moveSequence;
	private Runnable recycleRunnable;
	private org.andengine.c.a.l animation;

	public FloatingNumber(org.andengine.opengl.font.Font font,
			org.andengine.opengl.vbo.VertexBufferObjectManager vertexBufferObjectManager, final GameController game, final org.andengine.util.adt.pool.GenericPool<FloatingNumber> pool) {
		// The number sits at (-1000, -1000) until show gives it a position.
		super(-1000, -1000);
		this.game = game;
		this.pool = pool;
		this.label = new b_2(0, 0, font, "", 8, vertexBufferObjectManager);
		// Scale is chosen once at construction, so later changes to isSmallScreen do not affect
		// reused instances.
		this.label.setScale(GameState.isSmallScreen ? 3.2f: 1.6f);
        // The label colour is red.
        this.label.setColor(0.8f, 0f, 0f);
		this.attachChild(label);
		
		this.delayModifier = new org.andengine.c.a.b(1f);
		this.fadeOutModifier = new org.andengine.c.a.g(0.5f);
		// Waits one second, then fades out over half a second, so the whole fade part lasts 1.5
		// seconds.
		this.fadeSequence = new org.andengine.c.a.o(delayModifier, fadeOutModifier);
		
		// Both are created with zero values; show fills in the real ones each time.
		this.moveUpModifier = new org.andengine.c.a.k(0, 0, 0, org.andengine.e.g.a.f.a());
		this.moveDownModifier = new org.andengine.c.a.k(0, 0, 0, org.andengine.e.g.a.d.a());
		this.moveSequence = new org.andengine.c.a.o(moveUpModifier, moveDownModifier);
		
		this.recycleRunnable = new Runnable() {				
			public void run() {
				// The detach is guarded because the number may already have no parent when this
				// runs.
				if(FloatingNumber.this.hasParent()) FloatingNumber.this.detachSelf();
				FloatingNumber.this.pool.recyclePoolItem(FloatingNumber.this);
			}
		};
		
		this.animation = new org.andengine.c.a.l(new org.andengine.c.a.h.a_2() {
			
			@Override
			public void onModifierStarted(org.andengine.e.g.e arg0, org.andengine.c.b_2 arg1) {
				onStarted(arg0, arg1);
			}
			
			public void onStarted(org.andengine.e.g.e<org.andengine.c.b_2> arg0, org.andengine.c.b_2 arg1) {
				
			}

			@Override
			public void onModifierFinished(org.andengine.e.g.e arg0, org.andengine.c.b_2 arg1) {
				onFinished(arg0, arg1);
			}
			
			public void onFinished(org.andengine.e.g.e<org.andengine.c.b_2> arg0, org.andengine.c.b_2 arg1){
            	// The detach and recycle are deferred to the update thread instead of being done
            	// inside this modifier callback.
            	game.context.runOnUpdateThread(recycleRunnable);
			}
		}, fadeSequence, moveSequence);
	}	
	
	// Drifts horizontally towards the screen centre.
	protected void onManagedUpdate(float pSecondsElapsed) {
		if(hasParent()){
			// Each update closes one tenth of the gap to 480 per second. At x 280 the gap is 200,
			// so a 0.016 s frame moves it by 0.32. The steps shrink as it nears 480, so the number
			// never reaches it.
			this.setX(this.getX() + ((480 - this.getX())/10) * pSecondsElapsed);
		}
		
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	@Override
	public void setAlpha(float pAlpha) {
		super.setAlpha(pAlpha);
		
		for (int i = 0; i < getChildCount(); i++) {
			org.andengine.c.b_2 child = getChildByIndex(i);
			child.setAlpha(pAlpha);
		}
	}
	
	public void show(int value, float x, float y){
		// A reused instance ends its last run faded, so alpha goes back to 1.
		this.setAlpha(1);
		this.setPosition(x, y);
		label.a(String.valueOf(value));
        delayModifier.reset();
        fadeOutModifier.reset();
		fadeSequence.reset();
		
		// Both branches set the same values, so x does not change the path. y goes to y+50 over
		// 0.6, then from y+50 to y−100 over 0.9. For y 400 that is 400 to 450, then 450 to 300.
		// The total is 1.5, matching the fade part.
		if(x < 480){
			moveUpModifier.reset(0.6f, y, y + 50);
			moveDownModifier.reset(0.9f, y + 50, y - 100);
		}
		else{
			moveUpModifier.reset(0.6f, y, y + 50);
			moveDownModifier.reset(0.9f, y + 50, y - 100);
		}
		// Each sequence is reset after its parts, so a reused number runs all of them again.
		moveSequence.reset();
		
		animation.reset();
		registerEntityModifier(animation);
	}

}
