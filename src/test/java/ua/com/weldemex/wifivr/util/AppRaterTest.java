package ua.com.weldemex.wifivr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    /** Play Review logs each request under its tag; here it then fails (no Play Store). */
    private static boolean reviewRequested() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PlayCore")) {
            if (item.msg.contains("requestInAppReview")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void reviewIsAskedFromTheSeventhLaunchFiveDaysOnUntilDontShowAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        for (int i = 0; i < 5; i++) {
            AppRater.rate_app(activity);
        }
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 6 * DateUtils.DAY_IN_MILLIS).commit();
        AppRater.rate_app(activity);
        assertFalse("6 launches", reviewRequested());

        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 4 * DateUtils.DAY_IN_MILLIS).commit();
        AppRater.rate_app(activity);
        assertFalse("4 days", reviewRequested());

        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 6 * DateUtils.DAY_IN_MILLIS).commit();
        AppRater.rate_app(activity);
        assertTrue(reviewRequested());

        ShadowLog.clear();
        prefs.edit().putBoolean("dontshowagain", true).commit();
        AppRater.rate_app(activity);
        assertEquals(8, prefs.getLong("launch_count", 0));
        assertFalse(reviewRequested());
    }
}
