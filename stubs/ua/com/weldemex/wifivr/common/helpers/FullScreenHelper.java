// Stand-in for the ARCore sample helpers (of a renderer): inert full-screen helper.
package ua.com.weldemex.wifivr.common.helpers;

import android.app.Activity;

public final class FullScreenHelper {

    private FullScreenHelper() {
    }

    public static void setFullScreenOnWindowFocusChanged(Activity activity, boolean hasFocus) {
    }
}
