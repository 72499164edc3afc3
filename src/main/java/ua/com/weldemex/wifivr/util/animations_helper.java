package ua.com.weldemex.wifivr.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * The visibility is set at once, before the animation runs, so callers can read it straight away.
 */
public class animations_helper {

    /**
     * One short blink, to show that a scan has finished.
     */
    public static void scan_done(View view) {
        Animation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(200);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(1);
        view.startAnimation(blink);
    }

    public static void toggleView(View view) {
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public static void fadeInAndShow(View view, int duration) {
        Animation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(duration);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(fadeIn);
    }

    /**
     * A view with a running animation is still drawn while invisible, so the fade shows.
     */
    public static void fadeOutAndHide(View view, int duration) {
        Animation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(duration);
        view.setVisibility(View.INVISIBLE);
        view.startAnimation(fadeOut);
    }
}
