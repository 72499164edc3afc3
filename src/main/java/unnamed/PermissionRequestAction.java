package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import ua.com.weldemex.wifivr.R;
import ua.com.weldemex.wifivr.util.permissionHelper;

/**
 * OK actions of the permission prompts, chosen by kind. Phone state: 0 opens the app's settings
 * (the user declined for good), 1 asks again. Fine location, unless granted meanwhile: 2 asks,
 * 3 also says why first.
 */
public final class PermissionRequestAction implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final int kind;

    public PermissionRequestAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                permissionHelper.launchPermissionSettings(activity);
                return;
            case 1:
                permissionHelper.requestReadPhonePermission(activity);
                return;
            default:
                if (!permissionHelper.hasLocationFinePermission(activity)) {
                    if (kind == 3) {
                        Toast.makeText(activity, R.string.permission_coarse, Toast.LENGTH_LONG).show();
                    }
                    permissionHelper.requestLocationFinePermission(activity);
                }
                return;
        }
    }
}
