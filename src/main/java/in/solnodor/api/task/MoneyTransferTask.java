/*
 * Sends a money transfer request to the server on a background thread and passes the reply to a
 * RegistrationCallback on the main thread. doInBackground copies the untyped task arguments into a
 * String array and hands them to sendTransfer. sendTransfer builds a JSON body, encrypts it with
 * CryptoHelper, posts it as a form together with key data from KeyProvider, and returns the raw
 * response text. onPostExecute gives that text to handleTransferResponse, which parses it with
 * Gson, decrypts the body and chooses a callback method. The callback field has to be set before
 * execute, since every outcome is reported through it.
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

import in.solnodor.mvp.ApiResponse;
import in.solnodor.mvp.registration.RegistrationCallback;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;
import in.solnodor.logging.Logger;
import in.solnodor.userContent.ServerUrls;
import in.solnodor.userContent.UserSession;

 public class MoneyTransferTask extends AsyncTask {
    public RegistrationCallback callback = null;
    Logger logger = new Logger();
    /**
     * Kept as a field so the finally block in sendTransfer can disconnect the connection that the
     * second try block opened.
     */
    HttpURLConnection conn;

    /**
     * Written by the first try block of sendTransfer and read by the second. If building or
     * encrypting the JSON throws, it keeps its earlier value, which is null on a fresh task.
     */
    String encryptedRequest;

    /**
     * Expects four params in this order: beneficiary ID, transfer type, amount and sender mobile
     * number. With fewer, the index error is caught by the generic catch below, and no new request
     * is encrypted.
     */
    protected String sendTransfer(String... params) {

        KeyProvider keyProvider = new KeyProvider();
        // The key data travels as a separate Keydata form field next to the ciphertext.
        String keydata = keyProvider.getKeyData();
        // Collects the response lines. It is returned empty if the request fails before anything
        // is read.
        StringBuilder sb = new StringBuilder();
        CryptoHelper cryptoHelper = new CryptoHelper();

        JSONObject jObject = new JSONObject();

        try {
            // These key strings are put into the JSON as written, so changing one changes the
            // request that is sent.
            jObject.put("BenficiaryID", params[0]);
            jObject.put("Type", params[1]);
            jObject.put("Amount", params[2]);
            jObject.put("SenderMobileNumber", params[3]);
            // The IP address comes from the shared UserSession static, not from params.
            jObject.put("IPAddress", UserSession.ipAddress);

            String regRequestData = jObject.toString();

            logger.info("Sender Registration Request", regRequestData);

            // Only this encrypted form goes into the request; the plain JSON is only logged just
            // above.
            encryptedRequest = cryptoHelper.encrypt(regRequestData);
            logger.info("encrypted Registration Request", encryptedRequest);


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            URL url = new URL(ServerUrls.BASE_URL + "DMT/MoneyTransfer.asmx/Transfer");

            // Uri.Builder percent-encodes both values, so the encrypted text fits into an
            // x-www-form-urlencoded body unchanged.
            Uri.Builder builder = new Uri.Builder().appendQueryParameter("Request", encryptedRequest)
                    .appendQueryParameter("Keydata", keydata);
            String query = builder.build().getEncodedQuery();

            conn = (HttpURLConnection) url.openConnection();
            logger.error("urll", url.toString());

            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);

            // writeBytes keeps only the low byte of each char. That matches the content here
            // because the encoded query is pure ASCII.
            DataOutputStream dstream = new DataOutputStream(conn.getOutputStream());
            dstream.writeBytes(query);
            dstream.flush();
            dstream.close();
            InputStream in = new BufferedInputStream(conn.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = "";

            // readLine drops line breaks, so a multi-line reply is joined into one string.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            // Network and I/O errors are only printed. The method still returns whatever was read,
            // which is often an empty string.
            e.printStackTrace();
        } finally {
            conn.disconnect();
        }
        logger.info("moneytransferResult", sb.toString());
        return (sb.toString());
    }

    /**
     * Runs on the main thread. Worked case: Status "SUCCESS" calls onTransferSuccess, Status
     * "PROCESS" calls onFailure, and an unlisted status such as "PENDING" calls nothing, provided
     * the decrypted body lacks the pending phrase.
     */
    protected void handleTransferResponse(String result) {
        logger.info("Transfer Details", result);

        ApiResponse apiResponse = null;
        String decryptedBody;
        CryptoHelper cryptoHelper = new CryptoHelper();
        com.google.gson.Gson gson = new com.google.gson.Gson();

        try {
            apiResponse = gson.fromJson(result, ApiResponse.class);
            decryptedBody = cryptoHelper.decrypt(apiResponse.getBody());

            // This check comes first and reads the decrypted text, so it wins over any Status
            // value. It is the only branch that passes decrypted text to the callback.
            if (decryptedBody.contains("Beneficiary Verifiaction Pending")) {
                callback.onVerificationPending(decryptedBody);
            } else if (apiResponse.getStatus() == null || apiResponse.getStatus().equalsIgnoreCase("FAILURE") || apiResponse.getStatus().equalsIgnoreCase("PROCESS")) {
                logger.info("Decrypted body", decryptedBody);
                callback.onFailure(apiResponse.getBody());
            } else if (apiResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                callback.onTransferSuccess(apiResponse.getBody());
            }

        } catch (Exception e) {
            // Parse and decrypt failures land here and report the raw response text. An empty
            // result is one such case, because Gson returns null for empty input and getBody then
            // throws.
            callback.onFailure(result);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The raw-typed AsyncTask delivers Object[]. copyOf with String[].class throws
        // ArrayStoreException if any argument is not a String.
        return sendTransfer(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast holds because doInBackground always returns a String.
        handleTransferResponse((String)result);
    }
}
