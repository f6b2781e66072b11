package in.solnodor.userActivation;

/**
 * Implemented by both activation forms, the fragment and the activity: the presenter reads the
 * fields and shows its results through it.
 */
public interface ActivationView {
    String getName();
    String getShopName();
    String getAddress();
    String getPin();
    String getMobile();
    String getUserType();
    void showNameError();
    void showShopNameError();
    void showAddressError();
    void showPinError();
    void showMobileError();
    void showConfirmDialog();
    void showInfo(String message);
    void showError(String message);
    void showProgress();
    void hideProgress();
}
