/*
 * Shows transfer records as RecyclerView rows, reusing the balance report's row layout.
 * onCreateViewHolder inflates it into a TransactionViewHolder that caches the text views.
 * onBindViewHolder fills those views from the TransferItem at the position. Money values are
 * formatted to two decimals with a rupee sign, and each balance gets its label on a line of its
 * own.
 */
package in.solnodor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.solnodor.R;
import in.solnodor.model.TransferItem;

import java.util.List;

public class TransactionReportAdapter extends RecyclerView.Adapter<TransactionReportAdapter.TransactionViewHolder>{

    /**
     * Kept by reference; the row count and bound items read this same list.
     */
    private List<TransferItem> transactions;

    public TransactionReportAdapter(List<TransferItem> transactions) {
        this.transactions = transactions;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.adpater_balance_report, viewGroup, false);

        return new TransactionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder balanceViewHolder, int i) {
        TransferItem transferItem = transactions.get(i);
        balanceViewHolder.dateText.setText(transferItem.getDate());
        // Here the id comes first in brackets and the name follows: "(12)<name>".
        balanceViewHolder.senderNameText.setText("("+transferItem.getSenderId()+")"+transferItem.getSenderName());
        balanceViewHolder.receiverNameText.setText("("+transferItem.getReceiverId()+")"+transferItem.getReceiverName());
        // Each money value is turned into text, parsed as a float and printed with two decimals:
        // 1250.6 becomes "1250.60", and 99 becomes "99.00".
        balanceViewHolder.amountText.setText("₹ "+String.format("%.02f",Float.parseFloat(String.valueOf(transferItem.getAmount()))));
        // The "\n" puts the label and the amount on two lines within one text view.
        balanceViewHolder.openBalanceText.setText("Op Bal.\n₹ "+String.format("%.02f",Float.parseFloat(String.valueOf(transferItem.getOpeningBalance()))));
        balanceViewHolder.closeBalanceText.setText("Cl Bal.\n₹ "+String.format("%.02f",Float.parseFloat(String.valueOf(transferItem.getClosingBalance()))));
    }

    /**
     * Looks its text views up once per created row and reuses them on every bind.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText,senderNameText,receiverNameText,amountText,openBalanceText,closeBalanceText;

        public TransactionViewHolder(View v) {
            super(v);
            dateText = v.findViewById(R.id.txtdate);
            receiverNameText = v.findViewById(R.id.txtReceiverName);
            senderNameText = v.findViewById(R.id.txtSenderName);
            amountText = v.findViewById(R.id.txtAmount);
            openBalanceText  = v.findViewById(R.id.txtOpenbalance);
            closeBalanceText = v.findViewById(R.id.txtClosebalance);
        }
    }
}
