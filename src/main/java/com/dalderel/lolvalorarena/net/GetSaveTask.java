/*
 * Loads the player's saved profile from the server in the background and applies it to the static
 * GameState and the main menu. onPreExecute posts a loading dialog through the handler, and
 * dismissing that dialog by hand cancels the task and finishes the activity. fetchSave sends a
 * form-encoded POST with whatever identifiers are available and returns the parsed JSON, or null
 * on failure, recording any exception in errorThread and error. applySave reports a recorded
 * exception to the tracker, closes the dialog, and either rebuilds the entry list, preferences and
 * status fields from the JSON or shows the connection error.
 */
package com.dalderel.lolvalorarena.net;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.dalderel.AppUtils;
import com.dalderel.ExceptionDescriber;
import com.dalderel.GameState;
import com.dalderel.ItemInfo;
import com.dalderel.lolvalorarena.MainMenuActivity;
import com.dalderel.lolvalorarena.dialog.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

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

public class GetSaveTask extends AsyncTask<Void, Void, JSONObject> {
    /**
     * Held weakly so a pending request does not keep a closed menu alive; most uses check get()
     * and isFinishing() first.
     */
    private final WeakReference<MainMenuActivity> activityRef;
    private Handler handler;
    private LoadingDialog dialog;
    /**
     * Written on the background thread and read later in applySave, which reports them only when
     * both are set.
     */
    private String errorThread;
    private Exception error;

    public GetSaveTask(Handler handler, MainMenuActivity activity) {
        this.handler = handler;
        activityRef = new WeakReference<MainMenuActivity>(activity);
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        return fetchSave(params);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        applySave(result);
    }

    /**
     * Runs on the worker thread; the result is either a parsed JSONObject or null, and null always
     * leads applySave to the connection error.
     */
    protected JSONObject fetchSave(Void... ignored) {
        HttpClient httpClient;
        HttpPost httpPost;
        HttpResponse response;
        JSONObject jsonResponse = new JSONObject();

        httpClient = new DefaultHttpClient();
        // A failure to register the https scheme is only recorded for reporting; the request still
        // goes ahead.
        try {
            SchemeRegistry registry = httpClient.getConnectionManager()
                    .getSchemeRegistry();
            registry.register(new Scheme("https", SSLSocketFactory
                    .getSocketFactory(), 443));
        } catch (Exception e1) {
            errorThread = Thread.currentThread().getName();
            error = e1;
        }

        httpPost = new HttpPost("https://game-api.example/api/getsave.php");

        List<NameValuePair> params = new ArrayList<>(2);

        // The stored uniqid is sent only when the menu is still alive and the preference exists,
        // so a first launch posts without it.
        if(activityRef.get() != null && !activityRef.get().isFinishing()) {
            if(activityRef.get().prefs.contains("uniqid")) {
                Log.v("lol", "getting save from storage: " + activityRef.get().prefs.getString("uniqid", ""));

                params.add(new BasicNameValuePair("uniqid", activityRef.get().prefs.getString("uniqid", "")));
            }
        }

        // The three extra fields go out only when both GameState values are set. key is the
        // SHA-256 hex of fixed words around them: with t "T" and fbid "F" it hashes
        // "lolTcardFgame".
        if(GameState.errorMessage != null && GameState.infoMessage != null) {
            Log.v("lol", "loading with fb: " + GameState.errorMessage);

            params.add(new BasicNameValuePair("fbid", GameState.errorMessage));
            params.add(new BasicNameValuePair("t", GameState.infoMessage));
            params.add(new BasicNameValuePair("key", AppUtils.sha256Hex("lol" + GameState.infoMessage + "card" + GameState.errorMessage + "game")));
        }

        if(activityRef.get() != null && !activityRef.get().isFinishing()) {
            // GameState.maxTurns is what this request sends as clientVersion.
            params.add(new BasicNameValuePair("clientVersion", String
                    .valueOf(GameState.maxTurns)));
        }

        // Only the language part of the default locale is sent, for example "en" for English (US).
        params.add(new BasicNameValuePair("locale", Locale.getDefault()
                .getLanguage()));

        try {
            httpPost.setEntity(new UrlEncodedFormEntity(params));
        } catch (UnsupportedEncodingException e1) {
            errorThread = Thread.currentThread().getName();
            error = e1;
            // Returning null here skips the network call and makes applySave show the connection
            // error.
            return null;
        }

        // Both catch branches do the same thing: null result plus a recorded error, so an
        // unreachable host and a malformed body look alike to applySave.
        try {
            response = httpClient.execute(httpPost);
            String json = EntityUtils.toString(response.getEntity(), "UTF-8");

            Log.v("lol", "response json: " + json);

            jsonResponse = new JSONObject(json);
        } catch (UnknownHostException uhe) {
            jsonResponse = null;

            errorThread = Thread.currentThread().getName();
            error = uhe;
        } catch (Exception e) {
            jsonResponse = null;

            errorThread = Thread.currentThread().getName();
            error = e;
        }
        // Closes the client's connections after the request, whether it succeeded or failed.
        httpClient.getConnectionManager().shutdown();

        return jsonResponse;
    }

