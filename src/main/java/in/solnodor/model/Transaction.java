package in.solnodor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One recharge or bill payment of a report (last ten, day report, search by number), as Gson
 * reads it from the decrypted reply. ID, RechargeID and TransactionNo are the service's numbers of
 * the transaction; TxID is the text shown as its Tx.Id. Boxed types leave missing fields null.
 */
public class Transaction {

    @SerializedName("ID")
    @Expose
    private Integer id;
    @SerializedName("RechargeID")
    @Expose
    private Integer rechargeId;
    @SerializedName("TransactionNo")
    @Expose
    private Integer transactionNo;
    @SerializedName("TxID")
    @Expose
    private String txId;
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("OperatorName")
    @Expose
    private String operatorName;
    @SerializedName("Amount")
    @Expose
    private Double amount;
    @SerializedName("Commission")
    @Expose
    private Double commission;
    @SerializedName("OpeningBalance")
    @Expose
    private Double openingBalance;
    @SerializedName("ClosingBalance")
    @Expose
    private Double closingBalance;

    public Integer getId() {
        return id;
    }

    public Integer getRechargeId() {
        return rechargeId;
    }

    public Integer getTransactionNo() {
        return transactionNo;
    }

    public String getTxId() {
        return txId;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getCommission() {
        return commission;
    }

    public Double getOpeningBalance() {
        return openingBalance;
    }

    public Double getClosingBalance() {
        return closingBalance;
    }
}
