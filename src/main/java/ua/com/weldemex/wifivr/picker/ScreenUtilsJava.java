package ua.com.weldemex.wifivr.picker;

import android.content.Context;

public class ScreenUtilsJava {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Rounds to the nearest pixel. For example, 40 dp at density 2.625 gives 105 px.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
