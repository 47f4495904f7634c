/*
 * Defines the Lux champion card: the constructor loads its textures and sounds once, sets its
 * stats and texts, and builds reusable visual effects only when a game activity is present, so the
 * ability methods need an instance created in that state. Each ability method plays a sound,
 * launches an effect on the effects layer and posts runnables on delayHandler that apply damage,
 * hit effects and named modifiers when the effect arrives. The multi-target abilities pick extra
 * targets at random on one side, publish their class simple names in cardHelper.championNames, and
 * replay names read from cardHelper.eventNames on the other side. The effect objects and pools are
 * fields shared by every cast, so each method repositions and re-arms them rather than creating
 * new ones.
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.c.a.h;
import org.andengine.c.a.i;
import org.andengine.c.a.l;
import org.andengine.c.a.n;
import org.andengine.c.b_2;
import org.andengine.c.f.d;
import org.andengine.util.adt.pool.GenericPool;
import org.andengine.e.g.a.m;
import org.andengine.e.g.e;

public class ChampionLux extends ChampionCard {
	/**
	 * Builds the cover path in the constructor: "gfx/champions/" + "Lux" + "_0.jpg" gives
	 * gfx/champions/Lux_0.jpg.
	 */
	public static String COVER_ASSET_NAME = "Lux";
	
	/**
	 * Basic attack projectile; it is attached fresh on each attack and handed to
	 * cardHelper.addEntity by basicAttackModifier's finished callback.
	 */
	private d basicAttackParticle;
	private i basicAttackModifier;
	/**
	 * A single hit effect shared by every basic attack, unlike the ability hits, which come from
	 * pools.
	 */
	private ParticleEffect basicAttackHit;
	
	/**
	 * Ability 1 projectile with its own spawner; it stays hidden, and the spawner's particles are
	 * configured separately.
	 */
	private SpawnerParticleSprite ability1particle;
	private i ability1particleMoveModifier;
	/**
	 * Pools for ability 1: the first supplies the hit on the main target and on each extra target;
	 * the second only supplies the extra targets' secondary hit.
	 */
	private GenericPool<ParticleEffect> ability1hitPool;
	private GenericPool<ParticleEffect> ability1hit2Pool;
	
	/**
	 * Ability 2 effect; it travels to the ally and back through two chained stages held in
	 * ability2staffModifier.
	 */
	private ParticleEffect ability2staff;
	private i ability2staffMoveModifier1;
	private i ability2staffMoveModifier2;
	private org.andengine.c.a.o ability2staffModifier;
	/**
	 * Shield effects; each cast takes two, one for the ally and one for Lux herself.
	 */
	private GenericPool<ParticleEffect> ability2bubblePool;
	
	private ParticleEffect ability3particle;
	/**
	 * Its destination depends on which side Lux is on; see onAbility3.
	 */
	private i ability3moveModifier;
	/**
	 * Shared by ability 3 and ability 4 hits.
	 */
	private GenericPool<ParticleEffect> ability3hitPool;
	
	/**
	 * The ultimate is drawn as a channel strip that follows the caster, then a particle strip
	 * posted one second later; each has scale and alpha parts combined in one modifier.
	 */
	private d ultiChannel;
	private n ultiChannelScaleModifier;
	private org.andengine.c.a.a_2 ultiChannelAlphaModifier;
	private l ultiChannelModifier;
	
	private d ultiParticle;
	private n ultiParticleScaleModifier;
	private org.andengine.c.a.a_2 ultiParticleAlphaModifier;
	private l ultiParticleModifier;
	

	public ChampionLux(final GameController cardHelper) {
		super(cardHelper);
		// The cover, icon textures and regions load only on the first Lux instance; later
		// instances find "champion_lux" registered and reuse what is already there.
		if (!cardHelper.textureRegistry.hasTexture("champion_lux")) {
			cardHelper.textureRegistry.loadTexture("champion_lux", "gfx/champions/" + COVER_ASSET_NAME + "_0.jpg", GameState.highQualityTextures);
			cardHelper.textureRegistry.loadTextureRegion("champion_lux_a1", "gfx/abilities/LuxCrashingBlitz2.png", 64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_lux_a2", "gfx/abilities/LuxPrismaWrap.png", 64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_lux_a3", "gfx/abilities/LuxLightStrikeKugel.png", 64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_lux_a4", "gfx/abilities/LuxFinaleFunkeln.png", 64, 64);
		}
		// Particle textures are needed only for in-game effects, so they are skipped when there is
		// no game activity, and their own hasTexture check keeps them from loading twice.
		if (cardHelper.gameActivity != null && !cardHelper.textureRegistry.hasTexture("champion_lux_particles_ability_1")) {
			cardHelper.textureRegistry.loadTextureRegion("champion_lux_particles_ability_1", "gfx/particles/champion/lux/ability_1_particle.png", 16, 16);
			cardHelper.textureRegistry.loadTextureRegion("champion_lux_particles_ability_1_hit", "gfx/particles/champion/lux/abylity_1_hit.jpg", 403, 398);
			cardHelper.textureRegistry.loadTextureRegion("champion_lux_particles_ability_1_hit_particle", "gfx/particles/champion/lux/ability_1_hit_particle.jpg", 217, 216);
			cardHelper.textureRegistry.loadTextureRegion("champion_lux_particles_ability_2", "gfx/particles/champion/lux/ability_2.jpg", 200, 99);
			cardHelper.textureRegistry.loadTextureRegion("champion_lux_particles_ability_2_hit", "gfx/particles/champion/lux/ability_2_hit.jpg", 238, 256);
			cardHelper.textureRegistry.loadTextureRegion("champion_lux_particles_ability_3", "gfx/particles/champion/lux/ability_3.jpg", 96, 88);
			cardHelper.textureRegistry.loadTextureRegion("champion_lux_particles_ability_3_hit", "gfx/particles/champion/lux/ability_3_hit.jpg", 245, 256);
			cardHelper.textureRegistry.loadTextureRegion("champion_lux_particles_ability_4", "gfx/particles/champion/lux/ability_4_particle.jpg", 166, 217);
			cardHelper.textureRegistry.loadTextureRegion("champion_lux_particles_ability_4_channel", "gfx/particles/champion/lux/ability_4_channel.jpg", 427, 49);
			cardHelper.textureRegistry.loadTextureRegion("champion_lux_particles_basic_attack", "gfx/particles/champion/lux/basic_attack.jpg", 256, 28);
		}
		// Sounds are also game-only; every path is built as
		// dataPath/sounds/champions/lux/<key>.ogg, and the keys match those later read by
		// onAbility and basic attack methods.
		if (cardHelper.gameActivity != null) {
			try {
				championSounds.put("pick_card_0", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "lux"+ File.separator + "pick_card_0.ogg"));
				championSounds.put("pick_card_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "lux"+ File.separator + "pick_card_1.ogg"));
				championSounds.put("pick_card_2_rare", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "lux"+ File.separator + "pick_card_2_rare.ogg"));
				championSounds.put("basic_attack_0", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "lux"+ File.separator + "basic_attack_0.ogg"));
				championSounds.put("basic_attack_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "lux"+ File.separator + "basic_attack_1.ogg"));
				championSounds.put("ability_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "lux"+ File.separator + "ability_1.ogg"));
				championSounds.put("ability_2", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "lux"+ File.separator + "ability_2.ogg"));
				championSounds.put("ability_3", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "lux"+ File.separator + "ability_3.ogg"));
				championSounds.put("ability_4", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "lux"+ File.separator + "ability_4.ogg"));
				championSounds.put("ability_4_effort_0", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "lux"+ File.separator + "ability_4_effort_0.ogg"));
				championSounds.put("ability_4_effort_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "lux"+ File.separator + "ability_4_effort_1.ogg"));
				championSounds.put("die", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "lux"+ File.separator + "die.ogg"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		championImage = new TextureSprite(-173, 0, 201, 366, cardHelper.textureRegistry.getTextureRegion("champion_lux"), cardHelper.engine);
		
		// The four icons share x -62 and step down by about 74 to 75 units: -103, -29, 46, 120.
		abilityIcon1 = new d(-62, -103, 64, 64, cardHelper.textureRegistry.getTextureRegion("champion_lux_a1"), cardHelper.engine);
		abilityIcon2 = new d(-62, -29, 64, 64, cardHelper.textureRegistry.getTextureRegion("champion_lux_a2"), cardHelper.engine);
		abilityIcon3 = new d(-62, 46, 64, 64, cardHelper.textureRegistry.getTextureRegion("champion_lux_a3"), cardHelper.engine);
		abilityIcon4 = new d(-62, 120, 64, 64, cardHelper.textureRegistry.getTextureRegion("champion_lux_a4"), cardHelper.engine);
		
		// Every visible text is resolved from a string resource named champion_lux_ followed by a
		// suffix, so renaming a resource requires renaming the key here.
		championName.a(AppUtils.getStringByName(cardHelper.context, "champion_lux_name"));
		abilityName1.a(AppUtils.getStringByName(cardHelper.context, "champion_lux_a1_name"));
		abilityName2.a(AppUtils.getStringByName(cardHelper.context, "champion_lux_a2_name"));
		abilityName3.a(AppUtils.getStringByName(cardHelper.context, "champion_lux_a3_name"));
		abilityName4.a(AppUtils.getStringByName(cardHelper.context, "champion_lux_a4_name"));
		abilityDescription1.a(AppUtils.getStringByName(cardHelper.context, "champion_lux_a1_desc"));
		abilityDescription2.a(AppUtils.getStringByName(cardHelper.context, "champion_lux_a2_desc"));
		abilityDescription3.a(AppUtils.getStringByName(cardHelper.context, "champion_lux_a3_desc"));
		abilityDescription4.a(AppUtils.getStringByName(cardHelper.context, "champion_lux_a4_desc"));
		
		// With maxDamage 4, ability 1's main hit passes 4 to onAbilityAttack, and abilities 3 and
		// 4 pass 8.
		maxHealth = 20;
		maxDamage = 4;
		isAdChamp = false;
		
		// Every effect field below stays null without a game activity, so the ability and basic
		// attack methods rely on this branch having run.
		if (cardHelper.gameActivity != null) {
			basicAttackParticle = new d(0, 0, 256, 28, cardHelper.textureRegistry.getTextureRegion("champion_lux_particles_basic_attack"), cardHelper.engine);
			// additive blending (GL_SRC_ALPHA, GL_ONE)
			basicAttackParticle.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			// The 0.5 passed here matches the 500 ms delay before BasicAttackHit runs in
			// onBasicAttack, so the hit appears when the projectile's run ends.
			basicAttackModifier = new i(.5f, 0, 0, 0, 0, new h.a_2() {
				
				public void onModifierFinished(e<b_2> arg0,
						b_2 arg1) {
					cardHelper.addEntity(cardHelper.gameActivity, arg1);
				}
				
				public void onModifierStarted(e<b_2> arg0,
						b_2 arg1) {
				}
			});
			
			// Reuses the ability 3 hit texture; the final .5f argument mirrors the 0.5 time span
			// used by the alpha and scale modifiers on the next lines.
			basicAttackHit = new ParticleEffect(4, 0, 0, false, "champion_lux_particles_ability_3_hit", 100, 100, 1, cardHelper, .5f);
			basicAttackHit.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, .5f, .5f, 0, 360, 1, 1, .5f, .5f);
			basicAttackHit.addAlphaModifier(0, .1f, 0, 1).addAlphaModifier(.4f, .5f, 1, 0).addScaleModifier(0, .5f, .5f, 1, .5f, 1);
			
			ability1particle = new SpawnerParticleSprite(cardHelper.textureRegistry.getTextureRegion("champion_lux_particles_ability_1"), 
				"champion_lux_particles_ability_1", 50, 50, false, null, 50, cardHelper);
			ability1particle.setVisible(false);
			// The first four numbers give a -50 to 50 range on two axes, which spreads the trail
			// particles around the projectile's path.
			ability1particle.spawner.setupInitializers(false, -50, 50, -50, 50, 0, 0, 0, 0, .5f, .5f, 0, 0, 1, 1, 1, 1);
			// The three color stages cover 0 to 0.3, 0.3 to 0.6 and 0.6 to 0.9, each ending on the
			// value where the next one starts; the last alpha stage then closes out the span from
			// 0.9 to 1.
			ability1particle.spawner.addScaleModifier(0, 1f, .5f, 1, .5f, 1)
				.addColorModifier(0, .3f, 1, 0, 0, 1, 0, 0)
				.addColorModifier(.3f, .6f, 0, 0, 1, 0, 0, 1)
				.addColorModifier(.6f, .9f, 0, 1, 0, 0, 1, 0)
				.addAlphaModifier(.9f, 1f, 1, 0);
			ability1particle.setScale(1);
			// The 1f here pairs with the 1000 ms delay before Ability1Runnable1 applies the main
			// hit.
			ability1particleMoveModifier = new i(1f, 0, 0, 0, 0, new h.a_2() {
				
				public void onModifierFinished(e<b_2> arg0,
						b_2 arg1) {
					cardHelper.addEntity(arg1);
				}
				
				public void onModifierStarted(e<b_2> arg0,
						b_2 arg1) {
				}
			});
			
			// GenericPool calls onAllocatePoolItem only when it has no recycled item, and each
			// effect stores its pool in genericPoolToRecycleAfterSpawnStop so it can be given back
			// to the same pool.
			ability1hitPool = new GenericPool<ParticleEffect>() {
				protected ParticleEffect onAllocatePoolItem() {
					ParticleEffect hitEffect = new ParticleEffect(4, 0, 0, false, "champion_lux_particles_ability_1_hit", 100, 100, 1, cardHelper);
					hitEffect.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, .2f, .2f, 0, 360, 1, 1, 1, 1);
					hitEffect.addScaleModifier(0, 1, .2f, 1, .2f, 1).addAlphaModifier(0, .1f, 0, 1).addAlphaModifier(.5f, 1, 1, 0);
					hitEffect.genericPoolToRecycleAfterSpawnStop = this;
					return hitEffect;
				}
			};
			// Three effects are preallocated, enough for the main hit plus two extra targets in
			// one cast; an empty pool allocates more on demand.
			ability1hitPool.batchAllocatePoolItems(3);
			
			ability1hit2Pool = new GenericPool<ParticleEffect>() {
				protected ParticleEffect onAllocatePoolItem() {
					ParticleEffect hitEffect = new ParticleEffect(4, 0, 0, false, "champion_lux_particles_ability_1_hit_particle", 100, 100, 1, cardHelper);
					hitEffect.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 1, 1, 1, 1);
					hitEffect.addAlphaModifier(0, .1f, 0, 1).addAlphaModifier(.9f, 1, 1, 0).addRotationModifier(0, 1, 0, 400);
					hitEffect.genericPoolToRecycleAfterSpawnStop = this;
					return hitEffect;
				}
			};
			// Only the extra targets use this pool, so at most two are taken per cast.
			ability1hit2Pool.batchAllocatePoolItems(3);

			// A single shared instance; every cast moves it and re-enables spawning instead of
			// taking a new one.
			ability2staff = new ParticleEffect(4, 0, 0, false, "champion_lux_particles_ability_2", 100, 100, 1, cardHelper);
			ability2staff.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 1, 1, 1, 1);
			ability2staff.addRotationModifier(0, 1, 0, 720);
			ability2staffMoveModifier1 = new i(.5f, 0, 0, 0, 0);
			ability2staffMoveModifier2 = new i(1f, 0, 0, 0, 0);
			// The stages are re-armed with real coordinates in onAbility2, so the zeros here are
			// replaced before first use.
			ability2staffModifier = new org.andengine.c.a.o(ability2staffMoveModifier1, ability2staffMoveModifier2);
			
			ability2bubblePool = new GenericPool<ParticleEffect>() {
				protected ParticleEffect onAllocatePoolItem() {
					ParticleEffect hitEffect = new ParticleEffect(4, 0, 0, false, "champion_lux_particles_ability_2_hit", 100, 100, 1, cardHelper);
					hitEffect.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, .6f, .6f, 0, 0, 1, 1, 1, 1);
					hitEffect.addAlphaModifier(0, .1f, 0, 1).addAlphaModifier(.9f, 1, 1, 0).addRotationModifier(0, 1, 0, 400).addScaleModifier(0, 1, .6f, 1, .6f, 1);
					hitEffect.genericPoolToRecycleAfterSpawnStop = this;
					return hitEffect;
				}
			};
			// Two effects cover the pair of shields granted in each cast.
			ability2bubblePool.batchAllocatePoolItems(2);
			
			// The trailing 3 matches the 3000 ms delay before Ability3Runnable applies damage.
			ability3particle = new ParticleEffect(4, 0, 0, false, "champion_lux_particles_ability_3", 100, 100, 1, cardHelper, 3);
			ability3particle.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 1, 1, 3, 3);
			// The rotation calls chain their values (360, 900, 1620) and their first two arguments
			// run 0 to 1, 1 to 2, 2 to 2.6 and 2.6 to 3, so the spin carries on without a jump
			// over the full 3 span.
			ability3particle.addRotationModifier(0, 1, 0, 360).addRotationModifier(1, 2, 360, 900).addRotationModifier(2, 2.6f, 900, 1620).addRotationModifier(2.6f, 3, 1620, 4000)
				.addScaleModifier(0, 3, 1, 1.4f, 1, 1.4f);
			
			// Targets are set per cast in onAbility3; the zeros here are placeholders for
			// coordinates.
			ability3moveModifier = new i(1f, 0, 0, 0, 0, org.andengine.e.g.a.o.a());
			// Ability 4 draws from this pool too, so one ultimate may take up to three items and a
			// following ability 3 up to two more.
			ability3hitPool = new GenericPool<ParticleEffect>() {
				protected ParticleEffect onAllocatePoolItem() {
					ParticleEffect hitEffect = new ParticleEffect(4, 0, 0, false, "champion_lux_particles_ability_3_hit", 100, 100, 1, cardHelper, .5f);
					hitEffect.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, .6f, .6f, 0, 0, 1, 1, .5f, .5f);
					hitEffect.addAlphaModifier(0, .1f, 0, 1).addAlphaModifier(.4f, .5f, 1, 0).addScaleModifier(0, .5f, .6f, 2, .6f, 2);
					hitEffect.genericPoolToRecycleAfterSpawnStop = this;
					return hitEffect;
				}
			};
			ability3hitPool.batchAllocatePoolItems(2);
			
			// The channel tracks the caster every frame rather than once at cast time, then points
			// toward a fixed spot past the enemy edge of the board.
			ultiChannel = new d(0, 0, 1600, 40, cardHelper.textureRegistry.getTextureRegion("champion_lux_particles_ability_4_channel"), cardHelper.engine) {
				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {
					setPosition(ChampionLux.this.getSmallCardX(), ChampionLux.this.getY());
					// x 480 is the same for both sides; only the far y differs, 1600 for a
					// player's Lux and 0 for an enemy Lux.
					if (cardHelper.gameActivity.playerChampions.contains(ChampionLux.this)) {
						setRotation((float) AppUtils.angleDegrees(getX(), getY(), 480, 1600));
					} else {
						setRotation((float) AppUtils.angleDegrees(getX(), getY(), 480, 0));
					}
					super.onManagedUpdate(pSecondsElapsed);
				}
			};
			// With anchor center x 0, the position set in onManagedUpdate is the strip's left end,
			// so the 1600-unit strip reaches out from the caster toward its aim.
			ultiChannel.setAnchorCenterX(0);
			ultiChannel.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			ultiChannelScaleModifier = new n(1, 1, 2);
			ultiChannelAlphaModifier = new org.andengine.c.a.a_2(1, 1, 0, m.a());
			// The finished callback hands the strip to cardHelper.addEntity; onAbility4 resets the
			// scale and alpha parts before reusing this modifier.
			ultiChannelModifier = new l(new h.a_2() {
				
				public void onModifierFinished(e<b_2> arg0, b_2 arg1) {
					cardHelper.addEntity(cardHelper.gameActivity, arg1);
				}
				
				public void onModifierStarted(e<b_2> arg0, b_2 arg1) {
				
				}
			}, ultiChannelScaleModifier, ultiChannelAlphaModifier);
			
			// Set up like the channel but 100 units tall, and it is positioned once per cast in
			// Ability4RunnableParticle instead of every frame.
			ultiParticle = new d(0, 0, 1600, 100, cardHelper.textureRegistry.getTextureRegion("champion_lux_particles_ability_4"), cardHelper.engine);
			ultiParticle.setAnchorCenterX(0);
			ultiParticle.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			ultiParticleScaleModifier = new n(.2f, 1, 1, 1, 2);
			ultiParticleAlphaModifier = new org.andengine.c.a.a_2(1, 1, 0, m.a());
			ultiParticleModifier = new l(new h.a_2() {
				
				public void onModifierFinished(e<b_2> arg0, b_2 arg1) {
					cardHelper.addEntity(cardHelper.gameActivity, arg1);
				}
				
				public void onModifierStarted(e<b_2> arg0, b_2 arg1) {
				
				}
			}, ultiParticleScaleModifier, ultiParticleAlphaModifier);
			
			// One runnable is created and reused for every basic attack, with its defender field
			// replaced before each post.
			basicAttackHitRunnable = new BasicAttackHit();
		}
		// Called last, once the image, icons, texts and stats above are assigned.
		setupChampionCard();
	}
	
	/**
	 * Fires the projectile at the main target, stuns it after one second, and applies a
	 * zero-damage slow to up to two more enemies 1200 and 1400 ms after the cast.
	 */
	public void onAbility1(final ChampionCard target) {
		championSounds.get("ability_1").play();
		ability1particle.setPosition(getSmallCardX(), getY());
		ability1particle.setRotation((float) AppUtils.angleDegrees(getSmallCardX(), getY(), target.getSmallCardX(), target.getY()));
		// The start point is read back from the particle just positioned at the caster, so the
		// move always begins at Lux.
		ability1particleMoveModifier.a(1, ability1particle.getX(), target.getSmallCardX(), ability1particle.getY(), target.getY());
		// The particle is attached once and kept; later casts only move it and register the
		// modifier again.
		if (!ability1particle.hasParent()) cardHelper.gameActivity.effectsLayer.attachChild(ability1particle);
		ability1particle.registerEntityModifier(ability1particleMoveModifier);
		delayHandler.postDelayed(new Ability1Runnable1(target), 1000);
		// The side that picks the extra targets stores their names; the other side replays the received names.
		if (cardHelper.gameActivity.enemyChampions.contains(target)) {
			// Example: five enemies, one untargetable, leaves four; removing the main target
			// leaves three; after the shuffle the loop drops the front one, keeping two random
			// extras.
			ArrayList<ChampionCard> targets = new ArrayList<ChampionCard>(cardHelper.gameActivity.enemyChampions);
			cardHelper.removeUntargetable(targets);
			if (targets.contains(target)) targets.remove(target);
			Collections.shuffle(targets);
			while (targets.size() > 2) {
				targets.remove(0);
			}
			ArrayList<String> championNames = new ArrayList<String>();
			for (ChampionCard c : targets) {
				championNames.add(c.getClass().getSimpleName());
			}
			// Names are class simple names resolved through findChampion, so they identify a
			// champion only while each class appears once on a side.
			cardHelper.championNames = championNames.toArray(new String[championNames.size()]);
			// The two extra hits are staggered by 200 ms; with one candidate only the first is
			// posted, and with none, none are.
			if (targets.size() > 0 && targets.get(0) != null) delayHandler.postDelayed(new Ability1Runnable2(targets.get(0)), 1200);
			if (targets.size() > 1 && targets.get(1) != null) delayHandler.postDelayed(new Ability1Runnable2(targets.get(1)), 1400);
		} else {
			// Names are copied before eventNames is cleared, so a later event cannot change the
			// array being read.
			if (cardHelper.eventNames != null) {
				String[] names = Arrays.copyOf(cardHelper.eventNames, cardHelper.eventNames.length);
				if (names.length >= 1) {
					final ChampionCard target1 = cardHelper.gameActivity.findChampion(names[0], false);
					// findChampion is called with false for every replayed name, the same way
					// abilities 3 and 4 resolve theirs.
					delayHandler.postDelayed(new Ability1Runnable2(target1), 1200);
				}
				if (names.length >= 2) {
					final ChampionCard target2 = cardHelper.gameActivity.findChampion(names[1], false);
					delayHandler.postDelayed(new Ability1Runnable2(target2), 1400);
				}
				// Clearing eventNames stops the same names from being replayed by a later cast.
				cardHelper.eventNames = null;
			}
		}
	}
	
	/**
	 * Sends the effect from Lux to the ally and back, shielding the ally at 500 ms and Lux at 1000
	 * ms.
	 */
	public void onAbility2(final ChampionCard target) {
		championSounds.get("ability_2").play();
		
		// The effect is first placed at the target, but the first chained stage starts it from
		// Lux's position.
		ability2staff.setPosition(target.getSmallCardX(), target.getY());
		if (!ability2staff.hasParent()) cardHelper.gameActivity.effectsLayer.attachChild(ability2staff);
		ability2staff.setParticlesSpawnEnabled(true, true);
		// The first stage runs 0.5 from Lux to the ally, matching the 500 ms ally shield; the
		// second runs 1 back to Lux.
		ability2staffMoveModifier1.a(.5f, getSmallCardX(), target.getSmallCardX(), getY(), target.getY());
		ability2staffMoveModifier2.a(1f, target.getSmallCardX(), getSmallCardX(), target.getY(), getY());
		// The combined modifier has to be reset before it is registered again so the staged move
		// starts over on a repeated cast.
		ability2staffModifier.reset();
		ability2staff.registerEntityModifier(ability2staffModifier);
		delayHandler.postDelayed(new GiveShieldToChampion(target), 500);
		delayHandler.postDelayed(new GiveShieldToChampion(this), 1000);
		
	}
	
	/**
	 * Applies ability 1's main hit: full maxDamage through onAbilityAttack tagged as ability 1, a
	 * pooled hit effect, and a stun.
	 */
	class Ability1Runnable1 implements Runnable {
		
		ChampionCard defender;
		
		public Ability1Runnable1(ChampionCard defender) {
			this.defender = defender;
		}
		
		public void run() {
			// Damage is applied before the effect and the stun are added.
			defender.onAttackedByAbility(onAbilityAttack(maxDamage, defender), ChampionLux.this, 1);
			ParticleEffect hit = ability1hitPool.obtainPoolItem();
			hit.setPosition(defender.getSmallCardX(), defender.getY());
			if (!hit.hasParent()) cardHelper.gameActivity.effectsLayer.attachChild(hit);
			hit.setParticlesSpawnEnabled(true, true);
			defender.addModifier("ModifierStunned");
		}
	}
	
	/**
	 * The extra-target hit passes 0 to onAbilityAttack, tags it as ability 1 like the main hit,
	 * and shows two pooled effects before adding a slow.
	 */
	class Ability1Runnable2 implements Runnable {
		
		ChampionCard defender;
		
		public Ability1Runnable2(ChampionCard defender) {
			this.defender = defender;
		}
		
		public void run() {
			defender.onAttackedByAbility(onAbilityAttack(0, defender), ChampionLux.this, 1);
			ParticleEffect hit = ability1hitPool.obtainPoolItem();
			hit.setPosition(defender.getSmallCardX(), defender.getY());
			if (!hit.hasParent()) cardHelper.gameActivity.effectsLayer.attachChild(hit);
			hit.setParticlesSpawnEnabled(true, true);
			
			ParticleEffect hit2 = ability1hit2Pool.obtainPoolItem();
			hit2.setPosition(defender.getSmallCardX(), defender.getY());
			if (!hit2.hasParent()) cardHelper.gameActivity.effectsLayer.attachChild(hit2);
			hit2.setParticlesSpawnEnabled(true, true);
			defender.addModifier("ModifierSlowed");
		}
		
	}
	
	/**
	 * Used twice per ability 2 cast: once for the ally and once for Lux.
	 */
	class GiveShieldToChampion implements Runnable {
		
		
		public GiveShieldToChampion(ChampionCard defender) {
			this.defender = defender;
		}
		
		ChampionCard defender;
		
		public void run() {
			// Clears the defender's waitingForActionEvent flag before the shield is shown and
			// applied.
			defender.waitingForActionEvent = false;
			ParticleEffect hit = ability2bubblePool.obtainPoolItem();
			hit.setPosition(defender.getSmallCardX(), defender.getY());
			if (!hit.hasParent()) cardHelper.gameActivity.effectsLayer.attachChild(hit);
			hit.setParticlesSpawnEnabled(true, true);
			// Unlike the stun and slow, the locket modifier is given two extra numbers, 2 and 5.
			defender.addModifier("ModifierLocket", 2, 5);
		}
	
	}
	
	/**
	 * Launches a spinning orb from Lux toward the opposing half and damages up to two enemies
	 * after 3000 ms, the orb's 3-unit life.
	 */
	public void onAbility3() {
		championSounds.get("ability_3").play();
		ability3particle.setPosition(getSmallCardX(), getY());
		if (!ability3particle.hasParent()) cardHelper.gameActivity.effectsLayer.attachChild(ability3particle);
		ability3particle.setParticlesSpawnEnabled(true, true);
		// Both sides aim at x 480; a player's Lux throws to y 1000, an enemy Lux to y 600.
		if (cardHelper.gameActivity.playerChampions.contains(this)) {
			ability3moveModifier.a(1, getSmallCardX(), 480, getY(), 1000);
		} else {
			ability3moveModifier.a(1, getSmallCardX(), 480, getY(), 600);
		}
		ability3particle.registerEntityModifier(ability3moveModifier);
		// Only a player's Lux picks targets; here no main target is removed, so from four
		// candidates the loop drops two and keeps two.
		if (cardHelper.gameActivity.playerChampions.contains(this)) {
			ArrayList<ChampionCard> targets = new ArrayList<ChampionCard>(cardHelper.gameActivity.enemyChampions);
			cardHelper.removeUntargetable(targets);
			Collections.shuffle(targets);
			while (targets.size() > 2) {
				targets.remove(0);
			}
			ArrayList<String> championNames = new ArrayList<String>();
			for (ChampionCard c : targets) {
				championNames.add(c.getClass().getSimpleName());
			}
			cardHelper.championNames = championNames.toArray(new String[championNames.size()]);
			if (targets.size() > 0 && targets.get(0) != null) delayHandler.postDelayed(new Ability3Runnable(targets.get(0)), 3000);
			// Both hits are posted at 3000 ms, so the targets are damaged together.
			if (targets.size() > 1 && targets.get(1) != null) delayHandler.postDelayed(new Ability3Runnable(targets.get(1)), 3000);
		} else {
			// An enemy Lux replays the names received in eventNames, resolving up to two of them.
			String[] names = Arrays.copyOf(cardHelper.eventNames, cardHelper.eventNames.length);
			if (names.length >= 1) {
				final ChampionCard target1 = cardHelper.gameActivity.findChampion(names[0], false);
				delayHandler.postDelayed(new Ability3Runnable(target1), 3000);
			}
			if (names.length >= 2) {
				final ChampionCard target2 = cardHelper.gameActivity.findChampion(names[1], false);
				delayHandler.postDelayed(new Ability3Runnable(target2), 3000);
			}
			cardHelper.eventNames = null;
		}
	}
	
	/**
	 * Deals maxDamage * 2, so 8 with maxDamage 4, tags it as ability 3, shows a pooled hit and
	 * slows the defender.
	 */
	class Ability3Runnable implements Runnable {
		
		ChampionCard defender;
		
		public Ability3Runnable(ChampionCard defender) {
			this.defender = defender;
		}
		
		public void run() {
			defender.onAttackedByAbility(onAbilityAttack(maxDamage * 2, defender), ChampionLux.this, 3);
			ParticleEffect hit = ability3hitPool.obtainPoolItem();
			hit.setPosition(defender.getSmallCardX(), defender.getY());
			if (!hit.hasParent()) cardHelper.gameActivity.effectsLayer.attachChild(hit);
			hit.setParticlesSpawnEnabled(true, true);
			defender.addModifier("ModifierSlowed");
		}
	}
	
	/**
	 * Starts the channel strip at once, posts the particle strip and up to three hits all at 1000
	 * ms, and picks or replays up to three target names.
	 */
	public void onAbility4() {
		championSounds.get("ability_4").play();
		// nextInt(2) yields 0 or 1, choosing between ability_4_effort_0 and ability_4_effort_1.
		championSounds.get("ability_4_effort_" + AppUtils.random.nextInt(2)).play();
		// The alpha part is re-armed with the same arguments the constructor gave before the
		// combined modifier is reset and registered, so a repeat cast starts the same as the
		// first.
		ultiChannelScaleModifier.a(1, 1, 2, 1, 2);
		ultiChannelAlphaModifier.reset(1, 1, 0);
		ultiChannelModifier.reset();
		ultiChannel.registerEntityModifier(ultiChannelModifier);
		if (!ultiChannel.hasParent()) cardHelper.gameActivity.effectsLayer.attachChild(ultiChannel);
		
		// The particle strip waits for the channel's 1-unit modifiers, and the damage lands at the
		// same moment.
		delayHandler.postDelayed(new Ability4RunnableParticle(), 1000);
		if (cardHelper.gameActivity.playerChampions.contains(this)) {
			ArrayList<ChampionCard> targets = new ArrayList<ChampionCard>(cardHelper.gameActivity.enemyChampions);
			cardHelper.removeUntargetable(targets);
			Collections.shuffle(targets);
			// Keeps three targets instead of two; with three or fewer candidates the loop removes
			// none.
			while (targets.size() > 3) {
				targets.remove(0);
			}
			ArrayList<String> championNames = new ArrayList<String>();
			for (ChampionCard c : targets) {
				championNames.add(c.getClass().getSimpleName());
			}
			cardHelper.championNames = championNames.toArray(new String[championNames.size()]);
			if (targets.size() > 0 && targets.get(0) != null) delayHandler.postDelayed(new Ability4Runnable(targets.get(0)), 1000);
			if (targets.size() > 1 && targets.get(1) != null) delayHandler.postDelayed(new Ability4Runnable(targets.get(1)), 1000);
			if (targets.size() > 2 && targets.get(2) != null) delayHandler.postDelayed(new Ability4Runnable(targets.get(2)), 1000);
		} else {
			// Resolves up to three received names, and each gets its own Ability4Runnable.
			String[] names = Arrays.copyOf(cardHelper.eventNames, cardHelper.eventNames.length);
			if (names.length >= 1) {
				final ChampionCard target1 = cardHelper.gameActivity.findChampion(names[0], false);
				delayHandler.postDelayed(new Ability4Runnable(target1), 1000);
			}
			if (names.length >= 2) {
				final ChampionCard target2 = cardHelper.gameActivity.findChampion(names[1], false);
				delayHandler.postDelayed(new Ability4Runnable(target2), 1000);
			}
			if (names.length >= 3) {
				final ChampionCard target3 = cardHelper.gameActivity.findChampion(names[2], false);
				delayHandler.postDelayed(new Ability4Runnable(target3), 1000);
			}
			cardHelper.eventNames = null;
		}
	}
	
	/**
	 * Positions, aims and starts the ultimate's particle strip once, at the moment it is run,
	 * rather than tracking the caster as the channel does.
	 */
	class Ability4RunnableParticle implements Runnable {
		
		
		public Ability4RunnableParticle() {
			super();
		}
		
		public void run() {
			// Re-armed with the same arguments as at construction, then the combined modifier is
			// reset before registration.
			ultiParticleScaleModifier.a(.2f, 1, 1, 1, 2);
			ultiParticleAlphaModifier.reset(1, 1, 0);
			ultiParticleModifier.reset();
			ultiParticle.setPosition(getSmallCardX(), getY());
			// Aims at the same far point as the channel: (480, 1600) for a player's Lux, (480, 0)
			// otherwise.
			if (cardHelper.gameActivity.playerChampions.contains(ChampionLux.this)) {
				ultiParticle.setRotation((float) AppUtils.angleDegrees(ultiParticle.getX(), ultiParticle.getY(), 480, 1600));
			} else {
				ultiParticle.setRotation((float) AppUtils.angleDegrees(ultiParticle.getX(), ultiParticle.getY(), 480, 0));
			}
			ultiParticle.registerEntityModifier(ultiParticleModifier);
			if (!ultiParticle.hasParent()) cardHelper.gameActivity.effectsLayer.attachChild(ultiParticle);
		}
	
	}
	
	/**
	 * Same damage as ability 3, maxDamage * 2, tagged as ability 4, with its hit effect taken from
	 * ability3hitPool.
	 */
	class Ability4Runnable implements Runnable {
		
		ChampionCard defender;
		
		public Ability4Runnable(ChampionCard defender) {
			this.defender = defender;
		}
		
		public void run() {
			defender.onAttackedByAbility(onAbilityAttack(maxDamage * 2, defender), ChampionLux.this, 4);
			ParticleEffect hit = ability3hitPool.obtainPoolItem();
			hit.setPosition(defender.getSmallCardX(), defender.getY());
			if (!hit.hasParent()) cardHelper.gameActivity.effectsLayer.attachChild(hit);
			hit.setParticlesSpawnEnabled(true, true);
			defender.addModifier("ModifierSlowed");
		}
	}
	
	/**
	 * nextInt(20) == 1 holds for one value in twenty, so the rare line plays about 5 percent of
	 * the time and the parent's sound the rest.
	 */
	protected void playChampionPickupSound() {
		if (AppUtils.random.nextInt(20) == 1) {
			championSounds.get("pick_card_2_rare").play();
		} else {
			super.playChampionPickupSound();
		}
	}
	
	/**
	 * Returns null without any effect when canBasicAttack is false; otherwise it starts the
	 * visuals and returns the parent's result.
	 */
	public Integer onBasicAttack(ChampionCard defender) {
		if (canBasicAttack) {
			championSounds.get("basic_attack_" + AppUtils.random.nextInt(2)).play();
			basicAttackParticle.setPosition(getSmallCardX(), getY());
			// Aims at the defender's getSmallCardX()/getY(), where the projectile moves.
			basicAttackParticle.setRotation((float) AppUtils.angleDegrees(basicAttackParticle.getX(), basicAttackParticle.getY(), defender.getSmallCardX(), defender.getY()));
			// Attached on every attack, and its finished callback hands it to
			// cardHelper.addEntity.
			cardHelper.gameActivity.effectsLayer.attachChild(basicAttackParticle);
			basicAttackModifier.a(.5f, getSmallCardX(), defender.getSmallCardX(), getY(), defender.getY());
			basicAttackParticle.registerEntityModifier(basicAttackModifier);
			// The shared runnable's defender is set just before posting, so the delayed hit
			// appears at the defender of the most recent attack.
			basicAttackHitRunnable.defender = defender;
			delayHandler.postDelayed(basicAttackHitRunnable, 500);
			return super.onBasicAttack(defender);
		} else return null;
	}
	
	/**
	 * Only shows the hit visual at the defender; damage for basic attacks is left to
	 * super.onBasicAttack.
	 */
	class BasicAttackHit implements Runnable {
		
		ChampionCard defender;
		
		public void run() {
			basicAttackHit.setPosition(defender.getSmallCardX(), defender.getY());
			if (!basicAttackHit.hasParent()) cardHelper.gameActivity.effectsLayer.attachChild(basicAttackHit);
			basicAttackHit.setParticlesSpawnEnabled(true, true);
		}
	}
	
	/**
	 * Created only in the game-activity branch of the constructor, and read in onBasicAttack.
	 */
	private BasicAttackHit basicAttackHitRunnable;
}
