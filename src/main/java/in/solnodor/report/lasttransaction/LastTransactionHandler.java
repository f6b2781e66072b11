package in.solnodor.report.lasttransaction;

/**
 * Takes the answer to LastTransaction: the member's last transactions, or the service's message.
 */
public interface LastTransactionHandler {

    void hideProgress();

    void onTransactionsResponse(String encryptedString);

    void onTransactionsFailure(String encryptedString);

    void showError(String message);
}
