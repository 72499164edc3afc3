/*
 * Shows the start screen and binds its view, its settings and the activity-scoped MainViewModel
 * together. The binding exists from onCreateView to onDestroyView, and every listener and observer
 * reaches the views through it. The Wi-Fi/LTE toggle is set from the "mode_wifi_or_lte" preference
 * and writes that preference back when changed. The ad view is shown or hidden from the view
 * model's ad flag. The start button opens the scene either through navigation or as a separate
 * activity, depending on AppSettings.isLegacy.
 */
package ua.com.weldemex.wifivr;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import ua.com.weldemex.wifivr.databinding.ActivityStartupv2Binding;
import ua.com.weldemex.wifivr.viewmodel.MainViewModel;

public class FirstFragment extends Fragment {

    private ActivityStartupv2Binding binding;
    MainViewModel mainViewModel;
boolean ifUseFragment = false;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = ActivityStartupv2Binding.inflate(inflater, container, false);
        // Scoped to the host activity, so every fragment of that activity that asks for
        // MainViewModel gets this same instance and its LiveData.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        return binding.getRoot();

    }
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.imageButton.setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.main_to_prefs)
        );

        // A missing preference reads as true, so on first run the Wi-Fi button is checked.
        if (requireContext().getSharedPreferences("appsettings", Context.MODE_PRIVATE)
                .getBoolean("mode_wifi_or_lte", true))
            binding.toggle.check(R.id.wifi);
        else
            binding.toggle.check(R.id.lte);

        // The mode is chosen by the button's position in the group, not by its id: child 0 means
        // Wi-Fi and child 1 means LTE. Reordering the buttons in the layout would swap the stored
        // mode.
        binding.toggle.setOnCheckedChangeListener((group, checkedId) -> {
            // checkedId = which is clicked
            RadioButton rb = group.findViewById(checkedId);
            // index = position of target radioButton in the group
            int index = group.indexOfChild(rb);
            if (index == 0)
                switch_mode_wifi(true,requireContext());
            else if (index == 1)
                switch_mode_wifi(false,requireContext());

        });
        mainViewModel.getConnectionType().observe(getViewLifecycleOwner(), s -> {

        });
        // Observers use the view lifecycle owner, so they stop before onDestroyView clears the
        // binding.
        mainViewModel.getShouldShowAds().observe(getViewLifecycleOwner(), shouldshowads -> {
            if (shouldshowads) {
                show_ad(requireContext());
            } else {
                hide_ad();
            }
        });
        mainViewModel.getIsUseFragment().observe(getViewLifecycleOwner(), isUseFragment ->
                ifUseFragment = isUseFragment);



        binding.buttonstart.setOnClickListener(view1 -> {

            if (!AppSettings.isLegacy(requireContext())) {
                NavHostFragment.findNavController(FirstFragment.this)
                        .navigate(R.id.action_MainScreenFragment_to_sceneFromFragment);
            } else {
                // The legacy path starts a separate activity with the extra MODE set to 1.
                Intent i = new Intent(requireContext(), Activity_vr_arcore.class);
                i.putExtra("MODE", 1);
                startActivity(i);
            }
        });
    }

    public void switch_mode_wifi(boolean isWifi,Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("mode_wifi_or_lte", isWifi);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this sees the new value.
        editor.apply();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not held by the fragment.
        binding = null;

    }

    void show_ad(Context context) {
        // The initialization callback can arrive after the view is gone, which is why the binding
        // is checked inside it before the ad is shown and loaded.
        MobileAds.initialize(context, initializationStatus -> {
            if (binding != null)
                if (binding.adView != null) {
                    binding.adView.setVisibility(View.VISIBLE);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    binding.adView.loadAd(adRequest);
                }
        });
    }

    void hide_ad() {
        binding.adView.setVisibility(View.GONE);
    }


}
