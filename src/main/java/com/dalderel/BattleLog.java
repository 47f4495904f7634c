package com.dalderel;

import android.util.Log;

import java.util.ArrayList;

/**
 * Combat log of the current battle, one entry per event (see AppUtils.getCombatLogMessage). It is
 * sent joined with "*" as the battle result's battleLog.
 */
public class BattleLog extends ArrayList<String> {

	/**
	 * Each entry also goes to logcat; entries keep the order they were logged in.
	 */
	public void log(String entry) {
		Log.v("lol", "battle log: " + entry);
		add(entry);
	}
}
