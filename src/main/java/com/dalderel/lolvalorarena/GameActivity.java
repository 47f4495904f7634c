package com.dalderel.lolvalorarena;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dalderel.BotPlayer;
import com.dalderel.GameController;
import com.dalderel.ItemInfo;
import com.dalderel.ShakeEffect;
import com.dalderel.TextureCache;
import com.dalderel.lolvalorarena.card.BaseCard2;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.card.EnemyCard;
import com.dalderel.lolvalorarena.card.PlayableCard;
import com.dalderel.lolvalorarena.ui.CardDestroyEffect;
import com.dalderel.lolvalorarena.ui.CardPicker;
import com.dalderel.lolvalorarena.ui.Coin;
import com.dalderel.lolvalorarena.ui.EndTurnButton;
import com.dalderel.lolvalorarena.ui.FloatingNumber;
import com.dalderel.lolvalorarena.ui.ParticleEffect;

import java.util.ArrayList;
import java.util.Hashtable;

public class GameActivity extends org.andengine.d.a.c {

	private static final String BOT_MATCH = "issue 6 of 9: match against the bot";
	private static final String TUTORIAL = "issue 7 of 9: tutorial";
	private static final String ONLINE_MATCH = "issue 8 of 9: online match";

	public ArrayList<ChampionCard> playerChampions = new ArrayList<ChampionCard>();
	public ArrayList<ChampionCard> enemyChampions = new ArrayList<ChampionCard>();
	public ArrayList<ChampionCard> tauntCards = new ArrayList<ChampionCard>();

	public ArrayList<PlayableCard> cardsInHand = new ArrayList<PlayableCard>();
	public ArrayList<PlayableCard> deck = new ArrayList<PlayableCard>();
	public ArrayList<PlayableCard> deckCards = new ArrayList<PlayableCard>();
	public ArrayList<PlayableCard> cardsInPlay = new ArrayList<PlayableCard>();
	public ArrayList<PlayableCard> allySpells = new ArrayList<PlayableCard>();
	public ArrayList<PlayableCard> allyAbilities = new ArrayList<PlayableCard>();
	public ArrayList<PlayableCard> enemyAbilities = new ArrayList<PlayableCard>();
	public ArrayList<EnemyCard> activeCards = new ArrayList<EnemyCard>();

	public org.andengine.c.g.b_2 goldText;
	public CardPicker deckPicker;
	public boolean waitingForDeckPicker;
	public Runnable cardDealRunnable;

	public org.andengine.c.d.e scene;
	public org.andengine.c.a_2 effectsLayer = new org.andengine.c.a_2();
	public org.andengine.c.a_2 coinLayer = new org.andengine.c.a_2();
	public org.andengine.c.a_2 overlayLayer = new org.andengine.c.a_2();
	public org.andengine.c.a_2 hudLayer = new org.andengine.c.a_2();
	public TutorialLayer tutorialLayer = new TutorialLayer();
	public ShakeEffect cameraShake;
	public GameController fontManager;
	public TextureCache textureManager;
	public org.andengine.opengl.d.e vertexBufferObjectManager;
	public Handler handler = new Handler(Looper.getMainLooper());
	public Hashtable<String, org.andengine.a.c.a_2> sounds = new Hashtable<String, org.andengine.a.c.a_2>();

	public org.andengine.e.a.f.b<Coin> coinPool = new org.andengine.e.a.f.b<Coin>() {
		@Override
		protected Coin onAllocatePoolItem() {
			return new Coin(fontManager, this);
		}
	};
	public org.andengine.e.a.f.b<FloatingNumber> damagePool = new org.andengine.e.a.f.b<FloatingNumber>() {
		@Override
		protected FloatingNumber onAllocatePoolItem() {
			return new FloatingNumber(fontManager.championNumberFont, vertexBufferObjectManager, fontManager, this);
		}
	};
	public org.andengine.e.a.f.b<CardDestroyEffect> destroyEffectPool = pendingPool();
	public org.andengine.e.a.f.b<ParticleEffect> hitParticlePool = pendingPool();
	public org.andengine.e.a.f.b<ParticleEffect> manaPlusPool = pendingPool();
	public org.andengine.e.a.f.b<ParticleEffect> respawnPool = pendingPool();

	public boolean isPlayerTurn;
	public boolean isLockedDown;
	public boolean inputLocked;
	public boolean achievementsEnabled;
	public EndTurnButton endTurnButton;
	public BotPlayer botsAI;
	public Hashtable<String, Skill> skills = new Hashtable<String, Skill>();

	public int onlineMode;
	public SharedPreferences prefs;
	public View rootView;
	public long searchStartTime;
	public long waitingTime;

