/*
 * Shows a clock built from parts of the "zilean_clock" texture: three gears from one shared
 * region, a bottom bar, a body, and hour and minute hands. The hands are set from the time
 * captured when the scene is built. showClock sets the hand angles, picks the bar's end value by
 * side and registers mainSequence and the three gear modifiers. The start listener of mainSequence
 * activates the "zilean" skill. Its finish listener passes the scene to game.addEntity and unloads
 * the texture.
 */
package com.dalderel.lolvalorarena.ui;

import android.util.Log;

import java.util.Calendar;

import com.dalderel.GameController;

import org.andengine.c.b_2;

public class ZileanClockScene extends org.andengine.entity.Entity{
	private GameController game;
	
	private org.andengine.c.f.d topGear;
	private org.andengine.c.a.m topGearRotationModifier;
	
	private org.andengine.c.f.d leftGear;
	private org.andengine.c.a.m leftGearRotationModifier;
	
	private org.andengine.c.f.d rightGear;
	private org.andengine.c.a.m rightGearRotationModifier;
	
	private org.andengine.c.f.d bottomBar;
	private org.andengine.c.f.d clockBody;
	private org.andengine.c.f.d hourHand;
	private org.andengine.c.f.d minuteHand;
	private Calendar now;
	
	private org.andengine.c.a.o mainSequence;
	private org.andengine.c.a.m bottomBarRotationModifier;
	
	public ZileanClockScene(GameController gameController)
	{
		// The 1200 matches the first value of the 1200-to-480 modifier inside mainSequence.
		super(1200, 800);
		game = gameController;
		
		// All three gears share the 92x82 region at (233, 107), and each one differs only in
		// position, scale and modifier.
		topGear = new org.andengine.c.f.d(95, -80, 92, 82, game.textureRegistry.getTextureRegionPart("zilean_clock", 233, 107, 92, 82), game.engine);
		topGear.setScale(1,1.2f);
		attachChild(topGear);
		// Runs from 0 to 1200 over 5. The left gear uses 700 and the right gear -700, so those two
		// turn in opposite directions.
		topGearRotationModifier = new org.andengine.c.a.m(5, 0, 1200);
		
		leftGear = new org.andengine.c.f.d(-93, 40, 92, 82, game.textureRegistry.getTextureRegionPart("zilean_clock", 233, 107, 92, 82), game.engine);
		leftGear.setScale(2,2.2f);
		attachChild(leftGear);
		leftGearRotationModifier = new org.andengine.c.a.m(5, 0, 700);
		
		rightGear = new org.andengine.c.f.d(93, 60, 92, 82, game.textureRegistry.getTextureRegionPart("zilean_clock", 233, 107, 92, 82), game.engine);
		rightGear.setScale(2,2.2f);
		attachChild(rightGear);
		rightGearRotationModifier = new org.andengine.c.a.m(5, 0, -700);
    	
		bottomBar = new org.andengine.c.f.d(0,0,232,60,game.textureRegistry.getTextureRegionPart("zilean_clock", 233, 47, 232, 60), game.engine);
    	bottomBar.setAnchorCenterX(0);
    	attachChild(bottomBar);
    	
    	clockBody = new org.andengine.c.f.d(0,0,233,255,game.textureRegistry.getTextureRegionPart("zilean_clock", 0, 0, 233, 255), game.engine);
    	attachChild(clockBody);
    	
    	hourHand = new org.andengine.c.f.d(0,0,88,47,game.textureRegistry.getTextureRegionPart("zilean_clock", 233, 0, 88, 47), game.engine);
    	hourHand.setAnchorCenterX(0);
    	hourHand.setScale(0.5f);
    	attachChild(hourHand);
    	
    	minuteHand = new org.andengine.c.f.d(0,0,88,47,game.textureRegistry.getTextureRegionPart("zilean_clock", 233, 0, 88, 47), game.engine);
    	minuteHand.setAnchorCenterX(0);
    	attachChild(minuteHand);
    	
    	// The time is read once here. showClock uses this stored time, not the time at which
    	// showClock is called.
    	now = Calendar.getInstance();
    	now.setTimeInMillis(System.currentTimeMillis());
    	
    	mainSequence = new org.andengine.c.a.o(new org.andengine.c.a.h.a_2() {

			@Override
			public void onModifierFinished(org.andengine.e.g.e<b_2> pModifier, b_2 pItem) {
				handleFinished(pModifier, pItem);
			}

			@Override
			public void onModifierStarted(org.andengine.e.g.e<b_2> pModifier, b_2 pItem) {
				handleStarted(pModifier, pItem);
			}
			
			
			public void handleStarted(org.andengine.e.g.e<b_2> pModifier, b_2 pItem) {
				//activate the skill
				game.gameActivity.skills.get("zilean").activate();
			}
			
			public void handleFinished(org.andengine.e.g.e<b_2> pModifier, b_2 pItem) {
				// The texture is unloaded only after this hand-off, once every part has finished
				// using it.
				game.addEntity(pItem, true);
				game.textureRegistry.unloadTexture("zilean_clock");
			}
		}, new org.andengine.c.a.j(1, 1200, 480, new org.andengine.c.a.h.a_2() {

			@Override
			public void onModifierFinished(org.andengine.e.g.e<b_2> pModifier, b_2 pItem) {
				handleFinished(pModifier, pItem);
			}

			@Override
			public void onModifierStarted(org.andengine.e.g.e<b_2> pModifier, b_2 pItem) {
				handleStarted(pModifier, pItem);
			}

			public void handleStarted(org.andengine.e.g.e<b_2> pModifier, b_2 pItem) {
				
			}
			
			// Fires when the 1200-to-480 modifier ends, so the bottom bar uses whatever target
			// showClock has already set.
			public void handleFinished(org.andengine.e.g.e<b_2> pModifier, b_2 pItem) {
				// The bottom bar only swings in once the clock has arrived, and it uses the target
				// chosen in showClock.
				bottomBar.registerEntityModifier(bottomBarRotationModifier);
			}
		}, org.andengine.e.g.a.o.a()), new org.andengine.c.a.b(2.5f), 
		new org.andengine.c.a.j(1, 480, -250, org.andengine.e.g.a.m.a()));
    	
    	// Built after mainSequence. Its listener reads the field only when it fires, so by then
    	// the field is set.
    	bottomBarRotationModifier = new org.andengine.c.a.m(1, -1000, 0, org.andengine.e.g.a.b.a());
    	
    	setScale(1.3f);
	}
	
