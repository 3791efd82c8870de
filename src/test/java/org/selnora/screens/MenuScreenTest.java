/*
 * Checks extras of the main menu: the rate dialog's three answers and what each one stores, the
 * first-start coin bonus that only a Ukrainian locale gets, and Quick Play falling back to hero
 * and map 0 while spending a help count. Stored answers are checked by reopening the menu through
 * Settings, which builds a new MenuScreen that reads DataManager again.
 */
package org.selnora.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import org.junit.Test;
import org.selnora.helpers.DateHelper;
import org.selnora.helpers.DialogHelper;
import org.selnora.powerjump.PowerJump;
import org.selnora.utils.Assets;
import org.selnora.utils.DataManager;

/**
 * Main menu extras: the rate dialog, the first-start bonus, Quick Play and the help picture.
 */
public class MenuScreenTest extends MenuTestBase {

	@Test
	public void rateDialogLaterNeverAndRateItAreStored() {
		// A fresh store has no rate date and no rating, so the dialog shows on the first menu.
		DialogHelper rate = field(menu("en"), "mRateDialog");
		assertTrue(rate.isShow());
		press(textButton(rate, "Later"));
		assertFalse(rate.isShow());
		// Later stores now plus 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms; the minute of slack
		// covers the time the test takes.
		long inThreeDays = System.currentTimeMillis() + 3L * 24 * 60 * 60 * 1000;
		assertTrue(Math.abs(PowerJump.mDataManager.getRateDialogDate() - inThreeDays) < 60000);

		// A zero date makes the dialog due again on the next menu.
		PowerJump.mDataManager.setRateDialogDate(0);
		rate = field(reopenMenu(), "mRateDialog");
		press(textButton(rate, "Never"));
		// Never stores Long.MAX_VALUE, a date the clock will not reach, without marking the game
		// as rated.
		assertEquals(Long.MAX_VALUE, PowerJump.mDataManager.getRateDialogDate());
		assertFalse(PowerJump.mDataManager.getAlreadyRated());

		PowerJump.mDataManager.setRateDialogDate(0);
		rate = field(reopenMenu(), "mRateDialog");
		Gdx.net = mock(Net.class);
		press(textButton(rate, "Rate It!"));
		verify(Gdx.net).openURI("https://play.google.com/store/apps/details?id=org.selnora.powerjump");
		assertTrue(PowerJump.mDataManager.getAlreadyRated());
		// Once the game is rated, the menu builds no rate dialog at all.
		assertNull(field(reopenMenu(), "mRateDialog"));
	}

	@Test
	public void firstStartBonusIsPaidOnceAndOnlyForUkrainian() {
		// An English start shows no bonus and pays nothing.
		assertNull(field(menu("en"), "mUkrainianBonusDialog"));
		assertEquals(0, coins());

		DialogHelper bonus = field(menu("uk"), "mUkrainianBonusDialog");
		if (DateHelper.needUpdateGame()) {
			// The menu is then reached from the need-update screen, which passes no locale.
			assertNull(bonus);
			return;
		}
		assertTrue(bonus.isShow());
		assertTrue(texts(bonus).contains("100"));
		// The 100 coins are paid when the dialog appears, before Yes; a second Ukrainian start
		// shows no dialog and pays nothing more.
		assertEquals(100, coins());
		press(textButton(bonus, "Yes"));
		assertFalse(bonus.isShow());

		assertNull(field(menu("uk"), "mUkrainianBonusDialog"));
		assertEquals(100, coins());
	}

	@Test
	public void quickPlayFallsBackToHeroAndMapZeroAndSpendsTheHelpCount() {
		DataManager data = new DataManager();
		data.setSelectCharacter(3);
		data.setSelectMap(3);
		data.setHelpCount(1);
		MenuScreen menu = menu("en");
		assertNotNull(Assets.help);

		GameScreen game = go(field(menu, "mQuickPlayButton"), GameScreen.class);
		// Index 3 is kept only during the Christmas period; otherwise Quick Play uses 0 for both
		// hero and map.
		int expected = DateHelper.getChristmasPeriod() ? 3 : 0;
		assertEquals(expected, (int) field(game, "mCurrentChar"));
		assertEquals(expected, (int) field(game, "mCurrentMap"));
		assertEquals(0, PowerJump.mDataManager.getHelpCount());

		// With the help count spent, the next menu leaves Assets.help null.
		menu("en");
		assertNull(Assets.help);
	}
}
