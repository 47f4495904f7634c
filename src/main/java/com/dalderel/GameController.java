/*
 * Builds the game's fonts at construction and then links dragged cards, target lists and the
 * activity that runs the match. playCardOn and dropCardOn find the dragged card in gameActivity's
 * collections, charge mana or gold from the values in the cost and wallet texts, and hand off to
 * gameActivity. The targeting helpers prune lists in place by targetability and by the
 * ModifierMustBeTargeted modifier. Achievement updates go straight to Google Play Games when the
 * client is connected. Otherwise they collect in GameState's pending collections until
 * flushPendingAchievements retries them, and unlocks reported back are recorded in
 * SharedPreferences so later updates skip them.
 */
package com.dalderel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;
import com.google.example.games.basegameutils.GameHelper;
import com.dalderel.lolvalorarena.GameActivity;
import com.dalderel.lolvalorarena.modifier.Modifier;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.andengine.c.b_2;

/**
 * GameController holds the shared fonts and textures of the game, handles
 * playing dragged cards onto champions, pooled entity detaching and the
 * Google Play Games achievements.
 */
public class GameController implements ResultCallback {
	
	public boolean isChampionDragged = false;
	public boolean isCardDragged = false;

	/**
	 * Supplied by the caller; loadTextures is static and takes its registry as a parameter instead
	 * of reading this field.
	 */
	public TextureCache textureRegistry;

	public org.andengine.opengl.vbo.VertexBufferObjectManager engine;
	
	public org.andengine.entity.scene.Scene scene;

	public org.andengine.opengl.font.Font championNumberFont;
	public org.andengine.opengl.font.Font championNameFont;
	public org.andengine.opengl.font.Font championAbilityNameFont;
	public org.andengine.opengl.font.Font eventNameFont;
	/**
	 * Pool that addEntityPooled draws from; each item handed out goes back through the callback
	 * built there.
	 */
	public org.andengine.e.a.f.c<org.andengine.e.a.f.a_2> entityPool;
	public Hashtable<String, org.andengine.audio.sound.Sound> sounds;
	
	public com.dalderel.lolvalorarena.ui.StrokeFont playerNameFont;

	public org.andengine.ui.activity.LayoutGameActivity context;

	public GameActivity gameActivity;

	public String[] championNames;
	public String[] eventNames;
	public String currentCardName;

	public com.dalderel.lolvalorarena.card.PlayableCard draggedCard;

	/**
	 * Source of the Google API client via getApiClient; every Play Games call in updateAchievement
	 * goes through it.
	 */
	private GameHelper gameHelper;

	/**
	 * Holds the achievement_unlocked_ flags: onAchievementUpdate writes them and updateAchievement
	 * reads them before calling the API.
	 */
	private SharedPreferences prefs;
	

	@Override
	public void onResult(Result arg) {
		// Within this class, this object is set as result callback only on incrementImmediate and
		// unlockImmediate results, which is what makes this cast hold.
		onAchievementUpdate((Achievements.UpdateAchievementResult) arg);
	}
	
