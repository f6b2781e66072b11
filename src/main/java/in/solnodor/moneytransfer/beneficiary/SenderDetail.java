/*
 * One sender record as Gson reads it from the SenderDetails reply, which the presenter parses as a
 * list of these. Every field, limits included, stays a String, so any arithmetic on the consumed
 * or remaining limit needs parsing first.
 */
package in.solnodor.moneytransfer.beneficiary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SenderDetail {

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("FirstName")
    private String firstName;

    @Expose
    @SerializedName("Pincode")
    private String pincode;

    @Expose
    @SerializedName("Consumedlimit")
    private String consumedLimit;

    @Expose
    @SerializedName("Remaininglimit")
    private String remainingLimit;

    @Expose
    @SerializedName("Message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getPincode() {
        return pincode;
    }

    public String getConsumedLimit() {
        return consumedLimit;
    }

    public String getRemainingLimit() {
        return remainingLimit;
    }

    public String getMessage() {
        return message;
    }
}
