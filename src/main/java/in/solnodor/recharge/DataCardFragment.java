/*
 * Builds the data card page on RechargePage's shared setup and asks for the last recharges as soon
 * as it is created. The Operator reply reaches showOperators, which keeps only the DataCard
 * operators' names for the spinner; RechargePresenter keeps the codes for those names. The phone
 * book icon starts a contact pick whose result comes back to onActivityResult under PICK_CONTACT
 * and fills the number field.
 */
package in.solnodor.recharge;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.solnodor.R;
import in.solnodor.databinding.FragmentDatacardBinding;
import in.solnodor.model.OperatorItem;

import java.util.ArrayList;

/**
 * The data card recharge page, shown from the Recharge tab. Its operators are the DataCard
 * operators of the Operator reply; the phone book icon fills the number from a contact.
 */
public class DataCardFragment extends RechargePage {

    static final String DATA_CARD = "DataCard";
    static final int PICK_CONTACT = 1;
    FragmentDatacardBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_datacard, container, false);
        setupPage(binding.editNumber, binding.spOperator, binding.editAmonut, binding.btnRecharge,
                binding.swipeRefresh, binding.listView, binding.txtBalance);
        binding.phoneBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT);
            }
        });
        // Loaded on creation here, while the DTH page loads them only from its button; swipe
        // refresh reloads on both.
        presenter.loadLastTransactions();
        return binding.getRoot();
    }

    @Override
    protected String getService() {
        return DATA_CARD;
    }

    @Override
    public void showOperators(ArrayList<OperatorItem> operators) {
        ArrayList<String> names = new ArrayList<>();
        for (OperatorItem operator : operators) {
            // The constant comes first, so a null ServiceType is skipped without error, and the
            // match ignores case.
            if (DATA_CARD.equalsIgnoreCase(operator.getServiceType())) {
                names.add(operator.getOperatorName());
            }
        }
        // The spinner holds names only; the recharge sends the code that RechargePresenter maps
        // from the selected name.
        setOperators(names);
    }

    /**
     * Takes the picked contact's number without spaces, signs or country code: its last 10 digits.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results meant for other requests, a cancelled pick and a missing intent.
        if (requestCode != PICK_CONTACT || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Cursor cursor = getActivity().getContentResolver().query(data.getData(),
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        // The content resolver may return no cursor, in which case nothing is filled.
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            // For example "+91 98765-43210" becomes "919876543210", 12 digits, and its last 10
            // give "9876543210"; a number of 10 or fewer digits is kept whole.
            String digits = cursor.getString(0).replaceAll("[^0-9]", "");
            binding.editNumber.setText(digits.length() > 10 ? digits.substring(digits.length() - 10) : digits);
        }
        // Reached whether or not a row was found, so the cursor is always closed.
        cursor.close();
    }
}
