/*
 * Adapts either a plain Executor or a full ExecutorService to the ExecutorService contract, and
 * kind records which one was wrapped. Task creation is overridden so that every submit inherited
 * from AbstractExecutorService wraps the work in a Guava ListenableFutureTask. The listen methods
 * then cast that result back and return it. Execution and lifecycle calls switch on kind: kind 1
 * forwards them to the wrapped service, while kind 0 forwards only execute and answers lifecycle
 * queries itself. close shuts the service down and then blocks until it terminates.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

public class DelegatingListeningExecutor extends AbstractExecutorService implements AutoCloseable, ExecutorService {
    /**
     * 0 when built from a plain Executor and 1 when built from an ExecutorService; every switch
     * below branches on it.
     */
    public final int kind;
    /**
     * Stored as Executor; the kind 1 branches cast it to ExecutorService, which holds because only
     * the ExecutorService constructor sets kind 1.
     */
    public final Executor delegate;

    public DelegatingListeningExecutor(ExecutorService impl) {
        this.kind = 1;

        // Only this constructor rejects null; the Executor constructor stores whatever it is
        // given.
        this.delegate = Objects.requireNonNull(impl);
    }

    /**
     * An argument whose static type is ExecutorService resolves to the more specific constructor
     * above, so this one yields kind 0 only for a plain Executor.
     */
    public DelegatingListeningExecutor(Executor delegate) {
        this.kind = 0;

        this.delegate = delegate;
    }

    /**
     * Returning a ListenableFutureTask here makes the inherited submit methods return
     * ListenableFuture instances, and listenRunnable and listenCallable rely on that when they
     * cast.
     */
    @Override // java.util.concurrent.AbstractExecutorService
    public final <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return com.google.common.util.concurrent.ListenableFutureTask.create(runnable, value);
    }

    @Override // java.util.concurrent.AbstractExecutorService
    public final <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return com.google.common.util.concurrent.ListenableFutureTask.create(callable);
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        // Both branches call execute on the same delegate; the cast in the default branch changes
        // only the static type.
        switch (this.kind) {
            case 0:
                this.delegate.execute(runnable);
                break;
            default:
                ((ExecutorService) this.delegate).execute(runnable);
                break;
        }
    }

    @Override // java.util.concurrent.ExecutorService
    public final void shutdown() {
        // A plain Executor has no lifecycle, so kind 0 refuses shutdown, shutdownNow and
        // awaitTermination instead of pretending to stop.
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                ((ExecutorService) this.delegate).shutdown();
                break;
        }
    }

    @Override // java.util.concurrent.ExecutorService
    public final List<Runnable> shutdownNow() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                return ((ExecutorService) this.delegate).shutdownNow();
        }
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean isShutdown() {
        // Kind 0 always reports that it is not shut down and not terminated, because there is no
        // lifecycle to query.
        switch (this.kind) {
            case 0:
                return false;
            default:
                return ((ExecutorService) this.delegate).isShutdown();
        }
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean isTerminated() {
        switch (this.kind) {
            case 0:
                return false;
            default:
                return ((ExecutorService) this.delegate).isTerminated();
        }
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                return ((ExecutorService) this.delegate).awaitTermination(timeout, unit);
        }
    }

    /**
     * Overridden only to make the method final; the task it returns comes from newTaskFor.
     */
    @Override // java.util.concurrent.AbstractExecutorService, java.util.concurrent.ExecutorService
    public final Future<?> submit(Runnable runnable) {
        return super.submit(runnable);
    }

    @Override // java.util.concurrent.AbstractExecutorService, java.util.concurrent.ExecutorService
    public final <T> Future<T> submit(Runnable runnable, T result) {
        return super.submit(runnable, result);
    }

    @Override // java.util.concurrent.AbstractExecutorService, java.util.concurrent.ExecutorService
    public final <T> Future<T> submit(Callable<T> callable) {
        return super.submit(callable);
    }

    /**
     * The cast holds because newTaskFor always creates a ListenableFutureTask.
     */
    public final ListenableFuture<?> listenRunnable(Runnable runnable) {
        return (ListenableFuture) super.submit(runnable);
    }

    public final <T> ListenableFuture<T> listenCallable(Callable<T> callable) {
        return (ListenableFuture) super.submit(callable);
    }

    @Override // java.util.concurrent.AbstractExecutorService, java.lang.Object
    public String toString() {
        // Only kind 1 appends the wrapped service in brackets after the default text.
        switch (this.kind) {
            case 1:
                return super.toString() + "[" + this.delegate + "]";
            default:
                return super.toString();
        }
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        if ((Object) this == ForkJoinPool.commonPool()) {
            return;
        }
        // A service that has already terminated returns at once, without calling shutdown.
        boolean isTerminated = isTerminated();
        if (!isTerminated) {
            shutdown();
            boolean interrupted = false;
            while (!isTerminated) {
                try {
                    // Waits in one-day slices and repeats until awaitTermination reports true.
                    isTerminated = awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    // The first interrupt escalates to shutdownNow once; later interrupts are
                    // swallowed and the wait continues.
                    if (!interrupted) {
                        shutdownNow();
                        interrupted = true;
                    }
                }
            }
            // Restores the interrupt status consumed by the caught exception so that callers can
            // still observe it.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
