/*
 * Lets the member change either the password or the PIN, depending on the radio choice. The three
 * fields are checked first, and a JSON body is built whose keys follow that choice. The body is
 * sealed with CryptoHelper and sent through RequestDispatcher together with the Keydata from
 * KeyProvider. Replies come back to this activity through the ChangePasswordHandler methods. The
 * newPassword field carries the new value from submit to onChangeResponse, which stores it in
 * UserSession so that later Keydata matches it.
 */
package in.solnodor.changePassword;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import org.json.JSONException;
import org.json.JSONObject;

import in.solnodor.NetworkChecker;
import in.solnodor.R;
import in.solnodor.alert.AlertHelper;
import in.solnodor.api.RequestDispatcher;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;
import in.solnodor.progress.ProgressHelper;
import in.solnodor.userContent.Messages;
import in.solnodor.userContent.UserSession;

/**
 * Changes the member's password (ChangePassword) or PIN (ChangePin).
 */
public class ChangePasswordActivity extends AppCompatActivity implements ChangePasswordHandler {
    RadioButton pinChoice;
    EditText oldField, newField, confirmField;
    ProgressHelper progress;
    AlertHelper alerts;
    CryptoHelper cryptoHelper = new CryptoHelper();
    /**
     * Null after a PIN change, so a PIN change never overwrites the session password.
     */
    String newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        pinChoice = (RadioButton) findViewById(R.id.rbPin);
        oldField = (EditText) findViewById(R.id.edtOldPassword);
        newField = (EditText) findViewById(R.id.edtNewPassword);
        confirmField = (EditText) findViewById(R.id.edtConfirmPassword);
        progress = new ProgressHelper(this);
        alerts = new AlertHelper(this);
        ((Button) findViewById(R.id.btnSubmit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    void submit() {
        // Used only in messages: with PIN checked, an empty old field reports "Old PIN" through
        // fieldRequiredFormat.
        String credential = pinChoice.isChecked() ? "PIN" : "Password";
        String oldValue = oldField.getText().toString().trim();
        String newValue = newField.getText().toString().trim();
        // The checks run in order and only the first failure is shown. Values are trimmed, so a
        // field of spaces counts as empty.
        if (oldValue.isEmpty()) {
            showFieldError(oldField, String.format(Messages.fieldRequiredFormat, "Old " + credential));
        } else if (newValue.isEmpty()) {
            showFieldError(newField, String.format(Messages.fieldRequiredFormat, "New " + credential));
        } else if (!newValue.equals(confirmField.getText().toString().trim())) {
            showFieldError(confirmField, "New and confirm " + credential + " do not match");
        } else if (!new NetworkChecker().isConnected(this)) {
            alerts.showError(Messages.noInternet);
        } else {
            JSONObject request = new JSONObject();
            try {
                request.put(pinChoice.isChecked() ? "OldPin" : "OldPassword", oldValue);
                request.put(pinChoice.isChecked() ? "NewPin" : "NewPassword", newValue);
            } catch (JSONException e) {
                // Rethrown unchecked so that submit needs no throws clause.
                throw new IllegalStateException(e);
            }
            // Must be set before the request goes out, because the response handler reads it.
            newPassword = pinChoice.isChecked() ? null : newValue;
            RequestDispatcher dispatcher = new RequestDispatcher();
            // Registered before request so the dispatcher can call back here.
            dispatcher.changePasswordHandler = this;
            progress.show();
            // The Keydata is built from the current UserSession.password, which is still the old
            // one at this point. The action name must match the body's keys: ChangePin goes with
            // OldPin and NewPin.
            dispatcher.request(cryptoHelper.encrypt(request.toString()), new KeyProvider().getKeyData(),
                    pinChoice.isChecked() ? "ChangePin" : "ChangePassword");
        }
    }

    void showFieldError(EditText field, String message) {
        field.setError(message);
        field.requestFocus();
    }

    @Override
    public void hideProgress() {
        progress.hide();
    }

    /**
     * A changed password is what later calls carry in their Keydata.
     */
    @Override
    public void onChangeResponse(String response) {
        // Updates the session only for a password change, so the Keydata of later calls carries
        // the new password.
        if (newPassword != null) {
            UserSession.password = newPassword;
        }
        oldField.setText("");
        newField.setText("");
        confirmField.setText("");
        // decrypt throws for text that isn't a sealed message, and nothing here catches it.
        alerts.showSuccessAlert(cryptoHelper.decrypt(response));
    }

    @Override
    public void onChangeFailure(String response) {
        // The failure text arrives sealed and is decrypted before it is shown.
        alerts.showErrorAlert(cryptoHelper.decrypt(response));
    }

    @Override
    public void showError(String message) {
        alerts.showError(message);
    }
}
