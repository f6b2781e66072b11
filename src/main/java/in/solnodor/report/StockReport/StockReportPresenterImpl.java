/*
 * Loads the stock report: it registers itself with a request dispatcher, sends an empty payload
 * under the StockReport operation, and shows progress on its view. Replies come back encrypted. A
 * success is decrypted and parsed into stock items for the view, and a failure is decrypted into a
 * message shown as an alert.
 */
package in.solnodor.report.StockReport;

import com.google.gson.Gson;

import in.solnodor.api.RequestDispatcher;
import in.solnodor.model.StockItem;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;
import in.solnodor.userContent.Messages;

import java.util.ArrayList;

public class StockReportPresenterImpl implements StockReportPresenter {

    @Override
    public void loadStockReport() {
        String key = new KeyProvider().getKey();
        RequestDispatcher requestDispatcher = new RequestDispatcher();
        // The dispatcher holds this presenter as its stock report handler before the request is
        // sent.
        requestDispatcher.stockReportHandler = this;
        requestDispatcher.request("",key,"StockReport");
        showProgress();
    }

    @Override
    public void onError(String message) {
        view.showMessage(message);
    }

    @Override
    public void hideProgress() {
        view.hideProgress();
    }

    StockReportView view;

    public StockReportPresenterImpl(StockReportView view) {
        this.view = view;
    }


    @Override
    public void onReportResponse(String response) {
        CryptoHelper helper = new CryptoHelper();
        Gson gson = new Gson();
        try {
            // The response payload arrives encrypted
            String decrypted = helper.decrypt(response);
            // The TypeToken keeps the element type StockItem at runtime; parsing into
            // ArrayList.class would fill the list with generic maps instead.
            ArrayList<StockItem> results = gson.fromJson(decrypted, new com.google.gson.reflect.TypeToken<ArrayList<StockItem>>() {
            }.getType());
            // A null result leaves the screen unchanged. A decrypt or parse failure shows the
            // general error.
            if (results != null) {
                view.showReport(results);
            }
        } catch (Exception e) {
            onError(Messages.errorMessage);
        }
    }


    public void showProgress() {
        view.showProgress();
    }

    @Override
    public void onReportFailure(String response) {
        CryptoHelper helper = new CryptoHelper();
        try {
            // The failure body is itself encrypted text, and its decrypted form is shown to the
            // user unchanged.
            String message = helper.decrypt(response);
            onError(message);
        } catch (Exception e) {
            onError(Messages.errorMessage);
        }
    }
}
