package ua.com.weldemex.wifivr;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.format.Formatter;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import ua.com.weldemex.wifivr.datacontainer.ValuesContainer;
import ua.com.weldemex.wifivr.util.arrayHelpers;
import ua.com.weldemex.wifivr.util.permissionHelper;
import unnamed.SsidUtils;

/**
 * Readings of the current network and the colours they are shown in. The readings follow the
 * measuring mode (AppSettings.is_mode_wifi): the Wi-Fi connection, or the first cell the phone
 * reports. Colours are exactly Color.GREEN, Color.YELLOW or Color.RED for good, fair and bad.
 */
public class dataHelper {

    private static final int CELL_DBM = 0;
    private static final int CELL_ASU = 1;
    private static final int CELL_LEVEL = 2;
    private static final int CELL_ID = 3;

    /**
     * The value followed by its units, the units at half size. No space is added: units that need
     * one start with it.
     */
    public static SpannableString add_units_to_string(String units, String value) {
        SpannableString s = new SpannableString(value + units);
        s.setSpan(new RelativeSizeSpan(0.5f), value.length(), s.length(), 0);
        return s;
    }

    public static SpannableString add_units_to_stringPrefix(String prefix, String value) {
        SpannableString s = new SpannableString(prefix + value);
        s.setSpan(new RelativeSizeSpan(0.5f), 0, prefix.length(), 0);
        return s;
    }

    private static WifiInfo getWifiInfo(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifi == null ? null : wifi.getConnectionInfo();
    }

    /**
     * One value of the first cell the phone reports, or a fallback code: -10 no TelephonyManager,
     * -11 no fine location permission, -12 no cell of a known type.
     */
    private static int readCell(Context context, int what) {
        if (!permissionHelper.hasLocationFinePermission(context)) {
            return -11;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return -10;
        }
        try {
            CellInfo cell = tm.getAllCellInfo().get(0);
            CellSignalStrength strength;
            int id;
            if (cell instanceof CellInfoGsm) {
                strength = ((CellInfoGsm) cell).getCellSignalStrength();
                id = ((CellInfoGsm) cell).getCellIdentity().getCid();
            } else if (cell instanceof CellInfoLte) {
                strength = ((CellInfoLte) cell).getCellSignalStrength();
                id = ((CellInfoLte) cell).getCellIdentity().getCi();
            } else if (cell instanceof CellInfoWcdma) {
                strength = ((CellInfoWcdma) cell).getCellSignalStrength();
                id = ((CellInfoWcdma) cell).getCellIdentity().getCid();
            } else if (cell instanceof CellInfoCdma) {
                strength = ((CellInfoCdma) cell).getCellSignalStrength();
                id = ((CellInfoCdma) cell).getCellIdentity().getBasestationId();
            } else {
                return -12;
            }
            switch (what) {
                case CELL_DBM:
                    return strength.getDbm();
                case CELL_ASU:
                    return strength.getAsuLevel();
                case CELL_LEVEL:
                    return strength.getLevel();
                default:
                    return id;
            }
        } catch (Exception e) {
            return -12;
        }
    }

    /**
     * Wi-Fi: the RSSI in dBm, -127 without a WifiManager. LTE: the cell's dBm or a fallback code
     * of readCell.
     */
    public static int getSignalValue(Context context) {
        if (AppSettings.is_mode_wifi(context)) {
            WifiInfo info = getWifiInfo(context);
            return info == null ? -127 : info.getRssi();
        }
        return readCell(context, CELL_DBM);
    }

    /**
     * 0 bad, 1 fair, 2 good. Wi-Fi: the RSSI on a three-step scale. LTE: cell levels 1 to 3 give 1,
     * level 4 gives 2, anything else 0.
     */
    public static int getSignalIndex(Context context) {
        if (AppSettings.is_mode_wifi(context)) {
            WifiInfo info = getWifiInfo(context);
            return info == null ? 0 : WifiManager.calculateSignalLevel(info.getRssi(), 3);
        }
        int level = readCell(context, CELL_LEVEL);
        return (level == 1 || level == 2 || level == 3) ? 1 : (level == 4 ? 2 : 0);
    }

    /**
     * 2 green, 1 yellow, anything else red.
     */
    public static int getIndexColor(int index) {
        if (index == 2) {
            return Color.GREEN;
        }
        return index == 1 ? Color.YELLOW : Color.RED;
    }

