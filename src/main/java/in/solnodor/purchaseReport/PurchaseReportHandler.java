package in.solnodor.purchaseReport;

/**
 * Takes the answer to PurchaseReport and PurchaseReportCredit, which share each method here.
 */
public interface PurchaseReportHandler {

    void hideProgress();

    void onReportResponse(String encryptedString);

    void onReportFailure(String encryptedString);

    void showError(String message);
}
