/*
 * Checks three helpers in the headless game: the screen fade reports the ends of its fade-in and
 * fade-out once each while frames keep coming, words fall back to their key and the language cycle
 * saves the chosen index, and the rate dialog is due from its stored date until the player has
 * rated. The two tests that read stored values first put a fresh DataManager into
 * PowerJump.mDataManager.
 */
package org.selnora.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import org.junit.Test;
import org.selnora.GameTestBase;
import org.selnora.powerjump.PowerJump;
import org.selnora.utils.DataManager;

/**
 * The rules of the screen fade, the word tables and the rate dialog dates.
 */
public class HelpersTest extends GameTestBase {

	/**
	 * Count calls to the anonymous screen's finish callbacks; JUnit builds a new test instance for
	 * each test, so both start at zero.
	 */
	private int mFinishedIn;
	private int mFinishedOut;

	@Test
	public void fadeCallbacksFireOnceHoweverOftenHideScreenIsCalled() {
		ScreenTransitionFade screen = new ScreenTransitionFade(540, 810) {
			public void onTransitionFinishIn() { mFinishedIn++; }
			public void onTransitionFinishOut() { mFinishedOut++; }
			public void show() {}
			public void render(float _delta) {}
			public void resize(int _width, int _height) {}
			public void pause() {}
			public void resume() {}
			public void hide() {}
			public void dispose() {}
		};
		SpriteBatch batch = new SpriteBatch();
		// Sixty frames of FRAME each; hideScreen is called on every frame from 20 on, so a
		// repeated fade-out or a second finish-out call would push a count above one.
		for (int i = 0; i < 60; i++) {
			((HeadlessApplication) Gdx.app).executeRunnables();
			batch.begin();
			screen.renderTransition(batch, FRAME);
			batch.end();
			if (i == 5) {
				assertEquals(0, mFinishedIn);
			}
			if (i >= 20) {
				screen.hideScreen();
			}
		}
		assertEquals(1, mFinishedIn);
		assertEquals(1, mFinishedOut);
	}

	@Test
	public void wordsFallBackToTheKeyAndOnlyTheChosenLanguageIsSaved() {
		PowerJump.mDataManager = new DataManager();
		// Loading index 4 with false leaves the stored language at its default of 0.
		LocalizationHelper.loadLocalization(4, false);
		assertEquals(0, PowerJump.mDataManager.getLanguage());
		assertEquals("No such key", LocalizationHelper.getWord("No such key"));

		// The cycle wraps from the last language, German, to Ukrainian, and keeps the choice.
		LocalizationHelper.loadNextLocalization();
		assertEquals("uk", LocalizationHelper.getCurrentLocalization());
		assertEquals(2, PowerJump.mDataManager.getLanguage());
		String ukrainian = LocalizationHelper.getWord("Settings");
		// Index 1 is loaded unsaved; the no-argument load then reads the stored 2 back, so the
		// Ukrainian word returns.
		LocalizationHelper.loadLocalization(1, false);
		LocalizationHelper.loadLocalization();
		assertEquals(ukrainian, LocalizationHelper.getWord("Settings"));
	}

	@Test
	public void rateDialogIsDueFromTheStoredDateUntilRated() {
		PowerJump.mDataManager = new DataManager();
		assertTrue(DateHelper.needShowRateDialog());
		PowerJump.mDataManager.setRateDialogDate(System.currentTimeMillis() + 60000);
		assertFalse(DateHelper.needShowRateDialog());
		PowerJump.mDataManager.setRateDialogDate(System.currentTimeMillis() - 1);
		assertTrue(DateHelper.needShowRateDialog());
		PowerJump.mDataManager.setAlreadyRated(true);
		assertFalse(DateHelper.needShowRateDialog());
	}
}
