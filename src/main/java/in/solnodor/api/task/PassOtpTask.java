/*
 * Submits an OTP by posting it to DMT/AddBenificiary.asmx/PassOTP. execute takes only the OTP, and
 * sendPassOtpRequest pairs it with the sender and beneficiary IDs held in BeneficiaryAdapter's
 * static fields, then encrypts the JSON and posts it. Unlike the delete tasks, the whole reply is
 * treated as ciphertext. handlePassOtpResult decrypts it first, then parses the plain text as
 * ApiResponse and reports through TaskCallback, whose onFailure carries no detail.
 */
package in.solnodor.api.task;

import android.net.Uri;
import android.os.AsyncTask;

import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;
import in.solnodor.logging.Logger;
import in.solnodor.adapter.BeneficiaryAdapter;
import in.solnodor.userContent.ServerUrls;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts an OTP to DMT/AddBenificiary.asmx/PassOTP and reports through callback. Set callback
 * before the task runs.
 */
public class PassOtpTask extends AsyncTask {
    public TaskCallback callback = null;
    HttpURLConnection connection;
    String encryptedRequest;
    /**
     * Holds the parsed reply for the one run this instance makes; it stays null until
     * handlePassOtpResult parses one.
     */
    in.solnodor.mvp.ApiResponse response;
    Logger logger = new Logger();

    /**
     * strings[0] is the OTP. SenderID and BenficiaryID are read from
     * BeneficiaryAdapter.selectedSenderId and BeneficiaryAdapter.selectedBeneficiaryId at the
     * moment this runs.
     */
    protected String sendPassOtpRequest(String... strings) {
        String keyData = new KeyProvider().getKeyData();
        StringBuilder sb = new StringBuilder();
        CryptoHelper cryptoHelper = new CryptoHelper();
        JSONObject requestJson = new JSONObject();
        try {
            // The IDs are read when doInBackground runs, not when execute is called, so a change
            // to those static fields in between is what gets sent. A null one is dropped from the
            // JSON by put.
            requestJson.put("SenderID", BeneficiaryAdapter.selectedSenderId);
            requestJson.put("BenficiaryID", BeneficiaryAdapter.selectedBeneficiaryId);
            requestJson.put("OTP", strings[0]);
            String decryptedPassOtpRequest = requestJson.toString();
            this.encryptedRequest = cryptoHelper.encrypt(decryptedPassOtpRequest);
            this.logger.info("encrypted Registration Request", this.encryptedRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            URL url = new URL(ServerUrls.BASE_URL + "DMT/AddBenificiary.asmx/PassOTP");
            Uri.Builder builder = new Uri.Builder();
            // Percent-encoding keeps characters like '+' in the ciphertext from turning into
            // spaces when the server decodes the form, and leaves an ASCII query that writeBytes
            // writes unchanged.
            builder.appendQueryParameter("Request", this.encryptedRequest).appendQueryParameter("Keydata", keyData);
            String query = builder.build().getEncodedQuery();
            this.connection = (HttpURLConnection) url.openConnection();
            this.logger.error("urll", url.toString());
            this.connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            this.connection.setRequestMethod("POST");
            this.connection.setDoOutput(true);
            DataOutputStream outputStream = new DataOutputStream(this.connection.getOutputStream());
            outputStream.writeBytes(query);
            outputStream.flush();
            outputStream.close();
            // An HTTP error status makes getInputStream throw before reading, so the task returns
            // an empty string.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(this.connection.getInputStream())));
            while (true) {
                String line = bufferedReader.readLine();
                if (line != null) {
                    sb.append(line);
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.connection.disconnect();
        }
        this.logger.info("check otp response", sb.toString());
        return sb.toString();
    }

    protected void handlePassOtpResult(String result) {
        this.logger.info("check Details", result);
        CryptoHelper cryptoHelper = new CryptoHelper();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        try {
            // The reply is decrypted as a whole; if it can't be, the catch reports a bare
            // onFailure.
            String decryptedResponse = cryptoHelper.decrypt(result);
            // This exact message, in any letter case, goes to onFailure without being parsed as a
            // status.
            if (decryptedResponse.equalsIgnoreCase("Error, Something went wrong")) {
                this.callback.onFailure();
                return;
            } else {
                // Empty decrypted text makes Gson return null, and the status check below then
                // throws into the catch, which also ends in onFailure.
                this.response = gson.fromJson(decryptedResponse, in.solnodor.mvp.ApiResponse.class);
            }
            this.logger.info("Decrypted body", decryptedResponse);
            // Null, FAILURE and PROCESS all count as failure and pass no detail to the callback.
            // SUCCESS passes the body as parsed, with no further decryption, and any other status
            // calls neither method.
            if (this.response.getStatus() == null || this.response.getStatus().equalsIgnoreCase("FAILURE") || this.response.getStatus().equalsIgnoreCase("PROCESS")) {
                this.callback.onFailure();
            } else if (this.response.getStatus().equalsIgnoreCase("SUCCESS")) {
                this.callback.onSuccess(this.response.getBody());
            }
        } catch (Exception e) {
            this.callback.onFailure();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendPassOtpRequest(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object o) {
        handlePassOtpResult((String) o);
    }
}
