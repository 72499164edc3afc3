package ua.com.weldemex.wifivr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.ar.core.Pose;
import com.google.ar.core.Session;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.google.ar.sceneform.ux.ArFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Activity_vrTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-55);
        shadowOf(info).setLinkSpeed(72);
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // A device always has DHCP info; here it has no gateway (0.0.0.0), which is not pinged.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        // AsyncTasks (map, nav pin) run at once on the calling thread
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity_vr.lastping_value = 12;
    }

    @After
    public void tearDown() {
        Session.setCameraPose(Pose.makeTranslation(0, 0, 0));
        Activity_vr.lastping_value = 0;
        Activity_vr.ping_reply_busy = false;
        Activity_vr.ping_try_null = 0;
    }

    private static void walk(float x, float z) {
        Session.setCameraPose(Pose.makeTranslation(x, 0, z));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static List<Node> scene(Activity_vr activity) {
        ArFragment fragment = (ArFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ux_fragment);
        return fragment.getArSceneView().getScene().getChildren();
    }

    private static TextView plateText(Node anchorNode) {
        return ((ViewRenderable) anchorNode.getChildren().get(0).getRenderable()).getView().findViewById(R.id.planetInfoCard);
    }

    @Test
    public void walkingPlacesPlatesThatShowTheChosenValue() {
        ActivityController<Activity_vr> controller = Robolectric.buildActivity(Activity_vr.class).setup();
        Activity_vr activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ArFragment fragment = (ArFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ux_fragment);
        assertNotNull(fragment.getArSceneView().getArFrame());
        assertEquals(2, scene(activity).size());

        walk(0.6f, 0);
        assertEquals(2, scene(activity).size());
        walk(1.5f, 0);
        walk(3f, 0);
        List<Node> children = scene(activity);
        assertEquals(4, children.size());
        assertEquals("-55dBm", plateText(children.get(2)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.imageView)).getDrawable());

        NumberPicker picker = activity.findViewById(R.id.mode_picker);
        ReflectionHelpers.callInstanceMethod(android.widget.NumberPicker.class, picker, "setValueInternal",
                ClassParameter.from(int.class, 2), ClassParameter.from(boolean.class, true));
        assertEquals("12ms", ((TextView) activity.findViewById(R.id.vr_value)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("12", plateText(scene(activity).get(3)).getText().toString());

        ByteArrayOutputStream image = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), image);
        activity.save_action(null);
        assertEquals(app.getString(R.string.saved_gallery), ShadowToast.getTextOfLatestToast());
        assertTrue(image.size() > 0);

        assertFalse(ReflectionHelpers.<Boolean>getField(activity, "showads"));
        assertNull(ReflectionHelpers.getField(activity, "mInterstitialAd"));
    }
}
