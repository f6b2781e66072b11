package in.solnodor.moneytransfer.beneficiary;

/**
 * Implemented by BeneficiaryPresenter, which registers itself as the dispatcher's response
 * handler.
 */
public interface BeneficiaryCallback {

    void validateMobileNumber();

    void parseBeneficiaryResponse(String data);

    void requestBeneficiaryList();

    void decryptBeneficiaryResponse(String data);

    void onRequestFinished();

    void displayBeneficiaryJson(String json);

    void requestSenderDetails();

    void parseSenderDetailsResponse(String data);

    void decryptSenderDetailsResponse(String data);
}
