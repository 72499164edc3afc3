package ua.com.weldemex.wifivr;

import android.content.Context;
import android.os.Bundle;
import android.os.Debug;

import com.google.firebase.analytics.FirebaseAnalytics;

public class LogCustom {

    /**
     * Headroom in MB is the max heap minus the used heap, with 1048576 bytes per MB. For example,
     * max 256 and used 100 gives 156.
     */
    public final long getHeapSize() {
        Runtime runtime = Runtime.getRuntime();
        long usedMemInMB=(runtime.totalMemory() - runtime.freeMemory()) / 1048576L;
        long maxHeapSizeInMB=runtime.maxMemory() / 1048576L;
        return maxHeapSizeInMB-usedMemInMB;

    }
/**
 * Used native heap as a whole percent, truncated. For example, 30 MB used of 40 MB gives 75.
 */
long getNativeHeapInPerc() {
    long totalSize = Debug.getNativeHeapSize();
    long freeSize = Debug.getNativeHeapFreeSize();
    long usedSize = totalSize - freeSize;
    long usedPerc=usedSize*100/totalSize;
        return usedPerc;

}
    /**
     * Logs a "search" event to Firebase Analytics
     *
     * @param event     not used
     * @param character this should be something to tag the event with
     * @param c         the context used to get the Firebase Analytics instance
     */
    public static void Answers_event(String event, String character, Context c) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(c);
        Bundle bundle = new Bundle();
        bundle.putString("character", character);
        // The event argument is ignored; only the character value is sent, under "search".
        mFirebaseAnalytics.logEvent("search", bundle);

    }
    public static void Answers_event2(String event, Context c) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(c);
        Bundle bundle = new Bundle();
        bundle.putString("item_id", event);
        // The event string is sent as item_id with a "view_item" event.
        mFirebaseAnalytics.logEvent("view_item", bundle);

    }
}
