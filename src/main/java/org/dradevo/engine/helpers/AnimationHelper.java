/*
 * Picks which texture region of a frame sequence to show for an elapsed time, with every frame
 * lasting the same fixed duration. A caller passes either a mode constant or a boolean, and the
 * boolean overload turns it into a constant and delegates. getAnimationTime gives the length of
 * one full pass through the frames.
 */
package org.dradevo.engine.helpers;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class AnimationHelper {

    public static final int ANIMATION_LOOPING = 0;
    public static final int ANIMATION_NONLOOPING = 1;

    private TextureRegion[] mKeyFrames;
    private float mFrameDuration;

    public AnimationHelper(float _frameDuration, TextureRegion... _keyFrames) {
        mFrameDuration = _frameDuration;
        mKeyFrames = _keyFrames;
    }

    public AnimationHelper(float _frameDuration, ArrayList<TextureRegion> _keyFrames) {
        mFrameDuration = _frameDuration;
        mKeyFrames = _keyFrames.toArray(new TextureRegion[_keyFrames.size()]);
    }

    public TextureRegion getKeyFrame(float _stateTime, int _mode) {
        // The cast truncates toward zero. For example, a state time of 0.35 with a frame duration
        // of 0.1 gives frame 3.
        int frameNumber = (int) (_stateTime / mFrameDuration);

        if (_mode == ANIMATION_NONLOOPING) {
            // In non-looping mode the index stops at the last frame. With 3 frames, frame 3
            // becomes index 2.
            frameNumber = Math.min(mKeyFrames.length - 1, frameNumber);
        } else {
            // In looping mode the index wraps around, so frame 3 of 3 becomes index 0.
            frameNumber = frameNumber % mKeyFrames.length;
        }
        return mKeyFrames[frameNumber];
    }

    public TextureRegion getKeyFrame(float _stateTime, boolean _looping) {
        return getKeyFrame(_stateTime, _looping ? ANIMATION_LOOPING : ANIMATION_NONLOOPING);
    }

    public float getAnimationTime() {
        return mKeyFrames.length * mFrameDuration;
    }
}
