package in.solnodor.login;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import in.solnodor.api.RequestDispatcher;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.model.UserDetail;
import in.solnodor.userContent.UserSession;

import java.util.ArrayList;

/**
 * Presenter of the login screen: logs in with member id and password (and, when the service asks
 * for it, an OTP), and resets a forgotten password. Requests go out sealed with CryptoHelper and
 * the replies come back through the dispatcher's loginHandler.
 */
public class LoginPresenterImpl implements LoginPresenter {
    LoginView view;
    CryptoHelper cryptoHelper = new CryptoHelper();
    String memberId;
    String password;

    public LoginPresenterImpl(LoginView view) {
        this.view = view;
    }

    /**
     * Checks the member id, then the password, and sends them as Login.
     */
    @Override
    public void login() {
        memberId = view.getMemberId();
        password = view.getPassword();
        if (memberId.isEmpty()) {
            view.showUsernameError();
        } else if (password.isEmpty()) {
            view.showPasswordError();
        } else {
            setSessionPassword(password);
            view.showProgress();
            send(credentials(), "Login");
        }
    }

    /**
     * The password that KeyProvider seals into the Keydata of every later call.
     */
    @Override
    public void setSessionPassword(String password) {
        UserSession.password = password;
    }

    /**
     * Sends the same member id and password again, so that the service issues a new OTP.
     */
    @Override
    public void resendOtp() {
        view.showProgress();
        send(credentials(), "Login");
    }

    @Override
    public void verifyOtp(String otp) {
        if (otp.trim().isEmpty()) {
            view.showOtpEmptyError();
            return;
        }
        JSONObject request = credentials();
        try {
            request.put("OTP", otp.trim());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        view.showProgress();
        send(request, "LoginWithOTP");
    }

    /**
     * Checks the member id and the mobile number, then asks to confirm the reset.
     */
    @Override
    public void forgotPassword() {
        if (view.getMemberId().isEmpty()) {
            view.showUsernameError();
        } else if (view.getMobileNumber().isEmpty()) {
            view.showMobileError();
        } else {
            view.showResetPasswordDialog();
        }
    }

    @Override
    public void resetPassword() {
        JSONObject request = new JSONObject();
        try {
            request.put("MemberID", view.getMemberId());
            request.put("MobileNo", view.getMobileNumber());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send(request, "ForgotPassword");
    }

    /**
     * Runs first on every outcome of Login, LoginWithOTP and ForgotPassword.
     */
    @Override
    public void onRequestFinished() {
        view.hideProgress();
    }

    /**
     * SUCCESS of Login and LoginWithOTP.
     */
    @Override
    public void handleLoginSuccess(String response) {
        onLoginResponse(cryptoHelper.decrypt(response));
    }

    /**
     * The member list logs in; any other text means the service has sent an OTP to the member's
     * mobile and waits for it.
     */
    @Override
    public void onLoginResponse(String response) {
        Log.i("Login", response);
        if (response.trim().startsWith("[")) {
            ArrayList<UserDetail> users = new Gson().fromJson(response, new TypeToken<ArrayList<UserDetail>>() {
            }.getType());
            view.onLoginSuccess(users);
        } else {
            askForOtp(response);
        }
    }

    /**
     * Asks for the OTP that the service has sent.
     */
    @Override
    public void askForOtp(String response) {
        view.showOtpDialog();
    }

    /**
     * FAILURE of Login and LoginWithOTP.
     */
    @Override
    public void handleLoginFailure(String response) {
        onLoginFailure(cryptoHelper.decrypt(response));
    }

    @Override
    public void onLoginFailure(String response) {
        view.showLoginError(response);
    }

    /**
     * No usable reply: the dispatcher's fixed message.
     */
    @Override
    public void showError(String message) {
        view.showLoginError(message);
    }

    /**
     * SUCCESS of ForgotPassword.
     */
    @Override
    public void handleForgotPasswordSuccess(String response) {
        onForgotPasswordResponse(cryptoHelper.decrypt(response));
    }

    @Override
    public void onForgotPasswordResponse(String response) {
        view.showMessage(response);
    }

    /**
     * FAILURE of ForgotPassword.
     */
    @Override
    public void handleForgotPasswordFailure(String response) {
        view.showLoginError(cryptoHelper.decrypt(response));
    }

    private JSONObject credentials() {
        JSONObject request = new JSONObject();
        try {
            request.put("MemberID", memberId);
            request.put("Password", password);
            request.put("UserType", view.getUserType());
            request.put("IMEI", UserSession.imei);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return request;
    }

    private void send(JSONObject request, String action) {
        RequestDispatcher dispatcher = new RequestDispatcher();
        dispatcher.loginHandler = this;
        dispatcher.request(cryptoHelper.encrypt(request.toString()), "", action);
    }
}
