/*
 * Builds and runs a settings screen. onCreateView inflates the layout, checks that each expected
 * view exists, wraps the needed ones in a FragmentSecondBinding and fetches the activity's
 * MainViewModel. onViewCreated then fills the controls from the "appsettings" preferences and the
 * saved layout transparency. It also attaches listeners and LiveData observers, each built with
 * this fragment, which can reach binding, viewModel and mainActivity through its public fields.
 * The fragment lifecycle fixes the order: onAttach sets mainActivity, onCreateView sets binding
 * and viewModel before onViewCreated uses them, and onDestroyView clears binding.
 */
package ua.com.weldemex.wifivr;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.Locale;

import ua.com.weldemex.wifivr.viewmodel.MainViewModel;
import unnamed.ClickListener;
import unnamed.ErrorReporter;
import unnamed.FragmentSecondBinding;
import unnamed.PrefToggleListener;
import unnamed.SeekListener;
import unnamed.ViewModelObserver;

public class SecondFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the fragment
     * has a view; public so that the objects handed this fragment can reach the views.
     */
    public FragmentSecondBinding binding;
    /**
     * The activity-scoped view model, fetched in onCreateView and observed in onViewCreated.
     */
    public MainViewModel viewModel;
    public MainActivity mainActivity;
    /**
     * Progress units per unit of stored Height, used by the mapping in onViewCreated.
     */
    public final int heightStep;
    /**
     * Progress units per unit of stored PlateScale, used by the mapping in onViewCreated.
     */
    public final int scaleStep;

    public SecondFragment() {
        // With steps of 5 and 10, the height and scale bars both put their default stored value at
        // progress 5.
        heightStep = 5;
        scaleStep = 10;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if any activity other than MainActivity hosts this
        // fragment.
        mainActivity=(MainActivity) requireActivity();

    }


    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view=inflater.inflate(R.layout.fragment_second, container, false);
        // id always holds the last ID looked up, so after a break it names the view that was
        // missing.
        int id;
        // Every view of the layout is required; the first missing one is reported after this block.
        bind:
        {
            id = R.id.checkBoxLowMode;
            if ((CheckBox) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = R.id.donate;
            if ((RadioButton) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = R.id.donateAds;
            RadioButton firstRadio = (RadioButton) ViewBindings.findChildViewById(view, id);
            if (firstRadio == null) break bind;
            id = R.id.donatePremium;
            RadioButton secondRadio = (RadioButton) ViewBindings.findChildViewById(view, id);
            if (secondRadio == null) break bind;
            id = R.id.guideline;
            if ((Guideline) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = R.id.imageView2;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = R.id.imageView3;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = R.id.imageView5;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = R.id.imageView6;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = R.id.imageViewBack;
            ImageView backButton = (ImageView) ViewBindings.findChildViewById(view, id);
            if (backButton == null) break bind;
            id = R.id.nestedScrollView;
            if ((NestedScrollView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = R.id.seekBar_distance;
            SeekBar distanceSeek = (SeekBar) ViewBindings.findChildViewById(view, id);
            if (distanceSeek == null) break bind;
            id = R.id.seekBar_distance2;
            SeekBar heightSeek = (SeekBar) ViewBindings.findChildViewById(view, id);
            if (heightSeek == null) break bind;
            id = R.id.seekBar_distance3;
            SeekBar scaleSeek = (SeekBar) ViewBindings.findChildViewById(view, id);
            if (scaleSeek == null) break bind;
            id = R.id.seekBar_selectTransparency;
            SeekBar brightnessSeek = (SeekBar) ViewBindings.findChildViewById(view, id);
            if (brightnessSeek == null) break bind;
            id = R.id.switch_auto_focus;
            SwitchMaterial autoFocusSwitch = (SwitchMaterial) ViewBindings.findChildViewById(view, id);
            if (autoFocusSwitch == null) break bind;
            id = R.id.switch_legacy;
            SwitchMaterial legacySwitch = (SwitchMaterial) ViewBindings.findChildViewById(view, id);
            if (legacySwitch == null) break bind;
            id = R.id.textView1;
            TextView firstText = (TextView) ViewBindings.findChildViewById(view, id);
            if (firstText == null) break bind;
            id = R.id.textView12;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = R.id.textView13;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = R.id.textView14;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = R.id.textView15;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = R.id.textView2;
            TextView secondText = (TextView) ViewBindings.findChildViewById(view, id);
            if (secondText == null) break bind;
            id = R.id.textView27;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = R.id.textView28;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = R.id.textView29;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = R.id.textView3;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = R.id.textView4;
            TextView thirdText = (TextView) ViewBindings.findChildViewById(view, id);
            if (thirdText == null) break bind;
            id = R.id.textView7;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = R.id.textViewDistance;
            TextView distanceText = (TextView) ViewBindings.findChildViewById(view, id);
            if (distanceText == null) break bind;
            id = R.id.textView_settings_bottom;
            TextView versionText = (TextView) ViewBindings.findChildViewById(view, id);
            if (versionText == null) break bind;

            // Fourteen of the looked-up views are kept along with the root; the rest are only
            // checked for presence. The root is cast to ConstraintLayout, so the layout's root
            // must be one.
            binding = new FragmentSecondBinding((ConstraintLayout) view, firstRadio,
                    secondRadio, backButton, distanceSeek, heightSeek, scaleSeek, brightnessSeek,
                    autoFocusSwitch, legacySwitch, firstText, secondText,
                    thirdText, distanceText, versionText);

            // Each ClickListener gets this fragment and a selector; the back button uses 2, the
            // two radio buttons use 0 and 1 in onViewCreated.
            backButton.setOnClickListener(new ClickListener(this, 2));

            // The view model is shared with the activity under the default key.
            viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
            return binding.root;
        }
        // fail throws, as a generated binding does, so the return below is never reached.
        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed view hierarchy be freed while the fragment
        // itself lives on; anything reading binding after this point sees null.
        binding = null;
    }
    @Override
    public final void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The observers are tied to the view's lifecycle owner, so they stop with the view and a
        // fresh set is added each time the view is recreated.
        viewModel.getPurchasesSkus().observe(this.getViewLifecycleOwner(), new ViewModelObserver(this, 0));
        viewModel.getPricePremium().observe(this.getViewLifecycleOwner(), new ViewModelObserver(this, 1));
        viewModel.getPriceAds().observe(this.getViewLifecycleOwner(), new ViewModelObserver(this, 2));

        binding.secondRadio.setOnClickListener(new ClickListener(this, 0));
        binding.firstRadio.setOnClickListener(new ClickListener(this, 1));

        float transparencyOffset = AppSettings.getLayoutTransparency(requireContext()) - 50f;
        // Worked example: a saved transparency of 100 gives an offset of 50 and progress 10, and
        // 75 gives 5. No listener is attached to this bar yet, so restoring the value fires no
        // change handler.
        binding.brightnessSeek.setProgress((int) (transparencyOffset * 0.2));

        String versionTemplate = "%s v.%s build %d";
        // Locale.US keeps the build number in ASCII digits whatever the device locale; the text
        // reads app name, " v.", version, " build ", number.
        binding.versionText.setText(String.format(Locale.US, versionTemplate, getResources().getText(R.string.appname), "5.17", 78));

        // Every read and write below uses this same file.
        final SharedPreferences mPrefs = requireContext().getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        // Progress is distance * 2 - 1, the inverse of SeekListener 0: stored 2.5 gives 4, the
        // default 1 gives 1.
        binding.distanceSeek.setProgress((int) (requireContext().getSharedPreferences("appsettings", Context.MODE_PRIVATE).getFloat("distance", 1f) * 2) - 1);
        // The float is widened to double before concatenation, so the default 1 shows as "1.0m"
        // and 2.5 as "2.5m".
        binding.distanceText.setText((double) requireContext().getSharedPreferences("appsettings", Context.MODE_PRIVATE).getFloat("distance", 1f) + "m");
        // The listener is attached only after setProgress, so restoring the saved value does not
        // trigger it.
        binding.distanceSeek.setOnSeekBarChangeListener(new SeekListener(this, 0));

        float heightProgress = (mPrefs.getFloat("Height", -1f));
        // Height maps to progress (Height + 1) * 5 + 5: the default -1 gives 5, a stored 0 gives
        // 10, and -2 gives 0.
        heightProgress = (heightProgress + 1) * heightStep + 5;
        binding.heightSeek.setProgress(Math.round(heightProgress));
        binding.heightSeek.setOnSeekBarChangeListener(new SeekListener(this, 1));

        float scaleProgress = (mPrefs.getFloat("PlaneScale", 1f));
        // PlateScale maps to (PlateScale - 1) * 10 + 5: the default 1 gives 5, 1.5 gives 10, and
        // 0.5 gives 0.
        scaleProgress = (scaleProgress - 1) * scaleStep + 5;
        binding.scaleSeek.setProgress(Math.round(scaleProgress));
        binding.scaleSeek.setOnSeekBarChangeListener(new SeekListener(this, 2));

        // The second listener replaces the first one.
        binding.brightnessSeek.setOnSeekBarChangeListener(new SeekListener(this, 3));
        binding.brightnessSeek.setOnSeekBarChangeListener(new SeekListener(this, 4));


        // As with the bars, each switch is set before its listener is attached, so the restored
        // state is not passed to that listener.
        binding.autoFocusSwitch.setChecked(requireContext().getSharedPreferences("appsettings", Context.MODE_PRIVATE).getBoolean("isAutoFocus", false));
        // Here the selector comes before the fragment, unlike in ClickListener and SeekListener.
        binding.autoFocusSwitch.setOnCheckedChangeListener(new PrefToggleListener(0, this));

        binding.legacySwitch.setChecked(requireContext().getSharedPreferences("appsettings", Context.MODE_PRIVATE).getBoolean("isLegacy", false));
        binding.legacySwitch.setOnCheckedChangeListener(new PrefToggleListener(1, this));

    }
}
