/*
 * Lets the player pick one champion from a cover-flow gallery, with a search field to narrow the
 * list. Both gallery selection and search record an index into the adapter's visible list and
 * relabel the confirm button. Confirming passes that entry to the activity's selectChampion, and
 * the confirmed flag then freezes all further selection changes. The dialog cannot be cancelled
 * and never dismisses itself. release() detaches the listener and drops the gallery and adapter.
 */
package com.dalderel.lolvalorarena.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.dalderel.AppUtils;
import com.dalderel.ChampionListAdapter;
import com.dalderel.ItemInfo;
import com.dalderel.lolvalorarena.GameActivity;
import com.dalderel.lolvalorarena.R;

import java.util.ArrayList;

import us.feras.ecogallery.EcoGallery;

public class PickChampionDialog extends Dialog{
    private EcoGallery coverFlow;
    private ChampionListAdapter adapter;

    /**
     * Confirming needs both hasSelection and selectedIndex to show a current pick. selectedIndex
     * indexes adapter.visibleChampions, the filtered list, not the full champion list.
     */
    protected boolean hasSelection = false;
    private int selectedIndex = -1;

    /**
     * Set on the first accepted confirm and never reset, so selectChampion runs at most once per
     * dialog.
     */
    private boolean confirmed = false;

    private Button confirmButton;
    private EditText searchField;
    private GameActivity activity;

    public PickChampionDialog(final GameActivity activity, ArrayList<ItemInfo> champions) {
        super(activity, R.style.DialogThemeWithBackground);
        this.activity = activity;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pick_champion);
        setCancelable(false);

        // Copying the current attributes first keeps the theme's other window settings. Only the
        // width is changed to fill the screen, and the height fits the content.
        WindowManager.LayoutParams Params = new WindowManager.LayoutParams();
        Window window = getWindow();
        Params.copyFrom(window.getAttributes());
        Params.width = WindowManager.LayoutParams.MATCH_PARENT;
        Params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(Params);

        adapter = new ChampionListAdapter(activity, champions);
        coverFlow = (EcoGallery) findViewById(R.id.coverflow);
        coverFlow.setAdapter(adapter);

        bindSelectionListener();

        confirmButton = (Button) findViewById(R.id.button_ok);
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "font/AlegreyaSC-Regular.ttf");
        confirmButton.setTypeface(typeface);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with index 2 selected and nothing yet confirmed, the pick goes through,
                // and every later tap does nothing.
                if(hasSelection && selectedIndex!=-1 && !confirmed) {
                    confirmed = true;
                    activity.selectChampion(adapter.visibleChampions.get(selectedIndex));
                }
            }
        });


        searchField = (EditText) findViewById(R.id.editText1);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Filtering replaces adapter.visibleChampions, so the old index may now point at a
                // different champion; that is why the gallery's position is read again here.
                adapter.filter(s.toString());
                if(!confirmed) {
                    try {
                        selectedIndex = coverFlow.getSelectedItemPosition();
                        hasSelection = true;
                        // The label is the pick string plus a localized name looked up by resource
                        // name, for example champion_nova_name for a champion named Nova. Any
                        // exception here, such as an index outside the filtered list, is
                        // swallowed, but selectedIndex and hasSelection are already updated by
                        // then.
                        confirmButton.setText(activity.getResources().getString(R.string.pick) + " " + AppUtils.getStringByName(activity, "champion_" + adapter.visibleChampions.get(selectedIndex).name.toLowerCase() + "_name"));
                    } catch (Exception e) {

                    }
                }

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

    }



    private void bindSelectionListener(){
        coverFlow.setOnItemSelectedListener(new us.feras.ecogallery.EcoGalleryAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(us.feras.ecogallery.EcoGalleryAdapterView<?> parent, View view, int position, long id) {
                if(!confirmed) {
                    try {
                        selectedIndex = position;
                        hasSelection = true;
                        confirmButton.setText(activity.getResources().getString(R.string.pick) + " " + AppUtils.getStringByName(activity, "champion_" + adapter.visibleChampions.get(selectedIndex).name.toLowerCase() + "_name"));
                        Log.v("lol cover view", "selected: " + String.valueOf(adapter.visibleChampions.get(position)));
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onNothingSelected(us.feras.ecogallery.EcoGalleryAdapterView<?> parent) {
                // Only hasSelection is cleared. selectedIndex keeps its last value, so the flag
                // alone blocks confirming.
                if(!confirmed) {
                    try {
                        hasSelection = false;
                        Log.v("lol cover view", "nothin selected");
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    public void release() {
        // Call this only when the dialog is finished. After it runs, the confirm and search
        // handlers would find adapter and coverFlow set to null.
        coverFlow.setOnItemSelectedListener(null);
        coverFlow = null;
        adapter = null;
    }
}
