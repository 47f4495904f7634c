/*
 * Tells the user that the installed version, taken from GameState.statusText, is obsolete, and
 * offers a button that opens the app's store page. Every way of closing the dialog, including
 * back, since it is cancelable, finishes the owning activity through the dismiss listener.
 */
package com.dalderel.lolvalorarena.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalderel.GameState;
import com.dalderel.lolvalorarena.R;

public class UpdateDialog extends Dialog {

    public UpdateDialog(final Activity activity) throws PackageManager.NameNotFoundException {
        super(activity, R.style.DialogThemeWithBackground);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        setCancelable(true);

        ((Button)findViewById(R.id.button_update)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent updateIntent = new Intent(Intent.ACTION_VIEW);
                updateIntent.setData(Uri.parse("market://details?id=com.dalderel.lolvalorarena"));
                // If no installed app can open the store link, the exception is swallowed. The
                // dialog still dismisses, which finishes the activity.
                try {
                    activity.startActivity(updateIntent);
                } catch (ActivityNotFoundException e) {
                }
                dismiss();
            }
        });

        // Tying finish() to dismissal, rather than to the button, means the user cannot leave this
        // dialog and keep using the obsolete version.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.finish();
            }
        });

        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "font/AlegreyaSC-Regular.ttf");

        ((TextView)findViewById(R.id.text)).setTypeface(tf);
        ((Button)findViewById(R.id.button_update)).setTypeface(tf);

        ((TextView)findViewById(R.id.text)).setText("Your application version (" + GameState.statusText + ") is obsolete. Please update League of Legends Valor Arena from the Play Store.");
    }
}
