package unnamed;

import android.util.Log;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import ua.com.weldemex.wifivr.SecondFragment;

/**
 * Observers of the shared view model. Kind 0 (MainActivity) logs each finished Wi-Fi scan.
 * With an owner they are SecondFragment's: 0 the purchases (a bought item disables the first
 * purchase button and ticks the second), 1 the premium price on the first button, 2 the no-ads
 * price on the second.
 */
public final class ViewModelObserver implements Observer<Object> {
    public final int kind;
    public final Object owner;

    public ViewModelObserver(int kind) {
        this(null, kind);
    }

    public ViewModelObserver(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        if (this.owner != null) {
            FragmentSecondBinding binding = ((SecondFragment) this.owner).binding;
            switch (this.kind) {
                case 0:
                    for (String sku : (ArrayList<String>) value) {
                        if (sku.startsWith("ua.com.weldemex.wifivr.item1")
                                || sku.startsWith("ua.com.weldemex.wifivr.item2")
                                || sku.startsWith("ua.com.weldemex.wifivr.item3")
                                || sku.startsWith("ua.com.weldemex.wifivr.itemdonate")) {
                            binding.firstRadio.setEnabled(false);
                            binding.secondRadio.setText("✔");
                        }
                    }
                    return;
                case 1:
                    binding.firstRadio.setText((String) value);
                    return;
                case 2:
                    binding.secondRadio.setText((String) value);
                    return;
            }
        }
        switch (this.kind) {
            case 0:
                Log.d("scanwifi", "scan done: " + value);
                break;
        }
    }
}
