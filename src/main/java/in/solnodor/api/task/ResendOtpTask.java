/*
 * Asks the server to resend a beneficiary OTP on a background thread and reports the decrypted
 * reply to a TaskCallback. sendResendRequest accepts params but never reads them. Instead it takes
 * the sender and beneficiary IDs from static fields on BeneficiaryAdapter, so those fields must
 * hold values before execute. It encrypts the JSON with CryptoHelper, posts it as a form with
 * KeyProvider key data, and returns the raw reply. onPostExecute passes that reply to
 * handleResendResponse, which parses and decrypts it, so the callback field must be assigned
 * before the task runs.
 */
package in.solnodor.api.task;

import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import in.solnodor.adapter.BeneficiaryAdapter;
import in.solnodor.mvp.ApiResponse;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;
import in.solnodor.logging.Logger;
import in.solnodor.userContent.ServerUrls;

 public class ResendOtpTask extends AsyncTask {
    /**
     * Gets onSuccess with decrypted text, or onFailure with no argument.
     */
    public TaskCallback callback = null;
    Logger logger = new Logger();
    HttpURLConnection conn;

    /**
     * Shared by the two try blocks of sendResendRequest. It keeps its earlier value if building or
     * encrypting the JSON fails.
     */
    String encryptedRequest;

    protected String sendResendRequest(String... params) {

        KeyProvider keyProvider = new KeyProvider();
        String keydata = keyProvider.getKeyData();
        StringBuilder sb = new StringBuilder();
        CryptoHelper cryptoHelper = new CryptoHelper();

        JSONObject jObject = new JSONObject();

        try {
            // Both IDs are read from BeneficiaryAdapter statics, so the request carries whatever
            // those fields hold when the task runs.
            jObject.put("SenderID", BeneficiaryAdapter.selectedSenderId);
            jObject.put("BenficiaryID", BeneficiaryAdapter.selectedBeneficiaryId);

            String regRequestData = jObject.toString();

            logger.info("Resendotp Request", regRequestData);

            encryptedRequest = cryptoHelper.encrypt(regRequestData);
            logger.info("encrypted Registration Request", encryptedRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            URL url = new URL(ServerUrls.BASE_URL + "DMT/AddBenificiary.asmx/ResendOTP");

            // Both fields are percent-encoded, so the form body carries the encrypted text intact.
            Uri.Builder builder = new Uri.Builder().appendQueryParameter("Request", encryptedRequest)
                    .appendQueryParameter("Keydata", keydata);
            String query = builder.build().getEncodedQuery();

            conn = (HttpURLConnection) url.openConnection();
            logger.error("urll", url.toString());

            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);

            DataOutputStream dstream = new DataOutputStream(conn.getOutputStream());
            // The encoded query is ASCII, so writing one byte per char reproduces it exactly.
            dstream.writeBytes(query);
            dstream.flush();
            dstream.close();
            InputStream in = new BufferedInputStream(conn.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = "";

            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            // Failures are only printed, and the partial or empty buffer is still returned.
            e.printStackTrace();
        } finally {
            conn.disconnect();
        }
        logger.info("ResendOtp", sb.toString());
        return (sb.toString());
    }

    /**
     * No Status field is checked here. Any reply that parses and whose body decrypts reaches
     * onSuccess, whatever status it carries.
     */
    protected void handleResendResponse(String result) {
        logger.info("ResendOtp Details", result);

        ApiResponse apiResponse = null;
        String decryptedBody;
        CryptoHelper cryptoHelper = new CryptoHelper();
        com.google.gson.Gson gson = new com.google.gson.Gson();

        try {
            apiResponse = gson.fromJson(result, ApiResponse.class);
            decryptedBody = cryptoHelper.decrypt(apiResponse.getBody());
            logger.info("Decrypted body", decryptedBody);
            callback.onSuccess(decryptedBody);
        } catch (Exception e) {
            // Empty or malformed replies end up here: Gson yields null for empty input, and
            // getBody then throws.
            callback.onFailure();
        }
    }
    @Override
    protected Object doInBackground(Object[] params) {
        // The arguments are still converted to String[], even though sendResendRequest reads none
        // of them. A non-String argument throws ArrayStoreException at this point.
        return sendResendRequest(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResendResponse((String) result);

    }
}
