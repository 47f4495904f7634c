/*
 * Gives every playable hand card its touch handling: onTouchDown lifts and enlarges the card and
 * locks input, and passDragEvent either moves it under the finger or, over a valid target zone,
 * centres it and shows the attack arrow and particles. stopDrag then plays the card through
 * cardHelper.playCardOn when the release point and flags allow it, returns it to originX/originY
 * at lying-down scale and unlocks input. deal, moveToNewPosition and dealToShow set that origin.
 * The card shares cardHelper.isCardDragged, cardHelper.draggedCard and gameActivity.inputLocked
 * with the rest of the game. The runnables, handler and modifiers are used here but never created,
 * so each subclass must set them first.
 */
package com.dalderel.lolvalorarena.card;

import android.os.Handler;
import android.util.Log;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.lolvalorarena.ui.AlphaGroup;
import com.dalderel.lolvalorarena.ui.ParticleEffect;

import org.andengine.c.a.i;
import org.andengine.c.a.l;
import org.andengine.c.a.n;
import org.andengine.c.f.d;
import org.andengine.c.f.e;
import org.andengine.c.g.b_2;

public abstract class PlayableCard extends AlphaGroup {
	public d shadow;
	public ChampionCard championCard;

	protected static final float LYING_DOWN_SCALE = 0.5f;
	protected static final int PICKED_UP_Z_INDEX = 5;
	/**
	 * Not constant despite its name: deal, moveToNewPosition and dealToShow overwrite it.
	 */
	protected int LYING_DOWN_Z_INDEX = -1;

	protected Handler dealHandler;
	protected Runnable dealRunnable;
	protected Runnable discardCardAfterShowRunnable;
	protected Runnable hideCardAfterShowRunnable;
	protected Runnable backToDeckRunnable;
	/**
	 * Boxed and null until one of the placement methods runs; stopDrag unboxes them, so a card
	 * must be placed before it is dropped.
	 */
	public Float originX;
	public Float originY;

	protected i goToOriginModifier;
	protected n scaleUpModifier;
	protected n scaleDownModifier;
	protected l stopDragParalelModifier;
	protected i backgroundPickUpModifier;
	protected i goToAttackPosition;
	protected i afterShowModifier;
	protected org.andengine.c.a.a_2 fullFadeOutModifier;

	protected AlphaGroup cardContents;
	protected d background;
	protected d cardImage;
	protected GameController cardHelper;

	protected org.andengine.engine.handler.timer.TimerHandler detachHandler;
	public b_2 cardName;
	protected ParticleEffect dealParticles;
	protected ParticleEffect cardActiveParticles;

	public b_2 cardCostText;
	protected e gameCardFrames;
	protected d gameCardCostMana;
	protected d gameCardCostGold;

	protected b_2 cardDescription;

	protected org.andengine.entity.Entity attackArrow;
	protected org.andengine.audio.sound.Sound playSound;

	public boolean costsGold = false;
	public boolean canBeDragged = false;
	public boolean canBeUsed = false;
	public boolean isBeingDragged = false;

	public boolean targetsSingleEnemy = false;
	public boolean targetsAllEnemies = false;
	public boolean targetsSingleAlly = false;
	public boolean targetsAllAllies = false;
	public boolean targetsOnlyMelee = false;
	public boolean targetsOnlyRanged = false;
	public boolean targetsOnlyAdChampions = false;
	public boolean targetsOnlyApChampions = false;

	public boolean cannotCastOnSelf = false;
	/**
	 * Holds the touch point minus the card position, with an extra 290 in y, so the card keeps its
	 * place relative to the finger while dragged.
	 */
	protected float[] dragOffset = new float[] { 0, 0 };
	protected boolean backToHandAfterPlay = false;
	protected boolean dontChangeZIndex = false;

	protected boolean showParticlesAfterDeal = false;

	public void setupGameCard() {
		cardImage.setPosition(-50f, 100f);
		cardImage.setScale(1.05f);

		cardContents.attachChild(cardImage);

		// Gold cost wins: a gold card with cost "0" gets the gold icon, no cost text and no frame
		// change, while a mana card with cost "0" gets frame index 1 instead of the mana icon.
		if (costsGold) {
			cardContents.attachChild(gameCardCostGold);
		} else if (!cardCostText.c().toString().equals("0")) {
			cardContents.attachChild(gameCardCostMana);
		} else if (cardCostText.c().toString().equals("0")) {
			gameCardFrames.a(1);
		}

		cardContents.attachChild(gameCardFrames);
		if (!cardCostText.c().toString().equals("0")) {
			cardContents.attachChild(cardCostText);
		}
		cardContents.attachChild(attackArrow);

		cardContents.attachChild(cardActiveParticles);
	}

