/*
 * Defines one melee champion card: the constructor loads its cover, ability icons, particle
 * textures and sounds, then sets its stats and builds reusable particle effects. The ability and
 * attack overrides replay those effects on the game activity's effects layer and change the game
 * state. Each effect object is created once and attached only when it has no parent, so repeated
 * casts reuse the same object. Delayed hits run through two inner Runnable objects whose defender
 * field is set just before each post to delayHandler, so the hit shows or lands later than the
 * call. Ability 3 sets isMeleeChamp to false, which switches the branch onBasicAttack takes.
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

import javax.microedition.khronos.opengles.GL10;

import org.andengine.audio.sound.SoundFactory;
import org.andengine.c.f.d;

public class ChampionKayle extends ChampionCard {
	/**
	 * Builds the cover path; with this value the cover loads from "gfx/champions/Kayle_0.jpg".
	 */
	public static String COVER_ASSET_NAME = "Kayle";
	/**
	 * Both runnables are created only when a game activity exists, and each one is reused for
	 * every post.
	 */
	private BasicAttackRunnable basicAttackRunnable;
	private Ability1HitRunnable ability1hitRunnable;
	
	/**
	 * Unlike the other effects, this one is animated from the caster's position to the target's in
	 * onAbility1.
	 */
	private SpawnerParticleSprite ability1particle;
	private ParticleEffect ability1hit;
	private ParticleEffect ability2particle;
	private ParticleEffect ability2marker;
	private ParticleEffect ability3particle;
	private ParticleEffect ability4circle;
	private ParticleEffect ability3crown;
	private ParticleEffect ability3hitParticle;
	private ParticleEffect basicAttackHitParticle;
	
	public ChampionKayle(GameController pCardHelper) {
		super(pCardHelper);
		
		// The texture cache is shared, so only the first instance loads these. The particle regions
		// are loaded by the first instance that has a game scene.
		if (!pCardHelper.textureRegistry.hasTexture("champion_kayle")) {
			// The cover texture passes GameState.highQualityTextures, while the four 64 by 64 icon
			// regions take no such flag.
			pCardHelper.textureRegistry.loadTexture("champion_kayle", "gfx/champions/" + COVER_ASSET_NAME
					+ "_0.jpg", GameState.highQualityTextures);
			pCardHelper.textureRegistry.loadTextureRegion("champion_kayle_a1", "gfx/abilities/Kayle_Q.png", 64, 64);
			pCardHelper.textureRegistry.loadTextureRegion("champion_kayle_a2", "gfx/abilities/Kayle_W.png", 64, 64);
			pCardHelper.textureRegistry.loadTextureRegion("champion_kayle_a3", "gfx/abilities/Kayle_E.png", 64, 64);
			pCardHelper.textureRegistry.loadTextureRegion("champion_kayle_a4", "gfx/abilities/Kayle_R.png", 64, 64);
		}
			
		// particle textures are only needed when there is a scene to show them in
		if (pCardHelper.gameActivity != null && !pCardHelper.textureRegistry.hasTexture("champion_kayle_particle_ability_1_particle")) {
			pCardHelper.textureRegistry.loadTextureRegion("champion_kayle_particle_ability_1_particle", "gfx/particles/champion/kayle/ability_1.jpg", 256, 228);
			pCardHelper.textureRegistry.loadTextureRegion("champion_kayle_particle_ability_1_hit", "gfx/particles/champion/kayle/ability_1_hit.jpg", 250, 256);
			pCardHelper.textureRegistry.loadTextureRegion("champion_kayle_particle_ability_2_particle", "gfx/particles/champion/kayle/ability_2_particle.jpg", 65, 63);
			pCardHelper.textureRegistry.loadTextureRegion("champion_kayle_particle_ability_2", "gfx/particles/champion/kayle/ability_2.jpg", 256, 179);
	
			pCardHelper.textureRegistry.loadTextureRegion("champion_kayle_particle_ability_3_particle", "gfx/particles/champion/kayle/ability_3_particle.jpg", 63, 82);
			pCardHelper.textureRegistry.loadTextureRegion("champion_kayle_particle_ability_3_hit", "gfx/particles/champion/kayle/ability_3_hit.jpg", 244, 256);
			pCardHelper.textureRegistry.loadTextureRegion("champion_kayle_particle_ability_3_crown_particle", "gfx/particles/champion/kayle/ability_3_crown_particle.jpg", 53, 53);
			
			pCardHelper.textureRegistry.loadTextureRegion("champion_kayle_particle_ability_4_circle", "gfx/particles/champion/kayle/ability_4.jpg", 256, 250);
			pCardHelper.textureRegistry.loadTextureRegion("champion_kayle_basic_attack_hit", "gfx/particles/champion/kayle/basic_attack_hit.png", 256, 235);
		}
		// Sounds go into this instance's championSounds map rather than the shared registry, so
		// each instance loads them again.
		if (pCardHelper.gameActivity != null) {
			// All ten loads share one try block, so an IOException skips every sound after the
			// failing one while keeping those already stored.
			try {
				// With a "/" separator this gives dataPath followed by "/sounds/champions/kayle/",
				// and each file name is appended to it.
				String soundPath = GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "kayle" + File.separator;
				championSounds.put("pick_card_0", SoundFactory.createSoundFromPath(pCardHelper.context.getSoundManager(), soundPath + "pick_card_0.ogg"));
				
				championSounds.put("pick_card_1", SoundFactory.createSoundFromPath(pCardHelper.context.getSoundManager(), soundPath + "pick_card_1.ogg"));
				
				championSounds.put("die", SoundFactory.createSoundFromPath(pCardHelper.context.getSoundManager(), soundPath + "die.ogg"));
				
				championSounds.put("ability_1", SoundFactory.createSoundFromPath(pCardHelper.context.getSoundManager(), soundPath + "ability_1.ogg"));
				
				championSounds.put("ability_2", SoundFactory.createSoundFromPath(pCardHelper.context.getSoundManager(), soundPath + "ability_2.ogg"));
				
				championSounds.put("ability_3", SoundFactory.createSoundFromPath(pCardHelper.context.getSoundManager(), soundPath + "ability_3.ogg"));
				
				championSounds.put("ability_3_attack", SoundFactory.createSoundFromPath(pCardHelper.context.getSoundManager(), soundPath + "ability_3_attack.ogg"));
				
				championSounds.put("ability_4", SoundFactory.createSoundFromPath(pCardHelper.context.getSoundManager(), soundPath + "ability_4.ogg"));
				
				championSounds.put("attack_0", SoundFactory.createSoundFromPath(pCardHelper.context.getSoundManager(), soundPath + "attack_0.ogg"));
				
				championSounds.put("attack_1", SoundFactory.createSoundFromPath(pCardHelper.context.getSoundManager(), soundPath + "attack_1.ogg"));
		    }
			catch (final IOException e) {
				e.printStackTrace();
			}
		}
		
		// These region lookups depend on the loads above, which ran in this or an earlier
		// instance.
		championImage = new TextureSprite(-173, 0, 201, 366, pCardHelper.textureRegistry.getTextureRegion("champion_kayle"),
				pCardHelper.engine);
		abilityIcon1 = new d(-62, -103, 64, 64, pCardHelper.textureRegistry.getTextureRegion("champion_kayle_a1"), pCardHelper.engine);
		abilityIcon2 = new d(-62, -29, 64, 64, pCardHelper.textureRegistry.getTextureRegion("champion_kayle_a2"), pCardHelper.engine);
		abilityIcon3 = new d(-62, 46, 64, 64, pCardHelper.textureRegistry.getTextureRegion("champion_kayle_a3"), pCardHelper.engine);
		abilityIcon4 = new d(-62, 120, 64, 64, pCardHelper.textureRegistry.getTextureRegion("champion_kayle_a4"), pCardHelper.engine);

		championName.a(AppUtils.getStringByName(pCardHelper.context, "champion_kayle_name"));
		abilityName1.a(AppUtils.getStringByName(pCardHelper.context, "champion_kayle_a1_name"));
		abilityName2.a(AppUtils.getStringByName(pCardHelper.context, "champion_kayle_a2_name"));
		abilityName3.a(AppUtils.getStringByName(pCardHelper.context, "champion_kayle_a3_name"));
		abilityName4.a(AppUtils.getStringByName(pCardHelper.context, "champion_kayle_a4_name"));
		abilityDescription1.a(AppUtils.getStringByName(pCardHelper.context, "champion_kayle_a1_desc"));
		abilityDescription2.a(AppUtils.getStringByName(pCardHelper.context, "champion_kayle_a2_desc"));
		abilityDescription3.a(AppUtils.getStringByName(pCardHelper.context, "champion_kayle_a3_desc"));
		abilityDescription4.a(AppUtils.getStringByName(pCardHelper.context, "champion_kayle_a4_desc"));
		
		// These stats feed the code below: maxDamage of 3 makes ability 1 deal 6, and isMeleeChamp
		// chooses the basic attack branch.
		isMeleeChamp = true;
		maxHealth = 25;
		maxDamage = 3;
		
		// Effects are only set up here; nothing shows until a later call enables spawning on them.
		if (pCardHelper.gameActivity != null) {
			basicAttackHitParticle = new ParticleEffect(2, 0, 0, false,
					"champion_kayle_basic_attack_hit", 100, 100, 1, pCardHelper);
			basicAttackHitParticle.setupInitializers(false, 0, 0, 0, 0, 0, 0,
					0, 0, 0.3f, 0.3f, 0, 360, 0, 0, 1, 1);
			basicAttackHitParticle.addSimpleFadeInFadeOutModifiers()
					.addScaleModifier(0, 1, 0.3f, 0.6f, 0.3f, 0.6f);
			
			ability1particle = new SpawnerParticleSprite(
					pCardHelper.textureRegistry.getTextureRegion("champion_kayle_particle_ability_1_particle"),
					"champion_kayle_particle_ability_1_particle", 20, 20, false, null, 20, pCardHelper);
			ability1particle.setScale(1f);
			ability1particle.spawner.setupInitializers(true, 0, 0, 0, 0, 0, 0,
					0, 0, 0.8f, 0.8f, 0, 360, 0, 0, 1, 1);
			ability1particle.spawner.addSimpleFadeInFadeOutModifiers()
					.addScaleModifier(0, 1, 0.8f, 0.2f, 0.8f, 0.2f);
			// The OpenGL constants GL_SRC_ALPHA and GL_ONE give
			// additive blending so the dark jpg background disappears.
			ability1particle.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			
			ability1hit = new ParticleEffect(4, 0, 0, false,
					"champion_kayle_particle_ability_1_hit", 100, 100, 1, pCardHelper);
			ability1hit.setupInitializers(true, 0, 0, 0, 0, 0, 0,
					0, 0, 0.2f, 0.2f, 0, 0, 0, 0, 1, 1);
			ability1hit.addSimpleFadeInFadeOutModifiers()
					.addScaleModifier(0, 1, 0.2f, 1f, 0.2f, 1f)
					.addRotationModifier(0, 1, 0, 100f);
			
			ability2marker = new ParticleEffect(4, 0, 0, false,
					"champion_kayle_particle_ability_2", 100, 100, 1, pCardHelper);
			ability2marker.setupInitializers(true, 0, 0, 0, 0, 0, 0,
					0, 0, 0.8f, 0.8f, 0, 0, 0, 0, 1, 1);
			ability2marker.addSimpleFadeInFadeOutModifiers()
					.addScaleModifier(0, 1, 0.8f, 1f, 0.8f, 1f);
			
			ability2particle = new ParticleEffect(2, 100, 100, false,
					"champion_kayle_particle_ability_2_particle", 20, 30, 40, pCardHelper);
			ability2particle.setupInitializers(true, 0, 0, 10, 20, -30, 30,
					20, 30, 0.8f, 0.8f, 0, 360, 0, 0, 1, 1);
			ability2particle.addSimpleFadeInFadeOutModifiers()
					.addScaleModifier(0, 1, 0.8f, 1f, 0.8f, 1f);
			
			ability3particle = new ParticleEffect(2, 100, 200, false,
					"champion_kayle_particle_ability_3_particle", 10, 15, 20, pCardHelper);
			ability3particle.setupInitializers(true, -30, 30, -20, 20, -30, 30,
					-30, 30, 1, 1, 0, 360, 0, 0, 1, 1);
			ability3particle.addSimpleFadeInFadeOutModifiers()
					.addScaleModifier(0f, 1f, 1f, 0.3f, 1f, 0.3f);
			
			ability3crown = new ParticleEffect(3, 50, 25, false,
					"champion_kayle_particle_ability_3_crown_particle", 20, 30, 40, pCardHelper);
			ability3crown.setupInitializers(true, 0, 0, 0, 0, 0, 0,
					0, 0, 0.3f, 0.3f, 0, 360, 0, 0, 1, 1);
			ability3crown.addSimpleFadeInFadeOutModifiers()
					.addScaleModifier(0, 0.5f, 0.3f, 0.6f, 0.3f, 0.6f)
					.addScaleModifier(0.5f, 1f, 0.6f, 0.3f, 0.6f, 0.3f);
					
			ability3hitParticle = new ParticleEffect(4, 0, 0, false,
					"champion_kayle_particle_ability_3_hit", 100, 100, 1, pCardHelper);
			ability3hitParticle.setupInitializers(true, 0, 0, 0, 0, 0, 0,
					0, 0, 0.3f, 0.3f, 0, 360, 0, 0, 1, 1);
			ability3hitParticle.addSimpleFadeInFadeOutModifiers()
					.addScaleModifier(0, 1, 0.3f, 1f, 0.3f, 1f);
			
			// Unlike the other effects, this one passes an extra 3f, and its initializer and scale
			// modifier use 3 where the others use 1.
			ability4circle = new ParticleEffect(4, 0, 0, false,
					"champion_kayle_particle_ability_4_circle", 100, 100, 1, pCardHelper, 3f);
			ability4circle.setupInitializers(true, 0, 0, 0, 0, 0, 0,
					0, 0, 1, 1, 0, 360, 0, 0, 3, 3);
			ability4circle.addSimpleFadeInFadeOutModifiers()
					.addScaleModifier(0, 3f, 1f, 1.2f, 1f, 1.2f);
			
			// The runnables are created last and only inside this block, so onAbility1 and
			// onBasicAttack need a game activity at construction.
			ability1hitRunnable = new Ability1HitRunnable();
			basicAttackRunnable = new BasicAttackRunnable();
		}
		
		// Runs after the images, texts, stats and effects are assigned, so it sees the finished
		// card.
		setupChampionCard();
	}

	@Override
	public void onAbility1(ChampionCard target) {
		championSounds.get("ability_1").play();
		// The sprite starts at the caster, and animate moves it between the caster's and the
		// target's coordinates, both read now.
		ability1particle.setPosition(getSmallCardX(), getY());
		if (!ability1particle.hasParent()) {
			cardHelper.gameActivity.effectsLayer.attachChild(ability1particle);
		}
		ability1particle.animate(2, 1, 0, getSmallCardX(), target.getSmallCardX(), getY(), target.getY());
		// Only one hit runnable exists, so the defender it reads is the one set by the most recent
		// cast when the post fires.
		ability1hitRunnable.defender = target;
		// Damage and the slow are applied in the runnable after 1000 ms, not at cast time.
		delayHandler.postDelayed(ability1hitRunnable, 1000);
	}
	@Override
	public void onAbility2(ChampionCard target) {
		championSounds.get("ability_2").play();
		ability2marker.setPosition(target.getSmallCardX(), target.getY());
		if (!ability2marker.hasParent()) {
			cardHelper.gameActivity.effectsLayer.attachChild(ability2marker);
		}
		// The marker and the spark effect both sit on the target's position read at cast time.
		ability2marker.setParticlesSpawnEnabled(true, true);
		
		ability2particle.setPosition(target.getSmallCardX(), target.getY());
		if (!ability2particle.hasParent()) {
			cardHelper.gameActivity.effectsLayer.attachChild(ability2particle);
		}
		ability2particle.setParticlesSpawnEnabled(true, true);
		
		// heals half of the missing health
		float availableHealth = (Float.parseFloat(target.cardHealthText.c().toString()));
		float heal = ((float)target.maxHealth - availableHealth) / 2f;
		target.healBy(heal);
		// The target gets an extra basic attack modifier, queued with the value 2 instead of added
		// directly.
		target.queueModifier("ModifierAnotherBasicAttackNextTurn", 2);
	}
	@Override
	public void onAbility3() {
		championSounds.get("ability_3").play();
		ability3particle.setPosition(getSmallCardX(), getY());
		if (!ability3particle.hasParent()) {
			cardHelper.gameActivity.effectsLayer.attachChild(ability3particle);
		}
		ability3particle.setParticlesSpawnEnabled(true, true);
		
		// The crown sits 95 units from the card's y position, while the sparks use the card's own
		// position.
		ability3crown.setPosition(getSmallCardX(), getY() + 95);
		if (!ability3crown.hasParent()) {
			cardHelper.gameActivity.effectsLayer.attachChild(ability3crown);
		}
		ability3crown.setParticlesSpawnEnabled(true, true);
		
		// The ranged modifier is added with -1, and clearing isMeleeChamp makes later basic
		// attacks use the ranged branch.
		addModifier("champion.ModifierKayleRanged", -1);
		isMeleeChamp = false;
	}
	@Override
	public void onAbility4(ChampionCard target) {
		championSounds.get("ability_4").play();
		// The circle is placed on the target, not on the caster.
		ability4circle.setPosition(target.getSmallCardX(), target.getY());
		if (!ability4circle.hasParent()) {
			cardHelper.gameActivity.effectsLayer.attachChild(ability4circle);
		}
		ability4circle.setParticlesSpawnEnabled(true, true);
		// The invincibility goes to the target, and its waitingForActionEvent flag is cleared
		// right after.
		target.addModifier("champion.ModifierKayleInvincibility");
		target.waitingForActionEvent = false;
	}
	@Override
	public Integer onBasicAttack(ChampionCard defender) {
		// When canBasicAttack is false nothing plays and null is returned; otherwise the effects
		// start first and the superclass result is returned.
		if (canBasicAttack) {
			if (isMeleeChamp) {
				// nextInt(2) yields 0 or 1, which picks "attack_0" or "attack_1" at random.
				championSounds.get("attack_" + AppUtils.random.nextInt(2)).play();
				basicAttackRunnable.defender = defender;
				// The melee hit particle shows 2200 ms after the attack call through the shared
				// runnable.
				delayHandler.postDelayed(basicAttackRunnable, 2200);
			}
			else {
				// The ranged branch shows its hit at once on the defender, with no delay.
				championSounds.get("ability_3_attack").play();
				ability3hitParticle.setPosition(defender.getSmallCardX(), defender.getY());
				if (!ability3hitParticle.hasParent()) {
					cardHelper.gameActivity.effectsLayer.attachChild(ability3hitParticle);
				}
				ability3hitParticle.setParticlesSpawnEnabled(true, true);
			}
			return super.onBasicAttack(defender);
		}
		return null;
	}
	
	/**
	 * Shows the delayed melee hit; the defender's position is read when the runnable runs, not
	 * when it was posted.
	 */
	class BasicAttackRunnable implements Runnable {
		ChampionCard defender;
		
		@Override
		public void run() {
			basicAttackHitParticle.setPosition(defender.getSmallCardX(), defender.getY());
			if (!basicAttackHitParticle.hasParent()) {
				cardHelper.gameActivity.effectsLayer.attachChild(basicAttackHitParticle);
			}
			basicAttackHitParticle.setParticlesSpawnEnabled(true, true);
		}
	}
	
	/**
	 * Carries out ability 1 once its projectile has had time to travel, showing the hit and
	 * changing the defender.
	 */
	class Ability1HitRunnable implements Runnable {
		ChampionCard defender;
		
		@Override
		public void run() {
			ability1hit.setPosition(defender.getSmallCardX(), defender.getY());
			if (!ability1hit.hasParent()) {
				cardHelper.gameActivity.effectsLayer.attachChild(ability1hit);
			}
			ability1hit.setParticlesSpawnEnabled(true, true);
			// Deals maxDamage * 2, which is 3 * 2 = 6 with this card's stats, passing this card as
			// the source along with the value 1.
			defender.onAttackedByAbility(maxDamage * 2, ChampionKayle.this, 1);
			// The slow is added after the damage, so it applies once the delayed hit lands.
			defender.addModifier("ModifierSlowed");
		}
		
	}
}
