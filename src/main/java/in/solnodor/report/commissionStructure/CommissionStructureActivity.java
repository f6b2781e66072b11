/*
 * Opens a report list and at once asks for CommmissionStructure, showing progress until
 * hideProgress runs. The handler's hideProgress and showError are met by the public methods
 * inherited from ReportListActivity. A success reply is decrypted and parsed into
 * CommissionStructure rows for the list; a failure reply is decrypted and shown as a message.
 */
package in.solnodor.report.commissionStructure;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.solnodor.R;
import in.solnodor.adapter.CommissionStructureAdapter;
import in.solnodor.api.RequestDispatcher;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;
import in.solnodor.report.ReportListActivity;

import java.util.ArrayList;

/**
 * The commission of each service and operator, asked for as soon as the screen opens. The
 * adapter shows the column of the member's role.
 */
public class CommissionStructureActivity extends ReportListActivity implements CommissionStructureHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(R.layout.activity_commission_structure, "Commission Structure");

        RequestDispatcher dispatcher = new RequestDispatcher();
        dispatcher.commissionStructureHandler = this;
        // The body is an empty string, not a sealed JSON object, and no connectivity check
        // precedes it.
        dispatcher.request("", new KeyProvider().getKey(), "CommmissionStructure");
        progressHelper.show();
    }

    @Override
    public void onCommissionResponse(String encryptedString) {
        ArrayList<CommissionStructure> rows = new Gson().fromJson(new CryptoHelper().decrypt(encryptedString),
                new TypeToken<ArrayList<CommissionStructure>>() {
                }.getType());
        recyclerView.setAdapter(new CommissionStructureAdapter(rows));
    }

    @Override
    public void onCommissionFailure(String encryptedString) {
        alertHelper.showMessage(new CryptoHelper().decrypt(encryptedString));
    }
}
