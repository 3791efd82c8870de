/*
 * Builds a Box2D body for one platform, draws it according to its type and moves or animates it in
 * update. Static and empty platforms only follow the mDown shift, and an empty one is never drawn.
 * A moving platform bounces horizontally, and a trap breaks into two fading, falling halves once
 * doCrashPlatformTrap has been called. updateData re-applies the constructor's state so one object
 * can be reused for a new platform. The crash animation is timed by the wall clock
 * (System.currentTimeMillis), while movement steps use the frame's _deltaTime.
 */
package org.selnora.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import org.selnora.engine.GameWorld;
import org.selnora.utils.Assets;
import org.selnora.utils.Const;
import org.selnora.utils.ContactObject;

public class Platform extends GameObject {
	public static final float PLATFORM_WIDTH = 1.92f;
	public static final float PLATFORM_HEIGHT = 0.5625f;
	public static final float PLATFORM_DROP_VELOCITY = 4.0f;
	public static final float PLATFORM_MAX_VELOCITY = 3.0f;

	public static final int PLATFORM_TYPE_STATIC = 0;
	public static final int PLATFORM_TYPE_MOVING = 1;
	public static final int PLATFORM_TYPE_TRAP = 2;
	public static final int PLATFORM_TYPE_EMPTY = 3;

	/**
	 * Length of the trap's break animation in milliseconds; after this much wall-clock time update
	 * deactivates the platform.
	 */
	public static final long CRASHED_TIME = 1000; // количество мс трясения
													// платформы
	public static final long CRASHED_MAX_ANGLE = 45; // угол разлета осколков

	private int mType;
	private long mPlatformStartCrashed;
	private boolean mSideRight;
	private boolean mPlatformCrashed;
	/**
	 * Vertical shift mode read each update: 1 moves the body down 0.03 per call, 2 moves it up
	 * 0.03, and anything else leaves it in place.
	 */
	private int mDown;

	/**
	 * Halves of a broken trap, drawn instead of the whole texture once mPlatformCrashed is set;
	 * they are only created for trap platforms.
	 */
	private Sprite mPlatformTrapLeft;
	private Sprite mPlatformTrapRight;

	/**
	 * Конструктор для создания платформы
	 * 
	 * @param _world
	 *            - мир
	 * @param _positionX
	 *            - координата X
	 * @param _positionY
	 *            - координата Y
	 * @param _width
	 *            - ширина
	 * @param _height
	 *            - высота
	 */
	public Platform(World _world, float _positionX, float _positionY,
			float _width, float _height, Vector2 _velocity, int _type,
			int _platformID, boolean _active) {
		super(_width, _height, _velocity, new Vector2(), _active);
		mType = _type;
		mSideRight = true;
		mPlatformCrashed = false;
		mDown = 0;

		createPlatform(_world, _positionX, _positionY, _width, _height,
				_platformID);
		// The fragments start exactly where render draws the intact trap, so the break shows no
		// jump.
		if (mType == PLATFORM_TYPE_TRAP) {
			mPlatformTrapLeft = new Sprite();
			mPlatformTrapLeft.set(Assets.platformTrapLeft);
			mPlatformTrapLeft.setPosition(getPosition().x - PLATFORM_WIDTH / 2f, getPosition().y - PLATFORM_HEIGHT + 0.15f);
			mPlatformTrapLeft.setSize(PLATFORM_WIDTH, PLATFORM_HEIGHT);
			
			mPlatformTrapRight = new Sprite();
			mPlatformTrapRight.set(Assets.platformTrapRight);
			mPlatformTrapRight.setPosition(getPosition().x - PLATFORM_WIDTH / 2f, getPosition().y - PLATFORM_HEIGHT + 0.15f);
			mPlatformTrapRight.setSize(PLATFORM_WIDTH, PLATFORM_HEIGHT);
		}
	}

