/*
 * Plain holder for fifteen views of the settings layout. The constructor copies each argument into
 * a final field and nothing reassigns them, so whoever keeps this object reads the same views for
 * as long as it holds it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Holds the views of R.layout.fragment_second that SecondFragment keeps after its bind block.
 * The radios are the two purchase buttons, brightnessSeek is the plate transparency bar.
 */
public final class FragmentSecondBinding {
    public final ConstraintLayout root;
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;
    public final ImageView backButton;
    public final SeekBar distanceSeek;
    public final SeekBar heightSeek;
    public final SeekBar scaleSeek;
    public final SeekBar brightnessSeek;
    public final SwitchMaterial autoFocusSwitch;
    public final SwitchMaterial legacySwitch;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView distanceText;
    public final TextView versionText;

    /**
     * Arguments reach fields by position alone. Four are SeekBars and five are TextViews, so
     * passing two of the same type in the wrong order compiles and silently swaps them. No
     * argument is checked for null.
     */
    public FragmentSecondBinding(ConstraintLayout root, RadioButton firstRadio, RadioButton secondRadio,
                                 ImageView backButton, SeekBar distanceSeek, SeekBar heightSeek,
                                 SeekBar scaleSeek, SeekBar brightnessSeek, SwitchMaterial autoFocusSwitch,
                                 SwitchMaterial legacySwitch, TextView firstText, TextView secondText,
                                 TextView thirdText, TextView distanceText, TextView versionText) {
        this.root = root;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.backButton = backButton;
        this.distanceSeek = distanceSeek;
        this.heightSeek = heightSeek;
        this.scaleSeek = scaleSeek;
        this.brightnessSeek = brightnessSeek;
        this.autoFocusSwitch = autoFocusSwitch;
        this.legacySwitch = legacySwitch;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.distanceText = distanceText;
        this.versionText = versionText;
    }
}
