package in.solnodor.report.complaintReport;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.solnodor.R;
import in.solnodor.adapter.ComplaintReportAdapter;
import in.solnodor.alert.AlertHelper;
import in.solnodor.api.RequestDispatcher;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;
import in.solnodor.model.ComplaintReport;
import in.solnodor.progress.ProgressHelper;

import java.util.ArrayList;

/**
 * The member's complaints and their status, asked for as soon as the screen opens.
 */
public class ComplaintReportActivity extends AppCompatActivity implements ComplaintReportHandler {

    RecyclerView recyclerView;
    AlertHelper alertHelper;
    ProgressHelper progressHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_report);
        setTitle("Complaint Report");
        recyclerView = (RecyclerView) findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        alertHelper = new AlertHelper(this);
        progressHelper = new ProgressHelper(this);

        RequestDispatcher dispatcher = new RequestDispatcher();
        dispatcher.complaintReportHandler = this;
        dispatcher.request("", new KeyProvider().getKey(), "ViewComplaint");
        progressHelper.show();
    }

    @Override
    public void hideProgress() {
        progressHelper.hide();
    }

    @Override
    public void onComplaintsResponse(String encryptedString) {
        ArrayList<ComplaintReport> complaints = new Gson().fromJson(new CryptoHelper().decrypt(encryptedString),
                new TypeToken<ArrayList<ComplaintReport>>() {
                }.getType());
        recyclerView.setAdapter(new ComplaintReportAdapter(this, complaints));
    }

    @Override
    public void onComplaintsFailure(String encryptedString) {
        alertHelper.showMessage(new CryptoHelper().decrypt(encryptedString));
    }

    @Override
    public void showError(String message) {
        alertHelper.showErrorAlert(message);
    }
}
