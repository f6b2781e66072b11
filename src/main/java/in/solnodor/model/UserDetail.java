/*
 * Read-only profile of the logged-in member, filled by Gson from the login reply's keys and handed
 * out unchanged by one getter per field.
 */
package in.solnodor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the member that the login reply describes.
 */
public class UserDetail {

    /**
     * Kept as a String, while TransferItem reads member ids (SenderID, ReceiverID) as Integer;
     * compare the two as text.
     */
    @Expose
    @SerializedName("MemberID")
    private String memberId;

    @Expose
    @SerializedName("MemberName")
    private String memberName;

    @Expose
    @SerializedName("MobileNo")
    private String mobileNo;

    @Expose
    @SerializedName("EmailID")
    private String emailId;

    /**
     * Boxed, so a login reply without Balance leaves it null; getBalance then returns null, and
     * unboxing it into a double would throw.
     */
    @Expose
    @SerializedName("Balance")
    private Double balance;

    @Expose
    @SerializedName("MemberType")
    private String memberType;

    @Expose
    @SerializedName("FirmName")
    private String firmName;

    @Expose
    @SerializedName("Address")
    private String address;

    @Expose
    @SerializedName("City")
    private String city;

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getEmailId() {
        return emailId;
    }

    public Double getBalance() {
        return balance;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getFirmName() {
        return firmName;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }
}
