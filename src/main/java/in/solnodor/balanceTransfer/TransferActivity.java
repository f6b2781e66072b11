/*
 * Holds what every transfer screen shares: the helpers, the presenter and the confirmation.
 * onCreate builds these for the subclass, which then sets its layout and calls validateOnClick on
 * its button. A click checks the connection, then lets the presenter check the form. The presenter
 * calls back showConfirmDialog or an error method. Pressing OK in the dialog sends the transfer,
 * and onRequestStart and onRequestFinished show and hide the progress around each request.
 */
package in.solnodor.balanceTransfer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import in.solnodor.NetworkChecker;
import in.solnodor.R;
import in.solnodor.alert.AlertHelper;
import in.solnodor.progress.ProgressHelper;
import in.solnodor.userContent.Messages;
import in.solnodor.userContent.UserSession;

/**
 * A screen that sends balance to one member (BalanceTransfer): the transfer button checks the
 * form, and the transfer is sent after the confirmation.
 */
public abstract class TransferActivity extends AppCompatActivity implements TransferView {

    /**
     * Set when the activity is built; used for dialogs and for the connection check.
     */
    Context context = this;
    BalanceTransferHandler presenter;
    AlertHelper messageHelper;
    ProgressHelper progressHelper;
    NetworkChecker networkChecker = new NetworkChecker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageHelper = new AlertHelper(this);
        progressHelper = new ProgressHelper(this);
        // The presenter reads the form back through this activity's TransferView getters.
        presenter = new TransferPresenterImpl(this);
    }

    /**
     * The name that the confirmation shows for the member the balance goes to.
     */
    abstract String getSelectedMemberName();

    /**
     * Checks the connection on every click, so a connection lost after the screen opened is
     * reported instead of sending.
     */
    void validateOnClick(View transferButton) {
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
    public void onRequestFinished() {
        progressHelper.hide();
    }

    @Override
    public void onRequestStart() {
        progressHelper.show();
    }

    @Override
    public String getSenderId() {
        // The logged-in member's id, sent as MemberID in both the member load and the transfer.
        return String.valueOf(UserSession.userId);
    }

    @Override
    public String getDownlineId() {
        // On these screens the downline id is the selected member's id.
        return getSelectedMemberId();
    }

    @Override
    public String getRemarks() {
        // Every transfer goes out with empty Remarks.
        return "";
    }

    @Override
    public void showConfirmDialog() {
        final Dialog confirmDialog = new Dialog(context);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable: only the two buttons close it, so the transfer is sent only by an
        // explicit OK.
        confirmDialog.setCancelable(false);
        confirmDialog.setContentView(R.layout.warning_dialog);
        TextView messageText = (TextView) confirmDialog.findViewById(R.id.text_dialog);
        // Reads, for example, "Name : X", "Member ID : M101" and "Amount : 250" on three lines,
        // from the same getters the presenter sends.
        messageText.setText(String.format("Name : %s\nMember ID : %s\nAmount : %s", getSelectedMemberName(), getSelectedMemberId(), getAmount()));
        Button okButton = (Button) confirmDialog.findViewById(R.id.btn_dialog);
        Button btnNo = (Button) confirmDialog.findViewById(R.id.btnNo);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent before the dialog closes, and the progress is shown through
                // onRequestStart.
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
        // The up arrow closes the screen, and the item still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
