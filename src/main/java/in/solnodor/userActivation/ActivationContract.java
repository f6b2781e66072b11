/*
 * Declares the calls an activation view makes on its presenter: confirming, submitting, showing
 * errors, and taking the finished or encrypted server reply.
 */
package in.solnodor.userActivation;

public interface ActivationContract {
    void confirm();
    void showError(String message);
    void submitActivation(String name,String mobile,String address,String shopName,String pin,String parentID,String services,String userName);
    void onRequestFinished();

    void handleResponse(String encryptedResponse);
}
