/*
 * Contract the login presenter calls back into. It has getters for the entered member ID,
 * password, mobile number and user type, and methods that show errors, messages, progress, and the
 * OTP and reset dialogs. LoginActivity implements it.
 */
package in.solnodor.login;

import in.solnodor.model.UserDetail;

import java.util.ArrayList;

public interface LoginView {

    void showLoginError(String message);

    void onLoginSuccess(ArrayList<UserDetail> userList);

    String getPassword();

    void showMessage(String message);

    void showUsernameError();

    void showPasswordError();

    void hideProgress();

    public String getMobileNumber();

    public String getUserType();

    void showMobileError();

    void showResetPasswordDialog();

    void showOtpDialog();

    public String getMemberId();

    public void showOtpEmptyError();

    void showProgress();

}
