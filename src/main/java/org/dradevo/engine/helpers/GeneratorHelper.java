package org.dradevo.engine.helpers;

import com.badlogic.gdx.math.MathUtils;

/**
 * Random draws. All instances share libGDX's one generator, so instances made in the same
 * millisecond still give different sequences.
 */
public class GeneratorHelper {

    /**
     * A uniform float in [0, 1).
     */
    public float genFloat() {
        return MathUtils.random.nextFloat();
    }
}
