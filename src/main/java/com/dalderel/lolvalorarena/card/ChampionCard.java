/*
 * Represents one champion on the battle board: it builds the card's visuals, turns touches into
 * pick-up, drag, targeting and drop actions, and resolves combat against the champion's health and
 * modifiers. The constructor creates everything that does not depend on champion data. A subclass
 * must then fill in the image, ability icons, stats and type flags before calling
 * setupChampionCard, which attaches them, and deal moves the card to its slot. Damage, healing and
 * turn hooks all pass values through the shared modifiers table, where each modifier is mapped to
 * its remaining turns. Current health and mana are kept only as the number shown on their text
 * entities and are parsed back whenever they change.
 */
package com.dalderel.lolvalorarena.card;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.GameState;
import com.dalderel.TextureSprite;
import com.dalderel.lolvalorarena.modifier.Modifier;
import com.dalderel.lolvalorarena.ui.AlphaGroup;
import com.dalderel.lolvalorarena.ui.Coin;
import com.dalderel.lolvalorarena.ui.FloatingNumber;
import com.dalderel.lolvalorarena.ui.ModifierPanel;
import com.dalderel.lolvalorarena.ui.ParticleEffect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.andengine.c.a.i;
import org.andengine.c.a.l;
import org.andengine.c.a.n;
import org.andengine.c.a.o;
import org.andengine.c.g.b_2;

/**
 * Abstract base for every champion; subclasses supply stats, textures, sounds and ability
 * behaviour by overriding the onAbility methods.
 */
public abstract class ChampionCard extends AlphaGroup {
	/**
	 * Scene Y bounds of the player's and the enemy's champion rows; the player's row sits low on
	 * the screen and the enemy's row high.
	 */
	public static final int MY_CHAMPIONS_BOTTOM = 270;
	public static final int MY_CHAMPIONS_TOP = 530;
	public static final int ENEMY_CHAMPIONS_BOTTOM = 1170;
	public static final int ENEMY_CHAMPIONS_TOP = 1430;
	/**
	 * Y coordinates a champion moves to when it attacks, used by the melee animation and by the
	 * drag-to-attack pose.
	 */
	public static final int MY_CHAMPIONS_ATTACK_Y = 600;
	public static final int ENEMY_CHAMPIONS_ATTACK_Y = 1100;
	public static final int MY_CHAMPIONS_Y = 400;
	public static final int ENEMY_CHAMPIONS_Y = 1300;
	/**
	 * Replaced by setSkin on each reload; it must be set before setupChampionCard, which positions
	 * and attaches it.
	 */
	public TextureSprite championImage;
	public String cardTextureName;

	protected org.andengine.c.f.d cardTypeSprite;

	/**
	 * Selects the type badge and the starting mana (0 for AD, 2 otherwise), and whether basic
	 * attack damage comes from the damage text or is fixed at 1.
	 */
	public boolean isAdChamp = true;
	public boolean isMeleeChamp = false;
	public int attachedEventCards = 0;
	/**
	 * Reset to 1 at turn start and lowered by each basic attack; when it reaches 0, canBasicAttack
	 * is switched off.
	 */
	public int waitingBasicAttacks = 0;
	/**
	 * Lowered together with waitingBasicAttacks but reset only in onTurnStart.
	 */
	public int waitingBasicAttacksIfCleanse = 0;

	private org.andengine.entity.Entity attackArrow;
	private org.andengine.c.f.d background;
	private org.andengine.c.f.d cardImageCorner;
	protected org.andengine.entity.Entity cardExpandedContents;
	private ParticleEffect canBePlayedParticles;
	private org.andengine.c.f.e cardDeadSpinner;
	private org.andengine.c.f.d cardExpandedShadow, backgroundExpanded;
	/**
	 * Skin index to name; nextSkin only checks whether the next index is a key, so the indices
	 * should run without gaps from 0.
	 */
	public Hashtable<Integer, String> skins = new Hashtable<Integer, String>();
	public int currentSkin = 0;
	@SuppressWarnings("rawtypes")
	public Hashtable<Modifier, Integer> modifiers = new Hashtable<Modifier, Integer>();
	@SuppressWarnings("rawtypes")
	public Hashtable<Modifier, Integer> queuedModifiers = new Hashtable<Modifier, Integer>();
	private ModifierPanel cardModifierSlideshow;
	public boolean canBeDragged = false;
	public boolean isBeingDragged = false;
	/**
	 * Touch point minus card position, captured on touch down so the card keeps its grip point
	 * while following the finger.
	 */
	private float[] dragOffset = new float[] { 0, 0 };

	/**
	 * Picked-up or attacking cards sort above the resting ones, which use the lower index.
	 */
	private static final int PICKED_UP_Z_INDEX = 5, LYING_DOWN_Z_INDEX = 2;
	/**
	 * Resting scale; makeBig and stopDrag compare the current scale to it exactly to tell whether
	 * the card is enlarged.
	 */
	private static final float LYING_DOWN_SCALE = 0.65f;
	/**
	 * Time in milliseconds of the last pickup sound; used to play it at most once every 5000 ms.
	 */
	private long lastSoundPlayed = 0;

	public Hashtable<String, org.andengine.audio.sound.Sound> championSounds = new Hashtable<String, org.andengine.audio.sound.Sound>();

	private org.andengine.c.f.e cardHealthMana;
	public b_2 cardHealthText, cardManaText, cardDamageText, championName, abilityName1, abilityName2, abilityName3, abilityName4, abilityDescription1,
			abilityDescription2, abilityDescription3, abilityDescription4;

	/**
	 * Upper bound for healBy and the threshold for the red health colour; it stays null until a
	 * subclass sets it.
	 */
	public Integer maxHealth;
	protected Integer maxDamage;
	public boolean canBeTargeted = false, isTargeted = false;
	/**
	 * While true, the expanded fade-out and stopDrag leave position and z order to the melee
	 * animation, which resets both itself.
	 */
	public boolean isRunningMeleeAttackAnimation = false;
	public boolean canBasicAttack = false;

	protected org.andengine.c.f.d abilityIcon1, abilityIcon2, abilityIcon3, abilityIcon4;

	/**
	 * Turns left until respawn: 0 means alive, onDie sets 3, and updateDeadSpinner counts it down.
	 */
	public int isDeadFor = 0;
	/**
	 * One shared instance used by deal, makeBig and stopDrag; each caller reconfigures it before
	 * registering, so only one of those moves runs at a time.
	 */
	private i goToOriginModifier;
	/**
	 * Posts the deal and melee callbacks with delays; dispose removes everything still pending.
	 */
	protected Handler delayHandler;
	private Runnable dealRunnable;
	private n scaleUpModifier, scaleDownModifier;
	private l stopDragParalelModifier;
	private org.andengine.c.a.a_2 expandFadeIn, expandFadeOut;
	private org.andengine.c.a.a_2 cardCornerFadeOut;
	private i goToAttackPosition;
	/**
	 * Stay null until the first deal; the return, melee and stopDrag moves all aim at them.
	 */
	public Float originX, originY;
	public GameController cardHelper;
	/**
	 * When false, the mana text is never attached and turn starts add no mana.
	 */
	protected boolean hasMana = true;
	/**
	 * Set when a drop or card play is sent to the controller, and cleared when damage or healing
	 * reaches this card; while set, new drops are refused.
	 */
	public boolean waitingForActionEvent = false;
	public boolean botCard = false;
	private o meleeAttackModifier;
	private n attackInScaleModifier, attackOutScaleModifier;
	private i attackInMoveModifier, attackOutMoveModifier;
	private l attackInModifier, attackOutModifier;
	private boolean autoLoadTextures;
	private org.andengine.c.a.a_2 dieRespawnFadeModifier;
	private org.andengine.engine.handler.IUpdateHandler deadSpinnerTimerHandler;

	public ChampionCard(GameController cardHelper) {
		this(cardHelper, true);
	}

