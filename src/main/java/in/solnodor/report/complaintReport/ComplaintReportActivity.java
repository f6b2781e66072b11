/*
 * Opens a report list and at once asks for ViewComplaint, showing progress until hideProgress
 * runs; the handler's hideProgress and showError are met by ReportListActivity's public methods. A
 * success reply is decrypted and parsed into ComplaintReport rows; a failure reply is decrypted
 * and shown as a message.
 */
package in.solnodor.report.complaintReport;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.solnodor.R;
import in.solnodor.adapter.ComplaintReportAdapter;
import in.solnodor.api.RequestDispatcher;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;
import in.solnodor.model.ComplaintReport;
import in.solnodor.report.ReportListActivity;

import java.util.ArrayList;

/**
 * The member's complaints and their status, asked for as soon as the screen opens.
 */
public class ComplaintReportActivity extends ReportListActivity implements ComplaintReportHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(R.layout.activity_complaint_report, "Complaint Report");

        RequestDispatcher dispatcher = new RequestDispatcher();
        dispatcher.complaintReportHandler = this;
        // The body is an empty string, and no connectivity check precedes this request.
        dispatcher.request("", new KeyProvider().getKey(), "ViewComplaint");
        progressHelper.show();
    }

    @Override
    public void onComplaintsResponse(String encryptedString) {
        ArrayList<ComplaintReport> complaints = new Gson().fromJson(new CryptoHelper().decrypt(encryptedString),
                new TypeToken<ArrayList<ComplaintReport>>() {
                }.getType());
        // The adapter also takes this activity as its context.
        recyclerView.setAdapter(new ComplaintReportAdapter(this, complaints));
    }

    @Override
    public void onComplaintsFailure(String encryptedString) {
        alertHelper.showMessage(new CryptoHelper().decrypt(encryptedString));
    }
}
