/*
 * Applies a range to the host's target once the host is attached; until then it queues a fresh
 * copy of itself on the host's pending list and changes nothing.
 */
package unnamed;

public final class DeferredAttachTask implements QueuedTask {
    public final TaskHost owner;
    public final int value;
    public final int offset;

    public DeferredAttachTask(TaskHost owner, int value, int offset) {
        this.owner = owner;
        this.value = value;
        this.offset = offset;
    }

    @Override
    public final void run() {
        TaskHost host = this.owner;
        if (host.attached == null) {
            host.pendingTasks.add(new DeferredAttachTask(host, this.value, this.offset));
            return;
        }
        // The end is the offset plus 0.99, so offset 3 gives 3.99.
        host.target.setRange(this.value, this.offset + 0.99f);
    }
}
