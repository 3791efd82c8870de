/*
 * Shows an animated logo and a caption on a white background while the game's startup work happens
 * between the two halves of the inherited fade. The constructor creates the shared
 * PowerJump.mDataManager and loads only the splash assets. When the fade-in ends,
 * onTransitionFinishIn loads audio and menu assets, selects a localization, picks the next screen,
 * starts music and begins the exit. When the fade-out ends, onTransitionFinishOut opens the chosen
 * screen and frees the splash batch and assets. mSelectScreen carries the choice from the first
 * callback to the second.
 */
package org.selnora.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import org.selnora.helpers.DateHelper;
import org.selnora.helpers.LocalizationHelper;
import org.selnora.helpers.ScreenTransitionFade;
import org.selnora.powerjump.PowerJump;
import org.selnora.utils.Assets;
import org.selnora.utils.AudioManager;
import org.selnora.utils.DataManager;

public class SplashScreen extends ScreenTransitionFade {

    private Game                    mGame;
    private float                   mStateTime;
    private String                  mLocale;
    /**
     * Holds SCREEN_MENU or SCREEN_NEED_UPDATE; as an int field it is 0, meaning SCREEN_MENU, until
     * onTransitionFinishIn assigns it.
     */
    private int                     mSelectScreen;
    private OrthographicCamera      mCamera;
    private SpriteBatch             mBatch;

    private final int SCREEN_MENU = 0;
    private final int SCREEN_NEED_UPDATE = 1;


    public SplashScreen(Game _game, String _locale) {
        super(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
        this.mGame = _game;
        this.mStateTime = 0f;
        this.mLocale = _locale;

        this.mCamera = new OrthographicCamera(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
        this.mCamera.position.set(PowerJump.SCREEN_WIDTH / 2, PowerJump.SCREEN_HEIGHT / 2, 0f);
        this.mBatch = new SpriteBatch();

        // Created before anything reads settings, since both callbacks and the later screens go
        // through PowerJump.mDataManager; the desktop build turns ads off immediately.
        PowerJump.mDataManager = new DataManager();
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            PowerJump.mDataManager.setDisabledAds(true);
        }
        Assets.loadSplash();
    }


    @Override
    public void onTransitionFinishOut() {
        // Opens the screen chosen in onTransitionFinishIn, handing the device locale on to
        // MenuScreen, before the splash batch and assets are released.
        switch (this.mSelectScreen)
        {
            case SCREEN_MENU:
                this.mGame.setScreen(new MenuScreen(this.mGame, this.mLocale));
                break;
            case SCREEN_NEED_UPDATE:
                this.mGame.setScreen(new NeedUpdateScreen(this.mGame));
                break;
        }
        this.mBatch.dispose();
        Assets.disposeSplash();
    }

    @Override
    public void onTransitionFinishIn() {
        AudioManager.load();
        Assets.loadMenu();

        // A stored language above zero wins. Otherwise the device locale maps uk to 2, ru to 3, de
        // to 4, and any other code to 1.
        if(PowerJump.mDataManager.getLanguage() > 0)
        {
            LocalizationHelper.loadLocalization();
        }
        else
        {
            if(this.mLocale.equals("uk"))
                LocalizationHelper.loadLocalization(2, false);
            else if(this.mLocale.equals("ru"))
                LocalizationHelper.loadLocalization(3, false);
            else if(this.mLocale.equals("de"))
                LocalizationHelper.loadLocalization(4, false);
            else
                LocalizationHelper.loadLocalization(1, false);
        }

        // DateHelper.needUpdateGame decides whether the exit leads to NeedUpdateScreen instead of
        // the menu.
        if (DateHelper.needUpdateGame())
        {
            this.mSelectScreen = SCREEN_NEED_UPDATE;
        }
        else
        {
            this.mSelectScreen = SCREEN_MENU;
        }

        // Music starts only after AudioManager.load has run above, and only if the stored flag
        // allows it.
        if(PowerJump.mDataManager.getMusicEnable())
            AudioManager.music.play();

        hideScreen();
    }

    @Override
    public void render(float _deltaTime) {
        Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        this.mCamera.update();
        this.mBatch.setProjectionMatrix(this.mCamera.combined);

        this.mBatch.enableBlending();
        this.mBatch.begin();

        // The frame is chosen by the accumulated mStateTime with looping. The 256x256 logo is
        // centered horizontally with its bottom edge on the screen's midline, and the caption
        // below is centered on the midpoint.
        this.mBatch.draw(Assets.mSplashLogo.getKeyFrame(this.mStateTime, true),
                PowerJump.SCREEN_WIDTH / 2 - 128, PowerJump.SCREEN_HEIGHT / 2, 256f, 256f);

        this.mBatch.draw(Assets.mSplashText, PowerJump.SCREEN_WIDTH / 2 -
                Assets.mSplashText.getRegionWidth() / 2, PowerJump.SCREEN_HEIGHT / 2 -
                Assets.mSplashText.getRegionHeight() / 2, Assets.mSplashText.getRegionWidth(),
                Assets.mSplashText.getRegionHeight());

        // The overlay is drawn last in the same batch pass, so the fade covers both the logo and
        // the caption.
        this.renderTransition(this.mBatch, _deltaTime);

        this.mBatch.end();
        this.mStateTime += _deltaTime;
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        // Makes the Android back key reach the app instead of closing it; SettingsScreen's BACK
        // polling depends on this global setting.
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }
}
