/*
 * Plain mutable holder for one difficulty tier: a points threshold plus nine float rates whose
 * names match the keys of the ComplexityData table. Every field starts at zero, so any rate that
 * is never set reads as 0.
 */
package org.selnora.utils;

public class Level{
	/**
	 * mPoints is an int while the rates are floats, matching whole-number thresholds such as 5000
	 * against fractional rates such as 0.0045.
	 */
	private int mPoints = 0;
	private float mTraps = 0f;
	private float mMovingPlatforms = 0f;
	private float mEmptyPlatforms = 0f;
	private float mCoins = 0f;
	private float mFlowers = 0f;
	private float mShield = 0f;
	private float mTurbo = 0f;
	private float mEnemyStatic = 0f;
	private float mEnemyDynamic = 0f;
	
	/**
	 * Takes no arguments; each field is filled through its setter.
	 */
	public Level() {}
	public int getPoints() {
		return mPoints;
	}
	public void setPoints(int _points) {
		mPoints = _points;
	}
	public float getTraps() {
		return mTraps;
	}
	public void setTraps(float _traps) {
		mTraps = _traps;
	}
	public float getMovingPlatforms() {
		return mMovingPlatforms;
	}
	public void setMovingPlatforms(float _movingPlatforms) {
		mMovingPlatforms = _movingPlatforms;
	}
	public float getEmptyPlatforms() {
		return mEmptyPlatforms;
	}
	public void setEmptyPlatforms(float _emptyPlatforms) {
		mEmptyPlatforms = _emptyPlatforms;
	}
	public float getCoins() {
		return mCoins;
	}
	public void setCoins(float _coins) {
		mCoins = _coins;
	}
	public float getFlowers() {
		return mFlowers;
	}
	public void setFlowers(float _flowers) {
		mFlowers = _flowers;
	}
	public float getShield() {
		return mShield;
	}
	public void setShield(float _shield) {
		mShield = _shield;
	}
	public float getTurbo() {
		return mTurbo;
	}
	public void setTurbo(float _turbo) {
		mTurbo = _turbo;
	}
	public float getEnemyStatic() {
		return mEnemyStatic;
	}
	public void setEnemyStatic(float _enemyStatic) {
		mEnemyStatic = _enemyStatic;
	}
	public float getEnemyDynamic() {
		return mEnemyDynamic;
	}
	public void setEnemyDynamic(float _enemyDynamic) {
		mEnemyDynamic = _enemyDynamic;
	}	
}
