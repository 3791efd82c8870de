/*
 * Holds the state of one play session: a Box2D world with downward gravity, the ground and player
 * bodies, and a level generator that owns the arrays of platforms, pickups, enemies and scenery.
 * The constructor sets the screen size in meters before building any body, because the ground
 * height and the player's start position are derived from it. Each update call advances the player
 * (optionally) and each generator collection, and raises the level score to the highest height the
 * player has reached. It then checks whether the player has fallen far enough below that height to
 * end the game; the physics step itself happens in the renderer.
 */
package org.selnora.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import org.selnora.objects.Ground;
import org.selnora.objects.Player;
import org.selnora.powerjump.PowerJump;
import org.selnora.utils.AudioManager;

public class GameWorld 
{
	public final static int WORLD_STATE_RUNNING = 0;
	public final static int WORLD_STATE_GAME_OVER = 1;
	
	/**
	 * Static, and reassigned by every constructor, so readers see the values of the most recently
	 * built world; the width is fixed and the height follows the screen's aspect ratio.
	 */
	public static float SCREEN_WIDTH_METER;
	public static float SCREEN_HEIGHT_METER;
	
	/**
	 * Highest y the player has reached, in meters; update only ever raises it with Math.max, and
	 * the dead lines for platforms and game over are measured from it.
	 */
	public float mLevelScore;
	public int  mLevelCoins;
	public int  mLevelBonusScore;
	public int mLevelState;
	
	// stats
	public int mCoinsCount;
	public int mKillBatsCount;
	public int mKillOwlsCount;
	public int mBestCombo;
	
	public Vector2 mGravity;
	public World mWorld;

	public Ground mGround;
	public Player mPlayer;
	
	public LevelGenerator mLevelGen;
	
	public static String readTextFile(String _path)
	{	
		return Gdx.files.internal(_path).readString();
	}
	
	public GameWorld(int _character, int _map)
	{
		mLevelScore = 0.0f;
		// Starts from the stored coin total, while mCoinsCount counts only this session from zero.
		mLevelCoins = PowerJump.mDataManager.getCoins();
		mLevelBonusScore = 0;
		mLevelState = WORLD_STATE_RUNNING;
		mCoinsCount = 0;
		mKillBatsCount = 0;
		mKillOwlsCount = 0;
		mBestCombo = 0;
		
		SCREEN_WIDTH_METER = 9.599999f;
		// The float cast avoids integer division; for example, an 800x480 portrait screen gives
		// 800/480 ≈ 1.667, so the height is about 16.0 meters.
		float proportion = (float)PowerJump.SCREEN_HEIGHT  / PowerJump.SCREEN_WIDTH;
		SCREEN_HEIGHT_METER = SCREEN_WIDTH_METER * proportion;
		
		// physics
		float gravity = -15.00f;
		mGravity = new Vector2(0, gravity);
		// The second argument lets resting bodies sleep.
		mWorld = new World(mGravity, true);
		mWorld.setContactListener(new GameContactListener(this, mWorld));
		
		// static objects
		float ground_height = SCREEN_WIDTH_METER / 13.846153846f;
		mGround = new Ground(mWorld, 0, 0, SCREEN_WIDTH_METER, ground_height);
		
		// dynamic objects
		float player_x = SCREEN_WIDTH_METER / 2.0f;
		float player_y = ground_height - 0.23f;
		mPlayer = new Player(mWorld, player_x, player_y, Player.PLAYER_WIDTH, Player.PLAYER_HEIGHT, new Vector2(2.5f, 2.5f));
		
		// level generator
		mLevelGen = new LevelGenerator(mWorld);
		mLevelGen.generateFirstBlock(_map);
	}

