package ua.com.weldemex.wifivr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class pop_up {

    /**
     * A question with the given positive button and a Cancel button; nothing is shown while the
     * activity is finishing.
     */
    public static void showMessageOKCalncel(Context context, String title, String message, String positiveText,
                                           DialogInterface.OnClickListener okListener,
                                           DialogInterface.OnClickListener cancelListener) {
        if (!((Activity) context).isFinishing())
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveText, okListener)
                    .setNegativeButton(android.R.string.cancel, cancelListener)
                    .create().show();
    }
}
