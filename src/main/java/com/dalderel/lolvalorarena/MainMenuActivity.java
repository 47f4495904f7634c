/*
 * Runs the main menu: an AndEngine scene with a scrollable layer of champion cards under a top
 * bar, plus Android dialogs opened from a navigation drawer. onCreate loads settings from the
 * "save" preferences into GameState, starts analytics, banner and interstitial ads, the Facebook
 * session and Play Games sign-in. The engine callbacks then create the engine, load textures while
 * a progress listener drives the loading dialog, build the scene and start a DataDownloadTask.
 * onBattleFinished builds one card per GameState.chatEntries item, and loadSounds plays the
 * post-game result and shows the post-game screen once. Facebook and leaderboard posts that cannot
 * run yet set pending flags, which later sign-in or session callbacks replay, with UI work posted
 * through the shared handler.
 */
package com.dalderel.lolvalorarena;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationBuffer;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.example.games.basegameutils.GameHelper;
import com.dalderel.AppUtils;
import com.dalderel.DrawerAdapter;
import com.dalderel.GameController;
import com.dalderel.GameState;
import com.dalderel.ItemInfo;
import com.dalderel.ShakeEffect;
import com.dalderel.TextureCache;
import com.dalderel.ValorArena;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.dialog.AboutDialog;
import com.dalderel.lolvalorarena.dialog.GamesDialog;
import com.dalderel.lolvalorarena.dialog.IntroVideoDialog;
import com.dalderel.lolvalorarena.dialog.LoadingDialog;
import com.dalderel.lolvalorarena.dialog.NewsDialog;
import com.dalderel.lolvalorarena.dialog.PlayDialog;
import com.dalderel.lolvalorarena.dialog.ProfileDialog;
import com.dalderel.lolvalorarena.dialog.RateDialog;
import com.dalderel.lolvalorarena.dialog.SettingsDialog;
import com.dalderel.lolvalorarena.dialog.SimpleAlertDialog;
import com.dalderel.lolvalorarena.dialog.UpdateDialog;
import com.dalderel.lolvalorarena.net.BuyChampionTask;
import com.dalderel.lolvalorarena.net.DataDownloadTask;
import com.dalderel.lolvalorarena.net.SendBattleResultTask;
import com.dalderel.lolvalorarena.ui.PostGameScreen;
import com.dalderel.lolvalorarena.ui.TopBarHud;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

import org.andengine.engine.FixedStepEngine;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.c.f.d;
import org.andengine.e.g.a.o;
import org.andengine.opengl.texture.TextureManager;

/**
 * The activity is also the Facebook session callback (call), the Play Games invitation listener
 * and the scene touch listener, so all three kinds of event land on this one object and share its
 * fields.
 */
public class MainMenuActivity extends org.andengine.ui.activity.LayoutGameActivity implements Session.StatusCallback, OnInvitationReceivedListener, org.andengine.entity.scene.IOnSceneTouchListener { 

	/**
	 * Created in onCreateEngine with 40 fixed steps per second, and stopped, locked and destroyed
	 * in onDestroyResources.
	 */
	public FixedStepEngine engine;
	
	/**
	 * True after an invitation list loads with at least one entry or when onInvitationReceived
	 * fires. It is false after an empty list or a non-zero load status.
	 */
	public boolean hasInvitation;
	
	protected boolean publishPermissionRequested = false;
	
	/**
	 * Built in onCreate with setup called before onStart, because onStart hands this activity to
	 * gameHelper.onStart, which needs the listener and the connect-on-start choice already set.
	 */
	public GameHelper gameHelper;
	/**
	 * Set by startGame when a tap needs sign-in first. Either sign-in outcome clears it, and only
	 * a success while it is set shows the follow-up tutorial dialog or message.
	 */
	private boolean isSignInPending = false;
	/**
	 * True only while a user-initiated sign-in started by startGame is running. It decides whether
	 * a failure shows a message and clears wasConnectedToPlay, and whether onActivityResult
	 * forwards results to gameHelper.
	 */
	private boolean isInSignInFlow = false;
    
	public Handler handler;
    /**
     * Keys are "click", "victory", "defeat" and "invitation", filled by loadSounds. The same table
     * goes to GameController, and onDestroyResources releases and removes every entry.
     */
    public Hashtable<String, org.andengine.audio.sound.Sound> sounds = new Hashtable<String, org.andengine.audio.sound.Sound>();
    /**
     * Holds the cards in the order addChampionCard creates them. Its size sets the scroll bound
     * cards.size() × 650 used by drag and fling.
     */
    private ArrayList<ChampionCard> cards = new ArrayList<ChampionCard>();
    /**
     * Created in onCreateResources with the shared texture cache, sound table and gameHelper.
     * Sign-in success flushes its pending achievements only when it already exists.
     */
    public GameController gameResources;
    
    /**
     * Each of these three runnables plays its sound once it is loaded and otherwise reposts
     * itself. The handler cleanup in onDestroyResources cancels any retry still waiting.
     */
    private Runnable victoryRunnable;
    private Runnable defeatRunnable;
    private Runnable invitationRunnable;
    
    /**
     * The "save" preferences file. It holds graphics and audio settings, wasConnectedToPlay,
     * facebookId, facebookAccessToken, facebookGender, tutorialDone, ratingDismissed and
     * unexpectedExit.
     */
    public SharedPreferences prefs;
    
    public Tracker tracker;
	
	public TextureCache textureLoader;
	
    public org.andengine.opengl.vbo.VertexBufferObjectManager vertexBufferManager;
    
    /**
     * Built in onCreateScene. Touch areas, the fade update handler and the scene touch listener
     * are all removed from it in onDestroyResources.
     */
    public org.andengine.entity.scene.Scene scene;
    /**
     * Parent of every card, the post-game screen and the coming soon sprite. Scrolling only
     * changes its y, so children keep their own positions.
     */
    private org.andengine.entity.Entity cardsLayer;
    /**
     * One modifier reused for every fling: reset with duration, start y and target y, then
     * registered on cardsLayer. It is reset and unregistered on each touch down.
     */
    private org.andengine.c.a.k slideModifier;
	
	public DrawerLayout drawerLayout;
	private DrawerAdapter drawerAdapter;
	private InterstitialAd interstitialAd;
	private boolean drawerAdShown;
	private AdView bannerAd;
	
	public ShakeEffect camera;
	
	public TopBarHud topBar;
	
	public PostGameScreen postGameScreen;
	
	public SimpleAlertDialog alertDialog;
	
	private org.andengine.audio.music.Music loadingMusic;
	
	private PlayDialog tutorialDialog;
	public SettingsDialog settingsDialog;
	public AboutDialog aboutDialog;
	private ProfileDialog profileDialog;
	public GamesDialog noticeDialog;
	public NewsDialog newsDialog;
	public IntroVideoDialog progressPopup;
	private LoadingDialog loadingDialog;
	private UpdateDialog connectionErrorDialog;
	
	/**
	 * Loads pending invitations asynchronously and only when gameHelper exists. The result
	 * callback updates hasInvitation, the invitation sound and the gamesIcon frame through a(4) or
	 * a(3).
	 */
	protected void loadInvitations() {
		Log.v("lol", "load invitations");
		if (gameHelper != null) {
			Games.Invitations.loadInvitations(gameHelper.getApiClient()).setResultCallback(new ResultCallback() {

				@Override
				public void onResult(Result result) {
					handleInvitations((Invitations.LoadInvitationsResult) result);
				}
				
				public void handleInvitations(Invitations.LoadInvitationsResult results) {
					InvitationBuffer response = results.getInvitations();
					
						Status status = results.getStatus();
						// Status code 0 is the Play services success code. Any other code is
						// treated like an empty list: hasInvitation becomes false and a(3) is
						// applied.
						if (status.getStatusCode() == 0) {
							if (response.getCount() > 0) {
								// The checks let this run before loadSounds has filled the table.
								// The sound is then skipped instead of failing, while the flag and
								// icon still update.
								if (sounds != null && sounds.containsKey("invitation") && sounds.get("invitation")!=null) {
									sounds.get("invitation").play();
								}
								hasInvitation = true;
								if (topBar != null) topBar.gamesIcon.a(4);
							}
							else {
								hasInvitation = false;
								if (topBar != null) topBar.gamesIcon.a(3);
							}
						}
						else {
							hasInvitation = false;
							if (topBar != null) topBar.gamesIcon.a(3);
						}
						
						// The buffer is closed on every path after its count is read, including
						// the failure branch, because the invitation data stays held until close.
						response.close();
					}
				});
		}
	}
	
	/**
	 * Built in onCreateResources and registered before the first texture load. It is detached with
	 * a null listener once loading reaches zero during a game load.
	 */
	private TextureManager.a_2 loadingProgressListener;
	private d comingSoonSprite;

	private UiLifecycleHelper facebookHelper;

	/**
	 * Set on a touch down below y 1475 and cleared on touch up. Move events only scroll cardsLayer
	 * while it is true.
	 */
	private boolean isDragging;

	/**
	 * Obtained on the first ACTION_DOWN, cleared on later downs, fed on every move, and recycled
	 * and set to null on ACTION_CANCEL.
	 */
	private VelocityTracker velocityTracker = null;

	/**
	 * Two-element {x, y} arrays recorded on touch down. During a move the layer y becomes the
	 * start y plus the finger's y offset from the touch start.
	 */
	private float[] cardsStartPosition;

	private float[] touchStartPosition;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// The keep-screen-on flag is added before super.onCreate, so it is already on the window
		// when the engine's surface is created.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		setContentView(findViewById(R.id.andengineMainMenuLayout));
		 Log.v("lol", "locale: " + GameState.gameMode);
		handler = new Handler();
		
		// Sends one screen-view hit named for this activity on each onCreate, including the silent
		// restart after a Facebook login.
		tracker = ((ValorArena) getApplication()).getTracker();
        tracker.setScreenName("MainMenuActivity");
        tracker.send(new HitBuilders.AppViewBuilder().build());
		
        int screenHeightMainMenu = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
		{
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenHeightMainMenu = size.y;
		}
		else {
			screenHeightMainMenu = getWindowManager().getDefaultDisplay().getHeight();
		}
		
		// Screens shorter than 800 pixels set GameState.isSmallScreen. The value is read from
		// Display.getSize on API 13 and up, and from the older getHeight call on earlier versions.
		if (screenHeightMainMenu < 800) {
			GameState.isSmallScreen = true;
		}
		
		// Read here before any ad request, since the interstitial listener and the ad requests
		// below read facebookGender from it.
		prefs = getSharedPreferences("save", Context.MODE_PRIVATE);
		
