package in.solnodor.recharge;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import in.solnodor.Home.HomeActivity;
import in.solnodor.adapter.LastTransactionAdapter;
import in.solnodor.alert.AlertHelper;
import in.solnodor.balance.BalancePresenter;
import in.solnodor.balance.BalancePresenterImpl;
import in.solnodor.balance.BalanceView;
import in.solnodor.model.BalanceItem;
import in.solnodor.model.OperatorItem;
import in.solnodor.model.Transaction;
import in.solnodor.progress.ProgressHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * What the mobile, DTH and data card pages share: a number, an operator, an amount, the Recharge
 * button and the list of the last recharges, all driven by a RechargePresenter.
 */
public abstract class RechargePage extends Fragment implements RechargeView, BalanceView {

    protected RechargePresenter presenter;
    BalancePresenter balancePresenter;
    ProgressHelper progressHelper;
    AlertHelper alertHelper;
    EditText numberEdit, amountEdit;
    protected Spinner operatorSpinner;
    SwipeRefreshLayout swipeRefresh;
    TextView balanceText;
    LastTransactionAdapter transactionAdapter;
    final ArrayList<Transaction> transactions = new ArrayList<>();

    /**
     * The service this page recharges: Prepaid, Postpaid, DTH or DataCard.
     */
    protected abstract String getService();

    /**
     * Joins the page's views and asks for the operators. balance is null for a page that shows no
     * balance of its own; otherwise the balance is asked for and shown there.
     */
    protected void setupPage(EditText number, Spinner operators, EditText amount, Button rechargeButton,
                             SwipeRefreshLayout refresh, RecyclerView list, TextView balance) {
        numberEdit = number;
        operatorSpinner = operators;
        amountEdit = amount;
        swipeRefresh = refresh;
        progressHelper = new ProgressHelper(getActivity());
        alertHelper = new AlertHelper(getActivity());
        presenter = new RechargePresenter(this);

        transactionAdapter = new LastTransactionAdapter(getActivity(), transactions);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(transactionAdapter);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadLastTransactions();
            }
        });
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.recharge(getService(), String.valueOf(operatorSpinner.getSelectedItem()),
                        numberEdit.getText().toString().trim(), amountEdit.getText().toString().trim());
            }
        });
        presenter.loadOperators();

        if (balance != null) {
            balanceText = balance;
            balancePresenter = new BalancePresenterImpl(this);
            balancePresenter.requestBalance();
        }
    }

    /**
     * Fills the operator picker with the given names.
     */
    protected void setOperators(List<String> names) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        operatorSpinner.setAdapter(adapter);
    }

    /**
     * The pages whose operators come from a resource array keep them; only the codes of the reply
     * are used, and the presenter holds those.
     */
    @Override
    public void showOperators(ArrayList<OperatorItem> operators) {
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
    public void showNumberError(String message) {
        numberEdit.setError(message);
        numberEdit.requestFocus();
    }

    @Override
    public void showAmountError(String message) {
        amountEdit.setError(message);
        amountEdit.requestFocus();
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
     * Clears the form and refreshes the balances that the recharge changed: Home's and this
     * page's own.
     */
    @Override
    public void onRechargeDone() {
        numberEdit.setText("");
        amountEdit.setText("");
        ((HomeActivity) getActivity()).refreshBalance();
        if (balancePresenter != null) {
            balancePresenter.requestBalance();
        }
    }

    @Override
    public void showTransactions(ArrayList<Transaction> list) {
        swipeRefresh.setRefreshing(false);
        transactions.clear();
        transactions.addAll(list);
        transactionAdapter.notifyDataSetChanged();
    }

    @Override
    public void showListError(String message) {
        swipeRefresh.setRefreshing(false);
        alertHelper.showError(message);
    }

    @Override
    public void showBalances(ArrayList<BalanceItem> items) {
        for (BalanceItem item : items) {
            balanceText.setText("\u20B9 " + item.getBalance());
        }
    }
}
