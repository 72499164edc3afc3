package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

/**
 * OK actions of the AR screen's dialogs, chosen by kind. 1 ("location service is off"): asks for
 * the service and opens the location settings.
 */
public final class SceneRecorderInvoker implements DialogInterface.OnClickListener {

    public final View view;
    public final int kind;

    public SceneRecorderInvoker(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
                Toast.makeText(view.getContext(), "Location service should be enabled", Toast.LENGTH_LONG).show();
                view.getContext().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                return;
            default:
                return;
        }
    }
}
