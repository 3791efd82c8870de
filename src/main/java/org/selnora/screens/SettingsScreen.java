/*
 * Builds and runs the settings screen: a scene2d stage holding a centered panel with three rows
 * that toggle music, toggle sounds and cycle the language, plus a button back to the main menu.
 * initActors runs once from the constructor. It creates every actor, places each relative to the
 * panel's bottom edge, and wires listeners that write the choices into PowerJump.mDataManager and
 * LocalizationHelper. Each frame, render polls the back and escape keys, draws the stage, and then
 * draws the inherited fade overlay through its own batch. Leaving goes through hideScreen, and
 * onTransitionFinishOut installs a MenuScreen before releasing this screen's resources with
 * disposeAll.
 */
package org.selnora.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;

import org.selnora.helpers.LocalizationHelper;
import org.selnora.helpers.ScreenTransitionFade;
import org.selnora.powerjump.PowerJump;
import org.selnora.utils.Assets;
import org.selnora.utils.AudioManager;
import org.selnora.utils.Const;
import org.dradevo.engine.helpers.ColorHelper;

public class SettingsScreen extends ScreenTransitionFade
{
    // General
    private Game        mGame;

    // Camera
    private OrthographicCamera  mCamera = new OrthographicCamera(
            PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);

    // Sprite Batch
    private SpriteBatch mBatch;

    // Stage
    private Stage mStage;

    // Skins
    private Skin mSkin;
    /**
     * Separate skin whose TextButtonStyle gives the main-menu button its look; mSkin supplies the
     * ButtonStyle and LabelStyle used by everything else.
     */
    private Skin mSkinBigButton;

    // Images and labels
    private Image   mMenuBackground;
    private Image   mMenuPanel;
    private Image   mMenuTitleBackground;
    private Label   mTitle;
    /**
     * The three row backgrounds share one region and differ only in Y offset above the panel
     * bottom (460, 320, 180), top to bottom for music, sound and language.
     */
    private Image   mMenuParamBackground1;
    private Image   mMenuParamBackground2;
    private Image   mMenuParamBackground3;
    /**
     * Row captions are kept as fields so the language listener can rewrite their text in place
     * without rebuilding them.
     */
    private Label   mMusicControl;
    private Label   mSoundControl;
    private Label   mLanguageControl;
    /**
     * The up-image shows the current on/off state, or the current flag for language; on each click
     * the whole style is replaced rather than edited.
     */
    private ImageButton     mMusicControlButton;
    private ImageButton     mSoundControlButton;
    private ImageButton     mLanguageControlButton;

    // Buttons
    private TextButton mMenuButton;

