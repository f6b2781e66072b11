/*
 * Validates the activation form held by an ActivationView, builds a JSON request from its values,
 * encrypts it and hands it to a RequestDispatcher, then decrypts the reply and passes it back to
 * the view. Calls follow a fixed order: confirm validates and, only if every field passes, asks
 * the view for its confirm dialog; the dialog's yes button calls submitActivation, which shows
 * progress once the request is dispatched; handleResponse and onRequestFinished then take the
 * reply and hide progress. The view is the only shared state, read for form values and user type.
 */
package in.solnodor.userActivation;

import android.util.Log;

import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;
import in.solnodor.logging.Logger;
import in.solnodor.api.RequestDispatcher;
import in.solnodor.userContent.Messages;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationPresenter implements ActivationContract {
    ActivationView view;
    Logger logger = new Logger();

    public ActivationPresenter(ActivationView view) {
        this.view = view;
    }
    @Override
    public void confirm() {
        // When a field fails, no dialog appears, because validateInput has already marked that
        // field on the view.
        if (this.validateInput()) {
            view.showConfirmDialog();
        }
    }
    @Override
    public void showError(String message) {
        view.showInfo(message);
    }
    @Override
    public void submitActivation(String name, String mobile, String address,String shopName,String pin, String parentId,String services,String userName) {
        // A new key and helper are made on each call; keyData travels to the dispatcher beside the
        // encrypted body.
        String keyData = new KeyProvider().getKey();
        CryptoHelper cryptoHelper = new CryptoHelper();
        JSONObject object=new JSONObject();
        try {
            object.put("Name",name);
            object.put("ShopeName",shopName);
            object.put("MobileNo",mobile);
            object.put("Address",address);
            // Fields the form does not collect go out as empty strings, while the user type comes
            // from the view, which chose it from the logged-in role.
            object.put("EmailId","");
            object.put("PanNo","");
            object.put("AadharNo","");
            object.put("GSTNo","");
            object.put("ParentID",parentId);
            object.put("Services",services);
            object.put("UserName",userName);
            object.put("IsActive","1");
            object.put("DateOfBirth","29/09/1992");
            object.put("RechargePin",pin);
            object.put("UserTypeID",view.getUserType());
            object.put("City","");
            object.put("Tal","");
            object.put("Dist","");
            object.put("State","");

            String data=object.toString();
            String encryptString = cryptoHelper.encrypt(data);
            Log.i("encryptString:",encryptString);
            // An empty encryption result skips both dispatch and progress, so the user sees
            // nothing happen.
            if (!encryptString.equals("")) {
                RequestDispatcher dispatcher = new RequestDispatcher();
                // The handler is assigned before request, so the dispatcher already holds this
                // presenter when the request goes out.
                dispatcher.userActivationHandler=this;
                dispatcher.request(encryptString, keyData, "UserActivation");
                // Progress shows only after request has returned without throwing.
                this.onSubmitted();
            }
        } catch (JSONException e) {
            // Failures are only printed: no message reaches the view and progress is never shown.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void onSubmitted(){
        view.showProgress();
    }
    @Override
    public void handleResponse(String encryptedResponse) {
        CryptoHelper cryptoHelper = new CryptoHelper();
        logger.info("bodyText : ", encryptedResponse);
        String decryptString;
        try {
            // The decrypted reply is shown through showError whatever it says; if decryption
            // throws, the general error is shown.
            decryptString = cryptoHelper.decrypt(encryptedResponse);
            logger.info("Decrypted body", decryptString);
            view.showError(decryptString);
        } catch (Exception e) {
            e.printStackTrace();
            view.showError(Messages.errorMessage);
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, so only that one field gets
     * an error and focus; returns true only when all checks pass.
     */
    public boolean validateInput() {
        boolean proceed = false;
        if (view.getName().isEmpty()) {
            view.showNameError();
        } else if (view.getShopName().isEmpty()) {
            view.showShopNameError();
        }else if (view.getAddress().isEmpty()) {
            view.showAddressError();
        }else if (view.getPin().isEmpty()) {
            view.showPinError();
        }else if (view.getMobile().isEmpty()) {
            view.showMobileError();
        } else if (view.getMobile().length() != 10) {
            view.showMobileError();
        } else {
            proceed = true;
        }
        return proceed;
    }
    @Override
    public void onRequestFinished() {
        view.hideProgress();
    }
}
