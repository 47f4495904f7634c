/*
 * Builds the Ahri champion card and runs its four abilities and its basic attack. The constructor
 * loads shared textures once, and loads sounds and particle sprites only when a game activity
 * exists. It then fills in the card's images, texts and stats and hands off to setupChampionCard.
 * Each ability plays its sound, launches particle sprites from this card's small-card position
 * toward the target, and posts Runnables on delayHandler so that damage lands after the visuals.
 * Ability 2 either picks its own targets and records their class names, or reuses the names in
 * cardHelper.eventNames.
 */
package com.dalderel.lolvalorarena.card.champion;

import android.opengl.GLES20;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.GameState;
import com.dalderel.TextureSprite;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.ui.ParticleSprite;
import com.dalderel.lolvalorarena.ui.SpawnerParticleSprite;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.andengine.c.f.d;
import org.andengine.util.adt.pool.GenericPool;

public class ChampionAhri extends ChampionCard {

	/**
	 * Base of the cover image path: the constructor turns it into gfx/champions/Ahri_0.jpg.
	 */
	public static String COVER_ASSET_NAME = "Ahri";

	public ChampionAhri(GameController cardHelper) {
		super(cardHelper);

		// The cover texture key stands for the whole group. Once it exists, the cover and all four
		// ability icon regions are taken as loaded, and later constructions skip this block.
		if (!cardHelper.textureRegistry.hasTexture("champion_ahri")) {
			cardHelper.textureRegistry.loadTexture("champion_ahri", "gfx/champions/" + COVER_ASSET_NAME + "_0.jpg",
					GameState.highQualityTextures);
			cardHelper.textureRegistry.loadTextureRegion("champion_ahri_a1", "gfx/abilities/Ahri_OrbofDeception.png", 64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_ahri_a2", "gfx/abilities/Ahri_FoxFire.png", 64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_ahri_a3", "gfx/abilities/Ahri_Charm.png", 64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_ahri_a4", "gfx/abilities/Ahri_SpiritRush.png", 64, 64);
		}
		// Particle textures have their own guard, keyed on the first particle region, and load
		// only with a game activity. A card built without one still gets its cover and icons but
		// none of these.
		if (cardHelper.gameActivity != null && !cardHelper.textureRegistry.hasTexture("champion_ahri_particles_ability_1")) {
			cardHelper.textureRegistry.loadTextureRegion("champion_ahri_particles_ability_1", "gfx/particles/champion/ahri/ability_1.png",
					64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_ahri_particles_ability_1_particle",
					"gfx/particles/champion/ahri/ability_1_particle.png", 64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_ahri_particles_ability_2", "gfx/particles/champion/ahri/ability_2.png",
					66, 25);
			cardHelper.textureRegistry.loadTextureRegion("champion_ahri_particles_ability_3", "gfx/particles/champion/ahri/ability_3.png",
					129, 165);
			cardHelper.textureRegistry.loadTextureRegion("champion_ahri_particles_ability_3_particle",
					"gfx/particles/champion/ahri/ability_3_particle.png", 29, 25);
			cardHelper.textureRegistry.loadTextureRegion("champion_ahri_particles_ability_4", "gfx/particles/champion/ahri/ability_4.png",
					90, 28);
			cardHelper.textureRegistry.loadTextureRegion("champion_ahri_particles_ability_4_particle",
					"gfx/particles/champion/ahri/ability_4_particle.png", 128, 128);
			cardHelper.textureRegistry.loadTextureRegion("champion_ahri_particles_basic_attack",
					"gfx/particles/champion/ahri/basic_attack.png", 256, 41);
		}

		// Sounds load only when a game activity exists. Every sound path is built as
		// <dataPath>/sounds/champions/ahri/<name>.ogg.
		if (cardHelper.gameActivity != null) {
			// All sounds share one try block. An IOException on any file skips the puts after it,
			// and those keys stay absent from championSounds, which the ability and attack methods
			// read by the same names.
			try {
				championSounds.put("pick_card_0", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(),
						GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
								+ File.separator + "ahri" + File.separator + "pick_card_0.ogg"));
				championSounds.put("pick_card_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(),
						GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
								+ File.separator + "ahri" + File.separator + "pick_card_1.ogg"));
				championSounds.put("attack", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath
						+ File.separator + "sounds" + File.separator + "champions" + File.separator + "ahri"
						+ File.separator + "attack.ogg"));
				championSounds.put("basic_attack_0", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath
						+ File.separator + "sounds" + File.separator + "champions" + File.separator + "ahri"
						+ File.separator + "basic_attack_0.ogg"));
				championSounds.put("basic_attack_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath
						+ File.separator + "sounds" + File.separator + "champions" + File.separator + "ahri"
						+ File.separator + "basic_attack_1.ogg"));
				championSounds.put("ability_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(),
						GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
								+ File.separator + "ahri" + File.separator + "ability_1.ogg"));
				championSounds.put("ability_2", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(),
						GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
								+ File.separator + "ahri" + File.separator + "ability_2.ogg"));
				championSounds.put("ability_3", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(),
						GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
								+ File.separator + "ahri" + File.separator + "ability_3.ogg"));
				championSounds.put("ability_4", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(),
						GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
								+ File.separator + "ahri" + File.separator + "ability_4.ogg"));
				championSounds.put("die", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(),
						GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
								+ File.separator + "ahri" + File.separator + "die.ogg"));
			} catch (final IOException e) {
				// The failure is only printed, and construction goes on with whatever sounds were
				// put before it.
				e.printStackTrace();
			}
		}

		// These sprites are built whether or not there is a game activity, using the cover and
		// icon regions that the first loading block provides.
		championImage = new TextureSprite(-173, 0, 201, 366, cardHelper.textureRegistry.getTextureRegion("champion_ahri"),
				cardHelper.engine);
		// The four ability icons share x -62 and step down the card at y -103, -29, 46 and 120,
		// each 64 by 64 to match the loaded regions.
		abilityIcon1 = new d(-62, -103, 64, 64, cardHelper.textureRegistry.getTextureRegion("champion_ahri_a1"),
				cardHelper.engine);
		abilityIcon2 = new d(-62, -29, 64, 64, cardHelper.textureRegistry.getTextureRegion("champion_ahri_a2"),
				cardHelper.engine);
		abilityIcon3 = new d(-62, 46, 64, 64, cardHelper.textureRegistry.getTextureRegion("champion_ahri_a3"),
				cardHelper.engine);
		abilityIcon4 = new d(-62, 120, 64, 64, cardHelper.textureRegistry.getTextureRegion("champion_ahri_a4"),
				cardHelper.engine);

		// Every displayed text comes from AppUtils.getStringByName with a key of the form
		// champion_ahri_<part>_name or _desc, numbered a1 to a4 in the same order as the icons.
		championName.a(AppUtils.getStringByName(cardHelper.context, "champion_ahri_name"));
		abilityName1.a(AppUtils.getStringByName(cardHelper.context, "champion_ahri_a1_name"));
		abilityName2.a(AppUtils.getStringByName(cardHelper.context, "champion_ahri_a2_name"));
		abilityName3.a(AppUtils.getStringByName(cardHelper.context, "champion_ahri_a3_name"));
		abilityName4.a(AppUtils.getStringByName(cardHelper.context, "champion_ahri_a4_name"));
		abilityDescription1.a(AppUtils.getStringByName(cardHelper.context, "champion_ahri_a1_desc"));
		abilityDescription2.a(AppUtils.getStringByName(cardHelper.context, "champion_ahri_a2_desc"));
		abilityDescription3.a(AppUtils.getStringByName(cardHelper.context, "champion_ahri_a3_desc"));
		abilityDescription4.a(AppUtils.getStringByName(cardHelper.context, "champion_ahri_a4_desc"));
		// Abilities 1, 2 and 4 pass maxDamage to onAbilityAttack for each hit, while ability 3
		// passes a fixed 0.
		maxHealth = 20;
		maxDamage = 5;
		isAdChamp = false;

		// Everything in this block exists only with a game activity. onAbility1 to onAbility4 and
		// onBasicAttack use these fields directly, so they must only run when one exists.
		if (cardHelper.gameActivity != null) {
			// The basic attack and the orb both spawn the ability 1 small-particle texture. Both
			// are standalone sprites, so null is passed where the pools below pass themselves.
			basicAttackParticle = new SpawnerParticleSprite(cardHelper.textureRegistry.getTextureRegion("champion_ahri_particles_basic_attack"),
					"champion_ahri_particles_ability_1_particle", 2, 2, false, null, 30, cardHelper);
			basicAttackParticle.setScale(0.5f);
			// The basic attack and tauntHeart use spawner values of 1 where orb, foxFire and the
			// ult particles use 2 or 1. All other initializer arguments are identical across the
			// five spawner setups.
			basicAttackParticle.spawner.setupInitializers(true, -10, 10, -10, 10, 0, 0, 0, 0, 1, 1, 0, 360, 1, 1, 1, 1);
			basicAttackParticle.spawner.addAlphaModifier(0, 1, 1, 0);

			orb = new SpawnerParticleSprite(cardHelper.textureRegistry.getTextureRegion("champion_ahri_particles_ability_1"),
					"champion_ahri_particles_ability_1_particle", 2, 2, false, null, 30, cardHelper);
			orb.spawner.setupInitializers(true, -10, 10, -10, 10, 0, 0, 0, 0, 2, 2, 0, 360, 1, 1, 1, 1);
			orb.spawner.addAlphaModifier(0, 1, 1, 0);

			// This is a pool because ability 2 can have up to three bolts in flight at once. Each
			// particle is given this pool, unlike the standalone sprites above.
			foxFire = new GenericPool<ParticleSprite>() {
				@Override
				protected SpawnerParticleSprite onAllocatePoolItem() {
					final SpawnerParticleSprite particle = new SpawnerParticleSprite(
							ChampionAhri.this.cardHelper.textureRegistry.getTextureRegion("champion_ahri_particles_ability_2"),
							"champion_ahri_particles_ability_1_particle", 20, 20, false, this, 30,
							ChampionAhri.this.cardHelper);
					// GL_SRC_ALPHA with GL_ONE is additive blending, so overlapping bolts brighten
					// what lies behind them instead of covering it.
					particle.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
					particle.spawner.setupInitializers(true, -10, 10, -10, 10, 0, 0, 0, 0, 2, 2, 0, 360, 1, 1, 1, 1);
					particle.spawner.addAlphaModifier(0, 1, 1, 0);
					return particle;
				}
			};
			// Pre-allocates one bolt for each possible ability 2 target; three is the most the
			// picking loop keeps.
			foxFire.batchAllocatePoolItems(3);

			// A single heart flies to the charm target. It is reused, so onAbility3 attaches it
			// only when it has no parent.
			tauntHeart = new SpawnerParticleSprite(cardHelper.textureRegistry.getTextureRegion("champion_ahri_particles_ability_3"),
					"champion_ahri_particles_ability_1_particle", 20, 20, false, null, 30, cardHelper);
			tauntHeart.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			tauntHeart.spawner.setupInitializers(true, -10, 10, -10, 10, 0, 0, 0, 0, 1, 1, 0, 360, 1, 1, 1, 1);
			tauntHeart.setScale(1.5f);

			// The allocator refers to the tauntHearts field rather than this. That works because
			// the field is assigned before the first allocation at the batch call below.
			tauntHearts = new GenericPool<ParticleSprite>() {
				@Override
				protected ParticleSprite onAllocatePoolItem() {
					final ParticleSprite particle = new ParticleSprite(
							ChampionAhri.this.cardHelper.textureRegistry.getTextureRegion("champion_ahri_particles_ability_3_particle"),
							ChampionAhri.this.cardHelper.engine, tauntHearts, ChampionAhri.this.cardHelper.gameActivity);
					particle.setScale(1.5f);
					return particle;
				}
			};
			// Ten are made up front, but onAbility3 draws 20 per charm, so the pool allocates more
			// on demand whenever fewer than 20 are free.
			tauntHearts.batchAllocatePoolItems(10);

			// There is no batch allocation here. onAbility4 draws three particles spread over 1.7
			// seconds, and the pool creates them as needed.
			ultParticles = new GenericPool<ParticleSprite>() {
				@Override
				protected SpawnerParticleSprite onAllocatePoolItem() {
					final SpawnerParticleSprite particle = new SpawnerParticleSprite(
							ChampionAhri.this.cardHelper.textureRegistry.getTextureRegion("champion_ahri_particles_ability_4"),
							"champion_ahri_particles_ability_4_particle", 10, 10, false, this, 30,
							ChampionAhri.this.cardHelper);
					particle.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
					particle.spawner.setupInitializers(true, -10, 10, -10, 10, 0, 0, 0, 0, 1, 1, 0, 360, 1, 1, 1, 1);
					particle.spawner.addAlphaModifier(0, 1, 1, 0);
					return particle;
				}
			};

			// One Runnable instance is reused for every ability 1 hit rather than one being
			// allocated per cast.
			attackDefenderByAbility1 = new AttackDefenderByAbility1();
		}

		// Called last, after images, icons, texts, stats and particles have all been assigned.
		setupChampionCard();
	}

	/**
	 * These particle fields, and attackDefenderByAbility1, stay null on a card built without a
	 * game activity.
	 */
	private SpawnerParticleSprite orb;
	private GenericPool<ParticleSprite> foxFire;
	private SpawnerParticleSprite tauntHeart;
	private GenericPool<ParticleSprite> tauntHearts;
	private GenericPool<ParticleSprite> ultParticles;
	private SpawnerParticleSprite basicAttackParticle;

	/**
	 * Ability 1 sends the orb toward the target, and two hits follow on that same target.
	 */
	@Override
	public void onAbility1(final ChampionCard target) {
		championSounds.get("ability_1").play();
		// The orb is one reused sprite, so the hasParent check keeps a later cast from attaching
		// it a second time while it is still on the layer.
		orb.setPosition(getSmallCardX(), getY());
		if (!orb.hasParent())
			cardHelper.gameActivity.effectsLayer.attachChild(orb);
		orb.animate(3, 0.7f, 0.6f, getSmallCardX(), target.getSmallCardX(), getY(), target.getY());
		// The shared Runnable reads defender and ability only when it runs. A second cast before
		// the 950 ms hit therefore sends every pending hit to the newer target.
		attackDefenderByAbility1.defender = target;
		attackDefenderByAbility1.ability = 1;
		// Posting the same Runnable twice gives two hits, at 650 and 950 ms, each computed as
		// onAbilityAttack(maxDamage, target), with maxDamage 5.
		delayHandler.postDelayed(attackDefenderByAbility1, 650);
		delayHandler.postDelayed(attackDefenderByAbility1, 950);
	}

	private AttackDefenderByAbility1 attackDefenderByAbility1;

	// Reusable delayed hit on the current defender with the given ability number
	class AttackDefenderByAbility1 implements Runnable {
		/**
		 * Set by onAbility1 just before posting, and run() needs it to be non-null.
		 */
		ChampionCard defender;
		int ability = 0;

		@Override
		public void run() {
			// Damage is computed at each run, not at cast time, by passing maxDamage and the
			// current defender to onAbilityAttack.
			defender.onAttackedByAbility(onAbilityAttack(maxDamage, defender), ChampionAhri.this, ability);
		}
	}

	/**
	 * Ability 2 hits up to three different enemies one after another, each with its own bolt from
	 * the foxFire pool.
	 */
	@Override
	public void onAbility2() {
		championSounds.get("ability_2").play();

		// A null eventNames means this call picks its targets at random. Otherwise the champions
		// named there are used instead.
		if (cardHelper.eventNames == null) {
			// Pick up to three random targets and record their class names
			ArrayList<ChampionCard> pickedChampions = new ArrayList<ChampionCard>(cardHelper.gameActivity.enemyChampions);
			// The list is a copy, so removeUntargetable and the shuffle work on the copy and
			// enemyChampions keeps its order.
			cardHelper.removeUntargetable(pickedChampions);
			Collections.shuffle(pickedChampions);
			// Trims from the front after shuffling. For example, five candidates become three
			// after two removals at index 0, and fewer than three are left as they are.
			while (pickedChampions.size() > 3) {
				pickedChampions.remove(0);
			}
			ArrayList<String> championNames = new ArrayList<String>();
			for (ChampionCard c : pickedChampions) {
				championNames.add(c.getClass().getSimpleName());
			}
			// Stores one simple class name per pick, in pick order. No candidates give an empty
			// array.
			cardHelper.championNames = championNames.toArray(new String[championNames.size()]);

			// Targets use fixed time slots: a bolt at 500 ms and a hit at 900 ms, then 1200 and
			// 1550 ms, then 2100 and 2500 ms. With no candidates, nothing is posted.
			if (pickedChampions.size() >= 1 && pickedChampions.get(0) != null) {
				// These Runnables read pickedChampions only when they fire. Nothing changes the
				// list after trimming, so each index still names the same champion.
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ParticleSprite particle = foxFire.obtainPoolItem();
						particle.setPosition(getSmallCardX(), getY());
						particle.animate(2, 0.4f, 0, particle.getX(), pickedChampions.get(0).getSmallCardX(),
								particle.getY(), pickedChampions.get(0).getY());
						cardHelper.gameActivity.effectsLayer.attachChild(particle);
					}
				}, 500);
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						pickedChampions.get(0).onAttackedByAbility(onAbilityAttack(maxDamage, pickedChampions.get(0)),
								ChampionAhri.this, 2);
					}
				}, 900);
			}
			if (pickedChampions.size() >= 2 && pickedChampions.get(1) != null) {
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ParticleSprite particle = foxFire.obtainPoolItem();
						particle.setPosition(getSmallCardX(), getY());
						particle.animate(2, 0.4f, 0, particle.getX(), pickedChampions.get(1).getSmallCardX(),
								particle.getY(), pickedChampions.get(1).getY());
						cardHelper.gameActivity.effectsLayer.attachChild(particle);
					}
				}, 1200);
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						pickedChampions.get(1).onAttackedByAbility(onAbilityAttack(maxDamage, pickedChampions.get(1)),
								ChampionAhri.this, 2);
					}
				}, 1550);
			}
			if (pickedChampions.size() >= 3 && pickedChampions.get(2) != null) {
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ParticleSprite particle = foxFire.obtainPoolItem();
						particle.setPosition(getSmallCardX(), getY());
						particle.animate(2, 0.4f, 0, particle.getX(), pickedChampions.get(2).getSmallCardX(),
								particle.getY(), pickedChampions.get(2).getY());
						cardHelper.gameActivity.effectsLayer.attachChild(particle);
					}
				}, 2100);
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						pickedChampions.get(2).onAttackedByAbility(onAbilityAttack(maxDamage, pickedChampions.get(2)),
								ChampionAhri.this, 2);
					}
				}, 2500);
			}
		} else {
			// Each name is turned into a champion at once with findChampion, and the Runnables
			// keep that card, not the name.
			final String[] names = Arrays.copyOf(cardHelper.eventNames, cardHelper.eventNames.length);
			if (names.length >= 1) {
				final ChampionCard target = cardHelper.gameActivity.findChampion(names[0], false);
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ParticleSprite particle = foxFire.obtainPoolItem();
						particle.setPosition(getSmallCardX(), getY());
						particle.animate(2, 0.4f, 0, particle.getX(), target.getSmallCardX(), particle.getY(),
								target.getY());
						cardHelper.gameActivity.effectsLayer.attachChild(particle);
					}
				}, 500);
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						target.onAttackedByAbility(onAbilityAttack(maxDamage, target), ChampionAhri.this, 2);
					}
				}, 900);
			}
			if (names.length >= 2) {
				final ChampionCard target = cardHelper.gameActivity.findChampion(names[1], false);
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ParticleSprite particle = foxFire.obtainPoolItem();
						particle.setPosition(getSmallCardX(), getY());
						particle.animate(2, 0.4f, 0, particle.getX(), target.getSmallCardX(), particle.getY(),
								target.getY());
						cardHelper.gameActivity.effectsLayer.attachChild(particle);
					}
				}, 1200);
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						target.onAttackedByAbility(onAbilityAttack(maxDamage, target), ChampionAhri.this, 2);
					}
				}, 1550);
			}
			if (names.length >= 3) {
				final ChampionCard target = cardHelper.gameActivity.findChampion(names[2], false);
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ParticleSprite particle = foxFire.obtainPoolItem();
						particle.setPosition(getSmallCardX(), getY());
						particle.animate(2, 0.4f, 0, particle.getX(), target.getSmallCardX(), particle.getY(),
								target.getY());
						cardHelper.gameActivity.effectsLayer.attachChild(particle);
					}
				}, 2100);
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						target.onAttackedByAbility(onAbilityAttack(maxDamage, target), ChampionAhri.this, 2);
					}
				}, 2500);
			}
			// Clearing eventNames means the next cast picks its own targets unless new names are
			// supplied first.
			cardHelper.eventNames = null;
		}
	}

	/**
	 * Ability 3 sends a heart to the target, then marks it with a modifier and hits it for zero
	 * damage.
	 */
	@Override
	public void onAbility3(final ChampionCard target) {
		championSounds.get("ability_3").play();
		tauntHeart.setPosition(getSmallCardX(), getY());
		if (!tauntHeart.hasParent())
			cardHelper.gameActivity.effectsLayer.attachChild(tauntHeart);
		tauntHeart.animate(2, 0.8f, 0, tauntHeart.getX(), target.getSmallCardX(), tauntHeart.getY(), target.getY());
		// The modifier, the zero-damage hit and the burst of hearts all wait the same 800 ms and
		// run together in this one Runnable.
		delayHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Added before onAttackedByAbility, so the target already carries the modifier
				// when that call runs.
				target.addModifier("ModifierTakesDoubleDamage", 1);
				target.onAttackedByAbility(0, ChampionAhri.this, 3);
				// Draws 20 hearts per charm from a pool that starts with ten.
				for (int i = 0; i < 20; i++) {
					ParticleSprite particle = tauntHearts.obtainPoolItem();
					// x runs from target.getX() - 150 to target.getX() - 51, and y from
					// target.getY() - 100 to target.getY() + 99.
					particle.setPosition(target.getX() - 150 + AppUtils.random.nextInt(100),
							target.getY() - 100 + AppUtils.random.nextInt(200));
					cardHelper.gameActivity.effectsLayer.attachChild(particle);
					// The second value is 0.1 to 1.0 in steps of 0.1 (nextInt(10) gives 0 to 9,
					// divided by 10, plus 0.1). The third is 1 up to just under 2.
					particle.animate(0, 0.1f + AppUtils.random.nextInt(10) / 10f, 1 + (float) AppUtils.random.nextFloat());
				}
			}
		}, 800);
		// The achievement is updated at cast time, not when the delayed hit lands, and only when
		// the target is in the enemy list.
		if (cardHelper.gameActivity.achievementsEnabled && cardHelper.gameActivity.enemyChampions.contains(target)) {
			// Charm achievement
			cardHelper.updateAchievement(false, "achievement_charming_achievement", 0);
		}
	}

	/**
	 * Ability 4 makes three flights and three hits on one target, adding ModifierCannotBeTargeted
	 * to this card at cast; this method never removes it.
	 */
	@Override
	public void onAbility4(final ChampionCard target1) {
		championSounds.get("ability_4").play();

		ParticleSprite particle = ultParticles.obtainPoolItem();
		particle.setPosition(getSmallCardX(), getY());
		cardHelper.gameActivity.effectsLayer.attachChild(particle);
		particle.animate(2, 0.55f, 0, particle.getX(), target1.getSmallCardX(), particle.getY(), target1.getY());
		addModifier("ModifierCannotBeTargeted");

		// Flights start at 0, 900 and 1700 ms, and hits land at 600, 1500 and 2200 ms, that is
		// 600, 600 and 500 ms after their flights.
		delayHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				target1.onAttackedByAbility(onAbilityAttack(maxDamage, target1), ChampionAhri.this, 4);
			}
		}, 600);

		// Later flights read both cards' positions when they start, so they follow either card if
		// it has moved since the cast.
		delayHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ParticleSprite particle = ultParticles.obtainPoolItem();
				particle.setPosition(getSmallCardX(), getY());
				cardHelper.gameActivity.effectsLayer.attachChild(particle);
				particle.animate(2, 0.55f, 0, particle.getX(), target1.getSmallCardX(), particle.getY(),
						target1.getY());

			}
		}, 900);
		delayHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				target1.onAttackedByAbility(onAbilityAttack(maxDamage, target1), ChampionAhri.this, 4);
			}
		}, 1500);

		delayHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ParticleSprite particle = ultParticles.obtainPoolItem();
				particle.setPosition(getSmallCardX(), getY());
				cardHelper.gameActivity.effectsLayer.attachChild(particle);
				particle.animate(2, 0.55f, 0, particle.getX(), target1.getSmallCardX(), particle.getY(),
						target1.getY());

			}
		}, 1700);
		delayHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				target1.onAttackedByAbility(onAbilityAttack(maxDamage, target1), ChampionAhri.this, 4);
			}
		}, 2200);
	}

	/**
	 * When canBasicAttack is false, returns null with no sound or effect. Otherwise it returns the
	 * superclass result.
	 */
	@Override
	public Integer onBasicAttack(ChampionCard defender) {
		Integer status = null;
		if (canBasicAttack) {
			championSounds.get("attack").play();
			// nextInt(2) gives 0 or 1, so basic_attack_0 or basic_attack_1 is picked at random for
			// each attack.
			championSounds.get("basic_attack_" + AppUtils.random.nextInt(2)).play();
			basicAttackParticle.setPosition(getSmallCardX(), getY());
			// Turns the sprite along the line from this card to the defender, using the same two
			// points that the flight below uses.
			basicAttackParticle.setRotation((float) AppUtils.angleDegrees(getSmallCardX(), getY(),
					defender.getSmallCardX(), defender.getY()));
			cardHelper.gameActivity.effectsLayer.attachChild(basicAttackParticle);
			basicAttackParticle.animate(2, 0.5f, 0, basicAttackParticle.getX(), defender.getSmallCardX(),
					basicAttackParticle.getY(), defender.getY());
			// The superclass call runs after the visuals have started, and its result becomes this
			// method's return value.
			status = super.onBasicAttack(defender);
		}
		return status;
	}
}
