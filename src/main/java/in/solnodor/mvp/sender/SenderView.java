/*
 * Screen side of sender registration: the getters supply the form, and the callbacks show
 * progress, prompts and results.
 */
package in.solnodor.mvp.sender;

public interface SenderView {

    void showAddedMessage(String s);

    void showErrorMessage(String s);

    void showProgress();

    void onRequestFinished();

    void promptSenderDetails();

    String getRegistrationMobile();

    String getFirstName();

    String getAddress();

    String getPincode();

    void onSenderReady();
}
