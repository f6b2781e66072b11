package in.solnodor.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import in.solnodor.TestApp;

import org.robolectric.shadows.ShadowDialog;

/**
 * What the account and Home tests share: finding and clicking what the screen shows.
 */
final class Ui {
    private Ui() {
    }

    /** The view under root whose text is the given text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view under root that shows the text, once the layout has made it. */
    static void click(View root, String text) {
        TestApp.waitUntil(() -> withText(root, text) != null);
        withText(root, text).performClick();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String error(Activity screen, int id) {
        CharSequence error = ((TextView) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** The page of the given class that Home's pager holds, once its view is built. */
    static <F extends Fragment> F page(FragmentActivity home, Class<F> type) {
        final Object[] found = new Object[1];
        TestApp.waitUntil(() -> {
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    /** The class name of the screen that the activity has started since the last call. */
    static String started(Activity from) {
        Intent intent;
        do {
            // intents without a component (permission requests) are no screen of the app
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Clicks the view that shows the text on the page and gives the screen it started. */
    static String opens(Activity home, Fragment page, String text) {
        click(page.getView(), text);
        return started(home);
    }

    /** The dialog shown last (login OTP, forgot password, warning_dialog). */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void waitForAlert(String message) {
        TestApp.waitUntil(() -> message.equals(TestApp.latestAlert()));
    }

    static void waitForToast(String message) {
        TestApp.waitUntil(() -> message.equals(TestApp.latestToast()));
    }
}
