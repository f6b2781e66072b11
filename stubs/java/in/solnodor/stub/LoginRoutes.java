/*
 * Registers handlers for log-in, password reset, balance, notices, password, PIN and mobile
 * changes, and free registration, each one a lambda over a Call. Log-in checks the Request's
 * member id, password and Active status through credentials. Every route except log-in, password
 * reset and registration takes the member from the Keydata through call.member(). Handlers change
 * the shared Store in place, and the SMS texts are only written with store.log. Failed free
 * registrations carry a JSON Status and Message built by outcome.
 */
package in.solnodor.stub;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Part of the STAND-IN web service (see StandInService): log in (with an OTP for the members that
 * need one), forgotten password, balance, notices, change of password, PIN and mobile number, and
 * free registration of a new member.
 */
class LoginRoutes {
    private static final Random RANDOM = new Random();

    static void register(StandInService service) {
        Store store = service.store;
        service.route("LoginUser.asmx/SelectUser", call -> {
            Member member = credentials(store, call);
            if (member.otpLogin) {
                store.issueOtp("login:" + member.id, member.mobile);
                return Reply.successText("OTP sent to your registered mobile number");
            }
            return Reply.success(Collections.singletonList(detail(member)));
        });
        service.route("LoginUser.asmx/SelectUserWithOTP", call -> {
            Member member = credentials(store, call);
            if (!store.checkOtp("login:" + member.id, call.text("OTP"))) {
                return Reply.failure("Invalid OTP");
            }
            return Reply.success(Collections.singletonList(detail(member)));
        });
        service.route("ForgotPassword.asmx/ResetPassword", call -> {
            Member member = store.members.get(call.text("MemberID"));
            if (member == null || !member.mobile.equals(call.text("MobileNo"))) {
                return Reply.failure("Member ID and mobile number do not match");
            }
            member.password = secret(8);
            store.log("SMS to " + member.mobile + ": Your new password is " + member.password);
            return Reply.successText("Your new password has been sent to your registered mobile number");
        });
        service.route("LoginUser.asmx/SelectBalance", call -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Balance", call.member().balance);
            return Reply.success(Collections.singletonList(row));
        });
        service.route("selectNotification.asmx/selectNotification", call -> {
            call.member();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String notice : store.notices) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("Message", notice);
                rows.add(row);
            }
            return Reply.success(rows);
        });
        service.route("ChangePassword.asmx/UpdatePassword", call -> {
            Member member = call.member();
            if (!member.password.equals(call.text("OldPassword"))) {
                return Reply.failure("Old password is wrong");
            }
            member.password = required(call, "NewPassword");
            return Reply.successText("Password changed successfully");
        });
        service.route("update.asmx/UpdatePin", call -> {
            Member member = call.member();
            if (!member.pin.equals(call.text("OldPin"))) {
                return Reply.failure("Old PIN is wrong");
            }
            member.pin = required(call, "NewPin");
            return Reply.successText("PIN changed successfully");
        });
        service.route("ChangeMobileNo.asmx/UpdateMobileNo", call -> {
            Member member = call.member();
            String mobile = call.text("MobileNo");
            if (!mobile.matches("[0-9]{10}")) {
                return Reply.failure("Invalid mobile number");
            }
            if (taken(store, mobile)) {
                return Reply.failure("Mobile number is already registered");
            }
            member.mobile = mobile;
            return Reply.successText("Mobile number changed to " + mobile);
        });
        service.route("FreeUserRegistration.asmx/UserRegistration", call -> {
            String mobile = call.text("MobileNo");
            if (call.text("Name").isEmpty()) {
                return outcome(false, "Please enter Name");
            }
            if (!mobile.matches("[0-9]{10}")) {
                return outcome(false, "Invalid mobile number");
            }
            if (taken(store, mobile)) {
                return outcome(false, "Mobile number is already registered");
            }
            Member member = new Member();
            member.id = store.nextId("R");
            member.name = call.text("Name");
            member.firm = call.text("FirmName");
            member.email = call.text("EmailID");
            member.mobile = mobile;
            member.address = "";
            member.city = "";
            member.type = "Retailer";
            member.parent = parentOfFreeUsers(store);
            member.password = secret(8);
            member.pin = String.valueOf(1000 + RANDOM.nextInt(9000));
            store.members.put(member.id, member);
            store.log("SMS to " + mobile + ": Your member ID is " + member.id + ", password "
                    + member.password + ", PIN " + member.pin);
            return outcome(true, "Registration successful. Your member ID is " + member.id
                    + "; the password has been sent to " + mobile);
        });
    }

    /** FreeUserRegistration's body says its outcome itself: Status and Message. */
    private static Reply outcome(boolean success, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("Status", success ? "Success" : "Failure");
        body.put("Message", message);
        return success ? Reply.success(body) : Reply.failure(new Gson().toJson(body));
    }

    /** The member whose id and password the Request holds; refuses the call otherwise. */
    private static Member credentials(Store store, Call call) {
        Member member = store.members.get(call.text("MemberID"));
        if (member == null) {
            throw new Call.Refused("Invalid User");
        }
        if (!member.password.equals(call.text("Password"))) {
            throw new Call.Refused("Invalid password");
        }
        if (!"Active".equals(member.status)) {
            throw new Call.Refused("Your account is not active");
        }
        return member;
    }

    private static Map<String, Object> detail(Member member) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("MemberID", member.id);
        row.put("MemberName", member.name);
        row.put("MobileNo", member.mobile);
        row.put("EmailID", member.email);
        row.put("Balance", member.balance);
        row.put("MemberType", member.type);
        row.put("FirmName", member.firm);
        row.put("Address", member.address);
        row.put("City", member.city);
        return row;
    }

    private static String required(Call call, String field) {
        String value = call.text(field);
        if (value.isEmpty()) {
            throw new Call.Refused("Please enter " + field);
        }
        return value;
    }

    private static boolean taken(Store store, String mobile) {
        for (Member member : store.members.values()) {
            if (mobile.equals(member.mobile)) {
                return true;
            }
        }
        return false;
    }

    /** Free registrations join the network under its admin. */
    private static String parentOfFreeUsers(Store store) {
        for (Member member : store.members.values()) {
            if ("Admin".equals(member.type)) {
                return member.id;
            }
        }
        return "";
    }

    private static String secret(int length) {
        String letters = "abcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(letters.charAt(RANDOM.nextInt(letters.length())));
        }
        return text.toString();
    }
}
