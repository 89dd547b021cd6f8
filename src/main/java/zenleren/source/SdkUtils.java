/*
 * Cannot be instantiated: the private constructor blocks construction, and no members are
 * declared.
 */
package zenleren.source;

public final class SdkUtils {
    private SdkUtils() {
    }
}
