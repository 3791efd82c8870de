/*
 * Runs the map picker, a four-entry carousel shown after character selection: the arrow buttons
 * call changeMap, which steps mCurrentMap and slides the map images and their Buy buttons 460
 * pixels sideways, then setMap refreshes the labels and whether Start is enabled. A visible Buy
 * button marks a locked map. Pressing it opens a purchase dialog built by initDialog, whose Yes
 * deducts coins and records the unlock in PowerJump.mDataManager. Back, Start or the back key sets
 * mSelectScreen and starts the fade-out. When the fade ends, onTransitionFinishOut opens the next
 * screen and then disposeAll releases this screen's resources. Each frame, render runs update and
 * then draw.
 */
package org.selnora.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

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

public class MapScreen extends ScreenTransitionFade
{
    /**
     * Map ids in display order. changeMap moves between them with ++ and --, so they must stay
     * consecutive from 0 in carousel order. The chosen id is passed to GameScreen unchanged.
     */
    public static final int BLACK_FOREST = 0;
    public static final int BROAD_MOUNTAIN = 1;
    public static final int JUNGLE = 2;
    public static final int CHRISTMAS = 3;

    /**
     * Coin prices of the locked maps. initDialog shows the price with literal strings ("200",
     * "500", "800"), so a price change must be made there as well.
     */
    private final int PRICE_BROAD_MOUNTAIN = 200;
    private final int PRICE_JUNGLE = 500;
    private final int PRICE_CHRISTMAS = 800;

    private ImageButton mPreviousMap;
    private ImageButton mNextMap;

    private Label mTitle;
    private Label mMapName;
    private Label mMapDescription;

    private TextButton mNextButton;
    private TextButton.TextButtonStyle mButtonStyle;
    private TextButton mBackButton;

    private TextButton mUnlockBroadMountainButton;
    private TextButton mUnlockJungleButton;
    private TextButton mUnlockChristmasButton;

    private Image mMenuBackground;
    private Image mMenuPanel;
    /**
     * Bottom y of the menu panel, which is centred vertically. Every y position on this screen is
     * an offset from it, for example the arrows at +360 and the map images at +230.
     */
    private float mStartPanelPositionY;
    private Image mMenuTitleBackground;

    private Image mBlackForestImage;
    private Image mBroadMountainImage;
    private Image mJungleImage;
    private Image mChristmasImage;

    private Skin mSkinDialog;
    private Skin mSkinDialogReverse;
    private Skin mSkinUnlockButton;
    private DialogHelper mDialog;

    private OrthographicCamera mCamera;
    private SpriteBatch mBatch;
    private Stage mStage;

    private Skin mSkin;
    private Skin mSkinLittleButton;

    /**
     * Index of the map shown at the carousel centre. It is read by setMap, by the purchase dialog
     * to choose the price, and by onTransitionFinishOut when starting the game.
     */
    private int mCurrentMap;
    private Game mGame;
    private int mCurrentChar;

    /**
     * Destination chosen by Back or Start, read once the fade-out finishes. It keeps its default 0
     * until a button or key sets it, and 0 matches neither case in onTransitionFinishOut.
     */
    private int mSelectScreen;
    private final int SCREEN_CHAR_SELECTION = 1;
    private final int SCREEN_GAME = 2;

    /**
     * Current x and swing direction of each arrow button, advanced every frame by update. The
     * start values set in the constructor are also the fixed reference points of the swing bounds
     * in update.
     */
    private float mPreviousButtonPositionX;
    private boolean mPreviousButtonGoLeft;
    private float mNextButtonPositionX;
    private boolean mNextButtonGoLeft;

