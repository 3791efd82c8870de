package org.selnora.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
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

/**
 * Hero body with jump impulses, timed turbo flight, screen wraparound and a shield flag.
 */
public class Player extends GameObject {
	public static final float PLAYER_VELOCITY = 2.5f;
	public static final float PLAYER_WIDTH = 0.36f;
	public static final float PLAYER_HEIGHT = 0.8f;

	public static final int PLAYER_STATE_ALIVE = 0;
	public static final int PLAYER_STATE_HIT = 1;

	public ParticleEffect mParticleTurbo;

	public boolean mMovingRight; // флаг для определения сторон движения игрока
	public boolean mMovingUp; // флаг для опередления куда летит игрок
	private int mState;
	public float mMaxPosition; // максимальная позиция, которой достигал игрок

	private boolean mJump;
	private float mCurrentImpulse;
	public int mComboValue; // текущие значение комбо

	public boolean mDoTurbo;
	public boolean mHighJump;
	public long mTimeStartTurbo;
	public long mTimeTurbo;

	private TextureRegion mCurrentFrame;
	private float mStartJump;
	private float mEndJump;
	private float mStartHighJump;
	private float mEndHighJump;
	private float mDieTime;
	private float mStartFly;
	private float mEndFly;

	public boolean mShield;
	private float mShieldStateTime;

	public float mLastPlatformContact; // последняя платформа, на которую
										// приземлился игрок

	public Player(World _world, float _positionX, float _positionY,
			float _width, float _height, Vector2 _velocity) {
		super(_width, _height, _velocity, new Vector2(), true);
		// создание тела игрока
		createPlayer(_world, _positionX, _positionY, _width, _height);

		this.setState(PLAYER_STATE_ALIVE);
		this.setShield(false);
		mStartJump = 0;
		mEndJump = 0;
		mStartHighJump = 0;
		mEndHighJump = 0;
		mDieTime = 0;
		mStartFly = 0;
		mEndFly = 0;
		mShieldStateTime = 0;
		mLastPlatformContact = -1;
		mComboValue = 0;
		mDoTurbo = false;
		mMaxPosition = 0;

		mMovingRight = false;

		mParticleTurbo = new ParticleEffect();
		// The second handle is the directory the effect's images are loaded from.
		mParticleTurbo.load(Gdx.files.internal(Const.PARTICLE_PATH + "turbo.p"), Gdx.files.internal(Const.PARTICLE_PATH));
	}

	/**
	 * Создает тело игрока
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
	private void createPlayer(World _world, float _positionX,
			float _positionY, float _width, float _height) {
		// создаем форму игрока
		PolygonShape shape = new PolygonShape();
		/*
		 * ширина, высота, центр, угол
		 */
		Vector2 center = new Vector2();
		center.x = 0;
		center.y = _height;
		// setAsBox takes half extents, so the box is 2·width by 2·height, with its bottom at the
		// body origin. With 0.36 and 0.8 it is 0.72 × 1.6.
		shape.setAsBox(_width, _height, center, 0);

		// создаем физический объект
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 1.27f; // плотность
		fixtureDef.friction = 1f;// трение
		fixtureDef.restitution = 0;// упругость
		fixtureDef.shape = shape;

		this.createBody(_world, new ContactObject(0, Const.BODY_PLAYER), _positionX, _positionY,
				2, fixtureDef, true);

