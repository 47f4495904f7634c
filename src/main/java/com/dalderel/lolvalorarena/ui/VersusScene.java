/*
 * Builds and plays a head-to-head intro made of three centre graphics and two panels, each panel
 * holding a name background, a face icon with its frame and a name text. The constructor creates
 * every object and modifier once. playIntro attaches them and schedules timed steps counted from
 * its own call: the second graphic starts at once, the first at 500 ms, the third at 1000 ms,
 * slide-out at 3000 ms and cleanup at 4500 ms. Delayed steps reach the activity's update thread
 * through postOnUpdateThread or finishRunnable. Slide-out reuses the intro's modifier objects
 * after resetting them with new values.
 */
package com.dalderel.lolvalorarena.ui;

import com.dalderel.GameState;
import com.dalderel.lolvalorarena.GameActivity;

import org.andengine.c.g.b_2;

public class VersusScene extends org.andengine.entity.Entity{
	private GameActivity activity;
    private org.andengine.c.f.d versusAnimation1;
	private org.andengine.c.f.d versusAnimation2;
	private org.andengine.c.f.d versusAnimation3;
	
	private org.andengine.c.f.d myFaceIcon;
	private org.andengine.c.f.d mySummonerFrame;
	
	private org.andengine.c.f.d enemyFaceIcon;
	private org.andengine.c.f.d enemySummonerFrame;
	
	private org.andengine.c.f.d myNameBackground;
	private org.andengine.c.f.d enemyNameBackground;
	
	private org.andengine.c.a.a_2 alphaInModifier;
	private org.andengine.c.a.n scaleInModifier;
	private org.andengine.c.a.l fadeInSequence;
	
	private org.andengine.c.a.a_2 alphaFirstModifier;
	private org.andengine.c.a.n scaleFirstModifier;
	private org.andengine.c.a.l firstFadeSequence;
	
	private Runnable startFirstFadeRunnable;
	
	private org.andengine.c.a.a_2 alphaFinalModifier;
	private org.andengine.c.a.n scaleFinalModifier;
	private org.andengine.c.a.l finalFadeSequence;
	
	private Runnable startFinalFadeRunnable;
	
	private org.andengine.entity.Entity leftPanel;
    private b_2 myNameText;
    private org.andengine.c.a.j slideInLeftModifier;
    
    private org.andengine.entity.Entity rightPanel;
    private b_2 enemyNameText;
    private org.andengine.c.a.j slideInRightModifier;
    
    private Runnable slideOutRunnable;
    
    private Runnable cleanupRunnable;
    private Runnable finishRunnable;
	
