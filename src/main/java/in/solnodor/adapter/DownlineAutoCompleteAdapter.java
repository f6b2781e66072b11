/*
 * Offers downline entries as autocomplete suggestions, matched by name, mobile number or id. The
 * constructor copies data into allItems, all entries, and items, what the dropdown shows; count,
 * item lookup and row views read items. For each typed constraint, getFilter's Filter scans
 * allItems, and publishResults replaces items and notifies the view. Rows show "name-mobile",
 * while a chosen suggestion goes into the text field as the name alone.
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
import in.solnodor.model.DownlineItem;

import java.util.ArrayList;
import java.util.List;

public class DownlineAutoCompleteAdapter extends ArrayAdapter implements Filterable {

    private final Context context;
    /**
     * The suggestions currently listed; rebuilt each time filter results are published.
     */
    private final List<DownlineItem> items;
    /**
     * The full set from the constructor; the filter only reads it, so a null constraint can
     * restore everything.
     */
    private final List<DownlineItem> allItems;
    private final int layoutResource;

    public DownlineAutoCompleteAdapter(Context context, int layoutResource, List data) {
        super(context, layoutResource, data);
        this.context = context;
        this.layoutResource = layoutResource;
        // Separate copies, so emptying items during filtering never loses entries from allItems.
        this.items = new ArrayList<>(data);
        this.allItems = new ArrayList<>(data);
    }

    public DownlineItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }



    @Override
    public Filter getFilter() {
        Filter f = new Filter() {

            public String toDisplayString(Object o) {
                return ((DownlineItem) o).getName();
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
                    List<DownlineItem> filteredItems = new ArrayList<>();

                    for (DownlineItem si : allItems) {
                        String name = si.getName().toLowerCase();
                        String mobile = si.getMobile();
                        // The id is turned into text so it can be matched by substring like the
                        // name and mobile.
                        String id = String.valueOf(si.getId());

                        // Any one of three tests keeps the entry: the name ignoring case, and the
                        // mobile and id as typed. An entry with id 105 is kept for "05" through
                        // its id, even when neither its name nor its mobile contains it.
                        if (name.contains(constraint.toString().toLowerCase()) || mobile.contains(constraint.toString()) || id.contains(constraint.toString())) {
                            filteredItems.add(si);
                        }

                    }
                    filterResults = new FilterResults();
                    filterResults.values = filteredItems;
                    filterResults.count = filteredItems.size();

                } else {
                    // With no constraint, the count stays 0, and publishResults restores the full
                    // list.
                    filterResults = new FilterResults();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Emptied before refilling, so a constraint that matches nothing shows no
                // suggestions rather than stale ones.
                items.clear();
                if (results != null && results.count > 0) {
                    for (Object o : (List<?>) results.values) {
                        if (o instanceof DownlineItem) {
                            items.add((DownlineItem) o);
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
     * The id is just the position and follows the entry only until the next filter run.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;

        LayoutInflater inflater;
        try {
            // Only a row that is not recycled is inflated, using the Activity's inflater, so
            // context must be an Activity.
            if (row == null) {
                inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResource, parent, false);
            }

            DownlineItem ub = getItemAt(position);

            TextView txtAutoText = (TextView) row.findViewById(R.id.autoText);
            // The text placed in the field on selection comes from convertResultToString and holds
            // the name only, without the mobile.
            txtAutoText.setText(ub.getName()+"-"+ub.getMobile());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return row;
    }
}