	/**
	 * Most parts that need the game activity (particles, dead spinner, rotation handler) are
	 * created only when the activity exists, so a card can also be built for display away from a
	 * match. The null checks only log, and construction carries on.
	 */
	public ChampionCard(GameController cardHelper, boolean autoLoadTextures) {
		super();

		this.cardHelper = cardHelper;
		this.autoLoadTextures = autoLoadTextures;

		if (cardHelper == null) {
			Log.v("lol", "card helper null");
		}

		if (cardHelper.textureRegistry == null) {
			Log.v("lol", "card helper textureManager null");
		}

		if (cardHelper.textureRegistry.getTextureRegion("attack_arrow") == null) {
			Log.v("lol", "card helper attack_arrow null");
		}

		if (cardHelper.engine == null) {
			Log.v("lol", "vbom null");
		}

		
		// Anchored at its left middle so that the width and rotation set in passDragEvent stretch
		// the arrow from its base toward the finger.
		attackArrow = new org.andengine.c.f.d(-200, 0, 253, 108, cardHelper.textureRegistry.getTextureRegion("attack_arrow"), cardHelper.engine);
		attackArrow.setAnchorCenter(0, 0.5f);
		attackArrow.setVisible(false);

		// The background is the card's only touch area; its override handles both picking the card
		// up and receiving drops from other dragged cards.
		background = new org.andengine.c.f.d(-173, -4, 262, 428, cardHelper.textureRegistry.getTextureRegion("champion_card_background"),
				cardHelper.engine) {
			@Override
			public boolean onAreaTouched(final org.andengine.input.touch.TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// A touch down starts a pick-up unless the game is locked down. A touch up is a
				// drop, and only counts when this card is already marked as the target.
				if (cardHelper.gameActivity != null) {
					if (pSceneTouchEvent.isActionDown()) {
						if (!cardHelper.gameActivity.isLockedDown) {

							Log.v("lol", "card touch, lockdown: " + cardHelper.gameActivity.isLockedDown);
							onTouchDown(pSceneTouchEvent);
							
							return true;
						}
					} else if (pSceneTouchEvent.isActionUp()) {
						// Case 1: a player's champion is dropped on this enemy. canFocusCard can
						// refuse it, in which case the taunt message is shown instead.
						if (canBeTargeted && isTargeted && cardHelper.isChampionDragged && cardHelper.gameActivity.enemyChampions.contains(ChampionCard.this)) {
							if (!cardHelper.gameActivity.isLockedDown) {
								if (!waitingForActionEvent && !cardHelper.gameActivity.isEventInProgress()) {
									if (cardHelper.canFocusCard(ChampionCard.this)) {
										Log.v("lol", "setting wait for action event to true 1");
										waitingForActionEvent = true;
										cardHelper.dropCardOn(ChampionCard.this);
									} else {
										cardHelper.gameActivity.showMessage(AppUtils.getStringByName(cardHelper.context, "must_attack_taunt"), true);
									}
								} else {
									cardHelper.gameActivity.showMessage(AppUtils.getStringByName(cardHelper.context, "event_in_progress"), true);
								}
								// Always clears the target tint after a drop attempt, whatever its
								// outcome.
								unTarget();
							}
						} else if (canBeTargeted && isTargeted && cardHelper.isCardDragged
								&& ((cardHelper.draggedCard.targetsSingleEnemy && cardHelper.gameActivity.enemyChampions.contains(ChampionCard.this)) || (cardHelper.draggedCard.targetsSingleAlly
										&& (cardHelper.draggedCard.championCard == null || !cardHelper.draggedCard.cannotCastOnSelf || cardHelper.draggedCard.championCard != ChampionCard.this) && cardHelper.gameActivity.playerChampions
											.contains(ChampionCard.this)))) {
							// Case 2: a playable card is dropped here. Single-enemy cards need an
							// enemy champion, and single-ally cards need a player champion, which
							// must not be the card's own champion when cannotCastOnSelf is set.
							if (!cardHelper.gameActivity.isLockedDown) {
								// Each targetsOnly flag restricts the target by type. For example,
								// a card with targetsOnlyMelee dropped on a ranged champion fails
								// this test and calls cannotPlayThisCard.
								if (cardHelper.draggedCard.canBeUsed && (!cardHelper.draggedCard.targetsOnlyAdChampions || isAdChamp)
										&& (!cardHelper.draggedCard.targetsOnlyApChampions || !isAdChamp)
										&& (!cardHelper.draggedCard.targetsOnlyMelee || isMeleeChamp)
										&& (!cardHelper.draggedCard.targetsOnlyRanged || !isMeleeChamp)) {
									if (!waitingForActionEvent && !cardHelper.gameActivity.isEventInProgress()) {
										Log.v("lol", "setting wait for action event to true 2");
										// Taunt is checked only when the target is an enemy;
										// player champions can always receive the card.
										if (cardHelper.canFocusCard(ChampionCard.this) || cardHelper.gameActivity.playerChampions.contains(ChampionCard.this)) {
											waitingForActionEvent = true;
											cardHelper.playCardOn(ChampionCard.this);
										} else {
											cardHelper.gameActivity.showMessage(AppUtils.getStringByName(cardHelper.context, "must_attack_taunt"), true);
										}
									} else {
										cardHelper.gameActivity.showMessage(AppUtils.getStringByName(cardHelper.context, "event_in_progress"), true);
									}
									unTarget();
								} else {
									cardHelper.draggedCard.cannotPlayThisCard();
									unTarget();
								}
							}
						}
					}
				}
				// Returning false lets other touch areas still see the event.
				return false;

			}
		};
		
		
		attachChild(background);
		// Sits behind the champion image, which uses z -1.
		background.setZIndex(-2);

		cardImageCorner = new org.andengine.c.f.d(-67, 181, 50, 59, cardHelper.textureRegistry
				.getTextureRegion("champion_card_background_cardcover"), cardHelper.engine);

		
		// Holds the large card view (shadow, ability icons, texts); hidden until makeBig fades it
		// in.
		cardExpandedContents = new AlphaGroup();
		cardExpandedContents.setVisible(false);
		cardExpandedContents.setZIndex(-2);
		attachChild(cardExpandedContents);

		if (cardHelper.gameActivity != null) {
			canBePlayedParticles = new ParticleEffect(1, 252, 40, false, "generic_particles_little_light", 10, 10, 20, cardHelper);
			canBePlayedParticles.setPosition(-173, -184);
			canBePlayedParticles.setupInitializers(false, -10, 10, -10, 10, -10, 10, -10, 10, .6f, .6f, 0, 0, 0, 0, 1.5f, 1.5f);
			canBePlayedParticles.addScaleModifier(0, 1.5f, .6f, .9f, .6f, 1.1f).addAlphaModifier(0, .3f, 0, 1).addAlphaModifier(.3f, 1, 1, .5f)
					.addAlphaModifier(1, 1.2f, .5f, 1).addAlphaModifier(1.2f, 1.5f, 1, 0).addColorModifier(0, 1.5f, .3f, .3f, 1, 1, .1f, .1f);

			// Shown only while the champion is dead; the handler registered below spins it.
			cardDeadSpinner = new org.andengine.c.f.e(-173, 0, 90, 90, cardHelper.textureRegistry
					.getTiledTextureRegion("card_dead_spinner"), cardHelper.engine);
		}

		cardExpandedShadow = new org.andengine.c.f.d(30, -42, 650, 500, cardHelper.textureRegistry.getTextureRegion("champion_card_shadow"), cardHelper.engine);
		backgroundExpanded = new org.andengine.c.f.d(0, 0, 598, 435, cardHelper.textureRegistry.getTextureRegion("champion_card_background_expanded"), cardHelper.engine);

		cardExpandedContents.attachChild(cardExpandedShadow);
		cardExpandedShadow.setZIndex(-3);
		cardExpandedContents.attachChild(backgroundExpanded);
		backgroundExpanded.setZIndex(-2);

		

		// Shows the attached modifiers; every method that changes the modifiers table refreshes
		// it.
		cardModifierSlideshow = new ModifierPanel(-95, 163, cardHelper, this);

		cardHealthMana = new org.andengine.c.f.e(-280, -119, 214, 71, cardHelper.textureRegistry
				.getTiledTextureRegion("card_health_mana"), cardHelper.engine);

		// Recolours red while the parsed value is below maxHealth, and back to the default tint
		// otherwise, so the text must always hold a whole number.
		cardHealthText = new b_2(-96, -155, cardHelper.championNumberFont, "0", 3, cardHelper.engine) {
			@Override
			public void a(CharSequence pText) {
				super.a(pText);

				if (maxHealth != null) {
					if (Integer.parseInt(pText.toString()) < maxHealth) {
						setColor(1, 0, 0);
					} else {
						setColor(0.83137256f, 0.9019608f, 0.87058824f);
					}
				}
			}
		};
		// Number texts are doubled in size on small screens.
		cardHealthText.setScale(GameState.isSmallScreen?2:1);
		cardHealthText.setColor(0.83137256f, 0.9019608f, 0.87058824f);
		cardManaText = new b_2(-244, -155, cardHelper.championNumberFont, "0", 3, cardHelper.engine);
		cardManaText.setColor(0.83137256f, 0.9019608f, 0.87058824f);
		cardManaText.setScale(GameState.isSmallScreen?2:1);
		
		cardDamageText = new b_2(-244, 160, cardHelper.championNumberFont, "0", 3, cardHelper.engine);
		cardDamageText.setColor(0.83137256f, 0.9019608f, 0.87058824f);
		cardDamageText.setScale(GameState.isSmallScreen?2:1);
		
		final org.andengine.c.g.c textFitParam = new org.andengine.c.g.c(org.andengine.c.g.a_2.WORDS, 370, org.andengine.e.a.a.a_2.LEFT, -10);
		final org.andengine.c.g.c textFitParamHorizontal = new org.andengine.c.g.c(org.andengine.c.g.a_2.NONE, 400, org.andengine.e.a.a.a_2.LEFT, -5);

		championName = new b_2(-62, 192, cardHelper.championNameFont, "", 32, cardHelper.engine);
		championName.setAnchorCenter(0, 1);
		championName.setScale(GameState.isSmallScreen?2:1);
		championName.a(textFitParamHorizontal);
		championName.setColor(0.07058824f, 0.08627451f, 0.13725491f);

		abilityName1 = new b_2(7, 130, cardHelper.championAbilityNameFont, "", 64, cardHelper.engine);
		abilityName1.a(textFitParam);
		abilityName1.setAnchorCenter(0, 1);
		abilityName1.setColor(0.07058824f, 0.08627451f, 0.13725491f);

		abilityName2 = new b_2(7, 51, cardHelper.championAbilityNameFont, "", 64, cardHelper.engine);
		abilityName2.a(textFitParam);
		abilityName2.setAnchorCenter(0, 1);
		abilityName2.setColor(0.07058824f, 0.08627451f, 0.13725491f);

		abilityName3 = new b_2(7, -29, cardHelper.championAbilityNameFont, "", 64, cardHelper.engine);
		abilityName3.a(textFitParam);
		abilityName3.setAnchorCenter(0, 1);
		abilityName3.setColor(0.07058824f, 0.08627451f, 0.13725491f);

		abilityName4 = new b_2(7, -108, cardHelper.championAbilityNameFont, "", 64, cardHelper.engine);
		abilityName4.a(textFitParam);
		abilityName4.setAnchorCenter(0, 1);
		abilityName4.setColor(0.07058824f, 0.08627451f, 0.13725491f);

		// Each description sits 22 units below its ability name.
		abilityDescription1 = new b_2(7, abilityName1.getY() - 22, cardHelper.eventNameFont, "", 100, cardHelper.engine);
		abilityDescription1.setAnchorCenter(0, 1);
		abilityDescription1.a(textFitParam);
		abilityDescription1.setColor(0.07058824f, 0.08627451f, 0.13725491f);
		abilityDescription1.setScale(0.7f);

		abilityDescription2 = new b_2(7, abilityName2.getY() - 22, cardHelper.eventNameFont, "", 100, cardHelper.engine);
		abilityDescription2.setAnchorCenter(0, 1);
		abilityDescription2.a(textFitParam);
		abilityDescription2.setColor(0.07058824f, 0.08627451f, 0.13725491f);
		abilityDescription2.setScale(0.7f);

		abilityDescription3 = new b_2(7, abilityName3.getY() - 22, cardHelper.eventNameFont, "", 100, cardHelper.engine);
		abilityDescription3.setAnchorCenter(0, 1);
		abilityDescription3.a(textFitParam);
		abilityDescription3.setColor(0.07058824f, 0.08627451f, 0.13725491f);
		abilityDescription3.setScale(0.7f);

		abilityDescription4 = new b_2(7, abilityName4.getY() - 22, cardHelper.eventNameFont, "", 100, cardHelper.engine);
		abilityDescription4.setAnchorCenter(0, 1);
		abilityDescription4.a(textFitParam);
		abilityDescription4.setColor(0.07058824f, 0.08627451f, 0.13725491f);
		abilityDescription4.setScale(0.7f);

		// Cards start at the resting scale.
		setScale(LYING_DOWN_SCALE);

		// Created with zero values and reconfigured before each use.
		goToOriginModifier = new i(0, 0, 0, 0, 0, org.andengine.e.g.a.j.a());
		
		delayHandler = new Handler();

		// Slides from the current position to the origin in 0.5 s and tilts the card by a random
		// angle from -2 up to 3 degrees; for example, nextFloat 0.6 gives 1 degree. The deal sound
		// rate runs from 0.85 up to about 1.18.
		dealRunnable = new Runnable() {
			@Override
			public void run() {
				goToOriginModifier.a(0.5f, getX(), originX, getY(), originY);
				registerEntityModifier(goToOriginModifier);
				setRotation(-2 + AppUtils.random.nextFloat()*5);

				// Skips the sound if it has already been released.
				if (!cardHelper.sounds.get("card_deal").isReleased()) {
					cardHelper.sounds.get("card_deal").setRate(0.85f + AppUtils.random.nextFloat() / 3);
					cardHelper.sounds.get("card_deal").play();
				}
			}
		};

		scaleUpModifier = new n(1, 1, 1, 1, 1, org.andengine.e.g.a.i.a());
		scaleDownModifier = new n(1, 1, 1, 1, 1, org.andengine.e.g.a.i.a());
		// Holds the same goToOriginModifier and scaleDownModifier instances, so stopDrag
		// reconfigures those two and then resets this wrapper to replay them together.
		stopDragParalelModifier = new l(goToOriginModifier, scaleDownModifier);

		expandFadeIn = new org.andengine.c.a.a_2(0.3f, 0, 1);
		// When the fade-out finishes, the expanded view is hidden and the card drops back to
		// resting depth, unless a melee attack is still running.
		expandFadeOut = new org.andengine.c.a.a_2(0.3f, 1, 0, new org.andengine.c.a.h.a_2() {
			@Override
			public void onModifierStarted(org.andengine.e.g.e<org.andengine.c.b_2> pModifier, org.andengine.c.b_2 pItem) {
				onExpandFadeStarted(pModifier, pItem);
			}

			@Override
			public void onModifierFinished(org.andengine.e.g.e<org.andengine.c.b_2> pModifier, org.andengine.c.b_2 pItem) {
				hideExpandedContents(pModifier, pItem);
			}

			public void onExpandFadeStarted(org.andengine.e.g.e<org.andengine.c.b_2> fadeModifier, org.andengine.c.b_2 item) {
			}

			public void hideExpandedContents(org.andengine.e.g.e<org.andengine.c.b_2> fadeModifier, org.andengine.c.b_2 item) {
				cardExpandedContents.setVisible(false);
				if (!isRunningMeleeAttackAnimation) {
					setZIndex(LYING_DOWN_Z_INDEX);
					getParent().sortChildren(true);
				}
			}
		});

		// Used in both directions: makeBig fades the corner out and stopDrag fades it back in,
		// each by resetting its values.
		cardCornerFadeOut = new org.andengine.c.a.a_2(0.3f, 1, 0);

		goToAttackPosition = new i(0, 0, 0, 0, 0, org.andengine.e.g.a.i.a());
		
		// On death it fades the card from 1 to 0.4 alpha, and on respawn it is reset to run from
		// 0.4 back to 1.
		dieRespawnFadeModifier = new org.andengine.c.a.a_2(0.5f, 1, 0.4f);

		if (cardHelper.gameActivity != null) {
			if (deadSpinnerTimerHandler == null) {
				// Spins the dead spinner at 100 degrees per second while it is visible; at 60
				// updates per second that is about 1.67 degrees per frame.
				deadSpinnerTimerHandler = new org.andengine.engine.handler.IUpdateHandler() {
					@Override
					public void reset() {
					}

					@Override
					public void onUpdate(float pSecondsElapsed) {
						if (cardDeadSpinner.isVisible()) {
							cardDeadSpinner.setRotation(cardDeadSpinner.getRotation() + (100 * pSecondsElapsed));
						}
					}
				};
			}
			registerUpdateHandler(deadSpinnerTimerHandler);
		}
	}

	

