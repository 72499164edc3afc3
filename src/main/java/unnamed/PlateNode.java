/*
 * Places one reading in the AR scene as a plate. On its first activation the node scales itself,
 * lifts above its anchor and asynchronously builds a ViewRenderable from plate_view; when that
 * completes it attaches the renderable and calls inflateSignalView with the node's mode and
 * whitelist. inflateSignalView picks entry mode of plateValues' H1 list, writes its text and a
 * bottom icon by Wi-Fi or mobile table, and tints the label by the entry's colour. For the
 * interfering entry it first recounts the networks left after the whitelist and stores the
 * resulting colour back. onUpdate turns the node toward the camera on every frame.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.google.gson.Gson;

import java.util.ArrayList;

import ua.com.weldemex.wifivr.AppSettings;
import ua.com.weldemex.wifivr.R;
import ua.com.weldemex.wifivr.datacontainer.NameAndColor;
import ua.com.weldemex.wifivr.datacontainer.PlateValues;
import ua.com.weldemex.wifivr.datacontainer.inerfnetspojo;

/**
 * A plate of the AR screen: a node that shows one reading (layout plate_view) and turns to face
 * the camera on each frame. mode is the picker entry whose value the plate shows; networks in
 * whitelist are left out of its interfering list.
 */
public final class PlateNode extends Node {

    /**
     * Used to inflate plate_view and, in inflateSignalView, to read caption strings and the
     * transparency setting.
     */
    public final Context context;
    /**
     * Filling the interfering entry calls setColor on an element of its H1 list, so that entry
     * keeps the recomputed colour.
     */
    public final PlateValues plateValues;
    /**
     * Factor applied to the node's current local scale when the plate is built; 0.5 halves it.
     */
    public final float scale;
    /**
     * Index into getH1 passed to inflateSignalView; it picks both the entry and the switch branch.
     */
    public final int mode;
    /**
     * Removed from the parsed interfering SSIDs, so its elements are compared with equals against
     * those strings.
     */
    public final ArrayList whitelist;

    /**
     * Only stores the arguments; nothing is built or added to the scene until onActivate.
     */
    public PlateNode(Context context, PlateValues plateValues, float scale, int mode, ArrayList whitelist) {
        this.context = context;
        this.plateValues = plateValues;
        this.scale = scale;
        this.mode = mode;
        this.whitelist = whitelist;
    }

    /** The plate is built on its first activation, a little above its anchor. */
    @Override
    public void onActivate() {
        // A renderable already present means the plate was built; returning here keeps the scale
        // from being multiplied again, which would turn 0.5 into 0.25 on a second activation.
        if (getRenderable() != null) {
            return;
        }
        setLocalScale(getLocalScale().scaled(scale));
        // Lifts the plate 0.0275 along local y, which in Sceneform's metre units is about 2.75 cm
        // above its parent.
        setLocalPosition(new Vector3(0f, 0.027500002f, 0f));
        // The build is asynchronous: getRenderable stays null until the future completes, and the
        // view is filled only inside thenAccept.
        ViewRenderable.builder()
                .setView(context, R.layout.plate_view)
                .build()
                .thenAccept(renderable -> {
                    // The flat plate casts no shadow onto the scene.
                    renderable.setShadowCaster(false);
                    // The renderable is set before filling, and the view it wraps is changed in
                    // place, so the filled text shows on the plate.
                    setRenderable(renderable);
                    inflateSignalView(renderable, plateValues, context, mode, whitelist);
                });
    }

    @Override
    public void onUpdate(FrameTime frameTime) {
        Scene scene = getScene();
        // A node not yet attached to a scene has no camera to face, so the frame is skipped.
        if (scene == null) {
            return;
        }
        // Vector from the plate to the camera; with the camera at (0,0,2) and the plate at (0,0,0)
        // it is (0,0,2).
        Vector3 direction = Vector3.subtract(scene.getCamera().getWorldPosition(), getWorldPosition());
        // lookRotation with the world up vector turns the plate toward the camera while keeping it
        // upright.
        setWorldRotation(Quaternion.lookRotation(direction, Vector3.up()));
    }

