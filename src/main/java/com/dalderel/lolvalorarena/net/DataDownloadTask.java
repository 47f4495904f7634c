/*
 * Makes sure the game data archive is downloaded and unpacked in the data directory, then starts
 * the save download. downloadData chooses internal or external storage and requests the archive.
 * It compares the server's content length with the local archive, and a manifest of unpacked file
 * sizes with the files on disk; only a difference triggers a download. It then writes a new
 * manifest and extracts every entry. Progress goes to the shared LoadingDialog, and message
 * changes are posted through the handler. handleResult reports any recorded exception, dismisses
 * the dialog, then either loads sounds and posts a GetSaveTask or shows a download error.
 */
package com.dalderel.lolvalorarena.net;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.dalderel.AppUtils;
import com.dalderel.ExceptionDescriber;
import com.dalderel.GameState;
import com.dalderel.lolvalorarena.MainMenuActivity;
import com.dalderel.lolvalorarena.dialog.LoadingDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataDownloadTask extends AsyncTask<Void, Integer, Boolean> {

    /**
     * Kept as a field so handleResult can disconnect it after the background work ends.
     */
    private HttpURLConnection connection;
    private final WeakReference<MainMenuActivity> activityRef;
    public LoadingDialog progressDialog;
    /**
     * Used to post dialog updates and the follow-up GetSaveTask.
     */
    private Handler handler;
    /**
     * Created once in the constructor and posted whenever the dialog message must change.
     */
    private Runnable onDownloading;
    private Runnable onUnpacking;

    // For catching exceptions
    private Exception error;
    /**
     * Set together with error only in downloadData's main catch; handleResult reports them only
     * when both are non-null.
     */
    private String threadName;

    public DataDownloadTask(Handler handler, MainMenuActivity activity) {
        this.handler = handler;

        activityRef = new WeakReference<>(activity);
        onDownloading = new Runnable() {
            @Override
            public void run() {
                progressDialog.setMessage(AppUtils.getStringByName(activityRef.get(), "downloading_data"));
            }
        };
        onUnpacking = new Runnable() {
            @Override
            public void run() {
                progressDialog.setMessage(AppUtils.getStringByName(activityRef.get(), "unpacking_data"));
            }
        };
    }

    @Override
    protected void onPreExecute() {
        if(activityRef.get() != null && !activityRef.get().isFinishing()) {
            // The dialog is constructed here, but its listener and display are set up in the
            // posted runnable.
            progressDialog = new LoadingDialog(activityRef.get());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A dismissal while the task runs is treated as an abort: the task is
                    // cancelled and the activity finished. handleResult removes this listener
                    // before its own dismiss, so a normal finish does not close the activity.
                    progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            cancel(true);
                            activityRef.get().finish();
                        }
                    });
                    // Maximum 100 matches the percentage values passed to setProgress during
                    // download and unpacking.
                    progressDialog.showWithProgress(AppUtils.getStringByName(activityRef.get(), "connecting"),
                            AppUtils.getStringByName(activityRef.get(), "abort"), true, false, 100);

                    // Shows the activity's progress popup only if it exists, and marks the intro
                    // as shown in that case.
                    if(activityRef.get().progressPopup != null) {
                        activityRef.get().progressPopup.show();
                        GameState.introShown = true;
                    }
                }
            });
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        handleResult(success);
    }

    protected void handleResult(Boolean success) {
        if(activityRef.get() != null && !activityRef.get().isFinishing()) {
            // Reports the exception that downloadData stored, tagged with the thread it happened
            // on.
            if (error != null && threadName != null) {
                activityRef.get().tracker.send(new HitBuilders.ExceptionBuilder()
                        .setDescription(new ExceptionDescriber().getDescription(threadName, error))
                        .setFatal(false)
                        .build());
            }

            try {
                progressDialog.setOnDismissListener(null);
                progressDialog.dismiss();
                // Disconnect errors are swallowed; the connection may already have been closed by
                // downloadData's finally block.
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                // Failures while dismissing or disconnecting are reported to analytics instead of
                // being rethrown.
                activityRef.get().tracker.send(new HitBuilders.ExceptionBuilder()
                        .setDescription(new ExceptionDescriber().getDescription(Thread.currentThread().getName(), e))
                        .setFatal(false)
                        .build());
            }

            // On success, sounds are loaded here and the save download is posted to the handler.
            // An exception from loadSounds shows a connection error in place of the save step.
            if (success) {
                try {
                    activityRef.get().loadSounds();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            GetSaveTask task = new GetSaveTask(handler, activityRef.get());
                            task.execute();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    activityRef.get().showServerConnectionError(true);
                }
            } else {
                activityRef.get().showDownloadError(true);
            }
        }
    }

    protected Boolean downloadData(Void... ignored) {
        // Without mounted external storage, isHardMode is forced on, so the internal files
        // directory is used. Nothing here sets it back.
        if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            GameState.isHardMode = true;
        }
        if(GameState.isHardMode) {
            GameState.dataPath = activityRef.get().getFilesDir().getPath();
        } else {
            GameState.dataPath = activityRef.get().getExternalFilesDir(null).getPath();
        }

        int count;
        int length;
        File file;

        InputStream input = null;
        OutputStream output = null;
        try {
            URL url = new URL("https://gameserver.example/api/data.zip");
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // A non-200 response returns false without recording an error, so handleResult shows
            // only the download error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }

            // HttpURLConnection returns -1 when the length is unknown; that never equals a file
            // size, so a download is forced and per-chunk progress is skipped.
            length = connection.getContentLength();
            file = new File(GameState.dataPath + File.separator + "data.zip");

            Log.v("lol", "content length: " + length);

            // count is used first as a flag: 1 means the manifest was read, and 0 means it is
            // missing or unreadable, which forces a download. It is later reused as the number of
            // bytes read.
            count = 0;
            String data = "";

            try {
                InputStream fInput = new FileInputStream(GameState.dataPath + File.separator + "data.va");
                if (fInput != null) {
                    InputStreamReader inputStreamReader = new InputStreamReader(fInput);
                    BufferedReader reader = new BufferedReader(inputStreamReader);
                    StringBuilder builder = new StringBuilder();
                    String receiveString = "";
                    while ((receiveString = reader.readLine()) != null) {
                        builder.append(receiveString);
                    }
                    fInput.close();
                    data = builder.toString();
                    count = 1;
                }
            } catch (Exception e) { }

            // Each manifest entry is compared with the size on disk. A missing file has length 0,
            // so it counts as a mismatch unless its recorded size is 0. Any mismatch resets count
            // to 0.
            if(count == 1) {
                JSONObject dataObj = new JSONObject(data);
                for(int i = 0; i < dataObj.getJSONArray("entries").length(); i++) {
                    File testFile = new File(GameState.dataPath + File.separator + dataObj.getJSONArray("entries").getJSONObject(i).getString("name"));
                    if(!testFile.isDirectory() && testFile.length() != dataObj.getJSONArray("entries").getJSONObject(i).getLong("size")) {
                        Log.v("lol", "file differences: " + testFile.getPath() + " : " + testFile.length() + " / " + dataObj.getJSONArray("entries").getJSONObject(i).getLong("size"));
                        count = 0;
                    }
                }
            }

            // Example: content length 5000, archive 5000 bytes, manifest matching every file; this
            // returns true at once with no download or unpacking.
            if(!file.exists() || (length != file.length()) || (count == 0)) {
                Log.v("lol", "download data: download started");

                input = connection.getInputStream();
                output = new FileOutputStream(GameState.dataPath + File.separator + "data.zip");

                long total = 0;
                byte[] buffer = new byte[4096];
                int progress = 0;

                handler.post(onDownloading);

                // The read loop ends at -1, and the file is overwritten from the start.
                while ((count = input.read(buffer)) != -1) {
                    total += count;

                    // Download data progress
                    if (length > 0) {
                        // total is a long, so the multiplication cannot overflow int. Example:
                        // 2048 of 8192 bytes gives 2048*100/8192 = 25.
                        progress = (int) (total * 100 / length);
                        Log.v("lol", "download data: download progress " + progress);
                        progressDialog.setProgress(progress);
                    }

                    output.write(buffer, 0, count);
                }
            } else {
                // Local data is up to date, nothing to unpack
                return true;
            }
        } catch (Exception e) {
            // Records the thread name and exception for handleResult, reports them immediately as
            // well, and returns false. The finally block still closes the streams and disconnects.
            e.printStackTrace();
            threadName = Thread.currentThread().getName();
            error = e;
            activityRef.get().tracker.send(new HitBuilders.ExceptionBuilder()
                    .setDescription(new ExceptionDescriber().getDescription(threadName, error))
                    .setFatal(false)
                    .build());
            return false;
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException ignoredException) {
            }

            if (connection != null)
                connection.disconnect();
        }

        Log.v("lol", "download data: download finished");

        // Unpacking zip content
        handler.post(onUnpacking);
        FileInputStream fInput = null;
        BufferedInputStream buffInput = null;
        FileOutputStream fOutput = null;
        ZipFile zip = null;

        try {
            // First pass through ZipFile: collects the name and size of each non-directory entry
            // into the manifest that the next run compares against.
            zip = new ZipFile(GameState.dataPath + File.separator + "data.zip");
            // Counts directory entries too, and serves as the progress denominator. An empty
            // archive never enters the loop below, so there is no division by zero.
            int size = zip.size();
            Enumeration<? extends ZipEntry> entries = zip.entries();
            JSONArray contents = new JSONArray();
            while(entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if(!entry.isDirectory()) {
                    JSONObject con = new JSONObject();
                    try {
                        con.put("name", entry.getName());
                        con.put("size", entry.getSize());
                        contents.put(con);
                    } catch (Exception e) {}
                }
            }
            JSONObject obj = new JSONObject();
            try {
                obj.put("entries", contents);
            } catch (JSONException e) { }

            try {
                // Write errors are ignored. The next run would then find no readable manifest and
                // download again.
                OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(GameState.dataPath + File.separator + "data.va"));
                writer.write(obj.toString());
                writer.close();
            } catch(Exception e) {

            }

            zip.close();

            // Second pass streams the archive with ZipInputStream to extract it.
            fInput = new FileInputStream(GameState.dataPath + File.separator + "data.zip");
            buffInput = new BufferedInputStream(fInput);
            ZipInputStream zis = new ZipInputStream(buffInput);
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int unpacked = 0;

            while((ze = zis.getNextEntry()) != null) {
                String fileName = ze.getName();

                // unpacked counts only completed files, so with directory entries the percentage
                // stays under 100; for example, 4 of 10 entries gives 40.
                Log.v("lol", "download data: progress " + (unpacked * 100 / size));
                progressDialog.setProgress(unpacked * 100 / size);

                if(ze.isDirectory()) {
                    // Throws IOException if the entry resolves outside the data directory; the
                    // catch below then makes the task fail.
                    File dir = resolveInsideBase(GameState.dataPath, fileName);
                    dir.mkdirs();
                    continue;
                }

                File fOut = resolveInsideBase(GameState.dataPath, fileName);
                // Parent directories are created because a file entry can come before, or without,
                // its directory entry.
                fOut.getParentFile().mkdirs();
                fOutput = new FileOutputStream(fOut);

                while((count = zis.read(buffer)) != -1) {
                    fOutput.write(buffer, 0, count);
                }

                fOutput.close();
                zis.closeEntry();
                unpacked++;
            }

            zis.close();
        } catch(IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (buffInput != null) {
                    buffInput.close();
                }
                if (fOutput != null) {
                    fOutput.close();
                }
            } catch (IOException ignoredException) {
            }
        }

        return true;
    }

    /**
     * Canonicalizes both paths and accepts the target only if it equals the base or starts with
     * the base plus a separator. The separator stops a sibling match: with base /data/files,
     * /data/files2/x is rejected.
     */
    private static File resolveInsideBase(String baseDir, String name) throws IOException {
        File base = new File(baseDir).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        String basePath = base.getPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!target.equals(base) && !target.getPath().startsWith(prefix)) {
            throw new IOException("Zip entry outside target directory: " + name);
        }
        return target;
    }

    @Override
    protected Boolean doInBackground(Void... ignored) {
        return downloadData(ignored);
    }

}
