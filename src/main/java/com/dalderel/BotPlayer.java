/*
 * Drives a computer-controlled side of a card battle. It picks five champions by sending messages
 * through game.gameActivity, builds a shuffled deck of four ability cards per champion by
 * reflection, and then plays each turn one action at a time. startTurn resets the per-turn flags
 * and attack counters and calls makeNextMove, which plays one affordable ability card, makes one
 * basic attack, or ends the turn. Every action reschedules makeNextMove on
 * game.gameActivity.handler after a fixed delay, so a turn is a chain of delayed callbacks rather
 * than a loop. Target choice goes through the pick* helpers, which work on filtered, shuffled
 * copies of the champion lists and prefer a role before falling back to random.
 */
package com.dalderel;

import android.text.TextUtils;
import android.util.Log;

import com.dalderel.lolvalorarena.card.ChampionCard;
import com.dalderel.lolvalorarena.card.BaseCard;
import com.dalderel.lolvalorarena.card.PlayableCard;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The code needs this call order: addFirstTwoChampions, addSecondTwoChampions and then
 * addLastChampion fill the five slots and the deck. startTurn must not run before all five slots
 * are set, because it reads waitingBasicAttacks from each and throws NullPointerException on an
 * empty slot. release ends use of the instance.
 */
public class BotPlayer 
{

	/**
	 * Gives access to the activity, its handler, the filters and the eventNames and
	 * currentCardName fields used when sending moves.
	 */
	private GameController game;	

	private boolean busy = false;
	private int nextMoveDelay = 20;
	/**
	 * Per-turn guards, one per champion slot rather than per named champion. annieAbilityUsed also
	 * covers Soraka in slot one, caitlynAbilityUsed covers Ashe, garenAbilityUsed covers Olaf and
	 * ezrealAbilityUsed covers Teemo. Once a guard is set, no further ability card for that slot
	 * is tried until startTurn clears it.
	 */
	private boolean annieAbilityUsed;
	private boolean caitlynAbilityUsed;
	private boolean garenAbilityUsed;
	private boolean ezrealAbilityUsed;
	private boolean twistedFateAbilityUsed;
	
	/**
	 * The constructor stores these by reference, not as copies, so entries added to the lists
	 * later are visible here. The champion slots are read from ownCards by index.
	 */
	private ArrayList<ChampionCard> ownCards, enemyCards;
	
	/**
	 * The bot's own card cycle. drawCard moves cards from drawPile to hand. A card goes from hand
	 * to discardPile when it is played, and a card drawn for a dead champion goes there directly.
	 * The whole discardPile moves back to drawPile when drawPile runs out.
	 */
	public ArrayList<PlayableCard> drawPile = new ArrayList<PlayableCard>();
	public ArrayList<PlayableCard> discardPile = new ArrayList<PlayableCard>();	
	public ArrayList<PlayableCard> hand = new ArrayList<PlayableCard>();	
	
	/**
	 * Slots one to five hold ownCards entries 0 to 4, read right after the matching pick messages.
	 * makeNextMove checks abilities and basic attacks in this slot order.
	 */
	ChampionCard championOne;
	ChampionCard championTwo;
	ChampionCard championThree;
	ChampionCard championFour;
	ChampionCard championFive;
	
	/**
	 * Basic attacks left this turn per slot. startTurn copies them from waitingBasicAttacks, and
	 * each attack attempt decrements them by one.
	 */
	private int championOneAttacks;
	private int championThreeAttacks;
	private int championTwoAttacks;
	private int championFourAttacks;
	private int championFiveAttacks;
	
	/**
	 * Only stores references; the champion slots and the deck stay empty until the add methods
	 * run.
	 */
	public BotPlayer(GameController game, ArrayList<ChampionCard> ownCards, ArrayList<ChampionCard> enemyCards)
	{
		this.game = game;
		this.ownCards = ownCards;
		this.enemyCards = enemyCards;
	}
	
	/**
	 * Sends two pick messages, each choosing between two champions at random, then reads indexes 0
	 * and 1 of ownCards. Those entries must exist once the messages are sent, or get throws
	 * IndexOutOfBoundsException. The step is closed with an ifinishturn message.
	 */
	public void addFirstTwoChampions()
	{
		Log.v("lol", "addFirstTwoChampions");
		// The payload is a champion name, in some picks followed by a comma and a 0 or a random 0
		// or 1.
		game.gameActivity.sendMessage("ipickchampion", AppUtils.random.nextInt(2)==1?"Annie,0":"Soraka,0");
		game.gameActivity.sendMessage("ipickchampion", AppUtils.random.nextInt(2)==1?"Caitlyn,0":"Ashe,"+AppUtils.random.nextInt(2));		
		championOne = ownCards.get(0);
		championTwo = ownCards.get(1);
		game.gameActivity.sendMessage("ifinishturn", "0");
	}
	
	public void addSecondTwoChampions()
	{
		Log.v("lol", "addSecondTwoChampions");
		// Same pattern for slots three and four, which read ownCards indexes 2 and 3.
		game.gameActivity.sendMessage("ipickchampion", AppUtils.random.nextInt(2)==1?"Garen":"Olaf,"+AppUtils.random.nextInt(2));
		game.gameActivity.sendMessage("ipickchampion", AppUtils.random.nextInt(2)==1?"Ezreal":"Teemo,0");
		championThree = ownCards.get(2);
		championFour = ownCards.get(3);
		game.gameActivity.sendMessage("ifinishturn", "0");
	}
	