	/**
	 * Метод создает платформу
	 * 
	 * @param _world
	 *            - мир
	 * @param _positionX
	 *            - координата X
	 * @param _positionY
	 *            - координата Y
	 * @param _width
	 *            - ширина
	 * @param _height
	 *            - высота
	 * @param _platformID
	 *            - идентификатор платформы
	 */
	private void createPlatform(World _world, float _positionX,
			float _positionY, float _width, float _height, int _platformID) {
		// определяем форму
		PolygonShape shape = new PolygonShape();
		/*
		 * ширина, высота, центр, угол
		 */
		float height = _height / 2 - 0.1f;
		// The box's centre is moved down by its own half-height, so the collision box hangs below
		// the body origin with its top edge at the origin's y. With _height 0.5625 the half-height
		// is 0.18125, so the box spans y from -0.3625 to 0.
		shape.setAsBox(_width / 2, height, new Vector2(0, -height), 0);

		// определяем тип физического объекта
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 1;// плотность
		fixtureDef.friction = 1;// трение
		fixtureDef.restitution = 0;// упругость
		fixtureDef.shape = shape;

		this.createBody(_world, new ContactObject(_platformID, Const.BODY_PLATFORM), _positionX, _positionY,
				1, fixtureDef, true);

		// The native shape is freed here and is not used again.
		shape.dispose();
	}

	/**
	 * Метод вызывается для отображение платформы в определенной точке
	 * 
	 * @param _batch
	 *            - Текстура
	 */
	public void render(SpriteBatch _batch) {
		if (this.isActive()) {
			// смотрим, что за тип платформы
			if (mType == PLATFORM_TYPE_STATIC) {
				// Every texture is drawn centred on x, with its top 0.15 above the body origin (y
				// - 0.5625 + 0.15 to y + 0.15), so the art sits slightly above the collision top.
				_batch.draw(Assets.platformStatic, getPosition().x
						- PLATFORM_WIDTH / 2, getPosition().y - PLATFORM_HEIGHT
						+ 0.15f, PLATFORM_WIDTH, PLATFORM_HEIGHT);
			} else if (mType == PLATFORM_TYPE_MOVING) {
				_batch.draw(Assets.platformDynamic, getPosition().x
						- PLATFORM_WIDTH / 2, getPosition().y - PLATFORM_HEIGHT
						+ 0.15f, PLATFORM_WIDTH, PLATFORM_HEIGHT);
			} else if (mType == PLATFORM_TYPE_TRAP) {
				if (!mPlatformCrashed) {
					_batch.draw(Assets.platformTrap, getPosition().x
							- PLATFORM_WIDTH / 2, getPosition().y
							- PLATFORM_HEIGHT + 0.15f, PLATFORM_WIDTH,
							PLATFORM_HEIGHT);
				} else {
					mPlatformTrapLeft.draw(_batch);
					mPlatformTrapRight.draw(_batch);
				}
			}
		}
	}

	/**
	 * Обновление данных платформы (для повторного использования платформы)
	 * 
	 * @param _positionX
	 * @param _positionY
	 * @param _velocity
	 * @param _type
	 * @param _platformID
	 * @param _active
	 */
	public void updateData(float _positionX, float _positionY,
			Vector2 _velocity, int _type, int _platformID, boolean _active) {
		mSideRight = true;
		mPlatformCrashed = false;
		mDown = 0;
		// Every field the constructor set is reset, so a reused platform does not keep an earlier
		// crash, direction or shift.
		this.setPosition(_positionX, _positionY);
		this.setVelocity(_velocity);
		// The type must be stored before the trap check below, which reads mType.
		this.setType(_type);

		mBody.setUserData(new ContactObject(_platformID, Const.BODY_PLATFORM));
		mBody.setActive(_active);
		this.setActive(_active);
		
		// The fragments are rebuilt because a previous crash changed their alpha and moved them
		// down.
		if (mType == PLATFORM_TYPE_TRAP) {
			mPlatformTrapLeft = new Sprite();
			mPlatformTrapLeft.set(Assets.platformTrapLeft);
			mPlatformTrapLeft.setPosition(getPosition().x - PLATFORM_WIDTH / 2f, getPosition().y - PLATFORM_HEIGHT + 0.15f);
			mPlatformTrapLeft.setSize(PLATFORM_WIDTH, PLATFORM_HEIGHT);
			
			mPlatformTrapRight = new Sprite();
			mPlatformTrapRight.set(Assets.platformTrapRight);
			mPlatformTrapRight.setPosition(getPosition().x - PLATFORM_WIDTH / 2f, getPosition().y - PLATFORM_HEIGHT + 0.15f);
			mPlatformTrapRight.setSize(PLATFORM_WIDTH, PLATFORM_HEIGHT);
		}
		
	}

