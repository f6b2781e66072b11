package in.solnodor.changeMobileNumber;

/**
 * What the dispatcher calls for ChangeMobileNo.
 */
public interface ChangeMobileNumberHandler {
    void hideProgress();

    void onChangeResponse(String response);

    void onChangeFailure(String response);

    void showError(String message);
}
