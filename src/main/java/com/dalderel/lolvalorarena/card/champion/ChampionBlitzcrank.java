/*
 * Defines one champion card. Its constructor loads shared textures, this card's sounds, display
 * strings and stats, and builds the particle effects and Runnables that the four abilities reuse.
 * Each ability method plays a sound and starts its visuals at once. It then stores the target in a
 * Runnable's defender field and posts that Runnable on delayHandler, so damage and modifiers land
 * after the animation. The grab chains three Runnables: GrabRunnable at 800 ms, then
 * GrabHitRunnable and AfterGrabGoBackRunnable 800 and 1200 ms after that. Each Runnable and
 * modifier is a single shared instance that is reset before each use rather than rebuilt.
 */
package com.dalderel.lolvalorarena.card.champion;

import com.dalderel.GameController;
import com.dalderel.GameState;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.modifier.Modifier;
import com.dalderel.lolvalorarena.modifier.ModifierSilence;
import com.dalderel.lolvalorarena.ui.ParticleEffect;
import com.dalderel.lolvalorarena.ui.ParticleSprite;
import com.dalderel.AppUtils;
import com.dalderel.WidthModifier;
import com.dalderel.TextureSprite;

import java.io.File;
import java.io.IOException;

import org.andengine.audio.sound.SoundFactory;
import org.andengine.c.a.i;
import org.andengine.c.a.k;
import org.andengine.c.a.o;
import org.andengine.c.f.d;
import org.andengine.e.g.a.f;

public class ChampionBlitzcrank extends ChampionCard {

	/**
	 * Builds the cover texture path in the constructor, giving "gfx/champions/Blitzcrank_0.jpg".
	 */
	public static String COVER_ASSET_NAME = "Blitzcrank";