    /**
     * Centers mCamera on the virtual screen so (0,0) maps to the bottom-left corner; only the
     * transition batch uses it, since the stage renders through its FitViewport's own camera.
     */
    public SettingsScreen(Game _game)
    {
        super(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
        this.mCamera.position.set(PowerJump.SCREEN_WIDTH / 2, PowerJump.SCREEN_HEIGHT / 2, 0f);
        this.mBatch = new SpriteBatch();
        this.mGame = _game;
        this.initActors();
    }

    private void initActors()
    {
        this.mStage = new Stage(new FitViewport(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT));
        // Routes input to the stage at construction time, because show() is empty; without this
        // none of the buttons would receive clicks.
        Gdx.input.setInputProcessor(this.mStage);
        this.mSkin = new Skin(Gdx.files.internal(Const.SKINS_PATH + "skin.json"));
        this.mSkinBigButton = new Skin(Gdx.files.internal(Const.SKINS_PATH + "bigbutton_skin.json"));

        // Bottom Y of the vertically centered panel; every later Y is an offset from it, so the
        // whole layout moves as one block. For example, a 1280-high screen and an 800-high region
        // give 640 - 400 = 240, which places the title label at 240 + 635 = 875. getRegionHeight()
        // is an int, so an odd height such as 801 halves to 400.
        float startPanelPositionY = PowerJump.SCREEN_HEIGHT / 2 - Assets.menuPanel.getRegionHeight() / 2;

        this.mMenuBackground = new Image(Assets.menuBackground);
        // The background keeps its region's pixel size at the origin; it is not stretched to the
        // viewport.
        this.mMenuBackground.setSize(Assets.menuBackground.getRegionWidth(), Assets.menuBackground.getRegionHeight());
        this.mMenuBackground.setPosition(0f, 0f);
        this.mStage.addActor(this.mMenuBackground);

        /* Menu Panel */
        this.mMenuPanel = new Image(Assets.menuPanel);
        this.mMenuPanel.setSize(Assets.menuPanel.getRegionWidth(), Assets.menuPanel.getRegionHeight());
        // Standard centering: half the screen width minus half the region width, so the panel's
        // midline matches the screen's.
        this.mMenuPanel.setPosition(PowerJump.SCREEN_WIDTH / 2 - Assets.menuPanel.getRegionWidth() / 2,
                startPanelPositionY);
        this.mStage.addActor(this.mMenuPanel);

        /* Menu Title Background */
        this.mMenuTitleBackground = new Image(Assets.menuPanelTitleBackground);
        this.mMenuTitleBackground.setSize(Assets.menuPanelTitleBackground.getRegionWidth(),
                Assets.menuPanelTitleBackground.getRegionHeight());
        // The title strip sits 600 above the panel bottom, and the title label goes 35 higher at
        // 635.
        this.mMenuTitleBackground.setPosition(PowerJump.SCREEN_WIDTH / 2 -
                        Assets.menuPanelTitleBackground.getRegionWidth() / 2, 600f + startPanelPositionY);
        this.mStage.addActor(this.mMenuTitleBackground);

        /* Param Background (1) */
        this.mMenuParamBackground1 = new Image(Assets.menuPanelParamBackground);
        this.mMenuParamBackground1.setSize(Assets.menuPanelParamBackground.getRegionWidth(),
                Assets.menuPanelParamBackground.getRegionHeight());
        // Rows are spaced 140 apart (460, 320, 180), and each row's button and label use the same
        // spacing.
        this.mMenuParamBackground1.setPosition(
                PowerJump.SCREEN_WIDTH / 2 - Assets.menuPanelParamBackground.getRegionWidth() / 2,
                460f + startPanelPositionY);
        this.mStage.addActor(this.mMenuParamBackground1);

        /* Param Background (2) */
        this.mMenuParamBackground2 = new Image(Assets.menuPanelParamBackground);
        this.mMenuParamBackground2.setSize(Assets.menuPanelParamBackground.getRegionWidth(),
                Assets.menuPanelParamBackground.getRegionHeight());
        this.mMenuParamBackground2.setPosition(
                PowerJump.SCREEN_WIDTH / 2 - Assets.menuPanelParamBackground.getRegionWidth() / 2,
                320f + startPanelPositionY);
        this.mStage.addActor(this.mMenuParamBackground2);

        /* Param Background (3) */
        this.mMenuParamBackground3 = new Image(Assets.menuPanelParamBackground);
        this.mMenuParamBackground3.setSize(Assets.menuPanelParamBackground.getRegionWidth(),
                Assets.menuPanelParamBackground.getRegionHeight());
        this.mMenuParamBackground3.setPosition(
                PowerJump.SCREEN_WIDTH / 2 - Assets.menuPanelParamBackground.getRegionWidth() / 2,
                180f + startPanelPositionY);
        this.mStage.addActor(this.mMenuParamBackground3);

        /* Music Control Button */
        ImageButton.ImageButtonStyle controlButtonStyle;
        // The initial icon follows the stored flag. Both branches copy the skin's ButtonStyle into
        // a fresh ImageButtonStyle, so setting imageUp never alters the style instance held by the
        // skin.
        if(PowerJump.mDataManager.getMusicEnable())
        {
            controlButtonStyle = new ImageButton.ImageButtonStyle(this.mSkin.get(Button.ButtonStyle.class));
            controlButtonStyle.imageUp = new TextureRegionDrawable(Assets.menuOn);
            this.mMusicControlButton =  new ImageButton(controlButtonStyle);
        }
        else
        {
            controlButtonStyle = new ImageButton.ImageButtonStyle(this.mSkin.get(Button.ButtonStyle.class));
            controlButtonStyle.imageUp = new TextureRegionDrawable(Assets.menuOff);
            this.mMusicControlButton =  new ImageButton(controlButtonStyle);
        }
        // The button sits 10 above its row background (470 vs 460) and its label 45 above (505);
        // the sound and language rows repeat this as 330/365 and 190/225.
        this.mMusicControlButton.setPosition(350f, 470f + startPanelPositionY);
        this.mMusicControlButton.setSize(100f, 100f);
        this.mMusicControlButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.playSound(AudioManager.clickSound);
                // The branch is chosen from the stored flag, not the button's checked state. Music
                // playback, icon and DataManager therefore flip together, and two presses return
                // all three to their starting state.
                if(!PowerJump.mDataManager.getMusicEnable())
                {
                    // Resumes the shared Music object, pairing with pause() in the other branch
                    // rather than stopping and restarting it.
                    AudioManager.music.play();
                    ImageButton.ImageButtonStyle controlButtonStyle =
                            new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
                    controlButtonStyle.imageUp = new TextureRegionDrawable(Assets.menuOn);
                    mMusicControlButton.setStyle(controlButtonStyle);

                    PowerJump.mDataManager.setMusicEnable(true);
                }
                else
                {
                    AudioManager.music.pause();
                    ImageButton.ImageButtonStyle controlButtonStyle =
                            new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
                    controlButtonStyle.imageUp = new TextureRegionDrawable(Assets.menuOff);
                    mMusicControlButton.setStyle(controlButtonStyle);

                    PowerJump.mDataManager.setMusicEnable(false);
                }
            }
        });
        this.mMusicControlButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning false means this listener does not claim the touch; the event still
                // reaches the button's own click handling, which fires the ChangeListener above.
                return false;
            }
        });
        this.mStage.addActor(this.mMusicControlButton);

        /* Sound Control Button */
        if(PowerJump.mDataManager.getSoundEnable())
        {
            controlButtonStyle = new ImageButton.ImageButtonStyle(this.mSkin.get(Button.ButtonStyle.class));
            controlButtonStyle.imageUp = new TextureRegionDrawable(Assets.menuOn);
            this.mSoundControlButton =  new ImageButton(controlButtonStyle);
        }
        else
        {
            controlButtonStyle = new ImageButton.ImageButtonStyle(this.mSkin.get(Button.ButtonStyle.class));
            controlButtonStyle.imageUp = new TextureRegionDrawable(Assets.menuOff);
            this.mSoundControlButton =  new ImageButton(controlButtonStyle);
        }
        this.mSoundControlButton.setPosition(350f, 330f + startPanelPositionY);
        this.mSoundControlButton.setSize(100f, 100f);
        this.mSoundControlButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Same flip as the music button, driven by the stored sound flag; no audio object
                // is started or paused here.
                if(!PowerJump.mDataManager.getSoundEnable())
                {
                    ImageButton.ImageButtonStyle controlButtonStyle =
                            new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
                    controlButtonStyle.imageUp = new TextureRegionDrawable(Assets.menuOn);
                    mSoundControlButton.setStyle(controlButtonStyle);

                    PowerJump.mDataManager.setSoundEnable(true);
                }
                else
                {
                    ImageButton.ImageButtonStyle controlButtonStyle =
                            new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
                    controlButtonStyle.imageUp = new TextureRegionDrawable(Assets.menuOff);
                    mSoundControlButton.setStyle(controlButtonStyle);

                    PowerJump.mDataManager.setSoundEnable(false);
                }
                // The click is played only after the new flag is stored, whereas the music button
                // plays it before changing anything.
                AudioManager.playSound(AudioManager.clickSound);
            }
        });
        this.mSoundControlButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return false;
            }
        });
        this.mStage.addActor(this.mSoundControlButton);

        /* Language Control Button */
        ImageButton.ImageButtonStyle languageButtonStyle =
                new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
        // Picks the flag from the current localization code. A code other than these four leaves
        // imageUp unset, so the button shows only the skin background.
        if(LocalizationHelper.getCurrentLocalization().equals("uk"))
            languageButtonStyle.imageUp = new TextureRegionDrawable(Assets.menuFlagUk);
        else if(LocalizationHelper.getCurrentLocalization().equals("ru"))
            languageButtonStyle.imageUp = new TextureRegionDrawable(Assets.menuFlagRu);
        else if(LocalizationHelper.getCurrentLocalization().equals("en"))
            languageButtonStyle.imageUp = new TextureRegionDrawable(Assets.menuFlagEn);
        else if(LocalizationHelper.getCurrentLocalization().equals("de"))
            languageButtonStyle.imageUp = new TextureRegionDrawable(Assets.menuFlagDe);
        this.mLanguageControlButton = new ImageButton(languageButtonStyle);
        this.mLanguageControlButton.setPosition(350f, 190f + startPanelPositionY);
        this.mLanguageControlButton.setSize(100f, 100f);
        this.mLanguageControlButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Advances the localization first, so every getWord call below returns text in the
                // newly chosen language.
                LocalizationHelper.loadNextLocalization();
                ImageButton.ImageButtonStyle imageButtonStyle =
                        new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
                // Repeats the flag lookup from initActors against the code that is now current.
                if(LocalizationHelper.getCurrentLocalization().equals("uk"))
                    imageButtonStyle.imageUp = new TextureRegionDrawable(Assets.menuFlagUk);
                else if(LocalizationHelper.getCurrentLocalization().equals("ru"))
                    imageButtonStyle.imageUp = new TextureRegionDrawable(Assets.menuFlagRu);
                else if(LocalizationHelper.getCurrentLocalization().equals("en"))
                    imageButtonStyle.imageUp = new TextureRegionDrawable(Assets.menuFlagEn);
                else if(LocalizationHelper.getCurrentLocalization().equals("de"))
                    imageButtonStyle.imageUp = new TextureRegionDrawable(Assets.menuFlagDe);

                mLanguageControlButton.setStyle(imageButtonStyle);

                // mTitle and the row labels are created further down in initActors; this listener
                // reads them only when clicked, by which time they exist. The title is re-centered
                // because its width changes with the text, while the left-aligned row labels stay
                // at X 90 and need only new text.
                mTitle.setText(LocalizationHelper.getWord("Settings"));
                mTitle.setPosition(PowerJump.SCREEN_WIDTH / 2 - mTitle.getMinWidth() / 2f,
                        startPanelPositionY + 635f);

                mMenuButton.setText(LocalizationHelper.getWord("Main Menu"));
                mMusicControl.setText(LocalizationHelper.getWord("Music"));
                mSoundControl.setText(LocalizationHelper.getWord("Sounds"));
                mLanguageControl.setText(LocalizationHelper.getWord("Language"));

                AudioManager.playSound(AudioManager.clickSound);
            }
        });
        this.mLanguageControlButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return false;
            }
        });
        this.mStage.addActor(this.mLanguageControlButton);

        /* Menu Button */
        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle(this.mSkinBigButton.get(TextButton.TextButtonStyle.class));
        buttonStyle.font = Assets.font32;
        buttonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);

        mMenuButton = new TextButton(LocalizationHelper.getWord("Main Menu"), buttonStyle);
        // Placed 30 from the left and 30 above the panel bottom, at a fixed 480x113 size.
        mMenuButton.setPosition(30f, startPanelPositionY + 30f);
        mMenuButton.setSize(480f, 113f);
        mMenuButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.playSound(AudioManager.clickSound);
                // This only starts the exit; the switch to MenuScreen happens in
                // onTransitionFinishOut.
                hideScreen();
            }
        });
        mMenuButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return false;
            }
        });
        this.mStage.addActor(mMenuButton);

        /* Title */
        Label.LabelStyle labelStyle = new Label.LabelStyle(this.mSkin.get(Label.LabelStyle.class));
        labelStyle.font = Assets.font48;
        labelStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
        this.mTitle = new Label(LocalizationHelper.getWord("Settings"), labelStyle);
        this.mTitle.setPosition(PowerJump.SCREEN_WIDTH / 2 - mTitle.getMinWidth() / 2f,
                635f + startPanelPositionY);
        this.mStage.addActor(this.mTitle);

        /* Music Labels */
        Label.LabelStyle labelBigStyle = new Label.LabelStyle(Assets.font32,
                ColorHelper.colorFromHexString(Const.COLOR_BROWN));
        this.mMusicControl = new Label(LocalizationHelper.getWord("Music"), labelBigStyle);
        this.mMusicControl.setPosition(90f, 505f + startPanelPositionY);
        this.mStage.addActor(this.mMusicControl);

        /* Sound Labels */
        this.mSoundControl = new Label(LocalizationHelper.getWord("Sounds"), labelBigStyle);
        this.mSoundControl.setPosition(90f, 365f + startPanelPositionY);
        this.mStage.addActor(this.mSoundControl);

        /* Language Labels */
        this.mLanguageControl = new Label(LocalizationHelper.getWord("Language"), labelBigStyle);
        this.mLanguageControl.setPosition(90f, 225f + startPanelPositionY);
        this.mStage.addActor(this.mLanguageControl);
    }

    @Override
    public void render(float _deltaTime) {
        // update runs before draw, so a key press in this frame starts the exit before the frame
        // is drawn.
        this.update(_deltaTime);
        this.draw(_deltaTime);
    }

    @Override
    public void resize(int _width, int _height) {
        // Passing true re-centers the stage camera, so the fit letterboxing keeps the virtual
        // screen in the middle of the window.
        this.mStage.getViewport().update(_width, _height, true);
    }

    @Override
    public void show() {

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

    public void draw(float _deltaTime) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The stage draws with its own camera and batch. The transition overlay is drawn
        // afterwards with mBatch, so the fade covers the whole stage.
        this.mCamera.update();
        this.mBatch.setProjectionMatrix(this.mCamera.combined);

        this.mStage.draw();

        mBatch.enableBlending();
        this.mBatch.begin();
        this.renderTransition(this.mBatch, _deltaTime);
        this.mBatch.end();
    }

    private void update(float _deltaTime) {
        // Polled every frame, so holding the key calls hideScreen on each frame until the screen
        // is replaced. The Android back key arrives here because SplashScreen.show enables
        // setCatchBackKey.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)
                || Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) {
            hideScreen();
        }
    }

    @Override
    public void onTransitionFinishOut() {
        // MenuScreen gets an empty locale string here, whereas SplashScreen passes on the device
        // locale; disposeAll runs only after setScreen has been called.
        this.mGame.setScreen(new MenuScreen(this.mGame, ""));
        disposeAll();
    }

    /**
     * This frees the batch, the stage and both skins and strips actions and listeners from each
     * actor. The empty dispose() does not call it; only onTransitionFinishOut does.
     */
    public void disposeAll()
    {
        this.mBatch.dispose();
        // Clearing the stage detaches every actor from its root before the stage itself is
        // disposed.
        this.mStage.clear();
        this.mStage.dispose();
        this.mSkin.dispose();
        this.mSkinBigButton.dispose();
        this.mMenuBackground.clear();
        this.mMenuPanel.clear();
        this.mMenuTitleBackground.clear();
        this.mTitle.clear();
        this.mMenuParamBackground1.clear();
        this.mMenuParamBackground2.clear();
        this.mMenuParamBackground3.clear();
        this.mMusicControl.clear();
        this.mSoundControl.clear();
        this.mLanguageControl.clear();
        this.mMusicControlButton.clear();
        this.mSoundControlButton.clear();
        this.mLanguageControlButton.clear();
        this.mMenuButton.clear();
    }
}
