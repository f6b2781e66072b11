package in.solnodor.balanceTransfer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import in.solnodor.NetworkChecker;
import in.solnodor.R;
import in.solnodor.alert.AlertHelper;
import in.solnodor.model.DownlineItem;
import in.solnodor.progress.ProgressHelper;
import in.solnodor.userContent.Messages;
import in.solnodor.userContent.UserSession;

import java.util.ArrayList;

/**
 * Transfers balance to a member of the downline: the member is picked from the list that
 * DownLineForDropDown gives, and the transfer is sent after the confirmation.
 */
public class BalanceTransferActivity extends AppCompatActivity implements TransferView {

    Context context = this;
    Spinner memberSpinner;
    EditText amountEditText;
    Button transferButton;
    BalanceTransferHandler presenter;
    AlertHelper messageHelper;
    ProgressHelper progressHelper;
    NetworkChecker networkChecker = new NetworkChecker();
    /**
     * The loaded members; position n of the spinner is members.get(n - 1), position 0 the prompt.
     */
    ArrayList<DownlineItem> members = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_transfer);
        setTitle(R.string.network_balance_transfer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        memberSpinner = (Spinner) findViewById(R.id.spinnerMember);
        amountEditText = (EditText) findViewById(R.id.editAmount);
        transferButton = (Button) findViewById(R.id.btnTransfer);
        messageHelper = new AlertHelper(this);
        progressHelper = new ProgressHelper(this);
        presenter = new TransferPresenterImpl(this);
        showMemberSpinner(new ArrayList<DownlineItem>());
        if (networkChecker.isConnected(context)) {
            presenter.loadMembers();
        } else {
            messageHelper.showErrorAlert(Messages.noInternet);
        }
        transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkChecker.isConnected(context)) {
                    presenter.validateTransfer();
                } else {
                    messageHelper.showErrorAlert(Messages.noInternet);
                }
            }
        });
    }

    @Override
    public void onCancel() {
        progressHelper.hide();
    }

    @Override
    public void onRequestStart() {
        progressHelper.show();
    }

    /**
     * Shows the service's message and clears the amount; the member stays picked.
     */
    @Override
    public void onTransferSuccess(String message) {
        amountEditText.setText("");
        messageHelper.showSuccessAlert(message);
    }

    @Override
    public void showMemberSpinner(ArrayList<DownlineItem> members) {
        this.members = members;
        ArrayList<String> memberIds = new ArrayList<>();
        memberIds.add("Select Member ID");
        for (DownlineItem item : members) {
            memberIds.add(item.getMemberId() + " " + item.getName() + "-" + item.getMobile());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                context, android.R.layout.simple_spinner_item, memberIds);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        memberSpinner.setAdapter(adapter);
    }

    @Override
    public void showSelectMemberError() {
        messageHelper.showErrorAlert("Please select member from downline");
    }

    @Override
    public String getSenderId() {
        return String.valueOf(UserSession.userId);
    }

    /**
     * "" while the prompt is selected.
     */
    @Override
    public String getSelectedMemberId() {
        int position = memberSpinner.getSelectedItemPosition();
        return position > 0 ? members.get(position - 1).getMemberId() : "";
    }

    String getSelectedMemberName() {
        int position = memberSpinner.getSelectedItemPosition();
        return position > 0 ? members.get(position - 1).getName() : "";
    }

    @Override
    public String getAmount() {
        return amountEditText.getText().toString().trim();
    }

    @Override
    public String getTransferType() {
        return "T";
    }

    @Override
    public String getDownlineId() {
        return getSelectedMemberId();
    }

    @Override
    public String getRemarks() {
        return "";
    }

    @Override
    public void showAmountError() {
        messageHelper.showErrorAlert(String.format(Messages.invalidField, "amount"));
        amountEditText.requestFocus();
    }

    @Override
    public void showConfirmDialog() {
        final Dialog confirmDialog = new Dialog(context);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setCancelable(false);
        confirmDialog.setContentView(R.layout.warning_dialog);
        TextView messageText = (TextView) confirmDialog.findViewById(R.id.text_dialog);
        messageText.setText(String.format("Name : %s\nMember ID : %s\nAmount : %s", getSelectedMemberName(), getSelectedMemberId(), getAmount()));
        Button okButton = (Button) confirmDialog.findViewById(R.id.btn_dialog);
        Button btnNo = (Button) confirmDialog.findViewById(R.id.btnNo);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.transferBalance();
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
        messageHelper.showErrorAlert(message);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
