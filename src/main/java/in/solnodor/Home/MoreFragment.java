/*
 * Fills the retailer's More page with an option list and buttons that start screens. The money
 * transfer button swaps the scrollable menu for the beneficiary page and back.
 */
package in.solnodor.Home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import in.solnodor.R;
import in.solnodor.balanceTransfer.WalletToWalletTransferActivity;
import in.solnodor.changeMobileNumber.ChangeMobileNumberActivity;
import in.solnodor.model.MenuOption;
import in.solnodor.moneytransfer.beneficiary.BeneficiaryFragment;
import in.solnodor.report.list.MoneyTransferReportActivity;
import in.solnodor.stockRequest.StockRequestActivity;
import in.solnodor.userContent.UserProfile;

import java.util.ArrayList;

/**
 * The retailer's More page: money transfer, shown inside this page, and the account options.
 */
public class MoreFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        ArrayList<MenuOption> options = new ArrayList<>();
        // These are the same id and label pairs as in MoreTabFragment, so retailers and admins get
        // identical account options.
        options.add(new MenuOption("0", "Check Balance"));
        options.add(new MenuOption("10", "Change Password / PIN"));
        options.add(new MenuOption("11", "Help"));
        options.add(new MenuOption("8", "Logout"));
        HomeFragment.showOptions(this, view, options);
        HomeFragment.open(this, view.findViewById(R.id.btnMoneyTransferReport), MoneyTransferReportActivity.class);
        HomeFragment.open(this, view.findViewById(R.id.btnStockRequest), StockRequestActivity.class);
        HomeFragment.open(this, view.findViewById(R.id.btnWalletToWallet), WalletToWalletTransferActivity.class);
        HomeFragment.open(this, view.findViewById(R.id.btnChangeMobileNo), ChangeMobileNumberActivity.class);
        HomeFragment.open(this, view.findViewById(R.id.btnUserProfile), UserProfile.class);
        // No extra views are passed, so only menuScroll is hidden. The money transfer button stays
        // visible and brings the menu back on its next tap. The cast is needed because showInPlace
        // rewrites the button's text.
        HomeFragment.showInPlace(this, (Button) view.findViewById(R.id.btnMoneyTransfer),
                view.findViewById(R.id.menuScroll), view.findViewById(R.id.moneyTransferContainer),
                BeneficiaryFragment.class);
        return view;
    }
}
