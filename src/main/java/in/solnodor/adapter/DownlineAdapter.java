/*
 * Shows each downline member as a row with name, mobile, id and a rupee balance, and lets the user
 * send balance to that member through a dialog. The adapter is itself the TransferView and
 * BalanceView, so the presenters it builds call back into it. A row's transfer button opens the
 * amount dialog and records that row's member in shared fields. validateTransfer then leads to
 * showConfirmDialog or an error, and OK there starts transferBalance. On success the dialog
 * closes, the balance is fetched again and the host HomeActivity is asked to reload, now and again
 * after a delay that release can cancel.
 */
package in.solnodor.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import in.solnodor.Home.HomeActivity;
import in.solnodor.NetworkChecker;
import in.solnodor.R;
import in.solnodor.alert.AlertHelper;
import in.solnodor.balance.BalancePresenter;
import in.solnodor.balance.BalancePresenterImpl;
import in.solnodor.balance.BalanceView;
import in.solnodor.balanceTransfer.BalanceTransferHandler;
import in.solnodor.balanceTransfer.TransferPresenterImpl;
import in.solnodor.balanceTransfer.TransferView;
import in.solnodor.model.BalanceItem;
import in.solnodor.model.DownlineItem;
import in.solnodor.model.DownlineBalanceItem;
import in.solnodor.userContent.Messages;
import in.solnodor.userContent.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields below are shared by every row and both dialogs, so the row tapped last decides which
 * member id, name and amount box the presenter callbacks read.
 */
public class DownlineAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> implements TransferView, BalanceView{

    private List<DownlineBalanceItem> downlineList;
    Context context;
    Dialog dialog;
    EditText amountEditText;
    /**
     * Starts empty and is set only when a row's transfer dialog opens, so getSelectedMemberId
     * returns "" before any tap.
     */
    String selectedMemberId = "";
    BalanceTransferHandler transferPresenter;
    BalancePresenter balancePresenter;
    AlertHelper messageHelper;
    String memberName;
    Spinner memberSpinner;
    /**
     * Never cleared, so each showMemberSpinner call appends to what earlier calls added.
     */
    ArrayList<String> memberLabels = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Overwritten by every view holder created, so it holds the background of the most recently
     * created row.
     */
    GradientDrawable backgroundDrawable;
    NetworkChecker networkChecker = new NetworkChecker();
    /**
     * Queues the delayed onDataEmpty call from onTransferSuccess; release clears it.
     */
    Handler refreshHandler = new Handler();

    /**
     * The list is kept by reference, so later edits to it show only after a notify call such as
     * the one in setDownlines.
     */
    public DownlineAdapter(List<DownlineBalanceItem> dataList, RecyclerView v,Context context) {
        downlineList = dataList;
        this.context = context;
        recyclerView = v;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return createDownlineHolder(parent, viewType);
    }


    @Override
    public int getItemCount() {
        return downlineList.size();
    }

    public class DownlineViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView mobileText;
        public TextView idText;
        public TextView balanceText;
        public TextView transferButton;
        public LinearLayout backLayout;

