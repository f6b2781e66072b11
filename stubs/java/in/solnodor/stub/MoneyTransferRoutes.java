package in.solnodor.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Part of the STAND-IN web service (see StandInService): money transfer (DMT). Senders (seeded
 * from the "senders" of data.json) are looked up and registered; their beneficiaries are added,
 * confirmed with an OTP sent to the sender, checked against the bank's account holders (the
 * "bankAccounts" of data.json) and deleted (with an OTP once confirmed); transfers are taken from
 * the member's balance within the sender's monthly limit and reported by sender or by dates.
 */
public class MoneyTransferRoutes {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.US);
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss", Locale.US);
    private static final Map<Store, MoneyTransferRoutes> ROUTES = Collections.synchronizedMap(new WeakHashMap<>());

    public static class Beneficiary {
        public String id;
        public String name;
        public String mobile;
        public String bank;
        public String ifsc;
        public String account;
        /** Set once the OTP sent on adding it has been passed. */
        public boolean verified;
    }

    public static class Sender {
        public String id;
        public String mobile;
        public String firstName;
        public String lastName;
        public String address;
        public String pincode;
        /** What the sender may send in a month, and has sent in the month of usedMonth. */
        public double limit;
        public double used;
        public transient YearMonth usedMonth = YearMonth.now();
        public List<Beneficiary> beneficiaries = new ArrayList<>();

        /** What the sender has sent this month. */
        public double usedThisMonth() {
            if (!YearMonth.now().equals(usedMonth)) {
                usedMonth = YearMonth.now();
                used = 0;
            }
            return used;
        }
    }

    public static class Transfer {
        public String id;
        public String member;
        public String sender;
        public String account;
        public String beneficiaryName;
        public String bank;
        public double amount;
        public double charges;
        public String mode;
        public String status;
        public transient LocalDateTime time;
    }

    /** An account as the bank knows it, for the check of the holder's name. */
    static class BankAccount {
        String account;
        String ifsc;
        String holder;
    }

    final Store store;
    public final Map<String, Sender> senders = new LinkedHashMap<>();
    public final List<Transfer> transfers = new ArrayList<>();
    final List<BankAccount> bankAccounts = new ArrayList<>();

    MoneyTransferRoutes(Store store) {
        this.store = store;
        Gson gson = new Gson();
        for (JsonElement each : seeded("senders")) {
            Sender sender = gson.fromJson(each, Sender.class);
            sender.id = store.nextId("S");
            for (Beneficiary beneficiary : sender.beneficiaries) {
                beneficiary.id = store.nextId("B");
            }
            senders.put(sender.mobile, sender);
        }
        for (JsonElement each : seeded("bankAccounts")) {
            bankAccounts.add(gson.fromJson(each, BankAccount.class));
        }
        for (JsonElement each : seeded("transfers")) {
            Transfer transfer = gson.fromJson(each, Transfer.class);
            transfer.id = store.nextId("MT");
            transfer.time = LocalDateTime.parse(each.getAsJsonObject().get("at").getAsString());
            for (Beneficiary beneficiary : senders.get(transfer.sender).beneficiaries) {
                if (beneficiary.account.equals(transfer.account)) {
                    transfer.beneficiaryName = beneficiary.name;
                    transfer.bank = beneficiary.bank;
                }
            }
            transfers.add(transfer);
        }
    }

    private Iterable<JsonElement> seeded(String name) {
        JsonElement list = store.seed.get(name);
        return list == null ? Collections.<JsonElement>emptyList() : list.getAsJsonArray();
    }

    /** The money transfer state of the service that holds the store. */
    public static MoneyTransferRoutes of(Store store) {
        return ROUTES.get(store);
    }

    static void register(StandInService service) {
        MoneyTransferRoutes routes = new MoneyTransferRoutes(service.store);
        ROUTES.put(service.store, routes);
        service.route("DMT/SelectBenificiaryList.asmx/SelectSender", routes::selectSender);
        service.route("DMT/SenderRegistration.asmx/SenderRegister", routes::registerSender);
        service.route("DMT/SelectBenificiaryList.asmx/BenificiaryList", routes::beneficiaryList);
        service.route("DMT/GetIFSC.asmx/GetBank", routes::banks);
        service.route("DMT/AddBenificiary.asmx/BenificiaryRegistrationWithoutVerification", routes::addBeneficiary);
        service.route("DMT/AddBenificiary.asmx/PassOTP", routes::passOtp);
        service.route("DMT/AddBenificiary.asmx/ResendOTP", routes::resendOtp);
        service.route("DMT/ValidateBenificiary.asmx/IsValidBenificiary", routes::accountHolder);
        service.route("DMT/MoneyTransfer.asmx/Transfer", routes::transfer);
        service.route("DMT/DeleteBeneficiary.asmx/DeleteBeni", routes::delete);
        service.route("DMT/DeleteBeneficiary.asmx/DeleteBeniWithOTP", routes::deleteWithOtp);
        service.route("DMT/MoneyTransferReport.asmx/SenderDMRReport", routes::senderReport);
        service.route("DMT/MoneyTransferReport.asmx/DMRReport", routes::report);
    }

    /** The registered sender of the 10-digit mobile number of the field. */
    private Sender sender(Call call, String field) {
        String mobile = call.text(field);
        if (!mobile.matches("[0-9]{10}")) {
            throw new Call.Refused("Invalid user input");
        }
        Sender sender = senders.get(mobile);
        if (sender == null) {
            throw new Call.Refused("Remitter not registered: " + mobile);
        }
        return sender;
    }

    /** The beneficiary of the request's SenderID and BenficiaryID. */
    private Beneficiary beneficiary(Call call) {
        for (Sender sender : senders.values()) {
            if (sender.id.equals(call.text("SenderID"))) {
                Beneficiary beneficiary = find(sender, call.text("BenficiaryID"));
                if (beneficiary != null) {
                    return beneficiary;
                }
            }
        }
        throw new Call.Refused("Beneficiary not found");
    }

    private static Beneficiary find(Sender sender, String beneficiaryId) {
        for (Beneficiary beneficiary : sender.beneficiaries) {
            if (beneficiary.id.equals(beneficiaryId)) {
                return beneficiary;
            }
        }
        return null;
    }

    private Sender owner(Beneficiary beneficiary) {
        for (Sender sender : senders.values()) {
            if (sender.beneficiaries.contains(beneficiary)) {
                return sender;
            }
        }
        throw new IllegalStateException(beneficiary.id);
    }

    /** Request: MobileNumber. A sender that isn't registered is answered in the row's Status. */
    Reply selectSender(Call call) {
        call.member();
        Map<String, Object> row = new LinkedHashMap<>();
        try {
            Sender sender = sender(call, "MobileNumber");
            row.put("Status", "SUCCESS");
            row.put("FirstName", (sender.firstName + " " + sender.lastName).trim());
            row.put("Pincode", sender.pincode);
            row.put("Consumedlimit", money(sender.usedThisMonth()));
            row.put("Remaininglimit", money(sender.limit - sender.usedThisMonth()));
            row.put("Message", "Sender found");
        } catch (Call.Refused refused) {
            row.put("Status", "FAILURE");
            row.put("Message", refused.getMessage());
        }
        return Reply.success(Collections.singletonList(row));
    }

    /** Request: FirstName, MobileNumber, Address, Pincode. */
    Reply registerSender(Call call) {
        call.member();
        String mobile = call.text("MobileNumber");
        if (!mobile.matches("[0-9]{10}") || call.text("FirstName").isEmpty() || !call.text("Pincode").matches("[0-9]{6}")) {
            return Reply.failure("Invalid user input");
        }
        synchronized (store) {
            if (senders.containsKey(mobile)) {
                return Reply.failure("Sender " + mobile + " is already registered");
            }
            Sender sender = new Sender();
            sender.id = store.nextId("S");
            sender.mobile = mobile;
            sender.firstName = call.text("FirstName");
            sender.lastName = "";
            sender.address = call.text("Address");
            sender.pincode = call.text("Pincode");
            sender.limit = 25000;
            senders.put(mobile, sender);
        }
        return Reply.successText("Sender " + mobile + " registered successfully");
    }

    /** Request: MobileNumber. */
    Reply beneficiaryList(Call call) {
        call.member();
        Sender sender = sender(call, "MobileNumber");
        if (sender.beneficiaries.isEmpty()) {
            return Reply.failure("Data Not Found");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Beneficiary beneficiary : sender.beneficiaries) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("BenficiaryID", beneficiary.id);
            row.put("SenderID", sender.id);
            row.put("MobileNumber", beneficiary.mobile);
            row.put("AccountNo", beneficiary.account);
            row.put("Name", beneficiary.name);
            row.put("Bank", beneficiary.bank);
            row.put("IFSC", beneficiary.ifsc);
            row.put("IsValidate", beneficiary.verified ? "1" : "0");
            rows.add(row);
        }
        return Reply.success(rows);
    }

    Reply banks(Call call) {
        call.member();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Bank bank : store.banks) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("BankName", bank.name);
            row.put("IFSC", bank.ifsc);
            rows.add(row);
        }
        return Reply.success(rows);
    }

    /**
     * Request: MobileNumber (the sender's), Name, IFSC, Bank, AccountNo. The new beneficiary is
     * confirmed by the OTP sent to the sender.
     */
    Reply addBeneficiary(Call call) {
        call.member();
        Sender sender = sender(call, "MobileNumber");
        if (call.text("Name").isEmpty() || call.text("Bank").isEmpty() || !call.text("IFSC").matches("[A-Za-z]{4}0[A-Za-z0-9]{6}")
                || !call.text("AccountNo").matches("[0-9]{6,18}")) {
            return Reply.failure("Invalid user input");
        }
        Beneficiary beneficiary = new Beneficiary();
        synchronized (store) {
            for (Beneficiary each : sender.beneficiaries) {
                if (each.account.equals(call.text("AccountNo")) && each.ifsc.equalsIgnoreCase(call.text("IFSC"))) {
                    return Reply.failure("Beneficiary already added");
                }
            }
            beneficiary.id = store.nextId("B");
            beneficiary.name = call.text("Name");
            beneficiary.mobile = sender.mobile;
            beneficiary.bank = call.text("Bank");
            beneficiary.ifsc = call.text("IFSC").toUpperCase(Locale.ROOT);
            beneficiary.account = call.text("AccountNo");
            sender.beneficiaries.add(beneficiary);
        }
        store.issueOtp("beneficiary:" + beneficiary.id, sender.mobile);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("Status", "SUCCESS");
        result.put("SenderID", sender.id);
        result.put("BenficiaryID", beneficiary.id);
        return Reply.success(result);
    }

    /**
     * Request: SenderID, BenficiaryID, OTP. Confirms the beneficiary. The app's PassOtpTask (a
     * POST) reads the whole answer sealed.
     */
    Reply passOtp(Call call) {
        call.member();
        Beneficiary beneficiary = beneficiary(call);
        Reply reply;
        if (beneficiary.verified) {
            reply = Reply.failure("Beneficiary is already verified");
        } else if (!store.checkOtp("beneficiary:" + beneficiary.id, call.text("OTP"))) {
            reply = Reply.failure("Invalid OTP");
        } else {
            beneficiary.verified = true;
            reply = Reply.successText("Beneficiary " + beneficiary.name + " verified successfully");
        }
        return call.method.equals("POST") ? reply.sealedWhole() : reply;
    }

    /** Request: SenderID, BenficiaryID. */
    Reply resendOtp(Call call) {
        call.member();
        Beneficiary beneficiary = beneficiary(call);
        if (beneficiary.verified) {
            return Reply.failure("Beneficiary is already verified");
        }
        Sender sender = owner(beneficiary);
        store.issueOtp("beneficiary:" + beneficiary.id, sender.mobile);
        return Reply.successText("OTP sent to " + sender.mobile);
    }

    /** Request: MobileNumber, Bank, IFSC, AccountNo. Gives the account holder's name. */
    Reply accountHolder(Call call) {
        call.member();
        for (BankAccount account : bankAccounts) {
            if (account.account.equals(call.text("AccountNo")) && account.ifsc.equalsIgnoreCase(call.text("IFSC"))) {
                return Reply.success(account.holder);
            }
        }
        return Reply.failure("No account " + call.text("AccountNo") + " at IFSC " + call.text("IFSC"));
    }

    /** Request: BenficiaryID, Type (IMPS or NEFT), Amount, SenderMobileNumber, IPAddress. */
    Reply transfer(Call call) {
        Member member = call.member();
        Sender sender = sender(call, "SenderMobileNumber");
        Beneficiary beneficiary = find(sender, call.text("BenficiaryID"));
        if (beneficiary == null) {
            return Reply.failure("Beneficiary not found");
        }
        if (!beneficiary.verified) {
            return Reply.failure("Beneficiary Verifiaction Pending");
        }
        String mode = call.text("Type");
        if (!mode.equals("IMPS") && !mode.equals("NEFT")) {
            return Reply.failure("Invalid transfer mode");
        }
        double amount = call.amount("Amount");
        double charges = Math.max(10, Math.round(amount) / 100.0);
        synchronized (store) {
            if (amount > sender.limit - sender.usedThisMonth()) {
                return Reply.failure("Monthly limit exceeded: Rs " + money(sender.limit - sender.usedThisMonth()) + " left");
            }
            if (amount + charges > member.balance) {
                return Reply.failure("Insufficient balance: Rs " + money(member.balance) + " available");
            }
            member.balance -= amount + charges;
            sender.used += amount;
            Transfer transfer = new Transfer();
            transfer.id = store.nextId("MT");
            transfer.member = member.id;
            transfer.sender = sender.mobile;
            transfer.account = beneficiary.account;
            transfer.beneficiaryName = beneficiary.name;
            transfer.bank = beneficiary.bank;
            transfer.amount = amount;
            transfer.charges = charges;
            transfer.mode = mode;
            transfer.status = "SUCCESS";
            transfer.time = LocalDateTime.now();
            transfers.add(transfer);
            return Reply.successText("Money transfer successful by " + mode + " to " + beneficiary.name
                    + ", Txn id " + transfer.id + ", charges Rs " + money(charges));
        }
    }

    /**
     * Request: SenderID, BenficiaryID. A beneficiary not yet confirmed goes at once; a confirmed
     * one only with the OTP that this sends to the sender (DeleteBeniWithOTP).
     */
    Reply delete(Call call) {
        call.member();
        Beneficiary beneficiary = beneficiary(call);
        Sender sender = owner(beneficiary);
        if (!beneficiary.verified) {
            sender.beneficiaries.remove(beneficiary);
            return Reply.successText("Beneficiary " + beneficiary.name + " deleted");
        }
        store.issueOtp("delete:" + beneficiary.id, sender.mobile);
        return Reply.successText("OTP sent to " + sender.mobile + " to delete " + beneficiary.name);
    }

    /** Request: SenderID, BenficiaryID, OTP. */
    Reply deleteWithOtp(Call call) {
        call.member();
        Beneficiary beneficiary = beneficiary(call);
        if (!store.checkOtp("delete:" + beneficiary.id, call.text("OTP"))) {
            return Reply.failure("Invalid OTP");
        }
        owner(beneficiary).beneficiaries.remove(beneficiary);
        return Reply.successText("Beneficiary " + beneficiary.name + " deleted");
    }

    /** Request: SenderMobileNumber. The sender's transfers, the latest first. */
    Reply senderReport(Call call) {
        call.member();
        Sender sender = sender(call, "SenderMobileNumber");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = transfers.size() - 1; i >= 0; i--) {
            if (transfers.get(i).sender.equals(sender.mobile)) {
                rows.add(row(transfers.get(i)));
            }
        }
        return rows.isEmpty() ? Reply.failure("No transactions of sender " + sender.mobile) : Reply.success(rows);
    }

    /** Request: FromDate, ToDate (dd/MM/yyyy). The member's transfers on those days, the latest first. */
    Reply report(Call call) {
        Member member = call.member();
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(call.text("FromDate"), DAY);
            to = LocalDate.parse(call.text("ToDate"), DAY);
        } catch (DateTimeParseException e) {
            return Reply.failure("Invalid date");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = transfers.size() - 1; i >= 0; i--) {
            Transfer transfer = transfers.get(i);
            LocalDate day = transfer.time.toLocalDate();
            if (transfer.member.equals(member.id) && !day.isBefore(from) && !day.isAfter(to)) {
                rows.add(row(transfer));
            }
        }
        return rows.isEmpty() ? Reply.failure("No money transfers from " + call.text("FromDate") + " to " + call.text("ToDate"))
                : Reply.success(rows);
    }

    /** A transfer in the form that the app's SenderTransaction reads. */
    private static Map<String, Object> row(Transfer transfer) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("DOC", TIME.format(transfer.time));
        row.put("Amount", transfer.amount);
        row.put("Charges", transfer.charges);
        row.put("Status", transfer.status);
        row.put("BeneficiaryName", transfer.beneficiaryName);
        row.put("AccountNo", transfer.account);
        row.put("TransactionID", transfer.id);
        row.put("Bank", transfer.bank);
        return row;
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }
}
