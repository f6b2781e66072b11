package in.solnodor.recharge;

/**
 * What RequestDispatcher calls for the Operator, Recharge and LastTransactionInRecharge actions.
 * A FAILURE reply of Operator or Recharge reaches the same method as a SUCCESS reply.
 */
public interface RechargeHandler {
    void hideProgress();
    void showError(String message);
    void onOperatorResponse(String response);
    void onRechargeResponse(String response);
    void onLastTransactionResponse(String response);
    void onLastTransactionFailure(String response);
}
