/*
 * Shows a list of recharge and bill transactions as cards and lets the user share a row as text or
 * raise a complaint about it. bindItem fills each card from a Transaction, styles it by status and
 * picks an operator logo by matching keywords in the operator name. Tapping a card's complaint
 * label opens a dialog whose widgets are stored in adapter fields. The adapter itself is the
 * ComplaintView handed to the presenter, so its getters and its showSuccess/showError callbacks
 * read and clear those fields. Only one dialog's widgets are held at a time, and the form methods
 * need a dialog to have been opened first.
 */
package in.solnodor.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

import in.solnodor.R;
import in.solnodor.Addcomplaint.ComplaintPresenter;
import in.solnodor.Addcomplaint.ComplaintPresenterImpl;
import in.solnodor.Addcomplaint.ComplaintView;
import in.solnodor.alert.AlertHelper;
import in.solnodor.model.Transaction;

import java.util.List;

public class ComplaintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ComplaintView {
    /**
     * Replaced in every onCreateViewHolder call with a new presenter that has this adapter as its
     * view; the dialog's add button uses whichever instance is current when it is clicked.
     */
    ComplaintPresenter presenter;
    AlertHelper alertHelper;
    /**
     * Used for resources, the share chooser and building the complaint Dialog, so it has to be a
     * context that can host a Dialog.
     */
    Context context;
    /**
     * Shared across all rows: the holder constructor and bindItem both overwrite it, and bindItem
     * colors it right after assigning it from the row being bound.
     */
    LinearLayout scrollLayout;
    Button addButton, resetButton;
    /**
     * Bound to the widgets of the most recently opened complaint dialog by showComplaintDialog;
     * the ComplaintView getters and resetForm read them, so they are null until the first dialog
     * is opened.
     */
    EditText amount, description, transactionNo, customerNumber;
    Spinner subjectSpinner, operatorSpinner;
    /**
     * Updated by the operator spinner's listener in setOperatorAdapter, holding the string at the
     * selected index of the list last passed there.
     */
    String selectedOperator;
    String selectedSubject;
    LinearLayout operatorLayout;
    TextView customerNumberLabel,transactionNoLabel,operatorLabel,customerNumberHint;
    /**
     * Set by the subject spinner's listener from the subject resource array; getSubject returns
     * it, and it stays null until a selection event has fired.
     */
    String subject;
    Dialog complaintDialog;
    ArrayAdapter<String> operatorAdapter;
    /**
     * Held by reference: getItemCount and bindItem index into this list directly, so changes to it
     * need a matching RecyclerView notify call to show up.
     */
    private List<Transaction> items;

