/*
 * Robolectric tests of the rules of a match against the bot. Each starts through MatchTest.start
 * from the menu, so the board is set up as in real play. The rules covered are taunt, mana and
 * gold costs, Cleanse targets, death and respawn, the win by score bar or pentakill, surrender,
 * Twisted Fate's chooser, modifier copies and the bot's choice of cards. The tests first change
 * the state directly: modifiers, health, mana and gold texts, or the bot's hand. They then act by
 * touches through play and drag or the End turn button, with AppRun.run letting the animations and
 * the bot's turn proceed. The helpers at the end are shared with other tests.
 */
package com.dalderel.lolvalorarena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import com.dalderel.GameState;
import com.dalderel.lolvalorarena.card.EventCard;
import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.card.PlayableCard;
import com.dalderel.lolvalorarena.card.event.BaronNashor;
import com.dalderel.lolvalorarena.card.event.Cleanse;
import com.dalderel.lolvalorarena.card.event.Facecheck;
import com.dalderel.lolvalorarena.modifier.Modifier;
import com.dalderel.lolvalorarena.modifier.ModifierTakesDoubleDamage;
import com.dalderel.lolvalorarena.modifier.champion.ModifierRyzeDealDoubleAbilityDamage;
import com.dalderel.lolvalorarena.ui.ModifierPanel;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules a match against the bot rests on, each from a match started the normal way. */
@RunWith(RobolectricTestRunner.class)
public class MatchRulesTest {
	@After
	public void aNewProcessKnowsNoLastMatch() {
		// These flags are static and would otherwise carry one match's result into the next test.
		GameState.lastGameWon = GameState.lastGameLost = false;
	}

	@Test
	public void aTauntingEnemyMustBeAttackedFirst() throws Exception {
		GameActivity game = pickedAnEventCard();
		ChampionCard taunting = game.enemyChampions.get(0), other = game.enemyChampions.get(1);
		// Adding the modifier by its name makes this enemy the taunting one.
		taunting.addModifier("ModifierMustBeTargeted");
		int health = MatchTest.health(other);
		MatchTest.drag(game, game.playerChampions.get(1), other);
		assertTrue(AppRun.screen(game).contains("You must attack the taunting champion."));
		// After the refused drag, a second of time must still leave the other enemy's health
		// unchanged.
		AppRun.run(1000);
		assertEquals(health, MatchTest.health(other));
		health = MatchTest.health(taunting);
		MatchTest.drag(game, game.playerChampions.get(1), taunting);
		AppRun.run(1000);
		// The attack on the taunting enemy goes through and takes 3 health, for example 10 down to
		// 7.
		assertEquals(health - 3, MatchTest.health(taunting));
	}

	@Test
	public void aModifierStillOnTheCardKeepsALiveIconWhenAnotherIsAdded() throws Exception {
		GameActivity game = MatchTest.start(AppRun.menu());
		ChampionCard enemy = game.enemyChampions.get(0);
		enemy.addModifier("ModifierMustBeTargeted");
		// The two modifiers are added a run apart, so each one updates the icons on its own.
		AppRun.run(100);
		enemy.addModifier("ModifierSlowed");
		AppRun.run(100);
		org.andengine.c.b_2 icons = null;
		for (int i = 0; i < enemy.getChildCount(); i++) {
			// The first child of the ModifierPanel holds the icons; both must stay in place and
			// not be disposed.
			if (enemy.getChildByIndex(i) instanceof ModifierPanel) icons = enemy.getChildByIndex(i).getChildByIndex(0);
		}
		assertEquals(2, icons.getChildCount());
		for (int i = 0; i < 2; i++) assertFalse(icons.getChildByIndex(i).isDisposed());
	}

	@Test
	public void cardsNeedTheirChampionsManaOrTheGold() throws Exception {
		GameActivity game = pickedAnEventCard();
		PlayableCard ability = game.cardsInHand.get(0), facecheck = take(game, Facecheck.class);
		// Sets the champion's mana to one below the card's cost, parsed from the cost text: a cost
		// of 4 leaves 3 mana.
		ability.championCard.cardManaText.a(String.valueOf(Integer.parseInt(ability.cardCostText.c().toString()) - 1));
		play(game, ability);
		assertTrue(AppRun.screen(game).contains("Not enough mana."));
		// Facecheck is paid with gold, which at this point is below its cost.
		play(game, facecheck);
		assertTrue(AppRun.screen(game).contains("Not enough gold."));
		// Both refused cards stay in the hand.
		assertTrue(game.cardsInHand.contains(ability) && game.cardsInHand.contains(facecheck));
	}