	/**
	 * Loads the visuals, sounds and runnables only when controller.gameActivity is non-null. The
	 * portrait, icons, strings and stats are always set, and setupChampionCard runs last, after
	 * every field has been assigned.
	 */
	public ChampionBlitzcrank(GameController controller) {
		super(controller);

		// Textures are registered only once, under the key "champion_blitzcrank". Later instances
		// reuse the registry entries, so the ability textures below must be registered inside this
		// same guard.
		if (!controller.textureRegistry.hasTexture("champion_blitzcrank")) {
			controller.textureRegistry.loadTexture("champion_blitzcrank", "gfx/champions/"
					+ COVER_ASSET_NAME + "_0.jpg", GameState.highQualityTextures);
			controller.textureRegistry.loadTextureRegion("champion_blitzcrank_a1", "gfx/abilities/Blitzcrank_RocketGrab.png", 64, 64);
			controller.textureRegistry.loadTextureRegion("champion_blitzcrank_a2", "gfx/abilities/Blitzcrank_Overdrive.png", 64, 64);
			controller.textureRegistry.loadTextureRegion("champion_blitzcrank_a3", "gfx/abilities/Blitzcrank_PowerFist.png", 64, 64);
			controller.textureRegistry.loadTextureRegion("champion_blitzcrank_a4", "gfx/abilities/Blitzcrank_StaticField.png", 64, 64);
		}
			
		// This guard is separate from the texture guard above and also requires a gameActivity.
		// Particle textures are therefore registered the first time a card is built with an
		// activity, even if the cover texture was loaded earlier without one.
		if (controller.gameActivity != null && !controller.textureRegistry.hasTexture("champion_blitzcrank_particle_ability_1_hand")) {
			controller.textureRegistry.loadTextureRegion("champion_blitzcrank_particle_ability_1_hand",
					"gfx/particles/champion/blitzcrank/ability_1_hand.png", 93, 158);

			controller.textureRegistry.loadTextureRegion("champion_blitzcrank_particle_ability_1_rope",
					"gfx/particles/champion/blitzcrank/ability_1_rope.png", 502, 68);

			controller.textureRegistry.loadTextureRegion("champion_blitzcrank_particle_lightning",
					"gfx/particles/champion/blitzcrank/generic_lightning.jpg", 69, 456);
					
			controller.textureRegistry.loadTextureRegion("champion_blitzcrank_particle_ability_4_circle", 
					"gfx/particles/champion/blitzcrank/ability_4_circle.jpg", 491, 512);	

			controller.textureRegistry.loadTextureRegion("champion_blitzcrank_particle_smoke",
					"gfx/particles/champion/blitzcrank/steam.png", 128, 127);
		}
		if (controller.gameActivity != null) {
			// All puts share one try block, so an IOException on any file leaves the sounds after
			// it unloaded. Keys must match the names used later, for example "attack_0" and
			// "attack_1" in onBasicAttack.
			try {
				championSounds.put("pick_card_0",
						SoundFactory.createSoundFromPath(controller.context.getSoundManager(),
								GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
										+ File.separator + "blitzcrank" + File.separator + "pick_card_0.ogg"));
				championSounds.put("pick_card_1",
						SoundFactory.createSoundFromPath(controller.context.getSoundManager(),
								GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
										+ File.separator + "blitzcrank" + File.separator + "pick_card_1.ogg"));
				championSounds.put("die",
						SoundFactory.createSoundFromPath(controller.context.getSoundManager(),
								GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
										+ File.separator + "blitzcrank" + File.separator + "die.ogg"));
				championSounds.put("ability_1",
						SoundFactory.createSoundFromPath(controller.context.getSoundManager(),
								GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
										+ File.separator + "blitzcrank" + File.separator + "ability_1.ogg"));
				championSounds.put("ability_1_hit",
						SoundFactory.createSoundFromPath(controller.context.getSoundManager(),
								GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
										+ File.separator + "blitzcrank" + File.separator + "ability_1_hit.ogg"));
				championSounds.put("ability_2",
						SoundFactory.createSoundFromPath(controller.context.getSoundManager(),
								GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
										+ File.separator + "blitzcrank" + File.separator + "ability_2.ogg"));
				championSounds.put("ability_3",
						SoundFactory.createSoundFromPath(controller.context.getSoundManager(),
								GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
										+ File.separator + "blitzcrank" + File.separator + "ability_3.ogg"));
				championSounds.put("ability_4",
						SoundFactory.createSoundFromPath(controller.context.getSoundManager(),
								GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
										+ File.separator + "blitzcrank" + File.separator + "ability_4.ogg"));
				championSounds.put("attack_0",
						SoundFactory.createSoundFromPath(controller.context.getSoundManager(),
								GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
										+ File.separator + "blitzcrank" + File.separator + "attack_0.ogg"));
				championSounds.put("attack_1",
						SoundFactory.createSoundFromPath(controller.context.getSoundManager(),
								GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
										+ File.separator + "blitzcrank" + File.separator + "attack_1.ogg"));
			} catch (IOException e) {
			    e.printStackTrace();
			}
		}
		// The fixed offsets place the portrait at x -173 and the four ability icons in a column at
		// x -62, with y values -103, -29, 46 and 120, about 75 apart.
		championImage = new TextureSprite(-173, 0, 201, 366,
				controller.textureRegistry.getTextureRegion("champion_blitzcrank"),
				controller.engine);

		abilityIcon1 = new d(-62, -103, 64, 64, controller.textureRegistry
				.getTextureRegion("champion_blitzcrank_a1"), controller.engine);
		abilityIcon2 = new d(-62, -29, 64, 64, controller.textureRegistry
				.getTextureRegion("champion_blitzcrank_a2"), controller.engine);
		abilityIcon3 = new d(-62, 46, 64, 64, controller.textureRegistry
				.getTextureRegion("champion_blitzcrank_a3"), controller.engine);
		abilityIcon4 = new d(-62, 120, 64, 64, controller.textureRegistry
				.getTextureRegion("champion_blitzcrank_a4"), controller.engine);
		
		this.championName.a(AppUtils.getStringByName(controller.context, "champion_blitzcrank_name"));

		this.abilityName1.a(AppUtils.getStringByName(controller.context, "champion_blitzcrank_a1_name"));
		this.abilityName2.a(AppUtils.getStringByName(controller.context, "champion_blitzcrank_a2_name"));
		this.abilityName3.a(AppUtils.getStringByName(controller.context, "champion_blitzcrank_a3_name"));
		this.abilityName4.a(AppUtils.getStringByName(controller.context, "champion_blitzcrank_a4_name"));

		this.abilityDescription1.a(AppUtils.getStringByName(controller.context, "champion_blitzcrank_a1_desc"));
		this.abilityDescription2.a(AppUtils.getStringByName(controller.context, "champion_blitzcrank_a2_desc"));
		this.abilityDescription3.a(AppUtils.getStringByName(controller.context, "champion_blitzcrank_a3_desc"));
		this.abilityDescription4.a(AppUtils.getStringByName(controller.context, "champion_blitzcrank_a4_desc"));

		// maxDamage is the basis for ability damage: the grab hit deals 3, and abilities 3 and 4
		// pass 3 * 2 = 6 through onAbilityAttack.
		this.maxHealth = 40;	
		this.maxDamage = 3;			
		this.isMeleeChamp = true;		
		
		// Init particle effects
		if (controller.gameActivity != null) {

			// Ability 1 hand
			ability1hand = new ParticleSprite(
					controller.textureRegistry.getTextureRegion("champion_blitzcrank_particle_ability_1_hand"),
					controller.engine, null, controller.gameActivity);
			ability1hand.setScale(1);
	
			// Ability 1 rope
			ability1rope = new d(0, 0, 0, 68,
					controller.textureRegistry.getTextureRegion("champion_blitzcrank_particle_ability_1_rope"),
					controller.engine);
			// Anchoring at the left middle edge lets the rope stretch from the caster. Combined
			// with setRotation in onAbility1, it extends toward the target. Its height, 68,
			// matches the rope texture's height.
			ability1rope.setAnchorCenter(0, 0.5f);
			// Created once and reused. onAbility1 resets it to grow the rope from 0 to the target
			// distance, and GrabRunnable resets it to shrink from the current width back to 0.
			ability1ropeModifier = new WidthModifier(0.8f, 0, 1, org.andengine.e.g.a.g.a());
			ability1enemyCardModifier = new i(0.8f, 0, 0, 0, 0);
	
			// Ability 2 smoke particle effects
			ability2ParticleSmoke1 = new ParticleEffect(4, 0, 0, false,
					"champion_blitzcrank_particle_smoke", 4, 6, 15, controller, 2.6f);
			ability2ParticleSmoke1.setupInitializers(false, -20, 20, 15, 30, 0, 0,
					50, 100, 0.2f, 0.2f, 0, 360, 0, 0, 1, 1);
			ability2ParticleSmoke1.addAlphaModifier(0, 0.1f, 0, 1)
					.addAlphaModifier(0.7f, 1.0f, 1, 0)
					.addScaleModifier(0f, 1.0f, 0.2f, 1.5f, 0.2f, 1.5f);
			ability2ParticleSmoke2 = new ParticleEffect(4, 0, 0, false,
					"champion_blitzcrank_particle_smoke", 4, 6, 15, controller, 2.6f);
			ability2ParticleSmoke2.setupInitializers(false, -20, 20, 15, 30, 0, 0,
					50, 100, 0.2f, 0.2f, 0, 360, 0, 0, 1, 1);
			ability2ParticleSmoke2.addAlphaModifier(0, 0.1f, 0, 1)
					.addAlphaModifier(0.7f, 1.0f, 1, 0)
					.addScaleModifier(0f, 1.0f, 0.2f, 1.5f, 0.2f, 1.5f);
	
			// Ability 3 lightning particle effect
			ability3lightning = new ParticleEffect(1, 100, 200, false,
					"champion_blitzcrank_particle_lightning", 10, 15, 15, controller, 0.8f);
			ability3lightning.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1,
					0, 0, 0, 0, 0.2f, 0.2f);
			ability3lightning.addAlphaModifier(0, 0.01f, 0, 1)
					.addAlphaModifier(0.15f, 0.2f, 1, 0)
					.addScaleModifier(0, 0.2f, 1, 1, 1, 1.5f);
			knockupModifierUp = new k(0.3f, 0, 0, f.a());
			knockupModifierDown = new k(0.3f, 0, 0, org.andengine.e.g.a.d.a());
			// Combines the up and down modifiers. KnockupRunnable resets both parts with fresh Y
			// values and then resets this one before each registration.
			knockupModifier = new o(knockupModifierUp,
					knockupModifierDown);
	
			// Ability 4 circle particle effect
			ability4circle = new ParticleEffect(4, 0, 0, false,
					"champion_blitzcrank_particle_ability_4_circle", 100, 100, 1,
					controller, 1.0f) {
	
				// Repositions the circle on every update so it stays centred on this card's
				// small-card X and Y while it plays.
				@Override
				protected void onManagedUpdate(float delta) {
					this.setPosition(ChampionBlitzcrank.this.getSmallCardX(), ChampionBlitzcrank.this.getY());
					super.onManagedUpdate(delta);
				}
			};
	
			ability4circle.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, 0.9f,
					0.9f, 0, 360, 0, 0, 2, 2);
			ability4circle.addAlphaModifier(0, 0.1f, 0, 1)
					.addAlphaModifier(1.4f, 2.0f, 1, 0)
					.addScaleModifier(0f, 2.0f, 0.9f, 1.5f, 0.9f, 1.5f);
			
