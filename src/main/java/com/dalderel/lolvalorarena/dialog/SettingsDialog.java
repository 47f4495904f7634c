/*
 * Edits five game settings with check boxes. show() copies the current GameState values into the
 * boxes before the dialog appears. OK packs the boxes into a Bundle, hands it to the activity's
 * applyGraphicsSettings and dismisses the dialog; closing any other way applies nothing.
 */
package com.dalderel.lolvalorarena.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import com.dalderel.GameState;
import com.dalderel.lolvalorarena.MainMenuActivity;
import com.dalderel.lolvalorarena.R;

public class SettingsDialog extends Dialog {

    /**
     * One Bundle belongs to this dialog and is reused and passed to the activity on every OK
     * press.
     */
    private Bundle settings;

    public SettingsDialog(final MainMenuActivity activity) {
        super(activity, R.style.DialogThemeWithBackground);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_settings);
        setCancelable(true);

        settings = new Bundle();

        ((Button)findViewById(R.id.button_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first means the bundle holds exactly the five keys below on each press.
                settings.clear();

                // Two Bundle keys differ from their GameState field names: matchMakingMusic is
                // read back from playMatchmakingMusic, and gameAmbience from playGameAmbience.
                settings.putBoolean("highQualityDrawing", ((CheckBox) SettingsDialog.this.findViewById(R.id.checkBox_highQualityDrawing)).isChecked());
                settings.putBoolean("highQualityTextures", ((CheckBox) SettingsDialog.this.findViewById(R.id.checkBox_highQualityTextures)).isChecked());
                settings.putBoolean("matchMakingMusic", ((CheckBox) SettingsDialog.this.findViewById(R.id.checkBox_matchMakingMusic)).isChecked());
                settings.putBoolean("gameAmbience", ((CheckBox) SettingsDialog.this.findViewById(R.id.checkBox_gameAmbience)).isChecked());
                settings.putBoolean("soundEffects", ((CheckBox) SettingsDialog.this.findViewById(R.id.checkBox_soundEffects)).isChecked());

                activity.applyGraphicsSettings(settings, true);
                SettingsDialog.this.dismiss();
            }
        });


        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "font/AlegreyaSC-Regular.ttf");

        ((CheckBox)findViewById(R.id.checkBox_highQualityDrawing)).setTypeface(typeface);
        ((CheckBox)findViewById(R.id.checkBox_matchMakingMusic)).setTypeface(typeface);
        ((CheckBox)findViewById(R.id.checkBox_gameAmbience)).setTypeface(typeface);
        ((CheckBox)findViewById(R.id.checkBox_highQualityTextures)).setTypeface(typeface);
        ((CheckBox)findViewById(R.id.checkBox_soundEffects)).setTypeface(typeface);
        ((Button)findViewById(R.id.button_ok)).setTypeface(typeface);

    }



    @Override
    public void show() {


        ((CheckBox)findViewById(R.id.checkBox_highQualityDrawing)).setChecked(GameState.highQualityDrawing);
        ((CheckBox)findViewById(R.id.checkBox_highQualityTextures)).setChecked(GameState.highQualityTextures);
        ((CheckBox)findViewById(R.id.checkBox_matchMakingMusic)).setChecked(GameState.playMatchmakingMusic);
        ((CheckBox)findViewById(R.id.checkBox_gameAmbience)).setChecked(GameState.playGameAmbience);
        ((CheckBox)findViewById(R.id.checkBox_soundEffects)).setChecked(GameState.playSoundEffects);

        // The boxes are refilled on every show, so ticks left unsaved from an earlier cancelled
        // visit are discarded. They are set before super.show(), so the dialog appears with the
        // current values.
        super.show();

    }
}
