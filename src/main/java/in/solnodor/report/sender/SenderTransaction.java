/*
 * Holds one sender transaction as Gson parses it from a reply, with read-only getters.
 */
package in.solnodor.report.sender;

public class SenderTransaction {

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("DOC")
    private String documentNo;
    /**
     * Amount and Charges are boxed Doubles, so a key missing from the reply leaves them null
     * rather than 0.0.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("Amount")
    private Double amount;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("Charges")
    private Double charges;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("Status")
    private String status;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("BeneficiaryName")
    private String beneficiaryName;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("AccountNo")
    private String accountNo;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("TransactionID")
    private String transactionId;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("Bank")
    private String bankName;

    /**
     * There are no setters; values are filled in by Gson's reflection during parsing.
     */
    public String getDocumentNo() {
        return documentNo;
    }

    public Double getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getBankName() {
        return bankName;
    }

    public Double getCharges() {
        return charges;
    }
}
