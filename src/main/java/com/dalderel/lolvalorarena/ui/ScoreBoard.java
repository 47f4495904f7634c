/*
 * Draws the score column: a player bar that grows up from its bottom edge, an enemy bar that grows
 * down from its top edge, a time bar that shrinks as match time is used, and a frame on top of
 * them. updateScores animates both score bars to new heights. updateTimeBar either sets the time
 * bar at once or animates it, and timeBarRunning keeps a direct set from overriding a running
 * animation. With GameState.highQualityDrawing on, each score bar also gets a particle effect that
 * follows the bar every frame.
 */
package com.dalderel.lolvalorarena.ui;

import android.util.Log;

import com.dalderel.GameController;
import com.dalderel.GameState;
import com.dalderel.HeightModifier;

import org.andengine.c.b_2;

public class ScoreBoard extends AlphaGroup {		
	
	private org.andengine.c.f.d youScoreBar;
	private org.andengine.c.f.d enemyScoreBar;
	private org.andengine.c.f.d timeBar;
	private org.andengine.c.f.d scoreFrame;
	private org.andengine.entity.Entity particleContainer;
	
	private HeightModifier youScoreModifier; 
	private HeightModifier enemyScoreModifier;
	private HeightModifier timeBarModifier;
	
	private GameController context;
	
	public ScoreBoard(GameController context){		
		
		this.context = context;
				
		youScoreBar = new org.andengine.c.f.d(947,
				640,
				26,
				248,
				context.textureRegistry.getTextureRegion("score_you"),
				context.engine);
		
		// A bottom anchor keeps y 640 as the fixed base so height changes extend this bar upward,
		// while the enemy bar's top anchor at 1136 makes it extend downward.
		youScoreBar.setAnchorCenter(0.5f, 0f);
		
		
		enemyScoreBar = new org.andengine.c.f.d(947,
				1136,
				26,
				248,
				context.textureRegistry.getTextureRegion("score_enemy"),
				context.engine);
		
		enemyScoreBar.setAnchorCenter(0.5f, 1f);
		
		timeBar = new org.andengine.c.f.d(920,
				676,
				7,
				427,
				context.textureRegistry.getTextureRegion("time_bar"),
				context.engine);
		
		timeBar.setAnchorCenter(0.5f, 0f);
		
		scoreFrame = new org.andengine.c.f.d(935,
				898,
				50,
				551,
				context.textureRegistry.getTextureRegion("score_frame"),
				context.engine);
		
		// The frame never changes, so its updates are skipped.
		scoreFrame.setIgnoreUpdate(true);
		
		if(GameState.highQualityDrawing){
			particleContainer = new org.andengine.entity.Entity();		
		
			final ParticleEffect youParticles = new ParticleEffect(ParticleEffect.TYPE_RECTANGLE,
					                                    0,
					                                    0,
					                                    false,
					                                    "generic_particles_blob",
					                                    5, 10, 30,
					                                    context);
			
			// Particles leave with velocity between (0, 0) and (10, 20) and acceleration between
			// (0, 0) and (-20, -10), and they live 3 seconds. That matches the alpha modifiers
			// below: alpha rises from 0 to 0.3 over the first second and falls back to 0 by second
			// 3.
			youParticles.setupInitializers(true,							
						   0, 0, 10, 20,  //velocity
						   0, 0, -20, -10, // acceleration
						   0.4f, 1, //scale
						   0, 360, // rotation
						   0, 0, // alpha
						   3, 3); // expire
	
			youParticles.addAlphaModifier(0, 1, 0, 0.3f).addAlphaModifier(1, 3, 0.3f, 0);
					
			youParticles.setParticlesSpawnEnabled(true);
			
			// Each frame the emitter follows the bar: for a bar 100 high at y 640 it moves to y
			// 640 + 50 - 10 = 680, with an emitter 80 high.
			youParticles.registerUpdateHandler(new org.andengine.engine.handler.IUpdateHandler() {

		    	@Override
		    	public void onUpdate(float pSecondsElapsed) {
		    		
		    		youParticles.setPosition(youScoreBar.getX(), youScoreBar.getY() + youScoreBar.getHeight() / 2 - 10);
		    		youParticles.setEmitterSize(youScoreBar.getWidth(), youScoreBar.getHeight() - 20);
		    	}

		    	@Override
		    	public void reset() {}

	    	});
			
			particleContainer.attachChild(youParticles);
			
			final ParticleEffect enemyParticles = new ParticleEffect(ParticleEffect.TYPE_RECTANGLE,
																0,
					                                    0,
					                                    false,
					                                    "generic_particles_blob",
					                                    5, 10, 30,
					                                    context);
			
			// Mirrors the player's particles with the signs of the velocity and acceleration
			// ranges reversed. The position below subtracts half the height because this bar hangs
			// from its top.
			enemyParticles.setupInitializers(true,							
						   0, 0, -20, -10,  //velocity
						   0, 0, 10, 20, // acceleration
						   0.4f, 1, //scale
						   0, 360, // rotation
						   0, 0, // alpha
						   3, 3); // expire
	
			enemyParticles.addAlphaModifier(0, 1, 0, 0.3f).addAlphaModifier(1, 3, 0.3f, 0);
					
			
			enemyParticles.setParticlesSpawnEnabled(true);
	
			enemyParticles.registerUpdateHandler(new org.andengine.engine.handler.IUpdateHandler() {
									    	
		    	@Override
		    	public void onUpdate(float pSecondsElapsed) {
		    		
		    		enemyParticles.setPosition(enemyScoreBar.getX(), enemyScoreBar.getY() - enemyScoreBar.getHeight() / 2 + 10);
		    		enemyParticles.setEmitterSize(enemyScoreBar.getWidth(), enemyScoreBar.getHeight() - 20);
		    	}
	
		    	@Override
		    	public void reset() {}
	
	    	});
	     	
			particleContainer.attachChild(enemyParticles);
		}
		
		this.attachChild(youScoreBar);
		this.attachChild(enemyScoreBar);
		this.attachChild(timeBar);
		
		// Attached after the bars and before the frame, so particles draw above the bars but under
		// the frame.
		if(GameState.highQualityDrawing){
			this.attachChild(particleContainer);
		}
		
		this.attachChild(scoreFrame);	
			
		youScoreModifier = new HeightModifier(1,
										 0,
										 0,
										 org.andengine.e.g.a.c.a());
		
		enemyScoreModifier = new HeightModifier(1,
				 0,
				 0,
				 org.andengine.e.g.a.c.a());
		// Unlike the score modifiers, this one has a listener that sets timeBarRunning on start
		// and clears it on finish.
		timeBarModifier = new HeightModifier(1, 0, 0, org.andengine.e.g.a.e.a(), new org.andengine.c.a.h.a_2(){

			@Override
			public void onModifierFinished(org.andengine.e.g.e<b_2> pModifier,
					b_2 pItem) {
				
				onTimeBarEnd(pModifier, pItem);
				
			}

			@Override
			public void onModifierStarted(org.andengine.e.g.e<b_2> pModifier,
					b_2 pItem) {
				
				onTimeBarStart(pModifier, pItem);
				
			}

			public void onTimeBarEnd(org.andengine.e.g.e<b_2> pModifier, b_2 pItem){
				ScoreBoard.this.timeBarRunning = false;									
			}
			
			public void onTimeBarStart(org.andengine.e.g.e<b_2> pModifier, b_2 pItem){
				ScoreBoard.this.timeBarRunning = true;
			
			}			
		});
		
		
		
	}
	
