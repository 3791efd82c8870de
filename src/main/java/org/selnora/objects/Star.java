/*
 * Builds one collectible star: a Box2D box body whose user data is a ContactObject carrying the
 * star id and BODY_STAR, plus two particle effects placed at the same point. update advances a
 * timer and both effects each frame. render draws the looping idle effect and the icon only while
 * the star is active, and draws the pickup effect until it completes. Because of that split,
 * deactivation can hide the star and start the pickup burst, which keeps playing afterwards.
 * updateData moves and re-tags an existing star so it can be reused, and it resets the timer.
 */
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

public class Star extends GameObject {
	/**
	 * render shifts the icon by half of these sizes but draws it at getWidth and getHeight, so the
	 * icon is centred on the body only when the star was built with the same 0.8 sizes.
	 */
	public static float STAR_WIDTH = 0.8f;
	public static float STAR_HEIGHT = 0.8f;
	
	/**
	 * Seconds accumulated by update; updateData sets it back to zero, and nothing in this class
	 * reads it.
	 */
	public float mStateTime = 0;
	
	public ParticleEffect mParticlePeace = new ParticleEffect();
	public ParticleEffect mParticleGet;

	public Star(World _world, float _positionX, float _positionY, float _width, float _height, int _starID, boolean _active) {
		super(_width, _height, new Vector2(0,0), new Vector2(0,0), _active);
		
		// The second handle is the directory where the effect's image files are looked up.
		mParticlePeace.load(Gdx.files.internal(Const.PARTICLE_PATH + "peaceStar.p"), Gdx.files.internal(Const.PARTICLE_PATH));
		mParticlePeace.setPosition(_positionX, _positionY);
		mParticleGet = new ParticleEffect();  
		mParticleGet.load(Gdx.files.internal(Const.PARTICLE_PATH + "getItem.p"), Gdx.files.internal(Const.PARTICLE_PATH));
		mParticleGet.setPosition(_positionX, _positionY);
		
		createStar(_world, _positionX, _positionY, _width, _height, _starID);
	}
	
	private void createStar(World _world, float _positionX, float _positionY, float _width, float _height, int _starID) {
		PolygonShape shape = new PolygonShape(); 
		// setAsBox takes half extents, so a 0.8 by 0.8 star gives a box from -0.4 to 0.4 around
		// the body origin on each axis.
		shape.setAsBox((_width / 2), (_height / 2));
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 1.0f;
		fixtureDef.friction = 1.0f;
		fixtureDef.restitution = 0;
		fixtureDef.shape = shape;
		
		createBody(_world, new ContactObject(_starID, Const.BODY_STAR), _positionX, _positionY, 1, fixtureDef, true);
		shape.dispose();
	}
	
	public void updateData(float _positionX, float _positionY, int _starID, boolean _active) {
		setPosition(_positionX, _positionY);
		// The user data is replaced so that contacts on the reused body report the new star id.
		mBody.setUserData(new ContactObject(_starID, Const.BODY_STAR));
		// The Box2D body and the object flag are switched together: an inactive body takes no part
		// in collisions, and the flag decides whether render draws the star.
		mBody.setActive(_active);
		setActive(_active);
		mStateTime = 0;
		
		mParticlePeace.setPosition(_positionX, _positionY);
		mParticleGet.setPosition(_positionX, _positionY);
	}
	
	public void update(float _deltaTime) {
		mStateTime += _deltaTime;
		mParticlePeace.update(_deltaTime);
		mParticleGet.update(_deltaTime);
	}
	
	public void render(SpriteBatch _batch) {
		if(isActive()) {
			// The idle effect is restarted whenever it completes, so it loops for as long as the
			// star is active.
			if (mParticlePeace.isComplete()) {
				mParticlePeace.start();
			}
			mParticlePeace.draw(_batch);
			_batch.draw(Assets.starIcon, getPosition().x - STAR_WIDTH / 2 , getPosition().y - STAR_HEIGHT / 2, getWidth(), getHeight());
		}
		
		// This check sits outside the active test so the pickup burst started by deactivation
		// still plays after the star is hidden.
		if(!mParticleGet.isComplete()) {
			mParticleGet.draw(_batch);
		}
		
	}
	
	public void deactivation() {
		// Only the draw flag changes; the Box2D body's active state is left untouched here, unlike
		// in updateData.
		mActive = false;
		mParticleGet.start();
	}

}
