/*
 * Lists what the presenter does for the beneficiary screen: checking the mobile number, sending
 * the beneficiary-list and sender-details requests, and handling their replies, failures and
 * finish.
 */
package in.solnodor.moneytransfer.beneficiary;

public interface BeneficiaryCallback {

    void validateMobileNumber();

    void parseBeneficiaryResponse(String data);

    void requestBeneficiaryList();

    void onBeneficiaryListFailure(String data);

    void onRequestFinished();

    void showError(String message);

    void requestSenderDetails();

    void parseSenderDetailsResponse(String data);

    void onSenderDetailsFailure(String data);
}
