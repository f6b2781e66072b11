/*
 * Drives the beneficiary screen between the view and the remote service. Each request builds a
 * JSON object holding the view's mobile number, encrypts it with CryptoHelper and passes it, with
 * the key from KeyProvider and an operation name, to a new RequestDispatcher. This presenter is
 * set as that dispatcher's handler. Replies come back through the parse and failure methods, which
 * decrypt them, turn successful JSON into lists through Gson for the view and show failure text or
 * a general error. onRequestFinished dismisses the view's progress.
 */
package in.solnodor.moneytransfer.beneficiary;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;
import in.solnodor.api.RequestDispatcher;
import in.solnodor.userContent.Messages;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BeneficiaryPresenter implements BeneficiaryCallback{

    /**
     * The screen that receives every result; set once in the constructor and the only state the
     * presenter keeps.
     */
    BeneficiaryView view;

    public BeneficiaryPresenter(BeneficiaryView view) {
        this.view = view;
    }

    private void showSenderDetails(ArrayList<SenderDetail> list){
        view.showSenderDetails(list);
    }

    private void showBeneficiaries(ArrayList<Beneficiary> list) {
        view.showBeneficiaries(list);
    }

    private void onRequestSent() {
    }

    @Override
    public void validateMobileNumber() {
        // Only the length is tested, so exactly ten characters pass: "12345" goes to
        // onMobileInvalid, while a ten-character entry navigates on.
        if (!view.getMobileNumber().equals("") && view.getMobileNumber().length() == 10) {
            view.navigateToBeneficiaries();
        } else {
            view.onMobileInvalid();
        }

    }

    @Override
    public void parseBeneficiaryResponse(String data) {
        CryptoHelper helper = new CryptoHelper();
        Gson gson = new Gson();
        try {
            // A decryption or Gson failure is caught and shown as the general error.
            String json = helper.decrypt(data);
            Log.i("BeneficiaryList",data);
            // The TypeToken keeps the element type, so Gson builds Beneficiary objects rather than
            // generic maps.
            ArrayList<Beneficiary> list = gson.fromJson(json,new TypeToken<ArrayList<Beneficiary>>(){}.getType());
            // A body of null or an empty body parses to null, and then the view is left as it was
            // rather than given an empty list.
            if(list!=null)
                showBeneficiaries(list);
        } catch (Exception e) {
            e.printStackTrace();
            view.showErrorMessage(Messages.errorMessage);
        }
    }

    @Override
    public void onBeneficiaryListFailure(String data) {
        CryptoHelper helper = new CryptoHelper();
        try {
            // On failure, the decrypted body itself becomes the error text shown to the user.
            String json = helper.decrypt(data);
            Log.i("BeneficiaryList",json);
            showError(json);
        } catch (Exception e) {
            e.printStackTrace();
            view.showErrorMessage(Messages.errorMessage);
        }
    }

    @Override
    public void onRequestFinished() {
        view.dismissProgress();
    }

    @Override
    public void showError(String message) {
       view.showErrorMessage(message);
    }

    @Override
    public void requestBeneficiaryList() {
        // A new key, helper and dispatcher are made for each call; nothing is kept between
        // requests.
        KeyProvider keyProvider = new KeyProvider();
        String agentKey = keyProvider.getKey();
        CryptoHelper cryptoHelper = new CryptoHelper();
        JSONObject object = new JSONObject();
        try {
            // The request body is {"MobileNumber": <number from the view>}, encrypted as a whole
            // before sending.
            object.put("MobileNumber", view.getMobileNumber());
            String json = object.toString();
            String encryptedString =  cryptoHelper.encrypt(json);
            Log.i("encrypted String",encryptedString);
            Log.i("BeneficiaryList Request",json);
            RequestDispatcher dispatcher = new RequestDispatcher();
            // The handler is set before request is called, so it is in place for the reply.
            dispatcher.beneficiaryListHandler = this;
            // The third argument names the operation: "BeneficiaryList" here and "SenderDetails"
            // in requestSenderDetails, with the same body and key.
            dispatcher.request(encryptedString,agentKey,"BeneficiaryList");
            onRequestSent();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestSenderDetails() {
        KeyProvider keyProvider = new KeyProvider();
        String agentKey = keyProvider.getKey();
        CryptoHelper cryptoHelper = new CryptoHelper();
        JSONObject object = new JSONObject();
        try {
            object.put("MobileNumber", view.getMobileNumber());
            String json = object.toString();
            String encryptedString =  cryptoHelper.encrypt(json);
            Log.i("encrypted String",encryptedString);
            Log.i("BeneficiaryList Request",json);
            RequestDispatcher dispatcher = new RequestDispatcher();
            // Sender details use the same beneficiaryListHandler slot; only the operation name
            // differs from requestBeneficiaryList.
            dispatcher.beneficiaryListHandler = this;
            dispatcher.request(encryptedString,agentKey,"SenderDetails");
            onRequestSent();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseSenderDetailsResponse(String data) {
        CryptoHelper helper = new CryptoHelper();
        Gson gson = new Gson();
        try {
            String json = helper.decrypt(data);
            Log.i("SenderDetails",json);
            // Same decrypt-then-parse path as the beneficiary list, here into SenderDetail
            // objects; a null parse shows nothing.
            ArrayList<SenderDetail> list = gson.fromJson(json,new TypeToken<ArrayList<SenderDetail>>(){}.getType());
            if(list!=null)
                showSenderDetails(list);
        } catch (Exception e) {
            e.printStackTrace();
            view.showErrorMessage(Messages.errorMessage);
        }
    }

    @Override
    public void onSenderDetailsFailure(String data) {
        CryptoHelper helper = new CryptoHelper();
        try {
            String json = helper.decrypt(data);
            Log.i("SenderDetails",json);
            // The decrypted failure body is passed through showError as the message.
            showError(json);
        } catch (Exception e) {
            e.printStackTrace();
            view.showErrorMessage(Messages.errorMessage);
        }
    }
}
