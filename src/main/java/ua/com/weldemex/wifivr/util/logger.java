/*
 * Sends a debug message as a GET request to the log endpoint named by "log_url" in "appsettings";
 * addtolog URL-encodes the message and calls run on a new thread, which returns the response body.
 */
package ua.com.weldemex.wifivr.util;

import android.content.Context;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The remote debug log. Its address is the "log_url" value of "appsettings".
 */
public class logger {

    /**
     * One client shared by all requests, so connections are reused.
     */
    static OkHttpClient client = new OkHttpClient();

    public static void addtolog(Context context, String currentmessage) {
        String url = context.getSharedPreferences("appsettings", Context.MODE_PRIVATE)
                .getString("log_url", "https://debug.example/vrdebug/");
        // execute blocks, so the request runs off the caller's thread.
        new Thread(() -> {
            try {
                run(url + "listner.php?data=" + URLEncoder.encode(currentmessage, "UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();

    }

    static String run(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();

        // Closing the response releases its connection.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
