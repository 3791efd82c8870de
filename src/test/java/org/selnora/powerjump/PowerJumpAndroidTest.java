/*
 * Starts the Android activity under Robolectric and checks what onCreate builds: the game view and
 * a hidden banner in one layout, the game size and locale handed to PowerJump, and the billing
 * paths for coins and ad removal. IabHelper's static inventory and pay flag decide what a purchase
 * returns. setUp resets them before each test, and resetGdx clears the Gdx globals the activity
 * sets, so no test sees another's state. Stored values are seeded and read through the same shared
 * preferences the game uses.
 */
package org.selnora.powerjump;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.billing.IabHelper;
import com.android.billing.Inventory;
import com.android.billing.Purchase;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.ads.AdView;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.selnora.utils.RequestBillingListener;

/**
 * Job 11: PowerJumpAndroid.onCreate under Robolectric with the ad and billing stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerJumpAndroidTest {

	/** Records what a purchase reported; await() also waits for the purchase thread to end. */
	private static class Result implements RequestBillingListener {
		/**
		 * Opened once by either callback; await gives it at most 10 seconds before the assertion
		 * fails.
		 */
		final CountDownLatch mDone = new CountDownLatch(1);
		/**
		 * Set in done before the countdown, so it is non-null by the time await joins it; the
		 * fields are volatile because the callbacks run on another thread.
		 */
		volatile Thread mThread;
		/**
		 * Stays null unless onSuccess ran, which the unpaid test relies on.
		 */
		volatile Integer mCoins;
		volatile String mError;
		public void onSuccess(int _coinsCount) { mCoins = _coinsCount; done(); }
		public void onError(String _error) { mError = _error; done(); }
		private void done() { mThread = Thread.currentThread(); mDone.countDown(); }
		Result await() throws InterruptedException {
			assertTrue(mDone.await(10, TimeUnit.SECONDS));
			mThread.join(10000);
			return this;
		}
	}

	@Before
	public void setUp() {
		IabHelper.sInventory = new Inventory();
		IabHelper.sPayNextPurchase = false;
	}

	@After
	public void resetGdx() {
		// Robolectric gives each test a fresh application, but these Gdx fields are static and
		// would still point at the previous activity's backends.
		Gdx.app = null; Gdx.graphics = null; Gdx.audio = null; Gdx.input = null;
		Gdx.files = null; Gdx.net = null; Gdx.gl = null; Gdx.gl20 = null; Gdx.gl30 = null;
	}

	private static SharedPreferences prefs() {
		// The preferences file the game keeps coins and the ads flag in, so tests can seed values
		// before start and read them afterwards.
		return RuntimeEnvironment.getApplication().getSharedPreferences("GAME_PREFERENCES", Context.MODE_PRIVATE);
	}

	private static PowerJumpAndroid start() {
		// setup drives create, start and resume, so the layout exists before the test looks at it.
		return Robolectric.buildActivity(PowerJumpAndroid.class).setup().get();
	}

	private static ViewGroup layout(PowerJumpAndroid _activity) {
		// The first child of the content view is the layout onCreate set; in it child 0 is the
		// game view and child 1 is the banner when ads are on.
		return (ViewGroup) ((ViewGroup) _activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	@Config(qualifiers = "uk-w320dp-h480dp-mdpi")
	public void startShowsGameViewAndHiddenBannerAndPassesSizeAndLanguage() throws Exception {
		// A 320x480 screen gives the game 540x810, the same 2:3 ratio, and the uk qualifier
		// reaches PowerJump as its locale.
		PowerJumpAndroid activity = start();
		ViewGroup layout = layout(activity);
		assertSame(activity, Gdx.app);
		assertSame(((AndroidGraphics) activity.getGraphics()).getView(), layout.getChildAt(0));
		assertTrue(layout.getChildAt(1) instanceof AdView);
		assertEquals(View.GONE, layout.getChildAt(1).getVisibility());
		assertEquals(540, PowerJump.SCREEN_WIDTH);
		assertEquals(810, PowerJump.SCREEN_HEIGHT);
		// mLocale is private, so it is read by reflection.
		Field locale = PowerJump.class.getDeclaredField("mLocale");
		locale.setAccessible(true);
		assertEquals("uk", locale.get(activity.getApplicationListener()));
	}

	@Test
	@Config(qualifiers = "w320dp-h640dp-mdpi")
	public void tallScreenGetsHeight864() {
		start();
		// The taller 320x640 screen yields a height of 864 instead of 810.
		assertEquals(864, PowerJump.SCREEN_HEIGHT);
	}

	@Test
	public void showAdsShowsAndHidesTheBanner() {
		PowerJumpAndroid activity = start();
		View banner = layout(activity).getChildAt(1);
		activity.showAds(true);
		// The banner's visibility only changes after the main looper has run its pending work, so
		// the looper is idled before each check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		activity.showAds(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void unpaidPurchaseReportsErrorAndAddsNoCoins() throws Exception {
		// The 500 seeded coins must still be 500 after the purchase fails.
		prefs().edit().putInt("GAME_COINS", 500).commit();
		Result result = new Result();
		start().buyCoins1000(result);
		assertNotNull(result.await().mError);
		assertNull(result.mCoins);
		assertEquals(500, prefs().getInt("GAME_COINS", 0));
	}

	@Test
	public void savedDisabledAdsKeepsTheBannerOut() {
		prefs().edit().putBoolean("DISABLED_ADS", true).commit();
		ViewGroup layout = layout(start());
		// With ads disabled, the layout holds the game view alone and no banner.
		assertEquals(1, layout.getChildCount());
	}

	@Test
	public void ownedAdsFreeIsRestoredIntoTheStore() {
		// An ads_free purchase already owned at start is written back to the preferences as
		// DISABLED_ADS.
		IabHelper.sInventory.addPurchase(new Purchase("ads_free"));
		start();
		assertTrue(prefs().getBoolean("DISABLED_ADS", false));
	}

	@Test
	public void paidCoinsAreConsumedAndAdded() throws Exception {
		prefs().edit().putInt("GAME_COINS", 500).commit();
		// A paid purchase adds 1000 to the seeded 500, giving 1500, and is consumed, so it no
		// longer sits in the inventory.
		IabHelper.sPayNextPurchase = true;
		Result result = new Result();
		start().buyCoins1000(result);
		assertEquals(Integer.valueOf(1000), result.await().mCoins);
		assertEquals(1500, prefs().getInt("GAME_COINS", 0));
		assertFalse(IabHelper.sInventory.hasPurchase("coins_1000"));
	}
}
