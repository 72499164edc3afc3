package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Hand-built holder of the AR screen's SSID card (layout ssid_container): the interfering and
 * network icons, the network name and the value chosen in the picker.
 */
public final class PanelBinding {

    public final ConstraintLayout root;
    public final ImageView extraIcon;
    public final ImageView modeIcon;
    public final TextView titleText;
    public final TextView signalLabel;
    public final int kind;

    public PanelBinding(ConstraintLayout root, ImageView extraIcon, ImageView modeIcon, TextView titleText,
                        TextView signalLabel, int kind) {
        this.root = root;
        this.extraIcon = extraIcon;
        this.modeIcon = modeIcon;
        this.titleText = titleText;
        this.signalLabel = signalLabel;
        this.kind = kind;
    }
}
