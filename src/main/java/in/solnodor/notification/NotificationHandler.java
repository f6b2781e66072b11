/*
 * Fetches the notification list and hands it on. requestNotifications sets itself as a fresh
 * RequestDispatcher's notificationHandler, then sends an empty GetNotification request. A reply
 * given to onNotificationResponse is decrypted and parsed into Notification objects for the
 * constructor's NotificationsCallback, while onNotificationError only logs.
 */
package in.solnodor.notification;

import android.util.Log;

import com.google.gson.Gson;

import in.solnodor.api.RequestDispatcher;
import in.solnodor.crypto.CryptoHelper;
import in.solnodor.crypto.KeyProvider;
import in.solnodor.model.Notification;

import java.util.ArrayList;

public class NotificationHandler implements NotificationListener {
    NotificationsCallback callback;

    public NotificationHandler(NotificationsCallback notificationsCallback) {
        this.callback = notificationsCallback;
    }

    @Override
    public void requestNotifications() {
        String keyData = new KeyProvider().getKeyData();
        RequestDispatcher requestDispatcher = new RequestDispatcher();
        requestDispatcher.notificationHandler = this;
        requestDispatcher.request("", keyData, "GetNotification");
    }

    @Override
    public void onNotificationResponse(String response) {
        CryptoHelper cryptoHelper = new CryptoHelper();
        Gson gson = new Gson();
        try {
            // Any failure to decrypt or parse is swallowed silently, and empty text makes Gson
            // return null, so in both cases the callback is simply not called.
            String decryptedResponse = cryptoHelper.decrypt(response);
            Log.i("Body", decryptedResponse);
            ArrayList<Notification> notifications = gson.fromJson(decryptedResponse, new com.google.gson.reflect.TypeToken<ArrayList<Notification>>() {
            }.getType());
            if (notifications != null) {
                this.callback.onNotificationsLoaded(notifications);
                Log.i("Notificatin", notifications.toString());
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onNotificationError(String response) {
        try {
            Log.i("BodyFFNoti", new CryptoHelper().decrypt(response));
        } catch (Exception ex) {
            // Used when the text doesn't decrypt; String.valueOf logs a null reply as the word
            // null.
            Log.i("BodyFFNoti", String.valueOf(response));
        }
    }
}
