package in.solnodor.balanceTransfer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.solnodor.api.RequestDispatcher;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;
import in.solnodor.logging.Logger;
import in.solnodor.model.DownlineItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the members that can be picked, checks the form, and sends the transfer or reverse; the
 * dispatcher reports back through this presenter.
 */
public class TransferPresenterImpl implements BalanceTransferHandler {
    TransferView view;
    Logger logger = new Logger();

    public TransferPresenterImpl(TransferView view) {
        this.view = view;
    }

    @Override
    public void loadMembers() {
        JSONObject object = new JSONObject();
        try {
            object.put("MemberID", view.getSenderId());
            send(object, "DownLineForDropDown");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the member that has the given contact number (ViewUser); the reply comes back as a
     * list of one, like the member list.
     */
    @Override
    public void findReceiver(String contactNo) {
        JSONObject object = new JSONObject();
        try {
            object.put("MobileNo", contactNo);
            send(object, "ViewUser");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The member is checked before the amount, which must be a number above 0. Only the first
     * fault is shown; with none, the view asks for confirmation.
     */
    @Override
    public void validateTransfer() {
        if (view.getSelectedMemberId().isEmpty()) {
            view.showSelectMemberError();
        } else if (!isAmount(view.getAmount())) {
            view.showAmountError();
        } else {
            view.showConfirmDialog();
        }
    }

    private boolean isAmount(String amount) {
        try {
            return Double.parseDouble(amount) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Type "R" goes out as BalanceReverse, every other type as BalanceTransfer. A null note is
     * left out of the request.
     */
    @Override
    public void transferBalance() {
        JSONObject object = new JSONObject();
        try {
            object.put("MemberID", view.getSenderId());
            object.put("ToMemberID", view.getSelectedMemberId());
            object.put("Amount", view.getAmount());
            object.put("TransferType", view.getTransferType());
            object.put("Remarks", view.getRemarks());
            object.put("Note", view.getNote());
            send(object, view.getTransferType().equals("R") ? "BalanceReverse" : "BalanceTransfer");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void send(JSONObject object, String action) {
        String keyData = new KeyProvider().getKey();
        logger.info("Transfer request", object.toString());
        String encryptString = new CryptoHelper().encrypt(object.toString());
        RequestDispatcher dispatcher = new RequestDispatcher();
        dispatcher.balanceTransferHandler = this;
        dispatcher.request(encryptString, keyData, action);
        view.onRequestStart();
    }

    @Override
    public void hideProgress() {
        view.onRequestFinished();
    }

    /**
     * A reply that does not decrypt or parse shows nothing.
     */
    @Override
    public void onDownlineResponse(String response) {
        try {
            String body = new CryptoHelper().decrypt(response);
            logger.info("Members", body);
            ArrayList<DownlineItem> members = new Gson().fromJson(body, new TypeToken<ArrayList<DownlineItem>>() {
            }.getType());
            if (members != null) {
                view.showMemberSpinner(members);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTransferResponse(String response) {
        try {
            view.onTransferSuccess(new CryptoHelper().decrypt(response));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFailure(String response) {
        try {
            view.showError(new CryptoHelper().decrypt(response));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String message) {
        view.showError(message);
    }
}
