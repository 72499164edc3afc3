package unnamed;

import android.util.Log;

import androidx.lifecycle.Observer;

/**
 * Observers of the shared view model. Kind 0 (MainActivity) logs each finished Wi-Fi scan.
 */
public final class ViewModelObserver implements Observer<Object> {
    public final int kind;

    public ViewModelObserver(int i) {
        this.kind = i;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                Log.d("scanwifi", "scan done: " + value);
                break;
        }
    }
}
