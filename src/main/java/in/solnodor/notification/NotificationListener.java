/*
 * Request and reply hooks; NotificationHandler implements them and passes itself to
 * RequestDispatcher.
 */
package in.solnodor.notification;

public interface NotificationListener {
    void onNotificationError(String error);

    void onNotificationResponse(String response);

    void requestNotifications();
}
