/*
 * Binds the electricity bill form and passes user actions to an ElectricityPresenter. The fragment
 * implements ElectricityView so the presenter can push progress, errors, the fetched bill and the
 * paid state back into the widgets. The bill section becomes visible only in showBill, and each
 * lookup hides it first. After payment the form is reset and the hosting HomeActivity's balance
 * refresh is called.
 */
package in.solnodor.Home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import in.solnodor.R;
import in.solnodor.alert.AlertHelper;
import in.solnodor.model.ElectricityBill;
import in.solnodor.progress.ProgressHelper;
import in.solnodor.recharge.electricity.ElectricityPresenter;
import in.solnodor.recharge.electricity.ElectricityView;

import java.util.Locale;

/**
 * The retailer's Utility tab: an electricity bill, found by board and consumer number, and paid
 * from the member's balance.
 */
public class UtilityFragment extends Fragment implements ElectricityView {

    Spinner boardSpinner;
    EditText consumerNoEdit;
    LinearLayout billLayout;
    TextView consumerNameText, billAmountText, dueDateText;
    ElectricityPresenter presenter;
    ProgressHelper progressHelper;
    AlertHelper alertHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_utility, container, false);
        boardSpinner = (Spinner) rootView.findViewById(R.id.spBoard);
        consumerNoEdit = (EditText) rootView.findViewById(R.id.editConsumerNo);
        billLayout = (LinearLayout) rootView.findViewById(R.id.billLayout);
        consumerNameText = (TextView) rootView.findViewById(R.id.txtConsumerName);
        billAmountText = (TextView) rootView.findViewById(R.id.txtBillAmount);
        dueDateText = (TextView) rootView.findViewById(R.id.txtDueDate);
        Button viewBillButton = (Button) rootView.findViewById(R.id.btnViewBill);
        Button payBillButton = (Button) rootView.findViewById(R.id.btnPayBill);
        // The helpers and the presenter are created anew each time the view is built, so a rebuilt
        // view gets fresh ones tied to the current activity.
        progressHelper = new ProgressHelper(getActivity());
        alertHelper = new AlertHelper(getActivity());
        presenter = new ElectricityPresenter(this);

        // The board names come from opElectricity, and the selected entry's text is what goes to
        // the presenter as the board.
        ArrayAdapter<String> boards = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.opElectricity));
        boards.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        boardSpinner.setAdapter(boards);

        viewBillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old bill is hidden before the new lookup, so a lookup that returns no bill
                // does not leave the previous consumer's bill showing.
                billLayout.setVisibility(View.GONE);
                // String.valueOf turns a null selection into "null" instead of throwing. The
                // consumer number is trimmed, so surrounding spaces are not passed on.
                presenter.viewBill(String.valueOf(boardSpinner.getSelectedItem()), consumerNoEdit.getText().toString().trim());
            }
        });
        payBillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.payBill();
            }
        });
        return rootView;
    }

    @Override
    public void showProgress() {
        progressHelper.show();
    }

    @Override
    public void hideProgress() {
        progressHelper.hide();
    }

    @Override
    public void showConsumerError(String message) {
        // setError marks the field, and requestFocus moves the cursor there so the message shows
        // at once.
        consumerNoEdit.setError(message);
        consumerNoEdit.requestFocus();
    }

    @Override
    public void showBill(ElectricityBill bill) {
        consumerNameText.setText("Consumer : " + bill.getConsumerName());
        // Locale.US fixes the decimal point, e.g. an amount of 1234.5 renders as "Bill amount : ₹
        // 1234.50" whatever the device locale is.
        billAmountText.setText(String.format(Locale.US, "Bill amount : \u20B9 %.2f", bill.getBillAmount()));
        dueDateText.setText("Due date : " + bill.getDueDate());
        billLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String message) {
        alertHelper.showSuccessAlert(message);
    }

    @Override
    public void showError(String message) {
        alertHelper.showErrorAlert(message);
    }

    /**
     * The paid bill leaves the page, and Home's balance is asked for again.
     */
    @Override
    public void onBillPaid() {
        // The form returns to its empty state. The HomeActivity cast that follows throws
        // ClassCastException under any other host activity.
        billLayout.setVisibility(View.GONE);
        consumerNoEdit.setText("");
        ((HomeActivity) getActivity()).refreshBalance();
    }
}
