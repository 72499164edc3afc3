package unnamed;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

/**
 * OK actions of the AR screen's network dialogs, chosen by kind. 0 ("enable mobile data"): opens
 * the system's data-usage settings; where the device has no such screen nothing happens.
 */
public final class NetworkTypeDialog implements DialogInterface.OnClickListener {

    public final View view;
    public final int kind;

    public NetworkTypeDialog(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.AppSettings$DataUsageSummaryActivity"));
                try {
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                }
                return;
            default:
                return;
        }
    }
}
