/*
 * Single-method callback that receives an event as an untyped object.
 */
package unnamed;

public interface EventListener {
    void onEvent(Object event);
}
