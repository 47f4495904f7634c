/*
 * Builds the end-of-match results panel: a victory or defeat header, ribbon and subtitle, five
 * labelled stat rows with bars, and a share button. The constructor reads the damage counters from
 * GameState.counters and calls computeScore. That call also unlocks achievements and may attach a
 * notice banner, so building the screen has those side effects. The bars start only when
 * playBarAnimations is called, and the share button appears only through attachBragButton.
 * showResultDialog later swaps in the final score passed to it and shows the result text in the
 * activity's alert dialog.
 */
package com.dalderel.lolvalorarena.ui;

import android.util.Log;

import com.dalderel.GameController;
import com.dalderel.GameState;
import com.dalderel.AppUtils;
import com.dalderel.lolvalorarena.MainMenuActivity;

import org.andengine.c.g.b_2;

public class PostGameScreen extends org.andengine.entity.Entity {
	private org.andengine.c.f.d headerSprite;
	private org.andengine.c.f.d ribbonSprite;
	private org.andengine.c.f.d subtitleSprite;
	public org.andengine.c.f.e bragButton;
	private b_2[] statLabels;
	private b_2 influenceLabel;
	private org.andengine.c.f.d[] statBars;
	private org.andengine.c.a.n[] barModifiers;
	private int[] statValues;
	private boolean victory;
	private Runnable attachRunnable;
	private GameController gameHelper;
	private org.andengine.c.f.d quickAlertBanner;
	
	public PostGameScreen(boolean victory, GameController gameHelper) {
		// The panel sits at y 1530, and every child uses a negative y, so the layout runs downward
		// from that point.
		super(0, 1530);
		this.victory = victory;
		this.gameHelper = gameHelper;
		
		if(victory) {
			headerSprite = new org.andengine.c.f.d(480, -100, 903, 146,gameHelper.textureRegistry.getTextureRegionPart("post_game_screen_victory", 0,0,512,82), gameHelper.engine);
			ribbonSprite = new org.andengine.c.f.d(480, -246, 903, 15,gameHelper.textureRegistry.getTextureRegionPart("post_game_screen_victory", 0, 82, 512, 10), gameHelper.engine);
			subtitleSprite = new org.andengine.c.f.d(480, -261, 903, 65, gameHelper.textureRegistry.getTextureRegionPart("post_game_screen_victory", 0, 82+10, 512, 36), gameHelper.engine);
		} else {
			headerSprite = new org.andengine.c.f.d(480, -100, 873, 126,gameHelper.textureRegistry.getTextureRegionPart("post_game_screen_defeat", 0, 0, 512, 75), gameHelper.engine);
			ribbonSprite = new org.andengine.c.f.d(480, -226, 873, 15,gameHelper.textureRegistry.getTextureRegionPart("post_game_screen_defeat", 0, 75, 512, 10), gameHelper.engine);
			subtitleSprite = new org.andengine.c.f.d(480, -261, 873, 65, gameHelper.textureRegistry.getTextureRegionPart("post_game_screen_defeat", 0, 85, 512, 48), gameHelper.engine);
		}
		
		// Anchoring at the top edge makes each piece's y its top, so pieces stack by subtracting
		// heights.
		headerSprite.setAnchorCenterY(1);
		ribbonSprite.setAnchorCenterY(1);
		subtitleSprite.setAnchorCenterY(1);
		
		// The ribbon is stretched to its final height before the subtitle is placed beneath it.
		if(victory)
			ribbonSprite.setHeight(410);
		else
			ribbonSprite.setHeight(430);
		
		// Victory gives -246 - 410 = -656 and defeat gives -226 - 430 = -656, so the subtitle
		// lands at -656 in both cases.
		subtitleSprite.setY(ribbonSprite.getY()-ribbonSprite.getHeight());
		
		attachChild(headerSprite);
		attachChild(ribbonSprite);
		attachChild(subtitleSprite);
		
		// Built here but not attached. attachBragButton decides whether and when it joins the
		// panel.
		bragButton = new org.andengine.c.f.e(0, 0, 220, 118, gameHelper.textureRegistry.getTiledTextureRegion("facebook_brag_button"), gameHelper.engine){
			
			@Override
			public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				
				Log.v("lol facebook", "brag button clicked");
				// A hidden or detached button reports the touch as unhandled.
				if(!isVisible() || !hasParent()) return false;
				Log.v("lol facebook", "brag button visible and has parent");

				if(pSceneTouchEvent.isActionUp()) {
					Log.v("lol facebook", "brag button UP");
					a(0);
					((MainMenuActivity) PostGameScreen.this.gameHelper.context).handler.post(new Runnable() {
						
						@Override
						public void run() {
							// Hiding the button first means later taps fail the visibility check
							// above, so one panel posts at most one brag from this handler.
							bragButton.setVisible(false);
							((MainMenuActivity) PostGameScreen.this.gameHelper.context).postBragToFacebook();
						}
					});
				} else 
				if(pSceneTouchEvent.isActionDown()) {
					a(1);
				}
				return true;
			}
			
		};
		
