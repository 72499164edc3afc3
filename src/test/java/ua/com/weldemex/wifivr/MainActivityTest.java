/*
 * Robolectric tests of MainActivity's start. They cover the start destination and its banner, the
 * Wi-Fi or LTE toggle kept in "appsettings", the legacy start button, and the review prompt driven
 * by the "apprater" preferences. Each start builds a fresh activity and idles the looper. The
 * preferences persist between starts within a test, so the restart and launch-count checks see
 * what earlier starts wrote.
 */
package ua.com.weldemex.wifivr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The start: MainActivity hosts the start screen (FirstFragment) and asks for a review in time. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private SharedPreferences settings;

    @Before
    public void device() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setDhcpInfo(new DhcpInfo());
        settings = RuntimeEnvironment.getApplication().getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        // Both ping addresses point at the local machine, and commit writes them before any
        // activity starts.
        settings.edit().putString("ping_gw", "127.0.0.1").putString("ping_ns", "127.0.0.1").commit();
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startShowsTheStartScreenWithTheBannerUntilAPurchase() {
        MainActivity activity = start();
        assertEquals(R.id.MainScreenFragment, activity.navController.getCurrentDestination().getId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonstart).getVisibility());
        assertEquals(R.id.wifi, ((RadioGroup) activity.findViewById(R.id.toggle)).getCheckedRadioButtonId());
        // The banner shows until a purchase is added; itemdonate then hides it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        activity.viewModel.addPurchasesSkus("ua.com.weldemex.wifivr.itemdonate");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void modeChoiceIsStoredAndShownAfterARestart() {
        start().findViewById(R.id.lte).performClick();
        // Tapping LTE stores false under mode_wifi_or_lte, and a restart checks the LTE button
        // again.
        assertEquals(false, settings.getBoolean("mode_wifi_or_lte", true));

        MainActivity again = start();
        assertEquals(R.id.lte, ((RadioGroup) again.findViewById(R.id.toggle)).getCheckedRadioButtonId());
        again.findViewById(R.id.wifi).performClick();
        assertEquals(true, settings.getBoolean("mode_wifi_or_lte", false));
    }

    @Test
    public void legacyModeStartsTheOldArScreen() {
        settings.edit().putBoolean("isLegacy", true).commit();
        MainActivity activity = start();
        activity.findViewById(R.id.buttonstart).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_vr_arcore.class.getName(), started.getComponent().getClassName());
        // In legacy mode the start button launches Activity_vr_arcore with MODE 1, and the
        // navigation stays on the start screen.
        assertEquals(1, started.getIntExtra("MODE", 0));
        assertEquals(R.id.MainScreenFragment, activity.navController.getCurrentDestination().getId());
    }

    private static long reviewRequests() {
        // Review requests are counted from PlayCore log lines that mention requestInAppReview.
        return ShadowLog.getLogsForTag("PlayCore").stream().filter(l -> l.msg.contains("requestInAppReview")).count();
    }

    @Test
    public void reviewIsRequestedFromTheSeventhStartAfterFiveDays() {
        SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // The first launch lies 6 days back with 5 launches recorded. The first start makes 6
        // launches with no prompt; the second makes 7 and prompts once.
        rater.edit().putLong("launch_count", 5).putLong("date_firstlaunch", now - 6 * DateUtils.DAY_IN_MILLIS).commit();
        start();
        assertEquals(0, reviewRequests());
        start();
        assertEquals(1, reviewRequests());
        assertEquals(7, rater.getLong("launch_count", 0));

        // With the first launch moved to 4 days back, the eighth start does not prompt.
        rater.edit().putLong("date_firstlaunch", now - 4 * DateUtils.DAY_IN_MILLIS).commit();
        start();
        assertEquals(1, reviewRequests());

        rater.edit().putBoolean("dontshowagain", true).commit();
        start();
        // With dontshowagain set, the count stays at 8, so that start does not count itself.
        assertEquals(8, rater.getLong("launch_count", 0));
    }
}