	/**
	 * Unregistering first keeps the shadow from being listed twice in the scene's touch areas.
	 */
	public void reRegisterTouchArea() {
		cardHelper.scene.unregisterTouchArea(shadow);
		cardHelper.scene.registerTouchArea(shadow);

	}

	@Override
	public void onAttached() {
		super.onAttached();
		setZIndex(100);
		getParent().sortChildren(true);
	}

	/**
	 * The position is only stored here; dealRunnable, run after delayMillis, is expected to move
	 * the card there.
	 */
	public void deal(float newX, float newY, long delayMillis, int zIndex) {
		this.LYING_DOWN_Z_INDEX = zIndex;
		setZIndex(LYING_DOWN_Z_INDEX);
		getParent().sortChildren(true);
		originX = newX;
		originY = newY;
		dealHandler.postDelayed(dealRunnable, delayMillis);
	}

	public void moveToNewPosition(float newX, float newY, long delayMillis, int zIndex) {
		this.LYING_DOWN_Z_INDEX = zIndex;
		originX = newX;
		originY = newY;
		// While the card is held only the origin changes, so stopDrag returns it to the new spot.
		if (!this.isBeingDragged) {
			goToOriginModifier.a(0.5f, getX(), originX, getY(), originY);
			registerEntityModifier(goToOriginModifier);
		}
	}

	public void onPlay(boolean playedByPlayer) {
		onPlay(playedByPlayer, null);
	}

	/**
	 * z 200 keeps the shown card above others; dealRunnable runs at once and the card is hidden
	 * 4000 ms later.
	 */
	public void dealToShow(float toX, float toY) {
		this.LYING_DOWN_Z_INDEX = 200;
		originX = toX;
		originY = toY;
		setScale(1f);
		setAlpha(1f);
		showParticlesAfterDeal = true;
		dealRunnable.run();
		dealHandler.postDelayed(hideCardAfterShowRunnable, 4000L);
	}

	protected void onTouchDown(org.andengine.input.touch.TouchEvent pSceneTouchEvent) {
		if (!cardHelper.gameActivity.inputLocked) {
			Log.v("lol", "on touch down, can be dragged: " + canBeDragged);
			if (canBeDragged) {
				isBeingDragged = true;
				cardHelper.isCardDragged = true;
				cardHelper.draggedCard = this;
			}

			// Example: a touch at y 500 on a card at y 300 gives an offset of -90, so the drag
			// target becomes 590, 290 above the card's original y.
			dragOffset[0] = pSceneTouchEvent.getX() - this.getX();

			dragOffset[1] = pSceneTouchEvent.getY() - this.getY() - 290f;
			setZIndex(PICKED_UP_Z_INDEX);
			getParent().sortChildren(true);

			// The nudge makes the scale differ from LYING_DOWN_SCALE, so a release before
			// scaleUpModifier ticks still runs the return animation in stopDrag.
			if (this.getScaleX() == LYING_DOWN_SCALE) {
				this.setScale(LYING_DOWN_SCALE + 0.01f);
			}

			scaleUpModifier.a(0.3f, this.getScaleX(), 1f, this.getScaleY(), 1f);
			registerEntityModifier(scaleUpModifier);

			background.unregisterEntityModifier(backgroundPickUpModifier);
			backgroundPickUpModifier.a(0.3f, background.getX(), -30f, background.getY(), 50f);
			background.registerEntityModifier(backgroundPickUpModifier);

			// Draggable cards glide to the clamped finger position, x kept within 260 to 740.
			if (canBeDragged && !cardHelper.gameActivity.inputLocked) {

				dontChangeZIndex = true;
				goToOriginModifier.a(0.3f, getX(), AppUtils.clamp(pSceneTouchEvent.getX() - dragOffset[0], 260, 740), getY(), pSceneTouchEvent.getY()
						- dragOffset[1]);
				registerEntityModifier(goToOriginModifier);
			} else {
				dontChangeZIndex = true;
				// Non-draggable cards only rise 250 at screen centre x 480 to be read.
				goToOriginModifier.a(0.3f, getX(), 480f, getY(), getY() + 250f);
				registerEntityModifier(goToOriginModifier);
			}
			// Input stays locked until stopDrag clears it.
			cardHelper.gameActivity.setInputLocked(true);
		}
	}

