package in.solnodor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import in.solnodor.Home.HomeActivity;
import in.solnodor.login.LoginActivity;
import in.solnodor.stub.Member;
import in.solnodor.stub.StandInService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the stand-in web service, and the app driven from its start as a person
 * would, with the main looper idled until the stand-in's reply has been handled.
 */
public final class TestApp {
    public static StandInService standIn;

    private TestApp() {
    }

    /** Starts a stand-in with a fresh state, stopping the one before. */
    public static StandInService startStandIn() throws Exception {
        stopStandIn();
        standIn = StandInService.start();
        return standIn;
    }

    public static void stopStandIn() {
        if (standIn != null) {
            standIn.stop();
            standIn = null;
        }
    }

    /** Runs the main looper, and lets time pass, until the condition holds (15 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 15 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts another one, and builds that one as the system would. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        final Intent[] started = new Intent[1];
        // A permission request is started as an intent without a component: skipped.
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        if (!screen.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /** The launcher screen, as the app starts. */
    public static LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types the member's id and password into the launcher screen and taps Login; gives that screen. */
    public static LoginActivity submitLogin(String memberId, String password) {
        LoginActivity login = start();
        ((EditText) login.findViewById(R.id.usernameField)).setText(memberId);
        ((EditText) login.findViewById(R.id.passwordField)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        return login;
    }

    /** Logs in from the launcher screen with the member's id and password; gives Home. */
    public static HomeActivity login(String memberId, String password) {
        return open(submitLogin(memberId, password), HomeActivity.class);
    }

    /** The stand-in's member with the given mobile number, or null. */
    public static Member memberWithMobile(String mobile) {
        Member found = null;
        for (Member member : standIn.store.members.values()) {
            if (mobile.equals(member.mobile)) {
                found = member;
            }
        }
        return found;
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the latest AlertDialog (AlertHelper's ...Alert and showMessage). */
    public static String latestAlert() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }
}
