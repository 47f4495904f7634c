package com.dalderel.lolvalorarena.ui;

import android.util.Log;

import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.modifier.Modifier;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.andengine.c.g.b_2;

/**
 * Shows a champion card's modifiers one icon at a time in a frame, with the description of the
 * current one. refresh queues refreshRunnable on the update thread. That runnable disposes the
 * icons in modifierContainer, builds one for each key of card.modifiers, hides all but the first
 * and shows the panel only if there is at least one. A repeating two-second timer calls
 * showNextModifier, which steps the shared index cyclically and updates the description text.
 */
public class ModifierPanel extends AlphaGroup {

    private GameController game;
    /**
     * The icon sprite of each modifier shown; a refresh disposes them and creates new ones.
     */
    private Hashtable<Modifier, org.andengine.c.f.d> modifierSprites = new Hashtable<Modifier, org.andengine.c.f.d>();
    /**
     * This is the position in modifierContainer of the icon currently visible. Each refresh sets
     * it back to 0.
     */
    private Integer index = 0;
    private org.andengine.entity.Entity modifierContainer;
    private ChampionCard card;
    private org.andengine.engine.handler.timer.TimerHandler timerHandler;
    private Runnable refreshRunnable;

    private b_2 descriptionText;
    private org.andengine.c.f.d descriptionBackground;

    public ModifierPanel(float pX, float pY, final GameController pGame, final ChampionCard champCard) {
        super(pX, pY);

        card = champCard;
        game = pGame;
        // The panel stays hidden until a refresh finds at least one modifier.
        setVisible(false);

        modifierContainer = new AlphaGroup(0, 0);
        // The container is attached before the frame, so the frame is drawn over the icons.
        attachChild(modifierContainer);

        org.andengine.c.f.d frame = new org.andengine.c.f.d(0, 0, 51, 55, game.textureRegistry.getTextureRegion("champion_card_modifier_frame"), game.engine);
        attachChild(frame);

        // Cycles through the card's modifiers every two seconds.
        this.timerHandler = new org.andengine.engine.handler.timer.TimerHandler(2f, true,
                new org.andengine.engine.handler.timer.ITimerCallback() {
                    @Override
                    public void onTimePassed(final org.andengine.engine.handler.timer.TimerHandler pTimerHandler) {
                        showNextModifier();
                    }
                });

        // The timer belongs to this panel; dispose unregisters it.
        registerUpdateHandler(this.timerHandler);

        this.descriptionBackground = new org.andengine.c.f.d(94, 53, game.textureRegistry.getTextureRegion("champion_card_modifier_description_background"), game.engine);
        this.descriptionText = new b_2(234, 27, game.eventNameFont, "", 128, game.engine);
        descriptionText.setColor(0, 0, 0);

        // The text is a child of the background, so hiding the background hides the text with it.
        descriptionBackground.attachChild(this.descriptionText);
        descriptionText.setScale(0.7f);
        descriptionBackground.setVisible(false);
        attachChild(descriptionBackground);

        // Rebuilds the icon list from the card's current modifiers.
        this.refreshRunnable = new Runnable() {
            public void run() {
                // The children are copied first, because detaching them while reading by index
                // would shift the indices.
                ArrayList<org.andengine.c.b_2> list = new ArrayList<org.andengine.c.b_2>();
                for (int i = 0; i < modifierContainer.getChildCount(); i++) {
                    list.add(modifierContainer.getChildByIndex(i));
                }

                for (int i = list.size() - 1; i >= 0; i--) {
                    org.andengine.c.b_2 child = list.remove(i);
                    child.detachSelf();
                    if (!child.isDisposed()) {
                        // Detached icons are disposed and dropped from modifierSprites, so the
                        // loop below gives each modifier still present a new sprite.
                        child.dispose();
                        modifierSprites.values().remove(child);
                    }
                }

                // Hashtable key order is not fixed, so the cycling order can change from one
                // refresh to the next.
                Enumeration<Modifier> enu = card.modifiers.keys();
                while(enu.hasMoreElements()){
                    Modifier modifier = enu.nextElement();

                    if(modifierSprites.get(modifier) == null){
                        Log.v("lol", "displaying modifier : champion_card_modifier_texture_" + modifier);
                        // The icon texture key is built from modifier.name, while the log line
                        // uses the modifier's string form.
                        modifierSprites.put(modifier, new org.andengine.c.f.d(0, 0, 41, 42, game.textureRegistry.getTextureRegion("card_modifier_icon_" + modifier.name), game.engine));
                    }

                    modifierContainer.attachChild(modifierSprites.get(modifier));

                }

                int childCount = modifierContainer.getChildCount();

                // Every icon is hidden first, so afterwards only the one at index 0 is shown.
                for (int i = 0; i < childCount; i++) {
                    org.andengine.c.b_2 child = modifierContainer.getChildByIndex(i);
                    child.setVisible(false);
                }

                index = 0;
                if(childCount > 0){
                    setVisible(true);
                    modifierContainer.getChildByIndex(index).setVisible(true);
                    showDescription(modifierContainer.getChildByIndex(index));
                }
                else {
                    setVisible(false);
                }
            }
        };

    }

    public void refresh() {
        // Running on the update thread keeps the container rebuild out of the middle of an update.
        game.gameActivity.runOnUpdateThread(this.refreshRunnable);
    }

    protected void showNextModifier() {

        // Any exception is printed and swallowed, so the repeating timer keeps firing.
        try{
            if(modifierContainer.getChildCount() > 0){
                modifierContainer.getChildByIndex(index).setVisible(false);
                // The index wraps around: with 3 icons, index 2 goes back to 0.
                if(index == modifierContainer.getChildCount() - 1)
                    index = 0;
                else
                    index++;

                modifierContainer.getChildByIndex(index).setVisible(true);
                showDescription(modifierContainer.getChildByIndex(index));
            }
            else{
                // With no icons, the whole panel is hidden, including its frame.
                setVisible(false);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Finds the modifier by sprite identity, a linear scan over the sprites shown.
     */
    private void showDescription(org.andengine.c.b_2 icon) {
        // If no sprite matches the icon, the description text keeps its previous value.
        Enumeration<Modifier> enu = modifierSprites.keys();
        while(enu.hasMoreElements()){
            Modifier modifier = enu.nextElement();
            if(modifierSprites.get(modifier) == icon){
                descriptionText.a(modifier.description);
            }
        }
    }

    public void showDescriptionBackground(){
        descriptionBackground.setVisible(true);
    }

    public void hideDescriptionBackground(){
        descriptionBackground.setVisible(false);
    }

    @Override
    public void dispose() {
        // The timer is unregistered before the entity itself is disposed.
        unregisterUpdateHandler(this.timerHandler);
        super.dispose();
    }
}
