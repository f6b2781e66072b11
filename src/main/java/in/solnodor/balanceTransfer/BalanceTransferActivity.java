/*
 * Shows the spinner of downline members and sends a balance transfer to the one picked. onCreate
 * shows an empty spinner first, then asks the presenter for the members if there is a connection.
 * The reply reaches showMemberSpinner, which rebuilds the spinner labels and the members list
 * together, so that spinner position n maps to members.get(n - 1). The transfer button runs the
 * shared check in TransferActivity, which reads the member and amount back through the getters
 * here.
 */
package in.solnodor.balanceTransfer;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import in.solnodor.R;
import in.solnodor.model.DownlineItem;
import in.solnodor.userContent.Messages;

import java.util.ArrayList;

/**
 * Transfers balance to a member of the downline: the member is picked from the list that
 * DownLineForDropDown gives, and the transfer is sent after the confirmation.
 */
public class BalanceTransferActivity extends TransferActivity {

    Spinner memberSpinner;
    EditText amountEditText;
    Button transferButton;
    /**
     * The loaded members; position n of the spinner is members.get(n - 1), position 0 the prompt.
     */
    ArrayList<DownlineItem> members = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first: it creates messageHelper, progressHelper and presenter, which the lines
        // below use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_transfer);
        setTitle(R.string.network_balance_transfer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        memberSpinner = (Spinner) findViewById(R.id.spinnerMember);
        amountEditText = (EditText) findViewById(R.id.editAmount);
        transferButton = (Button) findViewById(R.id.btnTransfer);
        // Gives the spinner its prompt at position 0 while the members load, so the getters return
        // "" until a member is picked.
        showMemberSpinner(new ArrayList<DownlineItem>());
        if (networkChecker.isConnected(context)) {
            presenter.loadMembers();
        } else {
            messageHelper.showErrorAlert(Messages.noInternet);
        }
        // Each click checks the connection, then the presenter checks the member before the
        // amount.
        validateOnClick(transferButton);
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
        // Must be replaced together with the adapter below, or the spinner positions would map
        // onto the wrong member.
        this.members = members;
        ArrayList<String> memberIds = new ArrayList<>();
        memberIds.add("Select Member ID");
        for (DownlineItem item : members) {
            // Each label is the member id, the name and the mobile number, e.g. "M101
            // Name-9876543210".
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

    /**
     * "" while the prompt is selected.
     */
    @Override
    public String getSelectedMemberId() {
        int position = memberSpinner.getSelectedItemPosition();
        // Position 3 gives members.get(2). Position 0, the prompt, and -1, no selection, both give
        // "", which validateTransfer reports as no member picked.
        return position > 0 ? members.get(position - 1).getMemberId() : "";
    }

    String getSelectedMemberName() {
        int position = memberSpinner.getSelectedItemPosition();
        return position > 0 ? members.get(position - 1).getName() : "";
    }

    @Override
    public String getAmount() {
        // Trimmed so that " 250 " parses as 250 in the presenter's amount check.
        return amountEditText.getText().toString().trim();
    }

    @Override
    public String getTransferType() {
        return "T";
    }

    @Override
    public void showAmountError() {
        // Shows the message in a dialog and puts the cursor back in the amount field.
        messageHelper.showErrorAlert(String.format(Messages.invalidField, "amount"));
        amountEditText.requestFocus();
    }
}
