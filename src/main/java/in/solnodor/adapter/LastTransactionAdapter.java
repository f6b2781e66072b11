/*
 * Lists recent recharge transactions with date, status, mobile, amount, transaction id, opening
 * and closing balance and an operator logo, and lets the user share a row's details or file a
 * complaint about it. Binding colours each row by its status string and picks a logo from the
 * first operator keyword found in its name. The complaint button opens a dialog prefilled from
 * that row, where the subject spinner decides which operator list is loaded. Add Complaint passes
 * the transaction id to a ComplaintPresenter that this adapter also serves as ComplaintView. The
 * presenter's showSuccess or showError then clears the form and closes the dialog.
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

import in.solnodor.Addcomplaint.ComplaintPresenter;
import in.solnodor.Addcomplaint.ComplaintPresenterImpl;
import in.solnodor.Addcomplaint.ComplaintView;
import in.solnodor.R;
import in.solnodor.alert.AlertHelper;
import in.solnodor.model.Transaction;

import java.util.ArrayList;

/**
 * Dialog widgets and the chosen subject and operator live in fields shared by all rows, so opening
 * another complaint dialog repoints them all to the new one.
 */
public class LastTransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ComplaintView {

    private ArrayList<Transaction> transactions;
    Context context;
    /**
     * Set by every holder and again on each bind, so it points at the line of the row bound last.
     */
    LinearLayout scrollLine;
    Spinner operatorSpinner,subjectSpinner;
    Button addComplaintButton,resetButton;
    AlertHelper messageHelper;
    Dialog complaintDialog;
    EditText  customerNumberEdit, descriptionEdit,transactionNoEdit,amountEdit;
    ComplaintPresenter complaintPresenter;
    String subjectName,selectedSubject,selectedOperator;
    /**
     * setOperatorOptions builds its own adapter; this field is only ever passed to it as an
     * argument.
     */
    ArrayAdapter<String> operatorAdapter;
    TextView operatorText, customerNoText, transactionNoText, customerNumberText;
    LinearLayout operatorLayout;

    /**
     * The list is stored by reference and its size is the item count.
     */
    public LastTransactionAdapter(Context context, ArrayList<Transaction> transactions){
        this.context = context;
        this.transactions = transactions;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTransactionHolder(parent,viewType);
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText,statusText,mobileText,amountText,closingBalanceView;
        public TextView txIdText,openingBalanceText,complaintButton,commissionText;
        public TextView closingBalanceText,operatorText,operatorNameText;
        GradientDrawable statusBackground;
        ImageView operatorLogo,shareImage;

        public TransactionViewHolder(View view) {
            super(view);
            dateText = (TextView) view.findViewById(R.id.txtdate);
            statusText = (TextView) view.findViewById(R.id.txtStatus);
            operatorText = (TextView) view.findViewById(R.id.txtoperator);
            amountText = (TextView) view.findViewById(R.id.txtAmount);
            txIdText = (TextView) view.findViewById(R.id.txtTxId);
            closingBalanceText = (TextView)view.findViewById(R.id.txtClosingBalance);
            mobileText = (TextView)view.findViewById(R.id.txtMobileNo);
            operatorLogo = (ImageView) view.findViewById(R.id.imageView);
            commissionText = (TextView) view.findViewById(R.id.txtCommi);
            // The cast requires the status view's background in the layout to be a
            // GradientDrawable, or construction throws ClassCastException.
            statusBackground = (GradientDrawable) statusText.getBackground();
            operatorNameText = (TextView) view.findViewById(R.id.txtOperatorName);
            // Writes the adapter-wide scrollLine; binding looks the line up again from its own
            // row.
            scrollLine = (LinearLayout)view.findViewById(R.id.Layscrollline);
            // Same view as closingBalanceText, since both look up R.id.txtClosingBalance; binding
            // writes the formatted closing balance through this one.
            closingBalanceView = (TextView)view.findViewById(R.id.txtClosingBalance);
            openingBalanceText = (TextView)view.findViewById(R.id.txtOpeningBalance);
            complaintButton = (TextView)view.findViewById(R.id.txtComplaint);
            shareImage = (ImageView)view.findViewById(R.id.imgShareImage);
        }
    }

