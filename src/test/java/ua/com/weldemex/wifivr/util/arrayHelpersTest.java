/*
 * Checks that arrayHelpers copies one field from each ValuesContainer into a list, in the order of
 * the points, with an unset field kept as null in its place.
 */
package ua.com.weldemex.wifivr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import ua.com.weldemex.wifivr.datacontainer.ValuesContainer;

public class arrayHelpersTest {

    @Test
    public void columnsFollowRecordingOrder() {
        ArrayList<ValuesContainer> points = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ValuesContainer point = new ValuesContainer();
            point.data_x = (float) i;
            point.data_mac = "mac" + i;
            points.add(point);
        }
        points.get(1).data_lte_bs = "7";

        assertEquals(Arrays.asList(0f, 1f), arrayHelpers.get_data_x_FromContainer(points));
        assertEquals(Arrays.asList("mac0", "mac1"), arrayHelpers.get_data_mac_FromContainer(points));
        ArrayList<String> cells = arrayHelpers.get_data_lteBS_FromContainer(points);
        // The first point's LTE base station was never set, so its entry is null rather than
        // skipped.
        assertNull(cells.get(0));
        assertEquals("7", cells.get(1));
    }
}
