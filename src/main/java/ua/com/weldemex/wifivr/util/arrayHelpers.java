package ua.com.weldemex.wifivr.util;

import java.util.ArrayList;

import ua.com.weldemex.wifivr.datacontainer.ValuesContainer;

/**
 * One column of the recorded points each, as a new list in recording order.
 */
public class arrayHelpers {

    public static ArrayList<Float> get_data_x_FromContainer(ArrayList<ValuesContainer> data) {
        ArrayList<Float> column = new ArrayList<>();
        for (ValuesContainer values : data) {
            column.add(values.data_x);
        }
        return column;
    }

    public static ArrayList<Float> get_data_y_FromContainer(ArrayList<ValuesContainer> data) {
        ArrayList<Float> column = new ArrayList<>();
        for (ValuesContainer values : data) {
            column.add(values.data_y);
        }
        return column;
    }

    public static ArrayList<Integer> get_data_signal_index_FromContainer(ArrayList<ValuesContainer> data) {
        ArrayList<Integer> column = new ArrayList<>();
        for (ValuesContainer values : data) {
            column.add(values.data_signal_index);
        }
        return column;
    }

    public static ArrayList<String> get_data_mac_FromContainer(ArrayList<ValuesContainer> data) {
        ArrayList<String> column = new ArrayList<>();
        for (ValuesContainer values : data) {
            column.add(values.data_mac);
        }
        return column;
    }

    /**
     * Points recorded in Wi-Fi mode have no cell id, so they give null here.
     */
    public static ArrayList<String> get_data_lteBS_FromContainer(ArrayList<ValuesContainer> data) {
        ArrayList<String> column = new ArrayList<>();
        for (ValuesContainer values : data) {
            column.add(values.data_lte_bs);
        }
        return column;
    }

    public static ArrayList<ArrayList<String>> get_interferingNets_FromContainer(ArrayList<ValuesContainer> data) {
        ArrayList<ArrayList<String>> column = new ArrayList<>();
        for (ValuesContainer values : data) {
            column.add(values.data_interfering_ssid);
        }
        return column;
    }
}
