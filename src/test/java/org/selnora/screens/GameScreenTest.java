/*
 * Plays runs started from Quick Play in the headless game and checks the screen's states: a
 * countdown in READY, play in RUNNING, and the overlay in PAUSED. quickPlay seeds 7 coins, waits
 * for the game screen and clears the generated level. play steps frames with a real 33 ms sleep
 * after each, at most 400 of them, because the landing thread and the play timer follow wall-clock
 * time. Keys are fed by swapping Gdx.input for a Mockito mock for a few frames and then putting
 * the real one back.
 */
package org.selnora.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.selnora.engine.GameWorld;
import org.selnora.engine.GameWorldTest;
import org.selnora.engine.LevelGenerator;
import org.selnora.helpers.TimerHelper;
import org.selnora.powerjump.PowerJump;

/**
 * Playing a run from the menu's Quick Play: the countdown, the run and its end, and the pause.
 */
public class GameScreenTest extends MenuTestBase {

	/**
	 * Values of the screen's private mGameState, read through field.
	 */
	private static final int READY = 0, RUNNING = 1, PAUSED = 2;
	/**
	 * The actors shown only while paused; mPauseOffButton is shown only when these are not.
	 */
	private static final String[] OVERLAY = {"mPauseText", "mPauseShadow", "mPauseOnButton", "mMenuButton",
			"mSoundButton", "mMusicButton"};

	private GameScreen mScreen;
	private GameWorld mWorld;

	private void quickPlay() {
		MenuScreen menu = menu("en");
		PowerJump.mDataManager.setCoins(7);
		click(field(menu, "mQuickPlayButton"));
		mScreen = waitForScreen(GameScreen.class);
		mWorld = field(mScreen, "mGameWorld");
		GameWorldTest.clearLevel(mWorld.mLevelGen);
	}

	private int state() {
		return field(mScreen, "mGameState");
	}

	private float heroY() {
		return mWorld.mPlayer.getPosition().y;
	}

