package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.text.MessageFormat;

import ua.com.weldemex.wifivr.R;
import ua.com.weldemex.wifivr.SceneFormFragment;
import ua.com.weldemex.wifivr.pop_up;

/**
 * Click on the +/- icon of an interfering-network row: asks whether to add the network to the
 * whitelist (or to take it off). On OK the view model's whitelist changes, and the rows and the
 * plates are drawn again; on Cancel the icon stays as it was.
 */
public final class InterferingClickListener implements View.OnClickListener {

    public final SceneFormFragment fragment;
    public final String ssid;

    public InterferingClickListener(SceneFormFragment fragment, String ssid) {
        this.fragment = fragment;
        this.ssid = ssid;
    }

    @Override
    public final void onClick(View view) {
        ImageView imageView = (ImageView) view;
        Context context = fragment.context;
        if (!fragment.isInterfering(ssid)) {
            pop_up.showMessageOKCalncel(context, ssid, String.format(context.getString(R.string.add_to_whitelist), ssid),
                    context.getString(R.string.whitelist), (dialog, which) -> {
                        fragment.viewModel.addInterferingWhitelistSSID(ssid);
                        imageView.setImageResource(R.drawable.ic_minus);
                        fragment.showInterferingList();
                        fragment.refreshPlates(fragment.modeIndex);
                    }, (dialog, which) -> imageView.setImageResource(R.drawable.ic_plus));
        } else {
            pop_up.showMessageOKCalncel(context, MessageFormat.format(context.getString(R.string.remove_from_whitelist), ssid),
                    context.getString(R.string.undo), context.getString(R.string.remove), (dialog, which) -> {
                        fragment.viewModel.removeInterferingWhitelistSSID(ssid);
                        imageView.setImageResource(R.drawable.ic_plus);
                        fragment.showInterferingList();
                        fragment.refreshPlates(fragment.modeIndex);
                    }, (dialog, which) -> imageView.setImageResource(R.drawable.ic_minus));
        }
    }
}
