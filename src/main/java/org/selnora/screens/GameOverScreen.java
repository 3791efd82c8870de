/*
 * Shows the end-of-run summary. Before any UI exists, it folds the run's results into the
 * persistent statistics held by PowerJump.mDataManager: best coins, score ranking, best combo,
 * games played, running averages, and total and best time. The constructor then builds the
 * statistics table first and the stage actors second, because the scroll pane wraps that table.
 * Each frame, render polls the back keys, steps and draws the stage, then draws the fade
 * transition on top. A button or a back key stores a target in mSelectScreen and calls hideScreen;
 * onTransitionFinishOut reads it to open the menu or a new game with the same character and level,
 * then releases this screen's resources.
 */
package org.selnora.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

import org.selnora.helpers.LocalizationHelper;
import org.selnora.helpers.ScreenTransitionFade;
import org.selnora.helpers.TimerHelper;
import org.selnora.powerjump.PowerJump;
import org.selnora.utils.Assets;
import org.selnora.utils.AudioManager;
import org.selnora.utils.Const;
import org.dradevo.engine.helpers.ColorHelper;

public class GameOverScreen extends ScreenTransitionFade {
	/**
	 * Target codes stored in mSelectScreen. Its default of 0 matches neither, so
	 * onTransitionFinishOut switches screens only after a button or back key has set one.
	 */
	private final int SCREEN_MENU = 1;
	private final int SCREEN_GAME = 2;
	
	private OrthographicCamera mCamera;
	private SpriteBatch mBatch;

	private Game mGame;

	/**
	 * Kept so that Play Again can start a new GameScreen with the same character and level.
	 */
	private int mCurrentChar;
	private int mCurrentLevel;

	private int mCoins;
	private int mTime;
	private int mScore;
	private int mKillBats;
	private int mKillOwls;
	private int mGetCoins;
	/**
	 * Zero-based rank returned by addScore; a value of -1 leaves the Your Position row out of the
	 * table.
	 */
	private int mScorePosition;
	private int mBestCombo;

	private int mSelectScreen;

	private Stage mStage;

	private Skin mSkin;
	private Skin mSkinLittleButton;

	private Image mMenuBackground;
	private Image mMenuPanel;
	private Image mMenuTitleBackground;

	private TextButton mMenuButton;
	private TextButton mPlayAgainButton;

	private Label mTitle;
	
	private Table mStatisticsTable;
	private ScrollPane mScrollPane;

	/**
	 * Bottom edge of the centred panel; every other actor's y is an offset from this value.
	 */
	private float mStartPanelPositionY;

