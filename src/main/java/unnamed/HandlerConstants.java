/*
 * Sets DEFAULT_MODE to zero and, when the class loads, builds a main-looper Handler whose callback
 * handles no message.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class HandlerConstants {
   
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE =0;
        new Handler(Looper.getMainLooper(), msg -> false);
    }

}