	public VersusScene(GameActivity gameActivity)
	{
		// The scene's origin is (0, 200), and every child position below is relative to it.
		super(0, 200);
		activity = gameActivity;
		
		//versus_animation_1
		versusAnimation1 = new org.andengine.c.f.d(480, 600, 162, 133, activity.textureManager.getTextureRegion("versus_animation_1"), activity.vertexBufferObjectManager);
		// The 0.1 starting scale equals the first scale value of scaleFirstModifier, so
		// versusAnimation1 does not jump in size when its zoom begins. Alpha 0 keeps it hidden
		// until then.
		versusAnimation1.setScale(0.1f);
		versusAnimation1.setAlpha(0.0f);
		
		//versus_animation_2
		versusAnimation2 = new org.andengine.c.f.d(478, 625, 60, 70, activity.textureManager.getTextureRegion("versus_animation_2"), activity.vertexBufferObjectManager);
		versusAnimation2.setScale(1f);
		versusAnimation2.setAlpha(0.0f);
		
		//versus_animation_3
		versusAnimation3 = new org.andengine.c.f.d(477, 616, 38, 43, activity.textureManager.getTextureRegion("versus_animation_3"), activity.vertexBufferObjectManager);
		versusAnimation3.setScale(1f);
		versusAnimation3.setAlpha(0.0f);
		
		//init myFaceIcon
		myFaceIcon = new org.andengine.c.f.d(392, -6, 64, 64, activity.textureManager.getTextureRegion("my_face_icon"), activity.vertexBufferObjectManager);
		// The frame takes the icon's coordinates with y raised by 2. At 78x84 it is larger than
		// the 64x64 icon.
		mySummonerFrame = new org.andengine.c.f.d(myFaceIcon.getX(), myFaceIcon.getY()+2, 78, 84, activity.textureManager.getTextureRegion("summoner_frame"), activity.vertexBufferObjectManager);
		
		//init enemyFaceIcon
		enemyFaceIcon = new org.andengine.c.f.d(62, -6, 64, 64, activity.textureManager.getTextureRegion("enemy_face_icon"), activity.vertexBufferObjectManager);
		enemySummonerFrame = new org.andengine.c.f.d(enemyFaceIcon.getX(), enemyFaceIcon.getY()+2, 78, 84, activity.textureManager.getTextureRegion("summoner_frame"), activity.vertexBufferObjectManager);
		
		//init myNameBackground
		myNameBackground = new org.andengine.c.f.d(-40, 20, 246, 47, activity.textureManager.getTextureRegion("versus_player_name_background"), activity.vertexBufferObjectManager);
		// Anchor (0,1) is the top-left corner, so the scale of 2 grows the background right and
		// down from (-40, 20). The enemy copy below uses the top-right corner and a horizontal
		// flip to mirror it.
		myNameBackground.setAnchorCenter(0,1f);
		myNameBackground.setScale(2);
		
		enemyNameBackground = new org.andengine.c.f.d(500, 20, 246, 47, activity.textureManager.getTextureRegion("versus_player_name_background"), activity.vertexBufferObjectManager);
		enemyNameBackground.setAnchorCenter(1f,1f);
		enemyNameBackground.setFlippedHorizontal(true);
		enemyNameBackground.setScale(2);
		
		//init fade in modifiers
		alphaInModifier = new org.andengine.c.a.a_2(0.5f, 0, 1, org.andengine.e.g.a.j.a());
		// Both values span 0.5 s, so the scale doubles in the same time the alpha goes from 0 to
		// 1.
		scaleInModifier = new org.andengine.c.a.n(0.5f, 1, 2, org.andengine.e.g.a.j.a());
		fadeInSequence = new org.andengine.c.a.l(alphaInModifier, scaleInModifier);
		
		//init first fade modifiers
		alphaFirstModifier = new org.andengine.c.a.a_2(1f, 0, 1, org.andengine.e.g.a.j.a());
		// The first sprite grows from 0.1 to 2 while it fades in, a zoom-in effect.
		scaleFirstModifier = new org.andengine.c.a.n(1f, 0.1f, 2, org.andengine.e.g.a.j.a());
		firstFadeSequence = new org.andengine.c.a.l(alphaFirstModifier, scaleFirstModifier);
		
		// Runs 500 ms into playIntro, so versusAnimation1 reaches full alpha and scale 2 at about
		// 1.5 s.
		startFirstFadeRunnable = new Runnable() {
			
			@Override
			public void run() {
				versusAnimation1.registerEntityModifier(firstFadeSequence);
			}
		};
		
		//init final fade modifiers
		alphaFinalModifier = new org.andengine.c.a.a_2(1f, 0, 1, org.andengine.e.g.a.j.a());
		// The scale runs from 1 to 2, unlike the first graphic's 0.1 start, so versusAnimation3
		// grows without the zoom-in.
		scaleFinalModifier = new org.andengine.c.a.n(1f, 1f, 2, org.andengine.e.g.a.j.a());
		finalFadeSequence = new org.andengine.c.a.l(alphaFinalModifier, scaleFinalModifier);
		
		startFinalFadeRunnable = new Runnable() {
			
			@Override
			public void run() {
				versusAnimation3.registerEntityModifier(finalFadeSequence);
			}
		};
		
		//left name panel
		leftPanel = new org.andengine.entity.Entity(-500, 790);
		leftPanel.attachChild(myNameBackground);
		leftPanel.attachChild(enemyFaceIcon);
		leftPanel.attachChild(enemySummonerFrame);
		// The 128 here matches the length limit that playIntro applies to names before passing
		// them in.
		myNameText = new b_2(110, 20, activity.gameController.playerNameFont, "", 128, activity.vertexBufferObjectManager);
		myNameText.setAnchorCenter(0, 1);
		// The name scale depends on GameState.isSmallScreen as read when the scene is built, not
		// when the intro plays.
		myNameText.setScale(GameState.isSmallScreen?2.6f:1.25f);
		leftPanel.attachChild(myNameText);
		
		slideInLeftModifier = new org.andengine.c.a.j(0.7f, -1000, 0, org.andengine.e.g.a.h.a());
		
		//right name panel
		rightPanel = new org.andengine.entity.Entity(1190, 390);
		rightPanel.attachChild(enemyNameBackground);
		rightPanel.attachChild(myFaceIcon);
		rightPanel.attachChild(mySummonerFrame);	
		enemyNameText = new b_2(350, 20, activity.gameController.playerNameFont, "", 128, activity.vertexBufferObjectManager);
		enemyNameText.setAnchorCenter(1, 1);
		enemyNameText.setScale(GameState.isSmallScreen?2.6f:1.25f);
		rightPanel.attachChild(enemyNameText);
		
		slideInRightModifier = new org.andengine.c.a.j(0.7f, 1500, 500, org.andengine.e.g.a.h.a());
		
		// Runs 3000 ms into playIntro. It resets the shared modifiers so that the two panels move
		// apart and the three graphics fade from 1 to 0 over 1 s. The scale modifiers are not
		// registered again, so each graphic keeps its final scale while it fades.
		slideOutRunnable = new Runnable() {
			
			@Override
			public void run() {
				// Starts from the panel's current x. Left at 0 after slide-in, for example, it
				// moves 0 → -800, and the right panel moves 500 → 1300.
				slideInLeftModifier.reset(1f, leftPanel.getX(), leftPanel.getX()-800);
				leftPanel.registerEntityModifier(slideInLeftModifier);
				slideInRightModifier.reset(1f, rightPanel.getX(), rightPanel.getX()+800);
				rightPanel.registerEntityModifier(slideInRightModifier);
				
				alphaFirstModifier.reset(1f, 1, 0);
				alphaInModifier.reset(1f, 1, 0);
				alphaFinalModifier.reset(1f, 1, 0);
				
				versusAnimation1.registerEntityModifier(alphaFirstModifier);
				versusAnimation2.registerEntityModifier(alphaInModifier);
				versusAnimation3.registerEntityModifier(alphaFinalModifier);
			}
		};
		
		// Detaches the scene before disposing it, then unloads the four textures loaded by name
		// for the intro. Face and frame regions are not unloaded here.
		cleanupRunnable = new Runnable() {
			
			@Override
			public void run() {
				VersusScene.this.detachSelf();
				activity.textureManager.unloadTexture("versus_animation_1");
				activity.textureManager.unloadTexture("versus_animation_2");
				activity.textureManager.unloadTexture("versus_animation_3");
				activity.textureManager.unloadTexture("versus_player_name_background");

				VersusScene.this.dispose();
			}
		};
		
		// Posted straight to the handler at 4500 ms. It forwards cleanup to the update thread, and
		// any exception from that call is caught and dropped, so cleanup then does not run.
		finishRunnable = new Runnable() {
			
			@Override
			public void run() {
				try {
					activity.runOnUpdateThread(cleanupRunnable);
				} catch (Exception e) {
				}
			}
		};
		
		
	}
	
