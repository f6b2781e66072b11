package in.solnodor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program (README): the stand-in web service, then the app in its host, Robolectric,
 * from the launcher activity, and prints the texts that its screen shows. Given "id:password" as
 * argument it also logs in with them and prints Home. Not a test of the suite.
 */
public class Launcher {
    @RunWith(RobolectricTestRunner.class)
    public static class App {
        @Test
        public void run() throws Exception {
            TestApp.startStandIn();
            try {
                print(TestApp.start());
                // Robolectric loads this class anew in its sandbox, so main hands the argument
                // on as a system property.
                String[] login = System.getProperty("launcher.login", "").split(":", 2);
                if (login.length == 2) {
                    print(TestApp.login(login[0], login[1]));
                }
            } finally {
                TestApp.stopStandIn();
            }
        }
    }

    static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) {
                System.out.println(shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    public static void main(String[] args) {
        System.setProperty("launcher.login", args.length > 0 ? args[0] : "");
        Result result = JUnitCore.runClasses(App.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
