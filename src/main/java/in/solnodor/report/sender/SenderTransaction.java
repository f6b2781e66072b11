package in.solnodor.report.sender;

/**
 * One sender transaction as read from the response. It has getters only, with no setters.
 */
public class SenderTransaction {

    @com.b.a.a.a_2
    @com.b.a.a.c_2(a = "DOC")
    private String documentNo;
    /**
     * Amount and Charges are boxed Doubles and may be null. The adapter prints them through
     * String.valueOf.
     */
    @com.b.a.a.a_2
    @com.b.a.a.c_2(a = "Amount")
    private Double amount;
    @com.b.a.a.a_2
    @com.b.a.a.c_2(a = "Charges")
    private Double charges;
    @com.b.a.a.a_2
    @com.b.a.a.c_2(a = "Status")
    private String status;
    @com.b.a.a.a_2
    @com.b.a.a.c_2(a = "BeneficiaryName")
    private String beneficiaryName;
    @com.b.a.a.a_2
    @com.b.a.a.c_2(a = "AccountNo")
    private String accountNo;
    @com.b.a.a.a_2
    @com.b.a.a.c_2(a = "TransactionID")
    private String transactionId;
    @com.b.a.a.a_2
    @com.b.a.a.c_2(a = "Bank")
    private String bankName;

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
