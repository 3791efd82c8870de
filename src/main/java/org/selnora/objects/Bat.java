/*
 * Bat is a patrolling enemy with a Box2D body tagged BODY_BAT. The constructor builds the body
 * once, and updateData resets that same body and its state so the bat can be reused. Each update
 * moves the body directly with setTransform. A live bat walks left and right between the screen
 * edges, and a dead bat only drops vertically. render picks the flying or the dying animation by
 * the die flag, and both animations are timed by mStateTime.
 */
package org.selnora.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import org.selnora.engine.GameWorld;
import org.selnora.utils.Assets;
import org.selnora.utils.Const;
import org.selnora.utils.ContactObject;

public class Bat extends GameObject {
	
	public static final float BAT_WIDTH = 1.0f;
	public static final float BAT_HEIGHT = 0.6f;
	
	public static final float ENEMY_MAX_VELOCITY = 2.0f;
	
	private float mStateTime;
	
	private boolean mDie;
	
	private boolean mSideRight;
	
	private long mStartTimeAnimation;

	public Bat(World _world, 
			   float _x, 
			   float _y,
			   float _width,
			   float _height, 
			   int _batID, 
			   Vector2 _velocity, 
			   boolean _active) {
		// The velocity passed in is kept as the patrol and fall speed. The zero vector is the
		// second motion vector given to GameObject.
		super(_width, _height, _velocity, new Vector2(0.0f, 0.0f), _active);
		
		createBat(_world, _x, _y, _width, _height, _batID);
		
		mStateTime = 0.0f;
		
		mDie = false;
		
		mSideRight = true;
		
		mStartTimeAnimation = System.currentTimeMillis();
		
	}

	private void createBat(World _world, 
			    		   float _x, 
			    		   float _y, 
			    		   float _width, 
			    		   float _height, 
			    		   int _batID) {
		PolygonShape batShape = new PolygonShape();
		// setAsBox takes half-extents, so the box is exactly width × height. Its centre is shifted
		// down by half the height, so the box hangs below the body origin. For example, a height
		// of 0.6 spans y from -0.6 to 0 relative to the body.
		batShape.setAsBox(_width / 2, _height / 2, new Vector2(0.0f, -_height/2), 0.0f);
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 1f;
		fixtureDef.friction = 1f;
		fixtureDef.restitution = 0.0f;
		fixtureDef.shape = batShape;
		
		createBody(_world, new ContactObject(_batID, Const.BODY_BAT), _x, _y, 1, fixtureDef, true);
		
		// The native shape is freed only after createBody has received it through fixtureDef.
		batShape.dispose();
	}
	
	/**
	 * Reuses the existing body rather than creating a new one. It revives the bat, faces it right,
	 * restarts its animation and moves it. The velocity vector is stored by reference, not copied.
	 */
	public void updateData(float _x,
						   float _y,
						   Vector2 _velocity,
						   boolean _active) {
		mStateTime = 0.0f;
		
		mBody.setActive(_active);
		
		mDie = false;
		
		mSideRight = true;
		
		mStartTimeAnimation = System.currentTimeMillis();
		
		mVelocity = _velocity;
		
		setPosition(_x, _y);
		
		setActive(_active);
		
	}
	
	public void update(float _deltaTime) {
		if (isActive()) {
			// A dead bat has no horizontal motion. Each frame it moves down by velocity.y × delta,
			// so it falls only while velocity.y is positive.
			if (isDie()) {
				// Setup Y coordinate
				mBody.setTransform(getPosition().x, getPosition().y - mVelocity.y * _deltaTime, 0.0f);
				
			} else {
				if (mSideRight) {
					// The right limit is the screen width minus one bat width. On reaching it, the
					// bat flips direction and steps left in the same frame, so it never stalls.
					// For example, with velocity.x 2.0 and a delta of 0.016, each step is 0.032 m.
					if (getPosition().x < GameWorld.SCREEN_WIDTH_METER - getWidth()) {
						// Setup X coordinate
						mBody.setTransform(getPosition().x + mVelocity.x * _deltaTime, getPosition().y, 0.0f);
					} else {
						mSideRight = !mSideRight;
						// Setup X coordinate
						mBody.setTransform(getPosition().x - mVelocity.x * _deltaTime, getPosition().y, 0.0f);
					}
				} else {
					// This mirrors the right-hand check, using one bat width as the left limit.
					if (getPosition().x > getWidth()) {
						// Setup X coordinate
						mBody.setTransform(getPosition().x - mVelocity.x * _deltaTime, getPosition().y, 0.0f);
					} else {
						mSideRight = !mSideRight;
						// Setup X coordinate
						mBody.setTransform(getPosition().x + mVelocity.x * _deltaTime, getPosition().y, 0.0f);
					}
				}
			}
			// The clock advances in both states, so a fresh dies() call starts the death animation
			// from zero.
			mStateTime += _deltaTime;
		}
	}

	public void render(SpriteBatch _batch) {
		if (isActive()) {
			if(isDie()) {
				TextureRegion currentKeyFrame = Assets.enemyBatDies.getKeyFrame(mStateTime, 1);
				// The sprite is a 2 × 2 m square, offset left by 1 and down by 1.3 from the body
				// position.
				_batch.draw(currentKeyFrame, getPosition().x - 1.0f, getPosition().y - 1.3f, 2.0f, 2.0f);
			} else {
					TextureRegion currentKeyFrame = Assets.enemyBat.getKeyFrame(mStateTime, 0);
					_batch.draw(currentKeyFrame, getPosition().x - 1.0f, getPosition().y - 1.3f, 2.0f, 2.0f);
			}
		}
	}
	
	/**
	 * The clock is reset before setting the die flag, so the death animation begins at its first
	 * frame.
	 */
	public void dies() {
		mStateTime = 0.0f;
		setDie(true);
	}
	
	public boolean isDie() {
		return mDie;
	}

	public void setDie(boolean _die) {
		this.mDie = _die;
	}
	
}
