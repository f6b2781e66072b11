/*
 * Shows the stock report screen: on creation it finds its views, creates its helpers and a
 * presenter bound to itself, asks the presenter to load the report, then styles the toolbar. The
 * presenter calls back through the StockReportView methods, so progress, alerts and the list all
 * change here rather than in the presenter. The list has no adapter until showReport builds one
 * from the received items.
 */
package in.solnodor.report.StockReport;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.TextView;

import in.solnodor.R;
import in.solnodor.adapter.StockReportAdapter;
import in.solnodor.alert.AlertHelper;
import in.solnodor.model.StockItem;
import in.solnodor.progress.ProgressHelper;

import java.util.ArrayList;

public class StockReportActivity extends AppCompatActivity implements StockReportView {

    SwipeRefreshLayout refreshLayout;

    RecyclerView recyclerView;

    TextView searchField;

    AlertHelper alertHelper;

    StockReportPresenter presenter;

    StockReportAdapter adapter;

    /**
     * Set to this activity in onCreate and handed to each new adapter in showReport.
     */
    Context context;

    ProgressHelper progressController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_report);
        context = this;
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        searchField = (TextView) findViewById(R.id.editSearch);
        recyclerView = (RecyclerView) findViewById(R.id.listView);
        alertHelper = new AlertHelper(this);
        progressController = new ProgressHelper(this);
        // Passing this activity as the view lets the presenter reach showProgress, showMessage and
        // showReport on it.
        presenter = new StockReportPresenterImpl(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Runs before the toolbar is set up; the presenter dispatches the request and then calls
        // showProgress on this activity.
        presenter.loadStockReport();
        recyclerView.setAdapter(null);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar); // Attaching the layout to the toolbar object
        this.setSupportActionBar(toolbar); // Setting toolbar as the ActionBar
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The plain title is replaced below by a spannable copy whose color span runs from 0 to
        // its length, so every character of the title is white.
        getSupportActionBar().setTitle("Stock Report"); // Set title
        // Spannable String
        Spannable text = new SpannableString("Stock Report");
        // Change the Color
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Change the actionBar text
        getSupportActionBar().setTitle(text);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_arroww);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
    }

    @Override
    public void showMessage(String message) {
        alertHelper.showAlert(message);
    }

    @Override
    public void showReport(ArrayList<StockItem> results) {
        hideProgress();
        // A fresh adapter is built for each result list, so a second report replaces the first
        // instead of adding to it.
        adapter = new StockReportAdapter(context, results);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void hideProgress() {
        progressController.hide();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen, and the item is still passed to the
        // superclass afterwards.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgress() {
        progressController.show();
    }

}
