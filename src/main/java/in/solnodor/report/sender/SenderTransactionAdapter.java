/*
 * Shows a list of sender transactions in a RecyclerView, one row per item. onCreateViewHolder
 * inflates a single row layout into a holder that finds its eight text views once.
 * onBindViewHolder fills them from the transaction at that position and colors the status text.
 * Rows are reused while scrolling, so every bound field, including the status color, is set again
 * on each bind.
 */
package in.solnodor.report.sender;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.solnodor.R;

import java.util.List;

public class SenderTransactionAdapter extends RecyclerView.Adapter {

    /**
     * Kept as the list passed in; the count and every bind read from it, so it must not be null.
     */
    private List<SenderTransaction> transactions;

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    public SenderTransactionAdapter(Context context, List<SenderTransaction> senderTransactions) {
        transactions = senderTransactions;
    }

    public SenderTransactionViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sender_transaction_details, parent, false);
        SenderTransactionViewHolder vh = new SenderTransactionViewHolder(v);
        return vh;
    }

    /**
     * The cast holds because onCreateViewHolder always returns a SenderTransactionViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTransaction((SenderTransactionViewHolder) holder, position);
    }

    public void bindTransaction(SenderTransactionViewHolder holder, int position) {

        SenderTransaction transaction = transactions.get(position);

        holder.beneficiaryNameView.setText(transaction.getBeneficiaryName());
        // Selecting the view, together with marquee ellipsize and a single line, lets long names
        // scroll sideways instead of being cut off.
        holder.beneficiaryNameView.setSelected(true);
        holder.beneficiaryNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.beneficiaryNameView.setSingleLine(true);

        holder.documentView.setText(transaction.getDocumentNo());

        // String.valueOf prints the Double as Java does, so 150.0 shows as the currency sign
        // followed by 150.0, and a missing amount shows as null.
        holder.amountView.setText("\u20B9 " + String.valueOf(transaction.getAmount()));

        holder.chargesView.setText("\u20B9 " + String.valueOf(transaction.getCharges()));

        holder.transactionNoView.setText(transaction.getTransactionId());
        holder.transactionNoView.setSelected(true);
        holder.transactionNoView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.transactionNoView.setSingleLine(true);

        holder.bankNameView.setText(transaction.getBankName());
        holder.bankNameView.setSelected(true);
        holder.bankNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.bankNameView.setSingleLine(true);

        holder.accountNoView.setText(transaction.getAccountNo());
        holder.accountNoView.setSelected(true);
        holder.accountNoView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.accountNoView.setSingleLine(true);

        // Matching ignores case, so "success" is also green, and any other status, or none, gets
        // the row's plain text color.
        holder.statusView.setText(transaction.getStatus());
        if ("SUCCESS".equalsIgnoreCase(transaction.getStatus())) {
            holder.statusView.setTextColor(Color.GREEN);
        } else if ("FAILURE".equalsIgnoreCase(transaction.getStatus())) {
            holder.statusView.setTextColor(Color.RED);
        } else if ("VERIFIED".equalsIgnoreCase(transaction.getStatus())) {
            holder.statusView.setTextColor(Color.YELLOW);
        } else {
            // Copying the beneficiary name's colors resets a recycled row that last showed a
            // green, red or yellow status.
            holder.statusView.setTextColor(holder.beneficiaryNameView.getTextColors());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, since every row uses the same layout.
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Looks up each text view once when the row is created, so binding only sets text and style.
     */
    public class SenderTransactionViewHolder extends RecyclerView.ViewHolder {

        public TextView beneficiaryNameView;
        public TextView documentView;
        public TextView amountView;
        public TextView chargesView;
        public TextView transactionNoView;
        public TextView bankNameView;
        public TextView statusView;
        public TextView accountNoView;

        public SenderTransactionViewHolder(View itemView) {

            super(itemView);
            beneficiaryNameView = (TextView) itemView.findViewById(R.id.txtBeneficiaryName);
            documentView = (TextView) itemView.findViewById(R.id.txtDOC);
            amountView = (TextView) itemView.findViewById(R.id.txtAmount);
            chargesView = (TextView) itemView.findViewById(R.id.txtCharges);
            transactionNoView = (TextView) itemView.findViewById(R.id.txtTransactionNo);
            bankNameView = (TextView) itemView.findViewById(R.id.txtBankName);
            statusView = (TextView) itemView.findViewById(R.id.txtStatus);
            accountNoView = (TextView) itemView.findViewById(R.id.txtAccountNo);

        }

    }

}
