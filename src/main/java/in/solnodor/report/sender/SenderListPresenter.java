/*
 * Declares the calls a sender transaction presenter takes from its screen and request results.
 */
package in.solnodor.report.sender;

public interface SenderListPresenter {
    void loadSenders();
    void onSendersResponse(String response);
    void onRequestFinished();
    void onTransactionsFailure(String response);
    void onError(String error);
}
