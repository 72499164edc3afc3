/*
 * Keeps the app's settings as static accessors over one private SharedPreferences file named
 * appsettings, the same file Activity_startup writes its Wi-Fi or LTE choice into. Each getter
 * reads one key and supplies a default when the key is absent. Each setter opens an editor, stores
 * one value and commits it with apply, which returns before the write reaches disk. Alongside the
 * stored values it holds fixed map constants that BitmapHelperAsync reads for point radius, border
 * and scaling. It also builds the localized lists of Wi-Fi and LTE display mode labels.
 */
package ua.com.weldemex.wifivr;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public class AppSettings {

    /**
     * Default PlaneScale, and so the factor getRadiusScale uses when no scale is stored.
     */
    private static final float plane_scale = 1.0f;
    static float distance_update_location = 0.2f;
    float distance_update_map = 0.2f;
    /**
     * Default for the Height key when nothing is stored.
     */
    static float height = -1.0f;
    /**
     * Point radius in bitmap pixels for the signal map; lines between points are drawn twice this
     * wide.
     */
    private static final float radius = 8f;
    private static final float radius_scale = 0.2f;
    private static final float distance = 1.0f;
    /**
     * Padding in pixels added on every side of the map bitmap.
     */
    private static final float border = 10.0f;
    /**
     * Pixels per map coordinate unit; a point at x = 2 lands 50 pixels from the map origin.
     */
    private static final int multyplyer = 25;
    private static final int scaninterval = 30000;

    /**
     * Work mode, 1 when never set.
     */
    static int getMode(Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        int mode;
        mode = sPref.getInt("workmode", 1);
        return mode;
    }

    static void setMode(int mode, Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sPref.edit();
        ed.putInt("workmode", mode);
        ed.apply();
    }

    /**
     * Premium flag, false until set. Activity_startup sets it when an owned SKU matches a premium
     * prefix.
     */
    static Boolean getIsPremium(Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);

        return sPref.getBoolean("isPremium", false);
    }

    static void setIsPremium(Boolean isPremium, Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sPref.edit();
        ed.putBoolean("isPremium", isPremium);

        ed.apply();
    }

    /**
     * Ads flag, true until set. Activity_startup only ever sets it to false.
     */
    static Boolean getIsShowADS(Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        return sPref.getBoolean("isADS", true);
    }

    static void setIsShowADS(Boolean isShowADS, Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sPref.edit();
        ed.putBoolean("isADS", isShowADS);

        ed.apply();
    }

    /**
     * Stored as a float and widened to double on return; defaults to 1.0.
     */
    static double getDistance(Context context) {

        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        return sPref.getFloat("distance", AppSettings.distance);

    }

    static void setDistance(float distance, Context context) {

        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sPref.edit();
        ed.putFloat("distance", distance);
        ed.apply();
    }

    static float getPlaneScale(Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        return sPref.getFloat("PlaneScale", AppSettings.plane_scale);
    }

    /**
     * Low mode, off by default.
     */
    static boolean getLowMode(Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        return sPref.getBoolean("LowMode", false);
    }

    static void setLowMode(boolean LowMode, Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sPref.edit();
        ed.putBoolean("LowMode", LowMode);
        ed.apply();
    }

    static void setPlaneScale(float planescale, Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sPref.edit();
        ed.putFloat("PlaneScale", planescale);
        ed.apply();
    }

    /**
     * Derived rather than stored: 0.2 times the stored PlaneScale. A PlaneScale of 1.5 gives 0.3,
     * and the default scale of 1.0 gives 0.2. It reads the same key as getPlaneScale, so
     * setPlaneScale changes this result too.
     */
    static float getRadiusScale(Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        float planescale = sPref.getFloat("PlaneScale", AppSettings.plane_scale);
        float radiusscale = radius_scale * planescale;
        return radiusscale;
    }


    /**
     * Defaults to -1 when no height has been stored.
     */
    static float getHeight(Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        return sPref.getFloat("Height", AppSettings.height);
    }

    static void setHeight(float height, Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sPref.edit();
        ed.putFloat("Height", height);
        ed.apply();
    }

    /**
     * True for Wi-Fi, false for LTE. Defaults to Wi-Fi, matching the radio group default in
     * Activity_startup.
     */
    static boolean is_mode_wifi(Context context) {

        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        return sPref.getBoolean("mode_wifi_or_lte", true);

    }

    /**
     * Stored under the key layout; no getter for this key is defined in this class.
     */
    static void setLayout(int layout, Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sPref.edit();
        ed.putInt("layout", layout);
        ed.apply();
    }

    /**
     * Defaults to 85 and logs each value read.
     */
    public static float getLayoutTransparency(Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        float transparency = sPref.getFloat("layoutTransparency", 85);
        Log.v("transparency", transparency + "");
        return transparency;
    }

    static void setLayoutTransparency(float transparency, Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sPref.edit();
        ed.putFloat("layoutTransparency", transparency);
        ed.apply();
    }

    /**
     * True only when the flag (default true) is set and the stored transparency is not exactly
     * 100. With the defaults, 85 gives true. A transparency of 100 gives false whatever the flag,
     * while 99.9 still counts as having transparency.
     */
    static boolean hasLayoutTransparency(Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        return sPref.getBoolean("haslayoutTransparency", true) && !(AppSettings.getLayoutTransparency(context) == 100);
    }

    static void sethasLayoutTransparency(boolean hasTransparency, Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sPref.edit();
        ed.putBoolean("haslayoutTransparency", hasTransparency);
        ed.apply();
    }

    static void setLayoutPrimary(int color, Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sPref.edit();
        ed.putInt("LayoutPrimary", color);
        ed.apply();
    }

    static void setLayoutSecondary(int color, Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sPref.edit();
        ed.putInt("LayoutSecondary", color);
        ed.apply();
    }

    static void setLayoutLogo(boolean logo, Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sPref.edit();
        ed.putBoolean("LayoutLogo", logo);
        ed.apply();
    }

    /**
     * Defaults to 0 when unset, while the secondary value below defaults to 1.
     */
    static int getLayoutPrimary(Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        return sPref.getInt("LayoutPrimary", 0);
    }

    static int getLayoutSecondary(Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        return sPref.getInt("LayoutSecondary", 1);
    }

    /**
     * Any exception while reading falls back to true, the same result as an unset key.
     */
    static boolean getLayoutLogo(Context context) {
        try {
            SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
            return sPref.getBoolean("LayoutLogo", true);
        } catch (Exception e) {

            return true;
        }
    }

    /**
     * Autofocus, off by default.
     */
    static boolean isAutoFocus(Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        return sPref.getBoolean("isAutoFocus", false);
    }

    static void setAutoFocus(boolean isAutoFocus, Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sPref.edit();
        ed.putBoolean("isAutoFocus", isAutoFocus);
        ed.apply();
    }

    /**
     * Legacy setting, off by default.
     */
    static boolean isLegacy(Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        return sPref.getBoolean("isLegacy", false);
    }

    static void setLegacy(boolean isLegacy, Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sPref.edit();
        ed.putBoolean("isLegacy", isLegacy);
        ed.apply();
    }

    /**
     * Five labels in a fixed order built from the strings signal, ltemode, ping, lte_cellinde and
     * lte_asu; callers that index into it depend on this order.
     */
    static String[] getLtemodes(Context context) {

        return new String[]{context.getString(R.string.signal), context.getString(R.string.ltemode),
                context.getString(R.string.ping), context.getString(R.string.lte_cellinde),
                context.getString(R.string.lte_asu) };

    }

    /**
     * Six labels. The first and third entries share strings with the LTE list, so signal and ping
     * sit at the same index in both.
     */
    static String[] getWiFimodes(Context context) {

        return new String[]{context.getString(R.string.signal), context.getString(R.string.mcs),
                context.getString(R.string.ping), context.getString(R.string.apno),
                context.getString(R.string.interfering),context.getString(R.string.bestap)};

    }

    /**
     * Copies into an ArrayList, which, unlike the fixed-size Arrays.asList view, can have entries
     * added or removed.
     */
    static ArrayList<String> getWiFimodesArrayList(Context context) {

        return new ArrayList<>(Arrays.asList(getWiFimodes(context)));

    }

    static ArrayList<String> getLTEmodesArrayList(Context context) {

        return new ArrayList<>(Arrays.asList(getLtemodes(context)));

    }

    /**
     * Map constants are fixed and ignore any stored setting.
     */
    static float getMapRadius() {

        return radius;

    }

    static float getMapborder() {

        return border;

    }

    static int getMapmultyplyer() {
        return multyplyer;
    }

    /**
     * Returns the fixed scan interval constant; there is no stored override.
     */
    static int getWiFiScanInterval() {
        return scaninterval;
    }

    /**
     * The two addresses pinged when there is no Wi-Fi gateway to ping (LTE mode).
     */
    static String getPingGw(Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        return sPref.getString("ping_gw", "8.8.8.8");
    }

    /**
     * Second ping target, read from ping_ns with a fixed default when unset. As with ping_gw, no
     * setter is defined in this class.
     */
    static String getPingNs(Context context) {
        SharedPreferences sPref = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        return sPref.getString("ping_ns", "203.0.113.1");
    }

}
