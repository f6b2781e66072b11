/*
 * Lets the member pick two dates and fetch the transactions between them. Pressing Show runs
 * requestReport, which clears the list, checks both dates and the connection, then sends a sealed
 * DayReport request through the inherited send. The dispatcher answers through the
 * DayReportHandler methods, whose hideProgress and showError come from ReportListActivity.
 */
package in.solnodor.report.dayreport;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import in.solnodor.R;
import in.solnodor.adapter.TransactionAdapter;
import in.solnodor.api.RequestDispatcher;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.model.Transaction;
import in.solnodor.report.ReportListActivity;
import in.solnodor.userContent.DateUtils;

import java.util.ArrayList;

/**
 * The member's transactions between two dates, picked as dd/MM/yyyy.
 */
public class DayReportActivity extends ReportListActivity implements DayReportHandler {

    /**
     * Read only when Show is pressed, so the request carries whatever the pickers last wrote.
     */
    TextView fromDateText, toDateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(R.layout.activity_day_report, "Day Report");
        fromDateText = (TextView) findViewById(R.id.txtFromDate);
        toDateText = (TextView) findViewById(R.id.txtToDate);

        DateUtils.pickDateOnClick(this, fromDateText, toDateText);
        findViewById(R.id.btnShow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestReport();
            }
        });
    }

    private void requestReport() {
        // Old rows go first, so a failed request leaves no stale list behind.
        recyclerView.setAdapter(null);
        String fromDate = fromDateText.getText().toString();
        String toDate = toDateText.getText().toString();
        // Dates are checked before the connection, so a missing date is reported even offline;
        // datesPicked is handed alertHelper for its message.
        if (!DateUtils.datesPicked(alertHelper, fromDate, toDate)) {
            return;
        }
        if (!online()) {
            return;
        }
        try {
            JSONObject request = new JSONObject();
            // The start date goes under the key Date, not FromDate as in the money transfer
            // report.
            request.put("Date", fromDate);
            request.put("ToDate", toDate);
            RequestDispatcher dispatcher = new RequestDispatcher();
            dispatcher.dayReportHandler = this;
            send(dispatcher, request, "DayReport");
        } catch (JSONException e) {
            // With fixed keys this should not be reached; if it is, only the stack trace is
            // printed and progress never shows.
            e.printStackTrace();
        }
    }

    @Override
    public void onReportResponse(String encryptedString) {
        ArrayList<Transaction> transactions = new Gson().fromJson(new CryptoHelper().decrypt(encryptedString),
                new TypeToken<ArrayList<Transaction>>() {
                }.getType());
        recyclerView.setAdapter(new TransactionAdapter(this, transactions));
    }

    @Override
    public void onReportFailure(String encryptedString) {
        alertHelper.showMessage(new CryptoHelper().decrypt(encryptedString));
    }
}
