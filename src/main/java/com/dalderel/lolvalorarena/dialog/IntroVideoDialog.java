/*
 * Plays the bundled intro video full screen, then hands over to the activity's news dialog.
 * Playback starts in show(). Completion, a touch, a click or a playback error each end the intro
 * by dismissing it, and the dismiss listener then opens the news dialog.
 */
package com.dalderel.lolvalorarena.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import com.dalderel.lolvalorarena.MainMenuActivity;
import com.dalderel.lolvalorarena.R;

public class IntroVideoDialog extends Dialog {
    private MainMenuActivity activity;
    VideoView videoView;

    public IntroVideoDialog(final MainMenuActivity activity) {
        super(activity, R.style.DialogIntro);
        this.activity = activity;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature and FLAG_FULLSCREEN are set before setContentView, because
        // requestWindowFeature throws once content has been set.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_intro_video);
        setCancelable(true);

        // This listener is the normal route to the news screen. The handlers below only show the
        // news themselves when dismiss threw.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.newsDialog.show();
            }
        });

        videoView = (VideoView) findViewById(R.id.videoView_intro);

        // The android.resource URI points at the raw resource by its numeric id under this app's
        // package, so the video is read from the APK.
        videoView.setVideoPath("android.resource://" + activity.getPackageName() + "/" + R.raw.intro);

        // each handler closes the intro; if dismissing fails, the news are shown directly
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                boolean ok     = false;

                try{
                    IntroVideoDialog.this.dismiss();
                    ok = true;
                } catch (Exception e){

                }

                if(!ok){
                    activity.newsDialog.show();
                }
            }
        });

        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                boolean ok     = false;

                try{
                    IntroVideoDialog.this.dismiss();
                    ok = true;
                } catch (Exception e){

                }

                if(!ok){
                    activity.newsDialog.show();
                }
                // Returning true consumes the touch, so the first contact ends the intro and the
                // event goes no further.
                return true;
            }
        });

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean ok     = false;

                try{
                    IntroVideoDialog.this.dismiss();
                    ok = true;
                } catch (Exception e){

                }

                if(!ok){
                    activity.newsDialog.show();
                }
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                boolean ok     = false;

                try{
                    IntroVideoDialog.this.dismiss();
                    ok = true;
                } catch (Exception e){

                }

                if(!ok){
                    activity.newsDialog.show();
                }
                // Returning false tells the VideoView the error was not handled, after the dialog
                // has already been closed.
                return false;
            }
        });

    }

    @Override
    public void show(){
        // Constructing the dialog only sets the video path; nothing plays until show() calls
        // start() after the dialog is displayed.
        super.show();
        videoView.start();
    }
}
