/*
 * Defines the base type for status effects attached to a champion card. The constructor loads the
 * effect's localized description from a string resource and registers its 64x64 icon texture once
 * per name. Each hook either does nothing or returns its input unchanged, so a subclass overrides
 * only the hooks it needs. The damage and heal hooks take a value and return the value to use
 * instead. COMPARATOR orders modifiers by the order field.
 */
package com.dalderel.lolvalorarena.modifier;

import android.util.Log;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.card.PlayableCard;

import java.util.Comparator;

public abstract class Modifier {
	/**
	 * Shared game controller that subclasses use to reach the activity, the hand of cards and the
	 * texture registry.
	 */
	protected GameController cardHelper;

	public String name;
	public String description;
	public ChampionCard attachedChampion;
	/**
	 * Subclasses use -100 and -50 to sort ahead of the default 0.
	 */
	public Integer order = 0; // the order in which this modifier should run, lower first, higher last
	public Integer timeLeft = 0;
	/**
	 * A general counter; ModifierLocket uses it as remaining shield points.
	 */
	public Integer amount = 0;
	/**
	 * Set to -1, 3 or 4 by subclasses.
	 */
	public Integer forceTurnAmount = -1;

	public Modifier(String name, String imageName, GameController cardHelper, ChampionCard attachedChampion) {
		// Logs the same resource key that the description lookup below builds.
		Log.v("lol", "creating modifier: Modifier" + name.replaceAll("[^A-Za-z0-9]", ""));
		this.cardHelper = cardHelper;
		this.name = name;
		// The resource key is "Modifier" plus the name with every non-alphanumeric character
		// removed, case kept, so "3 gold next turn" becomes "Modifier3goldnextturn"; a name whose
		// key has no matching string cannot be constructed.
		this.description = cardHelper.gameActivity.getResources().getString(AppUtils.getStringId(cardHelper.gameActivity, "Modifier" + name.replaceAll("[^A-Za-z0-9]", "")));
		// With a null champion the field stays null, and subclasses that dereference
		// attachedChampion would then fail.
		if (attachedChampion != null) {
			this.attachedChampion = attachedChampion;
		}

		// add texture for it if it doesn't exist
		if (!cardHelper.textureRegistry.hasTexture("card_modifier_icon_" + name)) {
			cardHelper.textureRegistry.loadTextureRegion("card_modifier_icon_" + name, "gfx/card_modifiers/" + imageName + ".png", 64, 64);
		}
	}

	public Modifier(String name, String imageName, GameController cardHelper) {
		// Leaves attachedChampion null.
		this(name, imageName, cardHelper, null);
	}

	public void onBeginEnemyTurnProc() {
	}

	public void onBeginMyTurnProc() {
	}

	public void onEndMyTurnProc() {
	}

	public void onEndEnemyTurnProc() {
	}

	public float onDealPhysicalDamageProc(float damage, ChampionCard enemyChampion) {
		return damage;
	}

	public float onTakePhysicalDamageProc(float damage, ChampionCard enemyChampion) {
		return damage;
	}

	public float onDealMagicalDamageProc(float damage, ChampionCard enemyChampion) {
		return damage;
	}

	public float onTakeMagicalDamageProc(float damage, ChampionCard enemyChampion) {
		return damage;
	}

	public float onTakeMagicalDamageProc(float damage, PlayableCard enemyCard) {
		return damage;
	}

	public float onTakeReturnedDamageProc(float damage, ChampionCard enemyChampion) {
		return damage;
	}


	/**
	 * Called when this modifier is removed.
	 */
	public void onRemoveThisModifierProc() {

	}

	/**
	 * Called when the attached champion dies; returning false keeps it alive.
	 */
	public boolean onAttachedChampionDie() {
		return true;
	}

	public float onHeal(float amount) {
		return amount;
	}

	/**
	 * Compares the boxed order values, so a null order would throw; equal orders compare as 0.
	 */
	public static final Comparator<Modifier> COMPARATOR = new Comparator<Modifier>() {
		@Override
		public int compare(Modifier object1, Modifier object2) {

			// return 0 if equal, negative if less than, positive if greater than
			return object1.order.compareTo(object2.order);
		}
	};
}
