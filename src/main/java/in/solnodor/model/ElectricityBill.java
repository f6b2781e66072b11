/*
 * Plain data class that Gson fills from the bill reply through the SerializedName keys; the class
 * has no setters, so its fields are only read back through the getters.
 */
package in.solnodor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The bill that ViewBill finds for a board and consumer number.
 */
public class ElectricityBill {

    @Expose
    @SerializedName("Board")
    private String board;

    @Expose
    @SerializedName("ConsumerNo")
    private String consumerNo;

    @Expose
    @SerializedName("ConsumerName")
    private String consumerName;

    /**
     * Boxed Double, so a reply without BillAmount leaves it null rather than 0, and unboxing
     * getBillAmount() into a double would then throw.
     */
    @Expose
    @SerializedName("BillAmount")
    private Double billAmount;

    @Expose
    @SerializedName("DueDate")
    private String dueDate;

    public String getBoard() {
        return board;
    }

    public String getConsumerNo() {
        return consumerNo;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public Double getBillAmount() {
        return billAmount;
    }

    public String getDueDate() {
        return dueDate;
    }
}
