package unnamed;

/**
 * Failures of the hand-built bindings.
 */
public final class ErrorReporter {

    /** A required view is missing from an inflated layout: thrown as a generated binding does. */
    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
