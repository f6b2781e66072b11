/*
 * Searches the member's transactions by one mobile number. Pressing Search runs search, which
 * clears the list, checks the number and the connection, and sends a sealed SearchNumber request
 * through the inherited send. The dispatcher answers through SearchMobileHandler, whose
 * hideProgress and showError come from ReportListActivity; matching rows go to a ComplaintAdapter.
 */
package in.solnodor.report.searchMobile;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import in.solnodor.R;
import in.solnodor.adapter.ComplaintAdapter;
import in.solnodor.api.RequestDispatcher;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.model.Transaction;
import in.solnodor.report.ReportListActivity;
import in.solnodor.userContent.Messages;

import java.util.ArrayList;

/**
 * The member's transactions to one mobile number. Each row can raise a complaint or be shared.
 */
public class SearchNumberActivity extends ReportListActivity implements SearchMobileHandler {

    EditText mobileField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(R.layout.activity_search_number, "Search Number");
        mobileField = (EditText) findViewById(R.id.edtMobile);

        findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        recyclerView.setAdapter(null);
        // Surrounding spaces are trimmed, so a blank entry counts as empty and a padded number is
        // sent without them.
        String mobileNo = mobileField.getText().toString().trim();
        if (mobileNo.isEmpty()) {
            // An empty number is flagged on the field itself rather than in an alert, and no
            // request is sent.
            mobileField.setError(String.format(Messages.fieldRequiredFormat, "Mobile Number"));
            return;
        }
        // online() shows its own toast when offline.
        if (!online()) {
            return;
        }
        try {
            JSONObject request = new JSONObject();
            // The number is sent as typed, with no length or digit check.
            request.put("MobileNo", mobileNo);
            RequestDispatcher dispatcher = new RequestDispatcher();
            dispatcher.searchMobileHandler = this;
            send(dispatcher, request, "SearchNumber");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSearchResponse(String encryptedString) {
        ArrayList<Transaction> transactions = new Gson().fromJson(new CryptoHelper().decrypt(encryptedString),
                new TypeToken<ArrayList<Transaction>>() {
                }.getType());
        recyclerView.setAdapter(new ComplaintAdapter(this, transactions));
    }

    @Override
    public void onSearchFailure(String encryptedString) {
        alertHelper.showMessage(new CryptoHelper().decrypt(encryptedString));
    }
}
