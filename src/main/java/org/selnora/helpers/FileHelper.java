package org.selnora.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class FileHelper {

    public static String readTextFile(String _path) {
        // Internal files are read-only app assets. The whole file is read into one string.
        FileHandle file = Gdx.files.internal(_path);
        return file.readString();
    }
}
