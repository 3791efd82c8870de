/*
 * Loads the game's music and sound effects into shared static fields, and plays an effect only
 * when the stored sound setting allows it. load must run before playSound and before any field is
 * used, because it also creates the preferences reader; until then every field is null. Each file
 * is read from an internal asset path built from a Const folder prefix plus a file name.
 */
package org.selnora.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import org.selnora.utils.Const;

public class AudioHelper {

    public static Music music;
    public static Sound jumpSound;
    public static Sound starSound;
    public static Sound hitSound;
    public static Sound coinSound;
    public static Sound shieldSound;
    public static Sound clickSound;
    public static Sound gameOverSound;
    public static Sound charMapSound;
    public static Sound killEnemySound;
    public static Sound combo1Sound;
    public static Sound combo2Sound;
    public static Sound combo3Sound;
    public static Sound highJumpSound;
    private static PreferencesHelper mPrefs;

    public static void load() {
        mPrefs = new PreferencesHelper();
        music = Gdx.audio.newMusic(Gdx.files.internal(Const.MUSIC_PATH + "menu_music.ogg"));
        // The music repeats without end and plays at half volume.
        music.setLooping(true);
        music.setVolume(0.5f);
        jumpSound = Gdx.audio.newSound(Gdx.files.internal(Const.SOUNDS_PATH + "jump.ogg"));
        highJumpSound = Gdx.audio.newSound(Gdx.files.internal(Const.SOUNDS_PATH + "highjump.ogg"));
        starSound = Gdx.audio.newSound(Gdx.files.internal(Const.SOUNDS_PATH + "star.ogg"));
        hitSound = Gdx.audio.newSound(Gdx.files.internal(Const.SOUNDS_PATH + "hit.ogg"));
        coinSound = Gdx.audio.newSound(Gdx.files.internal(Const.SOUNDS_PATH + "coin.ogg"));
        shieldSound = Gdx.audio.newSound(Gdx.files.internal(Const.SOUNDS_PATH + "shield.ogg"));
        clickSound = Gdx.audio.newSound(Gdx.files.internal(Const.SOUNDS_PATH + "click.ogg"));
        gameOverSound = Gdx.audio.newSound(Gdx.files.internal(Const.SOUNDS_PATH + "game_over.ogg"));
        charMapSound = Gdx.audio.newSound(Gdx.files.internal(Const.SOUNDS_PATH + "char_map.ogg"));
        killEnemySound = Gdx.audio.newSound(Gdx.files.internal(Const.SOUNDS_PATH + "kill_enemy.ogg"));
        combo1Sound = Gdx.audio.newSound(Gdx.files.internal(Const.SOUNDS_PATH + "combo1.ogg"));
        combo2Sound = Gdx.audio.newSound(Gdx.files.internal(Const.SOUNDS_PATH + "combo2.ogg"));
        combo3Sound = Gdx.audio.newSound(Gdx.files.internal(Const.SOUNDS_PATH + "combo3.ogg"));
    }

    public static void playSound(Sound _sound) {
        // The setting is read again on every call, so a change applies to the next sound. A
        // missing key counts as true, so sounds play until the player turns them off.
        if (mPrefs.getBoolean("SOUND_ENABLE", true)) {
            // Plays at full volume, 1.
            _sound.play(1);
        }
    }
}
