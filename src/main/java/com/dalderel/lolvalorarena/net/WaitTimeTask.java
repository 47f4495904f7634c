/*
 * Fetches the average wait time as plain text with a parameterless POST on a background thread,
 * then shows it in the given label as " / mm:ss", or clears the label when the reply is missing,
 * unusable or "?".
 */
package com.dalderel.lolvalorarena.net;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class WaitTimeTask extends AsyncTask<Void, Void, String> {

    private TextView label;

    public WaitTimeTask(TextView label) {
        this.label = label;
    }

    @Override
    protected void onPostExecute(String data) {
        showWaitTime(data);
    }

    protected void showWaitTime(String data) {
        try {
            // GMT keeps the local offset out of the elapsed-time formatting. Example: "95" becomes
            // 95000 ms and shows " / 01:35". Minutes wrap at 60, so "3600" shows " / 00:00".
            SimpleDateFormat format = new SimpleDateFormat("mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            // null means the request failed. A non-numeric reply throws NumberFormatException,
            // which the catch below also turns into an empty label.
            if(data == null || data.equals("") || data.equals("?")) {
                label.setText("");
            } else {
                label.setText(" / " + format.format(Integer.parseInt(data) * 1000));
            }
        } catch (Exception e) {
            label.setText("");
        }
    }

    /**
     * Returns the raw response body, or null on any exception; the connection manager is shut down
     * in both cases.
     */
    protected String fetchAverageWaitTime(Void... nothing) {
        String result = null;

        HttpClient httpClient = new DefaultHttpClient();
        httpClient.getConnectionManager().getSchemeRegistry().register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        HttpPost request = new HttpPost("https://gameserver.example/api/getaveragewaittime.php");

        try {
            HttpResponse response = httpClient.execute(request);
            result = EntityUtils.toString(response.getEntity());
            Log.v("lol", "response: " + result);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        httpClient.getConnectionManager().shutdown();

        return result;
    }

    @Override
    protected String doInBackground(Void... nothing) {
        return fetchAverageWaitTime(nothing);
    }

}
