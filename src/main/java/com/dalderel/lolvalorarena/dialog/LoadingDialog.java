/*
 * Shows a non-cancelable loading dialog with a spinner or a determinate bar, a message, an
 * optional button that simply dismisses it, and an optional elapsed-time timer. showWithProgress
 * resets the visible state on every call before showing, so one instance can serve several loads.
 * startTimer starts a background thread that refreshes the timer text while timerRunning is true.
 * stopTimer and dismiss clear that flag, and the thread ends after its current sleep.
 */
package com.dalderel.lolvalorarena.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalderel.lolvalorarena.R;
import com.dalderel.lolvalorarena.net.WaitTimeTask;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class LoadingDialog extends Dialog {

    private long startTime;
    /**
     * Volatile so the timer thread sees the false written by stopTimer or dismiss from another
     * thread.
     */
    private volatile boolean timerRunning;

    public LoadingDialog(Context context) {
        super(context, R.style.DialogTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_simple_loader);
        setCancelable(false);

        Typeface tf = Typeface.createFromAsset(context.getAssets(), "font/AlegreyaSC-Regular.ttf");

        ((TextView)findViewById(R.id.text)).setTypeface(tf);

        ((TextView)findViewById(R.id.timer)).setTypeface(tf);
        ((TextView)findViewById(R.id.timer_average)).setTypeface(tf);
        ((Button)findViewById(R.id.button)).setTypeface(tf);
    }

    public void show(String title, String buttonTitle, boolean showButton) {
        // Spinner variant; maxProgress 0 does no harm because the determinate bar stays hidden.
        showWithProgress(title, buttonTitle, showButton, true, 0);
    }

    /**
     * Only one of the two bars is shown. Example: indeterminate false and maxProgress 10, then
     * setProgress(5), shows the bar half full. The button listener is replaced on each call, since
     * dismiss() clears it.
     */
    public void showWithProgress(String title, String buttonTitle, boolean showButton, boolean indeterminate, int maxProgress) {
        findViewById(R.id.timer_layout).setVisibility(View.GONE);
        if (indeterminate) {
            findViewById(R.id.progressBarInderetminate).setVisibility(View.VISIBLE);
            findViewById(R.id.progressBarLoading).setVisibility(View.GONE);
        } else {
            findViewById(R.id.progressBarInderetminate).setVisibility(View.GONE);
            findViewById(R.id.progressBarLoading).setVisibility(View.VISIBLE);
        }
        ((ProgressBar)findViewById(R.id.progressBarLoading)).setMax(maxProgress);
        ((ProgressBar)findViewById(R.id.progressBarLoading)).setProgress(0);
        ((TextView)findViewById(R.id.text)).setText(title);
        if (!showButton) {
            findViewById(R.id.button).setVisibility(View.GONE);
        } else {
            findViewById(R.id.button).setVisibility(View.VISIBLE);
        }
        ((Button)findViewById(R.id.button)).setText(buttonTitle);

        ((Button)findViewById(R.id.button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        super.show();
    }

    /**
     * Only affects the determinate bar, so it has no visible effect while the spinner is shown.
     */
    public void setProgress(int progress) {
        ((ProgressBar)findViewById(R.id.progressBarLoading)).setProgress(progress);
    }

    /**
     * Clears the click listener and stops the timer before dismissing, so neither the view nor
     * the timer thread keeps holding this dialog.
     */
    @Override
    public void dismiss() {
        timerRunning = false;
        ((Button)findViewById(R.id.button)).setOnClickListener(null);
        super.dismiss();
    }

    public void startTimer() {
        ((TextView)findViewById(R.id.timer)).setText("00:00");
        findViewById(R.id.timer_layout).setVisibility(View.VISIBLE);
        startTime = System.currentTimeMillis();
        timerRunning = true;

        // Create a simple date format for time MM:SS from milliseconds
        // set zero millis as GMT
        // or the time won't start from 0
        final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        // Each call starts a new thread, but they all share timerRunning, so one stopTimer ends
        // all of them. Example: 75,000 ms elapsed formats as 01:15. Hours are not shown, so the
        // display wraps back to 00:00 after 59:59.
        new Thread(new Runnable() {

            @Override
            public void run() {
                while(timerRunning) {
                    try {
                        // The sleep comes first, so the first refresh lands about 500 ms after
                        // 00:00 was set. An interrupt is only logged and the loop keeps going. The
                        // text update is posted so it runs on the view's UI thread.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    ((TextView)findViewById(R.id.timer)).post(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView) findViewById(R.id.timer)).setText("" + timeFormat.format(System.currentTimeMillis() - startTime));
                        }
                    });

                }
            }
        }).start();

        // The timer_average view is filled by WaitTimeTask, apart from this dialog's own timer.
        new WaitTimeTask((TextView)findViewById(R.id.timer_average)).execute();
    }

    public void stopTimer() {
        // Only clears the flag; the current time stays on screen.
        timerRunning = false;
    }

    public void setMessage(String text) {
        ((TextView)findViewById(R.id.text)).setText(text);
    }

    public void hideButton() {
        findViewById(R.id.button).setVisibility(View.GONE);
    }

    public void setLoadingMessage(String s) {
        ((TextView)findViewById(R.id.text)).setText(s);
    }

    /**
     * The spinner is left as it is, so it stays visible if it was showing.
     */
    public void hideTimerAndProgress() {
        findViewById(R.id.timer_layout).setVisibility(View.GONE);
        findViewById(R.id.progressBarLoading).setVisibility(View.GONE);
    }
}
