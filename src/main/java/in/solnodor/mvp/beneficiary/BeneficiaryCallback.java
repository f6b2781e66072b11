package in.solnodor.mvp.beneficiary;

/**
 * Reply methods get encrypted server text to decrypt, except showError, whose text is
 * shown as received.
 */
public interface BeneficiaryCallback {

    void submitBeneficiary();

    void onAddBeneficiaryResponse(String output);

    void onAddBeneficiaryFailure(String s);

    void onRequestFinished();

    void onOtpResponse(String p0);

    void sendOtp();

    void onOtpFailure(String string);

    void fetchBankList();

    void showError(String badRequest);

    void resendOtp();

    void onBankNamesResponse(String s);

    void onBankNamesFailure(String s);

    void verifyAccount();

    void onUserNameResponse(String s);

    void onUserNameFailure(String s);
}
