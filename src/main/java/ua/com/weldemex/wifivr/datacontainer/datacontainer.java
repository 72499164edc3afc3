/*
 * Wraps one Wi-Fi reading in the nested class dataHolderWiFi: SSID, MAC, signal, MCS, ping,
 * frequency, best-AP flag, AP number and the interfering list. Its setters change the reading in
 * place. Its colour getters turn the current signal, MCS, ping and best-AP values into colours
 * through dataHelper.
 */
package ua.com.weldemex.wifivr.datacontainer;

import android.net.wifi.WifiManager;

import java.util.ArrayList;

import ua.com.weldemex.wifivr.dataHelper;

/**
 * Declares no fields or methods of its own; it holds the nested class dataHolderWiFi.
 */
public class datacontainer {

    /**
     * The current Wi-Fi reading. The interfering list is stored as given, not copied.
     */
    public static class dataHolderWiFi {
        public String ssid;
        public String mac;
        /**
         * Public and boxed, so outside code can set it to null; getSignalColor unboxes it, so it
         * must not be null when that is called.
         */
        public Integer signal;
        public Integer mcs;
        public int apNo;
        /**
         * Private and set only from int arguments, so it is never null.
         */
        private Integer ping;
        private int frequency;
        /**
         * Has a setter but no plain getter; only getBestAPColor and toString read it.
         */
        private boolean bestAP;
        private ArrayList<String> interfering;

        public dataHolderWiFi(String ssid, String mac, int signal, int mcs, int ping, int frequency,
                              boolean bestAP, int apNo, ArrayList<String> interfering) {
            this.ssid = ssid;
            this.mac = mac;
            this.signal = signal;
            this.mcs = mcs;
            this.ping = ping;
            this.frequency = frequency;
            this.bestAP = bestAP;
            this.apNo = apNo;
            this.interfering = interfering;
        }

        public Integer getSignal() {
            return signal;
        }

        public Integer getMCS() {
            return mcs;
        }

        public Integer getPing() {
            return ping;
        }

        public String getMac() {
            return mac;
        }

        public int getFrequency() {
            return frequency;
        }

        public int getApNo() {
            return apNo;
        }

        public ArrayList<String> getInterfering() {
            return interfering;
        }

        public void setsignal(int signal) {
            this.signal = signal;
        }

        public void setmcs(int mcs) {
            this.mcs = mcs;
        }

        public void setping(int ping) {
            this.ping = ping;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public void setInterfering(ArrayList<String> interfering) {
            this.interfering = interfering;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setBestAP(boolean bestAP) {
            this.bestAP = bestAP;
        }

        public int getSignalColor() {
            // With 3 levels, calculateSignalLevel maps the RSSI to 0, 1 or 2, weakest to
            // strongest, and that index picks the colour.
            return dataHelper.getIndexColor(WifiManager.calculateSignalLevel(signal, 3));
        }

        public int getSpeedColor() {
            // The first argument of dataHelper.getSpeedColor is passed as null here, as is the
            // first argument of getBest_SSID_Color below.
            return dataHelper.getSpeedColor(null, mcs);
        }

        public int getPingColor() {
            return dataHelper.getPingColor(ping);
        }

        public int getBestAPColor() {
            return dataHelper.getBest_SSID_Color(null, bestAP);
        }

        @Override
        public String toString() {
            // Boxed fields that are null print as "null" rather than throwing.
            return "ssid=" + ssid + " mac=" + mac + " signal=" + signal + " mcs=" + mcs + " ping=" + ping
                    + " frequency=" + frequency + " bestAP=" + bestAP + " apNo=" + apNo
                    + " interfering=" + interfering;
        }
    }
}
