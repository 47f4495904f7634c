/*
 * Defines the Annie champion card. The constructor loads shared textures and per-instance sounds,
 * then fills in the card's images, texts and stats. Only when cardHelper.gameActivity is set does
 * it also build reusable particle effects for the basic attack and the four abilities. The ability
 * methods play a sound, place and attach a prebuilt effect and, for abilities 2 to 4, enable
 * spawning and schedule timers that stop spawning and later pass the effect to
 * cardHelper.addEntity. Abilities 2 and 4 pick up to three random targets when
 * cardHelper.eventNames is null and record their class names in cardHelper.championNames;
 * otherwise they look the named cards up with findChampion and then clear eventNames.
 */
package com.dalderel.lolvalorarena.card.champion;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.GameState;
import com.dalderel.GenericBaseModifier;
import com.dalderel.TextureSprite;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.ui.SpawnerParticleSprite;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.c.a.f;
import org.andengine.c.a.g;
import org.andengine.c.a.o;
import org.andengine.c.b.a.d;
import org.andengine.c.b.a.i;
import org.andengine.c.b.b.h;
import org.andengine.c.b.b.j;
import org.andengine.c.b.b_2;
import org.andengine.c.d_2;
import org.andengine.c.f.e;

public class ChampionAnnie extends ChampionCard {
	/**
	 * Used to build the cover path, for example "gfx/champions/" + "Annie" + "_0.jpg" gives
	 * "gfx/champions/Annie_0.jpg".
	 */
	public static String COVER_ASSET_NAME = "Annie";
	/**
	 * Built once in the constructor's gameActivity block and reused for every basic attack; it
	 * stays null when there is no gameActivity.
	 */
	private SpawnerParticleSprite basicAttackParticle;
	/**
	 * Built once and reused by every onAbility1 call, which only moves it and runs animate again.
	 */
	private SpawnerParticleSprite ability1particles;		

	//ability 2
	private j<e> ability2VelocityInitializer;
	/**
	 * Kept as fields because onAbility2 calls a(...) on both of them with fresh values before each
	 * cast, and the values differ between the local and replayed branches.
	 */
	private org.andengine.c.b.b.a_2<e> ability2AccelerationInitializer;
	private i ability2ParticleEmitter;
	private b_2<e> ability2ParticleSystem;
	/**
	 * Reassigned on every local ability 2 cast; the replayed branch builds its timers inline
	 * instead.
	 */
	private TimerHandler ability2TimerHandler1, ability2TimerHandler2;
	
	//ability 3
	private d ability3ParticleEmitter;
	/**
	 * Created with spawning off and attached to the scene on each onAbility3 call.
	 */
	private b_2<e> ability3ParticleSystem;
	private TimerHandler ability3TimerHandler1,ability3TimerHandler2;
			
	/**
	 * One factory instance is shared by the ability 2, ability 3 and Tibbers particle systems, so
	 * all three emit the same fire particles.
	 */
	private d_2<e> fireParticleFactory;
	
