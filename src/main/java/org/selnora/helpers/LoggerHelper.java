/*
 * Static wrappers that send info, error and debug messages to the libGDX application log under one
 * fixed tag.
 */
package org.selnora.helpers;

import com.badlogic.gdx.Gdx;

public class LoggerHelper {

    /**
     * These values match libGDX's Application log levels and are passed to it unchanged. At
     * LOG_INFO, messages from d are suppressed.
     */
    public static final int LOG_NONE = 0;
    public static final int LOG_ERROR = 1;
    public static final int LOG_INFO = 2;
    public static final int LOG_DEBUG = 3;

    private static final String TAG = "Power Jump";
    private static final boolean SHOW_LOGS = true;

    public static void i(String _text) {
        Gdx.app.log(TAG, _text);
    }

    public static void e(String _text) {
        Gdx.app.error(TAG, _text);
    }

    public static void d(String _text) {
        Gdx.app.debug(TAG, _text);
    }

    public static void setLogLevel(int _logLevel) {
        Gdx.app.setLogLevel(_logLevel);
    }
}
