package in.solnodor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One complaint of the member in the complaint report: the transaction it was raised on and its
 * status, as Gson reads it from the decrypted reply.
 */
public class ComplaintReport {

    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNumber;
    @SerializedName("RechargeID")
    @Expose
    private Integer rechargeId;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Amount")
    @Expose
    private Double amount;

    public String getDate() {
        return date;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public Integer getRechargeId() {
        return rechargeId;
    }

    public String getStatus() {
        return status;
    }

    public Double getAmount() {
        return amount;
    }
}
