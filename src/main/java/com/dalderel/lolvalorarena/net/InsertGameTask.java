/*
 * Registers the current game with the server and keeps the id string it returns. syncGame posts
 * the search start time, waiting time, stored uniqid, the optional fbid/t/key triple and an
 * optional game id, and returns the raw response text or null. onSyncResult treats null, empty or
 * "error" as failure; a success is stored as the session token only if none is held, then relayed
 * to the opponent in online mode, and the card deal is scheduled.
 */
package com.dalderel.lolvalorarena.net;

import android.os.AsyncTask;
import android.util.Log;

import com.dalderel.AppUtils;
import com.dalderel.GameState;
import com.dalderel.lolvalorarena.GameActivity;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class InsertGameTask extends AsyncTask<String, Void, String> {
    private final WeakReference<GameActivity> activityRef;

    public InsertGameTask(GameActivity activity) {
        activityRef = new WeakReference<GameActivity>(activity);
    }

    @Override
    protected String doInBackground(String... params) {
        return syncGame(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onSyncResult(result);
    }

    /**
     * On the UI thread; ignored entirely once the game activity is gone or finishing.
     */
    protected void onSyncResult(String result) {
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            if ((result != null) && !result.equals("") && !result.equals("error")) {
                // Only the first successful id is kept; while a token is already set, later
                // successes change nothing, and SendBattleResultTask clears it after each result
                // post.
                if(GameState.sessionToken == null) {
                    GameState.sessionToken = result;

                    if (activityRef.get().onlineMode == 1) {
                        // In online mode the opponent receives the id as "gamesync|<id>".
                        activityRef.get().sendMessage("gamesync|" + result);
                    }

                    Log.v("lol", "cards dealt game synced");

                    // Card dealing starts 2000 ms later on the root view, only after the game is
                    // synced.
                    activityRef.get().rootView.postDelayed(activityRef.get().cardDealRunnable, 2000);
                }
            } else {
                activityRef.get().showConnectionFailure(true);
            }
        }
    }

    /**
     * Only the first vararg is used as the game id; none or a null array sends no gameUniqid
     * field.
     */
    protected String syncGame(String... gameUniqids) {
        String gameUniqid = null;

        if (gameUniqids != null && gameUniqids.length > 0) {
            gameUniqid = gameUniqids[0];
        }

        String responseText = null;
        HttpClient httpClient;
        HttpPost httpPost;
        HttpResponse response;

        httpClient = new DefaultHttpClient();
        SchemeRegistry reg = httpClient.getConnectionManager()
                .getSchemeRegistry();
        reg.register(new Scheme("https", SSLSocketFactory
                .getSocketFactory(), 443));

        httpPost = new HttpPost("https://game-api.example/api/insertgame.php");
        List<NameValuePair> params = new ArrayList<>(2);

        // Timing fields and uniqid are read from the activity only while it is alive; otherwise
        // the post goes without them.
        if(activityRef.get() != null && !activityRef.get().isFinishing()) {
            params.add(new BasicNameValuePair("gameSearchStart", String
                    .valueOf(activityRef.get().searchStartTime)));

            params.add(new BasicNameValuePair("gameWaitingTime", String
                    .valueOf(activityRef.get().waitingTime)));

            if(activityRef.get().prefs.contains("uniqid")) {
                params.add(new BasicNameValuePair("uniqid", activityRef.get().prefs.getString("uniqid", "")));
            }
        }

        if(GameState.errorMessage != null && GameState.infoMessage != null) {
            params.add(new BasicNameValuePair("fbid", GameState.errorMessage));
            params.add(new BasicNameValuePair("t", GameState.infoMessage));
            params.add(new BasicNameValuePair("key", AppUtils.sha256Hex("lol" + GameState.infoMessage + "card" + GameState.errorMessage + "game")));
        }

        if(gameUniqid != null) {
            params.add(new BasicNameValuePair("gameUniqid", gameUniqid));
        }

        Log.v("lol", "syncing game: " + (gameUniqid == null ? "null" : gameUniqid));

        try {
            // An encoding failure returns null before any network call, which onSyncResult reports
            // as a connection failure.
            httpPost.setEntity(new UrlEncodedFormEntity(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

            return responseText;
        }

        try {
            response = httpClient.execute(httpPost);

            // Read with EntityUtils' default charset handling, since no charset argument is passed
            // here.
            responseText = EntityUtils.toString(response.getEntity());

            Log.v("lol", "response: " + responseText);
        } catch (Exception e) {
            // Any request or read failure leaves responseText null and is only printed.
            e.printStackTrace();
        }
        httpClient.getConnectionManager().shutdown();

        return responseText;
    }
}
