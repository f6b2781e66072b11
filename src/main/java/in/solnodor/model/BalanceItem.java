package in.solnodor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one row of the balance reply.
 */
public class BalanceItem {

    @Expose
    @SerializedName("Balance")
    private Double balance;

    public Double getBalance() {
        return balance;
    }
}
