/*
 * PassOtpTask reports here: onSuccess with the reply body, onFailure without detail.
 */
package in.solnodor.api.task;

public interface TaskCallback {
    void onFailure();

    void onSuccess(String response);
}