	public GameController(TextureCache textureRegistry,
			org.andengine.opengl.vbo.VertexBufferObjectManager engine,
			Hashtable<String, org.andengine.audio.sound.Sound> sounds,
			org.andengine.ui.activity.LayoutGameActivity context, GameActivity gameActivity, GameHelper gameHelper) {
		this.textureRegistry = textureRegistry;
		this.engine = engine;
		this.gameHelper = gameHelper;
		
		// Private to the app; the file name stays fixed so flags written in earlier runs are still
		// found.
		this.prefs = context.getSharedPreferences("unlockedAchievements", Context.MODE_PRIVATE);
		
		// Every font atlas and point size below is halved when GameState.isSmallScreen is set;
		// for example, the number atlas is 128x128 instead of 256x256 and its point size is 18
		// instead of 35.
		int fontTextureSize = GameState.isSmallScreen ? 64 : 128;

		android.util.Log.v("lol", "text atlas: championNumberStatsFont");
		org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas championNumberStatsFontTextureAtlas = new org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas(context.getTextureManager(), fontTextureSize * 2,
				fontTextureSize * 2, org.andengine.opengl.texture.TextureOptions.f);
		this.championNumberFont = new com.dalderel.lolvalorarena.ui.StrokeFont(
				context.getFontManager(),
				championNumberStatsFontTextureAtlas,
				Typeface.createFromAsset(context.getAssets(),
						"font/Roboto-Bold.ttf"), GameState.isSmallScreen ? 18 : 35, true,
				android.graphics.Color.WHITE, GameState.isSmallScreen ? 3 : 6, android.graphics.Color.BLACK);
		this.championNumberFont.d();
		this.championNumberFont.a("1234567890".toCharArray());

		android.util.Log.v("lol", "text atlas: playerNameFont");
		// The name atlases are three times fontTextureSize per side, so 384x384, or 192x192 on
		// small screens.
		org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas playerNameFontTextureAtlas = new org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas(context.getTextureManager(), fontTextureSize * 3,
				fontTextureSize * 3, org.andengine.opengl.texture.TextureOptions.f);
		this.playerNameFont = new com.dalderel.lolvalorarena.ui.StrokeFont(
				context.getFontManager(),
				playerNameFontTextureAtlas,
				Typeface.createFromAsset(context.getAssets(),
						"font/AlegreyaSC-Regular.ttf"), GameState.isSmallScreen ? 16 : 32, true,
				0xFFF8DAB4, GameState.isSmallScreen ? 2 : 4, 0x99000000);
		this.playerNameFont.d();
		
		android.util.Log.v("lol", "text atlas: championNameFont");
		org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas championNameFontTextureAtlas = new org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas(context.getTextureManager(), fontTextureSize * 3,
				fontTextureSize * 3, org.andengine.opengl.texture.TextureOptions.f);
		this.championNameFont = org.andengine.opengl.font.FontFactory.a(context.getFontManager(),
				championNameFontTextureAtlas, context.getAssets(),
				"font/Roboto-Bold.ttf", GameState.isSmallScreen ? 24 : 48, true,
				android.graphics.Color.WHITE);
		this.championNameFont.d();
		this.championNameFont.a("QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm ".toCharArray());

		android.util.Log.v("lol", "text atlas: championAbilityNameFont");
		// These two atlases stay at 256x256 and their point sizes at 22 and 30, whatever
		// GameState.isSmallScreen says.
		org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas championAbilityNameFontTextureAtlas = new org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas(context.getTextureManager(), 256, 256,
				org.andengine.opengl.texture.TextureOptions.f);
		this.championAbilityNameFont = org.andengine.opengl.font.FontFactory.a(context.getFontManager(),
				championAbilityNameFontTextureAtlas, context.getAssets(),
				"font/Roboto-Bold.ttf", 22, true,
				android.graphics.Color.WHITE);
		this.championAbilityNameFont.d();
		this.championAbilityNameFont.a("QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm 0".toCharArray());

		android.util.Log.v("lol", "text atlas: eventNameFont");
		org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas eventNameFontTextureAtlas = new org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas(context.getTextureManager(), 256, 256,
				org.andengine.opengl.texture.TextureOptions.f);

		this.eventNameFont = org.andengine.opengl.font.FontFactory.a(context.getFontManager(),
				eventNameFontTextureAtlas, context.getAssets(),
				"font/Roboto-Condensed.ttf", 30, true,
				android.graphics.Color.WHITE);
		this.eventNameFont.d();
		this.eventNameFont.a("QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm -".toCharArray());

		this.sounds = sounds;

		this.context = context;
		
		// dropCardOn, playCardOn, the not-enough messages and removeCardsOfChampion check
		// gameActivity for null and do nothing without one.
		if(gameActivity != null) {
			this.gameActivity = gameActivity;
		}

		// onAllocatePoolItem defers to createPoolItem, so each allocated item is a newly
		// constructed instance.
		entityPool = new org.andengine.e.a.f.c<org.andengine.e.a.f.a_2>() {
			@Override
			protected org.andengine.e.a.f.a_2 onAllocatePoolItem() {
				return createPoolItem();
			}

			protected org.andengine.e.a.f.a_2 createPoolItem() {
				return new org.andengine.e.a.f.a_2();
			}
		};
	}
	