	public void showClock(boolean fromLeft)
	{
		// Calendar.HOUR gives 0–11. At 3:30, for example, the hour angle is 90 + 15 = 105 and the
		// minute angle is 180, and both are shifted by -90, giving 15 and 90.
		float hour = now.get(Calendar.HOUR);
    	float minute = now.get(Calendar.MINUTE);
		Log.v("lol","calendar: " + now.get(Calendar.YEAR)+"hour: " + hour + " | "+(((hour/12)*360) + ((minute/60)*360)/12)+" / minut: " + ((minute/60)*360));
    	hourHand.setRotation(((hour/12)*360) + ((minute/60)*360)/12 - 90);
    	minuteHand.setRotation(((minute/60)*360) - 90);
    	registerEntityModifier(mainSequence);
    	
    	// The bar's end value is -90 when fromLeft is true and 90 when it is false, both starting
    	// from -1000 over 2.0.
    	if(fromLeft)
    	{
    		this.bottomBarRotationModifier.reset(2.0f, -1000, -90);
    	}
    	else
    	{
    		this.bottomBarRotationModifier.reset(2.0f, -1000, 90);
    	}
    	
    	// The gears start turning in the same call as mainSequence.
    	topGear.registerEntityModifier(topGearRotationModifier);
    	leftGear.registerEntityModifier(leftGearRotationModifier);
    	rightGear.registerEntityModifier(rightGearRotationModifier);
	}
}
