package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ua.com.weldemex.wifivr.picker.PickerAdapterJava;

/**
 * Picker item clicks, chosen by kind. 12: the clicked entry scrolls to the centre of the picker,
 * which then selects it.
 */
public final class PickerListener implements PickerAdapterJava.OnItemClickListener {

    public final int kind;
    public final RecyclerView recyclerView;

    public PickerListener(int kind, RecyclerView recyclerView) {
        this.kind = kind;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onItemClick(View view) {
        switch (kind) {
            case 12:
                recyclerView.smoothScrollToPosition(recyclerView.getChildLayoutPosition(view));
                return;
            default:
                return;
        }
    }
}
