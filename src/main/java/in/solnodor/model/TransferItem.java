package in.solnodor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One move of balance in the transfer and wallet reports, as Gson reads it from the decrypted
 * reply. Members are named by their numbers; the balances are the member's own, before and after.
 */
public class TransferItem {

    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("SenderID")
    @Expose
    private Integer senderId;
    @SerializedName("SenderName")
    @Expose
    private String senderName;
    @SerializedName("ReceiverID")
    @Expose
    private Integer receiverId;
    @SerializedName("ReceiverName")
    @Expose
    private String receiverName;
    @SerializedName("Amount")
    @Expose
    private Double amount;
    @SerializedName("OpeningBalance")
    @Expose
    private Double openingBalance;
    @SerializedName("ClosingBalance")
    @Expose
    private Double closingBalance;

    public String getDate() {
        return date;
    }

    public Integer getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public Integer getReceiverId() {
        return receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getOpeningBalance() {
        return openingBalance;
    }

    public Double getClosingBalance() {
        return closingBalance;
    }
}
