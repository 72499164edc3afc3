/*
 * Relabels the plates of an AR scene for a chosen display mode. The first constructor packs the
 * activity's parallel per-point lists into ValuesContainer objects through toContainers and
 * delegates to the second. The second walks the scene's anchor nodes and the containers side by
 * side. For each point it picks a header text and a colour from the mode and from whether the app
 * is in Wi-Fi mode, then swaps the anchor's first child for a new Plane built from them. All the
 * work happens in the constructors, and the object keeps no state.
 */
package ua.com.weldemex.wifivr;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.SpannableString;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.rendering.Renderable;
import com.google.ar.sceneform.rendering.ViewRenderable;

import java.util.ArrayList;
import java.util.List;

import ua.com.weldemex.wifivr.datacontainer.ValuesContainer;
import ua.com.weldemex.wifivr.util.arrayHelpers;

/**
 * Shows the value of mode on every plate in the scene, each from the values recorded at its
 * point. The plates are the anchor nodes after the scene's two fixed children (camera and sun), in
 * the order the points were recorded; each one's Plane is replaced by a Plane for mode. Preview
 * markers (views without a plate card) keep only their colour and are left as they are.
 */
public class inflateLayout {

    inflateLayout(int mode, List<Node> sceneChildren, Context context, ArrayList<Integer> data_signal,
                  ArrayList<String> data_speed, ArrayList<Integer> data_ping, int lastping_value,
                  ArrayList<String> data_mac, ArrayList<ArrayList<String>> data_interfering,
                  ArrayList<Boolean> data_best_ssid, ArrayList<String> data_lte_bs,
                  ArrayList<Integer> data_lte_asu) {
        this(mode, sceneChildren, context, toContainers(data_signal, data_speed, data_ping, data_mac, data_best_ssid, data_lte_asu), data_interfering, data_lte_bs);
    }

    inflateLayout(int mode, List<Node> sceneChildren, Context context, ArrayList<ValuesContainer> data,
                  ArrayList<ArrayList<String>> data_interfering, ArrayList<String> data_lte_bs) {
        boolean wifi = AppSettings.is_mode_wifi(context);
        // i and j advance together, also on skipped nodes, so the container at j always belongs to
        // scene child j + 2; the loop stops at whichever list runs out first. Example: 5 scene
        // children and 10 containers visit children 2 to 4 with containers 0 to 2.
        for (int i = 2, j = 0; i < sceneChildren.size() && j < data.size(); i++, j++) {
            Node anchorNode = sceneChildren.get(i);
            // An anchor with no child has no plate to relabel.
            if (anchorNode.getChildren().isEmpty()) {
                continue;
            }
            Node plane = anchorNode.getChildren().get(0);
            Renderable renderable = plane.getRenderable();
            // Only a ViewRenderable whose view lacks planetInfoCard is skipped; a renderable of
            // any other kind is still replaced.
            if (renderable instanceof ViewRenderable && ((ViewRenderable) renderable).getView().findViewById(R.id.planetInfoCard) == null) {
                continue;
            }
            ValuesContainer values = data.get(j);
            SpannableString header;
            int color;
            // In LTE mode 10 is added, so the same mode number reaches the LTE cases: LTE mode 2
            // lands on case 12 (ping) and LTE mode 4 on case 14 (ASU). Any other number, such as 0
            // or LTE mode 5 (15), falls to the signal default.
            switch (wifi ? mode : mode + 10) {
                case 1:
                    header = SpannableString.valueOf(values.data_speed);
                    // data_speed is text and is parsed here as an integer, so in Wi-Fi speed mode
                    // it must hold a whole number.
                    color = dataHelper.getSpeedColor(context, Integer.valueOf(values.data_speed));
                    break;
                case 2:
                case 12:
                    header = SpannableString.valueOf("" + values.data_ping);
                    color = dataHelper.getPingColor(values.data_ping);
                    break;
                case 3:
                    // The frequency index is relative to the MACs of all points, so it is taken
                    // from the whole list, not from this point alone.
                    ArrayList<String> macs = arrayHelpers.get_data_mac_FromContainer(data);
                    header = dataHelper.add_units_to_stringPrefix("#", "" + dataHelper.getFrequencyIndex(values.data_mac, macs));
                    color = dataHelper.getFrequencyColor(values.data_mac, macs);
                    break;
                case 4:
                    // data_interfering is read at j, so it must run parallel to data, with at
                    // least as many entries as the points visited.
                    header = SpannableString.valueOf(dataHelper.getInterfering_SSID_Value(context, data_interfering.get(j)));
                    color = dataHelper.getInterfering_SSID_Color(context, data_interfering.get(j));
                    break;
                case 5:
                    header = SpannableString.valueOf(dataHelper.getBest_SSID_Value(context, values.data_best_ssid));
                    color = dataHelper.getBest_SSID_Color(context, values.data_best_ssid);
                    break;
                case 11:
                    header = SpannableString.valueOf(values.data_speed);
                    color = dataHelper.getLTEConnectionColor(values.data_speed);
                    break;
                case 13:
                    // The LTE base-station list plays the part the MAC list plays in case 3, and
                    // its entries are also read at j.
                    header = dataHelper.add_units_to_stringPrefix("#", "" + dataHelper.getFrequencyIndex(data_lte_bs.get(j), data_lte_bs));
                    color = dataHelper.getFrequencyColor(data_lte_bs.get(j), data_lte_bs);
                    break;
                case 14:
                    header = SpannableString.valueOf("" + values.data_lte_asu);
                    color = dataHelper.getLTE_ASUColor(values.data_lte_asu);
                    break;
                default:
                    header = SpannableString.valueOf("" + values.data_signal);
                    // In Wi-Fi mode the RSSI is first reduced to one of three levels (0, 1 or 2)
                    // before a colour is chosen; in LTE mode the raw value is coloured directly.
                    color = wifi ? dataHelper.getIndexColor(WifiManager.calculateSignalLevel(values.data_signal, 3)) : dataHelper.getLTESignalColor(values.data_signal);
            }
            // Removes the old plate from the scene so that the new one takes its place under the
            // same anchor.
            plane.setParent(null);
            anchorNode.addChild(new Plane(context, header, header, AppSettings.getPlaneScale(context), null, color, mode));
        }
    }

    /**
     * The parallel lists of Activity_vr as one container per point. The LTE list is empty in Wi-Fi
     * mode.
     */
    private static ArrayList<ValuesContainer> toContainers(ArrayList<Integer> data_signal, ArrayList<String> data_speed,
                                                           ArrayList<Integer> data_ping, ArrayList<String> data_mac,
                                                           ArrayList<Boolean> data_best_ssid, ArrayList<Integer> data_lte_asu) {
        ArrayList<ValuesContainer> data = new ArrayList<>();
        // The point count comes from data_signal. The speed, ping, MAC and best-SSID lists must
        // each have at least that many entries, while a shorter ASU list gives null for the points
        // past its end. Example: 4 signals and an empty ASU list give 4 containers, each with a
        // null ASU.
        for (int i = 0; i < data_signal.size(); i++) {
            ValuesContainer values = new ValuesContainer();
            values.data_signal = data_signal.get(i);
            values.data_speed = data_speed.get(i);
            values.data_ping = data_ping.get(i);
            values.data_mac = data_mac.get(i);
            values.data_best_ssid = data_best_ssid.get(i);
            values.data_lte_asu = i < data_lte_asu.size() ? data_lte_asu.get(i) : null;
            data.add(values);
        }
        return data;
    }
}
