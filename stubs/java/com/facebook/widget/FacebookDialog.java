// Stand-in for the Facebook SDK's FacebookDialog (com.facebook.widget.FacebookDialog): the share dialog, offered only when the Facebook app is installed; presenting it completes at once, and the shares are kept (tests read them).
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenting only logs and records the share and returns at once; the real dialog starts the
 * Facebook app, and its result arrives later through the activity result.
 */
public class FacebookDialog {
	public enum ShareDialogFeature {
		SHARE_DIALOG
	}

	public static class PendingCall {
		private final String link;

		PendingCall(String link) {
			this.link = link;
		}

		@Override
		public String toString() {
			return "share " + link;
		}
	}

	public static class ShareDialogBuilder {
		private String link;
		private String name;

		public ShareDialogBuilder(Activity activity) {
		}

		public ShareDialogBuilder setLink(String link) {
			this.link = link;
			return this;
		}

		public ShareDialogBuilder setName(String name) {
			this.name = name;
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog(link, name);
		}
	}

	private static final List<Bundle> presented = new ArrayList<Bundle>();

	private final String link;
	private final String name;

	public static List<Bundle> presented() {
		return new ArrayList<Bundle>(presented);
	}

	private FacebookDialog(String link, String name) {
		this.link = link;
		this.name = name;
	}

	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
		try {
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public PendingCall present() {
		Log.v("lol facebook", "shared \"" + name + "\" " + link);
		Bundle share = new Bundle();
		share.putString("link", link);
		share.putString("name", name);
		presented.add(share);
		return new PendingCall(link);
	}
}
