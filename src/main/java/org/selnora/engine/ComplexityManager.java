/*
 * Loads a table of spawn probabilities from the JSON text in ComplexityData and answers lookups by
 * the player's point count. Each getter turns the points into a row index through getTablePosition
 * and returns one field of that row. The coin chance is also raised for each unlocked map and
 * doubled when ads are disabled.
 */
package org.selnora.engine;

import java.util.ArrayList;

import org.selnora.powerjump.PowerJump;
import org.selnora.utils.ComplexityData;
import org.selnora.utils.Level;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplexityManager {
	
	private ArrayList<Level> mLevels;
	
	public ComplexityManager(){
		mLevels = new ArrayList<Level>();
		
		try {
			JSONArray array = new JSONArray(ComplexityData.data);
			
			// Rows keep JSON array order, so row i covers points from i*5000 up to (i+1)*5000-1.
			for(int i=0; i<array.length(); i++){
				JSONObject tempObj = array.getJSONObject(i);
				
				Level tempLevel = new Level();
				tempLevel.setPoints(tempObj.getInt("points"));
				tempLevel.setTraps((float) tempObj.getDouble("traps"));
				tempLevel.setMovingPlatforms((float) tempObj.getDouble("moving_platforms"));
				tempLevel.setEmptyPlatforms((float) tempObj.getDouble("empty_platforms"));
				tempLevel.setCoins((float) tempObj.getDouble("coins"));
				tempLevel.setFlowers((float) tempObj.getDouble("flowers"));
				tempLevel.setShield((float) tempObj.getDouble("shield"));
				tempLevel.setTurbo((float) tempObj.getDouble("turbo"));
				tempLevel.setEnemyStatic((float) tempObj.getDouble("enemy_static"));
				tempLevel.setEnemyDynamic((float) tempObj.getDouble("enemy_dynamic"));
				
				mLevels.add(tempLevel);
			}
		} catch (JSONException e) {
			// A malformed entry ends parsing there, and the rows added before it remain in the
			// table.
			e.printStackTrace();
		}
	}
	
	public float getTrapPlatformChance(int _point){return mLevels.get(getTablePosition(_point)).getTraps();}
	public float getMovingPlatformChance(int _point){return mLevels.get(getTablePosition(_point)).getMovingPlatforms();}
	public float getEmptyPlatformChance(int _point){return mLevels.get(getTablePosition(_point)).getEmptyPlatforms();}
	public float getCoinChance(int _point){
		
		float coinChance = mLevels.get(getTablePosition(_point)).getCoins();
		
		// The bonuses compound in order: a base of 10 with all three maps becomes 11, then 13.2,
		// then 17.16, and doubling for disabled ads gives 34.32.
		if(PowerJump.mDataManager.isOpenMapBroadMountain()) coinChance = (coinChance + (coinChance/100*10));
		if(PowerJump.mDataManager.isOpenMapJungle()) coinChance = (coinChance + (coinChance/100*20));
		if(PowerJump.mDataManager.isOpenMapChristmas()) coinChance = (coinChance + (coinChance/100*30));
		if(PowerJump.mDataManager.getDisabledAds()) coinChance = coinChance * 2;
		
		return coinChance; 
	}
	public float getFlowerChance(int _point){return mLevels.get(getTablePosition(_point)).getFlowers();}
	public float getShieldChance(int _point){return mLevels.get(getTablePosition(_point)).getShield();}
	public float getEnemyStatic(int _point){return mLevels.get(getTablePosition(_point)).getEnemyStatic();}
	public float getEnemyDynamic(int _point){return mLevels.get(getTablePosition(_point)).getEnemyDynamic();}
	public float getTurboChance(int _point){return mLevels.get(getTablePosition(_point)).getTurbo();}
	
	/**
	 * With 3 rows the cap is 10000: 7000 gives row 1, 10000 gives row 2, and 12000 is clamped to
	 * the last row, 2.
	 */
	public int getTablePosition(int _point){return ( _point > ((mLevels.size()-1) * 5000) ) ? (mLevels.size()-1) : (_point / 5000);}
	
}
