/*
 * Ground creates a Box2D body tagged BODY_GROUND with id 0, sized from the given dimensions. It is
 * drawn with the ground texture while active.
 */
package org.selnora.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import org.selnora.utils.Assets;
import org.selnora.utils.Const;
import org.selnora.utils.ContactObject;

public class Ground extends GameObject {
	public static final int GROUND_WIDTH = 480;
	public static final int GROUND_HEIGHT = 35;

	public Ground(World _world, float _x, float _y, float _width, float _height) {
		super(_width, _height, new Vector2(), new Vector2(), true);
		
		createGround(_world, _x, _y, _width, _height);
	}
	
	private void createGround(World _world, float _x, float _y, float _width, float _height) {
		PolygonShape groundShape = new PolygonShape();
		// These are half-extents minus 0.3, so the collision box is 2 × width wide and 2 × (height
		// - 0.3) tall, centred on the body. For example, a height of 1.0 gives a box 1.4 tall.
		groundShape.setAsBox(_width, _height - 0.3f);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 1f;
		fixtureDef.friction = 1f;
		fixtureDef.restitution = 0.0f;
		fixtureDef.shape = groundShape;

		createBody(_world, new ContactObject(0, Const.BODY_GROUND), _x, _y, 1, fixtureDef, true);

		groundShape.dispose();
	}

	public void render(SpriteBatch _batch) {
		if(isActive()) {
			// The texture uses the position as its lower-left corner at width × height, while the
			// collision box is centred on the body.
			_batch.draw(Assets.ground, 
					getPosition().x, 
					getPosition().y,
					getWidth(),
					getHeight());
		}
	}

}
