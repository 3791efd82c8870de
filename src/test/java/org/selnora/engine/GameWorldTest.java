package org.selnora.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.selnora.GameTestBase;
import org.selnora.objects.Player;
import org.selnora.powerjump.PowerJump;
import org.selnora.utils.Assets;
import org.selnora.utils.AudioManager;
import org.selnora.utils.DataManager;

/**
 * The rules a run rests on, played in a GameWorld built as GameScreen builds it and advanced as
 * GameScreen advances it on the desktop with no key held (player, world, then the renderer's
 * Box2D step). The generated level is emptied and the objects under test are placed through the
 * pooled objects' own updateData.
 */
public class GameWorldTest extends GameTestBase {

	private static final float X = 4.8f; // the hero's column

	private GameWorld mWorld;
	private GameWorldRender mRender;
	private LevelGenerator mLevel;
	private Player mHero;

	@Before
	public void buildWorld() {
		PowerJump.SCREEN_WIDTH = 540;
		PowerJump.SCREEN_HEIGHT = 810;
		PowerJump.mDataManager = new DataManager();
		AudioManager.load();
		Assets.loadMenu();
		Assets.loadGame(0, 0);
		mWorld = new GameWorld(0, 0);
		mRender = new GameWorldRender(new SpriteBatch(), mWorld, 0);
		mLevel = mWorld.mLevelGen;
		mHero = mWorld.mPlayer;
	}

	/**
	 * Switches off every generated object, in place, through the objects' own updateData.
	 */
	public static void clearLevel(LevelGenerator _level) {
		for (int i = 0; i < LevelGenerator.ELEMENTS; i++) {
			Vector2 p = _level.mPlatforms[i].getPosition().cpy();
			_level.mPlatforms[i].updateData(p.x, p.y, new Vector2(), 0, i, false);
			_level.mFlowers[i].updateData(p.x, p.y, i, false);
			_level.mBats[i].updateData(p.x, p.y, new Vector2(), false);
			_level.mOwls[i].updateData(p.x, p.y, false);
			_level.mCoins[i].updateData(p.x, p.y, i, false);
			_level.mShields[i].updateData(p.x, p.y, i, false);
			_level.mStars[i].updateData(p.x, p.y, i, false);
		}
	}

