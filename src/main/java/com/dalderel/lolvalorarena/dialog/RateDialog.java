/*
 * Asks the player to rate the app. OK opens the store listing and the close button only closes the
 * dialog. Both buttons record ratingDismissed as true in the activity's preferences.
 */
package com.dalderel.lolvalorarena.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalderel.lolvalorarena.MainMenuActivity;
import com.dalderel.lolvalorarena.R;

public class RateDialog extends Dialog {


    public RateDialog(final MainMenuActivity activity) {
        super(activity, R.style.DialogThemeWithBackground);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate);
        setCancelable(true);


        ((Button)findViewById(R.id.button_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = activity.prefs.edit();
                editor.putBoolean("ratingDismissed", true);
                // commit() writes synchronously, so the flag is stored before the store is opened,
                // even if that launch then fails.
                editor.commit();
                Intent browse = new Intent(android.content.Intent.ACTION_VIEW);
                // The market: URI needs an installed store app; without one, startActivity throws
                // ActivityNotFoundException.
                browse.setData(Uri.parse("market://details?id=com.dalderel.lolvalorarena"));
                try {
                    activity.startActivity(browse);
                    // The dismiss call is inside the try. If no app handles the URI, the dialog
                    // stays open even though the flag is already saved.
                    RateDialog.this.dismiss();
                } catch (ActivityNotFoundException e) {
                }
            }
        });

        ((Button)findViewById(R.id.button_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = activity.prefs.edit();
                editor.putBoolean("ratingDismissed", true);
                // Closing sets the same flag as rating, so either choice counts as a dismissal.
                editor.commit();
                RateDialog.this.dismiss();
            }
        });

        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "font/AlegreyaSC-Regular.ttf");

        ((TextView)findViewById(R.id.text)).setTypeface(typeface);
        ((Button)findViewById(R.id.button_ok)).setTypeface(typeface);
        ((Button)findViewById(R.id.button_close)).setTypeface(typeface);
    }

}
