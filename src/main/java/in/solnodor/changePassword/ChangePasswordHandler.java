package in.solnodor.changePassword;

/**
 * What the dispatcher calls for ChangePassword and ChangePin.
 */
public interface ChangePasswordHandler {
    void hideProgress();

    void onChangeResponse(String response);

    void onChangeFailure(String response);

    void showError(String message);
}