	public void setScene(org.andengine.entity.scene.Scene scene) {
		this.scene = scene;
	}

	/**
	 * Looks for the player champion whose isBeingDragged is set and makes it attack defender. If
	 * several are flagged, the last in playerChampions wins; if none is, nothing happens.
	 */
	public void dropCardOn(com.dalderel.lolvalorarena.card.ChampionCard defender) {
		if (gameActivity != null) {
			com.dalderel.lolvalorarena.card.ChampionCard attacker = null;
			for (com.dalderel.lolvalorarena.card.ChampionCard card : gameActivity.playerChampions) {
				if (card.isBeingDragged) {
					attacker = card;
				}
			}
			if (attacker != null) {
				gameActivity.attack(attacker, defender, true);
			}
		}
	}

	/**
	 * Finds the dragged card in hand (the last flagged one if several) and pays its cost before
	 * playing it on defender. A card with a championCard pays from that champion's mana, any other
	 * from gold. On an illegal target or too little mana or gold, defender's waitingForActionEvent
	 * is cleared and the matching message or cannotPlayThisCard follows; defender may be null.
	 */
	public void playCardOn(com.dalderel.lolvalorarena.card.ChampionCard defender) {
		if (gameActivity != null) {
			com.dalderel.lolvalorarena.card.PlayableCard card = null;

			for (com.dalderel.lolvalorarena.card.PlayableCard c : gameActivity.cardsInHand) {
				if (c.isBeingDragged) {
					card = c;
				}
			}

			if (card != null) {
				if (card.championCard != null) {
					if (card.canBePlayedOnThisDefender(defender)) {
						// Both values are parsed from cardManaText and cardCostText, so each must
						// hold a plain integer or parseInt throws NumberFormatException. With mana
						// 5 and cost 3 the check passes and the string "2" goes to cardManaText
						// before playCard.
						if (Integer.parseInt(card.championCard.cardManaText.c()
								.toString()) >= Integer.parseInt(card.cardCostText.c()
								.toString())) {
							card.championCard.cardManaText
							.a(String.valueOf(Integer.parseInt(card.championCard.cardManaText
									.c().toString())
									- Integer.parseInt(card.cardCostText.c().toString())));
							gameActivity.playCard(card, defender, true);
						} else {
							if (defender != null)
								defender.waitingForActionEvent = false;
							showNotEnoughMana();
						}
					} else {
						if (defender != null)
							defender.waitingForActionEvent = false;
						card.cannotPlayThisCard();
					}
				} else {
					if(card.canBePlayedOnThisDefender(defender)) {
						// Same check against the gold text. For example, gold 10 and cost 4 passes
						// "6" on; since the test is >=, gold equal to the cost is enough.
						if (Integer.parseInt(gameActivity.goldText.c().toString()) >= Integer
								.parseInt(card.cardCostText.c().toString())) {
							gameActivity.goldText.a(String.valueOf(Integer
									.parseInt(gameActivity.goldText.c().toString())
									- Integer.parseInt(card.cardCostText.c().toString())));

							gameActivity.playCard(card, defender, true);
						} else {
							if (defender != null)
								defender.waitingForActionEvent = false;
							showNotEnoughGold();
						}
					} else {
						if (defender != null)
							defender.waitingForActionEvent = false;
						card.cannotPlayThisCard();
					}
					
				}
			}
		}
	}

