package org.selnora.helpers;

import com.badlogic.gdx.Gdx;

import org.json.JSONObject;
import org.selnora.powerjump.PowerJump;
import org.selnora.utils.Const;

/**
 * The word table of the current language, read from data/localization/<code>.json. Language ids:
 * 1 en, 2 uk, 3 ru, 4 de.
 */
public class LocalizationHelper {

    private static final String[] LANGUAGE_CODES = {"", "en", "uk", "ru", "de"};
    // The next language of each id, in the order uk, ru, en, de.
    private static final int[] NEXT_LANGUAGE = {0, 4, 3, 1, 2};

    private static int mLanguage;
    private static JSONObject mWords = new JSONObject();

    public static void loadLocalization() {
        loadLocalization(PowerJump.mDataManager.getLanguage(), false);
    }

    public static void loadLocalization(int _language, boolean _save) {
        mLanguage = _language;
        mWords = new JSONObject(Gdx.files.internal(Const.LOCALIZATION_PATH + getCurrentLocalization() + ".json").readString("UTF-8"));
        if (_save) {
            PowerJump.mDataManager.setLanguage(_language);
        }
    }

    public static void loadNextLocalization() {
        loadLocalization(NEXT_LANGUAGE[mLanguage], true);
    }

    public static String getCurrentLocalization() {
        return LANGUAGE_CODES[mLanguage];
    }

    public static String getWord(String _key) {
        return mWords.optString(_key, _key);
    }
}
