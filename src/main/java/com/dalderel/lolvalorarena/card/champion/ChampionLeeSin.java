/*
 * Defines one champion card: it loads its textures, sounds and particle effects once, then plays
 * four abilities and a basic attack against other cards. Each ability plays a sound, places a
 * reused effect on the effects layer and applies damage or modifiers, and the multi-step abilities
 * spread that work over time with runnables posted to delayHandler. The runnables are single
 * shared instances, so each keeps the defender assigned by the most recent cast. When
 * gc.gameActivity is null, no particle textures, sounds, effect objects or runnables are created,
 * and the ability methods then have nothing to work with. The third ability either picks its
 * targets locally and records their names, or resolves targets from names stored in cardHelper.
 */
package com.dalderel.lolvalorarena.card.champion;

import android.opengl.GLES20;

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

import org.andengine.c.a.h;
import org.andengine.c.a.i;
import org.andengine.c.b_2;
import org.andengine.c.f.d;
import org.andengine.util.adt.pool.GenericPool;
import org.andengine.e.g.e;

/**
 * Champion card whose abilities all run through ChampionCard hooks; the constructor must finish
 * before any ability is called.
 */
public class ChampionLeeSin extends ChampionCard{

	/**
	 * Used to build the cover path, giving "gfx/champions/LeeSin_0.jpg" in the constructor.
	 */
	public static String COVER_ASSET_NAME = "LeeSin";

	/**
	 * Posted 400 ms into the first ability to show the caster mark and start the melee animation.
	 */
	private FlyTowardsEnemyRunnable flyTowardsEnemyRunnable;
	/**
	 * Posted 700 ms into the first ability; applies the first hit and the mark on the target.
	 */
	private CreateMarkOnEnemyRunnable createMarkOnEnemyRunnable;
	/**
	 * Posted 2200 ms into the first ability to apply the second hit.
	 */
	private Ability1HurtRunnable ability1hurtRunnable;
	private Ability4SoundRunnable ability4soundRunnable;
	/**
	 * Posted 2000 ms into the fourth ability for damage, stun and its particle.
	 */
	private Ability4DamageRunnable ability4DamageRunnable;
	
	private d ability1ball;
	private ParticleEffect ability1particles;
	private ParticleEffect ability1mark;
	private ParticleEffect ability1markLeeSin;
	private ParticleEffect ability2markLeeSin;
	private ParticleEffect ability3base;
	/**
	 * Hit effects for the third ability come from a pool, since one cast can need two at once.
	 */
	private GenericPool<ParticleEffect> ability3hitPool;
	private ParticleEffect ability4particle;
	
	private i ability1ballModifier;
	