	/**
	 * myName and enemyName must be non-null, or substring throws. All delays below are measured
	 * from this call and are not chained to one another.
	 */
	public void playIntro(String myName, String enemyName)
	{
		// A 200-character name keeps its first 128 characters, and a 5-character name is passed
		// whole.
		myNameText.a(myName.substring(0, Math.min(128 , myName.length())));
		enemyNameText.a(enemyName.substring(0, Math.min(128 , enemyName.length())));

		this.attachChild(versusAnimation1);
		this.attachChild(versusAnimation2);
		this.attachChild(versusAnimation3);
		versusAnimation2.registerEntityModifier(fadeInSequence);
		
		
		
		postOnUpdateThread(startFirstFadeRunnable, 500);
		postOnUpdateThread(startFinalFadeRunnable, 1000);
		
		this.attachChild(leftPanel);
		leftPanel.registerEntityModifier(slideInLeftModifier);
		this.attachChild(rightPanel);
		rightPanel.registerEntityModifier(slideInRightModifier);
		postOnUpdateThread(slideOutRunnable, 3000);
		// Uses the handler directly, not postOnUpdateThread, because finishRunnable itself moves
		// cleanup onto the update thread.
		activity.handler.postDelayed(finishRunnable, 4500);
	}
	
	/**
	 * Modifiers are registered on the update thread, so the engine is not walking them meanwhile.
	 */
	private void postOnUpdateThread(final Runnable runnable, long delayMillis)
	{
		// Waits delayMillis on the handler, then queues the step on the update thread, so the real
		// start can fall slightly after the delay.
		activity.handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				activity.runOnUpdateThread(runnable);
			}
		}, delayMillis);
	}
	
	/**
	 * Rebuilds a face icon from the current "my_face_icon" or "enemy_face_icon" region, disposing
	 * the old one. true replaces the icon on rightPanel and false the one on leftPanel.
	 */
	public void updateFaceIcon(final boolean isMine)
	{
		activity.runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
				if(isMine)
				{
					myFaceIcon.detachSelf();
					myFaceIcon.dispose();
					
					//updateFaceIcon
					myFaceIcon = new org.andengine.c.f.d(392, -6, 64, 64, activity.textureManager.getTextureRegion("my_face_icon"), activity.vertexBufferObjectManager);
					// Detaching the frame and attaching it again after the new icon keeps the
					// frame last among the panel's children, as it was at construction.
					rightPanel.detachChild(mySummonerFrame);
					rightPanel.attachChild(myFaceIcon);
					rightPanel.attachChild(mySummonerFrame);
				}
				else
				{
					enemyFaceIcon.detachSelf();
					enemyFaceIcon.dispose();
					
					//updateFaceIcon
					enemyFaceIcon = new org.andengine.c.f.d(62, -6, 64, 64, activity.textureManager.getTextureRegion("enemy_face_icon"), activity.vertexBufferObjectManager);
					
					leftPanel.detachChild(enemySummonerFrame);
					leftPanel.attachChild(enemyFaceIcon);
					leftPanel.attachChild(enemySummonerFrame);
				}
			}
		});
	}
}