	/**
	 * Steps frames at the game's pace in wall-clock time too, for the platform landing thread and
	 * the play timer.
	 */
	private void play(BooleanSupplier _condition) {
		// Stops as soon as the condition holds; after 400 frames, about 13 seconds, the assertion
		// fails and reports the hero's position.
		for (int i = 0; i < 400 && !_condition.getAsBoolean(); i++) {
			step(1);
			try {
				Thread.sleep(33);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("not reached, hero at " + mWorld.mPlayer.getPosition(), _condition.getAsBoolean());
	}

	private void assertOverlay(boolean _shown) {
		for (String name : OVERLAY) {
			assertEquals(name, _shown, ((Actor) field(mScreen, name)).isVisible());
		}
		assertEquals(!_shown, ((Actor) field(mScreen, "mPauseOffButton")).isVisible());
	}

	@Test
	public void quickPlayCountsDownThenTheHeroClimbsScoresAndAFallEndsTheRun() {
		quickPlay();
		LevelGenerator level = mWorld.mLevelGen;
		float x = mWorld.mPlayer.getPosition().x;
		// Two platforms right under the hero at heights 4 and 8; the same calls with false at the
		// end take them away later.
		level.mPlatforms[0].updateData(x, 4, new Vector2(1, 4), 0, 0, true);
		level.mPlatforms[1].updateData(x, 8, new Vector2(1, 4), 0, 1, true);
		float start = heroY();

		// 80 frames stay in the countdown with the hero unmoved; 12 more, 92 in all, end it.
		step(80);
		assertEquals(READY, state());
		assertEquals(start, heroY(), 0);
		step(12);
		assertEquals(RUNNING, state());

		play(() -> mWorld.mPlayer.mLastPlatformContact == 8);
		step(1); // the landing's combo bonus is scored on the next frame
		int score = field(mScreen, "mScore");
		// The score is above 8 * 15 = 120: height counts 15 points per meter, plus the bonus, and
		// the label shows that same sum.
		assertTrue(score > 8 * 15);
		assertEquals((int) (mWorld.mLevelScore * 15 + mWorld.mLevelBonusScore), score);
		assertEquals(Integer.toString(score), ((Label) field(mScreen, "mScoresText")).getText().toString());
		// The 7 seeded coins show unchanged.
		assertEquals("7", ((Label) field(mScreen, "mCoinsText")).getText().toString());

		// The hero jumps off the top platform; both go, and the hero falls out of the view.
		play(() -> mWorld.mPlayer.getVelocity().y > 0 && heroY() > 9);
		level.mPlatforms[0].updateData(x, 4, new Vector2(1, 4), 0, 0, false);
		level.mPlatforms[1].updateData(x, 8, new Vector2(1, 4), 0, 1, false);
		play(() -> mWorld.mLevelState == GameWorld.WORLD_STATE_GAME_OVER);
		// The run ends with the hero below the view's lower edge, measured from the level score,
		// but still above 1.
		assertTrue(heroY() < mWorld.mLevelScore - GameWorld.SCREEN_HEIGHT_METER / 2 - 2);
		assertTrue(heroY() > 1);
		score = field(mScreen, "mScore");

		GameOverScreen over = waitForScreen(GameOverScreen.class);
		assertEquals(score, (int) field(over, "mScore"));
		// A single landing gives a best combo of 1.
		assertEquals(1, (int) field(over, "mBestCombo"));
		// At 33 ms a frame, at least two seconds of play have passed.
		assertTrue((int) field(over, "mTime") >= 2);
		assertEquals(score, (int) PowerJump.mDataManager.getScores().get(0));
		assertEquals(1, PowerJump.mDataManager.getStatisticGamePlayed());
	}

	@Test
	public void thePauseButtonFreezesTheRunAndTheTimerUntilResumeAndSavesTheToggles() {
		quickPlay();
		stepUntil(() -> state() == RUNNING);
		// Waits until the hero is above 2 so the run is really moving before it is paused.
		play(() -> heroY() > 2);
		click(field(mScreen, "mPauseOffButton"));
		assertEquals(PAUSED, state());
		assertOverlay(true);

		TimerHelper timer = field(mScreen, "mTimer");
		int time = timer.getAccumTime();
		float y = heroY();
		// During 1.5 seconds of pause, neither the hero nor the play timer may move.
		long end = System.currentTimeMillis() + 1500;
		play(() -> System.currentTimeMillis() > end);
		assertEquals(y, heroY(), 0);
		assertEquals(time, timer.getAccumTime());

		// Each toggle click writes to DataManager at once; two clicks on music turn it back on.
		click(field(mScreen, "mMusicButton"));
		assertFalse(PowerJump.mDataManager.getMusicEnable());
		click(field(mScreen, "mMusicButton"));
		assertTrue(PowerJump.mDataManager.getMusicEnable());
		click(field(mScreen, "mSoundButton"));
		assertFalse(PowerJump.mDataManager.getSoundEnable());

		click(field(mScreen, "mPauseOnButton"));
		assertEquals(RUNNING, state());
		assertOverlay(false);
		// 1.1 seconds of running again lets the hero move and the timer count past its paused
		// value.
		long later = System.currentTimeMillis() + 1100;
		play(() -> System.currentTimeMillis() > later);
		assertNotEquals(y, heroY(), 0.01f);
		assertTrue(timer.getAccumTime() > time);
	}

	@Test
	public void arrowKeysSteerTheHeroAndReleasingThemStopsIt() {
		quickPlay();
		stepUntil(() -> state() == RUNNING);
		step(1);
		// With no key held, the hero has no sideways speed.
		assertEquals(0, mWorld.mPlayer.getVelocity().x, 0);

		Input keys = mock(Input.class);
		when(keys.isKeyPressed(Input.Keys.LEFT)).thenReturn(true);
		Input input = Gdx.input;
		// The mock answers false for every key except LEFT, so LEFT alone is held for three frames
		// before the real input returns.
		Gdx.input = keys;
		float x = mWorld.mPlayer.getPosition().x;
		step(3);
		Gdx.input = input;
		// Three frames of LEFT move the hero more than one meter left.
		assertTrue(mWorld.mPlayer.getPosition().x < x - 1);

		// One frame after release, x is recorded; ten more frames must leave it within 0.01.
		step(1);
		x = mWorld.mPlayer.getPosition().x;
		step(10);
		assertEquals(x, mWorld.mPlayer.getPosition().x, 0.01f);
	}

	@Test
	public void escapePausesTheRunAndMenuLeavesIt() {
		quickPlay();
		Input keys = mock(Input.class);
		// ESCAPE is pressed before waiting for RUNNING, so a single frame during the countdown is
		// enough to pause.
		when(keys.isKeyPressed(Input.Keys.ESCAPE)).thenReturn(true);
		Input input = Gdx.input;
		Gdx.input = keys;
		step(1);
		Gdx.input = input;
		assertEquals(PAUSED, state());
		assertOverlay(true);

		click(field(mScreen, "mMenuButton"));
		waitForScreen(MenuScreen.class);
	}
}
