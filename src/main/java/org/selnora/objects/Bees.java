/*
 * Bees is a decorative swarm that lives outside the physics world and keeps its own position
 * vector. It repeatedly flies in a straight line from just left of the screen to its right edge,
 * at random heights above a moving bottom. A countdown, mNextStart, triggers each new flight.
 * Every update steps the swarm a fixed distance toward its end point and switches the active flag
 * off on arrival.
 */
package org.selnora.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import org.selnora.engine.GameWorld;
import org.selnora.utils.Assets;
import org.dradevo.engine.helpers.GeneratorHelper;

public class Bees extends GameObject{

	public static final int BEES_LEVEL_1 = 0;
	public static final int BEES_LEVEL_2 = 1;
	public static final int BEES_LEVEL_3 = 2;
	
	public static final int BEES_SIZE = 1;
	
	public static final float BEES_VELOCITY = 0.05f;
	
	private Vector2 mPosition;
	
	/**
	 * This is a vertical offset in metres, added above the bottom so that flights start and end
	 * higher up.
	 */
	private final float SLIGHTLY_HIGHER = 5.0f; 
	
	private GeneratorHelper mRand; 
	
	private int mLevel;
	
	private float mStateTime; 
	
	private float mNextStart;
	
	private Vector2 mStartPosition;
	
	private Vector2 mEndPosition;
	
	/**
	 * The 10.0 assigned below is overwritten at once by updateCoordinates, which sets the real
	 * first wait. The path is built with a bottom of 2.0.
	 */
	public Bees(int _level, float _width, float _height) {
		super(_width, _height, new Vector2(0.0f, 0.0f), new Vector2(0.0f, 0.0f), false);

		mRand = new GeneratorHelper();
		
		mStartPosition = new Vector2(0.0f, 0.0f);
		
		mEndPosition = new Vector2(0.0f, 0.0f);
		mLevel = _level;
		mNextStart = 10.0f;
		mStateTime = 0.0f;
		
		updateCoordinates(2.0f);
		
	}

	public void render(SpriteBatch _batch){
		_batch.draw(Assets.bees.getKeyFrame(mStateTime, 0), this.getPosition().x, this.getPosition().y, this.getWidth(), this.getHeight());
	}
	
	public void update(float _deltatime, float _bottom){
		// Once the countdown goes negative, a new path and a new wait of at least 6 s are chosen,
		// so each countdown triggers exactly one relaunch.
		if(mNextStart < 0) {
			setActive(true);
			updateCoordinates(_bottom);
			mStateTime = 0.0f;
		} else { 
			
			// Arrival means being within one step (0.05 m) of the end point.
			if(this.getPosition().dst(mEndPosition) < BEES_VELOCITY) {
				setActive(false);
			}
			
			mStateTime += _deltatime;
		}
		updatePosition();
		mNextStart -= _deltatime;
		
	}
	
	/**
	 * Moves exactly 0.05 m per call along the unit direction to the end point, independent of the
	 * frame delta. For example, if the end is 3 m right and 4 m up, the divider is 5, dx is 0.03
	 * and dy is 0.04.
	 */
	private void updatePosition() {
		double divider = Math.sqrt(Math.pow((mEndPosition.x - getPosition().x),2) + Math.pow((mEndPosition.y - getPosition().y), 2));
		
		double dx = BEES_VELOCITY * ((mEndPosition.x - getPosition().x) / divider);
		
		double dy = BEES_VELOCITY * ((mEndPosition.y - getPosition().y) / divider);
		
		this.setPosition((float)(getPosition().x + dx), (float)(getPosition().y + dy));
	}
	
	private void updateCoordinates(float _bottom) {
		mStartPosition.x = - 1;
		mStartPosition.y = mRand.genFloat() * GameWorld.SCREEN_HEIGHT_METER + _bottom + SLIGHTLY_HIGHER;
		
		// The position shares the mStartPosition vector until the first setPosition(float, float),
		// which replaces it with a new vector.
		this.setPosition(mStartPosition);
		
		mEndPosition.x = GameWorld.SCREEN_WIDTH_METER;
		mEndPosition.y = mRand.genFloat() * GameWorld.SCREEN_HEIGHT_METER + _bottom + SLIGHTLY_HIGHER;
		
		float nextStartCoof = mRand.genFloat();
		// The wait is the random factor times 30 s, floored at 6 s. A factor of 0.1 gives 3, which
		// is raised to 6; a factor of 0.5 gives 15.
		mNextStart = (nextStartCoof * 30.0f < 6.0f) ? 6.0f : nextStartCoof * 30.0f;
	}
	
	/**
	 * The position is held in this local field instead of any physics body, and each call
	 * allocates a new vector.
	 */
	@Override
	public void setPosition(float _x, float _y) {
		this.mPosition = new Vector2(_x, _y);
	}

	@Override
	public void setPosition(Vector2 _position) {
		this.mPosition = _position; 
	}

	@Override
	public Vector2 getPosition() {
		return this.mPosition;
	}

}
