/*
 * Builds the two electricity requests, seals each and hands it to a fresh RequestDispatcher with
 * this presenter as its electricityHandler. The dispatcher answers through the ElectricityHandler
 * methods, which open each reply and pass the result to the view. A successful lookup's bill is
 * kept in a field that payBill pays from, so viewBill must succeed before payBill is called.
 */
package in.solnodor.recharge.electricity;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import in.solnodor.api.RequestDispatcher;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;
import in.solnodor.logging.Logger;
import in.solnodor.model.ElectricityBill;
import in.solnodor.userContent.Messages;

/**
 * Presenter of the electricity bill: finds the bill of a board and consumer number, then pays the
 * bill it found.
 */
public class ElectricityPresenter implements ElectricityHandler {

    ElectricityView view;
    Logger logger = new Logger();
    /**
     * The bill last shown, which payBill pays.
     */
    ElectricityBill bill;

    public ElectricityPresenter(ElectricityView view) {
        this.view = view;
    }

    /**
     * Every request goes out through here: the plain JSON is logged, then sent sealed with the
     * KeyProvider key under the given action name.
     */
    private void send(JSONObject request, String action) {
        logger.info(action + " request", request.toString());
        RequestDispatcher requestDispatcher = new RequestDispatcher();
        // The dispatcher reports back through this field, so it is set before the request.
        requestDispatcher.electricityHandler = this;
        requestDispatcher.request(new CryptoHelper().encrypt(request.toString()), new KeyProvider().getKey(), action);
        view.showProgress();
    }

    public void viewBill(String board, String consumerNo) {
        // An empty consumer number stops here with a field error and no request; the board is sent
        // as given, unchecked.
        if (consumerNo.isEmpty()) {
            view.showConsumerError(String.format(Messages.fieldRequiredFormat, "consumer number"));
            return;
        }
        JSONObject request = new JSONObject();
        try {
            request.put("Board", board);
            request.put("ConsumerNo", consumerNo);
        } catch (JSONException e) {
            // The keys are fixed strings, so a JSONException is treated as a program error and
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
        send(request, "Electricity");
    }

    public void payBill() {
        JSONObject request = new JSONObject();
        try {
            // Board, consumer number and amount all come from the stored bill, so payBill takes no
            // input and needs a bill from onBillResponse.
            request.put("Board", bill.getBoard());
            request.put("ConsumerNo", bill.getConsumerNo());
            request.put("Amount", bill.getBillAmount());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send(request, "ElectricityBillPay");
    }

    /**
     * Opens a reply body; the fixed error message when it is not a sealed message.
     */
    private String open(String response) {
        // A reply that fails to decrypt is logged raw and replaced by the fixed error text, so
        // callers get a showable string instead of an exception.
        try {
            return new CryptoHelper().decrypt(response);
        } catch (RuntimeException e) {
            logger.error("Electricity reply", response);
            return Messages.errorMessage;
        }
    }

    @Override
    public void hideProgress() {
        view.hideProgress();
    }

    @Override
    public void showError(String message) {
        view.showError(message);
    }

    @Override
    public void onBillResponse(String response) {
        try {
            // Any runtime failure while parsing the opened text or showing the bill ends in the
            // fixed error message.
            bill = new Gson().fromJson(open(response), ElectricityBill.class);
            view.showBill(bill);
        } catch (RuntimeException e) {
            view.showError(Messages.errorMessage);
        }
    }

    @Override
    public void onBillFailure(String response) {
        view.showError(open(response));
    }

    @Override
    public void onPaymentResponse(String response) {
        view.showMessage(open(response));
        // The paid bill is dropped, so another payment needs a fresh lookup first.
        bill = null;
        view.onBillPaid();
    }

    @Override
    public void onPaymentFailure(String response) {
        view.showError(open(response));
    }
}
