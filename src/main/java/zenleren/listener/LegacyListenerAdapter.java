/*
 * Wraps a LegacyListener so it can be passed wherever an EventListener is expected. Equality
 * depends on which listener is wrapped, not on which adapter wraps it.
 */
package zenleren.listener;

/**
 * Lets a LegacyListener be added and removed as an EventListener. Two adapters of the same
 * listener are equal, so removing with a new adapter removes the one added.
 */
public class LegacyListenerAdapter implements EventListener {
    private final LegacyListener listener;

    public LegacyListenerAdapter(LegacyListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean equals(Object other) {
        // Uses ==, so two different listener objects never match even when their own equals says
        // they are equal; hashCode keeps to the same rule through identityHashCode.
        return other instanceof LegacyListenerAdapter && ((LegacyListenerAdapter) other).listener == listener;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(listener);
    }
}
