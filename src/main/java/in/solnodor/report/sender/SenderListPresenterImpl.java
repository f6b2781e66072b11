/*
 * loadSenders rejects an empty number. Otherwise the number is wrapped in JSON, encrypted and sent
 * under the SearchSenderTransactions operation, and progress is shown. Encrypted replies are
 * decrypted and parsed into SenderTransaction lists for the view. Encrypted failures are decrypted
 * into messages that are shown through onError.
 */
package in.solnodor.report.sender;

import android.util.Log;

import com.google.gson.Gson;

import in.solnodor.api.RequestDispatcher;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;
import in.solnodor.userContent.Messages;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up transactions for the view's sender mobile number and sends results and messages back
 * to the view.
 */
public class SenderListPresenterImpl implements SenderListPresenter {

    SenderListView view;

    public SenderListPresenterImpl(SenderListView view) {
        this.view = view;
    }


    @Override
    public void loadSenders() {

        // An empty number never reaches the network; the view shows its own empty-number error
        // instead.
        if (view.getSenderMobileNumber().isEmpty()) {
            view.showEmptyNumberError();
        } else {
            sendSenderRequest();
        }
    }

    @Override
    public void onSendersResponse(String response) {
        CryptoHelper helper = new CryptoHelper();
        Gson gson = new Gson();

        try {
            String decrypted = helper.decrypt(response);
            Log.i("SenderList--++>", response);
            // The TypeToken carries the element type, so each JSON object becomes a
            // SenderTransaction rather than a generic map.
            ArrayList<SenderTransaction> transactions = gson.fromJson(decrypted, new com.google.gson.reflect.TypeToken<ArrayList<SenderTransaction>>() {
            }.getType());

            // A null list leaves the view unchanged. Decrypt or parse failures show the general
            // error.
            if (transactions != null) {
                view.showSenders(transactions);
            }

        } catch (Exception e) {
            onError(Messages.errorMessage);
        }


    }

    @Override
    public void onRequestFinished() {
        // Tells the view that the request has finished, whatever its outcome.
        view.onRequestFinished();
    }

    @Override
    public void onTransactionsFailure(String response) {
        CryptoHelper helper = new CryptoHelper();
        try {
            // Failure bodies are encrypted too, and the decrypted text is passed to the view
            // unchanged as the error message.
            String decrypted = helper.decrypt(response);
            Log.i("SenderListF--++>", decrypted);
            onError(decrypted);
        } catch (Exception e) {
            onError(Messages.errorMessage);
        }
    }


    public void showProgress() {
        view.showProgress();
    }

    @Override
    public void onError(String error) {
        view.showErrorMessage(error);
    }


    public void sendSenderRequest() {
        KeyProvider provider = new KeyProvider();
        String key = provider.getKey();
        CryptoHelper helper = new CryptoHelper();
        JSONObject data = new JSONObject();
        try {
            // For a number 9876543210 the plain input is {"SenderMobileNumber":"9876543210"}
            // before encryption.
            data.put("SenderMobileNumber", view.getSenderMobileNumber());
            String input = data.toString();
            Log.i("Report Request", input);
            String encrypted = helper.encrypt(input);
            Log.i("encrypted String", encrypted);
            // Only dispatch when encryption produced a payload
            if (!encrypted.equals("")) {
                // The dispatcher keeps this presenter as its sender transactions handler, and
                // progress is shown only after the request is handed off.
                RequestDispatcher requestDispatcher = new RequestDispatcher();
                requestDispatcher.senderTransactionsHandler = this;
                requestDispatcher.request(encrypted, key, "SearchSenderTransactions");
                showProgress();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
