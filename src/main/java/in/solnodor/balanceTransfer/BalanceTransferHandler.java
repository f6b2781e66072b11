package in.solnodor.balanceTransfer;

/**
 * Balance transfer presenter: what the screens ask of it, and what the dispatcher calls back for
 * BalanceTransfer, BalanceReverse, DownLineForDropDown and ViewUser.
 */
public interface BalanceTransferHandler {
    void loadMembers();
    void findReceiver(String contactNo);
    void validateTransfer();
    void transferBalance();
    void hideProgress();
    void onDownlineResponse(String response);
    void onTransferResponse(String response);
    void onRequestFailure(String response);
    void showError(String message);
}
