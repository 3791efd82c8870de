/*
 * Loads and releases the game's textures, fonts and animations by cutting fixed pixel rectangles
 * out of sprite-sheet images. The results go into public static regions, animations and sprites
 * that drawing code reads directly. Assets are grouped by screen: loadMenu builds the menu art and
 * every font, loadGame picks hero sheets by a character index and scenery by a map index, and
 * small groups cover character choice, map choice, the store, the update prompt and the splash
 * logo. Apart from loadMenu, each load method first calls its matching dispose method, which
 * disposes that group's private textures and sets them to null. The dispose methods do not clear
 * regions or animations, so those must not be drawn between a dispose call and the next load of
 * the same group.
 */
package org.selnora.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import org.selnora.powerjump.PowerJump;
import org.dradevo.engine.helpers.AnimationHelper;
import org.dradevo.engine.helpers.FileHelper;

/**
 * Holds no instance state: every member is static, so all screens share the same references, and a
 * load call replaces them for every reader at once.
 */
public class Assets {
	
	// fonts
	public static BitmapFont fontNumbersRed;
	/**
	 * fontNumbersRed and this font are built in loadMenu from prebuilt .fnt files with matching
	 * PNG pages rather than generated, so disposeFonts leaves both of them untouched.
	 */
	public static BitmapFont fontNumbersBlack;
	/**
	 * font22, font24, font32 and font48 are generated by loadFonts from the bundled TrueType file
	 * at the pixel size in their names; they are null after disposeFonts until loadFonts runs
	 * again.
	 */
	public static BitmapFont font22;
	public static BitmapFont font24;
	public static BitmapFont font32;
	public static BitmapFont font48;

	// menu
	public static TextureRegion help;
	/**
	 * Spans the top-left SCREEN_WIDTH by SCREEN_HEIGHT block of the menu background image; the
	 * logo, cloudlets, score tabs and list item are cut from the same image at x offsets of 542
	 * and beyond.
	 */
	public static TextureRegion menuBackground;
	public static TextureRegion menuLogo;
	public static TextureRegion menuCloudletOne;
	public static TextureRegion menuCloudletTwo;
	
    // coin
	public static TextureRegion coinLogo;
    /**
     * Six 64-pixel frames read from a four-column coin sheet: the first row holds frames one to
     * four and the second row frames five and six; coinLogo reuses the first frame as a still
     * image.
     */
    public static AnimationHelper coinAnim;
    
	// menu elements
	public static TextureRegion menuPanel;
	public static TextureRegion menuPanelTitleBackground;
	public static TextureRegion menuPanelParamBackground;
	public static TextureRegion menuScoreTab1Active;
	public static TextureRegion menuScoreTab1Default;
	public static TextureRegion menuScoreTab2Active;
	public static TextureRegion menuScoreTab2Default;
	public static TextureRegion menuScoreListItem;
	public static TextureRegion numberOne;
	public static TextureRegion numberTwo;
	public static TextureRegion numberThree;	
	public static TextureRegion menuCoinIcon;
	public static TextureRegion menuCrystalIcon;
	public static TextureRegion menuOn;
	public static TextureRegion menuOff;
	public static TextureRegion menuFlagUk;
	public static TextureRegion menuFlagRu;
	public static TextureRegion menuFlagEn;
	public static TextureRegion menuFlagDe;

	// dialog background
	public static TextureRegion dialogBackground;
	
	// round buttons
	public static TextureRegion scoresButtonDefault;
	public static TextureRegion scoresButtonClicked;
	public static TextureRegion aboutButtonDefault;
	public static TextureRegion aboutButtonClicked;
	public static TextureRegion settingsButtonDefault;
	public static TextureRegion settingsButtonClicked;
	public static TextureRegion storeButtonDefault;
	public static TextureRegion storeButtonClicked;
	
	public static TextureRegion menuButtonDefault;
	public static TextureRegion menuButtonClicked;
	public static TextureRegion musicOnButtonDefault;
	public static TextureRegion musicOnButtonClicked;
	public static TextureRegion musicOffButtonDefault;
	public static TextureRegion musicOffButtonClicked;
	public static TextureRegion soundsOnButtonDefault;
	public static TextureRegion soundsOnButtonClicked;
	public static TextureRegion soundsOffButtonDefault;
	public static TextureRegion soundsOffButtonClicked;
	public static TextureRegion quickPlayButtonDefault;
	public static TextureRegion quickPlayButtonClicked;
	
	// buttons
	public static TextureRegion buttonLeft;
	public static TextureRegion buttonRight;
	public static TextureRegion buttonLeftClicked;
	public static TextureRegion buttonRightClicked;
	public static TextureRegion buttonTop;
	public static TextureRegion buttonBottom;
	public static TextureRegion buttonTopClicked;
	public static TextureRegion buttonBottomClicked;
	
	// pause
	public static TextureRegion buttonPauseDefault;
	public static TextureRegion buttonPauseClicked;
	
	// owl
	public static AnimationHelper enemyOwl;
	public static AnimationHelper enemyOwlDies;
	/**
	 * Each private texture field owns the image behind the public regions and animations cut from
	 * it. disposeGame disposes it and sets it to null, and that null is what lets the next
	 * loadGame pass its check and load the image again.
	 */
	private static Texture mOwlTexture;
	
	// bat
	public static AnimationHelper enemyBat;
	public static AnimationHelper enemyBatDies;
	private static Texture mBatTexture;
	
	// bees
	public static AnimationHelper bees;
	private static Texture mBeesTexture;
	
	// hero
	public static AnimationHelper heroJumpUp;
	public static AnimationHelper heroJumpDown;
	public static AnimationHelper heroFlyUp;
	public static AnimationHelper heroFlyDown;
	public static AnimationHelper heroDie;
	/**
	 * Which images back mHeroTexture and mHeroDieTexture depends on the character index passed to
	 * loadGame; the four characters share one frame layout, so the hero animations are cut
	 * identically from whichever image is loaded.
	 */
	private static Texture mHeroTexture;
	private static Texture mHeroDieTexture;
	
	// bonuses
	public static AnimationHelper shieldBubbleUp;
	public static AnimationHelper shieldBubbleDown;
	public static TextureRegion shieldIcon;
	public static TextureRegion starIcon;
	/**
	 * On the map with index 3 this animation is cut from gift.png instead of flower.png, with the
	 * same fifteen-frame, four-column layout.
	 */
	public static AnimationHelper flower;
	/**
	 * A 14-pixel square taken from the bonuses sheet at (241, 1) rather than from the menu images,
	 * so it is only set once loadGame has run.
	 */
	public static TextureRegion pauseShadow;
	private static Texture mBonusesTexture;
	private static Texture mBubbleTexture;
	private static Texture mFlowerTexture;
	
	// backgrounds & decorations
	public static TextureRegion background1;
	/**
	 * background1 and background2 are screen-sized cuts of two per-map images; for maps 0 and 1
	 * they come from the top of the image, for maps 2 and 3 from the bottom.
	 */
	public static TextureRegion background2;
	public static TextureRegion decoration1;
	public static TextureRegion decoration2;
	public static TextureRegion decoration3;
	private static Texture mBackgroundTexture1;
	private static Texture mBackgroundTexture2;
	private static Texture mDecorationTexture;
	
	// cloudlets 
	public static TextureRegion cloudlet1;
	public static TextureRegion cloudlet2;
	public static TextureRegion cloudlet3;
	public static TextureRegion cloudlet4;
	/**
	 * All four maps read the same ground.png but take different 59-pixel-high strips from it, at y
	 * 0, 59, 118 and 177 for maps 0 to 3.
	 */
	public static TextureRegion ground;
	private static Texture mCloudletTexture;
	private static Texture mGroundTexture;
	
	// platforms
	public static Sprite platformStatic, platformDynamic, platformTrap;
	/**
	 * Platforms are Sprites rather than TextureRegions, so each one also carries its own position,
	 * size, rotation and color; because these five instances are shared static fields, a change
	 * made through one reference is seen by every other user of that field.
	 */
	public static Sprite platformTrapLeft, platformTrapRight;
	/**
	 * Loaded inside the map switch of loadGame, so map 3 gets its own platform images while maps 0
	 * to 2 share the plain ones.
	 */
	private static Texture mPlatformsTexture1;
	private static Texture mPlatformsTexture2;
	
	// character selection
	public static TextureRegion characterOne;
	public static TextureRegion characterTwo;
	public static TextureRegion characterThree;
	public static TextureRegion characterFour;
	/**
	 * Owned by the loadCharacter and disposeCharacter pair rather than by the game set, so
	 * disposeGame and loadGame leave the character-selection art alone.
	 */
	private static Texture mCharacterTexture;
	
