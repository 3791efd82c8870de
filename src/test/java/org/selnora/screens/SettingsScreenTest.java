package org.selnora.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.selnora.helpers.LocalizationHelper;
import org.selnora.powerjump.PowerJump;
import org.selnora.utils.Assets;
import org.selnora.utils.AudioManager;

/**
 * Settings: the language cycle and the sound and music toggles, applied at once and kept.
 */
public class SettingsScreenTest extends MenuTestBase {

	private SettingsScreen settings(String _locale) {
		return go(field(menu(_locale), "mSettingsButton"), SettingsScreen.class);
	}

	@Test
	public void languageButtonCyclesEveryTextAndTheChoiceIsKeptAtTheNextStart() {
		SettingsScreen settings = settings("uk");
		ImageButton flag = field(settings, "mLanguageControlButton");
		String[] languages = {"uk", "ru", "en", "de"};
		TextureRegion[] flags = {Assets.menuFlagUk, Assets.menuFlagRu, Assets.menuFlagEn, Assets.menuFlagDe};
		for (int i = 0; i < languages.length; i++) {
			if (i > 0) {
				press(flag);
			}
			JSONObject words = words(languages[i]);
			assertEquals(Arrays.asList(words.getString("Main Menu"), words.getString("Settings"),
					words.getString("Music"), words.getString("Sounds"), words.getString("Language")),
					screenTexts(settings));
			assertSame(flags[i], image(flag));
		}

		MenuScreen menu = go(field(settings, "mMenuButton"), MenuScreen.class);
		String newGame = words("de").getString("New Game");
		assertEquals(newGame, ((TextButton) field(menu, "mNewGameButton")).getText().toString());
		menu = menu("en");
		assertEquals("de", LocalizationHelper.getCurrentLocalization());
		assertEquals(newGame, ((TextButton) field(menu, "mNewGameButton")).getText().toString());
	}

	@Test
	public void soundAndMusicTogglesAreAppliedAtOnceAndSaved() {
		SettingsScreen settings = settings("en");
		Music music = mock(Music.class);
		Sound click = mock(Sound.class);
		AudioManager.music = music;
		AudioManager.clickSound = click;
		ImageButton musicButton = field(settings, "mMusicControlButton");
		ImageButton soundButton = field(settings, "mSoundControlButton");

		press(musicButton);
		verify(music).pause();
		assertFalse(PowerJump.mDataManager.getMusicEnable());
		assertSame(Assets.menuOff, image(musicButton));
		press(soundButton);
		assertFalse(PowerJump.mDataManager.getSoundEnable());
		assertSame(Assets.menuOff, image(soundButton));
		press(musicButton);
		verify(music).play();
		assertTrue(PowerJump.mDataManager.getMusicEnable());
		// Only the first click sounded: the sound was off for the two after it.
		verify(click, times(1)).play(anyFloat());

		settings = settings("en");
		assertFalse(PowerJump.mDataManager.getSoundEnable());
		assertSame(Assets.menuOff, image(field(settings, "mSoundControlButton")));
		assertSame(Assets.menuOn, image(field(settings, "mMusicControlButton")));
	}
}