			// One shared instance per ability. The defender field must be set just before each
			// postDelayed call, and a second use before the post runs overwrites the target for
			// both.
			grabRunnable = new GrabRunnable();
			afterGrabGoBackRunnable = new AfterGrabGoBackRunnable();
			grabHitRunnable = new GrabHitRunnable();
			knockupRunnable = new KnockupRunnable();
			ultiRunnable = new UltiRunnable();
		}
		
		setupChampionCard();
	}
	
	class GrabRunnable implements Runnable {
		/**
		 * Target of the grab, set by onAbility1 before posting.
		 */
		ChampionCard defender; 
		
		@Override
		public void run() {
			// Unregisters before resetting so the modifier is not registered on the rope twice.
			ability1rope.unregisterEntityModifier(ability1ropeModifier);
			// Reverses the rope: it shrinks from its current width back to 0 while the defender is
			// pulled in.
			ability1ropeModifier.reset(0.8f,
					ability1rope.getWidth(), 0);
			ability1rope.registerEntityModifier(ability1ropeModifier);
			// Pulls the defender to this card's originX. The Y target is this card's Y plus 100
			// when the defender is in playerChampions, and minus 100 otherwise.
			ability1enemyCardModifier.a(0.8f, defender.getX(),
					originX, defender.getY(),
					(cardHelper.gameActivity.playerChampions
							.contains(defender) ? (getY() + 100)
							: (getY() - 100)));
			
			defender.registerEntityModifier(ability1enemyCardModifier);						
			// The defender gets ModifierTakesDoubleDamage here and again in GrabHitRunnable.
			defender.addModifier("ModifierTakesDoubleDamage", 1);
			// Clears the defender's waitingForActionEvent before the hit and return-trip runnables
			// are posted.
			defender.waitingForActionEvent = false;
			grabHitRunnable.defender = defender;
			// The delays are measured from this run, 800 ms after onAbility1. The hit lands 1600
			// ms after the cast, and the return starts at 2000 ms, after the pull has ended.
			delayHandler.postDelayed(grabHitRunnable, 800);
			afterGrabGoBackRunnable.defender = defender;
			delayHandler.postDelayed(afterGrabGoBackRunnable, 1200);
		}
	};
	
	class AfterGrabGoBackRunnable implements Runnable {
		ChampionCard defender; 
		
		@Override
		public void run() {
			// The hasParent checks keep addEntity from being called on entities that are
			// already detached.
			if (ability1rope.hasParent())								
				cardHelper.addEntity(ability1rope);
													
			if (ability1hand.hasParent())						
				cardHelper.addEntity(ability1hand);
			
			// Sends the defender from wherever the pull left it back to its own originX and
			// originY.
			ability1enemyCardModifier.a(1.0f, defender.getX(),
					defender.originX, defender.getY(),
					defender.originY);
			
			defender.registerEntityModifier(ability1enemyCardModifier);
		}
	};
	
	class GrabHitRunnable implements Runnable {
		ChampionCard defender; 
		
		@Override
		public void run() {
			// Plays the impact sound when the pulled card arrives, before damage is applied.
			championSounds.get("ability_1_hit").play();
			
			// Deals the raw maxDamage (3) with ability index 1, without going through
			// onAbilityAttack as abilities 3 and 4 do.
			defender.onAttackedByAbility(maxDamage, ChampionBlitzcrank.this, 1);
			defender.addModifier("ModifierTakesDoubleDamage", 1);
		}
	};
	
	private ParticleSprite ability1hand;
	private d ability1rope;
	private WidthModifier ability1ropeModifier;
	private i ability1enemyCardModifier;
	
	private ParticleEffect ability2ParticleSmoke1;
	private ParticleEffect ability2ParticleSmoke2;

	private ParticleEffect ability3lightning;
	private k knockupModifierUp;
	private k knockupModifierDown;
	private o knockupModifier;

	private ParticleEffect ability4circle;
	
	private GrabRunnable grabRunnable;
	private AfterGrabGoBackRunnable afterGrabGoBackRunnable;
	private GrabHitRunnable grabHitRunnable;
	private KnockupRunnable knockupRunnable;
	private UltiRunnable ultiRunnable;
	
	class KnockupRunnable implements Runnable {
		ChampionCard defender;
		
		@Override
		public void run() {
			// The stun is applied before the damage call.
			defender.addModifier("ModifierStunned");
			
			// Example: maxDamage 3 gives 6, which is passed through onAbilityAttack before being
			// applied with ability index 3.
			defender.onAttackedByAbility(onAbilityAttack(
					maxDamage * 2, defender), ChampionBlitzcrank.this, 3);
			
			// Prepare and run particle effect
			ability3lightning.setPosition(
					defender.getSmallCardX(),
					defender.getY());
			// The effect is attached only once and then left on effectsLayer. Later uses only move
			// it and re-enable spawning.
			if (!ability3lightning.hasParent())
				cardHelper.gameActivity.effectsLayer
						.attachChild(ability3lightning);

			ability3lightning
					.setParticlesSpawnEnabled(true, true);

			// Lifts the defender from its current Y to 100 above originY, then drops it back to
			// originY, each step using 0.3f. Because both values come from originY, the landing
			// spot is the card's home row.
			knockupModifierUp.reset(
					0.3f, defender.getY(),
					defender.originY + 100);
			knockupModifierDown.reset(0.3f,
					defender.originY + 100,
					defender.originY);
			knockupModifier.reset();
			defender.registerEntityModifier(knockupModifier);
		}
	};
	
	class UltiRunnable implements Runnable {
		ChampionCard defender;
		
		@Override
		public void run() {
			// Same damage path as the knockup: maxDamage * 2, through onAbilityAttack, with
			// ability index 4.
			defender.onAttackedByAbility(onAbilityAttack(
					maxDamage * 2, defender), ChampionBlitzcrank.this, 4);
			
			// Look nearby cards and silence them
			if (cardHelper.gameActivity.playerChampions.contains(defender)) {
				// Finds which team list holds the defender and silences its living neighbours at
				// index ±1. For example, a defender at index 2 silences indices 1 and 3, at index
				// 0 only 1, and at index 4 only 3, because of the < 4 check.
				int defenderPos = cardHelper.gameActivity.playerChampions.indexOf(defender);
				
				if (defenderPos < 4
						&& cardHelper.gameActivity.playerChampions.get(defenderPos + 1) != null) {
					// isDeadFor == 0 is the alive check, so dead neighbours are skipped.
					if (cardHelper.gameActivity.playerChampions.get(defenderPos + 1).isDeadFor == 0) {
						// A new ModifierSilence is built for each neighbour and forced to last 2
						// turns. It is constructed with the defender, not the neighbour, as its
						// second argument.
						Modifier modifierSilence = new ModifierSilence(
								cardHelper, defender);
						modifierSilence.forceTurnAmount = 2;
						cardHelper.gameActivity.playerChampions.get(defenderPos + 1)
								.addModifier(modifierSilence);
					}
				}
				if (defenderPos > 0
						&& cardHelper.gameActivity.playerChampions.get(defenderPos - 1) != null) {
					if (cardHelper.gameActivity.playerChampions.get(defenderPos - 1).isDeadFor == 0) {
						Modifier modifierSilence = new ModifierSilence(
								cardHelper, defender);
						modifierSilence.forceTurnAmount = 2;
						cardHelper.gameActivity.playerChampions.get(defenderPos - 1)
								.addModifier(modifierSilence);
					}
				}
			} else if (cardHelper.gameActivity.enemyChampions.contains(defender)) {
				int defenderPos = cardHelper.gameActivity.enemyChampions.indexOf(defender);
				
				if (defenderPos < 4
						&& cardHelper.gameActivity.enemyChampions.get(defenderPos + 1) != null) {
					if (cardHelper.gameActivity.enemyChampions.get(defenderPos + 1).isDeadFor == 0) {
						Modifier modifierSilence = new ModifierSilence(
								cardHelper, defender);
						modifierSilence.forceTurnAmount = 2;
						cardHelper.gameActivity.enemyChampions.get(defenderPos + 1)
								.addModifier(modifierSilence);
					}
				}
				if (defenderPos > 0
						&& cardHelper.gameActivity.enemyChampions.get(defenderPos - 1) != null) {
					if (cardHelper.gameActivity.enemyChampions.get(defenderPos - 1).isDeadFor == 0) {
						Modifier modifierSilence = new ModifierSilence(
								cardHelper, defender);
						modifierSilence.forceTurnAmount = 2;
						cardHelper.gameActivity.enemyChampions.get(defenderPos - 1)
								.addModifier(modifierSilence);
					}
				}
			}
			// Prepare and run particle effect
			ability4circle.setPosition(getSmallCardX(), getY());
			if (!ability4circle.hasParent())
				cardHelper.gameActivity.effectsLayer.attachChild(ability4circle);
			ability4circle.setParticlesSpawnEnabled(true, true);
		}
		
	};

	@Override
	public void onAbility1(final ChampionCard defender) {
		championSounds.get("ability_1").play();
		
		// The rope starts at the caster's small-card position and is rotated by the angle to the
		// defender.
		ability1rope.setPosition(getSmallCardX(), getY());
		cardHelper.gameActivity.effectsLayer.attachChild(ability1rope);
		ability1rope.setRotation((float) AppUtils
				.angleDegrees(getSmallCardX(), getY(),
						defender.getSmallCardX(), defender.getY()));
		// Grows the rope to the distance between the two small-card centres. For example, centres
		// 300 apart in X and 400 in Y give a length of 500.
		ability1ropeModifier.reset(0.8f, 0,
				(float) AppUtils.distance(getSmallCardX(),
						getY(), defender.getSmallCardX(),
						defender.getY()));
		ability1rope.registerEntityModifier(ability1ropeModifier);

		ability1hand.setPosition(getSmallCardX(), getY());
		cardHelper.gameActivity.effectsLayer.attachChild(ability1hand);

		// Moves the hand from this card's small-card position to the defender's, with the same
		// 0.8f used by the rope, so both reach the target together.
		ability1hand.animate(3, 0.8f, 0.8f,
				getSmallCardX(), defender.getSmallCardX(),
				getY(), defender.getY());
		
		grabRunnable.defender = defender;
		// Posts the pull-back for 800 ms, the same 0.8 used for the rope and hand.
		delayHandler.postDelayed(grabRunnable, 800);
	}

	@Override
	public void onAbility2() {
		championSounds.get("ability_2").play();
		
		// Prepare and run particle effect
		ability2ParticleSmoke1.setPosition(
				getSmallCardX() - 50,
				getY() + 80);
		if (!ability2ParticleSmoke1.hasParent())
			cardHelper.gameActivity.effectsLayer
					.attachChild(ability2ParticleSmoke1);
		ability2ParticleSmoke1.setParticlesSpawnEnabled(true,
				true);

		ability2ParticleSmoke2.setPosition(
				getSmallCardX() + 50,
				getY() + 80);
		if (!ability2ParticleSmoke2.hasParent())
			cardHelper.gameActivity.effectsLayer
					.attachChild(ability2ParticleSmoke2);
		ability2ParticleSmoke2.setParticlesSpawnEnabled(true,
				true);

		// Queues the extra-attack modifier with 2 rather than applying it immediately.
		queueModifier("ModifierAnotherBasicAttackNextTurn", 2);
	}
	
	@Override
	public void onAbility3(final ChampionCard defender) {
		championSounds.get("ability_3").play();
		
		// Damage waits for the 1800 ms post, so the melee animation plays before the knockup.
		showMeleeAttackAnimation(defender);
		
		knockupRunnable.defender = defender;
		delayHandler.postDelayed(knockupRunnable, 1800);
	}
	
	@Override
	public void onAbility4(final ChampionCard defender) {
		championSounds.get("ability_4").play();
		showMeleeAttackAnimation(defender);
				
		// Same pattern as onAbility3: the melee animation plays first, then UltiRunnable applies
		// damage, silences and the circle effect 1800 ms later.
		ultiRunnable.defender = defender;
		delayHandler.postDelayed(ultiRunnable, 1800);
	}
	
	@Override
	public Integer onBasicAttack(ChampionCard defender) {		
		// Stays null when canBasicAttack is false, so callers get null rather than a damage value
		// and no sound plays.
		Integer damage = null;
		
		if (canBasicAttack) {
			// nextInt(2) returns 0 or 1, picking "attack_0" or "attack_1" at random.
			championSounds.get("attack_" + AppUtils.random.nextInt(2)).play();
			
		    damage = super.onBasicAttack(defender);
		}
		
		return damage;
	}
}
