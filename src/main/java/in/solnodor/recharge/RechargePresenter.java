package in.solnodor.recharge;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import in.solnodor.api.RequestDispatcher;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;
import in.solnodor.logging.Logger;
import in.solnodor.model.OperatorItem;
import in.solnodor.model.Transaction;
import in.solnodor.userContent.Messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Presenter of the recharge pages (mobile, DTH and data card): loads the operators and the last
 * recharges, checks the form and sends the recharge.
 */
public class RechargePresenter implements RechargeHandler {

    public static final String DTH = "DTH";

    RechargeView view;
    Logger logger = new Logger();
    /**
     * Operator name to the code that a recharge sends, filled from the Operator reply. A recharge
     * sent before that reply has no code, and the service refuses it.
     */
    Map<String, String> operatorCodes = new HashMap<>();

    public RechargePresenter(RechargeView view) {
        this.view = view;
    }

    private RequestDispatcher dispatcher() {
        RequestDispatcher requestDispatcher = new RequestDispatcher();
        // The dispatcher reports back through this field, so it is set before any request.
        requestDispatcher.rechargeHandler = this;
        return requestDispatcher;
    }

    public void loadOperators() {
        dispatcher().request("", new KeyProvider().getKey(), "Operator");
    }

    public void loadLastTransactions() {
        dispatcher().request("", new KeyProvider().getKey(), "LastTransactionInRecharge");
    }

    /**
     * Checks the number, then the amount; only the first mistake is shown and nothing is sent.
     * Every number but a DTH customer id is a 10 digit mobile number.
     */
    public void recharge(String service, String operator, String number, String amount) {
        if (number.isEmpty()) {
            view.showNumberError(String.format(Messages.fieldRequiredFormat, "number"));
            return;
        }
        if (!service.equals(DTH) && number.length() != 10) {
            view.showNumberError(String.format(Messages.invalidField, "10 digit number"));
            return;
        }
        if (amount.isEmpty()) {
            view.showAmountError(String.format(Messages.fieldRequiredFormat, "amount"));
            return;
        }
        JSONObject request = new JSONObject();
        try {
            request.put("RechargeType", service);
            request.put("OperatorCode", operatorCodes.get(operator));
            request.put("Number", number);
            request.put("Amount", amount);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        logger.info("Recharge request", request.toString());
        dispatcher().request(new CryptoHelper().encrypt(request.toString()), new KeyProvider().getKey(), "Recharge");
        view.showProgress();
    }

    /**
     * Opens a reply body; null when it is not a sealed message.
     */
    private String open(String response) {
        try {
            return new CryptoHelper().decrypt(response);
        } catch (RuntimeException e) {
            logger.error("Recharge reply", response);
            return null;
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
    public void onOperatorResponse(String response) {
        String body = open(response);
        try {
            ArrayList<OperatorItem> operators = new Gson().fromJson(body, new TypeToken<ArrayList<OperatorItem>>() {
            }.getType());
            for (OperatorItem operator : operators) {
                operatorCodes.put(operator.getOperatorName(), operator.getOperatorCode());
            }
            view.showOperators(operators);
        } catch (RuntimeException e) {
            // A FAILURE reply comes here too: its body is the service's message, not a list.
            view.showError(body == null ? Messages.errorMessage : body);
        }
    }

    /**
     * A done recharge answers a JSON object with its Message; a refused one answers the service's
     * plain message.
     */
    @Override
    public void onRechargeResponse(String response) {
        String body = open(response);
        if (body == null) {
            view.showError(Messages.errorMessage);
            return;
        }
        try {
            JSONObject result = new JSONObject(body);
            view.showMessage(result.getString("Message"));
            view.onRechargeDone();
            loadLastTransactions();
        } catch (JSONException e) {
            view.showError(body);
        }
    }

    @Override
    public void onLastTransactionResponse(String response) {
        try {
            ArrayList<Transaction> transactions = new Gson().fromJson(open(response), new TypeToken<ArrayList<Transaction>>() {
            }.getType());
            // Gson gives null for an empty body; the list is then left as it was.
            if (transactions != null) {
                view.showTransactions(transactions);
            }
        } catch (RuntimeException e) {
            view.showListError(Messages.errorMessage);
        }
    }

    @Override
    public void onLastTransactionFailure(String response) {
        String body = open(response);
        view.showListError(body == null ? Messages.errorMessage : body);
    }
}