	/**
	 * Обновление данных объекта
	 * 
	 * @param _deltaTime
	 */
	public void update(float _deltaTime) {
		if (isActive()) {
			if (mType == PLATFORM_TYPE_MOVING) {
				// The platform moves back and forth between x = width and x = screen width minus
				// width. When a step would pass a bound, the direction flips and that frame moves
				// back the other way instead.
				if (mSideRight) {
					if (getPosition().x < GameWorld.SCREEN_WIDTH_METER
							- this.getWidth())
						mBody.setTransform(
								getPosition().x + mVelocity.x * _deltaTime,
								getPosition().y, 0);
					else {
						// Always turns into false here, since this branch only runs while
						// mSideRight is true.
						mSideRight = (mSideRight) ? false : true;
						mBody.setTransform(
								getPosition().x - mVelocity.x * _deltaTime,
								getPosition().y, 0);
					}
				} else {
					if (getPosition().x > this.getWidth())
						mBody.setTransform(
								getPosition().x - mVelocity.x * _deltaTime,
								getPosition().y, 0);
					else {
						mSideRight = (mSideRight) ? false : true;
						mBody.setTransform(
								getPosition().x + mVelocity.x * _deltaTime,
								getPosition().y, 0);
					}
				}

				if (mDown == 1) {
					mBody.setTransform(mBody.getPosition().x, mBody
							.getPosition().y - 0.03f, 0);
				} else if (mDown == 2) {
					mBody.setTransform(mBody.getPosition().x, mBody
							.getPosition().y + 0.03f, 0);
				}
			} else if (mType == PLATFORM_TYPE_TRAP) {
				// Nothing happens until doCrashPlatformTrap has recorded a start time.
				if (mPlatformCrashed) {
					if ((mPlatformStartCrashed + CRASHED_TIME) > System
							.currentTimeMillis()) {
						long crashTime = (System.currentTimeMillis() - mPlatformStartCrashed);
						// An elapsed time of 0 would divide by zero in CRASHED_TIME / crashTime
						// below, so it is raised to 1 ms.
						if (crashTime == 0) {
							crashTime = 1;
						}
						float angle = CRASHED_MAX_ANGLE
								/ (CRASHED_TIME / crashTime);
						
						// осколки постепенно исчезают и падают
						Color color = mPlatformTrapLeft.getColor();
						// Alpha falls linearly with the elapsed time, for example 250 ms of 1000
						// gives 0.75, and it reaches 0 when the animation ends.
						mPlatformTrapLeft.setColor(color.r, color.g, color.b, 1f - ((float)crashTime / CRASHED_TIME));
						mPlatformTrapRight.setColor(color.r, color.g, color.b, 1f - ((float)crashTime / CRASHED_TIME));
						
						
						// The halves drop by mVelocity.y * _deltaTime each update, so a positive
						// vertical velocity makes them fall.
						mPlatformTrapLeft.setPosition(mPlatformTrapLeft.getX(), mPlatformTrapLeft.getY() - mVelocity.y*_deltaTime);
						mPlatformTrapRight.setPosition(mPlatformTrapRight.getX(), mPlatformTrapRight.getY() - mVelocity.y*_deltaTime);
					} else {
						setActive(false);
					}
				}
			} else {
				// Static and empty platforms arrive here. Unlike the moving branch, any mDown
				// other than 1 or 2 is reset to 0.
				if (mDown == 1) {
					mBody.setTransform(mBody.getPosition().x, mBody
							.getPosition().y - 0.03f, 0);
				} else if (mDown == 2) {
					mBody.setTransform(mBody.getPosition().x, mBody
							.getPosition().y + 0.03f, 0);
				} else {
					mDown = 0;
				}
			}
		}

	}

	/**
	 * Запускает разрушение платформы-ловушки
	 */
	public void doCrashPlatformTrap() {
		// update's trap branch measures the break animation from this timestamp.
		mPlatformStartCrashed = System.currentTimeMillis();
		mPlatformCrashed = true;
	}

	/**
	 * Возвращает тип платформы
	 * 
	 * @return мимерный тип платформы
	 */
	public int getType() {
		return mType;
	}

	/**
	 * Устанавливает тип платформы
	 * 
	 * @param _type
	 *            - цифровой тип платформы
	 */
	public void setType(int _type) {
		this.mType = _type;
	}

	/**
	 * Возвращает значение падения платформы
	 * 
	 * @return mDown (0 - ничего не делать, 1 - падать вниз, 2 - подниматься
	 *         вверх)
	 */
	public int getDown() {
		return mDown;
	}

	/**
	 * Устанавливаем значение падения платформы
	 * 
	 * @param _down
	 *            - флаг
	 */
	public void setDown(int _down) {
		this.mDown = _down;
	}
}
