/*
 * Drives sender registration for a SenderView. registerSender packs the form into JSON, encrypts
 * it and hands it, with a request key, to a RequestDispatcher under the SenderRegistration action,
 * with this presenter as senderRegistrationHandler. Reply methods decrypt the server text and show
 * it as a success or error message, falling back to the general error when decrypting throws.
 */
package in.solnodor.mvp.sender;

import android.util.Log;

import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;
import in.solnodor.api.RequestDispatcher;
import in.solnodor.userContent.Messages;

import org.json.JSONException;
import org.json.JSONObject;

public class SenderPresenter implements SenderCallback {

    /**
     * The screen this presenter reads from and reports to; assigned by the constructor.
     */
    SenderView view;

    public SenderPresenter(SenderView view){
        this.view = view;
    }

    private void showProgress(){
        view.showProgress();
    }

    @Override
    public void validateSender(){
         // Only the first name is checked: an empty string prompts for details, and any other
         // value counts as ready, even " ".
         if (view.getFirstName().equals("")){
            view.promptSenderDetails();
        } else {
            view.onSenderReady();
        }

    }


    @Override
    public void onSenderResponse(String encryptedString) {
        Log.i("SenderRResponse", encryptedString);
        CryptoHelper helper = new CryptoHelper();
        try {
            String decryptedString = helper.decrypt(encryptedString);
            // The decrypted text is shown as the success message without any parsing.
            view.showAddedMessage(decryptedString);
            Log.i("Decrypted body", decryptedString);
        } catch (Exception e) {
            view.showErrorMessage(Messages.errorMessage);
        }
    }

    @Override
    public void registerSender() {
        KeyProvider keyProvider = new KeyProvider();
        String requestKey = keyProvider.getRequestKey();
        CryptoHelper helper = new CryptoHelper();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("FirstName", view.getFirstName());
            jsonObject.put("MobileNumber", view.getRegistrationMobile());
            jsonObject.put("Address", view.getAddress());
            jsonObject.put("Pincode", view.getPincode());

            String data = jsonObject.toString();
            String encString = helper.encrypt(data);
            Log.i("encrypted String", encString);
            Log.i("Sender R Request", encString);

            RequestDispatcher requestDispatcher = new RequestDispatcher();
            // Set before request is called, so the dispatcher already has this presenter when the
            // request starts.
            requestDispatcher.senderRegistrationHandler = this;
            requestDispatcher.request(encString, requestKey, "SenderRegistration");
            showProgress();

        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike the beneficiary request methods, a failure while building or encrypting
            // reaches the view as the general error.
            view.showErrorMessage(Messages.errorMessage);
        } catch (Exception e) {

            e.printStackTrace();
            view.showErrorMessage(Messages.errorMessage);
        }
    }

    @Override
    public void onSenderFailure(String failString) {
        CryptoHelper helper = new CryptoHelper();
        try {
            String decr = helper.decrypt(failString);
            view.showErrorMessage(decr);
        } catch (Exception e) {
            view.showErrorMessage(Messages.errorMessage);
        }
    }

    @Override
    public void onRequestFinished(){
        view.onRequestFinished();

    }

    @Override
    public void showError(String badRequest) {
        // Shown as given, with no decrypting.
        view.showErrorMessage(badRequest);
    }
}
