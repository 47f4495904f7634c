/*
 * ChampionMasterYi builds one champion card and plays its four abilities and its basic attack. The
 * constructor loads shared textures once, loads sounds, fills icons, texts and stats, and builds
 * the particle effects only when gameActivity is non-null. It then calls setupChampionCard. Each
 * onAbility method plays a sound, moves its effects onto this card, attaches them to effectsLayer
 * and starts them, then heals or adds modifiers. Ability 1 hides the card, schedules staggered
 * Ability1Runnable hits on up to three enemies, and shows the card again at 1100 ms. Targets are
 * chosen locally when this card is in playerChampions, and are otherwise read from
 * cardHelper.eventNames.
 */
package com.dalderel.lolvalorarena.card.champion;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.GameState;
import com.dalderel.TextureSprite;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.ui.ParticleEffect;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.andengine.c.f.d;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Health is 30 and damage is 3. The card is melee, and all of its ability effects go to the
 * effectsLayer of cardHelper.gameActivity.
 */
public class ChampionMasterYi extends ChampionCard {

	// ===========================================================
	// Constants
	// ===========================================================

	public static String COVER_ASSET_NAME = "Masteryi";

	// ===========================================================
	// Fields
	// ===========================================================

	private Runnable makeMasterYiVisibleRunnable;

