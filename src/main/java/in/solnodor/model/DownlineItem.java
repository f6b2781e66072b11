package in.solnodor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A member of the logged-in member's downline, as the member pickers list it (DownLineForDropDown,
 * ViewUser).
 */
public class DownlineItem {

    @Expose
    @SerializedName("MemberID")
    private String memberId;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("Mobile")
    private String mobile;

    public String getMemberId() {
        return memberId;
    }

    /**
     * The member's id, the same as getMemberId.
     */
    public String getId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
