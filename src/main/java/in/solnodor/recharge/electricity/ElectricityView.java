package in.solnodor.recharge.electricity;

import in.solnodor.model.ElectricityBill;

/**
 * Callbacks the electricity presenter uses to update the Utility page.
 */
public interface ElectricityView {
    void showProgress();
    void hideProgress();
    void showConsumerError(String message);
    void showBill(ElectricityBill bill);
    void showMessage(String message);
    void showError(String message);
    void onBillPaid();
}
