package zenleren.listener;

/**
 * Casting engine listener handed through ZenlerenSourceSdk to the engine; the facade calls none
 * of its methods.
 */
public interface EventListener {
}
