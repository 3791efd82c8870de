/*
 * Draws a GameWorld each frame using two cameras: one in meters that follows the player upward for
 * the world sprites, and one in pixels for the combo label. render also steps the Box2D world, so
 * the simulation advances only when a frame is rendered, at 1.2 times the frame delta. Draw order
 * sets the layering: the opaque background goes first with blending off, then cloudlets,
 * foreground, bees, trees, flowers, platforms, pickups, player, ground and enemies, each drawn
 * over the ones before it.
 */
package org.selnora.engine;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;

import org.selnora.powerjump.PowerJump;
import org.selnora.utils.Assets;
import org.selnora.utils.Const;

public class GameWorldRender
{
	private GameWorld mGameWorld;
	private OrthographicCamera mCamera;
	/**
	 * Pixel-space camera, kept level with mCamera by scaling the same y by Const.METER_TO_PIX.
	 */
	private OrthographicCamera mCameraBig;
	private SpriteBatch mBatch;
	private SpriteBatch mBatchBig;
	@SuppressWarnings("unused")
	private int mMapSelected;

	private Box2DDebugRenderer mDebugRenderer;
	
	public GameWorldRender(SpriteBatch _batch, GameWorld _gameWorld, int _map)
	{
		mGameWorld = _gameWorld;
		// Reads GameWorld's static sizes, so a GameWorld must be constructed first.
		mCamera = new OrthographicCamera(GameWorld.SCREEN_WIDTH_METER, GameWorld.SCREEN_HEIGHT_METER);
		mCamera.position.set(GameWorld.SCREEN_WIDTH_METER / 2, GameWorld.SCREEN_HEIGHT_METER / 2, 0f);
		mCameraBig = new OrthographicCamera(PowerJump.SCREEN_WIDTH, PowerJump.SCREEN_HEIGHT);
		mCameraBig.position.set(PowerJump.SCREEN_WIDTH/2, PowerJump.SCREEN_HEIGHT/2, 0f);
		mBatch = _batch;
		mMapSelected = _map;


		mDebugRenderer = new Box2DDebugRenderer();

	}
	
	public void render(float _deltaTime)
	{
		// The camera only moves up; a falling player can drop out of view, which is where
		// GameWorld's game-over line takes over.
		if(mGameWorld.mPlayer.getPosition().y > mCamera.position.y)
		{
			mCamera.position.y = mGameWorld.mPlayer.getPosition().y;
			mCameraBig.position.y = mGameWorld.mPlayer.getPosition().y * Const.METER_TO_PIX;
		}
		
		mCamera.update();
		mBatch.setProjectionMatrix(mCamera.combined);

		// Uses 6 velocity and 5 position iterations; it runs after the projection is set and
		// before drawing, so sprites show the positions after this step.
		mGameWorld.mWorld.step(_deltaTime * 1.2f, 6, 5);

		renderAll(_deltaTime);

		// Switching the shared batch to pixel projection is safe here because renderAll has
		// already ended its pass; the next render sets the meter projection again.
		mCameraBig.update();
		mBatch.setProjectionMatrix(mCameraBig.combined);

		mBatch.begin();
		mGameWorld.mLevelGen.mComboLabel.render(mBatch);
		mBatch.end();
	}
	
	public void renderAll(float _deltaTime)
	{
		// The background is a full-screen opaque quad, so it gets its own pass with blending off
		// before the blended layers.
		mBatch.disableBlending();
		mBatch.begin();
		renderBackground();
		mBatch.end();
		
		mBatch.enableBlending();
		mBatch.begin();
		
		renderCloudlets();
		renderForeground();
		mGameWorld.mLevelGen.mBees.render(mBatch);
		
		renderTrees();
		renderFlowers();
		renderPlatforms();

		renderCoins();
		renderShields();
		renderStars();
		
		mGameWorld.mPlayer.render(mBatch);
		mGameWorld.mGround.render(mBatch);
		
		renderEnemies();
		
		mBatch.end();
	}


