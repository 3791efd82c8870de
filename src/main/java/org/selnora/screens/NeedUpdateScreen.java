/*
 * Shows an "update needed" screen built as a Scene2D stage: a background, a centred panel with a
 * title and a message, an exit button, and two image buttons that each open an external download
 * page. The constructor loads this screen's assets before building the actors, because every actor
 * reads its texture region from Assets. Each frame, render polls the Back and Escape keys and then
 * draws the stage with the inherited fade transition on top. When the fade-out finishes, the game
 * switches to a new MenuScreen and disposeAll releases the batch, stage, skins and this screen's
 * assets.
 */
package org.selnora.screens;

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
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;

import org.selnora.helpers.LocalizationHelper;
import org.selnora.helpers.ScreenTransitionFade;
import org.selnora.powerjump.PowerJump;
import org.selnora.utils.Assets;
import org.selnora.utils.AudioManager;
import org.dradevo.engine.helpers.ColorHelper;

public class NeedUpdateScreen extends ScreenTransitionFade {
    //
    // Vars
    //

    private OrthographicCamera mCamera = new OrthographicCamera(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
    /**
     * Draws only the fade transition; the stage renders through its own batch and viewport.
     */
    private SpriteBatch mBatch;

    private Stage mStage;
    /**
     * Two skins: mSkin supplies label and plain button styles, and mSkinBigButton supplies the
     * exit button's style.
     */
    private Skin mSkin, mSkinBigButton;

    /**
     * Kept so that onTransitionFinishOut can replace this screen.
     */
    private Game mGame;

    // UI
    private Image mMenuBackground;
    private Image mMenuPanel;
    private Image mMenuTitleBackground;
    private TextButton mMenuButton;
    private ImageButton mGooglePlayButton;
    private ImageButton mDropboxButton;
    private Label mTitle;
    private Label mText;

    //
    // Initialize
    //
    public NeedUpdateScreen(Game _game) {
        super(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);

        // Centring the camera on half the screen size puts world (0,0) at the bottom-left corner,
        // matching the stage coordinates used by the transition batch.
        mCamera.position.set(PowerJump.SCREEN_WIDTH/2, PowerJump.SCREEN_HEIGHT/2, 0);

        mBatch = new SpriteBatch();

        mGame = _game;

        // Must run before initActors, which dereferences Assets.menuBackground, menuPanel and the
        // button regions.
        Assets.loadNeedUpdate();

        initActors();
    }

    private void initActors() {
        mStage = new Stage(new FitViewport(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT));
        // The stage receives all input from here on; without this, none of the button listeners
        // would fire.
        Gdx.input.setInputProcessor(mStage);

        mSkin = new Skin(Gdx.files.internal("data/skins/skin.json"));
        mSkinBigButton = new Skin(Gdx.files.internal("data/skins/bigbutton_skin.json"));

        // Bottom edge of a vertically centred panel. For example, a panel 800 high on a 1280-high
        // screen gives 240. The title background (+600), title (+635), text (+495) and exit button
        // (+30) are offset from this value, so they move with the panel.
        final float startPanelPositionY = PowerJump.SCREEN_HEIGHT/2 - Assets.menuPanel.getRegionHeight()/2;

        // Menu background
        mMenuBackground = new Image(Assets.menuBackground);
        mMenuBackground.setSize(Assets.menuBackground.getRegionWidth(), Assets.menuBackground.getRegionHeight());
        mMenuBackground.setPosition(0, 0);
        mStage.addActor(mMenuBackground);

        // Panel
        mMenuPanel = new Image(Assets.menuPanel);
        mMenuPanel.setSize(Assets.menuPanel.getRegionWidth(), Assets.menuPanel.getRegionHeight());
        mMenuPanel.setPosition(PowerJump.SCREEN_WIDTH/2 - Assets.menuPanel.getRegionWidth()/2, startPanelPositionY);
        mStage.addActor(mMenuPanel);

        // Title background
        mMenuTitleBackground = new Image(Assets.menuPanelTitleBackground);
        mMenuTitleBackground.setSize(Assets.menuPanelTitleBackground.getRegionWidth(), Assets.menuPanelTitleBackground.getRegionHeight());
        mMenuTitleBackground.setPosition(PowerJump.SCREEN_WIDTH/2 - Assets.menuPanelTitleBackground.getRegionWidth()/2, 600f + startPanelPositionY);
        mStage.addActor(mMenuTitleBackground);

        // Menu button
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle(mSkinBigButton.get(TextButton.TextButtonStyle.class));
        textButtonStyle.font = Assets.font32;
        textButtonStyle.fontColor = ColorHelper.colorFromHexString("ffffffff");

        mMenuButton = new TextButton(LocalizationHelper.getWord("Exit"), textButtonStyle);
        mMenuButton.setPosition(30, startPanelPositionY+30);
        mMenuButton.setSize(480, 113);
        mMenuButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.playSound(AudioManager.clickSound);
                // Closes the whole application rather than returning to the menu.
                Gdx.app.exit();
            }
        });

        // Returning false leaves the touch unclaimed, so the button's own click handling still
        // runs and the ChangeListener above still fires.
        mMenuButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return false;
            }
        });

        mStage.addActor(mMenuButton);

        // Title
        Label.LabelStyle labelStyle = new Label.LabelStyle(mSkin.get(Label.LabelStyle.class));
        labelStyle.font = Assets.font48;
        labelStyle.fontColor = ColorHelper.colorFromHexString("ffffffff");
        mTitle = new Label(LocalizationHelper.getWord("Need Update"), labelStyle);
        // The label's width is already known from its text and font at construction, so
        // subtracting half of it centres the title horizontally.
        mTitle.setPosition(PowerJump.SCREEN_WIDTH/2 - mTitle.getWidth()/2f, 635f + startPanelPositionY);
        mStage.addActor(mTitle);

        // Text
        labelStyle = new Label.LabelStyle(mSkin.get(Label.LabelStyle.class));
        labelStyle.font = Assets.font24;
        labelStyle.fontColor = ColorHelper.colorFromHexString("ff3f2606");
        mText = new Label(LocalizationHelper.getWord("Your version is outdated. Please download the latest version!"), labelStyle);
        mText.setAlignment(Align.center | Align.top);
        // The message is centred using its minimum width, which for a label without wrapping is
        // the width of its text.
        mText.setPosition(PowerJump.SCREEN_WIDTH/2 - mText.getMinWidth()/2f, 495F + startPanelPositionY);
        mStage.addActor(mText);

        // Google Play button
        ImageButton.ImageButtonStyle imageButtonStyle = new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
        imageButtonStyle.imageUp = new TextureRegionDrawable(Assets.googlePlayButton);


        mGooglePlayButton = new ImageButton(imageButtonStyle);
        mGooglePlayButton.setSize(Assets.googlePlayButton.getRegionWidth(), Assets.googlePlayButton.getRegionHeight());
        // Unlike the panel contents, the Y positions of both image buttons are absolute stage
        // coordinates and are not offset by startPanelPositionY.
        mGooglePlayButton.setPosition(PowerJump.SCREEN_WIDTH/2 - Assets.googlePlayButton.getRegionWidth()/2, 360F);
        mGooglePlayButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.playSound(AudioManager.clickSound);
                // load web
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=org.selnora.powerjump");
            }
        });

        mStage.addActor(mGooglePlayButton);

        // Dropbox button
        imageButtonStyle = new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
        imageButtonStyle.imageUp = new TextureRegionDrawable(Assets.dropboxButton);


        mDropboxButton = new ImageButton(imageButtonStyle);
        mDropboxButton.setSize(Assets.dropboxButton.getRegionWidth(), Assets.dropboxButton.getRegionHeight());
        mDropboxButton.setPosition(PowerJump.SCREEN_WIDTH/2 - Assets.dropboxButton.getRegionWidth()/2, 230F);
        mDropboxButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.playSound(AudioManager.clickSound);
                // load web
                Gdx.net.openURI("https://downloads.example/PowerJump.apk");
            }
        });

        mStage.addActor(mDropboxButton);
    }

    //
    // Draw
    //

    public void draw(float _deltaTime) {
        // clear the screen with black. The
        // arguments to glClearColor are the red, green
        // blue and alpha component in the range [0,1]
        // of the color to be used to clear the screen.
        GL20 gl = Gdx.gl;
        gl.glClearColor(0, 0, 0, 1);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // tell the camera to update its matrices.
        mCamera.update();

        // tell the SpriteBatch to render in the
        // coordinate system specified by the camera.
        mBatch.setProjectionMatrix(mCamera.combined);

        // Render Scene2D
        mStage.draw();

        // begin a new batch and draw the screen transition
        mBatch.enableBlending();
        mBatch.begin();

        // Drawn after the stage so that the fade overlays the whole UI.
        renderTransition(mBatch, _deltaTime);

        mBatch.end();
    }

    //
    // Update
    //

    private void update(float _deltaTime) {
        // Polled once per frame from render, so a held key reaches hideScreen on every frame it
        // stays down.
        if (Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.ESCAPE)) {
            hideScreen();
        }
    }

    @Override
    public void onTransitionFinishOut() {
        // Switches to the menu first, then frees this screen's resources, which must not be used
        // after this point.
        mGame.setScreen(new MenuScreen(mGame, ""));
        disposeAll();
    }

    //
    // Dispose
    //

    public void disposeAll() {
        mBatch.dispose();
        // Removes all actors from the stage before it is disposed.
        mStage.clear();
        mStage.dispose();
        mSkin.dispose();
        mSkinBigButton.dispose();

        // Actor.clear removes each actor's actions and listeners.
        mMenuBackground.clear();
        mMenuPanel.clear();
        mMenuTitleBackground.clear();

        mTitle.clear();
        mText.clear();

        mMenuButton.clear();

        // Releases what Assets.loadNeedUpdate loaded in the constructor.
        Assets.disposeNeedUpdate();
    }

    //region Screen core

    @Override
    public void render(float _delta) {
        // Input is handled before drawing, so a transition that starts this frame is rendered in
        // the same frame.
        update(_delta);

        draw(_delta);
    }

    @Override
    public void resize(int _width, int _height) {
        // The final true re-centres the stage camera, so the FitViewport letterboxes the fixed
        // virtual size within the new window size.
        mStage.getViewport().update(_width, _height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /**
     * Left empty because cleanup runs through disposeAll when the fade-out completes.
     */
    @Override
    public void dispose() {
    }

    /**
     * Left empty because the input processor is already set in initActors during construction.
     */
    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    //endregion
}
