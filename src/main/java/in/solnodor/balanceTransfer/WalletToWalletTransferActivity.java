package in.solnodor.balanceTransfer;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import in.solnodor.R;
import in.solnodor.databinding.WalletToWalletTransferBinding;
import in.solnodor.model.DownlineItem;
import in.solnodor.userContent.Messages;
import in.solnodor.userContent.UserSession;

import java.util.ArrayList;

/**
 * Sends balance to another member's wallet: the receiver is looked up by contact number
 * (ViewUser), then the amount is sent after the confirmation. The amount and the transfer button
 * show only once a receiver has been found.
 */
public class WalletToWalletTransferActivity extends TransferActivity {

    WalletToWalletTransferBinding binding;
    /**
     * The member found for the contact number; null until the look-up succeeds.
     */
    DownlineItem receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wallet_to_wallet_transfer);
        setTitle(R.string.network_wallet_transfer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.txtBalance.setText("Available Balance : \u20b9 " + UserSession.balance);
        showLookup();
        binding.btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contactNo = binding.editContactNo.getText().toString().trim();
                // A contact number is 10 characters; an empty or shorter one is not looked up.
                if (contactNo.length() != 10) {
                    binding.editContactNo.setError(String.format(Messages.invalidField, "contact number"));
                    binding.editContactNo.requestFocus();
                } else if (networkChecker.isConnected(context)) {
                    presenter.findReceiver(contactNo);
                } else {
                    messageHelper.showErrorAlert(Messages.noInternet);
                }
            }
        });
        validateOnClick(binding.btnTransfer);
    }

    /**
     * Back to the first step: the contact number can be entered and looked up.
     */
    void showLookup() {
        receiver = null;
        binding.txtUsername.setText("");
        binding.editAmount.setText("");
        binding.editContactNo.setEnabled(true);
        binding.layViewButton.setVisibility(View.VISIBLE);
        binding.layAmount.setVisibility(View.GONE);
        binding.layButton.setVisibility(View.GONE);
    }

    @Override
    public void onTransferSuccess(String message) {
        binding.editContactNo.setText("");
        showLookup();
        messageHelper.showSuccessAlert(message);
    }

    /**
     * Gets the look-up's reply: the first member of the list is the receiver.
     */
    @Override
    public void showMemberSpinner(ArrayList<DownlineItem> members) {
        if (members.isEmpty()) {
            return;
        }
        receiver = members.get(0);
        binding.txtUsername.setText(String.format("%s (%s)", receiver.getName(), receiver.getMemberId()));
        binding.editContactNo.setEnabled(false);
        binding.layViewButton.setVisibility(View.GONE);
        binding.layAmount.setVisibility(View.VISIBLE);
        binding.layButton.setVisibility(View.VISIBLE);
        binding.editAmount.requestFocus();
    }

    @Override
    public void showSelectMemberError() {
        messageHelper.showErrorAlert(String.format(Messages.invalidField, "contact number"));
    }

    @Override
    public String getSelectedMemberId() {
        return receiver == null ? "" : receiver.getMemberId();
    }

    String getSelectedMemberName() {
        return receiver.getName();
    }

    @Override
    public String getAmount() {
        return binding.editAmount.getText().toString().trim();
    }

    @Override
    public String getTransferType() {
        return "W";
    }

    @Override
    public void showAmountError() {
        binding.editAmount.setError(String.format(Messages.invalidField, "amount"));
        binding.editAmount.requestFocus();
    }
}
