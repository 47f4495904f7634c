/*
 * Runs one match of the card game on AndEngine: it sizes the engine, loads textures and sounds,
 * stacks the scene layers, then drives the champion draft, the turn loop and the end of the game.
 * The intent picks the mode: a tutorial scripted by TutorialDialog, a game against BotPlayer, or
 * an online match over a Play Games real-time room. Incoming moves are dispatched by the
 * two-argument sendMessage, and local moves leave through the one-argument form as "type|payload"
 * strings. Turns run endTurn → startEnemyTurn → the opponent's ifinishturn → endEnemyTurn →
 * startPlayerTurn, and endGame fills GameState for the menu and finishes the activity.
 */
package com.dalderel.lolvalorarena;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dalderel.AppUtils;
import com.dalderel.BattleLog;
import com.dalderel.BotPlayer;
import com.dalderel.GameController;
import com.dalderel.GameState;
import com.dalderel.ItemInfo;
import com.dalderel.ShakeEffect;
import com.dalderel.TextureCache;
import com.dalderel.lolvalorarena.card.EventCard;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.card.EnemyCard;
import com.dalderel.lolvalorarena.card.PlayableCard;
import com.dalderel.lolvalorarena.card.event.AFK;
import com.dalderel.lolvalorarena.card.event.championability.EventChampionAsheAbility1;
import com.dalderel.lolvalorarena.dialog.LoadingDialog;
import com.dalderel.lolvalorarena.dialog.PickChampionDialog;
import com.dalderel.lolvalorarena.dialog.SimpleAlertDialog;
import com.dalderel.lolvalorarena.dialog.SurrenderDialog;
import com.dalderel.lolvalorarena.net.InsertGameTask;
import com.dalderel.lolvalorarena.ui.AlertPopup;
import com.dalderel.lolvalorarena.ui.CardDestroyEffect;
import com.dalderel.lolvalorarena.ui.CardPicker;
import com.dalderel.lolvalorarena.ui.Coin;
import com.dalderel.lolvalorarena.ui.EndTurnButton;
import com.dalderel.lolvalorarena.ui.FloatingNumber;
import com.dalderel.lolvalorarena.ui.ParticleEffect;
import com.dalderel.lolvalorarena.ui.ScoreBoard;
import com.dalderel.lolvalorarena.ui.TutorialDialog;
import com.dalderel.lolvalorarena.ui.VersusScene;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.example.games.basegameutils.GameHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

public class GameActivity extends org.andengine.ui.activity.LayoutGameActivity implements org.andengine.entity.scene.IOnSceneTouchListener, GameHelper.GameHelperListener, RoomUpdateListener, RoomStatusUpdateListener, RealTimeMessageReceivedListener {

	// A full score bar is as high as its sprite; each turn end scores POINTS_PER_SLAIN times the square of the enemies slain.
	private static final int FULL_SCORE = 248, POINTS_PER_SLAIN = 25;
	/**
	 * Y of the hand row used by arrangeCards.
	 */
	private static final int HAND_Y = 110;

	public ArrayList<ChampionCard> playerChampions = new ArrayList<ChampionCard>();
	public ArrayList<ChampionCard> enemyChampions = new ArrayList<ChampionCard>();
	public ArrayList<ChampionCard> tauntCards = new ArrayList<ChampionCard>();

	public ArrayList<PlayableCard> cardsInHand = new ArrayList<PlayableCard>();
	/**
	 * Spell cards built from GameState.spellNames; pickCard removes a chosen spell from here.
	 */
	public ArrayList<PlayableCard> deck = new ArrayList<PlayableCard>();
	/**
	 * Ability cards, four per player champion; startPlayerTurn moves the first one whose champion
	 * is alive into the hand each turn.
	 */
	public ArrayList<PlayableCard> deckCards = new ArrayList<PlayableCard>();
	public ArrayList<PlayableCard> cardsInPlay = new ArrayList<PlayableCard>();
	/**
	 * allySpells and allyAbilities keep the full lists as built, since deck and deckCards shrink
	 * as cards are drawn.
	 */
	public ArrayList<PlayableCard> allySpells = new ArrayList<PlayableCard>();
	public ArrayList<PlayableCard> allyAbilities = new ArrayList<PlayableCard>();
	public ArrayList<PlayableCard> enemyAbilities = new ArrayList<PlayableCard>();
	public ArrayList<EnemyCard> activeCards = new ArrayList<EnemyCard>();

	public org.andengine.c.g.b_2 goldText;
	public CardPicker deckPicker;
	/**
	 * Set when the deck picker opens at the start of a turn; endTurn hides the picker while it is
	 * set, and isEventInProgress reports it.
	 */
	public boolean waitingForDeckPicker;
	public Runnable cardDealRunnable;

	public org.andengine.entity.scene.Scene scene;
	/**
	 * The layers are attached in onCreateScene in a fixed order, and that order sets what draws
	 * over what.
	 */
	private org.andengine.entity.Entity boardLayer = new org.andengine.entity.Entity();
	public org.andengine.entity.Entity effectsLayer = new org.andengine.entity.Entity();
	public org.andengine.entity.Entity coinLayer = new org.andengine.entity.Entity();
	public org.andengine.entity.Entity overlayLayer = new org.andengine.entity.Entity();
	public org.andengine.entity.Entity hudLayer = new org.andengine.entity.Entity();
	public TutorialLayer tutorialLayer = new TutorialLayer();
	public ShakeEffect cameraShake;
	public GameController gameController;
	public TextureCache textureManager;
	public org.andengine.opengl.vbo.VertexBufferObjectManager vertexBufferObjectManager;
	/**
	 * Runs on the main thread; the delayed steps of the turn loop, the hits and the intro are
	 * posted here, and endGame removes all that are pending.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());
	public Hashtable<String, org.andengine.audio.sound.Sound> sounds = new Hashtable<String, org.andengine.audio.sound.Sound>();

	/**
	 * Each pool builds an item only when one is first asked for and reads gameController at that
	 * moment, so nothing may be taken from the pools before onCreateResources has set it.
	 */
	public org.andengine.util.adt.pool.GenericPool<Coin> coinPool = new org.andengine.util.adt.pool.GenericPool<Coin>() {
		@Override
		protected Coin onAllocatePoolItem() {
			return new Coin(gameController, this);
		}
	};
	public org.andengine.util.adt.pool.GenericPool<FloatingNumber> damagePool = new org.andengine.util.adt.pool.GenericPool<FloatingNumber>() {
		@Override
		protected FloatingNumber onAllocatePoolItem() {
			return new FloatingNumber(gameController.championNumberFont, vertexBufferObjectManager, gameController, this);
		}
	};
	public org.andengine.util.adt.pool.GenericPool<CardDestroyEffect> destroyEffectPool = new org.andengine.util.adt.pool.GenericPool<CardDestroyEffect>() {
		@Override
		protected CardDestroyEffect onAllocatePoolItem() {
			return new CardDestroyEffect(0, 0, 256, 256, gameController);
		}
	};
	/**
	 * The three particle pools are built the same way by particlePool and differ only in which
	 * effect takes from them.
	 */
	public org.andengine.util.adt.pool.GenericPool<ParticleEffect> hitParticlePool = particlePool();
	public org.andengine.util.adt.pool.GenericPool<ParticleEffect> manaPlusPool = particlePool();
	public org.andengine.util.adt.pool.GenericPool<ParticleEffect> respawnPool = particlePool();

