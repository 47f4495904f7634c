/*
 * Builds an event card: the constructor assembles its sprite layers, text, particle effects and a
 * set of reusable modifiers, and the later methods move the card between the hand, in-play and
 * deck lists held by the game activity. Dealing goes through dealRunnable, which points
 * goToOriginModifier at originX/originY; that modifier's finish callback restores z-order and may
 * start the deal particles. afterShowModifier, fullFadeOutModifier and the backToDeck timer each
 * end by updating those lists or handing the card to gameController.addEntity. Delayed work runs
 * through dealHandler and detachHandler, and dispose cancels both.
 */
package com.dalderel.lolvalorarena.card;

import android.os.Handler;
import android.util.Log;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.GameState;
import com.dalderel.lolvalorarena.ui.AlphaGroup;
import com.dalderel.lolvalorarena.ui.ParticleEffect;

import org.andengine.c.a.i;
import org.andengine.c.a.n;
import org.andengine.c.g.b_2;

public abstract class EventCard extends PlayableCard {

    public EventCard(final GameController gameController) {
        super();

        // The same controller is kept in cardHelper, and dealToDiscard and backToDeck reach the
        // activity through it.
        cardHelper = gameController;

        costsGold = true;
        cardActiveParticles = new ParticleEffect(5, 312f, 404f, false,
                "generic_particles_little_light", 40, 40, 100, gameController);
        cardActiveParticles.setPosition(0, 0);
        cardActiveParticles.setupInitializers(false,
                -20, 20,
                -20, 20,
                -20, 20,
                -20, 20,
                0.6f, 0.6f, 0, 0, 0, 0, 2, 2);

        cardActiveParticles.addAlphaModifier(0f, 0.3f, 0f, 1f)
                .addAlphaModifier(0.3f, 2f, 1f, 0f)
                .addColorModifier(0f, 2f, 1f, 1f, 0.8f, 0.3f, 0, 0);

        attackArrow = new org.andengine.c.f.d(-60, 60, 253, 108,
                gameController.textureRegistry.getTextureRegion("attack_arrow"), gameController.engine);
        // Anchored at its left edge and vertical middle, so the arrow extends outward from its
        // position; it starts hidden.
        attackArrow.setAnchorCenter(0, 0.5f);
        attackArrow.setVisible(false);

        shadow = new org.andengine.c.f.d(0, 0, 322, 424,
        		gameController.textureRegistry.getTextureRegion("game_card_shadow"), gameController.engine) {
        	@Override
        	public boolean onAreaTouched(org.andengine.input.touch.TouchEvent event,
        			float localX, float localY) {
        		Log.v("new deck picker", "shadow touched: "
        				+ "lockDown "
        				+ gameController.gameActivity.isLockedDown
        				+ " waiting for deckpicker: "
        				+ gameController.gameActivity.waitingForDeckPicker);
        		// The shadow is the card's touch target. While the deck picker is waiting and this
        		// card is in the deck, a down is consumed and an up picks the card and hides it in
        		// the picker. Otherwise a down starts the card's own touch handling, but only if
        		// the activity is neither locked down nor waiting for the picker. Every other
        		// event, including moves during picking, returns false.
        		if (gameController.gameActivity.waitingForDeckPicker
        				&& gameController.gameActivity.deck
        				.contains(EventCard.this)) {
        			if (event.isActionDown())
        				return true;
        			else if (event.isActionUp()) {
        				gameController.gameActivity.pickCard(EventCard.this);
        				gameController.gameActivity.deckPicker
        				.hide(EventCard.this);
        				return true;
        			}
        		} else
        			if (event.isActionDown()
        					&& !gameController.gameActivity.isLockedDown
        					&& !gameController.gameActivity.waitingForDeckPicker) {
                EventCard.this.onTouchDown(event);
                return true;
        			}

        		return false;
        	}
        };
        attachChild(shadow);

        background = new org.andengine.c.f.d(0, 0, 322, 424, gameController.textureRegistry.getTextureRegion("game_card_background"), gameController.engine) {
            @Override
            public void setAlpha(float pAlpha) {
                // Passes the alpha on to each direct child, so fading the background also fades
                // cardContents with it.
                super.setAlpha(pAlpha);
                for (int i = 0; i < getChildCount(); i++)
                    getChildByIndex(i).setAlpha(pAlpha);
            }
        };
        attachChild(background);

        // 161 and 212 are half of the 322 by 424 background, so the group sits at the card's
        // center.
        cardContents = new AlphaGroup(161, 212);
        background.attachChild(cardContents);

        cardCostText = new b_2(79, 129, gameController.championNumberFont, "0", 3, gameController.engine);
        cardCostText.setScale(GameState.isSmallScreen ? 3.6f : 1.8f);
        cardCostText.setColor(0.83137254901960784313725490196078f, 0.9019607843137254901960784313725f, 0.87058823529411764705882352941176f);

        cardName = new b_2(0, -4f, gameController.eventNameFont, "", 64, gameController.engine);
        cardName.setColor(0.07058823529411764705882352941176f, 0.08627450980392156862745098039216f, 0.13725490196078431372549019607843f);
        cardContents.attachChild(cardName);

        final org.andengine.c.g.c fitOptions = new org.andengine.c.g.c(org.andengine.c.g.a_2.WORDS,
                300, org.andengine.e.a.a.a_2.CENTER, -5);

        cardDescription = new b_2(0, -37, gameController.eventNameFont, "", 255, gameController.engine);
        // Anchored at top center, so the description grows downward from y -37 as it wraps to more
        // lines.
        cardDescription.setAnchorCenter(0.5f, 1f);
        cardDescription.a(fitOptions);
        cardDescription.setColor(0.07058823529411764705882352941176f, 0.08627450980392156862745098039216f, 0.13725490196078431372549019607843f);
        cardDescription.setScale(0.85f);
        cardContents.attachChild(cardDescription);

        gameCardFrames = new org.andengine.c.f.e(2, 105, 261, 168,
        		gameController.textureRegistry.getTiledTextureRegion("game_card_frames"), gameController.engine);
        gameCardCostGold = new org.andengine.c.f.d(79, 129, 88, 88, gameController.textureRegistry.getTextureRegion("game_card_cost_gold"), gameController.engine);
        gameCardCostMana = new org.andengine.c.f.d(79, 129, 88, 88, gameController.textureRegistry.getTextureRegion("game_card_cost_mana"), gameController.engine);

        // dispose clears every pending callback on this handler, so the delayed return to the deck
        // cannot run on a disposed card.
        dealHandler = new Handler();
        dealRunnable = new Runnable() {
            @Override
            public void run() {
                // goToOriginModifier is one shared instance, set up again on each deal to run from
                // the current position to the origin; originX and originY must be set first, since
                // unboxing a null throws.
                goToOriginModifier.a(0.5f, getX(), originX.floatValue(), getY(), originY.floatValue());
                registerEntityModifier(goToOriginModifier);
                // nextFloat is in [0,1), so the tilt falls in [-2,3) degrees; 0.5 gives 0.5. The
                // sound rate lands in [0.85, about 1.18).
                setRotation(-2f + AppUtils.random.nextFloat() * 5f);
                gameController.sounds.get("card_deal").setRate(0.85f + AppUtils.random.nextFloat()/3f);
                gameController.sounds.get("card_deal").play();
            }
        };
        hideCardAfterShowRunnable = new Runnable() {
            @Override
            public void run() {
                // The card flies to x 1400 at its origin height only while it is attached and has
                // an origin; otherwise it is disposed. Each sound lookup is guarded because the
                // sound map may be missing or released.
                if (hasParent() && originY != null) {
                    afterShowModifier.a(0.5f, getX(), 1400f, getY(), originY.floatValue());
                    registerEntityModifier(afterShowModifier);
                    if (gameController != null && gameController.sounds != null &&
                    		gameController.sounds.containsKey("card_deal")
                    		&& !gameController.sounds.get("card_deal").isReleased()) {
                        gameController.sounds.get("card_deal").setRate(0.85f + AppUtils.random.nextFloat()/3f);
                        gameController.sounds.get("card_deal").play();
                    }
                }
                else
                    dispose();
            }
        };
        discardCardAfterShowRunnable = new Runnable() {
            @Override
            public void run() {
                // Unlike the hide version, this does nothing at all when the card is detached or
                // has no origin.
                if (hasParent() && originY != null) {
                    afterShowModifier.a(0.5f, getX(), 1400f, getY(), originY.floatValue());
                    registerEntityModifier(afterShowModifier);
                    if (!gameController.sounds.get("card_deal").isReleased()) {
                        gameController.sounds.get("card_deal").setRate(0.85f + AppUtils.random.nextFloat()/3f);
                        gameController.sounds.get("card_deal").play();
                    }
                }
            }
        };

        setScale(LYING_DOWN_SCALE);

        // moves the card off screen after it was shown, then returns it to the hand or detaches it
        afterShowModifier = new i(0, 0, 0, 0, 0, new org.andengine.c.a.h.a_2() {
            @Override
            public void onModifierStarted(org.andengine.e.g.e<org.andengine.c.b_2> pModifier, org.andengine.c.b_2 pItem) {

            }

            @Override
            public void onModifierFinished(org.andengine.e.g.e<org.andengine.c.b_2> pModifier, org.andengine.c.b_2 pItem) {
                // A return to the hand removes the card from cardsInPlay and adds it to
                // cardsInHand only if it is absent, so no duplicate is made. arrangeCards runs
                // before the card rejoins the hand. The flag is cleared, so the next show takes
                // the other branch.
                if (backToHandAfterPlay) {
                    gameController.addEntity(gameController.gameActivity, pItem);

                    if (gameController.gameActivity.cardsInPlay.contains(EventCard.this))
                    	gameController.gameActivity.cardsInPlay.remove(EventCard.this);

                    gameController.gameActivity.arrangeCards();
                    if (!gameController.gameActivity.cardsInHand.contains(EventCard.this)) {
                    	gameController.gameActivity.cardsInHand.add(EventCard.this);
                    }

                    backToHandAfterPlay = false;
                }
                else
                    gameController.addEntity(pItem, true);
            }
        }, org.andengine.e.g.a.j.a());
        // Without high-quality drawing, dealParticles is not created here, which is why the deal
        // callback checks it for null.
        if (GameState.highQualityDrawing) {
            dealParticles = new ParticleEffect(5, 322, 424, false, "generic_particles_light", 500, 500, 100, gameController, 0.1f);
            dealParticles.setupInitializers(true, 0, 0, 0, 0, -200, 200, -200, 200, 0.6f, 0.6f, 0, 360, 1, 1, 1, 1);
            dealParticles.addAlphaModifier(0, 1, 1, 0).addScaleModifier(0, 1, 0.6f, 0.1f, 0.6f, 0.1f);
        }

        backgroundPickUpModifier = new i(0, 0, 0, 0, 0, org.andengine.e.g.a.i.a());

        goToOriginModifier = new i(0, 0, 0, 0, 0, new org.andengine.c.a.h.a_2() {
            @Override
            public void onModifierStarted(org.andengine.e.g.e<org.andengine.c.b_2> pModifier, org.andengine.c.b_2 pItem) {

            }

            @Override
            public void onModifierFinished(org.andengine.e.g.e<org.andengine.c.b_2> pModifier, org.andengine.c.b_2 pItem) {
                // dontChangeZIndex skips the z-index reset only once, because it is cleared at the
                // end of this callback. getParent() requires the card to still be attached.
                if (!dontChangeZIndex) {
                    setZIndex(LYING_DOWN_Z_INDEX);
                    getParent().sortChildren(true);
                }
                // showParticlesAfterDeal is also one-shot. The emitter is attached only if it has
                // no parent, since a second attach of a parented entity would fail.
                if (showParticlesAfterDeal) {
                    if (dealParticles != null) {
                        dealParticles.setPosition(0, 0);
                        if(!dealParticles.hasParent())
                            attachChild(dealParticles);
                        dealParticles.setParticlesSpawnEnabled(true, true);
                    }
                    showParticlesAfterDeal = false;
                }
                dontChangeZIndex = false;
            }
        }, org.andengine.e.g.a.j.a());

        // Both scale modifiers start with every value at 1.
        scaleUpModifier = new n(1f, 1f, 1f, 1f, 1f, org.andengine.e.g.a.i.a());

        scaleDownModifier = new n(1f, 1f, 1f, 1f, 1f, org.andengine.e.g.a.i.a());

        // moves the card back to its origin while scaling it down
        stopDragParalelModifier = new org.andengine.c.a.l(new org.andengine.c.a.h.a_2() {
            @Override
            public void onModifierStarted(org.andengine.e.g.e<org.andengine.c.b_2> pModifier, org.andengine.c.b_2 pItem) {
            }

            @Override
            public void onModifierFinished(org.andengine.e.g.e<org.andengine.c.b_2> pModifier, org.andengine.c.b_2 pItem) {
                // When the drag-stop animation ends, the card returns to the lying-down z-index
                // and its siblings are re-sorted so the draw order matches.
                setZIndex(LYING_DOWN_Z_INDEX);
                getParent().sortChildren(true);
            }
        }, goToOriginModifier, scaleDownModifier);

        goToAttackPosition = new i(0, 0, 0, 0, 0, org.andengine.e.g.a.i.a());

        fullFadeOutModifier = new org.andengine.c.a.a_2(0.3f, 1f, 0f, new org.andengine.c.a.h.a_2() {

            @Override
            public void onModifierFinished(org.andengine.e.g.e<org.andengine.c.b_2> pModifier, org.andengine.c.b_2 pItem) {
                // When the fade finishes, the card is handed to addEntity with a single argument.
                gameController.addEntity(EventCard.this);
            }

            @Override
            public void onModifierStarted(org.andengine.e.g.e<org.andengine.c.b_2> pModifier, org.andengine.c.b_2 pItem) {
            }
        });

    }

