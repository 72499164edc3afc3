/*
 * Converts dp to pixels for a context by delegating to ScreenUtilsJava.dpToPx.
 */
package unnamed;

import android.content.Context;

import ua.com.weldemex.wifivr.picker.ScreenUtilsJava;

public final class MathUtils {

    public static int dpToPx(Context context, int dp) {
        return ScreenUtilsJava.dpToPx(context, dp);
    }
}
