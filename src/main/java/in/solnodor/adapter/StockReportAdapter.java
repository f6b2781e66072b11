/*
 * Shows the member's stock requests in a RecyclerView, one row per StockItem. Each row is inflated
 * from adapter_stock_report and wrapped in a StockViewHolder that finds its five text views once.
 * onBindViewHolder then fills them from the item at that position, with the amount shown with the
 * rupee sign and two decimals.
 */
package in.solnodor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.solnodor.R;
import in.solnodor.model.StockItem;

import java.util.List;

/**
 * Lists the member's stock requests. The context argument is accepted but not stored; rows are
 * inflated from the list's own context.
 */
public class StockReportAdapter extends RecyclerView.Adapter<StockReportAdapter.StockViewHolder> {

    /**
     * Kept as given, not copied. Rows shown later read the caller's list as it is then.
     */
    private List<StockItem> items;

    /**
     * Expects a non-null list, since getItemCount reads its size.
     */
    public StockReportAdapter(Context context, List<StockItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public StockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is used for inflating, so the row takes the list's theme.
        return new StockViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_stock_report, parent, false));
    }

    @Override
    public void onBindViewHolder(StockViewHolder holder, int position) {
        StockItem item = items.get(position);
        holder.dateText.setText(item.getDate());
        holder.requestIdText.setText(item.getRequestId());
        // Formats to two decimals after the rupee sign: an amount of 1500.5 reads "₹ 1500.50".
        holder.amountText.setText("\u20b9 " + String.format("%.02f", item.getAmount()));
        holder.remarksText.setText(item.getRemarks());
        holder.statusText.setText(item.getStatus());
    }

    public class StockViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText, requestIdText, amountText, remarksText, statusText;

        /**
         * Looks the views up once per inflated row, so rebinding a recycled row needs no further
         * search.
         */
        public StockViewHolder(View v) {
            super(v);
            dateText = v.findViewById(R.id.txtdate);
            requestIdText = v.findViewById(R.id.txtRequestId);
            amountText = v.findViewById(R.id.txtAmount);
            remarksText = v.findViewById(R.id.txtRemarks);
            statusText = v.findViewById(R.id.txtStatus);
        }
    }
}
