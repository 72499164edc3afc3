/*
 * Receives telephony callbacks and forwards only the display-info network type to one listener.
 * onDisplayInfoChanged pulls the type out of the info's string form and passes it to the
 * ItemUpdateListener set through setUpdateListener. Call-state and cell-info callbacks are
 * accepted but do nothing.
 */
package ua.com.weldemex.wifivr;

import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.util.Log;

import java.util.List;

public class MyPhoneStateListener extends TelephonyCallback implements TelephonyCallback.CallStateListener, TelephonyCallback.DisplayInfoListener, TelephonyCallback.CellInfoListener {

    private ItemUpdateListener mItemUpdateListner;
    @Override
    public void onCallStateChanged(int state) {
        /*
         * Sent when the state of the on-going call changes.
         */
    }
    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        /*
         * Sent when the network type has changed or an override is changed.
         */

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Logs the raw info, which helps when its string form does not match the parsing
            // below.
            Log.v("MPSL-telephonyDisplayInfo.getOverrideNetworkType()", telephonyDisplayInfo + "");
            try {
                // Takes the text between the "{network=" prefix and the first comma; for example
                // "TelephonyDisplayInfo {network=LTE, override=NONE}" yields "LTE".
                String networkType = telephonyDisplayInfo
                        .toString()
                        .replace("TelephonyDisplayInfo {network=", "")
                        .split(",")[0];
                // Any exception here, including one from an unset listener, is dropped silently.
                mItemUpdateListner.onItemUpdate(networkType);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCellInfoChanged(List<CellInfo> cellInfo) {
        /*
         * Sent when the cell info has changed.
         */
    }


    public void setUpdateListener(ItemUpdateListener updateListener) {
        mItemUpdateListner = updateListener;
    }

    public interface ItemUpdateListener {
        public void onItemUpdate(String value);
    }
}
