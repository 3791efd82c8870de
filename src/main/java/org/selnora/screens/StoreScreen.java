/*
 * Builds and runs an in-app purchase store screen: a background and panel, a horizontal carousel
 * of six offers (five coin packs and one ad-removal item), arrow buttons that step through the
 * carousel, a Menu button that leaves, and a Buy button that starts a purchase for the current
 * offer. The constructor loads store assets, builds every actor on one Stage and creates a billing
 * listener. mCurrentProduct is the shared index that changeProduct moves and the Buy handler
 * reads. Purchase results come back through the listener into showDialog, which builds a fresh
 * result dialog. Each frame, render calls update (back key, arrow bobbing) and then draw (stage,
 * then fade overlay); when the fade-out ends, onTransitionFinishOut switches to MenuScreen and
 * frees this screen's resources.
 */
package org.selnora.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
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

import org.selnora.helpers.DialogHelper;
import org.selnora.helpers.LocalizationHelper;
import org.selnora.helpers.ScreenTransitionFade;
import org.selnora.powerjump.PowerJump;
import org.selnora.utils.Assets;
import org.selnora.utils.AudioManager;
import org.selnora.utils.Const;
import org.selnora.utils.RequestBillingListener;
import org.dradevo.engine.helpers.ColorHelper;

/**
 * All cleanup of this screen's resources runs from onTransitionFinishOut through disposeAll, since
 * the dispose() override below does nothing.
 */
public class StoreScreen extends ScreenTransitionFade {
	private Game mGame;
	private OrthographicCamera mCamera;
	private SpriteBatch mBatch;
	/**
	 * Coin count read from the data manager at construction and again after a successful coin
	 * purchase; it only feeds the text of mCoinsValue.
	 */
	private int mCoins;
	/**
	 * True once ad removal is owned, either loaded from the data manager or set by the purchase
	 * dialog; when true, reaching the ad-removal offer greys out and disables Buy.
	 */
	private boolean mDisabledAds;
	// Dialogs
	private DialogHelper mPurchaseCompletedDialog;

	// UI
	private Stage mStage;
	/**
	 * The general skin serves the arrows and labels, the second serves the Menu and Buy buttons,
	 * and the third serves the result dialog's button; disposeAll disposes all three.
	 */
	private Skin mSkin, mSkinLittleButton, mSkinDialog;
	private Image mMenuBackground;
	private Image mMenuPanel;
	private Image mMenuTitleBackground;
	private Image mCoinIcon;
	private Image mCrystalIcon;
	private TextButton mMenuButton;
	private TextButton mBuyButton;
	private ImageButton mPreviousProduct;
	private ImageButton mNextProduct;
	/**
	 * Kept as a field because changeProduct and the purchase dialog recolor its font (white or
	 * gray) and reapply it with setStyle.
	 */
	private TextButton.TextButtonStyle mButtonStyle;
	private Label mTitle;
	private Label mProductName;
	private Label mCoinsValue;
	private Label mCrystalValue;
	private Label mProductDescription;

	// Sprites
	private Image mProduct1000;
	private Image mProduct2400;
	private Image mProduct3900;
	private Image mProduct7000;
	private Image mProduct16000;
	private Image mNoAdmob;
	private Image mDiscount20;
	private Image mDiscount30;
	private Image mDiscount40;
	private Image mDiscount60;

	/**
	 * Index of the offer in view: 0 to 4 are the 1000, 2400, 3900, 7000 and 16000 coin packs in
	 * that order, and 5 is the ad-removal item. changeProduct keeps it within 0..5, and the Buy
	 * handler maps it to a billing call.
	 */
	private int mCurrentProduct;

	// Variables
	private float mStartPanelPositionY;
	/**
	 * Current x of the bobbing arrow buttons, with their direction flags; update moves the
	 * previous arrow between about 15 and 25 and the next arrow between about 463 and 473.
	 */
	private float mPreviousButtonPositionX;
	private float mNextButtonPositionX;
	private boolean mPreviousButtonGoLeft;
	private boolean mNextButtonGoLeft;

	/**
	 * One callback shared by every billing request. A success reports the coins added, with 0
	 * meaning ad removal, and any error becomes -1, so showDialog picks its message by sign.
	 */
	private RequestBillingListener mRequestBillingListener;
	