	public GameOverScreen(Game _game, int _character, int _level, int _score,
			int _bestCombo, int _killBats, int _killOwls, int _getCoins, int _time) {
		super(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
		
		mCamera = new OrthographicCamera(PowerJump.SCREEN_WIDTH,
				PowerJump.SCREEN_HEIGHT);
		mCamera.position.set(PowerJump.SCREEN_WIDTH / 2,
				PowerJump.SCREEN_HEIGHT / 2, 0f);
		
		mBatch = new SpriteBatch();

		mGame = _game;

		mCurrentChar = _character;
		mCurrentLevel = _level;

		mCoins = PowerJump.mDataManager.getCoins();
		mTime = _time;
		mScore = _score;
		mKillBats = _killBats;
		mKillOwls = _killOwls;
		mGetCoins = _getCoins;

		// Only a strictly larger count replaces the stored maximum, so a tie leaves the record
		// unchanged.
		if(mGetCoins > PowerJump.mDataManager.getStatisticMaxCoinsPerGame())
		{
			PowerJump.mDataManager.setStatisticMaxCoinsPerGame(mGetCoins);
		}

		// Must run before initStatistics, which reads mScorePosition to decide whether to add a
		// rank row.
		mScorePosition = PowerJump.mDataManager.addScore(mScore);

		mBestCombo = _bestCombo;

		if(mBestCombo > PowerJump.mDataManager.getStatisticBestCombo())
		{
			PowerJump.mDataManager.setStatisticBestCombo(mBestCombo);
		}
		
		if (!PowerJump.mDataManager.getDisabledAds()) {
			PowerJump.mRequestAdmob.showAds(false);
		}
		
		// The pre-increment count stays in gamePlayed because the average below needs both the old
		// and the new count.
		int gamePlayed = PowerJump.mDataManager.getStatisticGamePlayed();
		PowerJump.mDataManager.setStatisticGamePlayed(gamePlayed+1);
		
		// running average of the score over all played games
		if(gamePlayed == 0)
		{
			PowerJump.mDataManager.setStatisticAverageScore(mScore);
		}else
		{
			// gamePlayed / newGamePlayed divides an int by a float, so it is real division. For
			// example, an old average of 100 over 3 games and a score of 200 give 100*0.75 + 200/4
			// = 125, which is stored after truncation to int.
			float oldAverage = PowerJump.mDataManager.getStatisticAverageScore();
			float newGamePlayed = gamePlayed+1;
			float averageScore = oldAverage * (gamePlayed / newGamePlayed);
			averageScore += mScore / newGamePlayed;
			PowerJump.mDataManager.setStatisticAverageScore((int)averageScore);
		}
		
		PowerJump.mDataManager.setStatisticTotalTime(PowerJump.mDataManager.getStatisticTotalTime()+mTime);
		
		if(mTime > PowerJump.mDataManager.getStatisticBestTime())
		{
			PowerJump.mDataManager.setStatisticBestTime(mTime);
		}
		
		// A counter separate from the games-played one feeds the time average, which uses the same
		// weighted update as the score average.
		int timeGamePlayed = PowerJump.mDataManager.getStatisticGameTimePlayed();
		PowerJump.mDataManager.setStatisticGameTimePlayed(timeGamePlayed+1);
		
		// running average of the playing time over all played games
		if(timeGamePlayed == 0)
		{
			PowerJump.mDataManager.setStatisticAverageTime(mTime);
		}else
		{
			float newTimeGamePlayed = timeGamePlayed+1;
			float oldTimeAverage = PowerJump.mDataManager.getStatisticAverageTime();
			float averageTime = oldTimeAverage * (timeGamePlayed / newTimeGamePlayed);
			averageTime += mTime / newTimeGamePlayed;
			PowerJump.mDataManager.setStatisticAverageTime((int)averageTime);
		}

		// FitViewport keeps the SCREEN_WIDTH by SCREEN_HEIGHT layout and letterboxes on other
		// aspect ratios. The stage becomes the input processor so its buttons and scroll pane
		// receive touches.
		mStage = new Stage(new FitViewport(PowerJump.SCREEN_WIDTH,
				PowerJump.SCREEN_HEIGHT));
		Gdx.input.setInputProcessor(mStage);

		mSkin = new Skin(Gdx.files.internal(Const.SKINS_PATH + "skin.json"));
		mSkinLittleButton = new Skin(
				Gdx.files.internal(Const.SKINS_PATH + "littlebutton_skin.json"));

		// Order matters: initActors wraps mStatisticsTable in the scroll pane, so the table must
		// already exist.
		initStatistics();
		initActors();
	}

	private void initActors() {
		// Centres the panel vertically. getRegionHeight returns an int, so the halving truncates.
		mStartPanelPositionY = PowerJump.SCREEN_HEIGHT / 2
				- Assets.menuPanel.getRegionHeight() / 2;

		mMenuBackground = new Image(Assets.menuBackground);
		mMenuBackground.setSize(Assets.menuBackground.getRegionWidth(),
				Assets.menuBackground.getRegionHeight());
		mMenuBackground.setPosition(0, 0);
		mStage.addActor(mMenuBackground);

		mMenuPanel = new Image(Assets.menuPanel);
		mMenuPanel.setSize(Assets.menuPanel.getRegionWidth(),
				Assets.menuPanel.getRegionHeight());
		mMenuPanel.setPosition(PowerJump.SCREEN_WIDTH / 2
				- Assets.menuPanel.getRegionWidth() / 2, mStartPanelPositionY);
		mStage.addActor(mMenuPanel);

		mMenuTitleBackground = new Image(Assets.menuPanelTitleBackground);
		mMenuTitleBackground.setSize(
				Assets.menuPanelTitleBackground.getRegionWidth(),
				Assets.menuPanelTitleBackground.getRegionHeight());
		mMenuTitleBackground.setPosition(PowerJump.SCREEN_WIDTH / 2
				- Assets.menuPanelTitleBackground.getRegionWidth() / 2,
				mStartPanelPositionY + 600);
		mStage.addActor(mMenuTitleBackground);

		// The copy constructor leaves the skin's shared style unchanged while font and colour are
		// overridden here. The same style object serves both buttons.
		final TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle(
				mSkinLittleButton.get(TextButton.TextButtonStyle.class));
		buttonStyle.font = Assets.font32;
		buttonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);

		mMenuButton = new TextButton(LocalizationHelper.getWord("Menu"),
				buttonStyle);
		mMenuButton.setStyle(buttonStyle);
		// Buttons sit 20 units above the panel bottom. Menu spans x 35 to 259 and Play Again spans
		// 282 to 506, leaving a 23-unit gap.
		mMenuButton.setPosition(35, mStartPanelPositionY + 20);
		mMenuButton.setSize(224, 112);
		// Presses arrive as ChangeEvents. The handler records the target before calling hideScreen
		// so onTransitionFinishOut knows which screen to open.
		mMenuButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.playSound(AudioManager.clickSound);
				mSelectScreen = SCREEN_MENU;
				hideScreen();
			}
		});
		// Returning false from touchDown means this listener does not take the touch, so the
		// button's own click handling still runs.
		mMenuButton.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				return false;
			}
		});
		mStage.addActor(mMenuButton);

		mPlayAgainButton = new TextButton(
				LocalizationHelper.getWord("Play Again"), buttonStyle);
		mPlayAgainButton.setStyle(buttonStyle);
		mPlayAgainButton.setPosition(282, mStartPanelPositionY + 20);
		mPlayAgainButton.setSize(224, 112);
		mPlayAgainButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.playSound(AudioManager.clickSound);
				mSelectScreen = SCREEN_GAME;
				hideScreen();
			}
		});
		mPlayAgainButton.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				return false;
			}
		});
		mStage.addActor(mPlayAgainButton);

		mScrollPane = new ScrollPane(mStatisticsTable, mSkin);

		mScrollPane.setFlickScroll(true);
		// The width of 464 matches the row width in initStatistics, and x at half the screen width
		// minus 232 centres the pane. setScrollingDisabled(true, false) allows vertical scrolling
		// only.
		mScrollPane.setSize(464, 445);
		mScrollPane
				.setPosition(PowerJump.SCREEN_WIDTH / 2 - 232, mStartPanelPositionY + 145);
		mScrollPane.setScrollingDisabled(true, false);
		mScrollPane.setSmoothScrolling(true);
		mScrollPane.setTransform(false);
		// This capture listener returns false from touchDown and mouseMoved and does nothing on up
		// or drag, so events reach the pane and its contents unchanged.
		mScrollPane.addCaptureListener(new InputListener() {
			private float handlePosition;

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				return false;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {

			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {

			}
			
			@Override
		    public boolean mouseMoved(InputEvent event, float x, float y) {
		        return false;
		    }
		});

		mStage.addActor(mScrollPane);

		// Copied for the same reason as the button style, then given the larger font for the
		// title.
		Label.LabelStyle labelStyle = new Label.LabelStyle(
				mSkin.get(Label.LabelStyle.class));
		labelStyle.font = Assets.font48;
		labelStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);

		mTitle = new Label(LocalizationHelper.getWord("Game Over"), labelStyle);
		// getMinWidth is the laid-out text width, so the title is horizontally centred. It sits 35
		// units above the title background placed at +600.
		mTitle.setPosition(PowerJump.SCREEN_WIDTH / 2 - mTitle.getMinWidth() / 2,
				mStartPanelPositionY + 635);
		mStage.addActor(mTitle);
	}
	
	private void initStatistics()
	{
		// Builds one 464 by 69 row per statistic. Each row is a Group with a background image, a
		// left label at x 20 and a value right-aligned 20 units from the edge. Each group is added
		// as a single cell followed by row(), so the rows stack vertically.
		mStatisticsTable = new Table();
		
		Label.LabelStyle labelDarkBrownStyle = new Label.LabelStyle(Assets.font24, ColorHelper.colorFromHexString(Const.COLOR_DARK_BROWN));
		Label.LabelStyle labelGreenStyle = new Label.LabelStyle(Assets.font24, ColorHelper.colorFromHexString(Const.COLOR_GREEN));
		Label.LabelStyle labelBrownStyle = new Label.LabelStyle(Assets.font24, ColorHelper.colorFromHexString(Const.COLOR_BROWN));
		
		// Shown only when addScore placed the score. The zero-based rank is printed one-based, so
		// 0 becomes #1.
		if(mScorePosition != -1)
		{
			Group groupPosition = new Group();
			groupPosition.setSize(464, 69);
			
			Image groupBackgroundPosition = new Image(Assets.menuScoreListItem);
			groupBackgroundPosition.setPosition(1, 1);
			groupPosition.addActor(groupBackgroundPosition);
			
			Label labelTextPosition = new Label(LocalizationHelper.getWord("Your Position"), mSkin);
			labelTextPosition.setStyle(labelDarkBrownStyle);
			labelTextPosition.setPosition(20, 22);
			groupPosition.addActor(labelTextPosition);
			
			Label labelPosition = new Label("#" + (mScorePosition+1), mSkin);
			labelPosition.setStyle(labelGreenStyle);
			// Right alignment uses x = 464 minus the text width minus 20, so a value 60 units wide
			// lands at x 384.
			labelPosition.setPosition(464 - labelPosition.getMinWidth() - 20, 22);
			groupPosition.addActor(labelPosition);
			
			mStatisticsTable.add(groupPosition);
			mStatisticsTable.row();
		}
		
		Group group = new Group();
		group.setSize(464, 69);
		
		Image groupBackground = new Image(Assets.menuScoreListItem);
		groupBackground.setPosition(1, 1);
		group.addActor(groupBackground);
		
		Label labelText = new Label(LocalizationHelper.getWord("Your Score"), mSkin);
		labelText.setStyle(labelDarkBrownStyle);
		labelText.setPosition(20, 22);
		group.addActor(labelText);
		
		Label labelValue = new Label(mScore + "", mSkin);
		labelValue.setStyle(labelBrownStyle);
		labelValue.setPosition(464 - labelValue.getMinWidth() - 20, 22);
		group.addActor(labelValue);
		
		mStatisticsTable.add(group);
		mStatisticsTable.row();
		
		Group group2 = new Group();
		group2.setSize(464, 69);
		
		Image groupBackground2 = new Image(Assets.menuScoreListItem);
		groupBackground2.setPosition(1, 1);
		group2.addActor(groupBackground2);
		
		Label labelText2 = new Label(LocalizationHelper.getWord("Best Combo"), mSkin);
		labelText2.setStyle(labelDarkBrownStyle);
		labelText2.setPosition(20, 22);
		group2.addActor(labelText2);
		
		Label labelValue2 = new Label(mBestCombo + "", mSkin);
		labelValue2.setStyle(labelBrownStyle);
		labelValue2.setPosition(464 - labelValue2.getMinWidth() - 20, 22);
		group2.addActor(labelValue2);
		
		mStatisticsTable.add(group2);
		mStatisticsTable.row();
		
		Group group3 = new Group();
		group3.setSize(464, 69);
		
		Image groupBackground3 = new Image(Assets.menuScoreListItem);
		groupBackground3.setPosition(1, 1);
		group3.addActor(groupBackground3);
		
		Label labelText3 = new Label(LocalizationHelper.getWord("Killed bats"), mSkin);
		labelText3.setStyle(labelDarkBrownStyle);
		labelText3.setPosition(20, 22);
		group3.addActor(labelText3);
		
		Label labelValue3 = new Label(mKillBats + "", mSkin);
		labelValue3.setStyle(labelBrownStyle);
		labelValue3.setPosition(464 - labelValue3.getMinWidth() - 20, 22);
		group3.addActor(labelValue3);
		
		mStatisticsTable.add(group3);
		mStatisticsTable.row();
		
		Group group4 = new Group();
		group4.setSize(464, 69);
		
		Image groupBackground4 = new Image(Assets.menuScoreListItem);
		groupBackground4.setPosition(1, 1);
		group4.addActor(groupBackground4);
		
		Label labelText4 = new Label(LocalizationHelper.getWord("Killed Owls"), mSkin);
		labelText4.setStyle(labelDarkBrownStyle);
		labelText4.setPosition(20, 22);
		group4.addActor(labelText4);
		
		Label labelValue4 = new Label(mKillOwls + "", mSkin);
		labelValue4.setStyle(labelBrownStyle);
		labelValue4.setPosition(464 - labelValue4.getMinWidth() - 20, 22);
		group4.addActor(labelValue4);
		
		mStatisticsTable.add(group4);
		mStatisticsTable.row();
		
		Group group5 = new Group();
		group5.setSize(464, 69);
		
		Image groupBackground5 = new Image(Assets.menuScoreListItem);
		groupBackground5.setPosition(1, 1);
		group5.addActor(groupBackground5);
		
		Label labelText5 = new Label(LocalizationHelper.getWord("Get Coins"), mSkin);
		labelText5.setStyle(labelDarkBrownStyle);
		labelText5.setPosition(20, 22);
		group5.addActor(labelText5);
		
		Label labelValue5 = new Label(mGetCoins + "", mSkin);
		labelValue5.setStyle(labelBrownStyle);
		labelValue5.setPosition(464 - labelValue5.getMinWidth() - 20, 22);
		group5.addActor(labelValue5);
		
		mStatisticsTable.add(group5);
		mStatisticsTable.row();
		
		Group group6 = new Group();
		group6.setSize(464, 69);
		
		Image groupBackground6 = new Image(Assets.menuScoreListItem);
		groupBackground6.setPosition(1, 1);
		group6.addActor(groupBackground6);
		
		Label labelText6 = new Label(LocalizationHelper.getWord("Playing Time"), mSkin);
		labelText6.setStyle(labelDarkBrownStyle);
		labelText6.setPosition(20, 22);
		group6.addActor(labelText6);
		
		// The appended empty string turns whatever getTimeFormat returns into label text. The raw
		// mTime is the value that was added to the stored statistics.
		Label labelValue6 = new Label(TimerHelper.getTimeFormat(mTime) + "", mSkin);
		labelValue6.setStyle(labelBrownStyle);
		labelValue6.setPosition(464 - labelValue6.getMinWidth() - 20, 22);
		group6.addActor(labelValue6);
		
		mStatisticsTable.add(group6);
		mStatisticsTable.row();
	}

	@Override
	public void onTransitionFinishOut() {
		// mSelectScreen holds the target chosen before hideScreen. For any other value no new
		// screen is set, but resources are still released below.
		switch (mSelectScreen) {
		case SCREEN_MENU:
			mGame.setScreen(new MenuScreen(mGame, ""));
			break;
		case SCREEN_GAME:
			mGame.setScreen(new GameScreen(mGame, mCurrentChar, mCurrentLevel));
			break;
		}

		// Runs after setScreen, so the next screen is built before this screen's batch, stage and
		// skins are disposed.
		disposeAll();
	}

	private void disposeAll() {
		// Resources are released here, not in dispose(). Clearing the actors afterwards removes
		// their actions and listeners.
		mBatch.dispose();
		mStage.clear();
		mStage.dispose();
		mSkin.dispose();
		mSkinLittleButton.dispose();
		mMenuBackground.clear();
		mMenuPanel.clear();
		mMenuTitleBackground.clear();
		mTitle.clear();
		mMenuButton.clear();
		mPlayAgainButton.clear();
		
		mScrollPane.clear();
		mStatisticsTable.clear();

	}

	private void update(float _deltaTime) {
		// Polled every frame, so the back or escape key acts like the Menu button from any point
		// on this screen.
		if (Gdx.input.isKeyPressed(Input.Keys.BACK)
				|| Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) {
			mSelectScreen = SCREEN_MENU;
			hideScreen();
		}
	}

	private void draw(float _deltaTime) {
		GL20 gl = Gdx.gl;
		// The frame is cleared to opaque black and the stage draws with its own viewport camera.
		// The transition is drawn last through mBatch so the fade covers the UI.
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		mCamera.update();
		// mCamera is centred on the fixed screen size, so the transition overlay uses the same
		// virtual coordinates as the stage layout.
		mBatch.setProjectionMatrix(mCamera.combined);

		mStage.act(_deltaTime);
		mStage.draw();

		mBatch.enableBlending();
		mBatch.begin();
		
		renderTransition(mBatch, _deltaTime);
		
		mBatch.end();

	}

	@Override
	public void render(float _deltaTime) {
		// Input is handled before drawing, so a back key press starts the transition in the same
		// frame.
		update(_deltaTime);
		draw(_deltaTime);

	}

	@Override
	public void resize(int _width, int _height) {
		// Passing true recentres the viewport camera so the layout stays in place after a resize.
		mStage.getViewport().update(_width, _height, true);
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
	 * Empty because disposeAll, called from onTransitionFinishOut, releases this screen's
	 * resources.
	 */
	@Override
	public void dispose() {

	}
	
}
