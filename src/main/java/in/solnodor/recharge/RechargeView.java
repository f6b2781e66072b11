/*
 * Callbacks for a recharge page: progress on and off, errors for the number, the amount and the
 * list, the operator and transaction lists, general messages, and the end of a recharge.
 */
package in.solnodor.recharge;

import in.solnodor.model.OperatorItem;
import in.solnodor.model.Transaction;

import java.util.ArrayList;

/**
 * Callbacks the recharge presenter uses to update a recharge page.
 */
public interface RechargeView {
    void showProgress();
    void hideProgress();
    void showNumberError(String message);
    void showAmountError(String message);
    void showOperators(ArrayList<OperatorItem> operators);
    void showMessage(String message);
    void showError(String message);
    void onRechargeDone();
    void showTransactions(ArrayList<Transaction> transactions);
    void showListError(String message);
}
