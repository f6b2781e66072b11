/*
 * Shows the member's wallet transfer report between two picked dates on one list. Pressing Show
 * clears the list and, when online, asks the presenter to fetch; this view supplies the report
 * type and both dates through its getters and receives progress, date errors, messages and rows
 * through its callbacks. Either list callback can fill the list, each with its own adapter and row
 * type.
 */
package in.solnodor.report.balanceReport;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import in.solnodor.NetworkChecker;
import in.solnodor.R;
import in.solnodor.adapter.BalanceReportAdapter;
import in.solnodor.adapter.TransactionReportAdapter;
import in.solnodor.alert.AlertHelper;
import in.solnodor.databinding.WalletTransferReportBinding;
import in.solnodor.model.TransferItem;
import in.solnodor.progress.ProgressHelper;
import in.solnodor.userContent.DateUtils;
import in.solnodor.userContent.Messages;

import java.util.ArrayList;

/**
 * The member's wallet to wallet transfers, sent and received, between two dates. It is a view of
 * the balance report's presenter, with the report type "Wallet Report".
 */
public class WalletTransferReportActivity extends AppCompatActivity implements BalanceReportView {

    WalletTransferReportBinding binding;
    BalanceReportPresenter presenter;
    AlertHelper alertHelper;
    ProgressHelper progressHelper;
    NetworkChecker networkChecker = new NetworkChecker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data binding inflates the layout and gives typed access to listView, the two date fields
        // and btnShow.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wallet_transfer_report);
        setTitle("Wallet Transfer Report");
        binding.listView.setLayoutManager(new LinearLayoutManager(this));
        alertHelper = new AlertHelper(this);
        progressHelper = new ProgressHelper(this);
        // The presenter is made after the helpers its callbacks show through.
        presenter = new BalanceReportPresenterImpl(this);

        DateUtils.pickDateOnClick(this, binding.txtFromDate, binding.txtToDate);
        binding.btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old rows go even when offline, so the no-internet toast never sits over a
                // stale report.
                binding.listView.setAdapter(null);
                if (networkChecker.isConnected(WalletTransferReportActivity.this))
                    presenter.fetchReport();
                else
                    Toast.makeText(WalletTransferReportActivity.this, Messages.noInternetConnection, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showMessage(String message) {
        alertHelper.showMessage(message);
    }

    @Override
    public void showTransferReport(ArrayList<TransferItem> data) {
        // TransferItem rows use TransactionReportAdapter; each call replaces whatever list was
        // there.
        binding.listView.setAdapter(new TransactionReportAdapter(data));
    }

    @Override
    public void showReceiveReport(ArrayList<BalanceReportItem> data) {
        binding.listView.setAdapter(new BalanceReportAdapter(data));
    }

    @Override
    public void showProgress() {
        progressHelper.show();
    }

    @Override
    public void hideProgress() {
        progressHelper.hide();
    }

    @Override
    public String getReportType() {
        // This exact text is the report type handed to the presenter.
        return "Wallet Report";
    }

    @Override
    public String getFromDate() {
        // Returned unparsed, in whatever form the date picker wrote it.
        return binding.txtFromDate.getText().toString();
    }

    @Override
    public String getToDate() {
        return binding.txtToDate.getText().toString();
    }

    @Override
    public void showFromDateError() {
        // Missing dates come back as an alert message, not as an error on the field.
        alertHelper.showMessage(String.format(Messages.emptyFieldFormat, "From Date"));
    }

    @Override
    public void showToDateError() {
        alertHelper.showMessage(String.format(Messages.emptyFieldFormat, "To Date"));
    }
}
