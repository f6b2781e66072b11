/*
 * Login screen that acts as the LoginView for a LoginPresenterImpl. It supplies field values and
 * shows errors, progress, and the OTP and reset dialogs. On success it copies the returned user
 * details into UserSession statics and opens HomeActivity. The remember-me option stores the
 * username and an AES-GCM sealed password in the "loginPrefs" preferences, with the key held in
 * the Android Keystore, and refills both fields on the next launch. Between onResume and onPause,
 * a local receiver fills the OTP field from messages rebroadcast by IncommingOTP.
 */
package in.solnodor.login;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import in.solnodor.Home.HomeActivity;
import in.solnodor.NetworkChecker;
import in.solnodor.R;
import in.solnodor.alert.AlertHelper;
import in.solnodor.databinding.ActivityLoginBinding;
import in.solnodor.device.ImeiFetcher;
import in.solnodor.freeUserRegistration.FreeUserRegistrationActivity;
import in.solnodor.model.UserDetail;
import in.solnodor.progress.ProgressHelper;
import in.solnodor.userContent.Messages;
import in.solnodor.userContent.UserSession;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

 public class LoginActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, LoginView {
    /**
     * Captured by the anonymous listeners that need a Context.
     */
    Context context = this;

    ActivityLoginBinding binding;
    ProgressHelper progressHelper;
    NetworkChecker networkChecker = new NetworkChecker();
    LoginPresenter loginPresenter;
    AlertHelper toaster;
    Dialog forgotDialog;
    public Boolean logoutStatus;
    ImeiFetcher imeiFetcher;

    /**
     * Always "Partner"; nothing in this class changes it. The presenter reads it through
     * getUserType.
     */
    String userType = "Partner";
    /**
     * Copied into UserSession.password in onCreate, first from the field's initial text and then
     * from the restored password when a login was saved.
     */
    String currentPassword;
    Dialog otpDialog;
    EditText otpField;
    EditText memberIdField;
    /**
     * Assigned only when showForgotPasswordDialog builds its dialog, so getMobileNumber and
     * showMobileError depend on that dialog having been created.
     */
    EditText mobileField;
    /**
     * Armed by the first Back press and reset two seconds later; see onBackPressed.
     */
    Boolean backPressedOnce = false;

    /**
     * Static and shared by every method. Both this and the editor stay null until onCreate runs.
     */
    public static SharedPreferences loginPrefs;
    public static SharedPreferences.Editor prefsEditor;

    public Boolean saveLogin = false;

    @Override
    public void showLoginError(String message) {
        // The exact text "Invalid User" is replaced by the app's own message; any other text is
        // shown as given.
        if (message.equals("Invalid User")) {
            toaster.showError(Messages.invalidUser);
        } else {
            toaster.showError(message);
        }

    }

    @Override
    public void onLoginSuccess(ArrayList<UserDetail> userList) {
        if (otpDialog != null) {
            otpDialog.dismiss();
        }
        // Each entry overwrites the same UserSession fields and starts HomeActivity, so with
        // several entries the last one's values remain. An empty list changes nothing beyond
        // closing the OTP dialog.
        for (UserDetail user : userList) {
            // Chained assignment stores one value under several alias fields, so readers of either
            // name see the same data.
            UserSession.memberId = UserSession.userId = user.getMemberId();
            UserSession.memberName = UserSession.userName = user.getMemberName();
            UserSession.mobileNo = UserSession.mobileNumber = user.getMobileNo();
            UserSession.emailId = user.getEmailId();
            UserSession.balance = user.getBalance();
            UserSession.memberType = UserSession.userType = UserSession.userRole = UserSession.role = user.getMemberType();
            UserSession.firmName = user.getFirmName();
            UserSession.address = user.getAddress();
            UserSession.city = user.getCity();

            try {
                Log.i("Inside Home :", "HOme");
                Intent intent = new Intent(this, HomeActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing removes the login screen, so Back from the home screen does not return
                // here.
                LoginActivity.this.finish();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public String getPassword() {
        return binding.passwordField.getText().toString();
    }

    @Override
    public void showMessage(String message) {
        toaster.showAlert(message);
    }

    @Override
    public void showUsernameError() {
        binding.usernameField.setError(String.format(Messages.fieldRequiredFormat, "Username"));
        binding.usernameField.requestFocus();
    }


    @Override
    public void showPasswordError() {
        binding.passwordField.setError(String.format(Messages.fieldRequiredFormat, "Password"));
        binding.passwordField.requestFocus();
    }

    @Override
    public void hideProgress() {
        progressHelper.hide();
    }

    @Override
    public String getMobileNumber() {
        return mobileField.getText().toString().trim();
    }

    @Override
    public String getUserType() {
        return userType;
    }

    @Override
    public void showMobileError() {
        toaster.showError(String.format(Messages.fieldRequiredFormat, "Mobile No"));
        mobileField.requestFocus();
    }

    @Override
    public void showResetPasswordDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.warning_dialog);
        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        text.setText("Are you sure to reset password?");
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
        Button cancelButton = (Button) dialog.findViewById(R.id.btnNo);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset is requested only on confirmation. Progress is shown here and is
                // hidden through hideProgress.
                loginPresenter.resetPassword();
                dialog.dismiss();
                progressHelper.show();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showOtpDialog() {
        // A new dialog is built on each call and stored in a field, so that onLoginSuccess and
        // otpReceiver can reach it and otpField.
        otpDialog = new Dialog(this);
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otpDialog.setCancelable(false);

        otpDialog.setContentView(R.layout.login_otp_screen);
        otpField = (EditText) otpDialog.findViewById(R.id.edtOTP);
        Button dialogButton = (Button) otpDialog.findViewById(R.id.btn_dialog);
        Button cancelButton = (Button) otpDialog.findViewById(R.id.btnNo);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw field text, which may be empty, is passed straight to the presenter.
                loginPresenter.verifyOtp(otpField.getText().toString());
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpDialog.dismiss();
            }
        });
        otpDialog.show();
    }

    @Override
    public String getMemberId() {
        return binding.usernameField.getText().toString().trim();
    }

    @Override
    public void showOtpEmptyError() {
        toaster.showError("Please enter OTP here");
    }

    @Override
    public void showProgress() {
        progressHelper.show();
    }

    /**
     * The flag, username and sealed password are written in one commit. If sealing throws, the
     * stored password entry is removed instead.
     */
    public void saveCredentials() {
        prefsEditor.putBoolean("saveLogin", true);
        prefsEditor.putString("username", binding.usernameField.getText().toString());
        try {
            prefsEditor.putString("password", sealPassword(binding.passwordField.getText().toString()));
        } catch (Exception e) {
            prefsEditor.remove("password");
        }
        prefsEditor.commit();
    }

    /**
     * The password is kept sealed, as "iv:ciphertext" in Base64, with an AES key that stays in the
     * Android Keystore.
     */
    String sealPassword(String password) throws Exception {
        // No IV is supplied, so the Keystore key generates a fresh random one and getIV reads it
        // back to be stored. GCM needs a new IV for every encryption under the same key.
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, passwordKey());
        // NO_WRAP keeps each part on one line. Base64 never produces ':', so the colon cleanly
        // separates IV from ciphertext, for example "IVb64:CTb64".
        return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":"
                + Base64.encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** An empty password when nothing was kept or it no longer opens. */
    String openPassword(String sealed) {
        try {
            // parts[0] is the IV and parts[1] is the ciphertext with its tag. An empty or
            // malformed string throws and yields "".
            String[] parts = sealed.split(":");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // 128 is the tag length in bits, matching the default used when sealing. If the key
            // alias was removed, passwordKey creates a new key, doFinal fails the tag check, and
            // the result is "".
            cipher.init(Cipher.DECRYPT_MODE, passwordKey(), new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private SecretKey passwordKey() throws Exception {
        // load(null) is how the Android Keystore is initialised; it takes no stream or password.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // The key is created once under the alias "loginPassword" and then reused, so passwords
        // sealed earlier stay readable.
        if (keyStore.containsAlias("loginPassword")) {
            return (SecretKey) keyStore.getKey("loginPassword", null);
        }
        // The key material is generated inside the Keystore, and only a handle to it is returned.
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // The key is restricted to GCM with no padding, which matches the Cipher transformation
        // used above.
        generator.init(new KeyGenParameterSpec.Builder("loginPassword", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }

    public void clearCredentials() {
        // clear removes every entry in loginPrefs, including saveLogin and logoutStatus, not just
        // the credentials.
        prefsEditor.clear();
        prefsEditor.commit();
    }

    public void showForgotPasswordDialog() {
        // Rebuilt on every call, so memberIdField and mobileField always point into the latest
        // dialog.
        forgotDialog = new Dialog(context, R.style.ThemeWithCorners);
        forgotDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        forgotDialog.setContentView(R.layout.activity_forgot_password);
        forgotDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
                R.mipmap.ic_launcher);
        forgotDialog.setTitle("Reset Password");
        Button forgetButton = (Button) forgotDialog.findViewById(R.id.btn_forget);
        Button cancelButton = (Button) forgotDialog.findViewById(R.id.btn_cancel);
        memberIdField = (EditText) forgotDialog.findViewById(R.id.editMemberId);
        mobileField = (EditText) forgotDialog.findViewById(R.id.editMobileNo);
        forgotDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        forgotDialog.show();
        forgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkChecker.isConnected(context)) {
                    // The member ID is copied into the main username field because getMemberId
                    // reads that field.
                    binding.usernameField.setText(memberIdField.getText());
                    loginPresenter.forgotPassword();

                } else {
                    Toast.makeText(context, Messages.noInternet,
                            Toast.LENGTH_SHORT).show();
                }
                // The dialog closes in both branches, so with no connection the user has to reopen
                // it.
                forgotDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Example: a Back press at 0 s arms the flag and shows the hint. A second press before 2 s
        // exits to the home screen; a second press after 2 s only arms it again.
        if (backPressedOnce) {
            super.onBackPressed();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // Created on the main thread, so the reset runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }

    }

    /**
     * Returns true only when all three SMS permissions are held. Otherwise it requests the missing
     * ones with code 1 and returns false before the user answers; onCreate ignores the result.
     */
    private boolean requestSmsPermissions() {
        int sendPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS);
        int receiveSMSPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS);
        int readSmsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);

        List<String> permissions = new ArrayList<>();

        if (receiveSMSPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.RECEIVE_SMS);
        }

        if (readSmsPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_SMS);
        }

        if (sendPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.SEND_SMS);
        }

        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]),
                    1);
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        // Checked means masked: the password variation hides the text, while plain TYPE_CLASS_TEXT
        // shows it.
        if (arg1) {
            binding.passwordField.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        } else {
            binding.passwordField.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding has to exist before any binding field below is used.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);

        // The preferences and editor are set up before the saved-login block reads them and before
        // the login handler can call saveCredentials or clearCredentials.
        loginPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        saveLogin = loginPrefs.getBoolean("saveLogin", false);
        logoutStatus = loginPrefs.getBoolean("logoutStatus", false);

        prefsEditor = loginPrefs.edit();

        requestSmsPermissions();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Pressing the icon shows the password, and releasing it masks the password again.
        // Returning true consumes the touch, so no click follows.
        binding.showPassword.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        binding.passwordField.setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        binding.passwordField.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;


                }
                return true;
            }
        });

        toaster = new AlertHelper(this);
        // Read before any saved password is restored, so on a fresh start this is the field's
        // initial text. The block below overwrites it when a login was saved.
        currentPassword = binding.passwordField.getText().toString();
        UserSession.password = currentPassword;
        if (saveLogin == true) {
            binding.usernameField.setText(loginPrefs.getString("username", ""));
            // openPassword returns "" when nothing was stored or when the stored value no longer
            // decrypts, which leaves the field empty.
            binding.passwordField.setText(openPassword(loginPrefs.getString("password", "")));
            // Put on the shared editor without a commit, so it is stored only when saveCredentials
            // or clearCredentials next commits. An editor applies clear before its pending puts,
            // so this value survives clearCredentials too.
            prefsEditor.putBoolean("logoutStatus", true);
            binding.rememberMe.setChecked(true);
            currentPassword = binding.passwordField.getText().toString();
            UserSession.password = currentPassword;
            // The keyboard is hidden when both fields are already prefilled.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        binding.usernameField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                binding.usernameField.requestFocus();
                binding.usernameField.setHint("");

            }
        });
        binding.passwordField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                binding.passwordField.requestFocus();
                binding.passwordField.setHint("");

            }
        });

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            // A failed version lookup is swallowed and leaves the label unchanged.
            binding.versionText.setText("Android app Version :" + version);
        } catch (Exception e) {

        }


        // The presenter and progress helper must exist before the login button is tapped, because
        // its handler and the view callbacks use them.
        loginPresenter = new LoginPresenterImpl(this);
        progressHelper = new ProgressHelper(this);
        imeiFetcher = new ImeiFetcher(this);
        // This first call usually triggers the permission prompt; the call in the login handler
        // reads the IMEI once the permission is granted.
        imeiFetcher.fetchImei();
        binding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imeiFetcher.fetchImei();
                // Credentials are saved or cleared on every tap, before the connectivity check, so
                // the choice is stored even when offline.
                if (binding.rememberMe.isChecked()) {
                    saveCredentials();
                } else {
                    clearCredentials();
                }
                if (networkChecker.isConnected(context)) {
                    loginPresenter.login();
                } else {
                    toaster.showError(Messages.noInternet);
                }
            }
        });

        binding.forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForgotPasswordDialog();
            }
        });
        binding.registerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, FreeUserRegistrationActivity.class));
            }
        });
    }

    /**
     * Ignores the OTP unless the OTP dialog is currently showing, so a message never fills a field
     * that is not on screen.
     */
    private BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("otp") && otpDialog != null && otpDialog.isShowing()) {
                otpField.setText(intent.getStringExtra("message"));
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Registered in onResume and removed here, so the receiver only runs while the screen is
        // in the foreground. Both calls must stay paired.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(otpReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(otpReceiver, new IntentFilter("otp"));

    }
}