	// map selection
	public static TextureRegion mapBlackForest;
	public static TextureRegion mapBroadMountain;
	public static TextureRegion mapJungle;
	public static TextureRegion mapChristmas;
	/**
	 * Owned only by loadMap and disposeMap, in the same way as the character texture above.
	 */
	private static Texture mMapTexture;
	
	// in-app
	public static TextureRegion coinsIcon1000;
	public static TextureRegion coinsIcon2400;
	public static TextureRegion coinsIcon3900;
	public static TextureRegion coinsIcon7000;
	public static TextureRegion coinsIcon16000;
	public static TextureRegion noAdMob;
	public static TextureRegion discount20;
	public static TextureRegion discount30;
	public static TextureRegion discount40;
	public static TextureRegion discount60;
	/**
	 * All ten store regions point into this one texture, so disposeStore invalidates every one of
	 * them at once.
	 */
	private static Texture mStoreTexture;
	
	// need update
	public static TextureRegion googlePlayButton;
	public static TextureRegion dropboxButton;
	private static Texture mDownloadButtonsTexture;
	
	// splash
	public static AnimationHelper mSplashLogo;
	/**
	 * Sits below the twelve 256-pixel logo frames, at y 768, in the same splash image.
	 */
	public static TextureRegion mSplashText;
	private static Texture mSplashTexture;

	// glyphs for the generated fonts (Latin, German, Spanish, Cyrillic)
	public static final String FONT_CHARACTERS =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZ\u00c4\u00d6\u00dc\u00d1" +
					"abcdefghijklmnopqrstuvwxyz\u00e4\u00f6\u00fc\u00f1\u00df" +
					"\u0410\u0411\u0412\u0413\u0490\u0414\u0415\u0404\u0416\u0417\u0418\u0406\u0407\u0419\u041a\u041b\u041c\u041d\u041e\u041f\u0420\u0421\u0422\u0423\u0424\u0425\u0426\u0401\u0427\u0428\u0429\u042c\u042e\u042f\u042a\u042b\u042d\u0403\u0405\u0408\u0409\u040a\u040c\u040f\u0402\u040b\u040e\u04c1" +
					"\u0430\u0431\u0432\u0433\u0491\u0434\u0435\u0454\u0436\u0437\u0438\u0456\u0457\u0439\u043a\u043b\u043c\u043d\u043e\u043f\u0440\u0441\u0442\u0443\u0444\u0445\u0446\u0451\u0447\u0448\u0449\u044c\u044e\u044f\u044a\u044b\u044d\u0453\u0455\u0458\u0459\u045a\u045c\u045f\u0452\u045b\u045e\u04c2" +
					"!\"#$%&'()*+,-./0123456789:;<=>?@[\\]^_`{|}~";
	