		try {
    	// The interstitial reloads itself in onAdClosed, so after each show a new ad is requested
    	// for the next drawer "app_wall" tap. A stored "male" gives GENDER_MALE, any other stored
    	// value GENDER_FEMALE, and no stored key GENDER_UNKNOWN.
    	interstitialAd = new InterstitialAd(this);
    	interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

    	interstitialAd.setAdListener(new AdListener() {
    	    
    		public void onAdClosed() {
    			AdRequest adRequest;
    			if (prefs.contains("facebookGender")) adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("YOUR_TEST_DEVICE_ID_1").addTestDevice("YOUR_TEST_DEVICE_ID_2").setGender(prefs.getString("facebookGender", "male").equals("male") ? AdRequest.GENDER_MALE : AdRequest.GENDER_FEMALE).build();
    			else adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("YOUR_TEST_DEVICE_ID_1").addTestDevice("YOUR_TEST_DEVICE_ID_2").setGender(AdRequest.GENDER_UNKNOWN).build();
    			interstitialAd.loadAd(adRequest);
    	      }
    	    });
		}
		catch (Exception e) {}
		
		
		
		try {
			// Both calls query package info for this app. versionName goes to
			// GameState.statusText, which onBattleFinished looks for in GameState.eventLog, and
			// versionCode goes to GameState.maxTurns.
			GameState.statusText = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			GameState.maxTurns = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			}
		catch (PackageManager.NameNotFoundException e) {}

		
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		
		// The drawer and the GL render surface are siblings in the DrawerLayout. Bringing the
		// drawer to the front while it slides, and the surface back when it closes, swaps their
		// drawing order so each shows above the other at the right time.
		drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			public void onDrawerClosed(View drawerView) {
			      drawerLayout.bringChildToFront(findViewById(getRenderSurfaceViewID()));
			      findViewById(getRenderSurfaceViewID()).requestLayout();
			    }
			public void onDrawerOpened(View drawerView) {
				if (!drawerAdShown) {
					drawerAdShown=false;
					interstitialAd.isLoaded();
				}
			}
			public void onDrawerSlide(View drawerView, float slideOffset) {
				drawerLayout.bringChildToFront(drawerView);
				drawerLayout.requestLayout();
			}
			
