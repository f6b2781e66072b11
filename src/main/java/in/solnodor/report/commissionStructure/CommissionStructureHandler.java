package in.solnodor.report.commissionStructure;

/**
 * Takes the answer to CommmissionStructure: the commission rows, or the service's message.
 */
public interface CommissionStructureHandler {

    void hideProgress();

    void onCommissionResponse(String encryptedString);

    void onCommissionFailure(String encryptedString);

    void showError(String message);
}
