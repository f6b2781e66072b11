/*
 * Changes the member's registered mobile number. submit checks the entered number and the
 * connection. It then encrypts {"MobileNo": number} and sends it as ChangeMobileNo, with this
 * activity as the dispatcher's handler for the reply. newMobile holds the number between the send
 * and the reply. A success reply stores it in the session and on screen; a failure reply is
 * decrypted and shown in a dialog.
 */
package in.solnodor.changeMobileNumber;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
 * Changes the member's registered mobile number (ChangeMobileNo).
 */
public class ChangeMobileNumberActivity extends AppCompatActivity implements ChangeMobileNumberHandler {
    TextView currentMobile;
    EditText mobileField;
    ProgressHelper progress;
    AlertHelper alerts;
    CryptoHelper cryptoHelper = new CryptoHelper();
    /**
     * Written by submit and read by onChangeResponse, so it holds the number from the latest
     * submit.
     */
    String newMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile_number);
        currentMobile = (TextView) findViewById(R.id.txtCurrentMobile);
        mobileField = (EditText) findViewById(R.id.edtMobileNo);
        currentMobile.setText(UserSession.mobileNumber);
        progress = new ProgressHelper(this);
        alerts = new AlertHelper(this);
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    void submit() {
        newMobile = mobileField.getText().toString().trim();
        // Empty input gets the "required" error; otherwise any length but 10 is invalid, e.g.
        // "98765" with 5 digits.
        if (newMobile.isEmpty()) {
            mobileField.setError(String.format(Messages.fieldRequiredFormat, "Mobile No"));
        } else if (newMobile.length() != 10) {
            mobileField.setError(String.format(Messages.invalidField, "Mobile No"));
        } else if (!new NetworkChecker().isConnected(this)) {
            alerts.showError(Messages.noInternet);
        } else {
            JSONObject request = new JSONObject();
            try {
                request.put("MobileNo", newMobile);
            } catch (JSONException e) {
                // Putting a String under a fixed key is not expected to fail; if it does, it stops
                // here rather than sending a request without the number.
                throw new IllegalStateException(e);
            }
            RequestDispatcher dispatcher = new RequestDispatcher();
            dispatcher.changeMobileNumberHandler = this;
            // Shown before the request goes out; hideProgress hides it.
            progress.show();
            dispatcher.request(cryptoHelper.encrypt(request.toString()), new KeyProvider().getKeyData(), "ChangeMobileNo");
        }
    }

    @Override
    public void hideProgress() {
        progress.hide();
    }

    @Override
    public void onChangeResponse(String response) {
        // Sets both session fields to the new number, so code that reads either one sees it.
        UserSession.mobileNo = UserSession.mobileNumber = newMobile;
        currentMobile.setText(newMobile);
        mobileField.setText("");
        // The encrypted reply is decrypted and shown in a dialog with an OK button.
        alerts.showSuccessAlert(cryptoHelper.decrypt(response));
    }

    @Override
    public void onChangeFailure(String response) {
        alerts.showErrorAlert(cryptoHelper.decrypt(response));
    }

    @Override
    public void showError(String message) {
        // Unlike onChangeFailure, this message goes to a toast.
        alerts.showError(message);
    }
}
