package in.solnodor.balanceTransfer;

import in.solnodor.model.DownlineItem;

import java.util.ArrayList;

/**
 * Implemented by the transfer screens and by the downline list's rows (DownlineAdapter).
 */
public interface TransferView {
    /**
     * A request has come back, whatever its outcome.
     */
    void onRequestFinished();
    /**
     * A request has been sent.
     */
    void onRequestStart();
    void onTransferSuccess(String message);
    void showMemberSpinner(ArrayList<DownlineItem> members);
    void showSelectMemberError();
    String getSenderId();
    String getSelectedMemberId();
    String getAmount();
    /**
     * "T" for a transfer to a downline member, "R" for a reverse from one, "W" for a wallet to
     * wallet transfer.
     */
    String getTransferType();
    String getDownlineId();
    String getRemarks();
    void showAmountError();
    void showConfirmDialog();
    String getNote();
    void showError(String message);
}