    /**
     * index must be a valid index into getH1() in every branch, including the
     * default ones, because the tint and text-colour steps at the end read that entry.
     */
    public static void inflateSignalView(ViewRenderable viewRenderable, PlateValues plateValues, Context context, int index, ArrayList list) {
        View view = viewRenderable.getView();
        // The layout root is cast to FrameLayout, so plate_view must keep one at its top; the
        // alpha below applies to the whole plate.
        View frameLayout = (FrameLayout) view;

        // planetInfoCard is the single label that every branch below writes, both its text and its
        // bottom icon.
        TextView wfDetailName = (TextView) ViewBindings.findChildViewById(view, R.id.planetInfoCard);
        // When the label view is missing, the failure is reported and nothing on the view is
        // changed.
        if (wfDetailName == null) {
            // ErrorReporter.fail throws a NullPointerException naming the resource, so the
            // exception leaves this method.
            ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.planetInfoCard)));
            return;
        }

        // Alpha is set only when the scale differs from 100 percent. For example, 80 gives 0.8,
        // and 100 leaves the current alpha untouched.
        if (AppSettings.getLayoutTransparency(context) != 100f) {
            frameLayout.setAlpha(AppSettings.getLayoutTransparency(context) / 100f);
        }

        // Wi-Fi values use indices 0 to 9 here and mobile values 0 to 4; any other index reaches
        // the default branch, which clears the text.
        if (plateValues.isWiFi()) {
            switch (index) {
                case 0:
                    Log.d("signalInflaters", plateValues.getH1().get(index).getStringHeader());
                    wfDetailName.setText(MiscUtils.withSuffix(
                            plateValues.getH1().get(index).getStringHeader(),
                            context.getString(R.string.dbm)));
                    // Colours are compared as exact ints: only Color.GREEN and Color.YELLOW pick
                    // the good and fair icons, and every other value, red included, gets the bad
                    // one.
                    switch (plateValues.getH1().get(index).getColor()) {
                        case Color.GREEN:
                            wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.wifi_good);
                            break;
                        case Color.YELLOW:
                            wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.wifi_fair);
                            break;
                        default:
                            wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.wifi_bad);
                            break;
                    }
                    break;
                case 1:
                    wfDetailName.setText(MiscUtils.withSuffix(
                            plateValues.getH1().get(index).getStringHeader(),
                            context.getString(R.string.mbit_s)));
                    switch (plateValues.getH1().get(index).getColor()) {
                        case Color.GREEN:
                            wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.speed_good);
                            break;
                        case Color.YELLOW:
                            wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.speed_fair);
                            break;
                        default:
                            wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.speed_bad);
                            break;
                    }
                    break;
                case 2:
                // Entries 2 and 3 are formatted alike, with the ms caption and ping icons chosen
                // by colour.
                case 3:
                    wfDetailName.setText(MiscUtils.withSuffix(
                            plateValues.getH1().get(index).getStringHeader(),
                            context.getString(R.string.ms)));
                    switch (plateValues.getH1().get(index).getColor()) {
                        case Color.GREEN:
                            wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ping_good);
                            break;
                        case Color.YELLOW:
                            wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ping_fair);
                            break;
                        default:
                            wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ping_bad);
                            break;
                    }
                    break;
                case 4:
                    // The header is shown after a hash sign with no caption; a header of 6 shows
                    // #6.
                    wfDetailName.setText("#" + ((NameAndColor) plateValues.getH1()
                            .get(index)).getHeader());
                    wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.antenna);
                    break;
                case 5:
                    StringBuilder interferenceList
                            = new StringBuilder(((NameAndColor) plateValues.getH1()
                            .get(index)).getHeader());
                    // If parsing throws, the colour is left as it was and interferenceList still
                    // holds the raw header. A yellow or red entry then shows that raw header text.
                    Gson parser = new Gson();
                    try {
                        // Gson maps the header's JSON onto inerfnetspojo; malformed JSON throws
                        // and lands in the empty catch.
                        inerfnetspojo interSSIDsResponse
                                = parser.fromJson(interferenceList.toString(), inerfnetspojo.class);
                        ArrayList<String> list2 = interSSIDsResponse.getInterfering();
                        // The builder is emptied only after parsing succeeds, so from here on it
                        // holds just the remaining SSIDs.
                        interferenceList = new StringBuilder();
                        // Names in the passed list are removed only when the list is non-empty,
                        // and a null list removes nothing.
                        if (!(list == null || list.isEmpty())) {
                            list2.removeAll(list);
                        }
                        for (String ch : list2) {
                            // Each SSID is preceded by a line break, so the shown text starts with
                            // "\n". For example, "a" and "b" give "\na\nb".
                            interferenceList.append("\n").append(ch);
                        }

                        // The colour follows the count left after the whitelist: none gives green,
                        // one yellow, two or more red. For example, [a, b, c] with whitelist [b]
                        // leaves two, so the entry turns red and shows \na\nc.
                        if (list2.isEmpty()) {
                            plateValues.getH1().get(index).setColor(Color.GREEN);
                        } else if (list2.size() == 1) {
                            plateValues.getH1().get(index).setColor(Color.YELLOW);
                        } else {
                            plateValues.getH1().get(index).setColor(Color.RED);
                        }
                    } catch (Exception e) {
                    }
                    // These three checks read the colour just set, or the old one after a failed
                    // parse; a colour other than the three leaves the label's text and icon
                    // untouched.
                    if (((NameAndColor) plateValues.getH1()
                            .get(index)).getColor() == Color.GREEN) {
                        // With an empty value the label is a line break followed by the
                        // clean_band2 caption.
                        wfDetailName.setText(MiscUtils.withSuffix("", context.getString(R.string.clean_band2)));
                        wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.wifi_good);
                    }
                    if (((NameAndColor) plateValues.getH1()
                            .get(index)).getColor() == Color.YELLOW) {
                        wfDetailName.setText(interferenceList.toString());
                        wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.interfering2);
                    }
                    if (((NameAndColor) plateValues.getH1()
                            .get(index)).getColor() == Color.RED) {
                        wfDetailName.setText(interferenceList.toString());
                        wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.interfering1);
                    }
                    break;
                case 6:
                    // Header over the caption AP, with the antenna icon whatever the colour.
                    wfDetailName.setText(MiscUtils.withSuffix(
                            plateValues.getH1().get(index).getStringHeader(),
                            "AP"));
                    wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.antenna);
                    break;
                // Entries 7 and 8 show the header alone, with no caption line.
                case 7:
                    wfDetailName.setText(
                            plateValues.getH1().get(index).getStringHeader());
                    wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.antenna);
                    break;
                case 8:
                    wfDetailName.setText(
                            plateValues.getH1().get(index).getStringHeader());
                    wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.antenna);
                    break;
                case 9:
                    wfDetailName.setText(
                            MiscUtils.withSuffix(plateValues.getH1().get(index).getStringHeader(),
                                    "tx/rx"));
                    // The fair speed icon is fixed here; this entry's colour affects only the
                    // tint.
                    wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.speed_fair);
                    break;
                default:
                    wfDetailName.setText("");
                    break;
            }
        } else {
            // Mobile table: only entries 0 to 2 pick their icons by colour.
            switch (index) {
                case 0:
                    switch (plateValues.getH1().get(index).getColor()) {
                        case Color.GREEN:
                            wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.signal_good);
                            break;
                        case Color.YELLOW:
                            wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.signal_fair);
                            break;
                        default:
                            wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.signal_bad);
                    }
                    wfDetailName.setText(MiscUtils.withSuffix(
                            plateValues.getH1().get(index).getStringHeader(),
                            context.getString(R.string.dbm)));
                    break;
                case 1:
                    // Unlike the Wi-Fi table, entry 1 here shows its header with no caption.
                    wfDetailName.setText(
                            plateValues.getH1().get(index).getStringHeader());
                    switch (plateValues.getH1().get(index).getColor()) {
                        case Color.GREEN:
                            wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.speed_good);
                            break;
                        case Color.YELLOW:
                            wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.speed_fair);
                            break;
                        default:
                            wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.speed_bad);
                    }
                    break;
                case 2:
                    switch (plateValues.getH1().get(index).getColor()) {
                        case Color.GREEN:
                            wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ping_good);
                            break;
                        case Color.YELLOW:
                            wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ping_fair);
                            break;
                        default:
                            wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ping_bad);
                            break;
                    }
                    wfDetailName.setText(MiscUtils.withSuffix(
                            plateValues.getH1().get(index).getStringHeader(),
                            context.getString(R.string.ms)));
                    break;
                case 3:
                    // An empty caption still appends the line break, so header 12 becomes 12
                    // followed by a newline.
                    wfDetailName.setText(MiscUtils.withSuffix(
                            plateValues.getH1().get(index).getStringHeader(), ""));
                    wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.antenna_home);
                    break;
                case 4:
                    wfDetailName.setText(MiscUtils.withSuffix(
                            plateValues.getH1().get(index).getStringHeader(),
                            "ASU"));
                    // Passing 0 for all four sides removes any icon the view had.
                    wfDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    break;
                default:
                    wfDetailName.setText("");
                    break;
            }
        }

        // Runs after the switch so the interfering entry's tint uses the colour recomputed above.
        wfDetailName.setBackgroundTintList(ColorStateList.valueOf(
                plateValues.getH1().get(index).getColor()));
        // Red entries get white text and every other colour gets black, to stay readable on the
        // tinted background.
        if (plateValues.getH1().get(index).getColor() == Color.RED) {
            wfDetailName.setTextColor(Color.WHITE);
        } else {
            wfDetailName.setTextColor(Color.BLACK);
        }
    }

    /**
     * Text helper shared by the branches above.
     */
    static final class MiscUtils {

        /** The value over its caption: withSuffix("-52", "dBm") gives "-52\ndBm". */
        static String withSuffix(String value, String suffix) {
            // Plain concatenation: a null value gives null followed by the line break and caption.
            return value + "\n" + suffix;
        }
    }
}
