/*
 * Drives the character and map screens through MenuTestBase as a player would. The arrows move
 * between heroes and maps, a buy button opens a dialog that shows the price, and Yes spends the
 * coins and opens the item. Next and Start stay disabled while the shown item is locked. The
 * chosen hero and map travel on to MapScreen and GameScreen, where they are read from private
 * fields. Each test seeds its coins before the menu starts.
 */
package org.selnora.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Test;
import org.selnora.helpers.DateHelper;
import org.selnora.helpers.DialogHelper;
import org.selnora.powerjump.PowerJump;
import org.selnora.utils.DataManager;

/**
 * The character and map screens: browsing, buying with coins, the Christmas rules and Next, Start
 * and Back.
 */
public class CharacterMapScreenTest extends MenuTestBase {

	/**
	 * Stores the coins before the game starts so the screens see them, then opens the character
	 * screen from New Game.
	 */
	private CharacterScreen characters(int _coins) {
		new DataManager().setCoins(_coins);
		return go(field(menu("en"), "mNewGameButton"), CharacterScreen.class);
	}

	/**
	 * Each push goes through press, so the arrow must be shown and enabled every time.
	 */
	private static void arrow(Object _screen, String _button, int _times) {
		for (int i = 0; i < _times; i++) {
			press(field(_screen, _button));
		}
	}

	@Test
	public void buyingAHeroWithEnoughCoinsTakesThemAndNextTakesItToTheMaps() {
		CharacterScreen characters = characters(700);
		TextButton next = field(characters, "mNextButton");
		// One step right shows the rabbit, index 1, which starts locked, so Next is disabled.
		arrow(characters, "mNextCharacter", 1);
		assertEquals(word("Rabbit"), text(field(characters, "mCharacterName")));
		assertEquals(word("+10% booster time for all animals"), text(field(characters, "mCharacterDescription")));
		assertTrue(next.isDisabled());

		TextButton buy = field(characters, "mUnlockRabbitButton");
		press(buy);
		DialogHelper dialog = field(characters, "mDialog");
		assertTrue(dialog.isShow());
		// The price of 700 equals the seeded coins, so buying leaves exactly 0.
		assertTrue(texts(dialog).contains("700"));
		// The arrow beside the open dialog does not move on, so Yes pays for the rabbit.
		tap(field(characters, "mNextCharacter"));
		assertEquals(word("Rabbit"), text(field(characters, "mCharacterName")));
		press(textButton(dialog, "Yes"));
		assertFalse(dialog.isShow());
		assertEquals(0, coins());
		assertTrue(PowerJump.mDataManager.isOpenCharacterRabbit());
		assertFalse(buy.isVisible());

		MapScreen maps = go(next, MapScreen.class);
		// The rabbit's index 1 reaches the map screen.
		assertEquals(1, (int) field(maps, "mCurrentChar"));
	}

	@Test
	public void tooFewCoinsDisableYesAndBackReturnsToTheMenu() {
		// 999 is one coin short of the squirrel's 1000, so Yes is disabled and No leaves coins,
		// lock and buttons as they were.
		CharacterScreen characters = characters(999);
		arrow(characters, "mNextCharacter", 2);
		assertEquals(word("Squirrel"), text(field(characters, "mCharacterName")));
		TextButton buy = field(characters, "mUnlockSquirrelButton");
		press(buy);
		DialogHelper dialog = field(characters, "mDialog");
		assertTrue(texts(dialog).contains("1000"));
		assertTrue(textButton(dialog, "Yes").isDisabled());
		press(textButton(dialog, "No"));
		assertFalse(dialog.isShow());
		assertTrue(buy.isVisible());
		assertTrue(((TextButton) field(characters, "mNextButton")).isDisabled());
		assertEquals(999, coins());
		assertFalse(PowerJump.mDataManager.isOpenCharacterSquirrel());

		go(field(characters, "mBackButton"), MenuScreen.class);
	}

	@Test
	public void buyingAMapTakesTheCoinsAndStartPlaysIt() {
		// A 500-coin player goes on with the default hero 0.
		MapScreen maps = go(field(characters(500), "mNextButton"), MapScreen.class);
		TextButton start = field(maps, "mNextButton");
		arrow(maps, "mNextMap", 1);
		assertEquals(word("Broad Mountain"), text(field(maps, "mMapName")));
		assertEquals(word("+10% chance of gold coins at all maps"), text(field(maps, "mMapDescription")));
		assertTrue(start.isDisabled());

		TextButton buy = field(maps, "mUnlockBroadMountainButton");
		press(buy);
		DialogHelper dialog = field(maps, "mDialog");
		// 500 minus the 200 price leaves 300; Start then plays hero 0 on map 1.
		assertTrue(texts(dialog).contains("200"));
		tap(field(maps, "mNextMap"));
		assertEquals(word("Broad Mountain"), text(field(maps, "mMapName")));
		press(textButton(dialog, "Yes"));
		assertEquals(300, coins());
		assertTrue(PowerJump.mDataManager.isOpenMapBroadMountain());
		assertFalse(buy.isVisible());

		GameScreen game = go(start, GameScreen.class);
		assertEquals(0, (int) field(game, "mCurrentChar"));
		assertEquals(1, (int) field(game, "mCurrentMap"));
	}

	@Test
	public void christmasPeriodFreesThePenguinAndTheChristmasMap() {
		// The period is read at run time, so the test checks whichever case today falls in; with 0
		// coins, nothing locked can be bought.
		boolean christmas = DateHelper.getChristmasPeriod();
		CharacterScreen characters = characters(0);
		TextButton next = field(characters, "mNextButton");
		// Three steps right reach the penguin; three steps back return to the hedgehog, so Next
		// goes on with an open hero.
		arrow(characters, "mNextCharacter", 3);
		assertEquals(word("Penguin"), text(field(characters, "mCharacterName")));
		assertEquals(!christmas, ((TextButton) field(characters, "mUnlockPenguinButton")).isVisible());
		assertEquals(!christmas, next.isDisabled());
		arrow(characters, "mPreviousCharacter", 3);
		assertEquals(word("Hedgehog"), text(field(characters, "mCharacterName")));

		MapScreen maps = go(next, MapScreen.class);
		arrow(maps, "mNextMap", 3);
		assertEquals(word("Christmas"), text(field(maps, "mMapName")));
		TextButton buy = field(maps, "mUnlockChristmasButton");
		assertEquals(!christmas, buy.isVisible());
		assertEquals(!christmas, ((TextButton) field(maps, "mNextButton")).isDisabled());
		// Outside the period the Christmas map costs 800, more than the 0 coins, so Yes stays
		// disabled.
		if (!christmas) {
			press(buy);
			DialogHelper dialog = field(maps, "mDialog");
			assertTrue(texts(dialog).contains("800"));
			assertTrue(textButton(dialog, "Yes").isDisabled());
			press(textButton(dialog, "No"));
			assertTrue(buy.isVisible());
		}
		// Back on the map screen leads to the character screen, not the menu.
		go(field(maps, "mBackButton"), CharacterScreen.class);
	}
}
