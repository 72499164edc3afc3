package unnamed;

import ua.com.weldemex.wifivr.MainActivity;

/**
 * Tasks posted to MainActivity's main-thread handler. Kind 12 is the 2-second status loop: it
 * refreshes the connection state and posts itself again until onPause clears the handler.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object owner;

    public DelayedTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 12:
                MainActivity activity = (MainActivity) this.owner;
                activity.scanWifi();
                activity.handler.postDelayed(this, 2000L);
                break;
        }
    }
}
