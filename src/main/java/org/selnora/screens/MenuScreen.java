/*
 * Builds and runs the game's main menu as a scene2d stage: a background, a logo, two drifting
 * clouds, a big New Game button, a Quick Play button and a bottom row of four icon buttons. Every
 * button handler plays a click sound, stores a target code in mSelectScreen and starts
 * hideScreen(); onTransitionFinishOut then turns that code into the next screen and frees this
 * screen's resources. On construction the menu may also grant a one-time coin bonus for the "uk"
 * locale and show a rating prompt, both as dialogs on the same stage. Each frame, render() moves
 * the clouds, checks the exit keys, draws the stage and then draws the transition overlay on top.
 */
package org.selnora.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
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
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;

import org.selnora.helpers.DateHelper;
import org.selnora.helpers.DialogHelper;
import org.selnora.helpers.LocalizationHelper;
import org.selnora.helpers.ScreenTransitionFade;
import org.selnora.powerjump.PowerJump;
import org.selnora.utils.Assets;
import org.selnora.utils.AudioManager;
import org.selnora.utils.Const;
import org.dradevo.engine.helpers.ColorHelper;
import org.dradevo.engine.helpers.GeneratorHelper;

public class MenuScreen extends ScreenTransitionFade {
    /**
     * Codes stored in mSelectScreen by the button handlers and read by the switch in
     * onTransitionFinishOut; each value maps to exactly one case there.
     */
    private final int SCREEN_GAME = 0;
    private final int SCREEN_CHARACTER_SELECTION = 1;
    private final int SCREEN_SETTINGS = 2;
    private final int SCREEN_HIGHSCORES = 3;
    private final int SCREEN_STORE = 4;
    private final int SCREEN_AUTHORS = 5;

    /**
     * Kept so onTransitionFinishOut can call setScreen on the owning game after the fade ends.
     */
    private Game mGame;
    /**
     * Used only for mBatch's projection when the transition overlay is drawn; the stage draws
     * through its own FitViewport camera.
     */
    private OrthographicCamera mCamera;
    private SpriteBatch mBatch;
    /**
     * Four skins are loaded per menu instance, and disposeAll() disposes all four, so each new
     * MenuScreen reloads them from disk.
     */
    private Skin mSkin;
    private Skin mSkinBigButton;
    private Skin mSkinDialog;
    private Skin mSkinRateButton;
    private Stage mStage;

    private Image mMenuBackground;
    private Image mMenuLogo;
    private Image mMenuCloudletOne;
    private Image mMenuCloudletTwo;

    private TextButton mNewGameButton;
    private ImageButton mQuickPlayButton;
    private ImageButton mHighscoresButton;
    private ImageButton mAboutButton;
    private ImageButton mSettingsButton;
    private ImageButton mStoreButton;

    /**
     * Both dialogs stay null unless the constructor's conditions create them, which is why
     * disposeAll() null-checks them.
     */
    private DialogHelper mUkrainianBonusDialog;
    private DialogHelper mRateDialog;

    /**
     * Set by the most recent button handler before hideScreen(); it decides which screen
     * onTransitionFinishOut opens.
     */
    private int mSelectScreen;
    /**
     * Character and map indices are filled only by the Quick Play handler and read only by the
     * SCREEN_GAME case.
     */
    private int mCurrentChar;
    private int mCurrentMap;

