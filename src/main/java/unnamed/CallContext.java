package unnamed;

import android.net.wifi.WifiInfo;

import java.util.ArrayList;

/**
 * The latest Wi-Fi reading of the AR screen: the connection, the two pings in ms and the
 * interfering networks. The plates and the SSID card take their values from it.
 */
public final class CallContext {

    public WifiInfo wifiInfo;
    public Integer firstPing;
    public Integer secondPing;
    public ArrayList<String> interferingNetworks;

    @Override
    public String toString() {
        return "CallContext{wifiInfo=" + wifiInfo + ", firstPing=" + firstPing + ", secondPing=" + secondPing
                + ", interferingNetworks=" + interferingNetworks + "}";
    }
}
