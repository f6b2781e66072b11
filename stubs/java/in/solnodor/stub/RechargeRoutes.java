package in.solnodor.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the STAND-IN web service (see StandInService): the operators, mobile, DTH and data card
 * recharges, the last ten recharges of a member, and electricity bills (seeded from the "bills" of
 * data.json), viewed and paid. Recharges and bill payments go into Store.txns.
 */
class RechargeRoutes {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss", Locale.US);

    /** An electricity bill that is due. */
    static class Bill {
        String board;
        String consumer;
        String name;
        double amount;
        String dueDate;
    }

    final Store store;
    /** The bills still due; a paid bill leaves the list. */
    final List<Bill> bills = new ArrayList<>();

    RechargeRoutes(Store store) {
        this.store = store;
        JsonElement seeded = store.seed.get("bills");
        if (seeded != null) {
            Gson gson = new Gson();
            for (JsonElement bill : seeded.getAsJsonArray()) {
                bills.add(gson.fromJson(bill, Bill.class));
            }
        }
    }

    static void register(StandInService service) {
        RechargeRoutes routes = new RechargeRoutes(service.store);
        service.route("androidrecharge.asmx/AllOperator", routes::operators);
        service.route("AndroidRecharge.ASMX/Recharge", routes::recharge);
        service.route("LastTenRechargeDetails.asmx/LastTenRechargeReport", routes::lastTen);
        service.route("ElectricityViewPay.asmx/ViewBill", routes::viewBill);
        service.route("ElectricityViewPay.asmx/PayBill", routes::payBill);
    }

    Reply operators(Call call) {
        call.member();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Operator operator : store.operators) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("OperatorName", operator.name);
            row.put("OperatorCode", operator.code);
            row.put("ServiceType", operator.service);
            rows.add(row);
        }
        return Reply.success(rows);
    }

    /**
     * Request: RechargeType (Prepaid, Postpaid, DTH or DataCard), OperatorCode, Number, Amount.
     * Every number but a DTH customer id is a 10 digit mobile number.
     */
    Reply recharge(Call call) {
        Member member = call.member();
        String service = call.text("RechargeType");
        Store.Operator operator = null;
        for (Store.Operator each : store.operators) {
            if (each.code.equalsIgnoreCase(call.text("OperatorCode")) && each.service.equalsIgnoreCase(service)
                    && !each.service.equalsIgnoreCase("Electricity")) {
                operator = each;
            }
        }
        if (operator == null) {
            return Reply.failure("Invalid operator");
        }
        String number = call.text("Number");
        boolean valid = operator.service.equals("DTH") ? number.matches("[0-9]{6,16}") : number.matches("[0-9]{10}");
        if (!valid) {
            return Reply.failure("Invalid number " + number);
        }
        double amount = call.amount("Amount");
        Store.Txn txn = debit(member, operator.service, operator.name, number, amount);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("TxnID", txn.id);
        result.put("Status", txn.status);
        result.put("Message", String.format(Locale.US, "%s recharge of Rs %.2f to %s successful, Tx.Id %s",
                operator.name, amount, number, txn.id));
        result.put("Balance", member.balance);
        return Reply.success(result);
    }

    /** Takes the amount from the member's balance and records it; refuses more than the balance. */
    private Store.Txn debit(Member member, String service, String operator, String number, double amount) {
        synchronized (store) {
            if (amount > member.balance) {
                throw new Call.Refused(String.format(Locale.US, "Insufficient balance: Rs %.2f available", member.balance));
            }
            Store.Txn txn = new Store.Txn();
            txn.id = store.nextId("TX");
            txn.memberId = member.id;
            txn.service = service;
            txn.operator = operator;
            txn.number = number;
            txn.amount = amount;
            txn.status = "SUCCESS";
            txn.time = LocalDateTime.now();
            txn.opening = member.balance;
            member.balance -= amount;
            txn.closing = member.balance;
            store.txns.add(txn);
            return txn;
        }
    }

    /** The member's last ten recharges and bill payments, the latest first. */
    Reply lastTen(Call call) {
        Member member = call.member();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = store.txns.size() - 1; i >= 0 && rows.size() < 10; i--) {
            Store.Txn txn = store.txns.get(i);
            if (txn.memberId.equals(member.id)) {
                rows.add(row(txn));
            }
        }
        return Reply.success(rows);
    }

    /** A txn in the form that the app's model.Transaction reads. */
    static Map<String, Object> row(Store.Txn txn) {
        int number = Integer.parseInt(txn.id.replaceAll("[^0-9]", ""));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ID", number);
        row.put("RechargeID", number);
        row.put("TransactionNo", number);
        row.put("TxID", txn.id);
        row.put("Date", DATE.format(txn.time));
        row.put("Status", txn.status);
        row.put("MobileNo", txn.number);
        row.put("OperatorName", txn.operator);
        row.put("Amount", txn.amount);
        row.put("OpeningBalance", txn.opening);
        row.put("ClosingBalance", txn.closing);
        return row;
    }

    private Bill bill(Call call) {
        for (Bill bill : bills) {
            if (bill.board.equalsIgnoreCase(call.text("Board")) && bill.consumer.equals(call.text("ConsumerNo"))) {
                return bill;
            }
        }
        throw new Call.Refused("No bill due for consumer number " + call.text("ConsumerNo"));
    }

    /** Request: Board, ConsumerNo. */
    Reply viewBill(Call call) {
        call.member();
        Bill bill = bill(call);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("Board", bill.board);
        row.put("ConsumerNo", bill.consumer);
        row.put("ConsumerName", bill.name);
        row.put("BillAmount", bill.amount);
        row.put("DueDate", bill.dueDate);
        return Reply.success(row);
    }

    /** Request: Board, ConsumerNo, Amount (the amount of the bill). */
    Reply payBill(Call call) {
        Member member = call.member();
        Bill bill = bill(call);
        if (call.amount("Amount") != bill.amount) {
            return Reply.failure(String.format(Locale.US, "The bill amount is Rs %.2f", bill.amount));
        }
        Store.Txn txn = debit(member, "Electricity", bill.board, bill.consumer, bill.amount);
        bills.remove(bill);
        return Reply.successText(String.format(Locale.US, "Bill of Rs %.2f paid for consumer %s (%s), Tx.Id %s",
                bill.amount, bill.consumer, bill.name, txn.id));
    }
}
