package in.solnodor.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * STAND-IN service: one request, with its opened Request JSON and the member its Keydata names.
 */
public class Call {
    /** Thrown by a route to answer FAILURE with the message. */
    public static class Refused extends RuntimeException {
        public Refused(String message) {
            super(message);
        }
    }

    public final String path;
    /** GET or POST. */
    public final String method;
    public final Map<String, String> params;
    public final JsonObject request;
    private final JsonObject key;
    private final Store store;

    Call(StandInService service, String method, String path, Map<String, String> params) {
        this.path = path;
        this.method = method;
        this.params = params;
        this.store = service.store;
        this.request = service.open(params.get("Request"));
        JsonObject key;
        try {
            key = service.open(params.get("Keydata"));
        } catch (RuntimeException notSealed) {
            // The balance reports send the plain member id as Keydata; their routes read it.
            key = new JsonObject();
        }
        this.key = key;
    }

    /** A field of the Request JSON as text, "" when it is missing. */
    public String text(String name) {
        JsonElement value = request.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    /** A field of the Request JSON that must hold a positive amount. */
    public double amount(String name) {
        try {
            double amount = Double.parseDouble(text(name));
            if (amount > 0) {
                return amount;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Refused("Invalid amount");
    }

    /** The member whose id and password the Keydata holds; refuses the call otherwise. */
    public Member member() {
        JsonElement id = key.get("MemberID");
        JsonElement password = key.get("Password");
        Member member = id == null || id.isJsonNull() ? null : store.members.get(id.getAsString());
        if (member == null || password == null || password.isJsonNull()
                || !member.password.equals(password.getAsString())) {
            throw new Refused("Session expired, please login again");
        }
        return member;
    }
}
