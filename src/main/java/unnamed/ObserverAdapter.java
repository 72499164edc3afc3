package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import ua.com.weldemex.wifivr.MainActivity;

/**
 * MainActivity's observers of the store values in the view model. Kinds 0 and 1 log the premium
 * and the no-ads price. Kind 2 keeps what the store reports as bought in "appsettings" for the
 * legacy AR screen, which reads it there: any purchase ends the ads, a premium item grants premium.
 */
public final class ObserverAdapter implements Observer<Object> {
    public final int kind;
    public final Object owner;

    public ObserverAdapter(int i, Object owner) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
            case 1:
                Log.v("btagnew", String.valueOf(value));
                return;
            case 2:
                SharedPreferences settings = ((MainActivity) this.owner).getSharedPreferences("appsettings", Context.MODE_PRIVATE);
                if (((ArrayList<String>) value).size() != 0) {
                    settings.edit().putBoolean("isADS", false).apply();
                }
                for (String sku : (ArrayList<String>) value) {
                    if (sku.startsWith("ua.com.weldemex.wifivr.item1")
                            || sku.startsWith("ua.com.weldemex.wifivr.item2")
                            || sku.startsWith("ua.com.weldemex.wifivr.item3")) {
                        settings.edit().putBoolean("isPremium", true).apply();
                    }
                }
                return;
        }
    }
}