	@Test
	public void cleanseCannotBePlayedOnAChampionWithoutModifiers() throws Exception {
		GameActivity game = pickedAnEventCard();
		PlayableCard cleanse = take(game, Cleanse.class);
		// No champion has a modifier at this point, so whatever target play() chooses has none.
		play(game, cleanse);
		assertTrue(AppRun.screen(game).contains("You cannot play that card."));
		assertTrue(game.cardsInHand.contains(cleanse));
	}

	@Test
	public void aSlainChampionRespawnsAfterThreeOfItsTurnsAndItsCardsGoBackToTheDeck() throws Exception {
		GameActivity game = pickedAnEventCard();
		PlayableCard ability = game.cardsInHand.get(0);
		ChampionCard mine = ability.championCard, enemy = game.enemyChampions.get(0);
		// Each side's champion takes its full health as ability damage, so both die at the same
		// moment.
		mine.onAttackedByAbility(MatchTest.health(mine), enemy, 1);
		enemy.onAttackedByAbility(MatchTest.health(enemy), mine, 1);
		// The bot's score bar must not fill before the respawn: its own kills could end the match.
		for (ChampionCard other : game.playerChampions) if (other != mine) other.cardHealthText.a("999");
		AppRun.run(1000);
		// isDeadFor counts the turns the dead champion has left, 3 right after the deaths.
		assertEquals(3, enemy.isDeadFor);
		assertFalse(game.cardsInHand.contains(ability));
		// The dead champion's card leaves the hand and goes back into the deck.
		assertTrue(game.deckCards.contains(ability));
		// Through three of the player's turns the player's own champion stays at 0 health; after
		// the third end of turn both champions are back at full health.
		for (int turn = 1; turn <= 3; turn++) {
			assertEquals(0, MatchTest.health(mine));
			endTurnAndWaitForTheNext(game);
		}
		assertEquals(mine.maxHealth.intValue(), MatchTest.health(mine));
		assertEquals(enemy.maxHealth.intValue(), MatchTest.health(enemy));
		// The log entries are matched in the text form used here: a number, the event name and the
		// champion's class name.
		assertTrue(GameState.battleLog.contains("0,cardDie," + enemy.getClass().getSimpleName()));
		assertTrue(GameState.battleLog.contains("1,cardRespawn," + mine.getClass().getSimpleName()));
	}

	@Test
	public void fourSlainEnemiesFillTheScoreBarAtTheEndOfTheTurn() throws Exception {
		GameActivity game = MatchTest.start(AppRun.menu());
		// Each of four enemies takes its full health; the match must not end until the end-of-turn
		// tap checks the score bar.
		for (int i = 0; i < 4; i++) game.enemyChampions.get(i).onAttackedByAbility(MatchTest.health(game.enemyChampions.get(i)), game.playerChampions.get(0), 1);
		assertFalse(game.isFinishing());
		AppRun.tap(game, game.endTurnButton);
		assertTrue(game.isFinishing());
		assertTrue(GameState.lastGameWon);
	}

	@Test
	public void aPentakillWithoutALossWinsAtOnce() throws Exception {
		GameActivity game = MatchTest.start(AppRun.menu());
		// Killing every enemy ends the match at once, with no end-of-turn tap.
		for (ChampionCard enemy : game.enemyChampions) enemy.onAttackedByAbility(MatchTest.health(enemy), game.playerChampions.get(0), 1);
		assertTrue(game.isFinishing());
		assertTrue(GameState.lastGameWon);
	}

	@Test
	public void backOffersTheSurrenderAndItLosesTheMatch() throws Exception {
		GameActivity game = MatchTest.start(AppRun.menu());
		game.onBackPressed();
		assertTrue(AppRun.screen(game).contains("Do you want to surrender?\nSurrender\n"));
		// The dialog's button surrenders; the match then ends with only the loss flag set.
		AppRun.dialog().findViewById(R.id.button).performClick();
		assertTrue(game.isFinishing());
		assertTrue(GameState.lastGameLost);
		assertFalse(GameState.lastGameWon);
	}

