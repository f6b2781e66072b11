package in.solnodor.report.dayreport;

/**
 * Takes the answer to DayReport: the member's transactions between two dates, or the service's
 * message.
 */
public interface DayReportHandler {

    void hideProgress();

    void onReportResponse(String encryptedString);

    void onReportFailure(String encryptedString);

    void showError(String message);
}
