/*
 * Extends Sceneform's ArFragment so that whenever the host window regains focus, the activity's
 * decor view returns to a stable, fullscreen, immersive-sticky layout with the navigation bar
 * hidden.
 */
package ua.com.weldemex.wifivr;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.ar.sceneform.ux.ArFragment;

public class CustomArFragment extends ArFragment {

    @Override
    protected void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Restore the immersive, stable layout when the window regains focus.
        FragmentActivity activity = getActivity();
        // Losing focus, or having no attached activity, leaves the system UI untouched.
        if (!hasFocus || activity == null) {
            return;
        }

        activity
                .getWindow()
                .getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }


}
