/*
 * Contract that LoginActivity calls into. User actions enter through login, forgotPassword,
 * resetPassword, verifyOtp and resendOtp, and the remaining methods accept server response
 * strings, error messages and the session password.
 */
package in.solnodor.login;

public interface LoginPresenter {
    void setSessionPassword(String password);
    void onForgotPasswordResponse(String response);
    void onLoginResponse(String response);
    void onLoginFailure(String response);
    void login();
    void resendOtp();
    void forgotPassword();
    void resetPassword();
    void askForOtp(String response);
    void verifyOtp(String otp);
    void onRequestFinished();
    void handleLoginSuccess(String response);
    void handleLoginFailure(String response);
    void showError(String message);
    void handleForgotPasswordSuccess(String response);
    void handleForgotPasswordFailure(String response);
}
