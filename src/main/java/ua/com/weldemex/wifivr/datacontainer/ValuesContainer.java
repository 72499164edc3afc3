/*
 * A mutable record of one measurement with public fields: MAC, position, ping, signal and its
 * index, speed, LTE values, a best-SSID flag and interfering SSIDs; boxed fields start null.
 */
package ua.com.weldemex.wifivr.datacontainer;

import java.util.ArrayList;

public class ValuesContainer {
    public String data_mac;
    public Float data_x;
    public Float data_y;
    public Integer data_ping;
    public Integer data_signal;
    public Integer data_signal_index;
    public String data_speed;

    public Integer data_lte_asu;
    public String data_lte_bs;
    public Boolean data_best_ssid;
    public ArrayList<String> data_interfering_ssid;

}
