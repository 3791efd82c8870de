/*
 * Serves as the libGDX game entry shared by the desktop and Android launchers. The constructor
 * keeps the virtual screen size, network flag and ad and billing bridges in static fields so any
 * screen can reach them, and create opens the splash screen with the locale. dispose runs Game
 * cleanup, then frees the current screen and the audio.
 */
package org.selnora.powerjump;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.FPSLogger;

import org.selnora.screens.SplashScreen;
import org.selnora.utils.AudioManager;
import org.selnora.utils.DataManager;
import org.selnora.utils.RequestAdmob;
import org.selnora.utils.RequestBilling;

public class PowerJump extends Game {
	
	
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	public static DataManager mDataManager;
	public static boolean mIsNetworkAvailable;
		
	public static RequestAdmob mRequestAdmob;
	public static RequestBilling mRequestBilling;
	
	private String mLocale;
	private FPSLogger mFPSLogger;
	
	public PowerJump(RequestAdmob _requestAdmob, RequestBilling _requestBilling, int _width, int _height, String _locale, boolean _isNetworkAvailable){
		SCREEN_WIDTH = _width;
		SCREEN_HEIGHT = _height;
		mLocale = _locale;
		mRequestAdmob = _requestAdmob;
		mRequestBilling = _requestBilling;
		mIsNetworkAvailable = _isNetworkAvailable;
	}

	@Override
	public void create() {		
		setScreen(new SplashScreen(this, mLocale));
		mFPSLogger = new FPSLogger();
		
	}
	
	@Override
	public void render() {
		super.render();
	}
	
	@Override
	public void dispose() {
		super.dispose();
		// Game.dispose only hides the current screen, so the screen is disposed here explicitly.
		getScreen().dispose();
		AudioManager.dispose();
	}

}