	public void showNotEnoughMana() {
		if (gameActivity != null) {
			gameActivity.showNotEnoughMana();
		}
	}

	private void showNotEnoughGold() {
		if (gameActivity != null) {
			gameActivity.showNotEnoughGold();
		}

	}

	/**
	 * Clears what is attached to a champion, depending on which side it is on; a champion in
	 * neither list changes nothing. For a player champion, each hand card bound to it gets a
	 * destroy effect at its position and goes back to the deck, then the hand is rearranged. For
	 * an enemy champion, attached active cards get postShowEffect and matching bot hand cards move
	 * to the bot's draw pile, then event cards are laid out again.
	 */
	public void removeCardsOfChampion(com.dalderel.lolvalorarena.card.ChampionCard champion) {
		if (gameActivity != null) {
			
			if(gameActivity.playerChampions.contains(champion)) {
				// Walking backwards keeps the next index valid if an element leaves the list
				// during the loop, as happens in the bot hand loop through remove.
				for (int i = gameActivity.cardsInHand.size() - 1; i >= 0; i--) {
					com.dalderel.lolvalorarena.card.PlayableCard card = gameActivity.cardsInHand.get(i);
					if (card.championCard == champion) {
						// Effects come from gameActivity's pool, one per matching card.
						com.dalderel.lolvalorarena.ui.CardDestroyEffect cardEffect = gameActivity.destroyEffectPool.obtainPoolItem();
						cardEffect.playAt(card.getX(), card.getY());
						card.backToDeck(false);
					}
				}
	
				gameActivity.arrangeCards();
			} else if(gameActivity.enemyChampions.contains(champion)) {
				for (int i = gameActivity.activeCards.size() - 1; i >= 0; i--) {
					com.dalderel.lolvalorarena.card.EnemyCard card = gameActivity.activeCards.get(i);
					if (card.attachedCard == champion) {
						card.postShowEffect();
					}
				}
				Log.v("lol", "removeEventCardsThatBelongToChampion()");
				// Bot hand cards are moved only when botsAI exists.
				if (gameActivity.botsAI != null) {
					Log.v("lol", "botsAI != null, looping through hand");
					for (int i = gameActivity.botsAI.hand.size() - 1; i >= 0; i--) {
						com.dalderel.lolvalorarena.card.PlayableCard card = gameActivity.botsAI.hand.get(i);
						if (card.championCard == champion) {
							gameActivity.botsAI.hand.remove(card);
							gameActivity.botsAI.drawPile.add(card);
						}
					}
				}
				
				gameActivity.layoutEventCards();
			}

		}
	}

