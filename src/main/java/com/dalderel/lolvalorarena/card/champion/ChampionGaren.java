/*
 * Builds the Garen champion card and runs its four abilities. The constructor loads the shared
 * textures once per registry. When a game activity exists it also loads the sounds and builds the
 * particle effects. It then fills the card's sprites, text and stats and ends with
 * setupChampionCard. Each ability plays its sound, places and starts effects on the effects layer,
 * and uses delayHandler to schedule damage so hits land after the animations. The ability methods
 * use particle fields that are set only when controller.gameActivity is non-null, so they expect a
 * controller with a game activity.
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

import org.andengine.audio.sound.SoundFactory;
import org.andengine.c.f.d;

/**
 * Fields such as championSounds, cardHelper, delayHandler, the sprites, the text objects and the
 * stats are not declared here, so they are inherited from ChampionCard.
 */
public class ChampionGaren extends ChampionCard {
	
	/**
	 * Base file name of the cover art; the constructor appends "_0.jpg" under gfx/champions/. It
	 * is public, static and not final, so a change affects only instances built after it.
	 */
	public static String COVER_ASSET_NAME = "Garen";
	/**
	 * Particle effects for abilities 1 to 3, built once in the constructor and reused on every
	 * cast.
	 */
	private ParticleEffect ability1particles1, ability1particles2,
			ability2particles, ability3particles;
	/**
	 * Sprites that each carry a spawner of star particles: the ability 1 impact flash, and the
	 * ability 4 burst and falling sword.
	 */
	private SpawnerParticleSprite ability1hitSprite, ability4sprite, ability4sword;
	
