/*
 * Drives an enemy event card through its on-screen life: moveToPosition lays it on the table with
 * a tilt, and the end of moveInModifier or a call to postShowEffect leads to its removal. Removal
 * runs showEffectRunnable on the activity handler, which plays a pooled CardDestroyEffect at the
 * card's position and starts fadeOutModifier. When the fade ends, the card leaves
 * gameActivity.activeCards, decrements its ChampionCard's attachedEventCards and goes to
 * gameController.addEntity with true. pendingRemoval lets the end of a layout move do a similar
 * removal and then re-lay the remaining event cards.
 */
package com.dalderel.lolvalorarena.card;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.lolvalorarena.ui.CardDestroyEffect;

import org.andengine.c.a.h;
import org.andengine.c.a.i;
import org.andengine.c.a.l;
import org.andengine.c.a.m;
import org.andengine.c.b_2;
import org.andengine.e.g.a.o;

public class EnemyCard extends org.andengine.c.f.d {

	private GameController gameContext;
	private l parallelModifier;
	private m rotationModifier;
	private i moveModifier;
	public boolean pendingRemoval=false;
	public ChampionCard attachedCard;
	private boolean hasRotated=false;
	private org.andengine.c.a.a_2 fadeOutModifier;
	private i moveInModifier;
	private Runnable showEffectRunnable;

	public EnemyCard(final GameController gameController) {
		super(480, 2000, 151, 199, gameController.textureRegistry.getTextureRegion("game_card_enemy_background"), gameController.engine);
		this.gameContext=gameController;
		
		// Both are built with placeholder values; moveToPosition re-arms them before each use, and
		// parallelModifier holds both.
		moveModifier = new i(0.5f, 0f, 0f, 0f, 0f, o.a());
		rotationModifier = new m(0.5f, getRotation(), 0f, o.a());
		parallelModifier = new l(new h.a_2() {
 			
			@Override
			public void onModifierFinished(org.andengine.e.g.e<b_2> pModifier, b_2 pItem) {
				// pendingRemoval is cleared before the removal steps, so one finished move removes
				// the card at most once.
				if(pendingRemoval){
					pendingRemoval=false;
					gameController.gameActivity.activeCards.remove(EnemyCard.this);
					gameController.addEntity(EnemyCard.this,true);
					gameController.gameActivity.layoutEventCards();
				}
			}

			@Override
			public void onModifierStarted(org.andengine.e.g.e<b_2> pModifier, b_2 pItem) { }
		}, this.moveModifier, this.rotationModifier);
		
		this.fadeOutModifier = new org.andengine.c.a.a_2(1, 1f, 0f, new h.a_2(){

			@Override
			public void onModifierStarted(org.andengine.e.g.e<b_2> pModifier,
					b_2 pItem) {
				
			}

			@Override
			public void onModifierFinished(org.andengine.e.g.e<b_2> pModifier,
					b_2 pItem) {
				// The check lets a card that is not in activeCards still finish its fade and be
				// handed to addEntity.
				if(gameController.gameActivity.activeCards.contains(EnemyCard.this)){
					gameController.gameActivity.activeCards.remove(EnemyCard.this);
				}
				// attachedCard may be null, and then no counter is changed.
				if(attachedCard!=null){
					attachedCard.attachedEventCards--;
				}
				gameController.addEntity(EnemyCard.this,true);
			}
			
		});
		
		// The fade is reset before it is registered, so a modifier that already ran starts again
		// from full opacity.
		showEffectRunnable= new Runnable(){
			@Override
			public void run() {
				CardDestroyEffect effect=gameController.gameActivity.destroyEffectPool.obtainPoolItem();
				fadeOutModifier.reset();
				registerEntityModifier(fadeOutModifier);
				effect.playAt(getX(), getY());
			}
		};
		
		moveInModifier = new i(1, 480, 2000, 480, 800, new h.a_2(){

			@Override
			public void onModifierStarted(org.andengine.e.g.e<b_2> pModifier,
					b_2 pItem) {
				
			}

			@Override
			public void onModifierFinished(org.andengine.e.g.e<b_2> pModifier,
					b_2 pItem) {
				// The removal runs 1000 ms after the move ends.
				gameContext.gameActivity.handler.postDelayed(showEffectRunnable, 1000);
			}
			
		}, o.a());
	}

	public void moveToPosition(float x, float y, int zIndex){
		setZIndex(zIndex);
		if(hasParent()){
			getParent().sortChildren(true);
		}
		unregisterEntityModifier(parallelModifier);
		moveModifier.a(.5f, getX(), x, getY(), y);
		// nextInt(7) yields 0 to 6, so the tilt is -3 to 3; for example 5 gives 2.
		if(!hasRotated){//apply a random rotation only once.
			rotationModifier.reset(.5f, getRotation(), AppUtils.random.nextInt(7)-3);
			hasRotated=true;
		}else{
			// Later moves pass the current rotation as both ends, so the earlier tilt is kept.
			rotationModifier.reset(.5f, getRotation(), getRotation()); //keep the current rotation
		}
		parallelModifier.reset();
		registerEntityModifier(parallelModifier);
	}
	public void onReady(){
		
	}
	@Override
	public void dispose() {
		showEffectRunnable=null;
		gameContext=null;
		super.dispose();
	}

	/**
	 * It must be called before dispose, which nulls both gameContext and showEffectRunnable.
	 */
	public void postShowEffect() {
		gameContext.gameActivity.handler.post(showEffectRunnable);
	}
}
