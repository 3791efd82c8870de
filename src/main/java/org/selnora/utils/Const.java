/*
 * Game-wide constants: unit conversion factors, string tags for bodies, asset folder paths, tuning
 * numbers and colour strings.
 */
package org.selnora.utils;

public class Const {
	public static final boolean SHOW_FPS = false;
    
    /**
     * METER_TO_PIX and PIX_TO_METER are reciprocals (50 × 0.02 = 1). Change both together, or a
     * value converted one way and back will no longer match.
     */
    public static final float METER_TO_PIX = 50;
    public static final float PIX_TO_METER = 0.02f;
    
    public static final String BODY_PLAYER = "BODY_PLAYER";
    
    public static final String BODY_GROUND = "BODY_GROUND";
    public static final String BODY_COIN = "BODY_COIN";
    public static final String BODY_BAT = "BODY_BAT";
    public static final String BODY_OWL = "BODY_OWL";
    public static final String BODY_FLOWER = "BODY_FLOWER";
    public static final String BODY_SHIELD = "BODY_SHIELD";
    public static final String BODY_STAR = "BODY_STAR";
    public static final String BODY_PLATFORM = "BODY_PLATFORM";
    public static final String BODY_TREE = "BODY_TREE";
    
    /**
     * Each path ends with a slash so a bare file name can be appended directly, as AudioManager
     * does with "data/sounds/" + "jump.ogg".
     */
    public static final String TEXTURES_PATH = "data/textures/";
    public static final String LOCALIZATION_PATH = "data/localization/";
    public static final String OBJECTS_PATH = "data/jsons/";
    public static final String MUSIC_PATH = "data/music/";
    public static final String PARTICLE_PATH = "data/particles/";
    public static final String SOUNDS_PATH = "data/sounds/";
    public static final String SHADERS_PATH = "data/shaders/";
    public static final String FONTS_PATH = "data/fonts/";
    public static final String SKINS_PATH = "data/skins/";
	
	public static final int MENU_ITEM_SPEED  = 30;
	
	public static final int MULTIPLIER_SCORES = 15;
	
	public static final int CHARACTER_JUMP = 17;
	/**
	 * Exactly twice CHARACTER_JUMP.
	 */
	public static final int CHARACTER_HIGH_JUMP = 34;
	
	/**
	 * Each colour is eight hex digits, and all of them start with "ff".
	 */
	public static final String COLOR_GREEN = "ff014c00";
	public static final String COLOR_BROWN = "ff3f2606";
	public static final String COLOR_DARK_BROWN = "ff201303";
	public static final String COLOR_GRAY = "ff454545";
	public static final String COLOR_WHITE = "ffffffff";
}
