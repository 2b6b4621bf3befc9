/*
 * Formats an elapsed span as whole seconds.
 */
package org.renbetix;

public class TimeUtils {
    /**
     * Whole seconds from start to end, both in milliseconds, e.g. 2500 ms gives "2s".
     */
    public static String getUseTime(long startMillis, long endMillis) {
        // Integer division truncates: 1999 ms gives "1s", and -500 ms gives "0s".
        return (endMillis - startMillis) / 1000 + "s";
    }
}
