/*
 * Gets the parsed notifications; NotificationHandler calls it only with a non-null list.
 */
package in.solnodor.notification;

import in.solnodor.model.Notification;

import java.util.ArrayList;

public interface NotificationsCallback {
    void onNotificationsLoaded(ArrayList<Notification> arrayList);
}
