/*
 * Defines a champion card whose constructor loads its textures and sounds, sets its stats and,
 * only when cardHelper.gameActivity is non-null, builds the effect objects that the ability and
 * basic-attack handlers reuse on every cast. The handlers play a sound, place and start an effect,
 * and apply damage either at once or through delayHandler after a delay matched to the effect's
 * travel time. Abilities 1 to 3 set ultUseCounter when the modifier added by ability 4 is present.
 * Ability 3 passes its chosen targets between the two sides as class names through
 * cardHelper.championNames and cardHelper.eventNames. The handlers dereference the effect fields
 * and gameActivity, so they need a card built while a game activity existed.
 */
package com.dalderel.lolvalorarena.card.champion;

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

import javax.microedition.khronos.opengles.GL10;

import org.andengine.c.a.h;
import org.andengine.c.a.i;
import org.andengine.c.a.o;
import org.andengine.c.b_2;
import org.andengine.c.f.d;
import org.andengine.util.adt.pool.GenericPool;
import org.andengine.e.g.a.n;
import org.andengine.e.g.e;

public class ChampionRyze extends ChampionCard {
	/**
	 * Builds the cover path in the constructor, giving "gfx/champions/Ryze_0.jpg".
	 */
	public static String COVER_ASSET_NAME = "Ryze";

	private SpawnerParticleSprite ability1particle;
	private ParticleSprite ability3particle;
	private i ability3particleMoveModifier1;
	private i ability3particleMoveModifier2;
	private i ability3particleMoveModifier3;
	private o ability3particleModifier;
	private ParticleEffect ability2particle;
	private GenericPool<ParticleEffect> ability3particleHitPool;
	/**
	 * Single reused instance: each ability 1 cast overwrites its defender field before posting it,
	 * so a second cast inside the 550 ms delay retargets the hit that is still pending.
	 */
	private Ability1hitRunnable ability1hitRunnable;
	private ParticleEffect ability1hit;
	private ParticleEffect ability4particle;
	/**
	 * Abilities 1 and 2 set this to 1, and ability 3 sets it to 3, but only while
	 * "champion.ModifierRyzeDealDoubleAbilityDamage" is present; otherwise the value is left
	 * unchanged.
	 */
	public int ultUseCounter = 0;
	/**
	 * Single reused instance, like ability1hitRunnable: its defender field is overwritten on each
	 * basic attack before it is posted.
	 */
	private BasicAttackHit basicAttackHitRunnable;
	private i basicAttackModifier;
	private d basicAttackParticle;
	private ParticleEffect basicAttackHit;
	
