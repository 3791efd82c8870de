/*
 * Moves a scene2d group to the show or hide spot with moveTo actions over the stored duration, and
 * keeps a flag for the side it was last sent to.
 */
package org.selnora.helpers;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * A dialog group that starts at its hide position and slides between the two positions.
 */
public class DialogHelper extends Group {

    /**
     * The two vectors are kept by reference, so changing them later moves the targets of later
     * slides.
     */
    private Vector2 mShowPosition;
    private Vector2 mHidePosition;
    private float mDuration;
    private boolean mShow;

    public DialogHelper(Vector2 _showPosition, Vector2 _hidePosition, float _duration) {
        mShowPosition = _showPosition;
        mHidePosition = _hidePosition;
        mDuration = _duration;
        mShow = false;
        setPosition(_hidePosition.x, _hidePosition.y);
    }

    public void show() {
        mShow = true;
        // Drops any slide still running, so the new move starts from wherever the group is now and
        // two moves never compete.
        clearActions();
        addAction(Actions.moveTo(mShowPosition.x, mShowPosition.y, mDuration));
    }

    public void hide() {
        mShow = false;
        clearActions();
        addAction(Actions.moveTo(mHidePosition.x, mHidePosition.y, mDuration));
    }

    /**
     * This is true as soon as show() is called, even while the group is still sliding.
     */
    public boolean isShow() {
        return mShow;
    }
}
