package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import ua.com.weldemex.wifivr.SecondFragment;

/**
 * SecondFragment's seek bars. Each kind stores its "appsettings" value with the inverse of the
 * progress that onViewCreated shows for it: 0 the distance between readings in metres (and its
 * text), 1 the plate height, 2 the plate scale, 3 and 4 the plate transparency.
 */
public final class SeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Object owner;
    public final int kind;

    public SeekListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SecondFragment fragment = (SecondFragment) this.owner;
        SharedPreferences.Editor ed = fragment.requireContext().getSharedPreferences("appsettings", Context.MODE_PRIVATE).edit();
        switch (this.kind) {
            case 0:
                float value = (progress + 1) / 2f;
                ed.putFloat("distance", value);
                fragment.binding.distanceText.setText(String.format("%sm", value));
                break;
            case 1:
                ed.putFloat("Height", (float) (progress - 5) / fragment.heightStep - 1);
                break;
            case 2:
                ed.putFloat("PlaneScale", (float) (progress - 5) / fragment.scaleStep + 1);
                break;
            case 3:
            case 4:
                ed.putFloat("layoutTransparency", 50 + 5 * progress);
                break;
        }
        ed.apply();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
