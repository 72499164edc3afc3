/*
 * Robolectric tests that reach the settings screen through MainActivity's navigation and check
 * what it shows and what it writes to the appsettings preferences. start() seeds those preferences
 * and the Wi-Fi service before the activity is built, open() returns the screen's view binding,
 * and back() returns to the start screen. The main looper is idled after every step that posts
 * work, so navigation and observers have run before anything is asserted.
 */
package ua.com.weldemex.wifivr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FragmentSecondBinding;

/** The settings screen (SecondFragment), opened from the start screen's settings button. */
@RunWith(RobolectricTestRunner.class)
public class SecondFragmentTest {

    private MainActivity activity;
    private SharedPreferences settings;

    @Before
    public void start() {
        // This is set before the activity exists, so startup code that reads the DHCP lease gets
        // an empty lease instead of Robolectric's null.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setDhcpInfo(new DhcpInfo());
        settings = RuntimeEnvironment.getApplication().getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the loopback ping addresses are stored before
        // MainActivity starts.
        settings.edit().putString("ping_gw", "127.0.0.1").putString("ping_ns", "127.0.0.1").commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FragmentSecondBinding open() {
        activity.findViewById(R.id.imageButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.SecondFragment, activity.navController.getCurrentDestination().getId());
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The SecondFragment on screen is the primary navigation fragment of the nav host's child
        // manager.
        return ((SecondFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).binding;
    }

    private void back(FragmentSecondBinding screen) {
        screen.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.MainScreenFragment, activity.navController.getCurrentDestination().getId());
    }

    @Test
    public void settingsOpenFromTheStartScreenShowStoredValuesAndReachTheArScreen() {
        FragmentSecondBinding screen = open();
        // Progress 1 shows 1.0m, by the (progress + 1) / 2 rule that roundTrip checks.
        assertEquals(1, screen.distanceSeek.getProgress());
        assertEquals("1.0m", screen.distanceText.getText().toString());
        assertEquals(5, screen.heightSeek.getProgress());
        assertEquals(5, screen.scaleSeek.getProgress());
        assertEquals(7, screen.brightnessSeek.getProgress());
        assertFalse(screen.autoFocusSwitch.isChecked());
        assertFalse(screen.legacySwitch.isChecked());
        assertEquals("WiFi VR v.5.17 build 78", screen.versionText.getText().toString());

        // Progress 10 stores a height of 0, which the last round trip also finds. The -1 default
        // below makes a missing key fail.
        screen.heightSeek.setProgress(10);
        // read as SceneFormFragment reads the plate height
        assertEquals(0f, activity.getSharedPreferences("appsettings", Context.MODE_PRIVATE).getFloat("Height", -1), 0f);

        activity.viewModel.setPrice_premium("$2.99");
        activity.viewModel.setPrice_ads("$0.99");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$2.99", screen.firstRadio.getText().toString());
        assertEquals("$0.99", screen.secondRadio.getText().toString());

        // billing is unavailable here: the purchase does not start and nothing is granted
        screen.firstRadio.performClick();
        screen.secondRadio.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.viewModel.getPurchasesSkus().getValue().isEmpty());
        assertTrue(screen.firstRadio.isEnabled());

        // Recording the donate SKU as purchased disables the first choice and replaces the second
        // label with a marker.
        activity.viewModel.addPurchasesSkus("ua.com.weldemex.wifivr.itemdonate");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.firstRadio.isEnabled());
        assertEquals("\u2714", screen.secondRadio.getText().toString());

        back(screen);
    }

    /** Leaves the four bars at these positions, then opens the screen again and finds them there. */
    private void roundTrip(int... progress) {
        FragmentSecondBinding screen = open();
        screen.distanceSeek.setProgress(progress[0]);
        screen.heightSeek.setProgress(progress[1]);
        screen.scaleSeek.setProgress(progress[2]);
        screen.brightnessSeek.setProgress(progress[3]);
        back(screen);
        // The screen is reopened after back(), so the bars pass only if their positions outlived
        // the screen being left.
        screen = open();
        assertEquals(progress[0], screen.distanceSeek.getProgress());
        // For example, progress 4 shows 2.5m and progress 0 shows 0.5m.
        assertEquals((progress[0] + 1) / 2f + "m", screen.distanceText.getText().toString());
        assertEquals(progress[1], screen.heightSeek.getProgress());
        assertEquals(progress[2], screen.scaleSeek.getProgress());
        assertEquals(progress[3], screen.brightnessSeek.getProgress());
        back(screen);
    }

    /**
     * Zero tolerance and a 0 default mean each key must hold exactly this value.
     */
    private void assertStored(float distance, float height, float scale, float transparency) {
        assertEquals(distance, settings.getFloat("distance", 0), 0f);
        assertEquals(height, settings.getFloat("Height", 0), 0f);
        assertEquals(scale, settings.getFloat("PlaneScale", 0), 0f);
        assertEquals(transparency, settings.getFloat("layoutTransparency", 0), 0f);
    }

    @Test
    public void eachBarStoresTheValueThatPutsItBackWhereItWasLeft() {
        roundTrip(0, 0, 0, 0);
        assertStored(0.5f, -2f, 0.5f, 50f);
        for (int p = 1; p <= 10; p++) {
            roundTrip(Math.min(p, 9), p, p, p); // the distance bar ends at 9
        }
        // The loop ends with the bars at 9, 10, 10 and 10. Distance is (9 + 1) / 2 = 5, and the
        // other three bars at their tops store 0, 1.5 and 100.
        assertStored(5f, 0f, 1.5f, 100f);
        // With brightness at the top, AppSettings reports no layout transparency.
        assertFalse(AppSettings.hasLayoutTransparency(activity));
    }

    @Test
    public void switchesStoreAutoFocusAndLegacy() {
        FragmentSecondBinding screen = open();
        screen.autoFocusSwitch.performClick();
        screen.legacySwitch.performClick();
        // Each switch is stored as soon as it is clicked, before the screen is left.
        assertTrue(settings.getBoolean("isAutoFocus", false));
        assertTrue(settings.getBoolean("isLegacy", false));
        back(screen);
        screen = open();
        assertTrue(screen.autoFocusSwitch.isChecked());
        screen.legacySwitch.performClick();
        // The true default means this passes only if false was actually written.
        assertFalse(settings.getBoolean("isLegacy", true));
    }
}
