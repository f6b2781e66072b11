package in.solnodor.report.list;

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

import in.solnodor.NetworkChecker;
import in.solnodor.R;
import in.solnodor.alert.AlertHelper;
import in.solnodor.api.RequestDispatcher;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;
import in.solnodor.progress.ProgressHelper;
import in.solnodor.report.sender.SenderTransaction;
import in.solnodor.report.sender.SenderTransactionAdapter;
import in.solnodor.userContent.Messages;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's money transfers between two dates, picked as dd/MM/yyyy (MoneyTransferReport).
 * The screen is the dispatcher's moneyTransferReportHandler.
 */
public class MoneyTransferReportActivity extends AppCompatActivity implements ReportListPresenter {

    TextView fromDateText, toDateText;
    RecyclerView recyclerView;
    AlertHelper alertHelper;
    ProgressHelper progressHelper;
    NetworkChecker networkChecker = new NetworkChecker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_transfer_report);
        setTitle(R.string.mt_report_title);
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
        recyclerView.setAdapter(null);
        String fromDate = fromDateText.getText().toString();
        String toDate = toDateText.getText().toString();
        if (fromDate.isEmpty()) {
            alertHelper.showMessage(String.format(Messages.emptyFieldFormat, "From Date"));
        } else if (toDate.isEmpty()) {
            alertHelper.showMessage(String.format(Messages.emptyFieldFormat, "To Date"));
        } else if (!networkChecker.isConnected(this)) {
            Toast.makeText(this, Messages.noInternetConnection, Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject request = new JSONObject();
                request.put("FromDate", fromDate);
                request.put("ToDate", toDate);
                RequestDispatcher dispatcher = new RequestDispatcher();
                dispatcher.moneyTransferReportHandler = this;
                dispatcher.request(new CryptoHelper().encrypt(request.toString()), new KeyProvider().getKey(), "MoneyTransferReport");
                progressHelper.show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The step the dispatcher runs on every outcome: the request is over.
     */
    @Override
    public void loadReports() {
        progressHelper.hide();
    }

    @Override
    public void onReportsResponse(String response) {
        ArrayList<SenderTransaction> transfers = new Gson().fromJson(new CryptoHelper().decrypt(response),
                new TypeToken<ArrayList<SenderTransaction>>() {
                }.getType());
        recyclerView.setAdapter(new SenderTransactionAdapter(this, transfers));
    }

    @Override
    public void onSearchResponse(String response) {
        alertHelper.showMessage(new CryptoHelper().decrypt(response));
    }

    @Override
    public void onError(String error) {
        alertHelper.showErrorAlert(error);
    }
}
