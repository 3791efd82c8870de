/*
 * Coin is a collectible with a Box2D body whose user data carries BODY_COIN and its id. It plays a
 * looping animation from mStateTime. updateData moves the existing body, re-tags it and toggles
 * it, so coins can be recycled instead of rebuilt.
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

public class Coin extends GameObject {

	public final static int COIN_SCORE = 1;

	/**
	 * This public animation clock advances on every update, even while the coin is inactive.
	 */
	public float mStateTime = 0.0F;

	public Coin(World _world, 
				float _x,
				float _y, 
				float _width, 
				float _height,
				int _coinID, 
				boolean _active) {
		super(_width, _height, new Vector2(0.0F, 0.0F), new Vector2(0.0F, 0.0F), _active);

		createCoin(_world, _x, _y, _width, _height, _coinID);
	}

	private void createCoin(World _world, 
							float _x, 
							float _y,
							float _width, 
							float _height, 
							int _coinID) {

		PolygonShape coinShape = new PolygonShape();
		// setAsBox takes half-extents, so the collision box is 2 × width by 2 × height and centred
		// on the body. For example, a width of 0.3 gives a box 0.6 wide.
		coinShape.setAsBox(_width, _height);

		FixtureDef fixtureDef = new FixtureDef();

		fixtureDef.density = 1.0F;
		fixtureDef.friction = 1.0F;
		fixtureDef.restitution = 0.0F;
		fixtureDef.shape = coinShape;

		createBody(_world, new ContactObject(_coinID, Const.BODY_COIN), _x, _y, 1, fixtureDef, true);

		coinShape.dispose();
	}

	/**
	 * For reuse already created body in quantities of coins
	 */
	public void updateData(float _x, float _y, int _coinID, boolean _active) {
		mStateTime = 0.0F;

		setPosition(_x, _y);

		// A fresh ContactObject replaces the user data, so contacts report the new id. Both the
		// body and the object's own active flag are then set to match.
		mBody.setUserData(new ContactObject(_coinID, Const.BODY_COIN));

		mBody.setActive(_active);

		setActive(_active);
	}

	public void update(float _deltaTime) {
		this.mStateTime += _deltaTime;
	}

	public void render(SpriteBatch _batch) {
		if (isActive()) {
			TextureRegion currentKeyFrame = Assets.coinAnim.getKeyFrame(
					this.mStateTime, 0);

			// The sprite is 0.6 × 0.6 m, centred on the body by subtracting half its size (0.3)
			// from each coordinate.
			_batch.draw(currentKeyFrame, getPosition().x - 0.3F, 
					getPosition().y - 0.3F, 
					0.6F,
					0.6F);
		}
	}
}
