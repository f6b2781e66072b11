package in.solnodor.report.searchMobile;

/**
 * Takes the answer to SearchNumber: the member's transactions to one number, or the service's
 * message.
 */
public interface SearchMobileHandler {

    void hideProgress();

    void onSearchResponse(String encryptedString);

    void onSearchFailure(String encryptedString);

    void showError(String message);
}
