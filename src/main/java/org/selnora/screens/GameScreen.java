/*
 * Runs one play session: the constructor loads assets for the chosen character and map, builds a
 * GameWorld and its renderer, and lays out a scene2d HUD with a pause overlay and sound, music and
 * menu buttons. Each frame, render calls update, which advances a state machine from READY to
 * RUNNING to GAME_OVER, and then draw, which paints the world, the stage and the batch-drawn HUD.
 * PAUSED can be entered from READY or RUNNING through the pause button or the back key, and from
 * RUNNING through the lifecycle pause. Entering PAUSED pauses the TimerHelper, and leaving it
 * resumes the timer. Leaving the screen means setting mSelectScreen and calling hideScreen;
 * onTransitionFinishOut then builds the next screen and releases this one's resources.
 */
package org.selnora.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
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
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;

import org.selnora.engine.GameWorld;
import org.selnora.engine.GameWorldRender;
import org.selnora.helpers.LocalizationHelper;
import org.selnora.helpers.ScreenTransitionFade;
import org.selnora.helpers.TimerHelper;
import org.selnora.powerjump.PowerJump;
import org.selnora.utils.Assets;
import org.selnora.utils.AudioManager;
import org.selnora.utils.Const;
import org.dradevo.engine.helpers.ColorHelper;

/**
 * Extends ScreenTransitionFade so that hideScreen and renderTransition supply the fade-out used
 * before switching screens.
 */
public class GameScreen extends ScreenTransitionFade {
    /**
     * Game states are compared by value.
     */
    private final int GAME_READY = 0;
    private final int GAME_RUNNING = 1;
    private final int GAME_PAUSED = 2;
    private final int GAME_OVER = 3;

    /**
     * Targets for onTransitionFinishOut; the unset default of 0 matches neither case.
     */
    private final int SCREEN_MENU = 1;
    private final int SCREEN_GAME_OVER = 2;

    /**
     * Must be assigned before hideScreen is called, because onTransitionFinishOut reads it once
     * the fade ends.
     */
    private int mSelectScreen;

    private Game mGame;

    private OrthographicCamera mCamera;
    private SpriteBatch mBatch;
    private Stage mStage;
    private Skin mSkin;

    private ImageButton mPauseOffButton;
    private ImageButton mPauseOnButton;
    private ImageButton mSoundButton;
    private ImageButton mMusicButton;
    private ImageButton mMenuButton;

    private Label mPauseText;
    private Label mScoresText;
    private Label mCoinsText;
    private Image mPauseShadow;

    private TimerHelper mTimer;

    /**
     * Vertical shift in pixels applied to the top HUD row; it stays 0 unless ads are enabled and
     * the network is available, and then it is 75.
     */
    private int mAdBannerOffset;
    private int mCurrentChar;
    private int mCurrentMap;

    /**
     * Holds one of the GAME_* values; update switches on it every frame, and the listeners and
     * pause paths write it.
     */
    private int mGameState;
    /**
     * Countdown in seconds before play starts; it begins at 3 and is reduced by the clamped frame
     * delta in updateReady.
     */
    private float mTimerStart;

    /**
     * The help image's y position; updateReady bobs it between roughly 200 and 210 while the game
     * is in READY.
     */
    private float mHelpPositionY;
    private boolean mHelpGoTop;

    private GameWorld mGameWorld;
    private GameWorldRender mGameWorldRender;

    /**
     * The highest score seen so far this session; updateRunning only ever raises it.
     */
    private int mScore;

