/*
 * Writes a tag and a message to logcat at info level.
 */
package os.sdk.core.common.log;

import android.util.Log;

public class SdkLogger {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