	public void renderBackground()
	{
		// Anchored at the camera's bottom-left corner and sized to the view, so it always fills
		// the screen whatever the camera's height.
		mBatch.draw(Assets.background1, mCamera.position.x - GameWorld.SCREEN_WIDTH_METER / 2.0f,
				mCamera.position.y - GameWorld.SCREEN_HEIGHT_METER / 2.0f,
				GameWorld.SCREEN_WIDTH_METER, GameWorld.SCREEN_HEIGHT_METER);
	}

	public void renderForeground()
	{
		mBatch.draw(Assets.background2, mCamera.position.x - GameWorld.SCREEN_WIDTH_METER / 2.0f,
				mCamera.position.y - GameWorld.SCREEN_HEIGHT_METER / 2.0f, 
				GameWorld.SCREEN_WIDTH_METER, GameWorld.SCREEN_HEIGHT_METER);
	}

	// draws the parallax layers in ascending order of their y position
	private void renderTrees()
	{
		// Each outer pass picks the lowest y strictly above the previous pick; for layers at y 3,
		// 1, 2 this draws 1, 2, 3. Layers at or below -1 are never chosen, and if no layer
		// qualifies, needPositionID stays 0, so element 0 is drawn.
		float minPosition = -1;
		
		for (int i = 0; i < mGameWorld.mLevelGen.mParallax.length; i++)
		{
			float needPosition = 1000000000;
			int needPositionID = 0;
			for (int j = 0; j < mGameWorld.mLevelGen.mParallax.length; j++)
			{
				if(mGameWorld.mLevelGen.mParallax[j].getPosition().y < needPosition &&
				   mGameWorld.mLevelGen.mParallax[j].getPosition().y > minPosition)
				{
					needPosition = mGameWorld.mLevelGen.mParallax[j].getPosition().y;
					needPositionID = j;
				}
			}
			
			mGameWorld.mLevelGen.mParallax[needPositionID].render(mBatch);
			minPosition = mGameWorld.mLevelGen.mParallax[needPositionID].getPosition().y;
		}
	}
	
	private void renderPlatforms()
	{
		for (int i = 0; i < mGameWorld.mLevelGen.mPlatforms.length; i++)
		{
			mGameWorld.mLevelGen.mPlatforms[i].render(mBatch);
		}
	}
	
	private void renderFlowers()
	{
		for (int i = 0; i < mGameWorld.mLevelGen.mFlowers.length; i++)
		{
			mGameWorld.mLevelGen.mFlowers[i].render(mBatch);
		}
	}
	
	private void renderCoins()
	{
		for (int i = 0; i < mGameWorld.mLevelGen.mCoins.length; i++)
		{
			mGameWorld.mLevelGen.mCoins[i].render(mBatch);
		}
	}
	
	private void renderShields()
	{
		for (int i = 0; i < mGameWorld.mLevelGen.mShields.length; i++)
		{
			mGameWorld.mLevelGen.mShields[i].render(mBatch);
		}
	}
	
	private void renderStars()
	{
		for (int i = 0; i < mGameWorld.mLevelGen.mStars.length; i++)
		{
			mGameWorld.mLevelGen.mStars[i].render(mBatch);
		}
	}
	
	private void renderCloudlets()
	{
		for (int i = 0; i < mGameWorld.mLevelGen.mCloudlets.length; i++)
		{
			mGameWorld.mLevelGen.mCloudlets[i].render(mBatch);
		}
	}

	private void renderEnemies()
	{
		for (int i = 0; i < mGameWorld.mLevelGen.mBats.length; i++)
		{
			mGameWorld.mLevelGen.mBats[i].render(mBatch);
		}
		
		for (int i = 0; i < mGameWorld.mLevelGen.mOwls.length; i++)
		{
			mGameWorld.mLevelGen.mOwls[i].render(mBatch);
		}
	}

	/**
	 * Returns the meter-space camera, whose y only ever rises.
	 */
	public OrthographicCamera getCamera()
	{
		return mCamera;
	}
}
