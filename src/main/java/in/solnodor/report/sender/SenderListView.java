/*
 * Declares the screen calls a sender transaction presenter needs: the entered number, results,
 * errors and progress.
 */
package in.solnodor.report.sender;

import java.util.ArrayList;

public interface SenderListView {
    void showSenders(ArrayList<SenderTransaction> transactions);
    String getSenderMobileNumber();
    void showEmptyNumberError();
    void showProgress();
    void onRequestFinished();
    void showErrorMessage(String message);
}
