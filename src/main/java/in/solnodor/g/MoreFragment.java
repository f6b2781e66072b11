package in.solnodor.g;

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
import in.solnodor.stockRequest.StockRequestActivity;
import in.solnodor.userContent.UserProfile;

import java.util.ArrayList;

/**
 * The retailer's More page: money transfer, shown inside this page, and the account options.
 */
public class MoreFragment extends Fragment {
    View menu;
    View moneyTransferContainer;
    Button moneyTransferButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        ArrayList<MenuOption> options = new ArrayList<>();
        options.add(new MenuOption("0", "Check Balance"));
        options.add(new MenuOption("10", "Change Password / PIN"));
        options.add(new MenuOption("11", "Help"));
        options.add(new MenuOption("8", "Logout"));
        HomeFragment.showOptions(this, view, options);
        HomeFragment.open(this, view.findViewById(R.id.btnStockRequest), StockRequestActivity.class);
        HomeFragment.open(this, view.findViewById(R.id.btnWalletToWallet), WalletToWalletTransferActivity.class);
        HomeFragment.open(this, view.findViewById(R.id.btnChangeMobileNo), ChangeMobileNumberActivity.class);
        HomeFragment.open(this, view.findViewById(R.id.btnUserProfile), UserProfile.class);
        menu = view.findViewById(R.id.menuScroll);
        moneyTransferContainer = view.findViewById(R.id.moneyTransferContainer);
        moneyTransferButton = (Button) view.findViewById(R.id.btnMoneyTransfer);
        moneyTransferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoneyTransfer(menu.getVisibility() == View.VISIBLE);
            }
        });
        return view;
    }

    /**
     * Shows the money transfer page in place of the menu, or the menu again.
     */
    void showMoneyTransfer(boolean show) {
        if (show && getChildFragmentManager().findFragmentById(R.id.moneyTransferContainer) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.moneyTransferContainer, new BeneficiaryFragment()).commit();
        }
        menu.setVisibility(show ? View.GONE : View.VISIBLE);
        moneyTransferContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        moneyTransferButton.setText(show ? R.string.account_back_to_menu : R.string.account_money_transfer);
    }
}
