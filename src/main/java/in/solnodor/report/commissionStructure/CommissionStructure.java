package in.solnodor.report.commissionStructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the commission structure: the commission of a service and operator for a retailer
 * and for a distributor, as Gson reads it from the decrypted reply.
 */
public class CommissionStructure {

    @SerializedName("Service")
    @Expose
    private String service;
    @SerializedName("Operator")
    @Expose
    private String operator;
    @SerializedName("RetailerCommission")
    @Expose
    private String retailerCommission;
    @SerializedName("DistributorCommission")
    @Expose
    private String distributorCommission;

    public String getService() {
        return service;
    }

    public String getOperator() {
        return operator;
    }

    public String getRetailerCommission() {
        return retailerCommission;
    }

    public String getDistributorCommission() {
        return distributorCommission;
    }
}
