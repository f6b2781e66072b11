package in.solnodor.login;

public interface LoginPresenter {
    void changePassword(String password);
    void onForgotPasswordResponse(String response);
    void onLoginResponse(String response);
    void onOtpResponse(String response);
    void login();
    void resendOtp();
    void forgotPassword();
    void resetPassword();
    void sendOtp(String phnNumber);
    void verifyOtp(String otp);
    void requestOtp();
    void handlePasswordResetResponse(String response);
    void handleOtpResponse(String response);
    void handleLoginResponse(String message);
    void handleResendOtpResponse(String response);
    void handleResetResponse(String response);
}
