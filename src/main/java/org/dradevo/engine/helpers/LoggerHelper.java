package org.dradevo.engine.helpers;

import com.badlogic.gdx.Gdx;

public class LoggerHelper {
    private static final String TAG = "Power Jump";
    private static final boolean SHOW_LOGS = true;
    /**
     * These values match libGDX's Application log levels, so setLogLevel passes them straight
     * through.
     */
    public static final int LOG_NONE = 0;
    public static final int LOG_ERROR = 1;
    public static final int LOG_INFO = 2;
    public static final int LOG_DEBUG = 3;

    /**
     * Show info in logs. Passes the text to Gdx.app.log() under the game tag
     * while SHOW_LOGS is set.
     * @param _text the message to log
     */
    public static void i(String _text) {
        if (SHOW_LOGS) {
            Gdx.app.log(TAG, _text);
        }
    }

    public static void e(String _text) {
        if (SHOW_LOGS) {
            Gdx.app.error(TAG, _text);
        }
    }

    /**
     * Debug output appears only when the application's log level is LOG_DEBUG.
     */
    public static void d(String _text) {
        if (SHOW_LOGS) {
            Gdx.app.debug(TAG, _text);
        }
    }

    public static void setLogLevel(int _logLevel) {
        Gdx.app.setLogLevel(_logLevel);
    }
}
