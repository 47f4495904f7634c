// Stand-in for the Facebook SDK's WebDialog (com.facebook.widget.WebDialog): showing it completes it at once, without error unless a test set one, and the listener hears the result; the shown dialogs' parameters are kept (tests read them).
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog extends Dialog {
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public static class Builder {
		private final Context context;
		private final String action;
		private final Bundle parameters;
		private OnCompleteListener listener;

		public Builder(Context context, Session session, String action, Bundle parameters) {
			this.context = context;
			this.action = action;
			this.parameters = parameters;
		}

		public Builder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, action, parameters, listener);
		}
	}

	private static final List<Bundle> shown = new ArrayList<Bundle>();
	private static FacebookException nextError;

	private final String action;
	private final Bundle parameters;
	private final OnCompleteListener listener;

	public static List<Bundle> shown() {
		return new ArrayList<Bundle>(shown);
	}

	// Test switch: the next dialog shown completes with this error (a FacebookOperationCanceledException when the player cancels).
	public static void setNextError(FacebookException error) {
		nextError = error;
	}

	private WebDialog(Context context, String action, Bundle parameters, OnCompleteListener listener) {
		super(context);
		this.action = action;
		this.parameters = parameters;
		this.listener = listener;
	}

	@Override
	public void show() {
		FacebookException error = nextError;
		nextError = null;
		shown.add(parameters);
		Log.v("lol facebook", "web dialog " + action + " " + parameters + (error == null ? " done" : " failed: " + error.getMessage()));
		if (listener != null) listener.onComplete(error == null ? new Bundle() : null, error);
	}
}
