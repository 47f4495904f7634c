/*
 * Builds one champion card and plays its attacks as timed effects followed by delayed damage. The
 * constructor loads textures and sounds once through the shared texture registry, sets the card's
 * art, texts and stats (20 health, 3 damage) and, only when the controller has a game activity,
 * creates the effect sprites and pools that every attack method uses. Each attack plays a sound,
 * places an effect on the effects layer and posts a Runnable on delayHandler, so damage lands 500,
 * 1000, 800 or 600 ms after the cast. Abilities 2 and 4 branch on cardHelper.eventNames: null
 * means this side picks random targets and publishes their simple class names in
 * cardHelper.championNames, while a non-null array is replayed against local cards by name and
 * then cleared. The temporaryCard field carries onAbility1's defender to the frost callback.
 */
package com.dalderel.lolvalorarena.card.champion;

import android.util.Log;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.GameState;
import com.dalderel.TextureSprite;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.ui.ParticleSprite;
import com.dalderel.lolvalorarena.ui.SpawnerParticleSprite;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.c.a.i;
import org.andengine.c.b_2;
import org.andengine.c.a.h;
import org.andengine.c.f.d;
import org.andengine.util.adt.pool.GenericPool;
import org.andengine.e.g.e;

public class ChampionAshe extends ChampionCard {
	/**
	 * One sprite object shared by onAbility1 and onBasicAttack, so casting one while the other is
	 * still moving repositions the same sprite.
	 */
	private d basicAttackArrow;
	/**
	 * Both start with the same constructor arguments; only the WithFrost one spawns frost in its
	 * finish callback and is used by onAbility1.
	 */
	private i basicAttackArrowModifier, basicAttackArrowModifierWithFrost;
	/**
	 * Pool for the frost bursts made by createFrost; seven items are pre-allocated, one hit's
	 * worth.
	 */
	private GenericPool<ParticleSprite> frostPool;
	/**
	 * Pool for the volley arrows of onAbility2; five are pre-allocated, exactly the number
	 * createVolleyArrows takes per call.
	 */
	private GenericPool<SpawnerParticleSprite> volleyArrows;
	/**
	 * Single unpooled sprite (its pool argument is null), repositioned and reused on every
	 * onAbility3 cast.
	 */
	private ParticleSprite bird;
	private GenericPool<ParticleSprite> birdStars;
	/**
	 * Single unpooled arrow for onAbility4; it is built with the frost particle region as its
	 * spawned particle.
	 */
	private SpawnerParticleSprite crystalArrow;
	public ChampionAshe(final GameController controller) throws Exception {
		super(controller);

		// All five regions load under one check on the cover texture, so a later construction of
		// this card reuses what the registry already holds.
		if (!controller.textureRegistry.hasTexture("champion_ashe")) {
			controller.textureRegistry.loadTexture("champion_ashe", "gfx/champions/" + COVER_ASSET_NAME + "_0.jpg", GameState.highQualityTextures);
			controller.textureRegistry.loadTextureRegion("champion_ashe_a1", "gfx/abilities/Ashe_Q.png", 64, 64);
			controller.textureRegistry.loadTextureRegion("champion_ashe_a2", "gfx/abilities/Ashe_W.png", 64, 64);
			controller.textureRegistry.loadTextureRegion("champion_ashe_a3", "gfx/abilities/Ashe_E.png", 64, 64);
			controller.textureRegistry.loadTextureRegion("champion_ashe_a4", "gfx/abilities/Ashe_R.png", 64, 64);
		}
		// Effect textures load only with a game activity, matching the effect objects built
		// further down under the same condition.
		if (controller.gameActivity != null && !controller.textureRegistry.hasTexture("champion_ashe_particles_ability_1")) {
			controller.textureRegistry.loadTextureRegion("champion_ashe_particles_ability_1", "gfx/particles/champion/ashe/ability_1_particle.png", 35, 33);
			controller.textureRegistry.loadTextureRegion("champion_ashe_particles_ability_2_arrow", "gfx/particles/champion/ashe/ability_2_arrow.png", 75, 18);
			controller.textureRegistry.loadTextureRegion("champion_ashe_particles_ability_2_particle", "gfx/particles/champion/ashe/ability_2_particle.png", 26, 21);
			controller.textureRegistry.loadTextureRegion("champion_ashe_particles_ability_3", "gfx/particles/champion/ashe/ability_3.png", 38, 50);
			controller.textureRegistry.loadTextureRegion("champion_ashe_particles_ability_3_particle", "gfx/particles/champion/ashe/ability_3_particle.jpg", 128, 128);
			controller.textureRegistry.loadTextureRegion("champion_ashe_particles_ability_4", "gfx/particles/champion/ashe/ability_4.png", 147, 41);
			controller.textureRegistry.loadTextureRegion("champion_ashe_particles_basic_attack", "gfx/particles/champion/ashe/basic_attack.png", 50, 9);
		}
		if (controller.gameActivity != null) {
			try {
				// Each sound path is dataPath/sounds/champions/ashe/<key>.ogg. An IOException
				// stops the remaining puts, so keys after the failing line stay absent from
				// championSounds.
				championSounds.put("pick_card_0", org.andengine.audio.sound.SoundFactory.createSoundFromPath(controller.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "ashe" + File.separator + "pick_card_0.ogg"));
				championSounds.put("pick_card_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(controller.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "ashe" + File.separator + "pick_card_1.ogg"));
				championSounds.put("attack", org.andengine.audio.sound.SoundFactory.createSoundFromPath(controller.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "ashe" + File.separator + "attack.ogg"));
				championSounds.put("basic_attack_0", org.andengine.audio.sound.SoundFactory.createSoundFromPath(controller.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "ashe" + File.separator + "basic_attack_0.ogg"));
				championSounds.put("basic_attack_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(controller.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "ashe" + File.separator + "basic_attack_1.ogg"));
				championSounds.put("ability_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(controller.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "ashe" + File.separator + "ability_1.ogg"));
				championSounds.put("ability_2", org.andengine.audio.sound.SoundFactory.createSoundFromPath(controller.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "ashe" + File.separator + "ability_2.ogg"));
				championSounds.put("ability_3", org.andengine.audio.sound.SoundFactory.createSoundFromPath(controller.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "ashe" + File.separator + "ability_3.ogg"));
				championSounds.put("ability_4", org.andengine.audio.sound.SoundFactory.createSoundFromPath(controller.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "ashe" + File.separator + "ability_4.ogg"));
				championSounds.put("die", org.andengine.audio.sound.SoundFactory.createSoundFromPath(controller.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "ashe" + File.separator + "die.ogg"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		championImage = new TextureSprite(-173, 0, 201, 366, controller.textureRegistry.getTextureRegion("champion_ashe"), controller.engine);
		abilityIcon1 = new d(-62, -103, 64, 64, controller.textureRegistry.getTextureRegion("champion_ashe_a1"), controller.engine);
		abilityIcon2 = new d(-62, -29, 64, 64, controller.textureRegistry.getTextureRegion("champion_ashe_a2"), controller.engine);
		abilityIcon3 = new d(-62, 46, 64, 64, controller.textureRegistry.getTextureRegion("champion_ashe_a3"), controller.engine);
		abilityIcon4 = new d(-62, 120, 64, 64, controller.textureRegistry.getTextureRegion("champion_ashe_a4"), controller.engine);
		championName.a(AppUtils.getStringByName(controller.context, "champion_ashe_name"));
		abilityName1.a(AppUtils.getStringByName(controller.context, "champion_ashe_a1_name"));
		abilityName2.a(AppUtils.getStringByName(controller.context, "champion_ashe_a2_name"));
		abilityName3.a(AppUtils.getStringByName(controller.context, "champion_ashe_a3_name"));
		abilityName4.a(AppUtils.getStringByName(controller.context, "champion_ashe_a4_name"));
		abilityDescription1.a(AppUtils.getStringByName(controller.context, "champion_ashe_a1_desc"));
		abilityDescription2.a(AppUtils.getStringByName(controller.context, "champion_ashe_a2_desc"));
		abilityDescription3.a(AppUtils.getStringByName(controller.context, "champion_ashe_a3_desc"));
		abilityDescription4.a(AppUtils.getStringByName(controller.context, "champion_ashe_a4_desc"));
		// Stats are set here, and every ability and the basic attack pass maxDamage to
		// onAbilityAttack or super.onBasicAttack.
		maxHealth = 20;
		maxDamage = 3;
		// Everything in this block exists only with a game activity; the attack methods
		// dereference these fields, so they expect that condition to have held at construction.
		if (controller.gameActivity != null) {
			basicAttackArrow = new d(0, 0, 50, 9, controller.textureRegistry.getTextureRegion("champion_ashe_particles_basic_attack"), controller.gameActivity.vertexBufferObjectManager);
			basicAttackArrowModifier = new i(1f, 0f, 0f, 0f, 0f, new h.a_2() {
				@Override
				public void onModifierStarted(e<b_2> pModifier,
						b_2 pItem) {
				}
				@Override
				public void onModifierFinished(
						e<b_2> pModifier, b_2 pItem) {
					// Detaches the arrow once its flight ends.
					cardHelper.addEntity(cardHelper.gameActivity, pItem);
				}
			});
			basicAttackArrowModifierWithFrost = new i(1f, 0f, 0f, 0f, 0f, new h.a_2() {
				@Override
				public void onModifierStarted(e<b_2> pModifier, b_2 pItem) {
					
				}
				@Override
				public void onModifierFinished(e<b_2> pModifier, b_2 pItem) {
					// cardHelper.addEntity runs before frost is spawned, and temporaryCard must
					// already hold the defender because the listener reads it only when
					// onModifierFinished is called.
					cardHelper.addEntity(cardHelper.gameActivity, pItem);
					//create frost
					for (int i = 0; i < 7; i++) {
						// Seven bursts land at random around the defender: x in [smallX − 75,
						// smallX + 74] and y in [originY − 100, originY + 99], since nextInt(150)
						// and nextInt(200) return 0–149 and 0–199.
						createFrost(
							temporaryCard.getSmallCardX() - 75 + AppUtils.random.nextInt(150),
							temporaryCard.originY - 100 + AppUtils.random.nextInt(200)
						);
					}
				}
			});
			frostPool = new GenericPool<ParticleSprite>() {
				@Override
				protected ParticleSprite onAllocatePoolItem() {
					// The pool passes itself to each particle it allocates; frostPool is already
					// assigned when onAllocatePoolItem runs, because batchAllocatePoolItems is
					// called only after the assignment.
					ParticleSprite particle = new ParticleSprite(cardHelper.textureRegistry.getTextureRegion("champion_ashe_particles_ability_1"), cardHelper.engine, frostPool, cardHelper.gameActivity);
					// GL_SRC_ALPHA with GL_ONE is additive blending, so overlapping bursts
					// brighten rather than cover each other.
					particle.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
					return particle;
				}
			};
			frostPool.batchAllocatePoolItems(7);
			volleyArrows = new GenericPool<SpawnerParticleSprite>() {
				@Override
				protected SpawnerParticleSprite onAllocatePoolItem() {
					// The raw cast hands this pool to every arrow it creates, and each arrow
					// spawns particles from the ability_2_particle region.
					SpawnerParticleSprite arrow = new SpawnerParticleSprite(cardHelper.textureRegistry.getTextureRegion("champion_ashe_particles_ability_2_arrow"), "champion_ashe_particles_ability_2_particle", 2, 2, false, (GenericPool) this, 20, cardHelper);
					// The crystal arrow below uses the same initializer values except the tenth
					// and eleventh arguments, 2 instead of 1.
					arrow.spawner.setupInitializers(true, -10, 10, -10, 10, 0, 0, 0, 0, 1, 1, 0, 360, 1, 1, 1, 1);
					arrow.spawner.addAlphaModifier(0f, 1f, 1f, 0f);
					return arrow;
				}
			};
			volleyArrows.batchAllocatePoolItems(5);
			bird = new ParticleSprite(controller.textureRegistry.getTextureRegion("champion_ashe_particles_ability_3"), controller.engine, null, controller.gameActivity);
			// Twenty stars are pre-allocated below, exactly as many as one onAbility3 cast takes.
			birdStars = new GenericPool<ParticleSprite>() {
				@Override
				protected ParticleSprite onAllocatePoolItem() {
					ParticleSprite star = new ParticleSprite(cardHelper.textureRegistry.getTextureRegion("champion_ashe_particles_ability_3_particle"), cardHelper.engine, birdStars, cardHelper.gameActivity);
					star.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
					return star;
				}
			};
			birdStars.batchAllocatePoolItems(20);
			crystalArrow = new SpawnerParticleSprite(controller.textureRegistry.getTextureRegion("champion_ashe_particles_ability_4"), "champion_ashe_particles_ability_1", 20, 20, false, null, 15, controller);
			crystalArrow.spawner.setupInitializers(true, -10, 10, -10, 10, 0, 0, 0, 0, 2, 2, 0, 360, 1, 1, 1, 1);
			crystalArrow.spawner.addAlphaModifier(0f, 1f, 1f, 0f);
		}
		setupChampionCard();
	}
	
	/**
	 * Takes one frost particle from the pool, attaches it to the effects layer at (x, y) and
	 * scales it by 3. The two random animate arguments fall in [0.3, 0.5) and [2.5, 4.0).
	 */
	private void createFrost(float x, float y) {
		ParticleSprite particle = frostPool.obtainPoolItem();
		particle.setPosition(x, y);
		cardHelper.gameActivity.effectsLayer.attachChild(particle);
		particle.setScale(3f);
		particle.animate(0, 0.3f + AppUtils.random.nextFloat()/5f, 2.5f + AppUtils.random.nextFloat()*1.5f);
	}
	
	/**
	 * Written by onAbility1 and read later by the frost callback; a second cast before the first
	 * callback overwrites it, so both frost sets land on the newer defender.
	 */
	private ChampionCard temporaryCard;
	/**
	 * Sends the frost arrow from this card to the defender, then after 500 ms applies ability-1
	 * damage and adds ModifierSlowed, in that order, inside the same Runnable.
	 */
	@Override
	public void onAbility1(final ChampionCard defender) {
		championSounds.get("ability_1").play();
		basicAttackArrow.setPosition(getSmallCardX(), getY());
		basicAttackArrow.setRotation((float)AppUtils.angleDegrees(getSmallCardX(), getY(), defender.getSmallCardX(), defender.getY()));
		// The one WithFrost object is reused on each cast, called with 0.3f, this card's and the
		// defender's small-card x, then their y.
		basicAttackArrowModifierWithFrost.a(0.3f, getSmallCardX(), defender.getSmallCardX(), getY(), defender.getY());
		// The sprite is reused on every cast, so it is attached only when it has no parent yet.
		if (!basicAttackArrow.hasParent()) cardHelper.gameActivity.effectsLayer.attachChild(basicAttackArrow);
		basicAttackArrow.registerEntityModifier(basicAttackArrowModifierWithFrost);
		temporaryCard = defender;
		delayHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				//give damage
				defender.onAttackedByAbility(onAbilityAttack(maxDamage, defender), ChampionAshe.this, 1);
				defender.addModifier("ModifierSlowed");
			}
		}, 500L);
	}
	
	/**
	 * Fires five arrows from this card, for i = −250, −125, 0, 125, 250, ending at x = 230, 355,
	 * 480, 605 and 730. The y end is 900 above or below the start, depending on right.
	 */
	private void createVolleyArrows(boolean right) {
		for (int i = -250; i <= 250; i += 125) {
			SpawnerParticleSprite arrow = volleyArrows.obtainPoolItem();
			arrow.setPosition(getSmallCardX(), getY());
			if (right) {
				arrow.animate(2, 1f, 0f, arrow.getX(), 480+i, arrow.getY(), arrow.getY() + 900f);
			} else {
				arrow.animate(2, 1f, 0f, arrow.getX(), 480+i, arrow.getY(), arrow.getY() - 900f);
			}
			cardHelper.gameActivity.effectsLayer.attachChild(arrow);
		}
	}
	
	/**
	 * Hits up to three enemy champions after 1000 ms. Only the choosing side shuffles; the
	 * receiving side trusts the names it was sent.
	 */
	@Override
	public void onAbility2() {
		championSounds.get("ability_2").play();
		// A null eventNames means this side chooses the targets; otherwise the names
		// came from the other side and are replayed against the local cards.
		if (cardHelper.eventNames == null) {
			// Copies enemyChampions so the shuffle and the removals below leave the game's own
			// list untouched.
			final ArrayList<ChampionCard> pickedChampions = new ArrayList<ChampionCard>(cardHelper.gameActivity.enemyChampions);
			cardHelper.removeUntargetable(pickedChampions);
			Collections.shuffle(pickedChampions);
			// Removing from the front until three remain keeps a random three after the shuffle;
			// with three or fewer enemies all are kept, and with none championNames becomes an
			// empty array and no damage is dealt.
			while (pickedChampions.size() > 3) {
				pickedChampions.remove(0);
			}
			ArrayList<String> championNames = new ArrayList<String>();
			for (ChampionCard card : pickedChampions) {
				championNames.add(card.getClass().getSimpleName());
			}
			// Targets are published as simple class names, which is what the else branch and
			// findChampion resolve.
			cardHelper.championNames = championNames.toArray(new String[championNames.size()]);
			//damage the picked champions once the arrows have flown
			delayHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					for (ChampionCard card : pickedChampions) {
						card.onAttackedByAbility(onAbilityAttack(maxDamage, card), ChampionAshe.this, 2);
					}
				}
			}, 1000L);
			// The choosing side sends its arrows toward +900 in y and the receiving side toward
			// −900, so the volley runs in opposite directions on the two sides.
			createVolleyArrows(true);
		} else {
			createVolleyArrows(false);
			//damage the received champions once the arrows have flown
			final String[] championNames = Arrays.copyOf(cardHelper.eventNames,cardHelper.eventNames.length);
			// The names are copied first because eventNames is cleared right after posting, before
			// this Runnable runs; names that findChampion cannot resolve are skipped.
			delayHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					for (String name : championNames) {
						Log.v("lol", "onattackedbyability on " + name);
						ChampionCard champion = cardHelper.gameActivity.findChampion(name, false);
						if (champion != null) {
							champion.onAttackedByAbility(onAbilityAttack(maxDamage, champion), ChampionAshe.this, 2);
						}
					}
				}
			}, 1000L);
			// Clearing eventNames makes the next cast take the choosing path unless new names
			// arrive first.
			cardHelper.eventNames = null;
		}
	}
	
	/**
	 * Sends the bird from this card toward (480, 800) and, after 800 ms, gives this card
	 * ModifierDealsDoubleDamage with argument 1 and scatters 20 stars.
	 */
	@Override
	public void onAbility3() {
		championSounds.get("ability_3").play();
		bird.setPosition(getSmallCardX(), getY());
		if (!bird.hasParent()) cardHelper.gameActivity.effectsLayer.attachChild(bird);
		bird.animate(2, 0.8f, 0f, bird.getX(), 480f, bird.getY(), 800f);
		delayHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				//this champion deals double damage
				addModifier("ModifierDealsDoubleDamage", 1);
				//spawn random stars on screen
				for (int i = 0; i < 20; i++) {
					// Stars land at x in [280, 679] and y in [600, 999] from nextInt(400);
					// setScale(1f) resets any scale left from an earlier use.
					ParticleSprite star = birdStars.obtainPoolItem();
					star.setScale(1f);
					star.setPosition(
						AppUtils.random.nextInt(400) + 280,
						AppUtils.random.nextInt(400) + 600
					);
					cardHelper.gameActivity.effectsLayer.attachChild(star);
					star.animate(1, 0.2f, 2.5f);
				}
			}
		}, 800L);
	}
	
	/**
	 * Stuns and damages up to two enemy champions 600 ms after the crystal arrow is launched, with
	 * the same choosing and receiving split as onAbility2.
	 */
	@Override
	public void onAbility4() {
		championSounds.get("ability_4").play();
		crystalArrow.setPosition(getSmallCardX(), getY());
		if (!crystalArrow.hasParent()) cardHelper.gameActivity.effectsLayer.attachChild(crystalArrow);
		if (cardHelper.eventNames == null) {
			crystalArrow.animate(2, 0.6f, 0f, crystalArrow.getX(), 480f, crystalArrow.getY(), crystalArrow.getY() + 900f);
			final ArrayList<ChampionCard> pickedChampions = new ArrayList<ChampionCard>(cardHelper.gameActivity.enemyChampions);
			cardHelper.removeUntargetable(pickedChampions);
			Collections.shuffle(pickedChampions);
			// Keeps at most two random targets; with fewer enemies all are hit.
			while (pickedChampions.size() > 2) {
				pickedChampions.remove(0);
			}
			ArrayList<String> championNames = new ArrayList<String>();
			for (ChampionCard card : pickedChampions) {
				championNames.add(card.getClass().getSimpleName());
			}
			cardHelper.championNames = championNames.toArray(new String[championNames.size()]);
			//stun and damage the picked champions once the arrow has flown
			delayHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					for (ChampionCard card : pickedChampions) {
						// ModifierStunned is added before the damage call for each target, then
						// seven frost bursts are spawned around it.
						card.addModifier("ModifierStunned");
						card.onAttackedByAbility(onAbilityAttack(maxDamage, card), ChampionAshe.this, 4);
						//create frost
						for (int i = 0; i < 7; i++) {
							// On the choosing side frost falls at x in [smallX − 200, smallX − 51]
							// and y in [originY, originY + 199].
							createFrost(
								card.getSmallCardX() - 200 + AppUtils.random.nextInt(150),
								card.originY + AppUtils.random.nextInt(200)
							);
						}
					}
				}
			}, 600L);
		} else {
			// The copy is taken before eventNames is cleared below, so the delayed Runnable still
			// sees the received names.
			final String[] championNames = Arrays.copyOf(cardHelper.eventNames,cardHelper.eventNames.length);
			crystalArrow.animate(2, 0.6f, 0f, crystalArrow.getX(), 480f, crystalArrow.getY(), crystalArrow.getY() - 900f);
			//stun and damage the received champions once the arrow has flown
			delayHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					for (String name : championNames) {
						ChampionCard champion = cardHelper.gameActivity.findChampion(name, false);
						if (champion != null) {
							champion.addModifier("ModifierStunned");
							champion.onAttackedByAbility(onAbilityAttack(maxDamage, champion), ChampionAshe.this, 4);
							//create frost
							for (int i = 0; i < 7; i++) {
								Log.v("lol", "created frost on ashe ult on bottom cards");
								// On the receiving side frost x runs from smallX to smallX + 149,
								// to the right of the card rather than left of it as on the
								// choosing side.
								createFrost(
									champion.getSmallCardX() + AppUtils.random.nextInt(150),
									champion.originY + AppUtils.random.nextInt(200)
								);
							}
						}
					}
				}
			}, 600L);
			cardHelper.eventNames = null;
		}		
	}
	
	/**
	 * Returns null without any effect when canBasicAttack is false; otherwise it plays the arrow
	 * effect and returns whatever super.onBasicAttack gives for the defender.
	 */
	@Override
	public Integer onBasicAttack(ChampionCard defender) {
		if (canBasicAttack) {
			// nextInt(2) picks the key basic_attack_0 or basic_attack_1 at random.
			championSounds.get("basic_attack_" + AppUtils.random.nextInt(2)).play();
			// The sprite is placed at getX() − 300, while the start value handed to
			// basicAttackArrowModifier is getX() − 150, offset from getX() unlike onAbility1,
			// which uses getSmallCardX().
			basicAttackArrow.setPosition(getX() - 300, getY());
			basicAttackArrow.setRotation((float)AppUtils.angleDegrees(getSmallCardX(), getY(), defender.getSmallCardX(), defender.getY()));
			basicAttackArrowModifier.a(0.3f, getX() - 150f, defender.getX() - 150f, getY(), defender.getY());
			if (!basicAttackArrow.hasParent()) cardHelper.gameActivity.effectsLayer.attachChild(basicAttackArrow);
			basicAttackArrow.registerEntityModifier(basicAttackArrowModifier);
			return super.onBasicAttack(defender);
		}
		return null;
	}
	
	/**
	 * Used in the constructor to build the cover path gfx/champions/<value>_0.jpg; being public,
	 * static and non-final, it can be reassigned before any card is created.
	 */
	public static String COVER_ASSET_NAME = "Ashe";
}
