/*
 * Holds one row of the receive report, parsed by Gson from the decrypted server JSON, with each
 * field filled from the key in its @SerializedName.
 */
package in.solnodor.report.balanceReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BalanceReportItem {

    /**
     * Fields are boxed, so a key missing from the JSON leaves the field null rather than zero.
     */
    @SerializedName("SenderID")
    @Expose
    private Integer senderId;
    /**
     * Amount is a whole number, so a fractional value in the JSON makes Gson fail the whole list,
     * and the presenter then shows its general error.
     */
    @SerializedName("Amount")
    @Expose
    private Integer amount;
    @SerializedName("CloseBalanceReceiver")
    @Expose
    private Double closeBalanceReceiver;
    @SerializedName("OpeningBalanceReceiver")
    @Expose
    private Double openingBalanceReceiver;
    @SerializedName("DOC")
    @Expose
    private String document;
    @SerializedName("Sender")
    @Expose
    private String sender;
    @SerializedName("ReceiverID")
    @Expose
    private Integer receiverId;
    @SerializedName("Receiver")
    @Expose
    private String receiver;

    public Integer getSenderId() {
        return senderId;
    }



    public Integer getAmount() {
        return amount;
    }



    public Double getCloseBalanceReceiver() {
        return closeBalanceReceiver;
    }



    public Double getOpeningBalanceReceiver() {
        return openingBalanceReceiver;
    }



    public String getDocument() {
        return document;
    }



    public String getSender() {
        return sender;
    }



    public Integer getReceiverId() {
        return receiverId;
    }



    public String getReceiver() {
        return receiver;
    }


}
