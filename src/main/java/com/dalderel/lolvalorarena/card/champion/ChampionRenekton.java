/*
 * Builds one playable champion card: its art, ability icons, localized texts, sounds, stats and
 * the visual effects and hit scheduling for four abilities and a basic attack. The constructor
 * registers shared textures, loads sounds and builds the effect objects, then calls
 * setupChampionCard. Each onAbility method reads these objects later, so they must be built first.
 * Abilities 1 and 3 share targets between peers through cardHelper. With eventNames null, this
 * side picks targets and stores their class names in championNames; otherwise it replays the names
 * in eventNames and then clears that field.
 */
package com.dalderel.lolvalorarena.card.champion;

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

import org.andengine.c.a.b;
import org.andengine.c.a.f;
import org.andengine.c.a.g;
import org.andengine.c.a.h;
import org.andengine.c.a.l;
import org.andengine.c.a.m;
import org.andengine.c.a.o;
import org.andengine.c.b_2;
import org.andengine.c.f.d;
import org.andengine.e.g.e;

public class ChampionRenekton extends ChampionCard {

    /**
     * Public, static and not final, so any code can change it. The constructor joins it into the
     * cover path, giving "gfx/champions/Renekton_0.jpg" with the current value.
     */
    public static String COVER_ASSET_NAME = "Renekton";
    /**
     * Created only when a game activity exists. onAbility1 positions it, runs the ability-1
     * animation on it and attaches it to the effects layer on every cast.
     */
    private d weaponSprite;
    /**
     * The ability-1 modifier fields are built once and reset at the start of each onAbility1 call,
     * so each cast reuses the same instances instead of allocating new ones.
     */
    private f ability1fadeInModifier;
    private b ability1fadeDelayModifier;
    private g ability1fadeOutModifier;
    private o ability1sequenceModifier;
    private m ability1rotationModifier;
    private l ability1fullAnimationModifier;
    /**
     * Particle effects are built only when cardHelper.gameActivity is non-null. The ability
     * methods use them without a null check, so those methods require that activity.
     */
    private ParticleEffect ability1particles;
    private ParticleEffect ability2particles;
    private ParticleEffect ability3particles;
    private ParticleEffect ability3particles2;
    private ParticleEffect ability4water;
    private ParticleEffect ability4smoke;
    private ParticleEffect ability4light;
    private ParticleEffect ability4icon;