    @Override
    public void dispose() {
        // Passing null removes all callbacks and messages, not just one runnable.
        dealHandler.removeCallbacksAndMessages(null);

        if (detachHandler != null)
            unregisterUpdateHandler(detachHandler);

        super.dispose();
    }

    @Override
    public void dealToDiscard(float x, float y) {
        // The origin set here is where dealRunnable sends the card. Setting backToHandAfterPlay
        // means a later afterShowModifier finish returns the card to the hand.
        originX = x;
        originY = y;

        setScale(1);
        setAlpha(1);

        backToHandAfterPlay = true;
        showParticlesAfterDeal = false;

        // Runs at once on the calling thread; only the trip back to the deck is delayed.
        dealRunnable.run();
        // fades the card out and returns it to the deck after a delay
        if (backToDeckRunnable == null)
            backToDeckRunnable = new Runnable() {
                @Override
                public void run() {
                    // The Handler runs this off the engine's update thread, so the fade, list
                    // changes and effect are moved onto it.
                    cardHelper.gameActivity.runOnUpdateThread(new Runnable() {
                        @Override
                        public void run() {
                            // The fade is one shared instance, so it is reset before each
                            // registration or it would start already finished.
                            fullFadeOutModifier.reset();
                            registerEntityModifier(fullFadeOutModifier);
                            if (cardHelper.gameActivity.cardsInPlay.contains(EventCard.this))
                            	cardHelper.gameActivity.cardsInPlay.remove(EventCard.this);
                            // Guarded so the card appears in the deck once. A pooled destroy
                            // effect then plays at the card's position.
                            if (!cardHelper.gameActivity.deck
                            		.contains(EventCard.this)) {
                            	cardHelper.gameActivity.deck.add(EventCard.this);
                            }
                            cardHelper.gameActivity.destroyEffectPool
                            .obtainPoolItem().playAt(getX(), getY());
                        }
                    });
                }
            };
        // Each call posts the runnable again, so two calls within 4000 ms run it twice.
        dealHandler.postDelayed(backToDeckRunnable, 4000);
    }

