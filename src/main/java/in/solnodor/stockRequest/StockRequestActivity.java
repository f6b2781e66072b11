/*
 * A form that sends the amount and remarks the member enters as a sealed StockRequest. The Submit
 * listener checks the connection first and the amount second, and only then calls sendRequest,
 * which makes this activity the dispatcher's stockRequestHandler and shows progress. The
 * dispatcher answers through onStockResponse, onStockFailure, showError and hideProgress, and the
 * replies are decrypted and shown in alerts.
 */
package in.solnodor.stockRequest;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import in.solnodor.NetworkChecker;
import in.solnodor.R;
import in.solnodor.alert.AlertHelper;
import in.solnodor.api.RequestDispatcher;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;
import in.solnodor.logging.Logger;
import in.solnodor.progress.ProgressHelper;
import in.solnodor.userContent.Messages;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the upline for stock (balance): an amount and remarks, sent as StockRequest. The requests
 * are listed by the stock report.
 */
public class StockRequestActivity extends AppCompatActivity implements StockRequestHandler {

    /**
     * Holds the activity so the anonymous click listener can pass it as a Context; inside the
     * listener, this is the listener.
     */
    Context context = this;
    EditText amountEditText;
    EditText remarksEditText;
    Button submitButton;
    AlertHelper messageHelper;
    ProgressHelper progressHelper;
    NetworkChecker networkChecker = new NetworkChecker();
    Logger logger = new Logger();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_request);
        setTitle(R.string.network_stock_request);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        amountEditText = (EditText) findViewById(R.id.editAmount);
        remarksEditText = (EditText) findViewById(R.id.editRemarks);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        messageHelper = new AlertHelper(this);
        progressHelper = new ProgressHelper(this);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before the amount, so an offline tap gets the
                // no-internet alert whatever is typed.
                if (!networkChecker.isConnected(context)) {
                    messageHelper.showErrorAlert(Messages.noInternet);
                } else if (!isAmount(getAmount())) {
                    amountEditText.setError(String.format(Messages.invalidField, "amount"));
                    amountEditText.requestFocus();
                } else {
                    sendRequest();
                }
            }
        });
    }

    /**
     * Accepts any text Double parses to a number above zero: "12.5" passes, while "0", "-5", ""
     * and "abc" fail, the last two through NumberFormatException.
     */
    private boolean isAmount(String amount) {
        try {
            return Double.parseDouble(amount) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Trimmed text, read again by both the check and the request, so " 100 " is validated and sent
     * as "100".
     */
    String getAmount() {
        return amountEditText.getText().toString().trim();
    }

    void sendRequest() {
        JSONObject object = new JSONObject();
        try {
            // The amount goes as the trimmed string, not as a number.
            object.put("Amount", getAmount());
            object.put("Remarks", remarksEditText.getText().toString().trim());
            logger.info("Stock request", object.toString());
            RequestDispatcher dispatcher = new RequestDispatcher();
            dispatcher.stockRequestHandler = this;
            dispatcher.request(new CryptoHelper().encrypt(object.toString()), new KeyProvider().getKey(), "StockRequest");
            progressHelper.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        progressHelper.hide();
    }

    /**
     * Shows the service's message and clears the form.
     */
    @Override
    public void onStockResponse(String response) {
        try {
            // Decryption comes first, so a reply that fails to open leaves the form filled; the
            // exception is then only printed, with no alert.
            String message = new CryptoHelper().decrypt(response);
            amountEditText.setText("");
            remarksEditText.setText("");
            messageHelper.showSuccessAlert(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStockFailure(String response) {
        try {
            // A failure reply that cannot be decrypted is only printed; the member sees no alert.
            messageHelper.showErrorAlert(new CryptoHelper().decrypt(response));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String message) {
        messageHelper.showErrorAlert(message);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the screen; the superclass call still runs afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