	//ability 4
	private org.andengine.entity.Entity tibbers;
	/**
	 * This system is attached as a child of tibbers in the constructor, so it enters the scene
	 * whenever tibbers does.
	 */
	private i tibbersParticleEmitter;
	private b_2<e> tibbersParticleSystem;
	/**
	 * Sequence built from the three modifiers below; showTibbers resets all four before reusing
	 * them.
	 */
	private o tibbersEntityModifier;
	private TimerHandler ability4TimerHandler1,ability4TimerHandler2;
	private f tibbersFadeInModifier;
	private org.andengine.c.a.b tibbersDelayModifier;
	private g tibbersFadeOutModifier;
	
	
	/**
	 * The constructor must run its steps in this order: textures are loaded before the sprites
	 * that read them, and setupChampionCard is called last, once images, texts, stats and effects
	 * are in place.
	 */
	public ChampionAnnie(final GameController gameController){
		super(gameController);
		
		// The check on "champion_annie" guards the cover and icons, so they are loaded once and
		// then shared by all instances. Particle textures are loaded once, by the first instance
		// with a gameActivity.
		if(!cardHelper.textureRegistry.hasTexture("champion_annie"))
		{
			// GameState.highQualityTextures is passed only for the cover; the four ability icons
			// are loaded as 64 by 64 regions.
			cardHelper.textureRegistry.loadTexture("champion_annie", "gfx/champions/"+COVER_ASSET_NAME+"_0.jpg", GameState.highQualityTextures);			
			cardHelper.textureRegistry.loadTextureRegion("champion_annie_a1","gfx/abilities/Annie_Q.png",64,64);
			cardHelper.textureRegistry.loadTextureRegion("champion_annie_a2","gfx/abilities/Annie_W.png",64,64);
			cardHelper.textureRegistry.loadTextureRegion("champion_annie_a3","gfx/abilities/Annie_E.png",64,64);
			cardHelper.textureRegistry.loadTextureRegion("champion_annie_a4","gfx/abilities/Annie_R1.png",64,64);	
		}
			
			
		if(cardHelper.gameActivity != null && !cardHelper.textureRegistry.hasTexture("champion_annie_particles_ability_1"))
		{
			
			cardHelper.textureRegistry.loadTextureRegion("champion_annie_particles_ability_1","gfx/particles/champion/annie/ability_1.jpg",256,143);
			cardHelper.textureRegistry.loadTextureRegion("champion_annie_particles_basic_attack","gfx/particles/champion/annie/basic_attack.jpg",387,215);
			cardHelper.textureRegistry.loadTextureRegion("champion_annie_particles_tibbers","gfx/particles/champion/annie/tibbers.png",256,256);
		}		
		
		if(cardHelper.gameActivity != null)
		{
			try {
				
					// Sounds are loaded on every construction with a gameActivity, not only once,
					// so each instance fills its own championSounds map. Paths are built as
					// GameState.dataPath/sounds/champions/annie/<name>.ogg using the platform
					// separator.
					championSounds.put("pick_card_0", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds"+File.separator+"champions"+File.separator+"annie"+File.separator+"pick_card_0.ogg"));
					championSounds.put("pick_card_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds"+File.separator+"champions"+File.separator+"annie"+File.separator+"pick_card_1.ogg"));
					championSounds.put("attack", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds"+File.separator+"champions"+File.separator+"annie"+File.separator+"attack.ogg"));
					championSounds.put("basic_attack", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds"+File.separator+"champions"+File.separator+"annie"+File.separator+"basic_attack.ogg"));
					
					championSounds.put("ability_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds"+File.separator+"champions"+File.separator+"annie"+File.separator+"ability_1.ogg"));
					championSounds.put("ability_2", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds"+File.separator+"champions"+File.separator+"annie"+File.separator+"ability_2.ogg"));
					
					championSounds.put("ability_3", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds"+File.separator+"champions"+File.separator+"annie"+File.separator+"ability_3.ogg"));
					championSounds.put("ability_4", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds"+File.separator+"champions"+File.separator+"annie"+File.separator+"ability_4.ogg"));
					championSounds.put("die", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds"+File.separator+"champions"+File.separator+"annie"+File.separator+"die.ogg"));
					
					
			} catch (IOException e) {
				// An IOException on one file skips all the puts after it in this block, so the
				// keys for the later files are never added to championSounds.
				e.printStackTrace();
			}
		}
		
		// The cover sprite and icons read from gameController.textureRegistry, while loading above
		// goes through cardHelper.textureRegistry.
		championImage = new TextureSprite(-173, 0, 201, 366, gameController.textureRegistry.getTextureRegion("champion_annie"), gameController.engine);
		// The four ability icons share x = -62 and step down by about 74 to 75 units each: -103,
		// -29, 46, 120.
		abilityIcon1 = new org.andengine.c.f.d(-62, -103,64, 64, gameController.textureRegistry.getTextureRegion("champion_annie_a1"), gameController.engine);
		abilityIcon2 = new org.andengine.c.f.d(-62, -29,64, 64, gameController.textureRegistry.getTextureRegion("champion_annie_a2"), gameController.engine);
		abilityIcon3 = new org.andengine.c.f.d(-62, 46,64, 64, gameController.textureRegistry.getTextureRegion("champion_annie_a3"), gameController.engine);
		abilityIcon4 = new org.andengine.c.f.d(-62, 120,64, 64, gameController.textureRegistry.getTextureRegion("champion_annie_a4"), gameController.engine);
		
		// Each text is looked up by resource name, following the pattern "champion_annie_" plus
		// "name", or "aN_name" and "aN_desc" for abilities 1 to 4.
		championName.a(AppUtils.getStringByName(cardHelper.context, "champion_annie_name"));
		abilityName1.a(AppUtils.getStringByName(cardHelper.context, "champion_annie_a1_name"));
		abilityName2.a(AppUtils.getStringByName(cardHelper.context, "champion_annie_a2_name"));
		abilityName3.a(AppUtils.getStringByName(cardHelper.context, "champion_annie_a3_name"));
		abilityName4.a(AppUtils.getStringByName(cardHelper.context, "champion_annie_a4_name"));
		
		abilityDescription1.a(AppUtils.getStringByName(cardHelper.context, "champion_annie_a1_desc"));
		abilityDescription2.a(AppUtils.getStringByName(cardHelper.context, "champion_annie_a2_desc"));
		abilityDescription3.a(AppUtils.getStringByName(cardHelper.context, "champion_annie_a3_desc"));
		abilityDescription4.a(AppUtils.getStringByName(cardHelper.context, "champion_annie_a4_desc"));
		
		// maxDamage is the value every ability below passes to onAbilityAttack for each target it
		// hits.
		maxHealth = 18;
		maxDamage = 6;
		isAdChamp = false;
		
		// All particle objects are created only inside this block, so without a gameActivity the
		// effect fields stay null.
		if(cardHelper.gameActivity != null)
		{
		
			basicAttackParticle = new SpawnerParticleSprite( cardHelper.textureRegistry.getTextureRegion("champion_annie_particles_basic_attack"), "generic_particles_fire", 20, 20, true, null,40,cardHelper);			
			// The blend factors GL_SRC_ALPHA and GL_ONE add the particle colour on top of what is
			// already drawn. The same pair is used for every effect in this constructor.
			basicAttackParticle.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			basicAttackParticle.spawner.setupInitializers(true, -20, 20, -20, 20, 0, 0, 0, 0, 1, 1, 0, 360, 1, 1, 1, 1);
			basicAttackParticle.spawner.addAlphaModifier(0, 1, 1, 0f);		
			basicAttackParticle.setScale(1.f);	
			
			ability1particles = new SpawnerParticleSprite( cardHelper.textureRegistry.getTextureRegion("champion_annie_particles_ability_1"), "generic_particles_fire", 2, 2, true, null,50,cardHelper);			
			ability1particles.setScale(3.f);
			ability1particles.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			ability1particles.spawner.setupInitializers(true, -10, 10, -10, 10, 0, 0, 0, 0, 1, 1, 0, 360, 1, 1, 1, 1);
			ability1particles.spawner.addAlphaModifier(0, 1, 1, 0f);
			
			// create is called once per emitted particle. Each particle is built from the shared
			// "generic_particles_fire" tiled region and cardHelper.engine.
			fireParticleFactory = new d_2<e>() {
				@Override
				public e create(final float pX, final float pY) {
					final e fireParticle = new e(pX, pY, cardHelper.textureRegistry.getTiledTextureRegion("generic_particles_fire"), cardHelper.engine);
					// start each particle on a random frame of the fire animation
					fireParticle.a(AppUtils.random.nextInt(fireParticle.h()));
					fireParticle.setScale(1.5f);
					return fireParticle;
				}
			};
			
			// Initializers and modifiers are added only once here. Later casts only move the
			// emitter and change the two initializer fields.
			ability2ParticleEmitter = new i(0, 0, 50, 50);
			ability2ParticleSystem = new b_2<e>(fireParticleFactory, ability2ParticleEmitter, 120, 150, 200);
			ability2ParticleSystem.addParticleInitializer(new org.andengine.c.b.b.b<e>(0));
			ability2ParticleSystem.addParticleInitializer(new h<e>(0, 360));			
			ability2ParticleSystem.addParticleInitializer(new org.andengine.c.b.b.e<e>(GL10.GL_SRC_ALPHA, GL10.GL_ONE));
			ability2ParticleSystem.addParticleInitializer(new GenericBaseModifier<e>(0, 3));
			
			// The starting ranges given here are replaced by onAbility2 in both branches before
			// spawning is ever enabled.
			ability2VelocityInitializer = new j<e>(-70, 70, 500, 600);
			ability2ParticleSystem.addParticleInitializer(ability2VelocityInitializer);
			
			ability2AccelerationInitializer = new org.andengine.c.b.b.a_2<e>(0, 0, -100, -50);
			ability2ParticleSystem.addParticleInitializer(ability2AccelerationInitializer);
			ability2ParticleSystem.addParticleInitializer(new org.andengine.c.b.b.f<e>(0.8f));			
			
			ability2ParticleSystem.addParticleModifier(new org.andengine.c.b.c.a_2<e>(0, 0.2f, 0.0f, 1.0f));			
			ability2ParticleSystem.addParticleModifier(new org.andengine.c.b.c.a_2<e>(0.3f, 0.8f, 1.0f, 0.0f));	
			
			// Spawning starts disabled, so the system emits nothing until onAbility2 turns it on.
			ability2ParticleSystem.setParticlesSpawnEnabled(false);
			
			//ability 3
			ability3ParticleEmitter = new d(0, 0, 90);
			ability3ParticleSystem = new b_2<e>(fireParticleFactory, ability3ParticleEmitter, 70, 70, 100) {};
			ability3ParticleSystem.addParticleInitializer(new org.andengine.c.b.b.b<e>(0));
			ability3ParticleSystem.addParticleInitializer(new h<e>(0, 360));
			ability3ParticleSystem.addParticleInitializer(new j<e>(-10, 10, -10, 10));			
			ability3ParticleSystem.addParticleInitializer(new org.andengine.c.b.b.e<e>(GL10.GL_SRC_ALPHA, GL10.GL_ONE));
			ability3ParticleSystem.addParticleInitializer(new GenericBaseModifier<e>(0, 3));						
			ability3ParticleSystem.addParticleInitializer(new org.andengine.c.b.b.f<e>(0.8f));
			
			ability3ParticleSystem.addParticleModifier(new org.andengine.c.b.c.a_2<e>(0, 0.2f, 0.0f, 1.0f));
			// Ability 3 holds particles fully visible longer than ability 2 and Tibbers do, fading
			// them out between 0.5 and 0.8.
			ability3ParticleSystem.addParticleModifier(new org.andengine.c.b.c.a_2<e>(0.5f, 0.8f, 1.0f, 0.0f));			
			
			// Spawning stays off until onAbility3 enables it.
			ability3ParticleSystem.setParticlesSpawnEnabled(false);
			
			//ability 4					
			tibbers = new org.andengine.c.f.d(480, 800, 512, 512, cardHelper.textureRegistry
					.getTextureRegion("champion_annie_particles_tibbers"), cardHelper.engine);			
			
			tibbersParticleEmitter = new i(256, 0, 50, 30);
			tibbersParticleSystem = new b_2<e>(fireParticleFactory, tibbersParticleEmitter, 120, 150, 200);
			tibbersParticleSystem.addParticleInitializer(new org.andengine.c.b.b.b<e>(0));
			tibbersParticleSystem.addParticleInitializer(new h<e>(0, 360));
			tibbersParticleSystem.addParticleInitializer(new org.andengine.c.b.b.e<e>(GL10.GL_SRC_ALPHA, GL10.GL_ONE));
			tibbersParticleSystem.addParticleInitializer(new GenericBaseModifier<e>(0, 3));
			tibbersParticleSystem.addParticleInitializer(new j<e>(-250, 250, 0, 150));
			
			
			tibbersParticleSystem.addParticleInitializer(new org.andengine.c.b.b.a_2<e>(0, -50));
			tibbersParticleSystem.addParticleInitializer(new org.andengine.c.b.b.f<e>(0.8f));			
			
			tibbersParticleSystem.addParticleModifier(new org.andengine.c.b.c.a_2<e>(0, 0.2f, 0.0f, 1.0f));			
			tibbersParticleSystem.addParticleModifier(new org.andengine.c.b.c.a_2<e>(0.3f, 0.8f, 1.0f, 0.0f));	
			
			tibbersParticleSystem.setParticlesSpawnEnabled(false);
			
			// Because the system is a child of tibbers, showTibbers only needs to attach tibbers
			// to bring the particles into the scene as well.
			tibbers.attachChild(tibbersParticleSystem);
			
			tibbersFadeInModifier = new f(0.2f);
			tibbersDelayModifier = new org.andengine.c.a.b(1.8f);
			tibbersFadeOutModifier = new g(1f);
			
			// The three modifier arguments add up to 3 (0.2 + 1.8 + 1). That is the same figure as
			// the Tibbers timer in showTibbers that calls cardHelper.addEntity.
			tibbersEntityModifier = new o(tibbersFadeInModifier, tibbersDelayModifier, tibbersFadeOutModifier);
		}
		
		// Runs after the images, texts, stats and effects above are assigned.
		this.setupChampionCard();
	}	
	
	@Override
	public void onAbility1(final ChampionCard defender) {														
		championSounds.get("ability_1").play();	
		
		
		// The effect starts at this card's small-card x and its y, and animate then sends it
		// toward the defender's coordinates.
		ability1particles.setPosition(getSmallCardX(), getY());
		
		// The particle sprite is reused, so this check keeps later casts from attaching it to the
		// scene a second time.
		if( !ability1particles.hasParent())
		{
			cardHelper.gameActivity.scene.attachChild(ability1particles);
		}
			
		ability1particles.animate(4, 0.9f,0,getSmallCardX(), defender.getSmallCardX(), getY(), defender.getY());
			
		// Damage and the stun are applied 900 ms after the animation starts, the same 0.9 figure
		// passed to animate. The damage is dealt first and the "ModifierStunned" modifier is added
		// after it.
		delayHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				defender.onAttackedByAbility(onAbilityAttack(maxDamage, defender), ChampionAnnie.this,1);
				defender.addModifier("ModifierStunned");
			}
		}, 900);
		
		
	}
	
	@Override
	public void onAbility2() {
		championSounds.get("ability_2").play();		
		
		// A null eventNames means this is a local cast that chooses its own targets. A non-null
		// value means the targets come from a received event and must be looked up by name.
		if(cardHelper.eventNames == null)
		{
			// cast locally: hit up to three random opponents and record their names
			ArrayList<ChampionCard> affectedCards = new ArrayList<ChampionCard>(cardHelper.gameActivity.enemyChampions);
			// The enemy list is copied first, so removing untargetable cards and shuffling never
			// change gameActivity.enemyChampions itself.
			cardHelper.removeUntargetable(affectedCards);
			Collections.shuffle(affectedCards);
			
			// Removing from the front of the shuffled list keeps a random subset of at most three;
			// with 5 candidates the first two are dropped and 3 remain. With three or fewer,
			// nothing is removed.
			while(affectedCards.size() > 3)
				affectedCards.remove(0);
			
			ArrayList<String> championClassNames = new ArrayList<String>();
			
			for (ChampionCard championCard : affectedCards) {
				championClassNames.add(championCard.getClass().getSimpleName());
			}
			
			// The simple class names are stored so the same targets can be rebuilt on the other
			// side through findChampion. The order here matches the order of the hits below.
			cardHelper.championNames = championClassNames.toArray(new String[championClassNames.size()]);
			
			// Each of the up to three targets is hit separately with its own onAbilityAttack
			// result. An empty list hits nobody but still plays the effect below.
			if (affectedCards.size()>=1 && affectedCards.get(0) !=null){
				affectedCards.get(0).onAttackedByAbility(onAbilityAttack(maxDamage,affectedCards.get(0)), ChampionAnnie.this, 2);			
			}
			
			if (affectedCards.size()>=2 && affectedCards.get(1) !=null){
				affectedCards.get(1).onAttackedByAbility(onAbilityAttack(maxDamage,affectedCards.get(1)), ChampionAnnie.this, 2);			
			}
			
			if (affectedCards.size()>=3 && affectedCards.get(2) !=null){
				affectedCards.get(2).onAttackedByAbility(onAbilityAttack(maxDamage,affectedCards.get(2)), ChampionAnnie.this, 2);			
			}
					
			// Local casts use positive vertical values here and negative acceleration values; the
			// replayed branch below uses the mirrored signs.
			ability2VelocityInitializer.a(-150, 150, 700, 800);
			ability2AccelerationInitializer.a(0, 0, -100, -50);
			ability2ParticleEmitter.a(getSmallCardX(),getY());
					
			// The system is reused across casts, so it is attached only if it is not already in
			// the scene.
			if( !ability2ParticleSystem.hasParent())
			{
				cardHelper.gameActivity.scene.attachChild(ability2ParticleSystem);
			}
			
			ability2ParticleSystem.setParticlesSpawnEnabled(true);
			
			// Spawning stops after 1 second. The second timer calls cardHelper.addEntity after 2
			// seconds, so particles spawned up to the stop keep running for one more second first.
			ability2TimerHandler1 = new TimerHandler(1, new org.andengine.engine.handler.timer.ITimerCallback(){

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					ability2ParticleSystem.setParticlesSpawnEnabled(false);
					ability2ParticleSystem.unregisterUpdateHandler(pTimerHandler);
				}			
				
			});
			
			ability2TimerHandler2 = new TimerHandler(2, new org.andengine.engine.handler.timer.ITimerCallback(){

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					cardHelper.addEntity(ability2ParticleSystem, false);
					ability2ParticleSystem.unregisterUpdateHandler(pTimerHandler);									
				}			
				
			});
			
			// Both timers are registered on the particle system itself, so they are driven by its
			// own updates, and each one unregisters itself once it fires.
			ability2ParticleSystem.registerUpdateHandler(ability2TimerHandler1);
			ability2ParticleSystem.registerUpdateHandler(ability2TimerHandler2);
			
		}
		else 
		{	
			// replayed cast: hit the cards named in the received event
			String names [] = Arrays.copyOf(cardHelper.eventNames, cardHelper.eventNames.length);
			 			 
			 if(names.length >=1)
			 {
				 ChampionCard championCard = cardHelper.gameActivity.findChampion(names[0], false);				 
				 championCard.onAttackedByAbility(onAbilityAttack(maxDamage,championCard), ChampionAnnie.this, 2);				 
			 }
			 
			 if(names.length >=2)
			 {
				 ChampionCard championCard = cardHelper.gameActivity.findChampion(names[1], false);				 
				 championCard.onAttackedByAbility(onAbilityAttack(maxDamage,championCard), ChampionAnnie.this, 2);						
			 }
			 
			 if(names.length >=3)
			 {
				 ChampionCard championCard = cardHelper.gameActivity.findChampion(names[2], false);				 
				 championCard.onAttackedByAbility(onAbilityAttack(maxDamage,championCard), ChampionAnnie.this, 2);						
			 }
			
			// These are the local-branch values with the signs swapped: -800 to -700 instead of
			// 700 to 800, and 50 to 100 instead of -100 to -50.
			ability2VelocityInitializer.a(-150, 150, -800, -700);
			ability2AccelerationInitializer.a(0, 0, 50, 100);
			ability2ParticleEmitter.a(getSmallCardX(),getY());
					
			if( !ability2ParticleSystem.hasParent())
			{
				cardHelper.gameActivity.scene.attachChild(ability2ParticleSystem);
			}
			
			ability2ParticleSystem.setParticlesSpawnEnabled(true);
			
			ability2ParticleSystem.registerUpdateHandler(new TimerHandler(1, new org.andengine.engine.handler.timer.ITimerCallback(){

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					ability2ParticleSystem.setParticlesSpawnEnabled(false);
					ability2ParticleSystem.unregisterUpdateHandler(pTimerHandler);
				}			
				
			}));
			
			ability2ParticleSystem.registerUpdateHandler(new TimerHandler(2, new org.andengine.engine.handler.timer.ITimerCallback(){

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					cardHelper.addEntity(ability2ParticleSystem, false);
					ability2ParticleSystem.unregisterUpdateHandler(pTimerHandler);									
				}			
				
			}));
									
			
			// eventNames is cleared so that the next cast without a new event takes the local
			// branch.
			cardHelper.eventNames = null;
		}
	}

	/**
	 * Replays an ability 4 cast from a received event. onAbility4 calls it only when
	 * cardHelper.eventNames is non-null, and that array is read directly here.
	 */
	public void summonTibbersDown()
	{		
		showTibbers();
		
		// The names are handled as in the replayed branch of onAbility2. Each target is hit with
		// ability number 4 instead of 2.
		String names [] = Arrays.copyOf(cardHelper.eventNames, cardHelper.eventNames.length);
		 
		 if(names.length >=1)
		 {
			 ChampionCard championCard = cardHelper.gameActivity.findChampion(names[0], false);
			 
			 championCard.onAttackedByAbility(onAbilityAttack(maxDamage,championCard), ChampionAnnie.this, 4);				 
		 }
		 
		 if(names.length >=2)
		 {
			 ChampionCard championCard = cardHelper.gameActivity.findChampion(names[1], false);
			 
			 championCard.onAttackedByAbility(onAbilityAttack(maxDamage,championCard), ChampionAnnie.this, 4);						
		 }
		 
		 if(names.length >=3)
		 {
			 ChampionCard championCard = cardHelper.gameActivity.findChampion(names[2], false);
			 
			 championCard.onAttackedByAbility(onAbilityAttack(maxDamage,championCard), ChampionAnnie.this, 4);						
		 } 		
		 
		
		// Clearing eventNames afterwards makes the next onAbility4 call take the summonTibbersUp
		// path unless a new event arrives.
		cardHelper.eventNames = null;		
	}
	
	/**
	 * This path targets playerChampions instead of enemyChampions. Unlike summonTibbersUp, it does not
	 * write championNames.
	 */
	public void summonTibbersByAI()
	{
		showTibbers();
		
		// Targets are chosen the same way as in summonTibbersUp: copy the list, drop untargetable
		// cards, shuffle, then keep at most three.
		ArrayList<ChampionCard> affectedCards = new ArrayList<ChampionCard>(cardHelper.gameActivity.playerChampions);
		cardHelper.removeUntargetable(affectedCards);
		Collections.shuffle(affectedCards);
		
		while(affectedCards.size() > 3)
			affectedCards.remove(0);
		
		ArrayList<String> championClassNames = new ArrayList<String>();
		
		for (ChampionCard championCard : affectedCards) {
			championClassNames.add(championCard.getClass().getSimpleName());
		}
		
		if (affectedCards.size()>=1){
			affectedCards.get(0).onAttackedByAbility(onAbilityAttack(maxDamage,affectedCards.get(0)), ChampionAnnie.this, 4);			
		}
		
		if (affectedCards.size()>=2){
			affectedCards.get(1).onAttackedByAbility(onAbilityAttack(maxDamage,affectedCards.get(1)), ChampionAnnie.this, 4);			
		}
		
		if (affectedCards.size()>=3){
			affectedCards.get(2).onAttackedByAbility(onAbilityAttack(maxDamage,affectedCards.get(2)), ChampionAnnie.this, 4);			
		}				
		
		// eventNames is cleared here as well, even though this path never reads it.
		cardHelper.eventNames = null;
	}
	
	/**
	 * Local ability 4 cast. Tibbers is shown first, then up to three random enemies are chosen,
	 * their simple class names are stored in cardHelper.championNames in hit order, and each is
	 * damaged with ability number 4.
	 */
	public void summonTibbersUp()
	{
		showTibbers();
		
		ArrayList<ChampionCard> affectedCards = new ArrayList<ChampionCard>(cardHelper.gameActivity.enemyChampions);
		cardHelper.removeUntargetable(affectedCards);
		Collections.shuffle(affectedCards);
		
		while(affectedCards.size() > 3)
			affectedCards.remove(0);
		
		ArrayList<String> championClassNames = new ArrayList<String>();
		
		for (ChampionCard championCard : affectedCards) {
			championClassNames.add(championCard.getClass().getSimpleName());
		}
		
		// The array is built before the hits, so its order matches affectedCards: index 0 is the
		// first card damaged.
		cardHelper.championNames = championClassNames.toArray(new String[championClassNames.size()]);
		
		if ( affectedCards.size() > 0 &&  affectedCards.get(0) !=null){
			affectedCards.get(0).onAttackedByAbility(onAbilityAttack(maxDamage,affectedCards.get(0)), ChampionAnnie.this, 4);			
		}
		
		if (affectedCards.size()>1 && affectedCards.get(1) !=null){
			affectedCards.get(1).onAttackedByAbility(onAbilityAttack(maxDamage,affectedCards.get(1)), ChampionAnnie.this, 4);			
		}
		
		if (affectedCards.size()>2 && affectedCards.get(2) !=null){
			affectedCards.get(2).onAttackedByAbility(onAbilityAttack(maxDamage,affectedCards.get(2)), ChampionAnnie.this, 4);			
		}				
	}

	/**
	 * Plays the fire effect around this card and then gives this card the "ModifierReturnsDamage"
	 * modifier. No enemy is targeted.
	 */
	@Override
	public void onAbility3() {
		championSounds.get("ability_3").play();	
		
		
		// This system is attached on every call; the constructor created it with spawning turned
		// off.
		cardHelper.gameActivity.scene.attachChild(ability3ParticleSystem);				
		ability3ParticleEmitter.a(getSmallCardX(),getY());
				
		ability3ParticleSystem.setParticlesSpawnEnabled(true);		
		
		// Spawning stops at 2 seconds and cardHelper.addEntity is called at 3 seconds. These
		// timers are registered on the scene, not on the particle system, and each one unregisters
		// itself from the scene when it fires.
		ability3TimerHandler1 = new TimerHandler(2, new org.andengine.engine.handler.timer.ITimerCallback(){

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				ability3ParticleSystem.setParticlesSpawnEnabled(false);				
				cardHelper.gameActivity.scene.unregisterUpdateHandler(pTimerHandler);
			}			
			
		});
				
		ability3TimerHandler2 = new TimerHandler(3, new org.andengine.engine.handler.timer.ITimerCallback(){

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				cardHelper.addEntity(ability3ParticleSystem, false);
				cardHelper.gameActivity.scene.unregisterUpdateHandler(pTimerHandler);
			}			
			
		});
		
		cardHelper.gameActivity.scene.registerUpdateHandler(ability3TimerHandler1);
		cardHelper.gameActivity.scene.registerUpdateHandler(ability3TimerHandler2);
		
		addModifier("ModifierReturnsDamage");
	}

	/**
	 * The branch follows the same null test on eventNames as onAbility2, choosing between a local
	 * cast and replaying a received one.
	 */
	@Override
	public void onAbility4() {
		
		
		if(cardHelper.eventNames == null)
		{
			summonTibbersUp();			
		}
		else 
		{
			summonTibbersDown();
		}
		
		// Added in both branches, after the targets have been hit.
		addModifier("champion.ModifierAnnieTibbersNextTurn");
	}
	
	/**
	 * Shared by all three summon paths. It plays the ability 4 sound, restarts the Tibbers fade
	 * sequence, attaches tibbers with its child particle system, and schedules spawning to stop at
	 * 2 seconds and cardHelper.addEntity to be called at 3 seconds.
	 */
	private void showTibbers()
	{
		championSounds.get("ability_4").play();	
		
		// The same modifier instances are reused on every cast, so each is reset before the
		// sequence is registered again.
		tibbersFadeInModifier.reset();
		tibbersDelayModifier.reset();
		tibbersFadeOutModifier.reset();
		tibbersEntityModifier.reset();
		
		tibbers.registerEntityModifier(tibbersEntityModifier);
		
		// Attaching tibbers also brings in tibbersParticleSystem, which was made its child in the
		// constructor.
		cardHelper.gameActivity.scene.attachChild(tibbers);		
		tibbersParticleSystem.setParticlesSpawnEnabled(true);						
		
		ability4TimerHandler1 = new TimerHandler(2, new org.andengine.engine.handler.timer.ITimerCallback(){

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				tibbersParticleSystem.setParticlesSpawnEnabled(false);					
				cardHelper.gameActivity.scene.unregisterUpdateHandler(pTimerHandler);
			}			
			
		});
				
		ability4TimerHandler2 = new TimerHandler(3, new org.andengine.engine.handler.timer.ITimerCallback(){

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				cardHelper.addEntity(tibbers, false);
				cardHelper.gameActivity.scene.unregisterUpdateHandler(pTimerHandler);
			}			
			
		});
		
		// Both timers are driven by the scene's updates, like those of ability 3.
		cardHelper.gameActivity.scene.registerUpdateHandler(ability4TimerHandler1);
		cardHelper.gameActivity.scene.registerUpdateHandler(ability4TimerHandler2);
	}
	
	/**
	 * Returns null without any effect when canBasicAttack is false. Otherwise it plays the sound
	 * and the particle effect and then returns whatever ChampionCard.onBasicAttack returns for the
	 * defender.
	 */
	@Override
	public Integer onBasicAttack(ChampionCard defender) {
		
		
		
		if(canBasicAttack)
		{
			championSounds.get("basic_attack").play();	
	
			basicAttackParticle.setPosition(getSmallCardX(), getY());
			
			// The effect is rotated to the angle from this card's position to the defender's. The
			// angle is computed from the same small-card x and y values used for the animation.
			basicAttackParticle.setRotation((float) AppUtils.angleDegrees(getSmallCardX(), getY(), defender.getSmallCardX(), defender.getY()));
			
			cardHelper.gameActivity.scene.attachChild(basicAttackParticle);
			
			// The start point is read back from the particle after setPosition above, so it equals
			// this card's small-card x and y.
			basicAttackParticle.animate(2, 0.9f,0,basicAttackParticle.getX(),defender.getSmallCardX(), basicAttackParticle.getY(), defender.getY());
			
			return super.onBasicAttack(defender);
		}
		else
			return null;
		
		
		
	}

}
