package org.selnora.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A screen that fades in from black when shown and fades out to black after hideScreen(). Each
 * callback runs once: onTransitionFinishIn when the fade-in ends, onTransitionFinishOut after the
 * fade-out, outside the caller's batch pass, so it may dispose that batch.
 */
public abstract class ScreenTransitionFade implements Screen {

    private static final float FADE_TIME = 0.5f;

    private static final int STATE_FADE_IN = 0;
    private static final int STATE_SHOWN = 1;
    private static final int STATE_FADE_OUT = 2;
    private static final int STATE_FINISHED = 3;

    private int mWidth;
    private int mHeight;
    private int mState;
    private float mAlpha;
    private Texture mShadow;

    public ScreenTransitionFade(int _width, int _height) {
        mWidth = _width;
        mHeight = _height;
        mState = STATE_FADE_IN;
        mAlpha = 1f;

        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.BLACK);
        pixmap.fill();
        mShadow = new Texture(pixmap);
        pixmap.dispose();
    }

    /**
     * Starts the fade-out. Later calls change nothing.
     */
    public void hideScreen() {
        if (mState < STATE_FADE_OUT) {
            mState = STATE_FADE_OUT;
        }
    }

    /**
     * Draws the black overlay over the whole screen; call it last, between the batch's begin and
     * end.
     */
    public void renderTransition(SpriteBatch _batch, float _deltaTime) {
        if (mState == STATE_FADE_IN) {
            mAlpha -= _deltaTime / FADE_TIME;
            if (mAlpha <= 0) {
                mAlpha = 0;
                mState = STATE_SHOWN;
                onTransitionFinishIn();
            }
        } else if (mState == STATE_FADE_OUT) {
            mAlpha += _deltaTime / FADE_TIME;
            if (mAlpha >= 1) {
                mAlpha = 1;
                mState = STATE_FINISHED;
                Gdx.app.postRunnable(new Runnable() {
                    public void run() {
                        onTransitionFinishOut();
                        mShadow.dispose();
                    }
                });
            }
        }

        if (mAlpha > 0) {
            Color color = _batch.getColor().cpy();
            _batch.setColor(0f, 0f, 0f, mAlpha);
            _batch.draw(mShadow, 0, 0, mWidth, mHeight);
            _batch.setColor(color);
        }
    }

    public void onTransitionFinishIn() {
    }

    public abstract void onTransitionFinishOut();
}
