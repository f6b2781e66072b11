/*
 * Holds a reply's body and status text, which Gson fills from the JSON keys "body" and "status".
 */
package in.solnodor.mvp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    @Expose
    @SerializedName("body")
    private String body;

    @Expose
    @SerializedName("status")
    private String status;

    public String getBody() {
        return body;
    }

    public String getStatus() {
        return status;
    }
}
