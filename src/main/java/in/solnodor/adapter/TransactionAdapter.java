/*
 * Lists recharge transactions, one row each, showing details, two-decimal balances, a
 * status-dependent colour scheme and an operator logo picked by name substring. The share icon
 * sends a plain-text summary of the row. The complaint text opens a dialog form. The adapter is
 * itself the ComplaintView of a complaint presenter: submit hands the presenter the row's
 * rechargeId, the getters expose the form, and the show callbacks display an alert and then reset
 * the form. The form views, the dialog, the presenter and the alert helper are single adapter
 * fields, replaced on each dialog open or row inflation, so only the most recent dialog is wired
 * to the presenter.
 */
package in.solnodor.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import in.solnodor.Addcomplaint.ComplaintPresenter;
import in.solnodor.Addcomplaint.ComplaintPresenterImpl;
import in.solnodor.Addcomplaint.ComplaintView;
import in.solnodor.R;
import in.solnodor.alert.AlertHelper;
import in.solnodor.model.Transaction;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter
        implements ComplaintView {


    /**
     * Held as passed, not copied; getItemCount and bindTransaction read it directly.
     */
    private List<Transaction> transactions;
    Context context;
    /**
     * Form views of the complaint dialog. Each showComplaintDialog call rebinds them to its new
     * dialog, so the getters, resetForm and the subject listener act on the dialog opened last.
     */
    TextView operatorText, customerNoLabel, customerNoText, transactionNoText;
    /**
     * The complaint dialog opened last; resetForm dismisses it once the presenter reports back.
     */
    Dialog dialog;
    EditText descriptionField, amountField, transactionNoField, customerNumberField;
    /**
     * One field for all rows, not one per holder. Each holder constructor overwrites it, so
     * bindTransaction re-reads it from the holder being bound before colouring.
     */
    LinearLayout layoutScroll;
    /**
     * Replaced every time a row is inflated, with the last instance winning. They are null until
     * the first row exists, but the dialog can only be opened from a bound row, so both are set by
     * then.
     */
    ComplaintPresenter presenter;
    AlertHelper alertHelper;
    LinearLayout operatorLayout;
    Spinner operatorSpinner, subjectSpinner;
    ArrayAdapter<String> operatorAdapter;
    /**
     * selectedSubject is set by the subject spinner and returned by getSubject. selectedOperator
     * is written by the operator spinner. subjectName holds the chosen subject item for the
     * visibility switch.
     */
    String selectedOperator, selectedSubject, subjectName;
    Button resetButton, submitButton;

    /**
     * Keeps the list and context as given; presenter and alertHelper are created later, in
     * inflateViewHolder.
     */
    public TransactionAdapter(Context context, List<Transaction> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    /**
     * Fills the operator spinner with the given options and remembers the selected one.
     */
    private void setupOperatorSpinner(final ArrayAdapter<String> adapter, final String[] options) {
        // A new adapter is built from options on each call, so a new subject replaces the operator
        // list rather than adding to it; spinner_layout must contain txt.
        final ArrayAdapter<String> operatorAdapter = new ArrayAdapter<>(context, R.layout.spinner_layout, R.id.txt, options);

        operatorSpinner.setAdapter(operatorAdapter);

        operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // options is the same array the spinner's adapter shows, in the same order, so
                // position indexes it directly: position 2 gives options[2].
                selectedOperator = options[position];
            }

            // Leaves selectedOperator at its last value.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Loads the operator list that matches the selected complaint subject.
     */
    private void loadOperators() {
        // Matching ignores case. Any subject other than these five leaves the operator row and
        // list as they were. selectedSubject must be set before this call, as the subject listener
        // does.
        if (selectedSubject.equalsIgnoreCase("Prepaid Complaint")) {
            operatorLayout.setVisibility(View.VISIBLE);
            setupOperatorSpinner(operatorAdapter, context.getResources().getStringArray(R.array.opPrepaid));
        } else if (selectedSubject.equalsIgnoreCase("Postpaid Complaint")) {
            operatorLayout.setVisibility(View.VISIBLE);
            setupOperatorSpinner(operatorAdapter, context.getResources().getStringArray(R.array.opPostpaid));

        } else if (selectedSubject.equalsIgnoreCase("Dth Complaint")) {
            operatorLayout.setVisibility(View.VISIBLE);
            setupOperatorSpinner(operatorAdapter, context.getResources().getStringArray(R.array.opDth));
        } else if (selectedSubject.equalsIgnoreCase("Electricity Complaint")) {
            operatorLayout.setVisibility(View.VISIBLE);
            setupOperatorSpinner(operatorAdapter, context.getResources().getStringArray(R.array.opElectricity));
        } else if (selectedSubject.equalsIgnoreCase("Other Complaint")) {
            operatorLayout.setVisibility(View.VISIBLE);
            setupOperatorSpinner(operatorAdapter, context.getResources().getStringArray(R.array.operator));
        }
    }

    /**
     * Clears the complaint form and closes the dialog.
     */
    private void resetForm() {
        // The amount field is not cleared; the next showComplaintDialog refills amount,
        // transaction and customer numbers anyway.
        descriptionField.setText("");
        transactionNoField.setText("");
        customerNumberField.setText("");
        // Moving the subject back to position 0 is a selection change, so the subject listener can
        // run again and reload operators for that entry.
        subjectSpinner.setSelection(0);
        operatorSpinner.setSelection(0);

        // Null until a complaint dialog has been opened.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns TransactionViewHolder.
        bindTransaction((TransactionAdapter.TransactionViewHolder) holder, position);
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        public TextView operatorNameText;
        public TextView commissionText;
        public TextView closingBalanceText;
        public TextView openingBalanceText;
        public TextView mobileNumberText;
        public TextView amountText;
        public TextView operatorLabel;
        public TextView dateText;
        public TextView txIdText;
        public TextView statusText;

        GradientDrawable statusBackground;

        ImageView shareImage;
        ImageView operatorImage;
        public TextView complaintText;

        /**
         * Looks up every row view once per holder; adapter_lasttransaction must provide each id
         * used here.
         */
        public TransactionViewHolder(View view) {
            super(view);

            dateText = (TextView) view.findViewById(R.id.txtdate);
            statusText = (TextView) view.findViewById(R.id.txtStatus);
            operatorLabel = (TextView) view.findViewById(R.id.txtoperator);
            amountText = (TextView) view.findViewById(R.id.txtAmount);
            txIdText = (TextView) view.findViewById(R.id.txtTxId);
            closingBalanceText = (TextView) view.findViewById(R.id.txtClosingBalance);
            mobileNumberText = (TextView) view.findViewById(R.id.txtMobileNo);
            operatorImage = (ImageView) view.findViewById(R.id.imageView);
            shareImage = (ImageView) view.findViewById(R.id.imgShareImage);
            commissionText = (TextView) view.findViewById(R.id.txtCommi);
            // The cast requires statusText's background in the row layout to be a
            // GradientDrawable; any other drawable throws ClassCastException when the holder is
            // built.
            statusBackground = (GradientDrawable) statusText.getBackground();
            operatorNameText = (TextView) view.findViewById(R.id.txtOperatorName);
            openingBalanceText = (TextView) view.findViewById(R.id.txtOpeningBalance);
            // Writes the adapter-wide layoutScroll, not a holder field, so after several rows are
            // created it points at the last one.
            layoutScroll = (LinearLayout) view.findViewById(R.id.Layscrollline);
            complaintText = (TextView) view.findViewById(R.id.txtComplaint);
        }
    }

    /**
     * Inflates a row and prepares the complaint presenter and alert helper.
     */
    public TransactionViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses adapter_lasttransaction.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lasttransaction, parent, false);
        // The adapter itself is the presenter's view, so the presenter's results arrive in
        // showSuccess and showError below.
        presenter = new ComplaintPresenterImpl(this);
        alertHelper = new AlertHelper(context);
        return new TransactionViewHolder(view);
    }

    /**
     * Shows one transaction, its balances, status colours and operator logo.
     */
    public void bindTransaction(TransactionViewHolder transactionViewHolder, int position) {
        // Final so the share and complaint listeners capture this row's transaction; rebinding the
        // holder replaces both listeners.
        final Transaction transaction = transactions.get(position);

        transactionViewHolder.dateText.setText(transaction.getDate());

        transactionViewHolder.statusText.setText(transaction.getStatus());

        transactionViewHolder.mobileNumberText.setText(transaction.getMobileNo());

        // The amount is appended unformatted, so 150.0 shows as "₹ 150.0", while the balances
        // below get two decimals.
        transactionViewHolder.amountText.setText("₹ " + transaction.getAmount());

        transactionViewHolder.txIdText.setText(transaction.getTxId());

        transactionViewHolder.operatorNameText.setText(transaction.getOperatorName());

        transactionViewHolder.shareImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Six labelled lines, one per field, joined by newlines; a null field appears as
                // the word null.
                String msg = ">Mobile Number : " + transaction.getMobileNo() + "\n" + ">Operator name : " + transaction.getOperatorName() + "\n" + ">Amount : ₹ " + transaction.getAmount() + "\n" + ">Date : " + transaction.getDate() + "\n" + ">Tx.Id : " + transaction.getTxId() + "\n" + ">Recharge Status : " + transaction.getStatus();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Recharge Status");
                shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                // The chooser lets the user pick the receiving app, titled with the share_using
                // string.
                context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share_using)));
            }
        });

        transactionViewHolder.complaintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transaction id fills the dialog's transaction-number field; rechargeId
                // travels separately to submit.
                showComplaintDialog(transaction.getId(), transaction.getRechargeId(), transaction.getMobileNo(), transaction.getAmount(), transaction.getOperatorName());
            }
        });

        // Each value passes through String.valueOf and then parseFloat, so null becomes "null" and
        // throws NumberFormatException. All three values are parsed before any text is set, the
        // commission inside the first setText. So one bad value leaves all three texts as the
        // recycled view last had them.
        try {
            Float closingBalance = Float.parseFloat(String.valueOf(transaction.getClosingBalance()));
            Float.parseFloat(String.valueOf(transaction.getOpeningBalance()));

            transactionViewHolder.commissionText.setText("₹ " + String.format("%.02f", Float.parseFloat(String.valueOf(transaction.getCommission()))));

            transactionViewHolder.openingBalanceText.setText("₹ " + String.format("%.02f", Float.parseFloat(String.valueOf(transaction.getOpeningBalance()))));

            // %.02f rounds to two decimals in the default locale: 1234.5 becomes "1234.50", shown
            // as "₹ 1234.50".
            transactionViewHolder.closingBalanceText.setText("₹ " + String.format("%.02f", closingBalance));

        } catch (Exception e) {
        }

        // Re-read from this holder because the shared field may point at another row; without this
        // the status colour would land on the wrong row.
        layoutScroll = (LinearLayout) transactionViewHolder.itemView.findViewById(R.id.Layscrollline);
        // Restored before the status test, so a row recycled from a pending transaction shows the
        // icon again.
        transactionViewHolder.shareImage.setVisibility(View.VISIBLE);
        try {
            // Status matching ignores case. A null status throws here and is swallowed. A status
            // outside these lists leaves colours and the complaint button as the recycled view
            // last had them; only PROCESS and WAITING hide the share icon.
            if (transaction.getStatus().equalsIgnoreCase("SUCCESS")) {
                transactionViewHolder.complaintText.setVisibility(View.VISIBLE);
                transactionViewHolder.statusText.setBackground(context.getResources().getDrawable(R.drawable.solid_button_cur_green));
                transactionViewHolder.complaintText.setBackground(context.getResources().getDrawable(R.drawable.shape_solid_other));
                layoutScroll.setBackgroundColor(Color.parseColor("#FF4DB776"));

            } else if (transaction.getStatus().equalsIgnoreCase("FAIL") || transaction.getStatus().equalsIgnoreCase("WRONG NUMBER") || transaction.getStatus().equalsIgnoreCase("REFUND") || transaction.getStatus().equalsIgnoreCase("FAILURE")) {
                transactionViewHolder.statusText.setBackground(context.getResources().getDrawable(R.drawable.solid_button_cur_red));
                transactionViewHolder.complaintText.setVisibility(View.GONE);
                layoutScroll.setBackgroundColor(Color.RED);

            } else if (transaction.getStatus().equalsIgnoreCase("PROCESS") || transaction.getStatus().equalsIgnoreCase("WAITING")) {
                transactionViewHolder.statusText.setBackground(context.getResources().getDrawable(R.drawable.shape_solid_other));
                transactionViewHolder.shareImage.setVisibility(View.GONE);
                transactionViewHolder.complaintText.setVisibility(View.VISIBLE);
                transactionViewHolder.complaintText.setBackground(context.getResources().getDrawable(R.drawable.shape_solid_other));
                layoutScroll.setBackgroundColor(Color.parseColor("#FF8C00"));
            }
        } catch (Exception e) {
        }

        // Each test lowercases both sides and checks containment, and the first match wins, so a
        // new name must go above any shorter entry it contains. For example, "Airtel DTH" becomes
        // "airtel dth": it contains "airtel" but not "airteldth", so the AIRTEL test picks the
        // logo. A null operator name throws here, outside any try.
        if (transaction.getOperatorName().toLowerCase().contains("AIRCEL".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.drawable.aircel);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("AIRTELDTH".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.drawable.airtel);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("AIRTEL".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.drawable.airtel);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("BSNL".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.drawable.bsnl);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("DOCOMO".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.drawable.docomo);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("RELIANCE".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.drawable.reliance);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("UNINOR".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.drawable.uninor);
        }else
            if (transaction.getOperatorName().toLowerCase().contains("JIO".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.drawable.jio);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("IDEA".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.drawable.idea);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("LOOP".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.drawable.loop);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("MTS".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.mts);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("VODAFONE".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.drawable.vodafone);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("BIG".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.big);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("DISH".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.drawable.dishtv);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("SUNDIRECT".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.drawable.sundirect);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("TATASKY".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.drawable.tatasky);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("TELENOR".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.drawable.uninor);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("Tata Indicom".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.drawable.indicom);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("MTNL Mumbai".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.mtnl);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("MSEDC".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.msedcl);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("TOURENT POWER".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.torrent);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("BSES Rajdhani".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.bses_rajdhani);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("BSES Yamuna".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.bses_yamuna);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("Brihan Mumbai Electric Supply".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.brihan_mumbai_electric_supply);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("North Delhi".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.ndpl);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("Jaipur".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.rvvnl);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("Bangalore".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.banglor);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("Madhya Pradesh".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.mpmkvvlbl);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("Noida".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.npcl);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("Paschim".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.mppkvvi);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("Calcutta".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.calcuttaelectricity);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("Chhattisgarh".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.cseb);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("Corporation".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.ipcl);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("Jamshedpur".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.juscl);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("Tripura".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.t);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("AIRTEL LANDLINE".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.airtel);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("BSNL LANDLINE BILL".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.bsnl);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("DOCOMO LANDLINE".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.docomo);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("MTNL DELHI".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.mtnl);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("TIKONA".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.tikona);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("Mahanagar".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.mgl);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("Indraprast".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.igl);
        }
        else if (transaction.getOperatorName().toLowerCase().contains("Gujarat".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.ggcl);

        }
        else if (transaction.getOperatorName().toLowerCase().contains("ADANI".toLowerCase())) {
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.adanigas);
        }
        else {
            // Every path sets an image, so a recycled row never keeps the previous row's logo.
            transactionViewHolder.operatorImage.setImageResource(R.mipmap.operater);
        }

    }

    /**
     * Builds a fresh dialog on every tap and rebinds the shared form fields to it. rechargeId is
     * the id that submit sends.
     */
    public void showComplaintDialog(Integer transactionNo, final Integer rechargeId, String mobileNumber, Double amount, String operatorName) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // recharge_complaint_dialog must contain every id looked up below, otherwise the calls on
        // the null result throw.
        dialog.setContentView(R.layout.recharge_complaint_dialog);

        submitButton = (Button) dialog.findViewById(R.id.btnAddComplaint);
        resetButton = (Button) dialog.findViewById(R.id.btnReset);

        descriptionField = (EditText) dialog.findViewById(R.id.edtDescription);

        amountField = (EditText) dialog.findViewById(R.id.edtCAmount);
        // String.valueOf of the Double gives text such as "150.0", whose fraction getAmount later
        // drops; a null amount shows as "null".
        amountField.setText(String.valueOf(amount));

        transactionNoField = (EditText) dialog.findViewById(R.id.edtTransactionNo);
        transactionNoField.setText(String.valueOf(transactionNo));
        // Prefilled and not focusable, so the user cannot edit the transaction or customer number.
        transactionNoField.setFocusable(false);

        customerNumberField = (EditText) dialog.findViewById(R.id.edtCustomernumber);
        customerNumberField.setText(mobileNumber);
        customerNumberField.setFocusable(false);

        subjectSpinner = (Spinner) dialog.findViewById(R.id.spSubject);
        operatorSpinner = (Spinner) dialog.findViewById(R.id.spOperatorr);

        customerNoText = (TextView) dialog.findViewById(R.id.txtcustno);
        transactionNoText = (TextView) dialog.findViewById(R.id.txttranno);
        operatorText = (TextView) dialog.findViewById(R.id.txtoperator);
        // customerNoText and customerNoLabel look up the same txtcustno view.
        customerNoLabel = (TextView) dialog.findViewById(R.id.txtcustno);

        operatorLayout = (LinearLayout) dialog.findViewById(R.id.layoutOperator);
        // Stays hidden until loadOperators shows it for a matching subject.
        operatorLayout.setVisibility(View.GONE);

        // Subjects come from R.array.subject; the listener re-reads the same array, so spinner
        // positions line up with it.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_layout, R.id.txt, context.getResources().getStringArray(R.array.subject));
        subjectSpinner.setAdapter(adapter);

        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Must be set before loadOperators, which branches on it; getSubject hands this
                // value to the presenter.
                selectedSubject = context.getResources().getStringArray(R.array.subject)[position];
                loadOperators();

                // The same subject string, read back through the spinner, which drives the
                // visibility switch below.
                subjectName = (String) subjectSpinner.getItemAtPosition(position);

                // "Other Complaint" needs no transaction details
                if (subjectName.equalsIgnoreCase("Other Complaint")) {
                    operatorSpinner.setVisibility(View.GONE);
                    transactionNoField.setVisibility(View.GONE);
                    operatorText.setVisibility(View.GONE);
                    transactionNoText.setVisibility(View.GONE);
                    customerNumberField.setVisibility(View.GONE);
                    customerNoLabel.setVisibility(View.GONE);
                    operatorLayout.setVisibility(View.GONE);
                } else {
                    // Any other subject shows the transaction and customer fields and their
                    // labels, with the operator spinner and its row hidden.
                    operatorSpinner.setVisibility(View.GONE);
                    transactionNoField.setVisibility(View.VISIBLE);
                    operatorText.setVisibility(View.VISIBLE);
                    transactionNoText.setVisibility(View.VISIBLE);
                    customerNumberField.setVisibility(View.VISIBLE);
                    customerNoLabel.setVisibility(View.VISIBLE);
                    operatorLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        dialog.show();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only rechargeId is passed; the form's other values are available to the
                // presenter through this adapter's ComplaintView getters.
                presenter.addComplaint(rechargeId);
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only dismisses the dialog; unlike resetForm it clears no field.
                dialog.dismiss();
            }
        });

    }

    @Override
    public void showSuccess(String msg) {
        // Success and error both show an alert and then clear and close the form through
        // resetForm.
        alertHelper.showSuccessAlert(msg);
        resetForm();
    }

    @Override
    public void showError(String msg) {
        alertHelper.showErrorAlert(msg);
        resetForm();

    }

    @Override
    public String getSubject() {
        // Null until the subject spinner has reported a selection.
        return selectedSubject;
    }

    @Override
    public String getDescription() {
        return descriptionField.getText().toString();
    }

    @Override
    public String getCustomerNumber() {
        // Returns the field's text even when the field is hidden, so after choosing Other
        // Complaint the prefilled customer and transaction numbers are still returned.
        return customerNumberField.getText().toString();
    }

    @Override
    public String getTransactionNumber() {
        return transactionNoField.getText().toString();
    }

    @Override
    public void showSubjectError() {
        // Validation alerts leave the dialog open with its input, unlike showSuccess and
        // showError.
        alertHelper.showErrorAlert("Please select subject");
    }

    @Override
    public void showDescriptionError() {
        alertHelper.showErrorAlert("Please enter description");
    }

    @Override
    public void showCustomerNumberError() {
        alertHelper.showErrorAlert("Please enter cunstomer number");
    }

    @Override
    public void showTransactionNumberError() {
        alertHelper.showErrorAlert("Please enter transaction number");
    }

    @Override
    public String getAmount() {
        // Keeps the text before the first dot: "150.0" gives "150" and "99.75" gives "99"; text
        // without a dot, such as "200", comes back whole, and empty text gives an empty string.
        return amountField.getText().toString().split("\\.")[0];
    }

}
