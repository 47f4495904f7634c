// Stand-in for the Facebook SDK's Request (com.facebook.Request): on an open session /me answers with the one local profile and graph requests complete without error, and the posts are kept (tests read them); callbacks run on the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.facebook.model.GraphUser;

public class Request {
	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private static final String PROFILE_ID = "1000000001";
	private static final String PROFILE_FIRST_NAME = "Player";
	private static final String PROFILE_GENDER = "male";

	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static final List<Request> posted = new ArrayList<Request>();

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod method;
	private final Callback callback;
	private GraphUserCallback userCallback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod method, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.method = method;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		Request request = new Request(session, "me", null, null, null);
		request.userCallback = callback;
		return request;
	}

	// The parameters of each post made to the path, in order.
	public static synchronized List<Bundle> posted(String graphPath) {
		List<Bundle> parameters = new ArrayList<Bundle>();
		for (Request request : posted) {
			if (request.graphPath.equals(graphPath)) parameters.add(request.parameters);
		}
		return parameters;
	}

	/**
	 * Runs each request separately, whereas the Facebook SDK sends them together as one batch
	 * request.
	 */
	public static void executeBatchAsync(Request... requests) {
		for (Request request : requests) request.executeAsync();
	}

	/**
	 * Queues completion on the main looper and returns nothing; the Facebook SDK's executeAsync
	 * sends the request over the network in the background and returns a RequestAsyncTask.
	 */
	public void executeAsync() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				complete();
			}
		});
	}

	private void complete() {
		boolean open = session != null && session.isOpened();
		Response response = new Response(open ? null : new FacebookRequestError("session is not open"));
		Log.v("lol facebook", "request " + method + " " + graphPath + " " + parameters + (open ? " done" : " failed"));
		if (open && method == HttpMethod.POST) {
			synchronized (Request.class) {
				posted.add(this);
			}
		}
		if (userCallback != null) userCallback.onCompleted(open ? localProfile() : null, response);
		if (callback != null) callback.onCompleted(response);
	}

	private static GraphUser localProfile() {
		final Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("id", PROFILE_ID);
		properties.put("first_name", PROFILE_FIRST_NAME);
		properties.put("gender", PROFILE_GENDER);
		return new GraphUser() {
			@Override
			public String getId() {
				return (String) properties.get("id");
			}

			@Override
			public String getFirstName() {
				return (String) properties.get("first_name");
			}

			@Override
			public Object getProperty(String name) {
				return properties.get(name);
			}
		};
	}
}
