/*
 * Offers three Play Games screens from one cancelable dialog: the leaderboard, achievements and
 * the invitation inbox. Each button first asks the activity's game helper whether a session is
 * signed in. If so, it starts the matching Games API intent for a result on the activity; if not,
 * it shows a not-connected message through the activity's alert dialog. All three buttons share
 * one font from assets.
 */
package com.dalderel.lolvalorarena.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.android.gms.games.Games;
import com.dalderel.AppUtils;
import com.dalderel.lolvalorarena.MainMenuActivity;
import com.dalderel.lolvalorarena.R;

public class GamesDialog extends Dialog {


    public GamesDialog(final MainMenuActivity activity) {
        super(activity, R.style.DialogThemeWithBackground);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_google_play_games);
        setCancelable(true);


        ((Button)findViewById(R.id.button_leaderboard)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The leaderboard id comes from a string resource. The result for request code
                // 9000 returns to the activity's onActivityResult, not to this dialog.
                if(activity.gameHelper.isSignedIn())
                    activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(activity.gameHelper.getApiClient(),
                            activity.getResources().getString(R.string.leaderboard_highest_scores)), 9000);
                else
                    activity.alertDialog.showMessage(AppUtils.getStringByName(activity, "not_connected_to_google_play"), "OK");
                // The dismiss call sits outside the if, so the dialog closes even when only the
                // error message was shown.
                GamesDialog.this.dismiss();
            }
        });

        ((Button)findViewById(R.id.button_achievements)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the leaderboard pattern, with request code 9001 and no id argument.
                if(activity.gameHelper.isSignedIn())
                    activity.startActivityForResult(Games.Achievements.getAchievementsIntent(activity.gameHelper.getApiClient()), 9001);
                else
                    activity.alertDialog.showMessage(AppUtils.getStringByName(activity, "not_connected_to_google_play"), "OK");
                GamesDialog.this.dismiss();
            }
        });

        ((Button)findViewById(R.id.button_invitations)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10001 lets the activity tell the invitation inbox result apart from
                // the other two screens.
                if(activity.gameHelper.isSignedIn())
                    activity.startActivityForResult(Games.Invitations.getInvitationInboxIntent(activity.gameHelper.getApiClient()), 10001);
                else
                    activity.alertDialog.showMessage(AppUtils.getStringByName(activity, "not_connected_to_google_play"), "OK");
                GamesDialog.this.dismiss();
            }
        });

        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "font/AlegreyaSC-Regular.ttf");

        ((Button)findViewById(R.id.button_leaderboard)).setTypeface(typeface);
        ((Button)findViewById(R.id.button_achievements)).setTypeface(typeface);
        ((Button)findViewById(R.id.button_invitations)).setTypeface(typeface);


    }

}
