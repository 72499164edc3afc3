package unnamed;

import android.view.View;

import ua.com.weldemex.wifivr.SceneFormFragment;

/**
 * Long press on the AR screen's save button. It does not consume the press.
 */
public final class LongClickListener implements View.OnLongClickListener {

    public final SceneFormFragment fragment;

    public LongClickListener(SceneFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        return false;
    }
}