    /**
     * Loads map assets and builds the UI for the given character, starting on BLACK_FOREST.
     * initMap must follow initActors, which creates the stage and sets mStartPanelPositionY, which
     * the map images are placed against.
     */
    public MapScreen(Game _game, int _character)
    {
        super(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
        mGame = _game;
        mCamera = new OrthographicCamera(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
        // Centres the camera on the screen so that world (0,0) is the bottom-left corner, matching
        // the coordinates the transition batch draws with.
        mCamera.position.set(PowerJump.SCREEN_WIDTH / 2, PowerJump.SCREEN_HEIGHT / 2, 0);
        mBatch = new SpriteBatch();

        mCurrentChar = _character;
        // These start values must match the positions initActors gives the arrows: 15 for the left
        // arrow moving right, and 473 for the right arrow moving left.
        mPreviousButtonPositionX = 15;
        mPreviousButtonGoLeft = false;
        mNextButtonPositionX = 473;
        mNextButtonGoLeft = true;

        // Loads the map textures used in initMap. disposeAll releases them with Assets.disposeMap.
        Assets.loadMap();

        mCurrentMap = BLACK_FOREST;

        initActors();
        initMap(mCurrentMap);
    }

    private void initActors()
    {
        // The stage becomes the input processor here in the constructor rather than in show(), so
        // the buttons take touches from the moment the screen is built.
        mStage = new Stage(new FitViewport(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT));
        Gdx.input.setInputProcessor(mStage);

        mSkin = new Skin(Gdx.files.internal(Const.SKINS_PATH + "skin.json"));
        mSkinLittleButton = new Skin(Gdx.files.internal(Const.SKINS_PATH + "littlebutton_skin.json"));
        mSkinUnlockButton = new Skin(Gdx.files.internal(Const.SKINS_PATH + "unlockbutton_skin.json"));
        mSkinDialog = new Skin(Gdx.files.internal(Const.SKINS_PATH + "dialogbutton_skin.json"));
        mSkinDialogReverse = new Skin(Gdx.files.internal(Const.SKINS_PATH + "dialogbutton_reverse_skin.json"));

        // Integer halves centre the panel vertically. Every later y coordinate is relative to this
        // value, so moving the panel moves the whole layout with it.
        mStartPanelPositionY = PowerJump.SCREEN_HEIGHT / 2 - Assets.menuPanel.getRegionHeight()/2;

        mMenuBackground = new Image(Assets.menuBackground);
        mMenuBackground.setSize(Assets.menuBackground.getRegionWidth(),
                Assets.menuBackground.getRegionHeight());
        mMenuBackground.setPosition(0, 0);
        mStage.addActor(mMenuBackground);

        mMenuPanel = new Image(Assets.menuPanel);
        mMenuPanel.setSize(Assets.menuPanel.getRegionWidth(), Assets.menuPanel.getRegionHeight());
        mMenuPanel.setPosition(PowerJump.SCREEN_WIDTH/2 -  Assets.menuPanel.getRegionWidth()/2, mStartPanelPositionY);
        mStage.addActor(mMenuPanel);

        mMenuTitleBackground = new Image(Assets.menuPanelTitleBackground);
        mMenuTitleBackground.setSize(Assets.menuPanelTitleBackground.getRegionWidth(),
                Assets.menuPanelTitleBackground.getRegionHeight());
        mMenuTitleBackground.setPosition(PowerJump.SCREEN_WIDTH/2 - Assets.menuPanelTitleBackground.getRegionWidth()/2,
                mStartPanelPositionY + 600);
        mStage.addActor(mMenuTitleBackground);

        // Back gets its own copy of the style. Start uses the separate mButtonStyle field, which
        // setMap recolours, so greying Start never greys Back.
        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle(mSkinLittleButton.get(TextButton.TextButtonStyle.class));
        buttonStyle.font = Assets.font32;
        buttonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
        mBackButton = new TextButton(LocalizationHelper.getWord("Back"), buttonStyle);
        mBackButton.setPosition(35, mStartPanelPositionY + 20);
        mBackButton.setSize(224, 112);
        mBackButton.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                AudioManager.playSound(AudioManager.clickSound);
                mSelectScreen = SCREEN_CHAR_SELECTION;
                hideScreen();
            }

        });
        // Returning false means this listener does not take the touch. The button's own click
        // handling therefore still fires the ChangeListener above. The same pattern recurs on
        // every button below.
        mBackButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                return false;
            }

        });
        mStage.addActor(mBackButton);

        // Kept as a field because setMap and the dialog's Yes handler change its fontColor, to
        // gray for a locked map and white otherwise, and then reapply it to Start.
        mButtonStyle = new TextButton.TextButtonStyle(mSkinLittleButton.get(TextButton.TextButtonStyle.class));
        mButtonStyle.font = Assets.font32;
        mButtonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
        mNextButton = new TextButton(LocalizationHelper.getWord("Start"), mButtonStyle);
        mNextButton.setPosition(282, mStartPanelPositionY + 20);
        mNextButton.setSize(224, 112);
        mNextButton.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                AudioManager.playSound(AudioManager.clickSound);
                mSelectScreen = SCREEN_GAME;
                hideScreen();
            }

        });
        mNextButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                return false;
            }

        });
        mStage.addActor(mNextButton);

        // Arrow buttons take the skin's plain ButtonStyle and add the arrow textures for the up
        // and pressed states.
        ImageButton.ImageButtonStyle previousImageButtonStyle = new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
        previousImageButtonStyle.imageUp = new TextureRegionDrawable(Assets.buttonLeft);
        previousImageButtonStyle.imageDown = new TextureRegionDrawable(Assets.buttonLeftClicked);
        mPreviousMap = new ImageButton(previousImageButtonStyle);
        // The y is fixed here, while update rewrites only x each frame to make the arrow swing.
        mPreviousMap.setPosition(mPreviousButtonPositionX, mStartPanelPositionY + 360);
        mPreviousMap.setSize(51, 94);
        mPreviousMap.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                AudioManager.playSound(AudioManager.charMapCoinSound);
                changeMap(-1);
            }
        });
        mPreviousMap.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                return false;
            }
        });
        mStage.addActor(mPreviousMap);

        ImageButton.ImageButtonStyle nextImageButtonStyle = new ImageButton.ImageButtonStyle(mSkin.get(Button.ButtonStyle.class));
        nextImageButtonStyle.imageUp = new TextureRegionDrawable(Assets.buttonRight);
        nextImageButtonStyle.imageDown = new TextureRegionDrawable(Assets.buttonRightClicked);
        mNextMap = new ImageButton(nextImageButtonStyle);
        mNextMap.setPosition(mNextButtonPositionX, mStartPanelPositionY + 360);
        mNextMap.setSize(51, 94);
        mNextMap.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                AudioManager.playSound(AudioManager.charMapCoinSound);
                changeMap(1);
            }
        });
        mNextMap.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                return false;
            }
        });
        mStage.addActor(mNextMap);

        Label.LabelStyle titleLabelStyle = new Label.LabelStyle(mSkin.get(Label.LabelStyle.class));
        titleLabelStyle.font = Assets.font48;
        titleLabelStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
        mTitle = new Label(LocalizationHelper.getWord("Map"), titleLabelStyle);
        // The title is centred once from its minimum width, since its text never changes.
        mTitle.setPosition(PowerJump.SCREEN_WIDTH / 2 - mTitle.getMinWidth() / 2, mStartPanelPositionY + 635);
        mStage.addActor(mTitle);

        Label.LabelStyle nameLabelStyle = new Label.LabelStyle(Assets.font32, ColorHelper.colorFromHexString(Const.COLOR_BROWN));
        Label.LabelStyle descriptionLabelStyle = new Label.LabelStyle(Assets.font24, ColorHelper.colorFromHexString(Const.COLOR_GREEN));

        // The name and description start with Black Forest text, matching the initial mCurrentMap.
        // setMap rewrites and re-centres them whenever the map changes.
        mMapName = new Label(LocalizationHelper.getWord("Black Forest"), mSkin);
        mMapName.setStyle(nameLabelStyle);
        mMapName.setAlignment(Align.center | Align.top);
        mMapName.setPosition(PowerJump.SCREEN_WIDTH / 2 - mMapName.getWidth() / 2, mStartPanelPositionY + 200);
        mStage.addActor(mMapName);

        mMapDescription = new Label(LocalizationHelper.getWord("No bonuses"), mSkin);
        mMapDescription.setStyle(descriptionLabelStyle);
        mMapDescription.setAlignment(Align.center | Align.top);
        mMapDescription.setPosition(PowerJump.SCREEN_WIDTH / 2 - mMapDescription.getWidth() / 2, mStartPanelPositionY + 160);
        mStage.addActor(mMapDescription);
    }

    @Override
    public void onTransitionFinishOut()
    {
        // Game.setScreen runs before disposeAll, so the new screen exists before this stage, these
        // skins and the map assets are released. disposeAll runs even when mSelectScreen matches
        // no case.
        switch (mSelectScreen)
        {
            case SCREEN_CHAR_SELECTION:
                mGame.setScreen(new CharacterScreen(mGame));
                break;
            case SCREEN_GAME:
                mGame.setScreen(new GameScreen(mGame, mCurrentChar, mCurrentMap));
                break;
            default:
                break;
        }
        disposeAll();
    }

    private void initDialog()
    {
        // The hidden position is the shown position raised by 1000, so the dialog sits centred
        // when shown and above that spot when hidden.
        Vector2 showPosition = new Vector2(PowerJump.SCREEN_WIDTH / 2 - Assets.dialogBackground.getRegionWidth() / 2,
                PowerJump.SCREEN_HEIGHT / 2 - Assets.dialogBackground.getRegionHeight() / 2);
        Vector2 hidePosition = new Vector2(PowerJump.SCREEN_WIDTH / 2 - Assets.dialogBackground.getRegionWidth() / 2,
                PowerJump.SCREEN_HEIGHT / 2 - Assets.dialogBackground.getRegionHeight() / 2 + 1000);
        // showDialog calls this each time, so a new dialog is built and added to the stage for the
        // current map on every purchase.
        mDialog = new DialogHelper(showPosition, hidePosition, 0.4F);
        mDialog.setSize(Assets.dialogBackground.getRegionWidth(), Assets.dialogBackground.getRegionHeight());

        Image mDialogBackground = new Image(Assets.dialogBackground);
        mDialogBackground.setSize(Assets.dialogBackground.getRegionWidth(),
                Assets.dialogBackground.getRegionHeight());
        mDialogBackground.setPosition(0, 0);
        mDialog.addActor(mDialogBackground);

        TextButton.TextButtonStyle buttonYesStyle = new TextButton.TextButtonStyle(mSkinDialog.get(TextButton.TextButtonStyle.class));
        buttonYesStyle.font = Assets.font32;
        buttonYesStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
        TextButton mYes = new TextButton(LocalizationHelper.getWord("Yes"), buttonYesStyle);
        // Yes sits 163 pixels left of the dialog centre and No 25 pixels right of it, each 138
        // wide, leaving a 50 pixel gap around the centre.
        mYes.setPosition(mDialog.getWidth() / 2 - 148 - 15, 30);
        mYes.setSize(138, 81);
        mYes.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                AudioManager.playSound(AudioManager.clickSound);
                AudioManager.playSound(AudioManager.coinSound);
                // Price and unlock flag come from mCurrentMap, which stays fixed while the dialog
                // is open because showDialog disables the arrows. On Black Forest the price stays
                // 0 and no flag is set.
                int coins = PowerJump.mDataManager.getCoins();
                int price = 0;
                switch (mCurrentMap)
                {
                    case BROAD_MOUNTAIN:
                        price = PRICE_BROAD_MOUNTAIN;
                        PowerJump.mDataManager.setOpenMapBroadMountain(true);
                        break;
                    case JUNGLE:
                        price = PRICE_JUNGLE;
                        PowerJump.mDataManager.setOpenMapJungle(true);
                        break;
                    case CHRISTMAS:
                        price = PRICE_CHRISTMAS;
                        PowerJump.mDataManager.setOpenMapChristmas(true);
                        break;
                    default:
                        break;
                }
                // For example, 650 coins minus the Jungle price of 500 stores 150. The unlock flag
                // is already set, so hideDialog leaves this map's Buy button hidden.
                coins -= price;
                PowerJump.mDataManager.setCoins(coins);
                hideDialog();
                // The map just bought is the one shown, so Start is re-enabled and turned white
                // directly, without calling setMap.
                mNextButton.setDisabled(false);
                mButtonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
                mNextButton.setStyle(mButtonStyle);
            }
        });
        mYes.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                return false;
            }
        });
        mDialog.addActor(mYes);

        TextButton.TextButtonStyle buttonNoStyle = new TextButton.TextButtonStyle(mSkinDialog.get(TextButton.TextButtonStyle.class));
        buttonNoStyle.font = Assets.font32;
        buttonNoStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
        TextButton mNo = new TextButton(LocalizationHelper.getWord("No"), buttonNoStyle);
        // No only closes the dialog. hideDialog then shows again each Buy button whose map is
        // still locked.
        mNo.setPosition(mDialog.getWidth() / 2 + 25, 30);
        mNo.setSize(138, 81);
        mNo.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {

                AudioManager.playSound(AudioManager.clickSound);
                hideDialog();
            }
        });
        mNo.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                return false;
            }
        });
        mDialog.addActor(mNo);

        Image mCoin = new Image(Assets.menuCoinIcon);
        mCoin.setSize(Assets.menuCoinIcon.getRegionWidth(), Assets.menuCoinIcon.getRegionHeight());
        mCoin.setPosition(130, 140);
        mDialog.addActor(mCoin);

        Label.LabelStyle questionLabelStyle = new Label.LabelStyle(Assets.font24, ColorHelper.colorFromHexString(Const.COLOR_DARK_BROWN));
        Label mQuestion = new Label(LocalizationHelper.getWord("Buy this map?"), mSkin);
        mQuestion.setAlignment(Align.center | Align.top);
        mQuestion.setStyle(questionLabelStyle);
        mQuestion.setPosition(mDialog.getWidth() / 2 - mQuestion.getWidth() / 2, 270);
        mDialog.addActor(mQuestion);

        Label.LabelStyle valueLabelStyle = new Label.LabelStyle(Assets.font48, ColorHelper.colorFromHexString(Const.COLOR_WHITE));
        // The placeholder text is replaced below for the three locked maps and stays as it is for
        // any other value of mCurrentMap.
        Label mValueCoins = new Label(LocalizationHelper.getWord("1000"), mSkin);
        mValueCoins.setStyle(valueLabelStyle);
        int price = 0;
        switch (mCurrentMap)
        {
            case BROAD_MOUNTAIN:
                mValueCoins.setText("200");
                price = PRICE_BROAD_MOUNTAIN;
                break;
            case JUNGLE:
                mValueCoins.setText("500");
                price = PRICE_JUNGLE;
                break;
            case CHRISTMAS:
                mValueCoins.setText("800");
                price = PRICE_CHRISTMAS;
                break;
            default:
                break;
        }
        mValueCoins.setAlignment(Align.center | Align.top);
        // Shifted 40 pixels right of centre to leave room for the coin icon placed to its left.
        mValueCoins.setPosition(mDialog.getWidth() / 2 - mValueCoins.getWidth() / 2 + 40, 190);
        mDialog.addActor(mValueCoins);

        // Yes is disabled and drawn with the reverse skin only when the price is strictly above
        // the balance. For example, the Jungle price of 500 against 450 coins disables it, while
        // exactly 500 coins enables it.
        if (price > PowerJump.mDataManager.getCoins())
        {
            mYes.setDisabled(true);
            TextButton.TextButtonStyle buttonYesDisabledStyle = new TextButton.TextButtonStyle(mSkinDialogReverse.get(TextButton.TextButtonStyle.class));
            buttonYesDisabledStyle.font = Assets.font32;
            buttonYesDisabledStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
            mYes.setStyle(buttonYesDisabledStyle);
        }
        else
        {
            mYes.setDisabled(false);
            TextButton.TextButtonStyle buttonYesEnabledStyle = new TextButton.TextButtonStyle(mSkinDialog.get(TextButton.TextButtonStyle.class));
            buttonYesEnabledStyle.font = Assets.font32;
            buttonYesEnabledStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
            mYes.setStyle(buttonYesEnabledStyle);
        }
        mStage.addActor(mDialog);
    }

    private void showDialog()
    {
        // All three Buy buttons sit at one spot. They are hidden while the dialog is up, and
        // hideDialog restores them according to the stored lock flags. The arrows are disabled
        // meanwhile, so Yes pays for the map the dialog was built for.
        mUnlockBroadMountainButton.setVisible(false);
        mUnlockJungleButton.setVisible(false);
        mUnlockChristmasButton.setVisible(false);
        mPreviousMap.setDisabled(true);
        mNextMap.setDisabled(true);
        initDialog();
        mDialog.show();
    }

    private void hideDialog()
    {
        // The stored unlock flags decide visibility here, not the state before the dialog opened,
        // so a map bought through Yes keeps its Buy button hidden.
        if (!PowerJump.mDataManager.isOpenMapBroadMountain())
        {
            mUnlockBroadMountainButton.setVisible(true);
        }
        if (!PowerJump.mDataManager.isOpenMapJungle())
        {
            mUnlockJungleButton.setVisible(true);
        }
        // Christmas needs no purchase while DateHelper reports the Christmas period, so its Buy
        // button stays hidden then, matching initMap.
        if (!PowerJump.mDataManager.isOpenMapChristmas() && !DateHelper.getChristmasPeriod())
        {
            mUnlockChristmasButton.setVisible(true);
        }
        mPreviousMap.setDisabled(false);
        mNextMap.setDisabled(false);
        mDialog.hide();
    }

    /**
     * Updates only the labels and the Start button, not positions. changeMap has already animated
     * the carousel by the time this runs.
     */
    private void setMap(int _map)
    {
        switch (_map)
        {
            // Black Forest has no Buy button and is always playable, so Start is always enabled
            // here.
            case BLACK_FOREST:
                mNextButton.setDisabled(false);
                mButtonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
                mNextButton.setStyle(mButtonStyle);
                mMapName.setText(LocalizationHelper.getWord("Black Forest"));
                mMapName.setAlignment(Align.center | Align.top);
                mMapName.setPosition(PowerJump.SCREEN_WIDTH / 2 - mMapName.getWidth() / 2, mStartPanelPositionY + 200);
                mMapDescription.setText(LocalizationHelper.getWord("No bonuses"));
                mMapDescription.setAlignment(Align.center | Align.top);
                mMapDescription.setPosition(PowerJump.SCREEN_WIDTH / 2 - mMapDescription.getWidth() / 2, mStartPanelPositionY + 160);
                break;
            case BROAD_MOUNTAIN:
                // The Buy button's visibility serves as the lock state, so this must run after
                // initMap or hideDialog has set visibility from the stored flags.
                if (mUnlockBroadMountainButton.isVisible())
                {
                    mNextButton.setDisabled(true);
                    mButtonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_GRAY);
                    mNextButton.setStyle(mButtonStyle);
                }
                else
                {
                    mNextButton.setDisabled(false);
                    mButtonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
                    mNextButton.setStyle(mButtonStyle);
                }
                mMapName.setText(LocalizationHelper.getWord("Broad Mountain"));
                mMapName.setAlignment(Align.center | Align.top);
                mMapName.setPosition(PowerJump.SCREEN_WIDTH / 2 - mMapName.getWidth() / 2, mStartPanelPositionY + 200);
                mMapDescription.setText(LocalizationHelper.getWord("+10% chance of gold coins at all maps"));
                mMapDescription.setAlignment(Align.center | Align.top);
                mMapDescription.setPosition(PowerJump.SCREEN_WIDTH / 2 - mMapDescription.getWidth() / 2, mStartPanelPositionY + 160);
                break;
            case JUNGLE:
                if (mUnlockJungleButton.isVisible())
                {
                    mNextButton.setDisabled(true);
                    mButtonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_GRAY);
                    mNextButton.setStyle(mButtonStyle);
                }
                else
                {
                    mNextButton.setDisabled(false);
                    mButtonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
                    mNextButton.setStyle(mButtonStyle);
                }
                mMapName.setText(LocalizationHelper.getWord("Jungle"));
                mMapName.setAlignment(Align.center | Align.top);
                mMapName.setPosition(PowerJump.SCREEN_WIDTH / 2 - mMapName.getWidth() / 2, mStartPanelPositionY + 200);
                mMapDescription.setText(LocalizationHelper.getWord("+20% chance of gold coins at all maps"));
                mMapDescription.setAlignment(Align.center | Align.top);
                mMapDescription.setPosition(PowerJump.SCREEN_WIDTH / 2 - mMapDescription.getWidth() / 2, mStartPanelPositionY + 160);
                break;
            case CHRISTMAS:
                if (mUnlockChristmasButton.isVisible())
                {
                    mNextButton.setDisabled(true);
                    mButtonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_GRAY);
                    mNextButton.setStyle(mButtonStyle);
                }
                else
                {
                    mNextButton.setDisabled(false);
                    mButtonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);
                    mNextButton.setStyle(mButtonStyle);
                }
                mMapName.setText(LocalizationHelper.getWord("Christmas"));
                mMapName.setAlignment(Align.center | Align.top);
                mMapName.setPosition(PowerJump.SCREEN_WIDTH / 2 - mMapName.getWidth() / 2, mStartPanelPositionY + 200);
                mMapDescription.setText(LocalizationHelper.getWord("+30% chance of gold coins at all maps"));
                mMapDescription.setAlignment(Align.center | Align.top);
                mMapDescription.setPosition(PowerJump.SCREEN_WIDTH / 2 - mMapDescription.getWidth() / 2, mStartPanelPositionY + 160);
                break;
            default:
                break;
        }
    }

    /**
     * Every image starts at one of two slots: x=130 for the centre map, and x=590 (460 to the
     * right) for the rest. Each Buy button is added right after its image, so it draws above it.
     * Later maps are added later, so at a shared slot they draw over earlier ones.
     */
    private void initMap(int _map)
    {
        mBlackForestImage = new Image(Assets.mapBlackForest);
        mBlackForestImage.setSize(290, 358);
        // Black Forest is the only map with no Buy button, since it is never locked.
        mBlackForestImage.setPosition(130, mStartPanelPositionY + 230);
        mStage.addActor(mBlackForestImage);

        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle(mSkinUnlockButton.get(TextButton.TextButtonStyle.class));
        buttonStyle.font = Assets.font32;
        buttonStyle.fontColor = ColorHelper.colorFromHexString(Const.COLOR_WHITE);

        mUnlockBroadMountainButton = new TextButton(LocalizationHelper.getWord("Buy"), buttonStyle);
        // All three Buy buttons start 460 pixels right of a spot just left of screen centre. They
        // slide with their map image and reach that spot when the map is current.
        mUnlockBroadMountainButton.setPosition(PowerJump.SCREEN_WIDTH / 2 - 118 + 460, mStartPanelPositionY + 250);
        mUnlockBroadMountainButton.setSize(240, 83);
        mUnlockBroadMountainButton.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                AudioManager.playSound(AudioManager.clickSound);
                showDialog();
            }

        });
        mUnlockBroadMountainButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                return false;
            }

        });
        mBroadMountainImage = new Image(Assets.mapBroadMountain);
        // Visibility is taken from the stored unlock flag when the screen is built, and setMap
        // reads it back as the lock state.
        if (PowerJump.mDataManager.isOpenMapBroadMountain())
        {
            mUnlockBroadMountainButton.setVisible(false);
        }
        else
        {
            mUnlockBroadMountainButton.setVisible(true);
        }
        mBroadMountainImage.setSize(290, 358);
        // The later maps all start stacked at x=590. changeMap moves only the pair of maps
        // involved in each step, so a map reaches x=130 only when it becomes current.
        mBroadMountainImage.setPosition(590, mStartPanelPositionY + 230);
        mStage.addActor(mBroadMountainImage);

        mStage.addActor(mUnlockBroadMountainButton);

        mUnlockJungleButton = new TextButton(LocalizationHelper.getWord("Buy"), buttonStyle);
        mUnlockJungleButton.setPosition(PowerJump.SCREEN_WIDTH / 2 - 118 + 460, mStartPanelPositionY + 250);
        mUnlockJungleButton.setSize(240, 83);
        mUnlockJungleButton.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                AudioManager.playSound(AudioManager.clickSound);
                showDialog();
            }

        });
        mUnlockJungleButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                return false;
            }

        });
        mJungleImage = new Image(Assets.mapJungle);
        if (PowerJump.mDataManager.isOpenMapJungle())
        {
            mUnlockJungleButton.setVisible(false);
        }
        else
        {
            mUnlockJungleButton.setVisible(true);
        }
        mJungleImage.setSize(290, 358);
        mJungleImage.setPosition(590, mStartPanelPositionY + 230);
        mStage.addActor(mJungleImage);
        mStage.addActor(mUnlockJungleButton);

        mUnlockChristmasButton = new TextButton(LocalizationHelper.getWord("Buy"), buttonStyle);
        mUnlockChristmasButton.setPosition(PowerJump.SCREEN_WIDTH / 2 - 118 + 460, mStartPanelPositionY + 250);
        mUnlockChristmasButton.setSize(240, 83);
        mUnlockChristmasButton.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                AudioManager.playSound(AudioManager.clickSound);
                showDialog();
            }

        });
        mUnlockChristmasButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                return false;
            }

        });
        mChristmasImage = new Image(Assets.mapChristmas);
        // Christmas is also treated as open whenever DateHelper reports the Christmas period, so
        // no purchase is offered then.
        if (PowerJump.mDataManager.isOpenMapChristmas() || DateHelper.getChristmasPeriod())
        {
            mUnlockChristmasButton.setVisible(false);
        }
        else
        {
            mUnlockChristmasButton.setVisible(true);
        }
        mChristmasImage.setSize(290, 358);
        mChristmasImage.setPosition(590, mStartPanelPositionY + 230);
        mStage.addActor(mChristmasImage);
        mStage.addActor(mUnlockChristmasButton);
    }

    /**
     * Each step moves the outgoing and incoming maps, with any Buy buttons, by 460 over 0.2
     * seconds. Tracing forward from the start: Black Forest goes 130 to -330 and Broad Mountain
     * 590 to 130. Next, Broad Mountain goes 130 to -330 and Jungle 590 to 130. Then Jungle goes to
     * -330 and Christmas to 130. Backward steps reverse the same pairs.
     */
    private void changeMap(int _move)
    {
        switch (mCurrentMap)
        {
            // Moving left from the first map does nothing, and moving right from Christmas does
            // nothing, so mCurrentMap stays within 0 to 3.
            case BLACK_FOREST:
                if (_move > 0)
                {
                    mCurrentMap++;
                    mBlackForestImage.addAction(parallel(sequence(), moveBy(-460, 0, 0.2f)));
                    mBroadMountainImage.addAction(parallel(sequence(), moveBy(-460, 0, 0.2f)));
                    mUnlockBroadMountainButton.addAction(parallel(sequence(), moveBy(-460, 0, 0.2f)));
                }
                break;
            case BROAD_MOUNTAIN:
                if (_move > 0)
                {
                    mCurrentMap++;
                    mBroadMountainImage.addAction(parallel(sequence(), moveBy(-460, 0, 0.2f)));
                    mJungleImage.addAction(parallel(sequence(), moveBy(-460, 0, 0.2f)));
                    mUnlockBroadMountainButton.addAction(parallel(sequence(), moveBy(-460, 0, 0.2f)));
                    mUnlockJungleButton.addAction(parallel(sequence(), moveBy(-460, 0, 0.2f)));

                }
                else
                {
                    mCurrentMap--;
                    mBlackForestImage.addAction(parallel(sequence(), moveBy(460, 0, 0.2f)));
                    mBroadMountainImage.addAction(parallel(sequence(), moveBy(460, 0, 0.2f)));
                    mUnlockBroadMountainButton.addAction(parallel(sequence(), moveBy(460, 0, 0.2f)));
                }
                break;
            case JUNGLE:
                if (_move > 0)
                {
                    mCurrentMap++;
                    mJungleImage.addAction(parallel(sequence(), moveBy(-460, 0, 0.2f)));
                    mChristmasImage.addAction(parallel(sequence(), moveBy(-460, 0, 0.2f)));
                    mUnlockJungleButton.addAction(parallel(sequence(), moveBy(-460, 0, 0.2f)));
                    mUnlockChristmasButton.addAction(parallel(sequence(), moveBy(-460, 0, 0.2f)));

                }
                else
                {
                    mCurrentMap--;
                    mBroadMountainImage.addAction(parallel(sequence(), moveBy(460, 0, 0.2f)));
                    mJungleImage.addAction(parallel(sequence(), moveBy(460, 0, 0.2f)));
                    mUnlockBroadMountainButton.addAction(parallel(sequence(), moveBy(460, 0, 0.2f)));
                    mUnlockJungleButton.addAction(parallel(sequence(), moveBy(460, 0, 0.2f)));

                }
                break;
            case CHRISTMAS:
                // Only a backward move is handled on the last map. setMap below still runs and
                // refreshes the same map.
                if (_move < 0)
                {
                    mCurrentMap--;
                    mJungleImage.addAction(parallel(sequence(), moveBy(460, 0, 0.2f)));
                    mChristmasImage.addAction(parallel(sequence(), moveBy(460, 0, 0.2f)));
                    mUnlockJungleButton.addAction(parallel(sequence(), moveBy(460, 0, 0.2f)));
                    mUnlockChristmasButton.addAction(parallel(sequence(), moveBy(460, 0, 0.2f)));
                }
                break;
            default:
                break;
        }
        // Called on every press, even when the index did not change at either end.
        setMap(mCurrentMap);
    }

    private void update(float _deltaTime)
    {
        // Polls key state rather than handling an event, so holding the key keeps setting the
        // destination and calling hideScreen each frame until the screen changes.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE))
        {
            mSelectScreen = SCREEN_CHAR_SELECTION;
            hideScreen();
        }
        // Let the arrow buttons swing sideways within a 10 pixel range
        if (mNextButtonGoLeft)
        {
            // The direction flips only after a bound is crossed, so the arrow can overshoot by one
            // frame's step. For example, with a step of 2 moving left from 464, it reaches 462,
            // just below 463, and turns back.
            mNextButtonPositionX -= _deltaTime * Const.MENU_ITEM_SPEED;
            if (mNextButtonPositionX < 473 - 10)
            {
                mNextButtonGoLeft = false;
            }
        }
        else
        {
            mNextButtonPositionX += _deltaTime * Const.MENU_ITEM_SPEED;
            if (mNextButtonPositionX > 473)
            {
                mNextButtonGoLeft = true;
            }
        }
        // Only x is rewritten, so the y set in initActors stays put.
        mNextMap.setX(mNextButtonPositionX);

        if (mPreviousButtonGoLeft)
        {
            mPreviousButtonPositionX -= _deltaTime * Const.MENU_ITEM_SPEED;
            if (mPreviousButtonPositionX < 15)
            {
                mPreviousButtonGoLeft = false;
            }
        }
        else
        {
            mPreviousButtonPositionX += _deltaTime * Const.MENU_ITEM_SPEED;
            if (mPreviousButtonPositionX > 15 + 10)
            {
                mPreviousButtonGoLeft = true;
            }
        }
        mPreviousMap.setX(mPreviousButtonPositionX);
    }

    public void draw(float _deltaTime)
    {
        // The frame is cleared to opaque black before the stage draws over it.
        GL20 gl = Gdx.gl;
        gl.glClearColor(0, 0, 0, 1);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        mCamera.update();
        mBatch.setProjectionMatrix(mCamera.combined);
        // act runs the moveBy actions from changeMap and the dialog's motion before drawing.
        mStage.act(_deltaTime);
        mStage.draw();
        mBatch.enableBlending();
        // The transition is drawn with this screen's own batch after the stage, so the fade
        // appears over the whole UI.
        mBatch.begin();
        renderTransition(mBatch, _deltaTime);
        mBatch.end();
    }

    /**
     * The cleanup path for this screen, called from onTransitionFinishOut once the next screen is
     * set. The dialog exists only if a Buy button was ever pressed, so it is null-checked.
     */
    public void disposeAll()
    {
        // The batch and stage are disposed first, then each skin this screen created, and then
        // listeners and actions are removed from the actors.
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
        mMapName.clear();
        mMapDescription.clear();
        mBackButton.clear();
        mNextButton.clear();
        mUnlockBroadMountainButton.clear();
        mUnlockJungleButton.clear();
        mPreviousMap.clear();
        mNextMap.clear();
        if (mDialog != null)
        {
            mDialog.clear();
        }
        mBlackForestImage.clear();
        mBroadMountainImage.clear();
        mJungleImage.clear();

        // Releases the textures loaded by Assets.loadMap in the constructor. No map image may be
        // drawn after this.
        Assets.disposeMap();
    }

    /**
     * Input and actors are all set up in the constructor, so nothing runs here.
     */
    @Override
    public void show()
    {

    }

    @Override
    public void render(float _deltaTime)
    {
        // Input and the arrow swing are updated before drawing, so each frame draws the positions
        // set for it.
        update(_deltaTime);
        draw(_deltaTime);
    }

    @Override
    public void resize(int _width, int _height)
    {
        // The true argument re-centres the stage camera, keeping the fixed-size layout centred
        // inside the fitted area.
        mStage.getViewport().update(_width, _height, true);
    }

    @Override
    public void hide()
    {

    }

    @Override
    public void pause()
    {

    }

    @Override
    public void resume()
    {

    }

    /**
     * Resources are released by disposeAll when the transition ends, not through this Screen
     * callback.
     */
    @Override
    public void dispose()
    {

    }
}
