/*
 * Shows one row per commission record, with service, operator and a commission column whose value
 * depends on the logged-in user's role. The list is kept by reference and read on each bind. The
 * column is chosen from UserSession.role at bind time, so a role change shows only after rows are
 * rebound.
 */
package in.solnodor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.solnodor.R;
import in.solnodor.report.commissionStructure.CommissionStructure;
import in.solnodor.userContent.UserRoleConstants;
import in.solnodor.userContent.UserSession;

import java.util.List;

public class CommissionStructureAdapter extends RecyclerView.Adapter {

    private List<CommissionStructure> commissions;

    public CommissionStructureAdapter(List<CommissionStructure> commissions) {
        this.commissions = commissions;
    }

    @Override
    public int getItemCount() {
        return commissions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public CommissionViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new CommissionViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.commission_structure_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CommissionViewHolder) holder, position);
    }

    /**
     * Binds one record. UserSession.role must be non-null, because equals is called on it.
     */
    public void bindViewHolder(CommissionViewHolder holder, int position) {
        CommissionStructure commissionStructure = commissions.get(position);
        holder.serviceView.setText(commissionStructure.getService());
        holder.operatorView.setText(commissionStructure.getOperator());
        // Retailer commission is the default, so any role other than admin or distributor still
        // shows it. Admin sets the same value again, and distributor replaces it.
        holder.retailerView.setText(commissionStructure.getRetailerCommission());
        // The commission column depends on the logged-in user's role
        if(UserSession.role.equals(UserRoleConstants.ADMIN)){
            holder.retailerView.setText(commissionStructure.getRetailerCommission());
        }else if(UserSession.role.equals(UserRoleConstants.DISTRIBUTOR)){
            holder.retailerView.setText(commissionStructure.getDistributorCommission());
        }
    }

    public class CommissionViewHolder extends RecyclerView.ViewHolder {

        public TextView serviceView;
        public TextView operatorView;
        /**
         * For distributor users this view shows the distributor commission, not the retailer one.
         */
        public TextView retailerView;

        public CommissionViewHolder(View view) {
            super(view);
            serviceView = view.findViewById(R.id.txtService);
            operatorView = view.findViewById(R.id.txtOprator);
            retailerView = view.findViewById(R.id.txtRetailer);
        }
    }
}
