/*
 * Builds the main menu's top bar as one background sprite carrying a play button, a row of icons,
 * an IP backdrop and a counter text. Each icon reacts only on touch release and moves the real
 * work onto the activity's handler: the games icon opens the game invitation inbox or a dialog,
 * the login icon opens a Facebook session, the drawer icon opens the left drawer, and the page
 * icon opens the Facebook page. The login and page icons share one position, and only one of them
 * is shown, chosen from the Facebook session state at construction. A particle emitter is moved
 * onto the games icon while it is in state 4, which is chosen when `hasInvitation` is set.
 * `addInfoIcon` must be called separately to add the info icon.
 */
package com.dalderel.lolvalorarena.ui;

import android.content.Intent;
import android.net.Uri;

import com.facebook.Session;
import com.google.android.gms.games.Games;
import com.dalderel.GameState;
import com.dalderel.lolvalorarena.MainMenuActivity;
import com.dalderel.lolvalorarena.R;

import org.andengine.c.f.e;
import org.andengine.c.g.b_2;
import org.andengine.input.touch.TouchEvent;

public class TopBarHud extends org.andengine.c.f.d {


    /**
     * Emitter shared by the games icon's override of `a`, which attaches it to the icon or stops
     * it and hands it to `gameResources`.
     */
    private ParticleEffect particles;
    /**
     * Public so other code can set the number shown next to the IP backdrop, which starts at "0".
     */
    public b_2 counterText;
    public e infoIcon, gamesIcon, loginIcon, drawerIcon, facebookPageIcon;
    private MainMenuActivity mainMenuActivity;
    private org.andengine.c.f.d ipBackground;
    public PlayButton playButton;

