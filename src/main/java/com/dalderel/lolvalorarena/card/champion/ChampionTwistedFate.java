/*
 * Builds a champion card with a basic attack and four abilities, each played as timed effects on
 * the effects layer and followed by calls to onAttackedByAbility on the target cards. The
 * constructor loads textures once per texture key. It creates sounds and reusable sprites and
 * emitters only when cardHelper.gameActivity is set; without it, the card gets only its stats,
 * texts and images. The ability methods share the field sprites, reset their modifiers before each
 * use and order visuals and hits with delayHandler.postDelayed. Abilities 1 and 2 either pick
 * targets or an option at random and record them in cardHelper fields, or replay values already
 * stored there. dispose unregisters the last ultimate timer before the base cleanup.
 */
package com.dalderel.lolvalorarena.card.champion;

import android.util.Log;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.GameState;
import com.dalderel.TextureSprite;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.ui.ParticleEffect;
import com.dalderel.lolvalorarena.ui.ParticleSprite;
import com.dalderel.lolvalorarena.ui.SpawnerParticleSprite;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.c.a.g;
import org.andengine.c.a.h;
import org.andengine.c.a.l;
import org.andengine.c.a.n;
import org.andengine.c.b_2;
import org.andengine.c.f.d;

public class ChampionTwistedFate extends ChampionCard {
	
	/**
	 * Public and not final; the constructor joins it into the cover path, giving
	 * "gfx/champions/TwistedFate_0.jpg".
	 */
	public static String COVER_ASSET_NAME = "TwistedFate";

	/**
	 * Built with MusicFactory instead of going into championSounds, and played only when
	 * GameState.playSoundEffects is set; stays null when the card is built without a gameActivity.
	 */
	private org.andengine.audio.music.Music ability2Sound;
	private org.andengine.audio.music.Music ultSound;
	/**
	 * One shared instance thrown by the basic attack, ability 2 and ability 3, so a new throw
	 * moves the same sprite that an earlier throw may still be animating.
	 */
	private SpawnerParticleSprite basicAttackCard;
	/**
	 * Card sprites for ability 1; the pool passes itself into each SpawnerParticleSprite it
	 * allocates.
	 */
	private org.andengine.util.adt.pool.GenericPool<ParticleSprite> ability1cards;
	/**
	 * Sprite shown above the champion during ability 2, driven by one of the three frame sequences
	 * below.
	 */
	private org.andengine.c.f.a_2 cardChooser;
	private org.andengine.c.f.b cardChooserAnimationData1;
	private org.andengine.c.f.b cardChooserAnimationData2;
	private org.andengine.c.f.b cardChooserAnimationData3;
	private g cardChooserFadeOutModifier;
	private d ability2particle1;
	private g ability2particle1FadeOutModifier;
	private n ability2particle1ScaleModifier;
	private l ability2particle1Modifier;
	private ParticleEffect ability2ParticleEmitter2;
	private ParticleEffect ability2ParticleEmitter3;
	private ParticleEffect ability3ParticleEmitter;
	private d ability4OnDefenderSprite;
	private n ability4OnDefenderSpriteScaleModifier;
	private g ability4OnDefenderSpriteAlphaModifier;
	private l ability4OnDefenderSpriteModifier;
	private ParticleEffect ability4ParticleEmitter;

