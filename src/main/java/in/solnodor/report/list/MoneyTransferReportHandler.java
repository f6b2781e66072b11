package in.solnodor.report.list;

/**
 * The money transfer report's part in the dispatcher: the end of each request, the list, a
 * failure text and the error message.
 */
public interface MoneyTransferReportHandler {
    void onRequestFinished();
    void onReportsResponse(String response);
    void onReportFailure(String response);
    void onError(String error);
}
