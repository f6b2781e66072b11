package in.solnodor.crypto;

import in.solnodor.userContent.UserSession;

/**
 * Gives the logged-in member's id for the requests that name it.
 */
public class UserIdProvider {
    public String getUserId() {
        return UserSession.userId;
    }
}
