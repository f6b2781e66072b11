package in.solnodor.recharge.electricity;

/**
 * What RequestDispatcher calls for the Electricity (view a bill) and ElectricityBillPay actions.
 */
public interface ElectricityHandler {
    void hideProgress();
    void showError(String message);
    void onBillResponse(String response);
    void onBillFailure(String response);
    void onPaymentResponse(String response);
    void onPaymentFailure(String response);
}
