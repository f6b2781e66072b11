/*
 * The screen side of the beneficiary flow: the presenter reads the mobile number from it and sends
 * back lists, errors, navigation and progress dismissal.
 */
package in.solnodor.moneytransfer.beneficiary;

import java.util.ArrayList;

public interface BeneficiaryView {

    void showBeneficiaries(ArrayList<Beneficiary> beneficiaries);

    void showSenderDetails(ArrayList<SenderDetail> senderDetails);

    void onMobileInvalid();

    String getMobileNumber();

    void navigateToBeneficiaries();

    void showErrorMessage(String message);

    void dismissProgress();
}
