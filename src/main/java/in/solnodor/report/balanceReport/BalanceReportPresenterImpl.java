/*
 * Checks the view's dates, picks a request by report type, and sends the dates as encrypted JSON
 * through a RequestDispatcher that is given this presenter as its handler. Each request method
 * builds a JSON object with Date and ToDate, encrypts it, sends it only when the ciphertext is
 * non-empty, then shows progress. Response callbacks decrypt the payload, parse it with Gson into
 * a list and hand it to the view. Failure callbacks decrypt the server's message and show it, and
 * any exception in a callback is replaced by the general error message.
 */
package in.solnodor.report.balanceReport;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import in.solnodor.model.TransferItem;
import in.solnodor.api.RequestDispatcher;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.UserIdProvider;
import in.solnodor.logging.Logger;
import in.solnodor.userContent.Messages;

public class BalanceReportPresenterImpl implements BalanceReportPresenter{

    /**
     * The view is the only link to screen state; every date read and every display call goes
     * through it.
     */
    BalanceReportView view;
    Logger logger = new Logger();

    public BalanceReportPresenterImpl(BalanceReportView view) {
        this.view = view;
    }

    public void showProgress() {
        view.showProgress();
    }

    @Override
    public void showError(String message) {
        view.showMessage(message);
    }

    @Override
    public void hideProgress() {
        view.hideProgress();
    }

    @Override
    public void onTransferReportFailure(String encryptedString) {

        logger.info("Report response",encryptedString);

        // The failure payload is encrypted like a success body, and its decrypted text is shown to
        // the user as the message.
        CryptoHelper crypto = new CryptoHelper();
        try {
            // If decryption or anything after it throws, the general error is shown.
            String decryptedString = crypto.decrypt(encryptedString);
            showError(decryptedString);
        } catch (Exception e) {
            showError(Messages.errorMessage);
        }
    }

    @Override
    public void fetchReport() {

        // An empty from date stops here before the to date is checked, so only one error shows per
        // press.
        if (view.getFromDate().isEmpty() || view.getFromDate().equals("")) {
            view.showFromDateError();
            return;

        }

        if (view.getToDate().isEmpty() || view.getToDate().equals("")) {
            view.showToDateError();
            return;

        }

        // Labels are compared exactly and case-sensitively; any other value sends no request and
        // shows nothing.
        if (view.getReportType().equals("Transfer")) {
            requestTransferReport();

        } else if (view.getReportType().equals("Receive")) {
            requestReceiveReport();

        } else if (view.getReportType().equals("Wallet Report")) {
            requestWalletReport();
        }
    }

    @Override
    public void onTransferReportResponse(String encryptedString) {

        CryptoHelper crypto = new CryptoHelper();
        Gson gson = new Gson();
        try {
            String decryptedString = crypto.decrypt(encryptedString);
            logger.info("Report body response",decryptedString);

            ArrayList<TransferItem> data = new ArrayList<>();
            // The TypeToken keeps the ArrayList<TransferItem> element type, which Gson needs to
            // build TransferItem objects instead of generic maps.
            data = gson.fromJson(decryptedString, new TypeToken<ArrayList<TransferItem>>() {
            }.getType());

            // Gson yields null for an empty body; in that case the view is not called and no
            // message is shown.
            if (data != null)
                view.showTransferReport(data);
        } catch (Exception e) {
            showError(Messages.errorMessage);
        }
    }

    public void requestTransferReport() {
        // userID is passed to the dispatcher beside the payload rather than inside the encrypted
        // JSON.
        String userID = new UserIdProvider().getUserId();

        CryptoHelper cryptoHelper = new CryptoHelper();
        JSONObject request = new JSONObject();


        try {
            // The start date goes out as Date and the end as ToDate, both in the dd/MM/yyyy form
            // the view keeps.
            request.put("Date", view.getFromDate());
            request.put("ToDate", view.getToDate());

            String jsonString = request.toString();
            logger.info("Report Request",jsonString);
            String encryptedString = cryptoHelper.encrypt(jsonString);
            logger.info("encrypted String", encryptedString);
            // An empty ciphertext means nothing is sent, no progress is shown and the user gets no
            // message.
            if (!encryptedString.equals("")) {
                RequestDispatcher dispatcher = new RequestDispatcher();
                // The dispatcher reports back through this presenter's handle methods.
                dispatcher.balanceReportHandler = this;
                dispatcher.request(encryptedString, userID, "BalanceTransReport");
                // Progress is shown after request returns; hiding it is left to hideProgress,
                // which this class never calls itself.
                showProgress();
            }
        } catch (JSONException e) {
            // A failure while building, encrypting or sending the request is only printed, so the
            // screen shows nothing.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveReportFailure(String encryptedString) {

        logger.info("ReportRev response",encryptedString);

        CryptoHelper crypto = new CryptoHelper();
        try {
            String decryptedString = crypto.decrypt(encryptedString);
            showError(decryptedString);
        } catch (Exception e) {
            showError(Messages.errorMessage);
        }
    }

    public void requestReceiveReport() {
        String userID = new UserIdProvider().getUserId();

        CryptoHelper cryptoHelper = new CryptoHelper();
        JSONObject request = new JSONObject();


        try {
            request.put("Date", view.getFromDate());
            request.put("ToDate", view.getToDate());

            String jsonString = request.toString();
            logger.info("Report Request",jsonString);
            String encryptedString = cryptoHelper.encrypt(jsonString);
            logger.info("encrypted String", encryptedString);
            if (!encryptedString.equals("")) {
                RequestDispatcher dispatcher = new RequestDispatcher();
                dispatcher.balanceReportHandler = this;
                // Differs from the transfer request only in the BalanceReceiveReport operation
                // name and the log labels.
                dispatcher.request(encryptedString, userID, "BalanceReceiveReport");
                showProgress();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as the transfer report, sent as WalletTranReport; its reply comes back through
     * the transfer report's methods.
     */
    public void requestWalletReport() {
        String userID = new UserIdProvider().getUserId();

        CryptoHelper cryptoHelper = new CryptoHelper();
        JSONObject request = new JSONObject();

        try {
            request.put("Date", view.getFromDate());
            request.put("ToDate", view.getToDate());

            // Only JSONException is caught here, so any runtime exception from encrypting or
            // sending propagates to fetchReport and on to the submit click handler.
            String encryptedString = cryptoHelper.encrypt(request.toString());
            if (!encryptedString.equals("")) {
                RequestDispatcher dispatcher = new RequestDispatcher();
                dispatcher.balanceReportHandler = this;
                dispatcher.request(encryptedString, userID, "WalletTranReport");
                showProgress();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveReportResponse(String encryptedString) {

        CryptoHelper crypto = new CryptoHelper();
        Gson gson = new Gson();
        try {
            String decryptedString = crypto.decrypt(encryptedString);
            logger.info("Report Revbody response",decryptedString);

            ArrayList<BalanceReportItem> data = new ArrayList<>();
            // Rows are parsed as BalanceReportItem; a type mismatch throws and ends in the general
            // error message.
            data = gson.fromJson(decryptedString, new TypeToken<ArrayList<BalanceReportItem>>() {
            }.getType());
            // A null result, as from an empty body, means the view is not called and no message is
            // shown.
            if (data != null)
                view.showReceiveReport(data);
        } catch (Exception e) {
            showError(Messages.errorMessage);
        }
    }
}
