package ua.com.weldemex.wifivr.Arrays;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public class ArrayTools {

    /**
     * Logs each inner list on its own line, with its index.
     */
    public static void log_array_str(ArrayList<ArrayList<String>> data) {
        for (int i = 0; i < data.size(); i++) {
            Log.d("arraytest2", i + ": " + Arrays.toString(data.get(i).toArray()));
        }
    }
}