    /**
     * Registers resources before it builds the sprites that read them back by key, then sets texts
     * and stats, and calls setupChampionCard last.
     */
    public ChampionRenekton(GameController cardHelper) {
        super(cardHelper);
        // The registry is checked by the cover key alone, so one check guards the cover and all
        // four icon regions. A second instance of this card skips the whole block.
        if (!cardHelper.textureRegistry.hasTexture("champion_renekton")) {
            cardHelper.textureRegistry.loadTexture("champion_renekton", "gfx/champions/" + COVER_ASSET_NAME + "_0.jpg", GameState.highQualityTextures);
            cardHelper.textureRegistry.loadTextureRegion("champion_renekton_a1", "gfx/abilities/Renekton_Cleave.png", 64, 64);
            cardHelper.textureRegistry.loadTextureRegion("champion_renekton_a2", "gfx/abilities/Renekton_Execute.png", 64, 64);
            cardHelper.textureRegistry.loadTextureRegion("champion_renekton_a3", "gfx/abilities/Renekton_SliceAndDice.png", 64, 64);
            cardHelper.textureRegistry.loadTextureRegion("champion_renekton_a4", "gfx/abilities/Renekton_Dominus.png", 64, 64);
        }
        // Particle and weapon regions need a game activity and are guarded by their own key. A
        // card built without an activity therefore has no effect textures registered.
        if (cardHelper.gameActivity != null && !cardHelper.textureRegistry.hasTexture("champion_renekton_generic_weapon")) {
            cardHelper.textureRegistry.loadTextureRegion("champion_renekton_generic_weapon", "gfx/particles/champion/renekton/generic_weapon.png", 100, 247);
            cardHelper.textureRegistry.loadTextureRegion("champion_renekton_particle_ability_1_particle", "gfx/particles/champion/renekton/ability_1_particle.jpg", 256, 265);
            cardHelper.textureRegistry.loadTextureRegion("champion_renekton_particle_ability_2_particle", "gfx/particles/champion/renekton/ability_2_particle.jpg", 270, 165);
            cardHelper.textureRegistry.loadTextureRegion("champion_renekton_particle_ability_3_particle", "gfx/particles/champion/renekton/ability_3_particle.png", 127, 98);
            cardHelper.textureRegistry.loadTextureRegion("champion_renekton_particle_ability_4_water", "gfx/particles/champion/renekton/ability_4_water.png", 100, 98);
            cardHelper.textureRegistry.loadTextureRegion("champion_renekton_particle_ability_4_smoke", "gfx/particles/champion/renekton/ability_4_smoke.jpg", 148, 160);
            cardHelper.textureRegistry.loadTextureRegion("champion_renekton_particle_ability_4_light", "gfx/particles/champion/renekton/ability_4_light.jpg", 158, 160);
            cardHelper.textureRegistry.loadTextureRegion("champion_renekton_particle_ability_4_icon", "gfx/particles/champion/renekton/ability_4_icon.png", 69, 70);
        }
        if (cardHelper.gameActivity != null) {
            // All nine sounds share one try block. If any file fails to load, the IOException is
            // ignored, and that key and every later one are never added to championSounds.
            try {
                championSounds.put("pick_card_0", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "renekton" + File.separator + "pick_card_0.ogg"));
                championSounds.put("pick_card_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "renekton" + File.separator + "pick_card_1.ogg"));
                championSounds.put("die", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "renekton" + File.separator + "die.ogg"));
                championSounds.put("ability_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "renekton" + File.separator + "ability_1.ogg"));
                championSounds.put("ability_2", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "renekton" + File.separator + "ability_2.ogg"));
                championSounds.put("ability_3", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "renekton" + File.separator + "ability_3.ogg"));
                championSounds.put("ability_4", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "renekton" + File.separator + "ability_4.ogg"));
                championSounds.put("attack_0", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "renekton" + File.separator + "attack_0.ogg"));
                championSounds.put("attack_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "renekton" + File.separator + "attack_1.ogg"));
            } catch (IOException ignored) { }
        }
        // Every sprite here takes its region by the same key used when loading above. This relies
        // on the load blocks having run, now or for an earlier instance.
        championImage = new TextureSprite(-173, 0, 201, 366, cardHelper.textureRegistry.getTextureRegion("champion_renekton"), cardHelper.engine);
        abilityIcon1 = new d(-62, -103, 64, 64, cardHelper.textureRegistry.getTextureRegion("champion_renekton_a1"), cardHelper.engine);
        abilityIcon2 = new d(-62, -29, 64, 64, cardHelper.textureRegistry.getTextureRegion("champion_renekton_a2"), cardHelper.engine);
        abilityIcon3 = new d(-62, 46, 64, 64, cardHelper.textureRegistry.getTextureRegion("champion_renekton_a3"), cardHelper.engine);
        abilityIcon4 = new d(-62, 120, 64, 64, cardHelper.textureRegistry.getTextureRegion("champion_renekton_a4"), cardHelper.engine);
        // The visible name, ability names and descriptions come from string resources keyed by
        // "champion_renekton_" plus a suffix, so renaming a resource means changing the key here.
        championName.a(AppUtils.getStringByName(cardHelper.context, "champion_renekton_name"));
        abilityName1.a(AppUtils.getStringByName(cardHelper.context, "champion_renekton_a1_name"));
        abilityName2.a(AppUtils.getStringByName(cardHelper.context, "champion_renekton_a2_name"));
        abilityName3.a(AppUtils.getStringByName(cardHelper.context, "champion_renekton_a3_name"));
        abilityName4.a(AppUtils.getStringByName(cardHelper.context, "champion_renekton_a4_name"));
        abilityDescription1.a(AppUtils.getStringByName(cardHelper.context, "champion_renekton_a1_desc"));
        abilityDescription2.a(AppUtils.getStringByName(cardHelper.context, "champion_renekton_a2_desc"));
        abilityDescription3.a(AppUtils.getStringByName(cardHelper.context, "champion_renekton_a3_desc"));
        abilityDescription4.a(AppUtils.getStringByName(cardHelper.context, "champion_renekton_a4_desc"));
        // Base stats for this card. maxDamage (2) is also the amount onAbility1 and onAbility3
        // pass to onAbilityAttack for every hit.
        maxHealth = 30;
        maxDamage = 2;
        isMeleeChamp = true;
        hasMana = false;
        // Effect objects below exist only with a game activity, matching the guarded texture loads
        // above, because they look up those regions by key.
        if (cardHelper.gameActivity != null) {
            weaponSprite = new d(0, 0, 100, 247, cardHelper.textureRegistry.getTextureRegion("champion_renekton_generic_weapon"), cardHelper.engine);
            weaponSprite.setAnchorCenter(-0.5f, 0.5f);
            weaponSprite.setRotationCenter(-0.5f, 0.5f);
            weaponSprite.setScale(3);
            // The three values given to the sequence steps (0.2, 0.4, 0.2) add up to 0.8. That
            // equals the first value given to the rotation modifier here and in both resets in
            // onAbility1.
            ability1fadeInModifier = new f(0.2f);
            ability1fadeDelayModifier = new b(0.4f);
            ability1fadeOutModifier = new g(0.2f);
            ability1sequenceModifier = new o(ability1fadeInModifier, ability1fadeDelayModifier, ability1fadeOutModifier);
            ability1rotationModifier = new m(0.8f, -120, 60);
            // Combines the sequence and the rotation into one modifier that onAbility1 registers
            // on weaponSprite.
            ability1fullAnimationModifier = new l(new h.a_2() {
                @Override
                public void onModifierStarted(e<b_2> modifier, b_2 entity) {

                }

                @Override
                public void onModifierFinished(e<b_2> modifier, b_2 entity) {
                    // When the combined animation finishes, the entity it ran on is passed to
                    // cardHelper.addEntity.
                    cardHelper.addEntity(entity);
                }
            }, ability1sequenceModifier, ability1rotationModifier);
            // A single-texture effect for the ability-1 cleave, attached to the effects layer once
            // per cast in onAbility1.
            ability1particles = new ParticleEffect(4, 0, 0, false, "champion_renekton_particle_ability_1_particle", 1, 1, 1, cardHelper);
            ability1particles.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1);
            ability1particles.addAlphaModifier(0, 0.2f, 0, 1).addAlphaModifier(0.3f, 1, 1, 0);
            ability2particles = new ParticleEffect(2, 20, 80, false, "champion_renekton_particle_ability_2_particle", 5, 5, 5, cardHelper);
            ability2particles.setupInitializers(true, -15, 15, -50, 0, 0, 0, 0, 0, 0.8f, 0.8f, -10, 10, 0, 0, 1, 1);
            ability2particles.addAlphaModifier(0, 0.2f, 0, 1).addAlphaModifier(0.2f, 1, 1, 0).addScaleModifier(0, 1, 0.8f, 0.8f, 1.2f, 1.2f);
            ability3particles = new ParticleEffect(2, 20, 80, false, "champion_renekton_particle_ability_3_particle", 20, 20, 20, cardHelper, 0.5f);
            ability3particles.setupInitializers(true, 0, 0, -50, 50, 0, 0, -100, 100, 0.8f, 1.2f, -120, -60, 0, 0, 0.5f, 0.5f);
            ability3particles.addAlphaModifier(0, 0.1f, 0, 1).addAlphaModifier(0.1f, 0.5f, 1, 0);
            // Uses the same texture key and initializer values as ability3particles but a
            // different third constructor value (20 instead of 80). onAbility3 starts it 1500 ms
            // after the first effect.
            ability3particles2 = new ParticleEffect(2, 20, 20, false, "champion_renekton_particle_ability_3_particle", 20, 20, 20, cardHelper, 0.5f);
            ability3particles2.setupInitializers(true, 0, 0, -50, 50, 0, 0, -100, 100, 0.8f, 1.2f, -120, -60, 0, 0, 0.5f, 0.5f);
            ability3particles2.addAlphaModifier(0, 0.1f, 0, 1).addAlphaModifier(0.1f, 0.5f, 1, 0);
            // The ability-4 water, smoke and light effects use the same position ranges and differ
            // in texture, counts and scale values. The icon effect is placed 100 units above the
            // card in onAbility4.
            ability4water = new ParticleEffect(3, 80, 80, false, "champion_renekton_particle_ability_4_water", 3, 6, 10, cardHelper, 3);
            ability4water.setupInitializers(false, -50, 50, -50, 50, -50, 50, -50, 50, 0.5f, 0.5f, 0, 360, 0, 0, 1, 1);
            ability4water.addAlphaModifier(0, 0.2f, 0, 1).addAlphaModifier(0.2f, 1, 1, 0).addScaleModifier(0, 1, 0.5f, 2, 0.5f, 2);
            ability4smoke = new ParticleEffect(3, 80, 80, false, "champion_renekton_particle_ability_4_smoke", 4, 5, 10, cardHelper, 3);
            ability4smoke.setupInitializers(true, -50, 50, -50, 50, -50, 50, -50, 50, 0.5f, 0.5f, 0, 360, 0, 0, 1, 1);
            ability4smoke.addAlphaModifier(0, 0.2f, 0, 1).addAlphaModifier(0.2f, 1, 1, 0).addScaleModifier(0, 1, 0.5f, 1.5f, 0.5f, 1.5f);
            ability4light = new ParticleEffect(2, 80, 80, false, "champion_renekton_particle_ability_4_light", 4, 8, 20, cardHelper, 3);
            ability4light.setupInitializers(true, -50, 50, -50, 50, -50, 50, -50, 50, 1.5f, 1.5f, 0, 360, 0, 0, 1, 1);
            ability4light.addAlphaModifier(0, 0.2f, 0, 1).addAlphaModifier(0.2f, 1, 1, 0).addScaleModifier(0, 1, 1.5f, 0.5f, 1.5f, 0.5f);
            ability4icon = new ParticleEffect(4, 0, 0, false, "champion_renekton_particle_ability_4_icon", 1, 1, 1, cardHelper, 3);
            ability4icon.setupInitializers(true, 0, 0, 0, 0, 0, 0, 30, 30, 2, 2, 0, 0, 0, 0, 3, 3);
            ability4icon.addAlphaModifier(0, 0.2f, 0, 1).addAlphaModifier(2, 3, 1, 0);
        }
        // Runs last, after every image, text and stat above has been assigned.
        setupChampionCard();
    }

    @Override
    public void onAbility1() {
        championSounds.get("ability_1").play();
        ability1fadeInModifier.reset();
        ability1fadeDelayModifier.reset();
        ability1fadeOutModifier.reset();
        ability1sequenceModifier.reset();
        ability1fullAnimationModifier.reset();
        // Pick random targets and record their names, or replay the targets that were received
        if (cardHelper.eventNames == null) {
            weaponSprite.setPosition(480, 800);
            // The two branches reset the rotation with different values: -150 to -30 when picking
            // targets, 30 to 160 when replaying received ones.
            ability1rotationModifier.reset(0.8f, -150, -30);
            weaponSprite.registerEntityModifier(ability1fullAnimationModifier);
            // Works on a copy, so filtering, shuffling and trimming never change enemyChampions
            // itself.
            final ArrayList<ChampionCard> pickedChampions = new ArrayList<ChampionCard>(cardHelper.gameActivity.enemyChampions);
            cardHelper.removeUntargetable(pickedChampions);
            Collections.shuffle(pickedChampions);
            // Drops entries from the front of the shuffled list until at most three remain.
            // Example: 5 enemies, 1 untargetable, gives 4 after filtering and one removal leaves
            // 3. With fewer than three, nothing is removed.
            while (pickedChampions.size() > 3) {
                pickedChampions.remove(0);
            }
            ArrayList<String> pickedNames = new ArrayList<String>();
            for (ChampionCard champion : pickedChampions) {
                pickedNames.add(champion.getClass().getSimpleName());
            }
            // Stored so the other side can replay the same targets. With no targetable enemies
            // this is an empty array and no hits are scheduled.
            cardHelper.championNames = pickedNames.toArray(new String[pickedNames.size()]);
            // Hits are staggered at 250, 600 and 800 ms for the first, second and third target.
            // Each calls onAbilityAttack(maxDamage, target) with ability index 1 when it runs, not
            // when it is scheduled.
            if (pickedChampions.size() >= 1) {
                if (pickedChampions.get(0) != null) {
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pickedChampions.get(0).onAttackedByAbility(onAbilityAttack(maxDamage, pickedChampions.get(0)), ChampionRenekton.this, 1);
                        }
                    }, 250);
                }
            }
            if (pickedChampions.size() >= 2) {
                if (pickedChampions.get(1) != null) {
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pickedChampions.get(1).onAttackedByAbility(onAbilityAttack(maxDamage, pickedChampions.get(1)), ChampionRenekton.this, 1);
                        }
                    }, 600);
                }
            }
            if (pickedChampions.size() >= 3) {
                if (pickedChampions.get(2) != null) {
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pickedChampions.get(2).onAttackedByAbility(onAbilityAttack(maxDamage, pickedChampions.get(2)), ChampionRenekton.this, 1);
                        }
                    }, 800);
                }
            }
        } else {
            weaponSprite.setPosition(480, 800);
            ability1rotationModifier.reset(0.8f, 30, 160);
            weaponSprite.registerEntityModifier(ability1fullAnimationModifier);
            // Copies the received names before eventNames is cleared at the end of this branch.
            // The scheduled runnables capture resolved ChampionCard targets, not the array.
            String[] receivedNames = Arrays.copyOf(cardHelper.eventNames, cardHelper.eventNames.length);
            if (receivedNames.length >= 1) {
                // Each received class name is turned back into a card with findChampion(name,
                // false). The delays are the same as the local branch, so both sides see the hits
                // in the same order.
                final ChampionCard firstTarget = cardHelper.gameActivity.findChampion(receivedNames[0], false);
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        firstTarget.onAttackedByAbility(onAbilityAttack(maxDamage, firstTarget), ChampionRenekton.this, 1);
                    }
                }, 250);
            }
            if (receivedNames.length >= 2) {
                final ChampionCard secondTarget = cardHelper.gameActivity.findChampion(receivedNames[1], false);
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        secondTarget.onAttackedByAbility(onAbilityAttack(maxDamage, secondTarget), ChampionRenekton.this, 1);
                    }
                }, 600);
            }
            if (receivedNames.length >= 3) {
                final ChampionCard thirdTarget = cardHelper.gameActivity.findChampion(receivedNames[2], false);
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        thirdTarget.onAttackedByAbility(onAbilityAttack(maxDamage, thirdTarget), ChampionRenekton.this, 1);
                    }
                }, 800);
            }
            // Cleared so the next cast with no incoming event picks its own targets.
            cardHelper.eventNames = null;
        }
        // Attached on every cast in both branches, after the animation is registered, and the
        // particles start spawning at once.
        cardHelper.gameActivity.effectsLayer.attachChild(weaponSprite);
        cardHelper.gameActivity.effectsLayer.attachChild(ability1particles);
        ability1particles.setParticlesSpawnEnabled(true, true);
    }

    @Override
    public void onAbility2() {
        championSounds.get("ability_2").play();
        // The effect sits 150 units below the card's y, at the card's small-card x.
        ability2particles.setPosition(getSmallCardX(), getY() + 150);
        cardHelper.gameActivity.effectsLayer.attachChild(ability2particles);
        ability2particles.setParticlesSpawnEnabled(true, true);
        // Deals no damage itself. It only adds this modifier to the card right after the effect
        // starts.
        addModifier("ModifierDealsDoubleDamage");
    }

    /**
     * Hits up to two random or received targets twice each, at 300 ms and 1500 ms. A second
     * particle burst is timed to the later hit.
     */
    @Override
    public void onAbility3() {
        championSounds.get("ability_3").play();
        ability3particles.setPosition(getSmallCardX(), getY());
        cardHelper.gameActivity.effectsLayer.attachChild(ability3particles);
        ability3particles.setParticlesSpawnEnabled(true, true);

        // The position is read when the runnable runs. If the card moves within 1500 ms, the
        // second burst follows the new position.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ability3particles2.setPosition(getSmallCardX(), getY());
                cardHelper.gameActivity.effectsLayer.attachChild(ability3particles2);
                ability3particles2.setParticlesSpawnEnabled(true, true);
            }
        }, 1500);

        // Same target protocol as onAbility1, capped at two targets. The names go to
        // championNames, or eventNames is replayed and then cleared.
        if (cardHelper.eventNames == null) {
            final ArrayList<ChampionCard> pickedChampions = new ArrayList<ChampionCard>(cardHelper.gameActivity.enemyChampions);
            cardHelper.removeUntargetable(pickedChampions);
            Collections.shuffle(pickedChampions);
            // Trims the shuffled copy to at most two. Example: 3 targetable enemies lose index 0
            // once and leave 2.
            while (pickedChampions.size() > 2) {
                pickedChampions.remove(0);
            }
            ArrayList<String> pickedNames = new ArrayList<String>();
            for (ChampionCard champion : pickedChampions) {
                pickedNames.add(champion.getClass().getSimpleName());
            }
            cardHelper.championNames = pickedNames.toArray(new String[pickedNames.size()]);
            // Every kept target is hit twice with ability index 3. Example: two targets give four
            // onAbilityAttack(maxDamage, target) calls, two at 300 ms and two at 1500 ms.
            if (pickedChampions.size() >= 1) {
                if (pickedChampions.get(0) != null) {
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pickedChampions.get(0).onAttackedByAbility(onAbilityAttack(maxDamage, pickedChampions.get(0)), ChampionRenekton.this, 3);
                        }
                    }, 300);
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pickedChampions.get(0).onAttackedByAbility(onAbilityAttack(maxDamage, pickedChampions.get(0)), ChampionRenekton.this, 3);
                        }
                    }, 1500);
                }
            }
            if (pickedChampions.size() >= 2) {
                if (pickedChampions.get(1) != null) {
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pickedChampions.get(1).onAttackedByAbility(onAbilityAttack(maxDamage, pickedChampions.get(1)), ChampionRenekton.this, 3);
                        }
                    }, 300);
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pickedChampions.get(1).onAttackedByAbility(onAbilityAttack(maxDamage, pickedChampions.get(1)), ChampionRenekton.this, 3);
                        }
                    }, 1500);
                }
            }
        } else {
            // Copies the received names first, because eventNames is set to null once both targets
            // are scheduled.
            String[] receivedNames = Arrays.copyOf(cardHelper.eventNames, cardHelper.eventNames.length);
            if (receivedNames.length >= 1) {
                final ChampionCard firstTarget = cardHelper.gameActivity.findChampion(receivedNames[0], false);
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        firstTarget.onAttackedByAbility(onAbilityAttack(maxDamage, firstTarget), ChampionRenekton.this, 3);
                    }
                }, 300);
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        firstTarget.onAttackedByAbility(onAbilityAttack(maxDamage, firstTarget), ChampionRenekton.this, 3);
                    }
                }, 1500);
            }
            if (receivedNames.length >= 2) {
                final ChampionCard secondTarget = cardHelper.gameActivity.findChampion(receivedNames[1], false);
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        secondTarget.onAttackedByAbility(onAbilityAttack(maxDamage, secondTarget), ChampionRenekton.this, 3);
                    }
                }, 300);
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        secondTarget.onAttackedByAbility(onAbilityAttack(maxDamage, secondTarget), ChampionRenekton.this, 3);
                    }
                }, 1500);
            }
            // Reset so a later cast without an incoming event selects fresh targets.
            cardHelper.eventNames = null;
        }
    }

    /**
     * Starts four effects at the card, heals half the missing health and queues the double-damage
     * modifier. It hits no other champion.
     */
    @Override
    public void onAbility4() {
        championSounds.get("ability_4").play();
        ability4water.setPosition(getSmallCardX(), getY());
        cardHelper.gameActivity.effectsLayer.attachChild(ability4water);
        ability4water.setParticlesSpawnEnabled(true, true);
        ability4smoke.setPosition(getSmallCardX(), getY());
        cardHelper.gameActivity.effectsLayer.attachChild(ability4smoke);
        ability4smoke.setParticlesSpawnEnabled(true, true);
        ability4light.setPosition(getSmallCardX(), getY());
        cardHelper.gameActivity.effectsLayer.attachChild(ability4light);
        ability4light.setParticlesSpawnEnabled(true, true);
        ability4icon.setPosition(getSmallCardX(), getY() + 100);
        cardHelper.gameActivity.effectsLayer.attachChild(ability4icon);
        ability4icon.setParticlesSpawnEnabled(true, true);
        // Current health is parsed from the displayed health text, not from a numeric field.
        // Example: text "12" heals (30 - 12) / 2 = 9, and "29" heals 0.5. At full health it heals
        // 0.
        healBy((float) (maxHealth - Float.parseFloat(cardHealthText.c().toString())) / 2);
        // Unlike onAbility2, which calls addModifier, this passes the modifier name to
        // queueModifier with the value 2.
        queueModifier("ModifierDealsDoubleDamage", 2);
    }

    /**
     * Returns null without playing a sound when canBasicAttack is false. Otherwise it plays a
     * sound and returns the superclass result.
     */
    @Override
    public Integer onBasicAttack(ChampionCard defender) {
        if (!canBasicAttack) return null;
        // nextInt(2) yields 0 or 1, choosing "attack_0" or "attack_1", the two attack keys the
        // constructor loads.
        championSounds.get("attack_" + AppUtils.random.nextInt(2)).play();
        return super.onBasicAttack(defender);
    }
}
