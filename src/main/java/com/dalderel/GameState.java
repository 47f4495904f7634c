/*
 * Process-wide static state shared across screens. It covers session and match identifiers, player
 * names, settings flags, cached bitmaps, messages, pending achievements and counters. The class is
 * never instantiated; code reads and writes the fields directly, so values persist across activity
 * changes for as long as the process lives. addCounter is the only method, and it accumulates into
 * the counters bundle.
 */
package com.dalderel;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Hashtable;

public class GameState {
	public static boolean hasLoaded = false;
	public static String serverName;
	public static String battleUniqid;
	public static String myName;
	public static String gameMode;
	public static String serverHost;
	public static String matchId;
	public static String sessionToken;
	public static String playerName;
	/**
	 * Empty arrays instead of null let callers iterate before names are known.
	 */
	public static String[] friendNames = new String[0];
	public static String enemyNames;
	public static String[] allyNames = new String[0];
	public static boolean isOnline;
	public static BattleLog battleLog;
	public static long gameDuration;

	public static boolean isPaused = false;
	public static boolean isMuted = false;
	public static boolean isFirstRun = false;
	public static final String[] spellNames = { "AFK", "BaronNashor", "Bloodthirster", "BuySomeArmor", "BuySomeMR", "Cleanse", "Cookie", "CounterJungle", "Exhaust", "Facecheck",
			"FailedGank", "GuardianAngel", "Heal", "HeartOfGold", "Ignite", "LocketOfIronSolari", "PhantomDancer", "RagingSummoner", "RanduinsOmen", "RemoveSlow", "Taunt", "ThatTowerDive",
			"Thornmail", "Zhonya" };
	public static String summonerName;
	public static String[] supportedLanguages = { "en" };
	public static boolean introShown = false;
	public static String errorMessage = null;
	public static String infoMessage = null;

	public static ArrayList<ItemInfo> chatEntries = new ArrayList<ItemInfo>();

	/**
	 * Hashtable rejects null keys and null values.
	 */
	public static Hashtable<String, Integer> itemIndexByName = new Hashtable<String, Integer>();
	public static int retryCount = 0;
	public static int score = 0;
	public static boolean lastGameWon = false;
	public static boolean lastGameLost = false;
	public static boolean isSmallScreen = false;
	public static boolean isSoundOn = false;
	public static boolean highQualityDrawing = false;
	public static boolean highQualityTextures = false;
	public static boolean playMatchmakingMusic = true;
	public static boolean playGameAmbience = true;
	public static boolean playSoundEffects = true;
	public static String lastMessage = "";
	public static Bitmap backgroundBitmap = null;
	public static Bitmap iconBitmap = null;
	public static Bitmap cardBitmap = null;
	/**
	 * Totals by key, built up through addCounter.
	 */
	public static Bundle counters = new Bundle();
	public static boolean isReady = false;
	public static ArrayList<String> eventLog = new ArrayList<String>();
	public static int playerCount = 1;
	public static String myChampionNames = "";
	public static String enemyChampionNames = "";
	public static boolean postGameShown = false;

	/**
	 * Hashtable rejects null keys and null values.
	 */
	public static Hashtable<String, Integer> pendingAchievementSteps = new Hashtable<String, Integer>();

	public static ArrayList<String> pendingAchievementUnlocks = new ArrayList<String>();
	public static String gameVersion = "";
	public static String welcomeMessage = "";

	public static boolean welcomeMessageShown = false;
	public static int gamesPlayed = 0;

	public static String statusText = "";
	public static String dataPath;
	public static int maxTurns = 0;
	public static boolean isHardMode = false;

	public static void addCounter(String key, Integer value) {
		// A missing key starts at 0, e.g. addCounter("k", 2) twice leaves k at 4. A null value
		// throws NullPointerException when it is unboxed.
		counters.putInt(key, counters.getInt(key, 0) + value);
	}
}
