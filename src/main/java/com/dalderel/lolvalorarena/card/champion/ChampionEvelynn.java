/*
 * A champion card whose constructor loads its textures, sounds and particle effects, then fills in
 * the card's sprites, labels and stats. Textures load only when the registry lacks them. Sounds
 * and particles load only when cardHelper has a game activity. Each ability handler plays a sound,
 * starts an effect at the caster or target, and posts a Runnable on delayHandler, so damage lands
 * after the animation delay. The Runnables are single instances reused on every cast: the handler
 * sets their defender field just before posting. Ability 3 chains two hits 350 ms apart, and
 * ability 4 also hits the target's living neighbours in whichever side list holds it.
 */
package com.dalderel.lolvalorarena.card.champion;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.GameState;
import com.dalderel.TextureSprite;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.ui.ParticleEffect;
import com.dalderel.lolvalorarena.ui.SpawnerParticleSprite;

import java.io.File;
import java.io.IOException;

import org.andengine.audio.sound.SoundFactory;
import org.andengine.c.f.d;

public class ChampionEvelynn extends ChampionCard {

	/**
	 * Builds the cover path in the constructor, giving "gfx/champions/" + this value + "_0.jpg".
	 */
	public static String COVER_ASSET_NAME = "Evelynn";
	
	/**
	 * Each of these four Runnables is created once in the constructor and reused. A second cast
	 * before the delay runs replaces the defender of the pending post.
	 */
	private DealAbility3SingleDamage dealAbility3SingleDamage;
	private DealAbility3SingleDamage2 dealAbility3SingleDamage2;
	private Ability1Runnable ability1Runnable;
	private Ability4Runnable ability4Runnable;
	
	/**
	 * These sprites and effects exist only when the card was built with a game activity. The
	 * ability methods use them without a null check.
	 */
	private SpawnerParticleSprite ability1spikes;
	private ParticleEffect ability1blood;
	
	private ParticleEffect ability2particle;
	
	private ParticleEffect ability3blood;
	private ParticleEffect ability3hit;
	private ParticleEffect ability3bloodSplat;
	
	private ParticleEffect ability4particle;
	private ParticleEffect ability4spikes;
	
