/*
 * Sends one beneficiary delete and reports its outcome. execute takes the sender ID and
 * beneficiary ID as two strings, and doInBackground encrypts them as a JSON request and posts it
 * form-encoded with the key data. onPostExecute, on the UI thread, parses the reply and calls
 * callback according to its status. Each instance runs once, as for any AsyncTask, so its fields
 * hold a single request.
 */
package in.solnodor.api.task;

import android.net.Uri;
import android.os.AsyncTask;

import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;
import in.solnodor.logging.Logger;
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
 * Same request as DeleteBeneficiaryTask, posted to DMT/DeleteBeneficiary.asmx/DeleteBeni. Set
 * callback before the task runs.
 */
public class DeleteBeneficiaryRetryTask extends AsyncTask {
    public in.solnodor.mvp.registration.RegistrationCallback callback = null;
    HttpURLConnection connection;
    String encryptedRequest;
    Logger logger = new Logger();

    /**
     * Only strings[0] and strings[1] are read. Exceptions are printed and swallowed, so on any
     * failure this returns the text read so far, possibly empty, with line breaks dropped.
     */
    protected String sendDeleteRequest(String... strings) {
        String keyData = new KeyProvider().getKeyData();
        StringBuilder sb = new StringBuilder();
        CryptoHelper cryptoHelper = new CryptoHelper();
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("SenderID", strings[0]);
            requestJson.put("BenficiaryID", strings[1]);
            String decryptedDeleteRequest = requestJson.toString();
            this.logger.info("Delete Request", decryptedDeleteRequest);
            this.encryptedRequest = cryptoHelper.encrypt(decryptedDeleteRequest);
            this.logger.info("encrypted Delete Request", this.encryptedRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            URL url = new URL(ServerUrls.BASE_URL + "DMT/DeleteBeneficiary.asmx/DeleteBeni");
            Uri.Builder builder = new Uri.Builder();
            // Uri.Builder percent-encodes each value, so characters such as '+', '/' or '=' in the
            // encrypted text reach the server intact. The encoded query is ASCII, which writeBytes
            // writes byte for byte.
            builder.appendQueryParameter("Request", this.encryptedRequest).appendQueryParameter("Keydata", keyData);
            String query = builder.build().getEncodedQuery();
            this.connection = (HttpURLConnection) url.openConnection();
            this.logger.error("urll", url.toString());
            this.connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            this.connection.setRequestMethod("POST");
            // setRequestMethod and setDoOutput must come before getOutputStream below, which
            // connects and rejects later changes.
            this.connection.setDoOutput(true);
            DataOutputStream outputStream = new DataOutputStream(this.connection.getOutputStream());
            outputStream.writeBytes(query);
            outputStream.flush();
            outputStream.close();
            // For an HTTP error status, getInputStream throws before anything is read, so the
            // result is an empty string.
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
        this.logger.info("Delete Request", sb.toString());
        return sb.toString();
    }

    protected void handleDeleteResult(String result) {
        this.logger.info("Delete Details", result);
        try {
            in.solnodor.mvp.ApiResponse response = new com.google.gson.Gson().fromJson(result, in.solnodor.mvp.ApiResponse.class);
            // decrypt runs ahead of the status test, so a reply whose body fails to decrypt goes
            // to the catch, and onFailure gets the whole raw reply whatever its status.
            String decryptedBody = new CryptoHelper().decrypt(response.getBody());
            // A null status is treated like FAILURE or PROCESS. SUCCESS passes the body to
            // onOtpRequired as the server sent it, not decryptedBody, and any other status calls
            // no callback at all.
            if (response.getStatus() == null || response.getStatus().equalsIgnoreCase("FAILURE") || response.getStatus().equalsIgnoreCase("PROCESS")) {
                this.logger.info("Decrypted body", decryptedBody);
                this.callback.onFailure(response.getBody());
            } else if (response.getStatus().equalsIgnoreCase("SUCCESS")) {
                // This is the one difference from DeleteBeneficiaryTask: success goes to
                // onOtpRequired, which asks for the OTP, rather than onSuccess.
                this.callback.onOtpRequired(response.getBody());
            }
        } catch (Exception e) {
            // No reply, a reply that isn't JSON or a body that doesn't open: the failure dialog
            // shows the general error.
            this.callback.onFailure(result);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendDeleteRequest(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object o) {
        handleDeleteResult((String) o);
    }
}
