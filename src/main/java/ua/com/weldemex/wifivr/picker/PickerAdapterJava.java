/*
 * Feeds a horizontal picker with text items. setData copies the given names into the adapter's own
 * list, and setSelectedItem marks one position; each call redraws every item. A click on any item
 * goes to callback with the clicked view.
 */
package ua.com.weldemex.wifivr.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ua.com.weldemex.wifivr.R;

/**
 * One text item per mode name; the selected item is shown at full strength, the others dimmed.
 */
public class PickerAdapterJava extends RecyclerView.Adapter<PickerAdapterJava.PickerItemHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public OnItemClickListener callback;

    private final ArrayList<String> data = new ArrayList<>();
    /**
     * -1 matches no position, so every item is dimmed until setSelectedItem is called.
     */
    private int selectedItem = -1;

    public void setData(ArrayList<String> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PickerItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_item, parent, false);
        return new PickerItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PickerItemHolder holder, int position) {
        holder.text.setText(data.get(position));
        holder.text.setAlpha(position == selectedItem ? 1f : 0.5f);
        // callback is called without a check, so it must be set before the user can click an item.
        holder.itemView.setOnClickListener(v -> callback.onItemClick(v));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class PickerItemHolder extends RecyclerView.ViewHolder {
        final TextView text;

        PickerItemHolder(View itemView) {
            super(itemView);
            // The root of picker_item must itself be a TextView for this cast.
            text = (TextView) itemView;
        }
    }
}
