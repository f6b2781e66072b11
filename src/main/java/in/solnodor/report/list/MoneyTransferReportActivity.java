/*
 * Fetches the member's money transfers between two picked dates. requestReport clears the list,
 * checks the dates and the connection, and sends a sealed MoneyTransferReport request through the
 * inherited send. Its handler interface has onRequestFinished and onError instead of hideProgress
 * and showError, so the dispatcher ends progress and reports errors through those two here;
 * onError shows the same error alert.
 */
package in.solnodor.report.list;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.solnodor.R;
import in.solnodor.api.RequestDispatcher;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.report.ReportListActivity;
import in.solnodor.report.sender.SenderTransaction;
import in.solnodor.report.sender.SenderTransactionAdapter;
import in.solnodor.userContent.DateUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's money transfers between two dates, picked as dd/MM/yyyy (MoneyTransferReport).
 * The screen is the dispatcher's moneyTransferReportHandler.
 */
public class MoneyTransferReportActivity extends ReportListActivity implements MoneyTransferReportHandler {

    TextView fromDateText, toDateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(R.layout.activity_money_transfer_report, getText(R.string.mt_report_title));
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

    /**
     * A failed date check returns; when offline, only the toast from online() appears, since the
     * else-if has no else.
     */
    private void requestReport() {
        recyclerView.setAdapter(null);
        String fromDate = fromDateText.getText().toString();
        String toDate = toDateText.getText().toString();
        if (!DateUtils.datesPicked(alertHelper, fromDate, toDate)) {
            return;
        } else if (online()) {
            try {
                JSONObject request = new JSONObject();
                // Keys are FromDate and ToDate, holding the dates as the pickers wrote them.
                request.put("FromDate", fromDate);
                request.put("ToDate", toDate);
                RequestDispatcher dispatcher = new RequestDispatcher();
                dispatcher.moneyTransferReportHandler = this;
                send(dispatcher, request, "MoneyTransferReport");
            } catch (JSONException e) {
                // Only printed; progress is not shown because send was not reached.
                e.printStackTrace();
            }
        }
    }

    /**
     * The step the dispatcher runs on every outcome: the request is over.
     */
    @Override
    public void onRequestFinished() {
        progressHelper.hide();
    }

    @Override
    public void onReportsResponse(String response) {
        // The reply is decrypted before parsing, and the parsed transfers replace the list.
        ArrayList<SenderTransaction> transfers = new Gson().fromJson(new CryptoHelper().decrypt(response),
                new TypeToken<ArrayList<SenderTransaction>>() {
                }.getType());
        // Rows are SenderTransaction items, shown with the sender report's adapter.
        recyclerView.setAdapter(new SenderTransactionAdapter(this, transfers));
    }

    @Override
    public void onReportFailure(String response) {
        alertHelper.showMessage(new CryptoHelper().decrypt(response));
    }

    @Override
    public void onError(String error) {
        // The same error alert as the inherited showError.
        alertHelper.showErrorAlert(error);
    }
}
