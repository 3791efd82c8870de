package org.selnora.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import org.selnora.utils.ContactObject;

/**
 * Base of every game object: its size, velocity and active flag, and the Box2D body for the
 * objects that have one. The active flag only drives logic and drawing; it never touches the body.
 * The impulse the constructor takes is not kept: no object reads one.
 */
public abstract class GameObject {

	protected Body mBody;
	protected Vector2 mVelocity;
	protected boolean mActive;

	private float mWidth;
	private float mHeight;

	public GameObject(float _width, float _height, Vector2 _velocity, Vector2 _impulse, boolean _active) {
		mWidth = _width;
		mHeight = _height;
		mVelocity = _velocity;
		mActive = _active;
	}

	/**
	 * Creates the body at (x, y) with one fixture and the ContactObject as user data. The body type
	 * is the BodyDef.BodyType value: 1 kinematic, 2 dynamic.
	 */
	public void createBody(World _world, ContactObject _userData, float _x, float _y, int _bodyType,
			FixtureDef _fixtureDef, boolean _fixedRotation) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.values()[_bodyType];
		bodyDef.position.set(_x, _y);
		bodyDef.fixedRotation = _fixedRotation;

		mBody = _world.createBody(bodyDef);
		mBody.createFixture(_fixtureDef);
		mBody.setUserData(_userData);
	}

	public void destroyBody(World _world) {
		_world.destroyBody(mBody);
	}

	public Body getBody() {
		return mBody;
	}

	public Vector2 getPosition() {
		return mBody.getPosition();
	}

	public void setPosition(float _x, float _y) {
		mBody.setTransform(_x, _y, mBody.getAngle());
	}

	public void setPosition(Vector2 _position) {
		setPosition(_position.x, _position.y);
	}

	public Vector2 getVelocity() {
		return mVelocity;
	}

	public void setVelocity(Vector2 _velocity) {
		mVelocity = _velocity;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public boolean isActive() {
		return mActive;
	}

	public void setActive(boolean _active) {
		mActive = _active;
	}

	public abstract void render(SpriteBatch _batch);
}
