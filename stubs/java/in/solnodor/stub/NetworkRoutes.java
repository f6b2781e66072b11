package in.solnodor.stub;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Part of the STAND-IN web service (see StandInService): the network of members. Lists a
 * member's downline, finds a member by contact number, transfers balance to a downline member or
 * to another member's wallet, reverses balance from a downline member, creates sub-accounts and
 * takes stock requests. Transfers are recorded in Store.moves, stock requests in
 * Store.stockRequests.
 */
class NetworkRoutes {
    private static final Random RANDOM = new Random();
    /** Member types from the top of the network down; UserTypeID n names TYPES[n]. */
    private static final List<String> TYPES = Arrays.asList("Admin", "Master Distributor", "Distributor", "Retailer");

    static void register(StandInService service) {
        Store store = service.store;
        // DownLineForDropDown sends a Request, DownLineList none: both get the caller's downline.
        service.route("DownlineReport.asmx/DownlineMember", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Member member : store.downline(call.member().id)) {
                Map<String, Object> row = row(member);
                row.put("Balance", member.balance);
                rows.add(row);
            }
            return Reply.success(rows);
        });
        service.route("BalanceTransfer.asmx/WalletReceiver", call -> {
            Member caller = call.member();
            String mobile = call.text("MobileNo");
            for (Member member : store.members.values()) {
                if (mobile.equals(member.mobile)) {
                    if (member == caller) {
                        return Reply.failure("This is your own contact number");
                    }
                    return Reply.success(Collections.singletonList(row(member)));
                }
            }
            return Reply.failure("No member has the contact number " + mobile);
        });
        // TransferType "W" sends to any other member's wallet; any other type to a downline member.
        service.route("BalanceTransfer.asmx/BalTransfer", call -> {
            Member from = sender(call);
            boolean wallet = call.text("TransferType").equals("W");
            Member to = store.members.get(call.text("ToMemberID"));
            if (to == null || to == from || (!wallet && !from.id.equals(to.parent))) {
                return Reply.failure(wallet ? "Invalid receiver" : "Member is not in your downline");
            }
            double amount = call.amount("Amount");
            if (from.balance < amount) {
                return Reply.failure("Insufficient balance");
            }
            move(store, from, to, amount, wallet ? "Wallet" : "Transfer");
            return Reply.successText(String.format(Locale.US, "%.2f transferred to %s (%s). Your balance is %.2f",
                    amount, to.name, to.id, from.balance));
        });
        service.route("BalanceReverse.asmx/BalReverse", call -> {
            Member caller = sender(call);
            Member member = store.members.get(call.text("ToMemberID"));
            if (member == null || !caller.id.equals(member.parent)) {
                return Reply.failure("Member is not in your downline");
            }
            double amount = call.amount("Amount");
            if (member.balance < amount) {
                return Reply.failure(String.format(Locale.US, "%s has only %.2f", member.name, member.balance));
            }
            move(store, member, caller, amount, "Reverse");
            return Reply.successText(String.format(Locale.US, "%.2f reversed from %s (%s). Your balance is %.2f",
                    amount, member.name, member.id, caller.balance));
        });
        service.route("UserActivation.asmx/UserRegistration", call -> {
            Member caller = call.member();
            if (!caller.id.equals(call.text("ParentID"))) {
                return Reply.failure("Invalid parent");
            }
            int type;
            try {
                type = Integer.parseInt(call.text("UserTypeID"));
            } catch (NumberFormatException e) {
                type = -1;
            }
            if (type <= TYPES.indexOf(caller.type) || type >= TYPES.size()) {
                return Reply.failure("You cannot create this type of member");
            }
            String mobile = call.text("MobileNo");
            if (!mobile.matches("[0-9]{10}")) {
                return Reply.failure("Invalid mobile number");
            }
            for (Member member : store.members.values()) {
                if (mobile.equals(member.mobile)) {
                    return Reply.failure("Mobile number is already registered");
                }
            }
            Member member = new Member();
            member.type = TYPES.get(type);
            member.id = store.nextId(member.type.substring(0, 1));
            member.name = required(call, "Name");
            member.firm = required(call, "ShopeName");
            member.address = required(call, "Address");
            member.pin = required(call, "RechargePin");
            member.mobile = mobile;
            member.email = call.text("EmailId");
            member.city = call.text("City");
            member.parent = caller.id;
            member.services = call.text("Services");
            member.password = secret();
            store.members.put(member.id, member);
            store.log("SMS to " + mobile + ": Your member ID is " + member.id + ", password " + member.password
                    + "; services " + call.text("Services"));
            return Reply.successText("User created successfully. Member ID " + member.id + " (" + member.type
                    + "); the password has been sent to " + mobile);
        });
        service.route("BalanceRequest.asmx/BalRequest", call -> {
            Member member = call.member();
            Member upline = store.members.get(member.parent);
            if (upline == null) {
                return Reply.failure("You have no upline to request stock from");
            }
            Store.StockRequest request = new Store.StockRequest();
            request.amount = call.amount("Amount");
            request.id = store.nextId("SR");
            request.memberId = member.id;
            request.remarks = call.text("Remarks");
            request.status = "Pending";
            request.time = LocalDateTime.now();
            store.stockRequests.add(request);
            return Reply.successText(String.format(Locale.US, "Stock request %s of %.2f sent to %s",
                    request.id, request.amount, upline.name));
        });
    }

    /** The caller, who must be the member the Request names as MemberID. */
    private static Member sender(Call call) {
        Member member = call.member();
        if (!member.id.equals(call.text("MemberID"))) {
            throw new Call.Refused("Invalid sender");
        }
        return member;
    }

    private static Map<String, Object> row(Member member) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("MemberID", member.id);
        row.put("Name", member.name);
        row.put("Mobile", member.mobile);
        return row;
    }

    private static void move(Store store, Member from, Member to, double amount, String kind) {
        Store.Move move = new Store.Move();
        move.id = store.nextId("BT");
        move.fromId = from.id;
        move.toId = to.id;
        move.amount = amount;
        move.kind = kind;
        move.time = LocalDateTime.now();
        move.fromOpening = from.balance;
        move.toOpening = to.balance;
        from.balance -= amount;
        to.balance += amount;
        move.fromClosing = from.balance;
        move.toClosing = to.balance;
        store.moves.add(move);
    }

    private static String required(Call call, String field) {
        String value = call.text(field);
        if (value.isEmpty()) {
            throw new Call.Refused("Please enter " + field);
        }
        return value;
    }

    private static String secret() {
        String letters = "abcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            text.append(letters.charAt(RANDOM.nextInt(letters.length())));
        }
        return text.toString();
    }
}