	@SuppressWarnings("unchecked")
	public void addEntity(b_2 entity) {
		// A NullPointerException is printed instead of thrown, which covers calls made after
		// release has nulled entityPool.
		try {
			addEntityPooled(context, entity, false, false, null);
		} catch (NullPointerException e1) {
			e1.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public void addEntity(b_2 entity, boolean dispose) {
		try {
			// dispose is passed as both the dispose and the recycle argument.
			addEntityPooled(context, entity, dispose, dispose, null);
		} catch (NullPointerException e1) {
			e1.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public void addEntity(org.andengine.ui.activity.LayoutGameActivity context, b_2 entity) {
		// Unlike the other two overloads, this one uses the given activity and lets a
		// NullPointerException through.
		addEntityPooled(context, entity, false, false, null);
	}

	/**
	 * Does nothing for an entity without a parent. Otherwise a pool item is taken from entityPool,
	 * given the entity and the callback below, and handed to context.runOnUpdateThread; the
	 * context parameter is used, not the field. Whenever the callback runs, it disposes the entity
	 * only if dispose is set and the entity is not disposed already, and then passes the pool item
	 * to entityPool.c.
	 */
	@SuppressWarnings("unchecked")
	public void addEntityPooled(org.andengine.ui.activity.LayoutGameActivity context, b_2 entity,
			final boolean dispose, final boolean recycle,
			final org.andengine.util.adt.pool.GenericPool<?> poolable) 
			{
		if (entity.hasParent()) {
			final org.andengine.e.a.f.a_2 poolSprite = entityPool.obtainPoolItem();
			poolSprite.a(entity);
			org.andengine.util.call.Callback<b_2> suicide = new org.andengine.util.call.Callback<b_2>() {
				@Override
				public void onCallback(b_2 pItem) {
					if (dispose) {
						if (!pItem.isDisposed()) {
							pItem.dispose();
						}
						if (recycle) {
						}
					}
					entityPool.c(poolSprite);
				}
			};
			poolSprite.a(suicide);
			context.runOnUpdateThread(poolSprite);
		}
	}

	/**
	 * Registers each card and arrow graphic with the given registry under a key equal to its file
	 * name without folder or extension.
	 */
	public static void loadTextures(TextureCache textureRegistry) {

		textureRegistry.loadTextureRegion("champion_card_background",
				"gfx/champion_card_background.png", 262, 428);
		textureRegistry.loadTextureRegion(
				"champion_card_background_expanded",
				"gfx/champion_card_background_expanded.png", 512, 373);
		textureRegistry.loadTextureRegion(
				"champion_card_background_cardcover",
				"gfx/champion_card_background_cardcover.png", 50, 59);
		textureRegistry.loadTextureRegion(
				"champion_card_modifier_description_background",
				"gfx/champion_card_modifier_description_background.png", 467,
				46);
		textureRegistry.loadTextureRegion("champion_card_shadow",
				"gfx/champion_card_shadow.png", 256, 197);
		textureRegistry.loadTextureRegion("card_ad", "gfx/card_ad.png", 66, 71);
		textureRegistry.loadTextureRegion("card_ad_ranged",
				"gfx/card_ad_ranged.png", 66, 71);
		textureRegistry.loadTextureRegion("card_ap", "gfx/card_ap.png", 66, 71);
		textureRegistry.loadAssetRegionDefault("card_health_mana",
				"gfx/card_health_mana.png", 214, 142, 1, 2);
		textureRegistry.loadTextureRegion(
				"champion_card_modifier_frame",
				"gfx/champion_card_modifier_frame.png", 51, 55);

		textureRegistry.loadTextureRegion("attack_arrow",
				"gfx/attack_arrow.png", 253, 108);

		textureRegistry.loadTextureRegion("game_card_background",
				"gfx/game_card_background.png", 322, 424);
		textureRegistry.loadTextureRegion("game_card_enemy_background",
				"gfx/game_card_enemy_background.png", 151, 199);
		textureRegistry.loadTextureRegion("game_card_cost_gold",
				"gfx/game_card_cost_gold.png", 88, 88);
		textureRegistry.loadTextureRegion("game_card_cost_mana",
				"gfx/game_card_cost_mana.png", 88, 88);
		textureRegistry.loadAssetRegionDefault("game_card_frames",
				"gfx/game_card_frames.png", 261, 336, 1, 2);
		textureRegistry.loadTextureRegion("game_card_shadow",
				"gfx/game_card_shadow.png", 161, 212);
	}

	/**
	 * Removes in place each target that cannot be targeted or whose isDeadFor is non-zero, walking
	 * backwards so removal by index skips nothing; only the untargetable ones are logged.
	 */
	public void removeUntargetable(ArrayList<com.dalderel.lolvalorarena.card.ChampionCard> possibleTargets) {
		for (int l = possibleTargets.size() - 1; l >= 0; l--) {
			if (!possibleTargets.get(l).canBeTargeted
					|| possibleTargets.get(l).isDeadFor != 0) {
				if (!possibleTargets.get(l).canBeTargeted) {
					android.util.Log.v(
							"lol",
							possibleTargets.get(l).getClass().getSimpleName()
							+ " cannot be targeted");
				}
				possibleTargets.remove(l);
			}
		}
	}

	/**
	 * Applies taunt: when any target carries a modifier whose simple class name is
	 * ModifierMustBeTargeted, every target without one is removed, so [A with it, B, C] becomes
	 * [A]. Otherwise, including for an empty list, the list is unchanged. Matching is by simple
	 * name, so the modifier's package does not matter.
	 */
	public void filterTauntTargets(ArrayList<com.dalderel.lolvalorarena.card.ChampionCard> possibleTargets) {
		
		boolean noTaunts = true;
		int l = possibleTargets.size() - 1;
		while (l >= 0) {
			for (Modifier modifier : possibleTargets.get(l).modifiers
					.keySet()) {
				if (modifier.getClass().getSimpleName()
						.equals("ModifierMustBeTargeted")) {
					noTaunts = false;
				}
			}
			l--;
		}
		if (!noTaunts) {
			for (l = possibleTargets.size() - 1; l >= 0; l--) {
				boolean hasTaunt = false;
				for (Modifier modifier : possibleTargets.get(l).modifiers
						.keySet()) {
					if (modifier.getClass().getSimpleName()
							.equals("ModifierMustBeTargeted")) {
						hasTaunt = true;
					}
				}
				if(!hasTaunt) {
					possibleTargets.remove(l);
				}
			}
		} 
	}
	
	/**
	 * Applies the same rule to choosing a focus: true when no enemy champion carries
	 * ModifierMustBeTargeted, or when cardToFocus is one that does. With any taunting enemy, a
	 * card outside enemyChampions gets false. gameActivity must be set.
	 */
	public boolean canFocusCard(com.dalderel.lolvalorarena.card.ChampionCard cardToFocus) {
		android.util.Log.v("lol taunt", "checking if can focus this card");
		boolean noTaunts = true;
		int l = gameActivity.enemyChampions.size() - 1;
		while (l >= 0) {
			for (Modifier modifier : gameActivity.enemyChampions.get(l).modifiers
					.keySet()) {
				if (modifier.getClass().getSimpleName()
						.equals("ModifierMustBeTargeted")) {
					noTaunts = false;
				}
			}
			l--;
		}
		if (!noTaunts) {
			// at least one enemy champion has taunt, only those can be focused
			for (com.dalderel.lolvalorarena.card.ChampionCard champion : gameActivity.enemyChampions) {
				for (Modifier modifier : champion.modifiers
						.keySet()) {
					if (modifier.getClass().getSimpleName()
							.equals("ModifierMustBeTargeted")) {
						if(cardToFocus == champion) {
							android.util.Log.v("lol taunt", "this is champion with taunt, go ahead");
							return true;
						}
						
					}
				}
			}
			android.util.Log.v("lol taunt", "nope");
			return false;
		} else {
			android.util.Log.v("lol taunt", "no taunt, go ahead");
			return true;
		}
		
	}

	
	/**
	 * This retries achievement updates that were queued while the API client was disconnected.
	 * Each updateAchievement call may remove its entry from these collections, which is why
	 * pendingAchievementUnlocks is walked backwards.
	 */
	public void flushPendingAchievements() {
		if (GameState.pendingAchievementSteps.size() > 0) {
			Enumeration<String> enumeration = GameState.pendingAchievementSteps.keys();
			while(enumeration.hasMoreElements()) {
				String key = enumeration.nextElement();
				// Each key is sent with its accumulated step total; a key whose achievement is
				// already flagged in prefs is left pending.
				updateAchievement(true, key, GameState.pendingAchievementSteps.get(key));
			}
		}
		if (GameState.pendingAchievementUnlocks.size() > 0) {

			for (int i = GameState.pendingAchievementUnlocks.size() - 1; i >= 0; i--) {
				updateAchievement(false, GameState.pendingAchievementUnlocks.get(i), 0);
			}
		}
	}
	

	/**
	 * nameWithoutSpaces names a string resource whose value is the achievement ID, used both for
	 * the prefs flag and for the API; a name with no such resource makes getString throw
	 * Resources.NotFoundException. Nothing is done once prefs flag that ID as unlocked.
	 */
	public void updateAchievement(boolean increment, String nameWithoutSpaces, int amount) {
		
		boolean unlocked = prefs.getBoolean("achievement_unlocked_" 
		 + context.getResources().getString(context.getResources().getIdentifier(nameWithoutSpaces,
				"string", context.getPackageName())), false);
		
		if(!unlocked) {
			if (getApiClient().isConnected()) {
				if(increment) {
					Log.v("lol achievements", "incrementing " + nameWithoutSpaces);
					Games.Achievements.incrementImmediate(getApiClient(), context
							.getResources().getString(context.getResources()
									.getIdentifier(nameWithoutSpaces,
											"string", context.getPackageName())), amount).setResultCallback(this);
					// Once sent, the pending entry is dropped so flushPendingAchievements does not
					// send it again.
					if(GameState.pendingAchievementSteps.containsKey(nameWithoutSpaces)) {
						GameState.pendingAchievementSteps.remove(nameWithoutSpaces);
					}
					
				} else {
					Log.v("lol achievements", "unlocking " + nameWithoutSpaces);
					Games.Achievements.unlockImmediate(
							getApiClient(),
							context.getResources().getString(context
									.getResources().getIdentifier(
											nameWithoutSpaces, "string",
											context.getPackageName())))
					.setResultCallback(this);
					
					if(GameState.pendingAchievementUnlocks.contains(nameWithoutSpaces)) {
						GameState.pendingAchievementUnlocks.remove(nameWithoutSpaces);
					}
				}
			} else {
				// While disconnected, steps add up per name, so 2 pending plus 3 stores 5, and
				// unlocks are appended to the list for a later flush.
				if(increment) {
					if(GameState.pendingAchievementSteps.containsKey(nameWithoutSpaces)) {
						GameState.pendingAchievementSteps.put(nameWithoutSpaces, GameState.pendingAchievementSteps.get(nameWithoutSpaces) + amount);
					} else {
						GameState.pendingAchievementSteps.put(nameWithoutSpaces, amount);
					}
				} else {
					GameState.pendingAchievementUnlocks.add(nameWithoutSpaces);
				}
			}
		}
		
	}
	
	/**
	 * Other status codes leave prefs unchanged. The flag key is built from the result's
	 * achievement ID in the same form updateAchievement looks up, and commit writes it
	 * synchronously.
	 */
	public void onAchievementUpdate(Achievements.UpdateAchievementResult result) {
		int statusCode = result.getStatus().getStatusCode();
		// 3003: the achievement is unlocked
		if (statusCode == 3003) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("achievement_unlocked_" + result.getAchievementId(), true);
			editor.commit();
		}
	}
	
	public GoogleApiClient getApiClient() {
		// Throws NullPointerException after release, since gameHelper is then null.
		return this.gameHelper.getApiClient();
	}
	
	/**
	 * Nulls every reference field; the two drag flags keep their values. Afterwards the
	 * gameActivity-guarded methods do nothing, while updateAchievement and getApiClient throw.
	 */
	public void release() {
		this.textureRegistry = null;
		this.engine = null;
		this.scene = null;
		this.championNumberFont = null;
		this.championNameFont = null;
		this.championAbilityNameFont = null;
		this.sounds = null;
		this.context = null;
		this.gameActivity = null;
		this.eventNameFont = null;
		this.championNames = null;
		this.eventNames = null;
		this.currentCardName = null;
		this.draggedCard = null;
		this.entityPool = null;
		this.playerNameFont = null;
		this.prefs = null;
		this.gameHelper = null;
	}
	
	
}
