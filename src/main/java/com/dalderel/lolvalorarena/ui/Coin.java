package com.dalderel.lolvalorarena.ui;

import com.dalderel.AppUtils;
import com.dalderel.DurationModifier;
import com.dalderel.GameController;

import org.andengine.c.b_2;
import org.andengine.c.c_2;

/**
 * A pooled coin that is placed, waits, and then either counts toward gold or leaves. launch and
 * drop set a random scale, reset moveModifier from the current position to a clamped random
 * target, and set a wait that grows with the number of coins on coinLayer, then run
 * sequenceModifier. launch marks the coin for collecting; drop does not. A collecting coin is
 * collected when the sequence ends or when it is touched first; a dropped coin vanishes. Both
 * endings run exitModifier, whose finish callback adds one to goldText for collecting coins and
 * returns the coin to the pool.
 */
public class Coin extends org.andengine.c.f.a_2 {

	public Coin(GameController game, org.andengine.util.adt.pool.GenericPool<Coin> pool) {
		super(0, 0, 64, 64, game.textureRegistry.getTiledTextureRegion("coin"), game.engine);
		this.game = game;
		
		this.moveModifier =  new org.andengine.c.a.i(0.5f, 0, 0, 0, 0, new org.andengine.c.a.h.a_2() {
			
			@Override
			public void onModifierStarted(org.andengine.e.g.e arg0, b_2 arg1) {
				onStarted(arg0, arg1);
			}
			
			public void onStarted(org.andengine.e.g.e<b_2> arg0, b_2 arg1) {
				
			}

			@Override
			public void onModifierFinished(org.andengine.e.g.e arg0, b_2 arg1) {
				onFinished(arg0, arg1);
			}
			
			public void onFinished(org.andengine.e.g.e<b_2> arg0, b_2 arg1) {
				// Collecting coins become touchable only after this first stage ends. coinLayer is
				// then re-sorted so that depth order matches the new y positions.
				if(Coin.this.collectToCounter)
					game.scene.registerTouchArea(Coin.this);
				game.gameActivity.coinLayer.sortChildren(Coin.depthComparator);
			}
		}, org.andengine.e.g.a.l.a());
		
	    waitModifier = new DurationModifier(4f);
		
		// moveModifier runs first, then waitModifier. collectToCounter decides at the end whether
		// the coin is collected or vanishes.
		sequenceModifier = new org.andengine.c.a.o(new org.andengine.c.a.h.a_2() {
			
			@Override
			public void onModifierStarted(org.andengine.e.g.e arg0, b_2 arg1) {
				onStarted(arg0, arg1);
			}
			
			public void onStarted(org.andengine.e.g.e<b_2> arg0, b_2 arg1) {
				
			}

			@Override
			public void onModifierFinished(org.andengine.e.g.e arg0, b_2 arg1) {
				onFinished(arg0, arg1);
			}
			
			public void onFinished(org.andengine.e.g.e<b_2> arg0, b_2 arg1){
				if(Coin.this.collectToCounter)
					Coin.this.collect(true);
				else
					Coin.this.vanish();
			}
		}, moveModifier, waitModifier);
		
		this.exitMoveModifier = new org.andengine.c.a.i(1,0, 0, 0, 0, org.andengine.e.g.a.n.a());
		this.exitScaleModifier = new org.andengine.c.a.n(1,1,0.2f);
		this.exitModifier = new org.andengine.c.a.l(new org.andengine.c.a.h.a_2() {
			
			@Override
			public void onModifierStarted(org.andengine.e.g.e arg0, b_2 arg1) {
				onStarted(arg0, arg1);
			}
			
			public void onStarted(org.andengine.e.g.e<b_2> arg0, b_2 arg1) {
				
			}

			@Override
			public void onModifierFinished(org.andengine.e.g.e arg0, b_2 arg1) {
				onFinished(arg0, arg1);			
			}
			
			public void onFinished(org.andengine.e.g.e<b_2> arg0, b_2 arg1) {
				if(collectToCounter)
					game.gameActivity.goldText.a(String.valueOf(Integer.parseInt(game.gameActivity.goldText.c().toString()) + 1));
				d();
				game.addEntity(Coin.this);
				// Recycling here means a reused coin keeps its old modifier values until the next
				// launch or drop resets them.
				pool.recyclePoolItem(Coin.this);
			}
		}, exitMoveModifier, exitScaleModifier);
		
		
	}

	private org.andengine.c.a.i moveModifier;
	private DurationModifier waitModifier;
	private org.andengine.c.a.o sequenceModifier;
	private org.andengine.c.a.i exitMoveModifier;
	private org.andengine.c.a.n exitScaleModifier;
	private org.andengine.c.a.l exitModifier;
	private boolean collected = false;
	
	private GameController game;