    public ComplaintAdapter(Context context, List<Transaction> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lasttransaction, parent, false);
        presenter = new ComplaintPresenterImpl(this);
        // Created here rather than in the constructor, so alerts work only once at least one
        // holder exists, which is always true by the time a row's complaint label can be tapped.
        alertHelper = new AlertHelper(context);
        return new TransactionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a TransactionViewHolder.
        bindItem((TransactionViewHolder) holder, position);
    }

    /**
     * Listeners are reattached on every bind and capture the final transaction, so a recycled
     * holder always acts on the row it currently shows rather than the one it was created for.
     */
    public void bindItem(TransactionViewHolder holder, final int position) {
        final Transaction transaction = items.get(position);
        holder.dateView.setText(transaction.getDate());
        holder.statusView.setText(transaction.getStatus());
        holder.mobileView.setText(transaction.getMobileNo());
        // Concatenates the raw amount after the rupee sign, so 149.0 shows as "₹ 149.0"; only the
        // balance and commission fields below are formatted to two decimals.
        holder.amountView.setText("\u20b9 " + transaction.getAmount());
        holder.txIdView.setText(transaction.getTxId());
        holder.operatorNameView.setText(transaction.getOperatorName());

        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One label/value pair per line, each label prefixed with ">", in the order
                // mobile, operator, amount, date, transaction id, status.
                String displayString = ">Mobile Number" + " : " + transaction.getMobileNo() + "\n" +
                        ">Operator name" + " : " + transaction.getOperatorName() + "\n" +
                        ">Amount" + " : " + "\u20b9 " + transaction.getAmount() + "\n" +
                        ">Date" + " : " + transaction.getDate() + "\n" +
                        ">Tx.Id" + " : " + transaction.getTxId() + "\n" +
                        ">Recharge Status" + " : " + transaction.getStatus();

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "Recharge Status");
                share.putExtra(Intent.EXTRA_TEXT, displayString);
                // createChooser makes the system show an app picker on every share instead of
                // reusing a default handler.
                context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.share_using)));
            }
        });

        // Each value goes through String.valueOf then Float.parseFloat, so any getter type whose
        // text parses works; 1234.5 becomes "₹ 1234.50". Closing balance and commission are parsed
        // before any text is set, so a bad value in either sets none of the three, while a bad
        // opening balance leaves only commission updated.
        try {
            float closingBalance = Float.parseFloat(String.valueOf(transaction.getClosingBalance()));
            holder.commissionView.setText("\u20b9 " + String.format("%.02f", Float.parseFloat(String.valueOf(transaction.getCommission()))));
            holder.openingBalanceView.setText("\u20b9 " + String.format("%.02f", Float.parseFloat(String.valueOf(transaction.getOpeningBalance()))));
            holder.closingBalanceView.setText("\u20b9 " + String.format("%.02f", closingBalance));
        } catch (Exception e) {
        }

        holder.complaintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes values captured at bind time; the dialog prefills the amount, mobile
                // number and transaction number from them, and keeps the recharge id for the add
                // button.
                showComplaintDialog(transaction.getAmount(), transaction.getMobileNo(), transaction.getRechargeId(), transaction.getTransactionNo());
            }
        });


        scrollLayout = (LinearLayout) holder.itemView.findViewById(R.id.Layscrollline);
        // Statuses are compared ignoring case, so "success" and "Success" style the row the same
        // way; anything thrown here is caught and the row keeps its current styling.
        try {
            // A successful row shows the complaint label so the user can still raise a complaint
            // against it.
            if (transaction.getStatus().equalsIgnoreCase("SUCCESS")) {
                holder.complaintView.setVisibility(View.VISIBLE);
                holder.statusView.setBackground(context.getResources().getDrawable(R.drawable.solid_button_cur_green));
                holder.complaintView.setBackground(context.getResources().getDrawable(R.drawable.shape_solid_other));
                // The status-dependent color is applied to the bound row's line layout.
                scrollLayout.setBackgroundColor(Color.parseColor("#FF4DB776"));
            } else if (transaction.getStatus().equalsIgnoreCase("FAIL") || transaction.getStatus().equalsIgnoreCase("WRONG NUMBER") || transaction.getStatus().equalsIgnoreCase("REFUND") || transaction.getStatus().equalsIgnoreCase("FAILURE")) {
                // Failed, refunded and wrong-number rows hide the complaint label, so no complaint
                // dialog can be opened for them.
                holder.complaintView.setVisibility(View.GONE);
                holder.statusView.setBackground(context.getResources().getDrawable(R.drawable.solid_button_cur_red));
                scrollLayout.setBackgroundColor(Color.RED);
            } else if (transaction.getStatus().equalsIgnoreCase("PROCESS") || transaction.getStatus().equalsIgnoreCase("WAITING")) {
                // Pending rows keep the complaint label visible and use the shared other-shape
                // drawable for the status badge as well.
                holder.statusView.setBackground(context.getResources().getDrawable(R.drawable.shape_solid_other));
                holder.complaintView.setVisibility(View.VISIBLE);
                scrollLayout.setBackgroundColor(Color.parseColor("#FF8C00"));
            }
        } catch (Exception e) {
        }

        // The first keyword found in the lowercased operator name wins, so branch order decides
        // the logo. For example "Idea Prepaid" lowercases to "idea prepaid", passes the earlier
        // checks and matches the "idea" test.
        if (transaction.getOperatorName().toLowerCase().contains("AIRCEL".toLowerCase())) {
            holder.operatorImage.setImageResource(R.drawable.aircel);
        } else if (transaction.getOperatorName().toLowerCase().contains("AIRTELDTH".toLowerCase())) {
            holder.operatorImage.setImageResource(R.drawable.airtel);
        } else if (transaction.getOperatorName().toLowerCase().contains("AIRTEL".toLowerCase())) {
            holder.operatorImage.setImageResource(R.drawable.airtel);
        } else if (transaction.getOperatorName().toLowerCase().contains("BSNL".toLowerCase())) {
            holder.operatorImage.setImageResource(R.drawable.bsnl);
        } else if (transaction.getOperatorName().toLowerCase().contains("DOCOMO".toLowerCase())) {
            holder.operatorImage.setImageResource(R.drawable.docomo);
        } else if (transaction.getOperatorName().toLowerCase().contains("RELIANCE".toLowerCase())) {
            holder.operatorImage.setImageResource(R.drawable.reliance);
        } else if (transaction.getOperatorName().toLowerCase().contains("UNINOR".toLowerCase())) {
            holder.operatorImage.setImageResource(R.drawable.uninor);
        } else if (transaction.getOperatorName().toLowerCase().contains("JIO".toLowerCase())) {
            holder.operatorImage.setImageResource(R.drawable.jio);
        } else if (transaction.getOperatorName().toLowerCase().contains("IDEA".toLowerCase())) {
            holder.operatorImage.setImageResource(R.drawable.idea);
        } else if (transaction.getOperatorName().toLowerCase().contains("LOOP".toLowerCase())) {
            holder.operatorImage.setImageResource(R.drawable.loop);
        } else if (transaction.getOperatorName().toLowerCase().contains("MTS".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.mts);
        } else if (transaction.getOperatorName().toLowerCase().contains("VODAFONE".toLowerCase())) {
            holder.operatorImage.setImageResource(R.drawable.vodafone);
        } else if (transaction.getOperatorName().toLowerCase().contains("BIG".toLowerCase())) {
            holder.operatorImage.setImageResource(R.drawable.reliance);
        } else if (transaction.getOperatorName().toLowerCase().contains("DISH".toLowerCase())) {
            holder.operatorImage.setImageResource(R.drawable.dishtv);
        } else if (transaction.getOperatorName().toLowerCase().contains("SUNDIRECT".toLowerCase())) {
            holder.operatorImage.setImageResource(R.drawable.sundirect);
        } else if (transaction.getOperatorName().toLowerCase().contains("TATASKY".toLowerCase())) {
            holder.operatorImage.setImageResource(R.drawable.tatasky);
        } else if (transaction.getOperatorName().toLowerCase().contains("TELENOR".toLowerCase())) {
            holder.operatorImage.setImageResource(R.drawable.uninor);
        } else if (transaction.getOperatorName().toLowerCase().contains("Tata Indicom".toLowerCase())) {
            holder.operatorImage.setImageResource(R.drawable.indicom);
        } else if (transaction.getOperatorName().toLowerCase().contains("MTNL".toLowerCase())) {
            holder.operatorImage.setImageResource(R.drawable.mtnl);
        } else if (transaction.getOperatorName().toLowerCase().contains("MTNL-Mumbai".toLowerCase())) {
            holder.operatorImage.setImageResource(R.drawable.mtnl);
        } else if (transaction.getOperatorName().toLowerCase().contains("MSEDC".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.msedcl);
        } else if (transaction.getOperatorName().toLowerCase().contains("TOURENT POWER".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.torrent);
        } else if (transaction.getOperatorName().toLowerCase().contains("BSES Rajdhani".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.bses_rajdhani);
        } else if (transaction.getOperatorName().toLowerCase().contains("BSES Yamuna".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.bses_yamuna);
        } else if (transaction.getOperatorName().toLowerCase().contains("Brihan Mumbai Electric Supply".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.brihan_mumbai_electric_supply);
        } else if (transaction.getOperatorName().toLowerCase().contains("North Delhi".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.ndpl);
        } else if (transaction.getOperatorName().toLowerCase().contains("Jaipur".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.rvvnl);
        } else if (transaction.getOperatorName().toLowerCase().contains("Bangalore".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.banglor);
        } else if (transaction.getOperatorName().toLowerCase().contains("Madhya Pradesh".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.mpmkvvlbl);
        } else if (transaction.getOperatorName().toLowerCase().contains("Noida".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.npcl);
        } else if (transaction.getOperatorName().toLowerCase().contains("Paschim".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.mppkvvi);
        } else if (transaction.getOperatorName().toLowerCase().contains("Calcutta".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.calcuttaelectricity);
        } else if (transaction.getOperatorName().toLowerCase().contains("Chhattisgarh".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.cseb);
        } else if (transaction.getOperatorName().toLowerCase().contains("Corporation".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.ipcl);
        } else if (transaction.getOperatorName().toLowerCase().contains("Jamshedpur".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.juscl);
        } else if (transaction.getOperatorName().toLowerCase().contains("Tripura".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.t);
        } else if (transaction.getOperatorName().toLowerCase().contains("AIRTEL LANDLINE".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.airtel);
        } else if (transaction.getOperatorName().toLowerCase().contains("BSNL LANDLINE BILL".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.bsnl);
        } else if (transaction.getOperatorName().toLowerCase().contains("DOCOMO LANDLINE".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.docomo);
        } else if (transaction.getOperatorName().toLowerCase().contains("MTNL DELHI".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.mtnl);
        } else if (transaction.getOperatorName().toLowerCase().contains("TIKONA".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.tikona);
        } else if (transaction.getOperatorName().toLowerCase().contains("Mahanagar".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.mgl);
        } else if (transaction.getOperatorName().toLowerCase().contains("Indraprast".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.igl);
        } else if (transaction.getOperatorName().toLowerCase().contains("Gujarat".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.ggcl);
        } else if (transaction.getOperatorName().toLowerCase().contains("ADANI".toLowerCase())) {
            holder.operatorImage.setImageResource(R.mipmap.adanigas);
        } else {
            // Any operator name that contains none of the keywords gets the generic operator
            // image.
            holder.operatorImage.setImageResource(R.mipmap.operater);
        }
    }

    @Override
    public void showSuccess(String message) {
        // Shows the message and then resetForm clears the fields and dismisses the dialog, so the
        // form closes after every outcome the presenter reports.
        alertHelper.showSuccessAlert(message);
        resetForm();
    }

    @Override
    public void showError(String error) {
        // Same flow as showSuccess: alert first, then the form is cleared and the dialog closed.
        alertHelper.showErrorAlert(error);
        resetForm();
    }

    @Override
    public String getAmount() {
        // Parses the prefilled amount and rounds it to a whole number, so "149.0" becomes "149"
        // and "149.6" becomes "150"; an empty or non-numeric field makes parseFloat throw.
        String roundedAmount = String.format("%.0f", Float.parseFloat(amount.getText().toString()));
        Log.i("AMount ", roundedAmount);
        return roundedAmount;
    }

    @Override
    public String getCustomerNumber() {
        // Returns the prefilled mobile number from the bound row, which showComplaintDialog makes
        // non-focusable so it cannot be typed over.
        return customerNumber.getText().toString();
    }

    @Override
    public void showCustomerNumberError() {
        alertHelper.showErrorAlert("Please enter cunstomer number");
    }

    @Override
    public String getDescription() {
        return description.getText().toString();
    }

    @Override
    public void showDescriptionError() {
        alertHelper.showErrorAlert("Please enter description");
    }

    @Override
    public void showSubjectError() {
        alertHelper.showErrorAlert("Please select subject");
    }

    @Override
    public String getTransactionNumber() {
        return transactionNo.getText().toString();
    }

    @Override
    public void showTransactionNumberError() {
        alertHelper.showErrorAlert("Please enter transaction number");
    }

    @Override
    public String getSubject() {
        // Comes from the spinner listener's lookup in the subject array rather than from the
        // widget, so it reflects the last selection event that fired.
        return subject;
    }

    /**
     * Looks up each child view once per inflated row so that bindItem can set values without
     * searching the view tree on every bind.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView, statusView, operatorView, amountView, txIdView, closingBalanceView;
        public TextView mobileView, commissionView, openingBalanceView, complaintView, operatorNameView;
        ImageView operatorImage;
        ImageView shareImage;
        GradientDrawable statusBackground;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.txtdate);
            statusView = (TextView) itemView.findViewById(R.id.txtStatus);
            operatorView = (TextView) itemView.findViewById(R.id.txtoperator);
            amountView = (TextView) itemView.findViewById(R.id.txtAmount);
            txIdView = (TextView) itemView.findViewById(R.id.txtTxId);
            closingBalanceView = (TextView) itemView.findViewById(R.id.txtClosingBalance);
            mobileView = (TextView) itemView.findViewById(R.id.txtMobileNo);
            operatorImage = (ImageView) itemView.findViewById(R.id.imageView);
            shareImage = (ImageView) itemView.findViewById(R.id.imgShareImage);
            commissionView = (TextView) itemView.findViewById(R.id.txtCommi);
            // The cast requires the status view's background in the row layout to be a
            // GradientDrawable; any other drawable type makes this constructor throw
            // ClassCastException.
            statusBackground = (GradientDrawable) statusView.getBackground();
            operatorNameView = (TextView) itemView.findViewById(R.id.txtOperatorName);
            openingBalanceView = (TextView) itemView.findViewById(R.id.txtOpeningBalance);
            complaintView = (TextView) itemView.findViewById(R.id.txtComplaint);
            // Writes the adapter's shared field, not a holder field; bindItem reassigns it from
            // the row being bound before coloring it.
            scrollLayout = (LinearLayout) itemView.findViewById(R.id.Layscrollline);
        }
    }

    /**
     * Builds a fresh adapter over operators each call and replaces the listener, which maps the
     * selected index back into the same array so selectedOperator always matches the item shown.
     */
    private void setOperatorAdapter(final ArrayAdapter<String> operatorAdapter, final String[] operators) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, R.layout.spinner_layout, R.id.txt, operators);
        operatorSpinner.setAdapter(dataAdapter);
        operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedOperator = operators[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }


    /**
     * Builds a new Dialog on every call and rebinds all form fields to its widgets, so the getters
     * and resetForm only ever see the most recently opened dialog.
     */
    private void showComplaintDialog(Double amountValue, String mobileNumber, final Integer rechargeId, Integer transactionNumber) {
        complaintDialog = new Dialog(context);
        complaintDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches do not close it; only the reset button, or resetForm
        // after a success or error, dismisses it.
        complaintDialog.setCancelable(false);
        complaintDialog.setContentView(R.layout.recharge_complaint_dialog);
        addButton = (Button) complaintDialog.findViewById(R.id.btnAddComplaint);
        resetButton = (Button) complaintDialog.findViewById(R.id.btnReset);

        amount = (EditText) complaintDialog.findViewById(R.id.edtCAmount);
        // String.valueOf on the Double gives text such as "149.0", which getAmount later rounds to
        // "149".
        amount.setText(String.valueOf(amountValue));
        // The prefilled fields are made non-focusable so they cannot be typed into; description is
        // the one text field left for the user to fill.
        amount.setFocusable(false);

        description = (EditText) complaintDialog.findViewById(R.id.edtDescription);
        transactionNo = (EditText) complaintDialog.findViewById(R.id.edtTransactionNo);
        transactionNo.setText(String.valueOf(transactionNumber));
        transactionNo.setFocusable(false);
        customerNumber = (EditText) complaintDialog.findViewById(R.id.edtCustomernumber);
        customerNumber.setFocusable(false);
        customerNumber.setText(String.valueOf(mobileNumber));

        subjectSpinner = (Spinner) complaintDialog.findViewById(R.id.spSubject);
        operatorSpinner = (Spinner) complaintDialog.findViewById(R.id.spOperatorr);
        customerNumberLabel = (TextView) complaintDialog.findViewById(R.id.txtcustno);
        transactionNoLabel = (TextView) complaintDialog.findViewById(R.id.txttranno);
        operatorLabel = (TextView) complaintDialog.findViewById(R.id.txtoperator);
        customerNumberHint = (TextView) complaintDialog.findViewById(R.id.txtcustno);
        operatorLayout = (LinearLayout) complaintDialog.findViewById(R.id.layoutOperator);
        // Hidden when the dialog opens; the subject listener below sets it to GONE again on every
        // selection.
        operatorLayout.setVisibility(View.GONE);

        // The spinner's items and the listener's lookup both read R.array.subject, so the position
        // picked in the spinner indexes the same entry in the array.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, R.layout.spinner_layout, R.id.txt, context.getResources().getStringArray(R.array.subject));
        subjectSpinner.setAdapter(dataAdapter);

        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                subject = context.getResources().getStringArray(R.array.subject)[position];
                // Runs before the visibility block below, which then sets operatorLayout to GONE
                // in both branches; the operator spinner is still refilled and selectedOperator
                // still tracks it.
                updateOperatorOptions();
                selectedSubject = (String) subjectSpinner.getItemAtPosition(position);
                // "Other Complaint" hides the transaction number, customer number and their
                // labels; every other subject shows them again, while the operator spinner stays
                // GONE in both cases.
                if (selectedSubject.equalsIgnoreCase("Other Complaint")) {
                    operatorSpinner.setVisibility(View.GONE);
                    transactionNo.setVisibility(View.GONE);
                    operatorLabel.setVisibility(View.GONE);
                    transactionNoLabel.setVisibility(View.GONE);
                    customerNumber.setVisibility(View.GONE);
                    customerNumberHint.setVisibility(View.GONE);
                    operatorLayout.setVisibility(View.GONE);
                } else {
                    operatorSpinner.setVisibility(View.GONE);
                    transactionNo.setVisibility(View.VISIBLE);
                    operatorLabel.setVisibility(View.VISIBLE);
                    transactionNoLabel.setVisibility(View.VISIBLE);
                    customerNumber.setVisibility(View.VISIBLE);
                    customerNumberHint.setVisibility(View.VISIBLE);
                    operatorLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        complaintDialog.show();

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes only the recharge id captured from the row; the remaining form values are
                // exposed through this adapter's ComplaintView getters, which read the current
                // dialog's widgets.
                presenter.addComplaint(rechargeId);
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses without clearing anything; the next showComplaintDialog call builds a
                // new dialog with freshly prefilled fields.
                complaintDialog.dismiss();
            }
        });
    }

    /**
     * Chooses the operator list from subject, ignoring case; for example "Dth Complaint" loads
     * R.array.opDth. A subject matching none of the five names leaves the operator spinner
     * unchanged, and subject must be non-null when this runs.
     */
    private void updateOperatorOptions() {
        if (subject.equalsIgnoreCase("Prepaid Complaint")) {
            operatorLayout.setVisibility(View.VISIBLE);
            setOperatorAdapter(operatorAdapter, context.getResources().getStringArray(R.array.opPrepaid));
        } else if (subject.equalsIgnoreCase("Postpaid Complaint")) {
            operatorLayout.setVisibility(View.VISIBLE);
            setOperatorAdapter(operatorAdapter, context.getResources().getStringArray(R.array.opPostpaid));
        } else if (subject.equalsIgnoreCase("Dth Complaint")) {
            operatorLayout.setVisibility(View.VISIBLE);
            setOperatorAdapter(operatorAdapter, context.getResources().getStringArray(R.array.opDth));
        } else if (subject.equalsIgnoreCase("Electricity Complaint")) {
            operatorLayout.setVisibility(View.VISIBLE);
            setOperatorAdapter(operatorAdapter, context.getResources().getStringArray(R.array.opElectricity));
        } else if (subject.equalsIgnoreCase("Other Complaint")) {
            operatorLayout.setVisibility(View.VISIBLE);
            setOperatorAdapter(operatorAdapter, context.getResources().getStringArray(R.array.operator));
        }
    }

    /**
     * Clears the text fields, moves both spinners back to their first entry and closes the dialog;
     * it needs showComplaintDialog to have bound the fields first and is called only from
     * showSuccess and showError.
     */
    private void resetForm() {
        description.setText("");
        amount.setText("");
        transactionNo.setText("");
        customerNumber.setText("");
        subjectSpinner.setSelection(0);
        operatorSpinner.setSelection(0);
        // Guards the dismiss against the dialog field being null.
        if (complaintDialog != null) {
            complaintDialog.dismiss();
        }
    }
}