        public DownlineViewHolder(View view) {
            super(view);
            backLayout = (LinearLayout)view.findViewById(R.id.backDownline);
            backgroundDrawable = (GradientDrawable)backLayout.getBackground();
            nameText = (TextView) view.findViewById(R.id.txtName);
            mobileText = (TextView) view.findViewById(R.id.txtMobile);
            idText = (TextView) view.findViewById(R.id.txtId);
            balanceText = (TextView)view.findViewById(R.id.txtBalance);
            transferButton = (TextView) view.findViewById(R.id.btnTransfer);
        }
    }

    /**
     * Each holder created here also replaces both presenters and the alert helper and starts a new
     * balance request and member load, so these run once per created view rather than once per
     * adapter. The presenters must exist before any callback below uses them.
     */
    public DownlineViewHolder createDownlineHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpater_downline_list, parent, false);
        transferPresenter = new TransferPresenterImpl(this);
        balancePresenter = new BalancePresenterImpl(this);
        balancePresenter.requestBalance();
        transferPresenter.loadMembers();
        messageHelper = new AlertHelper(context);
        return new DownlineViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindDownlineHolder((DownlineViewHolder) holder,position);
    }


    public void bindDownlineHolder(final DownlineViewHolder holder, final int position) {

        final DownlineBalanceItem downlineitem = downlineList.get(position);
        holder.nameText.setText(downlineitem.getName());
        holder.mobileText.setText(downlineitem.getMobile());
        holder.idText.setText(String.valueOf(downlineitem.getId()));
        try {
            // The balance goes through its string form so any numeric type parses; 1234.5 shows as
            // "₹ 1234.50". If parsing fails, the row keeps the balance text left over from the
            // view it was recycled from.
            float balance = Float.parseFloat(String.valueOf(downlineitem.getBalance()));
            holder.balanceText.setText("\u20b9 "+String.format("%.02f",balance));
        }catch (Exception e){

        }
        holder.transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog replaces the field on each tap; dismissDialog and onTransferSuccess
                // act on this latest one.
                dialog = new Dialog(context, android.R.style.Theme_Holo_Light_Dialog);
                dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
                dialog.setContentView(R.layout.balance_transfer_dialogbox);
                dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,R.mipmap.ic_launcher);
                dialog.setTitle("Balance Transfer");
                // getSelectedMemberId, getDownlineId and the confirmation text read these shared
                // fields later, so they must be set before validateTransfer runs.
                selectedMemberId = String.valueOf(downlineitem.getId());
                memberName = String.valueOf(downlineitem.getName());
                // getAmount and showAmountError read this field, so it points at the amount box of
                // the dialog opened last.
                amountEditText = (EditText) dialog.findViewById(R.id.editAmount);
                TextView transferButton = (TextView) dialog.findViewById(R.id.btnTransfer);
                final TextView btnClose = (TextView) dialog.findViewById(R.id.btnClose);
                transferButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a connection the presenter is not called and only the
                        // no-internet alert shows.
                        if(networkChecker.isConnected(context)) {
                            transferPresenter.validateTransfer();
                        }else {
                            messageHelper.showErrorAlert(Messages.noInternet);
                        }
                    }
                });
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                });
                dialog.show();
            }
        });
    }

    /** Drops the pending second onDataEmpty, so a closed screen is neither kept nor called. */
    public void release() {
        refreshHandler.removeCallbacksAndMessages(null);
    }

    public void dismissDialog(){
        // Guards the case where no transfer dialog has been opened yet.
        if (dialog!=null)
            dialog.dismiss();
    }

    @Override
    public void onRequestFinished() {

    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onTransferSuccess(String message) {
        // onRequestStart is empty here, so the steps that matter are closing the dialog, asking
        // for the new balance (which arrives in showBalances) and the success alert.
        onRequestStart();
        dismissDialog();
        balancePresenter.requestBalance();
        messageHelper.showSuccessAlert(message);
        ((HomeActivity)context).onDataEmpty();
        // onDataEmpty runs once right away and again after 30 * 1000 = 30000 ms, unless release
        // runs first. Both calls cast context, so it must be a HomeActivity.
        int delay = 30*1000;
        Runnable runnable = new Runnable() {
            public void run() {
                ((HomeActivity)context).onDataEmpty();

            }
        };
        // Each success queues its own delayed run, so two successes within 30000 ms leave two
        // pending calls.
        refreshHandler.postDelayed(runnable, delay);
    }

    @Override
    public void showMemberSpinner(ArrayList<DownlineItem> members) {

        // Each label is "id name-mobile"; member id 7 named A with mobile 99 gives "7 A-99".
        // Because earlier labels stay, a second call with the same two members a and b yields
        // prompt, prompt, a, b, a, b.
        for(DownlineItem item : members){
            String memberLabel = item.getMemberId()+" "+item.getName()+"-"+item.getMobile();
            memberLabels.add(memberLabel);
            Log.i("Downline",memberLabel);
        }
        // The prompt text goes before the loaded members.
        memberLabels.add(0, "Select Member ID");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                context, android.R.layout.simple_spinner_item, memberLabels);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The transfer dialog takes the member from its row and holds no spinner.
        if (memberSpinner != null)
            memberSpinner.setAdapter(adapter);
    }

    @Override
    public void showSelectMemberError() {
        messageHelper.showErrorAlert("Please select member from downline");
    }

    @Override
    public String getSenderId() {
        // The sender is the logged-in user id held statically in UserSession.
        return String.valueOf(UserSession.userId);
    }

    @Override
    public String getSelectedMemberId() {
        return selectedMemberId;
    }

    @Override
    public String getAmount() {
        return amountEditText.getText().toString();
    }

    @Override
    public String getTransferType() {
        // Every request from this adapter uses the fixed type "T", empty remarks and a null note.
        return "T";
    }

    @Override
    public String getDownlineId() {
        // The downline id and the selected member id are the same value here.
        return getSelectedMemberId();
    }

    @Override
    public String getRemarks() {
        return "";
    }

    @Override
    public void showAmountError() {
        // Fills "amount" into the Messages.invalidField pattern and moves focus to the amount box
        // so the user can correct it.
        messageHelper.showErrorAlert(String.format(Messages.invalidField,"amount"));
        amountEditText.requestFocus();
    }

    @Override
    public void showConfirmDialog() {
        // The dialog is not cancelable, so back and outside taps are ignored and only OK or No
        // close it. For member 42 named A with 100 entered, the text reads "Name : A", "Member ID
        // : 42", "Amount : 100" on three lines.
        final Dialog  confirmDialog = new Dialog(this.context);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setCancelable(false);
        confirmDialog.setContentView(R.layout.warning_dialog);
        TextView messageText = (TextView) confirmDialog.findViewById(R.id.text_dialog);
        messageText.setText(String.format("Name : %s\nMember ID : %s\nAmount : %s",memberName,getSelectedMemberId(),getAmount()));
        Button okButton = (Button) confirmDialog.findViewById(R.id.btn_dialog);
        Button btnNo = (Button) confirmDialog.findViewById(R.id.btnNo);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onRequestFinished is empty here, so OK only starts the transfer and closes this
                // confirmation. The transfer dialog stays open until onTransferSuccess dismisses
                // it.
                onRequestFinished();
                transferPresenter.transferBalance();
                confirmDialog.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    public String getNote() {
        return null;
    }


    @Override
    public void showError(String message) {
        // onRequestStart does nothing here, so an error only shows the alert and leaves the
        // transfer dialog open.
        onRequestStart();
        messageHelper.showErrorAlert(message);
    }

    @Override
    public void showBalances(ArrayList<BalanceItem> balanceItems) {
        for (BalanceItem item:balanceItems){
            // With several items, the last one's values are kept. The session balance is stored
            // before the cast, so a context that is not a HomeActivity still updates it and only
            // the refresh is skipped.
            try  {
                UserSession.balance = item.getBalance();
                ((HomeActivity) context).refreshBalance();
            }catch (Exception e){

            }
        }
    }

    public void setDownlines(List<DownlineBalanceItem> mDataSet){
        // Replaces the list reference and redraws every row; shared fields such as
        // selectedMemberId keep their last values.
        this.downlineList = mDataSet;
        notifyDataSetChanged();
    }
}
