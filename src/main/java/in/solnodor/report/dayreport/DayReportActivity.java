package in.solnodor.report.dayreport;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import in.solnodor.NetworkChecker;
import in.solnodor.R;
import in.solnodor.adapter.TransactionAdapter;
import in.solnodor.alert.AlertHelper;
import in.solnodor.api.RequestDispatcher;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;
import in.solnodor.model.Transaction;
import in.solnodor.progress.ProgressHelper;
import in.solnodor.userContent.Messages;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The member's transactions between two dates, picked as dd/MM/yyyy.
 */
public class DayReportActivity extends AppCompatActivity implements DayReportHandler {

    TextView fromDateText, toDateText;
    RecyclerView recyclerView;
    AlertHelper alertHelper;
    ProgressHelper progressHelper;
    NetworkChecker networkChecker = new NetworkChecker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_report);
        setTitle("Day Report");
        fromDateText = (TextView) findViewById(R.id.txtFromDate);
        toDateText = (TextView) findViewById(R.id.txtToDate);
        recyclerView = (RecyclerView) findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        alertHelper = new AlertHelper(this);
        progressHelper = new ProgressHelper(this);

        fromDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(fromDateText);
            }
        });
        toDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(toDateText);
            }
        });
        findViewById(R.id.btnShow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestReport();
            }
        });
    }

    /**
     * Opens a date picker at today and writes the picked day into the field as dd/MM/yyyy.
     */
    private void pickDate(final TextView field) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                field.setText(String.format("%02d/%02d/%d", day, month + 1, year));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void requestReport() {
        // Old rows go first, so a failed request leaves no stale list behind.
        recyclerView.setAdapter(null);
        String fromDate = fromDateText.getText().toString();
        String toDate = toDateText.getText().toString();
        if (fromDate.isEmpty()) {
            alertHelper.showMessage(String.format(Messages.emptyFieldFormat, "From Date"));
            return;
        }
        if (toDate.isEmpty()) {
            alertHelper.showMessage(String.format(Messages.emptyFieldFormat, "To Date"));
            return;
        }
        if (!networkChecker.isConnected(this)) {
            Toast.makeText(this, Messages.noInternetConnection, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject request = new JSONObject();
            request.put("Date", fromDate);
            request.put("ToDate", toDate);
            RequestDispatcher dispatcher = new RequestDispatcher();
            dispatcher.dayReportHandler = this;
            dispatcher.request(new CryptoHelper().encrypt(request.toString()), new KeyProvider().getKey(), "DayReport");
            progressHelper.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        progressHelper.hide();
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

    @Override
    public void showError(String message) {
        alertHelper.showErrorAlert(message);
    }
}
