package org.selnora;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.selnora.powerjump.PowerJump;
import org.selnora.powerjump.PowerJumpDesktop;

/**
 * Runs the real PowerJump on a headless libGDX application whose GL is a mock that compiles and
 * links every shader. Frames are stepped on the test thread, with the posted runnables first, as
 * the application loop does.
 */
public abstract class GameTestBase {

	protected static final float FRAME = 1 / 30f;

	private static HeadlessApplication mApplication;
	private static GL20 mGL;

	protected PowerJump mGame;

	@Before
	public void setUpGdx() {
		if (mApplication == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.updatesPerSecond = -1;
			config.preferencesDirectory = ".prefs-powerjump-test/";
			mApplication = new HeadlessApplication(new ApplicationAdapter() {}, config);
			mGL = mock(GL20.class);
			when(mGL.glCreateShader(anyInt())).thenReturn(1);
			when(mGL.glCreateProgram()).thenReturn(1);
			doAnswer(invocation -> {
				int name = invocation.getArgument(1);
				((IntBuffer) invocation.getArgument(2)).put(0,
						name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
				return null;
			}).when(mGL).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
			doAnswer(invocation -> {
				int name = invocation.getArgument(1);
				((IntBuffer) invocation.getArgument(2)).put(0, name == GL20.GL_LINK_STATUS ? 1 : 0);
				return null;
			}).when(mGL).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		}
		// Other test classes in the same JVM may have replaced the statics.
		Gdx.app = mApplication;
		Gdx.files = mApplication.getFiles();
		Gdx.graphics = mApplication.getGraphics();
		Gdx.input = mApplication.getInput();
		Gdx.audio = mApplication.getAudio();
		Gdx.net = mApplication.getNet();
		Gdx.gl = mGL;
		Gdx.gl20 = mGL;
		Gdx.app.getPreferences("GAME_PREFERENCES").clear();
		Gdx.app.getPreferences("GAME_PREFERENCES").flush();
	}

	/**
	 * Creates the game as the desktop launcher does, with the given locale.
	 */
	protected void startGame(String _locale) {
		mGame = new PowerJump(new PowerJumpDesktop(), new PowerJumpDesktop(), 540, 810, _locale, false);
		mGame.create();
	}

	protected void step(int _frames) {
		for (int i = 0; i < _frames; i++) {
			mApplication.executeRunnables();
			mGame.getScreen().render(FRAME);
		}
	}

	/**
	 * Steps frames until the condition holds; fails after ten seconds of game time.
	 */
	protected void stepUntil(BooleanSupplier _condition) {
		for (int i = 0; i < 300 && !_condition.getAsBoolean(); i++) {
			step(1);
		}
		if (!_condition.getAsBoolean()) {
			throw new AssertionError("condition not reached, screen " + mGame.getScreen());
		}
	}

	protected <T extends Screen> T waitForScreen(Class<T> _class) {
		stepUntil(() -> _class.isInstance(mGame.getScreen()));
		return _class.cast(mGame.getScreen());
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object _object, String _name) {
		try {
			Field field = _object.getClass().getDeclaredField(_name);
			field.setAccessible(true);
			return (T) field.get(_object);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Fires the change event that a click on the button fires.
	 */
	protected static void click(Actor _button) {
		_button.fire(new ChangeListener.ChangeEvent());
	}
}
