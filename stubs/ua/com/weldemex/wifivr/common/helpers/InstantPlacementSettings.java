// Stand-in for the ARCore sample helpers (of a renderer): inert instant-placement settings.
package ua.com.weldemex.wifivr.common.helpers;

import android.content.Context;

public class InstantPlacementSettings {

    public void onCreate(Context context) {
    }
}
