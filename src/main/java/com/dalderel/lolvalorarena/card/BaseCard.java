/*
 * Builds the shared look and motion of a card: the constructor attaches shadow, background and
 * text children and prepares reusable modifiers and runnables. dealToDiscard and backToDeck then
 * move the card between the cardsInPlay, cardsInHand and deckCards lists kept on
 * gameController.gameActivity. dealRunnable registers goToOriginModifier toward originX/originY,
 * and when that finishes the card returns to the lying-down z-index and may start dealParticles.
 * Delayed work goes through dealHandler and detachHandler, and dispose() cancels both so pending
 * callbacks stop once it runs.
 */
package com.dalderel.lolvalorarena.card;

import android.os.Handler;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.GameState;
import com.dalderel.lolvalorarena.ui.AlphaGroup;
import com.dalderel.lolvalorarena.ui.ParticleEffect;

import org.andengine.c.a.i;
import org.andengine.c.a.n;
import org.andengine.c.g.b_2;

public abstract class BaseCard extends PlayableCard {

    /**
     * Some runnables created here refer to modifiers that are only assigned further down. That
     * works because the runnables read those fields when they run, not when they are built.
     */
    public BaseCard(final GameController gameController, ChampionCard championCard) {
        this.cardHelper = gameController;
        this.championCard = championCard;

        costsGold = false;
        cardActiveParticles = new ParticleEffect(5, 312, 404, false, "generic_particles_little_light", 40, 40, 100, gameController);
        cardActiveParticles.setPosition(0f, 0f);

        cardActiveParticles.setupInitializers(false, -20, 20, -20, 20, -20, 20, -20, 20, 0.6f, 0.6f, 0, 0, 0f, 0f, 2f, 2f);
        cardActiveParticles.addAlphaModifier(0f, 0.3f, 0f, 1f).addAlphaModifier(0.3f, 2f, 1f, 0f).addColorModifier(0f, 2f, 1f, 1f, 0.8f, 0.3f, 0f, 0f);

        attackArrow = new org.andengine.c.f.d(-60, 60, 253, 108, gameController.textureRegistry.getTextureRegion("attack_arrow"), gameController.engine);
        attackArrow.setAnchorCenter(0f, 0.5f);
        attackArrow.setVisible(false);

        // The shadow, not the background, takes touches. It claims the event only for an
        // action-down while gameActivity.isLockedDown is false, passing it to onTouchDown, and
        // reports every other event as unhandled.
        shadow = new org.andengine.c.f.d(0f, 0f, 322f, 424f, gameController.textureRegistry.getTextureRegion("game_card_shadow"), gameController.engine) {
            @Override
            public boolean onAreaTouched(org.andengine.input.touch.TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                final boolean happened;
                if (touchEvent.isActionDown() && !gameController.gameActivity.isLockedDown) {
                    BaseCard.this.onTouchDown(touchEvent);
                    happened = true;
                } else {
                    happened = false;
                }
                return happened;

            }
        };
        // The shadow is attached before the background, so by child order it sits beneath it.
        attachChild(shadow);

        background = new org.andengine.c.f.d(0f, 0f, 322f, 424f, gameController.textureRegistry.getTextureRegion("game_card_background"), gameController.engine){
            @Override
            public void setAlpha(float pAlpha) {
                super.setAlpha(pAlpha);

                for (int i=0; i<getChildCount(); i++) {
                    getChildByIndex(i).setAlpha(pAlpha);
                }
            }
        };
        attachChild(background);

        // 161 and 212 are half of the 322 by 424 background, which puts the content group at its
        // center.
        cardContents = new AlphaGroup(161f, 212f);
        background.attachChild(cardContents);

        cardCostText = new b_2(79f, 129f, gameController.championNumberFont, "0", 3, gameController.engine);
        // The cost text is drawn at 3.6 scale when GameState.isSmallScreen is true, otherwise at
        // 1.8.
        cardCostText.setScale(GameState.isSmallScreen ? 3.6f : 1.8f);
        cardCostText.setColor(0.83137256f, 0.9019608f, 0.87058824f);

        cardName = new b_2(0f, -4f, gameController.eventNameFont, "", 64, gameController.engine);
        cardName.setColor(0.07058824f, 0.08627451f, 0.13725491f);
        cardContents.attachChild(cardName);

        org.andengine.c.g.c textOptions = new org.andengine.c.g.c(org.andengine.c.g.a_2.WORDS, 240f, org.andengine.e.a.a.a_2.CENTER, -5f);
        cardDescription = new b_2(0f, -37f, gameController.eventNameFont, "", 255, gameController.engine);
        // Anchoring at top-center keeps the description's top edge at y = -37 however tall the
        // text grows.
        cardDescription.setAnchorCenter(0.5f, 1f);
        cardDescription.a(textOptions);
        cardDescription.setColor(0.07058824f, 0.08627451f, 0.13725491f);
        cardDescription.setScale(0.8f);
        cardContents.attachChild(cardDescription);

        gameCardFrames = new org.andengine.c.f.e(2f, 105f, 261f, 168f, gameController.textureRegistry.getTiledTextureRegion("game_card_frames"), gameController.engine);

        gameCardCostGold = new org.andengine.c.f.d(79f, 129f, 88f, 88f, gameController.textureRegistry.getTextureRegion("game_card_cost_gold"), gameController.engine);
        gameCardCostMana = new org.andengine.c.f.d(79f, 129f, 88f, 88f, gameController.textureRegistry.getTextureRegion("game_card_cost_mana"), gameController.engine);

        dealHandler = new Handler();
        // Reused for every deal, so originX and originY must already be set, as dealToDiscard
        // does. The tilt is -2 + 5 × nextFloat, a range of [-2, 3). The sound rate is 0.85 +
        // nextFloat / 3, a range of [0.85, about 1.18).
        dealRunnable = new Runnable() {
            @Override
            public void run() {
                goToOriginModifier.a(0.5f, getX(), originX, getY(), originY);
                registerEntityModifier(goToOriginModifier);

                BaseCard.this.setRotation(-2 + AppUtils.random.nextFloat() * 5);

                gameController.sounds.get("card_deal").setRate(0.85f + AppUtils.random.nextFloat() / 3);
                gameController.sounds.get("card_deal").play();
            }
        };
        // If the card is still attached and originY is known, this starts afterShowModifier from
        // the current position toward x = 1400 at originY. Otherwise the card is disposed at once.
        // The sound is checked at every step before use.
        hideCardAfterShowRunnable = new Runnable() {
            @Override
            public void run() {
                if (hasParent() && originY != null) {
                    afterShowModifier.a(0.5f, getX(), 1400f, getY(), originY);
                    registerEntityModifier(afterShowModifier);

                    if (gameController != null && gameController.sounds != null && gameController.sounds.containsKey("card_deal")
                            && !gameController.sounds.get("card_deal").isReleased()) {
                        gameController.sounds.get("card_deal").setRate(0.85f + AppUtils.random.nextFloat() / 3);
                        gameController.sounds.get("card_deal").play();
                    }
                } else {
                    dispose();
                }
            }
        };
        // Same motion as hideCardAfterShowRunnable, but a detached card or unset originY is left
        // as it is instead of being disposed.
        discardCardAfterShowRunnable = new Runnable() {
            @Override
            public void run() {
                if (hasParent() && originY != null) {
                    afterShowModifier.a(0.5f, getX(), 1400f, getY(), originY);
                    registerEntityModifier(afterShowModifier);

                    if (!gameController.sounds.get("card_deal").isReleased()) {
                        gameController.sounds.get("card_deal").setRate(0.85f + AppUtils.random.nextFloat() / 3);
                        gameController.sounds.get("card_deal").play();
                    }
                }
            }
        };

        // Cards start at the lying-down scale; dealToDiscard later resets the scale to 1.
        setScale(LYING_DOWN_SCALE);

        afterShowModifier = new i(0f, 0f, 0f, 0f, 0f, new org.andengine.c.a.h.a_2() {
            @Override
            public void onModifierFinished(org.andengine.e.g.e iModifier, org.andengine.c.b_2 pItem) {
                onFinished(iModifier, pItem);
            }

            @Override
            public void onModifierStarted(org.andengine.e.g.e iModifier, org.andengine.c.b_2 pItem) {
                onStarted(iModifier, pItem);
            }

            public void onFinished(org.andengine.e.g.e<org.andengine.c.b_2> iModifier, org.andengine.c.b_2 eEntity) {
                // Only a card flagged backToHandAfterPlay goes back to the hand. Clearing the flag
                // at the end means the next finish takes the other branch and hands the entity to
                // addEntity(eEntity, true).
                if (backToHandAfterPlay) {

                    gameController.addEntity(gameController.gameActivity, eEntity);

                    // The contains checks make removal and re-adding idempotent, so the card is
                    // never listed twice in cardsInHand.
                    if (gameController.gameActivity.cardsInPlay.contains(BaseCard.this)) gameController.gameActivity.cardsInPlay.remove(BaseCard.this);
                    // The champion's attachedEventCards count is lowered only when a champion is
                    // set.
                    if (BaseCard.this.championCard != null) BaseCard.this.championCard.attachedEventCards--;
                    gameController.gameActivity.arrangeCards();

                    if (!gameController.gameActivity.cardsInHand.contains(BaseCard.this)) gameController.gameActivity.cardsInHand.add(BaseCard.this);

                    backToHandAfterPlay = false;
                }
                else {
                    gameController.addEntity(eEntity, true);
                }
            }

            public void onStarted(org.andengine.e.g.e<org.andengine.c.b_2> iModifier, org.andengine.c.b_2 eEntity) {
            }

        }, org.andengine.e.g.a.j.a());

        // dealParticles exists only when highQualityDrawing was true here, so every use checks the field
        // itself: the setting may change after the card is built.
        if (GameState.highQualityDrawing) {
            dealParticles = new ParticleEffect(5, 322, 424, false, "generic_particles_light", 500, 500, 100, gameController, 0.1f);
            dealParticles.setupInitializers(true, 0, 0, 0, 0, -200, 200, -200, 200, 0.6f, 0.6f, 0, 360, 1f, 1f, 1f, 1f);
            dealParticles.addAlphaModifier(0f, 1f, 1f, 0f).addScaleModifier(0f, 1f, 0.6f, 0.1f, 0.6f, 0.1f);
        }

        backgroundPickUpModifier = new i(0f, 0f, 0f, 0f, 0f, org.andengine.e.g.a.i.a());

        goToOriginModifier = new i(0f, 0f, 0f, 0f, 0f, new org.andengine.c.a.h.a_2() {
            @Override
            public void onModifierFinished(org.andengine.e.g.e iModifier, org.andengine.c.b_2 pItem) {
                onFinished(iModifier, pItem);
            }

            @Override
            public void onModifierStarted(org.andengine.e.g.e iModifier, org.andengine.c.b_2 pItem) {
                onStarted(iModifier, pItem);
            }

            public void onFinished(org.andengine.e.g.e<org.andengine.c.b_2> iModifier, org.andengine.c.b_2 eEntity) {
                // dontChangeZIndex skips the z-index reset for one arrival only and is cleared at
                // the end either way. getParent() is used here without a guard, so the card is
                // expected to still have a parent.
                if (!dontChangeZIndex) {
                    setZIndex(LYING_DOWN_Z_INDEX);
                    getParent().sortChildren(true);
                }
                // The particle request is one-shot. It is cleared even when dealParticles is null
                // because high-quality drawing was off, so the request never carries over to a
                // later deal.
                if (showParticlesAfterDeal) {
                    if (dealParticles != null) {
                        dealParticles.setPosition(0f, 0f);
                        // The particle effect is attached once and reused as a child on later
                        // deals.
                        if (!dealParticles.hasParent()) attachChild(dealParticles);
                        dealParticles.setParticlesSpawnEnabled(true, true);
                    }
                    showParticlesAfterDeal = false;
                }
                dontChangeZIndex = false;
            }

            public void onStarted(org.andengine.e.g.e<org.andengine.c.b_2> iModifier, org.andengine.c.b_2 eEntity) {
            }
        }, org.andengine.e.g.a.j.a());

        scaleUpModifier = new n(1f, 1f, 1f, 1f, 1f, org.andengine.e.g.a.i.a());
        scaleDownModifier = new n(1f, 1f, 1f, 1f, 1f, org.andengine.e.g.a.i.a());
        // Wraps goToOriginModifier and scaleDownModifier. When the wrapper finishes, it always
        // drops to LYING_DOWN_Z_INDEX and re-sorts the parent, whatever dontChangeZIndex says.
        stopDragParalelModifier = new org.andengine.c.a.l(new org.andengine.c.a.h.a_2() {
            @Override
            public void onModifierFinished(org.andengine.e.g.e iModifier, org.andengine.c.b_2 pItem) {
                onFinished(iModifier, pItem);
            }

            @Override
            public void onModifierStarted(org.andengine.e.g.e iModifier, org.andengine.c.b_2 pItem) {
                onStarted(iModifier, pItem);
            }

            public void onFinished(org.andengine.e.g.e<org.andengine.c.b_2> iModifier, org.andengine.c.b_2 eEntity) {
                setZIndex(LYING_DOWN_Z_INDEX);
                getParent().sortChildren(true);
            }

            public void onStarted(org.andengine.e.g.e<org.andengine.c.b_2> iModifier, org.andengine.c.b_2 eEntity) {
            }
        }, goToOriginModifier, scaleDownModifier);

        goToAttackPosition = new i(0f, 0f, 0f, 0f, 0f, org.andengine.e.g.a.i.a());
        // The finish hands the whole card to gameController.addEntity. backToDeckRunnable calls
        // reset() before each registration so this one instance can be reused.
        fullFadeOutModifier = new org.andengine.c.a.a_2(0.3f, 1f, 0f, new org.andengine.c.a.h.a_2() {
            @Override
            public void onModifierFinished(org.andengine.e.g.e iModifier, org.andengine.c.b_2 pItem) {
                onFinished(iModifier, pItem);
            }

            @Override
            public void onModifierStarted(org.andengine.e.g.e iModifier, org.andengine.c.b_2 pItem) {
                onStarted(iModifier, pItem);
            }

            public void onFinished(org.andengine.e.g.e<org.andengine.c.b_2> iModifier, org.andengine.c.b_2 eEntity) {
                gameController.addEntity(BaseCard.this);
            }

            public void onStarted(org.andengine.e.g.e<org.andengine.c.b_2> iModifier, org.andengine.c.b_2 eEntity) {
            }
        });
    }

