package in.solnodor.userContent;

/**
 * The member types that the service gives at login.
 */
public class UserRoleConstants {
    public static final String ADMIN = "Admin";
    public static final String MASTER_DISTRIBUTOR = "Master Distributor";
    public static final String DISTRIBUTOR = "Distributor";
    public static final String RETAILER = "Retailer";
    /** The role that only receives balance, so its balance report shows received transfers. */
    public static final String receiveOnlyRole = RETAILER;
}
