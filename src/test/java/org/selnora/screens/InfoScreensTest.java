/*
 * Checks three information screens reached from the menu: the score list and the statistics page,
 * which share one scroll pane and swap its content; the credits page in German; and the
 * need-update page with its two download buttons and an exit. Net and Application are replaced
 * with a Mockito mock and a spy, so opening a link and exiting can be verified while the test
 * keeps running.
 */
package org.selnora.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doNothing;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.selnora.helpers.TimerHelper;
import org.selnora.utils.DataManager;

/**
 * The scores, authors and need-update screens.
 */
public class InfoScreensTest extends MenuTestBase {

	@Test
	public void scoresListBestFirstAndStatisticsShowEveryStoredValue() {
		// Stored before the menu starts, so the scores screen reads them when it is built.
		DataManager data = new DataManager();
		data.addScore(500);
		data.addScore(900);
		data.setStatisticGamePlayed(7);
		data.setStatisticAverageScore(450);
		data.setStatisticKilledBats(3);
		data.setStatisticKilledOwls(4);
		data.setStatisticBestCombo(5);
		data.setStatisticTotalTime(4000);
		data.setStatisticBestTime(75);
		data.setStatisticAverageTime(130);
		data.setStatisticMaxCoinsPerGame(60);
		ScoresScreen scores = go(field(menu("en"), "mHighscoresButton"), ScoresScreen.class);
		ScrollPane pane = field(scores, "mScrollPane");
		// Each row gives rank then score, best first, although 900 was added second.
		assertEquals(Arrays.asList("1", "900", "2", "500"), texts((Group) pane.getActor()));

		press(field(scores, "mStatisticsButton"));
		// Times go through TimerHelper.getTimeFormat, so the expected text follows that format
		// whatever it is; Best Score comes from the score list, not from a stored statistic.
		List<String> expected = Arrays.asList(word("Total Game Played"), "7", word("Best Score"), "900",
				word("Average Score"), "450", word("Killed bats"), "3", word("Killed Owls"), "4",
				word("Best Combo"), "5", word("Total Time Played"), TimerHelper.getTimeFormat(4000),
				word("Best Time Played"), TimerHelper.getTimeFormat(75), word("Average Time Played"),
				TimerHelper.getTimeFormat(130), word("Max. Coins Per Game"), "60");
		assertEquals(expected, texts((Group) pane.getActor()));
		press(field(scores, "mScoresButton"));
		// Scores puts the table back into the same pane.
		assertSame(field(scores, "mScoresTable"), pane.getActor());

		go(field(scores, "mMenuButton"), MenuScreen.class);
	}

	@Test
	public void authorsShowTheCreditsInTheChosenLanguage() {
		AuthorsScreen authors = go(field(menu("de"), "mAboutButton"), AuthorsScreen.class);
		// Captions come straight from the German file; each credit caption gets a colon after it.
		JSONObject de = words("de");
		assertEquals(Arrays.asList(de.getString("Main Menu"), de.getString("\u0421reators"),
				de.getString("Developer") + ":", de.getString("Alex Smith"), de.getString("Art") + ":",
				de.getString("Maria Jones"), de.getString("Music") + ":", de.getString("Peter Brown"),
				de.getString("Translation") + ":", de.getString("Anna White")), screenTexts(authors));
		go(field(authors, "mMenuButton"), MenuScreen.class);
	}

	@Test
	public void needUpdateButtonsOpenTheirLinksAndExitCloses() {
		menu("en");
		// The splash opens this screen when DateHelper.needUpdateGame(); SplashScreenTest covers that.
		mGame.setScreen(new NeedUpdateScreen(mGame));
		NeedUpdateScreen screen = (NeedUpdateScreen) mGame.getScreen();
		assertTrue(screenTexts(screen).contains(word("Your version is outdated. Please download the latest version!")));
		// The mock records openURI calls instead of opening anything.
		Gdx.net = mock(Net.class);
		press(field(screen, "mGooglePlayButton"));
		verify(Gdx.net).openURI("https://play.google.com/store/apps/details?id=org.selnora.powerjump");
		press(field(screen, "mDropboxButton"));
		verify(Gdx.net).openURI("https://downloads.example/PowerJump.apk");

		// The spy keeps the real application, but exit does nothing, so the test process goes on;
		// Menu on this screen exits instead of going back.
		Application app = spy(Gdx.app);
		doNothing().when(app).exit();
		Gdx.app = app;
		press(field(screen, "mMenuButton"));
		verify(app).exit();
	}
}
