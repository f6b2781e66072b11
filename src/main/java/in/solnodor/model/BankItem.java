package in.solnodor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bank of the GetBank reply: its name, offered in the add-beneficiary dialog, and the IFSC
 * code that picking it fills in.
 */
public class BankItem {

    @Expose
    @SerializedName("BankName")
    private String name;

    @Expose
    @SerializedName("IFSC")
    private String ifscCode;

    public String getName() {
        return name;
    }

    public String getIfscCode() {
        return ifscCode;
    }
}