	@Test
	public void twistedFatesCardChooserLeavesTheBoardAfterEveryPickACard() throws Exception {
		GameActivity game = MatchTest.start(AppRun.menu());
		ChampionCard twistedFate = game.findChampion("ChampionTwistedFate", true);
		// Three casts, each on a different player champion and each followed by 3 seconds; after
		// every cast the chooser must be gone.
		for (int cast = 0; cast < 3; cast++) {
			twistedFate.onAbility2(game.playerChampions.get(cast));
			AppRun.run(3000);
			// the chooser is the only plain animated sprite on the effects layer
			for (int i = 0; i < game.effectsLayer.getChildCount(); i++) assertFalse("cast " + cast, game.effectsLayer.getChildByIndex(i).getClass() == org.andengine.c.f.a_2.class);
		}
	}

	@Test
	public void anEventCardWhoseSoundDidNotLoadIsStillPlayed() throws Exception {
		MainMenuActivity menu = AppRun.menu();
		// Deleting the sound after the data is ready and before the match makes its load fail.
		assertTrue(new File(GameState.dataPath, "sounds/events/baronnashor.ogg").delete());
		GameActivity game = MatchTest.start(menu);
		MatchTest.pickEventCard(game);
		PlayableCard baron = take(game, BaronNashor.class);
		// The gold text is set to 30 so that Baron Nashor can be paid.
		game.goldText.a("30");
		play(game, baron);
		AppRun.run(1000);
		assertFalse(game.cardsInHand.contains(baron));
		// The card was played: it left the hand, and each player champion got one queued modifier.
		for (ChampionCard mine : game.playerChampions) assertEquals(1, mine.queuedModifiers.size());
	}

	@Test
	public void aModifierAddedAgainByNameReplacesACopyWithFewerTurnsLeft() throws Exception {
		GameActivity game = MatchTest.start(AppRun.menu());
		ChampionCard enemy = game.enemyChampions.get(0);
		// The same modifier is added by name twice, with 1 and then 2 turns; only the 2-turn copy
		// remains.
		enemy.addModifier("ModifierTakesDoubleDamage", 1);
		enemy.addModifier("ModifierTakesDoubleDamage", 2);
		assertEquals(Arrays.asList(2), turnsLeft(enemy, ModifierTakesDoubleDamage.class));
		int health = MatchTest.health(enemy);
		enemy.onAttackedByAbility(2, game.playerChampions.get(0), 1);
		// Ability damage of 2 takes 4 health, so the doubling applies once: from 20, for example,
		// down to 16.
		assertEquals(health - 4, MatchTest.health(enemy));
	}

	@Test
	public void ryzesPermanentModifierStaysPermanentAndSingleAfterATurn() throws Exception {
		GameActivity game = MatchTest.start(AppRun.menu());
		ChampionCard ryze = game.findChampion("ChampionRyze", false);
		ryze.onAbility4();
		endTurnAndWaitForTheNext(game);
		// A value of -1 marks a modifier with no end, and that value must survive the end of a
		// turn.
		assertEquals(Arrays.asList(-1), turnsLeft(ryze, ModifierRyzeDealDoubleAbilityDamage.class));
		ryze.onAbility4();
		// A second cast must not add a second copy.
		assertEquals(Arrays.asList(-1), turnsLeft(ryze, ModifierRyzeDealDoubleAbilityDamage.class));
	}

	@Test
	public void theBotStillPlaysItsFirstChampionsAbilityAfterLookingAtAnotherChampionsCard() throws Exception {
		GameActivity game = MatchTest.start(AppRun.menu(), SORAKA_AND_ASHE);
		// the bot looks at its hand from the end: Ashe's card first
		List<PlayableCard> hand = botHolds(game, "EventChampionSorakaAbility4", "EventChampionAsheAbility3");
		endTurnAndWaitForTheNext(game);
		// Both cards in the discard pile show that the bot played each of them.
		assertTrue(game.botsAI.discardPile.containsAll(hand));
	}

	@Test
	public void theBotsSorakaHealsItsWeakestChampion() throws Exception {
		GameActivity game = MatchTest.start(AppRun.menu(), SORAKA_AND_ASHE);
		List<PlayableCard> hand = botHolds(game, "EventChampionSorakaAbility2");
		ChampionCard weakest = game.enemyChampions.get(2);
		// With its health text at 1, this champion is the weakest of the bot's, and Soraka's heal
		// must raise it.
		weakest.cardHealthText.a("1");
		endTurnAndWaitForTheNext(game);
		assertTrue(game.botsAI.discardPile.containsAll(hand));
		assertTrue(MatchTest.health(weakest) > 1);
	}