	public StoreScreen(Game _game) {
		super(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
		mGame = _game;

		// Camera
		mCamera = new OrthographicCamera(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
		// Centers the camera on the virtual screen; its projection is used only by mBatch for the
		// transition overlay.
		mCamera.position.set(PowerJump.SCREEN_WIDTH / 2, PowerJump.SCREEN_HEIGHT / 2, 0);

		// Batch
		mBatch = new SpriteBatch();

		// Both values must be read before initActors, which writes mCoins into the coin label.
		mCoins = PowerJump.mDataManager.getCoins();
		mDisabledAds = PowerJump.mDataManager.getDisabledAds();
		mPurchaseCompletedDialog = null;
		// The starting points match the ends of the bobbing ranges in update: the previous arrow
		// starts at its left end moving right, and the next arrow starts at its right end moving
		// left.
		mPreviousButtonPositionX = 15;
		mPreviousButtonGoLeft = false;
		mNextButtonPositionX = 473;
		mNextButtonGoLeft = true;

		// Must run before initActors and initProducts, which read the loaded texture regions; the
		// assets are released again with Assets.disposeStore after leaving the screen.
		Assets.loadStore();
		initActors();
		initProducts();
		
		// Created after the actors because its callbacks reach them through showDialog; it is only
		// handed out when the Buy button is pressed.
		mRequestBillingListener = new RequestBillingListener() {

			@Override
			public void onSuccess(int _addedCoins) {
				showDialog(_addedCoins);
			}

			// The error string is discarded; the dialog shows a generic failure text for -1.
			@Override
			public void onError(String _error) {
				showDialog(-1);
			}
		};
	}

	/*
	 * Init Actors to make the menu
	 */
	private void initActors() {
		// Create the stage
		mStage = new Stage(new FitViewport(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT));
		// Set input for the stage
		Gdx.input.setInputProcessor(mStage);

		// Create skin
		mSkin = new Skin(Gdx.files.internal(Const.SKINS_PATH + "skin.json"));
		mSkinLittleButton = new Skin(Gdx.files.internal(Const.SKINS_PATH + "littlebutton_skin.json"));
		mSkinDialog = new Skin(Gdx.files.internal(Const.SKINS_PATH + "dialogbutton_skin.json"));

		// Bottom y of the vertically centered panel. Every actor on the panel is placed at a fixed
		// offset above this value, so a change in panel height shifts the whole layout together.
		mStartPanelPositionY = PowerJump.SCREEN_HEIGHT / 2 - Assets.menuPanel.getRegionHeight() / 2;

		// Menu background
		mMenuBackground = new Image(Assets.menuBackground);
		mMenuBackground.setSize(Assets.menuBackground.getRegionWidth(), Assets.menuBackground.getRegionHeight());
		mMenuBackground.setPosition(0, 0);
		mStage.addActor(mMenuBackground);

		// Menu panel
		mMenuPanel = new Image(Assets.menuPanel);
		mMenuPanel.setSize(Assets.menuPanel.getRegionWidth(), Assets.menuPanel.getRegionHeight());
		mMenuPanel.setPosition(PowerJump.SCREEN_WIDTH / 2 - Assets.menuPanel.getRegionWidth() / 2, mStartPanelPositionY);
		mStage.addActor(mMenuPanel);

		// Menu panel title
		mMenuTitleBackground = new Image(Assets.menuPanelTitleBackground);
		mMenuTitleBackground.setSize(Assets.menuPanelTitleBackground.getRegionWidth(), Assets.menuPanelTitleBackground.getRegionHeight());
		// The title background sits 600 units and the title label 650 units above the panel
		// bottom, near the panel's top edge.
		mMenuTitleBackground.setPosition(PowerJump.SCREEN_WIDTH / 2 - Assets.menuPanelTitleBackground.getRegionWidth() / 2, mStartPanelPositionY + 600);
		mStage.addActor(mMenuTitleBackground);

		// Coin Icon
		mCoinIcon = new Image(Assets.menuCoinIcon);
		mCoinIcon.setSize(Assets.menuCoinIcon.getRegionWidth(), Assets.menuCoinIcon.getRegionHeight());
		mCoinIcon.setPosition(75, mStartPanelPositionY + 150);
		mStage.addActor(mCoinIcon);

		// Crystal Icon
		mCrystalIcon = new Image(Assets.menuCrystalIcon);
		mCrystalIcon.setSize(Assets.menuCrystalIcon.getRegionWidth(), Assets.menuCrystalIcon.getRegionHeight());
		mCrystalIcon.setPosition(285, mStartPanelPositionY + 150);
		mStage.addActor(mCrystalIcon);

		// Left button
		ImageButton.ImageButtonStyle previousStyle = new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
		previousStyle.imageUp = new TextureRegionDrawable(Assets.buttonLeft);
		previousStyle.imageDown = new TextureRegionDrawable(Assets.buttonLeftClicked);
		mPreviousProduct = new ImageButton(previousStyle);
		// Only this x is later overwritten every frame by update; the y stays fixed.
		mPreviousProduct.setPosition(mPreviousButtonPositionX, mStartPanelPositionY + 360);
		mPreviousProduct.setSize(51, 94);
		// Add listener when press the previous product button
		mPreviousProduct.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.playSound(AudioManager.charMapCoinSound);
				changeProduct(-1);
			}
		});