	public ChampionLeeSin(final GameController gc) {
		super(gc);
		// The texture check lets later instances reuse what the first instance loaded instead of
		// loading the same files again.
		if(gc.textureRegistry.hasTexture("champion_lee_sin") == false){
			gc.textureRegistry.loadTexture("champion_lee_sin", "gfx/champions/"+ChampionLeeSin.COVER_ASSET_NAME+"_0.jpg", GameState.highQualityTextures);
			gc.textureRegistry.loadTextureRegion("champion_lee_sin_a1", "gfx/abilities/BlindMonKQOne.png", 64, 64);
			gc.textureRegistry.loadTextureRegion("champion_lee_sin_a2", "gfx/abilities/BlindMonkWOne.png", 64, 64);
			gc.textureRegistry.loadTextureRegion("champion_lee_sin_a3", "gfx/abilities/BlindMonkEOne.png", 64, 64);
			gc.textureRegistry.loadTextureRegion("champion_lee_sin_a4", "gfx/abilities/BlindMonkR.png", 64, 64);
		}
		// Particle textures are keyed separately, so they are loaded only when a game activity
		// exists and only once.
		if(gc.gameActivity != null && !gc.textureRegistry.hasTexture("champion_lee_sin_particle_moon_mark")){
			gc.textureRegistry.loadTextureRegion("champion_lee_sin_particle_moon_mark", "gfx/particles/champion/leesin/moon_mark.png", 88, 93);
			gc.textureRegistry.loadTextureRegion("champion_lee_sin_particle_ability_1_ball", "gfx/particles/champion/leesin/ability_1_particle_1.jpg", 511, 155);
			gc.textureRegistry.loadTextureRegion("champion_lee_sin_particle_ability_1_particle", "gfx/particles/champion/leesin/ability_1_particle_2.jpg", 87, 92);
			gc.textureRegistry.loadTextureRegion("champion_lee_sin_particle_ability_1_lee_sin_mark", "gfx/particles/champion/leesin/ability_1_mark.png", 256, 215);
			gc.textureRegistry.loadTextureRegion("champion_lee_sin_particle_ability_2_lee_sin_mark", "gfx/particles/champion/leesin/ability_2_mark.png", 256, 255);
			gc.textureRegistry.loadTextureRegion("champion_lee_sin_particle_ability_3_base", "gfx/particles/champion/leesin/ability_3_base.jpg", 512, 477);
			gc.textureRegistry.loadTextureRegion("champion_lee_sin_particle_ability_3", "gfx/particles/champion/leesin/ability_3_particle.png", 246, 256);
			gc.textureRegistry.loadTextureRegion("champion_lee_sin_particle_ability_4", "gfx/particles/champion/leesin/ability_4_particle.jpg", 509, 512);
		}
		
		if(gc.gameActivity != null){
			try {
				// Each sound path is dataPath/sounds/champions/leesin/<key>.ogg, and the key
				// matches the name later passed to championSounds.get.
				championSounds.put("pick_card_0" , org.andengine.audio.sound.SoundFactory.createSoundFromPath(gc.context.getSoundManager(), (GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "leesin"	+ File.separator + "pick_card_0.ogg")));
				championSounds.put("pick_card_1" , org.andengine.audio.sound.SoundFactory.createSoundFromPath(gc.context.getSoundManager(), (GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "leesin"	+ File.separator + "pick_card_1.ogg")));
				championSounds.put("die" , org.andengine.audio.sound.SoundFactory.createSoundFromPath(gc.context.getSoundManager(), (GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "leesin"	+ File.separator + "die.ogg")));
				championSounds.put("ability_1" , org.andengine.audio.sound.SoundFactory.createSoundFromPath(gc.context.getSoundManager(), (GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "leesin"	+ File.separator + "ability_1.ogg")));
				championSounds.put("ability_2" , org.andengine.audio.sound.SoundFactory.createSoundFromPath(gc.context.getSoundManager(), (GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "leesin"	+ File.separator + "ability_2.ogg")));
				championSounds.put("ability_3" , org.andengine.audio.sound.SoundFactory.createSoundFromPath(gc.context.getSoundManager(), (GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "leesin"	+ File.separator + "ability_3.ogg")));
				championSounds.put("ability_4" , org.andengine.audio.sound.SoundFactory.createSoundFromPath(gc.context.getSoundManager(), (GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "leesin"	+ File.separator + "ability_4.ogg")));
				championSounds.put("attack_0" , org.andengine.audio.sound.SoundFactory.createSoundFromPath(gc.context.getSoundManager(), (GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "leesin"	+ File.separator + "attack_0.ogg")));
				championSounds.put("attack_1" , org.andengine.audio.sound.SoundFactory.createSoundFromPath(gc.context.getSoundManager(), (GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "leesin"	+ File.separator + "attack_1.ogg")));
			} catch (IOException e) {
			}
		}

		// The four ability icons share x = -62 and step down in y by about 74 or 75 (-103, -29,
		// 46, 120), one row per ability.
		championImage = new TextureSprite(-173, 0f, 201, 366, gc.textureRegistry.getTextureRegion("champion_lee_sin"), gc.engine);
		abilityIcon1 = new d(-62, -103f, 64, 64, gc.textureRegistry.getTextureRegion("champion_lee_sin_a1"), gc.engine);
		abilityIcon2 = new d(-62, -29f, 64, 64, gc.textureRegistry.getTextureRegion("champion_lee_sin_a2"), gc.engine);
		abilityIcon3 = new d(-62, 46f, 64, 64, gc.textureRegistry.getTextureRegion("champion_lee_sin_a3"), gc.engine);
		abilityIcon4 = new d(-62, 120f, 64, 64, gc.textureRegistry.getTextureRegion("champion_lee_sin_a4"), gc.engine);
		championName.a(AppUtils.getStringByName(gc.context, "champion_leesin_name"));
		abilityName1.a(AppUtils.getStringByName(gc.context, "champion_leesin_a1_name"));
		abilityName2.a(AppUtils.getStringByName(gc.context, "champion_leesin_a2_name"));
		abilityName3.a(AppUtils.getStringByName(gc.context, "champion_leesin_a3_name"));
		abilityName4.a(AppUtils.getStringByName(gc.context, "champion_leesin_a4_name"));
		abilityDescription1.a(AppUtils.getStringByName(gc.context, "champion_leesin_a1_desc"));
		abilityDescription2.a(AppUtils.getStringByName(gc.context, "champion_leesin_a2_desc"));
		abilityDescription3.a(AppUtils.getStringByName(gc.context, "champion_leesin_a3_desc"));
		abilityDescription4.a(AppUtils.getStringByName(gc.context, "champion_leesin_a4_desc"));
		// With maxDamage 3, the multipliers used below give base values of 3 per first-ability
		// hit, 6 per third-ability target and 9 for the fourth ability.
		maxHealth = 30;
		maxDamage = 3;
		isMeleeChamp = true;
		hasMana = false;
		
		// Everything in this block is only created with a game activity; the ability methods
		// dereference these fields without checks.
		if(gc.gameActivity != null){
			ability1ball = new d(0f, 0f, 511f, 155f, gc.textureRegistry.getTextureRegion("champion_lee_sin_particle_ability_1_ball"), gc.engine);
			// GL_ONE as the destination factor gives additive blending, so the black background of the
			// jpg ball texture adds nothing.
			ability1ball.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			// With the x anchor at 0.95 the ball is positioned and rotated about a point near one
			// end of the 511-wide texture, then drawn at 1.5 times size.
			ability1ball.setAnchorCenterX(0.95f);
			ability1ball.setScale(1.5f);
			// When the modifier finishes, the listener hands the moved item to gc.addEntity.
			ability1ballModifier = new i(0.65f, 0f, 0f, 0f, 0f,
					new h.a_2() {
						@Override
						public void onModifierStarted(e<b_2> pModifier, b_2 pItem) {
						}
						@Override
						public void onModifierFinished(e<b_2> pModifier, b_2 pItem) {
							gc.addEntity(pItem);
						}
					});		
			
			ability1particles = new ParticleEffect(2, 50f, 50f , false, "champion_lee_sin_particle_ability_1_particle", 50, 50, 20, gc, .5f);
			ability1particles.setupInitializers(true, 0, 0, 40, 60, 0, 0, -30, -20, 1, 1f, 0, 360, 0, 0, 1, 1);
			ability1particles.addAlphaModifier(0.0F, 0.10F, 0.0F, 1.0F).addAlphaModifier(0.7F, 1.0F, 1.0F, 0.0F).addScaleModifier(0.0F, 1.0f, 1.0F, 0.7F, 1.0F, 0.7f);
			
			ability1markLeeSin = new ParticleEffect(4, 0f, 0f , false, "champion_lee_sin_particle_ability_1_lee_sin_mark", 100, 100, 1, gc);
			ability1markLeeSin.setupInitializers(false, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 360, 0, 0, 1, 1);
			ability1markLeeSin.addAlphaModifier(0.0f, 0.1f, 0.0f, 1.0f).addAlphaModifier(0.8f, 1.0f, 1.0f, 0.0f);
			
			ability1mark = new ParticleEffect(4, 0f, 0f , false, "champion_lee_sin_particle_moon_mark", 100, 100, 1, gc);
			// Unlike the other single marks, this one passes 0, 0 where the others pass 0, 360 in
			// the same argument slots.
			ability1mark.setupInitializers(false, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1);
			ability1mark.addAlphaModifier(0.0f, 0.1f, 0.0f, 1.0f).addAlphaModifier(0.8f, 1.0f, 1.0f, 0.0f);
			
			ability2markLeeSin = new ParticleEffect(4, 0f, 0f , false, "champion_lee_sin_particle_ability_2_lee_sin_mark", 100, 100, 1, gc);
			ability2markLeeSin.setupInitializers(false, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 360, 0, 0, 1, 1);
			ability2markLeeSin.addAlphaModifier(0.0f, 0.1f, 0.0f, 1.0f).addAlphaModifier(0.8f, 1.0f, 1.0f, 0.0f);

			ability3base = new ParticleEffect(4, 0f, 0f , false, "champion_lee_sin_particle_ability_3_base", 100, 100, 1, gc);
			ability3base.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, .5f, .5f, 0, 360, 0, 0, 1, 1); 
			ability3base.addAlphaModifier(0.0f, 0.1f, 0.0f, 1.0f).addAlphaModifier(0.8f, 1.0f, 1.0f, 0.0f);
			
			ability3hitPool = new GenericPool<ParticleEffect>() {
				@Override
				protected ParticleEffect onAllocatePoolItem() {
					ParticleEffect poolHitEffect = new ParticleEffect(4, 0f, 0f , false, "champion_lee_sin_particle_ability_3", 100, 100, 1, gc);
					poolHitEffect.setupInitializers(false, 0, 0, 0, 0, 0, 0, -60, -50, 1, 1, 0, 360, 0, 0, 1, 1); 
					poolHitEffect.addAlphaModifier(0.0f, 0.1f, 0.0f, 1.0f).addAlphaModifier(0.8f, 1.0f, 1.0f, 0.0f);
					// Each pooled effect holds a reference to the pool that created it.
					poolHitEffect.genericPoolToRecycleAfterSpawnStop = this;
					return poolHitEffect;
				}
			};
			// Two items are allocated up front, which matches the most targets one cast of the
			// third ability can hit.
			ability3hitPool.batchAllocatePoolItems(2);
			
			ability4particle = new ParticleEffect(4, 0f, 0f , false, "champion_lee_sin_particle_ability_4", 100, 100, 1, gc);
			ability4particle.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 360, 0, 0, 1, 1);
			ability4particle.addAlphaModifier(0f, 0.1f, 0.0f, 1.0f).addAlphaModifier(0.7f, 1.0f, 1.0f, 0.0f).addScaleModifier(0f, 1, 1, 1.5f, 1, 1.5f);;
			
