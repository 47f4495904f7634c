/*
 * Builds one playable champion card and drives its combat effects. The constructor loads textures,
 * icons, sounds and particle effects into the shared registry and the inherited card fields, sets
 * health 18 and damage 3, then calls setupChampionCard. Each ability and the basic attack play a
 * named sound and animate an effect from this card toward the defender. Abilities 1, 3 and 4 then
 * post a delayed Runnable on delayHandler that applies damage and a modifier. Effect entities are
 * built only when gameActivity is non-null, and projectile entities are reused across calls, so
 * each call repositions them and attaches them only when they have no parent.
 */
package com.dalderel.lolvalorarena.card.champion;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.GameState;
import com.dalderel.TextureSprite;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.modifier.champion.ModifierTeemoTake3DamageOnTurnStart;
import com.dalderel.lolvalorarena.ui.ParticleEffect;

import java.io.File;
import java.io.IOException;

import org.andengine.audio.sound.SoundFactory;
import org.andengine.c.a.h;
import org.andengine.c.a.i;
import org.andengine.c.b_2;
import org.andengine.c.f.d;
import org.andengine.e.g.e;

public class ChampionTeemo extends ChampionCard {

    /**
     * Public static and not final, so it can be reassigned; it forms the cover path, for example
     * "gfx/champions/" + "Teemo" + "_0.jpg".
     */
    public static String COVER_ASSET_NAME = "Teemo";

    /**
     * Assigned only in the constructor's gameActivity block, so they stay null in a run without a
     * game activity.
     */
    private ParticleEffect ability2particles, ability3toxic, ability4trap, smokeParticles;

