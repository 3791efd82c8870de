package org.selnora.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import org.selnora.engine.GameWorld;
import org.selnora.utils.Assets;
import org.dradevo.engine.helpers.GeneratorHelper;

/**
 * Класс содержит элементы параллакса (декорации)
 * 
 */
public class Parallax extends GameObject {
	private Vector2 mPosition;
	private int mRegion;
	private float mRatio; // коэфициент скорости перемещения относительно
							// камеры
	private float mLastCameraPosition;
	private GeneratorHelper mRand;
	private boolean mLeftPosition;

	/**
	 * 
	 * @param _regionID
	 *            - регион декоарции
	 * @param _positionX
	 *            - координата X
	 * @param _positionY
	 *            - координата Y
	 * @param _width
	 *            - ширина
	 * @param _height
	 *            - высота
	 * @param _ratio
	 *            - коэфициент скорости перемещения относительно камеры
	 */
	public Parallax(int _regionID, float _positionX, float _positionY,
			float _width, float _height, float _ratio) {
		// Velocity and acceleration are zero because the decoration is moved only by update(),
		// never by physics.
		super(_width, _height, new Vector2(0, 0), new Vector2(0, 0), true);
		mPosition = new Vector2(_positionX, _positionY);
		mRegion = _regionID;
		mRatio = _ratio;
		mLastCameraPosition = 0;
		mRand = new GeneratorHelper();

		// Picks the mirrored or the normal orientation by coin flip. It is re-rolled each time the
		// decoration wraps in update().
		if (mRand.genFloat() > 0.5)
			mLeftPosition = true;
		else
			mLeftPosition = false;
	}

	/**
	 * Обновление данных объекта
	 */
	public void update(float _cameraPositionY) {
		// Only upward camera movement shifts the decoration, by the camera step divided by mRatio.
		// With ratio 2, a 1 m camera rise moves it 0.5 m. A lower camera changes nothing, not even
		// mLastCameraPosition. A zero ratio gives an infinite position.
		if (_cameraPositionY > mLastCameraPosition) {
			mPosition.y += (_cameraPositionY - mLastCameraPosition) / mRatio;
			mLastCameraPosition = _cameraPositionY;
		}

		// Once the decoration is more than a screen height below the camera, it jumps 24 units up
		// and picks a new orientation. Only one jump happens per call.
		if (_cameraPositionY - mPosition.y > GameWorld.SCREEN_HEIGHT_METER) {
			mPosition.y += 24.0f;
			if (mRand.genFloat() > 0.5)
				mLeftPosition = true;
			else
				mLeftPosition = false;
		}
	}

	/**
	 * Отображаем на сцене
	 * 
	 * @param _batch
	 */
	public void render(SpriteBatch _batch) {
		if (mActive) {
			float positionX = 0;
			float width =0;
			// A negative width makes SpriteBatch draw the region flipped horizontally, extending
			// left from x. Here x is getWidth(), so the image covers 0..width.
			if (mLeftPosition) {
				positionX = this.getWidth();
				width = -this.getWidth();
			} else {
				positionX = mPosition.x;
				width =  this.getWidth();
			}
			
			// Regions other than 1–3 draw nothing.
			switch (mRegion) {
			case 1:
				_batch.draw(Assets.decoration1, positionX, mPosition.y, width,
						this.getHeight());
				break;
			case 2:
				_batch.draw(Assets.decoration2, positionX, mPosition.y, width,
						this.getHeight());
				break;
			case 3:
				_batch.draw(Assets.decoration3, positionX, mPosition.y, width,
						this.getHeight());
				break;
			default:
				break;
		}
			
		}
	}

	/**
	 * Возвращает регион
	 */
	public int getRegion() {
		return mRegion;
	}

	/**
	 * Устанавливаем регион
	 */
	public void setRegion(int _region) {
		this.mRegion = _region;
	}

	/**
	 * Возвращает коэфициент
	 */
	public float getRatio() {
		return mRatio;
	}

	/**
	 * Устанавливает коэфициент
	 * 
	 * @param _ratio
	 */
	public void setRatio(float _ratio) {
		this.mRatio = _ratio;
	}

	/**
	 * возвращает позицию
	 */
	@Override
	public Vector2 getPosition() {
		return mPosition;
	}
}
