/*
 * Builds the Olaf champion card and plays its four abilities and its basic attack. The constructor
 * loads shared textures and sounds, builds the portrait, ability icons and text, and sets the
 * stats. When a game activity exists, it also builds one reusable set of effect sprites, modifier
 * chains, particle emitters and three runnables. Abilities 2 and 4 act at once, adding or clearing
 * modifiers and starting an emitter. Abilities 1 and 3 store the defender in a runnable and post
 * it to delayHandler, and that runnable later deals the damage and shows the effect. The effect
 * objects are shared across casts: each cast resets them, positions them and attaches them to
 * effectsLayer again.
 */
package com.dalderel.lolvalorarena.card.champion;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.GameState;
import com.dalderel.TextureSprite;

import java.io.File;
import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.ui.ParticleEffect;
import org.andengine.c.a.g;
import org.andengine.c.a.h;
import org.andengine.c.a.i;
import org.andengine.c.a.l;
import org.andengine.c.a.m;
import org.andengine.c.a.n;
import org.andengine.c.a.o;
import org.andengine.c.b_2;
import org.andengine.c.f.d;
import org.andengine.e.g.a.f;
import org.andengine.e.g.a.k;
import org.andengine.e.g.e;

public class ChampionOlaf extends ChampionCard {

	/**
	 * Builds the cover path, which with this value is gfx/champions/Olaf_0.jpg. It is not final,
	 * but a new value only matters before the champion_olaf texture first loads, because later
	 * cards skip that load.
	 */
	public static String COVER_ASSET_NAME = "Olaf";

	/**
	 * The axe effect uses one sprite and one chain, reused for every throw. axeThrowModifier wraps
	 * axeMoveRotateModifier, axeDelayModifier and axeFadeModifier in that order, and
	 * axeMoveRotateModifier wraps the move and rotate modifiers.
	 */
	private org.andengine.entity.Entity axe;
	private i axeMoveModifier;
	private g axeFadeModifier;
	private m axeRotateModifier;
	private l axeMoveRotateModifier;
	private org.andengine.c.a.b axeDelayModifier;
	private o axeThrowModifier;

	/**
	 * The hit burst is shown at the defender by AxeHitRunnable, and every piece is reset there
	 * before reuse.
	 */
	private d axeHitSprite;
	private g axeHitFadeModifier;
	private n axeHitScaleModifier;
	private l axeHitSpriteModifier;
	private ParticleEffect axeHitBubblesParticleEmitter;

	private ParticleEffect ability2ParticleEmitter;

	private d lightning;
	private g lightningModifier;

	private ParticleEffect ability4ParticleEmitter;

	/**
	 * Each runnable is one instance whose defender field is written just before it is posted. It
	 * reads that field when it runs, so a second cast before a pending run fires sends both runs
	 * at the newer defender.
	 */
	private ThrowAxeRunnable throwAxeRunnable;
	private AxeHitRunnable axeHitRunnable;
	private LightningRunnable lightningRunnable;

