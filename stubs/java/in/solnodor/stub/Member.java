package in.solnodor.stub;

/**
 * STAND-IN service: a member of the network, as seeded from data.json and changed by the calls.
 */
public class Member {
    public String id;
    public String name;
    public String password;
    public String pin;
    public String mobile;
    public String email;
    /** Admin, Master Distributor, Distributor or Retailer, as UserRoleConstants names them. */
    public String type;
    public double balance;
    /** Id of the member above this one; "" for the admin. */
    public String parent;
    public String firm;
    public String address;
    public String city;
    /** When set, a password login must be completed with an OTP. */
    public boolean otpLogin;
    public String status = "Active";
    /** The service ids that the activation asked for, as the app sent them. */
    public String services;
}
