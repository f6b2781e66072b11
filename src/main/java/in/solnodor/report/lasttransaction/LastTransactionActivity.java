/*
 * Opens a report list and at once asks for LastTransaction, showing progress until the inherited
 * hideProgress runs. The decrypted reply is parsed into Transaction rows for
 * LastTransactionAdapter; a failure reply is decrypted and shown as a message.
 */
package in.solnodor.report.lasttransaction;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.solnodor.R;
import in.solnodor.adapter.LastTransactionAdapter;
import in.solnodor.api.RequestDispatcher;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;
import in.solnodor.model.Transaction;
import in.solnodor.report.ReportListActivity;
import in.solnodor.userContent.Messages;

import java.util.ArrayList;

/**
 * The member's last ten transactions, asked for as soon as the screen opens. Each row can raise
 * a complaint or be shared.
 */
public class LastTransactionActivity extends ReportListActivity implements LastTransactionHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(R.layout.activity_last_transaction, "Last Transactions");

        // The request carries no fields; the key names the member.
        RequestDispatcher dispatcher = new RequestDispatcher();
        dispatcher.lastTransactionHandler = this;
        // No connectivity check precedes this request.
        dispatcher.request("", new KeyProvider().getKey(), "LastTransaction");
        progressHelper.show();
    }

    @Override
    public void onTransactionsResponse(String encryptedString) {
        ArrayList<Transaction> transactions = new Gson().fromJson(new CryptoHelper().decrypt(encryptedString),
                new TypeToken<ArrayList<Transaction>>() {
                }.getType());
        // The adapter is set even for an empty list, so any old rows are cleared before the
        // no-record message appears; this is the only report here that alerts on an empty result.
        recyclerView.setAdapter(new LastTransactionAdapter(this, transactions));
        if (transactions.isEmpty()) {
            alertHelper.showMessage(Messages.noRecordFound);
        }
    }

    @Override
    public void onTransactionsFailure(String encryptedString) {
        alertHelper.showMessage(new CryptoHelper().decrypt(encryptedString));
    }
}
