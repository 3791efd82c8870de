/*
 * Builds a credits screen with scene2d: a background, a centered panel with a title strip, a
 * return button, and four rows that pair a role label with a name label. The constructor builds
 * every actor once through initActors. Each frame, render calls update to poll the back and escape
 * keys, then draw to paint the stage and the fade overlay. The button and the keys both call
 * hideScreen. When the fade-out ends, onTransitionFinishOut switches to a new MenuScreen and frees
 * resources through disposeAll, not through the empty dispose.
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
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;

import org.selnora.helpers.LocalizationHelper;
import org.selnora.helpers.ScreenTransitionFade;
import org.selnora.powerjump.PowerJump;
import org.selnora.utils.Assets;
import org.selnora.utils.AudioManager;
import org.selnora.utils.Const;
import org.dradevo.engine.helpers.ColorHelper;

public class AuthorsScreen extends ScreenTransitionFade {

	/**
	 * This camera only sets mBatch's projection for the transition overlay; the stage draws
	 * through its own FitViewport camera.
	 */
	private OrthographicCamera mCamera 	= new OrthographicCamera(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
	private SpriteBatch mBatch;
	private Game mGame;
	private Stage mStage;
	private Image mMenuBackground;
	private Image mMenuPanel;
	private Image mMenuTitleBackground;
	private Skin mSkin;
	private Skin mSkinBigButton;
	private Label mTitle;
	private TextButton mMenuButton;
	private Label mDeveloperKey;
	private Label mDeveloperValue;
	private Label mArtKey;
	private Label mArtValue;
	private Label mMusicKey;
	private Label mMusicValue;
	private Label mTranslationKey;
	private Label mTranslationValue;

	public AuthorsScreen(Game _game) {
		super(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
		//Set up camera
		mCamera.position.set(PowerJump.SCREEN_WIDTH/2, PowerJump.SCREEN_HEIGHT/2, 0);

		mBatch = new SpriteBatch();
		mGame  = _game;

		initActors();
	}

	private void initActors() {
		//Set up stage
		mStage = new Stage(new FitViewport(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT));
		// Making the stage the input processor lets the button get touches, and it replaces
		// whatever processor the previous screen set.
		Gdx.input.setInputProcessor(mStage);

		//Set up skins
		mSkin = new Skin(Gdx.files.internal(Const.SKINS_PATH + "skin.json"));
		mSkinBigButton = new Skin(Gdx.files.internal(Const.SKINS_PATH + "bigbutton_skin.json"));

		//Initialize actors
		float startPanelPositionY = PowerJump.SCREEN_HEIGHT/2-Assets.menuPanel.getRegionHeight()/2;
		// startPanelPositionY, computed above, centers the panel vertically, and every other Y in
		// this method is an offset from it. For example, a screen height of 1280 and a panel
		// height of 800 give 240, so the title strip sits at 840.
		mMenuBackground = new Image(Assets.menuBackground);
		mMenuBackground.setSize(Assets.menuBackground.getRegionWidth(), Assets.menuBackground.getRegionHeight());
		mMenuBackground.setPosition(0, 0);
		mStage.addActor(mMenuBackground);

		mMenuPanel = new Image(Assets.menuPanel);
		mMenuPanel.setSize(Assets.menuPanel.getRegionWidth(), Assets.menuPanel.getRegionHeight());
		mMenuPanel.setPosition(PowerJump.SCREEN_WIDTH/2-Assets.menuPanel.getRegionWidth()/2 , startPanelPositionY);
		mStage.addActor(mMenuPanel);

		mMenuTitleBackground = new Image(Assets.menuPanelTitleBackground);
		mMenuTitleBackground.setSize(Assets.menuPanelTitleBackground.getRegionWidth(), Assets.menuPanelTitleBackground.getRegionHeight());
		mMenuTitleBackground.setPosition(PowerJump.SCREEN_WIDTH/2-Assets.menuPanelTitleBackground.getRegionWidth()/2, 600+startPanelPositionY);
		mStage.addActor(mMenuTitleBackground);

		//Button
		TextButtonStyle buttonStyle = new TextButtonStyle(mSkinBigButton.get(TextButtonStyle.class));
		// The style is a copy of the skin's default, so changing its font and color here leaves
		// the skin's shared style as it was.
		buttonStyle.font = Assets.font32;
		buttonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
		mMenuButton = new TextButton(LocalizationHelper.getWord("Main Menu"), buttonStyle);
		mMenuButton.setPosition(30, startPanelPositionY+30);
		mMenuButton.setSize(480, 113);
		mMenuButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.playSound(AudioManager.clickSound);
				hideScreen();
			}
		});
		// Returning false from touchDown means this listener does not claim the touch, so the
		// button's own click handling still fires the ChangeListener above.
		mMenuButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return false;
			}
		});
		mStage.addActor(mMenuButton);

		//Title
		LabelStyle labelStyle = new LabelStyle(mSkin.get(LabelStyle.class));
		labelStyle.font = Assets.font48;
		labelStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
		mTitle = new Label(LocalizationHelper.getWord("\u0421reators"), labelStyle);
		// getMinWidth is the width of the text, so subtracting half of it centers the title
		// horizontally.
		mTitle.setPosition(PowerJump.SCREEN_WIDTH / 2 - mTitle.getMinWidth() / 2f, 635+startPanelPositionY);
		mStage.addActor(mTitle);

		LabelStyle keyStyle = new LabelStyle(mSkin.get(LabelStyle.class));
		keyStyle.font = Assets.font24;
		keyStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_BROWN);

		LabelStyle valueStyle = new LabelStyle(mSkin.get(LabelStyle.class));
		valueStyle.font = Assets.font24;
		valueStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_GREEN);

		// Rows sit 95 units apart (510, 415, 320, 225, each plus 5). Keys start at x=40, and each
		// value is placed at screen width minus its own width minus 40, so both columns keep a
		// 40-unit margin.
		mDeveloperKey = new Label(LocalizationHelper.getWord("Developer") + ":", keyStyle);
		mDeveloperKey.setPosition(40, 5 + 510 + startPanelPositionY);
		mStage.addActor(mDeveloperKey);
		mDeveloperValue = new Label(LocalizationHelper.getWord("Alex Smith"), valueStyle);
		// getWidth gives the label's size from its text at construction, so this position only
		// holds while the localized text stays the same.
		mDeveloperValue.setPosition(PowerJump.SCREEN_WIDTH-mDeveloperValue.getWidth()-40, 5+510+startPanelPositionY);
		mDeveloperValue.setAlignment(Align.right);
		mStage.addActor(mDeveloperValue);

		mArtKey = new Label(LocalizationHelper.getWord("Art") + ":", keyStyle);
		mArtKey.setPosition(40, 5+415+startPanelPositionY);
		mStage.addActor(mArtKey);
		mArtValue = new Label(LocalizationHelper.getWord("Maria Jones"), valueStyle);
		mArtValue.setPosition(PowerJump.SCREEN_WIDTH-mArtValue.getWidth()-40, 5+415+startPanelPositionY);
		mArtValue.setAlignment(Align.right);
		mStage.addActor(mArtValue);

		mMusicKey = new Label(LocalizationHelper.getWord("Music") + ":", keyStyle);
		mMusicKey.setPosition(40, 5+320+startPanelPositionY);
		mStage.addActor(mMusicKey);
		mMusicValue = new Label(LocalizationHelper.getWord("Peter Brown"), valueStyle);
		mMusicValue.setPosition(PowerJump.SCREEN_WIDTH-mMusicValue.getWidth()-40, 5+320+startPanelPositionY);
		mMusicValue.setAlignment(Align.right);
		mStage.addActor(mMusicValue);

		mTranslationKey = new Label(LocalizationHelper.getWord("Translation") + ":", keyStyle);
		mTranslationKey.setPosition(40, 5+225+startPanelPositionY);
		mStage.addActor(mTranslationKey);
		mTranslationValue = new Label(LocalizationHelper.getWord("Anna White"), valueStyle);
		mTranslationValue.setPosition(PowerJump.SCREEN_WIDTH-mTranslationValue.getWidth()-40, 5+225+startPanelPositionY);
		mTranslationValue.setAlignment(Align.right);
		mStage.addActor(mTranslationValue);
	}

	/**
	 * Drawing order matters here: the stage is drawn first, then the batch draws the transition on
	 * top, so the fade covers every actor.
	 */
	public void draw (float _deltaTime) {
		final GL20 gl = Gdx.gl;
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		//Set up proper projection matrix
		mCamera.update();
		// This projection only affects what renderTransition draws through mBatch.
		mBatch.setProjectionMatrix(mCamera.combined);

		//Render stage
		mStage.draw();

		/*#########################
		  ##    Main drawing     ##
		  #########################*/
		//Set up blending
		mBatch.enableBlending();
		//Procedure to draw screen
		mBatch.begin();
		/*#########################
		  ##       TRANSITION    ##
		  #########################*/
		renderTransition(mBatch, _deltaTime);
		mBatch.end();
	}

	private void update(float _deltaTime) {
		// This checks whether the key is currently held, not a single press, so the test passes on
		// every frame while the key is down.
		if(Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) {
			hideScreen();
		}
	}

	//Transition
	@Override
	public void onTransitionFinishOut() {
		// The next screen is set before this screen's resources are freed, and none of them are
		// touched again after this point.
		mGame.setScreen(new MenuScreen(mGame, ""));
		disposeAll();
	}

	/**
	 * The batch, stage and both skins are disposed, releasing the resources they hold. clear on
	 * each actor removes its actions and listeners.
	 */
	public void disposeAll() {
		mBatch.dispose();
		mStage.clear();
		mStage.dispose();
		mSkin.dispose();
		mSkinBigButton.dispose();
		mMenuBackground.clear();
		mMenuPanel.clear();
		mMenuTitleBackground.clear();
		mTitle.clear();
		mMenuButton.clear();
		mDeveloperKey.clear();
		mDeveloperValue.clear();
		mArtKey.clear();
		mArtValue.clear();
		mMusicKey.clear();
		mMusicValue.clear();
		mTranslationKey.clear();
		mTranslationValue.clear();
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

	/**
	 * This stays empty; resources are freed by disposeAll at the end of the fade-out path instead.
	 */
	@Override
	public void dispose() {
	}

	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);
	}

	@Override
	public void resize(int width, int height) {
		// Passing true re-centers the stage camera, so the fixed layout keeps its letterboxed
		// place after a resize.
		mStage.getViewport().update(width, height, true);
	}
}
