package org.selnora.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import org.selnora.utils.Assets;
import org.selnora.utils.Const;
import org.selnora.utils.ContactObject;

/**
 * Shield pickup: a body plus a looping particle while active, and a one-shot particle when taken.
 */
public class Shield extends GameObject {
	/**
	 * Used as the drawing offset, while the drawn size comes from getWidth() and getHeight().
	 */
	public static float SHIELD_WIDTH = 0.8f;
	public static float SHIELD_HEIGHT = 0.8f;

	public float mStateTime;
	public ParticleEffect mParticlePeace; // партикл для щита (защитная сфера)
	public ParticleEffect mParticleGet; // партикл при получении щита

	public Shield(World _world, float _positionX, float _positionY,
			float _width, float _height, int _shieldID, boolean _active) {
		super(_width, _height, new Vector2(0, 0), new Vector2(0, 0), _active);
		mStateTime = 0;
		
		mParticlePeace = new ParticleEffect();
		mParticlePeace.load(Gdx.files.internal(Const.PARTICLE_PATH + "peaceShield.p"), Gdx.files.internal(Const.PARTICLE_PATH));
		mParticlePeace.setPosition(_positionX, _positionY);
		
		mParticleGet = new ParticleEffect();
		mParticleGet.load(Gdx.files.internal(Const.PARTICLE_PATH + "getItem.p"), Gdx.files.internal(Const.PARTICLE_PATH));
		mParticleGet.setPosition(_positionX, _positionY);

		// Builds the shield's body.
		createShield(_world, _positionX, _positionY, _width, _height, _shieldID);
	}

	/**
	 * Метод создает физическое тело щита
	 * 
	 * @param _world
	 *            - мир
	 * @param _positionX
	 *            - координате X
	 * @param _positionY
	 *            - координата Y
	 * @param _width
	 *            - ширина
	 * @param _height
	 *            - высота
	 * @param _shieldID
	 *            - идентификатор щита
	 */
	private void createShield(World _world, float _positionX, float _positionY,
			float _width, float _height, int _shieldID) {
		// создание формы для щита
		PolygonShape shape = new PolygonShape();
		// Half extents: the body is width × height, centered on the position.
		shape.setAsBox(_width / 2, _height / 2);

		// создание физического объекта
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 1; // плотность
		fixtureDef.friction = 1; // трение
		fixtureDef.restitution = 0; // упругость
		fixtureDef.shape = shape;

		this.createBody(_world, new ContactObject(_shieldID, Const.BODY_SHIELD), _positionX, _positionY,
				1, fixtureDef, true);

		shape.dispose();
	}

	/**
	 * Обновление параметров кадра для щита
	 * 
	 * @param _positionX
	 * @param _positionY
	 * @param _shieldID
	 * @param _active
	 */
	public void updateData(float _positionX, float _positionY, int _shieldID,
			boolean _active) {
		// Reuse of an existing shield: new position, new contact ID and reset animation time.
		this.setPosition(_positionX, _positionY);

		mBody.setUserData(new ContactObject(_shieldID, Const.BODY_SHIELD));
		mBody.setActive(_active);
		this.setActive(_active);
		mStateTime = 0;
		
		// Both particles follow the new position; a running pickup effect keeps playing there.
		mParticlePeace.setPosition(_positionX, _positionY);
		mParticleGet.setPosition(_positionX, _positionY);
	}

	/**
	 * Обновление данных объекта
	 * 
	 * @param _deltaTime
	 * */
	public void update(float _deltaTime) {
		// Particles advance even while inactive, so the pickup effect keeps running after
		// deactivation.
		mStateTime += _deltaTime;
		mParticlePeace.update(_deltaTime);
		mParticleGet.update(_deltaTime);
	}

	/**
	 * Отображение щита
	 * 
	 * @param _batch
	 * */
	public void render(SpriteBatch _batch) {
		if (isActive()) {
			// Restarting on completion keeps the idle particle looping while the shield is active.
			if(mParticlePeace.isComplete()) {
				mParticlePeace.start();
			}
			// отображаем партикл
					
			mParticlePeace.draw(_batch);
			// отображаем иконку щита
			_batch.draw(Assets.shieldIcon, getPosition().x - SHIELD_WIDTH / 2, getPosition().y - SHIELD_HEIGHT / 2, getWidth(), getHeight());
		}
		
		// Drawn regardless of mActive, so the pickup effect plays at the spot after the shield is
		// taken.
		if (!mParticleGet.isComplete()) {
			// отображаем партикл при поднятии щита
			mParticleGet.draw(_batch);
		}

	}
	
	/**
	 * Вызываем при получении щита
	 */
	public void deactivation() { 
		// Only the object is deactivated here; mBody is left as is.
		this.mActive = false;
		mParticleGet.start();
	}
}