    /**
     * Each created holder also replaces the complaint presenter and alert helper, so both exist
     * before any click can reach them.
     */
    public TransactionViewHolder createTransactionHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lasttransaction, parent, false);
        complaintPresenter = new ComplaintPresenterImpl(this);
        messageHelper = new AlertHelper(context);
        return new TransactionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindTransactionHolder((TransactionViewHolder) holder,position);
    }

    public void bindTransactionHolder(TransactionViewHolder holder, final int position) {

        final Transaction trans = transactions.get(position);
        holder.dateText.setText(trans.getDate());
        holder.statusText.setText(trans.getStatus());
        holder.mobileText.setText(trans.getMobileNo());
        // The amount goes through String.valueOf, so 50.0 shows as "50.0", while the balances
        // below are formatted to two decimals.
        holder.amountText.setText(String.valueOf(trans.getAmount()));
        holder.txIdText.setText(trans.getTxId());
        holder.operatorNameText.setText(trans.getOperatorName());

        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared text is six ">"-prefixed lines built from the row captured by this
                // listener; the chooser title comes from R.string.share_using.
                String shareMessage = ">Mobile Number : "+trans.getMobileNo()+"\n"
                        +">Operator name : "+trans.getOperatorName()+"\n"
                        +">Amount : \u20b9 "+trans.getAmount()+"\n"
                        +">Date : "+trans.getDate()+"\n"
                        +">Tx.Id : "+trans.getTxId()+"\n"
                        +">Recharge Status : "+trans.getStatus();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Recharge Status");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share_using)));

            }
        });

        holder.complaintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this row's amount, mobile number, id and transaction number; the id is
                // what later reaches the presenter.
                showComplaintDialog(trans.getAmount(),trans.getMobileNo(),trans.getId(),trans.getTransactionNo());
            }
        });

        try {
            // Values go through their string form before parsing, so 1500 becomes "₹ 1500.00".
            // Closing is set first: if it fails, the opening text also stays as recycled, and if
            // only opening fails, the closing text is already updated.
            float closingBalance = Float.parseFloat(String.valueOf(trans.getClosingBalance()));
            holder.closingBalanceView.setText("\u20b9 "+String.format("%.02f",closingBalance));

            float openingBalance = Float.parseFloat(String.valueOf(trans.getOpeningBalance()));
            holder.openingBalanceText.setText("\u20b9 "+String.format("%.02f",openingBalance));
        }catch (Exception e){ }


        // Status comparison is case-insensitive. Failed statuses hide the complaint button, and
        // PROCESS or WAITING hide the share icon, which every other row shows. A status matching
        // no branch changes no colour, so the row keeps whatever the recycled view last showed. A
        // null status throws inside the try with the same effect.
        scrollLine = (LinearLayout) holder.itemView.findViewById(R.id.Layscrollline);
        holder.shareImage.setVisibility(View.VISIBLE);
        try {
            if (trans.getStatus().equalsIgnoreCase("SUCCESS")) {
                holder.statusText.setBackground(context.getResources().getDrawable(R.drawable.solid_button_cur_green));
                holder.complaintButton.setBackground(context.getResources().getDrawable(R.drawable.shape_solid_other));
                scrollLine.setBackgroundColor(Color.parseColor("#FF4DB776"));
                holder.complaintButton.setVisibility(View.VISIBLE);
            } else if (trans.getStatus().equalsIgnoreCase("FAIL") || trans.getStatus().equalsIgnoreCase("WRONG NUMBER") || trans.getStatus().equalsIgnoreCase("REFUND") || trans.getStatus().equalsIgnoreCase("FAILURE")) {
                holder.statusText.setBackground(context.getResources().getDrawable(R.drawable.solid_button_cur_red));
                holder.complaintButton.setVisibility(View.GONE);
                scrollLine.setBackgroundColor(Color.RED);
            } else if (trans.getStatus().equalsIgnoreCase("PROCESS") || trans.getStatus().equalsIgnoreCase("WAITING")) {
                holder.complaintButton.setVisibility(View.VISIBLE);
                holder.statusText.setBackground(context.getResources().getDrawable(R.drawable.shape_solid_other));
                holder.complaintButton.setBackground(context.getResources().getDrawable(R.drawable.shape_solid_other));
                holder.shareImage.setVisibility(View.GONE);
                scrollLine.setBackgroundColor(Color.parseColor("#FF8C00"));
            }
        }catch (Exception e){

        }
        // The first keyword found in the lower-cased name wins, so order matters. "AIRCEL" is
        // tried before "AIRTEL" and "MTNL-Mumbai" before "MTNL". A name such as "Airtel DTH"
        // matches "airtel" because it lacks "airteldth". Short keywords like "BIG" and "BEST"
        // match anywhere in the name, and a name matching none gets the generic operater image.
        // This chain sits outside the try, so getOperatorName must not be null.
        if (trans.getOperatorName().toLowerCase().contains("AIRCEL".toLowerCase())) {
            holder.operatorLogo.setImageResource(R.drawable.aircel);
        } else if (trans.getOperatorName().toLowerCase().contains("AIRTELDTH".toLowerCase())) {
            holder.operatorLogo.setImageResource(R.drawable.airtel);
        } else if (trans.getOperatorName().toLowerCase().contains("AIRTEL".toLowerCase())) {
            holder.operatorLogo.setImageResource(R.drawable.airtel);
        }else if (trans.getOperatorName().toLowerCase().contains("BSNL".toLowerCase())) {
            holder.operatorLogo.setImageResource(R.drawable.bsnl);
        }else if (trans.getOperatorName().toLowerCase().contains("DOCOMO".toLowerCase())) {
            holder.operatorLogo.setImageResource(R.drawable.docomo);
        }else if (trans.getOperatorName().toLowerCase().contains("RELIANCE".toLowerCase())) {
            holder.operatorLogo.setImageResource(R.drawable.reliance);
        } else if (trans.getOperatorName().toLowerCase().contains("UNINOR".toLowerCase())) {
            holder.operatorLogo.setImageResource(R.drawable.uninor);
        } else if (trans.getOperatorName().toLowerCase().contains("JIO".toLowerCase())) {
            holder.operatorLogo.setImageResource(R.drawable.jio);
        } else if (trans.getOperatorName().toLowerCase().contains("IDEA".toLowerCase())) {
            holder.operatorLogo.setImageResource(R.drawable.idea);
        } else if (trans.getOperatorName().toLowerCase().contains("MTS".toLowerCase())) {
            holder.operatorLogo.setImageResource(R.mipmap.mts);
        } else if (trans.getOperatorName().toLowerCase().contains("VODAFONE".toLowerCase())) {
            holder.operatorLogo.setImageResource(R.drawable.vodafone);
        } else if (trans.getOperatorName().toLowerCase().contains("BIG".toLowerCase())) {
            holder.operatorLogo.setImageResource(R.mipmap.big);
        } else if (trans.getOperatorName().toLowerCase().contains("LOOP".toLowerCase())) {
            holder.operatorLogo.setImageResource(R.drawable.loop);
        } else if (trans.getOperatorName().toLowerCase().contains("DISH".toLowerCase())) {
            holder.operatorLogo.setImageResource(R.drawable.dishtv);
        } else if (trans.getOperatorName().toLowerCase().contains("Sun Direct".toLowerCase())) {
            holder.operatorLogo.setImageResource(R.drawable.sundirect);
        } else if (trans.getOperatorName().toLowerCase().contains("Videocon D2H".toLowerCase())) {
            holder.operatorLogo.setImageResource(R.drawable.videocondth);
        } else if (trans.getOperatorName().toLowerCase().contains("TATASKY".toLowerCase())) {
            holder.operatorLogo.setImageResource(R.drawable.tatasky);
        } else if (trans.getOperatorName().toLowerCase().contains("TELENOR".toLowerCase())) {
            holder.operatorLogo.setImageResource(R.drawable.uninor);
        } else if (trans.getOperatorName().toLowerCase().contains("MSEB".toLowerCase())) {
            holder.operatorLogo.setImageResource(R.mipmap.mseb);
        } else if (trans.getOperatorName().toLowerCase().contains("Tata Indicom".toLowerCase())) {
            holder.operatorLogo.setImageResource(R.drawable.indicom);
        } else if (trans.getOperatorName().toLowerCase().contains("BEST".toLowerCase())) {
            holder.operatorLogo.setImageResource(R.mipmap.best);
        } else if (trans.getOperatorName().toLowerCase().contains("MTNL-Mumbai".toLowerCase())) {
            holder.operatorLogo.setImageResource(R.mipmap.mtnl);
        } else if (trans.getOperatorName().toLowerCase().contains("MTNL".toLowerCase())) {
            holder.operatorLogo.setImageResource(R.mipmap.mtnl);
        } else {
            holder.operatorLogo.setImageResource(R.mipmap.operater);
        }
    }

    /**
     * Builds a fresh dialog on each call and repoints every dialog field at it. Amount,
     * transaction number and customer number are prefilled and made non-focusable, so description
     * is the only field typed into. The dialog is not cancelable, so it closes only through Reset,
     * showSuccess or showError.
     */
    private void showComplaintDialog(Double amount,String customerNumber, Integer id,Integer transactionNo){
        complaintDialog = new Dialog(context);
        complaintDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        complaintDialog.setCancelable(false);
        complaintDialog.setContentView(R.layout.recharge_complaint_dialog);
        addComplaintButton = (Button)complaintDialog.findViewById(R.id.btnAddComplaint);
        resetButton = (Button)complaintDialog.findViewById(R.id.btnReset);
        amountEdit = (EditText)complaintDialog.findViewById(R.id.edtCAmount);
        // String.valueOf on a null Double or Integer picks the Object overload and fills in the
        // text "null" rather than throwing.
        amountEdit.setText(String.valueOf(amount));
        amountEdit.setFocusable(false);
        descriptionEdit = (EditText)complaintDialog.findViewById(R.id.edtDescription);
        transactionNoEdit = (EditText)complaintDialog.findViewById(R.id.edtTransactionNo);
        transactionNoEdit.setText(String.valueOf(transactionNo));
        transactionNoEdit.setFocusable(false);
        customerNumberEdit = (EditText)complaintDialog.findViewById(R.id.edtCustomernumber);
        customerNumberEdit.setFocusable(false);
        customerNumberEdit.setText(String.valueOf(customerNumber));
        subjectSpinner = (Spinner)complaintDialog.findViewById(R.id.spSubject);
        operatorSpinner = (Spinner)complaintDialog.findViewById(R.id.spOperatorr);
        customerNoText = (TextView)complaintDialog.findViewById(R.id.txtcustno);
        transactionNoText = (TextView)complaintDialog.findViewById(R.id.txttranno);
        operatorText = (TextView)complaintDialog.findViewById(R.id.txtoperator);
        // Same label as customerNoText, since both look up R.id.txtcustno.
        customerNumberText = (TextView)complaintDialog.findViewById(R.id.txtcustno);
        operatorLayout = (LinearLayout) complaintDialog.findViewById(R.id.layoutOperator);
        // The operator row starts hidden; subject selection decides the rest.
        operatorLayout.setVisibility(View.GONE);
        ArrayAdapter<String> subjectAdapter= new ArrayAdapter<String>(context,
                R.layout.spinner_layout,R.id.txt, context.getResources().getStringArray(R.array.subject));
        subjectSpinner.setAdapter(subjectAdapter);
        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Subjects are read from the same R.array.subject that backs the spinner, so
                // selectedSubject and subjectName hold the same string for a given position.
                final String[] subjects = context.getResources().getStringArray(R.array.subject);
                selectedSubject = subjects[position];
                // updateOperators loads the matching operator list and may show operatorLayout,
                // but both branches below set it and the operator spinner back to GONE, so the
                // operator row ends hidden either way.
                updateOperators();
                subjectName = (String) subjectSpinner.getItemAtPosition(position);
                // "Other Complaint", compared ignoring case, hides the transaction and customer
                // number fields and their labels; any other subject shows them.
                if (subjectName.equalsIgnoreCase("Other Complaint")){
                    operatorSpinner.setVisibility(View.GONE);
                    transactionNoEdit.setVisibility(View.GONE);
                    operatorText.setVisibility(View.GONE);
                    transactionNoText.setVisibility(View.GONE);
                    customerNumberEdit.setVisibility(View.GONE);
                    customerNumberText.setVisibility(View.GONE);
                    operatorLayout.setVisibility(View.GONE);
                }else {
                    operatorSpinner.setVisibility(View.GONE);
                    transactionNoEdit.setVisibility(View.VISIBLE);
                    operatorText.setVisibility(View.VISIBLE);
                    transactionNoText.setVisibility(View.VISIBLE);
                    customerNumberEdit.setVisibility(View.VISIBLE);
                    customerNumberText.setVisibility(View.VISIBLE);
                    operatorLayout.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        complaintDialog.show();
        addComplaintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Only the row's id, captured from the method parameter, is passed here; subject,
                // description, customer and transaction numbers and amount are exposed through the
                // getters below.
                complaintPresenter.addComplaint(id);
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset closes the dialog without clearing its fields; the next open builds a new
                // dialog anyway.
                complaintDialog.dismiss();
            }
        });
    }

    /**
     * Assigning to the parameter changes only the local copy, so the field passed in is left as it
     * was. The listener maps a position back into the same options array, so selectedOperator
     * matches the entry shown.
     */
    private void setOperatorOptions(ArrayAdapter<String> operatorAdapter, final String[] options) {
        operatorAdapter = new ArrayAdapter<String>(context, R.layout.spinner_layout,
                R.id.txt, options);
        operatorSpinner.setAdapter(operatorAdapter);
        operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedOperator = options[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Five subjects, matched ignoring case, each load their own operator string array; a subject
     * matching none keeps whatever adapter the operator spinner already had. selectedSubject must
     * be set before this runs, as onItemSelected does.
     */
    private void updateOperators() {
        if (selectedSubject.equalsIgnoreCase("Prepaid Complaint")) {
            operatorLayout.setVisibility(View.VISIBLE);
            setOperatorOptions(operatorAdapter, context.getResources().getStringArray(R.array.opPrepaid));
        } else if (selectedSubject.equalsIgnoreCase("Postpaid Complaint")) {
            operatorLayout.setVisibility(View.VISIBLE);
            setOperatorOptions(operatorAdapter, context.getResources().getStringArray(R.array.opPostpaid));
        } else if (selectedSubject.equalsIgnoreCase("Dth Complaint")) {
            operatorLayout.setVisibility(View.VISIBLE);
            setOperatorOptions(operatorAdapter, context.getResources().getStringArray(R.array.opDth));
        } else if (selectedSubject.equalsIgnoreCase("Electricity Complaint")) {
            operatorLayout.setVisibility(View.VISIBLE);
            setOperatorOptions(operatorAdapter, context.getResources().getStringArray(R.array.opElectricity));
        }else if (selectedSubject.equalsIgnoreCase("Other Complaint")) {
            operatorLayout.setVisibility(View.VISIBLE);
            setOperatorOptions(operatorAdapter, context.getResources().getStringArray(R.array.operator));
        }
    }

    @Override
    public void showSuccess(String message) {
        // Success and error both end in resetForm, so either presenter result clears the fields
        // and closes the dialog.
        messageHelper.showSuccessAlert(message);
        resetForm();
    }

    /**
     * Clears every field and selects position 0 in both spinners before dismissing; the dismiss is
     * skipped only if no dialog was ever built.
     */
    private void resetForm(){
        descriptionEdit.setText("");
        amountEdit.setText("");
        transactionNoEdit.setText("");
        customerNumberEdit.setText("");
        subjectSpinner.setSelection(0);
        operatorSpinner.setSelection(0);
        if (complaintDialog!=null)
        complaintDialog.dismiss();
    }

    @Override
    public void showError(String message) {
        messageHelper.showErrorAlert(message);
        resetForm();
    }

    @Override
    public String getSubject() {
        // Holds the subject string picked last, or null before any selection.
        return selectedSubject;
    }

    @Override
    public String getDescription() {
        return descriptionEdit.getText().toString();
    }

    @Override
    public String getCustomerNumber() {
        return customerNumberEdit.getText().toString();
    }

    @Override
    public String getTransactionNumber() {
        return transactionNoEdit.getText().toString();
    }

    @Override
    public void showSubjectError() {
        messageHelper.showErrorAlert("Please select subject");
    }

    @Override
    public void showDescriptionError() {
        messageHelper.showErrorAlert("Please enter description");
    }

    @Override
    public void showCustomerNumberError() {
        messageHelper.showErrorAlert("Please enter cunstomer number");
    }

    @Override
    public void showTransactionNumberError() {
        messageHelper.showErrorAlert("Please enter transaction number");
    }

    @Override
    public String getAmount() {
        // "%.0f" rounds to a whole number, half up: "149.5" gives "150" and "149.4" gives "149".
        // Text that does not parse as a float, including an empty field, makes parseFloat throw
        // NumberFormatException to the caller.
        String roundedAmount = String.format("%.0f", Float.parseFloat(amountEdit.getText().toString()));
        Log.i("AMount ",roundedAmount);
        return roundedAmount;
    }
}