		org.andengine.c.g.c labelOptions = new org.andengine.c.g.c(org.andengine.c.g.a_2.NONE, 800, org.andengine.e.a.a.a_2.LEFT, 0);
		// Rows are 90 apart, from -210 down to -570. Index i matches statValues, statBars and
		// barModifiers.
		statLabels = new b_2[] {
				new b_2(90, -210, gameHelper.playerNameFont, "Basic damage dealt", 32, gameHelper.engine),
				new b_2(90, -300, gameHelper.playerNameFont, "Magic damage dealt", 32, gameHelper.engine),
				new b_2(90, -390, gameHelper.playerNameFont, "Basic damage taken", 32, gameHelper.engine),
				new b_2(90, -480, gameHelper.playerNameFont, "Magic damage taken", 32, gameHelper.engine),
				new b_2(90, -570, gameHelper.playerNameFont, "Influence points won", 32, gameHelper.engine),
		};
		
		// computeScore runs here, after subtitleSprite has been placed, because its banner takes
		// its y from the subtitle.
		statValues = new int[] {
				GameState.counters.getInt("YourBasicAttackDamageDealt", 0),
				GameState.counters.getInt("YourAbilityDamageDealt", 0),
				GameState.counters.getInt("EnemyBasicAttackDamageDealt", 0),
				GameState.counters.getInt("EnemyAbilityDamageDealt", 0),
				computeScore(),
		};
		
		statBars = new org.andengine.c.f.d[] {
				new org.andengine.c.f.d(880, 0, 1, 56, gameHelper.textureRegistry.getTextureRegion("post_game_screen_bar"), gameHelper.engine),
				new org.andengine.c.f.d(880, 0, 1, 56, gameHelper.textureRegistry.getTextureRegion("post_game_screen_bar"), gameHelper.engine),
				new org.andengine.c.f.d(880, 0, 1, 56, gameHelper.textureRegistry.getTextureRegion("post_game_screen_bar"), gameHelper.engine),
				new org.andengine.c.f.d(880, 0, 1, 56, gameHelper.textureRegistry.getTextureRegion("post_game_screen_bar"), gameHelper.engine),
				new org.andengine.c.f.d(880, 0, 1, 56, gameHelper.textureRegistry.getTextureRegion("post_game_screen_bar"), gameHelper.engine),
		};
		
		barModifiers = new org.andengine.c.a.n[] {
				new org.andengine.c.a.n(0, 0, 0, 0, 0, org.andengine.e.g.a.e.a()),
				new org.andengine.c.a.n(0, 0, 0, 0, 0, org.andengine.e.g.a.e.a()),
				new org.andengine.c.a.n(0, 0, 0, 0, 0, org.andengine.e.g.a.e.a()),
				new org.andengine.c.a.n(0, 0, 0, 0, 0, org.andengine.e.g.a.e.a()),
				new org.andengine.c.a.n(0, 0, 0, 0, 0, org.andengine.e.g.a.e.a()),
		};
		
		// The four damage bars share one scale, so the largest damage value fills the full 800
		// width. If all four are zero this is 1, so the bars stay at 0.
		float maxDamage = Math.max(1, Math.max(statValues[0], Math.max(statValues[1], Math.max(statValues[2], statValues[3]))));
		