	private boolean collectToCounter;

	
	public void launch(){
		collectToCounter = true;
		// The scale is a random value from 1 up to 1.3.
		setScale(1 + AppUtils.random.nextFloat() * 0.3f);
		this.collected = false;

		a(20 + AppUtils.random.nextInt(20) , true);

		// The target x is x−100 to x+99, clamped to 100..860. The target y is y−300 to y−1,
		// clamped to 500..1500. For example, a coin at (500, 900) with draws 150 and 100 targets
		// (550, 700).
		moveModifier.a(0.5f, this.getX(), AppUtils.clamp(this.getX() - 100 + AppUtils.random.nextInt(200), 100, 860), this.getY(), AppUtils.clamp(this.getY() - 300 + AppUtils.random.nextInt(300), 500, 1500));
		
		// The wait is 2 + 0.2 per coin already on coinLayer + up to 0.2. With 5 coins that is 3.0
		// to 3.2, which replaces the 4 given in the constructor.
		waitModifier.setDuration(2 + (game.gameActivity.coinLayer.getChildCount() * 0.2f) + (AppUtils.random.nextFloat() * 0.2f));
		// The pooled sequence is reset so a reused coin starts it from the beginning.
		sequenceModifier.reset();
		registerEntityModifier(sequenceModifier);
	}
	
	private void collect(boolean sequenceFinished){
		// The sound key is either gold_0 or gold_1.
		game.gameActivity.sounds.get("gold_" + AppUtils.random.nextInt(2)).play();
		// Setting collected makes onAreaTouched ignore later touches on this coin.
		this.collected = true;
		
		// A touch arrives while the sequence is still registered. Leaving it registered would make
		// its finish call collect a second time. When called from that finish, the sequence is
		// already over.
		if(!sequenceFinished) unregisterEntityModifier(sequenceModifier);
		// The exit values go from the current position and scale to (900, 207) and 0.5, over 0.5.
		exitMoveModifier.a(0.5f, this.getX(), 900, this.getY(), 207);
		exitScaleModifier.a(0.5f, this.getScaleX(), 0.5f, this.getScaleY(), 0.5f);
		exitModifier.reset();
		
		// This undoes the registration made in moveModifier's finish callback.
		game.scene.unregisterTouchArea(this);		
		registerEntityModifier(exitModifier);
	}
	
	@Override
	public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean handled = false;
		// An already collected coin returns false, so the touch is not consumed.
		if(collected)
			return false;
		
		// Only a down event collects, and only then is the touch reported as handled.
		if(pTouchEvent.isActionDown()){
			collect(false);
			handled = true;
		}
		

		return handled;
	}
	
	protected void vanish() {
		// The values go to (480, 1800) and scale 0.5 over 0.3. collectToCounter is false on this
		// path, so the gold counter is left unchanged.
		exitMoveModifier.a(0.3f, this.getX(), 480, this.getY(), 1800);
		exitScaleModifier.a(0.3f, this.getScaleX(), 0.5f, this.getScaleY(), 0.5f);
		exitModifier.reset();
		
		registerEntityModifier(exitModifier);
	}

	public void drop() {
		// Dropped coins never become touchable, because moveModifier's finish only registers the
		// touch area when collectToCounter is set.
		collectToCounter = false;
		setScale(1 + AppUtils.random.nextFloat() * 0.3f);

		a(20 + AppUtils.random.nextInt(20) , true);

		// The target x is x−100 to x+99, clamped to 100..860. The target y is y to y+299, clamped
		// to 200..1500.
		moveModifier.a(0.5f, this.getX(), AppUtils.clamp(this.getX() - 100 + AppUtils.random.nextInt(200), 100, 860), this.getY(), AppUtils.clamp(this.getY() + AppUtils.random.nextInt(300), 200, 1500));
		
		// The wait is 0.1 + 0.1 per coin on coinLayer + up to 0.1. With 5 coins that is 0.6 to
		// 0.7.
		waitModifier.setDuration((game.gameActivity.coinLayer.getChildCount() * 0.1f) + 0.1f + (AppUtils.random.nextFloat() * 0.1f));
		sequenceModifier.reset();
		registerEntityModifier(sequenceModifier);		
	}
	
    // Orders entities so that lower ones are drawn on top.
    public static final c_2 depthComparator = new c_2() {
            @Override
            public int compare(Object cardA, Object cardB) {
                    // The result is B's y minus A's y, rounded. With A at y 300 and B at y 500 it
                    // gives 200, so A sorts after B. Gaps under 0.5 round to 0 and count as equal.
                    return compareDepth((b_2) cardA, (b_2) cardB);
            }

            public int compareDepth(b_2 cardA, b_2 cardB) {
                    return Math.round(cardB.getY() - cardA.getY());
            }
    };	
}
