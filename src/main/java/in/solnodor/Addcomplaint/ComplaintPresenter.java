package in.solnodor.Addcomplaint;

/**
 * Raises a complaint on a transaction and takes the web service's answer to it.
 */
public interface ComplaintPresenter {

    void addComplaint(Integer rechargeId);

    void hideProgress();

    void onComplaintResponse(String encryptedString);

    void onComplaintFailure(String encryptedString);

    void showError(String message);
}
