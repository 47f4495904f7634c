package com.dalderel.lolvalorarena.ui;

import com.dalderel.GameController;
import com.dalderel.GameState;
import com.dalderel.lolvalorarena.R;

import org.andengine.c.g.b_2;

/**
 * A button that is usable only at its resting x of 178, where a press followed by a release ends
 * the turn. slideIn brings it from -200 to 178. After a successful endTurn it is set to 177, so
 * every later touch misses the x check until the next slideIn. slideOut starts from 177.
 */
public class EndTurnButton extends org.andengine.c.f.e {
	private GameController game;
	private org.andengine.c.a.j slideModifier;
	private b_2 label;

	public EndTurnButton(final GameController newGame) {
		super(-200, 198, 179, 58, newGame.textureRegistry.getTiledTextureRegion("end_turn_button"), newGame.engine);
		game = newGame;
		
		slideModifier = new org.andengine.c.a.j(0.3f, 0, 0, org.andengine.e.g.a.h.a());
		org.andengine.c.g.c options = new org.andengine.c.g.c(org.andengine.c.g.a_2.NONE, 800, org.andengine.e.a.a.a_2.CENTER, 0);
		label = new b_2(90, 30, game.playerNameFont, game.gameActivity.getResources().getString(R.string.end_turn_button), 32, game.gameActivity.vertexBufferObjectManager);
		label.a(options);
		label.setScale(GameState.isSmallScreen ? 2f : 0.95f);
		attachChild(label);
	}
	
	@Override
	public boolean onAreaTouched(org.andengine.input.touch.TouchEvent touchEvent, float X, float Y) {
		if (!hasParent())
			return false;
		
		if (touchEvent.isActionDown() && getX() == 178) {
			a(1);
			
		} else if (touchEvent.isActionUp() && g() == 1 && getX() == 178) {
			a(0);
			if(game.gameActivity.endTurn()){
					// Moving off the resting position blocks further presses.
					setX(177);
			}
			
		} else if (touchEvent.isActionOutside() || touchEvent.isActionCancel()) {
			a(0);
		}
		
		// Once the button has a parent, every touch is consumed, even at positions where nothing
		// happens.
		return true;
	}

	public void a(int pTraceId) {
		super.a(pTraceId);
		// The label moves to y 28 when the value is 1 and back to 30 otherwise, a 2-unit shift.
		if (pTraceId == 1)
			label.setY(28);
		else
			label.setY(30);
			
	}
	
	public void slideIn(){
		// The values -200 to 178 end exactly on the x that onAreaTouched checks for.
		slideModifier.reset(0.3f,	-200, 178);
		registerEntityModifier(slideModifier);
	}
	
	public void slideOut(){
		// This starts from 177, not from the current x, so calling it while at 178 makes the
		// button jump by 1 first.
		slideModifier.reset(0.3f,	177, -200);
		registerEntityModifier(slideModifier);		
	}	
}
