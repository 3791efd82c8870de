/*
 * A game object that holds a text and a vertical position but draws nothing when rendered. The
 * text's x position stays at 0.
 */
package org.selnora.objects;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class Label extends GameObject {

    private Vector2 mImagePosition;
    private String mText;
    private GlyphLayout mTextBounds;

    public Label(String _text, float _positionY) {
        super(0, 0, new Vector2(), new Vector2(), true);

        // Only y comes from the caller; x is fixed at 0.
        mImagePosition = new Vector2(0, _positionY);
        mText = _text;
    }

    @Override
    public void render(SpriteBatch _batch) {
    }
}
