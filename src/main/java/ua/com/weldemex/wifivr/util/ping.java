package ua.com.weldemex.wifivr.util;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ua.com.weldemex.wifivr.Activity_vr;
import ua.com.weldemex.wifivr.Activity_vr_arcore;

/**
 * Pings an address once with the system's ping. As a task, it pings the address given to execute
 * and reports through the statics of the AR screens (Activity_vr_arcore, Activity_vr):
 * ping_reply_busy while it runs, then the time in whole ms (updatePing, lastping_value), or one
 * more failed try in ping_try_null.
 */
public class ping extends AsyncTask<String, Void, Integer> {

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

    @Override
    protected void onPreExecute() {
        Activity_vr_arcore.ping_reply_busy = true;
        Activity_vr.ping_reply_busy = true;
    }

    @Override
    protected Integer doInBackground(String... ip) {
        Double time = measure(ip[0]);
        return time == null ? null : (int) Math.round(time);
    }

    @Override
    protected void onPostExecute(Integer time) {
        Activity_vr_arcore.ping_reply_busy = false;
        Activity_vr.ping_reply_busy = false;
        if (time == null) {
            Activity_vr_arcore.ping_try_null++;
            Activity_vr.ping_try_null++;
        } else {
            Activity_vr_arcore.updatePing(time);
            Activity_vr.lastping_value = time;
        }
    }
}
