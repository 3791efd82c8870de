/*
 * Wraps PreferencesHelper with one typed getter and setter for each saved setting, unlock flag and
 * statistic, each tied to a fixed key string. The score table is the only value also cached in
 * memory: the constructor loads it from its JSON string into mScores, and addScore updates that
 * list and writes it back. Every other accessor goes straight to the helper, with no caching in
 * this class.
 */
package org.selnora.utils;

import java.util.ArrayList;
import java.util.Collections;

import org.dradevo.engine.helpers.PreferencesHelper;
import org.json.JSONArray;
import org.json.JSONException;

public class DataManager {
	/**
	 * These strings are the storage keys; renaming one means reads no longer find the values
	 * written under the old name.
	 */
	private final String SOUND_ENABLE = "SOUND_ENABLE";
	private final String MUSIC_ENABLE = "MUSIC_ENABLE";
	private final String LANGUAGE_PARAM = "LANGUAGE_PARAM";
	private final String GAME_SCORES = "GAME_SCORES";
	/**
	 * GAME_COINS and DISABLED_ADS are public static, unlike the other keys, so code outside this
	 * class can refer to those two key names.
	 */
	public static final String GAME_COINS = "GAME_COINS";
	private final String FIRST_START = "FIRST_START";
	private final String SELECT_CHARACTER = "SELECT_CHARACTER";
	private final String SELECT_MAP = "SELECT_MAP";
	private final String SHOW_HELP = "SHOW_HELP";
	private final String SHOW_RATE_DIALOG_DATE = "SHOW_RATE_DIALOG_DATE";
	private final String SHOW_ALREADY_RATED = "SHOW_ALREADY_RATED";			
	private final String OPENED_MAP_BROAD_MOUNTAIN = "OPENED_MAP_BROAD_MOUNTAIN";
	private final String OPENED_MAP_JUNGLE = "OPENED_MAP_JUNGLE";
	private final String OPENED_MAP_CHRISTMAS = "OPENED_MAP_CHRISTMAS";
	private final String OPENED_CHARACTER_RABBIT = "OPENED_CHARACTER_RABBIT";
	private final String OPENED_CHARACTER_SQUIRREL = "OPENED_CHARACTER_SQUIRREL";
	private final String OPENED_CHARACTER_PENGUIN = "OPENED_CHARACTER_PENGUIN";
	public static final String DISABLED_ADS = "DISABLED_ADS";
	
	private final String STATISTIC_GAME_PLAYED = "STATISTIC_GAME_PLAYED";
	private final String STATISTIC_GAME_TIME_PLAYED = "STATISTIC_GAME_TIME_PLAYED";
	private final String STATISTIC_AVERAGE_SCORE = "STATISTIC_AVERAGE_SCORE";
	private final String STATISTIC_KILLED_BATS = "STATISTIC_KILLED_BATS";
	private final String STATISTIC_KILLED_OWLS = "STATISTIC_KILLED_OWLS";
	private final String STATISTIC_BEST_COMBO = "STATISTIC_BEST_COMBO";
	private final String STATISTIC_TOTAL_TIME = "STATISTIC_TOTAL_TIME";
	private final String STATISTIC_AVERAGE_TIME = "STATISTIC_AVERAGE_TIME";
	private final String STATISTIC_BEST_TIME = "STATISTIC_BEST_TIME";
	private final String STATISTIC_MAX_COINS_PER_GAME = "STATISTIC_MAX_COINS_PER_GAME";
	
	/**
	 * Cached copy of the saved scores, highest first after any addScore; getScores hands out this
	 * same list.
	 */
	private ArrayList<Integer> mScores;
	private PreferencesHelper mPrefs;	
	public DataManager() {
		mPrefs = new PreferencesHelper();
		// Scores are loaded once here. Later changes go through addScore, which keeps the cache
		// and storage in step.
		loadScores();
	}
	
