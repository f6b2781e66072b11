/*
 * Builds the Balance Tx. page from three parts. An option list comes from
 * HomeFragment.showOptions. Four buttons each start a screen. Two page buttons swap the menu for
 * an embedded child fragment and back.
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
import in.solnodor.downlinelist.DownlineListFragment;
import in.solnodor.model.MenuOption;
import in.solnodor.purchaseReport.PurchaseReportActivity;
import in.solnodor.report.balanceReport.WalletTransferReportActivity;
import in.solnodor.stockRequest.StockRequestActivity;
import in.solnodor.userActivation.UserActivationFragment;

import java.util.ArrayList;

/**
 * The Balance Tx. page of the admin, master distributor and distributor: moving balance through
 * the network of members. The downline list and the user activation pages show inside this page.
 */
public class BalanceTxFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_balance_tx, container, false);
        ArrayList<MenuOption> options = new ArrayList<>();
        // Each MenuOption pairs an id with its label. The same id carries the same label on other
        // pages, e.g. "5" is Balance Report here and on Home.
        options.add(new MenuOption("4", "Balance Transfer"));
        options.add(new MenuOption("9", "Balance Reverse"));
        options.add(new MenuOption("7", "Downline List"));
        options.add(new MenuOption("6", "User Activation"));
        options.add(new MenuOption("5", "Balance Report"));
        HomeFragment.showOptions(this, view, options);
        HomeFragment.open(this, view.findViewById(R.id.btnWalletToWallet), WalletToWalletTransferActivity.class);
        HomeFragment.open(this, view.findViewById(R.id.btnStockRequest), StockRequestActivity.class);
        HomeFragment.open(this, view.findViewById(R.id.btnWalletTransferReport), WalletTransferReportActivity.class);
        HomeFragment.open(this, view.findViewById(R.id.btnPurchaseReport), PurchaseReportActivity.class);
        // menu is the block that either embedded page replaces while it shows.
        View menu = view.findViewById(R.id.balanceTxMenu);
        Button downline = (Button) view.findViewById(R.id.btnDownlinePage);
        Button activation = (Button) view.findViewById(R.id.btnActivationPage);
        // Each page button passes the other as an extra view to hide. While the downline page
        // shows, the activation button is gone and cannot open a second page over it. A second tap
        // on the same button brings back the menu and both buttons.
        HomeFragment.showInPlace(this, downline, menu, view.findViewById(R.id.downlineContainer),
                DownlineListFragment.class, activation);
        HomeFragment.showInPlace(this, activation, menu, view.findViewById(R.id.activationContainer),
                UserActivationFragment.class, downline);
        return view;
    }
}