	/**
	 * Steps to the next skin and wraps to 0 when the next index is not a key; with skins 0, 1 and
	 * 2, the step from 2 goes to 3, which is missing, so skin 0 is used.
	 */
	public void nextSkin() {
		currentSkin++;

		if (!skins.containsKey(currentSkin)) {
			currentSkin = 0;
		}

		setSkin(currentSkin, true);
	}
	
	

	/**
	 * Reads the subclass's static COVER_ASSET_NAME by reflection and reloads the image from
	 * gfx/champions/<name>_<index>.jpg. A missing field or any other error is logged and swallowed
	 * after currentSkin has already changed.
	 */
	public void setSkin(int skinIndex, boolean saveSkin) {
		currentSkin = skinIndex;
		try {
			// each champion subclass declares the base name of its cover images
			final String coverAssetName = (String) getClass().getDeclaredField("COVER_ASSET_NAME").get(getClass());

			// Detaches the old image, loads the new texture, and attaches a fresh image at z -1 so
			// it sits above the background.
			Runnable reloadSkin = new Runnable() {
				@Override
				public void run() {
					championImage.detachSelf();
					cardHelper.textureRegistry.loadTexture("champion_annie", "gfx/champions/" + coverAssetName + "_" + currentSkin + ".jpg", GameState.highQualityTextures);

					championImage = new TextureSprite(-173, 0, 201, 366, cardHelper.textureRegistry.getTextureRegion("champion_annie"), cardHelper.engine);
					attachChild(championImage);
					championImage.setZIndex(-1);
					sortChildren();
				}
			};
			switch (skinIndex) {

			default:
				// The reload is handed to the update thread, so the change to the entity tree
				// happens there rather than on the calling thread.
				cardHelper.context.runOnUpdateThread(reloadSkin);
				break;
			}

			// When saving, skin 0 is stored by removing the champion's entry from both the
			// in-memory map and the selectedSkins preferences; any other skin is written to both
			// under the class's simple name.
			if (saveSkin && currentSkin == 0 && GameState.itemIndexByName.containsKey(getClass().getSimpleName())) {
				GameState.itemIndexByName.remove(getClass().getSimpleName());
				if (cardHelper.context.getSharedPreferences("selectedSkins", Context.MODE_PRIVATE).contains(getClass().getSimpleName())) {
					SharedPreferences.Editor editor = cardHelper.context.getSharedPreferences("selectedSkins", Context.MODE_PRIVATE).edit();
					editor.remove(getClass().getSimpleName());
					editor.commit();
				}
			} else if (saveSkin && currentSkin != 0) {
				GameState.itemIndexByName.put(getClass().getSimpleName(), currentSkin);
				SharedPreferences.Editor editor = cardHelper.context.getSharedPreferences("selectedSkins", Context.MODE_PRIVATE).edit();
				editor.putInt(getClass().getSimpleName(), currentSkin);
				editor.commit();
			}

		} catch (Exception e) {
			Log.v("lol","e: "+getClass().getSimpleName());
			e.printStackTrace();
		}
	}

