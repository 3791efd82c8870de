/*
 * Checks what a finished run shows and saves: the rows of the statistics table, the run's place
 * among the stored best scores, and the running statistics in DataManager, then the Play Again and
 * Menu buttons. gameOver builds the screen directly with the run's numbers and steps one frame,
 * after which the rows and saved values can be read. mData is the DataManager in use once the menu
 * is up.
 */
package org.selnora.screens;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.selnora.powerjump.PowerJump;
import org.selnora.utils.DataManager;

/**
 * The results of a finished run, the statistics they are saved into, and the two ways on.
 */
public class GameOverScreenTest extends MenuTestBase {

	/**
	 * Read only after menu has started the game, since that is the DataManager the screens use.
	 */
	private DataManager mData;

	private void toMenu() {
		menu("en");
		mData = PowerJump.mDataManager;
	}

	/**
	 * Opens the screen as GameScreen does when a run ends.
	 */
	private GameOverScreen gameOver(int _character, int _map, int _score, int _combo, int _bats, int _owls,
			int _coins, int _time) {
		GameOverScreen screen = new GameOverScreen(mGame, _character, _map, _score, _combo, _bats, _owls, _coins,
				_time);
		mGame.setScreen(screen);
		// After one frame the table is built and the run is saved, as the asserts that follow rely
		// on.
		step(1);
		return screen;
	}

	/**
	 * The texts of the statistics rows, caption then value.
	 */
	private static List<String> rows(GameOverScreen _screen) {
		List<String> texts = new ArrayList<>();
		for (Actor row : ((Table) field(_screen, "mStatisticsTable")).getChildren()) {
			for (Actor actor : ((Group) row).getChildren()) {
				if (actor instanceof Label) {
					texts.add(((Label) actor).getText().toString());
				}
			}
		}
		return texts;
	}

	private static List<String> captioned(String... _keysAndValues) {
		List<String> texts = new ArrayList<>(Arrays.asList(_keysAndValues));
		// Even indexes hold keys and become localized captions; odd indexes are values and are
		// kept as given.
		for (int i = 0; i < texts.size(); i += 2) {
			texts.set(i, word(texts.get(i)));
		}
		return texts;
	}

	@Test
	public void showsTheRunWithItsPlaceAmongTheBest100AndSavesTheStatistics() {
		toMenu();
		mData.addScore(900);
		mData.addScore(100);

		// With 900 and 100 stored, 500 ranks second, and 90 seconds shows as 1:30.
		GameOverScreen first = gameOver(0, 0, 500, 3, 2, 1, 5, 90);
		assertEquals(captioned("Your Position", "#2", "Your Score", "500", "Best Combo", "3", "Killed bats", "2",
				"Killed Owls", "1", "Get Coins", "5", "Playing Time", "1:30"), rows(first));
		assertEquals(Arrays.asList(900, 500, 100), mData.getScores());
		// In order: games played, average score, total time, best time, average time, max coins,
		// best combo, after one run of 500 points in 90 seconds with 5 coins and a combo of 3.
		int[] saved = {1, 500, 90, 90, 90, 5, 3};
		assertStatistics(saved);

		// A second, poorer run: the averages take it in, the bests stay.
		GameOverScreen second = gameOver(0, 0, 301, 1, 0, 0, 2, 30);
		assertEquals("#3", rows(second).get(1));
		// Average score (500 + 301) / 2 = 400 by integer division; total time 120, average time
		// 120 / 2 = 60; best time, coins and combo keep 90, 5 and 3.
		assertStatistics(new int[] {2, 400, 120, 90, 60, 5, 3});

		// A score below a full list of 100 better ones gets no place.
		for (int i = 0; i < 100; i++) {
			mData.addScore(1000);
		}
		GameOverScreen third = gameOver(0, 0, 50, 0, 0, 0, 0, 0);
		// Below 100 scores of 1000, the score of 50 gets no position row, so the first row is the
		// score; the list stays at 100 entries, yet the run still counts as played.
		assertEquals(word("Your Score"), rows(third).get(0));
		assertEquals(100, mData.getScores().size());
		assertEquals(3, mData.getStatisticGamePlayed());
	}

	private void assertStatistics(int[] _expected) {
		int[] saved = {mData.getStatisticGamePlayed(), mData.getStatisticAverageScore(),
				mData.getStatisticTotalTime(), mData.getStatisticBestTime(), mData.getStatisticAverageTime(),
				mData.getStatisticMaxCoinsPerGame(), mData.getStatisticBestCombo()};
		// Comparing strings makes a failure show both arrays in full.
		assertEquals(Arrays.toString(_expected), Arrays.toString(saved));
	}

	@Test
	public void playAgainStartsARunWithTheSameHeroAndMapAndMenuReturns() {
		toMenu();
		// Hero 2 on map 1: Play Again keeps both and stores them as the selection.
		click(field(gameOver(2, 1, 10, 0, 0, 0, 0, 3), "mPlayAgainButton"));
		GameScreen game = waitForScreen(GameScreen.class);
		assertEquals(2, (int) field(game, "mCurrentChar"));
		assertEquals(1, (int) field(game, "mCurrentMap"));
		assertEquals(2, mData.getSelectCharacter());
		assertEquals(1, mData.getSelectMap());

		click(field(gameOver(2, 1, 10, 0, 0, 0, 0, 3), "mMenuButton"));
		waitForScreen(MenuScreen.class);
	}
}
