package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

public abstract class HandlerConstants {
   
    public static final int DEFAULT_MODE;

    static {
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        DEFAULT_MODE =0;
        new Handler(Looper.getMainLooper(), msg -> false);
    }

}