	/**
	 * Order matters: textures are registered before any getTextureRegion call, and
	 * setupChampionCard runs last, after images, texts, stats and effect objects are set.
	 */
	public ChampionTwistedFate(GameController cardHelper) {
		super(cardHelper);

		// Champion's cover
		if (!cardHelper.textureRegistry.hasTexture("champion_twisted_fate")) {
			// The whole block is skipped when the cover key is already registered, so the four
			// ability icons are assumed to be loaded whenever the cover is.
			cardHelper.textureRegistry.loadTexture("champion_twisted_fate", "gfx/champions/" + COVER_ASSET_NAME + "_0.jpg", GameState.highQualityTextures);
			cardHelper.textureRegistry.loadTextureRegion("champion_twisted_fate_a1", "gfx/abilities/Cardmaster_PowerCard.png", 64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_twisted_fate_a2", "gfx/abilities/Cardmaster_FatesGambit.png", 64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_twisted_fate_a3", "gfx/abilities/Cardmaster_RapidToss.png", 64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_twisted_fate_a4", "gfx/abilities/Cardmaster_Destiny.png", 64, 64);
		}
		// Effect textures are needed only with a gameActivity; the tiled card sheet of 432 by 211
		// split into 3 columns gives tiles of 144 by 211, the size the card chooser uses.
		if (cardHelper.gameActivity != null && !cardHelper.textureRegistry.hasTexture("champion_twisted_fate_pick_card")) {
			// Particle textures
			cardHelper.textureRegistry.loadAssetRegionDefault("champion_twisted_fate_pick_card", "gfx/particles/champion/twistedfate/pick_card.png", 432, 211, 3, 1);
			cardHelper.textureRegistry.loadTextureRegion("champion_twisted_fate_particle_red_card_hit", "gfx/particles/champion/twistedfate/pick_card_red_hit.png", 287, 276);
			cardHelper.textureRegistry.loadTextureRegion("champion_twisted_fate_particle_ult", "gfx/particles/champion/twistedfate/ult.png", 312, 310);
			cardHelper.textureRegistry.loadTextureRegion("champion_twisted_fate_particle_ability_2_option_2", "gfx/particles/champion/twistedfate/ability_2_option_2.png", 59, 118);
			cardHelper.textureRegistry.loadTextureRegion("champion_twisted_fate_particle_small_light", "gfx/particles/champion/twistedfate/small_light.png", 64, 64);
		}

		// Save sounds
        if (cardHelper.gameActivity != null) {
			// All loads share one try, so an IOException stops every load after the failing file,
			// and the error is only printed.
			try {
				championSounds.put("pick_card_0", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath+File.separator+"sounds"+File.separator+"champions"+File.separator+"twistedfate"+File.separator+"pick_card_0.ogg"));
				championSounds.put("pick_card_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath+File.separator+"sounds"+File.separator+"champions"+File.separator+"twistedfate"+File.separator+"pick_card_1.ogg"));
				championSounds.put("die", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath+File.separator+"sounds"+File.separator+"champions"+File.separator+"twistedfate"+File.separator+"die.ogg"));
				championSounds.put("ability_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath+File.separator+"sounds"+File.separator+"champions"+File.separator+"twistedfate"+File.separator+"ability_1.ogg"));
				championSounds.put("ability_2_option_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath+File.separator+"sounds"+File.separator+"champions"+File.separator+"twistedfate"+File.separator+"ability_2_option_1.ogg"));
				championSounds.put("ability_2_option_2", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath+File.separator+"sounds"+File.separator+"champions"+File.separator+"twistedfate"+File.separator+"ability_2_option_2.ogg"));
				championSounds.put("ability_2_option_3", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath+File.separator+"sounds"+File.separator+"champions"+File.separator+"twistedfate"+File.separator+"ability_2_option_3.ogg"));
				// Ability 2's opening sound and the ultimate's sound are Music objects kept in
				// fields; the rest are Sound entries keyed in championSounds.
				ability2Sound = org.andengine.audio.music.MusicFactory.createFromFile(cardHelper.context.getMusicManager(), new File(GameState.dataPath+File.separator+"sounds"+File.separator+"champions"+File.separator+"twistedfate"+File.separator+"ability_2_start.ogg"));
				championSounds.put("ability_3", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath+File.separator+"sounds"+File.separator+"champions"+File.separator+"twistedfate"+File.separator+"ability_3.ogg"));
				ultSound = org.andengine.audio.music.MusicFactory.createFromFile(cardHelper.context.getMusicManager(), new File(GameState.dataPath+File.separator+"sounds"+File.separator+"champions"+File.separator+"twistedfate"+File.separator+"ability_4.ogg"));
				championSounds.put("attack_0", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath+File.separator+"sounds"+File.separator+"champions"+File.separator+"twistedfate"+File.separator+"attack_0.ogg"));
				championSounds.put("attack_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath+File.separator+"sounds"+File.separator+"champions"+File.separator+"twistedfate"+File.separator+"attack_1.ogg"));
				championSounds.put("basic_attack", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath+File.separator+"sounds"+File.separator+"champions"+File.separator+"twistedfate"+File.separator+"basic_attack.ogg"));
			} catch (IOException e) {
				e.printStackTrace();
			}
        }

        // Champion's image
		championImage = new TextureSprite(-173, 0, 201, 366, cardHelper.textureRegistry.getTextureRegion("champion_twisted_fate"), cardHelper.engine);
		
		// The icons are stacked at y -103, -29, 46 and 120, roughly 74 apart, all at x -62.
		int ABILITY_ICONS_SIZE = 64;
		abilityIcon1 = new d(-62, -103, ABILITY_ICONS_SIZE, ABILITY_ICONS_SIZE, cardHelper.textureRegistry.getTextureRegion("champion_twisted_fate_a1"), cardHelper.engine);
		abilityIcon2 = new d(-62, -29, ABILITY_ICONS_SIZE, ABILITY_ICONS_SIZE, cardHelper.textureRegistry.getTextureRegion("champion_twisted_fate_a2"), cardHelper.engine);
		abilityIcon3 = new d(-62, 46, ABILITY_ICONS_SIZE, ABILITY_ICONS_SIZE, cardHelper.textureRegistry.getTextureRegion("champion_twisted_fate_a3"), cardHelper.engine);
		abilityIcon4 = new d(-62, 120, ABILITY_ICONS_SIZE, ABILITY_ICONS_SIZE, cardHelper.textureRegistry.getTextureRegion("champion_twisted_fate_a4"), cardHelper.engine);

		// Texts
		championName.a(AppUtils.getStringByName(cardHelper.context, "champion_twistedfate_name"));
		abilityName1.a(AppUtils.getStringByName(cardHelper.context, "champion_twistedfate_a1_name"));
		abilityName2.a(AppUtils.getStringByName(cardHelper.context, "champion_twistedfate_a2_name"));
		abilityName3.a(AppUtils.getStringByName(cardHelper.context, "champion_twistedfate_a3_name"));
		abilityName4.a(AppUtils.getStringByName(cardHelper.context, "champion_twistedfate_a4_name"));
		abilityDescription1.a(AppUtils.getStringByName(cardHelper.context, "champion_twistedfate_a1_desc"));
		abilityDescription2.a(AppUtils.getStringByName(cardHelper.context, "champion_twistedfate_a2_desc"));
		abilityDescription3.a(AppUtils.getStringByName(cardHelper.context, "champion_twistedfate_a3_desc"));
		abilityDescription4.a(AppUtils.getStringByName(cardHelper.context, "champion_twistedfate_a4_desc"));

		// maxDamage is the base for every hit here: ability 1, ability 3 and ability 2 option 3
		// deal 5, ability 2 option 1 deals 10 and the ultimate deals 15, each passed through
		// onAbilityAttack.
		maxHealth = 20;
		maxDamage = 5;

		isAdChamp = false;

        // Sprites for abilities
        if (cardHelper.gameActivity != null) {
    		// Basic attack card animation
    		basicAttackCard = new SpawnerParticleSprite(cardHelper.textureRegistry.getTiledTextureRegion("champion_twisted_fate_pick_card"), "champion_twisted_fate_particle_small_light", 30, 30, false, null, 60, cardHelper) {
    			// Each time the shared card is attached it shows a random tile from 0 to 2 before
    			// the base attach logic runs.
    			@Override
    			public void onAttached() {
    				setParticleTileIndex(AppUtils.random.nextInt(3));
    				super.onAttached();
    			}
    		};
    		// Configured the same way as each pooled ability 1 card below, with half scale and the
    		// same spawner setup and alpha modifier.
    		basicAttackCard.setScale(0.5f);
    		basicAttackCard.spawner.setupInitializers(true, -10, 10, -10, 10, 0, 0, 0, 0, 1, 1, 0, 360, 1, 1, 1, 1);
    		basicAttackCard.spawner.addAlphaModifier(0, 1, 1, 0);

    		// Ability 1 cards animation
    		ability1cards = new org.andengine.util.adt.pool.GenericPool<ParticleSprite>() {
    			 // Called by the pool whenever it has no free item.
    			 @Override
    			protected ParticleSprite onAllocatePoolItem() {
    				SpawnerParticleSprite particleSprite = new SpawnerParticleSprite(cardHelper.textureRegistry.getTiledTextureRegion("champion_twisted_fate_pick_card"), "champion_twisted_fate_particle_small_light", 30, 30, false, this, 60, cardHelper);
    				particleSprite.spawner.setupInitializers(true, -10, 10, -10, 10, 0, 0, 0, 0, 1, 1, 0, 360, 1, 1, 1, 1);
    				particleSprite.spawner.addAlphaModifier(0, 1, 1, 0);
    				particleSprite.setScale(0.5f);
    				return particleSprite;
    			}
    		};
    		// Three items up front, one for each card that onAbility1 throws.
    		ability1cards.batchAllocatePoolItems(3);

    		// Random card to choose. In ability 2 card
    		cardChooser = new org.andengine.c.f.a_2(0, 0, 144, 211, cardHelper.textureRegistry.getTiledTextureRegion("champion_twisted_fate_pick_card"), cardHelper.engine);
    		// Each sequence has five frames of 400 ms, or 2000 ms in all, and they differ in the
    		// last tile: 0, 1 and 2 for options 1, 2 and 3, matching the tile option - 1 that
    		// onAbility2 sets on the thrown card.
    		cardChooser.setScale(0.7f);
    		cardChooserAnimationData1 = new org.andengine.c.f.b(new long[]{400, 400, 400, 400, 400}, new int[]{1, 0, 2, 1, 0}, 0);
    		cardChooserAnimationData2 = new org.andengine.c.f.b(new long[]{400, 400, 400, 400, 400}, new int[]{1, 2, 0, 2, 1}, 0);
    		cardChooserAnimationData3 = new org.andengine.c.f.b(new long[]{400, 400, 400, 400, 400}, new int[]{1, 2, 0, 1, 2}, 0);

    		// Ability 2 modifiers
    		cardChooserFadeOutModifier = new g(1, new h.a_2() {
    			// Nothing to do when the fade starts.
    			@Override
    			public void onModifierStarted(org.andengine.e.g.e<b_2> pModifier, b_2 pItem) {
    			}

    			// When the fade ends, the faded entity is passed to cardHelper.addEntity with
    			// false.
    			@Override
    			public void onModifierFinished(org.andengine.e.g.e<b_2> pModifier, b_2 pItem) {
    				cardHelper.addEntity(pItem, false);
    			}
    		});

    		// Option 1 - double damage to defender card
    		ability2particle1 = new d(0, 0, 287, 276, cardHelper.textureRegistry.getTextureRegion("champion_twisted_fate_particle_red_card_hit"), cardHelper.engine);
    		// Built once and reset before each use in showAbility2Particles instead of being
    		// recreated.
    		ability2particle1FadeOutModifier = new g(1, org.andengine.e.g.a.d.a());
    		ability2particle1ScaleModifier = new n(1, 0.2f, 2, 0.2f, 2);
    		// Groups the fade and scale modifiers, and on finish passes the sprite to
    		// cardHelper.addEntity, like the chooser fade.
    		ability2particle1Modifier = new l(new h.a_2() {
    			@Override
    			public void onModifierStarted(org.andengine.e.g.e<b_2> pModifier, b_2 pItem) {
    			}

    			@Override
    			public void onModifierFinished(org.andengine.e.g.e<b_2> pModifier, b_2 pItem) {
    				cardHelper.addEntity(pItem, false);
    			}
    		}, ability2particle1FadeOutModifier, ability2particle1ScaleModifier);

    		// Option 2 - stun the defender
    		ability2ParticleEmitter2 = new ParticleEffect(1, 150, 250, false, "champion_twisted_fate_particle_ability_2_option_2", 40, 60, 100, cardHelper);
    		// Option 2 burst setup; the alpha modifiers below give each particle a fade in until
    		// 0.2, full alpha until 0.3 and a fade out until 0.8.
    		ability2ParticleEmitter2.setupInitializers(
    				true,
    				0, 0,
    				10, 20,
    				0, 0,
    				100, 150,
    				1f, 1f,
    				0, 360,
    				0f, 0f,
    				1.5f, 1.5f);
    		ability2ParticleEmitter2
    				// Fade in...
    				.addAlphaModifier(0, 0.2f, 0, 1)
    				// ...and out
    				.addAlphaModifier(0.3f, .8f, 1, 0)
    				.addScaleModifier(0, 0.8f, 0.1f, 0.7f, 0.1f, 0.7f);
    		// Option 3 burst uses the small light texture and fades particles out over 0.8.
    		ability2ParticleEmitter3 = new ParticleEffect(1, 150, 150, false, "champion_twisted_fate_particle_small_light", 80, 120, 200, cardHelper);
    		ability2ParticleEmitter3.setupInitializers(
    				true,
    				0, 0,
    				0, 0,
    				0, 0,
    				100, 150,
    				0.2f, 0.2f,
    				0, 360,
    				1f, 1f,
    				0.8f, 0.8f);
    		ability2ParticleEmitter3
    				// Fade out
    				.addAlphaModifier(0, 0.8f, 1, 0)
    				.addScaleModifier(0, 0.8f, 0.1f, 0.7f, 1f, 0.7f);

    		// Ability 3 particle
    		ability3ParticleEmitter = new ParticleEffect(1, 50, 50, true, "champion_twisted_fate_pick_card", 40, 60, 100, cardHelper, 0.4f);
    		ability3ParticleEmitter.setupInitializers(
    				false,
    				-100, 100,
    				100, 200,
    				0, 0,
    				-400, -400,
    				0.2f, 0.2f,
    				0, 360,
    				1f, 1f,
    				0.8f, 0.8f);
    		ability3ParticleEmitter
    				.addScaleModifier(0, 0.8f, 0.1f, 0.3f, 0.1f, 0.3f)
    				// Flash
    				.addAlphaModifier(0, 0.1f, 0, 1)
    				// ...and out
    				.addAlphaModifier(0.6f, .8f, 1, 0);

    		// Ability 4 animation
    		ability4OnDefenderSprite = new d(0, 0, 312, 310, cardHelper.textureRegistry.getTextureRegion("champion_twisted_fate_particle_ult"), cardHelper.engine);
    		// Reset together with its group before every ultimate, so one sprite serves every
    		// cast.
    		ability4OnDefenderSpriteScaleModifier = new n(2, 0.3f, 1.4f);
    		ability4OnDefenderSpriteAlphaModifier = new g(2, org.andengine.e.g.a.d.a());
    		// Like the other groups, hands the sprite to cardHelper.addEntity with false when the
    		// modifiers finish.
    		ability4OnDefenderSpriteModifier = new l(new h.a_2() {
    			@Override
    			public void onModifierStarted(org.andengine.e.g.e<b_2> pModifier, b_2 pItem) {
    			}

    			@Override
    			public void onModifierFinished(org.andengine.e.g.e<b_2> pModifier, b_2 pItem) {
    				cardHelper.addEntity(pItem, false);
    			}
    		}, ability4OnDefenderSpriteScaleModifier, ability4OnDefenderSpriteAlphaModifier);

    		// Ability 4 particle
    		ability4ParticleEmitter = new ParticleEffect(3, 150, 150, true, "champion_twisted_fate_pick_card", 40, 60, 100, cardHelper, 2.1f);
    		ability4ParticleEmitter.setupInitializers(
    				false,
    				0, 0,
    				0, 0,
    				0, 0,
    				0, 0,
    				0.3f, 0.3f,
    				0, 360,
    				1f, 1f,
    				0.8f, 0.8f);
    		ability4ParticleEmitter
    				// Flash
    				.addAlphaModifier(0, 0.1f, 0, 1)
    				// ...and out
    				.addAlphaModifier(0.6f, .8f, 1, 0);

    	}

		// Runs after every field above is set, including when the effect objects were skipped for
		// lack of a gameActivity.
		setupChampionCard();
	}

	/**
	 * Places the effect for the chosen option at the given point; any option other than 1, 2 or 3
	 * shows nothing.
	 */
	protected void showAbility2Particles(final float x, final float y, int option) {
		if (option == 1) {
			ability2particle1.setPosition(x, y);
			// The child modifiers are reset before their group, so a second cast replays from the
			// start.
			ability2particle1FadeOutModifier.reset();
			// Reconfigures the scale with end values 1 in place of the 2 given at construction, so
			// later casts grow less than the first setup did.
			ability2particle1ScaleModifier.a(1, .2f, 1, .2f, 1);
			ability2particle1Modifier.reset();
			ability2particle1.registerEntityModifier(ability2particle1Modifier);
			// Attaches only once; on later casts the sprite stays on the layer and only its
			// modifier is re-registered.
			if (!ability2particle1.hasParent()) {
				cardHelper.gameActivity.effectsLayer.attachChild(ability2particle1);
			}
		} else if (option == 2) {
			ability2ParticleEmitter2.setPosition(x, y);
			if (!ability2ParticleEmitter2.hasParent()) {
				cardHelper.gameActivity.effectsLayer.attachChild(ability2ParticleEmitter2);
			}
			// Emitters are attached once and re-enabled at the new position for each cast.
			ability2ParticleEmitter2.setParticlesSpawnEnabled(true, true);
		} else if (option == 3) {
			ability2ParticleEmitter3.setPosition(x, y);
			if (!ability2ParticleEmitter3.hasParent()) {
				cardHelper.gameActivity.effectsLayer.attachChild(ability2ParticleEmitter3);
			}
			ability2ParticleEmitter3.setParticlesSpawnEnabled(true, true);
		}
	}

	@Override
	public void onAbility1() {

    	// The sound plays in both branches, before targets are chosen or replayed.
    	championSounds.get("ability_1").play();

		// With no eventNames, this side picks the targets and records their names in
		// cardHelper.championNames; otherwise it replays the names it was given and then clears
		// them.
		if (cardHelper.eventNames == null) {
			// Deal card to all enemies
    		SpawnerParticleSprite particleSprite;
    		// i takes -250, 0 and 250, so the three cards fly to x 230, 480 and 730, each 1400
    		// below where it started.
    		for (int i = -250; i <= 250; i += 250) {
    			particleSprite = (SpawnerParticleSprite) ability1cards.obtainPoolItem();
    			particleSprite.setParticleTileIndex(AppUtils.random.nextInt(3));
    			particleSprite.setPosition(getSmallCardX(), getY());
    			// The spawner rotation runs from the angle toward the landing point to the angle
    			// toward a point 900 above the start.
    			particleSprite.spawner.addRotationModifier(0, 1, (float)AppUtils.angleDegrees(particleSprite.getX(), particleSprite.getY(), i + 480, particleSprite.getY() + 1400), (float)AppUtils.angleDegrees(particleSprite.getX(), particleSprite.getY(), i + 480, particleSprite.getY() - 900));
    			particleSprite.animate(5, 1, 0, particleSprite.getX(), i + 480, particleSprite.getY(), particleSprite.getY() + 1400);
    			cardHelper.gameActivity.effectsLayer.attachChild(particleSprite);
    		}

			// Choose random cards
			final ArrayList<ChampionCard> pickedChampions = new ArrayList<ChampionCard>(cardHelper.gameActivity.enemyChampions);
			// Targets come from a copy, so removing untargetable cards does not touch the enemy
			// list.
			cardHelper.removeUntargetable(pickedChampions);

			// Shuffling and then dropping from the front keeps a random subset of at most three;
			// with two enemies left, only two hits are scheduled.
			Collections.shuffle(pickedChampions);

			// Choose only 3 cards
			while(pickedChampions.size() > 3) {
				pickedChampions.remove(0);
			}
			ArrayList<String> championNames = new ArrayList<String>();
			for (ChampionCard championCard: pickedChampions) {
				championNames.add(championCard.getClass().getSimpleName());
			}
			// Stored as simple class names; the replay branch turns these names back into cards
			// with findChampion.
			cardHelper.championNames = championNames.toArray(new String[championNames.size()]);

			// Hits land at 600, 800 and 1100 ms, so the damage follows the flying cards one after
			// another.
			if (pickedChampions.size() >= 1 && pickedChampions.get(0) != null) {
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						pickedChampions.get(0).onAttackedByAbility(onAbilityAttack(maxDamage, pickedChampions.get(0)), ChampionTwistedFate.this, 1);
					}
				}, 600);
			}
			if (pickedChampions.size() >= 2 && pickedChampions.get(1) != null) {
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						pickedChampions.get(1).onAttackedByAbility(onAbilityAttack(maxDamage, pickedChampions.get(1)), ChampionTwistedFate.this, 1);
					}
				}, 800);
			}
			if (pickedChampions.size() >= 3 && pickedChampions.get(2) != null) {
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						pickedChampions.get(2).onAttackedByAbility(onAbilityAttack(maxDamage, pickedChampions.get(2)), ChampionTwistedFate.this, 1);
					}
				}, 1100);
			}

		} else {

    		SpawnerParticleSprite particleSprite;
    		// Same three throws as above, but the cards fly 1400 upward instead of downward.
    		for (int i = -250; i <= 250; i += 250) {
    			particleSprite = (SpawnerParticleSprite) ability1cards.obtainPoolItem();
    			particleSprite.setParticleTileIndex(AppUtils.random.nextInt(3));
    			particleSprite.setPosition(getSmallCardX(), getY());
    			particleSprite.spawner.addRotationModifier(0, 1, (float)AppUtils.angleDegrees(particleSprite.getX(), particleSprite.getY(), i + 480, particleSprite.getY() - 1400), (float)AppUtils.angleDegrees(particleSprite.getX(), particleSprite.getY(), i + 480, particleSprite.getY() + 900));
    			particleSprite.animate(5, 1, 0, particleSprite.getX(), i + 480, particleSprite.getY(), particleSprite.getY() - 1400);
    			cardHelper.gameActivity.effectsLayer.attachChild(particleSprite);
    		}

			// Iterate the target names
			final String[] championNames = Arrays.copyOf(cardHelper.eventNames, cardHelper.eventNames.length);
			if (championNames.length >= 1) {
				final ChampionCard target = cardHelper.gameActivity.findChampion(championNames[0], false);
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						target.onAttackedByAbility(onAbilityAttack(maxDamage, target), ChampionTwistedFate.this, 1);
					}
				}, 600);
			}
			if (championNames.length >= 2) {
				final ChampionCard target = cardHelper.gameActivity.findChampion(championNames[1], false);
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						target.onAttackedByAbility(onAbilityAttack(maxDamage, target), ChampionTwistedFate.this, 1);
					}
				}, 800);
			}
			if (championNames.length >= 3) {
				final ChampionCard target = cardHelper.gameActivity.findChampion(championNames[2], false);
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						target.onAttackedByAbility(onAbilityAttack(maxDamage, target), ChampionTwistedFate.this, 1);
					}
				}, 1100);
			}

    		// Clear event names
    		cardHelper.eventNames = null;
		}
	}
	
	@Override
	public void onAbility2(final ChampionCard defender) {

		// Verbose log entry under the tag "lol" when the ability starts.
		Log.v("lol", "playing ability 2 start");

		final int option;
		
		if (GameState.playSoundEffects) ability2Sound.play();
		
		// A null or "null" card name means no stored choice, so a random option from 1 to 3 is
		// drawn; otherwise the stored text is parsed, for example "2" gives option 2.
		if (cardHelper.currentCardName == null || cardHelper.currentCardName.equals("null")) {
			option = AppUtils.random.nextInt(3) + 1;
		} else {
			option = Integer.parseInt(cardHelper.currentCardName);
		}
		// Records the drawn option as text so it can be read back as currentCardName.
		if (cardHelper.currentCardName == null) {
			cardHelper.currentCardName = String.valueOf(option);
		}

		if (cardHelper.currentCardName == null) {
			cardHelper.currentCardName = String.valueOf(option);
		}
		// Shows the chooser one chooser height above the caster.
		cardChooser.setPosition(getSmallCardX(), getY() + cardChooser.getHeight());
		cardHelper.gameActivity.effectsLayer.attachChild(cardChooser);
		// The sequence picked ends on the tile for the chosen option, so the last frame shows the
		// card that is thrown.
		if (option == 1) {
			cardChooser.a(cardChooserAnimationData1);
		} else if (option == 2) {
			cardChooser.a(cardChooserAnimationData2);
		} else if (option == 3) {
			cardChooser.a(cardChooserAnimationData3);
		}
		// Timeline: chooser at 0 ms, fade starts at 1600 ms while the 2000 ms sequence is still
		// running, card thrown at 2000 ms, effect and hit at 2900 ms.
		delayHandler.postDelayed(new Runnable() {
			public void run() {
				cardChooserFadeOutModifier.reset();
				cardChooser.registerEntityModifier(cardChooserFadeOutModifier);

			}
		}, 1600);

		// Display basic attack card first
		delayHandler.postDelayed(new Runnable() {
			public void run() {
				// If the shared card is still attached from another throw, this throw is skipped,
				// but the hit at 2900 ms still happens.
				if (!basicAttackCard.hasParent()) {
					basicAttackCard.setPosition(getSmallCardX(), getY());
					basicAttackCard.setParticleTileIndex(AppUtils.random.nextInt(3));
					// Start and end angles are the same, so the card keeps facing the defender for
					// the whole flight.
					basicAttackCard.spawner.addRotationModifier(0, 1, (float)AppUtils.angleDegrees(basicAttackCard.getX(), basicAttackCard.getY(), defender.getSmallCardX(), defender.getY()), (float)AppUtils.angleDegrees(basicAttackCard.getX(), basicAttackCard.getY(), defender.getSmallCardX(), defender.getY()));
					cardHelper.gameActivity.effectsLayer.attachChild(basicAttackCard);
					// Option 1 shows tile 0, option 2 tile 1 and option 3 tile 2, matching the
					// chooser's last frame.
					basicAttackCard.setCurrentTileIndex(option - 1);
					basicAttackCard.animate(5, 0.9f, 0, basicAttackCard.getX(), defender.getSmallCardX(), basicAttackCard.getY(), defender.getY());
				}
			}
		}, 2000);

		delayHandler.postDelayed(new Runnable() {
			public void run() {
		    	// The sound key is built from the option, for example "ability_2_option_3".
		    	championSounds.get("ability_2_option_"+option).play();
				showAbility2Particles(defender.getSmallCardX(), defender.getY(), option);
				// Option 1 deals maxDamage times two; option 2 stuns and then sends a zero-damage
				// hit; option 3 adds 3 to the shown mana, so "4" becomes "7", and deals maxDamage.
				if (option == 1) {
					// DMG x 2
					defender.onAttackedByAbility(onAbilityAttack(maxDamage * 2, defender), ChampionTwistedFate.this, 2);

				} else if (option == 2) {
					// Stun
					defender.addModifier("ModifierStunned");

	    	        // simulate no damage
	    	        defender.onAttackedByAbility(onAbilityAttack(0, defender), ChampionTwistedFate.this, 2);

				} else if (option == 3) {
					// MP + 3
	    			cardManaText.a(String.valueOf(Integer.parseInt(cardManaText.c().toString()) + 3));
	    			showManaPlus();

	    			// DMG
					defender.onAttackedByAbility(onAbilityAttack(maxDamage, defender), ChampionTwistedFate.this, 2);
				}
			}
		}, 2900);
	}
	
	@Override
	public void onAbility3(ChampionCard defender) {

		// The next-turn modifier is added before the throw, and the damage comes later from the
		// delayed task in showAbility3Animation.
		addModifier("champion.ModifierTwistedFateStackedDeckNextTurn");
		showAbility3Animation(defender);
	}

	/**
	 * Replays a throw at a champion given by name, looked up with findChampion.
	 */
	public void throwStackedDeckUp(String championName) {
		showAbility3Animation(cardHelper.gameActivity.findChampion(championName, false));
	}

	/**
	 * Picks one random targetable card from playerChampions; returns null and shows nothing when
	 * none is left.
	 */
	public ChampionCard throwStackedDeckDown() {
		final ArrayList<ChampionCard> pickedChampions = new ArrayList<ChampionCard>(cardHelper.gameActivity.playerChampions);
		cardHelper.removeUntargetable(pickedChampions);

		Collections.shuffle(pickedChampions);

		while(pickedChampions.size() > 1) {
			pickedChampions.remove(0);
		}
		if (pickedChampions.size() > 0) {
			showAbility3Animation(pickedChampions.get(0));
			return pickedChampions.get(0);
		}
		return null;
	}

	/**
	 * Same random pick as throwStackedDeckDown, but from enemyChampions.
	 */
	public ChampionCard throwStackedDeckUp() {
		final ArrayList<ChampionCard> pickedChampions = new ArrayList<ChampionCard>(cardHelper.gameActivity.enemyChampions);
		cardHelper.removeUntargetable(pickedChampions);

		Collections.shuffle(pickedChampions);

		while(pickedChampions.size() > 1) {
			pickedChampions.remove(0);
		}
		if (pickedChampions.size() > 0) {
			showAbility3Animation(pickedChampions.get(0));
			return pickedChampions.get(0);
		}
		return null;
	}

	/**
	 * Unlike ability 2, this moves and re-animates the shared card even while it is attached, and
	 * deals maxDamage 600 ms later as ability 3.
	 */
	private void showAbility3Animation(final ChampionCard defender) {
		championSounds.get("ability_3").play();

		basicAttackCard.setPosition(getSmallCardX(), getY());
		basicAttackCard.setParticleTileIndex(AppUtils.random.nextInt(3));
		basicAttackCard.spawner.addRotationModifier(0, 1, (float)AppUtils.angleDegrees(basicAttackCard.getX(), basicAttackCard.getY(), defender.getSmallCardX(), defender.getY()), (float)AppUtils.angleDegrees(basicAttackCard.getX(), basicAttackCard.getY(), defender.getSmallCardX(), defender.getY()));
		if (!basicAttackCard.hasParent()) {
			cardHelper.gameActivity.effectsLayer.attachChild(basicAttackCard);
		}
		basicAttackCard.animate(5, 0.6f, 0, basicAttackCard.getX(), defender.getSmallCardX(), basicAttackCard.getY(), defender.getY());
		delayHandler.postDelayed(new Runnable() {
			public void run() {
				defender.onAttackedByAbility(onAbilityAttack(maxDamage, defender), ChampionTwistedFate.this, 3);
				ability3ParticleEmitter.setPosition(defender.getSmallCardX(), defender.getY());
				cardHelper.gameActivity.effectsLayer.attachChild(ability3ParticleEmitter);
				ability3ParticleEmitter.setParticlesSpawnEnabled(true, true);
			}
		}, 600);
	}

	/**
	 * Keeps the most recent ultimate timer so dispose can remove it from the emitter.
	 */
	protected TimerHandler ultiTimerHandler;
	
	@Override
	public void onAbility4(final ChampionCard defender) {
		if (GameState.playSoundEffects) ultSound.play();

		// The defender's position is captured at cast time, so the sprite at 2500 ms appears where
		// the defender was then.
		final float[] greenCardCirclePostion = new float[]{defender.getSmallCardX(), defender.getY()};
		// At 2000 ms the emitter starts at the caster, and its 2.1 s timer deals maxDamage times
		// three, about 4.1 s after the cast; the damage callback is tied to the emitter's updates.
		delayHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ability4ParticleEmitter.setPosition(getSmallCardX(), getY());
				cardHelper.gameActivity.effectsLayer.attachChild(ability4ParticleEmitter);
				ability4ParticleEmitter.setParticlesSpawnEnabled(true, true);

				ultiTimerHandler = new TimerHandler(2.1f, new org.andengine.engine.handler.timer.ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						defender.onAttackedByAbility(onAbilityAttack(maxDamage * 3, defender), ChampionTwistedFate.this, 3);
					}
				});

				ability4ParticleEmitter.registerUpdateHandler(ultiTimerHandler);
			}
		}, 2000);
		
    	delayHandler.postDelayed(new Runnable() {
			public void run() {
    			ability4OnDefenderSprite.setPosition(greenCardCirclePostion[0], greenCardCirclePostion[1]);
    			ability4OnDefenderSpriteAlphaModifier.reset();
    			ability4OnDefenderSpriteScaleModifier.reset();
    			// The two child modifiers are reset before the group that holds them, then the
    			// group is registered again on the same sprite.
    			ability4OnDefenderSpriteModifier.reset();
    			ability4OnDefenderSprite.registerEntityModifier(ability4OnDefenderSpriteModifier);
    			cardHelper.gameActivity.effectsLayer.attachChild(ability4OnDefenderSprite);
			}
		}, 2500);
	}
	
	/**
	 * Returns null without sound or animation when canBasicAttack is off; otherwise plays the
	 * basic sound plus attack_0 or attack_1 at random, throws the shared card over 0.6 and returns
	 * the base class result.
	 */
	@Override
	public Integer onBasicAttack(ChampionCard defender) {
		if (canBasicAttack) {
			championSounds.get("basic_attack").play();
			championSounds.get("attack_"+AppUtils.random.nextInt(2)).play();

    		// Basic attack card animation
    		basicAttackCard.setPosition(getSmallCardX(), getY());
    		basicAttackCard.setParticleTileIndex(AppUtils.random.nextInt(3));
    		basicAttackCard.spawner.addRotationModifier(0, 1, (float)AppUtils.angleDegrees(basicAttackCard.getX(), basicAttackCard.getY(), defender.getSmallCardX(), defender.getY()), (float)AppUtils.angleDegrees(basicAttackCard.getX(), basicAttackCard.getY(), defender.getSmallCardX(), defender.getY()));
    		// The card may still be attached from an earlier throw; it is only moved and
    		// re-animated then.
    		if (!basicAttackCard.hasParent()) {
    			cardHelper.gameActivity.effectsLayer.attachChild(basicAttackCard);
    		}
    		basicAttackCard.animate(5, 0.6f, 0, basicAttackCard.getX(), defender.getSmallCardX(), basicAttackCard.getY(), defender.getY());

    		return super.onBasicAttack(defender);
		}

		return null;
	}

	/**
	 * Removes the pending ultimate timer from the emitter before the base cleanup, so a timer
	 * created by the last cast does not stay on the emitter.
	 */
	@Override
	public void dispose() {
		if (ultiTimerHandler != null) {
			ability4ParticleEmitter.unregisterUpdateHandler(ultiTimerHandler);
		}
		super.dispose();
	}
}