	public ChampionOlaf(final GameController cardHelper) {
		super(cardHelper);

		// Textures are registered once under shared keys and checked by the cover and axe keys, so
		// later Olaf cards reuse the regions already loaded instead of loading them again.
		if (!cardHelper.textureRegistry.hasTexture("champion_olaf")) {

			cardHelper.textureRegistry.loadTexture("champion_olaf", "gfx/champions/" + COVER_ASSET_NAME + "_0.jpg", GameState.highQualityTextures);

			cardHelper.textureRegistry.loadTextureRegion("champion_olaf_a1", "gfx/abilities/Olaf_Q.png", 64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_olaf_a2", "gfx/abilities/Olaf_W.png", 64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_olaf_a3", "gfx/abilities/Olaf_E.png", 64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_olaf_a4", "gfx/abilities/Olaf_R.png", 64, 64);
		}

		// Particle textures are loaded only when a game activity exists, which is the same
		// condition under which the sprites and emitters that use them are built.
		if (cardHelper.gameActivity != null && !cardHelper.textureRegistry.hasTexture("champion_olaf_particle_axe")) {

			cardHelper.textureRegistry.loadTextureRegion("champion_olaf_particle_axe", "gfx/particles/champion/olaf/axe.png", 128, 180);

			cardHelper.textureRegistry.loadTextureRegion("champion_olaf_particle_ability_1_hit", "gfx/particles/champion/olaf/ability_1_particle_hit.jpg", 256, 256);
			cardHelper.textureRegistry.loadTextureRegion("champion_olaf_particle_ability_1", "gfx/particles/champion/olaf/ability_1_particle.png", 15, 13);

			cardHelper.textureRegistry.loadTextureRegion("champion_olaf_particle_ability_2", "gfx/particles/champion/olaf/ability_2_particle.jpg", 128, 128);

			cardHelper.textureRegistry.loadTextureRegion("champion_olaf_particle_ability_3", "gfx/particles/champion/olaf/ability_3_particle.jpg", 256, 119);

		}

		if (cardHelper.gameActivity != null) {

			// All the puts share one try, so an IOException on any file leaves that key and every
			// later key out of championSounds. The ability and attack methods call get(key).play()
			// on these keys.
			try {
				championSounds.put("pick_card_0", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator
						+ "champions" + File.separator + "olaf" + File.separator + "pick_card_0.ogg"));
				championSounds.put("pick_card_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator
						+ "champions" + File.separator + "olaf" + File.separator + "pick_card_1.ogg"));
				championSounds.put("die", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
						+ File.separator + "olaf" + File.separator + "die.ogg"));
				championSounds.put("ability_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator
						+ "champions" + File.separator + "olaf" + File.separator + "ability_1.ogg"));
				championSounds.put("ability_2", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator
						+ "champions" + File.separator + "olaf" + File.separator + "ability_2.ogg"));
				championSounds.put("ability_3", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator
						+ "champions" + File.separator + "olaf" + File.separator + "ability_3.ogg"));
				championSounds.put("ability_4", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator
						+ "champions" + File.separator + "olaf" + File.separator + "ability_4.ogg"));
				championSounds.put("attack_0", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator
						+ "champions" + File.separator + "olaf" + File.separator + "attack_0.ogg"));
				championSounds.put("attack_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator
						+ "champions" + File.separator + "olaf" + File.separator + "attack_1.ogg"));
			} catch (IOException e) {
			}

		}

		championImage = new TextureSprite(-173, 0, 201, 366, cardHelper.textureRegistry.getTextureRegion("champion_olaf"), cardHelper.engine);

		abilityIcon1 = new d(-62, -103, 64, 64, cardHelper.textureRegistry.getTextureRegion("champion_olaf_a1"), cardHelper.engine);
		abilityIcon2 = new d(-62, -29, 64, 64, cardHelper.textureRegistry.getTextureRegion("champion_olaf_a2"), cardHelper.engine);
		abilityIcon3 = new d(-62, 46, 64, 64, cardHelper.textureRegistry.getTextureRegion("champion_olaf_a3"), cardHelper.engine);
		abilityIcon4 = new d(-62, 120, 64, 64, cardHelper.textureRegistry.getTextureRegion("champion_olaf_a4"), cardHelper.engine);

		championName.a(AppUtils.getStringByName(cardHelper.context, "champion_olaf_name"));
		abilityName1.a(AppUtils.getStringByName(cardHelper.context, "champion_olaf_a1_name"));
		abilityName2.a(AppUtils.getStringByName(cardHelper.context, "champion_olaf_a2_name"));
		abilityName3.a(AppUtils.getStringByName(cardHelper.context, "champion_olaf_a3_name"));
		abilityName4.a(AppUtils.getStringByName(cardHelper.context, "champion_olaf_a4_name"));

		abilityDescription1.a(AppUtils.getStringByName(cardHelper.context, "champion_olaf_a1_desc"));
		abilityDescription2.a(AppUtils.getStringByName(cardHelper.context, "champion_olaf_a2_desc"));
		abilityDescription3.a(AppUtils.getStringByName(cardHelper.context, "champion_olaf_a3_desc"));
		abilityDescription4.a(AppUtils.getStringByName(cardHelper.context, "champion_olaf_a4_desc"));

		// Ability 1 passes maxDamage * 2 = 6 to onAbilityAttack. Ability 3 passes 3 and triples
		// the result.
		maxHealth = 35;
		maxDamage = 3;
		isMeleeChamp = true;

		// The ability methods and runnables use these fields directly, so abilities can only be
		// cast on a card built while gameActivity was non-null. Otherwise the fields stay null.
		if (cardHelper.gameActivity != null) {

			axe = new d(0, 0, cardHelper.textureRegistry.getTextureRegion("champion_olaf_particle_axe"), cardHelper.engine);

			// The zero arguments are not final values. ThrowAxeRunnable calls a(...) on
			// axeMoveModifier and reset(0.7f, 0, 705) on axeRotateModifier before every throw.
			axeMoveModifier = new i(0, 0, 0, 0, 0);
			axeFadeModifier = new g(1.0f);

			axeRotateModifier = new m(0, 0, 0);
			axeMoveRotateModifier = new l(axeMoveModifier, axeRotateModifier);

			axeDelayModifier = new org.andengine.c.a.b(1);
			// When the whole chain finishes, the listener passes the axe to
			// cardHelper.addEntity(entity, false). The hit sprite and the lightning end the same
			// way.
			axeThrowModifier = new o(new h.a_2() {

				@Override
				public void onModifierStarted(e<b_2> modifier, b_2 entity) {
				}

				@Override
				public void onModifierFinished(e<b_2> modifier, b_2 entity) {
					cardHelper.addEntity(entity, false);
				}

			}, axeMoveRotateModifier, axeDelayModifier, axeFadeModifier);

			axeHitSprite = new d(0, 0, 256, 256, cardHelper.textureRegistry.getTextureRegion("champion_olaf_particle_ability_1_hit"), cardHelper.engine);
			// The colour is (0, 180/255 ≈ 0.706, 1). With GL_SRC_ALPHA, GL_ONE, the sprite's
			// alpha-weighted colour is added to what is already drawn, so it only brightens the
			// scene. The lightning uses the same blend.
			axeHitSprite.setColor(0, 180 / 255.0f, 1);
			axeHitSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

			axeHitFadeModifier = new g(1.0f, k.a());
			axeHitScaleModifier = new n(0, 0, 0, 0, 0, f.a());
			axeHitSpriteModifier = new l(new h.a_2() {

				@Override
				public void onModifierStarted(e<b_2> modifier, b_2 entity) {
				}

				@Override
				public void onModifierFinished(e<b_2> modifier, b_2 entity) {
					cardHelper.addEntity(entity, false);
				}

			}, axeHitFadeModifier, axeHitScaleModifier);

			axeHitBubblesParticleEmitter = new ParticleEffect(1, 50, 50, false, "champion_olaf_particle_ability_1", 40, 60, 100, cardHelper, 0.5f);
			axeHitBubblesParticleEmitter.setupInitializers(false, -50, 50, 500, 400, 0, 0, -800, -600, 0.8f, 0.8f, 0, 0,
					1, 1, 1, 1);
			axeHitBubblesParticleEmitter.addAlphaModifier(0.0f, 0.1f, 0, 1).addAlphaModifier(0.8f, 1, 1, 0).addScaleModifier(0, 0.8f, 0.8f, 0.8f, 0.8f, 3);

			// Ability 4's emitter uses the same texture key and numbers as this one and differs
			// only in its addColorModifier arguments. Because it is a separate instance, both
			// emitters can be attached at once.
			ability2ParticleEmitter = new ParticleEffect(1, 100, 200, false, "champion_olaf_particle_ability_2", 10, 20, 30, cardHelper);
			ability2ParticleEmitter.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, 0.8f, 0.8f, 0, 0, 0, 0, 1, 1);
			ability2ParticleEmitter.addAlphaModifier(0.0f, 0.2f, 0, 1).addAlphaModifier(0.6f, 1, 1, 0)
					.addColorModifier(0, 1, 1, 1, 1, 1, 1, 1).addScaleModifier(0, 1, 0.8f, 0.8f, 0.8f, 3);

			lightning = new d(0, 0, 449, 208, cardHelper.textureRegistry.getTextureRegion("champion_olaf_particle_ability_3"), cardHelper.engine);
			lightning.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			// With the anchor and scale centre at the left middle edge, setPosition puts the
			// bolt's start on Olaf. Rotation and a width change then swing and stretch it from
			// there toward the defender.
			lightning.setAnchorCenter(0, 0.5f);
			lightning.setScaleCenter(0, 0.5f);
			// super.onModifierFinished runs first, so the modifier completes its own finish
			// handling before the bolt is handed to cardHelper.addEntity.
			lightningModifier = new g(0.5f) {
				@Override
				protected void onModifierFinished(b_2 pItem) {
					super.onModifierFinished(pItem);
					cardHelper.addEntity(pItem, false);
				};

			};

			ability4ParticleEmitter = new ParticleEffect(1, 100, 200, false, "champion_olaf_particle_ability_2", 10, 20, 30, cardHelper);
			ability4ParticleEmitter.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, 0.8f, 0.8f, 0, 0, 0, 0, 1, 1);
			ability4ParticleEmitter.addAlphaModifier(0.0f, 0.2f, 0, 1).addAlphaModifier(0.6f, 1, 1, 0)
					.addColorModifier(0, 1, 0.9f, 0.9f, 0, 0, 0, 0).addScaleModifier(0, 1, 0.8f, 0.8f, 0.8f, 3);

			throwAxeRunnable = new ThrowAxeRunnable();
			axeHitRunnable = new AxeHitRunnable();
			lightningRunnable = new LightningRunnable();

		}

		setupChampionCard();
	}

	@Override
	public void onAbility1(ChampionCard defender) {
		// The throw is posted at 200 ms and the hit at 900 ms. The 700 ms between them matches the
		// 0.7 that ThrowAxeRunnable gives the axe's move and rotate modifiers.
		championSounds.get("ability_1").play();
		throwAxeRunnable.defender = defender;
		delayHandler.postDelayed(throwAxeRunnable, 200);

		axeHitRunnable.defender = defender;
		delayHandler.postDelayed(axeHitRunnable, 900);
	}

	@Override
	public void onAbility2() {
		// The emitter is attached only when it has no parent, so later casts move the attached
		// emitter and re-enable spawning without adding it to the layer twice.
		addModifier("champion.ModifierOlafHealByAttack", -1);
		championSounds.get("ability_2").play();
		ability2ParticleEmitter.setPosition(getSmallCardX(), getY());
		if (!ability2ParticleEmitter.hasParent()) {
			cardHelper.gameActivity.effectsLayer.attachChild(ability2ParticleEmitter);
		}
		ability2ParticleEmitter.setParticlesSpawnEnabled(true, true);
	}

	@Override
	public void onAbility3(ChampionCard defender) {
		championSounds.get("ability_3").play();
		lightningRunnable.defender = defender;
		delayHandler.postDelayed(lightningRunnable, 400);
	}

	@Override
	public void onAbility4() {
		championSounds.get("ability_4").play();
		// Modifiers are cleared before the effect plays. Whatever modifiers the card holds at that
		// point, including any added by ability 2, are passed to clearModifiers.
		this.clearModifiers();
		ability4ParticleEmitter.setPosition(getSmallCardX(), getY());
		if (!ability4ParticleEmitter.hasParent()) {
			cardHelper.gameActivity.effectsLayer.attachChild(ability4ParticleEmitter);
		}
		ability4ParticleEmitter.setParticlesSpawnEnabled(true, true);
	}

	@Override
	public Integer onBasicAttack(ChampionCard defender) {
		// When basic attacks are blocked, this returns null before any sound plays or the parent
		// attack runs.
		if (!this.canBasicAttack) {
			return null;
		}
		// nextInt(2) returns 0 or 1, so one of attack_0 and attack_1 is chosen at random.
		championSounds.get("attack_" + AppUtils.random.nextInt(2)).play();
		return super.onBasicAttack(defender);
	}

	class ThrowAxeRunnable implements Runnable {

		ChampionCard defender;

		@Override
		public void run() {
			// The position is set first because the next line reads axe.getX() and axe.getY() as
			// the move's start. The end point is the defender's small-card position.
			axe.setPosition(getSmallCardX(), getY());
			axeMoveModifier.a(0.7f, axe.getX(), defender.getSmallCardX(), axe.getY(), defender.getY());
			axeFadeModifier.reset();
			axeRotateModifier.reset(0.7f, 0, 705);
			axeMoveRotateModifier.reset();
			axeDelayModifier.reset();
			// Every modifier in the chain, inner and outer, is reset before it is registered
			// again. Otherwise, from the second throw on, a chain left finished by the previous
			// throw would be registered again unreset.
			axeThrowModifier.reset();
			axe.registerEntityModifier(axeThrowModifier);
			cardHelper.gameActivity.effectsLayer.attachChild(axe);
		}

	}

	class AxeHitRunnable implements Runnable {

		ChampionCard defender;

		@Override
		public void run() {
			// The damage goes through onAbilityAttack(6, defender) before the defender receives
			// it, and ModifierSlowed is added afterwards. The visuals then play at the defender's
			// small-card position.
			defender.onAttackedByAbility(onAbilityAttack(maxDamage * 2, defender), ChampionOlaf.this, 1);
			defender.addModifier("ModifierSlowed");

			axeHitSprite.setPosition(defender.getSmallCardX(), defender.getY());
			axeHitFadeModifier.reset();
			axeHitScaleModifier.a(0.4f, 0.5f, 2, 0.5f, 2);
			axeHitSpriteModifier.reset();
			axeHitSprite.registerEntityModifier(axeHitSpriteModifier);
			cardHelper.gameActivity.effectsLayer.attachChild(axeHitSprite);

			// The bubbles start 25 units lower on the y axis than the defender's position, unlike
			// the hit sprite, which uses the exact position.
			axeHitBubblesParticleEmitter.setPosition(defender.getSmallCardX(), defender.getY() - 25);
			cardHelper.gameActivity.effectsLayer.attachChild(axeHitBubblesParticleEmitter);
			axeHitBubblesParticleEmitter.setParticlesSpawnEnabled(true, true);
		}

	}

	class LightningRunnable implements Runnable {

		ChampionCard defender;

		@Override
		public void run() {
			// The factor of 3 is applied to what onAbilityAttack returns, not to its input. If it
			// returns 3 for maxDamage 3, the defender receives 9.
			defender.onAttackedByAbility(onAbilityAttack(maxDamage, defender) * 3, ChampionOlaf.this, 3);
			// The defender is hit first, and then onDamageTakenReturn is called on Olaf himself
			// with maxDamage (3) and this card as the source.
			onDamageTakenReturn(maxDamage, ChampionOlaf.this);

			lightning.setPosition(getSmallCardX(), getY());
			// For example, if Olaf is at (0, 0) and the defender at (300, 400), the width becomes
			// 500. The rotation is whatever AppUtils.angleDegrees returns for that pair of points.
			lightning.setRotation((float) AppUtils.angleDegrees(lightning.getX(), lightning.getY(), defender.getSmallCardX(), defender.getY()));
			lightning.setWidth((float) AppUtils.distance(lightning.getX(), lightning.getY(), defender.getSmallCardX(), defender.getY()));
			lightningModifier.reset();
			lightning.registerEntityModifier(lightningModifier);
			cardHelper.gameActivity.effectsLayer.attachChild(lightning);
		}

	}

}
