package in.solnodor.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Tells the member the outcome of an action: the ...Alert methods and showMessage in a dialog
 * with an OK button, the others in a toast.
 */
public class AlertHelper {
    Context context;

    public AlertHelper(Context context) {
        this.context = context;
    }

    private void alert(String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("OK", null).show();
    }

    private void toast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public void showErrorAlert(String message) {
        alert("Error", message);
    }

    public void showSuccessAlert(String message) {
        alert("Success", message);
    }

    public void showAlert(String message) {
        alert("Alert", message);
    }

    public void showMessage(String message) {
        alert("Message", message);
    }

    public void showError(String message) {
        toast(message);
    }

    public void showSuccess(String message) {
        toast(message);
    }

    public void showInfo(String message) {
        toast(message);
    }

    public void show(String message) {
        toast(message);
    }
}