    @Override
    public void backToDeck(boolean immediate) {
        // The immediate path runs on the caller's thread and hands the card to addEntity(this,
        // true) only if it is attached.
        if (immediate) {
            if (hasParent())
                cardHelper.addEntity(EventCard.this, true);
           
            if (cardHelper.gameActivity.cardsInPlay.contains(EventCard.this))
            	cardHelper.gameActivity.cardsInPlay.remove(EventCard.this);
            
            if (!cardHelper.gameActivity.deck
            		.contains(EventCard.this)) {
            	cardHelper.gameActivity.deck.add(EventCard.this);
            }
        } else {
            // The delayed path waits 0.5 s; the timer unregisters itself, so it fires once. It
            // then detaches the card directly on the update thread and makes the same list changes
            // as the immediate path.
            detachHandler = new org.andengine.engine.handler.timer.TimerHandler(0.5f, new org.andengine.engine.handler.timer.ITimerCallback() {
                @Override
                public void onTimePassed(org.andengine.engine.handler.timer.TimerHandler pTimerHandler) {
                    unregisterUpdateHandler(pTimerHandler);
                    cardHelper.gameActivity.runOnUpdateThread(new Runnable() {
                        @Override
                        public void run() {
                            if (hasParent())
                                detachSelf();
                            if (cardHelper.gameActivity.cardsInPlay
                            		.contains(EventCard.this))
                            	cardHelper.gameActivity.cardsInPlay.remove(EventCard.this);
                            if (!cardHelper.gameActivity.deck
                            		.contains(EventCard.this)) {
                            	cardHelper.gameActivity.deck.add(EventCard.this);
                            }
                        }
                    });
                }
            });
            // The handler is kept in detachHandler so dispose can unregister it if the card is
            // disposed before it fires.
            registerUpdateHandler(detachHandler);
        }
    }

}
