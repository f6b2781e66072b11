/*
 * Screen side of the add-beneficiary flow: the presenter reads the form fields and OTP through the
 * getters and reports missing fields, bank lists, verified names, progress and results through the
 * other methods.
 */
package in.solnodor.mvp.beneficiary;

import in.solnodor.model.BankItem;

import java.util.ArrayList;

public interface BeneficiaryView {

    void onNameRequired();

    void showBankList(ArrayList<BankItem> banks);

    void showAddedMessage(String s);

    void onIfscRequired();

    void showErrorMessage(String s);

    void onAccountNumberRequired();

    void showVerifiedName(String name);

    void onBankNameRequired();

    void showVerifiedNameFailure(String s);

    void onMobileInvalid();

    String getSenderMobile();

    String getBeneficiaryName();

    String getIfsc();

    String getBankName();

    String getAccountNumber();

    String getOtp();

    void showProgress();

    void onRequestFinished();

    void onBeneficiaryAdded();
}