		shape.dispose();
	}

	/**
	 * Метод обновдления игрока
	 * 
	 * @param _deltaTime
	 *            - время игрового мира
	 */
	public void update(float _deltaTime) {
		// Box2D's vertical velocity is taken before mVelocity overwrites the body's velocity
		// below.
		Vector2 vel = mBody.getLinearVelocity();
		// запоминаем максимальную высоту, на которую поднимался игрок
		if (mMaxPosition < getPosition().y) {
			mMaxPosition = getPosition().y;
		}
		
		mParticleTurbo.update(_deltaTime);
		mParticleTurbo.setPosition(this.getPosition().x, this.getPosition().y + 1.5f);
		
		// переустанавливаем скорость по оси у (потому что Box2D регулирует
		// скоротью игрока сам)
		mVelocity.y = vel.y;
		mBody.setLinearVelocity(mVelocity);

		// Vertical speed is zeroed before the impulse, so jump height does not depend on how fast
		// the player was falling. The request is consumed once.
		if (mJump) {
			mVelocity.y = 0;
			mBody.setLinearVelocity(mVelocity);
			mBody.applyLinearImpulse(0, mCurrentImpulse, mBody.getPosition().x,
					mBody.getPosition().y, false);
			mJump = false;
		}

		// вычисление скорости.
		if (mDoTurbo) {
			// ограничиваем время работы турбо
			if ((mTimeStartTurbo + mTimeTurbo) > System.currentTimeMillis()) {
				mBody.setLinearVelocity(new Vector2(mVelocity.x, 20f));
			}

			// mVelocity.y still holds the speed from before the turbo override.
			if (mVelocity.y > 0) {
				mStartFly += _deltaTime;
			} else {
				mEndFly += _deltaTime;
			}

		}

		// переход через края экрана
		if (getPosition().x < 0)
			mBody.setTransform(GameWorld.SCREEN_WIDTH_METER, getPosition().y, 0);
		if (getPosition().x > GameWorld.SCREEN_WIDTH_METER)
			mBody.setTransform(0, getPosition().y, 0);

		// mMovingUp flips only on a sign change of vertical speed, restarting the shield
		// animation; zero speed keeps the current state.
		if ((getVelocity().y > 0) && (!mMovingUp)) {
			mShieldStateTime = 0;
			mMovingUp = (mMovingUp) ? false : true;
		}
		if ((getVelocity().y < 0) && (mMovingUp)) {
			mShieldStateTime = 0;
			mMovingUp = (mMovingUp) ? false : true;
		}

		mShieldStateTime += _deltaTime;

		// увеличиваем время анимации для прыжков
		if (mVelocity.y > 0) {
			mStartJump += _deltaTime;
			mStartHighJump += _deltaTime;
		} else {
			mEndJump += _deltaTime;
			mEndHighJump += _deltaTime;
		}

		if (mState == PLAYER_STATE_HIT) {
			mDieTime += _deltaTime;
		}
	}

	/**
	 * Обновляет координаты перемещения игрока
	 * 
	 * @param _accelX
	 *            - позиция по оси X
	 */
	public void updatePlayerPosition(float _accelX) {
		// если игрок жив - двигаем его
		if (this.getState() != PLAYER_STATE_HIT) {
			// Tilt scales the speed: 0.8 gives 2.0. A hit player keeps the 0 set by setState.
			mVelocity.x = PLAYER_VELOCITY * _accelX;
		}

		// Within ±0.4 the facing is kept. Positive speed sets mMovingRight, which draws the frame
		// mirrored.
		if (mVelocity.x <= -0.4) {
			mMovingRight = false;
		} else if (mVelocity.x >= 0.4) {
			mMovingRight = true;
		}
	}

	/**
	 * Метод для отображения игрока на сцене
	 * 
	 * @param _batch
	 *            - текстура
	 */
	public void render(SpriteBatch _batch) {
		// The turbo particle shows only above 15 upward and is reset otherwise, so it restarts
		// from the beginning next time.
		if (mDoTurbo && getVelocity().y > 15) {
			if(mParticleTurbo.isComplete()) {
				mParticleTurbo.start();
			}
			// отображаем партикл
					
			mParticleTurbo.draw(_batch);
		} else {
			mParticleTurbo.reset();
		}
		// если игрок умер
		if (mState == PLAYER_STATE_HIT) {
			mCurrentFrame = Assets.heroDie.getKeyFrame(mDieTime, true);
		} else {
			// если используем турбо
			if (mDoTurbo) {
				if (mVelocity.y > 0) {
					// прикручиваем анимацию
					mCurrentFrame = Assets.heroFlyUp.getKeyFrame(mStartFly,
							true);
				} else {
					// прикручиваем анимацию
					mCurrentFrame = Assets.heroFlyDown.getKeyFrame(mEndFly,
							true);
				}

				// если используется высокий прыжок
			} else if (mHighJump) {
				if (mVelocity.y > 0) {
					// прикручиваем анимацию
					mCurrentFrame = Assets.heroFlyUp.getKeyFrame(mStartHighJump,
							true);
				} else {
					// прикручиваем анимацию
					mCurrentFrame = Assets.heroFlyDown.getKeyFrame(
							mEndHighJump, true);
				}
			} else if (mVelocity.y > 0) {
				// прикручиваем анимацию
				mCurrentFrame = Assets.heroJumpUp.getKeyFrame(mStartJump,
						true);
			} else {
				// прикручиваем анимацию
				mCurrentFrame = Assets.heroJumpDown.getKeyFrame(mEndJump,
						true);
			}
		}

		if (mMovingRight) {
			// Negative width flips the frame. Starting 1 unit right of x keeps the 2-unit frame
			// centered like the unflipped case.
			_batch.draw(mCurrentFrame, 1.0f + getPosition().x, getPosition().y - 0.1f, -2.0f, 2.0f);
		} else {
			_batch.draw(mCurrentFrame, getPosition().x - 1.0f, getPosition().y - 0.1f, 2.0f, 2.0f);
		}

		if (this.isShield()) {
			if (mMovingUp) {
				_batch.draw(Assets.shieldBubbleUp.getKeyFrame(mShieldStateTime,
						true), getPosition().x - 1.1f,
						getPosition().y - 0.2f, 2.2f,
						2.2f);
			} else {
				_batch.draw(Assets.shieldBubbleDown.getKeyFrame(
						mShieldStateTime, true),
						getPosition().x - 1.1f, getPosition().y - 0.2f, 2.2f,
						2.2f);
			}
		}

	}

	/**
	 * Прыжок
	 * 
	 * @param _impulse
	 *            - импульс
	 */
	public void jump(float _impulse) {
		// The impulse is applied on the next update(), not here.
		mJump = true;
		mCurrentImpulse = _impulse;

		// сбрасываем анимацию прыжка
		mStartJump = 0;
		mEndJump = 0;
		mStartHighJump = 0;
		mEndHighJump = 0;

		mDoTurbo = false;
	}

	/**
	 * Вход в турбо-режим
	 * 
	 * @param _time
	 *            - количество миллисекунд
	 */
	public void doTurbo(long _time) {
		// A repeated call extends the turbo timer without restarting the flight animation.
		if (!mDoTurbo) {
			mDoTurbo = true;
			// обнуляем анимацию полета
			mStartFly = 0;
			mEndFly = 0;
		}
		mTimeStartTurbo = System.currentTimeMillis();
		mTimeTurbo = _time;
	}

	/**
	 * возвращает состояние игрока
	 */
	public int getState() {
		return mState;
	}

	/**
	 * изменяет состояние игрока
	 * 
	 * @param _state
	 *            - текущее состояние
	 */
	public void setState(int _state) {
		this.mState = _state;
		// A hit stops horizontal movement and restarts the death animation; later tilt input no
		// longer changes velocity.x.
		if (_state == PLAYER_STATE_HIT) {
			this.mVelocity.x = 0;
			// обнуляем анимация смерти
			mDieTime = 0;
		}
	}

	public boolean isShield() {
		return mShield;
	}

	public void setShield(boolean _shield) {
		this.mShield = _shield;
	}
}
