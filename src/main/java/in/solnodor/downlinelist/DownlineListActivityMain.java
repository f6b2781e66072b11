/*
 * Shows a searchable list of downline entries and reloads it on demand. onCreate wires the views
 * and creates a DownlinePresenterImpl with this activity as its DownlineView. It asks for a load
 * only when the network checker reports a connection; otherwise a short toast appears. The
 * presenter answers through showProgress, showDownlines and showMessage. showDownlines keeps the
 * full list, and each change in the search box filters that list into the adapter without a new
 * request.
 */
package in.solnodor.downlinelist;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import in.solnodor.NetworkChecker;
import in.solnodor.R;
import in.solnodor.adapter.DownlineAdapter;
import in.solnodor.alert.AlertHelper;
import in.solnodor.model.DownlineBalanceItem;
import in.solnodor.progress.ProgressHelper;
import in.solnodor.userContent.Messages;

import java.util.ArrayList;

public class DownlineListActivityMain extends AppCompatActivity implements DownlineView
{
    DownlinePresenter presenter;
    DownlineAdapter adapter;
    AlertHelper toastHelper;
    ProgressHelper progressHelper;
    EditText searchField;
    Button refreshButton;
    /**
     * Holds the activity itself, used for the adapter, the layout manager and toasts.
     */
    Context context=this;
    /**
     * Full, unfiltered list from the last load. filterDownlines always searches this, not what is
     * on screen, so deleting query text brings entries back.
     */
    ArrayList<DownlineBalanceItem> downlines=new ArrayList<>();
    RecyclerView recyclerView;
    NetworkChecker networkChecker=new NetworkChecker();
    @Override
    public void showMessage(String message) {
        toastHelper.show(message);
    }

    @Override
    public void showDownlines(ArrayList<DownlineBalanceItem> downlines) {
        // Replaces the full list and builds a new adapter on it. Each entry's mobile, id and name
        // must be non-null, since the log line calls toString on each.
        this.downlines=downlines;
        for(DownlineBalanceItem downlineItem:downlines)
        {
            Log.i("Downline:",downlineItem.getMobile().toString()+downlineItem.getId().toString()+downlineItem.getName().toString());
        }
        adapter = new DownlineAdapter(downlines,recyclerView,context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void hideProgress() {
progressHelper.hide();
    }
    void filterDownlines(String text)
    {
        // Mobile numbers match by plain substring, and names ignore case. The query "ra" keeps a
        // name "Ravi", while an empty query keeps every entry, since contains("") is true.
        ArrayList<DownlineBalanceItem> filteredList = new ArrayList<>();
        for(DownlineBalanceItem downlineItem:downlines)
        {
            if(downlineItem.getMobile().contains(text) || downlineItem.getName().toLowerCase().contains(text.toLowerCase()))
                filteredList.add(downlineItem);

        }
        // Filtering is local, so it works offline too. The adapter only exists once a list has
        // been loaded.
        if(adapter!=null)
            adapter.setDownlines(filteredList);
    }
    @Override
    public void showProgress() {
        progressHelper.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downline_list);
        toastHelper =new AlertHelper(this);
        progressHelper=new ProgressHelper(this);
        presenter=new DownlinePresenterImpl(this);
        recyclerView= (RecyclerView)findViewById(R.id.listView);
        searchField =(EditText)findViewById(R.id.editSearch);
        refreshButton=(Button)findViewById(R.id.btnRefresh);
        searchField.requestFocus();


        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Without a connection no request is sent, and the list stays empty until a refresh
        // succeeds.
        if(networkChecker.isConnected(context))
            presenter.loadDownlines();
        else
            Toast.makeText(context, Messages.NO_CONNECTION,Toast.LENGTH_SHORT).show();
        // Clears any adapter, so the list shows nothing until showDownlines installs one.
        recyclerView.setAdapter(null);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Refresh makes the same connection check as start-up before asking the presenter
                // to load.
                if(networkChecker.isConnected(context))
                    presenter.loadDownlines();
                else
                    Toast.makeText(context, Messages.NO_CONNECTION,Toast.LENGTH_SHORT).show();
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Both this callback and afterTextChanged filter with the full current text, so
                // the list follows each keystroke.
                filterDownlines(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                filterDownlines(editable.toString());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // The Up arrow finishes the activity, and the call still goes on to the superclass
            // handler.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