	/**
	 * Both score modifiers are reset with 1.5, each bar's current height and the new value, then
	 * registered on their bar.
	 */
	public void updateScores(float youCalculateScore, float enemyCalculateScore ){		
		
		youScoreModifier.reset(1.5f,
				               youScoreBar.getHeight(),
				               youCalculateScore);
		
		youScoreBar.registerEntityModifier(youScoreModifier);
		
		enemyScoreModifier.reset(1.5f,
				enemyScoreBar.getHeight(),
				enemyCalculateScore);
		
		enemyScoreBar.registerEntityModifier(enemyScoreModifier);
		
		Log.v("lol score", "calculate score: " + youScoreBar.getHeight() + " : " + enemyScoreBar.getHeight());
	
	}
	
	private boolean timeBarRunning = false;
	
	/**
	 * The full bar is 427 high and loses height in proportion to consumedTime over 60000 when both
	 * teams have five champions, or over 30000 otherwise. For example, 15000 consumed gives 427 -
	 * 0.25 * 427 = 320.25 in a five-on-five and 213.5 otherwise.
	 */
	public void updateTimeBar(long consumedTime, boolean force){
		
		// A forced update sets the height directly but is skipped while the animation runs, so it
		// cannot cut the animation short.
		if(force){
			if(!timeBarRunning){
				timeBar.setHeight(427 - (consumedTime / (context.gameActivity.playerChampions.size() == 5 && context.gameActivity.enemyChampions.size() == 5 ? 60000f : 30000f)) * 427);
			}
			else{
				Log.v("lol", "timebarmodifierrunning");
			}
		}
		else{
			// The flag is set here, before the listener's start callback, so a forced update that
			// arrives before the modifier first runs is also skipped.
			timeBarRunning = true;
			
			timeBarModifier.reset(500f / 1000f, 
								 timeBar.getHeight(),
								 427 - (consumedTime / (context.gameActivity.playerChampions.size() == 5 && context.gameActivity.enemyChampions.size() == 5 ? 60000f : 30000f)) * 427);
			
			timeBar.registerEntityModifier(timeBarModifier);
		}
				
	}
	
	/**
	 * Defaults to the direct, non-animated update.
	 */
	public void updateTimeBar(long consumedTime){			
		
		updateTimeBar(consumedTime, true);
				
	}
	
}
