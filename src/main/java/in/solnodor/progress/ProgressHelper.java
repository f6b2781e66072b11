/*
 * Wraps one ProgressDialog; show and hide check isShowing first, so calling either twice in a row
 * does nothing extra.
 */
package in.solnodor.progress;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "Please wait" dialog shown while a request is out.
 */
public class ProgressHelper {
    ProgressDialog dialog;

    public ProgressHelper(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        // Back cannot dismiss it; only hide closes it.
        dialog.setCancelable(false);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hide() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