	public boolean getSoundEnable() {
		// Sound and music default to on when never saved.
		return mPrefs.getBoolean(SOUND_ENABLE, true);
	}
	public void setSoundEnable(boolean _value) {
		mPrefs.setBoolean(SOUND_ENABLE, _value);
	}
	public boolean getMusicEnable() {
		return mPrefs.getBoolean(MUSIC_ENABLE, true);
	}
	public void setMusicEnable(boolean _value) {
		mPrefs.setBoolean(MUSIC_ENABLE, _value);
	}
	public int getLanguage() {
		// No default is passed, so an unsaved language yields whatever the helper's getInteger
		// returns; the same holds for every other getter below that has no default.
		return mPrefs.getInteger(LANGUAGE_PARAM);
	}
	public void setLanguage(int _value) {
		mPrefs.setInteger(LANGUAGE_PARAM, _value);
	}
	/**
	 * Rebuilds mScores from the stored JSON array of ints, so "[900,500]" gives [900, 500], and an
	 * empty stored string leaves the list empty. If a non-numeric element is hit, the error is
	 * printed and the list keeps only the entries read before it.
	 */
	public void loadScores() {
		String scoresString = mPrefs.getString(GAME_SCORES);
		mScores = new ArrayList<Integer>();
		try {      	
        	if (!scoresString.equals("")) {
        		JSONArray jsonArray = new JSONArray(scoresString);
                for (int i = 0; i < jsonArray.length(); i++) {
                	mScores.add(jsonArray.getInt(i));
                }
        	}
       	} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	/**
	 * Returns the 0-based rank of the first entry equal to _value after sorting, or -1 when no
	 * equal entry survives trimming. Example: with [900, 500, 300], adding 500 gives [900, 500,
	 * 500, 300] and returns 1. Adding 100 to a full list of 100 scores that are all above 100
	 * drops it and returns -1.
	 */
	public int addScore(int _value) {
		mScores.add(_value);
		// A descending sort puts the lowest score last, so the trim loop below removes entries
		// from the end.
		Collections.sort(mScores, Collections.reverseOrder()); 
		//keep only the 100 best scores
		while(mScores.size() > 100) {
			mScores.remove(mScores.size() - 1);
		}
		// The list is saved after every call, so storage holds at most 100 entries in the same
		// order as the cache.
		mPrefs.setString(GAME_SCORES, new JSONArray(mScores).toString());		
		
		int index = -1;
		for(int i = 0; i < mScores.size(); i++) {
			// The Integer from the list is unboxed before ==, so this compares values, not object
			// identity.
			if(mScores.get(i) == _value) {
				index = i;
				break;
			}
		}
		return index;
	}
	public ArrayList<Integer> getScores() {
		// Returns the live list, not a copy; any change a caller makes is written out on the next
		// addScore.
		return mScores;
	}
	public int getCoins() {
		return mPrefs.getInteger(GAME_COINS);
	}
	public void setCoins(int _value) {
		mPrefs.setInteger(GAME_COINS, _value);
	}
	/**
	 * Reads the stored total, adds to it and writes it back; a negative _value subtracts.
	 */
	public void addCoins(int _value) {
		int coins = getCoins();
		coins += _value;
		mPrefs.setInteger(GAME_COINS, coins);
	}
	public boolean getFirstStart() {
		return mPrefs.getBoolean(FIRST_START, true);
	}
	public void setFirstStart(boolean _value) {
		mPrefs.setBoolean(FIRST_START, _value);
	}
	public int getSelectCharacter() {
		return mPrefs.getInteger(SELECT_CHARACTER);
	}
	public void setSelectCharacter(int _value) {
		mPrefs.setInteger(SELECT_CHARACTER, _value);
	}
	
	public int getSelectMap() {
		return mPrefs.getInteger(SELECT_MAP);
	}
	public void setSelectMap(int _value) {
		mPrefs.setInteger(SELECT_MAP, _value);
	}
	
	public int getHelpCount() {
		// Defaults to 5 when never set.
		return mPrefs.getInteger(SHOW_HELP, 5);
	}
	public void setHelpCount(int _value) {
		mPrefs.setInteger(SHOW_HELP, _value);
	}
	public long getRateDialogDate() {
		// Returns 0 when no date has been saved.
		return mPrefs.getLong(SHOW_RATE_DIALOG_DATE, 0L);
	}
	public void setRateDialogDate(long _value) {
		mPrefs.setLong(SHOW_RATE_DIALOG_DATE, _value);
	}
	public boolean getAlreadyRated() {
		return mPrefs.getBoolean(SHOW_ALREADY_RATED, false);
	}
	public void setAlreadyRated(boolean _value) {
		mPrefs.setBoolean(SHOW_ALREADY_RATED, _value);
	}
	
	public boolean isOpenMapBroadMountain() {
		// Maps and characters stay locked (false) until their setter is called with true.
		return mPrefs.getBoolean(OPENED_MAP_BROAD_MOUNTAIN, false);
	}
	public void setOpenMapBroadMountain(boolean _value) {
		mPrefs.setBoolean(OPENED_MAP_BROAD_MOUNTAIN, _value);
	}
	
	public boolean isOpenMapJungle() {
		return mPrefs.getBoolean(OPENED_MAP_JUNGLE, false);
	}
	public void setOpenMapJungle(boolean _value) {
		mPrefs.setBoolean(OPENED_MAP_JUNGLE, _value);
	}
	
	public boolean isOpenMapChristmas() {
		return mPrefs.getBoolean(OPENED_MAP_CHRISTMAS, false);
	}
	public void setOpenMapChristmas(boolean _value) {
		mPrefs.setBoolean(OPENED_MAP_CHRISTMAS, _value);
	}
	
	public boolean isOpenCharacterRabbit() {
		return mPrefs.getBoolean(OPENED_CHARACTER_RABBIT, false);
	}
	public void setOpenCharacterRabbit(boolean _value) {
		mPrefs.setBoolean(OPENED_CHARACTER_RABBIT, _value);
	}
	
	public boolean isOpenCharacterSquirrel() {
		return mPrefs.getBoolean(OPENED_CHARACTER_SQUIRREL, false);
	}
	public void setOpenCharacterSquirrel(boolean _value) {
		mPrefs.setBoolean(OPENED_CHARACTER_SQUIRREL, _value);
	}
	
	public boolean isOpenCharacterPenguin() {
		return mPrefs.getBoolean(OPENED_CHARACTER_PENGUIN, false);
	}
	public void setOpenCharacterPenguinl(boolean _value) {
		mPrefs.setBoolean(OPENED_CHARACTER_PENGUIN, _value);
	}	
	
	public boolean getDisabledAds() {
		// The ad-free flag defaults to false.
		return mPrefs.getBoolean(DISABLED_ADS, false);
	}
	public void setDisabledAds(boolean _value) {
		mPrefs.setBoolean(DISABLED_ADS, _value);
	}		
	//--------------- STATISTIC ------------------//
	public int getStatisticGamePlayed() {
		return mPrefs.getInteger(STATISTIC_GAME_PLAYED);
	}
	public void setStatisticGamePlayed(int _value) {
		mPrefs.setInteger(STATISTIC_GAME_PLAYED, _value);
	}
	
	public int getStatisticGameTimePlayed() {
		return mPrefs.getInteger(STATISTIC_GAME_TIME_PLAYED);
	}
	public void setStatisticGameTimePlayed(int _value) {
		mPrefs.setInteger(STATISTIC_GAME_TIME_PLAYED, _value);
	}
	
	public int getStatisticAverageScore() {
		return mPrefs.getInteger(STATISTIC_AVERAGE_SCORE);
	}
	public void setStatisticAverageScore(int _value) {
		mPrefs.setInteger(STATISTIC_AVERAGE_SCORE, _value);
	}
	
	public int getStatisticKilledBats() {
		return mPrefs.getInteger(STATISTIC_KILLED_BATS);
	}
	public void setStatisticKilledBats(int _value) {
		mPrefs.setInteger(STATISTIC_KILLED_BATS, _value);
	}
	
	public int getStatisticKilledOwls() {
		return mPrefs.getInteger(STATISTIC_KILLED_OWLS);
	}
	public void setStatisticKilledOwls(int _value) {
		mPrefs.setInteger(STATISTIC_KILLED_OWLS, _value);
	}
	
	public int getStatisticBestCombo() {
		return mPrefs.getInteger(STATISTIC_BEST_COMBO);
	}
	public void setStatisticBestCombo(int _value) {
		mPrefs.setInteger(STATISTIC_BEST_COMBO, _value);
	}
	
	public int getStatisticTotalTime() {
		return mPrefs.getInteger(STATISTIC_TOTAL_TIME);
	}
	public void setStatisticTotalTime(int _value) {
		mPrefs.setInteger(STATISTIC_TOTAL_TIME, _value);
	}
	
	public int getStatisticAverageTime() {
		return mPrefs.getInteger(STATISTIC_AVERAGE_TIME);
	}
	public void setStatisticAverageTime(int _value) {
		mPrefs.setInteger(STATISTIC_AVERAGE_TIME, _value);
	}
	
	public int getStatisticBestTime() {
		return mPrefs.getInteger(STATISTIC_BEST_TIME);
	}
	public void setStatisticBestTime(int _value) {
		mPrefs.setInteger(STATISTIC_BEST_TIME, _value);
	}
	
	public int getStatisticMaxCoinsPerGame() {
		return mPrefs.getInteger(STATISTIC_MAX_COINS_PER_GAME);
	}
	public void setStatisticMaxCoinsPerGame(int _value) {
		mPrefs.setInteger(STATISTIC_MAX_COINS_PER_GAME, _value);
	}
}
