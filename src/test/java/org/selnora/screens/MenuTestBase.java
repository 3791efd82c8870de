package org.selnora.screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.selnora.GameTestBase;
import org.selnora.helpers.DateHelper;
import org.selnora.helpers.LocalizationHelper;
import org.selnora.powerjump.PowerJump;

/**
 * Reaching the menu and pressing through the screens as a player does.
 */
abstract class MenuTestBase extends GameTestBase {

	protected MenuScreen menu(String _locale) {
		startGame(_locale);
		if (DateHelper.needUpdateGame()) {
			// After the expiry date the splash opens the need-update screen; Back leads on to the menu.
			waitForScreen(NeedUpdateScreen.class).hideScreen();
		}
		return waitForScreen(MenuScreen.class);
	}

	/**
	 * Clicks a button a player could click: shown and enabled.
	 */
	protected static void press(Button _button) {
		assertTrue("button hidden", _button.isVisible());
		assertFalse("button disabled", _button.isDisabled());
		click(_button);
	}

	/**
	 * A tap on a button that may be disabled, as a player can tap it; a disabled one does nothing.
	 */
	protected static void tap(Button _button) {
		_button.getClickListener().clicked(null, 0, 0);
	}

	protected <T extends Screen> T go(Button _button, Class<T> _class) {
		press(_button);
		return waitForScreen(_class);
	}

	/**
	 * Leaves the current menu through Settings and Main Menu, which builds a new MenuScreen.
	 */
	protected MenuScreen reopenMenu() {
		SettingsScreen settings = go(field(mGame.getScreen(), "mSettingsButton"), SettingsScreen.class);
		return go(field(settings, "mMenuButton"), MenuScreen.class);
	}

	protected static String word(String _key) {
		return LocalizationHelper.getWord(_key);
	}

	protected static JSONObject words(String _language) {
		return new JSONObject(Gdx.files.internal("data/localization/" + _language + ".json").readString("UTF-8"));
	}

	protected static int coins() {
		return PowerJump.mDataManager.getCoins();
	}

	protected static String text(Label _label) {
		return _label.getText().toString();
	}

	protected static List<String> screenTexts(Object _screen) {
		return texts(((Stage) field(_screen, "mStage")).getRoot());
	}

	/**
	 * The texts of the shown labels and buttons, in drawing order.
	 */
	protected static List<String> texts(Group _group) {
		List<String> texts = new ArrayList<String>();
		for (Actor actor : _group.getChildren()) {
			if (!actor.isVisible()) {
				continue;
			}
			if (actor instanceof Label) {
				texts.add(text((Label) actor));
			} else if (actor instanceof Group) {
				texts.addAll(texts((Group) actor));
			}
		}
		return texts;
	}

	protected static TextButton textButton(Group _group, String _key) {
		for (Actor actor : _group.getChildren()) {
			if (actor instanceof TextButton && word(_key).equals(((TextButton) actor).getText().toString())) {
				return (TextButton) actor;
			}
		}
		throw new AssertionError("no button " + _key);
	}

	protected static TextureRegion image(ImageButton _button) {
		return ((TextureRegionDrawable) _button.getStyle().imageUp).getRegion();
	}
}
