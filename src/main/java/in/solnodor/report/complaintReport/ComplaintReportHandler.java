package in.solnodor.report.complaintReport;

/**
 * Takes the answer to ViewComplaint: the member's complaints, or the service's message.
 */
public interface ComplaintReportHandler {

    void hideProgress();

    void onComplaintsResponse(String encryptedString);

    void onComplaintsFailure(String encryptedString);

    void showError(String message);
}
