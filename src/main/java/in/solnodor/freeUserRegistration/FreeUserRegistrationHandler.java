package in.solnodor.freeUserRegistration;

/**
 * What the dispatcher calls for FreeUserRegistration. SUCCESS and FAILURE bodies both reach
 * onRegistrationResponse, which reads the outcome from the body.
 */
public interface FreeUserRegistrationHandler {
    void hideProgress();

    void onRegistrationResponse(String response);

    void showError(String message);
}
