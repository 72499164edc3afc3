package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ua.com.weldemex.wifivr.databinding.NavMapBinding;

/**
 * Hand-built holder of two layouts of the AR screen, one per constructor: the screen
 * (activity_vrv2) and its debug panel (layout2). Both store their views in the fields their
 * readers name; a field that one shape names stays null in the other.
 */
public final class ViewBinding {

    public Object root;
    public Object infoBinding;
    public Object sideButton;
    public Object locationButton;
    public Object videoButton;
    public Object mainButton;
    public Object serviceBinding;
    public Object picker;
    public Object interferingList;
    public Object masterCard;
    public Object modeCard;
    public Object actionsPanel;
    public Object wifiConnectedText;
    public Object phoneText;
    public Object dataText;
    public Object lteText;
    public Object wifiText;

    /** The screen: buttons add point, alert, record and save; the debug panel is infoBinding. */
    public ViewBinding(ConstraintLayout root, ViewBinding infoBinding, MaterialButton sideButton,
                       MaterialButton locationButton, MaterialButton videoButton, MaterialButton mainButton,
                       CardBinding serviceBinding, RecyclerView picker, LinearLayout interferingList,
                       NavMapBinding masterCard, PanelBinding modeCard) {
        this.root = root;
        this.infoBinding = infoBinding;
        this.sideButton = sideButton;
        this.locationButton = locationButton;
        this.videoButton = videoButton;
        this.mainButton = mainButton;
        this.serviceBinding = serviceBinding;
        this.picker = picker;
        this.interferingList = interferingList;
        this.masterCard = masterCard;
        this.modeCard = modeCard;
    }

    /** The debug panel: its root, then one text per state it shows. */
    public ViewBinding(LinearLayout actionsPanel, TextView root, TextView infoBinding, TextView wifiConnectedText,
                       TextView locationButton, TextView videoButton, TextView phoneText, TextView serviceBinding,
                       TextView dataText, TextView lteText, TextView wifiText) {
        this.actionsPanel = actionsPanel;
        this.root = root;
        this.infoBinding = infoBinding;
        this.wifiConnectedText = wifiConnectedText;
        this.locationButton = locationButton;
        this.videoButton = videoButton;
        this.phoneText = phoneText;
        this.serviceBinding = serviceBinding;
        this.dataText = dataText;
        this.lteText = lteText;
        this.wifiText = wifiText;
    }
}
