/*
 * Builds the DTH page on RechargePage's shared setup, with spinner names taken from R.array.opDth
 * rather than from the Operator reply. The header image opens a dialog of six logo buttons, and a
 * tap on one selects the spinner entry equal to the button's text and puts that logo in the
 * header. The last recharges are loaded only when btnLastfive is tapped or the list is swiped,
 * never on creation.
 */
package in.solnodor.recharge;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import in.solnodor.R;
import in.solnodor.databinding.DthOperatorDialogBinding;
import in.solnodor.databinding.FragmentDthBinding;

import java.util.Arrays;
import java.util.List;

/**
 * The DTH recharge page, shown from the Recharge tab. The operator is picked in the spinner or
 * from the logos of the operator dialog, which the header image opens.
 */
public class DthFragment extends RechargePage {

    FragmentDthBinding binding;
    List<String> operators;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dth, container, false);
        setupPage(binding.editNumber, binding.spOperator, binding.editAmonut, binding.btnRecharge,
                binding.swipeRefresh, binding.listView, binding.txtBalance);
        // Kept in a field because pickOperator looks up each button's text in this same list.
        operators = Arrays.asList(getResources().getStringArray(R.array.opDth));
        // setupPage has already asked for the operators; that reply does not replace these names,
        // because the inherited showOperators does nothing, but the presenter still needs it for
        // the codes.
        setOperators(operators);
        binding.headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOperatorDialog();
            }
        });
        binding.btnLastfive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadLastTransactions();
            }
        });
        return binding.getRoot();
    }

    @Override
    protected String getService() {
        // With DTH, RechargePresenter.recharge skips the 10 digit check, so a customer id of any
        // length passes.
        return RechargePresenter.DTH;
    }

    private void showOperatorDialog() {
        Dialog dialog = new Dialog(getActivity());
        // Must come before setContentView, because Android takes window features only before the
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DthOperatorDialogBinding picker = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                R.layout.dth_operator_dialog, null, false);
        dialog.setContentView(picker.getRoot());
        // A new dialog and a new set of listeners are built each time the header is tapped.
        pickOperator(dialog, picker.btnAirtelDth, R.drawable.airtel);
        pickOperator(dialog, picker.btnTataSky, R.drawable.tatasky);
        pickOperator(dialog, picker.btnDishTv, R.drawable.dishtv);
        pickOperator(dialog, picker.btnVideocon, R.drawable.videocondth);
        pickOperator(dialog, picker.btnSunDirect, R.drawable.sundirect);
        pickOperator(dialog, picker.btnBigTV, R.mipmap.big);
        dialog.show();
    }

    /**
     * The button's text is the operator's name in R.array.opDth; a tap selects it and shows its
     * logo.
     */
    private void pickOperator(final Dialog dialog, final Button button, final int logo) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's text must match an entry of opDth exactly for indexOf to find it.
                binding.spOperator.setSelection(operators.indexOf(button.getText().toString()));
                binding.headerImage.setImageResource(logo);
                // Closes the dialog once the spinner and the logo are set.
                dialog.dismiss();
            }
        });
    }
}
