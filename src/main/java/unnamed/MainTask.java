package unnamed;

import ua.com.weldemex.wifivr.MainActivity;
import ua.com.weldemex.wifivr.util.ping;

/**
 * MainActivity's one-off tasks on a text value. Kind 0 runs on the UI thread and hands a purchased
 * product id to the view model. Kind 1 runs on its own thread and pings the address once.
 */
public final class MainTask implements Runnable {
    public final MainActivity activity;
    public final String value;
    public final int kind;

    public MainTask(MainActivity activity, String value, int i) {
        this.activity = activity;
        this.value = value;
        this.kind = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.activity.viewModel.addPurchasesSkus(this.value);
                return;
            case 1:
                this.activity.pingInProgress = true;
                try {
                    Double time = ping.measure(this.value);
                    if (time != null) {
                        this.activity.viewModel.setPing(time);
                    } else {
                        // A failed try is counted (after 4 the target flips) and the last time is
                        // posted again, so the screens still get their ping event.
                        this.activity.pingCounter++;
                        this.activity.viewModel.setPing(this.activity.viewModel.getPing().getValue());
                    }
                } finally {
                    this.activity.pingInProgress = false;
                }
                return;
        }
    }
}
