/*
 * Lays the picker items out in one horizontal row. When scrolling comes to rest, it finds the
 * visible child whose centre lies closest to the list's centre and reports that child's adapter
 * position to callback.
 */
package ua.com.weldemex.wifivr.picker;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list whose item nearest the centre is the chosen one. When scrolling stops, that
 * item's position goes to callback.
 */
public class PickerLayoutManagerJava extends LinearLayoutManager {

    public interface OnScrollStopListener {
        void onScrollStop(int position);
    }

    public OnScrollStopListener callback;

    public PickerLayoutManagerJava(Context context) {
        super(context, RecyclerView.HORIZONTAL, false);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        int centre = getWidth() / 2;
        View nearest = getChildAt(0);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Strict less-than keeps the earlier child on a tie. Example: width 1080 gives a
            // centre of 540; children centred at 300, 520 and 760 are 240, 20 and 220 away, so the
            // one at 520 is reported.
            if (Math.abs(childCentre(child) - centre) < Math.abs(childCentre(nearest) - centre)) {
                nearest = child;
            }
        }
        callback.onScrollStop(getPosition(nearest));
    }

    private int childCentre(View child) {
        return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2;
    }
}
