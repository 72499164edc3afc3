/*
 * Builds each older screen directly with Robolectric and checks that its controls write the
 * "appsettings" keys and start the expected next activity. Every assertion reads preferences
 * through appsettings(), the same private file the screens use, so a stored value is seen as soon
 * as a control changes it. The start screen is checked in its free state, with billing reporting
 * unavailable.
 */
package ua.com.weldemex.wifivr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The older screens, each started by an explicit intent as `am start -n` would. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    /**
     * A fresh application per test means each test starts with empty preferences.
     */
    private static SharedPreferences appsettings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("appsettings", Context.MODE_PRIVATE);
    }

    @Test
    public void startupStoresTheModeOpensArAndSettingsAndStaysFreeWithoutTheStore() {
        Activity_startup activity = Robolectric.buildActivity(Activity_startup.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.toggle)).check(R.id.lte);
        // Checking the LTE radio stores false for the mode key at once, with no save step.
        assertFalse(appsettings().getBoolean("mode_wifi_or_lte", true));

        activity.findViewById(R.id.buttonstart).performClick();
        Intent ar = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_vr_arcore.class.getName(), ar.getComponent().getClassName());
        // getIntExtra is given a default of 0, so the 1 must have been put into the intent by the
        // start button.
        assertEquals(1, ar.getIntExtra("MODE", 0));
        activity.findViewById(R.id.imageButton).performClick();
        assertEquals(Settings_tab.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // billing answers unavailable: nothing is bought, the banner is shown, nothing is premium
        assertFalse(activity.billingClient.isReady());
        assertTrue(activity.mainViewModel.getPurchasesSkus().getValue().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertFalse(appsettings().getBoolean("isPremium", false));
    }

    @Test
    public void settingsTabStoresTheDistanceAsTheSettingsScreenReadsItAndOpensTheEditor() {
        // Step 3 of the distance bar is stored as 2.0 m and shown as "2.0m", so the bar's steps
        // are not metres one to one.
        Settings_tab activity = Robolectric.buildActivity(Settings_tab.class).setup().get();
        ((SeekBar) activity.findViewById(R.id.seekBar_distance)).setProgress(3);
        assertEquals(2.0f, appsettings().getFloat("distance", 0), 0);
        assertEquals("2.0m", ((TextView) activity.findViewById(R.id.textViewDistance)).getText().toString());

        activity.findViewById(R.id.buttonEditor).performClick();
        assertEquals(PlaneEditor.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsTabBarsComeBackWhereTheyWereLeft() {
        int[] bars = {R.id.seekBar_distance, R.id.seekBar_distance2, R.id.seekBar_distance3};
        // For every step from 0 to 10, all three bars are set on one instance and read back on a
        // new one; setProgress clamps to each bar's max, so the expected value is clamped the same
        // way.
        for (int p = 0; p <= 10; p++) {
            Settings_tab activity = Robolectric.buildActivity(Settings_tab.class).setup().get();
            for (int bar : bars) {
                ((SeekBar) activity.findViewById(bar)).setProgress(p);
            }
            // The second instance has only the stored preferences to go on, which is what makes
            // this a round trip.
            activity = Robolectric.buildActivity(Settings_tab.class).setup().get();
            for (int bar : bars) {
                SeekBar seekBar = activity.findViewById(bar);
                assertEquals(Math.min(p, seekBar.getMax()), seekBar.getProgress());
            }
        }
    }

    @Test
    public void planeEditorStoresTransparencyLogoAndSecondValueAndThePreviewFollows() {
        PlaneEditor activity = Robolectric.buildActivity(PlaneEditor.class).setup().get();
        ((SeekBar) activity.findViewById(R.id.seekBar_selectTransparency)).setProgress(5);
        // Step 5 is stored as 50 and applied to the preview as alpha 0.5.
        assertEquals(50f, appsettings().getFloat("layoutTransparency", 0), 0);
        assertEquals(0.5f, activity.findViewById(R.id.planelayout).getAlpha(), 0.001f);

        // One click turns the logo off, stored as false, and the Wi-Fi image becomes INVISIBLE,
        // keeping its space in the layout.
        activity.findViewById(R.id.checkBoxLogo).performClick();
        assertFalse(appsettings().getBoolean("LayoutLogo", true));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageViewWiFi).getVisibility());

        TextView secondary = activity.findViewById(R.id.textView6);
        secondary.performClick();
        // The click opens a list dialog; choosing item 2 stores the index itself, and the label
        // reads "15ms".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(2, appsettings().getInt("LayoutSecondary", -1));
        assertEquals("15ms", secondary.getText().toString());
    }
}
