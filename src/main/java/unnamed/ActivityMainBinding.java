package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the root of R.layout.activity_main. MainActivity looks the nav host up itself before it
 * builds this holder.
 */
public final class ActivityMainBinding {
    public final ConstraintLayout root;

    public ActivityMainBinding(ConstraintLayout root) {
        this.root = root;
    }
}
