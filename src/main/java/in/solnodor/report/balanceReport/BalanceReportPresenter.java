/*
 * Presenter contract: fetchReport starts a request, and the callbacks take encrypted success or
 * failure payloads for transfer and receive reports.
 */
package in.solnodor.report.balanceReport;

public interface BalanceReportPresenter {

    void showError(String message);

    void hideProgress();

    void onTransferReportFailure(String encryptedString);

    void fetchReport();

    void onTransferReportResponse(String encryptedString);

    void onReceiveReportFailure(String encryptedString);

    void onReceiveReportResponse(String encryptedString);
}