    public ChampionTeemo(final GameController cardHelper) throws Exception {
        super(cardHelper);

        // The cover texture key guards the cover and icons. If an earlier instance already loaded
        // it, those regions are skipped, so any such region added here must stay inside this block.
        if(!cardHelper.textureRegistry.hasTexture("champion_teemo")) {

            // The GameState.highQualityTextures flag is passed through to the registry for the
            // cover only; icon regions below pass sizes instead.
            cardHelper.textureRegistry.loadTexture("champion_teemo", "gfx/champions/" + COVER_ASSET_NAME + "_0.jpg", GameState.highQualityTextures);

            // Icon regions are 64 by 64, the same size as the four icon entities built further
            // down.
            cardHelper.textureRegistry.loadTextureRegion("champion_teemo_a1", "gfx/abilities/Teemo_TranquilizingShot.png", 64, 64);
            cardHelper.textureRegistry.loadTextureRegion("champion_teemo_a2", "gfx/abilities/Teemo_MoveQuick.png", 64, 64);
            cardHelper.textureRegistry.loadTextureRegion("champion_teemo_a3", "gfx/abilities/Teemo_PoisonedDart.png", 64, 64);
            cardHelper.textureRegistry.loadTextureRegion("champion_teemo_a4", "gfx/abilities/Teemo_NoxiousTrap.png", 64, 64);
        }

        // Particle textures only feed on-screen effects, so they are skipped without a game
        // activity. They have their own guard key, so a registry that already holds the cover but
        // not the particles still loads them here.
        if (cardHelper.gameActivity != null && !cardHelper.textureRegistry.hasTexture("champion_teemo_particles_ability_1")) {
            // Region sizes match the entities built later: ability_1 is 155 by 40 for the dart,
            // and basic_attack is 67 by 11 for the projectile.
            cardHelper.textureRegistry.loadTextureRegion("champion_teemo_particles_ability_1", "gfx/particles/champion/teemo/ability_1.png", 155, 40);
            cardHelper.textureRegistry.loadTextureRegion("champion_teemo_particles_ability_smoke", "gfx/particles/champion/teemo/particle-smoke.jpg", 212, 192);
            cardHelper.textureRegistry.loadTextureRegion("champion_teemo_particles_ability_3_particle", "gfx/particles/champion/teemo/ability_3_particle.png", 111, 109);
            cardHelper.textureRegistry.loadTextureRegion("champion_teemo_particles_ability_4", "gfx/particles/champion/teemo/ability_4.png", 155, 152);
            cardHelper.textureRegistry.loadTextureRegion("champion_teemo_particles_basic_attack", "gfx/particles/champion/teemo/basic_attack.png", 67, 11);
        }

        if(cardHelper.gameActivity != null) {
            try {
                // Each key is the name the combat methods look up. Both basic_attack_0 and
                // basic_attack_1 are needed because onBasicAttack picks one at random. One
                // IOException leaves the remaining puts in this block unrun, so later sounds are
                // not added.
                championSounds.put("pick_card_0", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "teemo" + File.separator + "pick_card_0.ogg"));
                championSounds.put("pick_card_1", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "teemo" + File.separator + "pick_card_1.ogg"));

                championSounds.put("attack", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "teemo" + File.separator + "attack.ogg"));
                championSounds.put("basic_attack_0", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "teemo" + File.separator + "basic_attack_0.ogg"));
                championSounds.put("basic_attack_1", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "teemo" + File.separator + "basic_attack_1.ogg"));

                championSounds.put("ability_1", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "teemo" + File.separator + "ability_1.ogg"));
                championSounds.put("ability_2", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "teemo" + File.separator + "ability_2.ogg"));
                championSounds.put("ability_3", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "teemo" + File.separator + "ability_3.ogg"));
                championSounds.put("ability_4", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "teemo" + File.separator + "ability_4.ogg"));

                championSounds.put("die", SoundFactory.createSoundFromPath(cardHelper.context.getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + "champions" + File.separator + "teemo" + File.separator + "die.ogg"));

            } catch (IOException e) {
                // Can't load sounds, champion will be quiet

            }
        }

        championImage = new TextureSprite(-173, 0, 201, 366, cardHelper.textureRegistry.getTextureRegion("champion_teemo"), cardHelper.engine);

        // The icons stack in a column at x -62 with y -103, -29, 46 and 120, a step of about 74 to
        // 75 pixels.
        abilityIcon1 = new d(-62, -103, 64, 64, cardHelper.textureRegistry.getTextureRegion("champion_teemo_a1"), cardHelper.engine);

        abilityIcon2 = new d(-62, -29, 64, 64, cardHelper.textureRegistry.getTextureRegion("champion_teemo_a2"), cardHelper.engine);

        abilityIcon3 = new d(-62, 46, 64, 64, cardHelper.textureRegistry.getTextureRegion("champion_teemo_a3"), cardHelper.engine);

        abilityIcon4 = new d(-62, 120, 64, 64, cardHelper.textureRegistry.getTextureRegion("champion_teemo_a4"), cardHelper.engine);

        // Texts are fetched by name through AppUtils with keys built from the champion_teemo_
        // prefix plus a1 to a4 and _name or _desc.
        championName.a(AppUtils.getStringByName(cardHelper.context, "champion_teemo_name"));
        abilityName1.a(AppUtils.getStringByName(cardHelper.context, "champion_teemo_a1_name"));
        abilityName2.a(AppUtils.getStringByName(cardHelper.context, "champion_teemo_a2_name"));
        abilityName3.a(AppUtils.getStringByName(cardHelper.context, "champion_teemo_a3_name"));
        abilityName4.a(AppUtils.getStringByName(cardHelper.context, "champion_teemo_a4_name"));

        abilityDescription1.a(AppUtils.getStringByName(cardHelper.context, "champion_teemo_a1_desc"));
        abilityDescription2.a(AppUtils.getStringByName(cardHelper.context, "champion_teemo_a2_desc"));
        abilityDescription3.a(AppUtils.getStringByName(cardHelper.context, "champion_teemo_a3_desc"));
        abilityDescription4.a(AppUtils.getStringByName(cardHelper.context, "champion_teemo_a4_desc"));

        // The combat methods read these: abilities 1 and 3 pass maxDamage (3) to onAbilityAttack,
        // and ability 4 passes twice that (6).
        maxHealth = 18;
        maxDamage = 3;

        if(cardHelper.gameActivity != null) {
            // Projectile shared by onBasicAttack and onAbility3. The offsets -33 and -5 are about
            // minus half of its 67 by 11 size.
            basicAttack = new d(-33, -5, 67, 11, cardHelper.textureRegistry.getTextureRegion("champion_teemo_particles_basic_attack"), cardHelper.gameActivity.vertexBufferObjectManager);

            // Built with zero coordinates. Each use first calls a(...) with the current start
            // point and the defender's position, then registers it. Only the finish callback does
            // anything; it hands the entity to cardHelper.addEntity.
            basicAttackModifier = new i(0.3f, 0, 0, 0, 0, new h.a_2() {
                @Override
                public void onModifierStarted(e<b_2> e, b_2 entity) {
                }

                @Override
                public void onModifierFinished(e<b_2> e, b_2 entity) {
                    cardHelper.addEntity(entity);
                }
            });

            // Offsets -77 and -20 are about minus half of 155 by 40, as with the basic attack
            // projectile.
            blindingDart = new d(-77, -20, 155, 40, cardHelper.textureRegistry.getTextureRegion("champion_teemo_particles_ability_1"), cardHelper.gameActivity.vertexBufferObjectManager);

            blindingDartModifier = new i(0.4f, 0, 0, 0, 0, new h.a_2() {
                @Override
                public void onModifierStarted(e<b_2> e, b_2 entity) {
                }

                @Override
                public void onModifierFinished(e<b_2> e, b_2 entity) {
                    cardHelper.addEntity(entity);
                }
            });

            ability2particles = new ParticleEffect(2, 60, 60, false, "generic_particles_little_light", 10, 20, 50, cardHelper, 1.5f);
            ability2particles.setupInitializers(false, -10, 10, -10, 10, -50, 50, -50, 50, 0.4f, 0.4f, 0, 360, 0, 0, 1.5f, 1.5f);
            // 0.5411765 is 138 divided by 255, the 0 to 1 colour scale used by the other
            // arguments.
            ability2particles.addAlphaModifier(0, 0.2f, 0, 1).addAlphaModifier(1, 1.5f, 1, 0).addColorModifier(0f, 1.5f, 0f, 0f, 0.5411765f /*138*/, 0.5411765f /*138*/, 1f, 1f).addScaleModifier(0, 1, 0.4f, 1, 0.4f, 1f);

            ability3toxic = new ParticleEffect(2, 20, 20, false, "champion_teemo_particles_ability_3_particle", 100, 100, 1, cardHelper, 2);
            // In onAbility3 this effect is placed 150 from the defender's y, while the smoke goes
            // at the defender's exact position.
            ability3toxic.setupInitializers(false, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 2, 2);
            ability3toxic.addAlphaModifier(0, 0.3f, 0, 1).addAlphaModifier(1.5f, 2, 1, 0);

            ability4trap = new ParticleEffect(2, 20, 20, false, "champion_teemo_particles_ability_4", 100, 100, 1, cardHelper);
            ability4trap.setupInitializers(false, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 1, 1, 1, 1);
            ability4trap.addScaleModifier(0.9f, 1, 1, 2, 1, 2).addAlphaModifier(0, 0.1f, 0, 1).addAlphaModifier(0.9f, 1, 1, 0);

            // The smoke effect is shared by abilities 1, 3 and 4, which each reposition it over
            // their defender before enabling spawning.
            smokeParticles = new ParticleEffect(2, 50, 50, false, "champion_teemo_particles_ability_smoke", 1, 1, 5, cardHelper);
            smokeParticles.setupInitializers(true, -20, 20, -20, 20, -50, 50, -50, 50, 1, 1, 0, 360, 0, 0, 1, 1);
            smokeParticles.addAlphaModifier(0, 0.2f, 0, 1).addAlphaModifier(0.3f, 1, 1, 0).addScaleModifier(0, 1, 1, 2, 1, 2);
        }

        // Runs after the images, texts and stats above are assigned, so anything it reads from
        // them sees this champion's values.
        setupChampionCard();
    }

    @Override
    public boolean onDie() {
        // Achievement progress is reported only when the superclass confirms the death and this
        // card is listed in gameActivity.tauntCards. The superclass result is returned unchanged.
        boolean died = super.onDie();
        if(died && this.cardHelper.gameActivity.tauntCards.contains(this)) {
            this.cardHelper.updateAchievement(false, "achievement_global_taunt", 0);
        }
        return died;
    }

    /**
     * Declared after the constructor but assigned inside it. With no field initialisers, their
     * position in the class changes nothing.
     */
    private org.andengine.entity.Entity basicAttack;

    private i basicAttackModifier;

    private org.andengine.entity.Entity blindingDart;

    private i blindingDartModifier;

    @Override
    public void onAbility1(final ChampionCard defender) {
        // The sound and dart flight start at once. Damage, smoke and ModifierBlinded land 450 ms
        // later, after this method has returned.
        championSounds.get("ability_1").play();

        // Position is set first because the angle and the move arguments below read the dart's new
        // x and y.
        blindingDart.setPosition(getSmallCardX(), getY());
        blindingDart.setRotation((float) AppUtils.angleDegrees(blindingDart.getX(), blindingDart.getY(), defender.getSmallCardX(), defender.getY()));
        // Reset with the same 0.4 used at construction; x start and end are passed before y start
        // and end.
        blindingDartModifier.a(0.4f, blindingDart.getX(), defender.getSmallCardX(), blindingDart.getY(), defender.getY());

        // The same dart is reused on every cast, so it is attached only the first time.
        if (!blindingDart.hasParent()) {
            cardHelper.gameActivity.effectsLayer.attachChild(blindingDart);
        }

        blindingDart.registerEntityModifier(blindingDartModifier);

        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                smokeParticles.setPosition(defender.getSmallCardX(), defender.getY());
                cardHelper.gameActivity.effectsLayer.attachChild(smokeParticles);
                smokeParticles.setParticlesSpawnEnabled(true, true);

                // The trailing number is the ability index, matching the 3 and 4 passed by the
                // other abilities.
                defender.onAttackedByAbility(onAbilityAttack(maxDamage, defender), ChampionTeemo.this, 1);

                defender.addModifier("ModifierBlinded");
            }
        }, 450L);
    }

    /**
     * No target and no damage. The ability shows particles on this card and queues a modifier on
     * this card rather than on a defender.
     */
    @Override
    public void onAbility2() {
        championSounds.get("ability_2").play();

        ability2particles.setPosition(getSmallCardX(), getY());
        if (!ability2particles.hasParent()) {
            cardHelper.gameActivity.effectsLayer.attachChild(ability2particles);
        }
        ability2particles.setParticlesSpawnEnabled(true, true);

        queueModifier("ModifierAnotherBasicAttackNextTurn", 2);
    }

    @Override
    public void onAbility3(final ChampionCard defender) {
        championSounds.get("ability_3").play();

        // Reuses the basic attack projectile but resets it with 0.5 instead of 0.4. The hit is
        // posted at 500 ms to follow that longer flight.
        basicAttack.setPosition(getSmallCardX(), getY());
        basicAttack.setRotation((float) AppUtils.angleDegrees(basicAttack.getX(), basicAttack.getY(), defender.getSmallCardX(), defender.getY()));
        basicAttackModifier.a(0.5f, basicAttack.getX(), defender.getSmallCardX(), basicAttack.getY(), defender.getY());

        if (!basicAttack.hasParent()) {
            cardHelper.gameActivity.effectsLayer.attachChild(basicAttack);
        }

        basicAttack.registerEntityModifier(basicAttackModifier);

        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ability3toxic.setPosition(defender.getSmallCardX(), defender.getY() + 150);
                cardHelper.gameActivity.effectsLayer.attachChild(ability3toxic);
                ability3toxic.setParticlesSpawnEnabled(true, true);

                smokeParticles.setPosition(defender.getSmallCardX(), defender.getY());
                cardHelper.gameActivity.effectsLayer.attachChild(smokeParticles);
                smokeParticles.setParticlesSpawnEnabled(true, true);

                defender.onAttackedByAbility(onAbilityAttack(maxDamage, defender), ChampionTeemo.this, 3);

                // Built as an object rather than added by name, because damageDealer and
                // forceTurnAmount 3 must be set before the defender receives it.
                ModifierTeemoTake3DamageOnTurnStart modifier = new ModifierTeemoTake3DamageOnTurnStart(cardHelper, defender);
                modifier.damageDealer = ChampionTeemo.this;
                modifier.forceTurnAmount = 3;
                defender.addModifier(modifier);
            }
        }, 500L);
    }

    /**
     * Has no projectile: the trap effect appears on the defender at once, and the hit waits 1000
     * ms.
     */
    @Override
    public void onAbility4(final ChampionCard defender) {
        championSounds.get("ability_4").play();

        ability4trap.setPosition(defender.getSmallCardX(), defender.getY());
        cardHelper.gameActivity.effectsLayer.attachChild(ability4trap);
        ability4trap.setParticlesSpawnEnabled(true, true);

        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                smokeParticles.setPosition(defender.getSmallCardX(), defender.getY());
                cardHelper.gameActivity.effectsLayer.attachChild(smokeParticles);
                smokeParticles.setParticlesSpawnEnabled(true, true);

                // Damage is maxDamage * 2, so 6 with the stats set in the constructor.
                defender.onAttackedByAbility(onAbilityAttack(maxDamage * 2, defender), ChampionTeemo.this, 4);

                defender.addModifier("ModifierSlowed");
            }
        }, 1000L);
    }

    @Override
    public Integer onBasicAttack(ChampionCard defender) {
        // When canBasicAttack is false, nothing plays and null is returned without calling the
        // superclass.
        if(canBasicAttack) {
            // nextInt(2) yields 0 or 1, selecting basic_attack_0 or basic_attack_1.
            championSounds.get("basic_attack_" + AppUtils.random.nextInt(2)).play();

            basicAttack.setPosition(getSmallCardX(), getY());
            // The angle uses this card's position directly, which equals the projectile's start
            // after setPosition.
            basicAttack.setRotation((float) AppUtils.angleDegrees(getSmallCardX(), getY(), defender.getSmallCardX(), defender.getY()));
            basicAttackModifier.a(0.4f, basicAttack.getX(), defender.getSmallCardX(), basicAttack.getY(), defender.getY());

            basicAttack.registerEntityModifier(basicAttackModifier);
            if (!basicAttack.hasParent()) {
                cardHelper.gameActivity.effectsLayer.attachChild(basicAttack);
            }

            // The returned value comes from ChampionCard.onBasicAttack; this override only adds
            // sound and animation around it.
            return super.onBasicAttack(defender);
        }
        return null;
    }
}
