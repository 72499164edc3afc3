// Stand-in for the ARCore sample helpers (of a renderer): inert display-rotation helper.
package ua.com.weldemex.wifivr.common.helpers;

import android.content.Context;

import com.google.ar.core.Session;

public class DisplayRotationHelper {

    public DisplayRotationHelper(Context context) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSurfaceChanged(int width, int height) {
    }

    public void updateSessionIfNeeded(Session session) {
    }
}
