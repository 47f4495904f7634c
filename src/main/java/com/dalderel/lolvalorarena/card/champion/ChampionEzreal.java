/*
 * Builds the Ezreal champion card and plays its four abilities and its basic attack as timed
 * visual effects. The constructor registers textures once in the shared registry, loads sounds,
 * and sets icons, texts and stats. Only when a game activity exists does it also build the
 * reusable effect entities and their listeners. Each attack places an effect at this card's
 * small-card position, turns it toward the target, attaches it to the effects layer and registers
 * a modifier. delayHandler then posts the damage or status change later. The fourth ability either
 * picks up to three targets itself and publishes their names, or replays names from
 * cardHelper.eventNames and then clears them.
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
import org.andengine.c.a.f;
import org.andengine.c.a.g;
import org.andengine.c.a.h;
import org.andengine.c.a.i;
import org.andengine.c.a.o;
import org.andengine.entity.Entity;
import org.andengine.c.b_2;
import org.andengine.c.f.d;
import org.andengine.e.g.e;

/**
 * The ability and attack methods use the effect fields below, which are only assigned when
 * cardHelper.gameActivity was non-null during construction.
 */
public class ChampionEzreal extends ChampionCard
{
	/**
	 * Forms the cover path, e.g. "gfx/champions/" + "Ezreal" + "_0.jpg". It is static and not
	 * final, but it is read only while the "champion_ezreal" texture is still missing from the
	 * registry.
	 */
	public static String COVER_ASSET_NAME = "Ezreal";
	private Entity basicAttack;
	/**
	 * One instance is shared by onBasicAttack and the delayed shot in onAbility3. Each use calls
	 * a(...) with fresh positions and registers it on basicAttack again.
	 */
	private i basicAttackModifier;
	/* Sprites */
	private SpawnerParticleSprite ability1particle;
	private i ability1particleMoveModifier;
	private SpawnerParticleSprite ability2particle;
	private i ability2particleMoveModifier;
	/**
	 * Unlike the other ability effects, this has no per-cast modifier. onAbility3 switches its
	 * spawning on and off and then hands it to cardHelper.addEntity.
	 */
	private ParticleEffect ability3particles;
	private SpawnerParticleSprite ability4particle;
	private i ability4particleMoveModifier;
	private Entity ability4bow;
	private f ability4bowFadeInModifier;
	private g ability4bowFadeOutModifier;
	/**
	 * Built from a listener plus the two modifiers above, so createTrueShotBarrage resets all
	 * three before every reuse.
	 */
	private o ability4bowModifier;
	