	public ChampionRyze(GameController cardHelper) {
		super(cardHelper);

		// Textures are loaded only once per registry, keyed on the cover texture and on the first
		// particle texture; particle textures are loaded only when a game activity exists.
		if (!cardHelper.textureRegistry.hasTexture("champion_ryze")) {
			// The icon regions are loaded in the same branch, so they share the cover texture's
			// load-once check.
			cardHelper.textureRegistry.loadTexture("champion_ryze", "gfx/champions/"+COVER_ASSET_NAME+"_0.jpg", GameState.highQualityTextures);
			
			cardHelper.textureRegistry.loadTextureRegion("champion_ryze_a1", "gfx/abilities/Ryze_Overload.png", 64,64);
			cardHelper.textureRegistry.loadTextureRegion("champion_ryze_a2", "gfx/abilities/Ryze_PowerOverwhelming.png", 64,64);
			cardHelper.textureRegistry.loadTextureRegion("champion_ryze_a3", "gfx/abilities/Ryze_LightningFlux.png", 64,64);
			cardHelper.textureRegistry.loadTextureRegion("champion_ryze_a4", "gfx/abilities/Ryze_DesperatePower.png", 64,64);
		}
			
		// Only the first particle key is checked, so all eight particle regions are loaded
		// together or not at all.
		if(cardHelper.gameActivity != null && !cardHelper.textureRegistry.hasTexture("champion_ryze_particles_ability_1")){
			cardHelper.textureRegistry.loadTextureRegion("champion_ryze_particles_ability_1", "gfx/particles/champion/ryze/ability_1_particle.jpg", 242, 301);
			cardHelper.textureRegistry.loadTextureRegion("champion_ryze_particles_ability_1_hit", "gfx/particles/champion/ryze/ability_1_hit.jpg", 193, 200);
			cardHelper.textureRegistry.loadTextureRegion("champion_ryze_particles_ability_2", "gfx/particles/champion/ryze/ability_2.jpg", 498, 512);
			cardHelper.textureRegistry.loadTextureRegion("champion_ryze_particles_ability_3", "gfx/particles/champion/ryze/ability_3.jpg", 256, 227);
			cardHelper.textureRegistry.loadTextureRegion("champion_ryze_particles_ability_3_hit", "gfx/particles/champion/ryze/ability_3_hit.jpg", 256, 194);
			cardHelper.textureRegistry.loadTextureRegion("champion_ryze_particles_ability_4", "gfx/particles/champion/ryze/ability_4.jpg", 256, 155);
			cardHelper.textureRegistry.loadTextureRegion("champion_ryze_particles_basic_attack", "gfx/particles/champion/ryze/basic_attack.jpg", 256, 38);
			cardHelper.textureRegistry.loadTextureRegion("champion_ryze_particles_basic_attack_hit", "gfx/particles/champion/ryze/basic_attack_hit.jpg", 161, 138);
		}
		
		// Unlike the textures, the sounds are created on every construction with a game activity,
		// not once per registry.
		if(cardHelper.gameActivity != null){
			try {
				// All nine puts share one try block, so an IOException on any file skips every
				// later put and leaves those keys missing from championSounds.
				championSounds.put("pick_card_0", org.andengine.audio.sound.SoundFactory.createSoundFromPath(
						cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "ryze" + File.separator + "pick_card_0.ogg"));
				championSounds.put("pick_card_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(
						cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "ryze" + File.separator + "pick_card_1.ogg"));
				championSounds.put("basic_attack_0", org.andengine.audio.sound.SoundFactory.createSoundFromPath(
						cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "ryze" + File.separator + "basic_attack_0.ogg"));
				championSounds.put("basic_attack_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(
						cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "ryze" + File.separator + "basic_attack_1.ogg"));
				championSounds.put("ability_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(
						cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "ryze" + File.separator + "ability_1.ogg"));
				championSounds.put("ability_2", org.andengine.audio.sound.SoundFactory.createSoundFromPath(
						cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "ryze" + File.separator + "ability_2.ogg"));
				championSounds.put("ability_3", org.andengine.audio.sound.SoundFactory.createSoundFromPath(
						cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "ryze" + File.separator + "ability_3.ogg"));
				championSounds.put("ability_4", org.andengine.audio.sound.SoundFactory.createSoundFromPath(
						cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "ryze" + File.separator + "ability_4.ogg"));
				championSounds.put("die", org.andengine.audio.sound.SoundFactory.createSoundFromPath(
						cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "ryze" + File.separator + "die.ogg"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		championImage = new TextureSprite(-173f, 0f, 201f, 366f,
				cardHelper.textureRegistry.getTextureRegion("champion_ryze"),cardHelper.engine);
		abilityIcon1 = new d(-62f, -103f, 64f,64f,cardHelper.textureRegistry.getTextureRegion("champion_ryze_a1"), cardHelper.engine);
		abilityIcon2 = new d(-62f, -29F, 64F,64F,cardHelper.textureRegistry.getTextureRegion("champion_ryze_a2"), cardHelper.engine);
		abilityIcon3 = new d(-62f, 46f, 64f,64f,cardHelper.textureRegistry.getTextureRegion("champion_ryze_a3"), cardHelper.engine);
		abilityIcon4 = new d(-62f, 120f, 64f,64f,cardHelper.textureRegistry.getTextureRegion("champion_ryze_a4"), cardHelper.engine);
		
        championName.a(AppUtils.getStringByName(cardHelper.context, "champion_ryze_name"));
        abilityName1.a(AppUtils.getStringByName(cardHelper.context, "champion_ryze_a1_name"));
        abilityName2.a(AppUtils.getStringByName(cardHelper.context, "champion_ryze_a2_name"));
        abilityName3.a(AppUtils.getStringByName(cardHelper.context, "champion_ryze_a3_name"));
        abilityName4.a(AppUtils.getStringByName(cardHelper.context, "champion_ryze_a4_name"));
        abilityDescription1.a(AppUtils.getStringByName(cardHelper.context, "champion_ryze_a1_desc"));
        abilityDescription2.a(AppUtils.getStringByName(cardHelper.context, "champion_ryze_a2_desc"));
        abilityDescription3.a(AppUtils.getStringByName(cardHelper.context, "champion_ryze_a3_desc"));
        abilityDescription4.a(AppUtils.getStringByName(cardHelper.context, "champion_ryze_a4_desc"));
        
		// maxDamage is the base for every ability hit in this class: abilities 2 and 3 pass 4 to
		// onAbilityAttack, and ability 1 passes 4 * 2 = 8.
		maxHealth = 30;
		maxDamage = 4;
		isAdChamp = false;
		
		// Everything in this block is used only by the attack and ability handlers, so without a
		// game activity the card keeps its stats and text and has no effects.
		if(cardHelper.gameActivity != null){ // on UI
		    basicAttackParticle = new d(0, 0, 256, 28, cardHelper.textureRegistry.getTextureRegion("champion_ryze_particles_basic_attack"), cardHelper.engine);
		    basicAttackParticle.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		    // The finish callback passes the moved entity, together with the game activity, to
		    // cardHelper.addEntity.
		    basicAttackModifier = new i(0.5f, 0f, 0f, 0f, 0f, new h.a_2() {
				@Override
				public void onModifierStarted(e<b_2> pModifier, b_2 pEntity) {
				}
				@Override
				public void onModifierFinished(e<b_2> pModifier, b_2 pEntity) {
					cardHelper.addEntity(cardHelper.gameActivity, pEntity);
				}
		    });
		    // Like ability1hit, this effect takes a trailing 0.5f argument that ability2particle,
		    // ability4particle and the ability 3 pool items do not.
		    basicAttackHit = new ParticleEffect(4, 0f, 0f, false, "champion_ryze_particles_basic_attack_hit", 100, 100, 1, cardHelper, 0.5f);
		    basicAttackHit.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, 0.5f, 0.5f, 0, 360, 1f, 1f, 0.5f, 0.5f);
		    basicAttackHit.addAlphaModifier(0f,0.1f,0f,1f).addAlphaModifier(0.4f,0.5f,1f,0f)
		    .addScaleModifier(0f, 0.5f, 0.5f, 1f, 0.5f, 1f);
			
			// The spawner's initializers spread spawned sprites by -10 to 10 on each axis with a
			// random 0 to 360 rotation, and fade them from 1 to 0.
			ability1particle = new SpawnerParticleSprite(cardHelper.textureRegistry.getTextureRegion("champion_ryze_particles_ability_1"),
					"champion_ryze_particles_ability_1",0f,0f, false,null,0,cardHelper);
			ability1particle.setScale(0.5f);
			ability1particle.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			ability1particle.spawner.setupInitializers(true, -10, 10, -10, 10, 0, 0, 0, 0, 1f, 1f, 0, 360, 1f,1f, 1f, 1f);
			ability1particle.spawner.addAlphaModifier(0f, 1f, 1f, 0f);
			
			ability1hit = new ParticleEffect(4, 0f, 0f, false, "champion_ryze_particles_ability_1_hit", 100, 100, 1, cardHelper, 0.5f);
			ability1hit.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, 0.7f, 0.7f, 0, 360, 1f, 1f, 1f, 1f);
			ability1hit.addAlphaModifier(0f,0.1f,0f,1f).addAlphaModifier(0.5f,1f,1f,0f)
			.addScaleModifier(0f, 1f, 0.7f, 1.5f, 0.7f, 1.5f);
			
			// The rotation range 0 to 0 keeps this effect unrotated, while the other hit effects
			// use 0 to 360.
			ability2particle = new ParticleEffect(4, 0f, 0f, false, "champion_ryze_particles_ability_2", 100, 100, 1, cardHelper);
			ability2particle.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, 0.7f, 0.7f, 0, 0, 1f, 1f, 1f, 1f);
			ability2particle.addAlphaModifier(0f,0.1f,0f,1f).addAlphaModifier(0.7f,1f,1f,0f)
			.addScaleModifier(0f, 1f, 0.7f, 1.1f, 0.7f, 1.1f);
			
