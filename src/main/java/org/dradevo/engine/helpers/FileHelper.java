package org.dradevo.engine.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

public class FileHelper {

    public static String readTextFile(String _path) {
        // Internal files are read-only app assets. The whole file is read into one string.
        return Gdx.files.internal(_path).readString();
    }

    public static Texture loadTexture(String _path, boolean _linear) {
        // A linear filter smooths the regions that are drawn scaled; otherwise the default nearest.
        Texture texture = new Texture(Gdx.files.internal(_path));
        if (_linear) {
            texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        }
        return texture;
    }
}
