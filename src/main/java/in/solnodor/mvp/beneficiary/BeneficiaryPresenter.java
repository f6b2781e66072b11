/*
 * Runs the add-beneficiary flow for a BeneficiaryView. submitBeneficiary checks the form, and the
 * request methods send work through a new RequestDispatcher, with this presenter as its
 * beneficiaryHandler: bank lists, account-name verification, adding the beneficiary and sending or
 * resending an OTP. Apart from fetchBankList, which sends an empty body, each request builds a
 * JSON object from view fields or session values, encrypts its string with CryptoHelper and passes
 * it with a KeyProvider request key and an action name. Reply methods decrypt the server text and
 * report it to the view, mostly falling back to the general error message when something throws. A
 * successful add stores the sender and beneficiary ids in UserSession, and sendOtp and resendOtp
 * read those ids, so the OTP steps depend on an earlier add.
 */
package in.solnodor.mvp.beneficiary;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;
import in.solnodor.model.BankItem;
import in.solnodor.model.BeneficiaryResponse;
import in.solnodor.api.RequestDispatcher;
import in.solnodor.userContent.Messages;
import in.solnodor.userContent.UserSession;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BeneficiaryPresenter implements BeneficiaryCallback {

    /**
     * The screen that supplies every form value and the OTP and receives every result; assigned by
     * the constructor.
     */
    BeneficiaryView view;

    public BeneficiaryPresenter(BeneficiaryView view) {
        this.view = view;
    }

    private void showProgress() {
        view.showProgress();
    }

    @Override
    public void submitBeneficiary() {

        // fields are checked in this order; the first empty one is reported
        if (!view.getSenderMobile().equals("")) {
            // Only the length is checked, not the characters: "9876543210" passes, and "98765"
            // calls onMobileInvalid.
            if (view.getSenderMobile().length()==10){
                if (view.getBankName().equals("")){
                    view.onBankNameRequired();
                }else if (view.getIfsc().equals("")){
                    view.onIfscRequired();
                }else if (view.getAccountNumber().equals("")){
                    view.onAccountNumberRequired();
                }else if (view.getBeneficiaryName().equals("")){
                    view.onNameRequired();
                }else {
                    // Reached only with a ten-character mobile and non-empty bank, IFSC, account
                    // number and name.
                    addBeneficiary();
                }
            }else {
                view.onMobileInvalid();
            }
        } else {
            // An empty mobile gets the same onMobileInvalid report as a wrong length.
            view.onMobileInvalid();
        }
    }
    @Override
    public void onAddBeneficiaryResponse(String encryptedResponse) {


     // Only a status equal to "SUCCESS" stores the ids and tells the view. Any other status, a
     // missing one or a decrypt error leaves the session unchanged and shows an error.
     CryptoHelper helper = new CryptoHelper();
        Gson gson = new Gson();
        try {
            String decryptedResponse = helper.decrypt(encryptedResponse);
            Log.i("AddBeneficiaryRes -->", decryptedResponse);
            BeneficiaryResponse beneficiaryResponse =
                    gson.fromJson(decryptedResponse, new TypeToken<BeneficiaryResponse>() {


                    }.getType());
            if (beneficiaryResponse.getStatus().equals("SUCCESS")) {
                // These ids are what sendOtp and resendOtp later send as SenderID and
                // BenficiaryID.
                UserSession.senderId = beneficiaryResponse.getSenderId();
                UserSession.beneficiaryId = beneficiaryResponse.getBeneficiaryId();
                view.onBeneficiaryAdded();
            } else {
                // A readable reply with any other status gets Messages.failureMessage; the match
                // is case-sensitive, so "Success" lands here.
                view.showErrorMessage(Messages.failureMessage);
            }

        } catch (Exception e) {

            e.printStackTrace();
            // Decrypt and parse errors, and a null status throwing from equals, get
            // Messages.errorMessage, which keeps them apart from a plain non-success status.
            view.showErrorMessage(Messages.errorMessage);
        }

    }


    public void addBeneficiary() {
        // A new KeyProvider and request key are taken for every request; the key is passed beside
        // the encrypted body.
        KeyProvider keyProvider = new KeyProvider();
        String requestKey = keyProvider.getRequestKey();
        CryptoHelper helper = new CryptoHelper();

        JSONObject object = new JSONObject();
        try {
            object.put("MobileNumber", view.getSenderMobile());
            object.put("Name", view.getBeneficiaryName());
            object.put("IFSC", view.getIfsc());
            object.put("Bank", view.getBankName());
            object.put("AccountNo", view.getAccountNumber());

            String data = object.toString();
            String encString = helper.encrypt(data);
            Log.i("encrypted String", encString);

           Log.i("Add B Request", encString);

            RequestDispatcher requestDispatcher = new RequestDispatcher();
            // The handler is set before request is called, so the dispatcher already has this
            // presenter when the request starts.
            requestDispatcher.beneficiaryHandler = this;
            requestDispatcher.request(encString, requestKey, "AddBeneficiary");
            // Progress is shown only after the hand-off; if building or encrypting throws, the
            // exception is only printed and the view gets neither progress nor a message.
            showProgress();


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddBeneficiaryFailure(String output) {
        // Unlike onAddBeneficiaryResponse, success here is judged by a non-null beneficiary id,
        // and the status is ignored. A plain failure text is shown as it is.
        CryptoHelper helper = new CryptoHelper();
        Gson gson = new Gson();
        // Starts as the general error, so a failed decrypt shows that; after a successful decrypt
        // it holds the server text, which is itself shown if the JSON parse throws.
        String decryptedResponse = Messages.errorMessage;
        try {
            decryptedResponse = helper.decrypt(output);
            Log.i("AddBeneficiaryRes -->", decryptedResponse);
            BeneficiaryResponse beneficiaryResponse =
                    gson.fromJson(decryptedResponse, new TypeToken<BeneficiaryResponse>() {


                    }.getType());
            // Status plays no part here: a reply with a beneficiary id and status "FAILED" still
            // stores both ids and reports the add as done.
            if (beneficiaryResponse.getBeneficiaryId() != null) {
                UserSession.senderId = beneficiaryResponse.getSenderId();
                UserSession.beneficiaryId = beneficiaryResponse.getBeneficiaryId();
                view.onBeneficiaryAdded();
            }

        } catch (Exception e) {

            e.printStackTrace();
            view.showErrorMessage(decryptedResponse);
        }
    }

    @Override
    public void onRequestFinished() {
        // Forwarded unchanged to the view.
        view.onRequestFinished();
    }

    @Override
    public void onOtpResponse(String encryptedResponse) {

        Log.i("OTP", encryptedResponse);
        CryptoHelper helper = new CryptoHelper();

        try {
            String decryptedResponse = helper.decrypt(encryptedResponse);
            Log.i("Decrypted Success body", decryptedResponse);

            // A null result is skipped. A thrown decrypt error shows the general error.
            if (decryptedResponse != null){
                // The decrypted text is shown as the added message without any parsing.
                view.showAddedMessage(decryptedResponse);
            }
        } catch (Exception e) {
            view.showErrorMessage(Messages.errorMessage);
        }

    }
    @Override
    public void sendOtp(){
        KeyProvider keyProvider = new KeyProvider();
        String requestKey = keyProvider.getRequestKey();
        CryptoHelper helper = new CryptoHelper();
        JSONObject jsonObject = new JSONObject();
        try {
            // Both ids come from UserSession as stored by a successful add; only the OTP is read
            // from the view.
            jsonObject.put("SenderID", UserSession.senderId);
            jsonObject.put("BenficiaryID", UserSession.beneficiaryId);
            jsonObject.put("OTP", view.getOtp());

            String data = jsonObject.toString();
            String encString = helper.encrypt(data);
            Log.i("encrypted String", encString);

            RequestDispatcher requestDispatcher = new RequestDispatcher();
            requestDispatcher.beneficiaryHandler = this;
            requestDispatcher.request(encString, requestKey, "OTP");
            showProgress();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onOtpFailure(String encryptedResponse) {
        Log.i("OTP", encryptedResponse);
        CryptoHelper helper = new CryptoHelper();

        try {
            String decryptedResponse = helper.decrypt(encryptedResponse);
            // The decrypted failure text is shown as it is; only a thrown decrypt replaces it with
            // the general error.
            view.showErrorMessage(decryptedResponse);
            Log.i("Decrypted Failure body", decryptedResponse);

        } catch (Exception e) {
            view.showErrorMessage(Messages.errorMessage);
        }

    }

    @Override
    public void fetchBankList(){
        KeyProvider keyProvider = new KeyProvider();
        String requestKey = keyProvider.getRequestKey();

        RequestDispatcher requestDispatcher = new RequestDispatcher();
        requestDispatcher.beneficiaryHandler = this;
        // The body is an empty, unencrypted string, and unlike the other request methods no
        // showProgress call follows.
        requestDispatcher.request("", requestKey, "GetBank");
    }


    @Override
    public void showError(String badRequest) {
            view.showErrorMessage(badRequest);
    }

    @Override
    public void resendOtp() {
        KeyProvider keyProvider = new KeyProvider();
        String requestKey = keyProvider.getRequestKey();
        CryptoHelper helper = new CryptoHelper();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SenderID", UserSession.senderId);
            // The same ids as sendOtp, but with no OTP field.
            jsonObject.put("BenficiaryID", UserSession.beneficiaryId);

            String data = jsonObject.toString();
            String encString = helper.encrypt(data);
            Log.i("encrypted String", encString);
            Log.i("ResendOtp Request", data);

            RequestDispatcher requestDispatcher = new RequestDispatcher();
            requestDispatcher.beneficiaryHandler = this;
            requestDispatcher.request(encString, requestKey, "ResendOTP");
            showProgress();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onBankNamesResponse(String encryptedString) {
        CryptoHelper helper = new CryptoHelper();
        try {
            String decryptedString = helper.decrypt(encryptedString);
            Log.i("getBankNamesResponse", decryptedString);
            // The decrypted text must be a JSON array of bank items. A parse error shows the
            // general error, and showBankList is then never called.
            ArrayList<BankItem> bankList = new Gson().fromJson(decryptedString,
                    new TypeToken<ArrayList<BankItem>>() {}.getType());
            view.showBankList(bankList);
        } catch (Exception e) {
            view.showErrorMessage(Messages.errorMessage);
        }
    }

    @Override
    public void onBankNamesFailure(String failString) {
        CryptoHelper helper = new CryptoHelper();
        try {

            String decryptedString = helper.decrypt(failString);
            // As in onOtpFailure, the decrypted failure text is shown as it is.
            view.showErrorMessage(decryptedString);
            Log.i("getBankNamesFailRespons", decryptedString);
        } catch (Exception e) {
            view.showErrorMessage(Messages.errorMessage);
        }
    }

    /**
     * Asks the bank for the name of the holder of the account that the view holds, under the
     * Verification action; the name comes back to onUserNameResponse.
     */
    @Override
    public void verifyAccount() {
        KeyProvider keyProvider = new KeyProvider();
        String requestKey = keyProvider.getRequestKey();
        CryptoHelper helper = new CryptoHelper();
        JSONObject jsonObject = new JSONObject();
        try {
            // The same keys and view values as addBeneficiary, without Name, since the holder's
            // name is what this request asks for.
            jsonObject.put("MobileNumber", view.getSenderMobile());
            jsonObject.put("Bank", view.getBankName());
            jsonObject.put("IFSC", view.getIfsc());
            jsonObject.put("AccountNo", view.getAccountNumber());

            String data = jsonObject.toString();
            String encString = helper.encrypt(data);
            Log.i("Verification Request", encString);

            RequestDispatcher requestDispatcher = new RequestDispatcher();
            requestDispatcher.beneficiaryHandler = this;
            requestDispatcher.request(encString, requestKey, "Verification");
            showProgress();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserNameResponse(String initialData) {
        CryptoHelper helper = new CryptoHelper();
        try {
            String decryptedString = helper.decrypt(initialData);
            // The name is kept in UserSession as well as shown.
            UserSession.verifiedUserName = decryptedString;
            // String.valueOf turns a null decrypt result into the text "null".
            view.showVerifiedName(String.valueOf(decryptedString));
            Log.i("verifiedUserName", decryptedString);
        } catch (Exception e) {
            // Decrypt errors go to the name-failure display, not to showErrorMessage.
            view.showVerifiedNameFailure(Messages.errorMessage);
        }
    }

    @Override
    public void onUserNameFailure(String failString) {
        CryptoHelper helper = new CryptoHelper();
        try {
            String decryptedString = helper.decrypt(failString);
            // Failure text goes to the same name-failure display that decrypt errors use.
            view.showVerifiedNameFailure(decryptedString);
            Log.i("FalureVerified name", decryptedString);
        } catch (Exception e) {
            view.showVerifiedNameFailure(Messages.errorMessage);
        }
    }
}