	/**
	 * isPlayerTurn gates endTurn and the turn timer; inputLocked makes onSceneTouchEvent route
	 * drags.
	 */
	public boolean isPlayerTurn;
	public boolean isLockedDown;
	public boolean inputLocked;
	public boolean achievementsEnabled;
	public EndTurnButton endTurnButton;
	public BotPlayer botsAI;
	public Hashtable<String, Skill> skills = new Hashtable<String, Skill>();

	/**
	 * 0 for the tutorial and bot games; onRoomConnected sets 1 for the host and 2 for the guest.
	 */
	public int onlineMode;
	public SharedPreferences prefs;
	public View rootView;
	/**
	 * Both in seconds: when the search started, and how long it took to find the opponent.
	 */
	public long searchStartTime;
	public long waitingTime;
	public GameHelper gameHelper;
	public String roomId;
	private String opponentId;
	private LoadingDialog matchmakingDialog;
	public org.andengine.audio.music.Music matchmakingMusic, ambienceMusic;

	private ScoreBoard scoreBoard;
	private AlertPopup alertPopup;
	private PickChampionDialog pickChampionDialog;
	private TutorialDialog tutorialDialog;
	/**
	 * True until playIntro or startTutorial; while it is true, the opponent's ifinishturn hands
	 * over the next pick instead of a turn.
	 */
	private boolean isDrafting = true;
	private int playerScore, enemyScore;
	/**
	 * Seconds since the player's turn began, reset in startPlayerTurn.
	 */
	private float turnTime;

	public interface Skill {
		void activate();
	}

	public class TutorialLayer extends org.andengine.entity.Entity {
		public void showFrame(org.andengine.c.f.d frame) {
			scene.registerTouchArea(frame);
		}
	}

	private org.andengine.util.adt.pool.GenericPool<ParticleEffect> particlePool() {
		return new org.andengine.util.adt.pool.GenericPool<ParticleEffect>() {
			@Override
			protected ParticleEffect onAllocatePoolItem() {
				ParticleEffect particles = new ParticleEffect(ParticleEffect.TYPE_POINT, 0, 0, false, "generic_particles_little_light", 20, 30, 20, gameController);
				particles.setupInitializers(true, -100, -100, 100, 100, 0, 0, 0, 0, .5f, 1, 0, 360, 1, 1, .5f, .8f);
				particles.addAlphaModifier(0, .8f, 1, 0);
				// this is the pool being built, so an effect whose spawning stops returns to the
				// pool it came from.
				particles.genericPoolToRecycleAfterSpawnStop = this;
				return particles;
			}
		};
	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_game;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.andengineGame;
	}

