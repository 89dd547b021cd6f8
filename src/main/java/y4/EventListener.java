/*
 * The bus calls onEvent on the main thread with each event whose value class matches this
 * listener's registration.
 */
package y4;

public interface EventListener<T> {
    void onEvent(Event<T> event);
}
