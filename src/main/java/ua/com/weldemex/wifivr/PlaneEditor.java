/*
 * Lets the user preview and edit the on-screen plane layout. onCreate reads each choice from
 * AppSettings and applies it to the preview views, and every control writes its change back at
 * once. The mode radio group decides whether the plane layout and its transparency controls are
 * active, and normal mode hides the layout and turns transparency off. The transparency slider,
 * transparency checkbox and logo checkbox all act on the same two views, planelayout and
 * imageViewWiFi. Tapping the secondary field opens a single-choice dialog whose chosen index is
 * stored and then rendered by setbuttontext.
 */
package ua.com.weldemex.wifivr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import ua.com.weldemex.wifivr.util.animations_helper;

public class PlaneEditor extends AppCompatActivity {
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plane_editor);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Logs one SELECT_CONTENT analytics event per creation; the item id names this screen and
        // the item name marks a launch.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Plane Editor");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Launch");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Text");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        SeekBar seekBar_selectTransparency = findViewById(R.id.seekBar_selectTransparency);
        // The slider works in tenths of the stored transparency percentage, so a stored 70 shows
        // as progress 7.
        seekBar_selectTransparency.setProgress((int) (AppSettings.getLayoutTransparency(this) / 10));

        CheckBox transparencyCheckBox = findViewById(R.id.checkBoxTransparency);
        transparencyCheckBox.setChecked(AppSettings.hasLayoutTransparency(this));
        // Alpha is set only when transparency is on; otherwise both views keep their layout
        // opacity.
        if (AppSettings.hasLayoutTransparency(this)) {
            findViewById(R.id.planelayout).setAlpha(AppSettings.getLayoutTransparency(this) / 100);
            findViewById(R.id.imageViewWiFi).setAlpha(AppSettings.getLayoutTransparency(this) / 100);
        }
        if (AppSettings.getLayoutLogo(this)) {
            findViewById(R.id.imageViewWiFi).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.imageViewWiFi).setVisibility(View.INVISIBLE);
        }
        // Both info fields show sample values chosen by the stored index; see setbuttontext for
        // the index meanings.
        setbuttontext(findViewById(R.id.planetInfoCard), AppSettings.getLayoutPrimary(this));
        setbuttontext(findViewById(R.id.textView6), AppSettings.getLayoutSecondary(this));

        seekBar_selectTransparency.setEnabled(AppSettings.hasLayoutTransparency(this));
        seekBar_selectTransparency.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Turns progress back into a percentage with a floor of 30: progress 2 gives 20,
                // which is raised to 30 for alpha 0.3, while progress 8 gives alpha 0.8. The
                // clamped value is the one stored.
                progress = progress*10;
                if (progress < 30) {
                    progress = 30;
                }
                findViewById(R.id.planelayout).setAlpha((float) progress / 100);
                findViewById(R.id.imageViewWiFi).setAlpha((float) progress / 100);
                AppSettings.setLayoutTransparency(progress, PlaneEditor.this);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        final RadioGroup toggleMode = findViewById(R.id.toggleMode);
        final View planelayout = findViewById(R.id.planelayout);
        final TextView description = findViewById(R.id.textViewModeDescription);
        // Any nonzero stored mode counts as advanced. In normal mode the stored values are
        // rewritten so transparency is off and its controls are disabled, even if transparency was
        // on before.
        if (AppSettings.getMode(this) != 0)
            toggleMode.check(R.id.buttonModeAdvanced);
        else {
            toggleMode.check(R.id.buttonModeNormal);
            AppSettings.setMode(0, this);
            planelayout.setVisibility(View.INVISIBLE);
            AppSettings.sethasLayoutTransparency(false, this);
            transparencyCheckBox.setEnabled(false);
            seekBar_selectTransparency.setEnabled(false);
            description.setText(R.string.modedescription1);
        }

        // The listener is registered after the initial check above, so restoring the saved mode
        // does not fire it, rewrite settings or run animations.
        toggleMode.setOnCheckedChangeListener((group, checkedId) -> {
            // Branches on the position of the checked button within the group. The first child is
            // normal mode (0), and any other child is advanced mode (stored as 1).
            if (group.indexOfChild(group.findViewById(checkedId)) != 0) {
                AppSettings.setMode(1, PlaneEditor.this);
                animations_helper.fadeInAndShow(planelayout, 100);
                AppSettings.sethasLayoutTransparency(true, PlaneEditor.this);
                transparencyCheckBox.setEnabled(true);
                seekBar_selectTransparency.setEnabled(true);
                description.setText(R.string.modedescription);
            } else {
                AppSettings.setMode(0, PlaneEditor.this);
                animations_helper.fadeOutAndHide(planelayout, 100);
                AppSettings.sethasLayoutTransparency(false, PlaneEditor.this);
                transparencyCheckBox.setEnabled(false);
                seekBar_selectTransparency.setEnabled(false);
                description.setText(R.string.modedescription1);
            }
        });

    }

    /**
     * Toggles the logo from the view's current visibility rather than from the checkbox state,
     * then stores the new visibility as the logo flag.
     */
    public void onCheckboxClicked(View view) {
        ImageView imageViewWiFi = findViewById(R.id.imageViewWiFi);
        if (imageViewWiFi.getVisibility() == View.VISIBLE) {
            animations_helper.fadeOutAndHide(imageViewWiFi, 100);
            AppSettings.setLayoutLogo(false, this);
        } else {
            animations_helper.fadeInAndShow(imageViewWiFi, 100);
            AppSettings.setLayoutLogo(true, this);
        }
    }

    public void onCheckboxTransparencyClicked(View view) {
        boolean checked = ((CheckBox) view).isChecked();
        AppSettings.sethasLayoutTransparency(checked, PlaneEditor.this);
        findViewById(R.id.seekBar_selectTransparency).setEnabled(checked);
        // Unchecked means fully opaque (alpha 1), and checked reapplies the stored percentage as a
        // fraction.
        float alpha = checked ? AppSettings.getLayoutTransparency(this) / 100 : 1;
        findViewById(R.id.planelayout).setAlpha(alpha);
        findViewById(R.id.imageViewWiFi).setAlpha(alpha);
    }

    /**
     * Only shows an informational dialog; no choice is stored for the primary field here.
     */
    public void onPrimaryClick(View view) {
        showMessageOK(PlaneEditor.this, "Edit in session");
    }

    /**
     * The dialog preselects the stored index. The listener's id is the tapped item's index (0 to
     * 3), which is saved and rendered on the tapped view before the dialog closes.
     */
    public void onSecondaryClick(final View v) {
        showMessageRadius(this, "Data to show #2", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                AppSettings.setLayoutSecondary(id, PlaneEditor.this);
                setbuttontext((TextView) v, id);
                dialog.dismiss();
            }
        } ,AppSettings.getLayoutSecondary(PlaneEditor.this));
    }

    /**
     * Indexes match the items in showMessageRadius: 0 is signal, 1 is speed, 2 is latency and 3 is
     * no data. The values are fixed preview samples, and any other index falls back to the signal
     * sample.
     */
    void setbuttontext(TextView view, int id) {
        switch (id) {
            case 0:
                view.setText(dataHelper.add_units_to_string("dbm", "-68"));
                break;
            case 1:
                view.setText(dataHelper.add_units_to_string("Mbit/s", "300"));
                break;
            case 2:
                view.setText(dataHelper.add_units_to_string("ms", "15"));
                break;
            case 3:
                view.setText(SpannableString.valueOf("-/-"));
                break;
            default:
                view.setText(dataHelper.add_units_to_string("dbm", "-68"));
                break;
        }
    }

    /**
     * context must be an Activity or the cast throws. The dialog is skipped while that activity is
     * finishing, so nothing is shown over a closing screen.
     */
    static void showMessageRadius(final Context context, final String messageTitle, final DialogInterface.OnClickListener listener , int id) {
        final CharSequence[] items = {"Signal", "Speed", "Latency (ping)", "-/-"};
        if (!((Activity) context).isFinishing())
            new AlertDialog.Builder(context)
                    .setTitle(messageTitle)
                    .setSingleChoiceItems(items, id, listener)
                    .create().show();
    }

    /**
     * Uses the same Activity cast and finishing check as showMessageRadius. The OK button has no
     * listener and simply closes the dialog.
     */
    static void showMessageOK(final Context context, final String messageTitle) {
        if (!((Activity) context).isFinishing())
            new AlertDialog.Builder(context)
                    .setPositiveButton("OK", null)
                    .setMessage(messageTitle)
                    .create().show();
    }
}