	@Override
	public org.andengine.engine.options.EngineOptions onCreateEngineOptions() {
		// The 960 × 1600 camera is a ShakeEffect, which showHitEffect shakes; the ratio policy
		// keeps that aspect on any screen.
		cameraShake = new ShakeEffect(0, 0, 960, 1600);
		org.andengine.engine.options.EngineOptions engineOptions = new org.andengine.engine.options.EngineOptions(true, org.andengine.engine.options.ScreenOrientation.PORTRAIT_SENSOR, new org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy(960, 1600), cameraShake);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	@Override
	public org.andengine.engine.Engine onCreateEngine(org.andengine.engine.options.EngineOptions pEngineOptions) {
		// Fixed-step engine at 40 updates per second, so the turn timer in onPopulateScene
		// advances 1/40 s per update.
		return new org.andengine.engine.FixedStepEngine(pEngineOptions, 40);
	}

	@Override
	public void onCreateResources(org.andengine.ui.IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) {
		vertexBufferObjectManager = getVertexBufferObjectManager();
		textureManager = new TextureCache(this, getTextureManager());
		// Shared textures are loaded first, then the ones only this screen uses.
		GameController.loadTextures(textureManager);
		textureManager.loadTextureRegion("quick_alert_text_banner", "gfx/quick_alert_text_banner.png", 518, 73);
		textureManager.loadTextureRegion("generic_particles_light", "gfx/invitation_light.jpg", 124, 128);
		textureManager.loadTextureRegion("generic_particles_little_light", "gfx/generic_particles_little_light.png", 32, 32);
		textureManager.loadTextureRegion("generic_particles_blob", "gfx/generic_particles_blob.png", 32, 32);
		// Strip sheets are cut into equal frames; fire, 128 × 32 in 4 columns, gives four 32 × 32
		// frames.
		textureManager.loadAssetRegionDefault("generic_particles_fire", "gfx/generic_particles_fire.png", 128, 32, 4, 1);
		textureManager.loadAssetRegionDefault("generic_particles_health", "gfx/generic_particles_health.png", 128, 32, 4, 1);
		textureManager.loadAssetRegionDefault("card_dead_spinner", "gfx/card_dead_spinner.png", 270, 90, 3, 1);
		textureManager.loadAssetRegionDefault("coin", "gfx/coin.png", 256, 64, 4, 1);
		textureManager.loadAssetRegionDefault("event_card_destroyed", "gfx/event_card_destroyed.png", 1024, 256, 4, 1);
		// One column and two rows, so the button has two 179 × 58 frames stacked.
		textureManager.loadAssetRegionDefault("end_turn_button", "gfx/end_turn_button.png", 179, 116, 1, 2);
		textureManager.loadTextureRegion("score_you", "gfx/score_you.png", 26, 248);
		textureManager.loadTextureRegion("score_enemy", "gfx/score_enemy.png", 26, 248);
		textureManager.loadTextureRegion("time_bar", "gfx/time_bar.png", 7, 427);
		textureManager.loadTextureRegion("score_frame", "gfx/score_frame.png", 50, 551);
		textureManager.loadTextureRegion("versus_animation_1", "gfx/versus_animation_1.png", 162, 133);
		textureManager.loadTextureRegion("versus_animation_2", "gfx/versus_animation_2.png", 60, 70);
		textureManager.loadTextureRegion("versus_animation_3", "gfx/versus_animation_3.png", 38, 43);
		textureManager.loadTextureRegion("versus_player_name_background", "gfx/versus_player_name_background.png", 246, 47);
		textureManager.loadTextureRegion("my_face_icon", "gfx/my_face_icon.png", 64, 64);
		textureManager.loadTextureRegion("enemy_face_icon", "gfx/enemy_face_icon.png", 64, 64);
		textureManager.loadTextureRegion("summoner_frame", "gfx/summoner_frame.png", 78, 84);
		textureManager.loadTextureRegion("tutorial_dialog_frame", "gfx/tutorial_dialog_frame.png", 910, 508);

		try {
			// Sounds come from GameState.dataPath/sounds/<name>.ogg; an IOException on one file
			// leaves the loop, so the names after it are not loaded.
			for (String sound : new String[] { "card_deal", "cannot_do_this", "gold_0", "gold_1" }) {
				sounds.put(sound, org.andengine.audio.sound.SoundFactory.createSoundFromPath(getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator + sound + ".ogg"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Built last, after the textures and sounds it is handed exist.
		gameController = new GameController(textureManager, vertexBufferObjectManager, sounds, this, this, null);
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(org.andengine.ui.IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
		scene = new org.andengine.entity.scene.Scene();
		gameController.setScene(scene);
		// Board first, overlay last: later children are drawn on top.
		scene.attachChild(boardLayer);
		scene.attachChild(effectsLayer);
		scene.attachChild(coinLayer);
		scene.attachChild(hudLayer);
		scene.attachChild(overlayLayer);
		scene.setOnSceneTouchListener(this);
		pOnCreateSceneCallback.onCreateSceneFinished(scene);
	}

	@Override
	public void onPopulateScene(org.andengine.entity.scene.Scene pScene, org.andengine.ui.IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) {
		// A non-null tutorialDialog is how every other method tells the tutorial apart.
		if (getIntent().getBooleanExtra("tutorialGame", false)) tutorialDialog = new TutorialDialog(gameController);

		// Each match starts a fresh battle log and counter bundle in GameState.
		GameState.battleLog = new BattleLog();
		GameState.counters = new Bundle();

		scoreBoard = new ScoreBoard(gameController);
		hudLayer.attachChild(scoreBoard);
		scoreBoard.updateScores(0, 0);
		goldText = new org.andengine.c.g.b_2(900, 207, gameController.championNumberFont, "0", 4, vertexBufferObjectManager);
		hudLayer.attachChild(goldText);
		endTurnButton = new EndTurnButton(gameController);
		hudLayer.attachChild(endTurnButton);
		pScene.registerTouchArea(endTurnButton);
		alertPopup = new AlertPopup(gameController);
		deckPicker = new CardPicker(gameController);
		// No bot in a quick game, where the opponent plays over the room.
		if (!getIntent().hasExtra("quickGame")) botsAI = new BotPlayer(gameController, enemyChampions, playerChampions);

		// The player's turn ends by itself when the time bar runs out, except in the tutorial.
		pScene.registerUpdateHandler(new org.andengine.engine.handler.IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (isPlayerTurn && tutorialDialog == null) {
					turnTime += pSecondsElapsed;
					scoreBoard.updateTimeBar((long) (turnTime * 1000));
					// The limit is 30 seconds while either side has fewer than five champions and
					// 60 once both are full; at 40 updates per second, 30 seconds is 1200 updates.
					if (turnTime >= (playerChampions.size() == 5 && enemyChampions.size() == 5 ? 60 : 30)) endTurn();
				}
			}

			@Override
			public void reset() {
			}
		});

		// Exactly one start path runs: the tutorial, an online search, or the draft against the
		// bot.
		if (tutorialDialog != null) startTutorial();
		else if (getIntent().hasExtra("quickGame")) startOnlineMatch();
		else pickChampions();
		// Online games start the ambience later, in onRoomConnected, once the opponent is found.
		if (GameState.playGameAmbience && !getIntent().hasExtra("quickGame")) ambienceMusic = playMusic("music/ambience.ogg");
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onSceneTouchEvent(org.andengine.entity.scene.Scene pScene, org.andengine.input.touch.TouchEvent pSceneTouchEvent) {
		// A picked-up card or champion locks the input until the finger lifts. Moves go to the dragged
		// card and to every champion, where the one under the finger lights up as a target.
		if (inputLocked) {
			// Both teams go into one list, so a move reaches every champion on the board.
			ArrayList<ChampionCard> champions = new ArrayList<ChampionCard>(playerChampions);
			champions.addAll(enemyChampions);
			PlayableCard card = gameController.draggedCard;
			if (pSceneTouchEvent.isActionMove()) {
				for (ChampionCard champion : champions) champion.passDragEvent(pSceneTouchEvent);
				if (card != null) card.passDragEvent(pSceneTouchEvent);
			} else if (pSceneTouchEvent.isActionUp()) {
				// Lifting ends the drag of the picked-up card or, when a champion was picked
				// instead, every champion's drag; the touch is consumed either way.
				if (card != null) card.stopDrag(pSceneTouchEvent);
				else for (ChampionCard champion : champions) champion.stopDrag();
				gameController.draggedCard = null;
			}
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back asks for confirmation through SurrenderDialog instead of leaving the game.
		new SurrenderDialog(this).showMessage(AppUtils.getStringByName(this, "surrender_question"), AppUtils.getStringByName(this, "surrender"));
	}

	private void pickChampions() {
		ArrayList<ItemInfo> ownedChampions = new ArrayList<ItemInfo>();
		for (ItemInfo champion : GameState.chatEntries) {
			// Offers only owned champions (locked) that are not already on the player's team;
			// findChampion matches the class name, hence the Champion prefix.
			if (champion.locked && findChampion("Champion" + champion.name, false) == null) ownedChampions.add(champion);
		}
		pickChampionDialog = new PickChampionDialog(this, ownedChampions);
		pickChampionDialog.show();
	}

	public void selectChampion(ItemInfo champion) {
		pickChampionDialog.dismiss();
		// createChampion has just appended the new card, so size - 1 is its slot.
		placeChampion(createChampion(champion.name, playerChampions, true), true, playerChampions.size() - 1);
		// The pick carries the skin saved in selectedSkins, or 0 when none was chosen.
		sendMessage("ipickchampion|" + champion.name + "," + getSharedPreferences("selectedSkins", MODE_PRIVATE).getInt("Champion" + champion.name, 0));
		// The draft goes 1, 2, 2 picks for the side that starts (the player against the bot) and 2, 2, 1 for the other.
		if (playerChampions.size() < 5 && (playerChampions.size() + enemyChampions.size()) % 2 == 0) pickChampions();
		else if (onlineMode != 0) {
			// Online, an odd total hands the turn over; the pick that fills the tenth slot finds
			// the enemy at five and starts the intro.
			sendMessage("ifinishturn|0");
			if (enemyChampions.size() == 5) playIntro();
		} else if (enemyChampions.isEmpty()) botsAI.addFirstTwoChampions();
		else if (enemyChampions.size() == 2) botsAI.addSecondTwoChampions();
		else botsAI.addLastChampion();
	}

	public ChampionCard createChampion(String name, ArrayList<ChampionCard> team, boolean isPlayer) {
		try {
			// Loads com.dalderel.lolvalorarena.card.champion.Champion<name> through its
			// GameController constructor; a name without such a class prints the exception and
			// yields null.
			ChampionCard champion = (ChampionCard) Class.forName("com.dalderel.lolvalorarena.card.champion.Champion" + name).getDeclaredConstructor(GameController.class).newInstance(gameController);
			// Starts off screen, below for the player and above for the enemy, so deal slides it
			// in.
			champion.setPosition(480, isPlayer ? -300 : 1900);
			boardLayer.attachChild(champion);
			champion.reRegisterTouchArea();
			team.add(champion);
			return champion;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void placeChampion(ChampionCard champion, boolean isPlayerSide, int slot) {
		// Slots sit 192 apart from 208: slot 0 at 208, slot 2 at 592, slot 4 at 976.
		champion.deal(208 + 192 * slot, isPlayerSide ? ChampionCard.MY_CHAMPIONS_Y : ChampionCard.ENEMY_CHAMPIONS_Y, 0);
		// A champion that joins during its side's turn acts in it.
		if (isPlayerSide && isPlayerTurn) champion.onTurnStart(false);
	}

	public void refreshBoard() {
		for (ChampionCard champion : playerChampions) champion.reRegisterTouchArea();
		for (ChampionCard champion : enemyChampions) champion.reRegisterTouchArea();
	}

	/**
	 * Ashe against Annie; TutorialDialog's scenarios bring in the others and play the enemy.
	 */
	private void startTutorial() {
		// The draft is skipped, so the opponent's ifinishturn ends an enemy turn from the first
		// turn on.
		isDrafting = false;
		ChampionCard ashe = createChampion("Ashe", playerChampions, true);
		placeChampion(ashe, true, 0);
		placeChampion(createChampion("Annie", enemyChampions, false), false, 0);
		tutorialDialog.runScenario(0);
		tutorialDialog.showMessage(0);
		// The turn starts before Frost Shot is added to deckCards, so the first turn draws
		// nothing.
		startPlayerTurn();
		// Frost Shot is drawn at the start of the second turn.
		deckCards.add(new EventChampionAsheAbility1(gameController, ashe));
		allyAbilities.addAll(deckCards);
	}

	/**
	 * Moves the tutorial on when it is at the scenario that waits for this turn or move.
	 */
	private boolean tutorialScenario(int waiting, int next) {
		// Returns false outside the tutorial or at another scenario, so callers can test several
		// steps in a row.
		if (tutorialDialog == null || tutorialDialog.scenario != waiting) return false;
		tutorialDialog.runScenario(next);
		return true;
	}

	private void startMatch() {
		try {
			for (ChampionCard champion : playerChampions) {
				for (int i = 1; i <= 4; i++) {
					// Ability class names are built from the champion's class: ChampionAshe gives
					// EventChampionAsheAbility1 to 4, so five champions give 20 cards. A failing
					// lookup ends the try, and no later card is made.
					deckCards.add((PlayableCard) Class.forName("com.dalderel.lolvalorarena.card.event.championability.Event" + champion.getClass().getSimpleName() + "Ability" + i)
							.getDeclaredConstructor(GameController.class, ChampionCard.class).newInstance(gameController, champion));
				}
			}
			for (String spellName : GameState.spellNames) {
				deck.add((PlayableCard) Class.forName("com.dalderel.lolvalorarena.card.event." + spellName).getDeclaredConstructor(GameController.class).newInstance(gameController));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Shuffling both piles fixes the draw order for the match.
		Collections.shuffle(deckCards);
		Collections.shuffle(deck);
		allyAbilities.addAll(deckCards);
		allySpells.addAll(deck);
		// The guest opens on the enemy turn; the host and bot games open with the player.
		if (onlineMode == 2) startEnemyTurn();
		else startPlayerTurn();
	}

	private void startPlayerTurn() {
		GameState.battleLog.log("beginMyTurn");
		for (ChampionCard champion : playerChampions) champion.respawnIfShouldRespawn(true);
		for (PlayableCard card : deckCards) {
			// Draws the first ability whose champion is alive, meaning isDeadFor is 0.
			if (card.championCard.isDeadFor == 0) {
				// The break right after this remove stops the for-each from touching the changed
				// list again, which would throw ConcurrentModificationException.
				deckCards.remove(card);
				card.setPosition(480, -300);
				takeIntoHand(card);
				// Tells the opponent, by class name, which champion's card was drawn.
				sendMessage("gotcard|" + card.championCard.getClass().getSimpleName());
				break;
			}
		}
		for (ChampionCard champion : playerChampions) champion.onTurnStart(true);
		for (ChampionCard champion : enemyChampions) champion.onAIenemyTurnStart(false);
		isPlayerTurn = true;
		// Restarts the turn timer.
		turnTime = 0;
		if (tutorialDialog != null) {
			// The tutorial deals its own cards and slides the End turn button in once a step is done.
			if (tutorialDialog.scenario == 0) endTurnButton.slideIn();
			tutorialScenario(2, 3);
			tutorialScenario(6, 7);
			if (tutorialScenario(12, 13)) takeIntoHand(new AFK(gameController));
			tutorialScenario(15, 16);
			return;
		}
		// Outside the tutorial, every turn opens the deck picker.
		endTurnButton.slideIn();
		waitingForDeckPicker = true;
		deckPicker.attachRunnable.run();
		deckPicker.show();
	}

	public boolean endTurn() {
		// Returns false outside the player's turn, so the button and the timer cannot end the same
		// turn twice.
		if (!isPlayerTurn) return false;
		isPlayerTurn = false;
		if (waitingForDeckPicker) deckPicker.hide(null);
		for (ChampionCard champion : playerChampions) champion.onTurnEnd();
		for (ChampionCard champion : enemyChampions) champion.onEnemyTurnEnd();
		sendMessage("ifinishturn|0");
		GameState.battleLog.log("endMyTurn");
		endTurnButton.slideOut();
		// Scores the square of the enemies slain at this moment: 2 dead give 25 × 2 × 2 = 100 and
		// 3 give 225. Dead champions count again each turn, so 100 followed by 225 passes 248.
		playerScore += POINTS_PER_SLAIN * slain(enemyChampions) * slain(enemyChampions);
		// Clamped to FULL_SCORE so the bar never passes full.
		scoreBoard.updateScores(Math.min(playerScore, FULL_SCORE), Math.min(enemyScore, FULL_SCORE));
		if (playerScore >= FULL_SCORE) endGame(true);
		else handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startEnemyTurn();
			}
		}, 1000);
		return true;
	}

	private void startEnemyTurn() {
		GameState.battleLog.log("beginEnemyTurn");
		for (ChampionCard champion : enemyChampions) {
			// Enemy champions get both AI turn hooks; the player's champions get the enemy-turn
			// hook.
			champion.onAIenemyTurnStart(true);
			champion.onAImyTurnStart(true);
		}
		for (ChampionCard champion : playerChampions) champion.onEnemyTurnStart(false);
		if (tutorialDialog != null) {
			// The scripted enemy answers the first, second and fourth turns; after the third it waits for the tap at step 14.
			tutorialScenario(0, 2);
			tutorialScenario(5, 6);
			tutorialScenario(14, 15);
			return;
		}
		// Online games have no bot; the opponent's moves come through the room.
		if (botsAI == null) return;
		// Draws only while the bot's draw and discard piles hold at least one card between them.
		if (botsAI.drawPile.size() + botsAI.discardPile.size() > 0) botsAI.drawCard();
		for (PlayableCard card : botsAI.hand) card.canBeUsed = true;
		botsAI.startTurn();
	}

	private void endEnemyTurn() {
		for (ChampionCard champion : playerChampions) champion.onEnemyTurnEnd();
		GameState.battleLog.log("endEnemyTurn");
		// Same scoring from the enemy's side, counting the player's slain champions.
		enemyScore += POINTS_PER_SLAIN * slain(playerChampions) * slain(playerChampions);
		scoreBoard.updateScores(Math.min(playerScore, FULL_SCORE), Math.min(enemyScore, FULL_SCORE));
		if (enemyScore >= FULL_SCORE) endGame(false);
		else startPlayerTurn();
	}

	private static int slain(ArrayList<ChampionCard> team) {
		int slain = 0;
		for (ChampionCard champion : team) {
			// Any non-zero isDeadFor counts as slain.
			if (champion.isDeadFor != 0) slain++;
		}
		return slain;
	}

	private void endGame(boolean won) {
		// A second call, such as a pentakill after the score was already reached, does nothing
		// once the activity is finishing.
		if (isFinishing()) return;
		// Drops every pending runnable, so no enemy turn, hit or intro runs after the game has
		// ended.
		handler.removeCallbacksAndMessages(null);
		stopMusic(ambienceMusic);
		isPlayerTurn = false;
		GameState.lastGameWon = won;
		GameState.lastGameLost = !won;
		GameState.postGameShown = false;
		// 1000 marks a game against the bot for the post-game screen, 0 the tutorial; an online game gives its length.
		GameState.gameDuration = tutorialDialog != null ? 0 : onlineMode == 0 ? 1000 : System.currentTimeMillis() - (searchStartTime + waitingTime) * 1000;
		// Comma-joined class names, such as ChampionAshe,ChampionAnnie.
		GameState.myChampionNames = classNames(playerChampions);
		GameState.enemyChampionNames = classNames(enemyChampions);
		GameState.myName = GameState.summonerName;
		if (onlineMode == 0) GameState.enemyNames = AppUtils.getStringByName(this, "bot_name");
		// A bot game keeps no session token.
		if (onlineMode == 0) GameState.sessionToken = null;
		leaveRoom();
		GameState.gamesPlayed++;
		startActivity(new Intent(this, MainMenuActivity.class));
		finish();
	}

	private static String classNames(ArrayList<ChampionCard> team) {
		StringBuilder names = new StringBuilder();
		// The length test keeps a comma off the front.
		for (ChampionCard champion : team) names.append(names.length() > 0 ? "," : "").append(champion.getClass().getSimpleName());
		return names.toString();
	}

	public void surrender() {
		endGame(false);
	}

	public ChampionCard findChampion(String name, boolean enemy) {
		for (ChampionCard champion : enemy ? enemyChampions : playerChampions) {
			// Matches the class's simple name, such as ChampionAshe; null when the team has none.
			if (champion != null && champion.getClass().getSimpleName().equals(name)) return champion;
		}
		return null;
	}

	private ChampionCard findByChampionName(String championName, boolean enemy) {
		for (ChampionCard champion : enemy ? enemyChampions : playerChampions) {
			// Matches the same championName.c() value that attack and playCard write into
			// messages, so both sides resolve a name alike.
			if (champion.championName.c().toString().equals(championName)) return champion;
		}
		return null;
	}

	public void setInputLocked(boolean locked) {
		inputLocked = locked;
	}

	public boolean isEventInProgress() {
		return waitingForDeckPicker;
	}

	public void attack(final ChampionCard attacker, final ChampionCard defender, boolean local) {
		// Sent as iattack|attacker-defender; the receiver looks the attacker up among its enemies
		// and the defender among its own, since the sides are mirrored.
		if (local) sendMessage("iattack|" + attacker.championName.c() + "-" + defender.championName.c());
		final Integer damage = attacker.onBasicAttack(defender);
		// A null damage posts no hit; otherwise the hit follows 2000 ms later for melee champions
		// and 500 ms later for others.
		if (damage != null) {
			// The hit lands when the attack animation reaches the defender.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					defender.onAttackedByBasicAttack(damage, attacker);
				}
			}, attacker.isMeleeChamp ? 2000 : 500);
		}
		if (local) tutorialScenario(4, 5);
	}

	public void playCard(PlayableCard card, ChampionCard defender, boolean local) {
		if (defender != null) card.onPlay(local, defender);
		else card.onPlay(local);
		// Mine marks a defender on the sender's side, which the receiver looks up among its
		// enemies, and Your the other way round. The random targets and the current card name go
		// along, so both sides resolve the same effect.
		if (local) sendMessage("ievent|" + (card.championCard != null ? card.championCard.championName.c() : "null") + "-" + card.getClass().getSimpleName() + "-" + (defender == null ? "null" : (playerChampions.contains(defender) ? "Mine" : "Your") + defender.championName.c()) + "-" + (gameController.championNames != null ? TextUtils.join(" ", gameController.championNames) : "null") + "-" + gameController.currentCardName);
		// Cleared after each play so the next card does not reuse these targets.
		gameController.eventNames = null;
		gameController.championNames = null;
		gameController.currentCardName = null;
		if (local) {
			// A local card moves from the hand into play, goes to the discard at (480, 800), and
			// the hand closes up.
			cardsInHand.remove(card);
			cardsInPlay.add(card);
			card.dealToDiscard(480, 800);
			arrangeCards();
			tutorialScenario(3, 4);
		} else {
			// An opponent's card is shown in effectsLayer, laid out with the others, and its
			// effect follows two seconds later.
			final EnemyCard shownCard = new EnemyCard(gameController);
			effectsLayer.attachChild(shownCard);
			activeCards.add(shownCard);
			layoutEventCards();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					shownCard.postShowEffect();
				}
			}, 2000);
		}
	}

	public void pickCard(final EventCard card) {
		// Taken out of the spell deck before it joins the hand.
		deck.remove(card);
		card.detachSelf();
		card.setPosition(480, 880);
		// Taken into the hand once the picker has let go of its three cards.
		handler.post(new Runnable() {
			@Override
			public void run() {
				takeIntoHand(card);
			}
		});
	}

	private void takeIntoHand(PlayableCard card) {
		// Cards entering the hand can be dragged and used, at full opacity.
		card.canBeDragged = true;
		card.canBeUsed = true;
		card.setAlpha(1);
		boardLayer.attachChild(card);
		cardsInHand.add(card);
		arrangeCards();
	}

	public void arrangeCards() {
		for (int i = 0; i < cardsInHand.size(); i++) {
			// Cards start at x 300 and sit min(160, 560 / (n - 1)) apart: 3 cards land at 300, 460
			// and 620, and 6 cards sit 112 apart, from 300 to 860. The max(1, …) keeps a single
			// card from dividing by zero.
			cardsInHand.get(i).moveToNewPosition(300 + i * Math.min(160, 560f / Math.max(1, cardsInHand.size() - 1)), HAND_Y, 0, i);
			cardsInHand.get(i).reRegisterTouchArea();
		}
	}

	public void layoutEventCards() {
		for (int i = 0; i < activeCards.size(); i++) {
			// Centered on 480, 160 apart: 3 cards sit at 320, 480 and 640.
			activeCards.get(i).moveToPosition(480 + (i - (activeCards.size() - 1) / 2f) * 160, 800, i);
		}
	}

	public void onChampionDeath(ChampionCard champion) {
		// The dead champion's cards are removed first.
		gameController.removeCardsOfChampion(champion);
		// 1 marks the player's side and 0 the enemy's, as in 1,cardDie,ChampionAshe.
		GameState.battleLog.log((playerChampions.contains(champion) ? "1" : "0") + ",cardDie," + champion.getClass().getSimpleName());
		// The tutorial's double kill
		if (slain(enemyChampions) == 2 && tutorialScenario(7, 10)) tutorialDialog.runScenario(11);
		// A pentakill without a loss wins at once.
		if (slain(enemyChampions) == 5 && slain(playerChampions) == 0) endGame(true);
		else if (slain(playerChampions) == 5 && slain(enemyChampions) == 0) endGame(false);
	}

	public void onChampionRespawn(ChampionCard champion) {
		GameState.battleLog.log((playerChampions.contains(champion) ? "1" : "0") + ",cardRespawn," + champion.getClass().getSimpleName());
		champion.showRespawn();
	}

	public void showAttackArrow(float duration, float fromX, float fromY, float toX, float toY) {
		// The arrow is as long as the distance between the two points and 108 high.
		org.andengine.c.f.d arrow = new org.andengine.c.f.d(fromX, fromY, (float) AppUtils.distance(fromX, fromY, toX, toY), 108, textureManager.getTextureRegion("attack_arrow"), vertexBufferObjectManager);
		// Anchored at its left middle, so it turns about the start point and reaches the target.
		arrow.setAnchorCenter(0, 0.5f);
		arrow.setRotation((float) AppUtils.angleDegrees(fromX, fromY, toX, toY));
		arrow.registerEntityModifier(new org.andengine.c.a.a_2(duration, 1, 0, new org.andengine.c.a.h.a_2() {
			@Override
			public void onModifierStarted(org.andengine.e.g.e<org.andengine.c.b_2> pModifier, org.andengine.c.b_2 pItem) {
			}

			@Override
			public void onModifierFinished(org.andengine.e.g.e<org.andengine.c.b_2> pModifier, org.andengine.c.b_2 pItem) {
				gameController.addEntity(pItem, true);
			}
		}));
		effectsLayer.attachChild(arrow);
	}

	public void showHitEffect(float x, float y, boolean shake) {
		if (shake) cameraShake.startShake(.2f, 5);
	}

	public void showMessage(String message, boolean isError) {
		alertPopup.showMessage(message);
	}

	public void showNotEnoughGold() {
		// A refused play sounds a cue and shows the localized reason.
		sounds.get("cannot_do_this").play();
		showMessage(AppUtils.getStringByName(this, "not_enough_gold"), true);
	}

	public void showNotEnoughMana() {
		sounds.get("cannot_do_this").play();
		showMessage(AppUtils.getStringByName(this, "not_enough_mana"), true);
	}

	/**
	 * A move of the opponent: every message the BotPlayer sends, or that comes through the room.
	 */
	public void sendMessage(String type, String payload) {
		Log.v("lol", "opponent: " + type + " " + payload);
		// Messages that arrive after endGame or leaveMatch are ignored.
		if (isFinishing()) return;
		// iattack, ievent and enemychampionfunctionrun carry dash-separated fields; ipickchampion
		// carries name,skin.
		String[] fields = payload.split("-");
		if (type.equals("ipickchampion")) {
			// The enemy's new champion takes the last slot.
			placeChampion(createChampion(payload.split(",")[0], enemyChampions, false), false, enemyChampions.size() - 1);
		} else if (type.equals("ifinishturn")) {
			// During the draft, the opponent's turn end gives the player the next pick, or starts
			// the intro once the player has five.
			if (isDrafting && playerChampions.size() < 5) pickChampions();
			else if (isDrafting) playIntro();
			else endEnemyTurn();
		} else if (type.equals("iattack")) {
			attack(findByChampionName(fields[0], true), findByChampionName(fields[1], false), false);
		} else if (type.equals("ievent")) {
			// owner-card-(Mine|Your)defender-random target names-current card name, "null" where none
			ChampionCard owner = findByChampionName(fields[0], true);
			// substring(4) drops the Mine or Your prefix, both four letters long.
			ChampionCard defender = fields[2].equals("null") ? null : findByChampionName(fields[2].substring(4), fields[2].startsWith("Mine"));
			gameController.eventNames = fields[3].equals("null") ? null : fields[3].split(" ");
			gameController.currentCardName = fields[4];
			try {
				// With no owner the class is a spell from card.event; with an owner it is a
				// champion ability built with that owner.
				PlayableCard card = owner == null ? (PlayableCard) Class.forName("com.dalderel.lolvalorarena.card.event." + fields[1]).getDeclaredConstructor(GameController.class).newInstance(gameController)
						: (PlayableCard) Class.forName("com.dalderel.lolvalorarena.card.event.championability." + fields[1]).getDeclaredConstructor(GameController.class, ChampionCard.class).newInstance(gameController, owner);
				// The owner's mana text drops by the card's cost, as in 7 - 3 = 4; a text that is
				// not a number throws, and the card is not played.
				if (owner != null) owner.cardManaText.a(String.valueOf(Integer.parseInt(owner.cardManaText.c().toString()) - Integer.parseInt(card.cardCostText.c().toString())));
				enemyAbilities.add(card);
				playCard(card, defender, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (type.equals("enemychampionfunctionrun")) {
			// champion-argument-target names-method-token: a delayed effect of an enemy champion
			ChampionCard champion = findByChampionName(fields[0], true);
			gameController.eventNames = fields[2].equals("null") ? null : fields[2].split(" ");
			try {
				// Calls the named public method on the champion, with no argument when the
				// argument is null and with it as one String otherwise; a missing method is
				// printed and skipped.
				if (fields[1].equals("null")) champion.getClass().getMethod(fields[3]).invoke(champion);
				else champion.getClass().getMethod(fields[3], String.class).invoke(champion, fields[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (type.equals("gamesync")) {
			// Runs InsertGameTask with the payload.
			new InsertGameTask(this).execute(payload);
		}
	}

	/**
	 * A message for the opponent, through the room in an online match; the bot plays its side by itself.
	 */
	public void sendMessage(String message) {
		Log.v("lol", "to the opponent: " + message);
		// Sent only once both the room and the opponent are known, as a reliable message to that
		// one participant.
		if (roomId != null && opponentId != null) Games.RealTimeMultiplayer.sendReliableMessage(gameHelper.getApiClient(), null, message.getBytes(), roomId, opponentId);
	}

	private void playIntro() {
		// Ends the draft, so the next ifinishturn ends an enemy turn.
		isDrafting = false;
		VersusScene versusScene = new VersusScene(this);
		hudLayer.attachChild(versusScene);
		versusScene.playIntro(GameState.summonerName, onlineMode == 0 ? AppUtils.getStringByName(this, "bot_name") : GameState.enemyNames);
		// startMatch waits 4.5 s for the versus intro.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startMatch();
			}
		}, 4500);
	}

	public void showConnectionFailure(boolean retry) {
		Log.v("lol", "connection failure, retry: " + retry);
		if (isFinishing()) return;
		SimpleAlertDialog alert = new SimpleAlertDialog(this);
		// However the alert is dismissed, the match is left.
		alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				leaveMatch();
			}
		});
		alert.showMessage(getString(R.string.cannot_connect_to_game_server), getString(R.string.close));
	}

	private void startOnlineMatch() {
		prefs = getSharedPreferences("save", MODE_PRIVATE);
		rootView = findViewById(getRenderSurfaceViewID());
		// The host picks first once the game is registered; the other side waits for its pick.
		cardDealRunnable = new Runnable() {
			@Override
			public void run() {
				if (onlineMode == 1) pickChampions();
			}
		};
		// GameHelper signs in and answers through onSignInSucceeded or onSignInFailed.
		gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
		gameHelper.setup(this);
		gameHelper.onStart(this);
	}

	@Override
	public void onSignInSucceeded() {
		// A quick game or an accepted invitation searches at once; otherwise the player picks
		// exactly one opponent, answered in onActivityResult with code 10000.
		if (getIntent().getBooleanExtra("quickGame", false) || getIntent().hasExtra("invitationIdToAccept")) startSearch(null);
		else startActivityForResult(Games.RealTimeMultiplayer.getSelectOpponentsIntent(gameHelper.getApiClient(), 1, 1), 10000);
	}

	@Override
	public void onSignInFailed() {
		showConnectionFailure(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10000: the players picked to invite
		if (requestCode == 10000) {
			// Cancelling the picker goes back to the menu.
			if (resultCode == RESULT_OK) startSearch(data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS));
			else leaveMatch();
		}
	}

	/**
	 * Creates the room (auto-matched or with the invited players) or joins the invitation's, and waits for the opponent.
	 */
	private void startSearch(ArrayList<String> invitedPlayers) {
		searchStartTime = System.currentTimeMillis() / 1000;
		matchmakingDialog = new LoadingDialog(this);
		matchmakingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				matchmakingDialog.stopTimer();
				stopMusic(matchmakingMusic);
				// Abort before an opponent joined
				if (opponentId == null) leaveMatch();
			}
		});
		matchmakingDialog.show(getString(R.string.connecting), getString(R.string.abort), true);
		matchmakingDialog.startTimer();
		if (GameState.playMatchmakingMusic) matchmakingMusic = playMusic("music/matchmaking.ogg");
		// The variant limits matching to players with the same GameState.playerCount.
		RoomConfig.Builder room = RoomConfig.builder(this).setRoomStatusUpdateListener(this).setMessageReceivedListener(this).setVariant(GameState.playerCount);
		String invitationId = getIntent().getStringExtra("invitationIdToAccept");
		// Joins the invitation's room if there is one; else creates a room with the invited
		// players; else asks auto-matching for exactly one opponent.
		if (invitationId != null) Games.RealTimeMultiplayer.join(gameHelper.getApiClient(), room.setInvitationIdToAccept(invitationId).build());
		else if (invitedPlayers != null) Games.RealTimeMultiplayer.create(gameHelper.getApiClient(), room.addPlayersToInvite(invitedPlayers).build());
		else Games.RealTimeMultiplayer.create(gameHelper.getApiClient(), room.setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(1, 1, 0)).build());
	}

	@Override
	public void onRoomCreated(int statusCode, Room room) {
		// Any status but 0, the success code, ends the match through the failure dialog.
		if (statusCode != 0) showConnectionFailure(false);
		else roomId = room.getRoomId();
	}

	@Override
	public void onJoinedRoom(int statusCode, Room room) {
		onRoomCreated(statusCode, room);
	}

	@Override
	public void onLeftRoom(int statusCode, String roomId) {
		Log.v("lol", "left room " + roomId);
	}

	@Override
	public void onRoomConnected(int statusCode, Room room) {
		if (statusCode != 0) {
			showConnectionFailure(false);
			return;
		}
		String myId = room.getParticipantId(Games.Players.getCurrentPlayerId(gameHelper.getApiClient()));
		// With two participants, the loop leaves the only other one as the opponent.
		for (Participant participant : room.getParticipants()) {
			if (!participant.getParticipantId().equals(myId)) {
				opponentId = participant.getParticipantId();
				GameState.enemyNames = participant.getDisplayName();
			}
		}
		// The lower participant id hosts: it registers the game and picks first.
		onlineMode = myId.compareTo(opponentId) < 0 ? 1 : 2;
		// Seconds spent searching, which endGame adds to searchStartTime when it works out the
		// game's length.
		waitingTime = System.currentTimeMillis() / 1000 - searchStartTime;
		// opponentId is already set, so the dismiss listener stops the music without leaving the
		// match.
		matchmakingDialog.dismiss();
		if (GameState.playGameAmbience) ambienceMusic = playMusic("music/ambience.ogg");
		// Only the host registers the game.
		if (onlineMode == 1) new InsertGameTask(this).execute();
	}

	@Override
	public void onPeerLeft(Room room, List<String> participantIds) {
		showConnectionFailure(false);
	}

	@Override
	public void onDisconnectedFromRoom(Room room) {
		showConnectionFailure(false);
	}

	@Override
	public void onRealTimeMessageReceived(RealTimeMessage message) {
		// Splits at the first | only, so iattack|Ashe-Annie gives iattack and Ashe-Annie, and a
		// payload may hold further bars.
		String[] fields = new String(message.getMessageData()).split("\\|", 2);
		sendMessage(fields[0], fields[1]);
	}

	private void leaveRoom() {
		// roomId is cleared so sendMessage stops sending and a second call does nothing.
		if (roomId != null) Games.RealTimeMultiplayer.leave(gameHelper.getApiClient(), this, roomId);
		roomId = null;
	}

	/**
	 * Back to the menu without a result: the search was aborted or the connection failed.
	 */
	private void leaveMatch() {
		// Guards against running twice, since dismissing the matchmaking dialog below calls this
		// again through its listener.
		if (isFinishing()) return;
		leaveRoom();
		stopMusic(ambienceMusic);
		GameState.sessionToken = null;
		startActivity(new Intent(this, MainMenuActivity.class));
		finish();
		if (matchmakingDialog != null) matchmakingDialog.dismiss();
	}

	/**
	 * A looping track of assets/music, as the menu plays its loading music; the engine releases it when the activity goes.
	 */
	private org.andengine.audio.music.Music playMusic(String asset) {
		try {
			org.andengine.audio.music.Music music = org.andengine.audio.music.MusicFactory.createFromAsset(getMusicManager(), this, asset);
			music.setLooping(true);
			music.play();
			return music;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void stopMusic(org.andengine.audio.music.Music music) {
		// The null check covers a track that playMusic could not create.
		if (music != null && !music.isReleased() && music.isPlaying()) music.stop();
	}

	public void finishTutorial() {
		// commit writes the flag before endGame leaves for the menu.
		getSharedPreferences("save", MODE_PRIVATE).edit().putBoolean("tutorialDone", true).commit();
		endGame(true);
	}
}