		for(int i=0; i<statLabels.length; i++) {
			statLabels[i].a(labelOptions);
			statLabels[i].setAnchorCenter(0, 1);
			// When isSmallScreen is set, labels are drawn at double scale: 2.3 instead of 1.15,
			// and 2 instead of 1 for values.
			statLabels[i].setScale(GameState.isSmallScreen ? 2.3f : 1.15f);
			
			// Bars are attached before labels, so a label draws over any bar it overlaps.
			attachChild(statBars[i]);
            attachChild(statLabels[i]);
			
            if(i<4) {
            	// The value sits 25 below its label and the bar 26 below the value. Row 0 gives
            	// -210, -235 and -261.
            	b_2 valueLabel = new b_2(0, statLabels[i].getY()-25, gameHelper.championNumberFont, String.valueOf(statValues[i]), 16, gameHelper.engine);
            	valueLabel.setAnchorCenter(1 ,1);
            	valueLabel.setX(870);
            	valueLabel.setScale(GameState.isSmallScreen ? 2 : 1);
            	attachChild(valueLabel);
            	
            	// The scale center is at the bar's right edge, beside the right-aligned value at x
            	// 870, so widening the 1-wide bar grows it leftward.
            	statBars[i].setScaleCenter(1, 0.5f);
            	statBars[i].setY(valueLabel.getY() - 26);
            } else {
            	// The influence value is kept in a field so showResultDialog can overwrite it.
            	influenceLabel = new b_2(0, statLabels[i].getY()-25, gameHelper.championNumberFont, String.valueOf(statValues[i]), 16, gameHelper.engine);
            	influenceLabel.setAnchorCenter(1 ,1);
            	influenceLabel.setX(870);
            	influenceLabel.setScale(GameState.isSmallScreen ? 2 : 1);
            	attachChild(influenceLabel);
            	
            	statBars[i].setScaleCenter(1, 0.5f);
            	statBars[i].setY(influenceLabel.getY() - 26);
            }
            
            // Damage rows share maxDamage: values 300, 600, 150 and 0 give targets 400, 800, 200
            // and 0. The influence row uses a fixed 200, so a score of 90 gives 360. The first
            // argument, 1 + i/2, runs 1, 1.5, 2, 2.5, 3.
            if(i!=4)
			barModifiers[i].a(1+(1.0f*i)/2.0f, 0, (statValues[i]/(maxDamage))*800.0f, 1, 1);
            else
            	barModifiers[i].a(1+(1.0f*i)/2.0f, 0, (statValues[i]/(200.0f))*800.0f, 1, 1);
		}
		
		
		
