// Stand-in for the ARCore sample helpers (of a renderer): depth settings; the stand-in device has no depth, so both are off.
package ua.com.weldemex.wifivr.common.helpers;

import android.content.Context;

public class DepthSettings {

    public void onCreate(Context context) {
    }

    public boolean useDepthForOcclusion() {
        return false;
    }

    public boolean depthColorVisualizationEnabled() {
        return false;
    }
}
