package ua.com.weldemex.wifivr.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pings an address once with the system's ping.
 */
public class ping {

    private static final Pattern TIME = Pattern.compile("time[=<]([0-9.]+)");

    /** The round-trip time in ms of one ping to ip, or null when there is no reply. */
    public static Double measure(String ip) {
        try {
            Process process = new ProcessBuilder("ping", "-c", "1", "-w", "1", ip).redirectErrorStream(true).start();
            Double time = null;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher matcher = TIME.matcher(line);
                    if (time == null && matcher.find()) {
                        time = Double.valueOf(matcher.group(1));
                    }
                }
            }
            return process.waitFor() == 0 ? time : null;
        } catch (Exception e) {
            return null;
        }
    }
}
