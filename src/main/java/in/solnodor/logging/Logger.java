/*
 * Sends info and error lines to android.util.Log unless enabled is false or the tag or message is
 * blank; a null message is skipped, but the tag must not be null.
 */
package in.solnodor.logging;

import android.util.Log;

public class Logger {
    boolean enabled = true;

    private boolean isValid(String tag, String msg) {
        return (tag.trim().length() > 0 && msg != null && msg.trim().length() > 0);
    }

    public void info(String tag, String msg) {
        if (!this.enabled) {
            return;
        }
        if (isValid(tag, msg)) {
            Log.i(tag, msg);
        }
    }

    public void error(String tag, String msg) {
        if (!this.enabled) {
            return;
        }
        if (isValid(tag, msg)) {
            Log.e(tag, msg);
        }
    }
}