    @Override
    public void dispose() {
        // Passing null removes every pending dealHandler post, including backToDeckRunnable.
        // Together with the timer removal, this means neither fires against a disposed card.
        dealHandler.removeCallbacksAndMessages(null);
        if (detachHandler != null) unregisterUpdateHandler(detachHandler);

        super.dispose();
    }

    @Override
    public void dealToDiscard(float toX, float toY) {
        originX = toX;
        originY = toY;

        setScale(1f);
        setAlpha(1f);
        backToHandAfterPlay = true;
        showParticlesAfterDeal = false;
        dealRunnable.run();

        // Built on the first call and reused afterwards, so later calls post the same instance.
        if (backToDeckRunnable == null)
            backToDeckRunnable = new Runnable() {

                @Override
                public void run() {
                    // dealHandler runs this on the thread it was created on. The fade, the list
                    // moves and the destroy effect are moved onto the engine's update thread.
                    cardHelper.gameActivity.runOnUpdateThread(new Runnable() {
                        @Override
                        public void run() {
                            fullFadeOutModifier.reset();
                            BaseCard.this.registerEntityModifier(fullFadeOutModifier);

                            if (cardHelper.gameActivity.cardsInPlay.contains(BaseCard.this)) cardHelper.gameActivity.cardsInPlay.remove(BaseCard.this);
                            if (!cardHelper.gameActivity.deckCards.contains(BaseCard.this)) cardHelper.gameActivity.deckCards.add(BaseCard.this);
                            cardHelper.gameActivity.destroyEffectPool.obtainPoolItem().playAt(BaseCard.this.getX(), BaseCard.this.getY());
                        }
                    });
                }
            };

        // 2000 ms after the deal starts, the card fades out, moves from cardsInPlay to deckCards
        // and plays a pooled destroy effect at its position.
        dealHandler.postDelayed(backToDeckRunnable, 2000);

    }

