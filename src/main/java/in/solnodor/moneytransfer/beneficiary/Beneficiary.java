/*
 * Holds one beneficiary as Gson parses it from a JSON array in the presenter. @SerializedName ties
 * each field to its JSON key, and Gson fills the private fields by reflection, so the getters are
 * the only access. Every field, IsValidate included, is a String.
 */
package in.solnodor.moneytransfer.beneficiary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Beneficiary {

    @Expose
    @SerializedName("BenficiaryID")
    private String beneficiaryId;

    @Expose
    @SerializedName("SenderID")
    private String senderId;

    @Expose
    @SerializedName("MobileNumber")
    private String mobileNumber;

    @Expose
    @SerializedName("AccountNo")
    private String accountNo;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("Bank")
    private String bank;

    @Expose
    @SerializedName("IFSC")
    private String ifsc;

    @Expose
    @SerializedName("IsValidate")
    private String isValidate;

    public String getBeneficiaryId() {
        return beneficiaryId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getName() {
        return name;
    }

    public String getBank() {
        return bank;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getIsValidate() {
        return isValidate;
    }
}
