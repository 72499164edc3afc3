package unnamed;

import androidx.lifecycle.Observer;

import ua.com.weldemex.wifivr.SceneFormFragment;

/**
 * View-model observers of the AR screen, chosen by kind. 0 (the fragment's own): the Wi-Fi info,
 * which the screen's SceneUpdateListener on the same data takes up; 2: the second ping, kept in
 * SceneFormFragment.ping2 for the next reading.
 */
public final class StateObserver implements Observer<Object> {

    public final int kind;
    public final SceneFormFragment fragment;

    public StateObserver(SceneFormFragment fragment) {
        this.kind = 0;
        this.fragment = fragment;
    }

    public StateObserver(int kind) {
        this.kind = kind;
        this.fragment = null;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 2:
                // Truncated as the first ping is: 48.9 ms becomes 48.
                SceneFormFragment.ping2 = ((Double) value).intValue();
                return;
            default:
                return;
        }
    }
}
