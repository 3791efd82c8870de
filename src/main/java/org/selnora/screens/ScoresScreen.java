/*
 * Shows the player's saved scores and a fixed list of statistics inside one scrollable panel, with
 * two tab buttons to switch between them and a button that leads back to the main menu. The
 * constructor sets up the camera, batch, stage and skins and makes the stage the input processor.
 * It then builds both tables before the actors, because the scroll pane is created around the
 * scores table. Each frame, render polls the back and escape keys and then draws the stage with
 * the fade transition on top. When the base class calls onTransitionFinishOut, the menu screen is
 * set and every resource this screen owns is released through disposeAll.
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
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;

import org.selnora.helpers.LocalizationHelper;
import org.selnora.helpers.ScreenTransitionFade;
import org.selnora.helpers.TimerHelper;
import org.selnora.powerjump.PowerJump;
import org.selnora.utils.Assets;
import org.selnora.utils.AudioManager;
import org.selnora.utils.Const;
import org.dradevo.engine.helpers.ColorHelper;

/**
 * The base class is given the screen size and supplies hideScreen and renderTransition, which this
 * screen uses to leave with a fade.
 */
public class ScoresScreen extends ScreenTransitionFade {
	
	private Image mMenuBackground;
	private Image mMenuPanel;
	private ImageButton mScoresButton;
	private ImageButton mStatisticsButton;
	private TextButton mMenuButton;
	/**
	 * Both tables are filled once, in the constructor, from the data manager's values at that
	 * moment, so changes made later do not appear while this screen is open.
	 */
	private Table mScoresTable;
	private Table mStatisticsTable;
	/**
	 * Holds one of the two tables at a time; the tab listeners swap its content with setWidget.
	 */
	private ScrollPane mScrollPane;
	