			ability3particle = new ParticleSprite(cardHelper.textureRegistry.getTextureRegion("champion_ryze_particles_ability_3"),
					cardHelper.engine,null,cardHelper.gameActivity);
			ability3particle.setScale(1f);
			ability3particle.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			ability3particleMoveModifier1 = new i(0.2f, 0f, 0f, 0f, 0f,n.a());
			ability3particleMoveModifier2 = new i(0.2f, 0f, 0f, 0f, 0f,n.a());
			ability3particleMoveModifier3 = new i(0.2f, 0f, 0f, 0f, 0f,n.a());
			// One composite modifier chains the three leg modifiers, and onAbility3
			// re-parameterises the legs before every cast; when it finishes, the particle goes to
			// cardHelper.addEntity.
			ability3particleModifier = new o(new h.a_2() {

				@Override
				public void onModifierStarted(e<b_2> pModifier,b_2 pEntity) {}

				@Override
				public void onModifierFinished(e<b_2> pModifier, b_2 pEntity) {
					cardHelper.addEntity(pEntity);
				}
			}, ability3particleMoveModifier1,ability3particleMoveModifier2,ability3particleMoveModifier3);
			
			// Pooled because ability 3 can show up to three hit effects at once, one for each
			// target.
			ability3particleHitPool = new GenericPool<ParticleEffect>() {
				@Override
				protected ParticleEffect onAllocatePoolItem() {
					ParticleEffect hitEffect = new ParticleEffect(4,
							0f, 0f,false, "champion_ryze_particles_ability_3_hit", 100, 100, 1, cardHelper);
					hitEffect.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, 1f, 1f, 0, 360, 1f, 1f, 1f, 1f);
					hitEffect.addAlphaModifier(0f,0.1f,0f,1f).addAlphaModifier(0.8f,1f,1f,0f)
					.addScaleModifier(0f, 1f, 1f, 1.5f, 1f, 1.5f);
					// Each effect keeps a reference to this pool, so ParticleEffect can hand it
					// back once spawning stops; the pool is not released anywhere in this class.
					hitEffect.genericPoolToRecycleAfterSpawnStop = this;
					return hitEffect;
				}
			};
			// Pre-allocating three covers the maximum of three ability 3 targets, so a normal cast
			// allocates nothing; obtainPoolItem still creates a new item if all three are in use.
			ability3particleHitPool.batchAllocatePoolItems(3);
			
			
			// This is the only effect built with a spawn count of 1 and randomised position ranges
			// (-20 to 20 and -30 to 30).
			ability4particle = new ParticleEffect(1, 100f, 200f, false, "champion_ryze_particles_ability_4", 4, 7, 10, cardHelper);
			ability4particle.setupInitializers(true, -20, 20, -30, 30, 20, 50, 20, 50, 0.7f, 0.7f, 0, 360, 1f, 1f, 1f, 1f);
			ability4particle.addAlphaModifier(0f,0.1f,0f,1f).addAlphaModifier(0.7f,1f,1f,0f)
			.addScaleModifier(0f, 1f, 0.7f, 1.0f, 0.7f, 1.0f);
			
			basicAttackHitRunnable = new BasicAttackHit();
			ability1hitRunnable = new Ability1hitRunnable();
		}
		
		// Called last, after the stats, images and texts above have been assigned.
		setupChampionCard();
	}

	@Override
	public void onAbility1(ChampionCard defender) {	
		// Checked on every ability 1 to 3 cast; ability 4 is what adds this modifier.
		if(hasModifier("champion.ModifierRyzeDealDoubleAbilityDamage")){			
			ultUseCounter = 1;
		}
		
		championSounds.get("ability_1").play();
		
    	// The same sprite serves every cast, so it is attached to effectsLayer only when it has no
    	// parent.
    	ability1particle.setPosition(getSmallCardX(), getY());
    	if(!ability1particle.hasParent()){
		    cardHelper.gameActivity.effectsLayer.attachChild(ability1particle);
    	}
    	// The 0.55f values match the 550 ms delay below, so the hit lands as the projectile
    	// arrives.
    	ability1particle.animate(2, 0.55f, 0.55f, 
    			getSmallCardX(), defender.getSmallCardX(), getY(), defender.getY());

		// Set before posting, because the runnable reads defender only when it runs.
		ability1hitRunnable.defender = defender;
		
		delayHandler.postDelayed(ability1hitRunnable, 550);
		
	}
	
	@Override
	public void onAbility2(ChampionCard defender) {
		if(hasModifier("champion.ModifierRyzeDealDoubleAbilityDamage")){			
			ultUseCounter = 1;
		}
		
		championSounds.get("ability_2").play();
		
		ability2particle.setPosition(defender.getSmallCardX(),defender.getY());
		if(!ability2particle.hasParent()){
			cardHelper.gameActivity.effectsLayer.attachChild(ability2particle);
		}
		ability2particle.setParticlesSpawnEnabled(true, true);
		
		// Unlike abilities 1 and 3, the damage is applied at once, with ability index 2, and the
		// stun is added after it.
		defender.onAttackedByAbility(onAbilityAttack(maxDamage,
				defender), this, 2);
		
		defender.addModifier("ModifierStunned");
	}
	
	@Override
	public void onAbility3() {
		if(hasModifier("champion.ModifierRyzeDealDoubleAbilityDamage")){			
			ultUseCounter = 3;
		}
		
		championSounds.get("ability_3").play();
		
		// The owning side picks up to three random targets and stores their names;
		// the other side replays the ability from the stored names.
		if(cardHelper.gameActivity.playerChampions.contains(this)){
			// A copy, so the removal and shuffle below never change gameActivity.enemyChampions.
			ArrayList<ChampionCard> cardsWithHP = new ArrayList<ChampionCard>(cardHelper.gameActivity.enemyChampions);
			cardHelper.removeUntargetable(cardsWithHP);
			
			Collections.shuffle(cardsWithHP);
			// Keeps at most three random targets: with five candidates, two are dropped from the
			// front of the shuffled list. With none left, no hit is scheduled.
			while(cardsWithHP.size() > 3){
				cardsWithHP.remove(0);
			}
			
			ArrayList<String> cardNames = new ArrayList<String>();
			for(ChampionCard card : cardsWithHP){
				// Targets are recorded only by class simple name, and the replay branch resolves
				// each name with findChampion(name, false).
				cardNames.add(card.getClass().getSimpleName());
			}
			cardHelper.championNames = cardNames.toArray(new String[cardNames.size()]);
			
			float[] firstPosition = {0,0};
			float[] secondPosition = {0,0};
			float[] thirdPosition = {0,0};
			
			if(cardsWithHP.size() >  0 && 
					cardsWithHP.get(0) != null){
				firstPosition[0] = cardsWithHP.get(0).getSmallCardX();
				firstPosition[1] = cardsWithHP.get(0).getY();
				
				// Each leg is given 0.5f, and hits are posted at 500, 1000 and 1500 ms, the
				// cumulative end of legs one, two and three, so each hit fires as the particle
				// reaches that target.
				delayHandler.postDelayed(new Ability3Runnable(cardsWithHP.get(0)), 500);
			}else{
				// With fewer targets, the leg ends at a fixed screen coordinate instead of a card,
				// and no hit is posted for that slot.
				firstPosition[0] = 480;
	    		firstPosition[1] = 800;
			}
			
			ability3particleMoveModifier1.a(0.5f, getSmallCardX(), firstPosition[0], getY(), firstPosition[1]);
			
			// The second leg always starts where the first ended, the card or the fallback point,
			// so the path stays continuous.
			if(cardsWithHP.size() > 1 && 
					cardsWithHP.get(1) != null){
				secondPosition[0] = cardsWithHP.get(1).getSmallCardX();
				secondPosition[1] = cardsWithHP.get(1).getY();
				
				delayHandler.postDelayed(new Ability3Runnable(cardsWithHP.get(1)), 1000);
			}else{
				secondPosition[0] = 480;
	    		secondPosition[1] = 1600;
			}
			
			ability3particleMoveModifier2.a(0.5f, firstPosition[0],secondPosition[0], 
		    		firstPosition[1], secondPosition[1]);
			
			if(cardsWithHP.size() > 2 && 
					cardsWithHP.get(2) != null){
				thirdPosition[0] = cardsWithHP.get(2).getSmallCardX();
				thirdPosition[1] = cardsWithHP.get(2).getY();
				
				delayHandler.postDelayed(new Ability3Runnable(cardsWithHP.get(2)), 1500);
			}else{
				thirdPosition[0] = 480;
	    		thirdPosition[1] = 800;
			}
		
			ability3particleMoveModifier3.a(0.5f, secondPosition[0],thirdPosition[0], secondPosition[1],
		    		thirdPosition[1]);
			
			// The same composite modifier serves every cast, so it is reset before it is
			// registered again and the chain starts from the first leg.
			ability3particleModifier.reset();
			ability3particle.setPosition(getSmallCardX(), getY());
			if(!ability3particle.hasParent()){
				cardHelper.gameActivity.effectsLayer.attachChild(ability3particle);
			}
			ability3particle.registerEntityModifier(ability3particleModifier);
		}else{
			// This branch reads cardHelper.eventNames and needs it to be non-null here, because
			// its length is read without a check.
			String[] cards = Arrays.copyOf(cardHelper.eventNames, cardHelper.eventNames.length);
			float[] firstPosition = {0,0};
			float[] secondPosition = {0,0};
			float[] thirdPosition = {0,0};
			
			if(cards.length >= 1){
				ChampionCard card = cardHelper.gameActivity.findChampion(cards[0], false);
				firstPosition[0] = card.getSmallCardX();
				firstPosition[1] = card.getY();
				
				// Replay legs last 0.4f, 0.3f and 0.3f, so the hits at 400, 700 and 1000 ms again
				// line up with the cumulative arrival at each target.
				delayHandler.postDelayed(new Ability3Runnable(card), 400L);
			}else{
				firstPosition[0] = 480;
	    		firstPosition[1] = 800;
			}
			
			ability3particleMoveModifier1.a(0.4f, getSmallCardX(), firstPosition[0], getY(), firstPosition[1]);
			
			if(cards.length >= 2){
				ChampionCard card = cardHelper.gameActivity.findChampion(cards[1], false);
				secondPosition[0] = card.getSmallCardX();
				secondPosition[1] = card.getY();
				
				delayHandler.postDelayed(new Ability3Runnable(card), 700L);
			}else{
				secondPosition[0] = 480;
	    		secondPosition[1] = 1600;
			}
			
			ability3particleMoveModifier2.a(0.3f, firstPosition[0],secondPosition[0], 
		    		firstPosition[1], secondPosition[1]);
			
			if(cards.length >= 3){
				ChampionCard card = cardHelper.gameActivity.findChampion(cards[2], false);
				thirdPosition[0] = card.getSmallCardX();
				thirdPosition[1] = card.getY();
				
				delayHandler.postDelayed(new Ability3Runnable(card), 1000L);
			}else{
				thirdPosition[0] = 480;
	    		thirdPosition[1] = 800;
			}
			
			ability3particleMoveModifier3.a(0.3f, secondPosition[0],thirdPosition[0], secondPosition[1],
		    		thirdPosition[1]);

			ability3particleModifier.reset();
			ability3particle.setPosition(getSmallCardX(), getY());
			if(!ability3particle.hasParent()){
				cardHelper.gameActivity.effectsLayer.attachChild(ability3particle);
			}
			ability3particle.registerEntityModifier(ability3particleModifier);
			
			// Cleared after use, so the next replay reads only names stored after this point.
			cardHelper.eventNames = null;
		}
	}
	
	@Override
	public void onAbility4() {
		championSounds.get("ability_4").play();
		
		// Adds the modifier that abilities 1 to 3 check before setting ultUseCounter.
		addModifier("champion.ModifierRyzeDealDoubleAbilityDamage", -1);
		
		ability4particle.setPosition(getSmallCardX(), getY());
		if(!ability4particle.hasParent()){
			cardHelper.gameActivity.effectsLayer.attachChild(ability4particle);
		}
		ability4particle.setParticlesSpawnEnabled(true, true);
	}
	
	@Override
	public Integer onBasicAttack(ChampionCard defender) {
		// Stays null when canBasicAttack is false, and then no sound, effect or damage happens.
		Integer damage = null;
		if(canBasicAttack){
			// nextInt(2) returns 0 or 1, choosing between "basic_attack_0" and "basic_attack_1".
			championSounds.get("basic_attack_"+AppUtils.random.nextInt(2)).play();
			
		    basicAttackParticle.setPosition(getSmallCardX(), getY());
		    // The particle is moved to the caster first, so the angle is measured from the
		    // caster's position to the defender's.
		    basicAttackParticle.setRotation((float) AppUtils.angleDegrees(basicAttackParticle.getX(), 
		    		basicAttackParticle.getY(), defender.getSmallCardX(), defender.getY()));
		    cardHelper.gameActivity.effectsLayer.attachChild(basicAttackParticle);
		    basicAttackModifier.a(0.5f, getSmallCardX(), defender.getSmallCardX(), 
		    		getY(), defender.getY());
		    basicAttackParticle.registerEntityModifier(basicAttackModifier);
		    
		    basicAttackHitRunnable.defender = defender;
			// The 500 ms delay matches the 0.5f passed to basicAttackModifier, so the hit effect
			// appears on arrival.
			delayHandler.postDelayed(basicAttackHitRunnable, 500);
		    
			// The damage value comes from the superclass and is returned straight away; only the
			// hit effect waits for the delay.
			damage = super.onBasicAttack(defender);
		}
		return damage;
	}
	
	/**
	 * Shows the hit effect only; the basic attack damage is computed in onBasicAttack.
	 */
	class BasicAttackHit implements Runnable{
		ChampionCard defender;
		
		@Override
		public void run() {
			basicAttackHit.setPosition(defender.getSmallCardX(), defender.getY());
			if(!basicAttackHit.hasParent()){
				cardHelper.gameActivity.effectsLayer.attachChild(basicAttackHit);
			}
			basicAttackHit.setParticlesSpawnEnabled(true, true);
		}
	};
	
	/**
	 * A new instance is made for each target, unlike the shared ability 1 and basic attack
	 * runnables, so up to three pending hits each keep their own defender.
	 */
	class Ability3Runnable implements Runnable{

		ChampionCard defender;
		
		public Ability3Runnable(ChampionCard defender){
			this.defender = defender;
		}
		
		@Override
		public void run() {
			// Each target receives onAbilityAttack(4, target) with ability index 3.
			defender.onAttackedByAbility(onAbilityAttack(maxDamage,
					defender), ChampionRyze.this, 3);
			
			// Taken from the pool instead of a shared field, so overlapping hits on different
			// targets each get their own effect.
			ParticleEffect hitEffect = ability3particleHitPool.obtainPoolItem();
			hitEffect.setPosition(defender.getSmallCardX(),defender.getY());
			if(!hitEffect.hasParent()){
				cardHelper.gameActivity.effectsLayer.attachChild(hitEffect);
			}
			hitEffect.setParticlesSpawnEnabled(true, true);
		}
	};
	
	class Ability1hitRunnable implements Runnable{

		ChampionCard defender;
		
		@Override
		public void run() {
			// Ability 1 doubles the base: with maxDamage 4, onAbilityAttack receives 8 and reports
			// ability index 1.
			defender.onAttackedByAbility(onAbilityAttack(maxDamage * 2,
					defender), ChampionRyze.this, 1);
			
			ability1hit.setPosition(defender.getSmallCardX(),defender.getY());
			if(!ability1hit.hasParent()){
				cardHelper.gameActivity.effectsLayer.attachChild(ability1hit);
			}
			ability1hit.setParticlesSpawnEnabled(true, true);
		}
	};
}
