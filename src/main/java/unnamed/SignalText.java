/*
 * Static pass-throughs: every method hands its arguments unchanged to one dataHelper method and
 * returns that result, except cleanSsid, which goes to SsidUtils.unquote instead.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;

import java.util.ArrayList;

import ua.com.weldemex.wifivr.dataHelper;

/**
 * Value texts and colours of the AR screen, as the older screens make them.
 */
public final class SignalText {

    public static int pingColor(int ms) {
        return dataHelper.getPingColor(ms);
    }

    public static int indexOf(String key, ArrayList<String> list) {
        return dataHelper.getFrequencyIndex(key, list);
    }

    public static int colorOf(String key, ArrayList<String> list) {
        return dataHelper.getFrequencyColor(key, list);
    }

    public static int getAsu(Context context) {
        return dataHelper.getLTE_ASUlevel(context);
    }

    public static String getCellId(Context context) {
        return dataHelper.getLTE_BS(context);
    }

    /**
     * Cuts one pair of surrounding double quotes so a connected network's SSID compares with a
     * scan result's; null or unquoted text comes back unchanged.
     */
    public static String cleanSsid(String ssid) {
        return SsidUtils.unquote(ssid);
    }

    public static SpannableString titled(String units, String value) {
        return dataHelper.add_units_to_string(units, value);
    }
}
