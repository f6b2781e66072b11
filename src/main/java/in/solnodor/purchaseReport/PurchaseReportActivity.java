/*
 * The user picks two dates and a report type and taps Show; requestReport checks the dates and the
 * connection, records the chosen action, and sends Date and ToDate through a RequestDispatcher
 * that answers to this screen. The encrypted reply comes back to onReportResponse, which decrypts
 * it and reads it as TransferItem rows for the debit report or BalanceReportItem rows for the
 * credit report, each with its own adapter. The action field is the only state shared between
 * sending and answering.
 */
package in.solnodor.purchaseReport;

import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import in.solnodor.R;
import in.solnodor.adapter.BalanceReportAdapter;
import in.solnodor.adapter.TransactionReportAdapter;
import in.solnodor.api.RequestDispatcher;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.model.TransferItem;
import in.solnodor.report.ReportListActivity;
import in.solnodor.report.balanceReport.BalanceReportItem;
import in.solnodor.userContent.DateUtils;

import java.util.ArrayList;

/**
 * Balance bought and sold between two dates: the debit report lists what the member sent
 * (PurchaseReport), the credit report what the member received (PurchaseReportCredit).
 */
public class PurchaseReportActivity extends ReportListActivity implements PurchaseReportHandler {

    TextView fromDateText, toDateText;
    Spinner typeSpinner;
    /**
     * Both reports answer through the same methods, so the screen remembers which one it asked for.
     */
    String action = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(R.layout.activity_purchase_report, "Purchase Report");
        fromDateText = (TextView) findViewById(R.id.txtFromDate);
        toDateText = (TextView) findViewById(R.id.txtToDate);
        typeSpinner = (Spinner) findViewById(R.id.spType);

        DateUtils.pickDateOnClick(this, fromDateText, toDateText);
        findViewById(R.id.btnShow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestReport();
            }
        });
    }

    private void requestReport() {
        // Cleared first, so a failed check or request leaves an empty list rather than the
        // previous report.
        recyclerView.setAdapter(null);
        String fromDate = fromDateText.getText().toString();
        String toDate = toDateText.getText().toString();
        // Returns with nothing sent when datesPicked or online() answers false.
        if (!DateUtils.datesPicked(alertHelper, fromDate, toDate)) {
            return;
        }
        if (!online()) {
            return;
        }
        // The first choice of the picker is the debit report, the second the credit report.
        action = typeSpinner.getSelectedItemPosition() == 0 ? "PurchaseReport" : "PurchaseReportCredit";
        try {
            JSONObject request = new JSONObject();
            request.put("Date", fromDate);
            request.put("ToDate", toDate);
            RequestDispatcher dispatcher = new RequestDispatcher();
            // Set before send so the dispatcher has this screen to call back into.
            dispatcher.purchaseReportHandler = this;
            send(dispatcher, request, action);
        } catch (JSONException e) {
            // A JSONException is only printed; no request is sent and no message is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onReportResponse(String encryptedString) {
        String json = new CryptoHelper().decrypt(encryptedString);
        // Chooses the parse by the action of the latest request, because the two reports answer
        // with different row types.
        if (action.equals("PurchaseReport")) {
            ArrayList<TransferItem> sent = new Gson().fromJson(json, new TypeToken<ArrayList<TransferItem>>() {
            }.getType());
            recyclerView.setAdapter(new TransactionReportAdapter(sent));
        } else {
            ArrayList<BalanceReportItem> received = new Gson().fromJson(json, new TypeToken<ArrayList<BalanceReportItem>>() {
            }.getType());
            recyclerView.setAdapter(new BalanceReportAdapter(received));
        }
    }

    @Override
    public void onReportFailure(String encryptedString) {
        // The failure body is encrypted too; its decrypted text is shown as it stands.
        alertHelper.showMessage(new CryptoHelper().decrypt(encryptedString));
    }
}
