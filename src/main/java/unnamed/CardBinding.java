package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Hand-built holder of the AR screen's hint (layout help_layout).
 */
public final class CardBinding {

    public final ConstraintLayout statusView;

    public CardBinding(ConstraintLayout statusView) {
        this.statusView = statusView;
    }
}
