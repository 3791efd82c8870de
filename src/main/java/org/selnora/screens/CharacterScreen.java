/*
 * Runs the character selection screen, where four characters sit in a sliding carousel that the
 * player browses with two arrow buttons. Locked characters show a Buy button that opens a
 * confirmation dialog; Yes takes the price from the coin balance in PowerJump.mDataManager and
 * records the unlock there. The constructor loads assets and builds all actors. Each arrow press
 * calls changeCharacter, which slides the images and then calls setCharacter to refresh the labels
 * and the Next button. Leaving the screen sets mSelectScreen and calls hideScreen; after the fade,
 * onTransitionFinishOut switches screens and releases everything.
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
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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

/**
 * The fade base class draws the transition through renderTransition and calls
 * onTransitionFinishOut when hideScreen's fade ends. All real cleanup happens in that callback,
 * which is why the Screen lifecycle methods at the bottom are left empty.
 */
public class CharacterScreen extends ScreenTransitionFade {

	/**
	 * These indices give the carousel order from left to right. initCharacters and changeCharacter
	 * compare them with < and ++/--, so they must stay 0..3 in this order. The chosen index is
	 * also passed on to MapScreen.
	 */
	public static final int HEDGEHOG = 0;
	public static final int RABBIT = 1;
	public static final int SQUIRREL = 2;
	public static final int PENGUIN = 3;

	private Image mMenuBackground;
	private Image mMenuPanel;
	private Image mMenuTitleBackground;
	private Label mTitle;
	private Label mCharacterName;
	private Label mCharacterDescription;

	private TextButton mBackButton;
	private TextButton mNextButton;
	private TextButton mUnlockSquirrelButton;
	private TextButton mUnlockRabbitButton;
	private TextButton mUnlockPenguinButton;

	private ImageButton mPreviousCharacter;
	private ImageButton mNextCharacter;
	
	private Image mHedgehogImage;
	private Image mRabbitImage;
	private Image mSquirrelImage;
	private Image mPenguinImage;
	
	private DialogHelper mDialog;

	/**
	 * This is the bottom edge of the panel, which is centred vertically. Every other actor's y is
	 * an offset from it: +20 for the bottom buttons, +160 and +200 for the labels, +220 for the
	 * character images, +250 for the Buy buttons, +360 for the arrows, +600 for the title
	 * background and +635 for the title.
	 */
	private float mStartPanelPositionY;

	private Skin mSkin;
	private Skin mSkinDialog;
	private Skin mSkinDialogReverse;
	private Skin mSkinUnlockButton;
	private Skin mSkinLittleButton;

	private Stage mStage;
	
	/**
	 * This style object is used only by mNextButton. Changing its fontColor and calling setStyle
	 * again switches Next between white, when the character can be used, and gray, when it is
	 * locked.
	 */
	private TextButton.TextButtonStyle mButtonStyle;
	
	/**
	 * Each price appears twice, once in the Yes handler and once in the dialog's price label. The
	 * label text is set from separate string literals in initDialog, so changing a price here
	 * means updating that text as well.
	 */
	private final int PRICE_RABBIT = 700;
	private final int PRICE_SQUIRREL = 1000;
	private final int PRICE_PENGUIN = 1500;

	/**
	 * These are the values for mSelectScreen. onTransitionFinishOut switches on them to choose the
	 * next screen.
	 */
	private final int SCREEN_MAIN_MENU = 1;
	private final int SCREEN_LEVEL_SELECTION = 2;

	private Game mGame;

	private OrthographicCamera mCamera;

	private SpriteBatch mBatch;

	/**
	 * These fields hold the state of the arrows' side-to-side bobbing. update moves each arrow
	 * back and forth over a 10-unit range, and the start values set here must lie within the
	 * bounds that update checks.
	 */
	private float mPreviousButtonPositionX;
	private boolean mPreviousButtonGoLeft;

	private float mNextButtonPositionX;
	private boolean mNextButtonGoLeft;

	/**
	 * This is the index of the character shown in the centre, always in the range
	 * HEDGEHOG..PENGUIN. The Yes handler reads it when clicked, and it is passed to MapScreen.
	 */
	private int mCurrentChar;

	/**
	 * This field is set just before every hideScreen call in this class. It is read only once the
	 * fade-out finishes.
	 */
	private int mSelectScreen;

