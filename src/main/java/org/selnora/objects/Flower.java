/*
 * Flower has a Box2D body tagged BODY_FLOWER and an animation clock, mContactTime. The clock
 * starts at the flower animation's total length rather than zero, and callers can move it through
 * setContactTime. updateData re-tags, moves and toggles the existing body for reuse. The clock
 * advances and the sprite is drawn only while the flower is active.
 */
package org.selnora.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import org.selnora.utils.Assets;
import org.selnora.utils.Const;
import org.selnora.utils.ContactObject;

public class Flower extends GameObject{
	
	public static final float FLOWER_WIDTH = 0.5f;
	public static final float FLOWER_HEIGHT = 0.2f;
	
	/**
	 * This clock selects the animation frame in render. Both the constructor and updateData
	 * initialise it to the animation's length.
	 */
	private float mContactTime;
	
	

	public Flower(World _world, 
				  float _x,
				  float _y, 
				  float _width, 
				  float _height,
				  int _flowerID,
				  boolean _active) {
		super(_width, _height, new Vector2(0.0f, 0.0f), new Vector2(0.0f, 0.0f), _active);

		mContactTime = Assets.flower.getAnimationTime();
		createFlower(_world, _x, _y, _width, _height, _flowerID);
	}
	
	private void createFlower(World _world, 
			    		   float _x, 
			    		   float _y, 
			    		   float _width, 
			    		   float _height, 
			    		   int _flowerID) {
		PolygonShape flowerShape = new PolygonShape();
		// These are half-extents, so the box is 2 × width by 2 × height, centred at (0, -height),
		// with its top edge on the body origin. A width of 0.5 and a height of 0.2 give a box 1.0
		// × 0.4 spanning y from -0.4 to 0.
		flowerShape.setAsBox(_width, _height, new Vector2(0.0f, -_height), 0.0f);
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 1f;
		fixtureDef.friction = 1f;
		fixtureDef.restitution = 0.0f;
		fixtureDef.shape = flowerShape;
		
		createBody(_world, new ContactObject(_flowerID, Const.BODY_FLOWER), _x, _y, 1, fixtureDef, true);
		
		flowerShape.dispose();
	}

	/**
	 * The clock is reset to the animation length, and the user data is replaced so contacts carry
	 * the new id.
	 */
	public void updateData(float _x, float _y, int _flowerID, boolean _active) {
		mContactTime = Assets.flower.getAnimationTime();
		setPosition(_x, _y);
		
		mBody.setUserData(new ContactObject(_flowerID, Const.BODY_FLOWER));
		
		mBody.setActive(_active);
		
		setActive(_active);
	}

	/**
	 * The clock stops while the flower is inactive and resumes from the same value when it is
	 * reactivated.
	 */
	public void update(float _deltaTime) {
		if(isActive()) {
			mContactTime += _deltaTime;
		} 
	}

	public void render(SpriteBatch _batch) {
		if(isActive()) {
			TextureRegion currentKeyFrame = Assets.flower.getKeyFrame(mContactTime, 1);
			// The sprite is a 1.2 × 1.2 m square, centred on the body position.
			_batch.draw(currentKeyFrame, getPosition().x - 0.6f, getPosition().y - 0.6f, 1.2f, 1.2f);
		} 
	}
	
	public float getContactTime() {
		return mContactTime;
	}

	public void setContactTime(float _contactTime) {
		this.mContactTime = _contactTime;
	}
}
