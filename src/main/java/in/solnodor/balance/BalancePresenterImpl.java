/*
 * Requests the available balance from the server and hands the parsed list to a BalanceView.
 * requestBalance gets a key, registers this presenter on a new RequestDispatcher and sends the
 * request. onResponse takes the encrypted reply, decrypts it, parses the JSON into BalanceItem
 * objects and passes them to the view.
 */
package in.solnodor.balance;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;
import in.solnodor.model.BalanceItem;
import in.solnodor.api.RequestDispatcher;

import java.util.ArrayList;

public class BalancePresenterImpl implements BalancePresenter
{
    BalanceView view;
    public BalancePresenterImpl(BalanceView view)
    {
        this.view=view;
    }
    @Override
    public void requestBalance() {
        KeyProvider keyProvider=new KeyProvider();
        String key=keyProvider.getKey();
        RequestDispatcher requestDispatcher=new RequestDispatcher();
        // This presenter is registered on the dispatcher before request is called.
        requestDispatcher.checkBalanceHandler=this;
        requestDispatcher.request("",key,"CheckAvailableBalance");
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showWarning(String message) {

    }

    @Override
    public void onResponse(String response) {

        // Declared outside the try so the catch block can log it. It stays empty if decrypt
        // throws.
        String body = "";
        CryptoHelper cryptoHelper=new CryptoHelper();
        Gson gson = new Gson();
        try
        {
            body = cryptoHelper.decrypt(response);
            Log.i("body",body);
            // The TypeToken keeps the element type, so Gson builds BalanceItem objects rather than
            // generic maps.
            ArrayList<BalanceItem> balanceItems = gson.fromJson(body, new TypeToken<ArrayList<BalanceItem>>() {}.getType());
            // Gson gives null for an empty body, and then the view is left as it was.
            if(balanceItems==null)
                return;
            else
            {
                view.showBalances(balanceItems);

            }
        }catch (Exception e)
        {
            // Reached on a decryption or parse failure, or on any exception from the view.
            Log.i("Error",body);
        }
    }
}
