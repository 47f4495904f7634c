/*
 * Uploads the finished battle's statistics and applies the score the server returns.
 * sendBattleResult reads damage counters, the battle log, duration, champion and player names from
 * GameState, clears the per-battle fields it has read, signs the values into skey, and posts them.
 * When the activity is still alive it parses the JSON reply, updates the battle id, counter, score
 * and achievement, and may show a result dialog. finishPost then clears the session token on the
 * UI thread, whatever the request's outcome.
 */
package com.dalderel.lolvalorarena.net;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.dalderel.AppUtils;
import com.dalderel.GameState;
import com.dalderel.lolvalorarena.MainMenuActivity;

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
import org.json.JSONObject;

public class SendBattleResultTask extends AsyncTask<Void, Void, Void> {
    private final WeakReference<MainMenuActivity> activityRef;

    public SendBattleResultTask(MainMenuActivity activity) {
        activityRef = new WeakReference<MainMenuActivity>(activity);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return sendBattleResult(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        finishPost(result);
    }

    protected Void sendBattleResult(Void... voids) {
        Log.v("lol", "posting battle result to server: lol" + GameState.sessionToken + "-" + String.valueOf(GameState.counters.getInt ("YourBasicAttackDamageDealt")) + "card" + String.valueOf(GameState.counters.getInt("EnemyBasicAttackDamageDealt")) + "game" + String.valueOf(GameState.counters.getInt("YourAbilityDamageDealt")) + "-" + String.valueOf(GameState.counters.getInt("EnemyAbilityDamageDealt")));

        String responseText;
        HttpClient httpClient;
        HttpPost httpPost;
        HttpResponse response;
        JSONObject jsonResponse;

        // isReady stays false for the whole post and becomes true only when a reply parses and the
        // activity is still alive.
        GameState.isReady = false;

        httpClient = new DefaultHttpClient();
        SchemeRegistry reg = httpClient.getConnectionManager()
                .getSchemeRegistry();
        reg.register(new Scheme("https", SSLSocketFactory
                .getSocketFactory(), 443));

        httpPost = new HttpPost("https://game-api.example/api/sendbattleresult.php");

        List<NameValuePair> params = new ArrayList<>(2);
        // Log entries are joined with "*", so ["a","b"] is sent as "a*b".
        params.add(new BasicNameValuePair("battleLog", TextUtils.join("*",
                GameState.battleLog)));
        params.add(new BasicNameValuePair("gameTime", String
                .valueOf(Math.round(GameState.gameDuration / 1000L))));
        params.add(new BasicNameValuePair("basicDamageDealt", String
                .valueOf(GameState.counters.getInt("YourBasicAttackDamageDealt"))));
        params.add(new BasicNameValuePair("basicDamageReceived", String
                .valueOf(GameState.counters.getInt("EnemyBasicAttackDamageDealt"))));
        params.add(new BasicNameValuePair("abilityDamageDealt", String
                .valueOf(GameState.counters.getInt("YourAbilityDamageDealt"))));
        params.add(new BasicNameValuePair("abilityDamageReceived",
                String.valueOf(GameState.counters.getInt("EnemyAbilityDamageDealt"))));
        params.add(new BasicNameValuePair("myChampions", GameState.myChampionNames));
        params.add(new BasicNameValuePair("enemyChampions", GameState.enemyChampionNames));

        // Champion names are cleared right after being queued, so the next battle starts empty
        // even if this post fails.
        GameState.enemyChampionNames = "";
        GameState.myChampionNames = "";

        params.add(new BasicNameValuePair("won", GameState.lastGameWon ? "1" : "0"));

        // Without a session token the game id is sent as "Bot", and skey below makes the same
        // substitution.
        if(GameState.sessionToken != null) {
            params.add(new BasicNameValuePair("currentGameUniqid", GameState.sessionToken));
        }else {
            params.add(new BasicNameValuePair("currentGameUniqid", "Bot"));
        }

        // skey is the SHA-256 hex of the game id and four counters around fixed words: token "G"
        // with counters 10, 20, 30, 40 hashes "lolG-10card20game30-40".
        params.add(new BasicNameValuePair("skey", AppUtils.sha256Hex("lol" +
                ((GameState.sessionToken != null) ? GameState.sessionToken : "Bot") + "-" +
                String.valueOf(GameState.counters.getInt("YourBasicAttackDamageDealt")) + "card" +
                String.valueOf(GameState.counters.getInt("EnemyBasicAttackDamageDealt")) + "game" +
                String.valueOf(GameState.counters.getInt("YourAbilityDamageDealt")) + "-" +
                String.valueOf(GameState.counters.getInt("EnemyAbilityDamageDealt")))));

        if(activityRef.get() != null && !activityRef.get().isFinishing()) {
            if(activityRef.get().prefs.contains("uniqid")) {
                params.add(new BasicNameValuePair("uniqid", activityRef.get().prefs.getString("uniqid", "")));
            }
        }

        if(GameState.errorMessage != null && GameState.infoMessage != null) {
            params.add(new BasicNameValuePair("fbid", GameState.errorMessage));
            params.add(new BasicNameValuePair("t", GameState.infoMessage));
            params.add(new BasicNameValuePair("key", AppUtils.sha256Hex("lol" + GameState.infoMessage + "card" + GameState.errorMessage + "game")));
        }

        if(GameState.enemyNames != null) {
            params.add(new BasicNameValuePair("enemyName", GameState.enemyNames));
        }

        // Each name is cleared whether or not it was sent, so it goes out with one result at most.
        GameState.enemyNames = null;

        if(GameState.myName != null) {
            params.add(new BasicNameValuePair("myName", GameState.myName));
        }

        GameState.myName = null;

        try {
            // An encoding failure returns before any network call, and no reply values are
            // applied.
            httpPost.setEntity(new UrlEncodedFormEntity(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        try {
            response = httpClient.execute(httpPost);

            responseText = EntityUtils.toString(response.getEntity());

            Log.v("lol", "response json: " + responseText);

            jsonResponse = new JSONObject(responseText);

            if(activityRef.get() != null && !activityRef.get().isFinishing()) {
                GameState.isReady = true;

                // With ok true the new battle id and counter value are stored and shown; the
                // result dialog appears only with a non-empty timedevent and wonpoints above 0.
                if (jsonResponse.getBoolean("ok")) {
                    GameState.battleUniqid = jsonResponse.getString("uniqid");
                    GameState.retryCount = jsonResponse.getInt("newip");

                    if (!jsonResponse.getString("timedevent").equals("") && jsonResponse.getInt("wonpoints") > 0) {
                        activityRef.get().postGameScreen.showResultDialog(jsonResponse.getInt("wonpoints"), jsonResponse.getString("timedevent"));
                    }

                    activityRef.get().topBar.counterText.a(String.valueOf(GameState.retryCount));
                }

                // The score is replaced even when ok is false; only a rise counts toward the
                // achievement, so 120 to 150 adds 30.
                int originalScore = GameState.score;
                GameState.score = jsonResponse.getInt("newscore");

                if ((GameState.score - originalScore) > 0) {
                    activityRef.get().gameResources.updateAchievement(true, "achievement_scored_a_hundred", GameState.score - originalScore);
                }
            }

            Log.v("lol", "response: " + responseText);

        } catch (Exception e) {
            // Any network, parse or missing-key failure is only printed; the method returns null
            // in every case.
            e.printStackTrace();
        }
        httpClient.getConnectionManager().shutdown();

        return null;
    }

    protected void finishPost(Void result) {
        // Clearing the token lets InsertGameTask store a fresh id for the next game, since it only
        // stores one while the token is null.
        GameState.sessionToken = null;

        super.onPostExecute(result);
    }
}