	/**
	 * The order of calls matters here. initActors computes mStartPanelPositionY and loads
	 * mSkinUnlockButton, and initCharacters needs both, so initCharacters must run after it. Both
	 * methods read texture regions from Assets, so Assets.loadCharacter runs first.
	 */
	public CharacterScreen(Game _game) {
		super(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);

		mGame = _game;
		// The camera is centred on half the screen size, which puts world (0,0) at the bottom-left
		// corner. It only supplies the projection for mBatch, which draws the transition overlay;
		// the stage uses its own FitViewport.
		mCamera = new OrthographicCamera(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
		mCamera.position.set(PowerJump.SCREEN_WIDTH / 2, PowerJump.SCREEN_HEIGHT / 2, 0);

		mBatch = new SpriteBatch();

		// The previous arrow starts at the left end of its 15..25 range and moves right first. The
		// next arrow starts at the right end of its 463..473 range and moves left first.
		mPreviousButtonPositionX = 15;
		mPreviousButtonGoLeft = false;

		mNextButtonPositionX = 473;
		mNextButtonGoLeft = true;

		// Load screen assets (global var in Assets.class)
		Assets.loadCharacter();

		// Current character
		mCurrentChar = HEDGEHOG;

		// Init actors
		initActors();

		// Load character actors
		initCharacters(mCurrentChar);

	}

	/**
	 * Builds the stage and the static widgets: the background, panel, title, Back and Next
	 * buttons, the two arrows, and the name and description labels. Actors are drawn in the order
	 * they are added, so the background goes first.
	 */
	private void initActors() {

		mStage = new Stage(new FitViewport(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT));
		// Makes this stage the input processor, so touches reach the listeners on this screen's
		// buttons. It replaces whatever processor the previous screen had set.
		Gdx.input.setInputProcessor(mStage);
		// Five skins are loaded from JSON here and kept until disposeAll releases them.
		mSkin = new Skin(Gdx.files.internal(Const.SKINS_PATH + "skin.json"));
		mSkinLittleButton = new Skin(Gdx.files.internal(Const.SKINS_PATH + "littlebutton_skin.json"));
		mSkinUnlockButton = new Skin(Gdx.files.internal(Const.SKINS_PATH + "unlockbutton_skin.json"));
		mSkinDialog = new Skin(Gdx.files.internal(Const.SKINS_PATH + "dialogbutton_skin.json"));
		mSkinDialogReverse = new Skin(Gdx.files.internal(Const.SKINS_PATH + "dialogbutton_reverse_skin.json"));

		// The panel is centred vertically by taking half the screen height minus half the panel's
		// region height.
		mStartPanelPositionY = (PowerJump.SCREEN_HEIGHT / 2) - Assets.menuPanel.getRegionHeight() / 2;
		mMenuBackground = new Image(Assets.menuBackground);
		mMenuBackground.setSize(Assets.menuBackground.getRegionWidth(), Assets.menuBackground.getRegionHeight());
		mMenuBackground.setPosition(0, 0);
		mStage.addActor(mMenuBackground);

		mMenuPanel = new Image(Assets.menuPanel);
		mMenuPanel.setSize(Assets.menuPanel.getRegionWidth(), Assets.menuPanel.getRegionHeight());
		mMenuPanel.setPosition((PowerJump.SCREEN_WIDTH / 2) - Assets.menuPanel.getRegionWidth() / 2, mStartPanelPositionY);
		mStage.addActor(mMenuPanel);

		mMenuTitleBackground = new Image(Assets.menuPanelTitleBackground);
		mMenuTitleBackground.setSize(Assets.menuPanelTitleBackground.getRegionWidth(), Assets.menuPanelTitleBackground.getRegionHeight());
		// The title background sits 600 units above the panel bottom. The title text is placed 35
		// units higher than that.
		mMenuTitleBackground.setPosition((PowerJump.SCREEN_WIDTH / 2) - Assets.menuPanelTitleBackground.getRegionWidth() / 2, mStartPanelPositionY + 600);
		mStage.addActor(mMenuTitleBackground);

		// Back Button
		TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle(mSkinLittleButton.get(TextButton.TextButtonStyle.class));
		buttonStyle.font = Assets.font32;
		buttonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
		mBackButton = new TextButton(LocalizationHelper.getWord("Back"), buttonStyle);
		mBackButton.setPosition(35, mStartPanelPositionY + 20);
		mBackButton.setSize(224, 112);
		// Back and Next both set mSelectScreen before calling hideScreen. The actual screen switch
		// happens only after the fade, in onTransitionFinishOut.
		mBackButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.playSound(AudioManager.clickSound);
				mSelectScreen = SCREEN_MAIN_MENU;
				hideScreen();
			}
		});
		mBackButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return false;
			}
		});
		mStage.addActor(mBackButton);

		// Next Button
		mButtonStyle = new TextButton.TextButtonStyle(mSkinLittleButton.get(TextButton.TextButtonStyle.class));
		mButtonStyle.font = Assets.font32;
		mButtonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
		mNextButton = new TextButton(LocalizationHelper.getWord("Next"), mButtonStyle);
		mNextButton.setStyle(mButtonStyle);
		mNextButton.setPosition(282, mStartPanelPositionY + 20);
		mNextButton.setSize(224, 112);
		// Next leads to the level map with mCurrentChar. setCharacter disables this button while
		// the shown character is still locked.
		mNextButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.playSound(AudioManager.clickSound);
				mSelectScreen = SCREEN_LEVEL_SELECTION;
				hideScreen();
			}
		});
		mNextButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return false;
			}
		});
		mStage.addActor(mNextButton);

		// Previous character button
		ImageButton.ImageButtonStyle previousStyle = new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
		previousStyle.imageUp = new TextureRegionDrawable(Assets.buttonLeft);
		previousStyle.imageDown = new TextureRegionDrawable(Assets.buttonLeftClicked);
		mPreviousCharacter = new ImageButton(previousStyle);
		mPreviousCharacter.setPosition(mPreviousButtonPositionX, mStartPanelPositionY + 360);
		mPreviousCharacter.setSize(51, 94);
		// The previous arrow steps the carousel back by one. At HEDGEHOG, changeCharacter moves
		// nothing but still calls setCharacter.
		mPreviousCharacter.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.playSound(AudioManager.charMapCoinSound);
				changeCharacter(-1);
			}
		});
		mPreviousCharacter.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return false;
			}
		});
		mStage.addActor(mPreviousCharacter);

		// Next character button
		ImageButton.ImageButtonStyle nextStyle = new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
		nextStyle.imageUp = new TextureRegionDrawable(Assets.buttonRight);
		nextStyle.imageDown = new TextureRegionDrawable(Assets.buttonRightClicked);
		mNextCharacter = new ImageButton(nextStyle);
		mNextCharacter.setPosition(mNextButtonPositionX, mStartPanelPositionY + 360);
		mNextCharacter.setSize(51, 94);
		// The next arrow steps the carousel forward by one. At PENGUIN, changeCharacter moves
		// nothing.
		mNextCharacter.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.playSound(AudioManager.charMapCoinSound);
				changeCharacter(1);
			}
		});
		mNextCharacter.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return false;
			}
		});
		mStage.addActor(mNextCharacter);

		// Title
		Label.LabelStyle labelStyle = new Label.LabelStyle(mSkin.get(Label.LabelStyle.class));
		labelStyle.font = Assets.font48;
		labelStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
		mTitle = new Label(LocalizationHelper.getWord("Character"), labelStyle);
		// The title is centred using its minimum width, which is its text width at this font.
		mTitle.setPosition((PowerJump.SCREEN_WIDTH / 2) - mTitle.getMinWidth() / 2, mStartPanelPositionY + 635);
		mStage.addActor(mTitle);

		// Label
		Label.LabelStyle nameStyle = new Label.LabelStyle(Assets.font32, ColorHelper.colorFromHexString(Const.COLOR_BROWN));
		Label.LabelStyle descriptionStyle = new Label.LabelStyle(Assets.font24, ColorHelper.colorFromHexString(Const.COLOR_GREEN));

		// The label starts with the hedgehog's name and description, matching the starting
		// mCurrentChar. setCharacter is not called during construction.
		mCharacterName = new Label(LocalizationHelper.getWord("Hedgehog"), mSkin);
		mCharacterName.setStyle(nameStyle);
		mCharacterName.setAlignment(Align.center | Align.top);
		// The x position is half the screen width minus half the label's width, which centres the
		// label box horizontally. setCharacter repeats this calculation after every text change.
		mCharacterName.setPosition((PowerJump.SCREEN_WIDTH / 2) - mCharacterName.getWidth() / 2, mStartPanelPositionY + 200);
		mStage.addActor(mCharacterName);

		mCharacterDescription = new Label(LocalizationHelper.getWord("No bonuses"), mSkin);
		mCharacterDescription.setStyle(descriptionStyle);
		mCharacterDescription.setAlignment(Align.center | Align.top);
		mCharacterDescription.setPosition((PowerJump.SCREEN_WIDTH / 2) - mCharacterDescription.getWidth() / 2, mStartPanelPositionY + 160);
		mStage.addActor(mCharacterDescription);
		
	}

	/**
	 * Builds a new confirmation dialog for the current character and adds it to the stage.
	 * showDialog calls this every time, so the price text and the enabled state of Yes always
	 * reflect the current character and the coin balance at that moment.
	 */
	private void initDialog() {

		Vector2 showPosition = new Vector2(PowerJump.SCREEN_WIDTH / 2 - Assets.dialogBackground.getRegionWidth() / 2, PowerJump.SCREEN_HEIGHT / 2 - Assets.dialogBackground.getRegionHeight() / 2);
		// The hidden position is the centred position moved 1000 units up. DialogHelper moves the
		// dialog between these two points.
		Vector2 hidePosition = new Vector2(PowerJump.SCREEN_WIDTH / 2 - Assets.dialogBackground.getRegionWidth() / 2, PowerJump.SCREEN_HEIGHT / 2 - Assets.dialogBackground.getRegionHeight() / 2 + 1000);

		mDialog = new DialogHelper(showPosition, hidePosition, .4f);
		mDialog.setSize(Assets.dialogBackground.getRegionWidth(), Assets.dialogBackground.getRegionHeight());
		Image mDialogBackground = new Image(Assets.dialogBackground);
		mDialogBackground.setSize(Assets.dialogBackground.getRegionWidth(), Assets.dialogBackground.getRegionHeight());
		mDialogBackground.setPosition(0, 0);
		mDialog.addActor(mDialogBackground);

		// Yes Button
		TextButton.TextButtonStyle buttonYesStyle = new TextButton.TextButtonStyle(mSkinDialog.get(TextButton.TextButtonStyle.class));
		buttonYesStyle.font = Assets.font32;
		buttonYesStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
		TextButton mYes = new TextButton(LocalizationHelper.getWord("Yes"), buttonYesStyle);
		// Both buttons are 138 wide. Yes ends 15 units left of the dialog's centre and No starts
		// 15 units right of it, which leaves a 30-unit gap between them.
		mYes.setPosition(mDialog.getWidth() / 2 - 138 - 15, 30);
		mYes.setSize(138, 81);
		// mCurrentChar is read when Yes is clicked, not when the dialog is built. showDialog
		// disables the arrows for this reason, so the character cannot change while the dialog is
		// open.
		mYes.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.playSound(AudioManager.clickSound);
				AudioManager.playSound(AudioManager.coinSound);

				// Pay for the character
				int coins = PowerJump.mDataManager.getCoins();
				// The price stays 0 for HEDGEHOG. No Buy button is ever created for that
				// character.
				int price = 0;
				switch (mCurrentChar) {
					case RABBIT:
						price = PRICE_RABBIT;
						
						// Save character...
						PowerJump.mDataManager.setOpenCharacterRabbit(true);
						
						break;
					case SQUIRREL:
						price = PRICE_SQUIRREL;
						
						// Save character...
						PowerJump.mDataManager.setOpenCharacterSquirrel(true);
						
						break;
					case PENGUIN:
						price = PRICE_PENGUIN;
						
						// Save character...
						PowerJump.mDataManager.setOpenCharacterPenguinl(true);
						
						break;
				}
	
				// For example, a balance of 1200 coins after buying SQUIRREL at 1000 stores 200.
				// initDialog disables Yes whenever the price exceeds the balance, so a click can
				// only happen when the result is at least 0.
				coins = coins - price;
				PowerJump.mDataManager.setCoins(coins);
	
				// The unlock flag is saved before this call. hideDialog re-shows only the Buy
				// buttons whose characters are still locked, so the button for the character just
				// bought stays hidden, and setCharacter will treat that character as unlocked.
				hideDialog();
				
				// Next is enabled and turned white straight away, since the character on show is
				// now owned.
				mNextButton.setDisabled(false);
				mButtonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
				mNextButton.setStyle(mButtonStyle);				

			}
		});
		mYes.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return false;
			}
		});
		mDialog.addActor(mYes);

		// No Button
		TextButton.TextButtonStyle buttonNoStyle = new TextButton.TextButtonStyle(mSkinDialog.get(TextButton.TextButtonStyle.class));
		buttonNoStyle.font = Assets.font32;
		buttonNoStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
		TextButton mNo = new TextButton(LocalizationHelper.getWord("No"), buttonNoStyle);
		mNo.setPosition(mDialog.getWidth() / 2 + 15, 30);
		mNo.setSize(138, 81);
		mNo.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.playSound(AudioManager.clickSound);
				hideDialog();
			}
		});
		mNo.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return false;
			}
		});
		mDialog.addActor(mNo);

		// Coins
		Image mCoin = new Image(Assets.menuCoinIcon);
		mCoin.setSize(Assets.menuCoinIcon.getRegionWidth(), Assets.menuCoinIcon.getRegionHeight());
		mCoin.setPosition(130, 140);
		mDialog.addActor(mCoin);

		// Label
		Label.LabelStyle darkBrownStyle = new Label.LabelStyle(Assets.font24, ColorHelper.colorFromHexString(Const.COLOR_DARK_BROWN));
		
		Label mQuestion = new Label(LocalizationHelper.getWord("Buy this character?"), mSkin);
		mQuestion.setAlignment(Align.center | Align.top);
		mQuestion.setStyle(darkBrownStyle);
		mQuestion.setPosition(mDialog.getWidth()/2 - mQuestion.getWidth() / 2, 270);
		mDialog.addActor(mQuestion);
		
		Label.LabelStyle whiteStyle = new Label.LabelStyle(Assets.font48, ColorHelper.colorFromHexString(Const.COLOR_WHITE));
		
		// The starting text is replaced by the switch below with the price of the current
		// character.
		Label mValueCoins = new Label(LocalizationHelper.getWord("1000"), mSkin);
		mValueCoins.setStyle(whiteStyle);
		int price = 0;
		switch (mCurrentChar) {
			case RABBIT:
				mValueCoins.setText("700");
				price = PRICE_RABBIT;
				break;
			case SQUIRREL:
				mValueCoins.setText("1000");
				price = PRICE_SQUIRREL;
				break;
			case PENGUIN:
				mValueCoins.setText("1500");
				price = PRICE_PENGUIN;
				break;
		}		
		mValueCoins.setAlignment(Align.center | Align.top);
		// The price is centred on the dialog and then shifted 40 units right, leaving room for the
		// coin icon at x 130.
		mValueCoins.setPosition(mDialog.getWidth()/2 - mValueCoins.getWidth() / 2 + 40, 190);
		mDialog.addActor(mValueCoins);

		// The check uses a strict greater-than, so an exact balance is enough. For example, 700
		// coins can buy RABBIT at 700, while 999 coins cannot buy SQUIRREL at 1000. A disabled
		// button fires no ChangeEvent.
		if (price > PowerJump.mDataManager.getCoins()) {

			mYes.setDisabled(true);

			// Not enough coins: use the reversed dialog skin
			TextButton.TextButtonStyle buttonYesDisabledStyle = new TextButton.TextButtonStyle(mSkinDialogReverse.get(TextButton.TextButtonStyle.class));
			buttonYesDisabledStyle.font = Assets.font32;
			buttonYesDisabledStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
			mYes.setStyle(buttonYesDisabledStyle);

		} else {

			mYes.setDisabled(false);

			// Enough coins: use the normal dialog skin
			TextButton.TextButtonStyle buttonYesEnabledStyle = new TextButton.TextButtonStyle(mSkinDialog.get(TextButton.TextButtonStyle.class));
			buttonYesEnabledStyle.font = Assets.font32;
			buttonYesEnabledStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
			mYes.setStyle(buttonYesEnabledStyle);

		}

		// The dialog is added last, so it draws above every other actor on the stage.
		mStage.addActor(mDialog);

	}

	/**
	 * All buy buttons are hidden while the dialog is open; hideDialog brings back only those of
	 * characters that are still locked. The arrows are disabled meanwhile, so Yes pays for the
	 * character the dialog was built for.
	 */
	private void showDialog() {

		mUnlockRabbitButton.setVisible(false);
		mUnlockSquirrelButton.setVisible(false);
		mUnlockPenguinButton.setVisible(false);
		mPreviousCharacter.setDisabled(true);
		mNextCharacter.setDisabled(true);

		// Dialog
		initDialog();
		// At this point the dialog has just been rebuilt. show presents it at the centred
		// position.
		mDialog.show();

	}

	/**
	 * Lock state is read back from the data manager here, not from the earlier visibility. The
	 * PENGUIN Buy button stays hidden during the Christmas period, matching the rule in
	 * initCharacters.
	 */
	private void hideDialog() {

		if (!PowerJump.mDataManager.isOpenCharacterRabbit()) {
			mUnlockRabbitButton.setVisible(true);
		}
		if (!PowerJump.mDataManager.isOpenCharacterSquirrel()) {
			mUnlockSquirrelButton.setVisible(true);
		}
		if (!PowerJump.mDataManager.isOpenCharacterPenguin() && !DateHelper.getChristmasPeriod()) {
			mUnlockPenguinButton.setVisible(true);
		}
		mPreviousCharacter.setDisabled(false);
		mNextCharacter.setDisabled(false);

		mDialog.hide();
	}

	/**
	 * This runs once the fade-out started by hideScreen has finished. The new screen is set first,
	 * and then this screen's actors and assets are released.
	 */
	@Override
	public void onTransitionFinishOut() {
		switch (mSelectScreen) {
			case SCREEN_MAIN_MENU:
					mGame.setScreen(new MenuScreen(mGame, ""));
				break;
			case SCREEN_LEVEL_SELECTION:
					// The index of the character shown when Next was pressed becomes the character
					// used on the map.
					mGame.setScreen(new MapScreen(mGame, mCurrentChar));
				break;
		}

		// disposeAll frees this screen's batch, stage and skins. Assets.disposeCharacter then
		// releases the regions loaded by Assets.loadCharacter in the constructor.
		disposeAll();
		Assets.disposeCharacter();
	}

	/**
	 * Refreshes the name, the description and the Next button for the given index. A character
	 * counts as locked when its Buy button is visible, so button visibility must match the unlock
	 * data. Both initCharacters and hideDialog keep them in step.
	 */
	private void setCharacter(int _character) {

		switch (_character) {
			// The hedgehog has no Buy button, so Next is always enabled for it.
			case HEDGEHOG:
				mNextButton.setDisabled(false);
				mButtonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
				mNextButton.setStyle(mButtonStyle);
				mCharacterName.setText(LocalizationHelper.getWord("Hedgehog"));
				mCharacterName.setAlignment(Align.center | Align.top);
				mCharacterName.setPosition((PowerJump.SCREEN_WIDTH / 2) - mCharacterName.getWidth() / 2, mStartPanelPositionY + 200);
				mCharacterDescription.setText(LocalizationHelper.getWord("No bonuses"));
				mCharacterDescription.setAlignment(Align.center | Align.top);
				mCharacterDescription.setPosition((PowerJump.SCREEN_WIDTH / 2) - mCharacterDescription.getWidth() / 2, mStartPanelPositionY + 160);
				break;
			case RABBIT:
				// A visible Buy button means the rabbit is not owned yet. Next is then disabled
				// and turned gray.
				if (mUnlockRabbitButton.isVisible()) {
					mNextButton.setDisabled(true);
					mButtonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_GRAY);
					mNextButton.setStyle(mButtonStyle);
				}
				else {
					mNextButton.setDisabled(false);
					mButtonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
					mNextButton.setStyle(mButtonStyle);
				}
				// After setText the label is re-centred with the same offsets used in initActors.
				mCharacterName.setText(LocalizationHelper.getWord("Rabbit"));
				mCharacterName.setAlignment(Align.center | Align.top);
				mCharacterName.setPosition((PowerJump.SCREEN_WIDTH / 2) - mCharacterName.getWidth() / 2, mStartPanelPositionY + 200);
				mCharacterDescription.setText(LocalizationHelper.getWord("+10% booster time for all animals"));
				mCharacterDescription.setAlignment(Align.center | Align.top);
				mCharacterDescription.setPosition((PowerJump.SCREEN_WIDTH / 2) - mCharacterDescription.getWidth() / 2, mStartPanelPositionY + 160);
				break;
			case SQUIRREL:
				if (mUnlockSquirrelButton.isVisible()) {
					mNextButton.setDisabled(true);
					mButtonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_GRAY);
					mNextButton.setStyle(mButtonStyle);
				}
				else {
					mNextButton.setDisabled(false);
					mButtonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
					mNextButton.setStyle(mButtonStyle);
				}
				mCharacterName.setText(LocalizationHelper.getWord("Squirrel"));
				mCharacterName.setAlignment(Align.center | Align.top);
				mCharacterName.setPosition((PowerJump.SCREEN_WIDTH / 2) - mCharacterName.getWidth() / 2, mStartPanelPositionY + 200);
				mCharacterDescription.setText(LocalizationHelper.getWord("+20% booster time for all animals"));
				mCharacterDescription.setAlignment(Align.center | Align.top);
				mCharacterDescription.setPosition((PowerJump.SCREEN_WIDTH / 2) - mCharacterDescription.getWidth() / 2, mStartPanelPositionY + 160);
				break;
			case PENGUIN:
				if (mUnlockPenguinButton.isVisible()) {
					mNextButton.setDisabled(true);
					mButtonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_GRAY);
					mNextButton.setStyle(mButtonStyle);
				}
				else {
					mNextButton.setDisabled(false);
					mButtonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
					mNextButton.setStyle(mButtonStyle);
				}
				mCharacterName.setText(LocalizationHelper.getWord("Penguin"));
				mCharacterName.setAlignment(Align.center | Align.top);
				mCharacterName.setPosition((PowerJump.SCREEN_WIDTH / 2) - mCharacterName.getWidth() / 2, mStartPanelPositionY + 200);
				mCharacterDescription.setText(LocalizationHelper.getWord("+30% booster time for all animals"));
				mCharacterDescription.setAlignment(Align.center | Align.top);
				mCharacterDescription.setPosition((PowerJump.SCREEN_WIDTH / 2) - mCharacterDescription.getWidth() / 2, mStartPanelPositionY + 160);
				break;
		}

	}

	/**
	 * Creates the four character images and the three Buy buttons. Each character and its button
	 * share the same horizontal offset, so changeCharacter can slide them together. Images take x
	 * 130 when centred, 590 when waiting off to the right and -330 when passed on the left; these
	 * positions are 460 apart, which matches the slide distance.
	 */
	private void initCharacters(int _character) {
				
		// Hedgehog
	    mHedgehogImage = new Image(Assets.characterOne);
	    mHedgehogImage.setSize(290, 380);
	    // mCurrentChar is HEDGEHOG when the constructor calls this method, so the hedgehog image
	    // starts at 130.
	    if (mCurrentChar == HEDGEHOG) {
	    	mHedgehogImage.setPosition(130, mStartPanelPositionY+220);		    	
	    } else {
	    	mHedgehogImage.setPosition(-330, mStartPanelPositionY+220);
	    }
	    // Add Image to Stage
	    mStage.addActor(mHedgehogImage);

	    // Buy Rabbit
	    TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle(mSkinUnlockButton.get(TextButton.TextButtonStyle.class));
	    buttonStyle.font = Assets.font32;
	    buttonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
	    mUnlockRabbitButton = new TextButton(LocalizationHelper.getWord("Buy"), buttonStyle);
	    // All three Buy buttons start at the same x, which is 460 to the right of where each one
	    // shows while its character is centred. Example: going from HEDGEHOG to RABBIT moves the
	    // rabbit button by -460 into view, and the squirrel button keeps waiting at this spot.
	    mUnlockRabbitButton.setPosition(PowerJump.SCREEN_WIDTH / 2 - 118 + 460, mStartPanelPositionY + 250);
	    mUnlockRabbitButton.setSize(240, 83);
	    mUnlockRabbitButton.addListener(new ChangeListener() {
	        @Override
	        public void changed(ChangeEvent event, Actor actor) {
	            AudioManager.playSound(AudioManager.clickSound);
	            
	            // Show Dialog
	            showDialog();
	            
	        }
	    });
	    mUnlockRabbitButton.addListener(new InputListener() {
	        @Override
	        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	            return false;
	        }
	    });

	    // The button is visible only while the rabbit is locked. setCharacter relies on this
	    // visibility.
	    if (PowerJump.mDataManager.isOpenCharacterRabbit()) {
	        mUnlockRabbitButton.setVisible(false);
	    } else {
	        mUnlockRabbitButton.setVisible(true);
	    }

	    // Rabbit
	    mRabbitImage = new Image(Assets.characterTwo);
	    mRabbitImage.setSize(290, 380);
	    // Characters after the current one wait at 590, the current one sits at 130, and earlier
	    // ones wait at -330. With the start index 0, the rabbit, squirrel and penguin images all
	    // begin at 590.
	    if (mCurrentChar < RABBIT) {
	        mRabbitImage.setPosition(590, mStartPanelPositionY + 220);
	    } else if (mCurrentChar == RABBIT) {
	        mRabbitImage.setPosition(130, mStartPanelPositionY + 220);
	    } else {
	        mRabbitImage.setPosition(-330, mStartPanelPositionY + 220);
	    }
	    mStage.addActor(mRabbitImage);
	    // The button is added after its image, so it draws on top of the character.
	    mStage.addActor(mUnlockRabbitButton);

	    // Buy Squirrel
	    mUnlockSquirrelButton = new TextButton(LocalizationHelper.getWord("Buy"), buttonStyle);
	    mUnlockSquirrelButton.setPosition(PowerJump.SCREEN_WIDTH / 2 - 118 + 460, mStartPanelPositionY + 250);
	    mUnlockSquirrelButton.setSize(240, 83);
	    mUnlockSquirrelButton.addListener(new ChangeListener() {
	        @Override
	        public void changed(ChangeEvent event, Actor actor) {
	            AudioManager.playSound(AudioManager.clickSound);
	            
	            // Show Dialog
	            showDialog();
	            
	        }
	    });
	    mUnlockSquirrelButton.addListener(new InputListener() {
	        @Override
	        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	            return false;
	        }
	    });

	    if (PowerJump.mDataManager.isOpenCharacterSquirrel()) {
	        mUnlockSquirrelButton.setVisible(false);
	    } else {
	        mUnlockSquirrelButton.setVisible(true);
	    }

	    // Squirrel
	    mSquirrelImage = new Image(Assets.characterThree);
	    mSquirrelImage.setSize(290, 380);
	    if (mCurrentChar < SQUIRREL) {
	        mSquirrelImage.setPosition(590, mStartPanelPositionY + 220);
	    } else if (mCurrentChar == SQUIRREL) {
	        mSquirrelImage.setPosition(130, mStartPanelPositionY + 220);
	    } else {
	        mSquirrelImage.setPosition(-330, mStartPanelPositionY + 220);
	    }
	    mStage.addActor(mSquirrelImage);
	    mStage.addActor(mUnlockSquirrelButton);

	    // Buy Penguin
	    mUnlockPenguinButton = new TextButton(LocalizationHelper.getWord("Buy"), buttonStyle);
	    mUnlockPenguinButton.setPosition(PowerJump.SCREEN_WIDTH / 2 - 118 + 460, mStartPanelPositionY + 250);
	    mUnlockPenguinButton.setSize(240, 83);
	    mUnlockPenguinButton.addListener(new ChangeListener() {
	        @Override
	        public void changed(ChangeEvent event, Actor actor) {
	            AudioManager.playSound(AudioManager.clickSound);
	            
	            // Show Dialog
	            showDialog();
	            
	        }
	    });
	    mUnlockPenguinButton.addListener(new InputListener() {
	        @Override
	        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	            return false;
	        }
	    });

	    // The penguin can be bought only outside the Christmas period. During that period the
	    // button is hidden, so setCharacter treats the penguin as unlocked.
	    if (!PowerJump.mDataManager.isOpenCharacterPenguin() && !DateHelper.getChristmasPeriod()) {
	        mUnlockPenguinButton.setVisible(true);
	    } else {
	        mUnlockPenguinButton.setVisible(false);
	    }

	    // Penguin
	    mPenguinImage = new Image(Assets.characterFour);
	    mPenguinImage.setSize(290, 380);
	    if (mCurrentChar < PENGUIN) {
	        mPenguinImage.setPosition(590, mStartPanelPositionY + 220);
	    } else if (mCurrentChar == PENGUIN) {
	        mPenguinImage.setPosition(130, mStartPanelPositionY + 220);
	    } else {
	        mPenguinImage.setPosition(-330, mStartPanelPositionY + 220);
	    }
	    mStage.addActor(mPenguinImage);
	    mStage.addActor(mUnlockPenguinButton);

	}

	/**
	 * Steps mCurrentChar by the sign of _move and slides only the two characters involved, plus
	 * their Buy buttons, by 460 units over 0.2 s. Example: from RABBIT with +1, the rabbit moves
	 * 130 → -330, the squirrel moves 590 → 130, and mCurrentChar becomes 2. The moves are
	 * relative, so quick repeated clicks add up correctly. A move past either end does nothing.
	 */
	private void changeCharacter(int _move) {

		switch (mCurrentChar) {

			case HEDGEHOG:
				if (_move > 0) {

					mCurrentChar++;

					// The empty sequence inside parallel finishes at once, so the overall effect
					// is just the 0.2 s moveBy.
					mHedgehogImage.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-460, 0, .2f)));
					mRabbitImage.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-460, 0, .2f)));
					mUnlockRabbitButton.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-460, 0, .2f)));

				}
				break;

			case RABBIT:
				if (_move > 0) {

					mCurrentChar++;

					mRabbitImage.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-460, 0, .2f)));
					mSquirrelImage.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-460, 0, .2f)));
					mUnlockRabbitButton.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-460, 0, .2f)));
					mUnlockSquirrelButton.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-460, 0, .2f)));

				} else {

					mCurrentChar--;

					mHedgehogImage.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(460, 0, .2f)));
					mRabbitImage.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(460, 0, .2f)));
					mUnlockRabbitButton.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(460, 0, .2f)));
				}
				break;

			case SQUIRREL:
				if (_move > 0) {

					mCurrentChar++;
					mSquirrelImage.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-460, 0, .2f)));
					mPenguinImage.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-460, 0, .2f)));
					mUnlockSquirrelButton.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-460, 0, .2f)));
					mUnlockPenguinButton.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-460, 0, .2f)));

				} else {

					mCurrentChar--;
					mRabbitImage.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(460, 0, .2f)));
					mSquirrelImage.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(460, 0, .2f)));
					mUnlockRabbitButton.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(460, 0, .2f)));
					mUnlockSquirrelButton.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(460, 0, .2f)));

				}
				
				break;
			
			case PENGUIN:
				// The penguin is last, so only a backward step moves anything from here.
				if (_move < 0) {

					mCurrentChar--;
					mSquirrelImage.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(460, 0, .2f)));
					mPenguinImage.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(460, 0, .2f)));
					mUnlockSquirrelButton.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(460, 0, .2f)));
					mUnlockPenguinButton.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(460, 0, .2f)));

				}
				
				break;
		}

		// This runs even when no step happened, for example -1 at HEDGEHOG, which simply refreshes
		// the same character.
		setCharacter(mCurrentChar);

	}
	
	/**
	 * Called once per frame before draw. Back or Escape has the same effect as the Back button.
	 * The two arrows are nudged by deltaTime times Const.MENU_ITEM_SPEED, so their movement speed
	 * does not depend on the frame rate.
	 */
	private void update(float _deltaTime) {

		// Back or escape key returns to the main menu.
		if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) {
			mSelectScreen = SCREEN_MAIN_MENU;
			hideScreen();
		}

		// The next arrow turns around once it passes 463 on the way left or 473 on the way right.
		// The check happens after the move, so it can overshoot each bound by up to one frame's
		// step.
		if (mNextButtonGoLeft) {
			mNextButtonPositionX -= _deltaTime * Const.MENU_ITEM_SPEED;
			if (mNextButtonPositionX < 473 - 10) {
				mNextButtonGoLeft = false;
			}
		} else {
			mNextButtonPositionX += _deltaTime * Const.MENU_ITEM_SPEED;
			if (mNextButtonPositionX > 473) {
				mNextButtonGoLeft = true;
			}
		}
		mNextCharacter.setX(mNextButtonPositionX);

		// The previous arrow bounces between 15 and 25 in the same way.
		if (mPreviousButtonGoLeft) {
			mPreviousButtonPositionX -= _deltaTime * Const.MENU_ITEM_SPEED;
			if (mPreviousButtonPositionX < 15) {
				mPreviousButtonGoLeft = false;
			}
		} else {
			mPreviousButtonPositionX += _deltaTime * Const.MENU_ITEM_SPEED;
			if (mPreviousButtonPositionX > 15 + 10) {
				mPreviousButtonGoLeft = true;
			}
		}
		mPreviousCharacter.setX(mPreviousButtonPositionX);

	}
	
	/**
	 * The stage is drawn first. The transition overlay is then drawn with mBatch on top of it, so
	 * the fade covers the whole UI.
	 */
	public void draw(float _deltaTime) {

		// Screen clear
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Camera update
		mCamera.update();
		// mBatch takes the camera's combined matrix for the overlay only. mStage.draw uses its own
		// viewport.
		mBatch.setProjectionMatrix(mCamera.combined);

		// Stage act and draw
		mStage.act(_deltaTime);
		mStage.draw();

		// Blending is enabled so that a partly transparent fade frame lets the stage show through.
		mBatch.enableBlending();
		mBatch.begin();

		// Transition Effect
		renderTransition(mBatch, _deltaTime);

		mBatch.end();

	}

	/**
	 * Frees the batch, the stage and the five skins, then clears the actions and listeners from
	 * the actors held in fields.
	 */
	public void disposeAll() {

		// Dispose all assets and allocated memory
		mBatch.dispose();

		mStage.clear();
		mStage.dispose();

		mSkin.dispose();
		mSkinLittleButton.dispose();
		mSkinUnlockButton.dispose();
		mSkinDialog.dispose();
		mSkinDialogReverse.dispose();

		mMenuBackground.clear();
		mMenuPanel.clear();
		mMenuTitleBackground.clear();

		mTitle.clear();
		mCharacterName.clear();
		mCharacterDescription.clear();

		mBackButton.clear();
		mNextButton.clear();
		
		mUnlockSquirrelButton.clear();
		mUnlockRabbitButton.clear();
		mPreviousCharacter.clear();
		mNextCharacter.clear();

		// mDialog exists only after a Buy button has been pressed at least once.
		if (mDialog != null) {		
			mDialog.clear();
		}

		mHedgehogImage.clear();
		mRabbitImage.clear();
		mSquirrelImage.clear();
		
	}

	// *********************************************************************************************************************
	// Screen Methods
	// *********************************************************************************************************************
	@Override
	public void render(float _delta) {

		update(_delta);
		draw(_delta);

	}

	/**
	 * The FitViewport keeps the fixed world size letterboxed in the new window. Passing true
	 * re-centres the stage camera.
	 */
	@Override
	public void resize(int _width, int _height) {

		// Resize stage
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
	 * Left empty; cleanup runs through disposeAll from onTransitionFinishOut.
	 */
	@Override
	public void dispose() {

	}

}
