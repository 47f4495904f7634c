package com.dalderel.lolvalorarena.ui;

import android.opengl.GLES20;
import android.util.Log;

import com.dalderel.GameController;

import org.andengine.c.f.a_2;

/**
 * Plays a one-shot effect at a scene position and then hands itself to game.addEntity. playAt
 * moves the sprite to the given point, starts it with a listener whose only non-empty callback is
 * the finished one, and attaches it to the effects layer. CardPicker.hide calls playAt on items it
 * takes from destroyEffectPool.
 */
public class CardDestroyEffect extends a_2 {
	private GameController game;

	public CardDestroyEffect(float newX, float newY,
			float newWidth, float newHeight, final GameController game) {
		super(newX, newY, newWidth, newHeight, game.textureRegistry.getTiledTextureRegion("event_card_destroyed"), game.engine);
		this.game = game;
		
		// GL_SRC_ALPHA with GL_ONE adds the source colour, weighted by its alpha, to what is
		// already drawn, so the effect brightens the area beneath it instead of covering it.
		this.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);

	
	}

	public void playAt(float pX, float pY) {
		Log.v("lol", "event card destroy at " + pX + " x " + pY);
        this.setPosition(pX, pY);
        this.a(30, false, new a_2.a_3() {

                @Override
                public void onAnimationFinished(a_2 animatedSprite) {
                	// The listener receives this sprite, so game.addEntity gets this effect once
                	// the animation-finished callback fires.
                	game.addEntity(game.gameActivity, animatedSprite);
                }

                @Override
                public void onAnimationFrameChanged(a_2 animatedSprite, int frameIndex, int lastFrameIndex) {

                }

                @Override
                public void onAnimationLoopFinished(a_2 animatedSprite, int finishedLoopCount, int remainingLoopCount) {

                }

                @Override
                public void onAnimationStarted(a_2 animatedSprite, int initialLoopCount) {

                }
        });
        
        game.gameActivity.effectsLayer.attachChild(this);

	}
}
