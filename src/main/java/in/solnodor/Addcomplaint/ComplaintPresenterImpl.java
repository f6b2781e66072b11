package in.solnodor.Addcomplaint;

import org.json.JSONException;
import org.json.JSONObject;

import in.solnodor.api.RequestDispatcher;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;

/**
 * Checks the complaint form field by field, sends it as AddComplaint and hands the answer back to
 * the form.
 */
public class ComplaintPresenterImpl implements ComplaintPresenter {

    /**
     * The first entry of the subject list, which names no subject.
     */
    static final String NO_SUBJECT = "Select Subject";

    ComplaintView view;

    public ComplaintPresenterImpl(ComplaintView view) {
        this.view = view;
    }

    @Override
    public void addComplaint(Integer rechargeId) {
        // Only the first missing field is reported, in the order of the form.
        if (view.getSubject() == null || view.getSubject().equals(NO_SUBJECT)) {
            view.showSubjectError();
            return;
        }
        if (view.getDescription().trim().isEmpty()) {
            view.showDescriptionError();
            return;
        }
        if (view.getCustomerNumber().trim().isEmpty()) {
            view.showCustomerNumberError();
            return;
        }
        if (view.getTransactionNumber().trim().isEmpty()) {
            view.showTransactionNumberError();
            return;
        }
        try {
            JSONObject request = new JSONObject();
            request.put("RechargeID", rechargeId);
            request.put("TransactionNo", view.getTransactionNumber());
            request.put("CustomerNo", view.getCustomerNumber());
            request.put("Amount", view.getAmount());
            request.put("Subject", view.getSubject());
            request.put("Description", view.getDescription().trim());
            RequestDispatcher dispatcher = new RequestDispatcher();
            dispatcher.addComplaintHandler = this;
            dispatcher.request(new CryptoHelper().encrypt(request.toString()), new KeyProvider().getKey(), "AddComplaint");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        // The form stays open while the request is out, so there is no progress to hide.
    }

    @Override
    public void onComplaintResponse(String encryptedString) {
        view.showSuccess(new CryptoHelper().decrypt(encryptedString));
    }

    @Override
    public void onComplaintFailure(String encryptedString) {
        view.showError(new CryptoHelper().decrypt(encryptedString));
    }

    @Override
    public void showError(String message) {
        view.showError(message);
    }
}
