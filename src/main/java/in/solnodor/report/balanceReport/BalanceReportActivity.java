/*
 * Lets the user pick a date range and, for most roles, a report type, then asks the presenter for
 * a balance report and lists the rows that come back. The activity serves as the presenter's view.
 * It keeps fromDate and toDate as dd/MM/yyyy strings and reportType as a spinner label, and the
 * presenter reads them through the getters when submit is pressed. Replies arrive through
 * showTransferReport or showReceiveReport, and each one installs a fresh adapter on the shared
 * RecyclerView. Both date fields start at today and change when a date picker dialog returns.
 */
package in.solnodor.report.balanceReport;

import android.app.DatePickerDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Toast;

import in.solnodor.R;
import in.solnodor.NetworkChecker;
import in.solnodor.adapter.BalanceReportAdapter;
import in.solnodor.adapter.TransactionReportAdapter;
import in.solnodor.alert.AlertHelper;
import in.solnodor.databinding.BalanceReportActivityBinding;
import in.solnodor.model.TransferItem;
import in.solnodor.progress.ProgressHelper;
import in.solnodor.userContent.DateUtils;
import in.solnodor.userContent.Messages;
import in.solnodor.userContent.ReportTypes;
import in.solnodor.userContent.UserRoleConstants;
import in.solnodor.userContent.UserSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BalanceReportActivity extends AppCompatActivity implements BalanceReportView {

    /**
     * Refreshed on each date field click, so the picker opens on the current day rather than on
     * the last chosen date.
     */
    Calendar calendar;
    Context context = this;
    /**
     * fetchReport treats an empty from or to date as missing. reportType changes only when the
     * spinner reports a selection.
     */
    String fromDate = "", toDate = "", reportType = "";
    DatePickerDialog.OnDateSetListener fromDateListener, toDateListener;

    ArrayAdapter<String> reportTypeArray;

    NetworkChecker networkChecker = new NetworkChecker();

    AlertHelper alertHelper;
    ProgressHelper progressHelper;

    BalanceReportActivityBinding binding;
    BalanceReportPresenter presenter;

    TransactionReportAdapter transferAdapter;
    BalanceReportAdapter receiveAdapter;

    RecyclerView recyclerView;

    /**
     * Sets both stored dates and both input fields to today in dd/MM/yyyy and clears any error on
     * them, so a report can be requested without opening a picker.
     */
    private void setDefaultFromDate() {
        String pattern = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String today = sdf.format(new Date());

        toDate = today;
        fromDate = today;

        binding.toDateInput.setText(today);
        binding.toDateInput.setError(null);

        binding.fromDateInput.setText(today);
        binding.fromDateInput.setError(null);
    }

    /**
     * Does the same work as setDefaultFromDate: both dates and both fields are set to today.
     */
    private void setDefaultToDate() {

        String pattern = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String today = sdf.format(new Date());

        toDate = today;
        fromDate = today;

        binding.toDateInput.setText(today);
        binding.toDateInput.setError(null);

        binding.fromDateInput.setText(today);
        binding.fromDateInput.setError(null);

    }

    @Override
    public void showMessage(String message) {
        alertHelper.showMessage(message);
    }

    /**
     * Each call builds a new adapter over the given list and swaps it in, so rows from an earlier
     * reply are not kept.
     */
    @Override
    public void showTransferReport(ArrayList<TransferItem> transferLedgerItem) {

        transferAdapter = new TransactionReportAdapter(transferLedgerItem);
        recyclerView.setAdapter(transferAdapter);
    }

    /**
     * Shares the RecyclerView with the transfer report, so whichever reply arrives last decides
     * what is listed.
     */
    @Override
    public void showReceiveReport(ArrayList<BalanceReportItem> receiveLedgerItem) {

        receiveAdapter = new BalanceReportAdapter(receiveLedgerItem);
        recyclerView.setAdapter(receiveAdapter);
    }

    @Override
    public void showProgress() {
        progressHelper.show();
    }

    @Override
    public void hideProgress() {
        progressHelper.hide();
    }

    /**
     * For the receive-only role the spinner is hidden and its value ignored, so this yields
     * "Receive" for that role whatever reportType holds.
     */
    @Override
    public String getReportType() {

        return (UserSession.userType.equalsIgnoreCase(UserRoleConstants.receiveOnlyRole)) ? "Receive" : reportType;
    }

    @Override
    public String getFromDate() {
        return fromDate;
    }

    @Override
    public String getToDate() {
        return toDate;
    }

    @Override
    public void showFromDateError() {
        alertHelper.showMessage(String.format(Messages.emptyFieldFormat, "From Date"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before setDefaultFromDate, which writes through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_balance_report);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Balance Report");
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        Drawable upArrow;
        SpannableString title = new SpannableString("Balance Report");
        upArrow = getResources().getDrawable(R.mipmap.ic_arroww);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        setDefaultFromDate();

        recyclerView = (RecyclerView) findViewById(R.id.listv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starts with no adapter, so rows appear only after a report reply.
        recyclerView.setAdapter(null);


        // Colours the whole title white; the span runs from 0 to the title's length.
        title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        getSupportActionBar().setTitle(title);

        // Spinner positions follow the order of ReportTypes.values, which the item listener
        // indexes with the same position.
        reportTypeArray = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ReportTypes.values);
        reportTypeArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.reportTypeSpinner.setAdapter(reportTypeArray);

        binding.hiddenLayout.setVisibility(View.GONE);

        alertHelper = new AlertHelper(this);
        progressHelper = new ProgressHelper(this);
        // The presenter keeps this activity as its view and reads the dates and report type back
        // from it.
        presenter = new BalanceReportPresenterImpl(this);

        // Repeats the today defaults already applied above.
        setDefaultToDate();


        binding.fromDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                calendar = Calendar.getInstance();
                // fromDateListener is assigned further down, but clicks only happen after onCreate
                // returns, so it is set by then.
                DatePickerDialog fromDialog = new DatePickerDialog(BalanceReportActivity.this, fromDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                fromDialog.show();

            }
        });

        binding.toDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar = Calendar.getInstance();
                DatePickerDialog toDialog = new DatePickerDialog(BalanceReportActivity.this, toDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                toDialog.show();
            }
        });


        fromDateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month,

                                  int day) {
                // DatePicker months are zero-based, hence month + 1. Day 5 of month 0 gives "0501"
                // followed by the four-digit year, which is then read as ddMMyyyy.
                String date = String.format("%02d%02d%d", day, month + 1, year);
                // The stored value keeps the dd/MM/yyyy form the request uses, while the field
                // shows the long form. Day 5 of the first month is stored as 05/01/ plus the year
                // and shown as 05 January plus the year.
                fromDate = DateUtils.convertFormat(date, "ddMMyyyy", "dd/MM/yyyy");
                String shownDate = DateUtils.convertFormat(date, "ddMMyyyy", "dd MMMM yyyy");
                binding.fromDateInput.setText(shownDate);
                binding.fromDateInput.setError(null);
            }
        };

        toDateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month,

                                  int day) {
                String date = String.format("%02d%02d%d", day, month + 1, year);
                // Same conversion as for the from date, written into toDate and the to-date field.
                toDate = DateUtils.convertFormat(date, "ddMMyyyy", "dd/MM/yyyy");
                String shownDate = DateUtils.convertFormat(date, "ddMMyyyy", "dd MMMM yyyy");
                binding.toDateInput.setText(shownDate);
                binding.toDateInput.setError(null);
            }
        };


        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the previous report before the new request, so old rows are not shown
                // against a new date range.
                recyclerView.setAdapter(null);

                // When offline, only a toast appears and the presenter is not called, so no date
                // validation messages appear either.
                if (networkChecker.isConnected(context))
                    presenter.fetchReport();
                else
                    Toast.makeText(context, Messages.noInternetConnection, Toast.LENGTH_SHORT).show();

            }

        });

        // This role only sees received transfers, so the report type picker is hidden
        if (UserSession.userType.equalsIgnoreCase(UserRoleConstants.receiveOnlyRole)){
            binding.reportTypeLayout.setVisibility(View.GONE);
        }

        binding.reportTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the selected label. fetchReport compares it with "Transfer", "Receive" and
                // "Wallet Report", and any other label means no request is sent.
                reportType = ReportTypes.values[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes the screen, and the item is still passed to the superclass
        // afterwards.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showToDateError() {
        // Uses the same empty-field message format as showFromDateError, naming the To Date field.
        alertHelper.showMessage(String.format(Messages.emptyFieldFormat, "To Date"));
    }
}
