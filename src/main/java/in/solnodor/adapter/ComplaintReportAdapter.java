/*
 * Lists complaint records as rows of date, mobile number, recharge id, status and amount. Each
 * bind reads the record at the given position from the list passed to the constructor and only
 * sets text on the cached row views.
 */
package in.solnodor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.solnodor.R;
import in.solnodor.model.ComplaintReport;

import java.util.List;

public class ComplaintReportAdapter extends RecyclerView.Adapter {
    private List<ComplaintReport> complaints;

    public ComplaintReportAdapter(Context context, List<ComplaintReport> complaints) {
        this.complaints = complaints;
    }

    @Override
    public int getItemCount() {
        return complaints.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ComplaintViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ComplaintViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_complaint_report, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ComplaintViewHolder) holder, position);
    }

    public void bindViewHolder(ComplaintViewHolder holder, int position) {
        ComplaintReport complaint = complaints.get(position);
        holder.dateView.setText(complaint.getDate());
        holder.mobileView.setText(complaint.getMobileNumber());
        // Converted to text first, because TextView.setText(int) would treat the number as a
        // string resource id.
        holder.rechargeIdView.setText(Integer.toString(complaint.getRechargeId()));
        holder.statusView.setText(complaint.getStatus());
        // Prefixes the amount with the rupee sign and a space, so an amount of 250 shows as "₹
        // 250".
        holder.amountView.setText("\u20b9 " + complaint.getAmount());
    }

    public class ComplaintViewHolder extends RecyclerView.ViewHolder {

        public TextView dateView;
        public TextView mobileView;
        public TextView rechargeIdView;
        public TextView statusView;
        public TextView amountView;


        /**
         * Looks up the five views once per inflated row; bindViewHolder only sets their text.
         */
        public ComplaintViewHolder(View view) {
            super(view);
            dateView = view.findViewById(R.id.txtdate);
            mobileView = view.findViewById(R.id.txtMobileNo);
            rechargeIdView = view.findViewById(R.id.txtRechargeID);
            statusView = view.findViewById(R.id.txtStatus);
            amountView = view.findViewById(R.id.txtamount);
        }
    }
}
