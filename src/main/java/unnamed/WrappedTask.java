/*
 * Builds a task from a TaskSpec, with all of its behaviour coming from BaseTask.
 */
package unnamed;

public final class WrappedTask extends BaseTask {
    public WrappedTask(TaskSpec spec) {
        super(spec);
    }
}
