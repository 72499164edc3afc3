package ua.com.weldemex.wifivr.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import unnamed.ReviewFlowListener;

/**
 * The rate-the-app prompt: Play's in-app review is asked for after at least 7 launches and 5 days
 * since the first one. Once "dontshowagain" is set, the launches are no longer counted.
 */
public class AppRater {

    public static void rate_app(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);

        // Once "dontshowagain" is set, the launch counter and first-launch date stop
        // updating. The count goes up on every onCreate, including when the activity is
        // recreated.
        if (!prefs.getBoolean("dontshowagain", false)) {
            SharedPreferences.Editor editor = prefs.edit();

            // Increment launch counter
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);

            // Get date of first launch
            long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
            // A stored zero means the first launch was never recorded, so the current time
            // is saved as the first launch.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }

            // Ask for a review after at least 7 launches and 5 days
            if (launch_count >= 7) {
                if (System.currentTimeMillis() >= date_firstLaunch +
                       (5L * DateUtils.DAY_IN_MILLIS)) {
                    Context applicationContext = activity.getApplicationContext();
                    Context context = applicationContext == null ? activity : applicationContext;
                    ReviewManager manager = ReviewManagerFactory.create(context);
                    // Without the Play Store the request is an already failed task. The same
                    // completion listener still receives it.
                    Task request = manager.requestReviewFlow();
                    request.addOnCompleteListener(new ReviewFlowListener(manager, 0, activity));
                }
            }
            // The launch count and first-launch date are written together here,
            // asynchronously, whether or not a review was requested.
            editor.apply();
        }
    }
}
