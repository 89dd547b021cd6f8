package zenleren.data;

/**
 * Casting engine media listener handed through ZenlerenSourceSdk to the engine; the facade calls
 * none of its methods.
 */
public interface MediaListener {
}
