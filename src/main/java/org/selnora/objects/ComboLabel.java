/*
 * ComboLabel is a floating text label in pixel space. showCombo sets the text and converts the
 * given metre position to pixels. update then moves it up for SHOW_TIME seconds, and render draws
 * it with the red number font until the time runs out.
 */
package org.selnora.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import org.selnora.utils.Assets;
import org.selnora.utils.Const;

public class ComboLabel extends GameObject {

	public static float SHOW_TIME = 1.0F;
	
	/**
	 * This is the rise speed in pixels per second, so over the default 1 s the label climbs about
	 * 60 px.
	 */
	public static float VELOCITY = 60.0F;

	private float mCurrentTimeCombo = 0.0F;
	
	private boolean mShowCombo = false;
	
	private Vector2 mPosition = new Vector2();
	
	private String mText = "";

	public ComboLabel() {
		super(0.0F, 0.0F, new Vector2(), new Vector2(), true);
	}

	public void showCombo(String _text, Vector2 _coords) {
		this.mShowCombo = true;
		this.mCurrentTimeCombo = SHOW_TIME;
		this.mText = _text;
		// Meters to pixels
		mPosition.set(_coords.x * Const.METER_TO_PIX, _coords.y * Const.METER_TO_PIX);
	}

	public void update(float _deltaTime) {
		if (mShowCombo) {
			// The timer counts down while positive. On the first update after it reaches zero or
			// below, the label is hidden.
			if (this.mCurrentTimeCombo > 0.0F) {
				mPosition.y += VELOCITY * _deltaTime;
				this.mCurrentTimeCombo -= _deltaTime;
			} else {
				mShowCombo = false;
			}
		}
	}

	public void render(SpriteBatch _batch) {
		if (mShowCombo) {
			// The text is drawn 40 px above the stored point.
			Assets.fontNumbersRed.draw(_batch, mText, mPosition.x, mPosition.y + 40.0F);
		}
	}

}