	public interface Skill {
		void activate();
	}

	public static class TutorialLayer extends org.andengine.c.a_2 {
		public void showFrame(org.andengine.c.f.d frame) {
			throw new UnsupportedOperationException(TUTORIAL);
		}
	}

	private static <T> org.andengine.e.a.f.b<T> pendingPool() {
		return new org.andengine.e.a.f.b<T>() {
			@Override
			protected T onAllocatePoolItem() {
				throw new UnsupportedOperationException(BOT_MATCH);
			}
		};
	}

	@Override
	protected int i() {
		throw new UnsupportedOperationException(BOT_MATCH);
	}

	@Override
	protected int j() {
		throw new UnsupportedOperationException(BOT_MATCH);
	}

	@Override
	public org.andengine.b.c.c a() {
		throw new UnsupportedOperationException(BOT_MATCH);
	}

	@Override
	public org.andengine.b.a_2 a(org.andengine.b.c.c pEngineOptions) {
		throw new UnsupportedOperationException(BOT_MATCH);
	}

	@Override
	public void a(org.andengine.d.a_2.a_3 pOnCreateResourcesCallback) {
		throw new UnsupportedOperationException(BOT_MATCH);
	}

	@Override
	public void a(org.andengine.d.a_2.b pOnCreateSceneCallback) {
		throw new UnsupportedOperationException(BOT_MATCH);
	}

	@Override
	public void a(org.andengine.c.d.e pScene, org.andengine.d.a_2.c pOnPopulateSceneCallback) {
		throw new UnsupportedOperationException(BOT_MATCH);
	}

	public ChampionCard findChampion(String name, boolean enemy) {
		for (ChampionCard champion : enemy ? enemyChampions : playerChampions) {
			if (champion != null && champion.getClass().getSimpleName().equals(name)) return champion;
		}
		return null;
	}

	public void setInputLocked(boolean locked) {
		inputLocked = locked;
	}

	public boolean isEventInProgress() {
		throw new UnsupportedOperationException(BOT_MATCH);
	}

	public boolean endTurn() {
		throw new UnsupportedOperationException(BOT_MATCH);
	}

	public void attack(ChampionCard attacker, ChampionCard defender, boolean local) {
		throw new UnsupportedOperationException(BOT_MATCH);
	}

	public void playCard(PlayableCard card, ChampionCard defender, boolean local) {
		throw new UnsupportedOperationException(BOT_MATCH);
	}

	public void pickCard(BaseCard2 card) {
		throw new UnsupportedOperationException(BOT_MATCH);
	}

	public void arrangeCards() {
		throw new UnsupportedOperationException(BOT_MATCH);
	}

	public void layoutEventCards() {
		throw new UnsupportedOperationException(BOT_MATCH);
	}

	public void onChampionDeath(ChampionCard champion) {
		throw new UnsupportedOperationException(BOT_MATCH);
	}

	public void onChampionRespawn(ChampionCard champion) {
		throw new UnsupportedOperationException(BOT_MATCH);
	}

	public void showAttackArrow(float duration, float fromX, float fromY, float toX, float toY) {
		throw new UnsupportedOperationException(BOT_MATCH);
	}

	public void showHitEffect(float x, float y, boolean shake) {
		throw new UnsupportedOperationException(BOT_MATCH);
	}

	public void showMessage(String message, boolean isError) {
		throw new UnsupportedOperationException(BOT_MATCH);
	}

	public void showNotEnoughGold() {
		throw new UnsupportedOperationException(BOT_MATCH);
	}

	public void showNotEnoughMana() {
		throw new UnsupportedOperationException(BOT_MATCH);
	}

	public void selectChampion(ItemInfo champion) {
		throw new UnsupportedOperationException(BOT_MATCH);
	}

	public void surrender() {
		throw new UnsupportedOperationException(BOT_MATCH);
	}

	public void sendMessage(String type, String payload) {
		throw new UnsupportedOperationException(BOT_MATCH);
	}

	public void sendMessage(String message) {
		throw new UnsupportedOperationException(BOT_MATCH);
	}

	public void showConnectionFailure(boolean retry) {
		throw new UnsupportedOperationException(ONLINE_MATCH);
	}

	public ChampionCard createChampion(String name, ArrayList<ChampionCard> team, boolean isPlayer) {
		throw new UnsupportedOperationException(TUTORIAL);
	}

	public void placeChampion(ChampionCard champion, boolean isPlayerSide, int slot) {
		throw new UnsupportedOperationException(TUTORIAL);
	}

	public void refreshBoard() {
		throw new UnsupportedOperationException(TUTORIAL);
	}

	public void finishTutorial() {
		throw new UnsupportedOperationException(TUTORIAL);
	}
}
