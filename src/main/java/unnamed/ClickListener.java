package unnamed;

import android.view.View;

/**
 * Click listeners of the screens, chosen by kind. 4: a click on an interfering-network row of the
 * AR screen clicks its whitelist icon (the owner).
 */
public final class ClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;

    public ClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4:
                ((View) owner).performClick();
                return;
            default:
                return;
        }
    }
}
