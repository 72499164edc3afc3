package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * View lookups of the hand-built bindings.
 */
public final class ViewFinder {

    /** The first view with this id below rootView (rootView itself is not matched), or null. */
    public static View findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