		// Returning false leaves the touch unclaimed by this listener, so the button's own click
		// handling still fires the ChangeListener above. Every button on this screen repeats this
		// pattern.
		mPreviousProduct.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return false;
			}
		});

		mStage.addActor(mPreviousProduct);

		// Right button
		ImageButton.ImageButtonStyle nextStyle = new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
		nextStyle.imageUp = new TextureRegionDrawable(Assets.buttonRight);
		nextStyle.imageDown = new TextureRegionDrawable(Assets.buttonRightClicked);
		mNextProduct = new ImageButton(nextStyle);
		mNextProduct.setPosition(mNextButtonPositionX, mStartPanelPositionY + 360);
		mNextProduct.setSize(51, 94);
		// Add listener when press the next product button
		mNextProduct.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.playSound(AudioManager.charMapCoinSound);
				changeProduct(1);
			}
		});

		mNextProduct.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return false;
			}
		});

		mStage.addActor(mNextProduct);

		// Menu button
		TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle(mSkinLittleButton.get(TextButton.TextButtonStyle.class));
		buttonStyle.font = Assets.font32;
		buttonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
		mMenuButton = new TextButton(LocalizationHelper.getWord("Menu"), buttonStyle);
		mMenuButton.setPosition(35, mStartPanelPositionY + 20);
		mMenuButton.setSize(224, 112);
		// Add listener when press the menu button
		mMenuButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.playSound(AudioManager.clickSound);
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

		// Buy button
		mButtonStyle = new TextButton.TextButtonStyle(mSkinLittleButton.get(TextButton.TextButtonStyle.class));
		mButtonStyle.font = Assets.font32;
		mButtonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
		mBuyButton = new TextButton(LocalizationHelper.getWord("Buy"), mButtonStyle);
		mBuyButton.setPosition(282, mStartPanelPositionY + 20);
		mBuyButton.setSize(224, 112);
		// Add listener when press the buy button
		mBuyButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.playSound(AudioManager.clickSound);
				// Each index from 0 to 5 maps to one billing request, and all of them share
				// mRequestBillingListener; there is no default branch.
				switch (mCurrentProduct) {
				case 0:
					PowerJump.mRequestBilling.buyCoins1000(mRequestBillingListener);
					break;
				case 1:
					PowerJump.mRequestBilling.buyCoins2400(mRequestBillingListener);
					break;
				case 2:
					PowerJump.mRequestBilling.buyCoins3900(mRequestBillingListener);
					break;
				case 3:
					PowerJump.mRequestBilling.buyCoins7000(mRequestBillingListener);
					break;
				case 4:
					PowerJump.mRequestBilling.buyCoins16000(mRequestBillingListener);
					break;
				// When ad removal is already owned, this offer is shown with Buy disabled, and a
				// disabled scene2d button does not fire this change listener.
				case 5:
					PowerJump.mRequestBilling.buyAdsFree(mRequestBillingListener);
					break;
				}
			}
		});

		mBuyButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return false;
			}
		});
		mStage.addActor(mBuyButton);

		// Title
		Label.LabelStyle titleStyle = new Label.LabelStyle(mSkin.get(Label.LabelStyle.class));
		titleStyle.font = Assets.font48;
		titleStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
		// The label is created with the skin's default style and then restyled to the 48-size
		// white font; its min width after restyling gives the centered x.
		mTitle = new Label(LocalizationHelper.getWord("Store"), mSkin);
		mTitle.setStyle(titleStyle);
		mTitle.setPosition(PowerJump.SCREEN_WIDTH / 2 - mTitle.getMinWidth() / 2, mStartPanelPositionY + 650);
		mStage.addActor(mTitle);

		Label.LabelStyle darkBrownStyle = new Label.LabelStyle(Assets.font32, ColorHelper.colorFromHexString(Const.COLOR_DARK_BROWN));
		// The coin and crystal labels share one dark brown style object. The crystal label shows a
		// fixed "0", and nothing in this screen updates it.
		mCoinsValue = new Label(Integer.toString(mCoins), mSkin);
		mCoinsValue.setStyle(darkBrownStyle);
		mCoinsValue.setPosition(160, mStartPanelPositionY + 180);
		mStage.addActor(mCoinsValue);

		mCrystalValue = new Label("0", mSkin);
		mCrystalValue.setStyle(darkBrownStyle);
		mCrystalValue.setPosition(370, mStartPanelPositionY + 180);
		mStage.addActor(mCrystalValue);

		// These starting texts match offer 0 and are the same strings changeProduct writes when
		// stepping back to index 0.
		mProductName = new Label(LocalizationHelper.getWord("1000"), mSkin);
		mProductName.setStyle(darkBrownStyle);
		mProductName.setAlignment(Align.center | Align.top);
		// Centering uses the label's current width; changeProduct repeats this alignment and
		// position after every setText so that new texts are placed the same way.
		mProductName.setPosition(PowerJump.SCREEN_WIDTH / 2 - mProductName.getWidth() / 2, mStartPanelPositionY + 280);
		mStage.addActor(mProductName);

		Label.LabelStyle greenStyle = new Label.LabelStyle(Assets.font24, ColorHelper.colorFromHexString(Const.COLOR_GREEN));
		mProductDescription = new Label(LocalizationHelper.getWord("Buy 1000 coins for $0.99"), mSkin);
		mProductDescription.setStyle(greenStyle);
		mProductDescription.setAlignment(Align.center | Align.top);
		mProductDescription.setPosition(PowerJump.SCREEN_WIDTH / 2 - mProductDescription.getWidth() / 2, mStartPanelPositionY + 240);
		mStage.addActor(mProductDescription);
	}

	/*
	 * Init products
	 */
	private void initProducts() {
		// Must start at 0 because only the first offer is placed in the visible slot; the others
		// wait to the right.
		mCurrentProduct = 0;

		// First Product
		mProduct1000 = new Image(Assets.coinsIcon1000);
		// Carousel layout: the visible slot is at x 77 and the waiting slot at x 590, 513 apart,
		// which is exactly the distance changeProduct slides by. Every offer from 2400 onward
		// begins stacked at 590.
		mProduct1000.setSize(396, 300);
		mProduct1000.setPosition(77, mStartPanelPositionY + 300);
		mStage.addActor(mProduct1000);

		// Second Product
		mProduct2400 = new Image(Assets.coinsIcon2400);
		mProduct2400.setSize(396, 300);
		mProduct2400.setPosition(590, mStartPanelPositionY + 300);
		mStage.addActor(mProduct2400);
		mDiscount20 = new Image(Assets.discount20);
		mDiscount20.setSize(Assets.discount20.getRegionWidth(), Assets.discount20.getRegionHeight());
		// Each discount badge starts at x 893, which is 303 right of its offer's 590 start, and
		// moves with that offer so it stays attached; after one step, 893 becomes 380.
		mDiscount20.setPosition(893, mStartPanelPositionY + 500);
		mStage.addActor(mDiscount20);

		// Third Product
		mProduct3900 = new Image(Assets.coinsIcon3900);
		mProduct3900.setSize(396, 300);
		mProduct3900.setPosition(590, mStartPanelPositionY + 300);
		mStage.addActor(mProduct3900);
		mDiscount30 = new Image(Assets.discount30);
		mDiscount30.setSize(Assets.discount30.getRegionWidth(), Assets.discount30.getRegionHeight());
		mDiscount30.setPosition(893, mStartPanelPositionY + 500);
		mStage.addActor(mDiscount30);

		// Fourth Product
		mProduct7000 = new Image(Assets.coinsIcon7000);
		mProduct7000.setSize(396, 300);
		mProduct7000.setPosition(590, mStartPanelPositionY + 300);
		mStage.addActor(mProduct7000);
		mDiscount40 = new Image(Assets.discount40);
		mDiscount40.setSize(Assets.discount40.getRegionWidth(), Assets.discount40.getRegionHeight());
		mDiscount40.setPosition(893, mStartPanelPositionY + 500);
		mStage.addActor(mDiscount40);

		// Fifth Product
		mProduct16000 = new Image(Assets.coinsIcon16000);
		mProduct16000.setSize(396, 300);
		mProduct16000.setPosition(590, mStartPanelPositionY + 300);
		mStage.addActor(mProduct16000);
		mDiscount60 = new Image(Assets.discount60);
		mDiscount60.setSize(Assets.discount60.getRegionWidth(), Assets.discount60.getRegionHeight());
		mDiscount60.setPosition(893, mStartPanelPositionY + 500);
		mStage.addActor(mDiscount60);

		// AdMob
		mNoAdmob = new Image(Assets.noAdMob);
		// Added last, so this image draws above the other waiting images at 590 until it is
		// shifted into view.
		mNoAdmob.setSize(396, 300);
		mNoAdmob.setPosition(590, mStartPanelPositionY + 300);
		mStage.addActor(mNoAdmob);

	}

	/*
	 * Change current product
	 * 
	 * @param _move
	 */
	private void changeProduct(int _move) {
		// Each step moves only the outgoing offer, the incoming offer and their badges by 513 over
		// 0.2f, then rewrites the name and description. For example, going from 0 to 1 moves the
		// 1000 image from 77 to -436 and the 2400 image from 590 to 77. Images further ahead keep
		// x 590, so a backward step reverses exactly the same pair.
		switch (mCurrentProduct) {
		case 0:
			// At index 0 a backward press does nothing, and at index 5 a forward press does
			// nothing, which keeps mCurrentProduct within 0..5 and the image positions consistent.
			if (_move > 0) {
				mCurrentProduct++;
				// The motion comes from moveBy, which is relative, so a press made while a
				// previous slide is still running adds to it rather than snapping to a fixed slot.
				mProduct1000.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-513, 0, 0.2f)));
				mProduct2400.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-513, 0, 0.2f)));
				mDiscount20.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-513, 0, 0.2f)));
				mProductName.setText(LocalizationHelper.getWord("2400"));
				mProductName.setAlignment(Align.center | Align.top);
				mProductName.setPosition(PowerJump.SCREEN_WIDTH / 2 - mProductName.getWidth() / 2, mStartPanelPositionY + 280);
				mProductDescription.setText(LocalizationHelper.getWord("Buy 2400 coins for $1.99"));
				mProductDescription.setAlignment(Align.center | Align.top);
				mProductDescription.setPosition(PowerJump.SCREEN_WIDTH / 2 - mProductDescription.getWidth() / 2, mStartPanelPositionY + 240);
			}
			break;
		case 1:
			if (_move > 0) {
				mCurrentProduct++;
				mProduct2400.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-513, 0, 0.2f)));
				mProduct3900.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-513, 0, 0.2f)));
				mDiscount20.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-513, 0, 0.2f)));
				mDiscount30.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-513, 0, 0.2f)));
				mProductName.setText(LocalizationHelper.getWord("3900"));
				mProductName.setAlignment(Align.center | Align.top);
				mProductName.setPosition(PowerJump.SCREEN_WIDTH / 2 - mProductName.getWidth() / 2, mStartPanelPositionY + 280);
				mProductDescription.setText(LocalizationHelper.getWord("Buy 3900 coins for $2.99"));
				mProductDescription.setAlignment(Align.center | Align.top);
				mProductDescription.setPosition(PowerJump.SCREEN_WIDTH / 2 - mProductDescription.getWidth() / 2, mStartPanelPositionY + 240);
			} else {
				// Each backward step mirrors the forward step of the case below it: here the 1000
				// image returns from -436 to 77 and the 2400 image from 77 to 590.
				mCurrentProduct--;
				mProduct1000.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(513, 0, 0.2f)));
				mProduct2400.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(513, 0, 0.2f)));
				mDiscount20.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(513, 0, 0.2f)));
				mProductName.setText(LocalizationHelper.getWord("1000"));
				mProductName.setAlignment(Align.center | Align.top);
				mProductName.setPosition(PowerJump.SCREEN_WIDTH / 2 - mProductName.getWidth() / 2, mStartPanelPositionY + 280);
				mProductDescription.setText(LocalizationHelper.getWord("Buy 1000 coins for $0.99"));
				mProductDescription.setAlignment(Align.center | Align.top);
				mProductDescription.setPosition(PowerJump.SCREEN_WIDTH / 2 - mProductDescription.getWidth() / 2, mStartPanelPositionY + 240);
			}
			break;
		case 2:
			if (_move > 0) {
				mCurrentProduct++;
				mProduct3900.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-513, 0, 0.2f)));
				mProduct7000.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-513, 0, 0.2f)));
				mDiscount30.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-513, 0, 0.2f)));
				mDiscount40.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-513, 0, 0.2f)));
				mProductName.setText(LocalizationHelper.getWord("7000"));
				mProductName.setAlignment(Align.center | Align.top);
				mProductName.setPosition(PowerJump.SCREEN_WIDTH / 2 - mProductName.getWidth() / 2, mStartPanelPositionY + 280);
				mProductDescription.setText(LocalizationHelper.getWord("Buy 7000 coins for $4.99"));
				mProductDescription.setAlignment(Align.center | Align.top);
				mProductDescription.setPosition(PowerJump.SCREEN_WIDTH / 2 - mProductDescription.getWidth() / 2, mStartPanelPositionY + 240);
			} else {
				mCurrentProduct--;
				mProduct2400.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(513, 0, 0.2f)));
				mProduct3900.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(513, 0, 0.2f)));
				mDiscount20.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(513, 0, 0.2f)));
				mDiscount30.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(513, 0, 0.2f)));
				mProductName.setText(LocalizationHelper.getWord("2400"));
				mProductName.setAlignment(Align.center | Align.top);
				mProductName.setPosition(PowerJump.SCREEN_WIDTH / 2 - mProductName.getWidth() / 2, mStartPanelPositionY + 280);
				mProductDescription.setText(LocalizationHelper.getWord("Buy 2400 coins for $1.99"));
				mProductDescription.setAlignment(Align.center | Align.top);
				mProductDescription.setPosition(PowerJump.SCREEN_WIDTH / 2 - mProductDescription.getWidth() / 2, mStartPanelPositionY + 240);
			}
			break;
		case 3:
			if (_move > 0) {
				mCurrentProduct++;
				mProduct7000.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-513, 0, 0.2f)));
				mProduct16000.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-513, 0, 0.2f)));
				mDiscount40.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-513, 0, 0.2f)));
				mDiscount60.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-513, 0, 0.2f)));
				mProductName.setText(LocalizationHelper.getWord("16000"));
				mProductName.setAlignment(Align.center | Align.top);
				mProductName.setPosition(PowerJump.SCREEN_WIDTH / 2 - mProductName.getWidth() / 2, mStartPanelPositionY + 280);
				mProductDescription.setText(LocalizationHelper.getWord("Buy 16000 coins for $9.99"));
				mProductDescription.setAlignment(Align.center | Align.top);
				mProductDescription.setPosition(PowerJump.SCREEN_WIDTH / 2 - mProductDescription.getWidth() / 2, mStartPanelPositionY + 240);
			} else {
				mCurrentProduct--;
				mProduct3900.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(513, 0, 0.2f)));
				mProduct7000.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(513, 0, 0.2f)));
				mDiscount30.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(513, 0, 0.2f)));
				mDiscount40.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(513, 0, 0.2f)));
				mProductName.setText(LocalizationHelper.getWord("3900"));
				mProductName.setAlignment(Align.center | Align.top);
				mProductName.setPosition(PowerJump.SCREEN_WIDTH / 2 - mProductName.getWidth() / 2, mStartPanelPositionY + 280);
				mProductDescription.setText(LocalizationHelper.getWord("Buy 3900 coins for $2.99"));
				mProductDescription.setAlignment(Align.center | Align.top);
				mProductDescription.setPosition(PowerJump.SCREEN_WIDTH / 2 - mProductDescription.getWidth() / 2, mStartPanelPositionY + 240);
			}
			break;
		case 4:
			if (_move > 0) {
				// Entering the ad-removal offer with ads already removed greys the Buy text and
				// disables the button. The shared mButtonStyle is changed in place, so setStyle is
				// needed to apply it.
				if (mDisabledAds) {
					mBuyButton.setDisabled(true);
					mButtonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_GRAY);
					mBuyButton.setStyle(mButtonStyle);
				}
				mCurrentProduct++;
				mProduct16000.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-513, 0, 0.2f)));
				mNoAdmob.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-513, 0, 0.2f)));
				mDiscount60.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(-513, 0, 0.2f)));
				mProductName.setText(LocalizationHelper.getWord("No Ad"));
				mProductName.setAlignment(Align.center | Align.top);
				mProductName.setPosition(PowerJump.SCREEN_WIDTH / 2 - mProductName.getWidth() / 2, mStartPanelPositionY + 280);
				mProductDescription.setText(LocalizationHelper.getWord("Turn off the Ad Banner for $1.99 and increase the chance of getting coins 100%"));
				mProductDescription.setAlignment(Align.center | Align.top);
				mProductDescription.setPosition(PowerJump.SCREEN_WIDTH / 2 - mProductDescription.getWidth() / 2, mStartPanelPositionY + 240);
				// The coin and crystal counters are hidden on the ad-removal offer; case 5 shows
				// them again when stepping back.
				mCoinIcon.setVisible(false);
				mCoinsValue.setVisible(false);
				mCrystalIcon.setVisible(false);
				mCrystalValue.setVisible(false);
			} else {
				mCurrentProduct--;
				mProduct7000.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(513, 0, 0.2f)));
				mProduct16000.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(513, 0, 0.2f)));
				mDiscount40.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(513, 0, 0.2f)));
				mDiscount60.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(513, 0, 0.2f)));
				mProductName.setText(LocalizationHelper.getWord("7000"));
				mProductName.setAlignment(Align.center | Align.top);
				mProductName.setPosition(PowerJump.SCREEN_WIDTH / 2 - mProductName.getWidth() / 2, mStartPanelPositionY + 280);
				mProductDescription.setText(LocalizationHelper.getWord("Buy 7000 coins for $4.99"));
				mProductDescription.setAlignment(Align.center | Align.top);
				mProductDescription.setPosition(PowerJump.SCREEN_WIDTH / 2 - mProductDescription.getWidth() / 2, mStartPanelPositionY + 240);
			}
			break;
		case 5:
			// Leaving index 5 always re-enables Buy and restores white text, because every coin
			// pack can be bought; this undoes what case 4 or the purchase dialog set.
			if (_move < 0) {
				mBuyButton.setDisabled(false);
				mButtonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
				mBuyButton.setStyle(mButtonStyle);
				mCurrentProduct--;
				mProduct16000.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(513, 0, 0.2f)));
				mNoAdmob.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(513, 0, 0.2f)));
				mDiscount60.addAction(Actions.parallel(Actions.sequence(), Actions.moveBy(513, 0, 0.2f)));
				mProductName.setText(LocalizationHelper.getWord("16000"));
				mProductName.setAlignment(Align.center | Align.top);
				mProductName.setPosition(PowerJump.SCREEN_WIDTH / 2 - mProductName.getWidth() / 2, mStartPanelPositionY + 280);
				mProductDescription.setText(LocalizationHelper.getWord("Buy 16000 coins for $9.99"));
				mProductDescription.setAlignment(Align.center | Align.top);
				mProductDescription.setPosition(PowerJump.SCREEN_WIDTH / 2 - mProductDescription.getWidth() / 2, mStartPanelPositionY + 240);
				mCoinIcon.setVisible(true);
				mCoinsValue.setVisible(true);
				mCrystalIcon.setVisible(true);
				mCrystalValue.setVisible(true);
			}
			break;
		}
	}

	/*
	 * Initializes the dialog for purchase completed
	 */
	private void initPurchaseCompletedDialog(int _coins) {
		// Initialize the dialog showing and hiding
		Vector2 showPosition = new Vector2(PowerJump.SCREEN_WIDTH / 2 - Assets.dialogBackground.getRegionWidth() / 2, PowerJump.SCREEN_HEIGHT / 2
				- Assets.dialogBackground.getRegionHeight() / 2);
		// The hide position has the same x and lies 1000 units above the centered show position,
		// so the dialog moves vertically between them; 0.4f is the third DialogHelper argument.
		Vector2 hidePosition = new Vector2(PowerJump.SCREEN_WIDTH / 2 - Assets.dialogBackground.getRegionWidth() / 2, PowerJump.SCREEN_HEIGHT / 2
				- Assets.dialogBackground.getRegionHeight() / 2 + 1000);
		// A new DialogHelper is built for each result, so its contents always match the _coins
		// passed in.
		mPurchaseCompletedDialog = new DialogHelper(showPosition, hidePosition, 0.4f);
		mPurchaseCompletedDialog.setSize(Assets.dialogBackground.getRegionWidth(), Assets.dialogBackground.getRegionHeight());
		// Dialog background
		Image mDialogBackground;
		mDialogBackground = new Image(Assets.dialogBackground);
		mDialogBackground.setSize(Assets.dialogBackground.getRegionWidth(), Assets.dialogBackground.getRegionHeight());
		mDialogBackground.setPosition(0, 0);
		mPurchaseCompletedDialog.addActor(mDialogBackground);

		// Dialog button ok
		TextButton mDialogOk;
		TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle(mSkinDialog.get(TextButton.TextButtonStyle.class));
		buttonStyle.font = Assets.font32;
		buttonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
		mDialogOk = new TextButton(LocalizationHelper.getWord("Yes"), buttonStyle);
		// 138 / 2 is the integer 69, so the OK button is centered horizontally in the dialog, 30
		// units above its bottom.
		mDialogOk.setPosition(mPurchaseCompletedDialog.getWidth() / 2 - 138 / 2, 30);
		mDialogOk.setSize(138, 81);
		// Add listener when press the ok button
		mDialogOk.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.playSound(AudioManager.clickSound);
				// Hide dialog
				mPurchaseCompletedDialog.hide();
			}
		});
		mDialogOk.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return false;
			}
		});

		mPurchaseCompletedDialog.addActor(mDialogOk);

		// _coins picks the message: a positive value means coins were gained, 0 means ads were
		// removed, and a negative value (the -1 from onError) means failure.
		if (_coins > 0) {
			AudioManager.playSound(AudioManager.coinSound);
			// New bonus coins
			Image mDialogCoin;
			mDialogCoin = new Image(Assets.menuCoinIcon);
			mDialogCoin.setSize(Assets.menuCoinIcon.getRegionWidth(), Assets.menuCoinIcon.getRegionHeight());
			mDialogCoin.setPosition(130, 140);
			mPurchaseCompletedDialog.addActor(mDialogCoin);

			Label.LabelStyle whiteStyle = new Label.LabelStyle(Assets.font48, ColorHelper.colorFromHexString(Const.COLOR_WHITE));
			Label mDialogValueCoins = new Label(_coins + "", mSkin);
			mDialogValueCoins.setStyle(whiteStyle);
			mDialogValueCoins.setAlignment(Align.center | Align.top);
			// The +40 shifts the number right of center to leave room for the coin icon at x 130.
			mDialogValueCoins.setPosition(mPurchaseCompletedDialog.getWidth() / 2 - mDialogValueCoins.getWidth() / 2 + 40, 190);
			mPurchaseCompletedDialog.addActor(mDialogValueCoins);

			Label.LabelStyle darkBrownStyle = new Label.LabelStyle(Assets.font24, ColorHelper.colorFromHexString(Const.COLOR_DARK_BROWN));
			Label mDialogCongratulation = new Label(LocalizationHelper.getWord("Congratulations, you got the coins!"), darkBrownStyle);
			mDialogCongratulation.setAlignment(Align.center | Align.top);
			mDialogCongratulation.setPosition(mPurchaseCompletedDialog.getWidth() / 2 - mDialogCongratulation.getWidth() / 2, 270);
			mPurchaseCompletedDialog.addActor(mDialogCongratulation);

			// The counter is reloaded from the data manager rather than increased by _coins, so it
			// shows whatever count has been stored.
			mCoins = PowerJump.mDataManager.getCoins();
			mCoinsValue.setText(Integer.toString(mCoins));
		} else if (_coins == 0) {
			Label.LabelStyle darkBrownStyle = new Label.LabelStyle(Assets.font24, ColorHelper.colorFromHexString(Const.COLOR_DARK_BROWN));
			Label mDialogCongratulation = new Label(LocalizationHelper.getWord("Congratulations, you disabled the ads!"), darkBrownStyle);
			mDialogCongratulation.setAlignment(Align.center | Align.top);
			mDialogCongratulation.setPosition(mPurchaseCompletedDialog.getWidth() / 2 - mDialogCongratulation.getWidth() / 2, 210);
			mPurchaseCompletedDialog.addActor(mDialogCongratulation);

			// Buy is greyed and disabled at once so the owned item cannot be bought again from the
			// current view. Setting mDisabledAds, and persisting it through the data manager,
			// makes later visits to index 5 do the same.
			mBuyButton.setDisabled(true);
			mButtonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_GRAY);
			mBuyButton.setStyle(mButtonStyle);
			mDisabledAds = true;
			PowerJump.mDataManager.setDisabledAds(mDisabledAds);
		} else {
			Label.LabelStyle darkBrownStyle = new Label.LabelStyle(Assets.font24, ColorHelper.colorFromHexString(Const.COLOR_DARK_BROWN));
			Label mDialogCongratulation = new Label(LocalizationHelper.getWord("Buying failed! Try Later"), darkBrownStyle);
			mDialogCongratulation.setAlignment(Align.center | Align.top);
			mDialogCongratulation.setPosition(mPurchaseCompletedDialog.getWidth() / 2 - mDialogCongratulation.getWidth() / 2, 210);
			mPurchaseCompletedDialog.addActor(mDialogCongratulation);
		}

		// Add the dialog to the stage
		mStage.addActor(mPurchaseCompletedDialog);
	}

	/*
	 * Show dialog
	 */
	private void showDialog(int _coins) {
		// A dialog is built and shown only if none exists yet or the previous one is no longer
		// showing, so a result that arrives while a dialog is visible is dropped.
		if (mPurchaseCompletedDialog == null) {
			initPurchaseCompletedDialog(_coins);
			mPurchaseCompletedDialog.show();
		} else {
			if (!mPurchaseCompletedDialog.isShow()) {
				initPurchaseCompletedDialog(_coins);
				mPurchaseCompletedDialog.show();
			}
		}
	}

	/*
	 * When finishes the transition of hiding
	 */
	@Override
	public void onTransitionFinishOut() {
		// Change to the menu screen
		mGame.setScreen(new MenuScreen(mGame, ""));
		// setScreen runs first so that MenuScreen is current before this screen's batch, stage,
		// skins and store assets are released; nothing here may be used afterwards.
		disposeAll();
		Assets.disposeStore();
	}

	/**
	 * Runs before draw each frame; it handles the back key and bobs the arrow buttons.
	 */
	private void update(float _deltaTime) {
		// The keys are polled with isKeyPressed, so hideScreen is called on every frame the key is
		// held.
		if (Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.ESCAPE)) {
			hideScreen();
		}
		// Each arrow moves at Const.MENU_ITEM_SPEED units per second and flips direction once past
		// an end. For example, at a speed of 20 and a 0.016 frame, the next arrow moves 0.32 per
		// frame and takes about half a second to get from 473 to below 463. The arrow can
		// overshoot an end by up to one frame's step before it turns.
		if (mNextButtonGoLeft) {
			mNextButtonPositionX -= _deltaTime * Const.MENU_ITEM_SPEED;
			if (mNextButtonPositionX < 463) {
				mNextButtonGoLeft = false;
			}
		} else {
			mNextButtonPositionX += _deltaTime * Const.MENU_ITEM_SPEED;
			if (mNextButtonPositionX > 473) {
				mNextButtonGoLeft = true;
			}
		}
		// Only x is written, so the arrow's fixed y stays put while its drawn image and touch area
		// slide together.
		mNextProduct.setX(mNextButtonPositionX);
		if (mPreviousButtonGoLeft) {
			mPreviousButtonPositionX -= _deltaTime * Const.MENU_ITEM_SPEED;
			if (mPreviousButtonPositionX < 15) {
				mPreviousButtonGoLeft = false;
			}
		} else {
			mPreviousButtonPositionX += _deltaTime * Const.MENU_ITEM_SPEED;
			if (mPreviousButtonPositionX > 25) {
				mPreviousButtonGoLeft = true;
			}
		}
		mPreviousProduct.setX(mPreviousButtonPositionX);
	}

	/*
	 * Draw all
	 */
	private void draw(float _deltaTime) {
		// Clear the screen
		GL20 gl = Gdx.gl;
		// The clear happens before the stage draws its full-screen background image over it.
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Update the camera
		mCamera.update();
		// Sets the projection matrix of the batch to that
		// of the transformed camera.
		mBatch.setProjectionMatrix(mCamera.combined);

		// Draw the stage of actors
		mStage.act(_deltaTime);
		// act runs the actions, such as the carousel moveBy slides and the dialog motion, so it
		// must come before draw.
		mStage.draw();

		// Draw the batch
		mBatch.enableBlending();
		// The transition overlay is drawn after the stage, so the fade covers the whole store UI.
		mBatch.begin();
		renderTransition(mBatch, _deltaTime);
		mBatch.end();
	}

	/*
	 * Dispose all
	 */
	private void disposeAll() {
		// Releases the batch, stage and skins this screen created, then clears actions and
		// listeners from each actor; it is called only from onTransitionFinishOut.
		mBatch.dispose();

		mStage.clear();
		mStage.dispose();
		mSkin.dispose();
		mSkinLittleButton.dispose();
		mSkinDialog.dispose();
		mMenuBackground.clear();
		mMenuPanel.clear();
		mMenuTitleBackground.clear();
		mTitle.clear();
		mProductName.clear();
		mProductDescription.clear();
		mCoinIcon.clear();
		mCoinsValue.clear();
		mMenuButton.clear();
		mPreviousProduct.clear();
		mNextProduct.clear();
		mBuyButton.clear();

		// The dialog exists only if a purchase result has been shown.
		if (mPurchaseCompletedDialog != null) {
			mPurchaseCompletedDialog.clear();
		}

		// Sprites
		mProduct1000.clear();
		mProduct2400.clear();
		mProduct3900.clear();
		mProduct7000.clear();
		mProduct16000.clear();
		mNoAdmob.clear();
		mDiscount20.clear();
		mDiscount30.clear();
		mDiscount40.clear();
		mDiscount60.clear();
	}

	/**
	 * Left empty; resources are released in disposeAll when the fade-out ends.
	 */
	@Override
	public void dispose() {
	}

	@Override
	public void resize(int _width, int _height) {
		// The true argument recenters the stage camera, so the FitViewport keeps the virtual
		// screen centered in the window.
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

	@Override
	public void render(float _deltaTime) {
		// update runs first so that the back key and the arrow positions take effect in the frame
		// being drawn.
		update(_deltaTime);
		draw(_deltaTime);
	}
}
