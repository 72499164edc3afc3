/*
 * Saves the state of a switch in the private appsettings preferences: kind 0 stores the checked
 * value under isAutoFocus, kind 1 stores it under isLegacy, and any other kind does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import ua.com.weldemex.wifivr.SecondFragment;

public final class PrefToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;

    public PrefToggleListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        switch (this.kind) {
            case 0:
                // requireContext throws if the fragment is no longer attached when the toggle
                // fires.
                SharedPreferences sp = ((SecondFragment) this.owner).requireContext().getSharedPreferences("appsettings",Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = sp.edit();
                ed.putBoolean("isAutoFocus",isChecked);
                // apply updates the in-memory preferences at once and writes to disk
                // asynchronously, so the callback does not block the UI thread.
                ed.apply();
                break;
            case 1:
                SharedPreferences sp1 = ((SecondFragment) this.owner).requireContext().getSharedPreferences("appsettings",Context.MODE_PRIVATE);
                SharedPreferences.Editor ed1 = sp1.edit();
                ed1.putBoolean("isLegacy",isChecked);
                ed1.apply();
                break;
        }
    }
}
