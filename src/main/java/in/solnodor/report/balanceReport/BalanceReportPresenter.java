package in.solnodor.report.balanceReport;

/**
 * Actions the view triggers, plus callbacks for the web service's encrypted replies.
 */
public interface BalanceReportPresenter {

    void showMessage(String message);

    void hideProgress();

    void handleTransferResponse(String encryptedString);

    void fetchReport();

    void handleTransferReportBody(String encryptedString);

    void handleReceiveResponse(String encryptedString);

    void handleReceiveReportBody(String encryptedString);
}