	/**
	 * Passing false for _playerUpdate freezes player logic while the rest of the level keeps
	 * animating; the camera is used only for its y, which drives the parallax.
	 */
	public void update(float _deltaTime, boolean _playerUpdate, OrthographicCamera _camera)
	{
		if(_playerUpdate)
		{
			mPlayer.update(_deltaTime);
		}
		
		updateTrees(_deltaTime, _camera.position.y);
		updatePlatforms(_deltaTime);
		updateFlowers(_deltaTime);
		updateEnemies(_deltaTime);
		updateCoins(_deltaTime);
		updateShields(_deltaTime);
		updateStars(_deltaTime);
		updateCloudlets(_deltaTime);
		updateCombo(_deltaTime);

		// Bees and cloudlets get a lower bound half a screen below the player's maximum height.
		mLevelGen.mBees.update(_deltaTime, 
				mPlayer.mMaxPosition - SCREEN_HEIGHT_METER / 2.0f);

		mLevelScore = Math.max(mPlayer.getPosition().y, mLevelScore);
		
		checkGameOver();
	}
	
	private void updateTrees(float _deltaTime, float _cameraPositionY)
	{
		for (int i = 0; i < mLevelGen.mParallax.length; i++)
		{
			mLevelGen.mParallax[i].update(_cameraPositionY);
		}
	}
	
	private void updatePlatforms(float _deltaTime )
	{
		// Platforms that sit 0.8 m below the bottom of a view centred on the score are handed back
		// to the generator by index; for example, with a score of 20 and a 16 m height, the line
		// is 20 - 8 - 0.8 = 11.2.
		float DeadLine = mLevelScore - SCREEN_HEIGHT_METER / 2.0f - 0.8f;
		for (int i = 0; i < mLevelGen.mPlatforms.length; i++)
		{
			mLevelGen.mPlatforms[i].update(_deltaTime);
			
			if(DeadLine > mLevelGen.mPlatforms[i].getPosition().y )
			{
				mLevelGen.updateOneStep(i);
			}
		}
	}
	
	@SuppressWarnings("unused")
	private void updateGround()
	{
		float DeadLine = mLevelScore - SCREEN_HEIGHT_METER / 2.0f - 0.8f;
		if(DeadLine > mGround.getPosition().y)
		{
			mGround.setActive(false);
			mGround.destroyBody(mWorld);
		}
	}
	
	private void updateEnemies(float _deltaTime)
	{
		for (int i = 0; i < mLevelGen.mBats.length; i++)
		{
			mLevelGen.mBats[i].update(_deltaTime);
		}
		
		for (int i = 0; i < mLevelGen.mOwls.length; i++)
		{
			mLevelGen.mOwls[i].update(_deltaTime);
		}
	}
	
	private void updateFlowers(float _deltaTime)
	{
		for (int i = 0; i < mLevelGen.mFlowers.length; i++)
		{
			mLevelGen.mFlowers[i].update(_deltaTime);
		}
	}
	
	private void updateCoins(float _deltaTime)
	{
		for (int i = 0; i < mLevelGen.mCoins.length; i++)
		{
			mLevelGen.mCoins[i].update(_deltaTime);
		}
	}
	
	private void updateShields(float _deltaTime)
	{
		for (int i = 0; i < mLevelGen.mShields.length; i++)
		{
			mLevelGen.mShields[i].update(_deltaTime);
		}
	}
	
	private void updateStars(float _deltaTime)
	{
		for (int i = 0; i < mLevelGen.mStars.length; i++)
		{
			mLevelGen.mStars[i].update(_deltaTime);
		}
	}
	
	private void updateCloudlets(float _deltaTime)
	{
		for (int i = 0; i < mLevelGen.mCloudlets.length; i++)
		{
			mLevelGen.mCloudlets[i].update(_deltaTime, 
					mPlayer.mMaxPosition - SCREEN_HEIGHT_METER / 2.0f);
		}
	}
	
	private void updateCombo(float _deltaTime)
	{
		mLevelGen.mComboLabel.update(_deltaTime);
	}
	
	private void checkGameOver()
	{
		// This line lies 2 m below the view instead of 0.8 m; the state check makes the switch to
		// game over fire once, and the sound is skipped if the player is already in its hit state.
		float DeadLine =  mLevelScore - SCREEN_HEIGHT_METER / 2.0f - 2.0f;
		if(DeadLine > mPlayer.getPosition().y && mLevelState != WORLD_STATE_GAME_OVER)
		{
			mLevelState = WORLD_STATE_GAME_OVER;
			if(mPlayer.getState() != Player.PLAYER_STATE_HIT)
			{
				AudioManager.playSound(AudioManager.gameOverSound);
			}
		}
	}
}