	public ChampionGaren(GameController controller) {
		super(controller);
		
		// The keys live in the controller's shared registry, so only the first Garen built with
		// that registry loads the cover and icons; later instances reuse them.
		if(!controller.textureRegistry.hasTexture("champion_garen")) {
			
			//champion cover image
			controller.textureRegistry.loadTexture("champion_garen", "gfx/champions/" + COVER_ASSET_NAME + "_0.jpg", GameState.highQualityTextures);
			
			//champion ability icons
			controller.textureRegistry.loadTextureRegion("champion_garen_a1", "gfx/abilities/Garen_Q.png", 64, 64);
			controller.textureRegistry.loadTextureRegion("champion_garen_a2", "gfx/abilities/Garen_W.png", 64, 64);
			controller.textureRegistry.loadTextureRegion("champion_garen_a3", "gfx/abilities/Garen_E1.png", 64, 64);
			controller.textureRegistry.loadTextureRegion("champion_garen_a4", "gfx/abilities/Garen_R.png", 64, 64);
		}
			
		// Particle images are needed only by the effects built further down, which also require a
		// game activity, so both checks must stay in step.
		if(controller.gameActivity!=null && !controller.textureRegistry.hasTexture("champion_garen_particle_ability_1")) {
			
			//particle asset images
			controller.textureRegistry.loadTextureRegion("champion_garen_particle_ability_1", "gfx/particles/champion/garen/ability_1.png", 128, 128);
			controller.textureRegistry.loadTextureRegion("champion_garen_particle_ability_1_star", "gfx/particles/champion/garen/ability_1_star.png", 128, 128);
			controller.textureRegistry.loadTextureRegion("champion_garen_particle_ability_2_shield", "gfx/particles/champion/garen/ability_2_shield.png", 64, 64);
			controller.textureRegistry.loadTextureRegion("champion_garen_particle_ability_1_hit", "gfx/particles/champion/garen/ability_1_hit.jpg", 256, 197);
			controller.textureRegistry.loadTextureRegion("champion_garen_particle_ability_3", "gfx/particles/champion/garen/ability_3.jpg", 256, 252);
			controller.textureRegistry.loadTextureRegion("champion_garen_particle_ability_4_particle", "gfx/particles/champion/garen/ability_4_particle.jpg", 101, 256);
			controller.textureRegistry.loadTextureRegion("champion_garen_particle_ability_4_sword", "gfx/particles/champion/garen/ability_4_sword.jpg", 39, 256);
			
		}
		
		// One try block covers every sound, so if one file fails to load, the sounds after it are
		// not added and the IOException is dropped without a trace.
		if(controller.gameActivity!=null) {
			try {
				championSounds.put("pick_card_0", SoundFactory.createSoundFromPath(controller.context.getSoundManager()
						, GameState.dataPath + File.separator
						+ "sounds" + File.separator
						+ "champions" + File.separator
						+ "garen" + File.separator
						+ "pick_card_0.ogg"));
				championSounds.put("pick_card_1", SoundFactory.createSoundFromPath(controller.context.getSoundManager()
						, GameState.dataPath + File.separator
						+ "sounds" + File.separator
						+ "champions" + File.separator
						+ "garen" + File.separator
						+ "pick_card_1.ogg"));
				championSounds.put("die", SoundFactory.createSoundFromPath(controller.context.getSoundManager()
						, GameState.dataPath + File.separator
						+ "sounds" + File.separator
						+ "champions" + File.separator
						+ "garen" + File.separator
						+ "die.ogg"));
				championSounds.put("ability_1", SoundFactory.createSoundFromPath(controller.context.getSoundManager()
						, GameState.dataPath + File.separator
						+ "sounds" + File.separator
						+ "champions" + File.separator
						+ "garen" + File.separator
						+ "ability_1.ogg"));
				championSounds.put("ability_2", SoundFactory.createSoundFromPath(controller.context.getSoundManager()
						, GameState.dataPath + File.separator
						+ "sounds" + File.separator
						+ "champions" + File.separator
						+ "garen" + File.separator
						+ "ability_2.ogg"));
				championSounds.put("ability_3", SoundFactory.createSoundFromPath(controller.context.getSoundManager()
						, GameState.dataPath + File.separator
						+ "sounds" + File.separator
						+ "champions" + File.separator
						+ "garen" + File.separator
						+ "ability_3.ogg"));
				championSounds.put("ability_4", SoundFactory.createSoundFromPath(controller.context.getSoundManager()
						, GameState.dataPath + File.separator
						+ "sounds" + File.separator
						+ "champions" + File.separator
						+ "garen" + File.separator
						+ "ability_4.ogg"));
				championSounds.put("attack_0", SoundFactory.createSoundFromPath(controller.context.getSoundManager()
						, GameState.dataPath + File.separator
						+ "sounds" + File.separator
						+ "champions" + File.separator
						+ "garen" + File.separator
						+ "attack_0.ogg"));
				championSounds.put("attack_1", SoundFactory.createSoundFromPath(controller.context.getSoundManager()
						, GameState.dataPath + File.separator
						+ "sounds" + File.separator
						+ "champions" + File.separator
						+ "garen" + File.separator
						+ "attack_1.ogg"));
			} catch (IOException e) {}
		}
		
		//init sprites

		championImage = new TextureSprite(-173, 0, 201, 366, controller.textureRegistry.getTextureRegion("champion_garen"), controller.engine);
		// The four icons share x -62 and step down by about 74 to 75 units: y -103, -29, 46, 120.
		abilityIcon1 = new d(-62, -103, 64, 64, controller.textureRegistry.getTextureRegion("champion_garen_a1"), controller.engine);
		abilityIcon2 = new d(-62, -29, 64, 64, controller.textureRegistry.getTextureRegion("champion_garen_a2"), controller.engine);
		abilityIcon3 = new d(-62, 46, 64, 64, controller.textureRegistry.getTextureRegion("champion_garen_a3"), controller.engine);
		abilityIcon4 = new d(-62, 120, 64, 64, controller.textureRegistry.getTextureRegion("champion_garen_a4"), controller.engine);

		//init text

		championName.a(AppUtils.getStringByName(controller.context, "champion_garen_name"));
		abilityName1.a(AppUtils.getStringByName(controller.context, "champion_garen_a1_name"));
		abilityName2.a(AppUtils.getStringByName(controller.context, "champion_garen_a2_name"));
		abilityName3.a(AppUtils.getStringByName(controller.context, "champion_garen_a3_name"));
		abilityName4.a(AppUtils.getStringByName(controller.context, "champion_garen_a4_name"));
		abilityDescription1.a(AppUtils.getStringByName(controller.context, "champion_garen_a1_desc"));
		abilityDescription2.a(AppUtils.getStringByName(controller.context, "champion_garen_a2_desc"));
		abilityDescription3.a(AppUtils.getStringByName(controller.context, "champion_garen_a3_desc"));
		abilityDescription4.a(AppUtils.getStringByName(controller.context, "champion_garen_a4_desc"));

		//init public stats
		maxHealth = (30);
		// maxDamage 2 is the base for every ability here: abilities 1 and 3 pass 2 to
		// onAbilityAttack for each hit, and ability 4 passes 6.
		maxDamage = (2);
		isMeleeChamp = (true);
		hasMana = (false);
		
		if(controller.gameActivity!=null) {
			// Two layers for ability 1, one from the plain image and one from the star image. Both
			// are placed on Garen's own card when the ability is cast.
			ability1particles1 = new ParticleEffect(1,
					100, 200, false, "champion_garen_particle_ability_1", 20, 40, 50, controller);
			ability1particles1.setupInitializers(true, 0, 0, 0, 0, -50, 50, -50, 50, 0.2f, 0.2f, 0, 0, 1f, 1f, 1f, 1f);
			ability1particles1.addAlphaModifier(0, 1f, 1f, 0).addScaleModifier(0, 1f, 0.2f, 1f, 0.2f, 1f);
			
			ability1particles2 = new ParticleEffect(1,
					100, 200, false, "champion_garen_particle_ability_1_star", 20, 40, 50, controller);
			ability1particles2.setupInitializers(true, -50, 50, -50, 50, -50, 50, -50, 50, 0.5f, 0.5f, 0, 360, 1f, 1f, 1f, 1f);
			ability1particles2.addAlphaModifier(0, 1f, 1f, 0).addScaleModifier(0, 1f, 0.5f, 0.1f, 0.5f, 0.1f);
			
			// The hit flash spawns particles from the star image, not its own. The blend function
			// GL_SRC_ALPHA, GL_ONE adds the alpha-weighted colour onto what is behind, so the
			// flash brightens the scene instead of covering it.
			ability1hitSprite = new SpawnerParticleSprite(controller.textureRegistry.getTextureRegion("champion_garen_particle_ability_1_hit")
					, "champion_garen_particle_ability_1_star", 100, 200, false, null, 20, controller);
			ability1hitSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			ability1hitSprite.spawner.setupInitializers(true, -50, 50, -50, 50, -50, 50, -50, 50, 0.3f, 0.3f, 0, 360, 1f, 1f, 1f, 1f);
			ability1hitSprite.spawner.addAlphaModifier(0, 1f, 1f, 0);
			ability1hitSprite.setScale(2f);
			ability1hitSprite.spawner.setScale(2f);
			
			// Shield particles for ability 2, played on Garen's own card.
			ability2particles = new ParticleEffect(3,
					50, 50, false, "champion_garen_particle_ability_2_shield", 20, 20, 20, controller);
			ability2particles.setupInitializers(true, 0, 0, 0, 0, -50, 50, -50, 50, 1f, 1f, 0, 0, 1f, 1f, 1f, 1f);
			ability2particles.addAlphaModifier(0, 0.1f, 0f, 1).addAlphaModifier(0.8f, 1f, 1, 0)
			.addScaleModifier(0, 1f, 1f, 2f, 1f, 2f);
			
			// Effect for ability 3, played on Garen's card while the delayed hits land.
			ability3particles = new ParticleEffect(2,
					30, 30, false, "champion_garen_particle_ability_3", 10, 10, 20, controller, 3f);
			ability3particles.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, 1f, 0f, 0, 360, 0f, 0f, 1f, 1f);
			ability3particles.addAlphaModifier(0, 0.5f, 0, 1)
			.addAlphaModifier(0.5f, 1f, 1, 0);
			
			// Burst sprite for ability 4. It uses the same star particle image and additive
			// blending as the ability 1 hit.
			ability4sprite = new SpawnerParticleSprite(controller.textureRegistry.getTextureRegion("champion_garen_particle_ability_4_particle")
					, "champion_garen_particle_ability_1_star", 100, 120, false, null, 20, controller);
			ability4sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			ability4sprite.spawner.setupInitializers(true, -50, 50, -50, 50, -50, 50, -50, 50, 1f, 1f, 0, 360, 1f, 1f, 1f, 1f);
			ability4sprite.spawner.addAlphaModifier(0, 1f, 1f, 0f);
			ability4sprite.spawner.setScale(1f);
			
			// The sword for ability 4 is scaled to 2, as are its spawned particles.
			ability4sword = new SpawnerParticleSprite(controller.textureRegistry.getTextureRegion("champion_garen_particle_ability_4_sword")
					, "champion_garen_particle_ability_1_star", 100, 200, false, null, 20, controller);
			ability4sword.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			ability4sword.spawner.setupInitializers(true, -50, 50, -50, 50, -50, 50, -50, 50, 1f, 1f, 0, 360, 1f, 1f, 1f, 1f);
			ability4sword.spawner.addAlphaModifier(0, 1f, 1f, 0f);
			ability4sword.spawner.setScale(2f);
			ability4sword.setScale(2f);
		}
		
