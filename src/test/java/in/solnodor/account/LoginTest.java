/*
 * Exercises the login screen against the service TestApp starts once for the class. It covers
 * login with the session it fills, the OTP step some members get, remember me, password reset,
 * free registration and the SMS receiver that fills in the OTP. Tests type and click as a user
 * would, then wait on toasts, alerts, dialogs or the next screen, because replies from the service
 * arrive later. The store is shared between tests and some change it: a3 gives a member a new
 * password and a9 adds a member.
 */
package in.solnodor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import in.solnodor.Home.HomeActivity;
import in.solnodor.R;
import in.solnodor.TestApp;
import in.solnodor.freeUserRegistration.FreeUserRegistrationActivity;
import in.solnodor.login.IncommingOTP;
import in.solnodor.login.LoginActivity;
import in.solnodor.stub.Member;
import in.solnodor.userContent.UserSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Jobs A1, A2, A3, A9 and A10: logging in, remember me, forgotten password, free registration and
 * the OTP that arrives by SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * One running service and store for every test in the class.
     */
    @BeforeClass
    public static void startStandIn() throws Exception {
        TestApp.startStandIn();
    }

    @AfterClass
    public static void stopStandIn() {
        TestApp.stopStandIn();
    }

    @Test
    public void a1_logsInAndFillsTheSessionFromTheReply() {
        // TestApp.login gives back the Home screen, and by then the reply has filled UserSession,
        // including the password as typed.
        HomeActivity home = TestApp.login("R400", "ret@123");
        assertEquals("R400", UserSession.userId);
        assertEquals("Retailer", UserSession.userType);
        assertEquals("Retailer", UserSession.userRole);
        assertEquals("Retailer", UserSession.role);
        assertEquals("ret@123", UserSession.password);
        assertEquals("Ravi Retailer(Retailer)", Ui.text(home, R.id.txtUserName));
        assertEquals("9000000004", Ui.text(home, R.id.txtMobileNo));
    }

    @Test
    public void a1_asksForTheOtpThatTheServiceSent() {
        // This member's login needs an OTP; submitLogin only sends the form, and the OTP dialog is
        // awaited because it appears after the service replies.
        LoginActivity login = TestApp.submitLogin("R402", "otp@123");
        TestApp.waitUntil(() -> Ui.dialog() != null && Ui.dialog().findViewById(R.id.edtOTP) != null);
        Dialog otpDialog = Ui.dialog();
        // Read from the store before any click: the service keeps the code it sent under this key
        // and removes it once used, as the last assertion checks.
        String otp = TestApp.standIn.store.otps.get("login:R402");
        // An empty code is refused at once, so its toast is read without waiting; the wrong code
        // next needs waitForToast because that answer comes from the service.
        otpDialog.findViewById(R.id.btn_dialog).performClick();
        assertEquals("Please enter OTP here", TestApp.latestToast());
        ((EditText) otpDialog.findViewById(R.id.edtOTP)).setText("000000");
        otpDialog.findViewById(R.id.btn_dialog).performClick();
        Ui.waitForToast("Invalid OTP");
        ((EditText) otpDialog.findViewById(R.id.edtOTP)).setText(otp);
        otpDialog.findViewById(R.id.btn_dialog).performClick();
        HomeActivity home = TestApp.open(login, HomeActivity.class);
        assertEquals("R402", UserSession.userId);
        assertEquals("Omkar Otp(Retailer)", Ui.text(home, R.id.txtUserName));
        assertNull(TestApp.standIn.store.otps.get("login:R402"));
    }

    @Test
    public void a1_checksTheFieldsThenShowsTheServiceMessage() {
        // Empty fields are caught on the screen and shown as field errors: first the user name,
        // then, with that filled, the password.
        LoginActivity login = TestApp.submitLogin("", "ret@123");
        assertEquals("Please enter Username", Ui.error(login, R.id.usernameField));
        Ui.type(login, R.id.usernameField, "R400");
        Ui.type(login, R.id.passwordField, "");
        login.findViewById(R.id.loginButton).performClick();
        assertEquals("Please enter Password", Ui.error(login, R.id.passwordField));

        // A wrong password for a known member shows the service's message, and no screen is
        // started.
        login = TestApp.submitLogin("R400", "wrong");
        Ui.waitForToast("Invalid password");
        assertNull(Ui.started(login));
        // the service's "Invalid User" is shown in the app's own words
        TestApp.submitLogin("X999", "wrong");
        Ui.waitForToast("Invalid member id or password");
    }

    @Test
    public void a2_remembersTheMemberIdAndPassword() {
        // Installed before the login screen starts so that remember me can make and use a key from
        // the AndroidKeyStore provider on the Robolectric host.
        TestKeyStore.install();
        LoginActivity login = TestApp.start();
        Ui.type(login, R.id.usernameField, "R400");
        Ui.type(login, R.id.passwordField, "ret@123");
        ((CheckBox) login.findViewById(R.id.rememberMe)).setChecked(true);
        login.findViewById(R.id.loginButton).performClick();
        TestApp.open(login, HomeActivity.class);

        // The saved password must exist but must not contain the typed text; the next start must
        // still give back the original in the field.
        String kept = login.getSharedPreferences("loginPrefs", 0).getString("password", "");
        assertFalse(kept.isEmpty() || kept.contains("ret@123"));

        LoginActivity next = TestApp.start();
        assertEquals("R400", Ui.text(next, R.id.usernameField));
        assertEquals("ret@123", Ui.text(next, R.id.passwordField));
        assertTrue(((CheckBox) next.findViewById(R.id.rememberMe)).isChecked());

        ((CheckBox) next.findViewById(R.id.rememberMe)).setChecked(false);
        next.findViewById(R.id.loginButton).performClick();
        TestApp.open(next, HomeActivity.class);
        assertEquals("", Ui.text(TestApp.start(), R.id.usernameField));
    }

    /** Fills only the forgot password dialog; the login screen's own id field stays empty. */
    static Dialog forgotPassword(LoginActivity login, String memberId, String mobile) {
        // After btn_forget the latest dialog is the confirmation when the input passes the
        // screen's checks, and the forgot dialog itself when it does not, so callers tell the two
        // apart by their views.
        login.findViewById(R.id.forgotPassword).performClick();
        Dialog forgot = Ui.dialog();
        ((EditText) forgot.findViewById(R.id.editMemberId)).setText(memberId);
        ((EditText) forgot.findViewById(R.id.editMobileNo)).setText(mobile);
        forgot.findViewById(R.id.btn_forget).performClick();
        return Ui.dialog();
    }

    @Test
    public void a3_resetsAForgottenPasswordAfterConfirming() {
        // Kept as the store's own record, so its password field holds whatever new password the
        // service sets.
        Member meera = TestApp.standIn.store.members.get("M200");
        LoginActivity login = TestApp.start();
        Dialog confirm = forgotPassword(login, "M200", "9000000002");
        assertEquals("Are you sure to reset password?",
                ((TextView) confirm.findViewById(R.id.text_dialog)).getText().toString());
        confirm.findViewById(R.id.btn_dialog).performClick();
        Ui.waitForAlert("Your new password has been sent to your registered mobile number");
        // The reset must leave a different password in the store, and logging in with that
        // password must work.
        assertNotEquals("md@123", meera.password);

        TestApp.login("M200", meera.password);
        assertEquals("M200", UserSession.userId);
    }

    @Test
    public void a3_refusesAMobileNumberThatIsNotTheMembers() {
        Member ravi = TestApp.standIn.store.members.get("R400");
        LoginActivity login = TestApp.start();
        // no confirmation: the forgot password dialog was the last one shown
        assertTrue(forgotPassword(login, "R400", "").findViewById(R.id.editMobileNo) != null);
        // An empty mobile number is refused by the screen with a toast and no confirmation.
        assertEquals("Please enter Mobile No", TestApp.latestToast());

        // A number that is not the member's passes the screen's check, so the confirmation appears
        // and is accepted; the service then refuses, and the password stays as it was.
        forgotPassword(login, "R400", "9999999999").findViewById(R.id.btn_dialog).performClick();
        Ui.waitForToast("Member ID and mobile number do not match");
        assertEquals("ret@123", ravi.password);
    }

    @Test
    public void a9_registersAFreeUserFromTheLoginScreen() {
        LoginActivity login = TestApp.start();
        login.findViewById(R.id.registerLink).performClick();
        FreeUserRegistrationActivity registration = TestApp.open(login, FreeUserRegistrationActivity.class);
        Ui.type(registration, R.id.edtName, "Sita Sharma");
        // Nine digits fail the screen's check as a field error; the ten-digit number after it is
        // accepted and sent.
        Ui.type(registration, R.id.edtMobileNo, "981112223");
        registration.findViewById(R.id.btnRegister).performClick();
        assertEquals("Please enter a valid Mobile No", Ui.error(registration, R.id.edtMobileNo));

        Ui.type(registration, R.id.edtMobileNo, "9811122233");
        registration.findViewById(R.id.btnRegister).performClick();
        TestApp.waitUntil(() -> String.valueOf(TestApp.latestAlert()).startsWith("Registration successful"));
        // The new member is found in the store by mobile, registered as a Retailer under the given
        // name, and the success alert carries its new id.
        Member sita = TestApp.memberWithMobile("9811122233");
        assertEquals("Sita Sharma", sita.name);
        assertEquals("Retailer", sita.type);
        assertTrue(TestApp.latestAlert().contains(sita.id));

        // Retyping both fields keeps the second attempt independent of what the form shows after
        // success; the same mobile must now be refused by the service.
        Ui.type(registration, R.id.edtName, "Sita Sharma");
        Ui.type(registration, R.id.edtMobileNo, "9811122233");
        registration.findViewById(R.id.btnRegister).performClick();
        Ui.waitForAlert("Mobile number is already registered");
    }

    @Test
    public void a10_fillsTheOtpDialogFromTheSms() {
        Application app = RuntimeEnvironment.getApplication();
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // Checks that the manifest registers IncommingOTP for incoming SMS, as the first receiver
        // found for that action.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(sms, 0);
        assertEquals(IncommingOTP.class.getName(), receivers.get(0).activityInfo.name);

        LoginActivity login = TestApp.submitLogin("R402", "otp@123");
        TestApp.waitUntil(() -> Ui.dialog() != null && Ui.dialog().findViewById(R.id.edtOTP) != null);
        Dialog otpDialog = Ui.dialog();
        String otp = TestApp.standIn.store.otps.get("login:R402");
        // The SMS text holds the code from the store after a fixed lead-in; the pdus extra carries
        // one PDU per message part, here just one.
        sms.putExtra("pdus", new Object[]{smsDeliverPdu("9000000006", "Your OTP is :" + otp + ".")});
        // Calls the receiver directly with the built broadcast; the OTP dialog must then get the
        // code in its field with no typing, and submitting it logs in.
        new IncommingOTP().onReceive(app, sms);
        EditText otpField = (EditText) otpDialog.findViewById(R.id.edtOTP);
        TestApp.waitUntil(() -> otp.equals(otpField.getText().toString()));
        otpDialog.findViewById(R.id.btn_dialog).performClick();
        TestApp.open(login, HomeActivity.class);
        assertEquals("R402", UserSession.userId);
    }

    /** A GSM SMS-DELIVER PDU in the 7-bit alphabet, as the phone hands it to the receiver. */
    static byte[] smsDeliverPdu(String from, String text) {
        // Writes the fields one after another into a growing buffer: fixed bytes, the sender's
        // digit count, a fixed byte, the sender digits, two fixed bytes, seven fixed bytes, the
        // text length, then the packed text.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.write(from.length());
        pdu.write(0x81);
        // Packs two digits per byte with the second digit in the high half: for 9000000006 the
        // first byte is 0x09. An odd digit count puts 0x0F in the last high half; each digit is
        // its char minus '0', so only 0 to 9 give valid halves.
        for (int i = 0; i < from.length(); i += 2) {
            int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0x0F;
            pdu.write((high << 4) | (from.charAt(i) - '0'));
        }
        pdu.write(0x00);
        pdu.write(0x00);
        for (int semiOctets : new int[]{0x62, 0x10, 0x51, 0x01, 0x02, 0x03, 0x00}) {
            pdu.write(semiOctets);
        }
        // Counts characters, not bytes, because each character takes seven bits below.
        pdu.write(text.length());
        int bits = 0;
        int pending = 0;
        // Appends each character's low seven bits right after the previous ones and writes every
        // full byte. For ab: a (0x61) waits in pending; b adds 0x62 shifted by 7, giving 0x3161;
        // byte 0x61 is written, and 0x31 stays with 6 bits.
        for (char c : text.toCharArray()) {
            pending |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(pending & 0xFF);
                pending >>= 8;
                bits -= 8;
            }
        }
        // Flushes the leftover bits as a last byte, 0x31 in the ab example.
        if (bits > 0) {
            pdu.write(pending);
        }
        return pdu.toByteArray();
    }
}
