package unnamed;

import ua.com.weldemex.wifivr.MainActivity;

/**
 * Work that MainActivity runs on a thread of its own. Kind 15 refreshes the connection state and
 * whether mobile data is on, and marks the scan thread busy meanwhile.
 */
public final class ScanRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public ScanRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 15:
                MainActivity activity = (MainActivity) this.owner;
                activity.scanThreadRunning = true;
                try {
                    MainActivity.refreshConnectionState(activity);
                    activity.viewModel.setDataEnabled(SsidUtils.isDataEnabled(activity.appContext));
                } finally {
                    activity.scanThreadRunning = false;
                }
                break;
        }
    }
}
