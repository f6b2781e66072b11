/*
 * Binds a list of balance report entries into RecyclerView rows, one row per entry in the list
 * given to the constructor. onCreateViewHolder inflates the row layout and wraps it in a
 * BalanceViewHolder, which looks up its text views once. onBindViewHolder then writes the entry at
 * the given position into those views. The amount is shown as given, while the sender id and the
 * receiver's opening and closing balances pass through whole for rounding.
 */
package in.solnodor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.solnodor.R;
import in.solnodor.report.balanceReport.BalanceReportItem;

import java.util.List;

public class BalanceReportAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so changes to the caller's list show here once the adapter is
     * notified; the row count and positions come straight from it.
     */
    private List<BalanceReportItem> items;

    public BalanceReportAdapter(List<BalanceReportItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.adpater_balance_report, parent, false);

        return new BalanceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Names are followed by their id in brackets, so a sender with id 12 shows as
        // "<name>(12)".
        BalanceReportItem balanceReportItem = items.get(position);
        ((BalanceViewHolder)holder).dateText.setText(balanceReportItem.getDocument());
        ((BalanceViewHolder)holder).senderNameText.setText(balanceReportItem.getSender()+"("+balanceReportItem.getSenderId()+")");
        ((BalanceViewHolder)holder).receiverNameText.setText(balanceReportItem.getReceiver()+"("+balanceReportItem.getReceiverId()+")");
        // "%.00f" rounds to a whole number: 1250.6 becomes "1251". The amount is shown as-is.
        // Each field is set on every bind, so none keeps the text from the row's earlier use.
        ((BalanceViewHolder) holder).senderIdText.setText(whole(balanceReportItem.getSenderId()));
        ((BalanceViewHolder) holder).amountText.setText("\u20B9 "+balanceReportItem.getAmount());
        ((BalanceViewHolder) holder).openBalanceText.setText("\u20B9 " + whole(balanceReportItem.getOpeningBalanceReceiver()));
        ((BalanceViewHolder) holder).closeBalanceText.setText("\u20B9 " + whole(balanceReportItem.getCloseBalanceReceiver()));
    }

    /** The value rounded to a whole number; one that isn't a number shows as it came, or blank. */
    private static String whole(Object value) {
        // String.valueOf turns the value into text first, so numbers and numeric strings both
        // parse; a null becomes "null", which fails to parse and falls to the blank case.
        try {
            return String.format("%.00f", Float.parseFloat(String.valueOf(value)));
        } catch (NumberFormatException e) {
            return value == null ? "" : String.valueOf(value);
        }
    }

    /**
     * Each text view is looked up by id once, when the row is created, and is reused on every
     * later bind of that row.
     */
    public class BalanceViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText,senderIdText,senderNameText,receiverNameText,amountText,openBalanceText,closeBalanceText;

        public BalanceViewHolder(View v) {
            super(v);
            dateText = v.findViewById(R.id.txtdate);
            senderIdText = v.findViewById(R.id.txtSenderId);
            receiverNameText = v.findViewById(R.id.txtReceiverName);
            senderNameText = v.findViewById(R.id.txtSenderName);
            amountText = v.findViewById(R.id.txtAmount);
            openBalanceText  = v.findViewById(R.id.txtOpenbal);
            closeBalanceText = v.findViewById(R.id.txtclosebal);
        }
    }
}
