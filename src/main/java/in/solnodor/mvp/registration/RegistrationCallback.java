package in.solnodor.mvp.registration;

/**
 * Registration outcomes, split into success, server failure, network error and decode error.
 */
public interface RegistrationCallback {
    void onTransferSuccess(String message);

    void onSuccess(String message);

    void onFailure(String errorMessage);

    void onNetworkError(String errorMessage);

    void onDecodeError(String errorMessage);
}
