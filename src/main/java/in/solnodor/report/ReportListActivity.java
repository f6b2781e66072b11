package in.solnodor.report;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import in.solnodor.R;
import in.solnodor.alert.AlertHelper;
import in.solnodor.progress.ProgressHelper;

/**
 * A report screen: a list of rows (listView) under a title, with the progress and the alerts of
 * its requests.
 */
public abstract class ReportListActivity extends AppCompatActivity {

    protected RecyclerView recyclerView;
    protected AlertHelper alertHelper;
    protected ProgressHelper progressHelper;

    protected void showList(int layout, CharSequence title) {
        setContentView(layout);
        setTitle(title);
        recyclerView = (RecyclerView) findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        alertHelper = new AlertHelper(this);
        progressHelper = new ProgressHelper(this);
    }

    public void hideProgress() {
        progressHelper.hide();
    }

    public void showError(String message) {
        alertHelper.showErrorAlert(message);
    }
}
