/*
 * Registers a new member without a login, using name, firm name, mobile number and email. Only the
 * name and a ten-character mobile number are required before the connectivity check and the send.
 * The request is sealed with CryptoHelper and sent as FreeUserRegistration with empty Keydata. Its
 * reply comes back through onRegistrationResponse, where the decrypted Status decides between
 * clearing the form with a success alert and showing an error alert.
 */
package in.solnodor.freeUserRegistration;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

import in.solnodor.NetworkChecker;
import in.solnodor.R;
import in.solnodor.alert.AlertHelper;
import in.solnodor.api.RequestDispatcher;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.progress.ProgressHelper;
import in.solnodor.userContent.Messages;

/**
 * Registers a new member without logging in (FreeUserRegistration); the service sends the new
 * member's id and password to the mobile number.
 */
public class FreeUserRegistrationActivity extends AppCompatActivity implements FreeUserRegistrationHandler {
    /**
     * Firm name and email are optional: they are sent as they stand after trimming, including when
     * empty.
     */
    EditText nameField, firmField, mobileField, emailField;
    ProgressHelper progress;
    AlertHelper alerts;
    /**
     * The same helper both seals the request and opens the reply.
     */
    CryptoHelper cryptoHelper = new CryptoHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_user_registration);
        nameField = (EditText) findViewById(R.id.edtName);
        firmField = (EditText) findViewById(R.id.edtFirmName);
        mobileField = (EditText) findViewById(R.id.edtMobileNo);
        emailField = (EditText) findViewById(R.id.edtEmail);
        progress = new ProgressHelper(this);
        alerts = new AlertHelper(this);
        findViewById(R.id.btnRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    void register() {
        String name = nameField.getText().toString().trim();
        String mobile = mobileField.getText().toString().trim();
        // Only the first failing check shows an error, set on the field that caused it.
        if (name.isEmpty()) {
            nameField.setError(String.format(Messages.fieldRequiredFormat, "Name"));
        } else if (mobile.isEmpty()) {
            mobileField.setError(String.format(Messages.fieldRequiredFormat, "Mobile No"));
        } else if (mobile.length() != 10) {
            mobileField.setError(String.format(Messages.invalidField, "Mobile No"));
        } else if (!new NetworkChecker().isConnected(this)) {
            alerts.showError(Messages.noInternet);
        } else {
            JSONObject request = new JSONObject();
            try {
                request.put("Name", name);
                // An empty firm name is still sent, as an empty string.
                request.put("FirmName", firmField.getText().toString().trim());
                request.put("MobileNo", mobile);
                request.put("EmailID", emailField.getText().toString().trim());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            RequestDispatcher dispatcher = new RequestDispatcher();
            dispatcher.freeUserRegistrationHandler = this;
            progress.show();
            // Empty Keydata, because no member is logged in yet.
            dispatcher.request(cryptoHelper.encrypt(request.toString()), "", "FreeUserRegistration");
        }
    }

    @Override
    public void hideProgress() {
        progress.hide();
    }

    /**
     * The body holds Status and Message.
     */
    @Override
    public void onRegistrationResponse(String response) {
        try {
            // The reply is decrypted before parsing. decrypt throws unchecked exceptions that this
            // catch does not handle.
            JSONObject outcome = new JSONObject(cryptoHelper.decrypt(response));
            // The match ignores case, so "Success" also counts. A missing Status or Message raises
            // JSONException and leads to the generic error.
            if (outcome.getString("Status").equalsIgnoreCase("SUCCESS")) {
                nameField.setText("");
                firmField.setText("");
                mobileField.setText("");
                emailField.setText("");
                // The form is cleared only on success, so after a failure the member can correct
                // the fields and retry.
                alerts.showSuccessAlert(outcome.getString("Message"));
            } else {
                alerts.showErrorAlert(outcome.getString("Message"));
            }
        } catch (JSONException e) {
            // Covers a body that is not JSON or lacks the expected keys.
            alerts.showErrorAlert(Messages.errorMessage);
        }
    }

    @Override
    public void showError(String message) {
        // Used for replies that give no usable body, shown as a plain error.
        alerts.showError(message);
    }
}
