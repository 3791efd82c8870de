/*
 * Adds up elapsed milliseconds over running spans. resume() marks the start of a span, pause()
 * adds that span to the total, and getAccumTime() also counts the span still open.
 */
package org.selnora.helpers;

/**
 * Wall-clock stopwatch of the playing time in seconds; the time spent paused is not counted.
 */
public class TimerHelper {

    private long mStartTime;
    private long mAccumTime;
    private boolean mRunning;

    public TimerHelper() {
        mAccumTime = 0;
        mRunning = false;
    }

    public void start() {
        // The total is reset first; resume() then opens a new span only if the timer is not
        // already running.
        mAccumTime = 0;
        resume();
    }

    public void pause() {
        // The guard means a repeated pause adds nothing more to the total.
        if (mRunning) {
            mAccumTime += System.currentTimeMillis() - mStartTime;
            mRunning = false;
        }
    }

    public void resume() {
        if (!mRunning) {
            mStartTime = System.currentTimeMillis();
            mRunning = true;
        }
    }

    public void stop() {
        pause();
    }

    public int getAccumTime() {
        long time = mAccumTime;
        if (mRunning) {
            time += System.currentTimeMillis() - mStartTime;
        }
        // Integer division drops the part of a second, so 1999 ms gives 1.
        return (int) (time / 1000);
    }

    /**
     * Seconds as m:ss, e.g. 75 gives 1:15.
     */
    public static String getTimeFormat(int _seconds) {
        return String.format("%d:%02d", _seconds / 60, _seconds % 60);
    }
}
