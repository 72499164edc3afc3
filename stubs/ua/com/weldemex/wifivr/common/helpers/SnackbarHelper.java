// Stand-in for the ARCore sample helpers (of a renderer): messages go to the Android log instead of a snackbar.
package ua.com.weldemex.wifivr.common.helpers;

import android.app.Activity;
import android.util.Log;

public class SnackbarHelper {

    private static final String TAG = "SnackbarHelper";

    public void showMessage(Activity activity, String message) {
        Log.i(TAG, message);
    }

    public void showError(Activity activity, String errorMessage) {
        Log.e(TAG, errorMessage);
    }

    public void hide(Activity activity) {
    }
}