    @Override
    public void backToDeck(boolean instant) {

        // The instant path removes the card from cardsInPlay. The delayed path below removes it
        // from cardsInHand instead. Both add it to deckCards only if it is missing.
        if (instant) {
            if (hasParent()) cardHelper.addEntity(BaseCard.this, true);
            if (cardHelper.gameActivity.cardsInPlay.contains(BaseCard.this)) cardHelper.gameActivity.cardsInPlay.remove(BaseCard.this);
            if (!cardHelper.gameActivity.deckCards.contains(BaseCard.this)) cardHelper.gameActivity.deckCards.add(BaseCard.this);
        } else {

            // Delayed disposal
            detachHandler = new org.andengine.engine.handler.timer.TimerHandler(0.5f, new org.andengine.engine.handler.timer.ITimerCallback() {

                @Override
                public void onTimePassed(final org.andengine.engine.handler.timer.TimerHandler pTimerHandler) {
                    // The timer unregisters itself on its first tick, so it fires once, after 0.5
                    // s. detachHandler keeps a reference so dispose() can cancel it before then.
                    unregisterUpdateHandler(pTimerHandler);

                    cardHelper.gameActivity.runOnUpdateThread(new Runnable() {
                        @Override
                        public void run() {
                            // The detach, hand removal and deck insertion run on the update
                            // thread. hasParent() is checked first because the card may already be
                            // detached by then.
                            if (hasParent()) detachSelf();
                            if (cardHelper.gameActivity.cardsInHand.contains(BaseCard.this)) cardHelper.gameActivity.cardsInHand.remove(BaseCard.this);
                            if (!cardHelper.gameActivity.deckCards.contains(BaseCard.this)) cardHelper.gameActivity.deckCards.add(BaseCard.this);
                        }
                    });
                }
            });
            this.registerUpdateHandler(detachHandler);
        }
    }
}
