package in.solnodor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One operator of the AllOperator reply: its name as the operator lists show it, the code that a
 * recharge sends, and its service (Prepaid, Postpaid, DTH, DataCard or Electricity).
 */
public class OperatorItem {

    @Expose
    @SerializedName("OperatorName")
    private String operatorName;

    @Expose
    @SerializedName("OperatorCode")
    private String operatorCode;

    @Expose
    @SerializedName("ServiceType")
    private String serviceType;

    public String getOperatorName() {
        return operatorName;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public String getServiceType() {
        return serviceType;
    }
}
