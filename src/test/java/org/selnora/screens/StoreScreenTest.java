package org.selnora.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Test;
import org.mockito.InOrder;
import org.selnora.helpers.DialogHelper;
import org.selnora.powerjump.PowerJump;
import org.selnora.powerjump.PowerJumpDesktop;
import org.selnora.utils.DataManager;
import org.selnora.utils.RequestBilling;
import org.selnora.utils.RequestBillingListener;

/**
 * The store: its six products, purchases through PowerJump.mRequestBilling and the result dialog.
 */
public class StoreScreenTest extends MenuTestBase {

	private StoreScreen store() {
		return go(field(menu("en"), "mStoreButton"), StoreScreen.class);
	}

	@Test
	public void buyingCoinsThroughTheDesktopBillingAddsThemAndTheDialogSaysSo() {
		new DataManager().setCoins(50);
		StoreScreen store = store();
		press(field(store, "mNextProduct"));
		assertEquals(word("2400"), text(field(store, "mProductName")));
		assertEquals(word("Buy 2400 coins for $1.99"), text(field(store, "mProductDescription")));

		press(field(store, "mBuyButton"));
		assertEquals(2450, coins());
		DialogHelper dialog = field(store, "mPurchaseCompletedDialog");
		assertTrue(dialog.isShow());
		assertTrue(texts(dialog).contains("2400"));
		assertTrue(texts(dialog).contains(word("Congratulations, you got the coins!")));
		assertEquals("2450", text(field(store, "mCoinsValue")));
		press(textButton(dialog, "Yes"));
		assertFalse(dialog.isShow());

		go(field(store, "mMenuButton"), MenuScreen.class);
	}

	@Test
	public void eachProductBuysItsOwnItemAndAdsFreeAndFailureShowTheirDialogs() {
		StoreScreen store = store();
		RequestBilling billing = mock(RequestBilling.class);
		PowerJump.mRequestBilling = billing;
		TextButton buy = field(store, "mBuyButton");
		for (int i = 0; i < 5; i++) {
			press(buy);
			press(field(store, "mNextProduct"));
		}
		InOrder order = inOrder(billing);
		order.verify(billing).buyCoins1000(any());
		order.verify(billing).buyCoins2400(any());
		order.verify(billing).buyCoins3900(any());
		order.verify(billing).buyCoins7000(any());
		order.verify(billing).buyCoins16000(any());
		assertEquals(word("No Ad"), text(field(store, "mProductName")));
		assertFalse(((Label) field(store, "mCoinsValue")).isVisible());

		PowerJump.mRequestBilling = new PowerJumpDesktop();
		press(buy);
		DialogHelper dialog = field(store, "mPurchaseCompletedDialog");
		assertTrue(texts(dialog).contains(word("Congratulations, you disabled the ads!")));
		assertTrue(PowerJump.mDataManager.getDisabledAds());
		assertTrue(buy.isDisabled());
		press(textButton(dialog, "Yes"));

		press(field(store, "mPreviousProduct"));
		doAnswer(invocation -> {
			((RequestBillingListener) invocation.getArgument(0)).onError("declined");
			return null;
		}).when(billing).buyCoins16000(any());
		PowerJump.mRequestBilling = billing;
		press(buy);
		dialog = field(store, "mPurchaseCompletedDialog");
		assertTrue(dialog.isShow());
		assertTrue(texts(dialog).contains(word("Buying failed! Try Later")));
		assertEquals(0, coins());

		MenuScreen menu = go(field(store, "mMenuButton"), MenuScreen.class);
		store = go(field(menu, "mStoreButton"), StoreScreen.class);
		for (int i = 0; i < 5; i++) {
			press(field(store, "mNextProduct"));
		}
		assertTrue(((TextButton) field(store, "mBuyButton")).isDisabled());
	}
}
