package org.selnora.helpers;

import java.util.Calendar;

import org.selnora.powerjump.PowerJump;

/**
 * Dates of this version: its expiry, the Christmas period and the rate dialog.
 */
public class DateHelper {

    // After this day the version is outdated and the need-update screen opens.
    private static final int EXPIRY_YEAR = 2027;
    private static final int EXPIRY_MONTH = Calendar.DECEMBER;
    private static final int EXPIRY_DAY = 31;

    private static final long RATE_LATER_TIME = 3L * 24 * 60 * 60 * 1000;

    public static boolean needUpdateGame() {
        Calendar expiry = Calendar.getInstance();
        expiry.clear();
        expiry.set(EXPIRY_YEAR, EXPIRY_MONTH, EXPIRY_DAY + 1);
        return System.currentTimeMillis() >= expiry.getTimeInMillis();
    }

    /**
     * From 20 December to 10 January.
     */
    public static boolean getChristmasPeriod() {
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_MONTH);
        return (now.get(Calendar.MONTH) == Calendar.DECEMBER && day >= 20)
                || (now.get(Calendar.MONTH) == Calendar.JANUARY && day <= 10);
    }

    public static boolean needShowRateDialog() {
        return !PowerJump.mDataManager.getAlreadyRated()
                && System.currentTimeMillis() >= PowerJump.mDataManager.getRateDialogDate();
    }

    /**
     * Later shows the dialog again in three days; Never moves it to a date that never comes.
     */
    public static void updateRateDate(boolean _later) {
        PowerJump.mDataManager.setRateDialogDate(_later ? System.currentTimeMillis() + RATE_LATER_TIME : Long.MAX_VALUE);
    }
}
