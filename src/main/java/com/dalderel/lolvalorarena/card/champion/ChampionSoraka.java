/*
 * Builds one champion card and carries out its attacks in a match. The constructor loads the
 * card's textures, sounds, texts and stats, and, only when cardHelper.gameActivity is set, builds
 * the particle effects, pools and runnables that the ability methods use. Each ability method
 * plays a sound from championSounds, places effects on the game activity's effectsLayer at a
 * card's small-card x and its y, and changes game state through damage, healing, mana or a
 * modifier. Hits that must wait for a projectile to arrive are posted on delayHandler. The two
 * inner Runnable classes are each built once and reused, with their defender field set just before
 * each post.
 */
package com.dalderel.lolvalorarena.card.champion;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.GameState;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.ui.ParticleEffect;
import com.dalderel.lolvalorarena.ui.ParticleSprite;
import com.dalderel.lolvalorarena.ui.SpawnerParticleSprite;
import com.dalderel.TextureSprite;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.c.b_2;
import org.andengine.c.a.a_2;
import org.andengine.c.a.h;
import org.andengine.c.f.d;
import org.andengine.util.adt.pool.GenericPool;
import org.andengine.e.g.e;

/**
 * A champion card with fixed stats, four abilities and a projectile basic attack. Every ability
 * method needs the effect fields built in the constructor's game-activity block.
 */
public class ChampionSoraka extends ChampionCard {

    /**
     * Used to build the cover texture path, giving "gfx/champions/Soraka_0.jpg". The field is
     * public, static and not final, so assigning it changes the path only for a cover that has not
     * been loaded yet.
     */
    public static String COVER_ASSET_NAME = "Soraka";

    /**
     * One projectile instance is shared by every basic attack, so each attack moves this same
     * object rather than creating a new one.
     */
    private SpawnerParticleSprite basicAttackParticle;
    private ParticleEffect basicAttackHit;

    /**
     * Pools of star projectiles and impact effects for onAbility1, which needs at most three of
     * each per cast.
     */
    private GenericPool<ParticleSprite> starcallStarPool;
    private GenericPool<ParticleEffect> starcallHitPool;

    /**
     * The heal ring is a single shared instance; the per-card sparkles come from healPool, which
     * onAbility4 also draws from.
     */
    private ParticleEffect healCircle;
    private GenericPool<ParticleEffect> healPool;

    /**
     * The beam and its modifier are shared by the ally and enemy branches of onAbility3 and are
     * reset on each cast.
     */
    private d ability3stream;
    private a_2 ability3streamModifier;
    private ParticleEffect ability3allyHit;
    private ParticleEffect ability3allyStars;
    private ParticleEffect ability3enemyHit;
    private ParticleEffect ability3silence;

    private GenericPool<ParticleEffect> ultiPool;

    /**
     * Both runnables are reused across casts, and each reads its defender field only when it runs,
     * not when it is posted.
     */
    private SilenceDefender silenceDefender;
    private BasicAttackHit basicAttackHitRunnable;