	public void stopDrag(org.andengine.input.touch.TouchEvent pSceneTouchEvent) {
		// Untargeted and all-target cards are played when released between y 680 and 1020 while
		// dragged; otherwise a turn check leads to single-target play.
		if (((!this.targetsAllAllies && !this.targetsSingleAlly && !this.targetsAllEnemies && !this.targetsSingleEnemy)
				|| this.targetsAllEnemies
				|| this.targetsAllAllies)
				&& (pSceneTouchEvent.getY() < (800f + 220f) && pSceneTouchEvent.getY() > (800f - 120f))
				&& this.isBeingDragged) {// card was dragged up, play it.
			if (this.canBeUsed && this.cardHelper.gameActivity.isPlayerTurn && !this.cardHelper.gameActivity.isEventInProgress()) {
				this.cardHelper.playCardOn(null);
			} else {
				this.cannotPlayThisCard();
			}
		} else if (this.cardHelper.gameActivity.isPlayerTurn && !this.cardHelper.gameActivity.isEventInProgress()) { // card was dragged somewhere strange.
			Log.v("lol", "stop dragging strange card: " + this.canBeDragged + " - " + this.canBeUsed);
			// The card is played on each targeted champion, so two flagged champions would mean
			// two calls.
			if (targetsSingleAlly) {
				for (ChampionCard champion : cardHelper.gameActivity.playerChampions) {
					if (champion.isTargeted) {
						this.cardHelper.playCardOn(champion);
					}
				}
			} else if (targetsSingleEnemy) {
				for (ChampionCard champion : cardHelper.gameActivity.enemyChampions) {
					if (champion.isTargeted) {
						this.cardHelper.playCardOn(champion);
					}
				}
			}
		}
		// The drag flags are cleared whatever the outcome, including a failed play.
		this.isBeingDragged = false;
		this.cardHelper.isCardDragged = false;

		// A card already at lying-down scale skips the return animation and only unlocks input.
		if (this.getScaleX() != LYING_DOWN_SCALE) {
			scaleDownModifier.a(0.3f, this.getScaleX(), LYING_DOWN_SCALE, this.getScaleY(), LYING_DOWN_SCALE);
			unregisterEntityModifier(goToOriginModifier);

			goToOriginModifier.a(0.3f, getX(), originX, getY(), originY);
			unregisterEntityModifier(stopDragParalelModifier);
			// Unregistering before reset keeps one registration of the shared modifier after
			// repeated drops.
			stopDragParalelModifier.reset();
			registerEntityModifier(stopDragParalelModifier);

			background.unregisterEntityModifier(backgroundPickUpModifier);
			backgroundPickUpModifier.a(0.3f, background.getX(), 0f, background.getY(), 0f);
			background.registerEntityModifier(backgroundPickUpModifier);
			
			if (cardActiveParticles.isParticleSpawnEnabled()) {
				cardActiveParticles.setParticlesSpawnEnabled(false);
			}
			if (attackArrow.isVisible()) {
				attackArrow.setVisible(false);
			}
		}
		// Unlocking here ends the lock that onTouchDown set.
		cardHelper.gameActivity.setInputLocked(false);
	}

	private void showAttackArrow(org.andengine.input.touch.TouchEvent pSceneTouchEvent) {
		if (!attackArrow.isVisible()) {
			attackArrow.setVisible(true);
			goToAttackPosition();
		}
		// stretch and turn the arrow from its origin towards the touch point
		attackArrow.setWidth((float) AppUtils.distance(this.getX() + attackArrow.getX(), this.getY() + attackArrow.getY(), pSceneTouchEvent.getX(), pSceneTouchEvent.getY()));
		attackArrow.setRotation((float) AppUtils.angleDegrees(this.getX() + attackArrow.getX(), this.getY() + attackArrow.getY(), pSceneTouchEvent.getX(),
				pSceneTouchEvent.getY()));
	}

