/*
 * Supplies bank names to a filterable dropdown and narrows the list as the user types. The
 * constructor copies the given data into allItems, the fixed source, and into items, the shown
 * subset; getCount, getItem and getView all read items. The Filter from getFilter matches against
 * allItems on the filter thread. publishResults then refills items on the UI thread and notifies
 * the view, and a picked entry is turned back into text by its bank name.
 */
package in.solnodor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import in.solnodor.R;
import in.solnodor.model.BankItem;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter extends ArrayAdapter implements Filterable {

    private final Context context;
    /**
     * The entries currently shown; each published filter result rewrites this list.
     */
    private final List<BankItem> items;
    /**
     * Every entry given to the constructor; filtering reads it but never changes it, so clearing
     * the filter can bring back the full list.
     */
    private final List<BankItem> allItems;
    private final int layoutResource;

    public BankListAdapter(Context context, int layoutResource, List data) {
        super(context, layoutResource, data);
        this.context = context;
        this.layoutResource = layoutResource;
        // Two separate copies, so filtering that rewrites items leaves allItems whole, and later
        // changes to data reach neither.
        this.items = new ArrayList<>(data);
        this.allItems = new ArrayList<>(data);
    }

    public BankItem getItemAt(int position) {
        return items.get(position);
    }

    /**
     * Overridden, like getItem and getView, so the adapter reports items rather than the list
     * handed to super.
     */
    @Override
    public int getCount() {
        return items.size();
    }



    @Override
    public Filter getFilter() {
        Filter f = new Filter() {

            public String toDisplayString(Object o) {
                return ((BankItem) o).getName();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return toDisplayString(resultValue);
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults;
                if (constraint != null) {
                    // A new list each run, so a run on the filter thread never refills the list
                    // that publishResults is still reading.
                    List<BankItem> filteredItems = new ArrayList<>();

                    for (BankItem si : allItems) {
                        String name = si.getName().toLowerCase();

                        // Case-insensitive substring match on the name: with entries named "Alpha"
                        // and "Beta", typing "ET" keeps only "Beta".
                        if (name.contains(constraint.toString().toLowerCase())) {
                            filteredItems.add(si);
                        }

                    }
                    filterResults = new FilterResults();
                    filterResults.values = filteredItems;
                    filterResults.count = filteredItems.size();

                } else {
                    // A null constraint gives empty results with a count of 0, which
                    // publishResults takes as the cue to show every entry again.
                    filterResults = new FilterResults();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Cleared first, so a non-null constraint with no match leaves the list empty
                // rather than keeping the previous results.
                items.clear();
                if (results != null && results.count > 0) {
                    for (Object o : (List<?>) results.values) {
                        if (o instanceof BankItem) {
                            items.add((BankItem) o);
                        }
                    }

                } else if (constraint == null) {
                    items.addAll(allItems);
                }
                notifyDataSetChanged();

            }
        };

        return f;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }




    /**
     * The position serves as the id, so an entry's id changes when filtering moves it.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;

        LayoutInflater inflater;
        // Any failure while inflating or binding is printed and swallowed, and the row is returned
        // as it stands.
        try {
            // A recycled row is reused; only a new row is inflated, through the Activity's
            // inflater, so context has to be an Activity.
            if (row == null) {
                inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResource, parent, false);
            }

            BankItem item = getItemAt(position);

            TextView txtAutoText = (TextView) row.findViewById(R.id.autoText);
            txtAutoText.setText(item.getName());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return row;
    }
}
