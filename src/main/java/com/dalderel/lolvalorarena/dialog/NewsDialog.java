/*
 * Shows the launcher news page in a full-screen WebView inside a cancelable dialog. Every show()
 * reloads the page, passing GameState.statusText as the version query value. Links on the game
 * portal host stay inside the WebView, and the social page link tries the native app first, then
 * the browser. Every other link goes to an external app. Back steps through the WebView history
 * before it closes the dialog.
 */
package com.dalderel.lolvalorarena.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.dalderel.GameState;
import com.dalderel.lolvalorarena.MainMenuActivity;
import com.dalderel.lolvalorarena.R;

public class NewsDialog extends Dialog {
    private WebView webView;

    public NewsDialog(final MainMenuActivity activity) {
        super(activity, R.style.FullscreenDialogThemeWithBackogrund);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_latest_news);
        setCancelable(true);

        webView = (WebView) findViewById(R.id.webView_lastestNews);

        webView.setWebChromeClient(new WebChromeClient(){});
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL on its own. Portal links
                // are loaded explicitly instead, so every non-null URL ends with true.
                boolean retValue = true;
                if(url!=null)
                {
                    // Both the https and the http form of the portal host are accepted, and only a
                    // prefix is checked.
                    if(url.startsWith("https://game-portal.example") || url.startsWith("http://game-portal.example")){
                        view.loadUrl(url);
                    }else if(url.startsWith("https://facebook") && url.contains("facebook.com/examplegamepage")){
                        try {
                            // The first intent uses the app-specific page scheme. startActivity
                            // throws when no app handles it, which falls through to the web
                            // address below.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/FACEBOOK_PAGE_ID")));
                        } catch (Exception e) {
                            //caution, this needs to prepare for thinking that the user doesn't
                            //have the facebook app installed
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplegamepage")));
                        }

                    }else{
                        // Any other URL goes to an external app; a URL no app can handle leaves
                        // the page as it is.
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                }else{
                    // A null URL is left to the default WebViewClient behaviour.
                    retValue = super.shouldOverrideUrlLoading(view, url);
                }
                return retValue;
            }
        });

        ((Button)findViewById(R.id.button_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsDialog.this.dismiss();
            }
        });

        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "font/AlegreyaSC-Regular.ttf");
        ((Button)findViewById(R.id.button_ok)).setTypeface(typeface);
    }

    @Override
    public void onBackPressed() {
        if(webView.canGoBack() ){
            webView.goBack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void show(){
        super.show();
        // The page loads again on every show, so the news are fresh each time. The background is
        // then made transparent so the dialog theme's background shows through the page.
        webView.loadUrl("http://game-portal.example/launcher/?version="+GameState.statusText);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }
}
