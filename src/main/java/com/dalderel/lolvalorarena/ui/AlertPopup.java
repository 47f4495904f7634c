/*
 * Shows a short-lived message banner over the game: a fixed banner sprite with a black text child,
 * driven by one reusable modifier sequence. showMessage rewinds and re-registers that sequence on
 * each call and attaches the popup to the activity's overlay layer the first time it is used. When
 * the sequence finishes, its listener hands the popup to context.addEntity.
 */
package com.dalderel.lolvalorarena.ui;

import com.dalderel.GameController;

import org.andengine.c.g.b_2;

public class AlertPopup extends AlphaGroup {

	private GameController context;
	private b_2 messageText;
	private org.andengine.c.a.f appearModifier;
	private org.andengine.c.a.b delayModifier;
	private org.andengine.c.a.g fadeModifier;
	private org.andengine.c.a.o sequenceModifier;
	
	public AlertPopup(GameController context){
		super(480, 1100);		
		
		this.context = context;
		
		org.andengine.c.f.d bannerSprite = new org.andengine.c.f.d(0, 0,
				700,
				73,
				context.textureRegistry.getTextureRegion("quick_alert_text_banner"),
				context.engine);
		
		this.attachChild(bannerSprite);
		
		
		messageText = new b_2(0, 0, context.eventNameFont, "", 128, context.engine);
		messageText.setColor(0, 0, 0);
		
		this.attachChild(messageText);
		
		appearModifier = new org.andengine.c.a.f(0.5f); 
		delayModifier = new org.andengine.c.a.b(2f);
		fadeModifier = new org.andengine.c.a.g(2f);
		
		// The sequence chains the three modifiers in the order appear, delay, fade, and these same
		// instances are kept and rewound by showMessage rather than rebuilt for each message.
		sequenceModifier = new org.andengine.c.a.o(new org.andengine.c.a.h.a_2(){

			@Override
			public void onModifierFinished(
					org.andengine.e.g.e<org.andengine.c.b_2> pModifier,
					org.andengine.c.b_2 pItem) {

				removeAlert(pModifier, pItem);
			}

			@Override
			public void onModifierStarted(
					org.andengine.e.g.e<org.andengine.c.b_2> pModifier,
					org.andengine.c.b_2 pItem) {

				onAlertStart(pModifier, pItem);
			}
			
			public void removeAlert(org.andengine.e.g.e<org.andengine.c.b_2> pModifier, org.andengine.c.b_2 pItem){
				context.addEntity(AlertPopup.this);
			}
			
			public void onAlertStart(org.andengine.e.g.e<org.andengine.c.b_2> pModifier, org.andengine.c.b_2 pItem){
				
			}
		},
									appearModifier,
									delayModifier,
									fadeModifier);	
		

	}
	
	public void showMessage(String message){
		messageText.a(message);
		
		// Unregistering first means a message shown while one is still running restarts the
		// sequence rather than registering it a second time.
		unregisterEntityModifier(sequenceModifier);
		appearModifier.reset();
		delayModifier.reset();
		fadeModifier.reset();
		sequenceModifier.reset();
		
		registerEntityModifier(sequenceModifier);
		
		// AndEngine throws when an entity that already has a parent is attached again, so repeated
		// messages reuse the existing attachment.
		if(!hasParent()){
			context.gameActivity.overlayLayer.attachChild(AlertPopup.this);
		}
	}
	
}
