package ua.com.weldemex.wifivr.datacontainer;

import android.graphics.Color;

import com.google.ar.core.Anchor;

import java.util.ArrayList;

import ua.com.weldemex.wifivr.dataHelper;

/**
 * Declares no fields or methods of its own; it holds the nested class dataHolderWithAnchor.
 */
public class datacontainerwithanchor {

    /**
     * A recorded point: its anchor and the readings taken there. In LTE mode lte0 to lte5 hold the
     * colour of each picker value.
     */
    public static class dataHolderWithAnchor {
        private final Anchor anchor;
        private final String mac;
        private final int signalIndex;
        private final int mcsIndex;
        private final int ping;
        private final Boolean bestAP;
        private final int[] lteColors;
        /**
         * A copy of the interfering list as recorded; whitelisting an SSID later removes it here.
         */
        public ArrayList<String> interfering_cleaned;

        public dataHolderWithAnchor(Anchor anchor, String ssid, String mac, Integer signal, int signalIndex,
                                    Integer mcs, int mcsIndex, int ping, int frequency, Boolean bestAP,
                                    int apNo, ArrayList<String> interfering,
                                    int lte0, int lte1, int lte2, int lte3, int lte4, int lte5) {
            // ssid, signal, mcs, frequency and apNo are never read back, so they are not kept.
            this.anchor = anchor;
            this.mac = mac;
            this.signalIndex = signalIndex;
            this.mcsIndex = mcsIndex;
            this.ping = ping;
            this.bestAP = bestAP;
            this.interfering_cleaned = new ArrayList<>(interfering);
            this.lteColors = new int[]{lte0, lte1, lte2, lte3, lte4, lte5};
        }

        public Anchor getAnchor() {
            return anchor;
        }

        public int getSignalindex() {
            return signalIndex;
        }

        public int getMCSIndex() {
            return mcsIndex;
        }

        /**
         * 0 green, 1 yellow, 2 red, by the cut-offs of dataHelper.getPingColor.
         */
        public int getPingIndex() {
            int color = dataHelper.getPingColor(ping);
            if (color == Color.GREEN) {
                return 0;
            }
            return color == Color.YELLOW ? 1 : 2;
        }

        public String getMac() {
            return mac;
        }

        public int getInterferingCleanCount() {
            return interfering_cleaned.size();
        }

        public boolean isbestap() {
            return bestAP;
        }

        public int getLteValue(int mode) {
            return lteColors[mode];
        }
    }
}
