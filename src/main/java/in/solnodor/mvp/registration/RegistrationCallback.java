package in.solnodor.mvp.registration;

/**
 * Outcomes of the transfer and delete-beneficiary tasks: a transfer done, a reply text, a failure,
 * an OTP to ask for and a beneficiary whose verification is pending.
 */
public interface RegistrationCallback {
    void onTransferSuccess(String message);

    void onSuccess(String message);

    void onFailure(String errorMessage);

    void onOtpRequired(String errorMessage);

    void onVerificationPending(String errorMessage);
}