	/**
	 * Preconditions: the subclass has set championImage, all four ability icons, maxHealth,
	 * maxDamage and the isAdChamp, isMeleeChamp and hasMana flags. The children are attached in
	 * the order of the steps below, which sets drawing order among children with equal z.
	 */
	public void setupChampionCard() {
		if (isAdChamp) {
			if (isMeleeChamp) {
				cardTypeSprite = new org.andengine.c.f.d(-280, 195, 66, 71, cardHelper.textureRegistry.getTextureRegion("card_ad"),
						cardHelper.engine);
			} else {
				cardTypeSprite = new org.andengine.c.f.d(-280, 195, 66, 71, cardHelper.textureRegistry.getTextureRegion("card_ad_ranged"),
						cardHelper.engine);
			}
		} else {
			cardTypeSprite = new org.andengine.c.f.d(-280, 195, 66, 71, cardHelper.textureRegistry.getTextureRegion("card_ap"), cardHelper.engine);
		}
		cardTypeSprite.setAnchorCenter(0, 1);

		if (!hasMana) {
			cardHealthMana.a(1);
		}

		cardHealthMana.setAnchorCenter(0, 1);

		// Melee animation modifiers are built only for melee champions, so
		// showMeleeAttackAnimation works only on those.
		if(isMeleeChamp){
			attackInScaleModifier = new n(0, 0, 0, 0, 0, org.andengine.e.g.a.a_2.a());
			attackInMoveModifier = new i(0, 0, 0, 0, 0, org.andengine.e.g.a.a_2.a());
			attackOutScaleModifier = new n(0, 0, 0, 0, 0, org.andengine.e.g.a.j.a());
			attackOutMoveModifier = new i(0, 0, 0, 0, 0, org.andengine.e.g.a.j.a());
			attackInModifier = new l(attackInScaleModifier, attackInMoveModifier);
			attackOutModifier = new l(attackOutScaleModifier, attackOutMoveModifier);
			// Runs the attack-in step and then the attack-out step, and restores the resting depth
			// when both are done.
			meleeAttackModifier = new o(new org.andengine.c.a.h.a_2() {

				@Override
				public void onModifierStarted(org.andengine.e.g.e<org.andengine.c.b_2> pModifier, org.andengine.c.b_2 pItem) {
					onMeleeAnimationStarted(pModifier, pItem);

				}

				@Override
				public void onModifierFinished(org.andengine.e.g.e<org.andengine.c.b_2> pModifier, org.andengine.c.b_2 pItem) {
					onMeleeAnimationFinished(pModifier, pItem);

				}

				public void onMeleeAnimationStarted(org.andengine.e.g.e<org.andengine.c.b_2> attackModifier, org.andengine.c.b_2 item) {
					
				}
				
				public void onMeleeAnimationFinished(org.andengine.e.g.e<org.andengine.c.b_2> attackModifier, org.andengine.c.b_2 item) {
					Log.v("lol", "finished playing melee attack animation");
					isRunningMeleeAttackAnimation = false;
					setZIndex(LYING_DOWN_Z_INDEX);
					getParent().sortChildren(true);
				}
			}, 
			
			attackInModifier, attackOutModifier);
		}

		cardHealthText.a(( GameState.hasLoaded && GameState.isPaused )?("6"):String.valueOf(maxHealth));

		// Starting mana is 0 for AD champions and 2 for others; updateDeadSpinner restores the
		// same values on respawn.
		if (isAdChamp) {
			cardManaText.a("0");

		} else {
			cardManaText.a("2");
		}

		cardDamageText.a(String.valueOf(maxDamage));

		championImage.setPosition(-173, 0);

		// Ability icons are stacked about 79–80 units apart, each one level with its ability name.
		abilityIcon1.setPosition(-30, 92);
		abilityIcon2.setPosition(-30, 13);
		abilityIcon3.setPosition(-30, -67);
		abilityIcon4.setPosition(-30, -146);
		
		abilityIcon1.setScale(1.07f);
		abilityIcon2.setScale(1.07f);
		abilityIcon3.setScale(1.07f);
		abilityIcon4.setScale(1.07f);
		

		
		
		attachChild(championImage);
		

		attachChild(cardImageCorner);

		attachChild(cardHealthMana);
		

		attachChild(cardTypeSprite);
		// The modifier panel and the playable particles exist only during a match.
		if (cardHelper.gameActivity != null) {
			attachChild(cardModifierSlideshow);

			
			attachChild(canBePlayedParticles);
		}
		attachChild(cardHealthText);
		
		
		// Champions without mana never show a mana number.
		if (hasMana) {
			attachChild(cardManaText);
		}

		attachChild(cardDamageText);
		

		// The spinner stays hidden until onDie shows it.
		if (cardDeadSpinner != null) {
			attachChild(cardDeadSpinner);
			cardDeadSpinner.setVisible(false);
		}

		cardExpandedContents.attachChild(abilityIcon1);
		cardExpandedContents.attachChild(abilityIcon2);
		cardExpandedContents.attachChild(abilityIcon3);
		cardExpandedContents.attachChild(abilityIcon4);

		cardExpandedContents.attachChild(championName);
		cardExpandedContents.attachChild(abilityName1);
		cardExpandedContents.attachChild(abilityName2);
		cardExpandedContents.attachChild(abilityName3);
		cardExpandedContents.attachChild(abilityName4);

		cardExpandedContents.attachChild(abilityDescription1);
		cardExpandedContents.attachChild(abilityDescription2);
		cardExpandedContents.attachChild(abilityDescription3);
		cardExpandedContents.attachChild(abilityDescription4);
		
		// The arrow is attached last, so it draws above the other children with equal z.
		attachChild(attackArrow);

	}

	/**
	 * Scene X of the small card picture's local position (-173, 0); effects, coins and arrows are
	 * placed there rather than at the card's own X.
	 */
	public float getSmallCardX(){
		return convertLocalCoordinatesToSceneCoordinates(-173, 0)[0];
	}
	
	/**
	 * onDetached unregisters the background's touch area; this unregisters and then registers it
	 * again.
	 */
	public void reRegisterTouchArea() {
		cardHelper.scene.unregisterTouchArea(background);
		cardHelper.scene.registerTouchArea(background);
	}

	/**
	 * Each card enters the scene at resting depth, and the parent is re-sorted so it sits below
	 * any picked-up card.
	 */
	@Override
	public void onAttached() {
		super.onAttached();
		setZIndex(LYING_DOWN_Z_INDEX);
		getParent().sortChildren(true);
	}

	@Override
	public void onDetached() {
		cardHelper.scene.unregisterTouchArea(background);
		super.onDetached();

	}

	/**
	 * The delay is in milliseconds, and each call posts the same runnable. For example, deal(480,
	 * 400, 0) followed by deal(600, 400, 200) moves the card back to (480, 400) after 200 ms.
	 */
	public void deal(float newX, float newY, long delay) {
		// The first deal fixes the origin. Later deals keep that origin and ignore the new
		// coordinates.
		if (originX == null || originY == null) {
			originX = newX;
			originY = newY;
		}

		delayHandler.postDelayed(dealRunnable, delay);
	}

	/**
	 * The no-argument forms pass a null target; subclasses override the target forms.
	 */
	public void onAbility1() {
		onAbility1(null);
	}

	public void onAbility2() {
		onAbility2(null);
	}

	public void onAbility3() {
		onAbility3(null);
	}

	public void onAbility4() {
		onAbility4(null);
	}

	public void onAbility1(ChampionCard target) {
	}

	public void onAbility2(ChampionCard target) {
	}

	public void onAbility3(ChampionCard target) {
	}

	public void onAbility4(ChampionCard target) {
	}

