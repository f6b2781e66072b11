/*
 * Robolectric tests that log in through the launcher screen against the web service TestApp
 * starts, then drive the account screens: password and PIN change, mobile number change, the
 * profile, help, and three ways of logging out. One service serves the whole class, and each
 * member whose data a test changes (R401, D300) is logged in by no other test, so those changes
 * cannot upset the others.
 */
package in.solnodor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.TextView;

import in.solnodor.HelpActivity;
import in.solnodor.Home.HomeActivity;
import in.solnodor.R;
import in.solnodor.TestApp;
import in.solnodor.changeMobileNumber.ChangeMobileNumberActivity;
import in.solnodor.changePassword.ChangePasswordActivity;
import in.solnodor.Home.BalanceMoreFragment;
import in.solnodor.Home.MoreFragment;
import in.solnodor.login.LoginActivity;
import in.solnodor.stub.Member;
import in.solnodor.userContent.UserProfile;
import in.solnodor.userContent.UserSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs A4 to A8: change of password, PIN and mobile number, the profile, help and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Started once for the class, so member data changed by one test stays changed for any test
     * run after it.
     */
    @BeforeClass
    public static void startStandIn() throws Exception {
        TestApp.startStandIn();
    }

    @AfterClass
    public static void stopStandIn() {
        TestApp.stopStandIn();
    }

    /** Picks the drawer item as a tap would. */
    static void drawer(HomeActivity home, int item) {
        // Calls the activity's selection handler directly with the menu item, so the drawer is
        // never opened or animated.
        NavigationView navigation = (NavigationView) home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(navigation.getMenu().findItem(item));
    }

    /**
     * Types all three fields, even with empty text, and then submits. The same field ids serve
     * both password mode and PIN mode.
     */
    static void change(ChangePasswordActivity screen, String old, String value, String confirm) {
        Ui.type(screen, R.id.edtOldPassword, old);
        Ui.type(screen, R.id.edtNewPassword, value);
        Ui.type(screen, R.id.edtConfirmPassword, confirm);
        screen.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void a4_changesThePasswordAndThePin() {
        // Held as the service's own record, so the later asserts check that the change reached the
        // server side.
        Member rita = TestApp.standIn.store.members.get("R401");
        HomeActivity home = TestApp.login("R401", "rita@123");
        drawer(home, R.id.nav_changepassword);
        ChangePasswordActivity screen = TestApp.open(home, ChangePasswordActivity.class);

        // A mismatch is caught on the screen before any request, so the error is read at once with
        // no wait.
        change(screen, "rita@123", "new@123", "new@124");
        assertEquals("New and confirm Password do not match", Ui.error(screen, R.id.edtConfirmPassword));
        // A wrong old password passes the local check and is refused by the service, so its alert
        // has to be waited for.
        change(screen, "wrong", "new@123", "new@123");
        Ui.waitForAlert("Old password is wrong");
        change(screen, "rita@123", "new@123", "new@123");
        Ui.waitForAlert("Password changed successfully");
        assertEquals("new@123", rita.password);
        // The app also keeps the new password in UserSession.
        assertEquals("new@123", UserSession.password);

        ((RadioButton) screen.findViewById(R.id.rbPin)).setChecked(true);
        change(screen, "", "9999", "9999");
        assertEquals("Please enter Old PIN", Ui.error(screen, R.id.edtOldPassword));
        // The service accepts 4545 as R401's current PIN, so this change succeeds.
        change(screen, "4545", "9999", "9999");
        Ui.waitForAlert("PIN changed successfully");
        assertEquals("9999", rita.pin);
    }

    @Test
    public void a5_changesTheMobileNumberFromTheDistributorMenu() {
        Member dev = TestApp.standIn.store.members.get("D300");
        HomeActivity home = TestApp.login("D300", "dist@123");
        // For this distributor login, the change-mobile button sits on the BalanceMoreFragment
        // page.
        Ui.page(home, BalanceMoreFragment.class).getView().findViewById(R.id.btnChangeMobileNo).performClick();
        ChangeMobileNumberActivity screen = TestApp.open(home, ChangeMobileNumberActivity.class);
        assertEquals("9000000003", Ui.text(screen, R.id.txtCurrentMobile));

        // Nine digits, so the screen's own check rejects it before any request is sent.
        Ui.type(screen, R.id.edtMobileNo, "900000009");
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter a valid Mobile No", Ui.error(screen, R.id.edtMobileNo));
        // The service reports this number as already registered, so it is refused.
        Ui.type(screen, R.id.edtMobileNo, "9000000004");
        screen.findViewById(R.id.btnSubmit).performClick();
        Ui.waitForAlert("Mobile number is already registered");
        Ui.type(screen, R.id.edtMobileNo, "9000000033");
        screen.findViewById(R.id.btnSubmit).performClick();
        // The change is checked in three places: the service's record, UserSession and the
        // screen's current-number text.
        Ui.waitForAlert("Mobile number changed to 9000000033");
        assertEquals("9000000033", dev.mobile);
        assertEquals("9000000033", UserSession.mobileNumber);
        assertEquals("9000000033", Ui.text(screen, R.id.txtCurrentMobile));
    }

    @Test
    public void a6_showsTheProfileFromTheDrawer() {
        HomeActivity home = TestApp.login("R400", "ret@123");
        drawer(home, R.id.nav_userprofile);
        UserProfile profile = TestApp.open(home, UserProfile.class);
        assertEquals("R400", Ui.text(profile, R.id.txtMemberId));
        assertEquals("Ravi Retailer", Ui.text(profile, R.id.txtMemberName));
        assertEquals("Retailer", Ui.text(profile, R.id.txtMemberType));
        assertEquals("Ravi Mobiles", Ui.text(profile, R.id.txtFirmName));
        assertEquals("Nashik", Ui.text(profile, R.id.txtCity));
        // UserProfile prints the Double balance, so 5000 reads as 5000.0.
        assertEquals("\u20B9 5000.0", Ui.text(profile, R.id.txtBalance));
    }

    @Test
    public void a7_showsHelpFromTheMorePage() {
        HomeActivity home = TestApp.login("R400", "ret@123");
        MoreFragment more = Ui.page(home, MoreFragment.class);
        Ui.click(more.getView(), "Help");
        HelpActivity help = TestApp.open(home, HelpActivity.class);
        assertTrue(Ui.withText(help.getWindow().getDecorView(),
                help.getString(R.string.account_help_text)) != null);
    }

    /**
     * Asserts the question shown by the latest dialog and returns the dialog, so the caller can
     * press btn_dialog to confirm or btnNo to cancel.
     */
    static Dialog confirm(String question) {
        Dialog dialog = Ui.dialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.text_dialog)).getText().toString());
        return dialog;
    }

    @Test
    public void a8_logsOutOnlyAfterAsking() {
        HomeActivity home = TestApp.login("R400", "ret@123");
        drawer(home, R.id.nav_logout);
        // Declining must leave Home running.
        confirm("Are you sure to Logout?").findViewById(R.id.btnNo).performClick();
        assertFalse(home.isFinishing());
        drawer(home, R.id.nav_logout);
        confirm("Are you sure to Logout?").findViewById(R.id.btn_dialog).performClick();
        // Logging out from the drawer starts a CATEGORY_HOME intent and finishes Home.
        Intent left = shadowOf(home).getNextStartedActivity();
        assertTrue(left.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());

        // Each logout finishes Home, so a fresh login is needed before the next path. The back
        // button asks with a different question text.
        home = TestApp.login("R400", "ret@123");
        home.onBackPressed();
        confirm("Do you want to logout ?").findViewById(R.id.btn_dialog).performClick();
        assertTrue(home.isFinishing());

        home = TestApp.login("R400", "ret@123");
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        Ui.click(Ui.page(home, MoreFragment.class).getView(), "Logout");
        confirm("Are you sure to logout?").findViewById(R.id.btn_dialog).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen takes the place of the signed-in screens, so back can't reach them.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
