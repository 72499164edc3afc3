package unnamed;

import java.util.ArrayList;

import ua.com.weldemex.wifivr.datacontainer.ValuesContainer;
import ua.com.weldemex.wifivr.util.arrayHelpers;

/**
 * Columns of the AR screen's readings.
 */
public final class ValuesUtils {

    public static ArrayList<String> bssids(ArrayList<ValuesContainer> values) {
        return arrayHelpers.get_data_mac_FromContainer(values);
    }

    public static ArrayList<String> lteStations(ArrayList<ValuesContainer> values) {
        return arrayHelpers.get_data_lteBS_FromContainer(values);
    }

    /** The x of each reading. */
    public static ArrayList<Float> xValues(ArrayList<ValuesContainer> values) {
        return arrayHelpers.get_data_x_FromContainer(values);
    }

    /** The second coordinate (z) of each reading. */
    public static ArrayList<Float> yValues(ArrayList<ValuesContainer> values) {
        return arrayHelpers.get_data_y_FromContainer(values);
    }
}
