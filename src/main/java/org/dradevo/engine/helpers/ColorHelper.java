package org.dradevo.engine.helpers;

import com.badlogic.gdx.graphics.Color;

public class ColorHelper {

    public static Color colorFromHexString(String _color) {
        if (_color.startsWith("0x"))
            _color = _color.substring("0x".length());

        if (_color.length() != 8)
            throw new IllegalArgumentException("String must have the form AARRGGBB");


        // Parsed as a long because alpha bytes from 0x80 upward would overflow an int.
        return colorFromHex(Long.parseLong(_color, 16));
    }

    /**
     * Converts hex to color type of form ARGB
     * @param _hex as form 0xAARRGGBB
     * @return a color of @Class Color
     * @see Color
     */
    public static Color colorFromHex(long _hex) {
        float a = (_hex & 0xFF000000L) >> 24;
        float r = (_hex & 0x00FF0000) >> 16;
        float g = (_hex & 0x0000FF00) >> 8;
        float b =  (_hex & 0x000000FF);
        // Channels are scaled to 0..1 and passed in RGBA order, e.g. alpha 0x80 gives 128/255 ≈
        // 0.5.
        return new Color(r / 255, g / 255, b / 255,a / 255);
    }

}
