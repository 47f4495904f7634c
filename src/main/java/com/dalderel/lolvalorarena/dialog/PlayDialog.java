/*
 * Shows the play modes: quick match, invite, tutorial and versus AI. Each button starts the
 * matching game on the activity and then dismisses the dialog. moveTutorialButtonFirst reorders
 * the layout at run time so the tutorial button comes first, with a gap below it.
 */
package com.dalderel.lolvalorarena.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.dalderel.lolvalorarena.MainMenuActivity;
import com.dalderel.lolvalorarena.R;

public class PlayDialog extends Dialog {


    public PlayDialog(final MainMenuActivity activity) {
        super(activity, R.style.DialogThemeWithBackground);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_play);
        setCancelable(true);


        ((Button)findViewById(R.id.button_quick)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean chooses quick match (true) or invitation (false); both pass null as
                // the second argument.
                activity.startGame(true, null);
                PlayDialog.this.dismiss();
            }
        });

        ((Button)findViewById(R.id.button_invite)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startGame(false, null);
                PlayDialog.this.dismiss();
            }
        });

        ((Button)findViewById(R.id.button_tutorial)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startTutorialGame();
                PlayDialog.this.dismiss();
            }
        });

        ((Button)findViewById(R.id.button_vsai)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startVsAiGame();
                PlayDialog.this.dismiss();
            }
        });

        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "font/AlegreyaSC-Regular.ttf");
        ((Button)findViewById(R.id.button_quick)).setTypeface(typeface);
        ((Button)findViewById(R.id.button_invite)).setTypeface(typeface);
        ((Button)findViewById(R.id.button_tutorial)).setTypeface(typeface);
        ((Button)findViewById(R.id.button_vsai)).setTypeface(typeface);
    }

    /**
     * Needs the content view set by the constructor. It moves the existing button rather than
     * creating one, so calling it twice still leaves one tutorial button at index 0.
     */
    public void moveTutorialButtonFirst(){
        Button button = ((Button)findViewById(R.id.button_tutorial));
        ViewGroup parent = ((ViewGroup) button.getParent());
        // A view must leave its parent before it can be added again, because addView throws for a
        // child that is still attached.
        parent.removeView(button);
        parent.addView(button, 0);

        ViewGroup.LayoutParams layPars = button.getLayoutParams();
        // Other layout param types have no margins, so in that case the button is moved but no gap
        // is added.
        if (layPars instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
            // The left, top and right margins become zero and the bottom margin becomes 20dp,
            // converted with the system display metrics; at density 2.0 that is 40 pixels.
            // requestLayout then applies the changed params.
            p.setMargins(0, 0, 0, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, Resources.getSystem().getDisplayMetrics())));
            button.requestLayout();
        }

    }

}
