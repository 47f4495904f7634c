/*
 * Builds the main menu's play button as a tiled sprite with a shadowed label drawn in its own font
 * loaded from an asset. Touches are handled here: a press plays the click sound, and a release
 * either opens the tutorial dialog or, when GameState.playerCount is 0, shows an alert with
 * GameState.playerName.
 */
package com.dalderel.lolvalorarena.ui;

import android.graphics.Typeface;
import android.util.Log;

import com.dalderel.GameState;
import com.dalderel.lolvalorarena.MainMenuActivity;
import com.dalderel.lolvalorarena.R;

import org.andengine.c.g.b_2;

public class PlayButton extends org.andengine.c.f.e {

	private MainMenuActivity activity;
	private org.andengine.opengl.font.Font font;
	private b_2 text;
	private b_2 shadowText;
	
	public PlayButton(final MainMenuActivity activity) {
		super(541, 53, 153, 51, activity.textureLoader
				.getTiledTextureRegion("top_bar_play_button_background"),
				activity.vertexBufferManager);
		
		this.activity = activity;
		
		final org.andengine.c.g.c textOptions = new org.andengine.c.g.c(org.andengine.c.g.a_2.WORDS, 260,
				org.andengine.e.a.a.a_2.CENTER, -8);
		final org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas fontTexture = new org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas(
				activity.getTextureManager(), 256, 128, org.andengine.opengl.texture.TextureOptions.f);

		font = new org.andengine.opengl.font.Font(activity.getFontManager(),
				fontTexture,
				Typeface.createFromAsset(activity.getAssets(),
						"font/AlegreyaSC-Regular.ttf"), 30, true, 0xFFFFFFFF);

		font.d();
		
		// The shadow sits 2 units from the label on y and is attached first, so the label draws
		// over it; 0x66000000 is black at 0x66 alpha.
		shadowText = new b_2(76, 22, font, activity.getResources().getString(R.string.play_button), 32, activity.vertexBufferManager);
		shadowText.a(textOptions);
		shadowText.setColor(0x66000000);
		attachChild(shadowText);
		
		text = new b_2(76, 24, font, activity.getResources().getString(R.string.play_button), 32, activity.vertexBufferManager);
		text.a(textOptions);
		text.setColor(0xFFF8DAB4);
		attachChild(text);
		
		
	}

	@Override
	public boolean onAreaTouched(org.andengine.input.touch.TouchEvent event, float arg1, float arg2) {
		Log.v("lol playbutton", "touched");
		if(event.isActionUp()){
			this.a(0);										
			if (GameState.playerCount != 0){
				activity.showTutorialDialog();
			}
			else{
				// Posted through the activity's handler so the dialog call runs on that handler's
				// thread rather than on the thread delivering the touch.
				activity.handler.post(new Runnable() {				
					@Override
					public void run() {
						activity.alertDialog.showMessage(GameState.playerName, 
								"OK");
					}
				});							
			}
		}
		
		else if(event.isActionDown()){
			this.a(1);
			activity.sounds.get("click").play();
		}	
		
		// Returning true for every action, including ones neither branch handles, consumes the
		// touch.
		return true;
	}

}
