package ua.com.weldemex.wifivr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picker of the value that Activity_vr shows (mode_picker in activity_vr); it is the platform
 * NumberPicker under this app's name, inflated from the layout.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