	private void goToAttackPosition() {
		unregisterEntityModifier(goToOriginModifier);
		// Moves the card to screen centre 480, 800 while it aims; goToOriginModifier is dropped
		// first so the two moves do not fight.
		goToAttackPosition.a(0.3f, this.getX(), 480f, this.getY(), 800f);

		registerEntityModifier(goToAttackPosition);
	}

	public void passDragEvent(org.andengine.input.touch.TouchEvent pSceneTouchEvent) {
		if (this.canBeDragged && this.isBeingDragged) {
			if (this.canBeUsed) {
				Log.v("lol", "this card can be used");
				// The && binds tighter than ||, so each target type uses its own band: allies
				// between MY_CHAMPIONS_BOTTOM and MY_CHAMPIONS_TOP, enemies between 1020 and
				// ENEMY_CHAMPIONS_TOP.
				if (this.targetsSingleAlly && (pSceneTouchEvent.getY() < ChampionCard.MY_CHAMPIONS_TOP && pSceneTouchEvent.getY() > ChampionCard.MY_CHAMPIONS_BOTTOM)
						|| this.targetsSingleEnemy && (pSceneTouchEvent.getY() < ChampionCard.ENEMY_CHAMPIONS_TOP && pSceneTouchEvent.getY() > 1020)) { // card is over a target
					showAttackArrow(pSceneTouchEvent);

					if (!cardActiveParticles.isParticleSpawnEnabled()) {
						goToAttackPosition();
						cardActiveParticles.setParticlesSpawnEnabled(true);
					}
				} else if (((!this.targetsAllAllies && !this.targetsSingleAlly && !this.targetsAllEnemies && !this.targetsSingleEnemy)
						|| this.targetsAllEnemies
						|| this.targetsAllAllies)
						&& (pSceneTouchEvent.getY() < (800f + 370f) && pSceneTouchEvent.getY() > (800f - 120f))) {
					// The particle flag marks entry into the zone, so the centring move starts
					// only once per entry.
					if (!cardActiveParticles.isParticleSpawnEnabled()) {
						goToAttackPosition();
						cardActiveParticles.setParticlesSpawnEnabled(true);
					}
				} else {
					if (cardActiveParticles.isParticleSpawnEnabled()) {
						cardActiveParticles.setParticlesSpawnEnabled(false);
					}
					if (attackArrow.isVisible()) {
						unregisterEntityModifier(goToAttackPosition);
						attackArrow.setVisible(false);
					}
					// TODO Y position needs to be clamped too when dragging
					// upwards
					this.setPosition(AppUtils.clamp(pSceneTouchEvent.getX() - dragOffset[0], 260, 740), pSceneTouchEvent.getY() - dragOffset[1]);
				}
			} else {
				// TODO Y position needs to be clamped too when dragging upwards
				this.setPosition(AppUtils.clamp(pSceneTouchEvent.getX() - dragOffset[0], 260, 740), pSceneTouchEvent.getY() - dragOffset[1]);
			}
		}
	}

	/**
	 * Clears the target champion's waitingForActionEvent; a null champion, as from the
	 * one-argument overload, is skipped.
	 */
	public void onPlay(boolean playedByPlayer, ChampionCard otherChampion) {
		if (otherChampion != null) {
			otherChampion.waitingForActionEvent = false;
		}
	}

	public void cardWasPlayed() {
		// The flag is set before the hide runnable runs synchronously, so that runnable can read
		// it.
		backToHandAfterPlay = true;
		hideCardAfterShowRunnable.run();

	}

	public void dealToDiscard(float toX, float toY) {

	}

	public void backToDeck(boolean immediately) {

	}

	@Override
	public void onDetached() {
		// Removing the shadow's touch area on detach stops touches on a card that is off the
		// scene.
		cardHelper.scene.unregisterTouchArea(shadow);
		super.onDetached();
	}

	public void cannotPlayThisCard() {
		cardHelper.gameActivity.sounds.get("cannot_do_this").play();
		cardHelper.gameActivity.showMessage(AppUtils.getStringByName(cardHelper.context, "cannot_play_that_card"),true);
	}

	/**
	 * Every defender is accepted by default.
	 */
	public boolean canBePlayedOnThisDefender(ChampionCard target) {
		return true;
	}

}