			public void onDrawerStateChanged(int newState) {
				// do nothing
			}
		});
		
		// load the list view items
		ListView drawerList = (ListView) findViewById(R.id.left_drawer);
		
		// set the custom adapter for the list view
		drawerAdapter = new DrawerAdapter(this);
		drawerList.setAdapter(drawerAdapter);
		
		// Dispatches on the key from drawerAdapter.getKeyAt. A key other than the five handled
		// here does nothing and leaves the drawer open.
		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int itemIndex, long id) {
				// profile
				if (drawerAdapter.getKeyAt(itemIndex).equals("profile")) {
					// Every drawer item closes the drawer first and then opens its own dialog. The
					// news dialog is created lazily here because onCreate only builds it on the
					// first start of this process, before the intro video.
					drawerLayout.closeDrawers();
					profileDialog.show();
				}
				//News
				else if (drawerAdapter.getKeyAt(itemIndex).equals("news")) {
					drawerLayout.closeDrawers();
		            if(newsDialog==null) {
		            newsDialog = new NewsDialog(MainMenuActivity.this);
		            	}
					newsDialog.show();
				}
				// settings
				else if (drawerAdapter.getKeyAt(itemIndex).equals("settings")) {
					drawerLayout.closeDrawers();
					settingsDialog.show();
				}
				// about
				else if (drawerAdapter.getKeyAt(itemIndex).equals("about")) {
					drawerLayout.closeDrawers();
					aboutDialog.show();
				}
				else if (drawerAdapter.getKeyAt(itemIndex).equals("app_wall")) {
					  drawerLayout.closeDrawers();

				      // The interstitial is shown only if an earlier load has finished. Otherwise
				      // the tap just closes the drawer.
				      if (interstitialAd.isLoaded()) {
						  interstitialAd.show();
				      }
				  }
			}
			
		});
		
		// UiLifecycleHelper gets this activity as its status callback, so session changes arrive
		// in call. A cached session that is neither open nor closed is opened without login UI
		// because the second argument is false.
		try {
		facebookHelper = new UiLifecycleHelper(this, this);
		facebookHelper.onCreate(savedInstanceState);
		if (!Session.getActiveSession().isClosed() && !Session.getActiveSession().isOpened()) {
			Session.openActiveSession(this, false, this);
		}
		}
		catch (Exception ex) {}
		
		
		// The news and intro dialogs are built only while the intro has not been shown. On later
		// starts newsDialog is null until the drawer creates it, and progressPopup stays null,
		// which the loading listener's null checks handle.
		if (!GameState.introShown) {
			newsDialog = new NewsDialog(this);
			progressPopup = new IntroVideoDialog(this);
		}
		
		// Start of the timing measured by the "main menu textures" hit. onBattleFinished sends a
		// "game server" timing from this value and then resets it.
		startTime = System.currentTimeMillis();
		
		this.alertDialog = new SimpleAlertDialog(this);
		this.tutorialDialog = new PlayDialog(this);
		this.settingsDialog = new SettingsDialog(this);
		this.aboutDialog = new AboutDialog(this);
		this.profileDialog = new ProfileDialog(this);
		this.noticeDialog = new GamesDialog(this);
		this.loadingDialog = new LoadingDialog(this);
		// The UpdateDialog constructor declares PackageManager.NameNotFoundException, which is
		// only logged here.
		try {
			this.connectionErrorDialog = new UpdateDialog(this);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		
		// A stored facebookId that is neither empty nor "0" is copied into GameState.errorMessage,
		// and the session is opened with login UI allowed, which reconnects a user who logged in
		// before.
		if (!prefs.getString("facebookId", "").equals("") && !prefs.getString("facebookId", "").equals("0")) {
			Log.v("lol", "prefs facebopok id : " + prefs.getString("facebookId", ""));
			GameState.errorMessage = prefs.getString("facebookId", "");
			Session.openActiveSession(this, true, this);
		}
		
		// reposition tutorial button
		if (!prefs.getBoolean("tutorialDone", false)) tutorialDialog.moveTutorialButtonFirst();
		
		// load graphics settings
		GameState.highQualityDrawing = prefs.getBoolean("highQualityDrawing", false);
		GameState.highQualityTextures = prefs.getBoolean("highQualityTextures", false);
		GameState.playMatchmakingMusic = prefs.getBoolean("matchMakingMusic", true);
		GameState.playGameAmbience = prefs.getBoolean("gameAmbience", true);
		GameState.playSoundEffects = prefs.getBoolean("soundEffects", true);

		Log.v("lol", "oncreate - new gamehelper, isInSignInFlow: " + isInSignInFlow + " wasConnectedToPlay: " + prefs.getBoolean("wasConnectedToPlay", false));
		// CLIENT_GAMES requests only the Games API client. The listener below reacts to both
		// sign-in outcomes.
		gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
		
		gameHelperListener = new GameHelper.GameHelperListener() {

			@Override
			public void onSignInFailed() {
				// A failure hides gamesIcon. Only a failure during a tap-started flow also shows a
				// message and clears wasConnectedToPlay, so the next launch does not auto-connect.
				Log.v("lol", "onsigninfailed, isInSignInFlow: " + isInSignInFlow);
				if(topBar!=null) topBar.gamesIcon.setVisible(false);
                handleSignInFailure(isInSignInFlow);
                if (isInSignInFlow) {
                	SharedPreferences.Editor prefsEditor = prefs.edit();
                	prefsEditor.putBoolean("wasConnectedToPlay", false);
                	prefsEditor.commit();
                }
                isInSignInFlow = false;
			}

			@Override
			public void onSignInSucceeded() {
				// Popups are bound to the main menu layout view only when the client and the view
				// both exist.
				if (gameHelper!=null && gameHelper.getApiClient()!=null && findViewById(R.id.andengineMainMenuLayout) != null) Games.setViewForPopups(gameHelper.getApiClient(), findViewById(R.id.andengineMainMenuLayout));
				
				SharedPreferences.Editor prefsEditor = prefs.edit();
            	prefsEditor.putBoolean("wasConnectedToPlay", true);
            	prefsEditor.commit();
            	
				isInSignInFlow = false;
				Log.v("lol", "onsigninsucceeded, isInSignInFlow: " + isInSignInFlow);
				if (topBar!= null) topBar.show();
				handleSignInSuccess();
				// A sign-in that carries an invitation starts the game straight away, accepting
				// that invitation. Otherwise invitations are loaded and the listener is registered
				// so new ones update the icon.
				if (gameHelper != null && gameHelper.hasInvitation()) {
					 startGame(false, gameHelper.getInvitationId());
				}
				else {
					loadInvitations();
					if (gameHelper!=null && gameHelper.getApiClient()!=null && MainMenuActivity.this != null) {
						Games.Invitations.registerInvitationListener(gameHelper.getApiClient(), MainMenuActivity.this);
					}
				}
				// A leaderboard score that onBattleFinished could not send while signed out is
				// sent now, and the flag is cleared so it is sent once.
				if (scorePostPending && gameHelper!=null && gameHelper.getApiClient()!=null) {
					Log.v("lol achievements", "posting score to play");
					Games.Leaderboards.submitScore(gameHelper.getApiClient(), getResources().getString(R.string.leaderboard_highest_scores), GameState.score);
					scorePostPending = false;
				}
				if (gameResources != null) gameResources.flushPendingAchievements();
			}
			
		};
        
		// Auto-connect is off by default and turned on below only if the last session ended
		// connected. The choice takes effect in onStart, which runs after onCreate.
		gameHelper.setConnectOnStart(false);
		gameHelper.enableDebugLog(true);
		gameHelper.setup(gameHelperListener);
		
        

		if (prefs.getBoolean("wasConnectedToPlay", false)) {
			Log.v("lol", "oncreate, wasConnectedToPlay - autoconnect mhelper");
			gameHelper.setConnectOnStart(true);
		}
		
		// Create the adView
    	bannerAd = new AdView(this);
    	// The banner is added to adViewContainer, aligned bottom and centered, and takes its size
    	// once an ad arrives.
    	bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
    	bannerAd.setAdSize(AdSize.BANNER);

    	// Add the AdView to the view hierarchy. The view will have no size
    	// until the ad is loaded.
    	RelativeLayout adViewContainer = (RelativeLayout)findViewById(R.id.adViewContainer);
    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( 
    		    RelativeLayout.LayoutParams.WRAP_CONTENT, 
    		    RelativeLayout.LayoutParams.WRAP_CONTENT); 
    	lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	lp.addRule( RelativeLayout.CENTER_HORIZONTAL );
    	bannerAd.setLayoutParams(lp);
    	
    	adViewContainer.addView(bannerAd);
		
    	// Start loading the ad in the background.
    	AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("YOUR_TEST_DEVICE_ID_1").addTestDevice("YOUR_TEST_DEVICE_ID_2").setGender(prefs.contains("facebookGender") ? prefs.getString("facebookGender", "male").equals("male") ? AdRequest.GENDER_MALE : AdRequest.GENDER_FEMALE : AdRequest.GENDER_UNKNOWN).build();
    	// The interstitial and the banner each get their own request with the same gender rule as
    	// the interstitial's reload.
    	interstitialAd.loadAd(adRequest);
    	AdRequest adRequest2 = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("YOUR_TEST_DEVICE_ID_1").addTestDevice("YOUR_TEST_DEVICE_ID_2").setGender(prefs.contains("facebookGender") ? prefs.getString("facebookGender", "male").equals("male") ? AdRequest.GENDER_MALE : AdRequest.GENDER_FEMALE : AdRequest.GENDER_UNKNOWN).build();
    	bannerAd.loadAd(adRequest2);

	}
    
    private long startTime;

	private InterstitialAd gameStartAd;

	private GameHelper.GameHelperListener gameHelperListener;
    
    @Override
    public org.andengine.engine.options.EngineOptions onCreateEngineOptions() {
        // All scene coordinates below live in this 960 by 1600 camera space. RatioResolutionPolicy
        // keeps that 0.6 aspect ratio on any screen, so values such as x 480 (the centre) and y
        // 1475 mean the same on every device.
        camera = new ShakeEffect(0, 0, 960, 1600);
        org.andengine.engine.options.EngineOptions engineOptions = new org.andengine.engine.options.EngineOptions(true, ScreenOrientation.PORTRAIT_SENSOR, new org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy(960, 1600), camera);
        engineOptions.getTouchOptions().setNeedsMultiTouch(false);
        engineOptions.getAudioOptions().setNeedsMusic(true);
        engineOptions.getAudioOptions().setNeedsSound(true);
        engineOptions.getRenderOptions().setDithering(false);
        engineOptions.getRenderOptions().getConfigChooserOptions().setRequestedMultiSampling(false);
        return engineOptions;
    }
    
    @Override
    public org.andengine.engine.Engine onCreateEngine(org.andengine.engine.options.EngineOptions pEngineOptions) {
    	// A fixed step of 40 per second means each update advances 1/40 = 0.025 seconds whatever
    	// the frame rate. The music fade relies on this step size.
    	engine = new FixedStepEngine(pEngineOptions, 40);
        return engine;
    }
    
    @Override
    public void onCreateResources(org.andengine.ui.IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) {
    	
    	vertexBufferManager = getVertexBufferObjectManager();
    	getTextureManager().a(true);
    	// The first non-zero remaining count becomes total, and progress is total minus remaining.
    	// For example, a first callback of 30 sets total to 30 and progress to 0, and a later 12
    	// gives progress 18.
    	loadingProgressListener = new TextureManager.a_2() {
    		int total = 0;
			public void a(final int remaining) {
				if (total==0) total = remaining;
				int progress = total-remaining;
				// Progress is shown only while isLoadingGame is true, which onBattleFinished sets
				// before adding cards. The initial menu textures therefore load without the
				// dialog.
				if (isLoadingGame && remaining > 0) {
				if (!loadingDialog.isShowing()) 
					handler.post(new Runnable() {

						@Override
						public void run() {
							// The dialog opens on the handler's thread and stays hidden while the
							// intro video or news dialog is showing, so it never covers them.
							if ((progressPopup==null || !progressPopup.isShowing()) && (newsDialog==null || !newsDialog.isShowing())) loadingDialog.showWithProgress(AppUtils.getStringByName(MainMenuActivity.this, "loading"), "", false, false, total);
						}
						
					});
				loadingDialog.setProgress(progress);
				} // loading game
				// When loading reaches zero while a game load is active, the loader fades and the
				// post-game screen is notified. The listener is then detached so later texture loads
				// do not reopen the dialog, and the loading music starts fading after 2000 ms.
				if (remaining == 0 && isLoadingGame) {
					isLoadingGame = false;
					AppUtils.fadeOutLoader(handler, MainMenuActivity.this, postGameScreen!=null ? new Runnable() {

						@Override
						public void run() {
							postGameScreen.playBarAnimations();
						}
						
					} : null);
					// The order matters: a(false) on the texture manager, then the dialog
					// dismissal, then detaching the listener, so later texture loads from card
					// skins or buys do not reopen the loader.
					getTextureManager().a(false);
					loadingDialog.dismiss();
					getTextureManager().a((TextureManager.a_2) null);

    				// fade out loading music
    				handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							startMusicFade();
						}
    				}, 2000);
    				
    				// GameState.welcomeMessageShown is set before the welcome message is shown, so the
    				// message appears at most once while it stays true.
    				if (!GameState.welcomeMessage.equals("") && !GameState.welcomeMessageShown) {
    	    			runOnUiThread(new Runnable() {
    	    				@Override
    	    				public void run() {
    	    					GameState.welcomeMessageShown = true;
    	    	    			alertDialog.showMessage(GameState.welcomeMessage, "OK");
    	    				}
    	    			});
    	    		}
    				

					// The timing value is milliseconds from startTime to the end of card texture
					// loading.
					tracker.send(new HitBuilders.TimingBuilder().setCategory("resources").setValue(System.currentTimeMillis()-startTime).setVariable("main menu textures").build());
				}
			}
    		
    	};
    	// Registered before any loadTextureRegion call, so the first callback reports the full
    	// number of queued textures and total is correct.
    	getTextureManager().a(loadingProgressListener);
    	textureLoader = new TextureCache(this, getTextureManager());
    	textureLoader.loadTextureRegion("background", "gfx/app_background.jpg", 307, 512);
		textureLoader.loadTextureRegion("top_bar_background", "gfx/top_bar_background.png", 512, 77);
		textureLoader.loadAssetRegionDefault("top_bar_play_button_background", "gfx/top_bar_play_button_background.png", 153, 102, 1, 2);
		textureLoader.loadTextureRegion("top_bar_ip_background", "gfx/top_bar_ip_background.png", 155, 38);
		textureLoader.loadAssetRegionDefault("top_bar_icons", "gfx/top_bar_icons.png", 100, 200, 2, 4);
		// Region paths under gfx/local/ include GameState.gameMode, so these textures are picked
		// per game mode while the others are shared.
		textureLoader.loadTextureRegion("champion_buy", "gfx/local/" + GameState.gameMode + "/champion_buy.png", 91, 116);
		textureLoader.loadTextureRegion("skin_toggle_button", "gfx/skin_toggle_button.png", 91, 101);
		textureLoader.loadTextureRegion("post_game_screen_defeat", "gfx/local/" + GameState.gameMode + "/post_game_screen_defeat.png", 512, 133);
		textureLoader.loadTextureRegion("post_game_screen_victory", "gfx/local/" + GameState.gameMode + "/post_game_screen_victory.png", 512, 128);
		textureLoader.loadTextureRegion("post_game_screen_bar", "gfx/post_game_screen_bar.png", 178, 28);
		textureLoader.loadTextureRegion("soon", "gfx/coming_soon.png", 428, 262);
		textureLoader.loadAssetRegionDefault("facebook_brag_button", "gfx/local/" + GameState.gameMode + "/facebook_brag_button.png", 156, 168, 1, 2);
		textureLoader.loadTextureRegion("quick_alert_text_banner", "gfx/quick_alert_text_banner.png", 518, 73);
		
		textureLoader.loadTextureRegion("generic_particles_light", "gfx/invitation_light.jpg", 124, 128);
		
		// load common textures
		GameController.loadTextures(textureLoader);
		
		// If the asset cannot be created, the error is printed and loadingMusic stays null. The
		// fade handler checks for null before touching it.
		try {
			loadingMusic = org.andengine.audio.music.MusicFactory.createFromAsset(getMusicManager(), this, "music/loading.ogg");
			loadingMusic.play();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The GameController shares the sounds table itself, so sounds added later by loadSounds
		// are also visible to it.
		gameResources = new GameController(textureLoader, vertexBufferManager, sounds, this, null, gameHelper);
		
		// Sign-in can succeed before gameResources exists, when the success callback skips the
		// flush, so achievements are flushed here for that case.
		if (gameHelper.isSignedIn()) gameResources.flushPendingAchievements();

		victoryRunnable = new Runnable() {

			@Override
			public void run() {
				// This runnable retries every 500 ms until the sound is loaded and then
				// plays it. It can be called right after loadSounds without waiting. The
				// defeat and invitation runnables below follow the same pattern.
				if (sounds.get("victory").isLoaded()) sounds.get("victory").play();
				else handler.postDelayed(victoryRunnable, 500);
			}
			
		};
		
		// Same retry pattern as victoryRunnable, for the defeat sound.
		defeatRunnable = new Runnable() {

			@Override
			public void run() {
				if (sounds.get("defeat").isLoaded()) sounds.get("defeat").play();
				else handler.postDelayed(defeatRunnable, 500);
			}
			
		};
		
		invitationRunnable = new Runnable() {

			@Override
			public void run() {
				if (sounds.get("invitation").isLoaded()) sounds.get("invitation").play();
				else handler.postDelayed(invitationRunnable, 500);
			}
			
		};
		
		// The top bar, card layer and slide modifier are created here, so they exist before
		// onPopulateScene attaches them.
		topBar = new TopBarHud(this);
		
		cardsLayer = new org.andengine.entity.Entity();
		// Created with zero duration and both positions at 0. Every fling calls reset with real
		// values before registering it.
		slideModifier = new org.andengine.c.a.k(0, 0, 0, o.a());
		
		cardsStartPosition = new float[] {0,0};
		touchStartPosition = new float[] {0,0};
		
		pOnCreateResourcesCallback.onCreateResourcesFinished();
    }
    
    @Override
    public void onDestroyResources() {
    	// The engine is stopped and its lock taken before textures, sounds and cards are released,
    	// so no update step touches entities that are being freed.
    	engine.stop();
		engine.clearUpdateHandlers();
		engine.getEngineLock().lock();
		engine.onDestroy();
		
		if (loadingMusic != null && !loadingMusic.isReleased() && loadingMusic.isPlaying()) loadingMusic.stop();
		
		// The fade handler is removed in case the fade is still running when resources go away.
		if (musicFadeHandler != null) scene.unregisterUpdateHandler(musicFadeHandler);
		
		// clear all touch areas
		scene.unregisterTouchAreas(new org.andengine.entity.scene.ITouchArea.ITouchAreaMatcher() {
            public boolean matches(org.andengine.entity.scene.ITouchArea pTouchArea) {
                return true;
            }
        });
		// Clears every pending runnable, including sound retries, the delayed music fade and
		// posted dialogs, so none runs after teardown.
		handler.removeCallbacksAndMessages(null);
		
		// gameResources and the texture cache are released before sounds and cards are disposed.
		gameResources.release();
    	textureLoader.clearAll();
    	
		postScoreRunnable = null;
        // Each sound is removed from the table and released unless it is already released.
        for(Enumeration<String> e = sounds.keys(); e.hasMoreElements();) {
        	String key = e.nextElement();
            org.andengine.audio.sound.Sound sound = sounds.remove(key);
            if (!sound.isReleased()) sound.release();
        }
        // Cards are removed from the end and disposed unless already disposed, then the list is
        // dropped.
        for (int i = cards.size()-1; i >= 0; i--) {
        	ChampionCard card = cards.remove(i);
            if (!card.isDisposed()) card.dispose();
        }
        cards.clear();
        cards = null;
        
        scene.setOnSceneTouchListener((org.andengine.entity.scene.IOnSceneTouchListener) null);
        vertexBufferManager = null;
        
    	try {
			super.onDestroyResources();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.v("lol GC", "mainmenuactivity nullified");
    }
    
    @Override
    public void onCreateScene(org.andengine.ui.IGameInterface.OnCreateSceneCallback callback) {
    	scene = new org.andengine.entity.scene.Scene();

    	gameResources.setScene(scene);
    	// Centred at (480, 800) with size 960 by 1600, the background fills the whole camera. It
    	// ignores updates because it never changes.
    	d background = new d(480, 800, 960, 1600, textureLoader.getTextureRegion("background"), vertexBufferManager);
		background.setIgnoreUpdate(true);
		scene.setBackground(new org.andengine.entity.scene.background.SpriteBackground(background));
		scene.b();
		// With binding on action down, later move and up events go to the touch area that received
		// the down, even after the finger leaves it.
		scene.setTouchAreaBindingOnActionDownEnabled(true);
		// Touches not consumed by a touch area reach onSceneTouchEvent, which handles card
		// scrolling.
		scene.setOnSceneTouchListener(this);
		
		callback.onCreateSceneFinished(scene);
    }
    
    @Override
    public void onPopulateScene(org.andengine.entity.scene.Scene pScene, org.andengine.ui.IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) {
    	// cardsLayer is attached before topBar, so the top bar draws above scrolled cards.
    	pScene.attachChild(cardsLayer);
    	pScene.attachChild(topBar);
        // The download task is started through the handler, which was created on the main thread
        // in onCreate. It then runs after population has finished.
        handler.post(new Runnable() {
        	@Override
        	public void run() {
	        	DataDownloadTask downloadTask = new DataDownloadTask(handler, MainMenuActivity.this);
	        	downloadTask.execute();
        	}
        });
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }
    
    @Override
    public synchronized void onResumeGame() {
    	// The call to super is skipped when mEngine is null.
    	if (mEngine == null) return;
    	super.onResumeGame();
    	if (prefs.contains("unexpectedExit")) {
    		prefs.getBoolean("unexpectedExit", false);
    	}
    }
    
    /**
     * Lowers the loading music volume by elapsed/3 per update, so full volume 1.0 reaches zero in
     * 3 seconds. At 40 steps per second each step removes about 0.0083. The handler is created
     * once and registered on each call.
     */
    private void startMusicFade() {
    	if (musicFadeHandler == null) {
			musicFadeHandler = new org.andengine.engine.handler.IUpdateHandler() {
					public void onUpdate(float pSecondsElapsed) {
						if (loadingMusic != null && scene != null) {
							// The current left volume is the base for each step, and the clamp
							// keeps the value within 0 to 1, so the last step lands exactly on 0.
							loadingMusic.setVolume(AppUtils.clamp(loadingMusic.getLeftVolume()-(pSecondsElapsed / 3), 0, 1));
					        // At zero the handler unregisters itself, then stops and releases the
					        // music, so the fade happens only once per loaded track.
					        if (loadingMusic.getLeftVolume() <= 0) {
					        	scene.unregisterUpdateHandler(this);
					        	loadingMusic.stop();
					        	loadingMusic.release();
					        }
						}
					}
					@Override
					public void reset() {
						
					}
				};
			}
			scene.registerUpdateHandler(musicFadeHandler);
    }
    
    private org.andengine.engine.handler.IUpdateHandler musicFadeHandler;
    
    
    @Override 
    public boolean onSceneTouchEvent(org.andengine.entity.scene.Scene pScene, org.andengine.input.touch.TouchEvent pSceneTouchEvent) {
    	// The pointer index, masked action and pointer id come from the raw MotionEvent. The id is
    	// needed to read the tracker's y velocity for that pointer.
    	int index = pSceneTouchEvent.getMotionEvent().getActionIndex();
        // Use the MotionEvent class to check all of the fields.
        int action = pSceneTouchEvent.getMotionEvent().getActionMasked();
        // Get the touch event pointer id
    	int pointerId = pSceneTouchEvent.getMotionEvent().getPointerId(index);

    	// On release after a drag, the y velocity computed at the last move decides whether to
    	// fling. Speeds between −1000 and 1000 leave the layer where the drag left it.
    	if (pSceneTouchEvent.isActionUp()) {
    		if (isDragging) {
    			isDragging = false;

        		// Velocity is in pixels per second, because moves call
        		// computeCurrentVelocity(1000). It is not recomputed on release.
        		float velocityY = android.support.v4.view.VelocityTrackerCompat.getYVelocity(velocityTracker, pointerId);
        		// setChildrenIgnoreUpdate(false) on the scene lets its children update, so the
        		// modifier registered on cardsLayer can run.
        		if (velocityY > 1000) {
					pScene.setChildrenIgnoreUpdate(false);
				    Log.v("lol", "slidingCardsModifier.reset: " + Math.abs(velocityY / 1000) + " sec / target Y: " + AppUtils.clamp(cardsLayer.getY() - velocityY*0.75f, 0,cards.size() * 650 + (postGameScreen != null ? postGameScreen.getHeight() : 0)));
				    // The fling lasts |v|/1000 seconds and moves by 0.75·v, clamped between 0 and
				    // cards × 650 plus the post-game screen height. For example, v = 2000 from y = 1000 with 3
				    // cards and no post-game screen gives a 2-second slide toward 1000 − 1500, which clamps to
				    // 0. The maximum in that case is 1950.
				    slideModifier.reset(Math.abs(velocityY / 1000), cardsLayer.getY(), AppUtils.clamp(cardsLayer.getY() - velocityY*0.75f, 0,cards.size() * 650 + (postGameScreen != null ? postGameScreen.getHeight() : 0)));
				    cardsLayer.registerEntityModifier(slideModifier);
        			Log.v("lol", "velocity change: " + velocityY);
        		}
        		else if (velocityY < -1000) {
					pScene.setChildrenIgnoreUpdate(false);
				    slideModifier.reset(Math.abs(velocityY / 1000), cardsLayer.getY(), AppUtils.clamp(cardsLayer.getY() - velocityY*0.75f, 0,cards.size() * 650 + (postGameScreen != null ? postGameScreen.getHeight() : 0)));
				    cardsLayer.registerEntityModifier(slideModifier);
				    Log.v("lol", "velocity change: " + velocityY);
        		}
    		}
    		// Every touch-up, whether over the buttons or not, calls a(0) on playButton when its
    		// g() returns 1, and calls a(0) on the brag button when the post-game screen has one.
    		if (topBar.playButton.g()==1) {
			    topBar.playButton.a(0);
			}
    		if (postGameScreen != null && postGameScreen.bragButton != null) {
			    postGameScreen.bragButton.a(0);
			}
    	}
    	else if (pSceneTouchEvent.isActionDown() && pSceneTouchEvent.getY()<1475) {
    		// A drag starts only from touches below scene y 1475. Recording the layer and finger
    		// start positions and removing the modifier stops any running fling, so the finger
    		// takes over at once.
    		isDragging = true;
    		cardsStartPosition[0] = cardsLayer.getX();
    		cardsStartPosition[1] = cardsLayer.getY();
    		touchStartPosition[0] = pSceneTouchEvent.getX();
    		touchStartPosition[1] = pSceneTouchEvent.getY();
    		slideModifier.reset();
    		cardsLayer.unregisterEntityModifier(slideModifier);
    	}
		else if (pSceneTouchEvent.isActionMove() && isDragging) {
			if (cardsStartPosition != null && touchStartPosition != null) {
				// Example: with 4 cards and no post-game screen the bound is 0 to 2600. A drag
				// that starts with the layer at 500 and moves the finger from 900 to 1200 sets y
				// to 800.
				cardsLayer.setY(AppUtils.clamp(cardsStartPosition[1]+pSceneTouchEvent.getY()-touchStartPosition[1], 0,cards.size() * 650 + (postGameScreen != null ? postGameScreen.getHeight() : 0)));
			}
		}
    	// The tracker is reused across gestures: cleared on each down, fed and recomputed on each
    	// move. It is recycled only on cancel, so an up keeps it for the next down.
    	switch (action) {
        case MotionEvent.ACTION_DOWN:
        	if (velocityTracker == null) {
        	  // Retrieve a new VelocityTracker object to watch the velocity of a motion.
        	  velocityTracker = VelocityTracker.obtain();
        	}
        	else {
        	  // Reset the velocity tracker back to its initial state.
        	  velocityTracker.clear();
        	}
        	// Add a user's movement to the tracker.
        	velocityTracker.addMovement(pSceneTouchEvent.getMotionEvent());
	        break;
        case MotionEvent.ACTION_MOVE:
        	if (velocityTracker!=null) {
	        	velocityTracker.addMovement(pSceneTouchEvent.getMotionEvent());
        		velocityTracker.computeCurrentVelocity(1000);
        	}
	        break;

        // Exceptions are swallowed here, which also covers a cancel that arrives when the tracker
        // is already null.
        case MotionEvent.ACTION_CANCEL:
            // Return a VelocityTracker object back to be re-used by others.
        	try {
	        	velocityTracker.recycle();
	        	velocityTracker = null;
        	}
        	catch(Exception e) {}
	        break;
		default:
			break;
        }
    	
		// Always returns true, so the scene treats every touch as handled.
		return true;
    	
    }
    
    private boolean pendingVictoryPost = false;
	private boolean isLoadingGame = false;
    
    /**
     * The post-game screen is created at most once per activity, and creating it also starts
     * SendBattleResultTask, so the battle result is sent once. Later calls only reattach it if it
     * has no parent.
     */
    private void showPostGameScreen(boolean isVictory) {
    	if (postGameScreen == null) {
    		postGameScreen = new PostGameScreen(isVictory, this.gameResources);
    		SendBattleResultTask battleTask = new SendBattleResultTask(this);
    		battleTask.execute();
    	}
    	if (!postGameScreen.hasParent()) {
    		cardsLayer.attachChild(postGameScreen);
    		int j = 0;
    		// Only children whose simple class name, from index 8 on, is exactly "Champion" are
    		// moved. Each such child j goes to x 480 and y = post-game height + j × 650 + 480.
    		for (int i = 0; i < cardsLayer.getChildCount(); i++) {
    			if (cardsLayer.getChildByIndex(i).getClass().getSimpleName().length() > 8 && cardsLayer.getChildByIndex(i).getClass().getSimpleName().substring(8).equals("Champion")) {
    				cardsLayer.getChildByIndex(i).setPosition(480, (postGameScreen != null ? postGameScreen.getHeight() : 0) + (j*650 + 480));
    				j++;
    			}
    		}
	    }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // gameHelper.onStart connects here when setConnectOnStart(true) was set in onCreate.
        // Analytics start reporting is attempted and any exception is ignored.
        if (gameHelper != null) gameHelper.onStart(this);
        try {
        	GoogleAnalytics.getInstance(this).reportActivityStart(this);
        }
        catch(Exception e) {}
    }

    @Override
    protected void onStop() {
    	if (gameHelper != null) {
    		// The listener is unregistered only while the client is connected, then
    		// gameHelper.onStop disconnects it.
    		if (gameHelper.getApiClient().isConnected()) Games.Invitations.unregisterInvitationListener(gameHelper.getApiClient());
    		gameHelper.onStop();
    	}
    	try {
        	GoogleAnalytics.getInstance(this).reportActivityStop(this);
        }
        catch(Exception e) {}
    	Log.v("lol", "onstop, isInSignInFlow: " + isInSignInFlow);
        super.onStop();
    }
    
    @Override 
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
    	super.onActivityResult(requestCode, responseCode, intent);

		Log.v("lol", "onactivityresult, isInSignInFlow: " + isInSignInFlow + " was connected: " + prefs.getBoolean("wasConnectedToPlay", false));
    	// Facebook always receives the result, so login and share dialogs can finish. gameHelper
    	// receives it only during a tap-started sign-in or when the app was connected before.
    	if (facebookHelper != null) {
    		facebookHelper.onActivityResult(requestCode, responseCode, intent);
    	}
        if (gameHelper != null && (isInSignInFlow || prefs.getBoolean("wasConnectedToPlay", false))) {
    		Log.v("lol", "pass result to mhelper, isInSignInFlow: " + isInSignInFlow + " was connected: " + prefs.getBoolean("wasConnectedToPlay", false));

			gameHelper.onActivityResult(requestCode, responseCode, intent);
		}
        // For request code 10001, an OK result reads the "invitation" parcelable and starts a game
        // that accepts it. Any other result reloads invitations so the icon matches the current
        // list.
        if (requestCode == 10001) {

            if (responseCode != RESULT_OK) {
               loadInvitations();
            }
            else {
        	 Invitation invitation = intent.getExtras().getParcelable("invitation");
        	 startGame(false, invitation.getInvitationId());
            }
        }
    }
    
	@Override
	protected void onPause()
	{
		// UiLifecycleHelper needs the pause, resume, save and destroy calls forwarded so it can
		// track the session and pending dialog calls.
		if (facebookHelper != null) {
    		facebookHelper.onPause();
    	}
		super.onPause();
	}

	@Override
	protected synchronized void onResume()
	{
		super.onResume();
		try {
		// State changes while paused are not delivered to call, so an open or closed session is
		// replayed on resume to refresh the login and page icons.
		Session session = Session.getActiveSession();
	    if (session != null &&
	           (session.isOpened() || session.isClosed()) ) {
	        onSessionStateChanged(session, session.getState(), null);
	    }
		}
		catch(Exception e) {}
		
    	if (facebookHelper != null) {
    		facebookHelper.onResume();
    	}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
	    if (facebookHelper != null) {
    		facebookHelper.onSaveInstanceState(outState);
    	}
	    super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onDestroy() 
	{

		if (facebookHelper != null) {
    		facebookHelper.onDestroy();
    	}
		// The banner is detached from its parent before destroy. The Facebook helper, gameHelper
		// and its listener are then dropped.
		if (bannerAd != null && bannerAd.getParent()!=null) ((ViewGroup)bannerAd.getParent()).removeView(bannerAd);
		bannerAd.destroy();

	    if (gameHelperListener != null) gameHelperListener = null;
	    if (gameHelper != null) gameHelper = null;
		facebookHelper = null;
	    super.onDestroy();
	}
	
	@Override
	protected int getLayoutID() {
    	return R.layout.activity_main_menu;
    }

    @Override
    protected int getRenderSurfaceViewID() {
    	return R.id.andengineMainMenu;
    }
    
    public void showNoInternetDialog() {
    	Log.v("lol", "no internet connection");
        // Posting to the handler lets background tasks call this, while the dialog still opens on
        // the handler's thread.
        handler.post(new Runnable() {
        	public void run() {
            	alertDialog.showMessage(AppUtils.getStringByName(MainMenuActivity.this, "internet_connection_required"), "OK");
        	}
        });
    }
    
    /**
     * The message appears only when the user started the sign-in. A silent auto-connect failure
     * just clears isSignInPending.
     */
    protected void handleSignInFailure(boolean userTriggeredSignIn) {
    	Log.v("lol", "sign in failed");
    	if (isSignInPending) {
    		isSignInPending = false;
    	}
    	if (userTriggeredSignIn) {
	    	alertDialog.showMessage(AppUtils.getStringByName(this, "you_must_connect_to_google_play"), "OK");
    	}
    }
    
    /**
     * Only a sign-in started from startGame reaches the branch. A non-zero GameState.playerCount
     * shows the tutorial dialog, and zero shows GameState.playerName in the alert.
     */
    protected void handleSignInSuccess() {
    	if (isSignInPending) {
    		isSignInPending = false;
    		if (GameState.playerCount != 0) 
    		{
    			showTutorialDialog();
    		}
    		else {
        		handler.post(new Runnable() {

					@Override
					public void run() {
						alertDialog.showMessage(GameState.playerName, "OK");
					}
        			
        		});
    		
        	}
    		
    	}
    	Log.v("lol", "sign in succeeded");
    }
    
    
    public void showTutorialDialog() {
        handler.post(new Runnable() {

			@Override
			public void run() {
				tutorialDialog.show();				
			}
        
        });
    }
    
    /**
     * Does nothing without network. While signed in and not connecting it posts the GameActivity
     * start. When signed out with no flow running it marks the sign-in as pending and starts one
     * unless the client is already connecting.
     */
    public void startGame(final boolean quickGame, final String invitationId) {
    	if (AppUtils.isNetworkAvailable(this)) {
	    	if (gameHelper.isSignedIn() && !gameHelper.isConnecting()) {
		        handler.post(new Runnable() {
	
					@Override
					public void run() {
		    	        Intent intent = new Intent(MainMenuActivity.this, GameActivity.class);
		    	        // The quickGame extra is always set, and invitationIdToAccept is added
		    	        // only for a non-null id, so GameActivity can tell an invitation game by
		    	        // the key's presence.
		    	        intent.putExtra("quickGame", quickGame);
		    	        if (invitationId != null) 
		    	        {
		    	        	intent.putExtra("invitationIdToAccept", invitationId);
		    	        }
		    	        // An ad is shown before the game when gamesPlayed is a nonzero even
		    	        // number, such as 2, 4 or 6. Zero and odd values start at once.
		    	        if (GameState.gamesPlayed != 0 && (GameState.gamesPlayed % 2) == 0) {
		    	        	showAdThenStart(intent);
		    	        }
		    	        else AppUtils.fadeOutAndStartActivity(handler, MainMenuActivity.this, intent);
					}
		        	
		        });
	    	}
	    	else if (!gameHelper.isSignedIn() && !isInSignInFlow) {
	    		Log.v("lol", "button click signed in: " + gameHelper.isSignedIn() + " sign in flow: " + isInSignInFlow + " mhelper connecting: " + gameHelper.isConnecting());
	    		// After sign-in succeeds, isSignInPending leads to the tutorial dialog or message,
	    		// so the tap still gets a follow-up once sign-in completes.
	    		isSignInPending = true;
	    		if (!gameHelper.isConnecting()) {
	    			isInSignInFlow = true;
	    			Log.v("lol", "begin user initiated sign in");
	    			gameHelper.beginUserInitiatedSignIn();
	    		}
	    	}
    	}
    }
    
    /**
     * Starts GameActivity with the tutorialGame extra under the same even-count ad rule. No
     * network or sign-in check is made here.
     */
    public void startTutorialGame() {
    	Intent intent = new Intent(MainMenuActivity.this, GameActivity.class);
        intent.putExtra("tutorialGame", true);
        if (GameState.gamesPlayed != 0 && (GameState.gamesPlayed % 2) == 0) {
        	showAdThenStart(intent);
        }
        else AppUtils.fadeOutAndStartActivity(handler, MainMenuActivity.this, intent);
    }
    
    /**
     * A new interstitial is built for each call and shown as soon as it loads. The activity starts
     * after the ad closes or when loading fails, so the game starts in either case.
     */
    private void showAdThenStart(final Intent intent) {
    	gameStartAd = new InterstitialAd(this);
    	gameStartAd.setAdUnitId("YOUR_GAME_START_AD_UNIT_ID");
    	gameStartAd.setAdListener(new AdListener() {
    		public void onAdLoaded() {
    			gameStartAd.show();
    			
    			super.onAdLoaded();
    		}
    		public void onAdFailedToLoad(int errorCode) {
    			AppUtils.fadeOutAndStartActivity(handler, MainMenuActivity.this, intent);
    			super.onAdFailedToLoad(errorCode);
    		}
    	    
    		public void onAdClosed() {
    	        	AppUtils.fadeOutAndStartActivity(handler, MainMenuActivity.this, intent);
    	      }
    	    });
    	AdRequest adRequest2 = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("YOUR_TEST_DEVICE_ID_1").addTestDevice("YOUR_TEST_DEVICE_ID_2").setGender(prefs.contains("facebookGender") ? prefs.getString("facebookGender", "male").equals("male") ? AdRequest.GENDER_MALE : AdRequest.GENDER_FEMALE : AdRequest.GENDER_UNKNOWN).build();
    	gameStartAd.loadAd(adRequest2);
    }
    
    /**
     * Starts GameActivity with the vsAIgame extra under the same even-count ad rule, again without
     * a sign-in check.
     */
    public void startVsAiGame() {
    	Intent intent = new Intent(MainMenuActivity.this, GameActivity.class);
        intent.putExtra("vsAIgame", true);
        if (GameState.gamesPlayed != 0 && (GameState.gamesPlayed % 2) == 0) {
        	showAdThenStart(intent);
        }
        else AppUtils.fadeOutAndStartActivity(handler, MainMenuActivity.this, intent);
    }

	/**
	 * Each call creates new sounds from files under GameState.dataPath and replaces any earlier
	 * ones with the same key. SoundFactory throws IOException when a file cannot be read.
	 */
	public void loadSounds() throws IOException {
		// Sound paths are built under GameState.dataPath followed by a sounds folder.
		sounds.put("click", org.andengine.audio.sound.SoundFactory.createSoundFromPath(getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator +"click.ogg"));
		sounds.put("victory", org.andengine.audio.sound.SoundFactory.createSoundFromPath(getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator +"victory.ogg"));
		sounds.put("defeat", org.andengine.audio.sound.SoundFactory.createSoundFromPath(getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator +"defeat.ogg"));
		sounds.put("invitation", org.andengine.audio.sound.SoundFactory.createSoundFromPath(getSoundManager(), GameState.dataPath + File.separator + "sounds" + File.separator +"invitation.ogg"));
		// The post-game flow runs once. postGameShown is set afterwards, so a later call only
		// reloads the sounds.
		if (!GameState.postGameShown) {
			// A win clears unexpectedExit, plays the victory sound, shows the victory screen, then
			// either attaches the brag button (open session) or marks pendingVictoryPost for the
			// /me callback. The rating dialog appears unless ratingDismissed is set.
			if (GameState.lastGameWon) {
				SharedPreferences.Editor prefEditor = prefs.edit();
			    prefEditor.putBoolean("unexpectedExit", false);
				prefEditor.commit();
	    		Log.v("lol", "play victory sound");
				victoryRunnable.run();
				showPostGameScreen(true);
				if (Session.getActiveSession().isOpened() && postGameScreen != null) postGameScreen.attachBragButton();
	    		else {
	    			pendingVictoryPost = true;
	    		}
				if (!prefs.getBoolean("ratingDismissed", false)) {
					handler.post(new Runnable() {

						@Override
						public void run() {
							new RateDialog(MainMenuActivity.this).show();
							
						}
						
					});
				}
				GameState.postGameShown = true;
			}
			else if (GameState.lastGameLost) {
				// A loss clears unexpectedExit, plays the defeat sound and shows the defeat
				// screen. When neither lastGameWon nor lastGameLost is set nothing happens, and
				// postGameShown stays false.
				SharedPreferences.Editor prefEditor = prefs.edit();
			    prefEditor.putBoolean("unexpectedExit", false);
				prefEditor.commit();
				Log.v("lol", "play defeat sound");
				defeatRunnable.run();
				showPostGameScreen(false);
				GameState.postGameShown = true;
			}
		}
	}

	public void onBattleFinished() throws Exception {
		// Sends the time since startTime as the "game server" timing, then resets startTime so the
		// later "main menu textures" timing counts from here.
		tracker.send(new HitBuilders.TimingBuilder().setCategory("connection").setValue(System.currentTimeMillis()-startTime).setVariable("game server").build());
		startTime = System.currentTimeMillis();
		postScoreToFacebook();
		// The menu is built only when GameState.eventLog contains the version name stored in
		// statusText. Otherwise connectionErrorDialog is shown and no cards are added.
		if (GameState.eventLog.contains(GameState.statusText)) {
			if (gameHelper.isSignedIn() && topBar != null) topBar.show();
			if (!GameState.playerName.equals("")) topBar.addInfoIcon();
			topBar.counterText.a(String.valueOf(GameState.retryCount));
			// Signed out, the leaderboard score waits in scorePostPending until onSignInSucceeded
			// sends it.
			if (gameHelper.isSignedIn()) {
				Log.v("lol achievements", "posting score to play");
				Games.Leaderboards.submitScore(gameHelper.getApiClient(), getResources().getString(R.string.leaderboard_highest_scores), GameState.score);
			}
			else scorePostPending = true;

    		
    		// start loading champion list
    		isLoadingGame = true;
	    	// isLoadingGame is set just before this loop, so the texture loads triggered by these
	    	// cards drive the loading dialog. Card i gets list index i for its position and price.
	    	for (int i = 0; i < GameState.chatEntries.size(); i++) {
	    		addChampionCard(GameState.chatEntries.get(i), i);
	    	}
	    	// The coming soon sprite is placed below the last card, using the same 650 spacing and
	    	// post-game screen offset as the cards.
	    	comingSoonSprite = new d(480, 1060-GameState.chatEntries.size()*650 - (postGameScreen != null ? postGameScreen.getHeight() : 0), 856, 524, textureLoader.getTextureRegion("soon"), vertexBufferManager);
	    	cardsLayer.attachChild(comingSoonSprite);
			// Re-registers the top bar areas after the coming soon sprite, as addChampionCard does
			// after each card.
			registerTopBarTouchAreas2();
		}
		else connectionErrorDialog.show();
	}
    private Runnable topBarTouchRunnable;
    /**
     * Builds its runnable once and posts it on every call. It unregisters and re-registers each
     * top bar area, so they sit after any areas added since, such as card buttons. A null member
     * raises a NullPointerException that is swallowed, skipping the rest.
     */
    public void registerTopBarTouchAreas2() {
    	Log.v("lol", "registerTopBarTouchAreas()");
		if (topBarTouchRunnable==null) {
	    	topBarTouchRunnable = new Runnable() {
	    		@Override
	    		public void run() {
	    			try {
			    		if (topBar.infoIcon != null) scene.unregisterTouchArea(topBar.infoIcon);
			    		scene.unregisterTouchArea(topBar.playButton);
			    		scene.unregisterTouchArea(topBar.gamesIcon);
			    		if (topBar!=null) scene.unregisterTouchArea(topBar.loginIcon);
			    		if (topBar!=null) scene.unregisterTouchArea(topBar.facebookPageIcon);
			    		scene.unregisterTouchArea(topBar.drawerIcon);
			    		if (topBar.infoIcon != null) scene.registerTouchArea(topBar.infoIcon);
			    		scene.registerTouchArea(topBar.playButton);
			    		Log.v("lol", "playButton toucharea registered");
			    		scene.registerTouchArea(topBar.gamesIcon);
			    		if (topBar!=null) scene.registerTouchArea(topBar.loginIcon);
			    		if (topBar!=null) scene.registerTouchArea(topBar.facebookPageIcon);
			    		scene.registerTouchArea(topBar.drawerIcon);
	    			} 
	    			catch (NullPointerException npEx) {
	    			}
	    		}
	    	};
	    	
		}
		handler.post(topBarTouchRunnable);
    }
    
    /**
     * Loads the card class named "com.dalderel.lolvalorarena.card.champion.Champion" plus
     * chatEntry's string form and builds it with the GameController constructor. Any failure, such
     * as no matching class, is printed and that entry gets no card.
     */
    private void addChampionCard(final ItemInfo chatEntry, final int i) {
    	try {
    		// add appropriate champion sprite to the cards layer, and display small
    		final ChampionCard card = (ChampionCard) Class.forName("com.dalderel.lolvalorarena.card.champion.Champion" + chatEntry).getDeclaredConstructor(GameController.class).newInstance(gameResources);
			// New cards ignore updates, so idle cards cost nothing per frame until a fling
			// re-enables updates on the scene's children.
			card.setIgnoreUpdate(true);
			card.setChildrenIgnoreUpdate(true);
			
			// Skin 0 is always present with an empty value. Skins 1 to 5 are added only when
			// selected, visible, enabled, highlighted or collapsed is set, taking description,
			// icon, heroName, subtitle or tooltip.
			card.skins.put(0, "");
			if (chatEntry.selected) card.skins.put(1, chatEntry.description);
			if (chatEntry.visible) card.skins.put(2, chatEntry.icon);
			if (chatEntry.enabled) card.skins.put(3, chatEntry.heroName);

			if (chatEntry.highlighted) card.skins.put(4, chatEntry.subtitle);
			if (chatEntry.collapsed) card.skins.put(5, chatEntry.tooltip);
			
				cards.add(card);
				// Card i sits at y = 1080 − i × 650 − post-game screen height, so without it, cards 0, 1 and
				// 2 sit at 1080, 430 and −220.
				card.setPosition(480, 1080 - i*650 - (postGameScreen != null ? postGameScreen.getHeight() : 0));
				
				cardsLayer.attachChild(card);
				
				// The skin toggle button appears only when at least one extra skin exists. On
				// touch-up it calls nextSkin on the card.
				if (chatEntry.selected || chatEntry.visible || chatEntry.enabled || chatEntry.highlighted || chatEntry.collapsed) {
					d skinsButton = new d(274, 185, 91, 101, textureLoader.getTextureRegion("skin_toggle_button"), vertexBufferManager) {
						@Override 
				        public boolean onAreaTouched(final org.andengine.input.touch.TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
							if (pSceneTouchEvent.isActionUp()) {
								card.nextSkin();
							}
							return true;
						}
					};
					scene.registerTouchArea(skinsButton);
					card.attachChild(skinsButton);
				}

            	// A saved choice in "selectedSkins" under "Champion" plus the entry's name is
            	// checked against the current flags. For example, a saved 3 with enabled now false
            	// is removed, while a saved 3 with enabled true, or a saved 0, is applied with
            	// setSkin.
            	if (getSharedPreferences("selectedSkins", 0).contains("Champion" + chatEntry.toString())) {
            		Log.v("lol", "setting skin for Champion" + chatEntry.toString() + ": " + getSharedPreferences("selectedSkins", 0).getInt("Champion" + chatEntry.toString(), 0));
	    			if ((getSharedPreferences("selectedSkins", 0).getInt("Champion" + chatEntry.toString(), 0) == 1 && !chatEntry.selected) 
	    			|| (getSharedPreferences("selectedSkins", 0).getInt("Champion" + chatEntry.toString(), 0) == 2 && !chatEntry.visible) 
	    			|| (getSharedPreferences("selectedSkins", 0).getInt("Champion" + chatEntry.toString(), 0) == 3 && !chatEntry.enabled)
	    			|| (getSharedPreferences("selectedSkins", 0).getInt("Champion" + chatEntry.toString(), 0) == 4 && !chatEntry.highlighted)
	    			|| (getSharedPreferences("selectedSkins", 0).getInt("Champion" + chatEntry.toString(), 0) == 5 && !chatEntry.collapsed)
	    					) {
	    	            SharedPreferences.Editor editor = getSharedPreferences("selectedSkins", 0).edit();
	    	            editor.remove("Champion" + chatEntry.toString());
	    	            editor.commit();
	    			}
	    			else {
	    				card.setSkin(getSharedPreferences("selectedSkins", 0).getInt("Champion" + chatEntry.toString(), 0), true);
	    			}
            	}
            	else {
            		Log.v("lol", "skins dont contain Champion" + chatEntry.toString());
            	}
				
				// The buy button is added only when locked is false. onChampionUnlocked sets
				// locked to true after a purchase, so a bought champion gets no buy button on the
				// next build.
				if (!chatEntry.locked) {
					d buyButton = new d(274, 185, 91, 116, textureLoader.getTextureRegion("champion_buy"), vertexBufferManager) {

			            @Override 
				        public boolean onAreaTouched(final org.andengine.input.touch.TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				            if(pSceneTouchEvent.isActionUp())
				            {
								// The price is chatEntries.get(i).index, compared with
								// GameState.retryCount. For example, 4500 against a price of 6300
								// shows "not_enough_IP", while 6300 or more starts
								// BuyChampionTask.
								if (GameState.retryCount >= GameState.chatEntries.get(i).index) {
									tracker.send(new HitBuilders.EventBuilder().setCategory("menu").setAction("buy_champion").setLabel(card.getClass().getSimpleName()).build());
									BuyChampionTask smallTask = new BuyChampionTask(MainMenuActivity.this, card, this);
									smallTask.execute();
								}
								else {
									handler.post(new Runnable() {

										@Override
										public void run() {
											alertDialog.showMessage(AppUtils.getStringByName(MainMenuActivity.this, "not_enough_IP"), "OK");
										}
										
									});
								}
							}
				        	return true;
				        }
					};
					// The price text is a child of the buy button, drawn at 0.7 scale in dark
					// grey, so it moves and hides with the button.
					org.andengine.c.g.b_2 chpionPrice = new org.andengine.c.g.b_2(44, 15, gameResources.eventNameFont, String.valueOf(GameState.chatEntries.get(i).index), 8, vertexBufferManager);
					chpionPrice.setScale(0.7f);
					chpionPrice.setColor(0.2f, 0.2f, 0.2f);
					buyButton.attachChild(chpionPrice);
					scene.registerTouchArea(buyButton);
					card.attachChild(buyButton);
				}
				
				registerTopBarTouchAreas2();
			// makeBig runs first and the card is then set to scale 1.3.
			card.makeBig(null);
			card.setScale(1.3f);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
    }

	/**
	 * Called after a purchase with the gem shower sprite and the new balance. It updates
	 * retryCount and the counter, posts the unlock story, shows a congratulation message and marks
	 * the matching chatEntries item.
	 */
	public void onChampionUnlocked(d gemShowerSprite, ChampionCard card, int playerCount) {
		// The sprite's touch area is removed before it goes to the entity pool, so a pooled sprite
		// cannot receive taps.
		scene.unregisterTouchArea(gemShowerSprite);
		gameResources.addEntityPooled(this, gemShowerSprite, true, true, null);
		registerTopBarTouchAreas2();
		GameState.retryCount = playerCount;
		topBar.counterText.a(String.valueOf(GameState.retryCount));
		// Strips the first 8 characters of the class name, so "ChampionFoo" becomes "Foo".
		// postChampionUnlockToFacebook puts this value in the champion link.
		GameState.gameVersion = card.getClass().getSimpleName().substring(8);
		postChampionUnlockToFacebook();
		// show congratulations window
		alertDialog.showMessage(getResources().getString(R.string.congratulations)+ "\n\n" + getResources().getString(R.string.you_unlocked) + " " + card.championName.c() + "!", getResources().getString(R.string.close));
		// Matches entries whose name equals the class name with "Champion" removed, and sets
		// locked only on entries where it was false.
		for (ItemInfo champinfo : GameState.chatEntries) {
			if (!champinfo.locked && champinfo.name.equals(card.getClass().getSimpleName().replace("Champion", ""))) champinfo.locked = true;
		}
		
	}

	/**
	 * Runs on the handler's thread. When finishOnDismiss is true, a dismiss listener that finishes
	 * the activity is set on the shared alertDialog before the message shows.
	 */
	public void showServerConnectionError(final boolean finishOnDismiss) {
        handler.post(new Runnable() {
			@Override
			public void run() {
				if (finishOnDismiss) alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface arg0) {
						finish();
					}
				});
				
				alertDialog.showMessage(AppUtils.getStringByName(MainMenuActivity.this, "cannot_connect_to_game_server"), "OK");
			}
        });
		
	}
	
	/**
	 * Same pattern as showServerConnectionError, with the "cannot_download_data" message.
	 */
	public void showDownloadError(final boolean finishOnDismiss) {
        handler.post(new Runnable() {
			@Override
			public void run() {
				if (finishOnDismiss) alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface arg0) {
						finish();
					}
				});
				
				alertDialog.showMessage(AppUtils.getStringByName(MainMenuActivity.this, "cannot_download_data"), "OK");
			}
        });
		
	}

	/**
	 * Plays the invitation sound through the retry runnable, so it waits until the sound is
	 * loaded, then sets the flag and icon without reloading the list.
	 */
	@Override
	public void onInvitationReceived(Invitation arg0) {
		invitationRunnable.run();
		hasInvitation = true;
		if (topBar != null) topBar.gamesIcon.a(4);
	}

	/**
	 * Reloads the whole list, so hasInvitation drops to false only when no invitations remain.
	 */
	@Override
	public void onInvitationRemoved(String arg0) {
		loadInvitations();
	}

	/**
	 * Copies five settings from the Bundle into GameState, and also into the "save" preferences
	 * under the keys onCreate reads when saveToPrefs is true.
	 */
	public void applyGraphicsSettings(Bundle value, boolean saveToPrefs) {
		GameState.highQualityDrawing = value.getBoolean("highQualityDrawing");

    	// The memory warning appears only when high-quality textures are turned on with saving.
    	// availMem / 1048576 gives megabytes, so 80 MB available shows "low_memory", yet the
    	// setting is still applied.
    	if (value.getBoolean("highQualityTextures") && saveToPrefs) {
	    	ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
	    	ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	    	activityManager.getMemoryInfo(mi);
	    	long availableMegs = mi.availMem / 1048576L;

	    	if (availableMegs < 100) {
	    		alertDialog.showMessage(AppUtils.getStringByName(MainMenuActivity.this, "low_memory"), "OK");
	    	}
    	}
    	
		GameState.highQualityTextures = value.getBoolean("highQualityTextures");
		GameState.playMatchmakingMusic = value.getBoolean("matchMakingMusic");
		GameState.playGameAmbience = value.getBoolean("gameAmbience");
		GameState.playSoundEffects = value.getBoolean("soundEffects");

		if (saveToPrefs) {
			SharedPreferences.Editor prefEd = prefs.edit();
			prefEd.putBoolean("highQualityDrawing", GameState.highQualityDrawing);
			prefEd.putBoolean("highQualityTextures", GameState.highQualityTextures);
			prefEd.putBoolean("matchMakingMusic", GameState.playMatchmakingMusic);
			prefEd.putBoolean("gameAmbience", GameState.playGameAmbience);
			prefEd.putBoolean("soundEffects", GameState.playSoundEffects);
			prefEd.commit();
		}
    	
	}


	/**
	 * Session.StatusCallback entry point for login, permission requests and state changes. All of
	 * them go through onSessionStateChanged.
	 */
	@Override
	public void call(Session session, SessionState state,
			Exception exception) {
		onSessionStateChanged(session, state, exception);
	}
	
	/**
	 * The login icon is hidden first. Only the opened and closed states show it again later, so an
	 * opening session keeps it hidden.
	 */
	private void onSessionStateChanged(final Session session, SessionState state, Exception exception) {
	    if (topBar != null) topBar.loginIcon.setVisible(false);
	    if (state.isOpened()) {
	        Log.v("lol facebook", "facebook state changed to opened");
	        // make request to the /me API
	        Request.newMeRequest(session, new Request.GraphUserCallback() {
	          @Override
	          public void onCompleted(GraphUser user, Response response) {
	            if (user != null) {
	            	Log.v("lol facebook", "newMeRequest.onCompleted()");
	            	// With no stored facebookId, the id, token, first name and gender (when
	            	// present) go into GameState and the "save" preferences. The activity then
	            	// restarts, so onCreate runs again with the stored id and ad requests use the
	            	// gender.
	            	if (prefs.getString("facebookId", "").equals("")) {
	            		GameState.errorMessage = user.getId();
	            		GameState.infoMessage = session.getAccessToken();
	            		GameState.lastMessage = user.getFirstName();
	            		if (user.getProperty("gender") != null) {
	            			GameState.matchId = (String) user.getProperty("gender"); 
	            			Log.v("lol facebook", "gender: " + GameState.matchId);
	            		}
	            		else{
	            			Log.v("lol facebook", "no gender");
	            		}
	            		SharedPreferences.Editor editor = prefs.edit();
	            		editor.putString("facebookId", GameState.errorMessage);
	            		editor.putString("facebookAccessToken", GameState.infoMessage);
	            		if (GameState.matchId != null) editor.putString("facebookGender", GameState.matchId);
	            		editor.commit();
	            		// restart the activity without animation
	            		Intent intent = getIntent();
	            		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

	            		// finish and startActivity with the same intent, each followed by
	            		// overridePendingTransition(0, 0), remove both the exit and the enter
	            		// animation, so the restart is not visible.
	            		finish();
	            		overridePendingTransition(0, 0);

	            		startActivity(intent);
	            		overridePendingTransition(0, 0);
	            	}
	            	else if (prefs.getString("facebookGender", "").equals("")) {
	            		if (user.getProperty("gender") != null) {
	            			GameState.matchId = (String) user.getProperty("gender");
	            			SharedPreferences.Editor editor = prefs.edit();
	            			editor.putString("facebookGender", GameState.matchId);
		            		editor.commit();
	            			Log.v("lol facebook", "gender: " + GameState.matchId);
	            	        
	            		}
	            		else{
	            			Log.v("lol facebook", "no gender");
	            		}
	            	}
	            	else Log.v("lol facebook", "prefs gender: " + prefs.getString("facebookGender", ""));
	            	
	            	
	            	// Posts deferred while the session was closed are replayed here once /me
	            	// succeeds. Each flag except pendingBrag is cleared before its post runs.
	            	if (pendingVictoryPost) {
	            		pendingVictoryPost = false;
	            		if (postGameScreen != null) postGameScreen.attachBragButton();
	            	}
	            	if (pendingBrag) {
	            		postBragToFacebook();
	            	}
	            	if (pendingScorePost) {
	            		pendingScorePost = false;
	            		postScoreToFacebook();
	            	}
	            	if (pendingUnlockPost) {
	            		pendingUnlockPost = false;
	            		postChampionUnlockToFacebook();
	            	}
	            	if (topBar != null && topBar.facebookPageIcon != null) topBar.facebookPageIcon.setVisible(true);
	            } else {
	            	Log.v("lol facebook", "newMeRequest.onCompleted() - user == null");
	            	if (topBar != null) {
	            		topBar.loginIcon.setVisible(true);
	            		topBar.facebookPageIcon.setVisible(false);
	            	}
	            }
	          }
	        }).executeAsync();
	    } else if (state.isClosed()) {
	    	// A closed session shows the login icon and hides the page icon so the user can log in
	    	// again.
	    	if (topBar != null) {
            	topBar.loginIcon.setVisible(true);
            	topBar.facebookPageIcon.setVisible(false);
            }
	        Log.v("lol facebook", "facebook state changed to closed");
	    }
	}
	
	/**
	 * Built once by postScoreToFacebook and reused for every later post. onDestroyResources sets
	 * it to null.
	 */
	private Runnable postScoreRunnable;
	/**
	 * Checked in the /me callback to post a brag. It is not cleared in the shown methods.
	 */
	private boolean pendingBrag = false;
	/**
	 * Facebook score or story post waiting for an open session or for the publish permission,
	 * replayed from the /me callback.
	 */
	private boolean pendingScorePost = false;
	/**
	 * Limits the win or lose story to one post per activity instance, even when the score runnable
	 * runs again.
	 */
	private boolean storyPosted = false;
	/**
	 * True while a me/scores request is in flight, so a second call cannot start a duplicate
	 * request. The request callback clears it whether or not it failed.
	 */
	private boolean isScorePosting = false;
	/**
	 * Play Games leaderboard score waiting for sign-in. It is separate from pendingScorePost,
	 * which is for Facebook.
	 */
	private boolean scorePostPending = false;
	private Runnable bragRunnable;
	protected boolean pendingUnlockPost = false;
	private Runnable unlockPostRunnable;
	 
	/**
	 * Posts the reused runnable each time. With a closed session it sets pendingScorePost. With
	 * publish_actions it posts the score, and after a win or loss with positive gameDuration it
	 * posts a story, or else asks for publish permission once.
	 */
	public void postScoreToFacebook() {
		if (postScoreRunnable == null) {
			postScoreRunnable = new Runnable() {
	
				@Override
				public void run() {
			    	if (Session.getActiveSession().isOpened()) {
			    		pendingScorePost = false;
			    		Log.v("lol facebook", "Posting score to facebook... session opened " + GameState.score);
						// Without publish_actions no score request is sent. A later permission
						// grant replays the post only through the story branch's pendingScorePost.
						if (Session.getActiveSession().getPermissions().contains("publish_actions") && !isScorePosting) {
							isScorePosting = true;
							final Bundle params = new Bundle();
							params.putString("score", "" + GameState.score);
							Log.v("lol facebook", "Posting score to facebook...");
							// executeBatchAsync runs the POST off the calling thread. The callback
							// only logs the result and clears isScorePosting.
							Request.executeBatchAsync(
							        new Request(Session.getActiveSession(), "me/scores", 
							                params, HttpMethod.POST, new Request.Callback() {
							            public void onCompleted(Response response) {
							            	FacebookRequestError error = response.getError(); 
											  if (error != null) { 
											     Log.v("lol facebook", "Posting Score to Facebook failed: " + error.getErrorMessage()); 
											  } 
											  else { 
											     Log.v("lol facebook", "Score posted successfully to Facebook"); 
											  }
											  isScorePosting = false;
							            }
							        })
							    );
					    }
						// The story is posted only after a win or loss with a positive
						// gameDuration. Which one is decided by lastGameWon: win when set,
						// lose otherwise.
						if ((GameState.lastGameWon || GameState.lastGameLost) && GameState.gameDuration > 0) {
							if (Session.getActiveSession().getPermissions().contains("publish_actions")) {
								if (!storyPosted) {
									storyPosted = true;
									final Bundle params = new Bundle();
									params.putString("battle", "https://apps.facebook.com/valorarena/battle," + GameState.battleUniqid + ".html");
								    // The action path ends in "win" when lastGameWon is set and
								    // "lose" otherwise. The battle link is built from
								    // GameState.battleUniqid.
								    Request.executeBatchAsync(
									        new Request(Session.getActiveSession(), "me/valorarena:" + (GameState.lastGameWon ? "win" : "lose"), 
									                params, HttpMethod.POST, new Request.Callback() {
									            public void onCompleted(Response response) {
									            	FacebookRequestError error = response.getError(); 
													  if (error != null) { 
													     Log.v("lol facebook", "Posting OG to Facebook failed: " + error.getErrorMessage()); 
													  } 
													  else { 
													     Log.v("lol facebook", "PG posted successfully to Facebook"); 
													  }
									            }
									        })
									    );
								}
							}
							else if (!publishPermissionRequested) {
					        	// publishPermissionRequested is shared with the unlock post, so
					        	// only one permission request is made per activity. When the grant
					        	// arrives through call, the /me callback replays the pending post.
					        	publishPermissionRequested = true;
					        	pendingScorePost = true;
					        	Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(MainMenuActivity.this, Arrays.asList("publish_actions"));
					        	newPermissionsRequest.setCallback(MainMenuActivity.this);  
					        	Session.getActiveSession().requestNewPublishPermissions(newPermissionsRequest);
					        }
						}
			    	}
			    	else {
			    		// With the session closed the score post waits, and the /me callback sends
			    		// it once a session opens.
			    		pendingScorePost = true;
			    	}
					
				}
				
			};
		}
		handler.post(postScoreRunnable);
	}
	
	/**
	 * Same deferral scheme as the score post, using pendingUnlockPost. The champion link is built
	 * from GameState.gameVersion, which onChampionUnlocked sets just before calling this.
	 */
	public void postChampionUnlockToFacebook() {
		if (unlockPostRunnable == null) {
			unlockPostRunnable = new Runnable() {
	
				@Override
				public void run() {
			    	if (Session.getActiveSession().isOpened()) {
			    		pendingUnlockPost = false;
			    		Log.v("lol facebook", "Posting champion unlock to facebook... session opened");
			    		// if has publish permissions (eg fb posting was enabled before)
						if (Session.getActiveSession().getPermissions().contains("publish_actions")) {
							// Posts the unlock story only when publish_actions is granted.
							// Otherwise it asks for the permission, but only if no request was
							// made yet in this activity.
							final Bundle params = new Bundle();
							params.putString("champion", "https://apps.facebook.com/valorarena/champion," + GameState.gameVersion + ".html");
						    Request.executeBatchAsync(
							        new Request(Session.getActiveSession(), "me/valorarena:unlock", 
							                params, HttpMethod.POST, new Request.Callback() {
							            public void onCompleted(Response response) {
							            	FacebookRequestError error = response.getError(); 
											  if (error != null) { 
											     Log.v("lol facebook", "Posting OG to Facebook failed: " + error.getErrorMessage()); 
											  } 
											  else { 
											     Log.v("lol facebook", "PG posted successfully to Facebook"); 
											  }
							            }
							        })
							    );
						}
						else if (!publishPermissionRequested) {
				        	publishPermissionRequested = true;
				        	pendingUnlockPost = true;
				        	Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(MainMenuActivity.this, Arrays.asList("publish_actions"));
				        	newPermissionsRequest.setCallback(MainMenuActivity.this);  
				        	Session.getActiveSession().requestNewPublishPermissions(newPermissionsRequest);
				            }
			    	}
	
			    	else {
			    		// The unlock post waits for an open session, and the /me callback sends it
			    		// once pendingUnlockPost is seen.
			    		pendingUnlockPost = true;
			    	}
					
				}
				
			};
		}
		handler.post(unlockPostRunnable);
	}

	/**
	 * With an open session, the native share dialog is used when available and the feed web dialog
	 * otherwise. With a closed session nothing is posted and no pending flag is set here.
	 */
	public void postBragToFacebook() {
		if (bragRunnable == null) {
			bragRunnable = new Runnable() {
	
				@Override
				public void run() {
					Log.v("lol facebook", "running brag runnable");
			    	if (Session.getActiveSession().isOpened()) {
			    		Log.v("lol facebook", "session opened");
			    		// check for native app to post
			    		if (FacebookDialog.canPresentShareDialog(MainMenuActivity.this, FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
					        // Publish the post using the Share Dialog
					        FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(MainMenuActivity.this)
					                .setLink("https://apps.facebook.com/valorarena/battle," + GameState.battleUniqid + ".html")
					        		.setName("I won a battle in League of Legends Valor Arena!")
					                .build();
					        // trackPendingDialogCall lets UiLifecycleHelper match the share
					        // dialog's result when it comes back through onActivityResult.
					        facebookHelper.trackPendingDialogCall(shareDialog.present());
			    		} else {
			    			// Fallback: publish the post using the Feed Dialog
			    			Bundle params = new Bundle();
			    			
			    			params.putString("link", "https://apps.facebook.com/valorarena/battle," + GameState.battleUniqid + ".html");
					        params.putString("name", "I won a battle in League of Legends Valor Arena!");
					        showFeedDialog("feed", params);
			    		}
					}
				}
				
			};
	
		}
		handler.post(bragRunnable);
	}
    
    /**
     * Builds a web dialog of the given type for the active session. Any error other than a user
     * cancel shows "cannot_connect_to_facebook", and success needs no action.
     */
    protected void showFeedDialog(String dialog, Bundle params) {
        WebDialog feedDialog = (
            new WebDialog.Builder(this, Session.getActiveSession(), dialog, params))
            .setOnCompleteListener(new WebDialog.OnCompleteListener() {

                @Override
                public void onComplete(Bundle values,
                    FacebookException error) {
                    if (error != null) {
                        if (!(error instanceof FacebookOperationCanceledException)) {
                            alertDialog.showMessage(AppUtils.getStringByName(MainMenuActivity.this, "cannot_connect_to_facebook"), "OK");
                        } 
                    } 
                }

            })
            .build();
        Window feedWindow = feedDialog.getWindow();
    	// The fullscreen flag on the dialog window keeps the status bar hidden while the dialog is
    	// open.
    	feedWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        feedDialog.show();
    }

}