    @Override protected void onPreExecute() {
        if(activityRef.get() != null && !activityRef.get().isFinishing()) {
            // The dialog is built inside a posted Runnable, so it exists only once the handler has
            // run it; applySave's try block covers a dialog that is not there.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dialog = new LoadingDialog(activityRef.get());

                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // A user dismissal aborts the load: cancel(true) interrupts the worker
                            // and the menu activity is finished.
                            GetSaveTask.this.cancel(true);
                            activityRef.get().finish();
                        }
                    });

                    // The loading dialog is skipped while the progress popup or news dialog is
                    // showing, so dialogs do not stack.
                    if(activityRef.get().progressPopup == null || !activityRef.get().progressPopup.isShowing()) {
                        if(activityRef.get().newsDialog == null || !activityRef.get().newsDialog.isShowing()) {
                            dialog.show(AppUtils.getStringByName(activityRef.get(), "connecting"), AppUtils.getStringByName(activityRef.get(), "abort"), true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs on the UI thread with fetchSave's result; nothing happens if the menu is gone or
     * finishing.
     */
    protected void applySave(JSONObject jsonObject) {
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            if(error != null && errorThread != null) {
                activityRef.get().tracker.send(new HitBuilders.ExceptionBuilder()
                        .setDescription(new ExceptionDescriber().getDescription(errorThread, error))
                        .setFatal(false)
                        .build());
            }

            try {
                // The dismiss listener is cleared first so that closing the dialog here does not
                // cancel the task and finish the activity.
                dialog.setOnDismissListener(null);
                dialog.dismiss();
            } catch (Exception e) {
                activityRef.get().tracker.send(new HitBuilders.ExceptionBuilder()
                        .setDescription(new ExceptionDescriber().getDescription(Thread.currentThread().getName(), e))
                        .setFatal(false)
                        .build());
            }

            if (jsonObject != null) {
                try {
                    Log.v("lol", "got save, result: " + jsonObject.toString());

                    // A fresh list replaces the old one, so repeated loads never duplicate
                    // entries.
                    GameState.chatEntries = new ArrayList<>();

                    GameState.summonerName = jsonObject.getString("name");

                    // Preference edits are collected here and committed only near the end, so any
                    // JSON exception before that leaves all stored preferences unchanged.
                    SharedPreferences.Editor editor = activityRef.get().prefs.edit();
                    editor.putString("uniqid", jsonObject.getString("uniqid"));

                    // Each ownedChampions element becomes an ItemInfo with its name, its array
                    // index as position and its cost parsed from a string; owned equal to 1 sets
                    // locked.
                    for(int i = 0; i < jsonObject.getJSONArray("ownedChampions").length(); i++) {
                        ItemInfo newEntry = new ItemInfo(jsonObject.getJSONArray("ownedChampions").getJSONObject(i).getString("champion_name"), i, Integer.parseInt(jsonObject.getJSONArray("ownedChampions").getJSONObject(i).getString("cost")));

                        if(jsonObject.getJSONArray("ownedChampions").getJSONObject(i).getInt("owned") == 1) {
                            newEntry.locked = true;
                        }

                        // Each non-empty skinNname string is copied into its own ItemInfo field;
                        // empty strings leave the field at its default.
                        if(!jsonObject.getJSONArray("ownedChampions").getJSONObject(i).getString("skin1name").equals("")) {
                            newEntry.description = jsonObject.getJSONArray("ownedChampions").getJSONObject(i).getString("skin1name");
                        }
                        if(!jsonObject.getJSONArray("ownedChampions").getJSONObject(i).getString("skin2name").equals("")) {
                            newEntry.icon = jsonObject.getJSONArray("ownedChampions").getJSONObject(i).getString("skin2name");
                        }
                        if(!jsonObject.getJSONArray("ownedChampions").getJSONObject(i).getString("skin3name").equals("")) {
                            newEntry.heroName = jsonObject.getJSONArray("ownedChampions").getJSONObject(i).getString("skin3name");
                        }
                        if(!jsonObject.getJSONArray("ownedChampions").getJSONObject(i).getString("skin4name").equals("")) {
                            newEntry.subtitle = jsonObject.getJSONArray("ownedChampions").getJSONObject(i).getString("skin4name");
                        }
                        if(!jsonObject.getJSONArray("ownedChampions").getJSONObject(i).getString("skin5name").equals("")) {
                            newEntry.tooltip = jsonObject.getJSONArray("ownedChampions").getJSONObject(i).getString("skin5name");
                        }

                        // Each skin_N flag equal to 1 sets one boolean on the entry; any other
                        // value leaves it unset.
                        if(jsonObject.getJSONArray("ownedChampions").getJSONObject(i).getInt("skin_1") == 1) {
                            newEntry.selected = true;
                        }
                        if(jsonObject.getJSONArray("ownedChampions").getJSONObject(i).getInt("skin_2") == 1) {
                            newEntry.visible = true;
                        }
                        if(jsonObject.getJSONArray("ownedChampions").getJSONObject(i).getInt("skin_3") == 1) {
                            newEntry.enabled = true;
                        }
                        if(jsonObject.getJSONArray("ownedChampions").getJSONObject(i).getInt("skin_4") == 1) {
                            newEntry.highlighted = true;
                        }
                        if(jsonObject.getJSONArray("ownedChampions").getJSONObject(i).getInt("skin_5") == 1) {
                            newEntry.collapsed = true;
                        }
                        GameState.chatEntries.add(newEntry);
                    }

                    // When hasLoaded is set, one locked entry costing 1000 is appended per friend
                    // name; with 3 server entries, two names get positions 3 and 4.
                    if(GameState.hasLoaded && GameState.friendNames.length > 0) {
                        for(int i = 0; i < GameState.friendNames.length; i++) {
                            ItemInfo newEntry = new ItemInfo(GameState.friendNames[i], GameState.chatEntries.size(), 1000);
                            newEntry.locked = true;

                            GameState.chatEntries.add(newEntry);
                        }
                    }

                    // serverHost receives the same uniqid string that is stored in preferences,
                    // and retryCount comes from the "ip" field.
                    GameState.serverHost = jsonObject.getString("uniqid");
                    GameState.retryCount = jsonObject.getInt("ip");
                    GameState.score = jsonObject.getInt("score");

                    // eventLog is cleared and refilled in server order from the serverVersion
                    // array; its last element is used just below.
                    GameState.eventLog.clear();

                    for(int v = 0; v < jsonObject.getJSONArray("serverVersion").length(); v++) {
                        GameState.eventLog.add(jsonObject.getJSONArray("serverVersion").getString(v));
                    }

                    // playerCount is the serverVariants value under the key GameState.statusText;
                    // when hasLoaded is set it is replaced by a fixed value.
                    GameState.playerCount = jsonObject.getJSONObject("serverVariants").getInt(GameState.statusText);

                    if(GameState.hasLoaded) {
                        GameState.playerCount = 66666;
                    }

                    // Three cases: if statusText's variant value is nonzero and equals that of the
                    // last eventLog key, statusInfoLatest is used; if it is nonzero but differs,
                    // statusInfo; if zero, statusInfoObsolete and isOnline is forced true.
                    // Example: variants {a:5,b:5}, statusText "a", last entry "b" picks
                    // statusInfoLatest. An empty serverVersion array throws here and ends in the
                    // connection error.
                    if(jsonObject.getJSONObject("serverVariants").getInt(GameState.eventLog.get(GameState.eventLog.size() - 1)) == jsonObject.getJSONObject("serverVariants").getInt(GameState.statusText) && jsonObject.getJSONObject("serverVariants").getInt(GameState.statusText) != 0) {
                        GameState.playerName = jsonObject.getString("statusInfoLatest");
                        GameState.isOnline = jsonObject.getBoolean("statusInfoRed");
                    } else {
                        if(jsonObject.getJSONObject("serverVariants").getInt(GameState.statusText) != 0) {
                            GameState.playerName = jsonObject.getString("statusInfo");
                            GameState.isOnline = jsonObject.getBoolean("statusInfoRed");
                        } else {
                            GameState.playerName = jsonObject.getString("statusInfoObsolete");
                            GameState.isOnline = true;
                        }
                    }

                    // The welcome message is replaced only by a present, non-empty value;
                    // otherwise the previous one stays.
                    if(jsonObject.has("welcomeMessage") && !jsonObject.getString("welcomeMessage").equals("")) {
                        GameState.welcomeMessage = jsonObject.getString("welcomeMessage");
                    }
                    if(jsonObject.has("specialUserWelcome") && !jsonObject.getString("specialUserWelcome").equals("")) {
                        activityRef.get().alertDialog.showMessage(jsonObject.getString("specialUserWelcome"), "OK");
                    }

                    // A returned id is both saved and copied into GameState.errorMessage, so later
                    // requests include the fbid fields whenever infoMessage is also set.
                    if(jsonObject.has("facebookId") && !jsonObject.getString("facebookId").equals("")) {
                        editor.putString("facebookId", jsonObject.getString("facebookId"));

                        GameState.errorMessage = jsonObject.getString("facebookId");
                    }

                    editor.commit();

                    // Called only after all state and preferences are applied, so the menu sees
                    // the new values.
                    activityRef.get().onBattleFinished();

                    Log.v("lol", "got save, uniqid: " + jsonObject.getString("uniqid") + " ip: " +
                            jsonObject.getInt("ip"));
                } catch (Exception e) {
                    e.printStackTrace();
                    activityRef.get().showServerConnectionError(true);
                }
            } else {
                activityRef.get().showServerConnectionError(true);
            }
        }
    }
}
