/*
 * Wraps one named libGDX Preferences store with typed setters and getters. Each setter flushes
 * right after writing, so every value is persisted at once instead of being batched. Each getter
 * comes in two forms: one takes a caller default, and the other falls back to the library's own
 * default for that type.
 */
package org.selnora.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PreferencesHelper {

    /**
     * Every instance opens the store under this same name, so values written through one instance
     * are visible to the others, including the one inside AudioHelper.
     */
    private final String GAME_PREFERENCES = "GAME_PREFERENCES";
    private Preferences mPrefs;

    public PreferencesHelper() {
        mPrefs = Gdx.app.getPreferences(GAME_PREFERENCES);
    }

    public void setString(String _key, String _value) {
        mPrefs.putString(_key, _value);
        // Flushing after each put means each call costs a write to storage.
        mPrefs.flush();
    }

    public void setInteger(String _key, int _value) {
        mPrefs.putInteger(_key, _value);
        mPrefs.flush();
    }

    public void setLong(String _key, long _value) {
        mPrefs.putLong(_key, _value);
        mPrefs.flush();
    }

    public void setBoolean(String _key, boolean _value) {
        mPrefs.putBoolean(_key, _value);
        mPrefs.flush();
    }

    public void setFloat(String _key, float _value) {
        mPrefs.putFloat(_key, _value);
        mPrefs.flush();
    }

    public String getString(String _key, String _defValue) {
        return mPrefs.getString(_key, _defValue);
    }

    public String getString(String _key) {
        return mPrefs.getString(_key);
    }

    public int getInteger(String _key) {
        return mPrefs.getInteger(_key);
    }

    public int getInteger(String _key, int _defValue) {
        return mPrefs.getInteger(_key, _defValue);
    }

    public long getLong(String _key) {
        return mPrefs.getLong(_key);
    }

    public long getLong(String _key, long _defValue) {
        return mPrefs.getLong(_key, _defValue);
    }

    public boolean getBoolean(String _key) {
        return mPrefs.getBoolean(_key);
    }

    public boolean getBoolean(String _key, boolean _defValue) {
        return mPrefs.getBoolean(_key, _defValue);
    }

    public float getFloat(String _key) {
        return mPrefs.getFloat(_key);
    }

    public float getFloat(String _key, float _defValue) {
        return mPrefs.getFloat(_key, _defValue);
    }
}