    /**
     * LTE: above -100 dBm is green (the fallback codes too), -100 to -104 yellow, lower red.
     */
    public static int getSignalColor(Context context) {
        if (AppSettings.is_mode_wifi(context)) {
            return getIndexColor(getSignalIndex(context));
        }
        return getLTESignalColor(getSignalValue(context));
    }

    public static int getLTESignalColor(int dbm) {
        if (dbm <= -100) {
            return dbm > -105 ? Color.YELLOW : Color.RED;
        }
        return Color.GREEN;
    }

    /**
     * Wi-Fi: the link speed in Mbit/s ("0" without a WifiManager). LTE: the data network type.
     */
    public static String getSpeedValue(Context context) {
        if (AppSettings.is_mode_wifi(context)) {
            WifiInfo info = getWifiInfo(context);
            return info == null ? "0" : String.valueOf(info.getLinkSpeed());
        }
        return getNetworkTypeName(context);
    }

    /**
     * Above 50 Mbit/s is 2, above 30 is 1, else 0. A null linkSpeed means the current one.
     */
    public static int getSpeedIndex(Context context, Integer linkSpeed) {
        if (linkSpeed == null) {
            WifiInfo info = getWifiInfo(context);
            linkSpeed = info == null ? 0 : info.getLinkSpeed();
        }
        return linkSpeed > 50 ? 2 : (linkSpeed > 30 ? 1 : 0);
    }

    public static int getSpeedColor(Context context, Integer linkSpeed) {
        return getIndexColor(getSpeedIndex(context, linkSpeed));
    }

    /**
     * Wi-Fi: the BSSID ("null" without a WifiManager). LTE: "not connected".
     */
    public static String getMacValue(Context context) {
        if (AppSettings.is_mode_wifi(context)) {
            WifiInfo info = getWifiInfo(context);
            return info == null ? "null" : info.getBSSID();
        }
        return "not connected";
    }

    /**
     * Up to 50 ms is green, up to 100 ms yellow, slower red.
     */
    public static int getPingColor(int ms) {
        if (ms <= 50) {
            return Color.GREEN;
        }
        return ms <= 100 ? Color.YELLOW : Color.RED;
    }

    /**
     * The place of key among the distinct values of list, in the order they were first recorded;
     * -1 when absent. For example, B in [A, B, A, C] is 1.
     */
    public static int getFrequencyIndex(String key, ArrayList<String> list) {
        return new ArrayList<>(new LinkedHashSet<>(list)).indexOf(key);
    }

    public static int getFrequencyColor(String key, ArrayList<String> list) {
        switch (getFrequencyIndex(key, list)) {
            case 0:
                return Color.parseColor("#00F700");
            case 1:
                return Color.parseColor("#FFFF00");
            case 2:
                return Color.parseColor("#FF532E");
            case 3:
                return Color.parseColor("#FF4BED");
            case 4:
                return Color.parseColor("#5383FF");
            case 5:
                return Color.parseColor("#00D9F7");
            case 6:
                return Color.parseColor("#00E7AF");
            default:
                return Color.parseColor("#3A3D4D");
        }
    }

    /**
     * The list as text, "[]" when empty.
     */
    public static String getInterfering_SSID_Value(Context context, ArrayList<String> interfering) {
        return interfering.toString();
    }

    public static int getInterfering_SSID_Color(Context context, ArrayList<String> interfering) {
        if (interfering.size() == 0) {
            return Color.GREEN;
        }
        return interfering.size() == 1 ? Color.YELLOW : Color.RED;
    }

    public static String getBest_SSID_Value(Context context, boolean isBest) {
        return context.getString(isBest ? R.string.best : R.string.better_ap_nearby);
    }

    public static int getBest_SSID_Color(Context context, boolean isBest) {
        return isBest ? Color.GREEN : Color.RED;
    }

