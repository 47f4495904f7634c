/*
 * Cancelable confirmation dialog. Its one button calls activity.surrender() and then dismisses,
 * while back-press dismissal closes it without surrendering. showMessage sets the message and
 * button label and then shows the dialog.
 */
package com.dalderel.lolvalorarena.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalderel.lolvalorarena.GameActivity;
import com.dalderel.lolvalorarena.R;

public class SurrenderDialog extends Dialog {

    public SurrenderDialog(final GameActivity activity) {
        super(activity, R.style.DialogThemeWithBackground);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_simple_alert);
        setCancelable(true);

        ((Button)findViewById(R.id.button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrender runs before the dialog closes, so the activity acts on it even if the
                // dismissal has side effects.
                activity.surrender();
                dismiss();
            }
        });

        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "font/AlegreyaSC-Regular.ttf");

        ((TextView)findViewById(R.id.text)).setTypeface(tf);
        ((Button)findViewById(R.id.button)).setTypeface(tf);
    }

    /**
     * Both texts are set before the dialog becomes visible, so it never appears with stale text.
     */
    public void showMessage(String message, String buttonString) {
        ((TextView)findViewById(R.id.text)).setText(message);
        ((Button)findViewById(R.id.button)).setText(buttonString);
        super.show();
    }
}
