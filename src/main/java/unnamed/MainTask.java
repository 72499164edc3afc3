package unnamed;

import ua.com.weldemex.wifivr.MainActivity;
import ua.com.weldemex.wifivr.util.ping;

/**
 * MainActivity's one-off tasks on a text value. Kind 0 runs on the UI thread and hands a purchased
 * product id to the view model. Kinds 1 and 2 run on their own thread and ping the address once:
 * kind 1 the gateway (the first ping), kind 2 the DNS address (the second ping).
 */
public final class MainTask implements Runnable {
    public final MainActivity activity;
    public final String value;
    public final int kind;

    public MainTask(MainActivity activity, String value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.activity.viewModel.addPurchasesSkus(this.value);
                return;
            case 1:
            case 2:
                this.activity.pingInProgress = true;
                try {
                    Double time = ping.measure(this.value);
                    // Every try is counted (after 4 the target flips); one without a reply posts
                    // its target's last time again, so the screens still get their ping event.
                    this.activity.pingCounter++;
                    if (this.kind == 1) {
                        this.activity.viewModel.setPing(time != null ? time : this.activity.viewModel.getPing().getValue());
                    } else {
                        this.activity.viewModel.setPing2(time != null ? time : this.activity.viewModel.getPing2().getValue());
                    }
                } finally {
                    this.activity.pingInProgress = false;
                }
                return;
        }
    }
}