		// position the brag button relative to the subtitle sprite
		bragButton.setPosition(786,subtitleSprite.getY()-60);
	}
	
	/**
	 * Builds the influence score from the damage counters and gameDuration. It also unlocks
	 * achievements and, for games that are not scored normally, attaches an alert banner. It must
	 * run after subtitleSprite is positioned.
	 */
	private int computeScore() {
		int score = 0;
		// Each side's basic and ability damage are averaged. Dealt 500 + 300 and taken 200 + 100
		// give 400 - 150 = 250.
		float damageDifference = (GameState.counters.getInt("YourBasicAttackDamageDealt", 0)+GameState.counters.getInt("YourAbilityDamageDealt", 0))/2.0f
					- (GameState.counters.getInt("EnemyBasicAttackDamageDealt", 0)+GameState.counters.getInt("EnemyAbilityDamageDealt", 0))/2.0f;
		
		// A game counts fully only if gameDuration is at least 180 s. A full win earns 40 plus the
		// clamped difference, 10..50. A full loss earns just that 10..50.
		if(GameState.gameDuration/1000L>=180) { // valid game
			// gameDuration is in milliseconds, and integer division makes whole seconds, so 179999
			// falls short and 180000 counts.
			if(victory) {
				// Only full-length games touch achievements here. A win updates achievement_noob
				// and achievement_pro, and a loss updates achievement_feeder.
				gameHelper.updateAchievement(true, "achievement_noob", 1);
				gameHelper.updateAchievement(true, "achievement_pro", 1);
				score += 40;
			} else {
				gameHelper.updateAchievement(true, "achievement_feeder", 1);
				score += 0;
			}
			// With the 250 example the difference clamps to 50, so a full win scores 90 and a full
			// loss 50. A negative difference still gives 10.
			score += Math.round(AppUtils.clamp(damageDifference, 10, 50));
		} else {
			b_2 invalidBattleMessage;
			// With the subtitle at -656, the banner goes at -706.
			quickAlertBanner = new org.andengine.c.f.d(340, subtitleSprite.getY()-50, 518, 73, gameHelper.textureRegistry.getTextureRegion("quick_alert_text_banner"), gameHelper.engine);
			
			
			// A gameDuration of exactly 1000 marks a versus-AI game and 0 marks the tutorial. Any
			// other short value is a game too short to score. Only the AI case scores anything: on
			// a win, 10 plus half the difference clamped to 0..20.
			if(GameState.gameDuration == 1000L) {
				// (259, 36) is the middle of the 518 by 73 banner.
				invalidBattleMessage = new b_2(259,36, gameHelper.championAbilityNameFont, "Versus AI games have lower scores!", gameHelper.engine);
			} else if(GameState.gameDuration == 0L){ // tutorial
				invalidBattleMessage = new b_2(259,36, gameHelper.championAbilityNameFont, "Tutorial is not scored!", gameHelper.engine);
			} else {
				invalidBattleMessage = new b_2(259,36, gameHelper.championAbilityNameFont, "This game was too short to be scored!", gameHelper.engine);
			}
			invalidBattleMessage.setColor(0, 0, 0);
			invalidBattleMessage.setScale(1.1f);
			
			quickAlertBanner.attachChild(invalidBattleMessage);
			
			attachChild(quickAlertBanner);
			// With the 250 difference, an AI win gets 10 + clamp(125, 0, 20) = 30. An AI loss, the
			// tutorial or a short game scores 0.
			if(GameState.gameDuration == 1000L) {
				score += (victory ? 10 : 0);
				if(victory)
					score += Math.round(AppUtils.clamp(damageDifference/2.0f, 0, 20));
			}
		}
		
		return score;
	}
	
	@Override
	public float getHeight() {
		// Both layouts sum to 641: 146 + 410 + 65 + 20 for victory and 126 + 430 + 65 + 20 for
		// defeat.
		return headerSprite.getHeight()+ribbonSprite.getHeight()+subtitleSprite.getHeight()+20;
	}
	
	public void playBarAnimations() {
		// Nothing moves until this runs. The constructor only sets up barModifiers.
		for(int i=0; i<statLabels.length; i++) {
			statBars[i].registerEntityModifier(barModifiers[i]);
		}
	}
	
	public void attachBragButton() {
		
		Log.v("lol facebook", "results - connected to facebook");
		
		// The share button is offered only for wins with gameDuration above 1000, so AI and
		// tutorial wins get no button.
		if(!victory || GameState.gameDuration<=1000) return;
		
		// cannot attach the button yet - retry from a runnable
		if(!GameState.isReady || bragButton==null) {
			
			// The runnable is created once and reused. It re-posts itself every 1000 ms until
			// GameState.isReady is true, then attaches the button.
			if(attachRunnable == null) {
				attachRunnable = new Runnable() {
					
					@Override
					public void run() {
						if(!GameState.isReady) {
							((MainMenuActivity) gameHelper.context).handler.postDelayed(this, 1000);
						} else {
							Log.v("lol facebook", "attaching button in runnable");
							// These are the same three steps as the immediate branch below:
							// attach, register the touch area on gameHelper.scene, then call
							// registerTopBarTouchAreas2.
							attachChild(bragButton);
							gameHelper.scene.registerTouchArea(bragButton);
							((MainMenuActivity) gameHelper.context).registerTopBarTouchAreas2();
						}
						
					}
				};
			}
			((MainMenuActivity) gameHelper.context).handler.postDelayed(attachRunnable, 1000);
		} else {
			Log.v("lol facebook", "attaching button instant");
			attachChild(bragButton);
			gameHelper.scene.registerTouchArea(bragButton);
			((MainMenuActivity) gameHelper.context).registerTopBarTouchAreas2();
			
		}
	}
	
	public void showResultDialog(final int finalScore, final String resultString){
		// The label is rewritten only when the final score differs from what computeScore gave.
		// The influence bar keeps its computed target either way.
		if(statValues[4]!=finalScore)
		influenceLabel.a(String.valueOf(finalScore));
		
		((MainMenuActivity) gameHelper.context).handler.post(new Runnable() {
			
			// The dialog is shown from the activity's handler, not from the caller's thread.
			@Override
			public void run() {
				((MainMenuActivity) gameHelper.context).alertDialog.showMessage(resultString, "OK");
			}
		});
	}
}