			createMarkOnEnemyRunnable = new CreateMarkOnEnemyRunnable();
			flyTowardsEnemyRunnable = new FlyTowardsEnemyRunnable();
			ability1hurtRunnable = new Ability1HurtRunnable();
			ability4soundRunnable = new Ability4SoundRunnable();
			ability4DamageRunnable = new Ability4DamageRunnable();
		}

		// Called last so that the base class sees the image, icons, texts and stats set above.
		setupChampionCard();
	}

	@Override
	public void onAbility1(ChampionCard enemy) {
		championSounds.get("ability_1").play();
		ability1ball.setPosition(this.getSmallCardX(), this.getY());
		// AppUtils.angleDegrees measures from the ball's current position to the enemy's
		// small-card position, so the ball faces its target before it moves.
		ability1ball.setRotation((float)AppUtils.angleDegrees(ability1ball.getX(), ability1ball.getY(), enemy.getSmallCardX(), enemy.getY()));
		ability1ballModifier.a(0.7f, ability1ball.getX(), enemy.getSmallCardX(), ability1ball.getY(), enemy.getY());
		ability1ball.registerEntityModifier(ability1ballModifier);
		// The ball and its modifier are reused across casts, so the ball is attached only on first
		// use.
		if (!ability1ball.hasParent()){
			cardHelper.gameActivity.effectsLayer.attachChild(ability1ball);
		}
		
		createMarkOnEnemyRunnable.defender = enemy;
		// Delays are measured from this call, so the 400 ms runnable runs before the 700 ms one
		// even though it is posted second.
		delayHandler.postDelayed(createMarkOnEnemyRunnable, 700);
		flyTowardsEnemyRunnable.defender = enemy;
		delayHandler.postDelayed(flyTowardsEnemyRunnable, 400);
		ability1hurtRunnable.defender = enemy;
		delayHandler.postDelayed(ability1hurtRunnable, 2200);
	}

	@Override
	public void onAbility2(ChampionCard friend) {
		championSounds.get("ability_2").play();
		ability2markLeeSin.setPosition(this.getSmallCardX(), this.getY());
		if (!ability2markLeeSin.hasParent()){
			cardHelper.gameActivity.effectsLayer.attachChild(ability2markLeeSin);
		}
		ability2markLeeSin.setParticlesSpawnEnabled(true, true);
		
		friend.addModifier("ModifierLocket", 2, 3);
		this.addModifier("ModifierLocket", 2, 3);
		// The friend's waiting flag is cleared as soon as the modifier is applied.
		friend.waitingForActionEvent = false;
	}
	
	@Override
	public void onAbility3() {
		championSounds.get("ability_3").play();
		ability3base.setPosition(this.getSmallCardX(), this.getY());
		if (!ability3base.hasParent()){
			cardHelper.gameActivity.effectsLayer.attachChild(ability3base);
		}
		ability3base.setParticlesSpawnEnabled(true, true);
		// Which branch runs depends on whether this card belongs to playerChampions: if it does,
		// targets are picked here; otherwise they are read back from cardHelper.eventNames.
		if(cardHelper.gameActivity.playerChampions.contains(this)){
			// Pick up to two random targets and remember their names
			ArrayList<ChampionCard> pickedChampions = new ArrayList<ChampionCard>(cardHelper.gameActivity.enemyChampions);
			// Untargetable enemies are dropped before shuffling, so the two kept targets are
			// always chosen from valid ones.
			this.cardHelper.removeUntargetable(pickedChampions);
			Collections.shuffle(pickedChampions);

			// Trimming from the front after the shuffle keeps a random pair; with four enemies,
			// two removals leave the last two of the shuffled order, and with one or none nothing
			// is removed.
			while(pickedChampions.size() > 2)
				pickedChampions.remove(0);

			ArrayList<String> championNames = new ArrayList<String>();
			for(ChampionCard champion : pickedChampions)
				championNames.add(champion.getClass().getSimpleName());

			// The simple class names of the picked cards, in hit order, are stored on
			// cardHelper.championNames.
			this.cardHelper.championNames = championNames.toArray(new String[championNames.size()]);
			if(pickedChampions.size() > 0 && pickedChampions.get(0) != null){
				// Each target receives a base of maxDamage*2, which is 6, passed through
				// onAbilityAttack with ability index 3, and is then slowed.
				pickedChampions.get(0).onAttackedByAbility(this.onAbilityAttack(maxDamage*2, pickedChampions.get(0)), this, 3);
				pickedChampions.get(0).addModifier("ModifierSlowed");
				// Particle
				ParticleEffect hitEffect = ability3hitPool.obtainPoolItem();
				hitEffect.setPosition(pickedChampions.get(0).getSmallCardX(), pickedChampions.get(0).getY());
				if (!hitEffect.hasParent()){
					cardHelper.gameActivity.effectsLayer.attachChild(hitEffect);
				}
				hitEffect.setParticlesSpawnEnabled(true, true);
			}
			if(pickedChampions.size() > 1 && pickedChampions.get(1) != null){
				pickedChampions.get(1).onAttackedByAbility(this.onAbilityAttack(maxDamage*2, pickedChampions.get(1)), this, 3);
				pickedChampions.get(1).addModifier("ModifierSlowed");
				// Particle
				ParticleEffect hitEffect = ability3hitPool.obtainPoolItem();
				hitEffect.setPosition(pickedChampions.get(1).getSmallCardX(), pickedChampions.get(1).getY());
				if (!hitEffect.hasParent()){
					cardHelper.gameActivity.effectsLayer.attachChild(hitEffect);
				}
				hitEffect.setParticlesSpawnEnabled(true, true);
			}
		}else{
			// Targets were chosen elsewhere and are looked up by name
			String[] names = Arrays.copyOf(cardHelper.eventNames, cardHelper.eventNames.length);
			if(names.length >= 1){
				// findChampion is called with names from the other side, and the result is
				// dereferenced with no null check, so the name must match a card on the board.
				ChampionCard target = cardHelper.gameActivity.findChampion(names[0], false);
				target.onAttackedByAbility(this.onAbilityAttack(maxDamage*2, target), this, 3);
				target.addModifier("ModifierSlowed");
				// Particle
				ParticleEffect hitEffect = ability3hitPool.obtainPoolItem();
				hitEffect.setPosition(target.getSmallCardX(), target.getY());
				if (!hitEffect.hasParent()){
					cardHelper.gameActivity.effectsLayer.attachChild(hitEffect);
				}
				hitEffect.setParticlesSpawnEnabled(true, true);
			}
			// A second name is handled the same way; names beyond the second are ignored.
			if(names.length >= 2){
				ChampionCard target = cardHelper.gameActivity.findChampion(names[1], false);
				target.onAttackedByAbility(this.onAbilityAttack(maxDamage*2, target), this, 3);
				target.addModifier("ModifierSlowed");
				// Particle
				ParticleEffect hitEffect = ability3hitPool.obtainPoolItem();
				hitEffect.setPosition(target.getSmallCardX(), target.getY());
				if (!hitEffect.hasParent()){
					cardHelper.gameActivity.effectsLayer.attachChild(hitEffect);
				}
				hitEffect.setParticlesSpawnEnabled(true, true);
			}
			// Clearing the names means each stored set of targets is used by exactly one cast.
			cardHelper.eventNames = null;
		}
	}

	@Override
	public void onAbility4(ChampionCard enemy) {
		showMeleeAttackAnimation(enemy);
		delayHandler.postDelayed(ability4soundRunnable, 900);
		ability4DamageRunnable.defender = enemy;
		delayHandler.postDelayed(ability4DamageRunnable, 2000);
	}

	@Override
	public Integer onBasicAttack(ChampionCard defender) {
		// Returns null without sound or damage when canBasicAttack is false; otherwise it returns
		// the base class's result.
		Integer dmg = null;
		if (canBasicAttack){
			// nextInt(2) yields 0 or 1, so one of "attack_0" and "attack_1" is played at random.
			championSounds.get("attack_" + AppUtils.random.nextInt(2)).play();
			dmg = super.onBasicAttack(defender);
		}
		return dmg;
	}
	
	/**
	 * Runs 700 ms into the first ability and carries the first of its two hits.
	 */
	class CreateMarkOnEnemyRunnable implements Runnable {

		ChampionCard defender;
		
		@Override
		public void run() {
			// The moon mark is placed 50 away on y from the defender's small-card position, while
			// the burst particles sit on the position itself.
			ability1mark.setPosition(defender.getSmallCardX(), defender.getY()+50);
			if (!ability1mark.hasParent()){
				cardHelper.gameActivity.effectsLayer.attachChild(ability1mark);
			}
			ability1mark.setParticlesSpawnEnabled(true, true);
			ability1particles.setPosition(defender.getSmallCardX(), defender.getY());
			if (!ability1particles.hasParent()){
				cardHelper.gameActivity.effectsLayer.attachChild(ability1particles);
			}
			ability1particles.setParticlesSpawnEnabled(true, true);
			// Both first-ability hits use maxDamage and ability index 1, so the ability deals two
			// hits of base 3 each.
			defender.onAttackedByAbility(ChampionLeeSin.this.onAbilityAttack(maxDamage, defender), ChampionLeeSin.this, 1);
		}
		
	}
	
	/**
	 * Runs 2200 ms into the first ability, after the marks, to land the second hit.
	 */
	class Ability1HurtRunnable implements Runnable {
		
		ChampionCard defender;
		
		@Override
		public void run() {
			defender.onAttackedByAbility(ChampionLeeSin.this.onAbilityAttack(maxDamage, defender), ChampionLeeSin.this, 1);
		}
		
	}
	
	class FlyTowardsEnemyRunnable implements Runnable {

		ChampionCard defender;
		
		@Override
		public void run() {
			// getSmallCardX and getY here resolve to the enclosing card, so this mark appears on
			// the caster, not on the defender.
			ability1markLeeSin.setPosition(getSmallCardX(), getY());
			if (!ability1markLeeSin.hasParent()){
				cardHelper.gameActivity.effectsLayer.attachChild(ability1markLeeSin);
			}
			ability1markLeeSin.setParticlesSpawnEnabled(true, true);
			// Starts the caster's melee move toward the defender stored by the latest
			// first-ability cast.
			showMeleeAttackAnimation(defender);
		}
		
	}
	
	/**
	 * Delayed 900 ms so that the sound lines up with the melee animation started at the cast.
	 */
	class Ability4SoundRunnable implements Runnable {
		@Override
		public void run() {
			championSounds.get("ability_4").play();
		}
	}
	
	class Ability4DamageRunnable implements Runnable {

		ChampionCard defender;
		@Override
		public void run() {
			// Damage is applied before the stun, and the particle is placed afterwards at the
			// defender's position.
			defender.onAttackedByAbility(ChampionLeeSin.this.onAbilityAttack(maxDamage*3, defender), ChampionLeeSin.this, 4);
			defender.addModifier("ModifierStunned");
			ability4particle.setPosition(defender.getSmallCardX(), defender.getY());
			if (!ability4particle.hasParent()){
				cardHelper.gameActivity.effectsLayer.attachChild(ability4particle);
			}
			ability4particle.setParticlesSpawnEnabled(true, true);
		}
	}

}
