/*
 * Fragment form of the downline list screen, acting as the DownlineView for a
 * DownlinePresenterImpl. onCreateView inflates the layout, builds helpers with the host activity,
 * and starts a load when a connection exists; a refresh button repeats that check. Results arrive
 * through showDownlines, which keeps the full list and attaches a new adapter. Typing in the
 * search box filters the kept list locally. onDestroy releases the adapter if one was made.
 */
package in.solnodor.downlinelist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

public class DownlineListFragment extends Fragment implements DownlineView
{

    DownlinePresenter presenter;
    DownlineAdapter adapter;
    AlertHelper toastHelper;
    ProgressHelper progressHelper;
    EditText searchField;
    Button refreshButton;
    /**
     * Full list from the last load. filterDownlines always searches it, so shortening the query
     * restores entries.
     */
    ArrayList<DownlineBalanceItem> downlines=new ArrayList<>();
    RecyclerView recyclerView;
    NetworkChecker networkChecker=new NetworkChecker();
    /**
     * Layout inflated in onCreateView. View lookups go through it, and it is returned to the host.
     */
    View rootView;

    private void goBack()
    {
        goBack();
    }
    @Override
    public void showMessage(String message) {
            toastHelper.show(message);
    }

    @Override
    public void showDownlines(ArrayList<DownlineBalanceItem> downlines) {
        // Replaces the full list and swaps in a new adapter built with the host activity as
        // context. Each entry's mobile, id and name must be non-null for the log line.
        this.downlines = downlines;
        for(DownlineBalanceItem downlineItem:downlines)
        {
            Log.i("Downline:",downlineItem.getMobile().toString()+downlineItem.getId().toString()+downlineItem.getName().toString());
        }
        adapter = new DownlineAdapter(downlines,recyclerView,getActivity());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void hideProgress() {
        progressHelper.hide();
    }

    void filterDownlines(String text)
    {
        // Mobile is matched case-sensitively and name case-insensitively. For example, "AN" keeps
        // a name "Anil", and an empty query keeps every entry.
        ArrayList<DownlineBalanceItem> filteredList = new ArrayList<>();
        for(DownlineBalanceItem downlineItem:downlines)
        {
            if(downlineItem.getMobile().contains(text) || downlineItem.getName().toLowerCase().contains(text.toLowerCase()))
                filteredList.add(downlineItem);

        }
        // the adapter only exists once a list has been loaded
        if(adapter!=null)
            adapter.setDownlines(filteredList);
    }
    @Override
    public void showProgress() {
        progressHelper.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only after a load, hence the null check before release.
        if (adapter != null)
            adapter.release();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // attachToRoot is false because the fragment returns the view and the host attaches it.
        rootView = inflater.inflate(R.layout.activity_downline_list, container, false);
        // The helpers take the host activity, so this needs the fragment attached, with
        // getActivity non-null.
        toastHelper =new AlertHelper(getActivity());
        progressHelper=new ProgressHelper(getActivity());
        presenter=new DownlinePresenterImpl(this);
        recyclerView= (RecyclerView)rootView. findViewById(R.id.listView);
        searchField =(EditText) rootView.findViewById(R.id.editSearch);
        refreshButton=(Button) rootView.findViewById(R.id.btnRefresh);
        searchField.requestFocus();


        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Loads only when connected. Otherwise a toast shows, and the list stays empty until a
        // refresh succeeds.
        if(networkChecker.isConnected(getActivity()))
            presenter.loadDownlines();
        else
            Toast.makeText(getActivity(), Messages.NO_CONNECTION,Toast.LENGTH_SHORT).show();
        // The list shows nothing until showDownlines sets an adapter.
        recyclerView.setAdapter(null);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(networkChecker.isConnected(getActivity()))
                    presenter.loadDownlines();
                else
                    Toast.makeText(getActivity(), Messages.NO_CONNECTION,Toast.LENGTH_SHORT).show();
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit filters from both this callback and afterTextChanged, using the whole
                // current text.
                filterDownlines(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                filterDownlines(editable.toString());
            }
        });
        return  rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                goBack();
        }
        return super.onOptionsItemSelected(item);
    }
}
