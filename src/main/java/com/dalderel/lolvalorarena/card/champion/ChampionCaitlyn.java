/*
 * Defines the Caitlyn champion card. The constructor loads shared textures once per registry,
 * sound effects and localized texts, and sets the stats to 20 health and 3 damage. Inside a game
 * scene it also builds one effect entity and modifier per attack, and every later cast reuses
 * them. Each ability method places its effect from this card's small-card position toward a target
 * and attaches it to the effects layer only if it has no parent yet. It then schedules hits and
 * status modifiers on delayHandler with fixed delays. The attack and ability methods read effect
 * fields that stay null when gameActivity is null.
 */
package com.dalderel.lolvalorarena.card.champion;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.GameState;
import com.dalderel.TextureSprite;
import com.dalderel.lolvalorarena.card.ChampionCard;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.andengine.audio.sound.SoundFactory;
import org.andengine.c.a.g;
import org.andengine.c.a.h;
import org.andengine.c.a.i;
import org.andengine.c.a.l;
import org.andengine.c.a.m;
import org.andengine.c.b_2;
import org.andengine.c.f.d;
import org.andengine.e.g.e;

public class ChampionCaitlyn extends ChampionCard {

	/**
	 * Base of the cover file name, so the cover path becomes gfx/champions/Caitlyn_0.jpg. The
	 * field is public and not final, so assigning it before the first construction changes that
	 * path.
	 */
	public static String COVER_ASSET_NAME = "Caitlyn";
	
	/************************************************************************************************************************
	 ** BASIC ATTACK
	 ************************************************************************************************************************/
	private org.andengine.entity.Entity basicAttack;
	/**
	 * Built once in the constructor and reused by every basic attack, together with basicAttack,
	 * rather than allocated per attack.
	 */
	private i basicAttackModifier;
	/************************************************************************************************************************/
	
	/************************************************************************************************************************
	 ** 1st SKILL - Peace maker
	 ************************************************************************************************************************/
	private org.andengine.entity.Entity ability1particle;
	/**
	 * The "up" flag of createPeaceMaker decides this effect's end point on each cast.
	 */
	private i ability1particleMoveModifier;
	/************************************************************************************************************************/
	
	/************************************************************************************************************************
	 ** 2nd SKILL - Yordle Snap Trap
	 ************************************************************************************************************************/
	private org.andengine.entity.Entity ability2particle;
	/**
	 * Reset before each registration in onAbility2 so that repeated casts start it over.
	 */
	private g ability2particleModifier;
	/************************************************************************************************************************/
	
	/************************************************************************************************************************
	 ** 3rd SKILL - Net
	 ************************************************************************************************************************/
	private org.andengine.entity.Entity ability3particles;
	/**
	 * Holds no listener of its own; it is only a child of ability3particleModifier, which is set
	 * up in the constructor.
	 */
	private i ability3particleMoveModifier;
	private m ability3particleRotationModifier;
	private l ability3particleModifier;
	/************************************************************************************************************************/
	
	/************************************************************************************************************************
	 ** 4th SKILL - Ace in the Hole
	 ************************************************************************************************************************/
	private org.andengine.entity.Entity ability4target;
	private m ability4targetModifier;
	/**
	 * The beam sprite for the fourth ability, stretched and turned on each cast to span from this
	 * card to the defender.
	 */
	private org.andengine.c.f.a_2 ability4beam;
	/**
	 * Kept in a field so that each beam animation reuses one listener instead of creating a new
	 * one per cast.
	 */
	private org.andengine.c.f.a_2.a_3 ability4beamAnimationListener;
	private org.andengine.entity.Entity ability4projectile;
	private i ability4projectileMoveModifier;
	/************************************************************************************************************************/
	
