/*
 * Logs the label of every destination a NavController reports, under the debug tag navigation; it
 * neither reads nor changes navigation state.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import ua.com.weldemex.wifivr.MainActivity;

/**
 * Logs each screen that MainActivity's navigation shows.
 */
public final class NavigationListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public NavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        // String.valueOf turns a missing label into the text null instead of throwing.
        Log.d("navigation", String.valueOf(destination.getLabel()));
    }
}