		// Called last, after every sprite, text and stat above is in place.
		setupChampionCard();
		
	}

	/**
	 * The melee animation runs right after both particle layers start. The sound plays at 200 ms.
	 * At 500+1700 = 2200 ms the defender gets the flash, takes ability 1 damage and only then
	 * receives ModifierStunned.
	 */
	@Override
	public void onAbility1(final ChampionCard defender) {
		
//		starting
		ability1particles1.setPosition(getSmallCardX(), getY());
		cardHelper.gameActivity.effectsLayer.attachChild(ability1particles1);
		ability1particles1.setParticlesSpawnEnabled(true, true);
		
		ability1particles2.setPosition(getSmallCardX(), getY());
		cardHelper.gameActivity.effectsLayer.attachChild(ability1particles2);
		ability1particles2.setParticlesSpawnEnabled(true, true);
		
		showMeleeAttackAnimation(defender);
		
		delayHandler.postDelayed(new Runnable() {
			public void run() {
				championSounds.get("ability_1").play();
			}
		}, 200);
		
//		attacking
		delayHandler.postDelayed(new Runnable() {
			public void run() {
				ability1hitSprite.setPosition(defender.getSmallCardX(), defender.getY());
				// The flash sprite is reused across casts, so hasParent keeps it from being
				// attached again.
				if(!ability1hitSprite.hasParent())
					cardHelper.gameActivity.effectsLayer.attachChild(ability1hitSprite);
				// Start and end x and y are the same defender point, so the flash plays in place
				// on the card.
				ability1hitSprite.animate(0, 0.1f, 0.9f
						, defender.getSmallCardX(), defender.getSmallCardX(), defender.getY(), defender.getY());
				
				// The hit is dealt before the stun is added, so the stun is applied after the
				// damage has been handled.
				defender.onAttackedByAbility(onAbilityAttack(maxDamage, defender), ChampionGaren.this, 1);
				defender.addModifier("ModifierStunned");
				
			}
		}, 500+1700);
		
	}

	/**
	 * Ability 2 takes no target. It plays the shield particles on Garen and at once adds
	 * ModifierArmor33 and ModifierMR33 to this card, with no delay.
	 */
	@Override
	public void onAbility2() {
		
		championSounds.get("ability_2").play();
		
		ability2particles.setPosition(getSmallCardX(), getY());
		cardHelper.gameActivity.effectsLayer.attachChild(ability2particles);
		ability2particles.setParticlesSpawnEnabled(true, true);
		addModifier("ModifierArmor33");
		addModifier("ModifierMR33");
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onAbility3() {
		
		// The sound and particles run on every cast, whichever branch below then picks the
		// targets.
		championSounds.get("ability_3").play();
		
		ability3particles.setPosition(getSmallCardX(), getY());
		if(!ability3particles.hasParent())
			cardHelper.gameActivity.effectsLayer.attachChild(ability3particles);
		ability3particles.setParticlesSpawnEnabled(true, true);
		
		// With no received targets this side picks them and publishes their names through
		// championNames. The other branch replays the same hits from names.
		if(cardHelper.eventNames==null) {//no targets given: pick up to three at random and remember their names
			
			// Copying into a new list keeps removeUntargetable and the shuffle from changing
			// gameActivity.enemyChampions.
			final ArrayList<ChampionCard> pickedChampions = new ArrayList<ChampionCard>(cardHelper.gameActivity.enemyChampions);
			cardHelper.removeUntargetable(pickedChampions);
			Collections.shuffle(pickedChampions);
			// After the shuffle, cards are dropped from the front until three remain. With five
			// targetable enemies two are removed; with three or fewer nothing is.
			while(pickedChampions.size()>3)
				pickedChampions.remove(0);
			
			final ArrayList<String> championNames = new ArrayList<String>();
			for(ChampionCard champion : pickedChampions)
				championNames.add(champion.getClass().getSimpleName());
			
			// The simple class names are stored in the same order as the scheduled hits, so
			// names[0] matches the first hit.
			cardHelper.championNames = championNames.toArray(new String[championNames.size()]);
			
			// Hits are staggered 500 ms apart, at 1300, 1800 and 2300 ms. Each is guarded by the
			// list size, so fewer targets schedule fewer hits and an empty list schedules none.
			if(pickedChampions.size()>=1 && pickedChampions.get(0)!=null)
				delayHandler.postDelayed(new Runnable() {
					public void run() {
						pickedChampions.get(0).onAttackedByAbility(onAbilityAttack(maxDamage, pickedChampions.get(0)), ChampionGaren.this, 3);
					}
				}, 1000+300);
			
			if(pickedChampions.size()>=2 && pickedChampions.get(1)!=null)
				delayHandler.postDelayed(new Runnable() {
					public void run() {
						pickedChampions.get(1).onAttackedByAbility(onAbilityAttack(maxDamage, pickedChampions.get(1)), ChampionGaren.this, 3);
					}
				}, 1000+800);
			
			if(pickedChampions.size()>=3 && pickedChampions.get(2)!=null)
				delayHandler.postDelayed(new Runnable() {
					public void run() {
						pickedChampions.get(2).onAttackedByAbility(onAbilityAttack(maxDamage, pickedChampions.get(2)), ChampionGaren.this, 3);
					}
				}, 1000+1300);
			
		} else {
			
			// The names are copied because eventNames is cleared below, before the delayed
			// hits run.
			final String[] names = Arrays.copyOf(cardHelper.eventNames, cardHelper.eventNames.length);
			
			if(names.length>=1) {
				// Each target is looked up now, when the ability is cast, and captured by the
				// runnable. The delays match the random branch, at 1300, 1800 and 2300 ms.
				final ChampionCard target = cardHelper.gameActivity.findChampion(names[0], false);
				delayHandler.postDelayed(new Runnable() {
					public void run() {
						target.onAttackedByAbility(onAbilityAttack(maxDamage, target), ChampionGaren.this, 3);
					}
				}, 1000+300);
			}
			
			if(names.length>=2) {
				final ChampionCard target = cardHelper.gameActivity.findChampion(names[1], false);
				delayHandler.postDelayed(new Runnable() {
					public void run() {
						target.onAttackedByAbility(onAbilityAttack(maxDamage, target), ChampionGaren.this, 3);
					}
				}, 1000+800);
			}
			
			if(names.length>=3) {
				final ChampionCard target = cardHelper.gameActivity.findChampion(names[2], false);
				delayHandler.postDelayed(new Runnable() {
					public void run() {
						target.onAttackedByAbility(onAbilityAttack(maxDamage, target), ChampionGaren.this, 3);
					}
				}, 1000+1300);
			}
			
			// With eventNames cleared, the next cast that has no received names picks its own
			// targets again.
			cardHelper.eventNames = null;
			
		}
		
	}

	/**
	 * The burst plays on the defender at once. At 900 ms the sword is placed at the defender's
	 * y+400 and animated to the defender's y. Then the defender takes
	 * onAbilityAttack(maxDamage*3), that is 2*3 = 6 with the stats above, reported as ability 4.
	 */
	@Override
	public void onAbility4(final ChampionCard defender) {
		
		championSounds.get("ability_4").play();
		
		ability4sprite.setPosition(defender.getSmallCardX(), defender.getY());
		if(!ability4sprite.hasParent())
			cardHelper.gameActivity.effectsLayer.attachChild(ability4sprite);
		ability4sprite.animate(0, 0.1f, 0.9f
				, defender.getSmallCardX(), defender.getSmallCardX(), defender.getY(), defender.getY());
		
		delayHandler.postDelayed(new Runnable() {
			public void run() {
				ability4sword.setPosition(defender.getSmallCardX(), defender.getY()+400);
				if(!ability4sword.hasParent())
					cardHelper.gameActivity.effectsLayer.attachChild(ability4sword);
				// Set before animate so this call runs with rotation turned off; the field is
				// never set back, so it stays on for later casts too.
				ability4sword.dontRotate = true;
				ability4sword.animate(2, 0.3f, 0.3f, defender.getSmallCardX()
						, defender.getSmallCardX(), defender.getY()+400, defender.getY());
				defender.onAttackedByAbility(onAbilityAttack(maxDamage*3, defender), ChampionGaren.this, 4);
			}
		}, 900);
		
	}
	
	/**
	 * nextInt(2) returns 0 or 1, so attack_0 or attack_1 is chosen at random. When canBasicAttack
	 * is false no sound plays and null is returned without calling the base method.
	 */
	@Override
	public Integer onBasicAttack(ChampionCard target) {
		
		if(canBasicAttack) {
			championSounds.get("attack_"+AppUtils.random.nextInt(2)).play();
			return super.onBasicAttack(target);
		}
		return null;
		
	}

}
