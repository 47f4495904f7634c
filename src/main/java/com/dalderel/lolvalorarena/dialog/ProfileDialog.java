/*
 * Shows a player profile page in a full-screen WebView. Each show() blanks the view, loads a
 * profile URL built from GameState, and only then displays the dialog.
 */
package com.dalderel.lolvalorarena.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.dalderel.GameState;
import com.dalderel.lolvalorarena.MainMenuActivity;
import com.dalderel.lolvalorarena.R;

public class ProfileDialog extends Dialog {
    private WebView webView;

    public ProfileDialog(final MainMenuActivity activity) {
        super(activity, R.style.FullscreenDialogThemeWithBackogrund);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_profile);
        setCancelable(true);

        webView = (WebView) findViewById(R.id.webView1);

        ((Button)findViewById(R.id.button_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileDialog.this.dismiss();
            }
        });

        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "font/AlegreyaSC-Regular.ttf");
        ((Button)findViewById(R.id.button_ok)).setTypeface(typeface);
    }


    @Override
    public void show(){
        // clear the previously shown page before loading the profile again
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.clearView();
        } else {
            webView.loadUrl("about:blank");
        }


        // The path joins GameState.serverHost and GameState.errorMessage with commas, and uses "-"
        // when errorMessage is null. For example, host h with no message gives profile,h,-.html.
        webView.loadUrl("https://game-portal.example/profile,"+GameState.serverHost+","+(GameState.errorMessage!=null ? GameState.errorMessage : "-")+".html");
        webView.setBackgroundColor(Color.TRANSPARENT);
        // super.show() comes last, after the old page is cleared and the new load has been issued.
        super.show();
    }
}