	/**
	 * Owns every actor on the screen and receives all touch input, since the constructor installs
	 * it as the input processor.
	 */
	private Stage mStage;
	/**
	 * Used only to set the batch projection for the transition overlay; the stage draws through
	 * its own FitViewport camera.
	 */
	private OrthographicCamera mCamera = new OrthographicCamera(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
	private SpriteBatch mBatch;
	private Game mGame;	
	/**
	 * Both skins are loaded here and released only in disposeAll.
	 */
	private Skin mSkin;
	private Skin mSkinBigButton;
	
	/**
	 * initScores and initStatistics must run before initActors, because initActors builds the
	 * scroll pane around mScoresTable and would otherwise receive null.
	 */
	public ScoresScreen(Game _game) {
		
		super(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
		
		// Centring the camera on half the screen size puts world (0, 0) at the bottom-left corner,
		// which matches the coordinates the stage uses.
		mCamera.position.set(PowerJump.SCREEN_WIDTH / 2, PowerJump.SCREEN_HEIGHT / 2, 0);
		mBatch = new SpriteBatch();
		mGame = _game;
		// FitViewport keeps the virtual screen size and scales it to fit the window while
		// preserving the aspect ratio; resize keeps it in step.
		mStage = new Stage(new FitViewport(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT));
		
		Gdx.input.setInputProcessor(mStage);
		mSkin = new Skin(Gdx.files.internal(Const.SKINS_PATH + "skin.json"));
		mSkinBigButton = new Skin(Gdx.files.internal(Const.SKINS_PATH + "bigbutton_skin.json"));
		
		initScores();
		initStatistics();
		
		initActors();
	}
	
	/**
	 * Actors are added in back-to-front order: background, panel, scroll pane, two tabs and the
	 * menu button, so each one is drawn over the ones before it.
	 */
	private void initActors() {
		
		// Centres the panel vertically, and every later y position is an offset from this value.
		// For example, with a screen height of 960 and a panel height of 800 it is 480 - 400 = 80,
		// so the scroll pane sits at 235, the tabs at 660 and the menu button at 110.
		float startPanelPositionY = PowerJump.SCREEN_HEIGHT / 2 - Assets.menuPanel.getRegionHeight() / 2;
				
		mMenuBackground = new Image(Assets.menuBackground);
		mMenuBackground.setSize(Assets.menuBackground.getRegionWidth(), Assets.menuBackground.getRegionHeight());
		mMenuBackground.setPosition(0, 0);		
		mStage.addActor(mMenuBackground);
		
		//Menu panel
		mMenuPanel = new Image(Assets.menuPanel);
		mMenuPanel.setSize(Assets.menuPanel.getRegionWidth(), Assets.menuPanel.getRegionHeight());
		// Centres the panel horizontally in the same way it is centred vertically.
		mMenuPanel.setPosition(PowerJump.SCREEN_WIDTH / 2 - Assets.menuPanel.getRegionWidth() / 2, startPanelPositionY);
		mStage.addActor(mMenuPanel);
				
		// Starting with the scores table matches the scores tab, which is the one drawn in its
		// active image at creation.
		mScrollPane = new ScrollPane(mScoresTable, mSkin);
		mScrollPane.setFlickScroll(true);
		mScrollPane.setSize(464, 415); //TODO: standardizar
		// 232 is half the pane's width of 464, so the pane is centred horizontally. It sits 155
		// above the panel's bottom, which leaves room for the menu button below it.
		mScrollPane.setPosition(PowerJump.SCREEN_WIDTH / 2 - 232, startPanelPositionY + 155);
		// Turns off only horizontal scrolling; the lists still scroll vertically, and flick
		// scrolling is enabled.
		mScrollPane.setScrollingDisabled(true, false);
		mScrollPane.setSmoothScrolling(true);
		// Capture listener that lets every event pass through to the scroll pane
		mScrollPane.addCaptureListener(new InputListener() {
			
			private float handlePosition;
			
			@Override
			public boolean mouseMoved(InputEvent event, float x, float y) {
				return false;
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return false;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
			}
		});
		
		mStage.addActor(mScrollPane);		
		
		// The style starts from the skin's default ButtonStyle and replaces only imageUp, so the
		// tab keeps the skin's other states but shows the active scores image.
		ImageButton.ImageButtonStyle scoresTabStyle = new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
		scoresTabStyle.imageUp = new TextureRegionDrawable(Assets.menuScoreTab1Active);
		mScoresButton = new ImageButton(scoresTabStyle);
		// Both tabs are 180 wide and sit 580 above the panel's bottom. At x 50 and x 310 they
		// leave a gap of 80 between them.
		mScoresButton.setPosition(50, 580 + startPanelPositionY);
		mScoresButton.setSize(180, 154);
		// Every click builds new styles for both tabs, so the clicked tab gets its active image
		// and the other its default one. The pane is then switched to the scores table.
		mScoresButton.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.playSound(AudioManager.clickSound);
				
				ImageButton.ImageButtonStyle buttonStyle = new ImageButton.ImageButtonStyle( mSkin.get( Button.ButtonStyle.class ) );
				buttonStyle.imageUp = new TextureRegionDrawable(Assets.menuScoreTab1Active);
				mScoresButton.setStyle(buttonStyle);
				ImageButton.ImageButtonStyle buttonStyle2 = new ImageButton.ImageButtonStyle( mSkin.get( Button.ButtonStyle.class ) );
				buttonStyle2.imageUp = new TextureRegionDrawable(Assets.menuScoreTab2Default);
				mStatisticsButton.setStyle(buttonStyle2);
				
				// Scrollbars are drawn over the table instead of taking up width beside it, so the
				// 464-wide rows keep their full width.
				mScrollPane.setScrollbarsOnTop(true);
				mScrollPane.setWidget(mScoresTable);
			}
		});
		// Returning false from touchDown means this listener takes no part in the touch, so the
		// button's own click handling, which fires the ChangeListener, still runs.
		mScoresButton.addListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		        return false;
			}
			
		});
		mStage.addActor(mScoresButton);
		
		ImageButton.ImageButtonStyle statisticsTabStyle = new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
		statisticsTabStyle.imageUp = new TextureRegionDrawable(Assets.menuScoreTab2Default);
		mStatisticsButton = new ImageButton(statisticsTabStyle);
		mStatisticsButton.setPosition(310, 580 + startPanelPositionY);
		mStatisticsButton.setSize(180, 154);
		// This mirrors the scores tab with the images swapped: statistics active and scores
		// default. It then shows the statistics table.
		mStatisticsButton.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.playSound(AudioManager.clickSound);
				
				ImageButton.ImageButtonStyle buttonStyle = new ImageButton.ImageButtonStyle( mSkin.get( Button.ButtonStyle.class ) );
				buttonStyle.imageUp = new TextureRegionDrawable(Assets.menuScoreTab1Default);
				mScoresButton.setStyle(buttonStyle);
				ImageButton.ImageButtonStyle buttonStyle2 = new ImageButton.ImageButtonStyle( mSkin.get( Button.ButtonStyle.class ) );
				buttonStyle2.imageUp = new TextureRegionDrawable(Assets.menuScoreTab2Active);
				mStatisticsButton.setStyle(buttonStyle2);
				
				mScrollPane.setScrollbarsOnTop(true);
				mScrollPane.setWidget(mStatisticsTable);
			}
		});
		mStatisticsButton.addListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		        return false;
			}
			
		});
		mStage.addActor(mStatisticsButton);
		
		
		// The copy constructor copies the big-button skin's style, so setting the font and colour
		// does not change the style stored in the skin.
		TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle(mSkinBigButton.get(TextButton.TextButtonStyle.class));
		buttonStyle.font = Assets.font32;
		buttonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
		mMenuButton = new TextButton(LocalizationHelper.getWord("Main Menu"), buttonStyle);
		// The button is 480 wide and starts 30 from the left, and its bottom is 30 above the
		// panel's bottom.
		mMenuButton.setPosition(30, startPanelPositionY + 30);
		mMenuButton.setSize(480, 113);
		mMenuButton.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.playSound(AudioManager.clickSound);
				// Only starts the exit. The switch to the menu happens in onTransitionFinishOut.
				hideScreen();
			}
		});
		mMenuButton.addListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		        return false;
			}
			
		});
		mStage.addActor(mMenuButton);
	}
	
	/**
	 * Adds one 464 by 69 row per stored score, in list order. Each row shows its 1-based place on
	 * the left and the score on the right, so scores [120, 80] give the rows "1 ... 120" and "2
	 * ... 80". An empty list leaves the table with no rows.
	 */
	private void initScores() {
		mScoresTable = new Table();
		
		Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.font24, ColorHelper.colorFromHexString(Const.COLOR_DARK_BROWN));
		Label.LabelStyle labelStyle2 = new Label.LabelStyle(Assets.font24, ColorHelper.colorFromHexString(Const.COLOR_BROWN));
		
		for(int i = 0; i < PowerJump.mDataManager.getScores().size(); i++) 
		{
			Group scorePlaceScore = new Group();
			scorePlaceScore.setSize(464, 69); //TODO: standardizar
			Image scoreListItem = new Image(Assets.menuScoreListItem);
			// The row image is offset by one pixel inside its group, and all labels are placed in
			// the group's coordinates, not the table's.
			scoreListItem.setPosition(1, 1);
			scorePlaceScore.addActor(scoreListItem);
			// The place shown is i + 1, so the first entry is shown as 1, not 0.
			Label scorePlace = new Label(""+(i+1), mSkin);
			scorePlace.setStyle(labelStyle);
			scorePlace.setPosition(20, 22);
			scorePlaceScore.addActor(scorePlace);
			Label score = new Label(""+PowerJump.mDataManager.getScores().get(i), mSkin);
			score.setStyle(labelStyle2);
			// Right-aligns the score 20 pixels from the row's right edge. A label with a minimum
			// width of 50 gets x = 464 - 50 - 20 = 394. This works because the label is never
			// resized, so its minimum width is its drawn width.
			score.setPosition(464 - score.getMinWidth() - 20, 22);
			scorePlaceScore.addActor(score);
			mScoresTable.add(scorePlaceScore);
			mScoresTable.row();
		}
	}
	
	/**
	 * Builds nine rows in a fixed order, each laid out like a score row: the localized name on the
	 * left in dark brown and the value right-aligned in brown, both in font22. Every value is read
	 * from the data manager once, here.
	 */
	private void initStatistics() {
		mStatisticsTable = new Table();
		
		Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.font22, ColorHelper.colorFromHexString(Const.COLOR_DARK_BROWN));
		Label.LabelStyle labelStyle2 = new Label.LabelStyle(Assets.font22, ColorHelper.colorFromHexString(Const.COLOR_BROWN));
		
		Group statsTotalGames = new Group();
		statsTotalGames.setSize(464, 69); //TODO: standardizar
		Image statsListItem = new Image(Assets.menuScoreListItem);
		statsListItem.setPosition(1, 1);
		statsTotalGames.addActor(statsListItem);
		Label statsLabel = new Label(LocalizationHelper.getWord("Total Game Played"), mSkin);
		statsLabel.setStyle(labelStyle);
		statsLabel.setPosition(20, 22);
		statsTotalGames.addActor(statsLabel);
		Label statsScore = new Label(""+PowerJump.mDataManager.getStatisticGamePlayed(), mSkin);
		statsScore.setStyle(labelStyle2);
		statsScore.setPosition(464 - statsScore.getMinWidth() - 20, 22);
		statsTotalGames.addActor(statsScore);
		mStatisticsTable.add(statsTotalGames);
		mStatisticsTable.row();
		
		Group statsBestScore = new Group();
		statsBestScore.setSize(464, 69); //TODO: standardizar
		Image statsListItem1 = new Image(Assets.menuScoreListItem);
		statsListItem1.setPosition(1, 1);
		statsBestScore.addActor(statsListItem1);
		Label statsLabel1 = new Label(LocalizationHelper.getWord("Best Score"), mSkin);
		statsLabel1.setStyle(labelStyle);
		statsLabel1.setPosition(20, 22);
		statsBestScore.addActor(statsLabel1);
		// Stays 0 when no score is stored, so the row still shows a number.
		int statsScoreNumber = 0;
		
		// The best score is read as the first list entry, which takes the list as ordered best
		// first. With no scores the row shows 0.
		if( PowerJump.mDataManager.getScores().size() > 0 )
		{
			statsScoreNumber = PowerJump.mDataManager.getScores().get(0);
		}
		
		Label statsScore1 = new Label(""+statsScoreNumber, mSkin);
		statsScore1.setStyle(labelStyle2);
		statsScore1.setPosition(464 - statsScore1.getMinWidth() - 20, 22);
		statsBestScore.addActor(statsScore1);
		mStatisticsTable.add(statsBestScore);
		mStatisticsTable.row();
		
		Group averageScore = new Group();
		averageScore.setSize(464, 69); //TODO: standardizar
		Image statsListItem2 = new Image(Assets.menuScoreListItem);
		statsListItem2.setPosition(1, 1);
		averageScore.addActor(statsListItem2);
		Label statsLabel2 = new Label(LocalizationHelper.getWord("Average Score"), mSkin);
		statsLabel2.setStyle(labelStyle);
		statsLabel2.setPosition(20, 22);
		averageScore.addActor(statsLabel2);
		Label statsScore2 = new Label(""+PowerJump.mDataManager.getStatisticAverageScore(), mSkin);
		statsScore2.setStyle(labelStyle2);
		statsScore2.setPosition(464 - statsScore2.getMinWidth() - 20, 22);
		averageScore.addActor(statsScore2);
		mStatisticsTable.add(averageScore);
		mStatisticsTable.row();
		
		Group killedBats = new Group();
		killedBats.setSize(464, 69); //TODO: standardizar
		Image statsListItem3 = new Image(Assets.menuScoreListItem);
		statsListItem3.setPosition(1, 1);
		killedBats.addActor(statsListItem3);
		Label statsLabel3 = new Label(LocalizationHelper.getWord("Killed bats"), mSkin);
		statsLabel3.setStyle(labelStyle);
		statsLabel3.setPosition(20, 22);
		killedBats.addActor(statsLabel3);
		Label statsScore3 = new Label(""+PowerJump.mDataManager.getStatisticKilledBats(), mSkin);
		statsScore3.setStyle(labelStyle2);
		statsScore3.setPosition(464 - statsScore3.getMinWidth() - 20, 22);
		killedBats.addActor(statsScore3);
		mStatisticsTable.add(killedBats);
		mStatisticsTable.row();
		
		Group killedOwls = new Group();
		killedOwls.setSize(464, 69); //TODO: standardizar
		Image statsListItem4 = new Image(Assets.menuScoreListItem);
		statsListItem4.setPosition(1, 1);
		killedOwls.addActor(statsListItem4);
		Label statsLabel4 = new Label(LocalizationHelper.getWord("Killed Owls"), mSkin);
		statsLabel4.setStyle(labelStyle);
		statsLabel4.setPosition(20, 22);
		killedOwls.addActor(statsLabel4);
		Label statsScore4 = new Label(""+PowerJump.mDataManager.getStatisticKilledOwls(), mSkin);
		statsScore4.setStyle(labelStyle2);
		statsScore4.setPosition(464 - statsScore4.getMinWidth() - 20, 22);
		killedOwls.addActor(statsScore4);
		mStatisticsTable.add(killedOwls);
		mStatisticsTable.row();
		
		Group bestCombo = new Group();
		bestCombo.setSize(464, 69); //TODO: standardizar
		Image statsListItem5 = new Image(Assets.menuScoreListItem);
		statsListItem5.setPosition(1, 1);
		bestCombo.addActor(statsListItem5);
		Label statsLabel5 = new Label(LocalizationHelper.getWord("Best Combo"), mSkin);
		statsLabel5.setStyle(labelStyle);
		statsLabel5.setPosition(20, 22);
		bestCombo.addActor(statsLabel5);
		Label statsScore5 = new Label(""+PowerJump.mDataManager.getStatisticBestCombo(), mSkin);
		statsScore5.setStyle(labelStyle2);
		statsScore5.setPosition(464 - statsScore5.getMinWidth() - 20, 22);
		bestCombo.addActor(statsScore5);
		mStatisticsTable.add(bestCombo);
		mStatisticsTable.row();
		
		Group totalTimePlayed = new Group();
		totalTimePlayed.setSize(464, 69); //TODO: standardizar
		Image statsListItem6 = new Image(Assets.menuScoreListItem);
		statsListItem6.setPosition(1, 1);
		totalTimePlayed.addActor(statsListItem6);
		Label statsLabel6 = new Label(LocalizationHelper.getWord("Total Time Played"), mSkin);
		statsLabel6.setStyle(labelStyle);
		statsLabel6.setPosition(20, 22);
		totalTimePlayed.addActor(statsLabel6);
		// The three time rows pass the stored value through TimerHelper.getTimeFormat, while the
		// other rows print the raw number.
		Label statsScore6 = new Label(""+TimerHelper.getTimeFormat(PowerJump.mDataManager.getStatisticTotalTime()), mSkin);
		statsScore6.setStyle(labelStyle2);
		statsScore6.setPosition(464 - statsScore6.getMinWidth() - 20, 22);
		totalTimePlayed.addActor(statsScore6);
		mStatisticsTable.add(totalTimePlayed);
		mStatisticsTable.row();
		
		Group bestTimePlayed = new Group();
		bestTimePlayed.setSize(464, 69); //TODO: standardizar
		Image statsListItem7 = new Image(Assets.menuScoreListItem);
		statsListItem7.setPosition(1, 1);
		bestTimePlayed.addActor(statsListItem7);
		Label statsLabel7 = new Label(LocalizationHelper.getWord("Best Time Played"), mSkin);
		statsLabel7.setStyle(labelStyle);
		statsLabel7.setPosition(20, 22);
		bestTimePlayed.addActor(statsLabel7);
		Label statsScore7 = new Label(""+TimerHelper.getTimeFormat(PowerJump.mDataManager.getStatisticBestTime()), mSkin);
		statsScore7.setStyle(labelStyle2);
		statsScore7.setPosition(464 - statsScore7.getMinWidth() - 20, 22);
		bestTimePlayed.addActor(statsScore7);
		mStatisticsTable.add(bestTimePlayed);
		mStatisticsTable.row();
		
		Group averageTimePlayed = new Group();
		averageTimePlayed.setSize(464, 69); //TODO: standardizar
		Image statsListItem8 = new Image(Assets.menuScoreListItem);
		statsListItem8.setPosition(1, 1);
		averageTimePlayed.addActor(statsListItem8);
		Label statsLabel8 = new Label(LocalizationHelper.getWord("Average Time Played"), mSkin);
		statsLabel8.setStyle(labelStyle);
		statsLabel8.setPosition(20, 22);
		averageTimePlayed.addActor(statsLabel8);
		Label statsScore8 = new Label(""+TimerHelper.getTimeFormat(PowerJump.mDataManager.getStatisticAverageTime()), mSkin);
		statsScore8.setStyle(labelStyle2);
		statsScore8.setPosition(464 - statsScore8.getMinWidth() - 20, 22);
		averageTimePlayed.addActor(statsScore8);
		mStatisticsTable.add(averageTimePlayed);
		mStatisticsTable.row();
		
		Group maxCoins = new Group();
		maxCoins.setSize(464, 69); //TODO: standardizar
		Image statsListItem9 = new Image(Assets.menuScoreListItem);
		statsListItem9.setPosition(1, 1);
		maxCoins.addActor(statsListItem9);
		Label statsLabel9 = new Label(LocalizationHelper.getWord("Max. Coins Per Game"), mSkin);
		statsLabel9.setStyle(labelStyle);
		statsLabel9.setPosition(20, 22);
		maxCoins.addActor(statsLabel9);
		Label statsScore9 = new Label(""+PowerJump.mDataManager.getStatisticMaxCoinsPerGame(), mSkin);
		statsScore9.setStyle(labelStyle2);
		statsScore9.setPosition(464 - statsScore9.getMinWidth() - 20, 22);
		maxCoins.addActor(statsScore9);
		mStatisticsTable.add(maxCoins);
		mStatisticsTable.row();
	}
	
	/**
	 * The order matters: the screen is cleared to black, the stage acts and draws, and then the
	 * transition is drawn with the separate batch so the fade covers the whole stage.
	 */
	public void draw(float _deltaTime) {
		GL20 g = Gdx.gl;
		g.glClearColor(0, 0, 0, 1);
		g.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// The camera is updated before its combined matrix is handed to the batch, so the
		// projection reflects the current camera state.
		mCamera.update();
		mBatch.setProjectionMatrix(mCamera.combined);
		
		mStage.act(_deltaTime);
		mStage.draw();
		
		// With blending on, partly transparent pixels of the fade overlay mix with the stage drawn
		// beneath instead of replacing it.
		mBatch.enableBlending();
		
		mBatch.begin();

		renderTransition(mBatch, _deltaTime);
		
		mBatch.end();
		
	}
	
	/**
	 * isKeyPressed reports the key as long as it is held down, so hideScreen is called on each
	 * frame while back or escape stays pressed.
	 */
	private void update(float _deltaTime) 
	{
		if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) 
		{
			hideScreen();
		}
	}

	/**
	 * The new menu screen is set before this screen's resources are released. The empty string is
	 * passed to the menu screen as given.
	 */
	@Override
	public void onTransitionFinishOut() {
		mGame.setScreen(new MenuScreen(mGame, ""));
		disposeAll();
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
	 * This screen's resources are not released here; that happens only in disposeAll, which
	 * onTransitionFinishOut calls.
	 */
	@Override
	public void dispose() {

	}
	
	/**
	 * Disposes the batch, stage and both skins, whose native resources must be freed by hand. It
	 * then clears each actor and table, which removes their children, actions and listeners.
	 */
	public void disposeAll()
	{
		mBatch.dispose();
		mStage.clear();
		mStage.dispose();
		mSkin.dispose();
		mSkinBigButton.dispose();
		mMenuBackground.clear();	
		mMenuPanel.clear();
		mScoresButton.clear();
		mStatisticsButton.clear();
		mMenuButton.clear();
		mScrollPane.clear();
		mScoresTable.clear();
		mStatisticsTable.clear();
	}

	/**
	 * The key check runs before drawing, so a press is seen in the same frame it is drawn.
	 */
	@Override
	public void render(float _delta) {
		update(_delta);
		draw(_delta);
	}

	@Override
	public void resize(int _width, int _height) {
		// Passing true recentres the stage camera on the virtual screen after the viewport is
		// refitted. mCamera is left unchanged and keeps its position from the constructor.
		mStage.getViewport().update(_width, _height, true);
	}

	/**
	 * Nothing is needed here, because the constructor has already made the stage the input
	 * processor.
	 */
	@Override
	public void show() {
		
	}
}
