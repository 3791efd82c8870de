/*
 * Owl is an enemy that stays in place, with a Box2D body tagged BODY_OWL. Its idle animation plays
 * in cycles separated by random pauses of up to 3 s. A wall-clock gate in milliseconds,
 * mStartTimeAnimation, marks when the next cycle may start, and both update and render compare it
 * with the current time. After dies(), the death animation plays once, and the owl then switches
 * itself inactive.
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
import org.dradevo.engine.helpers.GeneratorHelper;

public class Owl extends GameObject {

	public static final float OWL_WIDTH = 1.0f;
	public static final float OWL_HEIGHT = 1.5f;

	private float mStateTime;

	private boolean mDie;

	private boolean mSideRight;

	private long mStartTimeAnimation;

	public Owl(World _world, 
				float _x, 
				float _y,
				float _width, 
				float _height,
				int _owlID,
				Vector2 _velocity,
				boolean _active) {
		// A zero velocity goes to GameObject, and the given vector is assigned to mVelocity right
		// after.
		super(_width, _height, new Vector2(0.0f, 0.0f), new Vector2(0.0f, 0.0f), _active);

		createOwl(_world, _x, _y, _width, _height, _owlID);

		mStateTime = 0.0f;

		mDie = false;

		mSideRight = true;

		mVelocity = _velocity;
		
		mStartTimeAnimation = System.currentTimeMillis();
	}

	private void createOwl(World _world, 
							float _x, 
							float _y, 
							float _width,
							float _height, 
							int _owlID) {
		PolygonShape owlShape = new PolygonShape();
		// These are half-extents with the centre shifted down by half the height, so the box is
		// width × height and hangs below the body origin.
		owlShape.setAsBox(_width / 2, _height / 2, new Vector2(0.0f, -_height / 2), 0.0f);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 1f;
		fixtureDef.friction = 1f;
		fixtureDef.restitution = 0.0f;
		fixtureDef.shape = owlShape;

		createBody(_world, new ContactObject(_owlID, Const.BODY_OWL), _x, _y, 1, fixtureDef, true);

		owlShape.dispose();
	}

	/**
	 * Revives the owl for reuse and restarts its gate at the current time. The velocity is left
	 * unchanged.
	 */
	public void updateData(float _x, float _y, boolean _active) {
		mStateTime = 0.0f;

		mBody.setActive(_active);

		mDie = false;

		mSideRight = true;

		mStartTimeAnimation = System.currentTimeMillis();

		setPosition(_x, _y);

		setActive(_active);
	}

	public void update(float _deltatime) {
		if (isActive()) {
			if (isDie()) {
				// Once the clock passes the death animation's length, the owl deactivates.
				if (Assets.enemyOwlDies.getAnimationTime() < mStateTime) {
					setActive(false);
				}
				mStateTime += _deltatime;
			} else {
				if (mStartTimeAnimation < System.currentTimeMillis()) {
					// When a cycle has finished, the next start is set a random delay ahead: the
					// random factor times 3000 ms. A factor of 0.5, for example, gives a 1500 ms
					// pause.
					if (Assets.enemyOwl.getAnimationTime() < mStateTime) {
						// Random pause before the next animation cycle
						GeneratorHelper rand = new GeneratorHelper();
						int interval = (int) (rand.genFloat() * 3000);
						mStartTimeAnimation = System.currentTimeMillis() + interval;
					} else {
						mStateTime += _deltatime;
					}
				} else {
					// During the pause the clock is held at zero, so the next cycle starts from
					// its first frame.
					mStateTime = 0.0f;
				}
			}
		}
	}

	public void render(SpriteBatch _batch) {
		if (isActive()) {
			if (isDie()) {
				TextureRegion currentKeyFrame = Assets.enemyOwlDies.getKeyFrame(mStateTime, 1);
				// The sprite is 1.5 × the body width, centred on x, and drawn from y - height up
				// to y. This matches the fixture, which hangs below the body origin.
				_batch.draw(currentKeyFrame, 
						    getPosition().x - (getWidth() * 1.5f) / 2, 
						    getPosition().y - getHeight(),
						    getWidth() * 1.5f, 
						    getHeight() );
				
			} else {
				// While the gate lies in the future, the frame at time zero is shown as a still
				// pose.
				if (mStartTimeAnimation >= System.currentTimeMillis()) {
					TextureRegion currentKeyFrame = Assets.enemyOwl.getKeyFrame(0, 1);
					_batch.draw(currentKeyFrame, getPosition().x - (getWidth() * 1.5f) / 2, getPosition().y - getHeight(), getWidth() * 1.5f, getHeight());
				} else {
					TextureRegion currentKeyFrame = Assets.enemyOwl.getKeyFrame(mStateTime, 1);
					_batch.draw(currentKeyFrame, getPosition().x - (getWidth() * 1.5f) / 2, getPosition().y - getHeight(), getWidth() * 1.5f, getHeight());
				}
			}
		}
	}

	public void dies() {
		// The clock is reset so that the death animation starts from its beginning and its end
		// check in update is measured from zero.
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
