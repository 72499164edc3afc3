package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import ua.com.weldemex.wifivr.SceneFormFragment;

/**
 * OK actions of the AR screen's Wi-Fi dialogs, chosen by kind: 0 (Wi-Fi mode, Wi-Fi off) and 1
 * (mobile mode, Wi-Fi on) both open the system's internet panel, where Wi-Fi is switched (API 29+).
 */
public final class WifiSettingsListener implements DialogInterface.OnClickListener {

    public final SceneFormFragment fragment;
    public final int kind;

    public WifiSettingsListener(SceneFormFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            switch (kind) {
                case 0:
                    Log.v("wifienabler", "show settings");
                default:
                    fragment.startActivityForResult(new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY), 0);
            }
        }
    }
}