    /**
     * Textures are loaded once per texture manager, keyed on the cover and first particle texture
     * names. Ability icons always load, but particle textures only load when a game activity
     * exists, as do the sounds, the effects and the runnables. Without a game activity, the effect
     * fields stay null and the ability methods cannot run.
     */
    public ChampionSoraka(GameController cardHelper) {
        super(cardHelper);
        // One check on the cover key covers all five loads, so the cover and the four ability
        // icons are always loaded together or skipped together.
        if(!cardHelper.textureRegistry.hasTexture("champion_soraka")) {
            // The GameState.highQualityTextures flag is passed only for the cover; the icon
            // regions use fixed 64 by 64 sizes.
            cardHelper.textureRegistry.loadTexture("champion_soraka", "gfx/champions/" + COVER_ASSET_NAME + "_0.jpg", GameState.highQualityTextures);
            cardHelper.textureRegistry.loadTextureRegion("champion_soraka_a1", "gfx/abilities/Soraka_Q.png", 64, 64);
            cardHelper.textureRegistry.loadTextureRegion("champion_soraka_a2", "gfx/abilities/Soraka_W.png", 64, 64);
            cardHelper.textureRegistry.loadTextureRegion("champion_soraka_a3", "gfx/abilities/Soraka_E.png", 64, 64);
            cardHelper.textureRegistry.loadTextureRegion("champion_soraka_a4", "gfx/abilities/Soraka_R.png", 64, 64);
        }

        // All thirteen particle regions are keyed on the first one, so a registry that holds it is
        // assumed to hold the rest. Each width and height passed here matches how the region is
        // later used, such as the 504 by 93 beam.
        if (cardHelper.gameActivity != null && !cardHelper.textureRegistry.hasTexture("champion_soraka_particles_ability_1_stars")) {
            cardHelper.textureRegistry.loadTextureRegion("champion_soraka_particles_ability_1_stars", "gfx/particles/champion/soraka/ability_1_stars.jpg", 41, 512);
            cardHelper.textureRegistry.loadTextureRegion("champion_soraka_particles_ability_1_particle", "gfx/particles/champion/soraka/ability_1_particle.jpg", 254, 256);
            cardHelper.textureRegistry.loadTextureRegion("champion_soraka_particles_ability_1_hit", "gfx/particles/champion/soraka/ability_1_hit.jpg", 193, 176);
            cardHelper.textureRegistry.loadTextureRegion("champion_soraka_particles_ability_2_circle", "gfx/particles/champion/soraka/ability_2_circle.jpg", 192, 190);
            cardHelper.textureRegistry.loadTextureRegion("champion_soraka_particles_ability_3", "gfx/particles/champion/soraka/ability_3.jpg", 504, 93);
            cardHelper.textureRegistry.loadTextureRegion("champion_soraka_particles_ability_3_hit", "gfx/particles/champion/soraka/ability_3_hit.jpg", 512, 433);
            cardHelper.textureRegistry.loadTextureRegion("champion_soraka_particles_ability_3_hit_2", "gfx/particles/champion/soraka/ability_3_hit_2.jpg", 512, 492);
            cardHelper.textureRegistry.loadTextureRegion("champion_soraka_particles_ability_3_star", "gfx/particles/champion/soraka/ability_3_star.jpg", 97, 105);
            cardHelper.textureRegistry.loadTextureRegion("champion_soraka_particles_ability_3_silence", "gfx/particles/champion/soraka/ability_3_silence.png", 68, 51);
            cardHelper.textureRegistry.loadTextureRegion("champion_soraka_particles_ability_4", "gfx/particles/champion/soraka/ability_4.jpg", 96, 433);
            cardHelper.textureRegistry.loadTextureRegion("champion_soraka_particles_basic_attack", "gfx/particles/champion/soraka/basic_attack.jpg", 78, 86);
            cardHelper.textureRegistry.loadTextureRegion("champion_soraka_particles_basic_attack_hit", "gfx/particles/champion/soraka/basic_attack_hit.jpg", 121, 80);
            cardHelper.textureRegistry.loadTextureRegion("champion_soraka_particles_basic_attack_star", "gfx/particles/champion/soraka/basic_attack_star.jpg", 59, 59);
        }
        // Unlike the textures, sounds are not guarded by a registry check, so each instance built
        // with a game activity creates its own Sound objects.
        if (cardHelper.gameActivity != null) {
            try {
                // Every sound path has the form
                // GameState.dataPath/sounds/champions/soraka/<key>.ogg. The keys stored here
                // are the ones the ability methods look up.
                championSounds.put("pick_card_0", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "soraka" + File.separator + "pick_card_0.ogg"));
                championSounds.put("pick_card_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "soraka" + File.separator + "pick_card_1.ogg"));
                championSounds.put("basic_attack_0", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "soraka" + File.separator + "basic_attack_0.ogg"));
                championSounds.put("basic_attack_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "soraka" + File.separator + "basic_attack_1.ogg"));
                championSounds.put("ability_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "soraka" + File.separator + "ability_1.ogg"));
                championSounds.put("ability_2", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "soraka" + File.separator + "ability_2.ogg"));
                championSounds.put("ability_3_ally", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "soraka" + File.separator + "ability_3_ally.ogg"));
                championSounds.put("ability_3_enemy", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "soraka" + File.separator + "ability_3_enemy.ogg"));
                championSounds.put("ability_4_1", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "soraka" + File.separator + "ability_4_1.ogg"));
                championSounds.put("ability_4_2", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "soraka" + File.separator + "ability_4_2.ogg"));
                championSounds.put("die", org.andengine.audio.sound.SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "soraka" + File.separator + "die.ogg"));
            } catch (IOException e) {
                // A failing file ends the try block, so keys after that file are never put into
                // championSounds.
                e.printStackTrace();
            }
        }

        // The cover image and the icons below are placed at fixed coordinates on the card layout.
        championImage = new TextureSprite(-173f, 0f, 201f, 366f, cardHelper.textureRegistry.getTextureRegion("champion_soraka"), cardHelper.engine);

        // The four icons share x = -62 and are stacked at y = -103, -29, 46 and 120, roughly 74
        // units apart, in ability order.
        abilityIcon1 = new d(-62f, -103f, 64f, 64f, cardHelper.textureRegistry.getTextureRegion("champion_soraka_a1"), cardHelper.engine);
        abilityIcon2 = new d(-62f, -29f, 64f, 64f, cardHelper.textureRegistry.getTextureRegion("champion_soraka_a2"), cardHelper.engine);
        abilityIcon3 = new d(-62f, 46f, 64f, 64f, cardHelper.textureRegistry.getTextureRegion("champion_soraka_a3"), cardHelper.engine);
        abilityIcon4 = new d(-62f, 120f, 64f, 64f, cardHelper.textureRegistry.getTextureRegion("champion_soraka_a4"), cardHelper.engine);

        // Every card string is looked up by resource name through AppUtils.getStringByName, using
        // keys of the form champion_soraka_*.
        championName.a(AppUtils.getStringByName(cardHelper.context, "champion_soraka_name"));

        abilityName1.a(AppUtils.getStringByName(cardHelper.context, "champion_soraka_a1_name"));
        abilityName2.a(AppUtils.getStringByName(cardHelper.context, "champion_soraka_a2_name"));
        abilityName3.a(AppUtils.getStringByName(cardHelper.context, "champion_soraka_a3_name"));
        abilityName4.a(AppUtils.getStringByName(cardHelper.context, "champion_soraka_a4_name"));

        abilityDescription1.a(AppUtils.getStringByName(cardHelper.context, "champion_soraka_a1_desc"));
        abilityDescription2.a(AppUtils.getStringByName(cardHelper.context, "champion_soraka_a2_desc"));
        abilityDescription3.a(AppUtils.getStringByName(cardHelper.context, "champion_soraka_a3_desc"));
        abilityDescription4.a(AppUtils.getStringByName(cardHelper.context, "champion_soraka_a4_desc"));

        // maxDamage feeds every ability hit: onAbility1 deals onAbilityAttack(4, target) per star,
        // and the silence hit deals onAbilityAttack(8, target).
        maxHealth = 20;
        maxDamage = 4;
        isAdChamp = false;

        // Everything from here to the runnables exists only with a game activity. Without one, the
        // effect fields stay null.
        if(cardHelper.gameActivity != null) {

            // The basic-attack projectile is built with a null pool argument, unlike the pooled
            // stars, because this single instance is reused directly.
            basicAttackParticle = new SpawnerParticleSprite(cardHelper.textureRegistry.getTextureRegion("champion_soraka_particles_basic_attack"), "champion_soraka_particles_basic_attack_star", 60, 60, false, null, 30, cardHelper);
            // GL_SRC_ALPHA with GL_ONE is additive blending: each particle's color, scaled by its
            // alpha, is added to what lies beneath it, so overlapping particles brighten instead
            // of covering each other.
            basicAttackParticle.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
            basicAttackParticle.setScale(1.5f);
            basicAttackParticle.spawner.setupInitializers(true, -10, 10, -10, 10, 0, 0, 0, 0, 1f, 1f, 0, 360, 1f, 1f, 1f, 1f);
            basicAttackParticle.spawner.addScaleModifier(0f, 1f, 2f, 0.5f, 2f, 0.5f)
                    .addAlphaModifier(0f, 0.1f, 0f, 1f)
                     .addAlphaModifier(0.5f, 1f, 1f, 0f);

            basicAttackHit = new ParticleEffect(2, 100, 100, false, "champion_soraka_particles_basic_attack_hit", 10, 20, 30, cardHelper, 0.2f);
                    basicAttackHit.setupInitializers(true, -50, 50, -50, 50, 0, 0, 0, 0, 0.5f, 0.5f, 0, 360, 1f, 1f, 0.6f, 0.6f);
                     basicAttackHit.addAlphaModifier(0f, 0.1f, 0f, 1f)
                     .addAlphaModifier(0.3f, 0.6f, 1f, 0f)
                     .addScaleModifier(0f, 0.6f, 0.5f, 1f, 0.5f, 1f);

            // Each star is built with this pool passed to its constructor. Inside the anonymous
            // class, this refers to the pool, not to the card.
            starcallStarPool = new GenericPool<ParticleSprite>() {

                @Override
                protected ParticleSprite onAllocatePoolItem() {
                    SpawnerParticleSprite star = new SpawnerParticleSprite(cardHelper.textureRegistry.getTextureRegion("champion_soraka_particles_ability_1_particle"), "champion_soraka_particles_ability_1_stars", 0, 0, false, this, 5, cardHelper);
                    star.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
                    star.setScale(1f);
                    star.spawner.setupInitializers(true, 0, 0, -100, -100, 0, 0, -50, -50, 1f, 0.2f, 0, 0, 1f, 1f, 1f, 1f);
                    star.spawner.addScaleModifier(0f, 1f, 2f, 2f, 0.2f, 1.7f)
                            .addAlphaModifier(0f, 0.1f, 0f, 1f)
                             .addAlphaModifier(0.7f, 1f, 1f, 0f);
                    return star;
                }
            };
            // Three stars are created up front, one for each target onAbility1 can pick.
            // AndEngine's GenericPool calls onAllocatePoolItem again if obtainPoolItem finds the
            // pool empty.
            starcallStarPool.batchAllocatePoolItems(3);

            starcallHitPool = new GenericPool<ParticleEffect>() {

                @Override
                protected ParticleEffect onAllocatePoolItem() {
                    // The effect is created at 0, 0 because each use sets its position before
                    // spawning.
                    ParticleEffect hitEffect = new ParticleEffect(4, 0, 0, false, "champion_soraka_particles_ability_1_hit", 100, 100, 1, cardHelper, 0.5f);
                    // Inside the anonymous class, this is the GenericPool, so the effect carries a
                    // reference to the pool it came from.
                    hitEffect.genericPoolToRecycleAfterSpawnStop = this;
                    hitEffect.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, 0.2f, 0.2f, 0, 360, 1f, 1f, 1f, 1f);
                    hitEffect.addAlphaModifier(0f, 0.1f, 0f, 1f)
                            .addAlphaModifier(0.7f, 1f, 1f, 0f)
                             .addScaleModifier(0f, 1f, 0.2f, 1.5f, 0.2f, 1.5f);
                    return hitEffect;
                }
            };
            starcallHitPool.batchAllocatePoolItems(3);

            // The heal ring is not pooled, so two heals close together reposition and restart this
            // same ring.
            healCircle = new ParticleEffect(4, 0, 0, false, "champion_soraka_particles_ability_2_circle", 100, 100, 1, cardHelper, 0.5f);
            healCircle.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, 1f, 1f, 0, 360, 0f, 0f, 2f, 2f);
            healCircle.addAlphaModifier(0f, 0.2f, 0f, 1f)
                    .addAlphaModifier(1.5f, 2f, 1f, 0f);

            healPool = new GenericPool<ParticleEffect>() {

                @Override
                protected ParticleEffect onAllocatePoolItem() {
                    // This effect uses the generic_particles_health texture key rather than one of
                    // this card's own keys.
                    ParticleEffect healEffect = new ParticleEffect(1, 100, 200, true, "generic_particles_health", 20, 30, 40, cardHelper, 0.5f);
                    healEffect.setupInitializers(true, 0, 0, 0, 0, 0, 0, 50, 100, 0.6f, 0.6f, 0, 360, 1f, 1f, 1f, 1f);
                    // As with the hit pool, this refers to healPool here, not to the card.
                    healEffect.genericPoolToRecycleAfterSpawnStop = this;
                    healEffect.addAlphaModifier(0f, 0.1f, 0f, 1f)
                            .addAlphaModifier(0.7f, 1f, 1f, 0f)
                             .addScaleModifier(0f, 1f, 0.6f, 1f, 0.6f, 1f);
                    return healEffect;
                }
            };
            // Five heal effects are preallocated because onAbility4 obtains one per champion on a
            // side, plus any used by onAbility2.
            healPool.batchAllocatePoolItems(5);

            // The size 504 by 93 equals the ability_3 region loaded above. The width is
            // overwritten on every cast of onAbility3.
            ability3stream = new d(0, 0, 504,93, cardHelper.textureRegistry.getTextureRegion("champion_soraka_particles_ability_3"), cardHelper.engine);
            // An anchor of (0, 0.5) makes the set position the beam's left, vertically centered
            // point. That lets onAbility3 put its start on the caster and stretch and turn it
            // toward the defender using only width and rotation.
            ability3stream.setAnchorCenter(0f, 0.5f);
            ability3stream.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

            // Built once with the values (1f, 1f, 0f), which onAbility3 passes back to reset
            // before each cast. The start callback is empty.
            ability3streamModifier = new a_2(1f, 1f, 0f, new h.a_2() {
                @Override
                public void onModifierStarted(e<b_2> pModifier, b_2 pItem) {

                }

                @Override
                public void onModifierFinished(e<b_2> pModifier, b_2 pItem) {
                    // When the modifier finishes, its item is handed to cardHelper.addEntity. The
                    // item is whatever entity the modifier was registered on, here ability3stream.
                    cardHelper.addEntity(pItem);
                }
            });

            // The ally and enemy impacts are separate single instances placed on the defender in
            // their own branch of onAbility3.
            ability3allyHit = new ParticleEffect(4, 0, 0, false, "champion_soraka_particles_ability_3_hit_2", 100, 100, 1, cardHelper, 0.5f);
            ability3allyHit.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, 1f, 1f, 0, 360, 0f, 0f, 1f, 1f);
            ability3allyHit.addAlphaModifier(0f, 0.2f, 0f, 1f)
                            .addAlphaModifier(0.7f, 1f, 1f, 0f)
                             .addScaleModifier(0f, 1f, 1f, 0.1f, 1f, 0.1f);

            ability3allyStars = new ParticleEffect(2, 50, 50, false, "champion_soraka_particles_ability_3_star", 20, 30, 40, cardHelper, 0.5f);
            ability3allyStars.setupInitializers(true, -20, 20, 50, 100, 0, 0, 50, 100, 1f, 1f, 0, 360, 1f, 1f, 1f, 1f);
            ability3allyStars.addAlphaModifier(0f, 0.1f, 0f, 1f)
                           .addAlphaModifier(0.6f, 1f, 1f, 0f);

            ability3enemyHit = new ParticleEffect(4, 0, 0, false, "champion_soraka_particles_ability_3_hit", 100, 100, 1, cardHelper, 0.5f);
            ability3enemyHit.setupInitializers(true, 0, 0, 0, 0, 0, 0, 0, 0, 0.2f, 0.2f, 0, 360, 1f, 1f, 0.5f, 0.5f);
            ability3enemyHit.addAlphaModifier(0f, 0.1f, 0f, 1f)
                    .addAlphaModifier(0.3f, 0.5f, 1f, 0f)
                     .addScaleModifier(0f, 0.5f, 1.5f, 0.2f, 1.5f, 0.2f);

            // Unlike the other effects, the silence effect's initializers start with false and
            // all-zero ranges. It is positioned by SilenceDefender with an offset from the card.
            ability3silence = new ParticleEffect(4, 0, 0, false, "champion_soraka_particles_ability_3_silence", 100, 100, 1, cardHelper, 0.5f);
            ability3silence.setupInitializers(false, 0, 0, 0, 0, 0, 0, 0, 0, 0f, 0f, 0, 0, 0f, 0f, 2f, 2f);
            ability3silence.addAlphaModifier(0f, 0.2f, 0f, 1f)
                    .addAlphaModifier(1.5f, 2f, 1f, 0f)
                     .addScaleModifier(0f, 0.5f, 0f, 2f, 0f, 2f);

            // Each ult effect carries ultiPool through genericPoolToRecycleAfterSpawnStop. Five
            // are preallocated to cover one per champion on a side.
            ultiPool = new GenericPool<ParticleEffect>() {

                @Override
                protected ParticleEffect onAllocatePoolItem() {
                    ParticleEffect ultiEffect = new ParticleEffect(4, 0, 0, false, "champion_soraka_particles_ability_4", 100, 100, 1, cardHelper, 0.5f);
                    ultiEffect.setupInitializers(true, 0, 0, -20, -50, 0, 0, -20, -50, 1f, 0.7f, 0, 0, 0f, 0f, 2f, 2f);
                    ultiEffect.genericPoolToRecycleAfterSpawnStop = this;
                    ultiEffect.addAlphaModifier(0f, 0.5f, 0f, 1f)
                            .addAlphaModifier(1.2f, 2f, 1f, 0f)
                             .addScaleModifier(0f, 2f, 2f, 2f, 0.7f, 1.3f);
                    return ultiEffect;
                }
            };
            ultiPool.batchAllocatePoolItems(5);

            // Created once so that repeated casts post the same objects instead of allocating new
            // runnables.
            silenceDefender = new SilenceDefender();
            basicAttackHitRunnable = new BasicAttackHit();
        }
        // Runs last, after the images, texts and stats above are all assigned.
        setupChampionCard();
    }

    /**
     * Drops a star on up to three random targets and hits each one 800 ms later. With
     * cardHelper.eventNames null, this card picks the targets itself and stores their class names
     * in cardHelper.championNames. Otherwise it replays the targets named in eventNames and then
     * clears that field.
     */
    @Override
    public void onAbility1() {
        // The sound plays in both branches, before any target is chosen.
        championSounds.get("ability_1").play();
        if(cardHelper.eventNames == null) {
            // A copy is used so that removing untargetable cards, shuffling and trimming never
            // change gameActivity.enemyChampions itself.
            final ArrayList<ChampionCard> pickedChampions = new ArrayList<ChampionCard>(cardHelper.gameActivity.enemyChampions);
            cardHelper.removeUntargetable(pickedChampions);
            Collections.shuffle(pickedChampions);
            // Trims from the front after the shuffle. For example, five targetable enemies become
            // three, with the first two shuffled entries dropped; two or fewer are left as they
            // are.
            while(pickedChampions.size() > 3) {
                pickedChampions.remove(0);
            }

            ArrayList<String> championNames = new ArrayList<String>();
            for(ChampionCard champion : pickedChampions) {
                // The simple class name, such as "ChampionSoraka", is the name the replay branch
                // later passes to findChampion.
                championNames.add(champion.getClass().getSimpleName());
            }
            // The names are stored in the same shuffled order, so a replay hits the targets in
            // that order.
            cardHelper.championNames = championNames.toArray(new String[championNames.size()]);

            // Each of the three blocks runs only if the list reaches that index. With two targets,
            // only the first two stars fall.
            if (pickedChampions.size() > 0 && pickedChampions.get(0) != null) {
                final ParticleSprite j1 = starcallStarPool.obtainPoolItem();
                // The star starts 500 units above the target's y and at the target's small-card x.
                j1.setPosition(pickedChampions.get(0).getSmallCardX(), pickedChampions.get(0).getY() + 500);
                // The start and end x are both the star's own x, which equals the target's x here,
                // while y goes from the raised start down to the target's y.
                j1.animate(2, 0.5f, 0, j1.getX(), j1.getX(), j1.getY(), pickedChampions.get(0).getY());
                cardHelper.gameActivity.effectsLayer.attachChild(j1);
                // The 800 ms delay lets the damage and the impact effect land as the star reaches
                // the card. The runnable captures the final copied list, which is not changed
                // after this point.
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The damage is onAbilityAttack(4, target), reported with ability index 1
                        // and this card as the attacker.
                        pickedChampions.get(0).onAttackedByAbility(onAbilityAttack(maxDamage, pickedChampions.get(0)), ChampionSoraka.this, 1);

                        ParticleEffect o2 = starcallHitPool.obtainPoolItem();
                        o2.setPosition(pickedChampions.get(0).getSmallCardX(), pickedChampions.get(0).getY());
                        // An effect from the pool may still have a parent from an earlier use, so
                        // it is attached only when it has none, which keeps it from being attached
                        // twice.
                        if (!o2.hasParent()) {
                            cardHelper.gameActivity.effectsLayer.attachChild(o2);
                        }
                        // Turning spawning on again restarts the reused effect at its new
                        // position.
                        o2.setParticlesSpawnEnabled(true, true);
                    }
                }, 800);
            }

            if (pickedChampions.size() > 1 && pickedChampions.get(1) != null) {
                final ParticleSprite j1 = starcallStarPool.obtainPoolItem();
                j1.setPosition(pickedChampions.get(1).getSmallCardX(), pickedChampions.get(1).getY() + 500);
                j1.animate(2, 0.5f, 0, j1.getX(), j1.getX(), j1.getY(), pickedChampions.get(1).getY());
                cardHelper.gameActivity.effectsLayer.attachChild(j1);
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pickedChampions.get(1).onAttackedByAbility(onAbilityAttack(maxDamage, pickedChampions.get(1)), ChampionSoraka.this, 1);

                        ParticleEffect o2 = starcallHitPool.obtainPoolItem();
                        o2.setPosition(pickedChampions.get(1).getSmallCardX(), pickedChampions.get(1).getY());
                        if (!o2.hasParent()) {
                            cardHelper.gameActivity.effectsLayer.attachChild(o2);
                        }
                        o2.setParticlesSpawnEnabled(true, true);
                    }
                }, 800);
            }

            if (pickedChampions.size() > 2 && pickedChampions.get(2) != null) {
                final ParticleSprite j1 = starcallStarPool.obtainPoolItem();
                j1.setPosition(pickedChampions.get(2).getSmallCardX(), pickedChampions.get(2).getY() + 500);
                j1.animate(2, 0.5f, 0, j1.getX(), j1.getX(), j1.getY(), pickedChampions.get(2).getY());
                cardHelper.gameActivity.effectsLayer.attachChild(j1);
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pickedChampions.get(2).onAttackedByAbility(onAbilityAttack(maxDamage, pickedChampions.get(2)), ChampionSoraka.this, 1);

                        ParticleEffect o2 = starcallHitPool.obtainPoolItem();
                        o2.setPosition(pickedChampions.get(2).getSmallCardX(), pickedChampions.get(2).getY());
                        if (!o2.hasParent()) {
                            cardHelper.gameActivity.effectsLayer.attachChild(o2);
                        }
                        o2.setParticlesSpawnEnabled(true, true);
                    }
                }, 800);
            }
        } else {
            // The names are copied before cardHelper.eventNames is set to null at the end of this
            // branch.
            final String eventNames[] = Arrays.copyOf(cardHelper.eventNames, cardHelper.eventNames.length);
            if (eventNames.length >= 1) {
                // Each target is looked up by class simple name, the form the first branch stores.
                final ChampionCard c1 = cardHelper.gameActivity.findChampion(eventNames[0], false);

                final ParticleSprite j1 = starcallStarPool.obtainPoolItem();
                j1.setPosition(c1.getSmallCardX(), c1.getY() + 500);
                // The end x is passed as the target's small-card x, the same value as the start x,
                // so this matches the first branch except for the 0.4 duration.
                j1.animate(2, 0.4f, 0, j1.getX(), c1.getSmallCardX(), j1.getY(), c1.getY());
                cardHelper.gameActivity.effectsLayer.attachChild(j1);
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        c1.onAttackedByAbility(onAbilityAttack(maxDamage, c1), ChampionSoraka.this, 1);

                        ParticleEffect o2 = starcallHitPool.obtainPoolItem();
                        o2.setPosition(c1.getSmallCardX(), c1.getY());
                        if (!o2.hasParent()) {
                            cardHelper.gameActivity.effectsLayer.attachChild(o2);
                        }
                        o2.setParticlesSpawnEnabled(true, true);
                    }
                }, 800);
            }
            if (eventNames.length >= 2) {
                final ChampionCard c2 = cardHelper.gameActivity.findChampion(eventNames[1], false);

                final ParticleSprite j1 = starcallStarPool.obtainPoolItem();
                j1.setPosition(c2.getSmallCardX(), c2.getY() + 500);
                j1.animate(2, 0.4f, 0, j1.getX(), c2.getSmallCardX(), j1.getY(), c2.getY());
                cardHelper.gameActivity.effectsLayer.attachChild(j1);
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        c2.onAttackedByAbility(onAbilityAttack(maxDamage, c2), ChampionSoraka.this, 1);

                        ParticleEffect o2 = starcallHitPool.obtainPoolItem();
                        o2.setPosition(c2.getSmallCardX(), c2.getY());
                        if (!o2.hasParent()) {
                            cardHelper.gameActivity.effectsLayer.attachChild(o2);
                        }
                        o2.setParticlesSpawnEnabled(true, true);
                    }
                }, 800);
            }
            if (eventNames.length >= 3) {
                final ChampionCard c3 = cardHelper.gameActivity.findChampion(eventNames[2], false);

                final ParticleSprite j1 = starcallStarPool.obtainPoolItem();
                j1.setPosition(c3.getSmallCardX(), c3.getY() + 500);
                j1.animate(2, 0.4f, 0, j1.getX(), c3.getSmallCardX(), j1.getY(), c3.getY());
                cardHelper.gameActivity.effectsLayer.attachChild(j1);
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        c3.onAttackedByAbility(onAbilityAttack(maxDamage, c3), ChampionSoraka.this, 1);

                        ParticleEffect o2 = starcallHitPool.obtainPoolItem();
                        o2.setPosition(c3.getSmallCardX(), c3.getY());
                        if (!o2.hasParent()) {
                            cardHelper.gameActivity.effectsLayer.attachChild(o2);
                        }
                        o2.setParticlesSpawnEnabled(true, true);
                    }
                }, 800);
            }

            // Clearing the names makes the next cast pick targets itself again unless new names
            // are supplied.
            cardHelper.eventNames = null;
        }
    }

    /**
     * Heals the target by half of its missing health and shows the ring and sparkle effects on it.
     */
    @Override
    public void onAbility2(ChampionCard target) {
        championSounds.get("ability_2").play();

        // The shared ring is moved onto this target and restarted, so a second cast moves it away
        // from the first target.
        healCircle.setPosition(target.getSmallCardX(), target.getY());
        if (!healCircle.hasParent()) {
            cardHelper.gameActivity.effectsLayer.attachChild(healCircle);
        }
        healCircle.setParticlesSpawnEnabled(true, true);

        ParticleEffect o1 = healPool.obtainPoolItem();
        o1.setPosition(target.getSmallCardX(), target.getY());
        if (!o1.hasParent()) {
            cardHelper.gameActivity.effectsLayer.attachChild(o1);
        }
        o1.setParticlesSpawnEnabled(true, true);

        // Current health is the string form of cardHealthText.c(), parsed as a float, so it must
        // hold a number. For example, with maxHealth 20 and "8", the heal is (20 - 8) / 2 = 6; a
        // card at full health heals 0.
        target.healBy((target.maxHealth - Float.parseFloat(target.cardHealthText.c().toString())) / 2f);
    }

    /**
     * The target counts as an ally when both this card and the defender are in the same list,
     * either playerChampions or enemyChampions. Any other target is treated as an enemy.
     */
    @Override
    public void onAbility3(ChampionCard defender) {
        if((cardHelper.gameActivity.playerChampions.contains(defender) && cardHelper.gameActivity.playerChampions.contains(this))
                || (cardHelper.gameActivity.enemyChampions.contains(defender) && cardHelper.gameActivity.enemyChampions.contains(this))) {
            //Ally
            championSounds.get("ability_3_ally").play();
            // The beam starts at the caster's small-card x and y, and its width and rotation come
            // from AppUtils.distance and AppUtils.angleDegrees toward the defender.
            ability3stream.setPosition(getSmallCardX(), getY());
            ability3stream.setWidth((float)AppUtils.distance(ability3stream.getX(), ability3stream.getY(), defender.getSmallCardX(), defender.getY()));
            ability3stream.setRotation((float)AppUtils.angleDegrees(ability3stream.getX(), ability3stream.getY(), defender.getSmallCardX(), defender.getY()));
            // The reused modifier is reset with its build values and registered again so that each
            // cast runs it from the start.
            ability3streamModifier.reset(1f, 1f, 0f);
            ability3stream.registerEntityModifier(ability3streamModifier);
            if (!ability3stream.hasParent()) {
                cardHelper.gameActivity.effectsLayer.attachChild(ability3stream);
            }

            ability3allyHit.setPosition(defender.getSmallCardX(), defender.getY());
            if (!ability3allyHit.hasParent()) {
                cardHelper.gameActivity.effectsLayer.attachChild(ability3allyHit);
            }
            ability3allyHit.setParticlesSpawnEnabled(true, true);

            ability3allyStars.setPosition(defender.getSmallCardX(), defender.getY());
            if (!ability3allyStars.hasParent()) {
                cardHelper.gameActivity.effectsLayer.attachChild(ability3allyStars);
            }
            ability3allyStars.setParticlesSpawnEnabled(true, true);
            // Mana is the string form of cardManaText.c(), parsed as an int and raised by 3, so
            // "5" becomes "8". A value that is not an integer makes Integer.parseInt throw.
            defender.cardManaText.a(String.valueOf(Integer.parseInt(defender.cardManaText.c().toString()) + 3));
            defender.showManaPlus();
            // The defender's waitingForActionEvent flag is cleared right after its mana change.
            defender.waitingForActionEvent = false;
        } else {
            //Enemy
            championSounds.get("ability_3_enemy").play();
            // Same beam setup as the ally branch; only the sound, the impact effect and the
            // delayed silence differ.
            ability3stream.setPosition(getSmallCardX(), getY());
            ability3stream.setWidth((float)AppUtils.distance(ability3stream.getX(), ability3stream.getY(), defender.getSmallCardX(), defender.getY()));
            ability3stream.setRotation((float)AppUtils.angleDegrees(ability3stream.getX(), ability3stream.getY(), defender.getSmallCardX(), defender.getY()));
            ability3streamModifier.reset(1f, 1f, 0f);
            ability3stream.registerEntityModifier(ability3streamModifier);
            if (!ability3stream.hasParent()) {
                cardHelper.gameActivity.effectsLayer.attachChild(ability3stream);
            }

            ability3enemyHit.setPosition(defender.getSmallCardX(), defender.getY());
            if (!ability3enemyHit.hasParent()) {
                cardHelper.gameActivity.effectsLayer.attachChild(ability3enemyHit);
            }
            ability3enemyHit.setParticlesSpawnEnabled(true, true);

            // The defender is stored on the shared runnable, which applies the silence and the
            // damage 500 ms later.
            silenceDefender.defender = defender;
            delayHandler.postDelayed(silenceDefender, 500);
        }
    }

    /**
     * Heals every champion on this card's side, itself included, by half of each one's missing
     * health.
     */
    @Override
    public void onAbility4() {
        // nextInt(2) gives 0 or 1, so the key is "ability_4_1" or "ability_4_2", both loaded in
        // the constructor.
        championSounds.get("ability_4_" + ( AppUtils.random.nextInt(2) + 1)).play();
        // The side is chosen only by membership in playerChampions; any other case heals every
        // card in enemyChampions.
        if (cardHelper.gameActivity.playerChampions.contains(this)) {
            for(ChampionCard champion : cardHelper.gameActivity.playerChampions) {
                ParticleEffect o1 = ultiPool.obtainPoolItem();
                // The ult effect spawns 250 units above each champion's y, and the heal effect
                // spawns on the card itself.
                o1.setPosition(champion.getSmallCardX(), champion.getY() + 250);
                if (!o1.hasParent()) {
                    cardHelper.gameActivity.effectsLayer.attachChild(o1);
                }
                o1.setParticlesSpawnEnabled(true, true);

                ParticleEffect o2 = healPool.obtainPoolItem();
                o2.setPosition(champion.getSmallCardX(), champion.getY());
                if (!o2.hasParent()) {
                    cardHelper.gameActivity.effectsLayer.attachChild(o2);
                }
                o2.setParticlesSpawnEnabled(true, true);

                // Same formula as onAbility2. For example, a champion at 14 of 20 heals 3, and one
                // at full health heals 0.
                champion.healBy((champion.maxHealth - Float.parseFloat(champion.cardHealthText.c().toString())) / 2f);
            }
        } else {
            for(ChampionCard champion : cardHelper.gameActivity.enemyChampions) {
                ParticleEffect o1 = ultiPool.obtainPoolItem();
                o1.setPosition(champion.getSmallCardX(), champion.getY() + 250);
                if (!o1.hasParent()) {
                    cardHelper.gameActivity.effectsLayer.attachChild(o1);
                }
                o1.setParticlesSpawnEnabled(true, true);

                ParticleEffect o2 = healPool.obtainPoolItem();
                o2.setPosition(champion.getSmallCardX(), champion.getY());
                if (!o2.hasParent()) {
                    cardHelper.gameActivity.effectsLayer.attachChild(o2);
                }
                o2.setParticlesSpawnEnabled(true, true);

                champion.healBy((champion.maxHealth - Float.parseFloat(champion.cardHealthText.c().toString())) / 2f);
            }
        }
    }

    /**
     * Fires the projectile and schedules its impact effect, returning super.onBasicAttack's result
     * right away. When canBasicAttack is false, it returns null with no sound, effects or super
     * call.
     */
    @Override
    public Integer onBasicAttack(final ChampionCard defender) {
        if (canBasicAttack) {
            // nextInt(2) picks "basic_attack_0" or "basic_attack_1".
            championSounds.get("basic_attack_" + AppUtils.random.nextInt(2)).play();
            basicAttackParticle.setPosition(getSmallCardX(), getY());
            cardHelper.gameActivity.effectsLayer.attachChild(basicAttackParticle);
            // The projectile moves from the caster's small-card x and y to the defender's
            // small-card x and y.
            basicAttackParticle.animate(5, 1, 0, basicAttackParticle.getX(), defender.getSmallCardX(), basicAttackParticle.getY(), defender.getY());

            basicAttackHitRunnable.defender = defender;
            // The impact effect shows 1000 ms later, while the value returned below comes from
            // super.onBasicAttack at the time of the call.
            delayHandler.postDelayed(basicAttackHitRunnable, 1000);
            return super.onBasicAttack(defender);
        }
        return null;
    }

    /**
     * Runs 500 ms after the enemy branch of onAbility3 and applies the silence to whichever
     * defender was last stored.
     */
    class SilenceDefender implements Runnable {

        ChampionCard defender;

        @Override
        public void run() {
            // The silence icon is offset 30 right and 50 up from the defender's small-card point
            // so it sits beside the card.
            ability3silence.setPosition(defender.getSmallCardX() + 30, defender.getY() + 50);
            if (!ability3silence.hasParent()) {
                cardHelper.gameActivity.effectsLayer.attachChild(ability3silence);
            }
            ability3silence.setParticlesSpawnEnabled(true, true);
            // The silence modifier is added by its string name before the damage is dealt.
            defender.addModifier("ModifierSilence");
            // The damage is onAbilityAttack(maxDamage * 2, defender), which is 8 with maxDamage 4,
            // reported with ability index 3.
            defender.onAttackedByAbility(onAbilityAttack(maxDamage * 2, defender), ChampionSoraka.this, 3);
        }
    }

    /**
     * Shows the basic-attack impact on the stored defender; it deals no damage itself.
     */
    class BasicAttackHit implements Runnable {

        ChampionCard defender;

        @Override
        public void run() {
            basicAttackHit.setPosition(defender.getSmallCardX(), defender.getY());
            if (!basicAttackHit.hasParent()) {
                cardHelper.gameActivity.effectsLayer.attachChild(basicAttackHit);
            }
            basicAttackHit.setParticlesSpawnEnabled(true, true);
        }
    }
}
