/*
 * Loads the menu music and thirteen sound effects into shared static fields, plays an effect only
 * when the saved sound setting allows, and releases them all. Call load before playSound or
 * dispose, because every field stays null until then.
 */
package org.selnora.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import org.selnora.powerjump.PowerJump;

public class AudioManager {
	public static Music music;
	public static Sound jumpSound;
	public static Sound highJumpSound;
	public static Sound starSound;
	public static Sound shieldSound;
	public static Sound coinSound;
	public static Sound clickSound;
	public static Sound hitSound;
	public static Sound gameOverSound;
	public static Sound charMapCoinSound;
	public static Sound killEnemySound;
	public static Sound combo1Sound;
	public static Sound combo2Sound;
	public static Sound combo3Sound;
	
	public static void load() {
		// The music is set to loop at half volume, but load only prepares it and does not start
		// playback.
		music = Gdx.audio.newMusic(Gdx.files.internal(Const.MUSIC_PATH + "menu_music.ogg"));
		music.setLooping(true);
		music.setVolume(0.5f);
		
		jumpSound = loadSound("jump.ogg");
		highJumpSound = loadSound("highjump.ogg");
		starSound = loadSound("star.ogg");
		hitSound = loadSound("hit.ogg");
		coinSound = loadSound("coin.ogg");
		shieldSound = loadSound("shield.ogg");
		clickSound = loadSound("click.ogg");
		gameOverSound = loadSound("game_over.ogg");
		charMapCoinSound = loadSound("char_map.ogg");
		killEnemySound = loadSound("kill_enemy.ogg");		
		combo1Sound = loadSound("combo1.ogg");
		combo2Sound = loadSound("combo2.ogg");			
		combo3Sound = loadSound("combo3.ogg");		
	}
	/**
	 * Prefixes the sounds folder, so callers pass bare file names such as "jump.ogg".
	 */
	private static Sound loadSound(String _filename) {
		return Gdx.audio.newSound(Gdx.files.internal(Const.SOUNDS_PATH + _filename));
	}
	public static void playSound(Sound _sound) {
		// The preference is read on every call, so turning sound off applies to the very next
		// effect without reloading anything.
		if(PowerJump.mDataManager.getSoundEnable()) 
			_sound.play(1.0f);		
	}
	public static void setLooping(Sound _sound) {
		_sound.setLooping(1, true);
	}
	
	/**
	 * Frees the music and every sound. The fields still hold the disposed objects afterwards, so
	 * run load again before any further playback.
	 */
	public static void dispose() {
		music.dispose();
		jumpSound.dispose();
		highJumpSound.dispose();
		starSound.dispose();
		hitSound.dispose();
		coinSound.dispose();
		shieldSound.dispose();
		clickSound.dispose();
		gameOverSound.dispose();
		charMapCoinSound.dispose();
		killEnemySound.dispose();
		combo1Sound.dispose();
		combo2Sound.dispose();
		combo3Sound.dispose();
	}
}
