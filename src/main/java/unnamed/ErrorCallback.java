/*
 * Receives the exception that made an operation fail.
 */
package unnamed;

public interface ErrorCallback {
    void onFailure(Exception exception);
}
