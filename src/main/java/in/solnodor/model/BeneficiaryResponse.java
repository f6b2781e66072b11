package in.solnodor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The AddBeneficiary reply: its status and the ids under which the OTP of the new beneficiary is
 * then passed.
 */
public class BeneficiaryResponse {

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("SenderID")
    private String senderId;

    @Expose
    @SerializedName("BenficiaryID")
    private String beneficiaryId;

    public String getStatus() {
        return status;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getBeneficiaryId() {
        return beneficiaryId;
    }
}
