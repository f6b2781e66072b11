/*
 * Inflates the distributor's More page through data binding and wires its buttons. Every button
 * except Logout opens a screen through HomeFragment.open. Logout shows a confirmation dialog
 * first. The binding stays in a field for as long as the fragment lives.
 */
package in.solnodor.Home;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import in.solnodor.HelpActivity;
import in.solnodor.R;
import in.solnodor.balanceTransfer.BalanceReverseActivity;
import in.solnodor.changeMobileNumber.ChangeMobileNumberActivity;
import in.solnodor.changePassword.ChangePasswordActivity;
import in.solnodor.downlinelist.DownlineListActivityMain;
import in.solnodor.databinding.FragmentDistributorBinding;
import in.solnodor.login.LoginActivity;
import in.solnodor.report.StockReport.StockReportActivity;
import in.solnodor.report.balanceReport.BalanceReportActivity;
import in.solnodor.report.commissionStructure.CommissionStructureActivity;
import in.solnodor.report.complaintReport.ComplaintReportActivity;
import in.solnodor.report.searchMobile.SearchNumberActivity;
import in.solnodor.userContent.UserProfile;

/**
 * The distributor's More page (fragment_distributor): reports and account options.
 */
public class BalanceMoreFragment extends Fragment {
    FragmentDistributorBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_distributor, container, false);
        HomeFragment.open(this, binding.btnViewCompliant, ComplaintReportActivity.class);
        HomeFragment.open(this, binding.btnSearchNumber, SearchNumberActivity.class);
        HomeFragment.open(this, binding.btnStockReport, StockReportActivity.class);
        HomeFragment.open(this, binding.btnBalanceReverse, BalanceReverseActivity.class);
        HomeFragment.open(this, binding.btnBalanceReport, BalanceReportActivity.class);
        // The change-mobile button and its text label both open the same screen, so a tap on
        // either works. The password button and label below work the same way.
        HomeFragment.open(this, binding.btnChangeMobileNo, ChangeMobileNumberActivity.class);
        HomeFragment.open(this, binding.txtChangeMobNo, ChangeMobileNumberActivity.class);
        HomeFragment.open(this, binding.btnChangePassword, ChangePasswordActivity.class);
        HomeFragment.open(this, binding.txtChangePass, ChangePasswordActivity.class);
        HomeFragment.open(this, binding.btnCommiStructure, CommissionStructureActivity.class);
        HomeFragment.open(this, binding.btnDownlineList, DownlineListActivityMain.class);
        HomeFragment.open(this, binding.btnUserProfile, UserProfile.class);
        HomeFragment.open(this, binding.btnHelp, HelpActivity.class);
        // Logout is not wired through HomeFragment.open because it asks first instead of opening a
        // screen at once.
        binding.btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLogout();
            }
        });
        return binding.getRoot();
    }

    /**
     * Asks first; Yes goes back to the login screen.
     */
    void confirmLogout() {
        // A plain Dialog over the activity, using the warning_dialog layout. Because setCancelable
        // is false, the back key does not close it, so only Yes or No leave it.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.warning_dialog);
        ((TextView) dialog.findViewById(R.id.text_dialog)).setText("Are you sure to logout?");
        dialog.findViewById(R.id.btn_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NEW_TASK together with CLEAR_TASK drops every activity in the current task, so
                // pressing back on the login screen cannot return to this page.
                startActivity(new Intent(getActivity(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No only closes the dialog, and the page stays as it was.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
