/*
 * Drives the login screen against a local HTTP service to check how each kind of reply reaches the
 * screen. A success or failure reply from the regular service goes to its handler, while odd
 * statuses, HTTP errors and no reply at all each surface as a toast. answer() swaps in a server
 * that gives one fixed status and text on every path. loginAnswer() types the credentials, taps
 * login and waits for a new toast. The stop hook shuts down both the shared service and any
 * fixed-answer server, so the next test can bind the same port again.
 */
package in.solnodor.api;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import in.solnodor.R;
import in.solnodor.TestApp;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.login.LoginActivity;
import in.solnodor.stub.StandInService;
import in.solnodor.userContent.Messages;
import in.solnodor.userContent.UserRoleConstants;
import in.solnodor.userContent.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * How a real RequestDispatcher routes each kind of reply, seen on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestDispatcherTest {
    /**
     * Fixed-answer server made by answer(). It stays null until a test calls answer(), and is
     * replaced on each later call within the test.
     */
    private HttpServer fake;

    @After
    public void stop() {
        TestApp.stopStandIn();
        if (fake != null) {
            fake.stop(0);
        }
    }

    /** Logs in and waits until the screen shows a message other than the one before. */
    private static String loginAnswer(String password) {
        // The previous toast is kept so the wait below ends only when the text changes. Two calls
        // in a row that expect the same text would therefore never finish waiting.
        String before = TestApp.latestToast();
        LoginActivity login = TestApp.start();
        ((EditText) login.findViewById(R.id.usernameField)).setText("R400");
        ((EditText) login.findViewById(R.id.passwordField)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        TestApp.waitUntil(() -> TestApp.latestToast() != null && !TestApp.latestToast().equals(before));
        return TestApp.latestToast();
    }

    /** Stands in for a service that answers every path with the given status and text. */
    private void answer(int code, String text) throws Exception {
        // An earlier fixed-answer server still holds the port, so it is stopped before a new one
        // binds it.
        if (fake != null) {
            fake.stop(0);
        }
        // This binds the same port as the regular service, so that service must not be running;
        // the test that calls this never starts it.
        fake = HttpServer.create(new InetSocketAddress("127.0.0.1", StandInService.PORT), 0);
        fake.createContext("/", exchange -> {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, which can differ from the character
            // count.
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        fake.start();
    }

    @Test
    public void successWithDataReachesThePayloadHandlerAndFailureTheFailureHandler() throws Exception {
        TestApp.startStandIn();
        // The wrong password yields a failure reply, and the failure handler shows the message it
        // carries.
        assertEquals("Invalid password", loginAnswer("wrong"));
        TestApp.login("R400", "ret@123");
        assertEquals(UserRoleConstants.RETAILER, UserSession.userType);
    }

    @Test
    public void otherRepliesShowTheStatusOrTheFixedMessageOfTheAction() throws Exception {
        // A correctly sealed message, so the failure case below differs from a proper failure
        // reply only in its status word.
        String sealed = new CryptoHelper().encrypt("Invalid password");
        // Success with an empty body does not reach the payload handler; the bare status word is
        // shown instead.
        answer(200, "{\"status\":\"SUCCESS\",\"body\":\"\"}");
        assertEquals("SUCCESS", loginAnswer("ret@123"));
        // A lowercase failure status shows the status word, not the sealed message in the body.
        answer(200, "{\"status\":\"failure\",\"body\":\"" + sealed + "\"}");
        assertEquals("failure", loginAnswer("ret@123"));
        // 404 and 500 each map to their own fixed message, and 401 falls to the general failure
        // message.
        answer(404, "missing");
        assertEquals(Messages.notFoundMessage, loginAnswer("ret@123"));
        answer(500, "broken");
        assertEquals(Messages.serverErrorMessage, loginAnswer("ret@123"));
        answer(401, "who?");
        assertEquals(Messages.failureMessage, loginAnswer("ret@123"));
    }

    @Test
    public void noReplyShowsTheActionsNoResponseMessage() {
        // No server listens on the port in this test, so the connection fails and the no-response
        // message is shown.
        assertEquals(Messages.errorMessage, loginAnswer("ret@123"));
    }
}
