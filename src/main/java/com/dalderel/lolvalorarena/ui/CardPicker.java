package com.dalderel.lolvalorarena.ui;

import android.util.Log;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.GameState;
import com.dalderel.lolvalorarena.card.EventCard;
import com.dalderel.lolvalorarena.card.PlayableCard;

import java.util.Collections;

import org.andengine.c.b_2;

/**
 * Offers three cards from the top of the deck as a pick, then removes them once a choice is made.
 * show first counts the gold-cost cards in hand and gives up with a message at ten or more.
 * Otherwise it shuffles the deck, puts ally event cards on top, lays out deck entries 0 to 2,
 * registers their shadows as touch areas, sets scale 0 and starts showModifier with the values 0
 * to 1.8. hide undoes the touch areas, plays a destroy effect over each card not picked and
 * restarts showModifier with 1.8 to 0. show must run before hide, because hide reads the three
 * card fields.
 */
public class CardPicker extends org.andengine.entity.Entity{
	public CardPicker(GameController game) {
		super(480, 880);
		this.game = game;
		// The one showModifier instance is reused by show and hide. Its finish callback checks
		// hiding, so only the run started by hide passes the picker to game.addEntity, and a
		// finished show leaves the picker in place.
		showModifier = new org.andengine.c.a.n(0.5f, 0, 1, new org.andengine.c.a.h.a_2() {
							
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
								if(hiding)
									CardPicker.this.game.addEntity(CardPicker.this);
							}
						}, org.andengine.e.g.a.o.a());
		
		attachRunnable = new Runnable() {

			@Override
			public void run() {
                // The hasParent check means running attachRunnable again while the picker is
                // already on a layer does nothing.
                if(!hasParent())
                	CardPicker.this.game.gameActivity.overlayLayer.attachChild(CardPicker.this);
				
			}
			
		};
	}
	
	private PlayableCard leftCard;
	private PlayableCard middleCard;
	private PlayableCard rightCard;
	private boolean hiding = false;
	
	private org.andengine.c.a.n showModifier;
	
	private GameController game;

	public Runnable attachRunnable;
	
	public void show(){
		// Counts cards in hand whose costsGold is true. At ten or more, no cards are shown:
		// waitingForDeckPicker is cleared, a message is shown and the picker is passed to
		// game.addEntity.
		int goldCards = 0;
		for(PlayableCard card : game.gameActivity.cardsInHand){
			if(card.costsGold)
				goldCards += 1;
		}
		
		if(goldCards < 10){
			this.setScale(0);
			hiding = false;
			this.showModifier.a(0.5f, 0, 1.8f, 0, 1.8f);
			// The shuffle comes before the ally inserts, so the ally cards stay on top. Each one
			// goes in at index 0, so the last name ends up first: allyNames {A, B} gives B, A,
			// then the shuffled deck. With three or more allies, all three shown cards are ally
			// cards.
			Collections.shuffle(game.gameActivity.deck);
			if(GameState.hasLoaded && GameState.allyNames.length > 0){
				// Named event cards are put on top of the shuffled deck.
				for(String allyName : GameState.allyNames){
					try {
						// The class name is the event package plus the ally name, built through
						// its constructor taking a GameController. Any failure, such as a missing
						// class, a failed cast or a throwing constructor, is swallowed and that
						// name is skipped.
						EventCard newCard = (EventCard) Class.forName("com.dalderel.lolvalorarena.card.event." + allyName).getDeclaredConstructor(GameController.class).newInstance(game);
						game.gameActivity.deck.add(0, newCard);
					} catch (Exception e) {
					}					
				}
			}
			
			// This needs at least three deck entries, or get throws IndexOutOfBoundsException. The
			// cards are read here but not removed from the deck.
			leftCard = game.gameActivity.deck.get(0);
			middleCard = game.gameActivity.deck.get(1);
			rightCard = game.gameActivity.deck.get(2);
			
			leftCard.setX(-170);
			middleCard.setX(0);
			rightCard.setX(170);
			Log.v("lol cardpicker", "showing cards: " + leftCard.getClass().getSimpleName() + " , " + middleCard.getClass().getSimpleName() + " , " + rightCard.getClass().getSimpleName());
			
			this.attachChild(leftCard);
			this.attachChild(middleCard);
			this.attachChild(rightCard);
			
			// Touches reach the cards through their shadows. hide unregisters these same three
			// shadows.
			game.gameActivity.scene.registerTouchArea(leftCard.shadow);
			game.gameActivity.scene.registerTouchArea(middleCard.shadow);
			game.gameActivity.scene.registerTouchArea(rightCard.shadow);
			
			this.registerEntityModifier(showModifier);
		} else {
			game.gameActivity.waitingForDeckPicker = false;
			game.gameActivity.showMessage(AppUtils.getStringByName(game.context, "no_more_than_10_cards_allowed"), false);
			game.addEntity(this);
		}
	}
	
	public void hide(EventCard pickedCard){
		game.gameActivity.scene.unregisterTouchArea(leftCard.shadow);
		game.gameActivity.scene.unregisterTouchArea(middleCard.shadow);
		game.gameActivity.scene.unregisterTouchArea(rightCard.shadow);
		
		// This is an identity check. When pickedCard is null, all three cards get a destroy
		// effect.
		if(pickedCard == null || leftCard != pickedCard)
			game.gameActivity.destroyEffectPool.obtainPoolItem().playAt(this.convertLocalCoordinatesToSceneCoordinates(leftCard.getX(), leftCard.getY())[0],
					this.convertLocalCoordinatesToSceneCoordinates(leftCard.getX(), leftCard.getY())[1]);
		if(pickedCard == null || middleCard != pickedCard)
			game.gameActivity.destroyEffectPool.obtainPoolItem().playAt(this.convertLocalCoordinatesToSceneCoordinates(middleCard.getX(), middleCard.getY())[0],
					this.convertLocalCoordinatesToSceneCoordinates(middleCard.getX(), middleCard.getY())[1]);
		if(pickedCard == null || rightCard != pickedCard)
			game.gameActivity.destroyEffectPool.obtainPoolItem().playAt(this.convertLocalCoordinatesToSceneCoordinates(rightCard.getX(), rightCard.getY())[0],
					this.convertLocalCoordinatesToSceneCoordinates(rightCard.getX(), rightCard.getY())[1]);
		
		// All three cards, the picked one included, are passed to game.addEntity.
		game.addEntity(leftCard);
		game.addEntity(middleCard);
		game.addEntity(rightCard);
		
		Log.v("lol", "hideAnimation()");
		game.gameActivity.waitingForDeckPicker = false;
		// Setting hiding before the modifier is registered is what lets its finish callback pass
		// the picker to game.addEntity.
		hiding = true;
		this.showModifier.a(0.5f, 1.8f, 0, 1.8f, 0);
		this.registerEntityModifier(showModifier);
	}

}