	public ChampionEzreal(GameController cardHelper) throws Exception
	{
		super(cardHelper);
		
		/* Textures */
		if(!cardHelper.textureRegistry.hasTexture("champion_ezreal"))
		{
			cardHelper.textureRegistry.loadTexture(
					"champion_ezreal", "gfx/champions/" + COVER_ASSET_NAME + "_0.jpg",
					GameState.highQualityTextures);
			
			/* Ability icons */
			cardHelper.textureRegistry.loadTextureRegion("champion_ezreal_a1", 
					"gfx/abilities/Ezreal_MysticShot.png", 64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_ezreal_a2", 
					"gfx/abilities/Ezreal_EssenceFlux.png", 64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_ezreal_a3", 
					"gfx/abilities/Ezreal_ArcaneShift.png", 64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_ezreal_a4", 
					"gfx/abilities/Ezreal_TrueshotBarrage.png", 64, 64);
		}
			
		/* Particles */
		if(cardHelper.gameActivity != null && !cardHelper.textureRegistry.hasTexture("champion_ezreal_particles_general"))
		{	
			cardHelper.textureRegistry.loadTextureRegion("champion_ezreal_particles_general", 
					"gfx/particles/champion/ezreal/general_particle.png", 19, 20);
			cardHelper.textureRegistry.loadTextureRegion("champion_ezreal_particles_ability_1", 
					"gfx/particles/champion/ezreal/ability_1.jpg", 128, 50);
			cardHelper.textureRegistry.loadTextureRegion("champion_ezreal_particles_ability_2", 
					"gfx/particles/champion/ezreal/ability_2.jpg", 256, 114);
			cardHelper.textureRegistry.loadTextureRegion("champion_ezreal_particles_ability_4", 
					"gfx/particles/champion/ezreal/ability_4.jpg", 512, 427);
			cardHelper.textureRegistry.loadTextureRegion("champion_ezreal_particles_ability_4_bow", 
					"gfx/particles/champion/ezreal/ability_4_bow.png", 120, 313);
			cardHelper.textureRegistry.loadTextureRegion("champion_ezreal_particles_basic_attack", 
					"gfx/particles/champion/ezreal/basic_attack.png", 499, 49);
		}
		
		// Sounds
		if(cardHelper.gameActivity != null)
		{
			try
			{
				// The keys stored here are the ones the attack methods look up, such as
				// basic_attack and ability_1 to ability_4.
				championSounds.put("pick_card_0",
						SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
								+ File.separator + "ezreal" + File.separator + "pick_card_0.ogg"));	
				championSounds.put("pick_card_1",
						SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
								+ File.separator + "ezreal" + File.separator + "pick_card_1.ogg"));
				championSounds.put("attack",
						SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
								+ File.separator + "ezreal" + File.separator + "attack.ogg"));
				championSounds.put("basic_attack",
						SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
								+ File.separator + "ezreal" + File.separator + "basic_attack.ogg"));
				championSounds.put("ability_1",
						SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
								+ File.separator + "ezreal" + File.separator + "ability_1.ogg"));
				championSounds.put("ability_2",
						SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
								+ File.separator + "ezreal" + File.separator + "ability_2.ogg"));
				championSounds.put("ability_3",
						SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
								+ File.separator + "ezreal" + File.separator + "ability_3.ogg"));
				championSounds.put("ability_4",
						SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
								+ File.separator + "ezreal" + File.separator + "ability_4.ogg"));	
				championSounds.put("die",
						SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions"
								+ File.separator + "ezreal" + File.separator + "die.ogg"));	
			}
			catch (IOException e)
			{
				
			}	
		}

		/* Sprites */
		championImage = new TextureSprite(-173, 0, 201, 366,
				cardHelper.textureRegistry.getTextureRegion("champion_ezreal"), cardHelper.engine);
		
		/* Ability icons */
		abilityIcon1 = new d(-62, -103, 64, 64,
				cardHelper.textureRegistry.getTextureRegion("champion_ezreal_a1"), cardHelper.engine);
		// Icons share x -62 and step down in y by 74 or 75: -103, -29, 46, 120.
		abilityIcon2 = new d(-62, -29, 64, 64,
				cardHelper.textureRegistry.getTextureRegion("champion_ezreal_a2"), cardHelper.engine);
		abilityIcon3 = new d(-62, 46, 64, 64,
				cardHelper.textureRegistry.getTextureRegion("champion_ezreal_a3"), cardHelper.engine);
		abilityIcon4 = new d(-62, 120, 64, 64,
				cardHelper.textureRegistry.getTextureRegion("champion_ezreal_a4"), cardHelper.engine);
		
		/* Texts */
		championName.a(AppUtils.getStringByName(
				cardHelper.context, "champion_ezreal_name"));
		
		abilityName1.a(AppUtils.getStringByName(
				cardHelper.context, "champion_ezreal_a1_name"));
		abilityName2.a(AppUtils.getStringByName(
				cardHelper.context, "champion_ezreal_a2_name"));
		abilityName3.a(AppUtils.getStringByName(
				cardHelper.context, "champion_ezreal_a3_name"));
		abilityName4.a(AppUtils.getStringByName(
				cardHelper.context, "champion_ezreal_a4_name"));
		
		abilityDescription1.a(AppUtils.getStringByName(
				cardHelper.context, "champion_ezreal_a1_desc"));
		abilityDescription2.a(AppUtils.getStringByName(
				cardHelper.context, "champion_ezreal_a2_desc"));
		abilityDescription3.a(AppUtils.getStringByName(
				cardHelper.context, "champion_ezreal_a3_desc"));
		abilityDescription4.a(AppUtils.getStringByName(
				cardHelper.context, "champion_ezreal_a4_desc"));
		
		/* Defaults */
		maxHealth = 20;
		// The abilities read maxDamage when their runnables fire. With 3, abilities 1 and 4 pass 6
		// to onAbilityAttack and ability 3 passes 3.
		maxDamage = 3;
		
		// Every effect entity is created only inside this block; without a gameActivity these
		// fields stay null.
		if(cardHelper.gameActivity != null)
		{
			basicAttack = new d(0, 0, 250, 30,
					cardHelper.textureRegistry.getTextureRegion("champion_ezreal_particles_basic_attack"),
					cardHelper.engine);
			// Basic attack finishing detaches the shot through addEntity(gameActivity, ..), unlike the abilities,
			// which use addEntity(..).
			basicAttackModifier = new i(1f, 0, 0, 0, 0, new h.a_2()
			{
				
				@Override
				public void onModifierStarted(e<b_2> pModifier,
						b_2 pItem)
				{
					
				}
				
				@Override
				public void onModifierFinished(e<b_2> pModifier,
						b_2 pItem)
				{
					cardHelper.addEntity(cardHelper.gameActivity, pItem);
				}
			});
			
			ability1particle = new SpawnerParticleSprite(
					cardHelper.textureRegistry.getTextureRegion("champion_ezreal_particles_ability_1"),
					"champion_ezreal_particles_general", 20, 20, false, 
					null, 40, cardHelper);
			ability1particle.setScale(1.5f);
			// GL_SRC_ALPHA with GL_ONE gives additive blending, so overlapping particles
			// brighten.
			ability1particle.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			ability1particle.spawner.setupInitializers(true, -10, 10, -10, 10, 
					0, 0, 0, 0, 2, 2, 0, 360, 1f, 1f, 1f, 1f);
			ability1particle.spawner
				.addAlphaModifier(0, 1, 1, 0);
			// Built with 0.7 and zeroed values, which onAbility1 replaces through a(...) with the
			// card and defender positions before each registration.
			ability1particleMoveModifier = new i(0.7f, 0, 0, 0, 0, new h.a_2()
			{
				
				@Override
				public void onModifierStarted(e<b_2> pModifier,
						b_2 pItem)
				{
					
				}
				
				@Override
				public void onModifierFinished(e<b_2> pModifier,
						b_2 pItem)
				{
					cardHelper.addEntity(pItem);
				}
			});
			
			ability2particle = new SpawnerParticleSprite(
					cardHelper.textureRegistry.getTextureRegion("champion_ezreal_particles_ability_2"),
					"champion_ezreal_particles_general", 20, 20, false, 
					null, 60, cardHelper);
			// Paired with onAbility2, whose path is offset by -150 on both ends.
			ability2particle.sprite.setAnchorCenterX(0.8f);
			ability2particle.setScale(1.5f);
			ability2particle.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			ability2particle.spawner.setupInitializers(true, -10, 10, -10, 10, 
					0, 0, 0, 0, 0.8f, 1f, 0, 360, 1f, 1f, 1f, 1f);
			ability2particle.spawner
				.addAlphaModifier(0, 1, 1, 0);
			ability2particleMoveModifier = new i(0.3f, 0, 0, 0, 0, new h.a_2()
			{
				
				@Override
				public void onModifierStarted(e<b_2> pModifier,
						b_2 pItem)
				{
					
				}
				
				@Override
				public void onModifierFinished(e<b_2> pModifier,
						b_2 pItem)
				{
					cardHelper.addEntity(pItem);
				}
			});
			
			ability3particles = new ParticleEffect(
					3, 70, 70, false,
					"champion_ezreal_particles_general", 80, 120, 200, cardHelper);
			ability3particles.setupInitializers(true, -40, 40, -40, 40, 
					-5, -5, -5, -5, 1f, 1f, 0, 0, 1f, 1f, 1f, 1f);
			ability3particles
				.addAlphaModifier(0, 0.2f, 0, 1)
				.addAlphaModifier(0.5f, 1, 1, 0);
			
			ability4particle = new SpawnerParticleSprite(
					cardHelper.textureRegistry.getTextureRegion("champion_ezreal_particles_ability_4"),
					"champion_ezreal_particles_general", 100, 100, false, 
					null, 150, cardHelper);
			ability4particle.spawner.setupInitializers(true, -10, 10, -10, 10, 
					0, 0, 0, 0, 0.5f, 1.5f, 0, 360, 1f, 1f, 1f, 1f);
			ability4particle.setScale(0.7f);
			ability4particle.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			ability4particleMoveModifier = new i(1.1f, 0, 0, 0, 0, new h.a_2()
			{
				
				@Override
				public void onModifierStarted(e<b_2> pModifier,
						b_2 pItem)
				{
					
				}
				
				@Override
				public void onModifierFinished(e<b_2> pModifier,
						b_2 pItem)
				{
					cardHelper.addEntity(pItem);
				}
			});
			
			// Sized like its 120x313 texture region, then scaled by 1.3.
			ability4bow = new d(0, 0, 120, 313,
					cardHelper.textureRegistry.getTextureRegion("champion_ezreal_particles_ability_4_bow"),
					cardHelper.engine);
			ability4bow.setScale(1.3f);
			
			ability4bowFadeInModifier = new f(1.2f);
			ability4bowFadeOutModifier = new g(2f);
			// createTrueShotBarrage registers this on ability4bow once per cast. When it finishes,
			// the listener passes the bow to cardHelper.addEntity.
			ability4bowModifier = new o(new h.a_2()
			{
				
				@Override
				public void onModifierStarted(e<b_2> pModifier,
						b_2 pItem)
				{
					
				}
				
				@Override
				public void onModifierFinished(e<b_2> pModifier,
						b_2 pItem)
				{
					cardHelper.addEntity(pItem);
				}
			}, ability4bowFadeInModifier, ability4bowFadeOutModifier);
		}
		
		// Runs last, after images, texts and the 20/3 defaults have been set.
		setupChampionCard();
	}

	@Override
	public void onAbility1(final ChampionCard defender)
	{
		championSounds.get("ability_1").play();

		// The particle starts at this card's small-card point and turns toward the defender's
		// small-card point, the same points the modifier receives on the next call.
		ability1particle.setPosition(getSmallCardX(), getY());
		ability1particle.setRotation((float) AppUtils.angleDegrees(
				getSmallCardX(), getY(), defender.getSmallCardX(), defender.getY()));
		ability1particleMoveModifier.a(
				0.7f, ability1particle.getX(), defender.getSmallCardX(), ability1particle.getY(), 
				defender.getY());
		// AndEngine throws when attaching an entity that already has a parent, so a particle still
		// attached from an earlier cast is reused as it is.
		if (!ability1particle.hasParent())
		{
			cardHelper.gameActivity.effectsLayer.attachChild(ability1particle);
		}
		ability1particle.registerEntityModifier(ability1particleMoveModifier);

		// Damage lands after 900 ms whether or not the particle's modifier has finished. maxDamage
		// is read when the runnable runs, not when it is posted.
		delayHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				defender.onAttackedByAbility(
							onAbilityAttack(maxDamage * 2, defender),
							ChampionEzreal.this, 1);
			}
		}, 900);
	}

	@Override
	public void onAbility2(final ChampionCard defender)
	{
		championSounds.get("ability_2").play();
		ability2particle.setPosition(getSmallCardX(), getY());
		ability2particle.setRotation((float) AppUtils.angleDegrees(
				getSmallCardX(), getY(), defender.getSmallCardX(), defender.getY()));
		// Unlike onAbility1, the path uses getX() and defender.getX() shifted left by 150 rather
		// than small-card x. For example, a defender at x 600 gives an end x of 450.
		ability2particleMoveModifier.a(
				0.3f, getX() - 150, defender.getX() - 150, getY(), 
				defender.getY());
		if (!ability2particle.hasParent())
		{
			cardHelper.gameActivity.effectsLayer.attachChild(ability2particle);
		}
		ability2particle.registerEntityModifier(ability2particleMoveModifier);

		// No damage is dealt. After 1000 ms the defender gets the queued modifier with value 2,
		// and its waitingForActionEvent is cleared.
		delayHandler.postDelayed(new Runnable()
		{
			
			@Override
			public void run()
			{
				defender.queueModifier("ModifierAnotherBasicAttackNextTurn", 2);
				defender.waitingForActionEvent = false;
			}
		}, 1000);
	}

	@Override
	public void onAbility3(final ChampionCard defender)
	{
		championSounds.get("ability_3").play();

		// Timeline of a cast: at 0 ms particles start spawning. At 500 ms spawning stops and the
		// shot fires. At 1500 ms the maxDamage hit is applied, this card gains
		// ModifierCannotBeTargeted, and the particles go to cardHelper.addEntity.
		ability3particles.setPosition(getSmallCardX(), getY());
		// ability3particles is attached without a parent check, relying on the addEntity call
		// in the 1500 ms runnable to detach it between casts.
		cardHelper.gameActivity.effectsLayer.attachChild(ability3particles);
		ability3particles.setParticlesSpawnEnabled(true);
		
		delayHandler.postDelayed(new Runnable() // Atk
		{
			@Override
			public void run()
			{
				ability3particles.setParticlesSpawnEnabled(false);
				
				basicAttack.setPosition(getSmallCardX(), getY());
				basicAttack.setRotation((float) AppUtils.angleDegrees(
						getSmallCardX(), getY(), defender.getSmallCardX(), defender.getY()));
				// The shot is given 0.4 here against 0.5 in onBasicAttack, and it ends at the
				// defender's small-card x rather than getX() - 150.
				basicAttackModifier.a(
						0.4f, getSmallCardX(), defender.getSmallCardX(), getY(), 
						defender.getY());
				
				if (!basicAttack.hasParent())
				{
					cardHelper.gameActivity.effectsLayer.attachChild(basicAttack);
				}
				
				basicAttack.registerEntityModifier(basicAttackModifier);
			}
		}, 500);
		
		delayHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				defender.onAttackedByAbility(
						onAbilityAttack(maxDamage, defender),
						ChampionEzreal.this, 3);
				// The untargetable modifier goes on this card, not on the defender, and only after
				// the hit has been applied.
				addModifier("ModifierCannotBeTargeted");
				cardHelper.addEntity(ability3particles);
			}
		}, 1500);
	}

	@Override
	public void onAbility4()
	{
		championSounds.get("ability_4").play();
		// The flag is evaluated before the branch below can clear eventNames. A locally chosen
		// cast aims the barrage toward y 1900, and a replayed one aims it toward y -300.
		createTrueShotBarrage(cardHelper.eventNames == null);

		// A null eventNames means targets are chosen here; otherwise the names already set in
		// cardHelper.eventNames are resolved and hit.
		if (cardHelper.eventNames == null)
		{
			// Copy first so removing untargetable cards and shuffling never alters the shared
			// enemyChampions.
			final ArrayList<ChampionCard> pickedChampions = 
					new ArrayList<ChampionCard>(cardHelper.gameActivity.enemyChampions);
			cardHelper.removeUntargetable(pickedChampions);
			Collections.shuffle(pickedChampions);
			// Shuffling and then dropping from the front keeps a random three. For example, five
			// targetable enemies lose two entries, while three or fewer lose none.
			while (pickedChampions.size() > 3)
			{
				pickedChampions.remove(0);
			}
			
			final ArrayList<String> championNames = new ArrayList<String>();
			for(ChampionCard champion : pickedChampions)
			{
				// Targets are recorded by class simple name, e.g. ChampionEzreal for this class,
				// in the same order they are hit below.
				championNames.add(champion.getClass().getSimpleName());
			}
			cardHelper.championNames = championNames.toArray(new String[championNames.size()]);
			
			// Hits are staggered 300 ms apart, at 2300, 2600 and 2900 ms. An empty list posts no
			// hits, though the sound and the barrage still play.
			if (pickedChampions.size() >= 1
					&& pickedChampions.get(0) != null)
			{
				delayHandler.postDelayed(new Runnable()
				{
					
					@Override
					public void run()
					{
						pickedChampions.get(0).onAttackedByAbility(
							onAbilityAttack(maxDamage * 2, pickedChampions.get(0)),
							ChampionEzreal.this, 4);
					}
				}, 2300);
			}
			if (pickedChampions.size() >= 2
					&& pickedChampions.get(1) != null)
			{
				delayHandler.postDelayed(new Runnable()
				{
					
					@Override
					public void run()
					{
						pickedChampions.get(1).onAttackedByAbility(
							onAbilityAttack(maxDamage * 2, pickedChampions.get(1)),
							ChampionEzreal.this, 4);
					}
				}, 2600);
			}
			if (pickedChampions.size() >= 3
					&& pickedChampions.get(2) != null)
			{
				delayHandler.postDelayed(new Runnable()
				{
					
					@Override
					public void run()
					{
						pickedChampions.get(2).onAttackedByAbility(
							onAbilityAttack(maxDamage * 2, pickedChampions.get(2)),
							ChampionEzreal.this, 4);	
					}
				}, 2900);
			}
		}
		else
		{
			// Each name is resolved with findChampion before its runnable is posted, so the
			// runnables hold the found cards rather than the names.
			final String[] names = Arrays.copyOf(
					cardHelper.eventNames, cardHelper.eventNames.length);
			
			if (names.length >= 1)
			{
				final ChampionCard c1 =
						cardHelper.gameActivity.findChampion(names[0], false);
				delayHandler.postDelayed(new Runnable()
				{
					
					@Override
					public void run()
					{
						c1.onAttackedByAbility(
								onAbilityAttack(maxDamage * 2, c1),
								ChampionEzreal.this, 4);
					}
				}, 2300);
			}
			if (names.length >= 2)
			{
				final ChampionCard c2 =
						cardHelper.gameActivity.findChampion(names[1], false);
				delayHandler.postDelayed(new Runnable()
				{
					
					@Override
					public void run()
					{
						c2.onAttackedByAbility(
								onAbilityAttack(maxDamage * 2, c2),
								ChampionEzreal.this, 4);
					}
				}, 2600);
			}
			if (names.length >= 3)
			{
				final ChampionCard c3 =
						cardHelper.gameActivity.findChampion(names[2], false);
				delayHandler.postDelayed(new Runnable()
				{
					
					@Override
					public void run()
					{
						c3.onAttackedByAbility(
								onAbilityAttack(maxDamage * 2, c3),
								ChampionEzreal.this, 4);
					}
				}, 2900);
			}
			
			// Cleared so that the next cast chooses targets locally unless eventNames is set again
			// first.
			cardHelper.eventNames = null;
		}
	}
	
	/**
	 * Resets the three bow modifiers so the same instances can run again. The bow is shown turned
	 * toward (480, 1900) when up, or toward (480, -300) otherwise. 1250 ms later, ability4particle
	 * is sent toward that same point.
	 */
	private void createTrueShotBarrage(boolean up)
	{
		ability4bowFadeInModifier.reset();
		ability4bowFadeOutModifier.reset();
		ability4bowModifier.reset();
		
		ability4bow.setPosition(getSmallCardX(), getY());
		ability4bow.setRotation((float) AppUtils.angleDegrees(
				ability4bow.getX(), ability4bow.getY(), 480d, (up) ? 1900 : -300));
		cardHelper.gameActivity.effectsLayer.attachChild(ability4bow);
		ability4bow.registerEntityModifier(ability4bowModifier);
		
		delayHandler.postDelayed(new Runnable()
		{
			
			@Override
			public void run()
			{
				ability4particle.setPosition(getSmallCardX(), getY());
				ability4particle.setRotation((float) AppUtils.angleDegrees(
						getSmallCardX(), getY(), 480d, (up) ? 1900 : -300));
				if (!ability4particle.hasParent())
				{
					cardHelper.gameActivity.effectsLayer.attachChild(ability4particle);
				}
				
				// Passes 1.3 here, while the modifier was built with 1.1. The end point matches
				// the one used for the bow's and the particle's angle.
				ability4particleMoveModifier.a(
						1.3f, getSmallCardX(), 480, getY(), (up) ? 1900 : -300);
				ability4particle.registerEntityModifier(ability4particleMoveModifier);
			}
		}, 1250);
	}
	
	@Override
	public Integer onBasicAttack(ChampionCard target)
	{
		// Returns null with no sound or effect when canBasicAttack is false; otherwise it plays
		// the shot and returns the superclass's onBasicAttack result.
		if(canBasicAttack)
		{
			championSounds.get("basic_attack").play();
						
			basicAttack.setPosition(getSmallCardX(), getY());
			basicAttack.setRotation((float) AppUtils.angleDegrees(
					getSmallCardX(), getY(), target.getSmallCardX(), target.getY()));
			// Ends at target.getX() - 150, like onAbility2's path. For example, a target at x 600
			// gives an end x of 450.
			basicAttackModifier.a(
					0.5f, basicAttack.getX(), target.getX() - 150, basicAttack.getY(), 
					target.getY());
			basicAttack.registerEntityModifier(basicAttackModifier);
			
			if (!basicAttack.hasParent())
			{
				cardHelper.gameActivity.effectsLayer.attachChild(basicAttack);
			}
			
			return super.onBasicAttack(target);
		}
		
		return null;
	}
}
