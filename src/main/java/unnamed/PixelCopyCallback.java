package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.view.PixelCopy;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.button.MaterialButton;

import ua.com.weldemex.wifivr.R;
import ua.com.weldemex.wifivr.vr_utils;

/**
 * End of a copy of the AR view into bitmap (the save button): a copy is shared as an image file,
 * then, copied or not, the button gets its idle icon back and the copier thread ends.
 */
public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {

    public final Bitmap bitmap;
    public final MaterialButton button;
    public final Resources resources;
    public final Resources.Theme theme;
    public final HandlerThread thread;

    public PixelCopyCallback(Bitmap bitmap, MaterialButton button, Resources resources, Resources.Theme theme,
                             HandlerThread thread) {
        this.bitmap = bitmap;
        this.button = button;
        this.resources = resources;
        this.theme = theme;
        this.thread = thread;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        if (copyResult == PixelCopy.SUCCESS) {
            vr_utils.share_without_saving(bitmap, button.getContext());
        }
        button.post(() -> {
            button.setIcon(ResourcesCompat.getDrawable(resources, R.drawable.screenshot, theme));
            thread.quitSafely();
        });
    }
}
