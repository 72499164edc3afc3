/*
 * Holds, without setters, a list of H1 entries, one LTE entry and a Wi-Fi flag.
 */
package ua.com.weldemex.wifivr.datacontainer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PlateValues {

    private final List<NameAndColor> h1List;
    private final NameAndColor lte;
    private final boolean isWiFi;
        public PlateValues(NameAndColor[] H1,NameAndColor LTE, boolean wifi) {
        // Arrays.asList throws on a null array; the list is a read-only view backed by the
        // caller's array.
        this.h1List = Collections.unmodifiableList(Arrays.asList(H1));
        this.lte=LTE;
        this.isWiFi=wifi;
    }


    public List<NameAndColor> getH1() {
        return h1List;
    }
    public NameAndColor getLte(){return lte;}
    public boolean isWiFi(){return isWiFi;}

}
