package in.solnodor.report;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import in.solnodor.NetworkChecker;
import in.solnodor.R;
import in.solnodor.alert.AlertHelper;
import in.solnodor.api.RequestDispatcher;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;
import in.solnodor.progress.ProgressHelper;
import in.solnodor.userContent.Messages;

import org.json.JSONObject;

/**
 * A report screen: a list of rows (listView) under a title, with the progress and the alerts of
 * its requests.
 */
public abstract class ReportListActivity extends AppCompatActivity {

    protected RecyclerView recyclerView;
    protected AlertHelper alertHelper;
    protected ProgressHelper progressHelper;
    NetworkChecker networkChecker = new NetworkChecker();

    protected void showList(int layout, CharSequence title) {
        setContentView(layout);
        setTitle(title);
        recyclerView = (RecyclerView) findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        alertHelper = new AlertHelper(this);
        progressHelper = new ProgressHelper(this);
    }

    /** Whether the phone is online; says so when it is not. */
    protected boolean online() {
        if (!networkChecker.isConnected(this)) {
            Toast.makeText(this, Messages.noInternetConnection, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /** Seals the request and sends it through the dispatcher, whose handler the caller has set. */
    protected void send(RequestDispatcher dispatcher, JSONObject request, String requestType) {
        dispatcher.request(new CryptoHelper().encrypt(request.toString()), new KeyProvider().getKey(), requestType);
        progressHelper.show();
    }

    public void hideProgress() {
        progressHelper.hide();
    }

    public void showError(String message) {
        alertHelper.showErrorAlert(message);
    }
}
