/*
 * Runs each task according to kind. It can post to a looper-bound handler, post to a handler kept
 * in a holder, run inline on the main thread or post there, enqueue on a session dispatcher, or
 * schedule on a scheduler. Each constructor pairs a kind with the delegate type that execute later
 * casts to, so the kind and the delegate must match.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class DispatchExecutor implements Executor {
    public final Object delegate;
    public final int kind;

    /**
     * Kind 0 posts every task to a handler bound to the given looper.
     */
    public DispatchExecutor(Looper looper) {
        this.kind = 0;

        this.delegate = new LooperHandler(looper, 3);
    }

    public DispatchExecutor(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Kind 5 gets a main-looper LooperHandler, which execute reaches through its default branch;
     * any other kind gets a main-looper UiHandler, the type execute expects for kind 2.
     */
    public DispatchExecutor(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                LooperHandler handler = new LooperHandler(Looper.getMainLooper(), 1);
                Looper.getMainLooper();
                this.delegate = handler;
                break;
            default:
                this.delegate = new UiHandler(Looper.getMainLooper(), 4);
                break;
        }
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.kind) {
            case 0:
                ((LooperHandler) this.delegate).post(command);
                break;
            case 1:
                ((Handler)((HandlerHolder) this.delegate).handler).post(command);
                break;
            case 2:
                // On the main thread the task runs synchronously and finishes before execute
                // returns; from any other thread it is posted to the main looper instead.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    try {
                        command.run();
                    } catch (Throwable e) {
                        ViewInspector inspector = ServiceLocator.instance.inspector;
                        Context context = ServiceLocator.instance.state.context;
                        // Reporting needs a context; without one the error is only rethrown.
                        if (context != null) {
                            // A flag that cannot be read counts as disabled.
                            boolean enabled;
                            try {
                                enabled = (Boolean) Flags.INSTANCE.isEnabled();
                            } catch (IllegalStateException e2) {
                                enabled = false;
                            }
                            if (enabled) {
                                CrashReporter.report(context, e);
                            }
                        }
                        // Rethrows after any report so that the caller still sees the failure.
                        throw e;
                    }
                } else {
                    ((UiHandler) this.delegate).post(command);
                }
                break;
            case 3:
                Dispatcher dispatcher = ((Session) ((SessionHolder) this.delegate).session).dispatcher;
                // The session's dispatcher is prepared before each enqueue.
                Session.prepare(dispatcher);
                dispatcher.enqueue(command);
                break;
            case 4:
                ((Scheduler) this.delegate).schedule(command);
                break;
            default:
                ((LooperHandler) this.delegate).post(command);
                break;
        }
    }
}
