package in.solnodor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * How to use the app and whom to ask for help.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
