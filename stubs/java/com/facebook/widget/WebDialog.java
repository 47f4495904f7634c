// Stand-in for the Facebook SDK's WebDialog (com.facebook.widget.WebDialog): showing it completes it at once, and the listener hears the result.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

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

	private final String action;
	private final Bundle parameters;
	private final OnCompleteListener listener;

	private WebDialog(Context context, String action, Bundle parameters, OnCompleteListener listener) {
		super(context);
		this.action = action;
		this.parameters = parameters;
		this.listener = listener;
	}

	@Override
	public void show() {
		Log.v("lol facebook", "web dialog " + action + " " + parameters + " done");
		if (listener != null) listener.onComplete(new Bundle(), null);
	}
}