	/**
	 * These effects stay null when gameActivity is null. The ability methods use them, and
	 * gameActivity, without a null check, so abilities need a card built with an activity.
	 */
	private ParticleEffect ability1Particle;
	/**
	 * Holds enemy hit effects for ability 1, so that up to three targets can show a hit at the
	 * same time without building a new effect each time.
	 */
	private GenericPool<ParticleEffect> ability1hitPool;
	private ParticleEffect ability2Base;
	private ParticleEffect ability2Particle;
	private ParticleEffect ability3Particle;
	private ParticleEffect ability3SwordParticle;
	private ParticleEffect ability4Base;
	private ParticleEffect ability4Particle;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ChampionMasterYi(final GameController cardHelper) {
		super(cardHelper);

		// Only the cover key is checked, and it gates all five loads. A second instance therefore
		// reuses the registry entries instead of loading them again.
		if (!cardHelper.textureRegistry.hasTexture("champion_master_yi")) {
			cardHelper.textureRegistry.loadTexture("champion_master_yi",
					"gfx/champions/" + COVER_ASSET_NAME + "_0.jpg",
					GameState.highQualityTextures);
			cardHelper.textureRegistry.loadTextureRegion("champion_master_yi_a1",
					"gfx/abilities/MasterYi_Q.png", 64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_master_yi_a2",
					"gfx/abilities/MasterYi_W.png", 64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_master_yi_a3",
					"gfx/abilities/MasterYi_E1.png", 64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_master_yi_a4",
					"gfx/abilities/MasterYi_R.png", 64, 64);
		}

		// Particle textures load only with an activity, matching the effects built at the end of
		// the constructor. The first particle key gates all eight loads.
		if (cardHelper.gameActivity != null && !cardHelper.textureRegistry.hasTexture("champion_master_yi_particle_ability_1")) {
			cardHelper
					.textureRegistry
					.loadTextureRegion("champion_master_yi_particle_ability_1",
							"gfx/particles/champion/masteryi/ability_1_particle.jpg",
							245, 256);
			cardHelper
					.textureRegistry
					.loadTextureRegion("champion_master_yi_particle_ability_1_enemy",
							"gfx/particles/champion/masteryi/ability_1_particle_enemy.jpg",
							512, 318);
			cardHelper.textureRegistry.loadTextureRegion(
					"champion_master_yi_particle_ability_2_base",
					"gfx/particles/champion/masteryi/ability_2_base.jpg",
					256, 247);
			cardHelper.textureRegistry.loadAssetRegionDefault(
					"champion_master_yi_particle_ability_2_particle",
					"gfx/particles/champion/masteryi/ability_2_particle.jpg",
					212, 256, 2, 1);
			cardHelper
					.textureRegistry
					.loadTextureRegion("champion_master_yi_particle_ability_3",
							"gfx/particles/champion/masteryi/ability_3_particle.jpg",
							109, 512);
			cardHelper
					.textureRegistry
					.loadTextureRegion("champion_master_yi_particle_ability_3_sword",
							"gfx/particles/champion/masteryi/ability_3_particle_sword.jpg",
							256, 83);
			cardHelper.textureRegistry.loadTextureRegion(
					"champion_master_yi_particle_ability_4_base",
					"gfx/particles/champion/masteryi/ability_4_base.jpg",
					256, 223);
			cardHelper
					.textureRegistry
					.loadTextureRegion("champion_master_yi_particle_ability_4",
							"gfx/particles/champion/masteryi/ability_4_particle.jpg",
							42, 256);
		}
		// One IOException abandons the remaining sound loads, and the failure is not reported. Any
		// key left out of championSounds makes the matching get(...).play() throw
		// NullPointerException.
		if (cardHelper.gameActivity != null) {
			// Each sound is read from dataPath/sounds/champions/masteryi/<key>.ogg. The keys are
			// the ones looked up later: pick_card_0/1, die, ability_1 to ability_4, and
			// attack_0/1.
			try {
				championSounds
						.put("pick_card_0", org.andengine.audio.sound.SoundFactory.createSoundFromPath(
								cardHelper.context.getSoundManager(),
								GameState.dataPath + File.separator
										+ "sounds" + File.separator
										+ "champions" + File.separator
										+ "masteryi" + File.separator
										+ "pick_card_0.ogg"));
				championSounds
						.put("pick_card_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(
								cardHelper.context.getSoundManager(),
								GameState.dataPath + File.separator
										+ "sounds" + File.separator
										+ "champions" + File.separator
										+ "masteryi" + File.separator
										+ "pick_card_1.ogg"));
				championSounds
						.put("die",
								org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(),
										GameState.dataPath + File.separator
												+ "sounds" + File.separator
												+ "champions" + File.separator
												+ "masteryi" + File.separator
												+ "die.ogg"));
				championSounds
						.put("ability_1",
								org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(),
										GameState.dataPath + File.separator
												+ "sounds" + File.separator
												+ "champions" + File.separator
												+ "masteryi" + File.separator
												+ "ability_1.ogg"));
				championSounds
						.put("ability_2",
								org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(),
										GameState.dataPath + File.separator
												+ "sounds" + File.separator
												+ "champions" + File.separator
												+ "masteryi" + File.separator
												+ "ability_2.ogg"));
				championSounds
						.put("ability_3",
								org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(),
										GameState.dataPath + File.separator
												+ "sounds" + File.separator
												+ "champions" + File.separator
												+ "masteryi" + File.separator
												+ "ability_3.ogg"));
				championSounds
						.put("ability_4",
								org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(),
										GameState.dataPath + File.separator
												+ "sounds" + File.separator
												+ "champions" + File.separator
												+ "masteryi" + File.separator
												+ "ability_4.ogg"));
				championSounds
						.put("attack_0",
								org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(),
										GameState.dataPath + File.separator
												+ "sounds" + File.separator
												+ "champions" + File.separator
												+ "masteryi" + File.separator
												+ "attack_0.ogg"));
				championSounds
						.put("attack_1",
								org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(),
										GameState.dataPath + File.separator
												+ "sounds" + File.separator
												+ "champions" + File.separator
												+ "masteryi" + File.separator
												+ "attack_1.ogg"));
			} catch (final IOException e) {
			}
		}

		// These region lookups run after the loads above, so the keys exist whether this instance
		// loaded them or an earlier one did.
		championImage = new TextureSprite(-173, 0, 201, 366,
				cardHelper.textureRegistry.getTextureRegion("champion_master_yi"),
				cardHelper.engine);

		abilityIcon1 = new d(-62, -103, 64, 64,
				cardHelper.textureRegistry.getTextureRegion("champion_master_yi_a1"),
				cardHelper.engine);
		abilityIcon2 = new d(-62, -29, 64, 64,
				cardHelper.textureRegistry.getTextureRegion("champion_master_yi_a2"),
				cardHelper.engine);
		abilityIcon3 = new d(-62, 46, 64, 64,
				cardHelper.textureRegistry.getTextureRegion("champion_master_yi_a3"),
				cardHelper.engine);
		abilityIcon4 = new d(-62, 120, 64, 64,
				cardHelper.textureRegistry.getTextureRegion("champion_master_yi_a4"),
				cardHelper.engine);

		// Set text
		championName.a(AppUtils.getStringByName(cardHelper.context,
				"champion_masteryi_name"));
		// String resources are found by name, using the pattern champion_masteryi_a<N>_name and
		// champion_masteryi_a<N>_desc for N from 1 to 4.
		abilityName1.a(AppUtils.getStringByName(cardHelper.context,
				"champion_masteryi_a1_name"));
		abilityName2.a(AppUtils.getStringByName(cardHelper.context,
				"champion_masteryi_a2_name"));
		abilityName3.a(AppUtils.getStringByName(cardHelper.context,
				"champion_masteryi_a3_name"));
		abilityName4.a(AppUtils.getStringByName(cardHelper.context,
				"champion_masteryi_a4_name"));
		abilityDescription1.a(AppUtils.getStringByName(cardHelper.context,
				"champion_masteryi_a1_desc"));
		abilityDescription2.a(AppUtils.getStringByName(cardHelper.context,
				"champion_masteryi_a2_desc"));
		abilityDescription3.a(AppUtils.getStringByName(cardHelper.context,
				"champion_masteryi_a3_desc"));
		abilityDescription4.a(AppUtils.getStringByName(cardHelper.context,
				"champion_masteryi_a4_desc"));

		// Setup champion stats
		this.maxHealth = 30;
		// Ability 1 deals maxDamage*2 per target, so 6 per hit before onAbilityAttack adjusts it.
		// With three targets that is up to 18 in total.
		this.maxDamage = 3;
		this.isMeleeChamp = true;

		if (cardHelper.gameActivity != null) {
			// Self effect for ability 1, shown over this card's spot while the card itself is
			// hidden.
			this.ability1Particle = new ParticleEffect(
					4, 0, 0, false,
					"champion_master_yi_particle_ability_1", 100, 100, 1,
					cardHelper);
			this.ability1Particle.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0,
					0, 0.5f, 0.5f, 0, 0, 0, 0, 1, 1);
			this.ability1Particle
					.addAlphaModifier(0, 0.2f, 0, 1)
					.addAlphaModifier(0.8f, 1, 1, 0)
					.addScaleModifier(0f, 1f, 0.5f, 1f, 0.5f, 1.3f);

			// obtainPoolItem calls onAllocatePoolItem only when no recycled item is free. Each new
			// item is set up like ability1Particle but uses the enemy texture.
			this.ability1hitPool = new GenericPool<ParticleEffect>() {
				@Override
				protected ParticleEffect onAllocatePoolItem() {
					final ParticleEffect particleEffect = new ParticleEffect(
							4, 0, 0, false,
							"champion_master_yi_particle_ability_1_enemy", 100,
							100, 1, cardHelper);
					// The only difference from the self effect's initializers is 360 in place of 0
					// at the thirteenth argument.
					particleEffect.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0,
							0, 0.5f, 0.5f, 0, 360, 0, 0, 1, 1);
					particleEffect
							.addAlphaModifier(0, 0.2f, 0, 1)
							.addAlphaModifier(0.8f, 1, 1, 0)
							.addScaleModifier(0f, 1f, 0.5f, 1f, 0.5f, 1.3f);
					// Each pooled effect keeps a reference to this pool in
					// genericPoolToRecycleAfterSpawnStop, so it can return there after it stops
					// spawning.
					particleEffect.genericPoolToRecycleAfterSpawnStop = this;
					return particleEffect;
				}
			};

			// Three items are allocated up front, one for each target that ability 1 can hit at
			// most. More are allocated on demand.
			this.ability1hitPool.batchAllocatePoolItems(3);

			this.ability2Base = new ParticleEffect(
					4, 0, 0, false,
					"champion_master_yi_particle_ability_2_base", 100, 100, 1,
					cardHelper);
			this.ability2Base.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0,
					0.5f, 0.5f, 0, 360, 0, 0, 1, 1);
			this.ability2Base
					.addAlphaModifier(0, 0.2f, 0, 1)
					.addAlphaModifier(0.8f, 1, 1, 0)
					.addScaleModifier(0f, 1f, 0.5f, 1f, 0.5f, 1f);

			// This effect uses the extended constructor with a trailing float and the region
			// loaded through loadAssetRegionDefault.
			this.ability2Particle = new ParticleEffect(
					5, 100, 200, true,
					"champion_master_yi_particle_ability_2_particle", 5, 10,
					20, cardHelper, 2.5f);
			this.ability2Particle.setupInitializers(true, 0, 0, 20, 40, 0, 0,
					-40, -20, 1, 1, 0, 0, 0, 0, 1, 1);
			this.ability2Particle.addAlphaModifier(0, 0.2f, 0, 1).addAlphaModifier(
					0.5f, 1, 1, 0);

			this.ability3Particle = new ParticleEffect(
					4, 0, 0, false,
					"champion_master_yi_particle_ability_3", 100, 100, 1,
					cardHelper);
			this.ability3Particle.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0,
					0, 1, 1, 0, 0, 0, 0, 1, 1);
			this.ability3Particle
					.addAlphaModifier(0, 0.2f, 0, 1)
					.addAlphaModifier(0.7f, 1, 1, 0)
					.addScaleModifier(0f, 1f, 1, 1f, 1f, 2f);

			// The sword effect is placed 20 left of and 90 below the card anchor in onAbility3,
			// not on the anchor itself.
			this.ability3SwordParticle = new ParticleEffect(
					1, 80, 30, false,
					"champion_master_yi_particle_ability_3_sword", 5, 10, 20,
					cardHelper);
			this.ability3SwordParticle.setupInitializers(true, -20, 20, -5, 5,
					0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1);
			this.ability3SwordParticle.addAlphaModifier(0, 0.2f, 0, 1)
					.addAlphaModifier(0.7f, 1, 1, 0);

			this.ability4Base = new ParticleEffect(
					4, 0, 0, false,
					"champion_master_yi_particle_ability_4_base", 100, 100, 1,
					cardHelper);
			this.ability4Base.setupInitializers(true, 0, 0, -20, -20, 0, 0, 0,
					0, 0.7f, 0.7f, 0, 0, 1, 1, 1, 1);
			this.ability4Base
					.addAlphaModifier(0, 0.1f, 0, 1)
					.addAlphaModifier(0.7f, 1, 1, 0)
					.addScaleModifier(0f, 1f, 0.5f, 1f, 0.7f, 1f);

			this.ability4Particle = new ParticleEffect(
					1, 100, 200, false,
					"champion_master_yi_particle_ability_4", 10, 20, 30,
					cardHelper, 2f);
			this.ability4Particle.setupInitializers(true, 0, 0, -20, 20, 0, 0,
					0, 0, 1, 1, 0, 0, 1, 1, 1, 1);
			this.ability4Particle
					.addAlphaModifier(0, 1, 0, 1)
					.addAlphaModifier(0.7f, 1, 1, 0)
					.addScaleModifier(0f, 1f, 1, 1f, 1f, 2f);

			// Undoes the setVisible(false) in onAbility1. It is posted at 1100 ms, after the last
			// hit at 1000 ms.
			this.makeMasterYiVisibleRunnable = new Runnable() {
				@Override
				public void run() {
					ChampionMasterYi.this.setVisible(true);
				}
			};
		}

		// Called last, so the image, icons, texts and stats are all assigned before it runs.
		setupChampionCard();
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onAbility1() {
		// get returns null for any key whose sound load was skipped, and play then throws.
		this.championSounds.get("ability_1").play();

		this.ability1Particle.setPosition(getSmallCardX(), getY());
		// The hasParent check stops a reused effect from being attached a second time when the
		// ability is cast again.
		if (!this.ability1Particle.hasParent())
			this.cardHelper.gameActivity.effectsLayer.attachChild(ability1Particle);
		// The card stays hidden while the hits play out, until makeMasterYiVisibleRunnable runs.
		ChampionMasterYi.this.setVisible(false);
		this.ability1Particle.setParticlesSpawnEnabled(true, true);

		// The owning side picks the targets and records their names in championNames. The other
		// side replays the names it received in eventNames, so both sides hit the same cards in
		// the same order.
		if (this.cardHelper.gameActivity.playerChampions
				.contains(this)) {
			final ArrayList<ChampionCard> allChamps = new ArrayList<ChampionCard>(
					this.cardHelper.gameActivity.enemyChampions);
			
			// Works on a copy, so removing untargetable champions and shuffling never changes
			// enemyChampions itself.
			this.cardHelper.removeUntargetable(allChamps);
			
			// Example: five enemies with one untargetable leaves four. After the shuffle, the loop
			// drops one from the front, leaving three random targets.
			Collections.shuffle(allChamps);
			
			while(allChamps.size() > 3) {
				// List is shuffled, so dropping from the front keeps a random subset
				allChamps.remove(0);
			}
			
			ArrayList<String> champions = new ArrayList<String>();
			
			for(ChampionCard card : allChamps) {
				champions.add(card.getClass().getSimpleName());
			}
			// Simple class names are stored in target order. The array holds fewer than three
			// names when fewer enemies are targetable, and is empty when none are.
			this.cardHelper.championNames = champions.toArray(new String[champions.size()]);
			
			// Hits are staggered at 450, 700 and 1000 ms. With two targets, only the 450 and 700
			// ms hits are posted.
			if(allChamps.size() > 0 && allChamps.get(0) != null) {
				this.delayHandler.postDelayed(new Ability1Runnable(allChamps.get(0)), 450);
			}
			
			if(allChamps.size() > 1 && allChamps.get(1) != null) {
				this.delayHandler.postDelayed(new Ability1Runnable(allChamps.get(1)), 700);
			}
			
			if(allChamps.size() > 2 && allChamps.get(2) != null) {
				this.delayHandler.postDelayed(new Ability1Runnable(allChamps.get(2)), 1000);
			}
		} else {
			// Only the first three names are used, and each is resolved to a card right away. The
			// runnables keep the cards, not the names.
			final String[] eventNames = Arrays.copyOf(this.cardHelper.eventNames, this.cardHelper.eventNames.length);
			
			if(eventNames.length >= 1) {
				final ChampionCard card = this.cardHelper.gameActivity.findChampion(eventNames[0], false);
				this.delayHandler.postDelayed(new Ability1Runnable(card), 450);
			}
			
			if(eventNames.length >= 2) {
				final ChampionCard card = this.cardHelper.gameActivity.findChampion(eventNames[1], false);
				this.delayHandler.postDelayed(new Ability1Runnable(card), 700);
			}
			
			if(eventNames.length >= 3) {
				final ChampionCard card = this.cardHelper.gameActivity.findChampion(eventNames[2], false);
				this.delayHandler.postDelayed(new Ability1Runnable(card), 1000);
			}
			
			// Clearing eventNames makes each received name list drive exactly one cast.
			this.cardHelper.eventNames = null;
		}

		// Posted on both branches, so the card reappears even when no target was hit.
		this.delayHandler
				.postDelayed(ChampionMasterYi.this.makeMasterYiVisibleRunnable,
						1100);
	}

	@Override
	public void onAbility2() {
		this.championSounds.get("ability_2").play();

		this.ability2Base.setPosition(getSmallCardX(), getY());
		if (!this.ability2Base.hasParent())
			this.cardHelper.gameActivity.effectsLayer.attachChild(ability2Base);
		this.ability2Base.setParticlesSpawnEnabled(true, true);

		this.ability2Particle.setPosition(getSmallCardX(), getY());
		if (!this.ability2Particle.hasParent())
			this.cardHelper.gameActivity.effectsLayer.attachChild(ability2Particle);
		this.ability2Particle.setParticlesSpawnEnabled(true, true);

		// Heals half the missing health, reading current health from the displayed text. Example:
		// max 30 and text "12" give (30-12)/2 = 9.
		final float healAmount = (this.maxHealth.intValue() - Float
				.parseFloat(this.cardHealthText.c().toString())) / 2f;
		healBy(healAmount);
		// Unlike ability 3, the modifier is added right away rather than queued.
		addModifier("ModifierTakesHalfDamage");
	}

	@Override
	public void onAbility3() {
		this.championSounds.get("ability_3").play();

		this.ability3Particle.setPosition(getSmallCardX(), getY());
		if (!this.ability3Particle.hasParent())
			this.cardHelper.gameActivity.effectsLayer.attachChild(ability3Particle);
		this.ability3Particle.setParticlesSpawnEnabled(true, true);

		this.ability3SwordParticle.setPosition(getSmallCardX() - 20, getY() + 90);
		if (!this.ability3SwordParticle.hasParent())
			this.cardHelper.gameActivity.effectsLayer
					.attachChild(ability3SwordParticle);
		this.ability3SwordParticle.setParticlesSpawnEnabled(true, true);

		// Both modifiers are queued with the same argument 2, instead of being applied at once
		// like the modifiers of abilities 2 and 4.
		queueModifier("ModifierAnotherBasicAttackNextTurn", 2);
		queueModifier("ModifierDealsDoubleDamage", 2);
	}

	@Override
	public void onAbility4() {
		this.championSounds.get("ability_4").play();

		this.ability4Base.setPosition(getSmallCardX(), getY());
		if (!this.ability4Base.hasParent())
			this.cardHelper.gameActivity.effectsLayer.attachChild(ability4Base);
		this.ability4Base.setParticlesSpawnEnabled(true, true);

		this.ability4Particle.setPosition(getSmallCardX(), getY());
		if (!this.ability4Particle.hasParent())
			this.cardHelper.gameActivity.effectsLayer.attachChild(ability4Particle);
		this.ability4Particle.setParticlesSpawnEnabled(true, true);

		// Applied immediately, in the same way as the modifier of ability 2.
		addModifier("ModifierTakesZeroDamage");
	}

	@Override
	public Integer onBasicAttack(final ChampionCard defender) {
		Integer damageTaken = null;
		// When canBasicAttack is false, no sound plays and null is returned, with no call to the
		// superclass.
		if (this.canBasicAttack == true) {
			// nextInt(2) yields 0 or 1, which selects attack_0 or attack_1.
			this.championSounds.get("attack_" + AppUtils.random.nextInt(2))
					.play();

			damageTaken = super.onBasicAttack(defender);
		}
		return damageTaken;
	}
	
	/**
	 * One delayed hit on one target. As an inner class it reads the enclosing card's maxDamage,
	 * hit pool and cardHelper when it runs, not when it is posted.
	 */
	class Ability1Runnable implements Runnable {
		ChampionCard defender;
		
		public Ability1Runnable(final ChampionCard defender) {
			this.defender = defender;
		}
		
		@Override
		public void run() {
			// The raw damage maxDamage*2 goes through onAbilityAttack first. The result is then
			// passed to the defender, with this card as the attacker.
			this.defender.onAttackedByAbility(onAbilityAttack(maxDamage.intValue()*2, defender), ChampionMasterYi.this, 1);
			// A recycled effect may come back still attached, which is why attaching below is
			// conditional.
			final ParticleEffect p = ChampionMasterYi.this.ability1hitPool
					.obtainPoolItem();
			// The hit effect is drawn on the defender's spot, not on this card.
			p.setPosition(defender.getSmallCardX(), defender.getY());
			if (!p.hasParent()) {
				cardHelper.gameActivity.effectsLayer.attachChild(p);
			}
			p.setParticlesSpawnEnabled(true, true);
		}
	}

}
