package in.solnodor.mvp.sender;

/**
 * Reply methods get encrypted text, except showError, which gets plain text.
 */
public interface SenderCallback {

    void validateSender();

    void onSenderResponse(String s);

    void registerSender();

    void onSenderFailure(String s);

    void onRequestFinished();

    void showError(String s);
}