	public void addLastChampion()
	{
		Log.v("lol", "addLastChampion");
		game.gameActivity.sendMessage("ipickchampion", "TwistedFate,0");
		// Slot five must be present at index 4 once its pick is sent; the deck built below needs
		// all five entries in ownCards.
		championFive = ownCards.get(4);
		game.gameActivity.sendMessage("ifinishturn", "0");
		
		// ability cards are looked up by the champion's class name
		for (ChampionCard championCard : ownCards) 
		{
			// Ability numbers run from 1 to 4. For a champion of class ChampionAnnie the built
			// name ends in EventChampionAnnieAbility1, which is the same simple name that
			// makeNextMove matches on.
			for (int i = 1; i <= 4; i++) 
			{
				// A class that cannot be found or built is printed and skipped, so the deck may
				// hold fewer than twenty cards. botCard is set only after a successful add.
				try 
				{
					drawPile.add((BaseCard) Class.forName("com.dalderel.lolvalorarena.card.event.championability.Event"+
							championCard.getClass().getSimpleName()+"Ability"+i).getDeclaredConstructor(GameController.class, ChampionCard.class).newInstance(game, championCard));
					championCard.botCard = true;
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		}
		
		// The deck is shuffled once here, and drawCard always takes index 0.
		Collections.shuffle(drawPile);
	}
	
	/**
	 * Resets the per-turn state and starts the move chain; it must run only after addLastChampion
	 * has filled every slot.
	 */
	public void startTurn()
	{
		Log.v("lol AI", "proceed");
		
		nextMoveDelay += 5;
        
		// Clearing the guards lets each slot try one ability card again this turn.
		annieAbilityUsed = false;
		caitlynAbilityUsed = false;
		garenAbilityUsed = false;
		ezrealAbilityUsed = false;
		twistedFateAbilityUsed = false;
		
		// These are snapshots. makeNextMove decrements the counters rather than
		// waitingBasicAttacks, so a change to waitingBasicAttacks during the turn does not change
		// the number of attacks already granted.
		championOneAttacks = championOne.waitingBasicAttacks;
		championTwoAttacks = championTwo.waitingBasicAttacks;
		championThreeAttacks = championThree.waitingBasicAttacks;
		championFourAttacks = championFour.waitingBasicAttacks;
		championFiveAttacks = championFive.waitingBasicAttacks;
		
		makeNextMove();
	}
	
	/**
	 * Moves the top card of drawPile into hand. When drawPile is empty, the whole discardPile is
	 * shuffled and moved over first. If both piles are empty, remove(0) throws
	 * IndexOutOfBoundsException.
	 */
	public void drawCard()
	{
		if(drawPile.size() == 0)
		{
			Collections.shuffle(discardPile);
			while(discardPile.size() > 0)
			{
				drawPile.add(discardPile.remove(0));
			}
		}

		
		// Shuffling the hand changes which card makeNextMove tries first, since it scans from the
		// last index.
		Collections.shuffle(hand);
		
		PlayableCard drawnCard = drawPile.remove(0);
		// A card is kept when it has no champion or when its champion has isDeadFor equal to 0. A
		// card whose champion has a nonzero isDeadFor goes straight to discardPile, so that draw
		// adds nothing to the hand. Only champion cards send a gotcard message, and it carries the
		// champion's class simple name.
		if((drawnCard.championCard != null && drawnCard.championCard.isDeadFor == 0) || drawnCard.championCard == null)
		{
			hand.add(drawnCard);
			if(drawnCard.championCard != null)
			{
				game.gameActivity.sendMessage("gotcard", drawnCard.championCard.getClass().getSimpleName());
			}
		}
		else
		{
			discardPile.add(drawnCard);
		}
	}
	
	/**
	 * Performs at most one action per call. The hand is scanned from the end, and the first
	 * affordable, usable card that matches a living slot's champion is played; the method then
	 * returns and leaves simulateAbilityCard to schedule the next call. If no card is played, the
	 * first slot in order one to five that can still attack makes one basic attack. When nothing
	 * is left, the turn ends after 500 ms.
	 */
	private void makeNextMove()
	{   
		Log.v("lol ai", "make next move call");
		
		// Each play returns at once, so the next call rescans the hand from its new end after the
		// played card has been removed.
		for (int i = hand.size()-1; i >= 0; i--) 
		{
			PlayableCard card = hand.get(i);
			// A card is affordable when its cost is at most its champion's current mana, both
			// parsed from display text; text that is not a number throws NumberFormatException.
			// Example: cost 3 with mana 5 passes, while cost 6 with mana 5 skips the card.
			if(Integer.parseInt(card.cardCostText.c().toString())
					<=Integer.parseInt(card.championCard.cardManaText.c().toString()))
			{
				Log.v("lol ai", "trying event card: "+card.getClass().getSimpleName());
				// Each slot block runs only while that champion is alive. It compares the card's
				// class simple name with the four ability names of the champion picked for that
				// slot.
				if(championOne.isDeadFor == 0)
				{
					if(championOne.getClass().getSimpleName().equals("ChampionAnnie"))
					{   
	        			if(card.getClass().getSimpleName().equals("EventChampionAnnieAbility1") && !annieAbilityUsed && card.canBeUsed)
	        			{
	        				// The arguments are the target mode, the list checked for the Mine
	        				// prefix, the list targets are picked from, the delay in ms before the
	        				// next move, and a champion to leave out of the candidates.
	        				simulateAbilityCard(card, "tank", ownCards, enemyCards, 5000, championOne);
	        				annieAbilityUsed = true;
	        				return;
	        			}
	        			else if(card.getClass().getSimpleName().equals("EventChampionAnnieAbility2") && !annieAbilityUsed && card.canBeUsed)
	        			{   
	        				simulateAbilityCard(card, "random_3", ownCards, enemyCards, 5000, championOne);
	        				annieAbilityUsed = true;
	        				return;
	        			}
	        			else if(card.getClass().getSimpleName().equals("EventChampionAnnieAbility3") && !annieAbilityUsed && card.canBeUsed)
	        			{   
	        				simulateAbilityCard(card, null, ownCards, enemyCards, 5000, championOne);
	        				annieAbilityUsed = true;
	        				return;
	        			}
	        			else if(card.getClass().getSimpleName().equals("EventChampionAnnieAbility4") && !annieAbilityUsed && card.canBeUsed)
	        			{   
	        				simulateAbilityCard(card, "random_3", ownCards, enemyCards, 5000, championOne);
	        				annieAbilityUsed = true;
	        				return;
	        			}
	        			else
	        			{
	        				// Reached for any card not played above. If the card belongs to this
	        				// slot's champion but could not be played, for example because
	        				// canBeUsed is false, the slot is marked used. No other card of that
	        				// champion is then tried this turn.
	        				Log.v("lol", "event card class: "+card.getClass().getSimpleName());
	        				if(card.championCard == championOne) annieAbilityUsed = true;
	        			}
					}
	        		else if(championOne.getClass().getSimpleName().equals("ChampionSoraka"))
	        		{
	        			if(card.getClass().getSimpleName().equals("EventChampionSorakaAbility1") && !annieAbilityUsed && card.canBeUsed)
	        			{
	        				simulateAbilityCard(card, "random_3", ownCards, enemyCards, 4000, championOne);
	        				annieAbilityUsed = true;
	        				return;
	        			}
	        			else if(card.getClass().getSimpleName().equals("EventChampionSorakaAbility2") && !annieAbilityUsed && card.canBeUsed)
	        			{   
	        				// Targets come from the bot's own list with no exclusion, so the
	        				// chosen champion is sent with the Mine prefix.
	        				simulateAbilityCard(card, "lowest_health", ownCards, ownCards, 3000, null);
	        				annieAbilityUsed = true;
	        				return;
	        			}
	        			else if(card.getClass().getSimpleName().equals("EventChampionSorakaAbility3") && !annieAbilityUsed && card.canBeUsed)
	        			{   
	        				// A coin flip picks between two target modes for the same card.
	        				if(AppUtils.random.nextInt(2)==1)
	        				simulateAbilityCard(card, "low_mana", ownCards, ownCards, 4000, championOne);
	        				else
	            			simulateAbilityCard(card, "caster", ownCards, enemyCards, 4000, championOne);
	        				annieAbilityUsed = true;
	        				return;
	        			}
	        			else if(card.getClass().getSimpleName().equals("EventChampionSorakaAbility4") && !annieAbilityUsed && card.canBeUsed)
	        			{   
	        				// A null mode needs no target, so simulateAbilityCard plays the card
	        				// as soon as it is called.
	        				simulateAbilityCard(card, null, ownCards, ownCards, 5000, championOne);
	        				annieAbilityUsed = true;
	        				return;
	        			}
	        			else
	        			{
	        				Log.v("lol", "event card class: "+card.getClass().getSimpleName());
	        				if(card.championCard == championOne) annieAbilityUsed = true;
	        			}
	        		}
					else
					{
						Log.v("lol", "caster class = "+championOne.getClass().getSimpleName());
					}
				}
				
				if(championTwo.isDeadFor == 0)
				{
					if(championTwo.getClass().getSimpleName().equals("ChampionCaitlyn"))
					{
						if(card.getClass().getSimpleName().equals("EventChampionCaitlynAbility1") && !caitlynAbilityUsed && card.canBeUsed)
						{
							simulateAbilityCard(card, "random_2", ownCards, enemyCards, 3500, championTwo);
							caitlynAbilityUsed = true;
							return;
						}
						else if(card.getClass().getSimpleName().equals("EventChampionCaitlynAbility2") && !caitlynAbilityUsed && card.canBeUsed)
	        			{   
	        				simulateAbilityCard(card, "carry", ownCards, enemyCards, 5500, championTwo);
		                    caitlynAbilityUsed = true;
	        				return;
	        			}
	        			else if(card.getClass().getSimpleName().equals("EventChampionCaitlynAbility3") && !caitlynAbilityUsed && card.canBeUsed)
	        			{   
	        				simulateAbilityCard(card, "carry", ownCards, enemyCards, 5500, championTwo);
		                    caitlynAbilityUsed = true;
	        				return;
	        			}
	        			else if(card.getClass().getSimpleName().equals("EventChampionCaitlynAbility4") && !caitlynAbilityUsed && card.canBeUsed)
	        			{   
	        				simulateAbilityCard(card, "tank", ownCards, enemyCards, 5500, championTwo);
		                    caitlynAbilityUsed = true;
	        				return;
	        			}
	        			else
	        			{
	        				Log.v("lol", "event card class: "+card.getClass().getSimpleName());
	        				if(card.championCard == championTwo) caitlynAbilityUsed = true;
	        			}
					}
					else if(championTwo.getClass().getSimpleName().equals("ChampionAshe"))
					{
						if(card.getClass().getSimpleName().equals("EventChampionAsheAbility1") && !caitlynAbilityUsed && card.canBeUsed)
						{
							simulateAbilityCard(card, "carry", ownCards, enemyCards, 3500, championTwo);
		                    caitlynAbilityUsed = true;
	        				return;
						}
						else if(card.getClass().getSimpleName().equals("EventChampionAsheAbility2") && !caitlynAbilityUsed && card.canBeUsed)
	        			{   
	        				simulateAbilityCard(card, "random_3", ownCards, enemyCards, 5500, championTwo);
		                    caitlynAbilityUsed = true;
	        				return;
	        			}
	        			else if(card.getClass().getSimpleName().equals("EventChampionAsheAbility3") && !caitlynAbilityUsed && card.canBeUsed)
	        			{   
	        				simulateAbilityCard(card, null, ownCards, enemyCards, 4500, championTwo);
		                    caitlynAbilityUsed = true;
	        				return;
	        			}
	        			else if(card.getClass().getSimpleName().equals("EventChampionAsheAbility4") && !caitlynAbilityUsed && card.canBeUsed)
	        			{   
	        				simulateAbilityCard(card, "random_2", ownCards, enemyCards, 4500, championTwo);
		                    caitlynAbilityUsed = true;
	        				return;
	        			}
	        			else
	        			{
	        				Log.v("lol", "event card class: "+card.getClass().getSimpleName());
	        				if(card.championCard == championTwo) caitlynAbilityUsed = true;
	        			}
					}
					else
					{
						Log.v("lol", "adc1 class = "+championOne.getClass().getSimpleName());
					}
				}
				
				if(championThree.isDeadFor == 0)
				{
					if(championThree.getClass().getSimpleName().equals("ChampionGaren"))
					{
						if(card.getClass().getSimpleName().equals("EventChampionGarenAbility1") && !garenAbilityUsed && card.canBeUsed)
	        			{
	        				simulateAbilityCard(card, "caster", ownCards, enemyCards, 7000, championThree);
	        				garenAbilityUsed = true;
	        				return;
	        			}
	        			else if(card.getClass().getSimpleName().equals("EventChampionGarenAbility2") && !garenAbilityUsed && card.canBeUsed)
	        			{   
	        				simulateAbilityCard(card, null, ownCards, enemyCards, 7000, championThree);
	        				garenAbilityUsed = true;
	        				return;
	        			}
	        			else if(card.getClass().getSimpleName().equals("EventChampionGarenAbility3") && !garenAbilityUsed && card.canBeUsed)
	        			{   
	        				simulateAbilityCard(card, "random_3", ownCards, enemyCards, 7000, championThree);
	        				garenAbilityUsed = true;
	        				return;
	        			}
	        			else if(card.getClass().getSimpleName().equals("EventChampionGarenAbility4") && !garenAbilityUsed && card.canBeUsed)
	        			{   
	        				simulateAbilityCard(card, "highest_health", ownCards, enemyCards, 7000, championThree);
	        				garenAbilityUsed = true;
	        				return;
	        			}
	        			else
	        			{
	        				Log.v("lol", "event card class: "+card.getClass().getSimpleName());
	        				if(card.championCard == championThree) garenAbilityUsed = true;
	        			}
					}
					else if(championThree.getClass().getSimpleName().equals("ChampionOlaf"))
					{
						if(card.getClass().getSimpleName().equals("EventChampionOlafAbility1") && !garenAbilityUsed && card.canBeUsed)
						{   
							simulateAbilityCard(card, "carry", ownCards, enemyCards, 6000, championThree);
		                    garenAbilityUsed = true;
	        				return;
						}
						else if(card.getClass().getSimpleName().equals("EventChampionOlafAbility2") && !garenAbilityUsed && card.canBeUsed)
						{   
	        				simulateAbilityCard(card, null, ownCards, enemyCards, 6000, championThree);
	        				garenAbilityUsed = true;
	        				return;
	        			}
	        			else if(card.getClass().getSimpleName().equals("EventChampionOlafAbility3") && !garenAbilityUsed && card.canBeUsed)
	        			{   
	        				simulateAbilityCard(card, "highest_health", ownCards, enemyCards, 6000, championThree);
	        				garenAbilityUsed = true;
	        				return;
	        			}
	        			else if(card.getClass().getSimpleName().equals("EventChampionOlafAbility4") && !garenAbilityUsed && card.canBeUsed)
	        			{   
	        				simulateAbilityCard(card, null, ownCards, enemyCards, 6000, championThree);
	        				garenAbilityUsed = true;
	        				return;
	        			}
	        			else
	        			{
	        				Log.v("lol", "event card class: "+card.getClass().getSimpleName());
	        				if(card.championCard == championThree) garenAbilityUsed = true;
	        			}
					}
					else
					{
						Log.v("lol", "tank class = "+championOne.getClass().getSimpleName());
					}
				}
				
				if(championFour.isDeadFor == 0)
				{
					if(championFour.getClass().getSimpleName().equals("ChampionEzreal"))
					{
						if(card.getClass().getSimpleName().equals("EventChampionEzrealAbility1") && !ezrealAbilityUsed && card.canBeUsed)
	                    {
	        				simulateAbilityCard(card, "tank", ownCards, enemyCards, 3500, championFour);
	        				ezrealAbilityUsed = true;
	        				return;
	                    }
	                    else if(card.getClass().getSimpleName().equals("EventChampionEzrealAbility2") && !ezrealAbilityUsed && card.canBeUsed)
	        			{   
	                    	// Targets come from the bot's own side, with championFour itself left
	                    	// out.
	                    	simulateAbilityCard(card, "carry", ownCards, ownCards, 3500, championFour);
	        				ezrealAbilityUsed = true;
	        				return;
	        			}
	        			else if(card.getClass().getSimpleName().equals("EventChampionEzrealAbility3") && !ezrealAbilityUsed && card.canBeUsed)
	        			{   
	        				simulateAbilityCard(card, "tank", ownCards, enemyCards, 3500, championFour);
	        				ezrealAbilityUsed = true;
	        				return;
	        			}
	        			else if(card.getClass().getSimpleName().equals("EventChampionEzrealAbility4") && !ezrealAbilityUsed && card.canBeUsed)
	        			{   
	        				simulateAbilityCard(card, "random_3", ownCards, enemyCards, 4500, championFour);
	        				ezrealAbilityUsed = true;
	        				return;
	        			}
	        			else
	        			{
	        				Log.v("lol", "event card class: "+card.getClass().getSimpleName());
	        				if(card.championCard == championFour) ezrealAbilityUsed = true;
	        			}
					}
					else if(championFour.getClass().getSimpleName().equals("ChampionTeemo"))
					{
						if(card.getClass().getSimpleName().equals("EventChampionTeemoAbility1") && !ezrealAbilityUsed && card.canBeUsed)
						{   
							simulateAbilityCard(card, "carry", ownCards, enemyCards, 3500, championFour);
		                    ezrealAbilityUsed = true;
	        				return;
						}
						else if(card.getClass().getSimpleName().equals("EventChampionTeemoAbility2") && !ezrealAbilityUsed && card.canBeUsed)
						{   
	        				simulateAbilityCard(card, null, ownCards, ownCards, 3500, championFour);
	        				ezrealAbilityUsed = true;
	        				return;
	        			}
	        			else if(card.getClass().getSimpleName().equals("EventChampionTeemoAbility3") && !ezrealAbilityUsed && card.canBeUsed)
	        			{   
	        				simulateAbilityCard(card, "highest_health", ownCards, enemyCards, 3500, championFour);
	        				ezrealAbilityUsed = true;
	        				return;
	        			}
	        			else if(card.getClass().getSimpleName().equals("EventChampionTeemoAbility4") && !ezrealAbilityUsed && card.canBeUsed)
	        			{   
	        				simulateAbilityCard(card, "highest_health", ownCards, enemyCards, 4500, championFour);
	        				ezrealAbilityUsed = true;
	        				return;
	        			}
	        			else
	        			{
	        				Log.v("lol", "event card class: "+card.getClass().getSimpleName());
	        				if(card.championCard == championFour) ezrealAbilityUsed = true;
	        			}
					}
					else
					{
						Log.v("lol", "adc2 class = "+championOne.getClass().getSimpleName());
					}
				}
				
				// Slot five has no class check; only the four TwistedFate card names are tested.
				if(championFive.isDeadFor == 0)
				{
					if(card.getClass().getSimpleName().equals("EventChampionTwistedFateAbility1") && !twistedFateAbilityUsed && card.canBeUsed)
                    {
        				simulateAbilityCard(card, "random_3", ownCards, enemyCards, 4500, championFive);
        				twistedFateAbilityUsed = true;
        				return;
                    }
                    else if(card.getClass().getSimpleName().equals("EventChampionTwistedFateAbility2") && !twistedFateAbilityUsed && card.canBeUsed)
        			{   
                    	simulateAbilityCard(card, "carry", ownCards, enemyCards, 6500, championFive);
        				twistedFateAbilityUsed = true;
        				return;
        			}
        			else if(card.getClass().getSimpleName().equals("EventChampionTwistedFateAbility3") && !twistedFateAbilityUsed && card.canBeUsed)
        			{   
        				simulateAbilityCard(card, "carry", ownCards, enemyCards, 6500, championFive);
        				twistedFateAbilityUsed = true;
        				return;
        			}
        			else if(card.getClass().getSimpleName().equals("EventChampionTwistedFateAbility4") && !twistedFateAbilityUsed && card.canBeUsed)
        			{   
        				simulateAbilityCard(card, "highest_health", ownCards, enemyCards, 7500, championFive);
        				twistedFateAbilityUsed = true;
        				return;
        			}
        			else
        			{
        				Log.v("lol", "event card class: "+card.getClass().getSimpleName());
        				if(card.championCard == championFive) twistedFateAbilityUsed = true;
        			}
				}
				
			}
		}
		
		// Reached only when no ability card was played in this call.
		Log.v("lol ai", "abilities finished, basic attacks now");

		Log.v("lol ai", "annie? "+championOneAttacks);
        // Only the first qualifying slot attacks. After its delayed callback, makeNextMove checks
        // abilities again before the next attack. hasLivingChampion stops all attacks once every
        // enemy has a nonzero isDeadFor.
        if(championOne.isDeadFor == 0 && championOne.canBasicAttack && championOneAttacks > 0 && hasLivingChampion(enemyCards))
        {
        	simulateBasicAttack(championOne, "carry", enemyCards, ownCards, 2000);
        	// The counter drops even if simulateBasicAttack finds no defender and sends nothing,
        	// so each attempt uses up one count.
        	championOneAttacks--;
        }
        else 
        {
        	Log.v("lol ai", "cait? "+championTwoAttacks);
			if(championTwo.isDeadFor == 0 && championTwo.canBasicAttack && championTwoAttacks > 0 && hasLivingChampion(enemyCards))
			{
				simulateBasicAttack(championTwo, "tank", enemyCards, ownCards, 2000);
				championTwoAttacks--;
			}
        	else 
            {
        		Log.v("lol ai", "garen? "+championThreeAttacks);
    			if(championThree.isDeadFor == 0 && championThree.canBasicAttack && championThreeAttacks > 0 && hasLivingChampion(enemyCards))
    			{
    				Log.v("lol AI", "simulating garen basic 2500");
    				// Slot three waits 4000 ms after its attack; the other slots wait 2000 ms.
    				simulateBasicAttack(championThree, "caster", enemyCards, ownCards, 4000);
    				championThreeAttacks--;
    			}
    			else 
                {
    				Log.v("lol ai", "ez? "+championFourAttacks);
	    			if(championFour.isDeadFor == 0 && championFour.canBasicAttack && championFourAttacks > 0 && hasLivingChampion(enemyCards))
	    			{
	    				simulateBasicAttack(championFour, "tank", enemyCards, ownCards, 2000);
	    				championFourAttacks--;
	    			}
	    			else 
	                {
	    				Log.v("lol ai", "tf? "+championFiveAttacks);
		    			if(championFive.isDeadFor == 0 && championFive.canBasicAttack && championFiveAttacks > 0 && hasLivingChampion(enemyCards))
		    			{
		    				Log.v("lol ai", "want to simulate tf attack");
		    				simulateBasicAttack(championFive, "carry", enemyCards, ownCards, 2000);
		    				championFiveAttacks--;
		    			}
		    			else
		    			{   
		    				Log.v("lol ai", "basic attacks finished, ending in 500");
		    				// Final step of the chain. After 500 ms every slot's onAiTurnEnd runs
		    				// and ifinishturn is sent, and no further makeNextMove is scheduled.
		    				game.gameActivity.handler.postDelayed(new Runnable() 
		    				{
		    		            @Override
		    		            public void run() 
		    		            {
		    		            	championOne.onAiTurnEnd();
		    		            	championTwo.onAiTurnEnd();
		    		            	championThree.onAiTurnEnd();
		    		            	championFour.onAiTurnEnd();
		    		            	championFive.onAiTurnEnd();
		    		            	
		    		            	game.gameActivity.sendMessage("ifinishturn", "0");
		    		            }
		    		        }, 500);
		    			}
	                }
            	}
            }
        }
	}
	
	/**
	 * Returns true when at least one card has isDeadFor equal to 0, and false for an empty list.
	 */
	private boolean hasLivingChampion(ArrayList<ChampionCard> cards)
	{
		int life = 0;
		
		for (ChampionCard card : cards) 
		{
			if(card.isDeadFor == 0) life++;
		}
		
		return life>0?true:false;
	}
	
	/**
	 * Picks a defender from focusedChampionCards by role, falling back to a random pick when the
	 * role pick returns null. Any mode other than carry, tank or caster leaves the defender null.
	 * The next move is scheduled after nextMoveAfter ms either way, so the chain continues even
	 * when no attack is sent.
	 */
	private void simulateBasicAttack(ChampionCard attacker, String target, ArrayList<ChampionCard> focusedChampionCards, 
			ArrayList<ChampionCard> unfocusedChampionCards, int nextMoveAfter)
	{
		Log.v("lol AI", "simulating basic call from "+attacker.getClass().getSimpleName()+", next move after: "+nextMoveAfter+
				" focusedChampionCards: "+focusedChampionCards.size());
		
		ChampionCard defender = null;
		if(target.equals("carry"))
		{
			defender = pickCarryTarget(focusedChampionCards, null);
			if(defender == null) defender = pickRandomTarget(focusedChampionCards, null);
		}
		else if(target.equals("tank"))
		{
			defender = pickTankTarget(focusedChampionCards, null);
			if(defender == null) defender = pickRandomTarget(focusedChampionCards, null);
		}
		else if(target.equals("caster"))
		{
			defender = pickCasterTarget(focusedChampionCards, null);
			if(defender == null) defender = pickRandomTarget(focusedChampionCards, null);
		}
		
		if(defender != null)
		{
			Log.v("lol", "defender not null - processing message iattack");
			// The payload joins the two display names with a dash: attacker X and defender Y give
			// X-Y.
			game.gameActivity.sendMessage("iattack", attacker.championName.c().toString()+"-"+defender.championName.c().toString());
		}
		else
		{
			Log.v("lol", "defender null - NOT PROCESSING MESSAGE");
		}
		game.gameActivity.handler.postDelayed(new Runnable() 
        {
            @Override
            public void run() 
            {
                makeNextMove();
            }
        }, nextMoveAfter);
	}

	/**
	 * Works on a copy, so the caller's list is never changed here. dontPick is dropped first;
	 * List.remove removes its first occurrence. The copy then goes through the game's untargetable
	 * and taunt filters and is shuffled. The first element is returned, or null if nothing is
	 * left.
	 */
	private ChampionCard pickRandomTarget(ArrayList<ChampionCard> focusedChampionCards, ChampionCard dontPick)
	{
		ArrayList<ChampionCard> pickFrom = new ArrayList<ChampionCard>(focusedChampionCards);
		if(dontPick != null && pickFrom.contains(dontPick)) pickFrom.remove(dontPick);
		
		game.removeUntargetable(pickFrom);
		game.filterTauntTargets(pickFrom);
		Collections.shuffle(pickFrom);
		
		return pickFrom.size()>0? (pickFrom.get(0))!=null?pickFrom.get(0):null:null;
	}

	/**
	 * Resolves a target for the card according to the mode and plays the card if the mode is
	 * satisfied. It schedules the next move whether or not the card was played.
	 */
	private void simulateAbilityCard(PlayableCard card, String target, ArrayList<ChampionCard> ownChampionCards, 
			ArrayList<ChampionCard> targetChampionCards, int nextMoveAfter, ChampionCard dontPick)
	{
		Log.v("lol AI", "simulating ability card "+card.getClass().getSimpleName()+", nextMoveAfter: "+nextMoveAfter);
		
		// single-target abilities are only played when a defender was found
		boolean targetCorrect = false;
		ChampionCard defender = null;
		
		// A null mode marks a card that needs no target.
		if(target == null)
		{
			targetCorrect = true;
		}
		else if(target.equals("tank"))
		{
			defender = pickTankTarget(targetChampionCards, dontPick);
			targetCorrect = false;
		}
		else if(target.equals("carry"))
		{
			defender = pickCarryTarget(targetChampionCards, dontPick);
			targetCorrect = false;
		}
		else if(target.equals("caster"))
		{
			defender = pickCasterTarget(targetChampionCards, dontPick);
			targetCorrect = false;
		}
		else if(target.equals("random_2"))
		{
			// Random modes store up to n class simple names in game.eventNames, which the message
			// below reads. A null result, when no candidates remain, means the card is not played.
			game.eventNames = pickRandomChampionNames(targetChampionCards, 2, dontPick);
			targetCorrect = game.eventNames != null ? true : false;
		}
		else if(target.equals("random_3"))
		{
			game.eventNames = pickRandomChampionNames(targetChampionCards, 3, dontPick);
			targetCorrect = game.eventNames != null ? true : false;
		}
		else if(target.equals("highest_health"))
		{
			defender = pickHighestHealthTarget(targetChampionCards, dontPick);
			targetCorrect = false;
		}
		else if(target.equals("lowest_health"))
		{
			defender = pickLowestHealthTarget(targetChampionCards, dontPick);
			targetCorrect = false;
		}
		
		// When neither condition holds, the card stays in hand. The caller marks its slot after
		// this returns, so the card is not retried this turn.
		if(defender != null || targetCorrect)
		{
			hand.remove(card);
			discardPile.add(card);
			
			// The message fields are joined with "-" in this order: owner name, card class,
			// defender, random names joined with spaces, and current card name. A missing field is
			// sent as the text "null". The defender gets a "Mine" prefix when it is in the bot's own
			// list and "Your" otherwise.
			game.gameActivity.sendMessage("ievent",
					(card.championCard!=null ? card.championCard.championName.c().toString() : "null")+"-"+
					card.getClass().getSimpleName()+"-"+
					(defender!=null ? 
					(ownChampionCards.contains(defender) ? "Mine" : "Your")+
							defender.championName.c().toString() : "null")+"-"+
							(game.eventNames !=null ? TextUtils.join(" ", game.eventNames) : "null")+"-"+                                           
							(game.currentCardName!=null ? game.currentCardName : "null"));
			
			// Cleared right after sending, so these names are not carried into a later message.
			game.eventNames = null;
		}
	
		game.gameActivity.handler.postDelayed(new Runnable() 
        {
            @Override
            public void run() 
            {
                makeNextMove();
                game.eventNames = null;
            }
        }, nextMoveAfter);
	}
	
	/**
	 * Returns up to n class simple names of the candidates left after dropping dontPick and
	 * applying the untargetable filter; unlike the other pickers, it does not apply the taunt
	 * filter. Extra names are removed from the front after a shuffle. Example: five candidates
	 * with n of 3 lose two and return three, while two candidates with n of 3 return both. An
	 * empty candidate list returns null rather than an empty array.
	 */
	private String[] pickRandomChampionNames(ArrayList<ChampionCard> championCards, int n, ChampionCard dontPick)
	{
		ArrayList<ChampionCard> pickFrom = new ArrayList<ChampionCard>(championCards);
		if(dontPick != null && pickFrom.contains(dontPick)) pickFrom.remove(dontPick);
		game.removeUntargetable(pickFrom);
		Collections.shuffle(pickFrom);
		
		ArrayList<String> nameList = new ArrayList<String>();
		for (ChampionCard card : pickFrom) 
		{
			nameList.add(card.getClass().getSimpleName());
		}
		if(nameList.size() > 0) 
		{
			Collections.shuffle(nameList);
			while(nameList.size() > n)
			{
				nameList.remove(0);
			}
			String[] res = new String[nameList.size()];
			nameList.toArray(res);
			return res;
		}
		else return null;
	}
	
	/**
	 * Prefers a ranged AD champion (isAdChamp and not isMeleeChamp), then any melee champion, then
	 * a random one of the rest, and returns null when filtering leaves nothing. The copy is
	 * shuffled, so taking the last match is a random choice among the matches. Example: ranged AD
	 * A, melee B and ranged non-AD C give A; if A is filtered out, B.
	 */
	private ChampionCard pickCarryTarget(ArrayList<ChampionCard> championCards, ChampionCard dontPick)
	{
		int ad=0, melee=0;
		
		ArrayList<ChampionCard> pickFrom = new ArrayList<ChampionCard>(championCards);
		if(dontPick != null && pickFrom.contains(dontPick)) pickFrom.remove(dontPick);
		Log.v("lol ai", "picking carry from "+pickFrom.size());
		game.removeUntargetable(pickFrom);
		Log.v("lol ai", "removed untargetables, left: "+pickFrom.size());
		game.filterTauntTargets(pickFrom);
		Log.v("lol ai", "removed non taunts, left: "+pickFrom.size());
		
		Collections.shuffle(pickFrom);
		
		for (ChampionCard card : pickFrom) 
		{
			if (card.isAdChamp && !card.isMeleeChamp) { // AD Ranged
				ad++;
			} 
			else if (card.isMeleeChamp) { 
				melee++; // melee
			}			
		}
		
		if(ad > 0) 
		{
			for (int i = pickFrom.size()-1; i >=0; i--) 
			{
				if(pickFrom.get(i).isAdChamp && !pickFrom.get(i).isMeleeChamp) return pickFrom.get(i);
			}
		}
		else if(melee > 0)
		{
			for (int i = pickFrom.size()-1; i >=0; i--) 
			{
				if(pickFrom.get(i).isMeleeChamp) return pickFrom.get(i);
			}
		}
		else
		{
			// Reached only when no candidate is ranged AD or melee, so every remaining candidate
			// is ranged and non-AD, or none remain.
			return pickFrom.size()>0 ? pickFrom.get(AppUtils.random.nextInt(pickFrom.size())) : null;
		}
		return null;
	}
	
	/**
	 * Uses the same filtering and random choice as pickCarryTarget with the order reversed: melee
	 * first, then ranged AD, then random.
	 */
	private ChampionCard pickTankTarget(ArrayList<ChampionCard> championCards, ChampionCard dontPick)
	{
		int ad=0, melee=0;
		ArrayList<ChampionCard> pickFrom = new ArrayList<ChampionCard>(championCards);
		if(dontPick != null && pickFrom.contains(dontPick)) pickFrom.remove(dontPick);
		Log.v("lol ai", "picking tank from "+pickFrom.size());
		game.removeUntargetable(pickFrom);
		Log.v("lol ai", "removed untargetables, left: "+pickFrom.size());
		game.filterTauntTargets(pickFrom);
		Log.v("lol ai", "removed non taunts, left: "+pickFrom.size());
		Collections.shuffle(pickFrom);		
		for (ChampionCard card : pickFrom) 
		{
			if (card.isAdChamp && !card.isMeleeChamp) { // AD Ranged
				ad++;
			} 
			else if (card.isMeleeChamp) { 
				melee++; // melee
			}			
		}
		
		if(melee > 0)
		{
			for (int i = pickFrom.size()-1; i >=0; i--) 
			{
				if(pickFrom.get(i).isMeleeChamp) return pickFrom.get(i);
			}
		}
		else if(ad > 0)
		{
			for (int i = pickFrom.size()-1; i >=0; i--) 
			{
				if(pickFrom.get(i).isAdChamp && !pickFrom.get(i).isMeleeChamp) return pickFrom.get(i);
			}
		}
		else
		{
			return pickFrom.size()>0 ? pickFrom.get(AppUtils.random.nextInt(pickFrom.size())) : null;
		}
		return null;
	}
	
	/**
	 * Prefers a non-AD champion, melee or not, and then a ranged AD one. The random branch is
	 * reached only when every candidate is a melee AD champion, or when none remain.
	 */
	private ChampionCard pickCasterTarget(ArrayList<ChampionCard> championCards, ChampionCard dontPick)
	{
		int ad=0, other=0;
		ArrayList<ChampionCard> pickFrom = new ArrayList<ChampionCard>(championCards);
		if(dontPick != null && pickFrom.contains(dontPick)) pickFrom.remove(dontPick);
		Log.v("lol ai", "picking caster from "+pickFrom.size());
		game.removeUntargetable(pickFrom);
		Log.v("lol ai", "removed untargetables, left: "+pickFrom.size());
		game.filterTauntTargets(pickFrom);
		Log.v("lol ai", "removed non taunts, left: "+pickFrom.size());
		Collections.shuffle(pickFrom);		
		for (ChampionCard card : pickFrom) 
		{
			if (card.isAdChamp && !card.isMeleeChamp) { // AD Ranged
				ad++;
			} 
			else if (!card.isAdChamp) { 
				other++;
			}			
		}
		if(other > 0)
		{
			for (int i = pickFrom.size()-1; i >=0; i--) 
			{
				if(!pickFrom.get(i).isAdChamp) return pickFrom.get(i);
			}
		}
		else if(ad > 0)
		{
			for (int i = pickFrom.size()-1; i >=0; i--) 
			{
				if(pickFrom.get(i).isAdChamp && !pickFrom.get(i).isMeleeChamp) return pickFrom.get(i);
			}
		}
		else
		{
			return pickFrom.size()>0 ? pickFrom.get(AppUtils.random.nextInt(pickFrom.size())) : null;
		}
		return null;
	}

	/**
	 * Returns the candidate with the highest parsed health text, or null if filtering leaves none.
	 * There is no shuffle and the comparison is strict, so ties go to the earliest in list order:
	 * healths 30, 45, 45 give the first 45.
	 */
	private ChampionCard pickHighestHealthTarget(ArrayList<ChampionCard> championCards, ChampionCard dontPick)
	{
		ArrayList<ChampionCard> pickFrom = new ArrayList<ChampionCard>(championCards);
		if(dontPick != null && pickFrom.contains(dontPick)) pickFrom.remove(dontPick);
		game.removeUntargetable(pickFrom);
		game.filterTauntTargets(pickFrom);
		
		ChampionCard highestHp = null;
		for (ChampionCard card : pickFrom) 
		{
			if(highestHp == null || Integer.parseInt(highestHp.cardHealthText.c().toString())
					< Integer.parseInt(card.cardHealthText.c().toString()))
			{
				highestHp = card;
			}
		}
		return highestHp;
	}
	
	/**
	 * Mirrors pickHighestHealthTarget with a strict greater-than test, so healths 20, 12, 12 give
	 * the first 12.
	 */
	private ChampionCard pickLowestHealthTarget(ArrayList<ChampionCard> championCards, ChampionCard dontPick)
	{
		ArrayList<ChampionCard> pickFrom = new ArrayList<ChampionCard>(championCards);
		if(dontPick != null && pickFrom.contains(dontPick)) pickFrom.remove(dontPick);
		game.removeUntargetable(pickFrom);
		game.filterTauntTargets(pickFrom);
		
		ChampionCard lowestHp = null;
		for (ChampionCard card : pickFrom) 
		{
			if(lowestHp == null || Integer.parseInt(lowestHp.cardHealthText.c().toString())
					> Integer.parseInt(card.cardHealthText.c().toString()))
			{
				lowestHp = card;
			}
		}
		return lowestHp;
	}
	
	/**
	 * Drops every reference the bot holds. After this, any method that touches the piles, slots or
	 * game throws NullPointerException, so release must be the last call.
	 */
	public void release()
	{
		drawPile = null;
		discardPile = null;
		
		game = null;	
		
		hand = null;
		
		championOne = null;
		championTwo = null;
		championThree = null;
		championFour = null;
		championFive = null;	
		
		ownCards = null;
		enemyCards = null;
	}
}
