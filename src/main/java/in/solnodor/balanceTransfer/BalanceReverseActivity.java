package in.solnodor.balanceTransfer;

import android.os.Bundle;

import in.solnodor.R;

/**
 * Takes balance back from a member of the downline (BalanceReverse). The form and its checks are
 * those of the balance transfer.
 */
public class BalanceReverseActivity extends BalanceTransferActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.network_balance_reverse);
        transferButton.setText(R.string.network_reverse);
    }

    @Override
    public String getTransferType() {
        return "R";
    }
}
