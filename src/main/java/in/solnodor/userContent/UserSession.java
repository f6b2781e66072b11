/*
 * Static fields for the logged-in member and the transfer in progress, shared by the whole
 * process. Nothing here resets them, so values stay until overwritten.
 */
package in.solnodor.userContent;

/**
 * The logged-in member and the money transfer in progress, filled from the login reply.
 */
public class UserSession {
    public static String memberId;
    public static String userId;
    public static String memberName;
    public static String userName;
    public static String mobileNo;
    public static String mobileNumber;
    public static String emailId;
    /**
     * Boxed, so null means no balance is known.
     */
    public static Double balance;
    public static String memberType;
    public static String userType;
    /**
     * UserActivationFragment calls equals on this, so it must be non-null before that form's view
     * is created.
     */
    public static String userRole;
    public static String role;
    public static String firmName;
    public static String address;
    public static String city;
    public static String password;
    public static String imei;
    /**
     * This is the only field given a starting value; the rest start null.
     */
    public static String ipAddress = "";
    public static String senderId;
    public static String beneficiaryId;
    public static String beneficiaryName;
    public static String verifiedUserName;
}
