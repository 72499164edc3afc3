package unnamed;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import ua.com.weldemex.wifivr.SecondFragment;

/**
 * Click listeners of the screens, chosen by kind. 0 and 1: the settings screen's purchase buttons
 * (no ads, premium); 2: its back icon returns to the start screen. 4: a click on an
 * interfering-network row of the AR screen clicks its whitelist icon (the owner).
 */
public final class ClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;

    public ClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public ClickListener(Object owner, int kind) {
        this(kind, owner);
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((SecondFragment) owner).mainActivity.launchPurchase("ua.com.weldemex.wifivr.itemdonate");
                return;
            case 1:
                ((SecondFragment) owner).mainActivity.launchPurchase("ua.com.weldemex.wifivr.item2");
                return;
            case 2:
                NavHostFragment.findNavController((SecondFragment) owner).navigateUp();
                return;
            case 4:
                ((View) owner).performClick();
                return;
            default:
                return;
        }
    }
}
