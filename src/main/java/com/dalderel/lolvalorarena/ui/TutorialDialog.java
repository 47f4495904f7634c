/*
 * Runs the scripted tutorial as a fading dialog over the game HUD, holding 19 messages indexed by
 * `stepIndex`. Tapping the frame advances one step, except on steps that wait for a game action,
 * where a tap either does nothing or starts a scripted scenario. `runScenario` drives the board:
 * it sends fake enemy moves, adds champions, changes targeting and dragging, and calls
 * `showMessage` to jump to a step. `showMessage` fades the text out and back in, swapping the text
 * in between, and the shared `animating` flag blocks taps until the fade sequence ends. The frame
 * must stay the dialog's first child, because scenario 0 hands it to the tutorial layer by index.
 */
package com.dalderel.lolvalorarena.ui;

import android.util.Log;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;

import org.andengine.c.g.b_2;

public class TutorialDialog extends AlphaGroup {
    private b_2 messageText;
    private GameController gameContext;
    /**
     * Index into `tutorialMessages`, 0 to 18. `showMessage` only sets it after its 500 ms delay.
     */
    private int stepIndex = 0;
    /**
     * Last id passed to `runScenario`, or -1 before any call. It is public and only written here.
     */
    public int scenario = -1;
    private org.andengine.c.a.o fadeSequence;
    private org.andengine.c.a.g fadeOut;
    private org.andengine.c.a.f fadeIn;
    /**
     * Order matters: index n is step n, and the step numbers tested in the touch handler and
     * passed to `showMessage` refer to these positions.
     */
    private String[] tutorialMessages = {
            // step 0
            "Welcome to the tutorial!\n\n" +
                    "This is the game field.\n" +
                    "Enemy champions are always on top, all your cards\n" +
                    "are on the bottom of the screen.\n" +
                    "In normal game you will pick 5 champions from your pool,\n" +
                    "but for now, let's check out the one you've got: Ashe.\n\n" +
                    "Tap this window to proceed.",
            // step 1
            "Ashe is a ranged physical damage dealing champion.\n" +
                    "Champion type is shown in the top left icon\n" +
                    "on a champion card.\n\n" +
                    "There are also melee physical damage dealing\n" +
                    "champions (like Olaf) and magic damage dealing\n" +
                    "champions (like Annie) in the game.\n" +
                    "Touch and hold your finger over Ashe or Annie\n" +
                    "to see her card up close.",
            // step 2
            "Attack damage champions focus on dealing damage\n" +
                    "from their basic attacks and while ranged ones\n" +
                    "can attack freely, melee champions will get\n" +
                    "attacked back by the defender. They always have\n" +
                    "more health to compensate. Magic damage champions\n" +
                    "on the other hand focus on their abilities.\n\n" +
                    "For now let Ashe attack Annie - one of your\n" +
                    "opponent's champions.",
            // step 3
            "To do this, slowly drag Ashe until there is a red arrow\n" +
                    "pointing towards Annie and release.\n\n" +
                    "Feel free to collect any gold that Annie drops,\n" +
                    "as for every 1 damage dealt during your turn\n" +
                    "you'll get 1 gold.\n" +
                    "\n" +
                    "After that end your turn by pressing \"End turn\" button.",
            // step 4
            "\n" +
                    "As expected, Annie responded by basic attacking you.\n" +
                    "Every champion has his health displayed in the icon\n" +
                    "on the bottom right corner of their card.\n\n" +
                    "Tap this window to proceed.",
            // step 5
            "Annie dealt only 1 damage though, and that is because\n" +
                    "she is a magic damage dealing champion.\n\n" +
                    "Those champions always deal 1 damage from basic\n" +
                    "attacks, but they deal much more from abilities.",
            // step 6
            "Also you got your first champion ability card.\n\n" +
                    "Each turn you'll get one ability card for one of\n" +
                    "your champions and you'll get to choose one\n" +
                    "card from 3 random event cards from the deck.\n\n" +
                    "Champion cards use champion's mana (displayed on\n" +
                    "the champion's card on the lower left),\n" +
                    "while event cards use gold.",
            // step 7
            "In the next enemy turn Caitlyn is going to attack you.\n\n" +
                    "Let's slow her down by using our Ashe's Frost Shot.\n" +
                    "Frost shot costs 2 mana, which is exactly the amount\n" +
                    "Ashe has.\n" +
                    "Each turn every champion gains one mana.\n\n" +
                    "To use an ability card, drag it towards Caitlyn\n" +
                    "and release it when the red arrow points at her.",
            // step 8
            "Now you can also basic attack her.\n\n" +
                    "Each turn every champion can basic attack any enemy\n" +
                    "provided enemy does not have the Untargetable\n" +
                    "and your champion does not have the Stunned modifier.\n" +
                    "Modifiers are displayed in top right icon\n" +
                    "on a champion card.\n\n" +
                    "End your turn after Ashe's basic attack.",
            // step 9
            "Enemy Caitlyn attacked you and dealt half damage\n" +
                    "(reducing damage modifiers always round up).\n\n" +
                    "You also got a second champion now: Olaf.\n" +
                    "Olaf is a melee physical damage dealing champion,\n" +
                    "that means he is going to be attacked back whenever\n" +
                    "he attacks other champion.",
            // step 10
            "Knowing the rules of engagement\n" +
                    "is a key to a good game.\n\n" +
                    "It makes more sense to use melee champions to deal\n" +
                    "damage to enemies that have basic attack as low\n" +
                    "as possible to avoid getting hit back too hard.",
            // step 11
            "Go ahead and use both your champions to slay\n" +
                    "Annie and Caitlyn - we reduced their health to 1\n" +
                    "for the sake of the tutorial.\n\n" +
                    "Remember, Olaf will be attacked back by\n" +
                    "a basic attack from champion he focuses!\n\n" +
                    "Also keep in mind, that magic damage champions\n" +
                    "always have a basic attack of 1.",
            // step 12
            "Great! You scored a double kill!\n\n" +
                    "You gain points each time you end your turn\n" +
                    "and there is at least one enemy champion slain.\n\n" +
                    "Slain champions will respawn after 3 turns,\n" +
                    "so for 3 turns you gain points for them.",
            // step 13
            "The more champions you slay - the more\n" +
                    "points you get for EACH one of them.\n\n" +
                    "So, two slain champions are worth 4 times more\n" +
                    "than a single slain champion, each turn.\n\n" +
                    "That said, scoring a Pentakill without getting\n" +
                    "any of your champions slain will grant you\n" +
                    "an instant victory.",
            // step 14
            "Score is represented by the green and red bars\n" +
                    "on the right. When green bar is full you will win.\n" +
                    "Enemy wins when the red bar is full.\n\n" +
                    "Tap this window to proceed.",
            // step 15
            "Garen attacked you. Since he's the only one left\n" +
                    "on the field, make Olaf and Ashe attack him.\n\n" +
                    "Don't forget to use your new event card - AFK.\n" +
                    "It is not a champion event card, so it costs\n" +
                    "gold, which is displayed on the bottom right\n" +
                    "part of the screen.\n\n" +
                    "Tap this window when you're done.",
            // step 16
            "Your event card made Garen stunned, so he\n" +
                    "will not be able to move next turn.\n\n" +
                    "Because enemy has no other champions alive\n" +
                    "and no event cards in hand, he has to simply\n" +
                    "end his turn without moving.\n" +
                    "This is a very basic, but effective combo.\n\n" +
                    "Tap this window to proceed.",
            // step 17
            "This concludes the tutorial.\n\n" +
                    "Although you and your enemy played this game\n" +
                    "with limited amount of champions, in normal\n" +
                    "games you will both start with 5 champions\n" +
                    "and get exactly 20 random event cards\n" +
                    "(one every turn) in addition to champion abilities.",
            // step 18
            "For each game you play, you will get influence\n" +
                    "points. You can spend them to buy more champions.\n\n" +
                    "You will not get any influence points if the game\n" +
                    "is too short though.\n\n" +
                    "Welcome to the League of Legends Valor Arena!\n\n" +
                    "Tap this window to end tutorial.\n"
    };

