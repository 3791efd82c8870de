package org.selnora.powerjump;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the Android SharedPreferences store GAME_PREFERENCES, the same store that libGDX writes for
 * Gdx.app.getPreferences("GAME_PREFERENCES"), so it can be read before the game starts.
 */
public class SPHelper {

	private static final String GAME_PREFERENCES = "GAME_PREFERENCES";
	private final SharedPreferences mPrefs;

	public SPHelper(Context _ctx) {
		mPrefs = _ctx.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String _key, boolean _defValue) {
		return mPrefs.getBoolean(_key, _defValue);
	}
}