	/** The turns left of each copy of the modifier on the champion. */
	static List<Integer> turnsLeft(ChampionCard champion, Class<? extends Modifier> type) {
		// The map's values are the turns left for each modifier key; more than one entry means
		// several copies of the same type.
		List<Integer> turns = new ArrayList<Integer>();
		for (Modifier modifier : champion.modifiers.keySet()) {
			if (type.isInstance(modifier)) turns.add(champion.modifiers.get(modifier));
		}
		return turns;
	}

	/** A seed whose first twenty draws of nextInt(2) are all 0: the bot's first two picks are then Soraka and Ashe, whatever few draws come first. */
	static final long SORAKA_AND_ASHE = 781516;

	/** Puts these cards of the bot's deck in its hand, with mana enough for them, and empties its deck so its turn draws nothing. */
	static List<PlayableCard> botHolds(GameActivity game, String... names) {
		// The seed must have given the bot Soraka first and Ashe second; the ability names passed
		// in belong to them.
		assertEquals("ChampionSoraka", game.enemyChampions.get(0).getClass().getSimpleName());
		assertEquals("ChampionAshe", game.enemyChampions.get(1).getClass().getSimpleName());
		List<PlayableCard> hand = game.botsAI.hand;
		for (String name : names) {
			// Every draw-pile card whose class name matches is added to the hand.
			for (PlayableCard card : game.botsAI.drawPile) {
				if (card.getClass().getSimpleName().equals(name)) hand.add(card);
			}
			// Raises to 99 the mana of the champion who owns the last card added for this name.
			hand.get(hand.size() - 1).championCard.cardManaText.a("99");
		}
		// With the draw pile empty the bot's turn draws nothing, so its hand holds only these
		// cards.
		game.botsAI.drawPile.clear();
		// A copy is returned because the bot's own hand list changes as it plays.
		return new ArrayList<PlayableCard>(hand);
	}

	/**
	 * A match at the player's first turn, with one event card already picked.
	 */
	static GameActivity pickedAnEventCard() throws Exception {
		GameActivity game = MatchTest.start(AppRun.menu());
		MatchTest.pickEventCard(game);
		return game;
	}

	/** Takes an event card of the deck into the hand, as a pick does, unless the pick took it already. */
	static PlayableCard take(GameActivity game, Class<? extends EventCard> type) {
		// The card goes through pickCard, the same call a pick makes, and a second of time lets it
		// move into the hand.
		for (PlayableCard card : game.deck) {
			if (type.isInstance(card)) {
				game.pickCard((EventCard) card);
				AppRun.run(1000);
				return card;
			}
		}
		// Otherwise the card may already be in the hand from pickEventCard; null if it is in
		// neither place.
		for (PlayableCard card : game.cardsInHand) {
			if (type.isInstance(card)) return card;
		}
		return null;
	}

	static void endTurnAndWaitForTheNext(GameActivity game) {
		AppRun.tap(game, game.endTurnButton);
		// Up to 120 seconds of time are allowed for the bot's turn to end.
		assertTrue(AppRun.runUntil(() -> MatchTest.yourTurn(game), 120000));
	}

	/** Drags a card of the hand to its target: the first enemy, an ally, or the middle of the board. */
	static void play(GameActivity game, PlayableCard card) {
		// An ally target is the first player champion, or the second when the card belongs to the
		// first, so the card is never played on its own champion.
		ChampionCard target = card.targetsSingleEnemy ? game.enemyChampions.get(0) : card.targetsSingleAlly ? game.playerChampions.get(card.championCard == game.playerChampions.get(0) ? 1 : 0) : null;
		// With no target, the card is dropped at (480, 850).
		float x = target == null ? 480 : target.getSmallCardX(), y = target == null ? 850 : target.getY();
		// The press starts 50 to the left of the card's x.
		AppRun.touch(game, MotionEvent.ACTION_DOWN, card.getX() - 50, card.getY());
		AppRun.touch(game, MotionEvent.ACTION_MOVE, x, y);
		AppRun.touch(game, MotionEvent.ACTION_UP, x, y);
	}
}
