/*
 * Builds a cancelable, untitled dialog from the about layout, and its OK button only dismisses it.
 * After the layout is inflated, both text views and the button get a font loaded from the app's
 * assets.
 */
package com.dalderel.lolvalorarena.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalderel.lolvalorarena.MainMenuActivity;
import com.dalderel.lolvalorarena.R;

public class AboutDialog extends Dialog {


    public AboutDialog(final MainMenuActivity activity) {
        super(activity, R.style.DialogThemeWithBackground);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_about);
        setCancelable(true);


        ((Button)findViewById(R.id.button_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutDialog.this.dismiss();
            }
        });

        // The font is loaded again each time a dialog is built. This must come after
        // setContentView, because findViewById returns null before the content is set.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "font/AlegreyaSC-Regular.ttf");

        ((TextView)findViewById(R.id.text)).setTypeface(typeface);
        ((TextView)findViewById(R.id.text2)).setTypeface(typeface);
        ((Button)findViewById(R.id.button_ok)).setTypeface(typeface);

    }

}