    /**
     * Below API 30 the active network's subtype; from API 30 the data network type, which needs
     * READ_PHONE_STATE.
     */
    private static String getNetworkTypeName(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm != null ? cm.getActiveNetworkInfo() : null;
            if (networkInfo == null) {
                return context.getString(R.string.no_network);
            }
            return networkInfo.isConnected() ? networkInfo.getSubtypeName() : "Not connected";
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "no phone permission";
        }
        int type = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDataNetworkType();
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "";
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "GPRS";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "EDGE";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "UMTS";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "EVDO";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "HSDPA";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "HSUPA";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "HSPA";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "HSPAP";
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "GSM";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "NR";
            default:
                return String.valueOf(type);
        }
    }

    /**
     * The data network type, refined by the display override the AR screen last heard of (LTE
     * carrier aggregation, LTE Advanced Pro, 5G non-standalone).
     */
    public static String getLTEConnectionValue(Context context) {
        switch (Activity_vr_arcore.getFiveGtype()) {
            case TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_CA:
                return "LTE_CA";
            case TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_ADVANCED_PRO:
                return "LTE_ADVANCED_PRO";
            case TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA:
                return "NR_NSA";
            case TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE:
                return "NR_NSA_MMWAVE";
            default:
                return getNetworkTypeName(context);
        }
    }

    /**
     * The generation of a network type: "5G", "LTE", "3G", "2G", or "--" when unknown or null.
     */
    public static String getLTEConnectionSimpleValue(String connection) {
        return SceneFormFragment.networkTypeValues(connection).getHeader();
    }

    /**
     * 5G and LTE green, 3G yellow, 2G red, unknown grey.
     */
    public static int getLTEConnectionColor(String connection) {
        return SceneFormFragment.networkTypeValues(connection).getColor();
    }

    public static String getLTEConnectionPrettyValue(Context context) {
        String connection = getLTEConnectionValue(context);
        return getLTEConnectionSimpleValue(connection) + " (" + connection + ")";
    }

    /**
     * The serving cell's id as text, or a fallback code of readCell.
     */
    public static String getLTE_BS(Context context) {
        return String.valueOf(readCell(context, CELL_ID));
    }

    public static int getLTE_ASUlevel(Context context) {
        return readCell(context, CELL_ASU);
    }

    /**
     * 21 to 100 is green, 7 to 20 yellow, 6 or less and above 100 red.
     */
    public static int getLTE_ASUColor(int asu) {
        if (asu > 100 || asu <= 6) {
            return Color.RED;
        }
        return asu > 20 ? Color.GREEN : Color.YELLOW;
    }

    public static String getCarrierName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /**
     * A network id of -1 means no Wi-Fi network is connected.
     */
    public static boolean isWiFiConnected(Context context) {
        WifiInfo info = getWifiInfo(context);
        return info != null && info.getNetworkId() != -1;
    }

    public static boolean isDataEnabled(Context context) {
        return SsidUtils.isDataEnabled(context);
    }

    /**
     * Location counts as on when either the GPS or the network provider is on.
     */
    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * An address as WifiManager gives it (lowest byte first) in dotted form; 0 gives "0.0.0.0".
     */
    public static String format_ipaddr(int ip) {
        return Formatter.formatIpAddress(ip);
    }

    /**
     * Whether another network overlaps ours. Its half width comes from the ScanResult width code:
     * 0 gives 10 MHz, 1 gives 20, 2 gives 40, 3 or 4 give 80, anything else 10. It interferes if
     * its centre is our frequency or either edge lies strictly within 10 MHz of it. For example,
     * code 1 at 2437 MHz has edges 2417 and 2457, so it interferes with 2412 but not with 2432.
     * myWidth and level do not enter the rule.
     */
    public static boolean check_interference(int myFrequency, int myWidth, int frequency, int channelWidth, int level) {
        int half = channelWidth == 1 ? 20 : channelWidth == 2 ? 40 : (channelWidth == 3 || channelWidth == 4) ? 80 : 10;
        int lower = frequency - half;
        int upper = frequency + half;
        return frequency == myFrequency
                || (lower > myFrequency - 10 && lower < myFrequency + 10)
                || (upper > myFrequency - 10 && upper < myFrequency + 10);
    }

    public static String cutstringfirstandlast(String ssid) {
        return SsidUtils.unquote(ssid);
    }

    /**
     * The left and top offset of the image inside the view, in pixels; 0, 0 without an image.
     */
    public static int[] getBitmapPositionInsideImageView(ImageView imageView) {
        float[] values = new float[9];
        imageView.getImageMatrix().getValues(values);
        return new int[]{Math.round(values[Matrix.MTRANS_X]), Math.round(values[Matrix.MTRANS_Y])};
    }

    /**
     * Uses strict less-than, so a point exactly at the threshold is not "near". Example: stored
     * (0,0), new (0.12,0.16) gives d = 0.2, which returns false for a 0.2 threshold. An empty list
     * always returns false. data_y must be at least as long as data_x.
     */
    public static boolean isNearBy(ArrayList<Float> data_x, ArrayList<Float> data_y, float lat, float lng, float distance_to_update) {
        for (int i = 0; i < data_x.size(); i++) {
            float dx = data_x.get(i) - lat;
            float dy = data_y.get(i) - lng;
            float d = (float) Math.sqrt(dx * dx + dy * dy);
            if (d < distance_to_update) {

                Log.v("isnearby", "true");
                return true;
            }
        }
        Log.v("isnearby", "false");
        return false;
    }

    public static void showMessageEnableWiFI(Context context, DialogInterface.OnClickListener okListener) {
        pop_up.showMessageOKCalncel(context, context.getString(R.string.enable_wifi), null, context.getString(android.R.string.ok), okListener, null);
    }

    public static void showMessageDisableWiFI(Context context, DialogInterface.OnClickListener okListener) {
        pop_up.showMessageOKCalncel(context, context.getString(R.string.disable_wifi), context.getString(R.string.disable_wifi_message), context.getString(android.R.string.ok), okListener, null);
    }

    public static void showMessageEnableData(Context context, DialogInterface.OnClickListener okListener) {
        pop_up.showMessageOKCalncel(context, context.getString(R.string.enable_data), null, context.getString(android.R.string.ok), okListener, null);
    }

    /**
     * The LTE reading of mode as the screen shows it, with units: 0 dBm, 1 network generation,
     * 2 ping, 3 the number of the newest point's station among the recorded ones (the ASU level
     * before any point), 4 ASU; any other mode dBm.
     */
    public static SpannableString createHeaderPreviewLTE(int mode, Context context, ArrayList<ValuesContainer> data, int ping) {
        switch (mode) {
            case 1:
                return SpannableString.valueOf(getLTEConnectionSimpleValue(getLTEConnectionValue(context)));
            case 2:
                return add_units_to_string(context.getString(R.string.ms), String.valueOf(ping));
            case 3:
                if (data.size() > 0) {
                    return add_units_to_stringPrefix("#", "" + getFrequencyIndex(data.get(data.size() - 1).data_lte_bs, arrayHelpers.get_data_lteBS_FromContainer(data)));
                }
                // no point yet: falls through to the ASU level
            case 4:
                return add_units_to_string(context.getString(R.string.asu), "" + getLTE_ASUlevel(context));
            default:
                return add_units_to_string(context.getString(R.string.dbm), "" + getSignalValue(context));
        }
    }

    public static int getColorLTE(int mode, Context context, ArrayList<ValuesContainer> data, int ping) {
        switch (mode) {
            case 1:
                return getLTEConnectionColor(getLTEConnectionValue(context));
            case 2:
                return getPingColor(ping);
            case 3:
                if (data.size() > 0) {
                    return getFrequencyColor(data.get(data.size() - 1).data_lte_bs, arrayHelpers.get_data_lteBS_FromContainer(data));
                }
                // no point yet: falls through to the ASU colour
            case 4:
                return getLTE_ASUColor(getLTE_ASUlevel(context));
            default:
                return getSignalColor(context);
        }
    }

    /**
     * The LTE reading of mode for a new plate, without units (the plate adds them): 0 dBm, 1 the
     * network type, 2 ping, 3 the station number (scanning before any point), 4 ASU; any other
     * mode dBm.
     */
    public static SpannableString createHeaderLTE(int mode, Context context, ArrayList<ValuesContainer> data, int ping) {
        switch (mode) {
            case 1:
                return SpannableString.valueOf(getLTEConnectionValue(context));
            case 2:
                return SpannableString.valueOf(String.valueOf(ping));
            case 3:
                if (data.size() > 0) {
                    return add_units_to_stringPrefix("#", "" + getFrequencyIndex(data.get(data.size() - 1).data_lte_bs, arrayHelpers.get_data_lteBS_FromContainer(data)));
                }
                return add_units_to_string(context.getString(R.string.scanning), "");
            case 4:
                return SpannableString.valueOf("" + getLTE_ASUlevel(context));
            default:
                return SpannableString.valueOf("" + getSignalValue(context));
        }
    }
}
