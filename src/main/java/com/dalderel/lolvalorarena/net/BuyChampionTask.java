/*
 * Sends one champion-card purchase request to the game server on a background thread and reports
 * the outcome to the main menu activity. onPreExecute posts a loading dialog to the activity's
 * handler. doInBackground delegates to requestPurchase, which builds a form-encoded POST and
 * parses the reply as JSON. onPostExecute passes that reply to handleResult, which dismisses the
 * dialog and then either unlocks the card with the returned value or shows a connection error. The
 * activity is checked for null and finishing before it is used.
 */
package com.dalderel.lolvalorarena.net;

import android.os.AsyncTask;
import android.util.Log;

import com.dalderel.AppUtils;
import com.dalderel.GameState;
import com.dalderel.lolvalorarena.MainMenuActivity;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.dialog.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.andengine.c.f.d;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyChampionTask extends AsyncTask<Void, Void, JSONObject> {

    /**
     * Weak so the task does not keep the activity alive; every use calls get() again because the
     * referent can be cleared between calls.
     */
    private final WeakReference<MainMenuActivity> activityRef;
    /**
     * Assigned on the UI thread by the runnable posted in onPreExecute, and dismissed in
     * handleResult.
     */
    private LoadingDialog progressDialog;
    private ChampionCard card;
    /**
     * Not used here except to be handed back unchanged to onChampionUnlocked.
     */
    private d buyButton;

    public BuyChampionTask(MainMenuActivity activity, ChampionCard card, d buyButton) {
        activityRef = new WeakReference<>(activity);
        this.card = card;
        this.buyButton = buyButton;
    }

    @Override
    protected void onPreExecute() {
        if(activityRef.get() != null && !activityRef.get().isFinishing()) {
            // Dialog creation and display are posted to the activity's handler rather than done
            // inline.
            activityRef.get().handler.post(new Runnable() {
                @Override
                public void run() {
                    progressDialog = new LoadingDialog(activityRef.get());
                    progressDialog.show(AppUtils.getStringByName(activityRef.get(), "processing"), "", false);
                }
            });
        }
    }

    @Override
    protected void onPostExecute(JSONObject data) {
        handleResult(data);
    }

    protected void handleResult(JSONObject data) {
        // The listener is cleared before dismissing, so dismissal does not run any listener
        // attached earlier.
        progressDialog.setOnDismissListener(null);
        progressDialog.dismiss();
        if(activityRef.get() != null && !activityRef.get().isFinishing()) {
            try {
                // Success needs a non-null reply whose "ok" is true. A null reply (encoding or
                // network failure) takes the else branch, and a reply without "ok" throws
                // JSONException, which is caught below; both show the same error.
                if (data != null && data.getBoolean("ok")) {
                    try {
                        // A missing or non-numeric "newip", or any exception thrown by the
                        // callback, falls to the error dialog.
                        activityRef.get().onChampionUnlocked(buyButton, card, data.getInt("newip"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        activityRef.get().showServerConnectionError(false);
                    }
                } else {
                    activityRef.get().showServerConnectionError(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activityRef.get().showServerConnectionError(false);
            }
        }
    }

    /**
     * Returns the parsed server reply, or null on any failure; the initial empty object is always
     * replaced before returning.
     */
    protected JSONObject requestPurchase(Void... nothing) {
        JSONObject result = new JSONObject();

        HttpClient httpClient = new DefaultHttpClient();
        // Registers the https scheme on port 443 with the default SSL socket factory on this
        // client's registry.
        httpClient.getConnectionManager().getSchemeRegistry().register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        HttpPost request = new HttpPost("https://gameserver.example/api/buychampion.php");

        List<NameValuePair> nameValuePairs = new ArrayList<>(2);

        // "uniqid" is sent only while the activity is alive and its preferences contain that key.
        if(activityRef.get() != null && !activityRef.get().isFinishing() && activityRef.get().prefs.contains("uniqid")) {
            nameValuePairs.add(new BasicNameValuePair("uniqid", activityRef.get().prefs.getString("uniqid", "")));
        }
        // The three fields are sent only when both GameState values are non-null. "key" is the
        // SHA-256 hex of the two values concatenated with fixed words around them, in the order
        // shown.
        if (GameState.errorMessage != null && GameState.infoMessage != null) {
            nameValuePairs.add(new BasicNameValuePair("fbid", GameState.errorMessage));
            nameValuePairs.add(new BasicNameValuePair("t", GameState.infoMessage));
            nameValuePairs.add(new BasicNameValuePair("key", AppUtils.sha256Hex("lol" + GameState.infoMessage + "card" + GameState.errorMessage + "game")));
        }

        // The card is identified by the simple name of its runtime class.
        nameValuePairs.add(new BasicNameValuePair("card", card.getClass().getSimpleName()));

        try {
            request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        try {
            HttpResponse response = httpClient.execute(request);
            String json = EntityUtils.toString(response.getEntity());
            Log.v("lol", "response json: " + json);
            result = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        // Runs after both success and failure, so the client's connections are released either
        // way.
        httpClient.getConnectionManager().shutdown();

        return result;
    }

    @Override
    protected JSONObject doInBackground(Void... nothing) {
        return requestPurchase(nothing);
    }

}