    /**
     * Children are attached in creation order, so later ones draw over earlier ones. `loginIcon`
     * and `facebookPageIcon` both sit at (362, 53).
     */
    public TopBarHud(final MainMenuActivity mainActivity) {
        super(480, 1528, 634, 95, mainActivity.textureLoader.getTextureRegion("top_bar_background"), mainActivity.vertexBufferManager);
        setScale(1.5141956f);
        mainMenuActivity = mainActivity;

        playButton = new PlayButton(mainActivity);
        attachChild(playButton);

        // The emitter is configured here but only attached when the games icon is given the value
        // 4.
        particles = new ParticleEffect(
                ParticleEffect.TYPE_RECTANGLE_OUTLINE, 48, 48, false,
                "generic_particles_light", 10, 20, 20, mainActivity.gameResources
        );
        particles.setupInitializers(
                true,
                0, 0, -10,
                0, 0, 0,
                -20, -10, 0.1f,
                0.1f, 0,
                360, 0, 0,
                0.7f, 0.7f
        );
        particles.addAlphaModifier(
                0, 0.2f, 0, 1
        ).addAlphaModifier(
                0.3f, 0.7f, 1, 0
        );
        // Places the emitter at the middle of the 48 by 48 games icon that becomes its parent.
        particles.setPosition(24, 24);

        gamesIcon = new e(426, 53, 48, 48, mainActivity.textureLoader.getTiledTextureRegion("top_bar_icons"), mainActivity.vertexBufferManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // A detached or hidden icon returns false, so the touch is not claimed and the
                // invitation logic is skipped.
                if (!hasParent() || !isVisible()) return false;
                if (pSceneTouchEvent.isActionUp()) {
                    // On release the icon returns to 3, or to 4 when an invitation is pending,
                    // which keeps or restarts the particles shown during the press.
                    gamesIcon.a(3);
                    if (mainActivity.hasInvitation)
                        gamesIcon.a(4);
                    mainActivity.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mainActivity.sounds.get("click").play();
                            if (mainActivity.hasInvitation) {
                                // A pending invitation opens the inbox with request code 10001
                                // only when `GameState.playerCount` is nonzero. Otherwise an alert
                                // shows `GameState.playerName`.
                                if (GameState.playerCount != 0) {
                                    mainActivity.startActivityForResult(Games.Invitations.getInvitationInboxIntent(mainActivity.gameHelper.getApiClient()), 10001);
                                } else {
                                    mainActivity.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mainActivity.alertDialog.showMessage(GameState.playerName, "OK");
                                        }
                                    });
                                }
                            } else {
                                mainActivity.noticeDialog.show();
                            }
                        }
                    });
                } else if (pSceneTouchEvent.isActionDown()) {
                    if (mainActivity.hasInvitation) {
                        a(4);
                    } else
                        a(3);
                }
                return true;
            }

            // Passing 4 attaches the emitter once (the `hasParent` check stops a second attach)
            // and turns spawning on. Any other value turns spawning off and passes the emitter to
            // `gameResources.addEntity`.
            @Override
            public void a(int pTileIndex) {
                super.a(pTileIndex);
                if (pTileIndex == 4) {
                    if (!particles.hasParent()) {
                        attachChild(particles);
                        particles.setParticlesSpawnEnabled(true, false);
                    }
                } else {
                    particles.setParticlesSpawnEnabled(false);
                    mainActivity.gameResources.addEntity(particles);
                }
            }
        };
        // Runs the override with 3, so the icon starts without particles.
        gamesIcon.a(3);
        attachChild(gamesIcon);
        // Claims every touch while visible and attached. Only a release opens the session, with
        // login UI allowed and the activity itself passed as the session callback.
        loginIcon = new e(362, 53, 48, 48, mainActivity.textureLoader.getTiledTextureRegion("top_bar_icons"), mainActivity.vertexBufferManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (!hasParent() || !isVisible()) return false;
                if (pSceneTouchEvent.isActionUp()) {
                    mainActivity.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Session.openActiveSession(mainActivity, true, mainActivity);
                        }
                    });
                }
                return true;
            }
        };
        loginIcon.a(2);
        attachChild(loginIcon);
        // Unlike the other icons it has no visibility check, so it claims touches and opens the
        // drawer whenever it is touched.
        drawerIcon = new e(20, 53, 48, 48, mainActivity.textureLoader.getTiledTextureRegion("top_bar_icons"), mainActivity.vertexBufferManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionUp()) {
                    mainActivity.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mainActivity.drawerLayout.openDrawer(mainActivity.findViewById(R.id.left_drawer));
                        }
                    });
                }
                return true;
            }
        };
        drawerIcon.a(7);
        // Excluded from per-frame updates. The games icon is not excluded, since its particle
        // child must keep updating.
        drawerIcon.setIgnoreUpdate(true);
        attachChild(drawerIcon);
        ipBackground = new org.andengine.c.f.d(154, 53, 155, 38, mainActivity.textureLoader.getTextureRegion("top_bar_ip_background"), mainActivity.vertexBufferManager);
        ipBackground.setIgnoreUpdate(true);
        attachChild(ipBackground);
        // Anchored at its left edge and vertical middle, so a longer number grows rightward from x
        // = 113.
        counterText = new b_2(113, 54, mainActivity.gameResources.championNumberFont, "0", 32, mainActivity.vertexBufferManager);
        counterText.setAnchorCenter(0, 0.5f);
        // Small screens get twice the scale of other screens, 1.6 against 0.8.
        counterText.setScale(GameState.isSmallScreen ? 1.6f : 0.8f);
        counterText.setAlpha(0.7f);
        attachChild(counterText);
        facebookPageIcon = new e(362, 53, 48, 48, mainActivity.textureLoader.getTiledTextureRegion("top_bar_icons"), mainActivity.vertexBufferManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (!hasParent() || !isVisible()) return false;
                if (pSceneTouchEvent.isActionUp()) {
                    mainActivity.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Opens the page in the Facebook app if installed, otherwise in the browser
                            try {
                                // `getPackageInfo` throws when the Facebook app is missing. The
                                // catch takes any exception, including a failed start of the app
                                // intent, and falls back to the web URL.
                                mainActivity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                                mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000")));
                            } catch (Exception e) {
                                mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage")));
                            }
                        }
                    });
                }
                return true;
            }
        };
        facebookPageIcon.a(1);
        attachChild(facebookPageIcon);
        // Starts hidden; an already opened session swaps it in for the login icon at the same
        // spot.
        facebookPageIcon.setVisible(false);
        if (Session.getActiveSession().isOpened()) {
            loginIcon.setVisible(false);
            facebookPageIcon.setVisible(true);
        }
    }

    /**
     * Only makes the games icon visible; nothing here hides it.
     */
    public void show() {
            gamesIcon.setVisible(true);
    }

    /**
     * Builds a new icon on each call and reassigns `infoIcon`, so it is meant to be called once.
     * Its release shows `GameState.playerName` in the alert dialog.
     */
    public void addInfoIcon() {
        infoIcon = new e(231, 54, 48, 48, mainMenuActivity.textureLoader.getTiledTextureRegion("top_bar_icons"), mainMenuActivity.vertexBufferManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (!isVisible() || !hasParent()) return false;
                if (pSceneTouchEvent.isActionUp()) {
                    mainMenuActivity.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mainMenuActivity.alertDialog.showMessage(GameState.playerName, "OK");
                        }
                    });
                }
                return true;
            }
        };
        // Gets 5, or 6 when `GameState.isOnline` is set.
        infoIcon.a(5);
        if (GameState.isOnline) {
            infoIcon.a(6);
        }
        infoIcon.setIgnoreUpdate(true);
        attachChild(infoIcon);
    }
}
