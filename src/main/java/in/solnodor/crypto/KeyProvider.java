package in.solnodor.crypto;

import org.json.JSONException;
import org.json.JSONObject;

import in.solnodor.userContent.UserSession;

/**
 * Gives the Keydata that every request after login carries: the logged-in member's id and
 * password, sealed with CryptoHelper, by which the service knows the member.
 */
public class KeyProvider {
    public String getKeyData() {
        JSONObject key = new JSONObject();
        try {
            key.put("MemberID", UserSession.userId);
            key.put("Password", UserSession.password);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new CryptoHelper().encrypt(key.toString());
    }

    public String getKey() {
        return getKeyData();
    }

    public String getRequestKey() {
        return getKeyData();
    }
}
