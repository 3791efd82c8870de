/*
 * Cloudlet is a background cloud that drifts right at its velocity's x and wraps back to the left
 * once it leaves the screen. Its height follows a bottom offset added to the y it was created
 * with, but it never goes below that starting y. The type picks one of four cloud textures.
 */
package org.selnora.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import org.selnora.engine.GameWorld;
import org.selnora.utils.Assets;

public class Cloudlet extends GameObject {

	/**
	 * Type codes 1 to 4 select a texture. render draws nothing for any other value.
	 */
	public static final int CLOUDLET_TYPE_1 = 1;
	public static final int CLOUDLET_TYPE_2 = 2;
	public static final int CLOUDLET_TYPE_3 = 3;
	public static final int CLOUDLET_TYPE_4 = 4;
	
	private Vector2 mPosition;

	private int mType;

	/**
	 * This is the baseline height from the constructor, which every vertical placement is measured
	 * from.
	 */
	private float mStartPositionY;

	public Cloudlet(int _type, float _x, float _y, float _width, float _height, Vector2 _velocity) {
		super(_width, _height, _velocity, new Vector2(0.0f, 0.0f), true);

		setPosition(_x, _y);

		setType(_type);

		mStartPositionY = _y;
	}

	public void render(SpriteBatch _batch) {
		if (isActive()) {
			switch (getType()) {
			case CLOUDLET_TYPE_1:
				_batch.draw(Assets.cloudlet1, getPosition().x, getPosition().y, getWidth(), getHeight());
				break;
			case CLOUDLET_TYPE_2:
				_batch.draw(Assets.cloudlet2, getPosition().x, getPosition().y, getWidth(), getHeight());
				break;
			case CLOUDLET_TYPE_3:
				_batch.draw(Assets.cloudlet3, getPosition().x, getPosition().y, getWidth(), getHeight());
				break;
			case CLOUDLET_TYPE_4:
				_batch.draw(Assets.cloudlet4, getPosition().x, getPosition().y, getWidth(), getHeight());
				break;
			default:
				break;
			}
		}
	}

	public void update(float _deltaTime, float _bottomPosition) {
		if (isActive()) {
			// The height is the bottom plus the start y, clamped so that a negative bottom cannot
			// lower the cloud. With a start of 10, a bottom of 3 gives 13, while a bottom of -2
			// gives 8, which is raised to 10.
			float newPositionY = _bottomPosition + mStartPositionY;
			if (newPositionY < mStartPositionY) {
				newPositionY = mStartPositionY;
			}
			setPosition((getPosition().x + getVelocity().x * _deltaTime), newPositionY);
			// Past the right edge, the cloud is put one width left of zero so that it slides back
			// in from off-screen.
			if (getPosition().x > GameWorld.SCREEN_WIDTH_METER) {
				setPosition(-getWidth(), getPosition().y);
			}
		}
	}

	@Override
	public void setPosition(float _x, float _y) {
		this.mPosition = new Vector2(_x, _y);
	}

	@Override
	public Vector2 getPosition() {
		return this.mPosition;
	}

	public int getType() {
		return mType;
	}

	public void setType(int _type) {
		this.mType = _type;
	}

}
