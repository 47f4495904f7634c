package com.dalderel.lolvalorarena;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import com.dalderel.lolvalorarena.card.ChampionCard;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The host's part: the server stand-in as a child process, the app started as a person starts it, time, taps and what the screen shows. */
public final class AppRun {
	/**
	 * Starts the server process at most once per JVM. The Process is kept in the JVM-wide system
	 * properties, so every test class reuses it.
	 */
	public static void startServer() throws IOException {
		Process server = (Process) System.getProperties().get("lol.server");
		if (server != null && server.isAlive()) return;
		try (Socket running = new Socket("127.0.0.1", 443)) {
			return;
		} catch (IOException notRunning) {
		}
		server = new ProcessBuilder("java", "stubs/server/GameServer.java").redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
		String line;
		// Blocks until the ready line, echoing earlier output so a failed start can be read in the
		// test log.
		while ((line = out.readLine()) != null && !line.startsWith("GameServer ready")) {
			System.out.println("server: " + line);
		}
		// The output ended before the ready line, so the process has exited.
		if (line == null) throw new IOException("the server stand-in did not start");
		// Keeps reading the server's output for its whole life, so a full pipe never stalls it.
		Thread drain = new Thread(() -> {
			try {
				while (out.readLine() != null) {
				}
			} catch (IOException e) {
			}
		});
		drain.setDaemon(true);
		drain.start();
		Process started = server;
		// Kills the server when the test JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
		System.getProperties().put("lol.server", server);
	}

	public static ActivityController<MainMenuActivity> launch() throws IOException {
		startServer();
		// tracks an hour long: at the end of each loop Robolectric's player schedules the next one twice, so short looping music floods the looper
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		return Robolectric.buildActivity(MainMenuActivity.class).setup();
	}

	/** Launches the app and goes on as a person does until the main menu is usable: taps the intro away, closes the news, waits for the champion list. */
	public static MainMenuActivity menu() throws IOException {
		return menu(launch().get());
	}

	public static MainMenuActivity menu(MainMenuActivity menu) {
		if (menu.progressPopup != null && menu.progressPopup.isShowing()) {
			// A single ACTION_DOWN at (10, 10) on the intro video is enough to end it.
			MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
			menu.progressPopup.findViewById(R.id.videoView_intro).dispatchTouchEvent(down);
			down.recycle();
			run(100);
		}
		if (menu.newsDialog != null && menu.newsDialog.isShowing()) menu.newsDialog.findViewById(R.id.button_ok).performClick();
		// Up to 30 s of simulated time; on failure the message includes what the screen shows.
		if (!runUntil(() -> menu.findViewById(R.id.loaderCoverView).getVisibility() == View.GONE, 30000)) throw new AssertionError("the main menu did not load:\n" + screen(menu));
		return menu;
	}

	/** The champion cards of the main menu's list, top first. */
	public static List<ChampionCard> cards(MainMenuActivity menu) {
		List<ChampionCard> cards = new ArrayList<>();
		collectCards(menu.getEngine().getScene(), cards);
		// Scene y grows upward, so a larger y is higher on screen, and sorting by y descending
		// puts the top card first.
		cards.sort((a, b) -> Float.compare(b.getY(), a.getY()));
		return cards;
	}

	private static void collectCards(org.andengine.c.b_2 entity, List<ChampionCard> cards) {
		if (entity instanceof ChampionCard) cards.add((ChampionCard) entity);
		else for (int i = 0; i < entity.getChildCount(); i++) collectCards(entity.getChildByIndex(i), cards);
	}

	/** Taps the centre of a scene entity. */
	public static void tap(Activity activity, org.andengine.c.b_2 entity) {
		float[] centre = entity.convertLocalCoordinatesToSceneCoordinates(entity.getWidth() / 2, entity.getHeight() / 2);
		tap(activity, centre[0], centre[1]);
	}

	/** Advances simulated time in steps, letting real background threads (AsyncTask work) run, until the condition holds. */
	public static boolean runUntil(BooleanSupplier condition, long maxMillis) {
		// Each round checks first, then advances 50 ms of simulated time and sleeps 5 ms of real
		// time for background threads. Example: 30000 ms is at most 600 rounds.
		for (long t = 0; t < maxMillis; t += 50) {
			if (condition.getAsBoolean()) return true;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return condition.getAsBoolean();
	}

	public static void run(long millis) {
		// The condition never holds, so this always runs the full time in 50 ms steps: run(100) is
		// two steps.
		runUntil(() -> false, millis);
	}

	/** Taps a scene point (camera 960 x 1600, y up) on the render view. */
	public static void tap(Activity activity, float sceneX, float sceneY) {
		touch(activity, MotionEvent.ACTION_DOWN, sceneX, sceneY);
		touch(activity, MotionEvent.ACTION_UP, sceneX, sceneY);
	}

	public static void touch(Activity activity, int action, float sceneX, float sceneY) {
		View view = renderView(activity);
		// Scene to view pixels with y flipped. Example: on a 480 x 800 view, scene (480, 400)
		// becomes x 240, y 800 - 200 = 600.
		float x = sceneX * view.getWidth() / 960f;
		float y = view.getHeight() - sceneY * view.getHeight() / 1600f;
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		// Each event gets 50 ms of simulated time to take effect.
		run(50);
	}

	static View renderView(Activity activity) {
		// Only GameActivity and MainMenuActivity are handled; any other activity fails the cast.
		return activity.findViewById(activity instanceof GameActivity ? ((GameActivity) activity).getRenderSurfaceViewID() : ((MainMenuActivity) activity).getRenderSurfaceViewID());
	}

	/**
	 * Gives the first dialog, in the order shown, that is still showing, or null if none is.
	 */
	public static Dialog dialog() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) return dialog;
		}
		return null;
	}

	/** The texts a view tree shows, one a line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// Hidden or gone views are skipped along with their children, as are empty texts.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
		}
	}

	/** What the screen shows: the dialogs on top and the scene's visible texts. */
	public static String screen(org.andengine.ui.activity.LayoutGameActivity activity) {
		StringBuilder out = new StringBuilder();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.getWindow() != null) out.append("[dialog ").append(dialog.getClass().getSimpleName()).append("]\n").append(texts(dialog.getWindow().getDecorView()));
		}
		if (activity.getEngine() != null && activity.getEngine().getScene() != null) sceneTexts(activity.getEngine().getScene(), out);
		return out.toString();
	}

	private static void sceneTexts(org.andengine.c.b_2 entity, StringBuilder out) {
		// Invisible entities are skipped along with all their children.
		if (!entity.isVisible()) return;
		if (entity instanceof org.andengine.c.g.b_2) out.append(((org.andengine.c.g.b_2) entity).c()).append('\n');
		for (int i = 0; i < entity.getChildCount(); i++) sceneTexts(entity.getChildByIndex(i), out);
	}

	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Requires that `from` has started an activity; the new one is built from that exact
		// intent.
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
