/*
 * Pulls single fields out of a list of ValuesContainer objects. Every public method passes a field
 * getter to the private column helper, which builds a fresh list with one entry per container, in
 * the same order.
 */
package ua.com.weldemex.wifivr.util;

import java.util.ArrayList;
import java.util.function.Function;

import ua.com.weldemex.wifivr.datacontainer.ValuesContainer;

/**
 * One column of the recorded points each, as a new list in recording order.
 */
public class arrayHelpers {

    private static <T> ArrayList<T> column(ArrayList<ValuesContainer> data, Function<ValuesContainer, T> field) {
        ArrayList<T> column = new ArrayList<>();
        // An empty input gives an empty list. A null field is added as null, so positions still
        // line up with the containers.
        for (ValuesContainer values : data) {
            column.add(field.apply(values));
        }
        return column;
    }

    public static ArrayList<Float> get_data_x_FromContainer(ArrayList<ValuesContainer> data) {
        return column(data, values -> values.data_x);
    }

    public static ArrayList<Float> get_data_y_FromContainer(ArrayList<ValuesContainer> data) {
        return column(data, values -> values.data_y);
    }

    public static ArrayList<Integer> get_data_signal_index_FromContainer(ArrayList<ValuesContainer> data) {
        return column(data, values -> values.data_signal_index);
    }

    public static ArrayList<String> get_data_mac_FromContainer(ArrayList<ValuesContainer> data) {
        return column(data, values -> values.data_mac);
    }

    /**
     * Points recorded in Wi-Fi mode have no cell id, so they give null here.
     */
    public static ArrayList<String> get_data_lteBS_FromContainer(ArrayList<ValuesContainer> data) {
        return column(data, values -> values.data_lte_bs);
    }

    public static ArrayList<ArrayList<String>> get_interferingNets_FromContainer(ArrayList<ValuesContainer> data) {
        // Each inner list is the container's own reference, added as it is.
        return column(data, values -> values.data_interfering_ssid);
    }
}