    public MenuScreen(Game _game, String _locale) {
        // The base class gets the same virtual size as the camera and the viewport, so the fade
        // overlay covers the whole menu.
        super(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
        mGame = _game;

        mCamera = new OrthographicCamera(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
        // Centering the camera on half the virtual size puts (0,0) at the bottom-left corner,
        // which is the coordinate system all setPosition calls below assume.
        mCamera
                .position
                .set(
                        PowerJump.SCREEN_WIDTH / 2,
                        PowerJump.SCREEN_HEIGHT / 2, 0);

        mBatch = new SpriteBatch();

        // Must run before the dialogs are built, because both dialog builders add themselves to
        // mStage and use mSkin and mSkinDialog loaded there.
        initActors();

        // Cleared first so disposeAll() can tell whether the bonus dialog was ever built.
        mUkrainianBonusDialog = null;
        // The bonus is granted at most once: the first-start flag is turned off in the same
        // branch, so later launches skip it whatever the locale.
        if (PowerJump.mDataManager.getFirstStart() && _locale.equals("uk")) {
            initUkrainianBonusDialog();
            mUkrainianBonusDialog.show();
            AudioManager.playSound(AudioManager.coinSound);
            PowerJump.mDataManager.setFirstStart(false);
            PowerJump.mDataManager.addCoins(100);
        }

        // Added to the stage after the bonus dialog, so if both appear on one launch the rate
        // dialog is drawn above it.
        if (DateHelper.needShowRateDialog()) {
            initRateDialog();
            mRateDialog.show();
        }

        // Releases game assets once the menu's own actors are built, since the menu draws only
        // menu regions from Assets.
        Assets.disposeGame();
    }

    private void initActors() {
        // The FitViewport keeps the virtual size and letterboxes on other aspect ratios; routing
        // input to this stage here is why show() has nothing to do.
        mStage = new Stage(new FitViewport(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT));
        Gdx.input.setInputProcessor(mStage);

        // Init UI skins
        mSkin = new Skin(Gdx.files.internal(Const.SKINS_PATH + "skin.json"));
        mSkinBigButton = new Skin(Gdx.files.internal(Const.SKINS_PATH + "bigbutton_skin.json"));
        mSkinDialog = new Skin(Gdx.files.internal(Const.SKINS_PATH + "dialogbutton_skin.json"));
        mSkinRateButton = new Skin(Gdx.files.internal(Const.SKINS_PATH + "unlockbutton_skin.json"));

        // Actors are added in draw order: background, then clouds, then logo, so the logo stays in
        // front of the clouds as they pass behind it.
        mMenuBackground = new Image(Assets.menuBackground);
        mMenuBackground.setSize(
                Assets.menuBackground.getRegionWidth(),
                Assets.menuBackground.getRegionHeight());
        mMenuBackground.setPosition(0, 0);
        mStage.addActor(mMenuBackground);

        GeneratorHelper random = new GeneratorHelper();

        // Clouds are drawn at half their region size and start at a random x, assuming genFloat()
        // returns a fraction of the width; the first is 100 px and the second 200 px below the top
        // edge.
        mMenuCloudletOne = new Image(Assets.menuCloudletOne);
        mMenuCloudletOne.setSize(
                Assets.menuCloudletOne.getRegionWidth() / 2,
                Assets.menuCloudletOne.getRegionHeight() / 2);
        mMenuCloudletOne.setPosition(random.genFloat() * PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT - 100);
        mStage.addActor(mMenuCloudletOne);

        mMenuCloudletTwo = new Image(Assets.menuCloudletTwo);
        mMenuCloudletTwo.setSize(
                Assets.menuCloudletTwo.getRegionWidth() / 2,
                Assets.menuCloudletTwo.getRegionHeight() / 2);
        mMenuCloudletTwo.setPosition(random.genFloat() * PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT - 200);
        mStage.addActor(mMenuCloudletTwo);

        mMenuLogo = new Image(Assets.menuLogo);
        mMenuLogo.setSize(
                Assets.menuLogo.getRegionWidth(),
                Assets.menuLogo.getRegionHeight());
        // Centers the logo horizontally and leaves a 10 px margin under the top edge; setSize
        // above must run first because getHeight() feeds the y value.
        mMenuLogo.setPosition(PowerJump.SCREEN_WIDTH / 2 - (Assets.menuLogo.getRegionWidth() / 2), PowerJump.SCREEN_HEIGHT - mMenuLogo.getHeight() - 10);
        mStage.addActor(mMenuLogo);

        // New game button
        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle(
                mSkinBigButton.get(TextButton.TextButtonStyle.class));
        buttonStyle.font = Assets.font32;
        buttonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
        mNewGameButton = new TextButton(LocalizationHelper.getWord("New Game"), buttonStyle);
        mNewGameButton.setSize(434, 105);
        // Places the button right under the logo: its top edge is H - logoH - 20 and the logo's
        // bottom edge is H - logoH - 10, which leaves a 10 px gap. setSize must come before this
        // line because getHeight() is read here.
        mNewGameButton.setPosition(53, PowerJump.SCREEN_HEIGHT - mMenuLogo.getHeight() - mNewGameButton.getHeight() - 20);
        mNewGameButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.playSound(AudioManager.clickSound);
                // New Game only records the choice and starts the fade; the screen change itself
                // waits for onTransitionFinishOut.
                mSelectScreen = SCREEN_CHARACTER_SELECTION;
                hideScreen();
            }
        });
        // Returning false from touchDown asks for no touchUp or touchDragged follow-up events, so
        // this listener takes no part in the press and the button's own click handling still fires
        // the ChangeListener.
        mNewGameButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return false;
            }
        });
        mStage.addActor(mNewGameButton);

        // Quick Play button
        ImageButton.ImageButtonStyle quickPlayStyle = new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
        quickPlayStyle.imageUp = new TextureRegionDrawable(Assets.quickPlayButtonDefault);
        quickPlayStyle.imageDown = new TextureRegionDrawable(Assets.quickPlayButtonClicked);
        mQuickPlayButton = new ImageButton(quickPlayStyle);
        mQuickPlayButton.setSize(
                Assets.quickPlayButtonDefault.getRegionWidth(),
                Assets.quickPlayButtonDefault.getRegionHeight());
        // Centered horizontally at y = 140, above the bottom icon row at y = 20.
        mQuickPlayButton.setPosition(PowerJump.SCREEN_WIDTH / 2 - mQuickPlayButton.getWidth() / 2, 140);
        mQuickPlayButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.playSound(AudioManager.clickSound);
                // During the period DateHelper reports, Quick Play always uses index 3 for both
                // the character and the map, without checking the unlock flags that the else
                // branch checks.
                if (DateHelper.getChristmasPeriod()) {
                    mCurrentChar = 3;
                    mCurrentMap = 3;
                } else {
                    // Outside that period the saved selection is used, but an index of 3 falls
                    // back to 0 when the matching unlock flag is off, so a locked character or map
                    // is never passed to GameScreen.
                    mCurrentChar = PowerJump.mDataManager.getSelectCharacter();
                    mCurrentMap = PowerJump.mDataManager.getSelectMap();
                    if (!PowerJump.mDataManager.isOpenCharacterPenguin() && mCurrentChar == 3) {
                        mCurrentChar = 0;
                    }
                    if (!PowerJump.mDataManager.isOpenMapChristmas() && mCurrentMap == 3) {
                        mCurrentMap = 0;
                    }
                }
                mSelectScreen = SCREEN_GAME;
                hideScreen();
            }
        });
        mQuickPlayButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return false;
            }
        });
        mStage.addActor(mQuickPlayButton);

        // Highscores button
        ImageButton.ImageButtonStyle highscoresStyle = new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
        highscoresStyle.imageUp = new TextureRegionDrawable(Assets.scoresButtonDefault);
        highscoresStyle.imageDown = new TextureRegionDrawable(Assets.scoresButtonClicked);
        mHighscoresButton = new ImageButton(highscoresStyle);
        mHighscoresButton.setSize(
                Assets.scoresButtonDefault.getRegionWidth(),
                Assets.scoresButtonDefault.getRegionHeight());
        // The bottom row is laid out from the center at y = 20. With width W = 540 and icon width
        // w = 100, Highscores sits at 540/2 - 200 = 70, About at 170 (ending at 270, the center),
        // Settings at 275 and Store at 375. This assumes all four icons share one width.
        mHighscoresButton.setPosition(PowerJump.SCREEN_WIDTH / 2 - mHighscoresButton.getWidth() * 2, 20);
        mHighscoresButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.playSound(AudioManager.clickSound);
                mSelectScreen = SCREEN_HIGHSCORES;
                hideScreen();
            }
        });
        mHighscoresButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return false;
            }
        });
        mStage.addActor(mHighscoresButton);

        // About button
        ImageButton.ImageButtonStyle aboutStyle = new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
        aboutStyle.imageUp = new TextureRegionDrawable(Assets.aboutButtonDefault);
        aboutStyle.imageDown = new TextureRegionDrawable(Assets.aboutButtonClicked);
        mAboutButton = new ImageButton(aboutStyle);
        // Size comes from the pressed-state region, not the default one as for the other buttons;
        // the two presumably match, since the layout relies on equal widths.
        mAboutButton.setSize(
                Assets.aboutButtonClicked.getRegionWidth(),
                Assets.aboutButtonClicked.getRegionHeight());
        mAboutButton.setPosition(PowerJump.SCREEN_WIDTH / 2 - mAboutButton.getWidth(), 20);
        mAboutButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.playSound(AudioManager.clickSound);
                mSelectScreen = SCREEN_AUTHORS;
                hideScreen();
            }
        });
        mAboutButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return false;
            }
        });
        mStage.addActor(mAboutButton);

        // Settings button
        ImageButton.ImageButtonStyle settingsStyle = new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
        settingsStyle.imageUp = new TextureRegionDrawable(Assets.settingsButtonDefault);
        settingsStyle.imageDown = new TextureRegionDrawable(Assets.settingsButtonClicked);
        mSettingsButton = new ImageButton(settingsStyle);
        mSettingsButton.setSize(
                Assets.settingsButtonClicked.getRegionWidth(),
                Assets.settingsButtonClicked.getRegionHeight());
        mSettingsButton.setPosition(PowerJump.SCREEN_WIDTH / 2 + 5, 20);
        mSettingsButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.playSound(AudioManager.clickSound);
                mSelectScreen = SCREEN_SETTINGS;
                hideScreen();
            }
        });
        mSettingsButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return false;
            }
        });
        mStage.addActor(mSettingsButton);

        // Store button
        ImageButton.ImageButtonStyle storeStyle = new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
        storeStyle.imageUp = new TextureRegionDrawable(Assets.storeButtonDefault);
        storeStyle.imageDown = new TextureRegionDrawable(Assets.storeButtonClicked);
        mStoreButton = new ImageButton(storeStyle);
        mStoreButton.setSize(
                Assets.storeButtonDefault.getRegionWidth(),
                Assets.storeButtonDefault.getRegionHeight());
        // Offset by one button width past Settings, with the same 5 px gap from the center that
        // Settings uses.
        mStoreButton.setPosition(PowerJump.SCREEN_WIDTH / 2 + mStoreButton.getWidth() + 5, 20);
        mStoreButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.playSound(AudioManager.clickSound);
                mSelectScreen = SCREEN_STORE;
                hideScreen();
            }
        });
        mStoreButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return false;
            }
        });
        mStage.addActor(mStoreButton);
    }

    @Override
    public void onTransitionFinishOut() {
        // The default case opens no screen, yet disposeAll() still runs below, so any code added
        // here must set a screen for every value the handlers can store.
        switch (mSelectScreen) {
            case SCREEN_GAME:
                // The character and map chosen by the Quick Play handler are passed through only
                // on this path.
                mGame.setScreen(new GameScreen(mGame, mCurrentChar, mCurrentMap));
                break;
            case SCREEN_CHARACTER_SELECTION:
                mGame.setScreen(new CharacterScreen(mGame));
                break;
            case SCREEN_SETTINGS:
                mGame.setScreen(new SettingsScreen(mGame));
                break;
            case SCREEN_HIGHSCORES:
                mGame.setScreen(new ScoresScreen(mGame));
                break;
            case SCREEN_STORE:
                mGame.setScreen(new StoreScreen(mGame));
                break;
            case SCREEN_AUTHORS:
                mGame.setScreen(new AuthorsScreen(mGame));
                break;
            default:
                break;
        }
        // Runs after setScreen, so this menu's batch, stage and skins are freed only once the next
        // screen has been created.
        disposeAll();
    }

    private void update(float _deltaTime) {
        // Speeds are in virtual pixels per second. At a 0.016 s frame, cloud one moves 50 * 0.016
        // = 0.8 px and cloud two moves 0.48 px.
        float mCloudletOneVelocity = 50;
        float mCloudletTwoVelocity = 30;

        mMenuCloudletOne.setX(mMenuCloudletOne.getX() + (mCloudletOneVelocity * _deltaTime));
        // When a cloud's left edge passes the right edge of the screen it jumps to minus its full
        // region width. That width is twice its drawn width, because the size was halved, so the
        // cloud spends extra time off-screen before it re-enters on the left.
        if (mMenuCloudletOne.getX() > PowerJump.SCREEN_WIDTH) {
            mMenuCloudletOne.setX(0 - Assets.menuCloudletOne.getRegionWidth());
        }

        mMenuCloudletTwo.setX(mMenuCloudletTwo.getX() + (mCloudletTwoVelocity * _deltaTime));
        if (mMenuCloudletTwo.getX() > PowerJump.SCREEN_WIDTH) {
            mMenuCloudletTwo.setX(0 - Assets.menuCloudletTwo.getRegionWidth());
        }

        // Polled every frame rather than handled through the stage, so holding Back or Escape
        // exits the application from the menu even while a dialog is open.
        if ((Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE))) {
            Gdx.app.exit();
        }
    }

    private void draw(float _deltaTime) {
        GL20 gl = Gdx.gl;
        // Clears to opaque black first; the background image is expected to cover the whole
        // virtual area, with the black showing only in the letterbox bars.
        gl.glClearColor(0, 0, 0, 1);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        mCamera.update();

        mBatch.setProjectionMatrix(mCamera.combined);

        // The stage is advanced and drawn before the batch begins, so the transition overlay drawn
        // below lands on top of every menu actor, including the dialogs.
        mStage.act(_deltaTime);
        mStage.draw();

        // Blending is turned on so a partly transparent fade overlay mixes with the menu drawn
        // below it instead of replacing it.
        mBatch.enableBlending();

        mBatch.begin();
        renderTransition(mBatch, _deltaTime);
        mBatch.end();
    }

    private void initUkrainianBonusDialog() {
        // The show position centers the dialog on the screen, and the hide position is the same
        // point moved 1000 px up, off the top of the screen.
        Vector2 showPosition = new Vector2(
                PowerJump.SCREEN_WIDTH / 2 - Assets.dialogBackground.getRegionWidth() / 2,
                PowerJump.SCREEN_HEIGHT / 2 - Assets.dialogBackground.getRegionHeight() / 2);
        Vector2 hidePosition = new Vector2(
                PowerJump.SCREEN_WIDTH / 2 - Assets.dialogBackground.getRegionWidth() / 2,
                PowerJump.SCREEN_HEIGHT / 2 - Assets.dialogBackground.getRegionHeight() / 2 + 1000);
        // The dialog is sized to its background region so children can be placed in its local
        // coordinates, as in getWidth() / 2 below.
        mUkrainianBonusDialog = new DialogHelper(showPosition, hidePosition, 0.4f);
        mUkrainianBonusDialog.setSize(
                Assets.dialogBackground.getRegionWidth(),
                Assets.dialogBackground.getRegionHeight());

        Image mDialogBackground = new Image(Assets.dialogBackground);
        mDialogBackground.setSize(
                Assets.dialogBackground.getRegionWidth(),
                Assets.dialogBackground.getRegionHeight());
        mDialogBackground.setPosition(0, 0);
        mUkrainianBonusDialog.addActor(mDialogBackground);

        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle(mSkinDialog.get(TextButton.TextButtonStyle.class));
        buttonStyle.font = Assets.font32;
        buttonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
        TextButton mDialogOk = new TextButton(LocalizationHelper.getWord("Yes"), buttonStyle);
        // Centered because 69 is half of the 138 px width set on the next line; position uses the
        // dialog's width, so setSize on the dialog must come first.
        mDialogOk.setPosition(mUkrainianBonusDialog.getWidth() / 2 - 69, 30);
        mDialogOk.setSize(138, 81);
        mDialogOk.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.playSound(AudioManager.clickSound);
                // Only hides the dialog; the coins and the first-start flag were already updated
                // in the constructor, so the grant happens whether or not the button is pressed.
                mUkrainianBonusDialog.hide();
            }
        });
        mDialogOk.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return false;
            }
        });
        mUkrainianBonusDialog.addActor(mDialogOk);

        Image mDialogCoin = new Image(Assets.menuCoinIcon);
        mDialogCoin.setSize(
                Assets.menuCoinIcon.getRegionWidth(),
                Assets.menuCoinIcon.getRegionHeight());
        mDialogCoin.setPosition(130, 140);
        mUkrainianBonusDialog.addActor(mDialogCoin);

        Label.LabelStyle darkBrownStyle = new Label.LabelStyle(
                Assets.font24,
                ColorHelper.colorFromHexString(Const.COLOR_DARK_BROWN));

        Label mDialogCongratulation = new Label("Бонус за Українську\nлокалізацію!", darkBrownStyle);
        mDialogCongratulation.setAlignment(Align.center | Align.top);
        // Centered using the label's width as computed from its text at construction; if the text
        // changes later the label will not re-center.
        mDialogCongratulation.setPosition(mUkrainianBonusDialog.getWidth() / 2 - mDialogCongratulation.getWidth() / 2, 260);
        mUkrainianBonusDialog.addActor(mDialogCongratulation);

        Label.LabelStyle whiteStyle = new Label.LabelStyle(
                Assets.font48,
                ColorHelper.colorFromHexString(Const.COLOR_WHITE));
        // Built with mSkin and then given whiteStyle, so the 48 px white font is what gets drawn.
        Label mDialogValueCoins = new Label(LocalizationHelper.getWord("100"), mSkin);
        mDialogValueCoins.setStyle(whiteStyle);
        mDialogValueCoins.setAlignment(Align.center | Align.top);
        // Shifted 40 px right of center, clear of the coin icon placed at x = 130.
        mDialogValueCoins.setPosition(mUkrainianBonusDialog.getWidth() / 2 - mDialogValueCoins.getWidth() / 2 + 40, 190);
        mUkrainianBonusDialog.addActor(mDialogValueCoins);

        mStage.addActor(mUkrainianBonusDialog);
    }

    private void initRateDialog() {
        // Uses the same on-screen and off-screen positions as the bonus dialog, so both slide
        // along the same path.
        Vector2 showPosition = new Vector2(
                PowerJump.SCREEN_WIDTH / 2 - Assets.dialogBackground.getRegionWidth() / 2,
                PowerJump.SCREEN_HEIGHT / 2 - Assets.dialogBackground.getRegionHeight() / 2);
        Vector2 hidePosition = new Vector2(
                PowerJump.SCREEN_WIDTH / 2 - Assets.dialogBackground.getRegionWidth() / 2,
                PowerJump.SCREEN_HEIGHT / 2 - Assets.dialogBackground.getRegionHeight() / 2 + 1000);
        mRateDialog = new DialogHelper(showPosition, hidePosition, 0.4f);
        mRateDialog.setSize(
                Assets.dialogBackground.getRegionWidth(),
                Assets.dialogBackground.getRegionHeight());

        Image mDialogBackground = new Image(Assets.dialogBackground);
        mDialogBackground.setSize(
                Assets.dialogBackground.getRegionWidth(),
                Assets.dialogBackground.getRegionHeight());
        mDialogBackground.setPosition(0, 0);
        mRateDialog.addActor(mDialogBackground);

        Label.LabelStyle darkBrownStyle = new Label.LabelStyle(
                Assets.font24,
                ColorHelper.colorFromHexString(Const.COLOR_DARK_BROWN));

        Label mDialogText = new Label(LocalizationHelper.getWord("Please Rate us! The more reviews, the better game in future."), darkBrownStyle);
        mDialogText.setAlignment(Align.center | Align.top);
        mDialogText.setPosition(mRateDialog.getWidth() / 2 - mDialogText.getWidth() / 2, 240);
        mRateDialog.addActor(mDialogText);

        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle(mSkinRateButton.get(TextButton.TextButtonStyle.class));
        buttonStyle.font = Assets.font32;
        buttonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
        TextButton mDialogRateIt = new TextButton(LocalizationHelper.getWord("Rate It!"), buttonStyle);
        // Centered: 120 is half of the 240 px width set on the next line, with the button 120 px
        // above the dialog's bottom edge.
        mDialogRateIt.setPosition(mRateDialog.getWidth() / 2 - 120, 120);
        mDialogRateIt.setSize(240, 83);
        mDialogRateIt.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.playSound(AudioManager.clickSound);
                mRateDialog.hide();
                // Opens the store page through the platform and then marks the game as rated; the
                // dialog is hidden first so it does not stay up while the store page opens.
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=org.selnora.powerjump");
                PowerJump.mDataManager.setAlreadyRated(true);
            }
        });
        mDialogRateIt.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return false;
            }
        });
        mRateDialog.addActor(mDialogRateIt);

        TextButton.TextButtonStyle littleButtonStyle = new TextButton.TextButtonStyle(mSkinDialog.get(TextButton.TextButtonStyle.class));
        littleButtonStyle.font = Assets.font24;
        littleButtonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
        TextButton mDialogLater = new TextButton(LocalizationHelper.getWord("Later"), littleButtonStyle);
        // Later and Never sit side by side around the center: Later spans width/2 - 163 to width/2
        // - 25 (138 px wide), and Never starts at width/2 + 25, which leaves a 50 px gap between
        // them.
        mDialogLater.setPosition(mRateDialog.getWidth() / 2 - 148 - 15, 30);
        mDialogLater.setSize(138, 81);
        mDialogLater.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.playSound(AudioManager.clickSound);
                mRateDialog.hide();
                // Later and Never both call the same DateHelper method and differ only in its
                // boolean argument, which decides how the rate date is recorded.
                DateHelper.updateRateDate(true);
            }
        });
        mDialogLater.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return false;
            }
        });
        mRateDialog.addActor(mDialogLater);

        TextButton mDialogNever = new TextButton(LocalizationHelper.getWord("Never"), littleButtonStyle);
        mDialogNever.setPosition(mRateDialog.getWidth() / 2 + 25, 30);
        mDialogNever.setSize(138, 81);
        mDialogNever.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.playSound(AudioManager.clickSound);
                mRateDialog.hide();
                DateHelper.updateRateDate(false);
            }
        });
        mDialogNever.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return false;
            }
        });
        mRateDialog.addActor(mDialogNever);

        mStage.addActor(mRateDialog);
    }

    @Override
    public void show() {}

    @Override
    public void render(float _delta) {
        update(_delta);
        draw(_delta);
    }

    @Override
    public void resize(int _width, int _height) {
        // Passing true re-centers the stage camera, so after a resize the virtual origin stays at
        // the bottom-left of the letterboxed area.
        mStage.getViewport().update(_width, _height, true);
    }

    @Override
    public void hide() {}

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    /**
     * Called from both onTransitionFinishOut and dispose(). It frees the batch, the stage and the
     * four skins, then clears the actors and any dialogs that were built.
     */
    private void disposeAll() {
        mBatch.dispose();
        mStage.clear();
        mStage.dispose();
        mSkin.dispose();
        mSkinBigButton.dispose();
        mSkinDialog.dispose();
        mSkinRateButton.dispose();

        mMenuBackground.clear();
        mMenuCloudletOne.clear();
        mMenuCloudletTwo.clear();
        mMenuLogo.clear();

        mNewGameButton.clear();
        mQuickPlayButton.clear();
        mHighscoresButton.clear();
        mAboutButton.clear();
        mSettingsButton.clear();
        mStoreButton.clear();

        // Each dialog exists only if its constructor condition held, so it is cleared only when
        // not null.
        if (mUkrainianBonusDialog != null) {
            mUkrainianBonusDialog.clear();
        }
        if (mRateDialog != null) {
            mRateDialog.clear();
        }
    }

    @Override
    public void dispose() {
        // Runs the same cleanup as the end of the transition, so it covers the path where the game
        // disposes this screen directly.
        disposeAll();
    }
}
