package org.selnora.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Test;
import org.selnora.GameTestBase;
import org.selnora.helpers.DateHelper;
import org.selnora.helpers.LocalizationHelper;
import org.selnora.utils.Assets;
import org.selnora.utils.AudioManager;

public class SplashScreenTest extends GameTestBase {

	@Test
	public void splashLoadsAudioArtAndWordsThenOpensTheMenu() {
		startGame("de");
		assertTrue(mGame.getScreen() instanceof SplashScreen);

		if (DateHelper.needUpdateGame()) {
			waitForScreen(NeedUpdateScreen.class);
			return;
		}
		MenuScreen menu = waitForScreen(MenuScreen.class);
		assertNotNull(AudioManager.music);
		assertNotNull(Assets.font32);
		assertEquals("de", LocalizationHelper.getCurrentLocalization());
		TextButton newGame = field(menu, "mNewGameButton");
		assertEquals(LocalizationHelper.getWord("New Game"), newGame.getText().toString());
		assertTrue(!"New Game".equals(newGame.getText().toString()));
	}
}