	/**
	 * Runs frames until the condition holds (at most 400). Paced frames take their game time in
	 * wall-clock time too, as the platform landing thread and the trap timer expect.
	 */
	private void runUntil(boolean _paced, BooleanSupplier _condition) {
		for (int i = 0; i < 400 && !_condition.getAsBoolean(); i++) {
			mHero.updatePlayerPosition(0);
			mWorld.update(FRAME, true, mRender.getCamera());
			mRender.render(FRAME);
			if (_paced) {
				try {
					Thread.sleep(33);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		}
		assertTrue("not reached, hero at " + mHero.getPosition(), _condition.getAsBoolean());
	}

	private boolean rising() {
		return mHero.getVelocity().y > 0;
	}

	private float heroY() {
		return mHero.getPosition().y;
	}

	@Test
	public void aCoinCountsOnceForTheRunAndTheStoredCoins() {
		clearLevel(mLevel);
		PowerJump.mDataManager.setCoins(7);
		mLevel.mCoins[2].updateData(X, 2.5f, 2, true);

		// Up through the coin, over the top and back down through it.
		runUntil(false, () -> heroY() > 4);
		runUntil(false, () -> heroY() < 1);

		assertFalse(mLevel.mCoins[2].isActive());
		assertEquals(1, mWorld.mLevelCoins);
		assertEquals(1, mWorld.mCoinsCount);
		assertEquals(8, PowerJump.mDataManager.getCoins());
	}

	@Test
	public void owlAndBatDieWhenStompedAndKillTheHeroWhenMetRising() {
		clearLevel(mLevel);
		runUntil(false, () -> !rising() && heroY() > 3.5f);
		mLevel.mOwls[3].updateData(X, 3, true);
		runUntil(false, () -> mWorld.mKillOwlsCount == 1);
		assertTrue(mLevel.mOwls[3].isDie());
		assertEquals(1, PowerJump.mDataManager.getStatisticKilledOwls());

		// The stomp is a jump: the hero goes up from the owl, not from the ground.
		runUntil(false, () -> !rising() && heroY() > 5.5f);
		mLevel.mBats[4].updateData(X, 5, new Vector2(), true);
		runUntil(false, () -> mWorld.mKillBatsCount == 1);
		assertTrue(mLevel.mBats[4].isDie());
		assertEquals(1, PowerJump.mDataManager.getStatisticKilledBats());

		runUntil(false, this::rising);
		mLevel.mBats[5].updateData(X, heroY() + 2.6f, new Vector2(), true);
		runUntil(false, () -> mHero.getState() == Player.PLAYER_STATE_HIT);
		assertFalse(mLevel.mBats[5].isDie());
		assertEquals(1, mWorld.mKillBatsCount);

		// A hit hero falls through everything, the ground too, and the run ends.
		runUntil(false, () -> mWorld.mLevelState == GameWorld.WORLD_STATE_GAME_OVER);
		assertTrue(heroY() < mWorld.mLevelScore - GameWorld.SCREEN_HEIGHT_METER / 2 - 2);
	}

	@Test
	public void aShieldSavesTheHeroOnce() {
		clearLevel(mLevel);
		mLevel.mShields[6].updateData(X, 2.5f, 6, true);
		runUntil(false, () -> mHero.isShield());
		assertFalse(mLevel.mShields[6].isActive());

		mLevel.mBats[7].updateData(X, heroY() + 2.6f, new Vector2(), true);
		runUntil(false, () -> mWorld.mKillBatsCount == 1);
		assertFalse(mHero.isShield());
		assertEquals(Player.PLAYER_STATE_ALIVE, mHero.getState());

		runUntil(false, () -> !rising());
		runUntil(false, this::rising);
		mLevel.mOwls[8].updateData(X, heroY() + 2.6f, true);
		runUntil(false, () -> mHero.getState() == Player.PLAYER_STATE_HIT);
		assertFalse(mLevel.mOwls[8].isDie());
		assertEquals(0, mWorld.mKillOwlsCount);
	}

	@Test
	public void aFlowerHighJumpKillsWhatTheHeroMeetsRising() {
		clearLevel(mLevel);
		runUntil(false, () -> !rising() && heroY() > 3);
		mLevel.mFlowers[1].updateData(X, 2, 1, true);
		runUntil(false, () -> mHero.mHighJump && rising());
		runUntil(false, () -> heroY() > 9); // a plain jump rises about 4.2 m
		mLevel.mOwls[2].updateData(X, heroY() + 2.6f, true);
		runUntil(false, () -> mWorld.mKillOwlsCount == 1);
		assertEquals(Player.PLAYER_STATE_ALIVE, mHero.getState());
	}

	@Test
	public void aStarTurboKillsWhatTheHeroMeetsRising() {
		clearLevel(mLevel);
		mLevel.mStars[3].updateData(X, 2.5f, 3, true);
		runUntil(false, () -> mHero.mDoTurbo);
		assertFalse(mLevel.mStars[3].isActive());
		runUntil(false, () -> heroY() > 6); // past the top of a plain jump
		mLevel.mBats[4].updateData(X, heroY() + 2.6f, new Vector2(), true);
		runUntil(false, () -> mWorld.mKillBatsCount == 1);
		assertEquals(Player.PLAYER_STATE_ALIVE, mHero.getState());
	}

	@Test
	public void platformsOfEveryKindBounceTheHeroAndFourMetreStepsChainCombos() {
		clearLevel(mLevel);
		mLevel.mPlatforms[0].updateData(X, 4, new Vector2(1, 4), 0, 0, true); // static
		mLevel.mPlatforms[1].updateData(X, 8, new Vector2(0.3f, 4), 1, 1, true); // moving
		mLevel.mPlatforms[2].updateData(X, 12, new Vector2(1, 4), 2, 2, true); // trap
		mLevel.mPlatforms[3].updateData(X, 11, new Vector2(1, 4), 0, 3, true); // passed rising

		// From the ground (last contact -1) 5 m up is too far to start a chain.
		runUntil(true, () -> mHero.mLastPlatformContact == 4);
		assertEquals(0, mHero.mComboValue);
		runUntil(true, () -> mHero.mLastPlatformContact == 8);
		assertEquals(1, mHero.mComboValue);
		assertEquals(50, mWorld.mLevelBonusScore);
		assertNotEquals(X, mLevel.mPlatforms[1].getPosition().x, 0.01f);
		runUntil(true, () -> mHero.mLastPlatformContact == 12);
		assertEquals(2, mHero.mComboValue);
		assertEquals(150, mWorld.mLevelBonusScore);

		// The trap breaks under the hero, who falls through it to a lower platform: the chain
		// breaks and the best combo stays.
		runUntil(true, () -> mHero.mLastPlatformContact == 11);
		assertFalse(mLevel.mPlatforms[2].isActive());
		assertEquals(0, mHero.mComboValue);
		assertEquals(150, mWorld.mLevelBonusScore);
		assertEquals(2, mWorld.mBestCombo);
	}

	@Test
	public void recycledRowsReuseTheBodiesAndAWholePlatformComesAtLeastEveryFourthRow() {
		// Rows 4..23 come from generateFirstBlock; the steps then reach the hardest table row.
		int bodies = mWorld.mWorld.getBodyCount();
		Map<Integer, Integer> types = new HashMap<>();
		for (int step = 0; step < 3000; step++) {
			int slot = step % LevelGenerator.ELEMENTS;
			if (step >= LevelGenerator.ELEMENTS) {
				mLevel.updateOneStep(slot);
			}
			types.put(Math.round(mLevel.mPlatforms[slot].getPosition().y), mLevel.mPlatforms[slot].getType());
		}
		assertEquals(bodies, mWorld.mWorld.getBodyCount());
		assertEquals(3000, types.size());
		int sinceWhole = 0;
		for (int row = 4; row < 3004; row++) {
			int type = types.get(row);
			sinceWhole = type == 0 || type == 1 ? 0 : sinceWhole + 1;
			assertTrue("rows without a whole platform up to " + row, sinceWhole < 4);
			assertTrue(row != 4 || sinceWhole == 0);
		}
	}
}
