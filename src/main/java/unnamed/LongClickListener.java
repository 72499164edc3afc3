package unnamed;

import android.view.View;

import ua.com.weldemex.wifivr.SceneFormFragment;
import ua.com.weldemex.wifivr.databinding.NavMapBinding;
import ua.com.weldemex.wifivr.vr_utils;

/**
 * Long press on the AR screen's save button: shares the chart's image. It does not consume the press.
 */
public final class LongClickListener implements View.OnLongClickListener {

    public final SceneFormFragment fragment;

    public LongClickListener(SceneFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        vr_utils.share_without_saving(vr_utils.loadMapBitmap(((NavMapBinding) fragment.binding.masterCard).imageView), view.getContext());
        return false;
    }
}