    /**
     * Sets up the camera, batch, timer, assets, world, renderer and HUD; initActors must run after
     * mGameWorld exists, since it reads mLevelCoins.
     */
    public GameScreen(Game _game, int _character, int _map) {
        super(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);

        this.mGame = _game;

        mCamera = new OrthographicCamera(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
        // Centres the camera on half the screen size, so batch coordinates run from (0,0) at the
        // bottom left up to SCREEN_WIDTH by SCREEN_HEIGHT.
        mCamera.position.set(PowerJump.SCREEN_WIDTH / 2, PowerJump.SCREEN_HEIGHT / 2, 0);
        mBatch = new SpriteBatch();

        mTimer = new TimerHelper();

        // Loads the character and map assets before GameWorld and GameWorldRender are built, since
        // both are built from the same ids.
        Assets.loadGame(_character, _map);

        mAdBannerOffset = 0;

        mCurrentChar = _character;
        mCurrentMap = _map;

        mGameState = GAME_READY;
        mTimerStart = 3.0f;

        mHelpPositionY = 200;
        mHelpGoTop = true;

        // Uses up one help showing per game start; draw reads the count after this decrement, so a
        // stored count of 1 becomes 0 here and the help image is not drawn for this game.
        int helpCount = PowerJump.mDataManager.getHelpCount();
        if (helpCount > 0) {
            PowerJump.mDataManager.setHelpCount(helpCount - 1);
        }
        
        mGameWorld = new GameWorld(mCurrentChar, mCurrentMap);
        mGameWorldRender = new GameWorldRender(mBatch, mGameWorld, _map);

        // The banner offset is set before initActors, because the button and label positions built
        // there subtract it.
        if (PowerJump.mDataManager.getDisabledAds() == false) {
            PowerJump.mRequestAdmob.showAds(true);
            if (PowerJump.mIsNetworkAvailable) {
                mAdBannerOffset = 75;
            }
        }

        mScore = 0;

        initActors();

        PowerJump.mDataManager.setSelectCharacter(_character);
        PowerJump.mDataManager.setSelectMap(_map);
    }

    /**
     * Builds the stage and every HUD actor, then leaves only the pause button visible; the stage
     * becomes the input processor, so button clicks reach these listeners.
     */
    private void initActors() {
        mStage = new Stage(new FitViewport(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT));
        Gdx.input.setInputProcessor(mStage);
        mSkin = new Skin(Gdx.files.internal(Const.SKINS_PATH + "skin.json"));

        mPauseShadow = new Image(Assets.pauseShadow);
        mPauseShadow.setSize(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
        mPauseShadow.setPosition(0, 0);
        mStage.addActor(mPauseShadow);

        // Pause Button Off
        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
        style.imageUp = new TextureRegionDrawable(Assets.buttonPauseDefault);
        mPauseOffButton = new ImageButton(style);
        // Sits at the top right, 79 pixels in from the right edge and 77 down from the top, and
        // moves down by the banner offset when an ad is shown.
        mPauseOffButton.setPosition(PowerJump.SCREEN_WIDTH - 79, PowerJump.SCREEN_HEIGHT - 77 - mAdBannerOffset);
        mPauseOffButton.setSize(74, 72);
        mPauseOffButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.playSound(AudioManager.clickSound);

                // The state only changes from RUNNING or READY, but the overlay is shown either
                // way.
                if (mGameState == GAME_RUNNING || mGameState == GAME_READY) {
                    mGameState = GAME_PAUSED;
                    mTimer.pause();
                }

                mPauseText.setVisible(true);
                mPauseShadow.setVisible(true);
                mPauseOffButton.setVisible(false);
                mPauseOnButton.setVisible(true);
                mMenuButton.setVisible(true);
                mSoundButton.setVisible(true);
                mMusicButton.setVisible(true);
            }
        });
        // Returns false so this listener does not handle the touch; the button's own click
        // handling still runs and fires the ChangeListener.
        mPauseOffButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return false;
            }
        });
        mStage.addActor(mPauseOffButton);

        // Quick Play Button
        ImageButton.ImageButtonStyle style1 = new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
        style1.imageUp = new TextureRegionDrawable(Assets.quickPlayButtonDefault);
        style1.imageDown = new TextureRegionDrawable(Assets.quickPlayButtonClicked);
        mPauseOnButton = new ImageButton(style1);
        mPauseOnButton.setSize(Assets.quickPlayButtonDefault.getRegionWidth(), Assets.quickPlayButtonDefault.getRegionHeight());
        // Centred horizontally, with its bottom edge 50 pixels below the screen centre.
        mPauseOnButton.setPosition((PowerJump.SCREEN_WIDTH / 2) - (mPauseOnButton.getWidth() / 2), (PowerJump.SCREEN_HEIGHT / 2) - 50);
        mPauseOnButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.playSound(AudioManager.clickSound);

                // Resumes only from PAUSED; in any other state the click just hides the overlay.
                if (mGameState == GAME_PAUSED) {
                    mGameState = GAME_RUNNING;
                    mTimer.resume();
                }

                mPauseText.setVisible(false);
                mPauseShadow.setVisible(false);
                mPauseOffButton.setVisible(true);
                mPauseOnButton.setVisible(false);
                mMenuButton.setVisible(false);
                mSoundButton.setVisible(false);
                mMusicButton.setVisible(false);
            }
        });
        mPauseOnButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return false;
            }
        });
        mStage.addActor(mPauseOnButton);

        // Menu Button
        ImageButton.ImageButtonStyle style2 = new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
        style2.imageUp = new TextureRegionDrawable(Assets.menuButtonDefault);
        style2.imageDown = new TextureRegionDrawable(Assets.menuButtonClicked);
        mMenuButton = new ImageButton(style2);
        mMenuButton.setSize(Assets.menuButtonDefault.getRegionWidth(), Assets.menuButtonDefault.getRegionHeight());
        mMenuButton.setPosition((PowerJump.SCREEN_WIDTH / 2) - 180, (PowerJump.SCREEN_HEIGHT / 2) - 180);
        mMenuButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Chooses the menu as the destination before the fade starts, and hides ads for
                // the menu when ads are enabled.
                mSelectScreen = SCREEN_MENU;
                hideScreen();

                if (PowerJump.mDataManager.getDisabledAds() == false) {
                    PowerJump.mRequestAdmob.showAds(false);
                }
            }
        });
        mMenuButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return false;
            }
        });
        mStage.addActor(mMenuButton);

        // Music Button
        ImageButton.ImageButtonStyle style3 = new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
        // The starting icon follows the stored music setting, so the button matches the setting
        // when the screen opens.
        if (PowerJump.mDataManager.getMusicEnable()) {
            style3.imageUp = new TextureRegionDrawable(Assets.musicOnButtonDefault);
            style3.imageDown = new TextureRegionDrawable(Assets.musicOnButtonClicked);
        } else {
            style3.imageUp = new TextureRegionDrawable(Assets.musicOffButtonDefault);
            style3.imageDown = new TextureRegionDrawable(Assets.musicOffButtonClicked);
        }
        mMusicButton = new ImageButton(style3);
        // Sized from the music-on region whatever the current icon, so the button keeps the same
        // size when its icon changes.
        mMusicButton.setSize(Assets.musicOnButtonDefault.getRegionWidth(), Assets.musicOnButtonDefault.getRegionHeight());
        mMusicButton.setPosition((PowerJump.SCREEN_WIDTH / 2) - (Assets.musicOnButtonDefault.getRegionWidth() / 2), (PowerJump.SCREEN_HEIGHT / 2) - 180);
        mMusicButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.playSound(AudioManager.clickSound);

                // Flips the stored setting: it starts or pauses the shared music and swaps in a
                // new style with the matching icon, then saves the new value.
                if (!PowerJump.mDataManager.getMusicEnable()) {
                    AudioManager.music.play();
                    ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
                    style.imageUp = new TextureRegionDrawable(Assets.musicOnButtonDefault);
                    style.imageDown = new TextureRegionDrawable(Assets.musicOnButtonClicked);
                    mMusicButton.setStyle(style);
                    PowerJump.mDataManager.setMusicEnable(true);
                } else {
                    AudioManager.music.pause();
                    ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
                    style.imageUp = new TextureRegionDrawable(Assets.musicOffButtonDefault);
                    style.imageDown = new TextureRegionDrawable(Assets.musicOffButtonClicked);
                    mMusicButton.setStyle(style);
                    PowerJump.mDataManager.setMusicEnable(false);
                }
            }
        });
        mMusicButton.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return false;
            }
        });
        mStage.addActor(mMusicButton);

        // Sound Button
        style3 = new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
        if (PowerJump.mDataManager.getSoundEnable()) {
            style3.imageUp = new TextureRegionDrawable(Assets.soundsOnButtonDefault);
            style3.imageDown = new TextureRegionDrawable(Assets.soundsOnButtonClicked);
        } else {
            style3.imageUp = new TextureRegionDrawable(Assets.soundsOffButtonDefault);
            style3.imageDown = new TextureRegionDrawable(Assets.soundsOffButtonClicked);
        }
        mSoundButton = new ImageButton(style3);
        mSoundButton.setSize(Assets.soundsOnButtonDefault.getRegionWidth(), Assets.soundsOnButtonDefault.getRegionHeight());
        // Sits to the right of the centred music button, starting half a region width past the
        // screen centre, on the same row 180 pixels below centre.
        mSoundButton.setPosition((PowerJump.SCREEN_WIDTH / 2) + (Assets.soundsOnButtonDefault.getRegionWidth() / 2), (PowerJump.SCREEN_HEIGHT / 2) - 180);
        mSoundButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.playSound(AudioManager.clickSound);

                if (!PowerJump.mDataManager.getSoundEnable()) {
                    ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
                    style.imageUp = new TextureRegionDrawable(Assets.soundsOnButtonDefault);
                    style.imageDown = new TextureRegionDrawable(Assets.soundsOnButtonClicked);
                    mSoundButton.setStyle(style);
                    PowerJump.mDataManager.setSoundEnable(true);
                } else {
                    ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
                    style.imageUp = new TextureRegionDrawable(Assets.soundsOffButtonDefault);
                    style.imageDown = new TextureRegionDrawable(Assets.soundsOffButtonClicked);
                    mSoundButton.setStyle(style);
                    PowerJump.mDataManager.setSoundEnable(false);
                }
            }
        });
        mSoundButton.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return false;
            }
        });
        mStage.addActor(mSoundButton);

        // Pause Text
        Label.LabelStyle labelStyle = new Label.LabelStyle(mSkin.get(Label.LabelStyle.class));
        labelStyle.font = Assets.font48;
        labelStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
        mPauseText = new Label(LocalizationHelper.getWord("Pause"), labelStyle);
        // getMinWidth gives the label's text width, so this centres the text horizontally 130
        // pixels above the screen centre.
        mPauseText.setPosition((PowerJump.SCREEN_WIDTH / 2) - (mPauseText.getMinWidth() / 2), (PowerJump.SCREEN_HEIGHT / 2) + 130);
        mStage.addActor(mPauseText);

        // Scores Black
        Label.LabelStyle scoresStyle = new Label.LabelStyle(mSkin.get(Label.LabelStyle.class));
        scoresStyle.font = Assets.fontNumbersBlack;
        mScoresText = new Label("0", scoresStyle);
        // The initial text is "0"; draw re-centres the label each frame as the score changes
        // width.
        mScoresText.setPosition((PowerJump.SCREEN_WIDTH / 2) - (mScoresText.getWidth() / 2), (PowerJump.SCREEN_HEIGHT - 57) - mAdBannerOffset);
        mStage.addActor(mScoresText);

        // Coins Red
        Label.LabelStyle coinsStyle = new Label.LabelStyle(mSkin.get(Label.LabelStyle.class));
        coinsStyle.font = Assets.fontNumbersRed;
        // Starts from the world's current coin count, and draw refreshes it every frame.
        mCoinsText = new Label(Integer.toString(mGameWorld.mLevelCoins), coinsStyle);
        mCoinsText.setPosition((PowerJump.SCREEN_WIDTH / 2) - (mScoresText.getWidth() / 2), (PowerJump.SCREEN_HEIGHT - 57) - mAdBannerOffset);
        mStage.addActor(mCoinsText);

        // Initial HUD layout for READY: only the pause button shows, and the rest stay hidden
        // until a pause.
        mPauseText.setVisible(false);
        mPauseShadow.setVisible(false);
        mPauseOffButton.setVisible(true);
        mPauseOnButton.setVisible(false);
        mMenuButton.setVisible(false);
        mSoundButton.setVisible(false);
        mMusicButton.setVisible(false);
    }

    @Override
    public void onTransitionFinishOut() {
        // Opens the chosen next screen and passes the score, the world's combo, kill and coin
        // counts and the timer's accumulated time to the game-over screen; if no destination was
        // set, no screen is opened, but resources are still released.
        switch (mSelectScreen) {
            case SCREEN_MENU:
                mGame.setScreen(new MenuScreen(mGame,""));
                break;
            case SCREEN_GAME_OVER:
                mGame.setScreen(new GameOverScreen(mGame, mCurrentChar, mCurrentMap, mScore, mGameWorld.mBestCombo, mGameWorld.mKillBatsCount, mGameWorld.mKillOwlsCount, mGameWorld.mCoinsCount, mTimer.getAccumTime()));
                break;
        }
        // Runs after setScreen, so the new screen is already in place before this screen's batch,
        // stage and skin are disposed.
        disposeAll();
    }

    public void update(float _deltaTime) {
        // Clamps long frames to 0.1 seconds, so a stall such as a resume after a long gap advances
        // the world and the countdown by at most 0.1 per frame.
        if (_deltaTime > 0.1f) {
            _deltaTime = 0.1f;
        }

        switch (mGameState) {
            case GAME_READY:
                updateReady(_deltaTime);
                break;
            case GAME_RUNNING:
                updateRunning(_deltaTime);
                break;
            case GAME_PAUSED:
                updatePaused();
                break;
            case GAME_OVER:
                updateGameOver(_deltaTime);
                break;
        }

        // Back or Escape key pauses the game
        if ((Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.ESCAPE)) && (mGameState == GAME_RUNNING || mGameState == GAME_READY)) {
            mGameState = GAME_PAUSED;

            mPauseText.setVisible(true);
            mPauseShadow.setVisible(true);
            mPauseOffButton.setVisible(false);
            mPauseOnButton.setVisible(true);
            mMenuButton.setVisible(true);
            mSoundButton.setVisible(true);
            mMusicButton.setVisible(true);

            mTimer.pause();
        }
    }

    private void updateReady(float _deltaTime) {
        // The check comes before the decrement, so RUNNING starts on the frame after mTimerStart
        // reaches 0 or below; with 0.1-second frames that takes about 30 frames.
        if (mTimerStart <= 0) {
            mGameState = GAME_RUNNING;
            mTimer.start();
        }
        mGameWorld.update(_deltaTime, false,mGameWorldRender.getCamera());
        // The world is updated with false during the countdown, the same flag used in GAME_OVER,
        // while RUNNING passes true.
        mTimerStart -= _deltaTime;

        // Moves 30 units per second and reverses after crossing 210 or 200, so it can overshoot
        // slightly: from 205 rising with a delta of 0.1 it goes to 208.
        if (mHelpGoTop) {
            mHelpPositionY += _deltaTime * 30;
            if (mHelpPositionY > 210) {
                mHelpGoTop = false;
            }
        } else {
            mHelpPositionY -= _deltaTime * 30;
            if (mHelpPositionY < 200) {
                mHelpGoTop = true;
            }
        }
    }

    private void updateRunning(float _deltaTime) {
        Application.ApplicationType appType = Gdx.app.getType();
        // On Android and iOS the negated accelerometer X reading steers the player; elsewhere the
        // arrow keys give a fixed -5 or 5.
        if (appType == Application.ApplicationType.Android || appType == Application.ApplicationType.iOS) {
            mGameWorld.mPlayer.updatePlayerPosition(-Gdx.input.getAccelerometerX());
            mGameWorld.update(_deltaTime, true,mGameWorldRender.getCamera());
        } else {
            // With no arrow key held, 0 is sent only while the player still has horizontal
            // velocity, which stops the sideways motion.
            if (Gdx.input.isKeyPressed(Keys.LEFT)) {
                mGameWorld.mPlayer.updatePlayerPosition(-5);
            } else if (Gdx.input.isKeyPressed(Keys.RIGHT)) {
                mGameWorld.mPlayer.updatePlayerPosition(5);
            } else if (mGameWorld.mPlayer.getVelocity().x != 0) {
                mGameWorld.mPlayer.updatePlayerPosition(0);
            }
            mGameWorld.update(_deltaTime, true,mGameWorldRender.getCamera());
        }

        // The world's level score is scaled by MULTIPLIER_SCORES and the bonus is added; keeping
        // the maximum means a drop in the world's score never lowers the shown score.
        int tempScore = (int) (mGameWorld.mLevelScore * Const.MULTIPLIER_SCORES + mGameWorld.mLevelBonusScore);
        if (mScore < tempScore) {
            mScore = tempScore;
        }

        // level finished
        if (mGameWorld.mLevelState == GameWorld.WORLD_STATE_GAME_OVER) {
            mGameState = GAME_OVER;
            mTimer.stop();
        }
    }

    private void updateGameOver(float _deltaTime) {
        mGameWorld.update(_deltaTime, false,mGameWorldRender.getCamera());

        // Runs on every frame spent in GAME_OVER, so hideScreen is called on each of those frames
        // until the transition switches screens.
        mSelectScreen = SCREEN_GAME_OVER;
        hideScreen();
    }

    private void updatePaused() {

    }

    /**
     * The stage is drawn before the batch pass, and the countdown, help image, coin icon and fade
     * are then drawn over it in screen coordinates.
     */
    public void draw(float _deltaTime) {
        GL20 gl = Gdx.gl;

        gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // A delta of 0 outside RUNNING keeps the world rendering without advancing its time, so
        // the view holds still during the countdown, pause and game over.
        if (mGameState == GAME_RUNNING) {
            mGameWorldRender.render(_deltaTime);
        } else {
            mGameWorldRender.render(0);
        }

        // The camera is updated each frame before its combined matrix is given to the batch.
        mCamera.update();
        mBatch.setProjectionMatrix(mCamera.combined);

        // The stage draws the labels with the text set in the previous frame, because the setText
        // calls below come after this draw.
        mStage.draw();

        mBatch.enableBlending();

        mBatch.begin();

        mBatch.draw(Assets.coinLogo, 16, (PowerJump.SCREEN_HEIGHT-58)-mAdBannerOffset, 32, 32);
        // The coin label sits at x = 60, to the right of the 32-pixel coin icon drawn at x = 16.
        mCoinsText.setText(Integer.toString(mGameWorld.mLevelCoins));
        mCoinsText.setPosition(60, (PowerJump.SCREEN_HEIGHT - 57) - mAdBannerOffset);

        mScoresText.setText(Integer.toString(mScore));
        mScoresText.setPosition((PowerJump.SCREEN_WIDTH / 2) - (mScoresText.getMinWidth() / 2), (PowerJump.SCREEN_HEIGHT - 57) - mAdBannerOffset);

        // The countdown shows 3 while mTimerStart is at least 2, 2 in [1, 2) and
        // 1 in (0, 1). Nothing is drawn once it reaches 0 or below.
        if (mGameState == GAME_READY) {
            // The countdown digit is centred vertically on the height of the "two" digit; when the
            // help image is shown, it moves up by 80 pixels so the two do not overlap.
            int counterPositionY = (PowerJump.SCREEN_HEIGHT / 2) - Assets.numberTwo.getRegionHeight() / 2;
            // The help image draws only if it loaded and help showings remain after the
            // constructor's decrement.
            if (Assets.help != null && PowerJump.mDataManager.getHelpCount() > 0) {
                counterPositionY = counterPositionY + 80;

                mBatch.draw(Assets.help, (PowerJump.SCREEN_WIDTH / 2) - (Assets.help.getRegionWidth() / 2), mHelpPositionY,
                        Assets.help.getRegionWidth(), Assets.help.getRegionHeight());
            }

            if (mTimerStart >= 2) {
                mBatch.draw(Assets.numberThree, (PowerJump.SCREEN_WIDTH / 2) - (Assets.numberThree.getRegionWidth() / 2),
                        counterPositionY, Assets.numberThree.getRegionWidth(), Assets.numberThree.getRegionHeight());
            } else if (mTimerStart >= 1 && mTimerStart < 2) {
                mBatch.draw(Assets.numberTwo, (PowerJump.SCREEN_WIDTH / 2) - (Assets.numberTwo.getRegionWidth() / 2),
                        counterPositionY, Assets.numberTwo.getRegionWidth(), Assets.numberTwo.getRegionHeight());
            } else if (mTimerStart < 1 && mTimerStart > 0) {
                mBatch.draw(Assets.numberOne, (PowerJump.SCREEN_WIDTH / 2) - (Assets.numberOne.getRegionWidth() / 2),
                        counterPositionY, Assets.numberOne.getRegionWidth(), Assets.numberOne.getRegionHeight());
            }
        }

        // Drawn last inside the same begin/end pair, so the fade covers everything else drawn by
        // the batch.
        renderTransition(mBatch, _deltaTime);

        mBatch.end();
    }

    @Override
    public void render(float _delta) {
        // Logic runs before drawing, so each frame draws the state just computed.
        update(_delta);
        draw(_delta);
    }

    @Override
    public void resize(int _width, int _height) {
        // Passing true recentres the stage camera, so the FitViewport keeps the HUD at its virtual
        // size with letterboxing.
        mStage.getViewport().update(_width,_height,true);
    }

    @Override
    public void show() {
        // nothing to do...
    }

    @Override
    public void hide() {
        // nothing to do...
    }

    @Override
    public void pause() {
        // Lifecycle pauses act only in RUNNING; a pause during the READY countdown leaves the
        // state as it is.
        if (mGameState == GAME_RUNNING) {
            mGameState = GAME_PAUSED;

            mPauseText.setVisible(true);
            mPauseShadow.setVisible(true);
            mPauseOffButton.setVisible(false);
            mPauseOnButton.setVisible(true);
            mMenuButton.setVisible(true);
            mSoundButton.setVisible(true);
            mMusicButton.setVisible(true);

            mTimer.pause();
        }
    }

    @Override
    public void resume() {
        // nothing to do...
    }

    @Override
    public void dispose() {
        // nothing to do...
    }

    /**
     * Releases this screen's resources, and is called from onTransitionFinishOut rather than from
     * dispose.
     */
    public void disposeAll()
    {
        mBatch.dispose();
        mStage.clear();
        mStage.dispose();
        mSkin.dispose();
        mPauseOffButton.clear();
        mPauseOnButton.clear();
        mMenuButton.clear();
        mSoundButton.clear();
        mMusicButton.clear();
        mPauseText.clear();
        mPauseShadow.clear();
        mCoinsText.clear();
        mScoresText.clear();
    }
}
