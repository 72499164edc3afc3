package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import ua.com.weldemex.wifivr.MainActivity;

/**
 * Follows the default network. Kind 0 keeps MainActivity.onWifi true while that network runs
 * over Wi-Fi (the screens then take Wi-Fi readings, else mobile ones) and refreshes the
 * connection state on each change. It is called on a background thread.
 */
public final class NetworkCallback extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final Object owner;

    public NetworkCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        switch (this.kind) {
            case 0:
                MainActivity.onWifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                MainActivity.refreshConnectionState((MainActivity) this.owner);
                break;
        }
    }

    @Override
    public final void onLost(Network network) {
        switch (this.kind) {
            case 0:
                MainActivity.onWifi = false;
                MainActivity.refreshConnectionState((MainActivity) this.owner);
                break;
        }
    }
}