	public ChampionEvelynn(GameController cardHelper) {
		super(cardHelper);
		
		// load assets!
		if (!cardHelper.textureRegistry.hasTexture("champion_evelynn")) {
			// Only the cover key is checked, so the four icon regions are assumed to be loaded
			// together with it in this block. Later cards of this champion skip the whole block.
			cardHelper.textureRegistry.loadTexture("champion_evelynn", "gfx/champions/" + COVER_ASSET_NAME + "_0.jpg", GameState.highQualityTextures);
			cardHelper.textureRegistry.loadTextureRegion("champion_evelynn_a1", "gfx/abilities/Evelynn_OnlyHellToPay.png", 64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_evelynn_a2", "gfx/abilities/Evelynn_ReadyToBetray.png", 64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_evelynn_a3", "gfx/abilities/Evelynn_Ravage.png", 64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_evelynn_a4", "gfx/abilities/Evelynn_AgonysEmbrace.png", 64, 64);
		}
			
		// but also load our particle textures (ONLY if we have an activity!)
		if (cardHelper.gameActivity != null && !cardHelper.textureRegistry.hasTexture("champion_evelynn_particle_ability_1_spike")) {
			// The first spike region acts as the marker for all eight particle regions. They are
			// loaded together or not at all, and only when a game activity exists.
			cardHelper.textureRegistry.loadTextureRegion("champion_evelynn_particle_ability_1_spike", "gfx/particles/champion/evelynn/ability_1.png", 134, 261);
			cardHelper.textureRegistry.loadTextureRegion("champion_evelynn_particle_ability_1_blood", "gfx/particles/champion/evelynn/ability_1_blood_splat.png", 17, 64);
			
			cardHelper.textureRegistry.loadTextureRegion("champion_evelynn_particle_ability_2", "gfx/particles/champion/evelynn/ability_2.png", 256, 241);
			
			cardHelper.textureRegistry.loadTextureRegion("champion_evelynn_particle_ability_3_blood", "gfx/particles/champion/evelynn/ability_3_blood.png", 170, 157);
			cardHelper.textureRegistry.loadTextureRegion("champion_evelynn_particle_ability_3_blood_splat", "gfx/particles/champion/evelynn/ability_3_blood_splat.png", 16, 16);
			cardHelper.textureRegistry.loadTextureRegion("champion_evelynn_particle_ability_3_particle", "gfx/particles/champion/evelynn/ability_3_particle.png", 228, 178);
			
			cardHelper.textureRegistry.loadTextureRegion("champion_evelynn_particle_ability_4", "gfx/particles/champion/evelynn/ability_4.png", 256, 222);
			cardHelper.textureRegistry.loadTextureRegion("champion_evelynn_particle_ability_4_spikes", "gfx/particles/champion/evelynn/ability_4_spikes.png", 256, 195);
		}
		
		// sounds!
		if (cardHelper.gameActivity != null) {
			// Every sound path is dataPath/sounds/champions/evelynn/<key>.ogg. The keys must match
			// the names the ability and attack methods look up in championSounds.
			try {
				championSounds.put("pick_card_0", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "evelynn" + File.separator + "pick_card_0.ogg"));
				championSounds.put("pick_card_1", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "evelynn" + File.separator + "pick_card_1.ogg"));
				championSounds.put("die", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "evelynn" + File.separator + "die.ogg"));
				
				// ability sounds
				championSounds.put("ability_1", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "evelynn" + File.separator + "ability_1.ogg"));
				championSounds.put("ability_2", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "evelynn" + File.separator + "ability_2.ogg"));
				championSounds.put("ability_3", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "evelynn" + File.separator + "ability_3.ogg"));
				championSounds.put("ability_4", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "evelynn" + File.separator + "ability_4.ogg"));
				
				// attack sounds
				championSounds.put("attack_0", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "evelynn" + File.separator + "attack_0.ogg"));
				championSounds.put("attack_1", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "evelynn" + File.separator + "attack_1.ogg"));
			} catch (IOException e) {
				// One catch covers the whole block. If a file fails, the sounds after it are never
				// put into championSounds, and construction carries on.
				e.printStackTrace();
			}
		}
		
		// setup images and names
		championImage = new TextureSprite(-173f, 0f, 201f, 366f, cardHelper.textureRegistry.getTextureRegion("champion_evelynn"), cardHelper.engine);
		abilityIcon1 = new d(-62f, -103f, 64f, 64f, cardHelper.textureRegistry.getTextureRegion("champion_evelynn_a1"), cardHelper.engine);
		abilityIcon2 = new d(-62f, -29f, 64f, 64f, cardHelper.textureRegistry.getTextureRegion("champion_evelynn_a2"), cardHelper.engine);
		abilityIcon3 = new d(-62f, 46f, 64f, 64f, cardHelper.textureRegistry.getTextureRegion("champion_evelynn_a3"), cardHelper.engine);
		abilityIcon4 = new d(-62f, 120f, 64f, 64f, cardHelper.textureRegistry.getTextureRegion("champion_evelynn_a4"), cardHelper.engine);
		
		// text labels
		championName.a(AppUtils.getStringByName(cardHelper.context, "champion_evelynn_name"));
		abilityName1.a(AppUtils.getStringByName(cardHelper.context, "champion_evelynn_a1_name"));
		abilityName2.a(AppUtils.getStringByName(cardHelper.context, "champion_evelynn_a2_name"));
		abilityName3.a(AppUtils.getStringByName(cardHelper.context, "champion_evelynn_a3_name"));
		abilityName4.a(AppUtils.getStringByName(cardHelper.context, "champion_evelynn_a4_name"));
		abilityDescription1.a(AppUtils.getStringByName(cardHelper.context, "champion_evelynn_a1_desc"));
		abilityDescription2.a(AppUtils.getStringByName(cardHelper.context, "champion_evelynn_a2_desc"));
		abilityDescription3.a(AppUtils.getStringByName(cardHelper.context, "champion_evelynn_a3_desc"));
		abilityDescription4.a(AppUtils.getStringByName(cardHelper.context, "champion_evelynn_a4_desc"));
		
		// some basic stats..
		maxHealth = 20;
		maxDamage = 4;
		isMeleeChamp = true;
		
		// particles
		if (cardHelper.gameActivity != null) {
			// Spike sprite for ability 1. onAbility1 moves and animates it from the caster towards
			// the target.
			ability1spikes = new SpawnerParticleSprite(cardHelper.textureRegistry.getTextureRegion("generic_particles_little_light"), "champion_evelynn_particle_ability_1_spike", 50f, 50f, false, null, 25, cardHelper);
			ability1spikes.setVisible(false);
			ability1spikes.spawner.setupInitializers(false, 0, 0, 0, 0, 0, 0, 0, 0, 1f, 1f, 0, 0, 1f, 1f, 1f, 1f);
			ability1spikes.spawner.addAlphaModifier(0f, 0.1f, 0f, 1f).addAlphaModifier(0.4f, 1f, 1f, 0);
			// dontRotate is set on the sprite directly, after the spawner's initializers and alpha
			// fades are configured.
			ability1spikes.setScale(1f);
			ability1spikes.dontRotate = true;
			
			// Unlike the other effects here, this one and ability3hit pass an extra trailing float
			// to the constructor.
			ability1blood = new ParticleEffect(2, 50f, 50f, false, "champion_evelynn_particle_ability_1_blood", 10, 20, 30, cardHelper, 0.6f);
			ability1blood.setupInitializers(false, -20, 20, 50, 80, 0, 0, -100, -100, 1f, 1f, 0, 360, 0f, 0f, 0.6f, 0.6f);
			ability1blood.addAlphaModifier(0f, 0.1f, 0f, 1f).addAlphaModifier(0.4f, 0.6f, 1f, 0);
			
			// Ability 2 passes true as the first setupInitializers argument, and its scale
			// modifier runs from 0.2 to 2.
			ability2particle = new ParticleEffect(4, 0f, 0f, false, "champion_evelynn_particle_ability_2", 100, 100, 1, cardHelper);
			ability2particle.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, 0.2f, 0.2f, 0, 0, 0f, 0f, 1f, 1f);
			ability2particle.addAlphaModifier(0f, 0.1f, 0f, 1f).addAlphaModifier(0.7f, 1f, 1f, 0).addScaleModifier(0f, 1f, 0.2f, 1f, 0.2f, 2f);
			
			ability3blood = new ParticleEffect(2, 100f, 100f, false, "champion_evelynn_particle_ability_3_blood", 10, 20, 30, cardHelper);
			ability3blood.setupInitializers(false, -80, 80, 300, 400, 0, 0, -600, -600, 0.3f, 0.8f, 0, 360, 0f, 0f, 1f, 1f);
			ability3blood.addAlphaModifier(0f, 0.2f, 0f, 1f).addAlphaModifier(0.5f, 1f, 1f, 0);
			
			ability3bloodSplat = new ParticleEffect(2, 100f, 100f, false, "champion_evelynn_particle_ability_3_blood_splat", 20, 30, 50, cardHelper);
			ability3bloodSplat.setupInitializers(false, -80, 80, 300, 400, 0, 0, -600, -600, 1f, 1f, 0, 360, 0f, 0f, 1f, 1f);
			ability3bloodSplat.addAlphaModifier(0f, 0.2f, 0f, 1f).addAlphaModifier(0.5f, 1f, 1f, 0);
			
			// ability3hit is shared by both ability 3 hits. Each Runnable repositions and restarts
			// it at the defender.
			ability3hit = new ParticleEffect(4, 0f, 0f, false, "champion_evelynn_particle_ability_3_particle", 2, 2, 2, cardHelper, 0.1f);
			ability3hit.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, 1f, 1f, -10, 10, 1f, 1f, 0.1f, 0.1f);
			ability3hit.addAlphaModifier(0f, 0.1f, 1f, 0f);
			
			// Ability 4 uses the same spawn counts as ability 2, but its initializers span 0 to
			// 360 where ability 2 uses 0 to 0. Its scale modifier also stops at 1.1 instead of 2.
			ability4particle = new ParticleEffect(4, 0f, 0f, false, "champion_evelynn_particle_ability_4", 100, 100, 1, cardHelper);
			ability4particle.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, 0.2f, 0.2f, 0, 360, 0f, 0f, 1f, 1f);
			ability4particle.addAlphaModifier(0f, 0.5f, 0f, 1f).addAlphaModifier(0.5f, 1f, 1f, 0).addScaleModifier(0f, 1f, 0.2f, 1.1f, 0.2f, 1.1f);
			
			ability4spikes = new ParticleEffect(4, 0f, 0f, false, "champion_evelynn_particle_ability_4_spikes", 100, 100, 1, cardHelper);
			ability4spikes.setupInitializers(false, 0, 0, 0, 0, 0, 0, 0, 0, 2f, 2f, 0, 0, 1f, 1f, 1f, 1f);
			ability4spikes.addAlphaModifier(0f, 0.1f, 0f, 1f).addAlphaModifier(0.6f, 1f, 1f, 0);
		}
		
		// initialize our runnables
		ability1Runnable = new Ability1Runnable();
		dealAbility3SingleDamage = new DealAbility3SingleDamage();
		dealAbility3SingleDamage2 = new DealAbility3SingleDamage2();
		ability4Runnable = new Ability4Runnable();
		
		// Called last, once images, labels, stats and Runnables have all been assigned.
		this.setupChampionCard(); // finally, setup the card
	}
	
	/**
	 * onAbility1 starts the spike animation at once and delays the 8-point hit by 800 ms so the
	 * hit lands as the spikes reach the target.
	 */
	@Override
	public void onAbility1(ChampionCard target) {
		championSounds.get("ability_1").play();
		
		// Resets the reused sprite to the caster before each cast, so a second cast starts from
		// the caster and not from where the last one ended.
		ability1spikes.setPosition(this.getSmallCardX(), this.getY());
		ability1spikes.animate(2, 0.5f, 0f, this.getSmallCardX(), target.getSmallCardX(), this.getY(), target.getY());
		// The sprite is reused across casts, so it is attached to the effects layer only on the
		// first use.
		if (!ability1spikes.hasParent())
			cardHelper.gameActivity.effectsLayer.attachChild(ability1spikes);
		
		ability1Runnable.defender = target;
		// Damage and blood are applied by ability1Runnable on the delay handler, not here.
		delayHandler.postDelayed(ability1Runnable, 800);
	}
	
	/**
	 * onAbility2 deals no damage: it only queues the modifier with the value 2 and plays an effect
	 * at the caster.
	 */
	@Override
	public void onAbility2() {
		championSounds.get("ability_2").play();
		
		queueModifier("ModifierAnotherBasicAttackNextTurn", 2);
		
		ability2particle.setPosition(this.getSmallCardX(), this.getY());
		cardHelper.gameActivity.effectsLayer.attachChild(ability2particle);
		// The effect was attached on the line above before spawning is enabled.
		ability2particle.setParticlesSpawnEnabled(true, true);
	}
	
	/**
	 * onAbility3 deals no damage directly. The first hit lands after 1200 ms and the second 350 ms
	 * after that, 1550 ms after the cast.
	 */
	@Override
	public void onAbility3(ChampionCard target) {
		championSounds.get("ability_3").play();
		
		dealAbility3SingleDamage.defender = target;
		delayHandler.postDelayed(dealAbility3SingleDamage, 1200);
	}
	
	/**
	 * onAbility4 shows the effect on the target at once. The splash damage follows after 1150 ms
	 * in ability4Runnable.
	 */
	@Override
	public void onAbility4(ChampionCard target) {
		championSounds.get("ability_4").play();
		
		ability4particle.setPosition(target.getSmallCardX(), target.getY());
		cardHelper.gameActivity.effectsLayer.attachChild(ability4particle);
		ability4particle.setParticlesSpawnEnabled(true, true);
		
		ability4Runnable.defender = target;
		delayHandler.postDelayed(ability4Runnable, 1150);
	}
	
	/**
	 * Returns null without playing a sound when canBasicAttack is false. Otherwise it plays
	 * attack_0 or attack_1 and returns the superclass result.
	 */
	@Override
	public Integer onBasicAttack(ChampionCard defender) {
		
		if (canBasicAttack) {
			// nextInt(2) yields 0 or 1, matching the two attack sound keys loaded in the
			// constructor.
			championSounds.get("attack_" + AppUtils.random.nextInt(2)).play();
			return super.onBasicAttack(defender);
		} else {
			return null;
		}
	}
	
	/**
	 * First hit of ability 3. It damages the defender, shows blood, splat and hit effects at it,
	 * then schedules the second hit on the same defender.
	 */
	class DealAbility3SingleDamage implements Runnable {
		
		ChampionCard defender;
		
		@Override
		public void run() {
			// The damage goes through onAbilityAttack(maxDamage, defender) first, and that result
			// is passed to the defender with ability number 3.
			defender.onAttackedByAbility(ChampionEvelynn.this.onAbilityAttack(maxDamage, defender), ChampionEvelynn.this, 3);
			
			ability3blood.setPosition(defender.getSmallCardX(), defender.getY());
			cardHelper.gameActivity.effectsLayer.attachChild(ability3blood);
			ability3blood.setParticlesSpawnEnabled(true, true);
			
			ability3bloodSplat.setPosition(defender.getSmallCardX(), defender.getY());
			cardHelper.gameActivity.effectsLayer.attachChild(ability3bloodSplat);
			ability3bloodSplat.setParticlesSpawnEnabled(true, true);
			
			ability3hit.setPosition(defender.getSmallCardX(), defender.getY());
			cardHelper.gameActivity.effectsLayer.attachChild(ability3hit);
			ability3hit.setParticlesSpawnEnabled(true, true);
			
			// Copies this Runnable's defender into the second Runnable before posting it, so both
			// hits strike the same card.
			dealAbility3SingleDamage2.defender = defender;
			delayHandler.postDelayed(dealAbility3SingleDamage2, 350);
		}
	}
	
	/**
	 * Second hit of ability 3. It repeats the same onAbilityAttack damage and replays only the hit
	 * effect.
	 */
	class DealAbility3SingleDamage2 implements Runnable {
		
		ChampionCard defender;
		
		@Override
		public void run() {
			defender.onAttackedByAbility(ChampionEvelynn.this.onAbilityAttack(maxDamage, defender), ChampionEvelynn.this, 3);
			ability3hit.setPosition(defender.getSmallCardX(), defender.getY());
			cardHelper.gameActivity.effectsLayer.attachChild(ability3hit);
			ability3hit.setParticlesSpawnEnabled(true, true);
		}
	}
	
	/**
	 * Delayed part of ability 1. It deals twice maxDamage (8 with the stats above) through
	 * onAbilityAttack, then shows blood at the defender.
	 */
	class Ability1Runnable implements Runnable {
		
		ChampionCard defender;
		
		@Override
		public void run() {
			defender.onAttackedByAbility(ChampionEvelynn.this.onAbilityAttack(maxDamage * 2, defender), ChampionEvelynn.this, 1);
			
			ability1blood.setPosition(defender.getSmallCardX(), defender.getY());
			cardHelper.gameActivity.effectsLayer.attachChild(ability1blood);
			ability1blood.setParticlesSpawnEnabled(true, true);
		}
	}
	
	/**
	 * Splash part of ability 4. The neighbours at index - 1 and + 1 in the side list holding the
	 * defender take maxDamage. They must be non-null and have isDeadFor equal to 0. Then the
	 * defender takes maxDamage. If the defender is in neither list, only the defender is hit.
	 */
	class Ability4Runnable implements Runnable {
		
		ChampionCard defender;
		
		@Override
		public void run() {
			
			// check the positions!
			if (cardHelper.gameActivity.playerChampions.contains(defender)) {
				
				// For example, an index of 2 hits indices 3 and 1, an index of 0 hits only index
				// 1, and an index of 4 hits only index 3.
				int position = cardHelper.gameActivity.playerChampions.indexOf(defender);
				
				// position + 1 is read only while position is below 4, so the highest index looked
				// up is 4.
				if (position < 4 && cardHelper.gameActivity.playerChampions.get(position + 1) != null && cardHelper.gameActivity.playerChampions.get(position + 1).isDeadFor == 0) {
					// Neighbour damage is raw maxDamage passed straight in. Unlike abilities 1 and
					// 3, it does not go through onAbilityAttack.
					cardHelper.gameActivity.playerChampions.get(position + 1).onAttackedByAbility(maxDamage, ChampionEvelynn.this, 4);
				}
				if (position > 0 && cardHelper.gameActivity.playerChampions.get(position - 1) != null && cardHelper.gameActivity.playerChampions.get(position - 1).isDeadFor == 0) {
					cardHelper.gameActivity.playerChampions.get(position - 1).onAttackedByAbility(maxDamage, ChampionEvelynn.this, 4);
				}
				
			} else if (cardHelper.gameActivity.enemyChampions.contains(defender)) {
				
				// Same neighbour rule as for the player list, applied to the enemy side.
				int position = cardHelper.gameActivity.enemyChampions.indexOf(defender);
				
				if (position < 4 && cardHelper.gameActivity.enemyChampions.get(position + 1) != null && cardHelper.gameActivity.enemyChampions.get(position + 1).isDeadFor == 0) {
					cardHelper.gameActivity.enemyChampions.get(position + 1).onAttackedByAbility(maxDamage, ChampionEvelynn.this, 4);
				}
				if (position > 0 && cardHelper.gameActivity.enemyChampions.get(position - 1) != null && cardHelper.gameActivity.enemyChampions.get(position - 1).isDeadFor == 0) {
					cardHelper.gameActivity.enemyChampions.get(position - 1).onAttackedByAbility(maxDamage, ChampionEvelynn.this, 4);
				}
			}
			
			// The main target is hit after its neighbours, also with raw maxDamage. This happens
			// whether or not it was found in either list.
			defender.onAttackedByAbility(ChampionEvelynn.this.maxDamage, ChampionEvelynn.this, 4);
			
			// The spike effect appears only at the main target, even when neighbours were also
			// damaged.
			ability4spikes.setPosition(defender.getSmallCardX(), defender.getY());
			cardHelper.gameActivity.effectsLayer.attachChild(ability4spikes);
			ability4spikes.setParticlesSpawnEnabled(true, true);
		}
	}
	
}
