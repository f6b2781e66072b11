/*
 * Loads the downline list for a DownlineView and turns encrypted replies into view calls.
 * loadDownlines gets a key, registers this presenter on a new RequestDispatcher, sends the request
 * and then shows progress. parseDownlines decrypts a reply, parses it as a JSON array and passes
 * the list on. onDownlinesFailure decrypts a failure reply and shows it as text. Any exception in
 * either path falls back to the general error message.
 */
package in.solnodor.downlinelist;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;
import in.solnodor.model.DownlineBalanceItem;
import in.solnodor.api.RequestDispatcher;
import in.solnodor.userContent.Messages;

import java.util.ArrayList;

public class DownlinePresenterImpl implements DownlinePresenter
{
    DownlineView view;
    public  DownlinePresenterImpl(DownlineView view)
    {
        this.view=view;
    }
    @Override
    public void loadDownlines() {

        KeyProvider keyProvider=new KeyProvider();
        String key=keyProvider.getKey();
        RequestDispatcher requestDispatcher=new RequestDispatcher();
        // This presenter is registered on the dispatcher before request is called.
        requestDispatcher.downLineListHandler=this;
        requestDispatcher.request("",key,"DownLineList");
        // Progress appears after the request is handed off. hideLoading is the matching call that
        // removes it.
        showLoading();

    }

    @Override
    public void showError(String message) {
        view.showMessage(message);
    }

    public void showLoading() {
        view.showProgress();
    }

    /**
     * A null parse result, such as from an empty body, leaves the view unchanged; any exception
     * shows the general error.
     */
    @Override
    public void parseDownlines(String response) {
        CryptoHelper cryptoHelper=new CryptoHelper();
        Gson gson = new Gson();
        try
        {
            String body = cryptoHelper.decrypt(response);
            Log.i("Downline list :",body);
            // The TypeToken keeps the element type, so Gson builds DownlineBalanceItem objects
            // instead of generic maps.
            ArrayList<DownlineBalanceItem> downlineItemArrayList = gson.fromJson(body, new TypeToken<ArrayList<DownlineBalanceItem>>() {}.getType());
            if(downlineItemArrayList!=null)
            {

                view.showDownlines(downlineItemArrayList);
            }
        }catch (Exception e)
        {
            // Reached on a decryption failure, malformed JSON, or any exception the view throws
            // while showing the list.
            showError(Messages.errorMessage);
        }
    }

    @Override
    public void hideLoading() {
        view.hideProgress();
    }

    /**
     * Shows the decrypted reply as a message. If decryption throws, the general error is shown.
     */
    @Override
    public void onDownlinesFailure(String response) {
        CryptoHelper cryptoHelper=new CryptoHelper();
        try
        {
          showError(  cryptoHelper.decrypt(response));
        }catch (Exception e)
        {
            showError(Messages.errorMessage);
        }
    }

}