    /**
     * The frame sprite is attached first so it is child 0. Scenario 0 fetches it by that index.
     */
    public TutorialDialog(final GameController gameController) {
        super(480, 850);
        gameContext = gameController;
        attachChild(new org.andengine.c.f.d(
                0, 0, 910, 508, gameController.textureRegistry.getTextureRegion("tutorial_dialog_frame"), gameController.engine
        ) {
            @Override
            public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (!isVisible()) return false;
                // A press is claimed so the frame goes on to receive the release. Moves are not
                // claimed.
                if (pSceneTouchEvent.isActionDown()) {
                    return true;
                }
                if (pSceneTouchEvent.isActionMove()) {
                    return false;
                }
                if (pSceneTouchEvent.isActionUp()) {
                    // Taps during a fade are ignored, which also covers the 500 ms before
                    // `stepIndex` is updated.
                    if (animating) return false;
                    // these steps wait for a player action instead of a tap
                    if (stepIndex == 3
                            || stepIndex == 7
                            || stepIndex == 8
                            || stepIndex == 11
                            || stepIndex == 14
                            || stepIndex == 15
                            || stepIndex == 18) {
                        // On step 14 a tap starts scenario 12, Garen's attack. Taps on steps 3, 7,
                        // 8 and 11 do nothing here.
                        if (stepIndex == 14) {
                            runScenario(12);
                        } else if (stepIndex == 15) {
                            // Step 15 moves on only when Garen, enemy slot 2, shows exactly 9 less
                            // than his max health and carries at least one modifier. For example,
                            // with a max of 20 the card text must read "11". This is the state
                            // after the two attacks and the stun card that step 15 asks for.
                            if (gameController.gameActivity.enemyChampions.get(2).cardHealthText.c().toString().equals(
                                    String.valueOf(gameController.gameActivity.enemyChampions.get(2).maxHealth - 9)
                            ) && !gameController.gameActivity.enemyChampions.get(2).modifiers.isEmpty()) {
                                runScenario(14);
                            }
                        } else if (stepIndex == 18) {
                            // Step 18 is the last message; a tap there ends the tutorial.
                            gameController.gameActivity.finishTutorial();
                        }
                    } else {
                        // Every other step advances by one. The bound check keeps the index inside
                        // the 19 messages, though step 18 never reaches this branch.
                        stepIndex++;
                        if (stepIndex <= tutorialMessages.length - 1) {
                            showMessage(stepIndex);
                        }
                    }
                }
                // Releases return false, so the touch is not claimed.
                return false;
            }
        });
        org.andengine.c.g.c options = new org.andengine.c.g.c(org.andengine.c.g.a_2.NONE, 800, org.andengine.e.a.a.a_2.CENTER, 0);
        // Starts empty and black; `showMessage` fills it with a message.
        messageText = new b_2(0, 4, gameController.eventNameFont, "", 1024, gameController.engine);
        messageText.a(options);
        messageText.setColor(0, 0, 0);
        attachChild(messageText);
        // Hidden until the first `showMessage`, which makes it visible once its delay ends.
        setVisible(false);
        // fade sequence
        fadeOut = new org.andengine.c.a.g(0.5f);
        fadeIn = new org.andengine.c.a.f(0.5f);
        // Runs fadeOut and then fadeIn, each 0.5 s; the listener clears animating only when both
        // are done.
        fadeSequence = new org.andengine.c.a.o(
                new org.andengine.c.a.h.a_2() {
                    @Override
                    public void onModifierStarted(org.andengine.e.g.e pItem, org.andengine.c.b_2 o) {
                        startAnimation(pItem, o);
                    }

                    @Override
                    public void onModifierFinished(org.andengine.e.g.e pItem, org.andengine.c.b_2 o) {
                        finishAnimation(pItem, o);
                    }

                    public void startAnimation(org.andengine.e.g.e<org.andengine.c.b_2> pEntity, org.andengine.c.b_2 pText) {
                    }

                    // The only place `animating` is cleared, so it stays set until both fades have
                    // run.
                    public void finishAnimation(org.andengine.e.g.e<org.andengine.c.b_2> pEntity, org.andengine.c.b_2 pText) {
                        animating = false;
                    }
                },
                fadeOut, fadeIn
        );
    }

    /**
     * Set by `showMessage` and cleared by the sequence listener. While it is set, frame taps are
     * ignored.
     */
    private boolean animating = false;
    /**
     * All three modifiers are reset before the sequence is registered again, so it replays from
     * the start each time.
     */
    public void showMessage(final int step) {
        fadeOut.reset();
        fadeIn.reset();
        fadeSequence.reset();
        messageText.registerEntityModifier(fadeSequence);
        animating = true;
        // The 500 ms delay matches the 0.5 passed to `fadeOut`, so the step and text change
        // between the fade out and the fade in. The text would change visibly if the order were
        // reversed.
        gameContext.gameActivity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stepIndex = step;
                setVisible(true);
                messageText.a(tutorialMessages[stepIndex]);
            }
        }, 500);
    }

    /**
     * Each id triggers one scripted beat of the tutorial. Ids 1, 13, and any id without a branch,
     * such as 8 or 9, only record `scenario`.
     */
    public void runScenario(final int scenarioId) {
        Log.v("lol tutorial", "scenario " + scenarioId);
        scenario = scenarioId;
        if (scenario == 0) {
            if (!hasParent()) {
                // The `hasParent` check keeps a repeated call from attaching the dialog to the HUD
                // twice. Child 0 is the frame sprite attached first in the constructor.
                gameContext.gameActivity.hudLayer.attachChild(TutorialDialog.this);
                gameContext.gameActivity.tutorialLayer.showFrame((org.andengine.c.f.d) getChildByIndex(0));
            }
        } else if (scenario == 1) {

        } else if (scenario == 2) {
            // Fakes Annie's attack on Ashe, shows step 4, then fakes the end of the enemy turn
            // 2000 ms later so the attack has time to play.
            gameContext.gameActivity.sendMessage("iattack", "Annie-Ashe");
            showMessage(4);
            gameContext.gameActivity.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameContext.gameActivity.sendMessage("ifinishturn", "0");
                }
            }, 2000);
        } else if (scenario == 3) {
            gameContext.gameActivity.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Adds Caitlyn in enemy slot 1 and makes her the only targetable enemy, so the
                    // Frost Shot in step 7 can only land on her.
                    ChampionCard caitlyn = gameContext.gameActivity.createChampion("Caitlyn", gameContext.gameActivity.enemyChampions, false);
                    gameContext.gameActivity.placeChampion(caitlyn, false, 1);
                    gameContext.gameActivity.enemyChampions.get(1).canBeTargeted = true;
                    gameContext.gameActivity.enemyChampions.get(0).canBeTargeted = false;
                    gameContext.gameActivity.refreshBoard();
                }
            });
        } else if (scenario == 4) {
            showMessage(8);
            // Lets the player drag Ashe again for the basic attack that step 8 asks for.
            gameContext.gameActivity.playerChampions.get(0).canBeDragged = true;
            gameContext.gameActivity.refreshBoard();
        } else if (scenario == 5) {
            gameContext.gameActivity.endTurnButton.slideIn();
        } else if (scenario == 6) {
            // Caitlyn's attack is sent first. Garen joins in slot 2 and the enemy turn ends after
            // the same 2000 ms pause.
            gameContext.gameActivity.sendMessage("iattack", "Caitlyn-Ashe");
            gameContext.gameActivity.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChampionCard garen = gameContext.gameActivity.createChampion("Garen", gameContext.gameActivity.enemyChampions, false);
                    gameContext.gameActivity.placeChampion(garen, false, 2);
                    gameContext.gameActivity.refreshBoard();
                    gameContext.gameActivity.sendMessage("ifinishturn", "0");
                }
            }, 2000);
        } else if (scenario == 7) {
            showMessage(9);
            // Sets both enemy health texts to "1", matching step 11's note that their health was
            // reduced to 1.
            gameContext.gameActivity.enemyChampions.get(0).cardHealthText.a("1");
            gameContext.gameActivity.enemyChampions.get(1).cardHealthText.a("1");
            gameContext.gameActivity.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Olaf is placed in player slot 1 for the melee lesson in steps 9 to 11.
                    ChampionCard olaf = gameContext.gameActivity.createChampion("Olaf", gameContext.gameActivity.playerChampions, true);
                    gameContext.gameActivity.placeChampion(olaf, true, 1);
                    gameContext.gameActivity.refreshBoard();
                }
            });
        } else if (scenario == 10) {
            gameContext.gameActivity.endTurnButton.slideIn();
        } else if (scenario == 11) {
            showMessage(12);
        } else if (scenario == 12) {
            // Skipped while Garen's melee animation is still running, so a tap repeated on step 14
            // does not send a second attack. `showMessage(15)` then moves to step 15.
            if (!gameContext.gameActivity.enemyChampions.get(2).isRunningMeleeAttackAnimation) {
                gameContext.gameActivity.sendMessage("iattack", "Garen-Olaf");
                gameContext.gameActivity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gameContext.gameActivity.sendMessage("ifinishturn", "0");
                        // Sent in the same delayed run, just after the end of the enemy turn.
                        gameContext.gameActivity.sendMessage("15");
                    }
                }, 2000);
                showMessage(15);
            }
        } else if (scenario == 13) {

        } else if (scenario == 14) {
            // Brings back the end-turn button and shows step 16 once the step 15 check in the
            // touch handler passes.
            gameContext.gameActivity.endTurnButton.slideIn();
            showMessage(16);
        } else if (scenario == 15) {
            // Ends the enemy turn after the same 2000 ms pause used by the other scripted turns.
            gameContext.gameActivity.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameContext.gameActivity.sendMessage("ifinishturn", "0");
                }
            }, 2000);
        } else if (scenario == 16) {
            // Shows step 17; the tap handler then advances to step 18.
            showMessage(17);
        }
    }
}
