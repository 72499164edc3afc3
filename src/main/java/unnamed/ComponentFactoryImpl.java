package unnamed;

import ua.com.weldemex.wifivr.SceneFormFragment;
import ua.com.weldemex.wifivr.picker.PickerAdapterJava;
import ua.com.weldemex.wifivr.picker.PickerLayoutManagerJava;

/**
 * Picker callbacks of the AR screen, chosen by kind. 11: the entry the picker stopped at is
 * selected: the SSID card shows its value at once, and the plates show it from the next Wi-Fi
 * update on.
 */
public final class ComponentFactoryImpl implements PickerLayoutManagerJava.OnScrollStopListener {

    public final SceneFormFragment fragment;
    public final int kind;
    public final PickerAdapterJava adapter;

    public ComponentFactoryImpl(SceneFormFragment fragment, int kind, PickerAdapterJava adapter) {
        this.fragment = fragment;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onScrollStop(int position) {
        switch (kind) {
            case 11:
                adapter.setSelectedItem(position);
                fragment.bindPlateText(((PanelBinding) fragment.binding.modeCard).signalLabel, position);
                fragment.selectedIndex = position;
                fragment.modeIndex = position;
                return;
            default:
                return;
        }
    }
}
