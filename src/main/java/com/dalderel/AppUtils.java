/*
 * Static helpers shared by the activities: plane geometry, hex and hash strings, a network check,
 * loader fades, resource lookup by name and combat log text. The network check and both fade
 * helpers expect views and a MainMenuActivity owned by the caller. fadeOutAndStartActivity and
 * fadeOutLoader both drive the view loaderCoverView. The first covers the screen before switching
 * activity, and the second hides it again with GONE. That GONE state is what the first one tests
 * before it animates.
 */
package com.dalderel;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalderel.lolvalorarena.MainMenuActivity;
import com.dalderel.lolvalorarena.R;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public class AppUtils {

	public static final Random random = new Random();
	/**
	 * Formats 24-hour hours and minutes, e.g. "09:05".
	 */
	public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	/**
	 * Fixed to US English so grouping always uses commas whatever the device locale, e.g. 1234567
	 * becomes "1,234,567".
	 */
	public static NumberFormat numberFormat = NumberFormat.getNumberInstance(new Locale("en", "US"));

	/**
	 * Euclidean distance, e.g. (0,0) to (3,4) gives sqrt(9 + 16) = 5.
	 */
	public static double distance(double x0, double y0, double x1, double y1) {
		return Math.sqrt(Math.pow((x0 - x1), 2) + Math.pow((y0 - y1), 2));
	}

	/**
	 * Angle in degrees, in the range -180 to 180, of point 1 seen from point 0. The y difference
	 * is taken as y0 - y1 so that a point higher on screen, with a smaller y, gives a positive
	 * angle, e.g. (0,0) to (0,-1) gives atan2(1, 0) = 90.
	 */
	public static double angleDegrees(double x0, double y0, double x1, double y1) {
		return Math.toDegrees(Math.atan2(y0 - y1, x1 - x0));
	}
	
	/**
	 * Returns the number x clamped to the inclusive range of min and max.
	 */
	public static float clamp(float x, float min, float max) {
		// Example: clamp(5, 0, 3) takes max(5, 0) = 5, then min(5, 3) = 3. If min is greater than
		// max, the result is max.
		return Math.min(Math.max(x, min), max);
	}

	/**
	 * Writes two uppercase hex digits per byte, high nibble first. Null input gives null and an
	 * empty array gives "".
	 */
	public static String toHex(byte[] bytes) {
		if (bytes != null) {
			final char[] hexArray = "0123456789ABCDEF".toCharArray();
			char[] hexChars = new char[bytes.length * 2];
			int v;
			for (int j = 0; j < bytes.length; j++) {
				// Masking turns a signed byte into 0..255, so the byte -1 becomes 255 and prints
				// as "FF" rather than indexing the table with a negative value.
				v = bytes[j] & 0xFF;
				hexChars[j * 2] = hexArray[v >> 4];
				hexChars[j * 2 + 1] = hexArray[v & 0x0F];
			}
			return new String(hexChars);
		}
		return null;
	}

	/**
	 * The input is encoded with the platform default charset. The 20-byte SHA-1 digest comes back
	 * as 40 hex characters.
	 */
	public static String sha1Hex(String input) {
		byte[] sha1hash = input.getBytes();
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("SHA-1");
		} catch (Exception e) {

		}
		md.update(sha1hash, 0, sha1hash.length);
		sha1hash = md.digest();
		return toHex(sha1hash);
	}

	/**
	 * SHA-256 of the input in the default charset, as 64 uppercase hex characters.
	 */
	public static String sha256Hex(String input) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException nsae) {
		}
		messageDigest.reset();
		byte[] hash = messageDigest.digest(input.getBytes());
		// BigInteger with signum 1 reads the bytes as a positive number. The width of 64 zero-pads
		// the result, so a hash starting with a 0x00 byte keeps its leading zeros.
		return String.format("%0" + (hash.length * 2) + "X", new BigInteger(1, hash));
	}

	/**
	 * Returns true only when an active network reports connected. In every other case it shows the
	 * no-internet dialog by casting to MainMenuActivity, so when offline, passing any other
	 * activity throws ClassCastException.
	 */
	public static boolean isNetworkAvailable(Activity activity) {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
			if (!isConnected) {
				((MainMenuActivity) activity).showNoInternetDialog();
			}
			return isConnected;
		}
		((MainMenuActivity) activity).showNoInternetDialog();
		return false;
	}

	/**
	 * When the cover is GONE, it fades the cover in and then starts the intent and finishes. When
	 * the cover is already shown, it switches at once with no animation.
	 */
	public static void fadeOutAndStartActivity(Handler handler, final Activity activity, final Intent intent) {
		if (activity.findViewById(R.id.loaderCoverView).getVisibility() == View.GONE) {
			// View work goes through handler.post, so the handler must belong to the thread that
			// owns the activity's views.
			handler.post(new Runnable() {
				@Override
				public void run() {
					// show loader fading in
					Animation fadeInAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
					// Keeps the cover at its final opacity after the fade, so it does not snap
					// back before the new activity appears.
					fadeInAnim.setFillAfter(true);

					fadeInAnim.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							activity.findViewById(R.id.loaderCoverView).setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
							// do nothing
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							activity.startActivity(intent);
							activity.finish();
						}
					});

					// A GONE view draws no animation, so the cover is made visible before the fade
					// starts.
					activity.findViewById(R.id.loaderCoverView).setVisibility(View.VISIBLE);
					activity.findViewById(R.id.loaderCoverView).startAnimation(fadeInAnim);
				}

			});

		} else {
			activity.finish();
			activity.startActivity(intent);

		}
	}

	/**
	 * View.setAlpha exists only from API 11. The call is kept in its own method, and the caller
	 * checks SDK_INT first.
	 */
	@TargetApi(11)
	private static void setViewAlpha(View view, float alpha) {
		view.setAlpha(alpha);
	}

	public static void fadeOutLoader(final Handler handler, final Activity activity, final Runnable onFinished) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// fade the loader out, then hide it
				Animation fadeOutAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
				fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						if(android.os.Build.VERSION.SDK_INT >= 11) {
							// The cover view's own alpha is set fully opaque, so the fade starts
							// from a full cover.
							setViewAlpha(activity.findViewById(R.id.loaderCoverView), 1F);	
						} 
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						// do nothing
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// GONE after the fade makes the next fadeOutAndStartActivity call take its
						// animated branch.
						activity.findViewById(R.id.loaderCoverView).setVisibility(View.GONE);
						if (onFinished != null) {
							// Posting queues onFinished to run after this listener callback
							// returns rather than inside it.
							handler.post(onFinished);
						}
					}
				});

				activity.findViewById(R.id.loaderCoverView).startAnimation(fadeOutAnim);
			}

		});
	}

	public static int getDrawableId(Context ctx, String name) {
		// getIdentifier returns 0 when no resource has that name.
		return ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
	}

	public static int getStringId(Context ctx, String name) {
		int tmp = ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
		return tmp;
	}

	public static String getStringByName(Context ctx, String name) {
		// An unknown name gives id 0, and getString then throws Resources.NotFoundException.
		return ctx.getResources().getString(getStringId(ctx, name));
	}

	/**
	 * Turns one log entry into display text. "0," marks enemy actions and "1," the player's own,
	 * e.g. "1,b,X,Y,50" gives "Your X basic attacks Y for 50 damage.". Turn markers map to fixed
	 * phrases, and any other entry gives "".
	 */
	public static String getCombatLogMessage(String str) {
		String combatString = null;
		if (str.startsWith("0,")) {
			combatString = "Enemy " + formatCombatEvent(str.split(","));
		} else if (str.startsWith("1,")) {
			combatString = "Your " + formatCombatEvent(str.split(","));
		} else if (str.startsWith("beginEnemyTurn")) {
			combatString = "Enemy turn begins";
		} else if (str.startsWith("endEnemyTurn")) {
			combatString = "Enemy turn ends";
		} else if (str.startsWith("beginMyTurn")) {
			combatString = "Your turn begins";
		} else if (str.startsWith("endMyTurn")) {
			combatString = "Your turn ends";
		}
		return combatString != null ? combatString : "";
	}

	/**
	 * parts[1] picks the event type. Too few fields throw ArrayIndexOutOfBoundsException, and an
	 * unknown type gives "".
	 */
	private static String formatCombatEvent(String[] parts) {
		String formatted = "";
		if (parts[1].equals("b")) {
			// basic attack
			formatted = parts[2] + " basic attacks " + parts[3] + " for " + parts[4] + " damage.";
		} else if (parts[1].equals("e")) {
			formatted = " uses " + parts[2] + " on " + parts[3] + " dealing " + parts[4] + " damage.";
		} else if (parts[1].equals("ce")) {
			// Example: "0,ce,X,Y,30,2" gives "Enemy X uses EventChampionXAbility2 on Y for 30
			// damage.".
			String champion = "EventChampion" + parts[2];
			formatted = parts[2] + " uses " + champion + "Ability" + parts[5] + " on " + parts[3] + " for " + parts[4] + " damage.";
		} else if (parts[1].equals("cardDie")) {
			formatted = parts[2] + " dies.";
		} else if (parts[1].equals("cardRespawn")) {
			formatted = parts[2] + " respawns.";
		}
		return formatted;
	}

}
