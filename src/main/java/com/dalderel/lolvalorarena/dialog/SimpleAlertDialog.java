/*
 * A reusable one-button message dialog. showMessage sets the text and the button label, then shows
 * the dialog, and the button only dismisses it. It takes a plain Context, so any activity can own
 * one.
 */
package com.dalderel.lolvalorarena.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalderel.lolvalorarena.R;

public class SimpleAlertDialog extends Dialog {


    public SimpleAlertDialog(final Context context) {
        super(context, R.style.DialogThemeWithBackground);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_simple_alert);
        setCancelable(true);


        ((Button)findViewById(R.id.button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleAlertDialog.this.dismiss();
            }
        });

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/AlegreyaSC-Regular.ttf");

        ((TextView)findViewById(R.id.text)).setTypeface(typeface);
        ((Button)findViewById(R.id.button)).setTypeface(typeface);
    }


    /**
     * The text is replaced on each call, so one instance serves many messages. Any exception
     * thrown while setting the text or showing is swallowed, and this call then shows nothing.
     */
    public void showMessage(String message, String button){
        try{
            ((TextView)findViewById(R.id.text)).setText(message);
            ((Button)findViewById(R.id.button)).setText(button);
            super.show();
        } catch (Exception e){

        }
    }

}
