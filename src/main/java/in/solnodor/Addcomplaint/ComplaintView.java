package in.solnodor.Addcomplaint;

/**
 * The complaint form of a transaction row: its fields, its messages for a missing field and the
 * outcome of the request.
 */
public interface ComplaintView {

    void showSuccess(String message);

    void showError(String message);

    String getSubject();

    String getDescription();

    String getCustomerNumber();

    String getTransactionNumber();

    void showSubjectError();

    void showDescriptionError();

    void showCustomerNumberError();

    void showTransactionNumberError();

    String getAmount();
}