	/**
	 * Fills every menu region, the coin animation and all six fonts; until it has run these fields
	 * are null. The help region depends on the help count at the moment of the call, so calling
	 * this again after that count changes picks up the new value.
	 */
	public static void loadMenu() {
		// One local is reused for each image in turn; reassigning it does not affect regions
		// already created, because each TextureRegion keeps a reference to the texture it was
		// built from.
		Texture tempTexture = null;
		
		// full-size menu background
		tempTexture = FileHelper.loadTexture("data/textures/menu_background.png", true);
		menuBackground = new TextureRegion(tempTexture, 0, 0, PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
		
		// The logo is a 437 by 233 block at (542, 2), above the two cloudlets that start at y 265
		// and y 372.
		menuLogo = new TextureRegion(tempTexture, 542, 2, 437, 233);
		
		menuCloudletOne = new TextureRegion(tempTexture, 544, 265, 273, 96);
		menuCloudletTwo = new TextureRegion(tempTexture, 544, 372, 336, 157);
		
		// Score tabs come in Active and Default pairs 180 pixels apart horizontally, at x 542 and
		// 722 = 542 + 180; tab 1 is on the row at y 535 and tab 2 on the row at y 689 = 535 + 154,
		// the tab height.
		menuScoreTab1Active = new TextureRegion(tempTexture, 542, 535, 180, 154);
		menuScoreTab1Default = new TextureRegion(tempTexture, 722, 535, 180, 154);
		
		menuScoreTab2Active = new TextureRegion(tempTexture, 542, 689, 180, 154);
		menuScoreTab2Default = new TextureRegion(tempTexture, 722, 689, 180, 154);
		
		// The list item is a single 462 by 67 strip directly under the second tab row, at y 843 =
		// 689 + 154.
		menuScoreListItem = new TextureRegion(tempTexture, 542, 843, 462, 67);
		
		// menu elements
		tempTexture = FileHelper.loadTexture("data/textures/menu_elements.png", true);
		
		// The panel fills the left 520 by 792 block of the elements sheet; the title and parameter
		// backgrounds stack at x 522, at y 0 and y 127, each 125 pixels high.
		menuPanel = new TextureRegion(tempTexture, 0, 0, 520, 792);
		menuPanelTitleBackground = new TextureRegion(tempTexture, 522, 0, 456, 125);
		menuPanelParamBackground = new TextureRegion(tempTexture, 522, 127, 456, 125);
		// menuOff precedes menuOn in the row of 98-pixel icons at y 926, at x 0 and 98; the four
		// flags follow on the same row at x 196, 295, 394 and 493, a 99-pixel step.
		menuOff = new TextureRegion(tempTexture, 0, 926, 98, 98);
		menuOn = new TextureRegion(tempTexture, 98, 926, 98, 98);
		
		menuFlagUk = new TextureRegion(tempTexture, 196, 926, 98, 98);
		menuFlagRu = new TextureRegion(tempTexture, 295, 926, 98, 98);
		menuFlagEn = new TextureRegion(tempTexture, 394, 926, 98, 98);
		menuFlagDe = new TextureRegion(tempTexture, 493, 926, 98, 98);
		
		// Arrow buttons are 41 by 85 and lie 42 pixels apart in the sheet in the order left,
		// right, left pressed, right pressed (x 530, 572, 614, 656), which differs from the order
		// they are assigned here.
		buttonLeft = new TextureRegion(tempTexture, 530, 260, 41, 85);
		buttonLeftClicked = new TextureRegion(tempTexture, 614, 260, 41, 85);
		buttonRight = new TextureRegion(tempTexture, 572, 260, 41, 85);
		buttonRightClicked = new TextureRegion(tempTexture, 656, 260, 41, 85);
		
		// Up and down arrows are 83 by 39; the defaults sit at x 802 and the pressed states 93
		// pixels to the right at x 895, with the up row at y 256 and the down row at y 300.
		buttonTop = new TextureRegion(tempTexture, 802, 256, 83, 39);
		buttonTopClicked = new TextureRegion(tempTexture, 895, 256, 83, 39);
		buttonBottom = new TextureRegion(tempTexture, 802, 300, 83, 39);
		buttonBottomClicked = new TextureRegion(tempTexture, 895, 300, 83, 39);
		
		// In this sheet the pressed pause image lies left of the default one: default at x 649,
		// pressed at x 522 = 649 - 127, both 127 by 123.
		buttonPauseDefault = new TextureRegion(tempTexture, 649, 634, 127, 123);
		buttonPauseClicked = new TextureRegion(tempTexture, 522, 634, 127, 123);
		
		// The coin and crystal icons share the 79 by 88 size but come from different parts of the
		// sheet, (707, 257) and (322, 804).
		menuCoinIcon = new TextureRegion(tempTexture, 707, 257, 79, 88);
		menuCrystalIcon = new TextureRegion(tempTexture, 322, 804, 79, 88);
		
		// Digits one to three are 105 by 110 tiles placed side by side on the row at y 793, at x
		// 0, 105 and 210.
		numberOne = new TextureRegion(tempTexture, 0, 793, 105, 110);
		numberTwo = new TextureRegion(tempTexture, 105, 793, 105, 110);
		numberThree = new TextureRegion(tempTexture, 210, 793, 105, 110);
		
		// help is cut only while the stored help count is above zero, otherwise it is null, so any
		// code that draws it has to check for null first.
		if (PowerJump.mDataManager.getHelpCount() > 0)
			help = new TextureRegion(tempTexture, 529, 353, 308, 244);
		else
			help = null;
		
		// Quick-play states are 167-pixel squares stacked in one column at x 851, default at y 344
		// and pressed at y 513.
		quickPlayButtonDefault = new TextureRegion(tempTexture, 851, 344, 167, 167);
		quickPlayButtonClicked = new TextureRegion(tempTexture, 851, 513, 167, 167);
		
		// The off states of the music and sound toggles come from this elements image, while their
		// on states are cut from the round-buttons image below; all eight share the 118-pixel
		// size. Here the four lie in a row at x 526, 646, 766 and 886, a 120-pixel step.
		musicOffButtonDefault = new TextureRegion(tempTexture, 526, 790, 118, 118);
		musicOffButtonClicked = new TextureRegion(tempTexture, 646, 790, 118, 118);
		soundsOffButtonDefault = new TextureRegion(tempTexture, 766, 790, 118, 118);
		soundsOffButtonClicked = new TextureRegion(tempTexture, 886, 790, 118, 118);
		
		// round buttons
		tempTexture = FileHelper.loadTexture("data/textures/round_buttons.png", true);
		
		// Round buttons use a 121-pixel pitch for 118-pixel images: the default states of scores,
		// about, settings and store fill the top row at x 0, 121, 242 and 363, and each pressed
		// state sits 121 pixels below, e.g. storeButtonClicked at (363, 121).
		scoresButtonDefault = new TextureRegion(tempTexture, 0, 0, 118, 118);
		scoresButtonClicked = new TextureRegion(tempTexture, 0, 121, 118, 118);
		
		aboutButtonDefault = new TextureRegion(tempTexture, 121, 0, 118, 118);
		aboutButtonClicked = new TextureRegion(tempTexture, 121, 121, 118, 118);
		
		settingsButtonDefault = new TextureRegion(tempTexture, 242, 0, 118, 118);
		settingsButtonClicked = new TextureRegion(tempTexture, 242, 121, 118, 118);
		
		storeButtonDefault = new TextureRegion(tempTexture, 363, 0, 118, 118);
		storeButtonClicked = new TextureRegion(tempTexture, 363, 121, 118, 118);
		
		// A second block starts at y 241, with pressed states at y 361, 120 pixels lower rather
		// than 121; column 0 holds the menu button, column 1 music on and column 2 sounds on.
		menuButtonDefault = new TextureRegion(tempTexture, 0, 241, 118, 118);
		menuButtonClicked = new TextureRegion(tempTexture, 0, 361, 118, 118);
		
		musicOnButtonDefault = new TextureRegion(tempTexture, 121, 241, 118, 118);
		musicOnButtonClicked = new TextureRegion(tempTexture, 121, 361, 118, 118);
		soundsOnButtonDefault = new TextureRegion(tempTexture, 242, 241, 118, 118);
		soundsOnButtonClicked = new TextureRegion(tempTexture, 242, 361, 118, 118);
		
		// dialog background
		tempTexture = FileHelper.loadTexture("data/textures/menu_dialog.png", true);
		
		// The dialog background is the 446 by 361 block at the origin of its own image.
		dialogBackground = new TextureRegion(tempTexture, 0, 0, 446, 361);
		
		// coin
		tempTexture = FileHelper.loadTexture("data/textures/coin.png", true);

		// Frames are listed in play order, four from the top row at x 0 to 192 and then two from
		// the row at y 64.
		coinAnim = new AnimationHelper(0.15f, 
				new TextureRegion(tempTexture, 0, 0, 64, 64), 
				new TextureRegion(tempTexture, 64, 0, 64, 64), 
				new TextureRegion(tempTexture, 128, 0, 64, 64),
				new TextureRegion(tempTexture, 192, 0, 64, 64), 
				new TextureRegion(tempTexture, 0, 64, 64, 64), 
				new TextureRegion(tempTexture, 64, 64, 64, 64));
		
		coinLogo = new TextureRegion(tempTexture, 0, 0, 64, 64);

		// number fonts
		tempTexture = FileHelper.loadTexture("data/fonts/numbers_red.png", true);
		// Each number font pairs a .fnt description with a region covering the whole PNG page
		// loaded just before it; the final false keeps the glyphs unflipped, matching the flip
		// setting used for the generated fonts.
		fontNumbersRed = new BitmapFont(Gdx.files.internal("data/fonts/numbers_red.fnt"),
				new TextureRegion(tempTexture), false);
		
		// Same layout as the red font, only the two file names change.
		tempTexture = FileHelper.loadTexture("data/fonts/numbers_black.png", true);
		fontNumbersBlack = new BitmapFont(Gdx.files.internal("data/fonts/numbers_black.fnt"),
				new TextureRegion(tempTexture), false);

		font22 = null;
		font24 = null;
		font32 = null;
		font48 = null;
		// Font generation runs last, so once loadMenu returns all six font fields hold fonts.
		loadFonts();
	}

	/**
	 * Regenerates the four TrueType fonts at 22, 24, 32 and 48 pixels from one generator and one
	 * parameter object, changing only the size between calls. It works both from loadMenu and on
	 * its own, because it disposes any generated fonts that exist before building new ones.
	 */
	public static void loadFonts() {
		// After this call all four generated font fields are null, so each null check below passes
		// and every size is rebuilt.
		disposeFonts();
		FreeTypeFontGenerator generator = null;
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = null;

		// generated fonts
		generator = new FreeTypeFontGenerator(Gdx.files.internal("data/fonts/Ubuntu-B.ttf"));
		// One parameter object is reused: characters and flip are set once and only size changes
		// before each generateFont call, so any setting added here applies to all four fonts.
		parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// Only glyphs listed in FONT_CHARACTERS are rendered into the font textures; any other
		// character in a string has no glyph in these fonts.
		parameter.characters = FONT_CHARACTERS;
		parameter.flip = false;

		if (font22 == null) {
			parameter.size = 22;
			font22 = generator.generateFont(parameter);
			// Linear filtering for both minification and magnification smooths the glyphs when a
			// font is drawn at a scale other than its generated size; each size gets the same
			// filter.
			font22.getRegion().getTexture()
					.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		if (font24 == null) {
			parameter.size = 24;
			font24 = generator.generateFont(parameter);
			font24.getRegion().getTexture()
					.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		if (font32 == null) {
			parameter.size = 32;
			font32 = generator.generateFont(parameter);
			font32.getRegion().getTexture()
					.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		if (font48 == null) {
			parameter.size = 48;
			font48 = generator.generateFont(parameter);
			font48.getRegion().getTexture()
					.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		// The generator is released once all four fonts exist; the generated BitmapFonts keep
		// their own textures and remain usable until disposeFonts frees them.
		generator.dispose();
	}


	/**
	 * Disposes and nulls each generated font that is set, leaving the two number fonts alone. Each
	 * field is checked for null first, so a second call in a row does nothing.
	 */
	public static void disposeFonts() {
		if (font22 != null) {
			font22.dispose();
			font22 = null;
		}
		if (font24 != null) {
			font24.dispose();
			font24 = null;
		}
		if (font32 != null) {
			font32.dispose();
			font32 = null;
		}
		if (font48 != null) {
			font48.dispose();
			font48 = null;
		}
	}
	
	/**
	 * Rebuilds all gameplay graphics for one run: enemies, bonus icons, the shield bubble, the
	 * hero chosen by character and the scenery, platforms and flower animation chosen by map. A
	 * character or map index outside 0 to 3 matches no case, so nothing is loaded for that part
	 * and its fields keep their previous values, which are null on a first call.
	 */
	public static void loadGame(int character, int map) {
		// disposeGame runs first and nulls every game texture field, so every null check below
		// passes and each texture is loaded again even when character and map are unchanged.
		disposeGame();
		
		// All enemy and hero frames are 128-pixel squares on sheets eight frames wide, so frame n
		// sits at x = (n % 8) * 128, y = (n / 8) * 128; e.g. frame 11 is at (384, 128).
		final int spriteSize = 128;
		
		// owl
		if (mOwlTexture == null) {
			mOwlTexture = FileHelper.loadTexture("data/textures/owl.png", true);
			// The owl loop takes frames 0 to 28 of that grid, 29 frames over the first four rows,
			// ending at (512, 384).
			enemyOwl= new AnimationHelper(0.1f,
				new TextureRegion(mOwlTexture, 0, 0, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 128, 0, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 256, 0, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 384, 0, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 512, 0, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 640, 0, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 768, 0, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 896, 0, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 0, 128, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 128, 128, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 256, 128, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 384, 128, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 512, 128, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 640, 128, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 768, 128, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 896, 128, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 0, 256, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 128, 256, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 256, 256, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 384, 256, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 512, 256, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 640, 256, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 768, 256, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 896, 256, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 0, 384, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 128, 384, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 256, 384, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 384, 384, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 512, 384, spriteSize, spriteSize));
			
			// The owl death run starts on a fresh row at y 512, frame 32, and takes 22 frames,
			// ending at (640, 768).
			enemyOwlDies= new AnimationHelper(0.03f,
				new TextureRegion(mOwlTexture, 0, 512, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 128, 512, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 256, 512, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 384, 512, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 512, 512, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 640, 512, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 768, 512, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 896, 512, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 0, 640, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 128, 640, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 256, 640, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 384, 640, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 512, 640, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 640, 640, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 768, 640, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 896, 640, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 0, 768, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 128, 768, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 256, 768, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 384, 768, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 512, 768, spriteSize, spriteSize),
				new TextureRegion(mOwlTexture, 640, 768, spriteSize, spriteSize));
		}
		
		// bat
		if (mBatTexture == null) {
			// The bat sheet uses the same eight-wide 128-pixel grid as the owl.
			mBatTexture = FileHelper.loadTexture("data/textures/bat.png", true);
			// The bat loop takes frames 0 to 18, ending at (256, 256).
			enemyBat = new AnimationHelper(0.03f,
				new TextureRegion(mBatTexture, 0, 0, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 128, 0, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 256, 0, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 384, 0, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 512, 0, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 640, 0, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 768, 0, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 896, 0, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 0, 128, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 128, 128, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 256, 128, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 384, 128, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 512, 128, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 640, 128, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 768, 128, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 896, 128, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 0, 256, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 128, 256, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 256, 256, spriteSize, spriteSize));
			
			// The bat death run restarts at y 384 and takes 17 frames: the full rows at y 384 and
			// y 512 plus the first cell at y 640.
			enemyBatDies = new AnimationHelper(0.04f,
				new TextureRegion(mBatTexture, 0, 384, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 128, 384, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 256, 384, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 384, 384, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 512, 384, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 640, 384, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 768, 384, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 896, 384, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 0, 512, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 128, 512, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 256, 512, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 384, 512, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 512, 512, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 640, 512, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 768, 512, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 896, 512, spriteSize, spriteSize),
				new TextureRegion(mBatTexture, 0, 640, spriteSize, spriteSize));
		}
		
		// bonuses
		if (mBonusesTexture == null) {
			// The two bonus icons are 128-pixel squares in one column at x 0, shield at y 0 and
			// star at y 128.
			mBonusesTexture = FileHelper.loadTexture("data/textures/bonuses.png", true);
			shieldIcon = new TextureRegion(mBonusesTexture, 0, 0, 128, 128);
			starIcon = new TextureRegion(mBonusesTexture, 0, 128, 128, 128);
			pauseShadow = new TextureRegion(mBonusesTexture, 241, 1, 14, 14);
		}
		
		if (mBubbleTexture == null) {
			mBubbleTexture = FileHelper.loadTexture("data/textures/bubble.png", true);
			// The bubble sheet is only four frames wide, so frame n sits at x = (n % 4) * 128, y =
			// (n / 4) * 128; shieldBubbleDown takes frames 0 to 6 and shieldBubbleUp frames 6 to
			// 12, so both share frame 6 at (256, 128).
			shieldBubbleDown = new AnimationHelper(0.07f,
					new TextureRegion(mBubbleTexture, 0, 0, 128, 128),
					new TextureRegion(mBubbleTexture, 128, 0, 128, 128),
					new TextureRegion(mBubbleTexture, 256, 0, 128, 128),
					new TextureRegion(mBubbleTexture, 384, 0, 128, 128),
					new TextureRegion(mBubbleTexture, 0, 128, 128, 128),
					new TextureRegion(mBubbleTexture, 128, 128, 128, 128),
					new TextureRegion(mBubbleTexture, 256, 128, 128, 128));
			
			shieldBubbleUp = new AnimationHelper(0.07f,
					new TextureRegion(mBubbleTexture, 256, 128, 128, 128),
					new TextureRegion(mBubbleTexture, 384, 128, 128, 128),
					new TextureRegion(mBubbleTexture, 0, 256, 128, 128),
					new TextureRegion(mBubbleTexture, 128, 256, 128, 128),
					new TextureRegion(mBubbleTexture, 256, 256, 128, 128),
					new TextureRegion(mBubbleTexture, 384, 256, 128, 128),
					new TextureRegion(mBubbleTexture, 0, 384, 128, 128));
		}
		
		// character
		if (mHeroTexture == null || mHeroDieTexture == null) {
			// The check above also passes after disposeGame; the switch then loads both the hero
			// image and the death image for the chosen character. All four cases cut identical
			// rectangles, so a sheet for another character has to follow the same layout.
			switch (character) {
			case 0: // hedgehog
				mHeroTexture = FileHelper.loadTexture("data/textures/hedgehog.png", true);
				// Hero frames by index: jump up 0 to 10 (11 frames), jump down 11 to 22 (12
				// frames), fly up 24 to 43 (20 frames) and fly down 44 to 58 (15 frames); fly down
				// begins at frame 44, (512, 640).
				heroJumpUp = new AnimationHelper(0.05f,
						new TextureRegion(mHeroTexture, 0, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 384, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 512, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 896, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 0, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 128, spriteSize, spriteSize));
				heroJumpDown = new AnimationHelper(0.05f,
						new TextureRegion(mHeroTexture, 384, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 512, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 896, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 0, 256, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 256, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 256, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 384, 256, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 512, 256, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 256, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 256, spriteSize, spriteSize));
				// Fly up is the only hero animation built with 0.025f, half the leading value of
				// 0.05f passed to the other four.
				heroFlyUp = new AnimationHelper(0.025f,
						new TextureRegion(mHeroTexture, 0, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 384, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 512, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 896, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 0, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 384, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 512, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 896, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 0, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 384, 640, spriteSize, spriteSize));
				heroFlyDown = new AnimationHelper(0.05f,
						new TextureRegion(mHeroTexture, 512, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 896, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 0, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 384, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 512, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 896, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 0, 896, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 896, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 896, spriteSize, spriteSize));

				// The death animation lives in a separate image and takes 15 frames: the whole
				// first row and the first seven cells of the second, ending at (768, 128).
				mHeroDieTexture = FileHelper.loadTexture("data/textures/hedgehog_die.png", true);
				heroDie = new AnimationHelper(0.05f,
					new TextureRegion(mHeroDieTexture, 0, 0, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 128, 0, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 256, 0, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 384, 0, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 512, 0, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 640, 0, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 768, 0, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 896, 0, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 0, 128, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 128, 128, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 256, 128, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 384, 128, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 512, 128, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 640, 128, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 768, 128, spriteSize, spriteSize));
				break;
				
			case 1: // rabbit
				// Every rectangle in this case and the two after it matches case 0; only the two
				// image paths differ.
				mHeroTexture = FileHelper.loadTexture("data/textures/rabbit.png", true);
				heroJumpUp = new AnimationHelper(0.05f,
						new TextureRegion(mHeroTexture, 0, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 384, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 512, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 896, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 0, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 128, spriteSize, spriteSize));
				heroJumpDown = new AnimationHelper(0.05f,
						new TextureRegion(mHeroTexture, 384, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 512, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 896, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 0, 256, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 256, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 256, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 384, 256, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 512, 256, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 256, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 256, spriteSize, spriteSize));
				heroFlyUp = new AnimationHelper(0.025f,
						new TextureRegion(mHeroTexture, 0, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 384, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 512, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 896, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 0, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 384, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 512, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 896, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 0, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 384, 640, spriteSize, spriteSize));
				heroFlyDown = new AnimationHelper(0.05f,
						new TextureRegion(mHeroTexture, 512, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 896, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 0, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 384, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 512, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 896, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 0, 896, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 896, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 896, spriteSize, spriteSize));

				mHeroDieTexture = FileHelper.loadTexture("data/textures/rabbit_die.png", true);
				heroDie = new AnimationHelper(0.05f,
					new TextureRegion(mHeroDieTexture, 0, 0, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 128, 0, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 256, 0, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 384, 0, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 512, 0, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 640, 0, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 768, 0, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 896, 0, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 0, 128, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 128, 128, spriteSize, spriteSize),					
					new TextureRegion(mHeroDieTexture, 256, 128, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 384, 128, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 512, 128, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 640, 128, spriteSize, spriteSize),
					new TextureRegion(mHeroDieTexture, 768, 128, spriteSize, spriteSize));
				break;
				
			case 2: // squirrel
				mHeroTexture = FileHelper.loadTexture("data/textures/squirrel.png", true);
				heroJumpUp = new AnimationHelper(0.05f,
						new TextureRegion(mHeroTexture, 0, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 384, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 512, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 896, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 0, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 128, spriteSize, spriteSize));
				heroJumpDown = new AnimationHelper(0.05f,
						new TextureRegion(mHeroTexture, 384, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 512, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 896, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 0, 256, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 256, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 256, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 384, 256, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 512, 256, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 256, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 256, spriteSize, spriteSize));
				heroFlyUp = new AnimationHelper(0.025f,
						new TextureRegion(mHeroTexture, 0, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 384, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 512, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 896, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 0, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 384, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 512, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 896, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 0, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 384, 640, spriteSize, spriteSize));
				heroFlyDown = new AnimationHelper(0.05f,
						new TextureRegion(mHeroTexture, 512, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 896, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 0, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 384, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 512, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 896, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 0, 896, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 896, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 896, spriteSize, spriteSize));

				mHeroDieTexture = FileHelper.loadTexture("data/textures/squirrel_die.png", true);
				heroDie = new AnimationHelper(0.05f,
						new TextureRegion(mHeroDieTexture, 0, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 128, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 256, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 384, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 512, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 640, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 768, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 896, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 0, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 128, 128, spriteSize, spriteSize),					
						new TextureRegion(mHeroDieTexture, 256, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 384, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 512, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 640, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 768, 128, spriteSize, spriteSize));
				break;
				
			case 3: // penguin
				mHeroTexture = FileHelper.loadTexture("data/textures/penguin.png", true);
				heroJumpUp = new AnimationHelper(0.05f,
						new TextureRegion(mHeroTexture, 0, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 384, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 512, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 896, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 0, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 128, spriteSize, spriteSize));
				heroJumpDown = new AnimationHelper(0.05f,
						new TextureRegion(mHeroTexture, 384, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 512, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 896, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 0, 256, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 256, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 256, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 384, 256, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 512, 256, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 256, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 256, spriteSize, spriteSize));
				heroFlyUp = new AnimationHelper(0.025f,
						new TextureRegion(mHeroTexture, 0, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 384, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 512, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 896, 384, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 0, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 384, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 512, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 896, 512, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 0, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 384, 640, spriteSize, spriteSize));
				heroFlyDown = new AnimationHelper(0.05f,
						new TextureRegion(mHeroTexture, 512, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 896, 640, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 0, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 384, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 512, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 640, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 768, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 896, 768, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 0, 896, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 128, 896, spriteSize, spriteSize),
						new TextureRegion(mHeroTexture, 256, 896, spriteSize, spriteSize));

				mHeroDieTexture = FileHelper.loadTexture("data/textures/penguin_die.png", true);
				heroDie = new AnimationHelper(0.05f,
						new TextureRegion(mHeroDieTexture, 0, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 128, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 256, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 384, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 512, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 640, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 768, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 896, 0, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 0, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 128, 128, spriteSize, spriteSize),					
						new TextureRegion(mHeroDieTexture, 256, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 384, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 512, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 640, 128, spriteSize, spriteSize),
						new TextureRegion(mHeroDieTexture, 768, 128, spriteSize, spriteSize));
				break;
			}
		}
		
		// backgrounds & decorations
		if (mBackgroundTexture1 == null ||
			mBackgroundTexture2 == null ||
			mBeesTexture == null ||
			mCloudletTexture == null ||
			mGroundTexture == null ||
			mDecorationTexture == null) {
			
			// Each map case loads two backgrounds, the bees, four cloudlets, a ground strip and
			// three decorations, then the platforms and the flower, so the platform and flower art
			// also depends on the map index.
			switch (map) {
			case 0: // black forest
				mBackgroundTexture1 = FileHelper.loadTexture("data/textures/background10.png", true);
				// Maps 0 and 1 take the background from the top-left corner of each image.
				background1 = new TextureRegion(mBackgroundTexture1, 0, 0, 
						PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
				
				mBackgroundTexture2 = FileHelper.loadTexture("data/textures/background11.png", true);
				background2 = new TextureRegion(mBackgroundTexture2, 0, 0, 
						PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
				
				mBeesTexture = FileHelper.loadTexture("data/textures/bees.png", true);
				// Bee frames use the eight-wide 128-pixel grid; maps 0, 1 and 2 take consecutive
				// 21-frame runs of the same bees.png, frames 0 to 20 here, 21 to 41 for map 1 and
				// 42 to 62 for map 2.
				bees = new AnimationHelper(0.05f,
					new TextureRegion(mBeesTexture, 0, 0, 128, 128),
					new TextureRegion(mBeesTexture, 128, 0, 128, 128),
					new TextureRegion(mBeesTexture, 256, 0, 128, 128),
					new TextureRegion(mBeesTexture, 384, 0, 128, 128),
					new TextureRegion(mBeesTexture, 512, 0, 128, 128),
					new TextureRegion(mBeesTexture, 640, 0, 128, 128),
					new TextureRegion(mBeesTexture, 768, 0, 128, 128),
					new TextureRegion(mBeesTexture, 896, 0, 128, 128),
					new TextureRegion(mBeesTexture, 0, 128, 128, 128),
					new TextureRegion(mBeesTexture, 128, 128, 128, 128),
					new TextureRegion(mBeesTexture, 256, 128, 128, 128),
					new TextureRegion(mBeesTexture, 384, 128, 128, 128),
					new TextureRegion(mBeesTexture, 512, 128, 128, 128),
					new TextureRegion(mBeesTexture, 640, 128, 128, 128),
					new TextureRegion(mBeesTexture, 768, 128, 128, 128),
					new TextureRegion(mBeesTexture, 896, 128, 128, 128),
					new TextureRegion(mBeesTexture, 0, 256, 128, 128),
					new TextureRegion(mBeesTexture, 128, 256, 128, 128),
					new TextureRegion(mBeesTexture, 256, 256, 128, 128),
					new TextureRegion(mBeesTexture, 384, 256, 128, 128),
					new TextureRegion(mBeesTexture, 512, 256, 128, 128));
				
				// All cloudlet images share one layout: four clouds of growing size stacked at y
				// 0, 100, 200 and 300, so only the file name changes from map to map.
				mCloudletTexture = FileHelper.loadTexture("data/textures/cloudlet1.png", true);
				cloudlet1 = new TextureRegion(mCloudletTexture, 0, 0, 156, 77);
				cloudlet2 = new TextureRegion(mCloudletTexture, 0, 100, 218, 82);
				cloudlet3 = new TextureRegion(mCloudletTexture, 0, 200, 266, 98);
				cloudlet4 = new TextureRegion(mCloudletTexture, 0, 300, 360, 131);
				
				mGroundTexture = FileHelper.loadTexture("data/textures/ground.png", true);
				ground = new TextureRegion(mGroundTexture, 0, 0, 540, 59);
				
				// Maps 0 and 1 share decoration12.png: map 0 cuts its three decorations from the
				// top band, starting between y 6 and y 14, and map 1 from a lower band starting
				// between y 294 and y 321.
				mDecorationTexture = FileHelper.loadTexture("data/textures/decoration12.png", true);
				decoration1 = new TextureRegion(mDecorationTexture, 3, 6, 395, 250);
				decoration2 = new TextureRegion(mDecorationTexture, 451, 14, 258, 217);
				decoration3 = new TextureRegion(mDecorationTexture, 777, 7, 213, 237);
				
				// Platform tiles are 250 by 75, stacked at y 0, 75 and 150 and offset 3 pixels
				// from the left edge; the same rectangles are used for every map.
				if (mPlatformsTexture1 == null) {
					mPlatformsTexture1 = FileHelper.loadTexture("data/textures/platforms.png", true);
					platformStatic = new Sprite(mPlatformsTexture1, 3, 0, 250, 75);
					platformDynamic = new Sprite(mPlatformsTexture1, 3, 75, 250, 75);
					platformTrap = new Sprite(mPlatformsTexture1, 3, 150, 250, 75);
				}
				
				// The second platform sheet holds the left and right trap variants in its first
				// two tiles.
				if (mPlatformsTexture2 == null) {
					mPlatformsTexture2 = FileHelper.loadTexture("data/textures/platforms2.png", true);
					platformTrapLeft = new Sprite(mPlatformsTexture2, 3, 0, 250, 75);
					platformTrapRight = new Sprite(mPlatformsTexture2, 3, 75, 250, 75);
				}
				
				if (mFlowerTexture == null) {
					mFlowerTexture = FileHelper.loadTexture("data/textures/flower.png", true);
					// Flower frames use a four-wide grid of 128-pixel cells and take frames 0 to
					// 14, with 0.02f, the smallest leading value passed to any animation here.
					flower = new AnimationHelper(0.02f,
							new TextureRegion(mFlowerTexture, 0, 0, 128, 128),
							new TextureRegion(mFlowerTexture, 128, 0, 128, 128),
							new TextureRegion(mFlowerTexture, 256, 0, 128, 128),
							new TextureRegion(mFlowerTexture, 384, 0, 128, 128),
							new TextureRegion(mFlowerTexture, 0, 128, 128, 128),
							new TextureRegion(mFlowerTexture, 128, 128, 128, 128),
							new TextureRegion(mFlowerTexture, 256, 128, 128, 128),
							new TextureRegion(mFlowerTexture, 384, 128, 128, 128),
							new TextureRegion(mFlowerTexture, 0, 256, 128, 128),
							new TextureRegion(mFlowerTexture, 128, 256, 128, 128),
							new TextureRegion(mFlowerTexture, 256, 256, 128, 128),
							new TextureRegion(mFlowerTexture, 384, 256, 128, 128),
							new TextureRegion(mFlowerTexture, 0, 384, 128, 128),
							new TextureRegion(mFlowerTexture, 128, 384, 128, 128),
							new TextureRegion(mFlowerTexture, 256, 384, 128, 128));
				}
				break;
				
			case 1: // broad mountains
				mBackgroundTexture1 = FileHelper.loadTexture("data/textures/background20.png", true);
				background1 = new TextureRegion(mBackgroundTexture1, 0, 0, 
						PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
				
				mBackgroundTexture2 = FileHelper.loadTexture("data/textures/background21.png", true);
				background2 = new TextureRegion(mBackgroundTexture2, 0, 0, 
						PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
				
				mBeesTexture = FileHelper.loadTexture("data/textures/bees.png", true);
				// This run of 21 frames starts at frame 21, (640, 256), right after the run used
				// by map 0, and ends at frame 41, (128, 640).
				bees = new AnimationHelper(0.05f,
					new TextureRegion(mBeesTexture, 640, 256, 128, 128),
					new TextureRegion(mBeesTexture, 768, 256, 128, 128),
					new TextureRegion(mBeesTexture, 896, 256, 128, 128),
					new TextureRegion(mBeesTexture, 0, 384, 128, 128),
					new TextureRegion(mBeesTexture, 128, 384, 128, 128),
					new TextureRegion(mBeesTexture, 256, 384, 128, 128),
					new TextureRegion(mBeesTexture, 384, 384, 128, 128),
					new TextureRegion(mBeesTexture, 512, 384, 128, 128),
					new TextureRegion(mBeesTexture, 640, 384, 128, 128),
					new TextureRegion(mBeesTexture, 768, 384, 128, 128),
					new TextureRegion(mBeesTexture, 896, 384, 128, 128),
					new TextureRegion(mBeesTexture, 0, 512, 128, 128),
					new TextureRegion(mBeesTexture, 128, 512, 128, 128),
					new TextureRegion(mBeesTexture, 256, 512, 128, 128),
					new TextureRegion(mBeesTexture, 384, 512, 128, 128),
					new TextureRegion(mBeesTexture, 512, 512, 128, 128),
					new TextureRegion(mBeesTexture, 640, 512, 128, 128),
					new TextureRegion(mBeesTexture, 768, 512, 128, 128),
					new TextureRegion(mBeesTexture, 896, 512, 128, 128),
					new TextureRegion(mBeesTexture, 0, 640, 128, 128),
					new TextureRegion(mBeesTexture, 128, 640, 128, 128));
				
				mCloudletTexture = FileHelper.loadTexture("data/textures/cloudlet2.png", true);
				cloudlet1 = new TextureRegion(mCloudletTexture, 0, 0, 156, 77);
				cloudlet2 = new TextureRegion(mCloudletTexture, 0, 100, 218, 82);
				cloudlet3 = new TextureRegion(mCloudletTexture, 0, 200, 266, 98);
				cloudlet4 = new TextureRegion(mCloudletTexture, 0, 300, 360, 131);
				
				mGroundTexture = FileHelper.loadTexture("data/textures/ground.png", true);
				// Strip index times 59: map 1 reads the ground strip at y = 1 * 59 = 59.
				ground = new TextureRegion(mGroundTexture, 0, 59, 540, 59);
				
				mDecorationTexture = FileHelper.loadTexture("data/textures/decoration12.png", true);
				decoration1 = new TextureRegion(mDecorationTexture, 22, 321, 231, 212);
				decoration2 = new TextureRegion(mDecorationTexture, 294, 294, 340, 292);
				decoration3 = new TextureRegion(mDecorationTexture, 659, 302, 362, 191);
				
				if (mPlatformsTexture1 == null) {
					mPlatformsTexture1 = FileHelper.loadTexture("data/textures/platforms.png", true);
					platformStatic = new Sprite(mPlatformsTexture1, 3, 0, 250, 75);
					platformDynamic = new Sprite(mPlatformsTexture1, 3, 75, 250, 75);
					platformTrap = new Sprite(mPlatformsTexture1, 3, 150, 250, 75);
				}
				
				if (mPlatformsTexture2 == null) {
					mPlatformsTexture2 = FileHelper.loadTexture("data/textures/platforms2.png", true);
					platformTrapLeft = new Sprite(mPlatformsTexture2, 3, 0, 250, 75);
					platformTrapRight = new Sprite(mPlatformsTexture2, 3, 75, 250, 75);
				}
				
				if (mFlowerTexture == null) {
					mFlowerTexture = FileHelper.loadTexture("data/textures/flower.png", true);
					flower = new AnimationHelper(0.02f,
							new TextureRegion(mFlowerTexture, 0, 0, 128, 128),
							new TextureRegion(mFlowerTexture, 128, 0, 128, 128),
							new TextureRegion(mFlowerTexture, 256, 0, 128, 128),
							new TextureRegion(mFlowerTexture, 384, 0, 128, 128),
							new TextureRegion(mFlowerTexture, 0, 128, 128, 128),
							new TextureRegion(mFlowerTexture, 128, 128, 128, 128),
							new TextureRegion(mFlowerTexture, 256, 128, 128, 128),
							new TextureRegion(mFlowerTexture, 384, 128, 128, 128),
							new TextureRegion(mFlowerTexture, 0, 256, 128, 128),
							new TextureRegion(mFlowerTexture, 128, 256, 128, 128),
							new TextureRegion(mFlowerTexture, 256, 256, 128, 128),
							new TextureRegion(mFlowerTexture, 384, 256, 128, 128),
							new TextureRegion(mFlowerTexture, 0, 384, 128, 128),
							new TextureRegion(mFlowerTexture, 128, 384, 128, 128),
							new TextureRegion(mFlowerTexture, 256, 384, 128, 128));
				}
				break;
				
			case 2: // jungle
				mBackgroundTexture1 = FileHelper.loadTexture("data/textures/background30.png", true);
				// Maps 2 and 3 take the background from the bottom of the image: y = 1024 -
				// SCREEN_HEIGHT, so with a screen height of 960, for example, the region would
				// start at y 64 and end at row 1024, the bottom of a 1024-pixel-tall image.
				background1 = new TextureRegion(mBackgroundTexture1, 0, 
						1024 - PowerJump.SCREEN_HEIGHT, 
						PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
				
				mBackgroundTexture2 = FileHelper.loadTexture("data/textures/background31.png", true);
				background2 = new TextureRegion(mBackgroundTexture2, 0, 
						1024 - PowerJump.SCREEN_HEIGHT, 
						PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
				
				mBeesTexture = FileHelper.loadTexture("data/textures/bees.png", true);
				// This run starts at frame 42, (256, 640), and ends at frame 62, (768, 896), the
				// third consecutive block of 21 frames in bees.png.
				bees = new AnimationHelper(0.05f,
					new TextureRegion(mBeesTexture, 256, 640, 128, 128),
					new TextureRegion(mBeesTexture, 384, 640, 128, 128),
					new TextureRegion(mBeesTexture, 512, 640, 128, 128),
					new TextureRegion(mBeesTexture, 640, 640, 128, 128),
					new TextureRegion(mBeesTexture, 768, 640, 128, 128),
					new TextureRegion(mBeesTexture, 896, 640, 128, 128),
					new TextureRegion(mBeesTexture, 0, 768, 128, 128),
					new TextureRegion(mBeesTexture, 128, 768, 128, 128),
					new TextureRegion(mBeesTexture, 256, 768, 128, 128),
					new TextureRegion(mBeesTexture, 384, 768, 128, 128),
					new TextureRegion(mBeesTexture, 512, 768, 128, 128),
					new TextureRegion(mBeesTexture, 640, 768, 128, 128),
					new TextureRegion(mBeesTexture, 768, 768, 128, 128),
					new TextureRegion(mBeesTexture, 896, 768, 128, 128),
					new TextureRegion(mBeesTexture, 0, 896, 128, 128),
					new TextureRegion(mBeesTexture, 128, 896, 128, 128),
					new TextureRegion(mBeesTexture, 256, 896, 128, 128),
					new TextureRegion(mBeesTexture, 384, 896, 128, 128),
					new TextureRegion(mBeesTexture, 512, 896, 128, 128),
					new TextureRegion(mBeesTexture, 640, 896, 128, 128),
					new TextureRegion(mBeesTexture, 768, 896, 128, 128));
				
				mCloudletTexture = FileHelper.loadTexture("data/textures/cloudlet3.png", true);
				cloudlet1 = new TextureRegion(mCloudletTexture, 0, 0, 156, 77);
				cloudlet2 = new TextureRegion(mCloudletTexture, 0, 100, 218, 82);
				cloudlet3 = new TextureRegion(mCloudletTexture, 0, 200, 266, 98);
				cloudlet4 = new TextureRegion(mCloudletTexture, 0, 300, 360, 131);
				
				mGroundTexture = FileHelper.loadTexture("data/textures/ground.png", true);
				// Map 2 reads the ground strip at y = 2 * 59 = 118.
				ground = new TextureRegion(mGroundTexture, 0, 118, 540, 59);
				
				// Maps 2 and 3 share decoration34.png: map 2 cuts from the top band, starting
				// between y 3 and y 8, and map 3 from lower areas starting between y 271 and y
				// 396.
				mDecorationTexture = FileHelper.loadTexture("data/textures/decoration34.png", true);
				decoration1 = new TextureRegion(mDecorationTexture, 3, 3, 329, 294);
				decoration2 = new TextureRegion(mDecorationTexture, 365, 5, 186, 365);
				decoration3 = new TextureRegion(mDecorationTexture, 582, 8, 788, 228);
				
				if (mPlatformsTexture1 == null) {
					mPlatformsTexture1 = FileHelper.loadTexture("data/textures/platforms.png", true);
					platformStatic = new Sprite(mPlatformsTexture1, 3, 0, 250, 75);
					platformDynamic = new Sprite(mPlatformsTexture1, 3, 75, 250, 75);
					platformTrap = new Sprite(mPlatformsTexture1, 3, 150, 250, 75);
				}
				
				if (mPlatformsTexture2 == null) {
					mPlatformsTexture2 = FileHelper.loadTexture("data/textures/platforms2.png", true);
					platformTrapLeft = new Sprite(mPlatformsTexture2, 3, 0, 250, 75);
					platformTrapRight = new Sprite(mPlatformsTexture2, 3, 75, 250, 75);
				}
				
				if (mFlowerTexture == null) {
					mFlowerTexture = FileHelper.loadTexture("data/textures/flower.png", true);
					flower = new AnimationHelper(0.02f,
							new TextureRegion(mFlowerTexture, 0, 0, 128, 128),
							new TextureRegion(mFlowerTexture, 128, 0, 128, 128),
							new TextureRegion(mFlowerTexture, 256, 0, 128, 128),
							new TextureRegion(mFlowerTexture, 384, 0, 128, 128),
							new TextureRegion(mFlowerTexture, 0, 128, 128, 128),
							new TextureRegion(mFlowerTexture, 128, 128, 128, 128),
							new TextureRegion(mFlowerTexture, 256, 128, 128, 128),
							new TextureRegion(mFlowerTexture, 384, 128, 128, 128),
							new TextureRegion(mFlowerTexture, 0, 256, 128, 128),
							new TextureRegion(mFlowerTexture, 128, 256, 128, 128),
							new TextureRegion(mFlowerTexture, 256, 256, 128, 128),
							new TextureRegion(mFlowerTexture, 384, 256, 128, 128),
							new TextureRegion(mFlowerTexture, 0, 384, 128, 128),
							new TextureRegion(mFlowerTexture, 128, 384, 128, 128),
							new TextureRegion(mFlowerTexture, 256, 384, 128, 128));
				}
				break;
				
			case 3: // christmas
				mBackgroundTexture1 = FileHelper.loadTexture("data/textures/background40.png", true);
				// Same bottom-aligned cut as map 2, from this map's own pair of background images.
				background1 = new TextureRegion(mBackgroundTexture1, 0, 
						1024 - PowerJump.SCREEN_HEIGHT, 
						PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
				
				mBackgroundTexture2 = FileHelper.loadTexture("data/textures/background41.png", true);
				background2 = new TextureRegion(mBackgroundTexture2, 0, 
						1024 - PowerJump.SCREEN_HEIGHT, 
						PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
				
				// Map 3 switches to bees2.png but uses its first 21 frames, the same rectangles as
				// map 0.
				mBeesTexture = FileHelper.loadTexture("data/textures/bees2.png", true);
				bees = new AnimationHelper(0.05f,
					new TextureRegion(mBeesTexture, 0, 0, 128, 128),
					new TextureRegion(mBeesTexture, 128, 0, 128, 128),
					new TextureRegion(mBeesTexture, 256, 0, 128, 128),
					new TextureRegion(mBeesTexture, 384, 0, 128, 128),
					new TextureRegion(mBeesTexture, 512, 0, 128, 128),
					new TextureRegion(mBeesTexture, 640, 0, 128, 128),
					new TextureRegion(mBeesTexture, 768, 0, 128, 128),
					new TextureRegion(mBeesTexture, 896, 0, 128, 128),
					new TextureRegion(mBeesTexture, 0, 128, 128, 128),
					new TextureRegion(mBeesTexture, 128, 128, 128, 128),
					new TextureRegion(mBeesTexture, 256, 128, 128, 128),
					new TextureRegion(mBeesTexture, 384, 128, 128, 128),
					new TextureRegion(mBeesTexture, 512, 128, 128, 128),
					new TextureRegion(mBeesTexture, 640, 128, 128, 128),
					new TextureRegion(mBeesTexture, 768, 128, 128, 128),
					new TextureRegion(mBeesTexture, 896, 128, 128, 128),
					new TextureRegion(mBeesTexture, 0, 256, 128, 128),
					new TextureRegion(mBeesTexture, 128, 256, 128, 128),
					new TextureRegion(mBeesTexture, 256, 256, 128, 128),
					new TextureRegion(mBeesTexture, 384, 256, 128, 128),
					new TextureRegion(mBeesTexture, 512, 256, 128, 128));
				
				mCloudletTexture = FileHelper.loadTexture("data/textures/cloudlet4.png", true);
				cloudlet1 = new TextureRegion(mCloudletTexture, 0, 0, 156, 77);
				cloudlet2 = new TextureRegion(mCloudletTexture, 0, 100, 218, 82);
				cloudlet3 = new TextureRegion(mCloudletTexture, 0, 200, 266, 98);
				cloudlet4 = new TextureRegion(mCloudletTexture, 0, 300, 360, 131);
				
				mGroundTexture = FileHelper.loadTexture("data/textures/ground.png", true);
				// Map 3 reads the last ground strip, at y = 3 * 59 = 177.
				ground = new TextureRegion(mGroundTexture, 0, 177, 540, 59);
				
				mDecorationTexture = FileHelper.loadTexture("data/textures/decoration34.png", true);
				decoration1 = new TextureRegion(mDecorationTexture, 23, 342, 231, 197);
				decoration2 = new TextureRegion(mDecorationTexture, 353, 396, 232, 133);
				decoration3 = new TextureRegion(mDecorationTexture, 688, 271, 222, 181);
				
				if (mPlatformsTexture1 == null) {
					// Only this map loads platforms1_4.png and platforms2_4.png; the tile
					// rectangles match the other maps, so only the art changes.
					mPlatformsTexture1 = FileHelper.loadTexture("data/textures/platforms1_4.png", true);
					platformStatic = new Sprite(mPlatformsTexture1, 3, 0, 250, 75);
					platformDynamic = new Sprite(mPlatformsTexture1, 3, 75, 250, 75);
					platformTrap = new Sprite(mPlatformsTexture1, 3, 150, 250, 75);
				}
				
				if (mPlatformsTexture2 == null) {
					mPlatformsTexture2 = FileHelper.loadTexture("data/textures/platforms2_4.png", true);
					platformTrapLeft = new Sprite(mPlatformsTexture2, 3, 0, 250, 75);
					platformTrapRight = new Sprite(mPlatformsTexture2, 3, 75, 250, 75);
				}
				
				if (mFlowerTexture == null) {
					// Here the flower animation is cut from gift.png, using the same 15 rectangles
					// as flower.png.
					mFlowerTexture = FileHelper.loadTexture("data/textures/gift.png", true);
					flower = new AnimationHelper(0.02f,
							new TextureRegion(mFlowerTexture, 0, 0, 128, 128),
							new TextureRegion(mFlowerTexture, 128, 0, 128, 128),
							new TextureRegion(mFlowerTexture, 256, 0, 128, 128),
							new TextureRegion(mFlowerTexture, 384, 0, 128, 128),
							new TextureRegion(mFlowerTexture, 0, 128, 128, 128),
							new TextureRegion(mFlowerTexture, 128, 128, 128, 128),
							new TextureRegion(mFlowerTexture, 256, 128, 128, 128),
							new TextureRegion(mFlowerTexture, 384, 128, 128, 128),
							new TextureRegion(mFlowerTexture, 0, 256, 128, 128),
							new TextureRegion(mFlowerTexture, 128, 256, 128, 128),
							new TextureRegion(mFlowerTexture, 256, 256, 128, 128),
							new TextureRegion(mFlowerTexture, 384, 256, 128, 128),
							new TextureRegion(mFlowerTexture, 0, 384, 128, 128),
							new TextureRegion(mFlowerTexture, 128, 384, 128, 128),
							new TextureRegion(mFlowerTexture, 256, 384, 128, 128));
				}
				break;
			}
		}
	}
	
	/**
	 * Disposes every texture that loadGame loads and sets its field to null. Regions, animations
	 * and sprites cut from them keep their references, so nothing from the game set may be drawn
	 * after this call until loadGame rebuilds it. Fields that are already null are skipped, so
	 * calling it twice, or before any loadGame, has no further effect.
	 */
	public static void disposeGame() {
		// owl
		if (mOwlTexture != null) {
			// Setting the field to null after disposing it is what the null checks in loadGame
			// rely on to decide that a texture has to be loaded again.
			mOwlTexture.dispose();
			mOwlTexture = null;
		}
		
		// bat
		if (mBatTexture != null) {
			mBatTexture.dispose();
			mBatTexture = null;
		}
		
		// backgrounds
		if (mBackgroundTexture1 != null) {
			mBackgroundTexture1.dispose();
			mBackgroundTexture1 = null;
		}
		if (mBackgroundTexture2 != null) {
			mBackgroundTexture2.dispose();
			mBackgroundTexture2 = null;
		}
		
		// platforms
		if (mPlatformsTexture1 != null) {
			mPlatformsTexture1.dispose();
			mPlatformsTexture1 = null;
		}
		if (mPlatformsTexture2 != null) {
			mPlatformsTexture2.dispose();
			mPlatformsTexture2 = null;
		}
		// The flower texture is disposed here whether it was loaded from flower.png or gift.png,
		// since both end up in the same field.
		if (mFlowerTexture != null) {
			mFlowerTexture.dispose();
			mFlowerTexture = null;
		}
		
		// bonuses
		if (mBonusesTexture != null) {
			mBonusesTexture.dispose();
			mBonusesTexture = null;
		}
		if (mBubbleTexture != null) {
			mBubbleTexture.dispose();
			mBubbleTexture = null;
		}
		
		// bees
		if (mBeesTexture != null) {
			mBeesTexture.dispose();
			mBeesTexture = null;
		}
		
		// cloudlets
		if (mCloudletTexture != null) {
			mCloudletTexture.dispose();
			mCloudletTexture = null;
		}
		if (mGroundTexture != null) {
			mGroundTexture.dispose();
			mGroundTexture = null;
		}
		if (mDecorationTexture != null) {
			mDecorationTexture.dispose();
			mDecorationTexture = null;
		}
		
		// hero
		if (mHeroTexture != null) {
			mHeroTexture.dispose();
			mHeroTexture = null;
		}
		if (mHeroDieTexture != null) {
			mHeroDieTexture.dispose();
			mHeroDieTexture = null;
		}
	}
	
	/**
	 * Each call disposes the previous character texture before loading a new one.
	 */
	public static void loadCharacter() {
		disposeCharacter();
		mCharacterTexture = FileHelper.loadTexture("data/textures/characters.png", true);
		// Portraits are 290 by 380: three across the top row at x 0, 290 and 580, and the fourth
		// starting the second row at y 380.
		characterOne = new TextureRegion(mCharacterTexture, 0, 0, 290, 380);
		characterTwo = new TextureRegion(mCharacterTexture, 290, 0, 290, 380);
		characterThree = new TextureRegion(mCharacterTexture, 580, 0, 290, 380);
		characterFour = new TextureRegion(mCharacterTexture, 0, 380, 290, 380);
	}
	
	/**
	 * The four portrait regions still refer to the disposed texture afterwards, so they can only
	 * be drawn again after loadCharacter.
	 */
	public static void disposeCharacter() {
		if (mCharacterTexture != null) {
			mCharacterTexture.dispose();
			mCharacterTexture = null;
		}
	}
	
	/**
	 * Uses the same dispose-then-load order as loadCharacter, so a repeated call first frees the
	 * previous map texture.
	 */
	public static void loadMap() {
		disposeMap();
		
		mMapTexture = FileHelper.loadTexture("data/textures/maps.png", true);
		// Map thumbnails are 290 by 358, three in the top row at x 0, 290 and 580.
		mapBlackForest = new TextureRegion(mMapTexture, 0, 0, 290, 358);
		mapBroadMountain = new TextureRegion(mMapTexture, 290, 0, 290, 358);
		mapJungle = new TextureRegion(mMapTexture, 580, 0, 290, 358);
		// The fourth thumbnail starts at y 364, leaving a 6-pixel gap below the first row (364 -
		// 358).
		mapChristmas = new TextureRegion(mMapTexture, 0, 364, 290, 358);
	}
	
	/**
	 * Leaves the four map regions pointing at the disposed texture until loadMap runs again.
	 */
	public static void disposeMap() {
		if (mMapTexture != null) {
			mMapTexture.dispose();
			mMapTexture = null;
		}
	}
	
	/**
	 * Cuts two 456 by 124 buttons from one image after freeing any previous copy of it.
	 */
	public static void loadNeedUpdate() {
		disposeNeedUpdate();
		
		mDownloadButtonsTexture = FileHelper.loadTexture("data/textures/need_update.png", true);
		googlePlayButton = new TextureRegion(mDownloadButtonsTexture, 0, 0, 456, 124);
		// The second button starts at y 130, 6 pixels below the bottom edge of the first (130 -
		// 124).
		dropboxButton = new TextureRegion(mDownloadButtonsTexture, 0, 130, 456, 124);
	}
	
	/**
	 * Does nothing when the image was never loaded or has already been freed, because of the null
	 * check.
	 */
	public static void disposeNeedUpdate() {
		if (mDownloadButtonsTexture != null) {
			mDownloadButtonsTexture.dispose();
			mDownloadButtonsTexture = null;
		}
	}
	
	/**
	 * Rebuilds the store art after freeing any earlier copy; all ten regions share the one texture
	 * loaded here.
	 */
	public static void loadStore() {
		disposeStore();
		
		mStoreTexture = FileHelper.loadTexture("data/textures/coins_icons.png", true);
		// The five coin packs and the tile after them are 396 by 300, two per row at x 0 and 396,
		// on rows at y 0, 300 and 600.
		coinsIcon1000 = new TextureRegion(mStoreTexture, 0, 0, 396, 300);
		coinsIcon2400 = new TextureRegion(mStoreTexture, 396, 0, 396, 300);
		coinsIcon3900 = new TextureRegion(mStoreTexture, 0, 300, 396, 300);
		coinsIcon7000 = new TextureRegion(mStoreTexture, 396, 300, 396, 300);
		coinsIcon16000 = new TextureRegion(mStoreTexture, 0, 600, 396, 300);
		noAdMob = new TextureRegion(mStoreTexture, 396, 600, 396, 300);
		// The four discount badges are 80 by 78, in one column at x 944 and 80 pixels apart, at y
		// 0, 80, 160 and 240.
		discount20 = new TextureRegion(mStoreTexture, 944, 0, 80, 78);
		discount30 = new TextureRegion(mStoreTexture, 944, 80, 80, 78);
		discount40 = new TextureRegion(mStoreTexture, 944, 160, 80, 78);
		discount60 = new TextureRegion(mStoreTexture, 944, 240, 80, 78);
	}
	
	/**
	 * Does nothing when the store art was never loaded or has already been freed, because of the
	 * null check.
	 */
	public static void disposeStore() {
		if (mStoreTexture != null) {
			mStoreTexture.dispose();
			mStoreTexture = null;
		}
	}
	
	/**
	 * Builds the splash logo animation and its text strip from one image, after freeing any
	 * earlier copy of it.
	 */
	public static void loadSplash() {
		disposeSplash();
		
		// Splash cells are 256 pixels, twice the 128-pixel game sprite size, with four cells per
		// row.
		final int spriteSize = 256;
		
		mSplashTexture = FileHelper.loadTexture("data/textures/mushroom_logo.png", true);
		mSplashText = new TextureRegion(mSplashTexture, 0, 768, 469, 109);
		// The logo animation takes the twelve cells of the first three rows in reading order,
		// ending at (768, 512).
		mSplashLogo = new AnimationHelper(0.05f,
				new TextureRegion(mSplashTexture, 0, 0, spriteSize, spriteSize),
				new TextureRegion(mSplashTexture, 256, 0, spriteSize, spriteSize),
				new TextureRegion(mSplashTexture, 512, 0, spriteSize, spriteSize),
				new TextureRegion(mSplashTexture, 768, 0, spriteSize, spriteSize),
				new TextureRegion(mSplashTexture, 0, 256, spriteSize, spriteSize),
				new TextureRegion(mSplashTexture, 256, 256, spriteSize, spriteSize),
				new TextureRegion(mSplashTexture, 512, 256, spriteSize, spriteSize),
				new TextureRegion(mSplashTexture, 768, 256, spriteSize, spriteSize),
				new TextureRegion(mSplashTexture, 0, 512, spriteSize, spriteSize),
				new TextureRegion(mSplashTexture, 256, 512, spriteSize, spriteSize),
				new TextureRegion(mSplashTexture, 512, 512, spriteSize, spriteSize),
				new TextureRegion(mSplashTexture, 768, 512, spriteSize, spriteSize));
	}
	
	/**
	 * As with the other dispose methods, mSplashLogo and mSplashText keep pointing at the disposed
	 * texture until loadSplash runs again.
	 */
	public static void disposeSplash() {
		if (mSplashTexture != null) {
			mSplashTexture.dispose();
			mSplashTexture = null;
		}
	}
}