	/**
	 * Returns null when no basic attack is available. Otherwise it uses up one attack and computes
	 * the outgoing damage: the damage text for AD champions, or 1 for others. That value passes
	 * through each modifier's physical-damage proc and is rounded up; for example, 4 changed to
	 * 4.5 by a modifier returns 5.
	 */
	public Integer onBasicAttack(final ChampionCard target) {
		if (canBasicAttack) {
			waitingBasicAttacks--;
			waitingBasicAttacksIfCleanse--;

			Log.v("lol", "onbasic attack, remaining basic attacks: " + waitingBasicAttacks);

			if (waitingBasicAttacks == 0) {
				canBasicAttack = false;
				canBePlayedParticles.setParticlesSpawnEnabled(false);
			}

			if (championSounds.containsKey("attack")) {
				championSounds.get("attack").play();
			}

			if (isMeleeChamp) {
				Log.v("lol", "melee attack");

				showMeleeAttackAnimation(target);

				// For a melee attacker, 2000 ms later the attacker takes return damage from the
				// target: the target's damage text if the target is AD, otherwise 1.
				delayHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						onDamageTakenReturn(target.isAdChamp ? Integer.parseInt(target.cardDamageText.c().toString()) : 1, target);
					}
				}, 2000);
			}

			float totalDamage = (isAdChamp ? Integer.parseInt(cardDamageText.c().toString()) : 1);

			for (Enumeration<Modifier> e = modifiers.keys(); e.hasMoreElements();) {
				totalDamage = e.nextElement().onDealPhysicalDamageProc(totalDamage, target);
			}

			return (int) Math.ceil(totalDamage);
		}

		return null;
	}

	/**
	 * Removes every pending deal or melee callback so none of them runs after disposal, and stops
	 * the spinner handler.
	 */
	@Override
	public void dispose() {
		Log.v("lol","disposing champion card");
		if (deadSpinnerTimerHandler != null) {
			unregisterUpdateHandler(deadSpinnerTimerHandler);
		}

		delayHandler.removeCallbacksAndMessages(null);
		cardModifierSlideshow.dispose();
		super.dispose();
	}
	
	/**
	 * Phase one takes 0.8 s: the card grows to scale 1 and moves to x 480 at its side's attack Y.
	 * After 1000 ms it spends 1 s moving to 200 units in front of the target at scale 0.55, then
	 * 0.5 s going back to its origin at resting scale. The target must have been dealt, because
	 * its originX and originY are used.
	 */
	protected void showMeleeAttackAnimation(final ChampionCard target) {
		isRunningMeleeAttackAnimation = true;
		final boolean isAlly = cardHelper.gameActivity.playerChampions.contains(ChampionCard.this);
		scaleUpModifier.a(0.8f, getScaleX(), 1, getScaleY(), 1);
		registerEntityModifier(scaleUpModifier);
		goToAttackPosition.a(0.8f, getX(), 480, getY(), isAlly?MY_CHAMPIONS_ATTACK_Y:ENEMY_CHAMPIONS_ATTACK_Y);
		registerEntityModifier(goToAttackPosition);
		
		setZIndex(PICKED_UP_Z_INDEX);
		getParent().sortChildren(true);

		delayHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				attackInScaleModifier.a(1f, getScaleX(), 0.54999995f, getScaleY(), 0.54999995f);
				// An ally attacking an enemy whose origin Y is 1300 stops at 1100; an enemy
				// attacking moves to 200 above the target instead.
				attackInMoveModifier.a(1f, getX(), target.originX, getY(), target.originY+(isAlly?-200:200));
				
				attackOutScaleModifier.a(.5f, 0.54999995f, LYING_DOWN_SCALE, 0.54999995f, LYING_DOWN_SCALE);
				attackOutMoveModifier.a(.5f, target.originX, originX, target.originY+(isAlly?-200:200), originY);
				// The reused step modifiers are reset before being registered again; without this,
				// a finished modifier would not replay.
				attackInModifier.reset();
				attackOutModifier.reset();
				meleeAttackModifier.reset();
				registerEntityModifier(meleeAttackModifier);
			}
		}, 1000);
	}

	/**
	 * Only computes outgoing ability damage: each modifier's magical-damage proc in turn, then
	 * rounded up. It does not check canBasicAttack.
	 */
	public int onAbilityAttack(float damage, ChampionCard target) {
		float totalDamage = damage;

		for (Enumeration<Modifier> e = modifiers.keys(); e.hasMoreElements();) {
			totalDamage = e.nextElement().onDealMagicalDamageProc(totalDamage, target);
		}

		return (int) Math.ceil(totalDamage);
	}

	/**
	 * Applies melee return damage to this card, with attacker being the champion that was hit. It
	 * uses the returned-damage procs, credits the attacker's side ability counter, and checks for
	 * death, but it spawns no coins.
	 */
	public void onDamageTakenReturn(float damage, ChampionCard attacker) {
		float totalDamage = damage;

		for (Enumeration<Modifier> e = modifiers.keys(); e.hasMoreElements();) {
			totalDamage = e.nextElement().onTakeReturnedDamageProc(totalDamage, attacker);
		}

		int returnedDamage = (int) Math.ceil(totalDamage);

		showDamageDisplay(returnedDamage);

		if (returnedDamage > 0) {
			if (cardHelper.gameActivity.playerChampions.contains(attacker)) {
				GameState.addCounter("YourAbilityDamageDealt", returnedDamage);
			} else {
				GameState.addCounter("EnemyAbilityDamageDealt", returnedDamage);
			}
		}

		cardHealthText.a(String.valueOf(Integer.parseInt(cardHealthText.c().toString()) - returnedDamage));

		if (Integer.parseInt(cardHealthText.c().toString()) <= 0) {
			// onDie may be refused by a modifier; only a death that actually happens is reported
			// to the game activity.
			if (onDie()) {
				cardHelper.gameActivity.onChampionDeath(ChampionCard.this);
			}
		}
	}

	/**
	 * Incoming basic attack. waitingForActionEvent is cleared even when the champion is dead, so
	 * the drop that caused the attack no longer blocks new actions.
	 */
	public void onAttackedByBasicAttack(float damage, ChampionCard attacker) {
		waitingForActionEvent = false;
		if (isDeadFor == 0) {
			float totalDamage = damage;

			for (Enumeration<Modifier> e = modifiers.keys(); e.hasMoreElements();) {
				totalDamage = e.nextElement().onTakePhysicalDamageProc(totalDamage, attacker);
			}

			int basicAttackDamage = (int) Math.ceil(totalDamage);

			// Above 5 damage the camera shakes, and a player attacker also gets an arrow drawn;
			// for example, 6 damage shakes the camera and 5 does not.
			if (basicAttackDamage > 5) {
				cardHelper.gameActivity.cameraShake.startShake(.5f, 15);
				if (cardHelper.gameActivity.playerChampions.contains(attacker)) {
					cardHelper.gameActivity.showAttackArrow(0.3f, getSmallCardX(), getY(), attacker.getSmallCardX(), attacker.getY());
				}
			}

			showDamageDisplay(basicAttackDamage);

			// One coin per point of damage.
			makeCoins(basicAttackDamage);

			if (basicAttackDamage > 0) {
				if (cardHelper.gameActivity.playerChampions.contains(attacker)) {
					GameState.addCounter("YourBasicAttackDamageDealt", basicAttackDamage);
				} else {
					GameState.addCounter("EnemyBasicAttackDamageDealt", basicAttackDamage);
				}
			}

			cardHealthText.a(String.valueOf(Integer.parseInt(cardHealthText.c().toString()) - basicAttackDamage));

			if (Integer.parseInt(cardHealthText.c().toString()) <= 0) {
				if (onDie()) {
					cardHelper.gameActivity.onChampionDeath(ChampionCard.this);
				}
			}

			// Log entry: 1 or 0 for whether the attacker belongs to the player, "b" for basic,
			// attacker class, target class and damage.
			GameState.battleLog
					.log((cardHelper.gameActivity.playerChampions.contains(attacker) ? "1" : "0") + ",b," + attacker.getClass().getSimpleName() + "," + getClass().getSimpleName()
							+ "," + basicAttackDamage);
		}
	}

	/**
	 * Coins come from a pool, and a reused coin may already have a parent, so it is attached only
	 * when it has none. Coins from enemy champions are launched and coins from player champions
	 * dropped; an amount of 0 or less makes none.
	 */
	private void makeCoins(int amount) {
		for (int i = 0; i < amount; i++) {
			Coin coin = cardHelper.gameActivity.coinPool.obtainPoolItem();

			coin.setPosition(getSmallCardX(), getY());
			if (!coin.hasParent()) {
				cardHelper.gameActivity.coinLayer.attachChild(coin);
			}

			if (cardHelper.gameActivity.enemyChampions.contains(ChampionCard.this)) {
				coin.launch();
			} else {
				coin.drop();
			}
		}
	}

	@SuppressWarnings("rawtypes")
	private void sortModifiersByOrder() {
		List<Modifier> tempModifiers = new ArrayList(modifiers.keySet());
		Collections.sort(tempModifiers, Modifier.COMPARATOR);

		for (Modifier m : tempModifiers) {
			m.timeLeft = modifiers.get(m);
		}

		modifiers.clear();
		for (Modifier m : tempModifiers) {
			modifiers.put(m, m.timeLeft);
		}
	}

	@SuppressWarnings("unchecked")
	private void subtractModifiers() {
		for (Enumeration<Modifier> e = modifiers.keys(); e.hasMoreElements();) {
			Modifier m = e.nextElement();

			// A count of 1 means this is the modifier's last turn, so it is dropped. A permanent
			// count of -1 stays as it is; any other count is lowered by one.
			if (modifiers.get(m) == 1) {
				modifiers.remove(m);
			} else if (modifiers.get(m) != -1) {
				modifiers.put(m, modifiers.get(m) - 1);
			}
		}

		cardModifierSlideshow.refresh();
	}

	@SuppressWarnings("rawtypes")
	public boolean hasModifier(String modifierName) {
		for (Modifier modifier : modifiers.keySet()) {
			if (modifier.getClass().getName().equals("com.dalderel.lolvalorarena.modifier." + modifierName)) {
				return true;
			}
		}

		return false;
	}

	public void queueModifier(String modifierName) {
		// Queues the modifier so that it is attached at the next enqueueModifiers call.
		queueModifier(modifierName, 1);
	}

	@SuppressWarnings("unchecked")
	public void queueModifier(String modifierName, int turnAmount) {
		try {
			queuedModifiers
					.put((Modifier) (Class.forName("com.dalderel.lolvalorarena.modifier." + modifierName)
							.getDeclaredConstructor(new Class[] { GameController.class, ChampionCard.class }).newInstance(cardHelper, ChampionCard.this)), turnAmount);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Adds the modifier for two turns, unless the same modifier is already
	 * present for at least as many turns
	 * 
	 * @param modifierName
	 */
	public void addModifier(String modifierName) {
		// The string path also refuses to add the modifier while the champion is dead.
		addModifier(modifierName, 2);
	}

	@SuppressWarnings("unchecked")
	public void addModifier(Modifier modifier) {
		boolean canAdd = true;

		for (Modifier loopedModifier : modifiers.keySet()) {
			// Compares the existing modifier's full class name with the modifier package plus the
			// new modifier's simple name.
			if (loopedModifier.getClass().getName().equals("com.dalderel.lolvalorarena.modifier." + modifier.getClass().getSimpleName())) {
				if (modifiers.get(loopedModifier) == -1 || modifiers.get(loopedModifier) > 2) {
					canAdd = false;
				}
			}
		}

		if (canAdd) {
			modifier.attachedChampion = ChampionCard.this;
			// A forceTurnAmount other than -1 overrides the default of 2 turns.
			modifiers.put(modifier, modifier.forceTurnAmount != -1 ? modifier.forceTurnAmount : 2);
		}

		cardModifierSlideshow.refresh();
	}

	/**
	 * Adds the modifier unless the same modifier is already present for at
	 * least as many turns
	 * 
	 * @param modifierName
	 * @param turnAmount
	 */
	public void addModifier(String modifierName, int turnAmount) {
		// An amount of 0 keeps the amount set by the modifier's constructor.
		addModifier(modifierName, turnAmount, 0);
	}

	/**
	 * Adds the modifier unless the champion is dead or the same modifier is
	 * already present for at least as many turns
	 * 
	 * @param modifierName
	 * @param turnAmount
	 * @param modifierAmount
	 */
	@SuppressWarnings("rawtypes")
	public void addModifier(String modifierName, int turnAmount, int modifierAmount) {
		// A dead champion, with isDeadFor not equal to 0, never gains a modifier by name. An
		// existing modifier of the same name blocks the add if it is permanent (-1) or has at
		// least turnAmount turns left.
		boolean canAdd = isDeadFor == 0;

		// Example with turnAmount 2: an existing copy with 1 turn left does not block, so it is
		// replaced by a new one with 2 turns; a copy with 2 or 3 turns left, or a permanent one,
		// blocks the add.
		for (Modifier loopedModifier : modifiers.keySet()) {
			if (loopedModifier.getClass().getName().equals("com.dalderel.lolvalorarena.modifier." + modifierName)) {
				if (modifiers.get(loopedModifier) == -1 || modifiers.get(loopedModifier) >= turnAmount) {
					canAdd = false;
				}
			}
		}

		if (canAdd) {
			// A reflection failure is printed, and nothing is added or removed.
			try {
				@SuppressWarnings("unchecked")
				Modifier buffModifier = ((Modifier) (Class.forName("com.dalderel.lolvalorarena.modifier." + modifierName).getDeclaredConstructor(
						new Class[] { GameController.class, ChampionCard.class }).newInstance(cardHelper, ChampionCard.this)));
				// Only a positive modifierAmount replaces the constructor's amount.
				if (modifierAmount > 0)
					buffModifier.amount = modifierAmount;
				buffModifier.attachedChampion = ChampionCard.this;
				// A copy with fewer turns left gives way to the new one.
				removeModifier(modifierName);
				// For example, a forceTurnAmount of 1 with turnAmount 3 stores 1.
				modifiers.put(buffModifier, buffModifier.forceTurnAmount != -1 ? buffModifier.forceTurnAmount : turnAmount);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The panel is refreshed only when an add was attempted.
			cardModifierSlideshow.refresh();
		}
	}

	/**
	 * Removes every instance of the named class, delaying the panel refresh so it happens once at
	 * the end.
	 */
	public void removeModifier(String modifierName) {
		for (Enumeration<Modifier> e = modifiers.keys(); e.hasMoreElements();) {
			Modifier modifier = e.nextElement();

			if (modifier.getClass().getName().equals("com.dalderel.lolvalorarena.modifier." + modifierName)) {
				removeModifier(modifier, false);
			}
		}
		cardModifierSlideshow.refresh();
	}

	@SuppressWarnings("rawtypes")
	public void removeModifier(Modifier modifier) {
		removeModifier(modifier, true);
	}

	@SuppressWarnings("rawtypes")
	public void removeModifier(Modifier modifier, boolean doRefreshSlideshow) {
		modifiers.remove(modifier);
		if (doRefreshSlideshow)
			cardModifierSlideshow.refresh();
	}

	/**
	 * Used by onDie, so a dead champion carries no modifiers.
	 */
	public void clearModifiers() {
		modifiers.clear();
		cardModifierSlideshow.refresh();
	}

	public void showManaPlus() {
		// The particle effects are tied to the highQualityDrawing flag. When it is off, nothing is
		// spawned.
		if(!GameState.highQualityDrawing){
			return;
		}
		
		// The pooled particle is attached to this card and placed in card-local coordinates at the
		// mana number.
		ParticleEffect particle = cardHelper.gameActivity.manaPlusPool.obtainPoolItem();
		particle.setPosition(cardManaText.getX(), cardManaText.getY());
		particle.setParticlesSpawnEnabled(true, true);
		attachChild(particle);
	}

	/**
	 * Unlike showManaPlus, this particle goes on the shared effects layer, so it is placed in
	 * scene coordinates.
	 */
	public void showRespawn() {
		if(!GameState.highQualityDrawing){
			return;
		}
	
		ParticleEffect particle = cardHelper.gameActivity.respawnPool.obtainPoolItem();
		particle.setPosition(getSmallCardX(), getY());
		particle.setParticlesSpawnEnabled(true, true);
		cardHelper.gameActivity.effectsLayer.attachChild(particle);
	}

	/**
	 * Does nothing for 0 or negative damage. The floating number is placed in scene coordinates
	 * converted from the health text's position. The hit particle is attached to the card itself
	 * in local coordinates and is skipped when high quality drawing is off.
	 */
	private void showDamageDisplay(int displayDamage) {
		if (displayDamage > 0) {
			FloatingNumber floatingNumber = cardHelper.gameActivity.damagePool.obtainPoolItem();

			float[] coords = cardHealthText.getParent().convertLocalCoordinatesToSceneCoordinates(cardHealthText.getX(), cardHealthText.getY());
			floatingNumber.show(displayDamage, coords[0], coords[1]);

			
			if(GameState.highQualityDrawing){
				ParticleEffect particle = cardHelper.gameActivity.hitParticlePool.obtainPoolItem();
				particle.setPosition(cardHealthText.getX(), cardHealthText.getY());
				particle.setParticlesSpawnEnabled(true, true);
				attachChild(particle);
			}

			cardHelper.gameActivity.effectsLayer.attachChild(floatingNumber);
		}
	}

	/**
	 * Ability damage from a champion: magical-damage procs and rounding up, a shake and an arrow
	 * above 5 damage, coins, side counters, then subtractHealth. The log entry uses "ce" and adds
	 * the ability number.
	 */
	public void onAttackedByAbility(float givenDamage, ChampionCard attacker, int abilityNumber) {
		waitingForActionEvent = false;
		if (isDeadFor == 0) {
			float totalDamage = givenDamage;

			for (Enumeration<Modifier> e = modifiers.keys(); e.hasMoreElements();) {
				totalDamage = e.nextElement().onTakeMagicalDamageProc(totalDamage, attacker);
			}

			int abilityDamage = (int) Math.ceil(totalDamage);

			if (abilityDamage > 5) {
				cardHelper.gameActivity.cameraShake.startShake(.5f, 15);
				if (cardHelper.gameActivity.playerChampions.contains(attacker)) {
					cardHelper.gameActivity.showAttackArrow(0.3f, getSmallCardX(), getY(), attacker.getSmallCardX(), attacker.getY());
				}
			}

			showDamageDisplay(abilityDamage);

			makeCoins(abilityDamage);

			if (abilityDamage > 0) {
				if (cardHelper.gameActivity.playerChampions.contains(attacker)) {
					GameState.addCounter("YourAbilityDamageDealt", abilityDamage);
				} else {
					GameState.addCounter("EnemyAbilityDamageDealt", abilityDamage);
				}
			}

			subtractHealth(abilityDamage);

			GameState.battleLog.log((cardHelper.gameActivity.playerChampions.contains(attacker) ? "1" : "0") + ",ce," + attacker.getClass().getSimpleName() + ","
					+ getClass().getSimpleName() + "," + abilityDamage + "," + abilityNumber);

		}
	}

	/**
	 * Damage from a playable card. There is no attack arrow, coins are made only when the card
	 * does not cost gold, and the player's side is credited when the card is in the ally spells or
	 * ally abilities.
	 */
	public void onAttackedByAbility(float givenDamage, PlayableCard card) {
		waitingForActionEvent = false;
		if (isDeadFor == 0) {
			float totalDamage = givenDamage;

			for (Enumeration<Modifier> e = modifiers.keys(); e.hasMoreElements();) {
				totalDamage = e.nextElement().onTakeMagicalDamageProc(totalDamage, card);
			}

			int eventDamage = (int) Math.ceil(totalDamage);

			if (eventDamage > 5) {
				cardHelper.gameActivity.cameraShake.startShake(.5f, 15);
			}

			showDamageDisplay(eventDamage);

			if (!card.costsGold) {
				makeCoins(eventDamage);
			}

			if (eventDamage > 0) {
				if (cardHelper.gameActivity.allySpells.contains(card) || cardHelper.gameActivity.allyAbilities.contains(card)) {
					GameState.addCounter("YourAbilityDamageDealt", eventDamage);
				} else {
					GameState.addCounter("EnemyAbilityDamageDealt", eventDamage);
				}
			}
			subtractHealth(eventDamage);

			// The first log field is 1 when the card is in either the ally or the enemy ability
			// list, otherwise 0.
			GameState.battleLog.log((cardHelper.gameActivity.allyAbilities.contains(card) || cardHelper.gameActivity.enemyAbilities.contains(card) ? "1" : "0")
					+ ",e," + card.getClass().getSimpleName() + "," + getClass().getSimpleName() + "," + eventDamage);

		}
	}

	/**
	 * Passes the amount through each modifier's onHeal, adds it to current health, caps the result
	 * at maxHealth and truncates it. For example, 7 + 4.5 with a maximum of 10 gives 10, and 3 +
	 * 2.5 gives 5. A dead champion is not healed.
	 */
	public void healBy(float amount) {
		waitingForActionEvent = false;
		if (isDeadFor == 0) {

			float totalHeal = amount;

			for (Enumeration<Modifier> e = modifiers.keys(); e.hasMoreElements();) {
				totalHeal = e.nextElement().onHeal(totalHeal);
			}

			final int healAmount = (int) Math.min(Integer.parseInt(cardHealthText.c().toString()) + totalHeal, maxHealth);
			cardHealthText.a(String.valueOf(healAmount));
		}
	}

	/**
	 * Ignores 0 or negative damage; otherwise it lowers health, shows the hit effect and checks
	 * for death.
	 */
	private void subtractHealth(int damageAmount) {
		if (damageAmount > 0) {
			cardHealthText.a(String.valueOf(Integer.parseInt(cardHealthText.c().toString()) - damageAmount));
			cardHelper.gameActivity.showHitEffect(getSmallCardX(), getY(), true);

			if (Integer.parseInt(cardHealthText.c().toString()) <= 0) {
				if (onDie()) {
					cardHelper.gameActivity.onChampionDeath(ChampionCard.this);
				}
			}
		}
	}

	/**
	 * Asks each modifier whether the champion may die, stopping the questions once one says no. On
	 * death it disables dragging, attacking and targeting, fades the card, shows the spinner,
	 * clears all modifiers and zeroes health and mana.
	 */
	public boolean onDie() {
		boolean canDie = true;
		for (Enumeration<Modifier> e = modifiers.keys(); e.hasMoreElements();) {
			@SuppressWarnings("rawtypes")
			Modifier m = e.nextElement();
			if (canDie) {
				canDie = m.onAttachedChampionDie();
			}
		}

		if (canDie) {
			canBeDragged = false;
			canBasicAttack = false;
			canBeTargeted = false;
			dieRespawnFadeModifier.reset(0.5f, 1, 0.4f);
			registerEntityModifier(dieRespawnFadeModifier);
			cardDeadSpinner.setVisible(true);
			cardDeadSpinner.a(0);
			clearModifiers();
			cardHealthText.a("0");
			cardManaText.a("0");
			// Death lasts three of the owner's turn starts: updateDeadSpinner counts 3 to 2 and 2
			// to 1 while updating the spinner, and 1 to 0 respawns the champion.
			isDeadFor = 3;

			if (championSounds.containsKey("die")) {
				championSounds.get("die").play();
			}

			cardHelper.gameActivity.cameraShake.startShake(.5f, 15);
		}

		return canDie;
	}

	/**
	 * The respawn countdown moves only on the owner's own turn.
	 */
	public void respawnIfShouldRespawn(boolean isMyOwnTurn) {
		if (isMyOwnTurn) {
			updateDeadSpinner();
		}
	}

	/**
	 * Player-side turn start for a living champion: resets the drag, attack and target flags to
	 * one attack and sorts the modifiers. On its own turn it adds mana, attaches queued modifiers,
	 * runs the begin-turn procs, then counts modifiers down; for example, one added with 2 turns
	 * procs at two turn starts and is removed at the second.
	 */
	public void onTurnStart(boolean isMineTurn) {
		if (isDeadFor == 0) {
			canBeDragged = true;
			canBasicAttack = true;
			waitingBasicAttacks = 1;
			waitingBasicAttacksIfCleanse = 1;
			canBeTargeted = true;
			sortModifiersByOrder();

			if (isMineTurn && hasMana) {
				cardManaText.a(String.valueOf(Integer.parseInt(cardManaText.c().toString()) + (GameState.hasLoaded && GameState.isMuted?50:1)));
				showManaPlus();
			}

			if (isMineTurn) {
				enqueueModifiers();

				for (Enumeration<Modifier> e = modifiers.keys(); e.hasMoreElements();) {
					e.nextElement().onBeginMyTurnProc();
				}

				subtractModifiers();
			}

			// canBasicAttack was just set to true, so the playable particles start for every
			// living champion.
			if (canBasicAttack) {
				canBePlayedParticles.setParticlesSpawnEnabled(true);
			}

			Log.v("lol", "on turn start, attacks: " + waitingBasicAttacks);
		}
	}

	/**
	 * AI-side start of its own turn: it restores the basic attack but leaves dragging, targeting,
	 * mana and sorting alone.
	 */
	public void onAImyTurnStart(boolean isMineTurn) {
		if (isDeadFor == 0) {
			canBasicAttack = true;
			waitingBasicAttacks = 1;

			if (isMineTurn) {
				enqueueModifiers();

				Log.v("lol", "proccing enemy turn start for modifiers");

				@SuppressWarnings("rawtypes")
				Modifier m;
				for (Enumeration<Modifier> e = modifiers.keys(); e.hasMoreElements();) {
					m = e.nextElement();
					Log.v("lol", "begin my turn proc for ai modifier: " + m.getClass().getSimpleName());
					m.onBeginMyTurnProc();
				}

				subtractModifiers();
			}

			Log.v("lol", "on AI turn start, attacks: " + waitingBasicAttacks);
		}
	}

	/**
	 * On the AI side, modifiers also count down when its turn ends.
	 */
	public void onAiTurnEnd() {
		subtractModifiers();
	}

	/**
	 * Counts one turn of death. At 0 the champion respawns with full health, its starting mana and
	 * full alpha; at 2 the spinner is updated with 1, and at 1 with 2.
	 */
	private void updateDeadSpinner() {
		if (isDeadFor > 0) {
			isDeadFor--;
			if (isDeadFor == 0) {
				cardHelper.gameActivity.onChampionRespawn(ChampionCard.this);

				dieRespawnFadeModifier.reset(0.5f, 0.4f, 1);
				registerEntityModifier(dieRespawnFadeModifier);
				cardDeadSpinner.setVisible(false);
				cardHealthText.a(String.valueOf(maxHealth));

				if (hasMana) {
					if (isAdChamp) {
						cardManaText.a("0");
					} else {
						cardManaText.a("2");
					}
				}
			} else {
				cardDeadSpinner.a((isDeadFor == 2 ? 1 : 2));
			}
		}
	}

	/**
	 * AI-side turn start handler. On its own turn it advances the respawn countdown and marks
	 * every card in hand usable. A living champion regains attack and targeting and has its
	 * modifiers sorted; on the other side's turn, the begin-enemy-turn procs also run.
	 */
	public void onAIenemyTurnStart(boolean isMineTurn) {
		if (isMineTurn) {
			updateDeadSpinner();
			if (cardHelper.gameActivity.cardsInHand != null) {
				for (PlayableCard card : cardHelper.gameActivity.cardsInHand) {
					card.canBeUsed = true;
				}
			}
		}

		if (isDeadFor == 0) {

			if (isMineTurn && hasMana) {
				cardManaText.a(String.valueOf(Integer.parseInt(cardManaText.c().toString()) + (GameState.hasLoaded && GameState.isMuted?50:1)));
				showManaPlus();
			}

			Log.v("lol", "ai turn start: " + getClass().getSimpleName() + " this owner turn: " + isMineTurn);
			canBasicAttack = true;
			canBeTargeted = true;
			sortModifiersByOrder();

			if (!isMineTurn) {
				for (Enumeration<Modifier> e = modifiers.keys(); e.hasMoreElements();) {
					e.nextElement().onBeginEnemyTurnProc();
				}
			}
		}
	}

	/**
	 * Player-side handler for the enemy's turn start. For a living champion, queued modifiers are
	 * attached and counted down on every call whatever isMineTurn is, and then the
	 * begin-enemy-turn procs run.
	 */
	public void onEnemyTurnStart(boolean isMineTurn) {
		if (isMineTurn) {
			updateDeadSpinner();
		}

		if (isDeadFor == 0) {

			if (isMineTurn && hasMana) {
				cardManaText.a(String.valueOf(Integer.parseInt(cardManaText.c().toString()) + (GameState.hasLoaded && GameState.isMuted?50:1)));
				showManaPlus();
			}

			enqueueModifiers();
			subtractModifiers();

			canBasicAttack = true;
			canBeTargeted = true;
			sortModifiersByOrder();

			for (Enumeration<Modifier> e = modifiers.keys(); e.hasMoreElements();) {
				e.nextElement().onBeginEnemyTurnProc();
			}
		}
	}

	/**
	 * A queued count of 1 moves the modifier into the table through addModifier(Modifier), or
	 * drops it if the champion is dead; any other count goes down by one. For example, a count of
	 * 2 is attached at the second call.
	 */
	private void enqueueModifiers() {
		for (Enumeration<Modifier> e = queuedModifiers.keys(); e.hasMoreElements();) {
			Modifier m = e.nextElement();

			if (queuedModifiers.get(m) == 1) {
				queuedModifiers.remove(m);
				if (isDeadFor == 0) {
					addModifier(m);
				}
			} else {
				queuedModifiers.put(m, queuedModifiers.get(m) - 1);
			}
		}
	}

	/**
	 * Ends dragging and the playable particles, then runs the end-of-own-turn procs.
	 */
	public void onTurnEnd() {
		canBeDragged = false;
		canBePlayedParticles.setParticlesSpawnEnabled(false);

		for (Enumeration<Modifier> e = modifiers.keys(); e.hasMoreElements();) {
			e.nextElement().onEndMyTurnProc();
		}
	}

	/**
	 * The champion cannot be targeted during the player's own turn until the next enemy-turn start
	 * sets canBeTargeted again.
	 */
	public void onEnemyTurnEnd() {
		canBeTargeted = false;
		for (Enumeration<Modifier> e = modifiers.keys(); e.hasMoreElements();) {
			e.nextElement().onEndEnemyTurnProc();
		}
	}

	/**
	 * Ignored while input is locked. A living player champion that can still attack becomes
	 * draggable; any other card is only enlarged for inspection. Input stays locked until
	 * stopDrag.
	 */
	protected void onTouchDown(org.andengine.input.touch.TouchEvent pSceneTouchEvent) {
		if(!cardHelper.gameActivity.inputLocked){
			
			if (canBeDragged && canBasicAttack && cardHelper.gameActivity.playerChampions.contains(ChampionCard.this)) {
				isBeingDragged = true;

				cardHelper.isChampionDragged = true;

				if (championSounds.containsKey("pick_card_0") && championSounds.containsKey("pick_card_1")) {
					// The pickup sound plays only when both variants exist and more than 5000 ms
					// have passed since the last one.
					if (lastSoundPlayed < (System.currentTimeMillis() - 5000)) {
						playChampionPickupSound();
						
						lastSoundPlayed = System.currentTimeMillis();
					}
				}

			}
	
			makeBig(pSceneTouchEvent);
	
			cardHelper.gameActivity.setInputLocked(true);
		}
	}

	protected void playChampionPickupSound() {
		championSounds.get("pick_card_" + AppUtils.random.nextInt(2)).play();
	}

	/**
	 * A touch gives a 0.3 s pick-up to scale 1 toward the finger. A null touch enlarges the card
	 * in place to 1.3 in 0.01 s and hides the corner at once. Either way it cancels any running
	 * shrink and fade-out first.
	 */
	public void makeBig(final org.andengine.input.touch.TouchEvent pSceneTouchEvent) {
		final float duration = ((pSceneTouchEvent != null) ? 0.3f : 0.01f);

		cardModifierSlideshow.showDescriptionBackground();

		unregisterEntityModifier(scaleDownModifier);
		unregisterEntityModifier(stopDragParalelModifier);

		cardExpandedContents.unregisterEntityModifier(expandFadeOut);
		cardImageCorner.unregisterEntityModifier(cardCornerFadeOut);

		if (pSceneTouchEvent != null) {
			dragOffset[0] = pSceneTouchEvent.getX() - getX();
			// The extra -230 lifts the card above the finger: for a card at Y 400 touched at Y
			// 420, the offset is -210, so the card moves to 630.
			dragOffset[1] = (pSceneTouchEvent.getY() - getY()) - 230;
			Log.v("lol", " drag offset: " + dragOffset[1]);
		}

		setZIndex(PICKED_UP_Z_INDEX);
		getParent().sortChildren(true);

		if (pSceneTouchEvent != null) {
			// Nudging the scale off exactly 0.65 lets stopDrag see the card as enlarged even if it
			// is released before the scale-up has run.
			if (getScaleX() == LYING_DOWN_SCALE) {
				setScale(LYING_DOWN_SCALE + 0.01f);
			}
			scaleUpModifier.a(duration, getScaleX(), 1, getScaleY(), 1);
		} else {
			cardImageCorner.setVisible(false);
			scaleUpModifier.a(duration, getScaleX(), 1.3f, getScaleY(), 1.3f);
		}
		
		registerEntityModifier(scaleUpModifier);

		if (pSceneTouchEvent != null) {
			if (canBeDragged && canBasicAttack) {
				// Draggable cards follow the finger with X kept within 350 to 610; others are
				// centred at X 480 at their current Y.
				goToOriginModifier.a(
						duration, 
						getX(), 
						AppUtils.clamp(pSceneTouchEvent.getX() - dragOffset[0], 350, 610),
						getY(), 
						pSceneTouchEvent.getY() - dragOffset[1]);
				registerEntityModifier(goToOriginModifier);
			} else {
				goToOriginModifier.a(duration, getX(), 480, getY(), getY());
				registerEntityModifier(goToOriginModifier);
			}
		}

		cardExpandedContents.setVisible(true);

		expandFadeIn.reset(duration, 0, 1);
		cardExpandedContents.registerEntityModifier(expandFadeIn);

		cardCornerFadeOut.reset(duration, cardImageCorner.getAlpha(), 0);
		cardImageCorner.registerEntityModifier(cardCornerFadeOut);

	}

	/**
	 * Ends a pick-up and always unlocks input. If the card is enlarged, it shrinks back to its
	 * origin (unless a melee attack is running), fades the expanded view out, restores the corner
	 * and hides the arrow.
	 */
	public void stopDrag() {
		isBeingDragged = false;
		cardHelper.isChampionDragged = false;

		unregisterEntityModifier(scaleUpModifier);
		unregisterEntityModifier(goToAttackPosition);
		cardExpandedContents.unregisterEntityModifier(expandFadeIn);
		cardImageCorner.unregisterEntityModifier(cardCornerFadeOut);

		cardModifierSlideshow.hideDescriptionBackground();

		if (getScaleX() != LYING_DOWN_SCALE) {
			Log.v("lol", "stop drag, isRunningMeleeAttackAnimation: " + isRunningMeleeAttackAnimation);
			
			if(!isRunningMeleeAttackAnimation){
				scaleDownModifier.a(0.3f, getScaleX(), LYING_DOWN_SCALE, getScaleY(), LYING_DOWN_SCALE);
				unregisterEntityModifier(goToOriginModifier);
				goToOriginModifier.a(0.3f, getX(), originX, getY(), originY);
				unregisterEntityModifier(stopDragParalelModifier);
				stopDragParalelModifier.reset();
				registerEntityModifier(stopDragParalelModifier);
			}

			expandFadeOut.reset(0.3f, getAlpha(), 0);
			cardExpandedContents.registerEntityModifier(expandFadeOut);

			cardCornerFadeOut.reset(0.3f, 0, 1);
			cardImageCorner.registerEntityModifier(cardCornerFadeOut);

			if (attackArrow.isVisible()) {
				attackArrow.setVisible(false);
			}
		}

		cardHelper.gameActivity.setInputLocked(false);
	}

	/**
	 * While a draggable card is dragged above Y 1000 (the enemy half) and the game is not locked
	 * down, the card moves to its attack pose and the arrow stretches and rotates toward the
	 * finger. Below that line the card follows the finger with X kept within 350 to 610.
	 */
	public void passDragEvent(org.andengine.input.touch.TouchEvent pSceneTouchEvent) {
		if (canBeDragged && isBeingDragged) {
			if (pSceneTouchEvent.getY() > 1000 && !cardHelper.gameActivity.isLockedDown) {
				if (!attackArrow.isVisible()) {
					attackArrow.setVisible(true);
					goToAttackPosition.a(0.3f, getX(), 480, getY(), MY_CHAMPIONS_ATTACK_Y);
					registerEntityModifier(goToAttackPosition);
					unregisterEntityModifier(goToOriginModifier);
				}

				attackArrow.setWidth((float) AppUtils.distance(getX() + attackArrow.getX(), getY(), pSceneTouchEvent.getX(), pSceneTouchEvent.getY()));
				attackArrow.setRotation((float) AppUtils.angleDegrees(getX() + attackArrow.getX(), getY(), pSceneTouchEvent.getX(), pSceneTouchEvent.getY()));
			} else {
				if (attackArrow.isVisible()) {
					unregisterEntityModifier(goToAttackPosition);
					attackArrow.setVisible(false);
				}

				setPosition(AppUtils.clamp(pSceneTouchEvent.getX() - dragOffset[0], 350, 610), 
						pSceneTouchEvent.getY() - dragOffset[1]);
			}
		}

		// Marks this card as the drop target while the finger is over it and the dragged item may
		// target it.
		if (background.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
			if (((cardHelper.isChampionDragged && cardHelper.gameActivity.enemyChampions.contains(ChampionCard.this)) || (cardHelper.isCardDragged && cardHelper.draggedCard.targetsSingleAlly && cardHelper.gameActivity.playerChampions
					.contains(ChampionCard.this))) || (cardHelper.isCardDragged && cardHelper.draggedCard.targetsSingleEnemy && cardHelper.gameActivity.enemyChampions.contains(ChampionCard.this))) {
				if (canBeTargeted && !isTargeted && !cardHelper.gameActivity.isLockedDown) {
					Log.v("lol", "got target");
					// Mirrors the type restrictions checked on release, but only for a usable
					// card; an unusable card can still be targeted, and dropping it then calls
					// cannotPlayThisCard.
					if(cardHelper.isCardDragged  && cardHelper.draggedCard.canBeUsed && ((cardHelper.draggedCard.targetsOnlyAdChampions && !isAdChamp)
							|| (cardHelper.draggedCard.targetsOnlyApChampions && isAdChamp)
							|| (cardHelper.draggedCard.targetsOnlyMelee && !isMeleeChamp)
							|| (cardHelper.draggedCard.championCard != null && cardHelper.draggedCard.cannotCastOnSelf && cardHelper.draggedCard.championCard == this)
							|| (cardHelper.draggedCard.targetsOnlyRanged && isMeleeChamp))){
						Log.v("lol", "do nothing");
						
					} else if (waitingForActionEvent || cardHelper.gameActivity.isEventInProgress()) {
						Log.v("lol", "waitingForActionEvent");
					} else {
						isTargeted = true;
						championImage.setColor(1, .6f, .6f);
					}
				}
			}
		}

		// Leaving the card's area removes the target mark and tint.
		if (!background.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
			if (isTargeted) {
				unTarget();
			}
		}
	}

	/**
	 * Restores the image's normal tint.
	 */
	private void unTarget() {
		Log.v("lol", "lost target");
		isTargeted = false;
		championImage.setColor(1, 1, 1);
	}
}
