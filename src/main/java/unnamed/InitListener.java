package unnamed;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Kind 1: MainActivity only starts the ads SDK early; the banners are loaded by the screens.
 */
public final class InitListener implements OnInitializationCompleteListener {
    public final int kind;
    public final Object owner;

    public InitListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
