/*
 * Provides the desktop launcher, which opens the game in a fixed 540 by 810 window with no network
 * and English locale. It also acts as the game's ad and billing bridge, where ads do nothing and
 * every purchase succeeds at once. Each coin method adds its amount to GAME_COINS through
 * PreferencesHelper and reports that amount, and the ads-free request reports 0.
 */
package org.selnora.powerjump;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import org.selnora.utils.RequestAdmob;
import org.selnora.utils.RequestBilling;
import org.selnora.utils.RequestBillingListener;
import org.dradevo.engine.helpers.PreferencesHelper;

public class PowerJumpDesktop implements RequestAdmob, RequestBilling {

	/**
	 * One instance serves as both the ad and the billing bridge passed to the game.
	 */
	static private PowerJumpDesktop mApplication;
	
	public static void main(String[] argv) {
		
		if(mApplication == null){
			mApplication = new PowerJumpDesktop();
		}
		
		LwjglApplicationConfiguration conf = new LwjglApplicationConfiguration();
		conf.title = "Power Jump";
		conf.width = 540;
		// 810 is 540 * 1.5, a 2:3 window that matches the 540 virtual width used on Android.
		conf.height = 810;
		conf.vSyncEnabled = true;
		conf.resizable = false;
		conf.fullscreen = false;

		new LwjglApplication(new PowerJump(mApplication, mApplication, 540, 810, "en", false), conf);
		
	}
	
	public void showAds(boolean show) {}

	public void buyAdsFree(RequestBillingListener _listener) {
		// Only this method checks for a null listener; the coin methods call the listener
		// directly.
		if(_listener != null) {
			_listener.onSuccess(0);
		}
	}

	public void buyCoins1000(RequestBillingListener _listener) {
		PreferencesHelper prefs = new PreferencesHelper();
		// Reads the stored balance and writes it back plus the pack size, e.g. 200 becomes 1200.
		prefs.setInteger("GAME_COINS", prefs.getInteger("GAME_COINS") + 1000);
		_listener.onSuccess(1000);
	}

	public void buyCoins2400(RequestBillingListener _listener) {
		PreferencesHelper prefs = new PreferencesHelper();
		prefs.setInteger("GAME_COINS", prefs.getInteger("GAME_COINS") + 2400);
		_listener.onSuccess(2400);
	}

	public void buyCoins3900(RequestBillingListener _listener) {
		PreferencesHelper prefs = new PreferencesHelper();
		prefs.setInteger("GAME_COINS", prefs.getInteger("GAME_COINS") + 3900);
		_listener.onSuccess(3900);
	}

	public void buyCoins7000(RequestBillingListener _listener) {
		PreferencesHelper prefs = new PreferencesHelper();
		prefs.setInteger("GAME_COINS", prefs.getInteger("GAME_COINS") + 7000);
		_listener.onSuccess(7000);
	}

	public void buyCoins16000(RequestBillingListener _listener) {
		PreferencesHelper prefs = new PreferencesHelper();
		prefs.setInteger("GAME_COINS", prefs.getInteger("GAME_COINS") + 16000);
		_listener.onSuccess(16000);
	}

}