	public ChampionCaitlyn(final GameController cardHelper) throws Exception {
		// Must run first, since the fields set below, such as championName, the ability texts,
		// championSounds and delayHandler, come from the base card.
		super(cardHelper);
		
		// The cover and icons are loaded once under the "champion_caitlyn" key; later instances
		// reuse them. Particle textures are loaded once by the first instance with a game scene.
		if (!cardHelper.textureRegistry.hasTexture("champion_caitlyn")) {
			cardHelper.textureRegistry.loadTexture(
					"champion_caitlyn",
					"gfx/champions/" + COVER_ASSET_NAME + "_0.jpg",
					GameState.highQualityTextures
			);
			
			// Skills
			cardHelper.textureRegistry.loadTextureRegion("champion_caitlyn_a1", "gfx/abilities/Caitlyn_PiltoverPeacemaker.png", 64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_caitlyn_a2", "gfx/abilities/Caitlyn_YordleSnapTrap.png", 64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_caitlyn_a3", "gfx/abilities/Caitlyn_90CaliberNet.png", 64, 64);
			cardHelper.textureRegistry.loadTextureRegion("champion_caitlyn_a4", "gfx/abilities/Caitlyn_AceintheHole.png", 64, 64);
		}

		// Particle graphics are only needed in a game scene; the effect sprites created below
		// are only created in a game scene too.
		if (cardHelper.gameActivity != null && !cardHelper.textureRegistry.hasTexture("champion_caitlyn_particles_ability_1")) {
			// Particles
			cardHelper.textureRegistry.loadTextureRegion("champion_caitlyn_particles_ability_1", "gfx/particles/champion/caitlyn/ability_1.png", 172, 256);
			cardHelper.textureRegistry.loadTextureRegion("champion_caitlyn_particles_ability_2", "gfx/particles/champion/caitlyn/ability_2.png", 159, 138);
			cardHelper.textureRegistry.loadTextureRegion("champion_caitlyn_particles_ability_3", "gfx/particles/champion/caitlyn/ability_3.png", 259, 253);
			cardHelper.textureRegistry.loadTextureRegion("champion_caitlyn_particles_ability_4", "gfx/particles/champion/caitlyn/ability_4.png", 118, 117);
			// The beam uses getTiledTextureRegion later, so it is loaded through
			// loadAssetRegionDefault, unlike the other particle regions.
			cardHelper.textureRegistry.loadAssetRegionDefault("champion_caitlyn_particles_ability_4_beam", "gfx/particles/champion/caitlyn/ability_4_beam.png", 128, 8, 1, 8);
			cardHelper.textureRegistry.loadTextureRegion("champion_caitlyn_particles_basic_attack", "gfx/particles/champion/caitlyn/basic_attack.png", 132, 146);
		}
		
		// Sounds are created anew for each instance, unlike textures, and are stored in this
		// card's championSounds.
		if (cardHelper.gameActivity != null) {
			// A missing sound file is only logged; the affected key is then absent from
			// championSounds and the get(...).play() calls in the abilities would fail on it.
			try {
				// Each path is dataPath/sounds/champions/caitlyn/<key>.ogg; for example, the key
				// "die" reads .../caitlyn/die.ogg.
				championSounds.put("pick_card_0", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "caitlyn" + File.separator + "pick_card_0.ogg"));
				championSounds.put("pick_card_1", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "caitlyn" + File.separator + "pick_card_1.ogg"));
				championSounds.put("attack", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "caitlyn" + File.separator + "attack.ogg"));
				championSounds.put("basic_attack", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "caitlyn" + File.separator + "basic_attack.ogg"));
				championSounds.put("ability_1", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "caitlyn" + File.separator + "ability_1.ogg"));
				championSounds.put("ability_2", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "caitlyn" + File.separator + "ability_2.ogg"));
				championSounds.put("ability_3", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "caitlyn" + File.separator + "ability_3.ogg"));
				championSounds.put("ability_4", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "caitlyn" + File.separator + "ability_4.ogg"));
				championSounds.put("die", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "caitlyn" + File.separator + "die.ogg"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// The cover region is looked up by the same key that the first instance loaded, so the
		// registry must still hold it here.
		this.championImage = new TextureSprite(-173, 0, 201, 366, cardHelper.textureRegistry.getTextureRegion("champion_caitlyn"), cardHelper.engine);
		// The four icons share x -62, and their y values of -103, -29, 46 and 120 place them about
		// 74 units apart in one column.
		this.abilityIcon1 = new d(-62, -103, 64, 64, cardHelper.textureRegistry.getTextureRegion("champion_caitlyn_a1"), cardHelper.engine);
		this.abilityIcon2 = new d(-62, -29, 64, 64, cardHelper.textureRegistry.getTextureRegion("champion_caitlyn_a2"), cardHelper.engine);
		this.abilityIcon3 = new d(-62, 46, 64, 64, cardHelper.textureRegistry.getTextureRegion("champion_caitlyn_a3"), cardHelper.engine);
		this.abilityIcon4 = new d(-62, 120, 64, 64, cardHelper.textureRegistry.getTextureRegion("champion_caitlyn_a4"), cardHelper.engine);
		this.championName.a(AppUtils.getStringByName(cardHelper.context, "champion_caitlyn_name"));
		
		this.abilityName1.a(AppUtils.getStringByName(cardHelper.context, "champion_caitlyn_a1_name"));
		this.abilityName2.a(AppUtils.getStringByName(cardHelper.context, "champion_caitlyn_a2_name"));
		this.abilityName3.a(AppUtils.getStringByName(cardHelper.context, "champion_caitlyn_a3_name"));
		this.abilityName4.a(AppUtils.getStringByName(cardHelper.context, "champion_caitlyn_a4_name"));
		
		this.abilityDescription1.a(AppUtils.getStringByName(cardHelper.context, "champion_caitlyn_a1_desc"));
		this.abilityDescription2.a(AppUtils.getStringByName(cardHelper.context, "champion_caitlyn_a2_desc"));
		this.abilityDescription3.a(AppUtils.getStringByName(cardHelper.context, "champion_caitlyn_a3_desc"));
		this.abilityDescription4.a(AppUtils.getStringByName(cardHelper.context, "champion_caitlyn_a4_desc"));
		
		// maxDamage feeds the ability damage below: twice it (6) per Peace Maker target, and three
		// times it (9) for Ace in the Hole.
		this.maxHealth = 20;
		this.maxDamage = 3;
		
		if (cardHelper.gameActivity != null) {
			// Basic Attack
			this.basicAttack = new d(0, 0, 66, 73, cardHelper.textureRegistry.getTextureRegion("champion_caitlyn_particles_basic_attack"), cardHelper.gameActivity.vertexBufferObjectManager);
			// Like the other listeners here, the finished callback passes the effect entity on to
			// cardHelper.addEntity. Here the sprite is 66x73, half the 132x146 size used for the
			// same region in ability4projectile.
			this.basicAttackModifier = new i(0.3f, 0, 0, 0, 0, new h.a_2() {
				@Override
				public void onModifierFinished(e<b_2> arg0,
						b_2 arg1) {
					cardHelper.addEntity(arg1);
				}
				@Override
				public void onModifierStarted(e<b_2> arg0,
						b_2 arg1) { }
			});
			
			// Peace Maker
			this.ability1particle = new d(0, 0, 194, 289, cardHelper.textureRegistry.getTextureRegion("champion_caitlyn_particles_ability_1"), cardHelper.engine);
			this.ability1particleMoveModifier = new i(0.6f, 0, 0, 0, 0, new h.a_2() {
				@Override
				public void onModifierFinished(e<b_2> arg0,
						b_2 arg1) {
					cardHelper.addEntity(arg1);
				}
				@Override
				public void onModifierStarted(e<b_2> arg0,
						b_2 arg1) { }
			});
			
			// Yordle Snap Trap
			this.ability2particle = new d(0, 0, 159, 136, cardHelper.textureRegistry.getTextureRegion("champion_caitlyn_particles_ability_2"), cardHelper.engine);
			// Holds no target coordinates; onAbility2 sets the position of ability2particle itself
			// before registering this modifier.
			this.ability2particleModifier = new g(2, new h.a_2() {
				@Override
				public void onModifierFinished(e<b_2> arg0,
						b_2 arg1) {
					cardHelper.addEntity(arg1);
				}
				@Override
				public void onModifierStarted(e<b_2> arg0,
						b_2 arg1) { }
			});
			
			// Net
			this.ability3particles = new d(0, 0, 259, 253, cardHelper.textureRegistry.getTextureRegion("champion_caitlyn_particles_ability_3"), cardHelper.engine);
			// Scaling to 0.7 draws the 259x253 net at roughly 181x177.
			this.ability3particles.setScale(0.7f);
			this.ability3particleMoveModifier = new i(0.6f, 0, 0, 0, 0);
			this.ability3particleRotationModifier = new m(0.6f, 0, 360);
			// The listener belongs to the combined modifier, which receives the move and rotation
			// modifiers after it, so the hand-off to addEntity happens once for the whole group.
			this.ability3particleModifier = new l(new h.a_2() {
				@Override
				public void onModifierFinished(e<b_2> arg0,
						b_2 arg1) {
					cardHelper.addEntity(arg1);
				}
				@Override
				public void onModifierStarted(e<b_2> arg0,
						b_2 arg1) { }
			}, this.ability3particleMoveModifier, this.ability3particleRotationModifier);
			
			// Ace in the Hole
			this.ability4target = new d(0, 0, 118, 117, cardHelper.textureRegistry.getTextureRegion("champion_caitlyn_particles_ability_4"), cardHelper.engine);
			// Takes 1.5 s, longer than the 0.6 s of the other effects, so the target mark stays
			// while the beam and projectile run.
			this.ability4targetModifier = new m(1.5f, 0, 360, new h.a_2() {
				@Override
				public void onModifierFinished(e<b_2> arg0,
						b_2 arg1) {
					cardHelper.addEntity(arg1);
				}
				@Override
				public void onModifierStarted(e<b_2> arg0,
						b_2 arg1) { }
			});
			this.ability4beam = new org.andengine.c.f.a_2(0, 0, 100, 3, cardHelper.textureRegistry.getTiledTextureRegion("champion_caitlyn_particles_ability_4_beam"), cardHelper.engine);
			// Anchoring and rotating at the middle of the left edge makes the beam grow and turn
			// from its start point. This lets the width and rotation set in onAbility4 span it
			// from the caster point to the defender.
			this.ability4beam.setAnchorCenter(0, 0.5f);
			this.ability4beam.setRotationCenter(0, 0.5f);
			this.ability4beamAnimationListener = new org.andengine.c.f.a_2.a_3() {
				@Override
				public void onAnimationFinished(
						org.andengine.c.f.a_2 arg0) {
					cardHelper.addEntity(arg0);
				}

				@Override
				public void onAnimationFrameChanged(
						org.andengine.c.f.a_2 arg0, int arg1,
						int arg2) { }

				@Override
				public void onAnimationLoopFinished(
						org.andengine.c.f.a_2 arg0, int arg1,
						int arg2) { }

				@Override
				public void onAnimationStarted(
						org.andengine.c.f.a_2 arg0, int arg1) { }
				
			};
			// Reuses the basic attack texture at its full 132x146 size as the Ace in the Hole
			// bullet.
			this.ability4projectile = new d(0, 0, 132, 146, cardHelper.textureRegistry.getTextureRegion("champion_caitlyn_particles_basic_attack"), cardHelper.gameActivity.vertexBufferObjectManager);
			this.ability4projectileMoveModifier = new i(0.6f, 0, 0, 0, 0, new h.a_2() {
				@Override
				public void onModifierFinished(e<b_2> arg0,
						b_2 arg1) {
					cardHelper.addEntity(arg1);
				}
				@Override
				public void onModifierStarted(e<b_2> arg0,
						b_2 arg1) { }
			});
		}
		
		this.setupChampionCard();
	}
	
	/**
	 * Schedules the Peace Maker shot 700 ms after the call, which is 1000 ms before the hits that
	 * onAbility1 schedules at 1700 ms.
	 */
	private void createPeaceMaker(final boolean up) {
		delayHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ability1particle.setPosition(getSmallCardX(), getY());
				// The shot points at a fixed spot, x 480 and y 1800 when up, otherwise y -200. It
				// does not point at a champion, so both sides show the same path whatever the
				// targets are.
				ability1particle.setRotation((float)AppUtils.angleDegrees(getSmallCardX(), getY(), 480, up ? 1800 : -200));
				// The x pair (small-card x to 480) is followed by the y pair (getY() to the end
				// y), matching the points used for the angle above.
				ability1particleMoveModifier.a(0.6f, getSmallCardX(), 480, getY(), (!up ? -200 : 1800));
				
				if (!ability1particle.hasParent()) cardHelper.gameActivity.effectsLayer.attachChild(ability1particle);
				ability1particle.registerEntityModifier(ability1particleMoveModifier);
			}
		}, 700);
	}
	
	@Override
	public void onAbility1() {
		championSounds.get("ability_1").play();
		// up is true exactly when this side picks the targets below, and false when it replays
		// names received in eventNames.
		createPeaceMaker((cardHelper.eventNames == null));
		
		// A null eventNames means this side picks the targets and publishes them in
		// championNames; otherwise the names chosen by the other side are replayed so both sides
		// hit the same champions.
		if (cardHelper.eventNames == null) {
			final ArrayList<ChampionCard> pickedChampions = new ArrayList<ChampionCard>(cardHelper.gameActivity.enemyChampions);
			cardHelper.removeUntargetable(pickedChampions);
			
			// Randomize the list
			Collections.shuffle(pickedChampions);
			
			// Keep at most 2 targets
			while (pickedChampions.size() > 2)
				pickedChampions.remove(0);
			
			// Targets are identified by their simple class name, such as "ChampionCaitlyn", which
			// the replay branch passes back to findChampion.
			ArrayList<String> championNames = new ArrayList<String>();
			
			for (ChampionCard championCard : pickedChampions) {
				championNames.add(championCard.getClass().getSimpleName());
			}
			
			// Set before the delayed hit is posted. With no targetable enemies the array is empty,
			// and the task below then hits nobody.
			cardHelper.championNames = championNames.toArray(new String[championNames.size()]);
			
			delayHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The size checks cover lists with zero or one target. Each hit deals
					// maxDamage * 2, which is 6, and is reported as ability 1.
					if (pickedChampions.size() >= 1 && pickedChampions.get(0) != null) {
						pickedChampions.get(0).onAttackedByAbility(onAbilityAttack(maxDamage * 2, pickedChampions.get(0)), ChampionCaitlyn.this, 1);
					}
					
					if (pickedChampions.size() >= 2 && pickedChampions.get(1) != null) {
						pickedChampions.get(1).onAttackedByAbility(onAbilityAttack(maxDamage * 2, pickedChampions.get(1)), ChampionCaitlyn.this, 1);
					}
				}
			}, 1700);
		}
		else {
			// The received names are copied before the deferred task runs because
			// eventNames is cleared just below; the task reads the copy 1700 ms later,
			// after the field is already null.
			final String[] championNames = Arrays.copyOf(cardHelper.eventNames, cardHelper.eventNames.length);
			delayHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (championNames.length >= 1) {
						// The lookup is by the simple class name sent by the other side, with
						// false as the second argument in both lookups. The result is used without
						// a null check.
						ChampionCard target = cardHelper.gameActivity.findChampion(championNames[0], false);
						target.onAttackedByAbility(onAbilityAttack(maxDamage * 2, target), ChampionCaitlyn.this, 1);
					}
					
					if (championNames.length >= 2) {
						ChampionCard target = cardHelper.gameActivity.findChampion(championNames[1], false);
						target.onAttackedByAbility(onAbilityAttack(maxDamage * 2, target), ChampionCaitlyn.this, 1);
					}
				}
			}, 1700);
			
			// Cleared right away so that the next onAbility1 call, unless new names arrive, takes
			// the picking branch.
			cardHelper.eventNames = null;
		}
	}

	@Override
	public void onAbility2(final ChampionCard defender) {
		championSounds.get("ability_2").play();
		// Unlike abilities 1 and 3, this effect is placed on the defender and not on the caster.
		ability2particle.setPosition(defender.getSmallCardX(), defender.getY());
		// nextInt(40) gives 0 to 39, so the trap is tilted between 0 and -39 degrees.
		ability2particle.setRotation(-AppUtils.random.nextInt(40));
		ability2particleModifier.reset();
		if (!ability2particle.hasParent()) cardHelper.gameActivity.effectsLayer.attachChild(ability2particle);
		ability2particle.registerEntityModifier(ability2particleModifier);

		delayHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Add modifier "Stunned" to the defense champion
				defender.addModifier("ModifierStunned");
				// Cleared in the same task, right after the stun is added, 500 ms after the cast.
				defender.waitingForActionEvent = false;
			}
		}, 500);
	}
	
	@Override
	public void onAbility3(final ChampionCard defender) {
		championSounds.get("ability_3").play();
		// The net starts on this card. The angle below is taken from this just-set position, so
		// the position must be set first.
		ability3particles.setPosition(getSmallCardX(), getY());
		ability3particles.setRotation((float) AppUtils.angleDegrees(
				ability3particles.getX(), ability3particles.getY(),
				defender.getSmallCardX(), defender.getY()
		));
		
		if (!ability3particles.hasParent()) cardHelper.gameActivity.effectsLayer.attachChild(ability3particles);
		// Both the group and its rotation child are reset so that a second cast replays from the
		// start.
		ability3particleModifier.reset();
		ability3particleRotationModifier.reset();
		// Called with the net's current position and the defender's position, x pair then y pair,
		// for 0.6 s.
		ability3particleMoveModifier.a(0.6f, ability3particles.getX(), defender.getSmallCardX(), ability3particles.getY(), defender.getY());
		ability3particles.registerEntityModifier(ability3particleModifier);
		
		delayHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Add modifier "Slowed" to the defense champion
				defender.addModifier("ModifierSlowed");
				// The caster, not the defender, receives ModifierCannotBeTargeted in the same
				// delayed task as the defender's slow.
				addModifier("ModifierCannotBeTargeted");
				defender.waitingForActionEvent = false;
			}
		}, 500);
	}
	
	@Override
	public void onAbility4(final ChampionCard defender) {
		championSounds.get("ability_4").play();
		
		// The target mark sits on the defender for the whole 1.5 s while the beam and, later, the
		// projectile are drawn toward it.
		this.ability4target.setPosition(defender.getSmallCardX(), defender.getY());
		this.ability4targetModifier.reset();
		this.ability4target.registerEntityModifier(ability4targetModifier);
		
		if (!this.ability4target.hasParent()) this.cardHelper.gameActivity.effectsLayer.attachChild(this.ability4target);
		
		// The beam starts 20 units above originY. The projectile starts 20 units below it, so the
		// two are 40 apart.
		this.ability4beam.setPosition(getSmallCardX(), this.originY + 20);
		// The width is the distance from the start point to the defender. For example, a start at
		// (0, 0) and a defender at (300, 400) give a width of 500.
		this.ability4beam.setWidth((float) AppUtils.distance(this.ability4beam.getX(), this.ability4beam.getY(), defender.getSmallCardX(), defender.getY()));
		this.ability4beam.setRotation((float) AppUtils.angleDegrees(this.ability4beam.getX(), this.ability4beam.getY(), defender.getSmallCardX(), defender.getY()));
		// Started on each cast with 130 and false, and with the shared listener that hands the
		// beam on when it finishes.
		this.ability4beam.a(130, false, this.ability4beamAnimationListener);
		
		if (!this.ability4beam.hasParent()) this.cardHelper.gameActivity.effectsLayer.attachChild(this.ability4beam);
		
		delayHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Placed only when the task runs, 1400 ms after the cast, so that it uses this
				// card's position at that moment.
				ability4projectile.setPosition(getSmallCardX(), originY - 20);
				ability4projectileMoveModifier.a(0.55f, ability4projectile.getX(), defender.getSmallCardX(), ability4projectile.getY(), defender.getY());
				ability4projectile.registerEntityModifier(ability4projectileMoveModifier);
				
				if (!ability4projectile.hasParent()) cardHelper.gameActivity.effectsLayer.attachChild(ability4projectile);
			}
		}, 1400);
		
		// Damage at 1950 ms comes as the projectile's 0.55 s flight that starts at 1400 ms ends;
		// it deals three times maxDamage, 9 with maxDamage 3.
		delayHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				defender.onAttackedByAbility(onAbilityAttack(maxDamage * 3, defender), ChampionCaitlyn.this, 4);
			}
		}, 1950);
	}

	@Override
	public Integer onBasicAttack(ChampionCard defender) {
		// Stays null when canBasicAttack is false. In that case no sound or effect plays and the
		// base attack is skipped.
		Integer returnValue = null;
		
		if (canBasicAttack) {
			championSounds.get("basic_attack").play();
			this.basicAttack.setPosition(getSmallCardX(), getY());
			this.basicAttack.setRotation((float) AppUtils.angleDegrees(getSmallCardX(), getY(), defender.getSmallCardX(), defender.getY()));
			// Called with 0.35 s and the attack sprite's position toward the defender, x pair then
			// y pair.
			this.basicAttackModifier.a(0.35f, this.basicAttack.getX(), defender.getSmallCardX(), this.basicAttack.getY(), defender.getY());
			this.basicAttack.registerEntityModifier(this.basicAttackModifier);
			
			if (!this.basicAttack.hasParent()) this.cardHelper.gameActivity.effectsLayer.attachChild(this.basicAttack);
			// The base class computes the returned value; this override only adds the sound and
			// the projectile effect before delegating.
			returnValue = super.onBasicAttack(defender);
		}
		
		return returnValue;
	}
}
