package in.solnodor.stub;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the STAND-IN web service (see StandInService): the reports and complaints. Reports read
 * the shared records of the Store (recharges and bills in txns, balance moves in moves, stock
 * requests, commissions) and answer the member's own rows, newest first, or FAILURE "No Record
 * Found"; complaints are recorded in store.complaints against a transaction of the member.
 */
final class ReportRoutes {
    static final String NO_RECORD = "No Record Found";
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

    private ReportRoutes() {
    }

    static void register(StandInService service) {
        final Store store = service.store;

        service.route("DateWiseReport.asmx/RechargeReport", call -> {
            Member member = call.member();
            LocalDate[] range = range(call);
            List<Object> rows = new ArrayList<>();
            for (Store.Txn txn : newestFirst(store)) {
                if (txn.memberId.equals(member.id) && within(txn.time, range)) {
                    rows.add(transactionRow(txn));
                }
            }
            return answer(rows);
        });

        service.route("QuickSearch.asmx/SelectRechargeReport", call -> {
            Member member = call.member();
            String number = call.text("MobileNo");
            if (number.isEmpty()) {
                throw new Call.Refused("Please enter Mobile Number");
            }
            List<Object> rows = new ArrayList<>();
            for (Store.Txn txn : newestFirst(store)) {
                if (txn.memberId.equals(member.id) && number.equals(txn.number)) {
                    rows.add(transactionRow(txn));
                }
            }
            return answer(rows);
        });

        // Sent and received balance, apart from wallet to wallet moves. The balance report sends
        // the plain member id as Keydata, the purchase report the sealed one.
        service.route("BalanceTransferReport.asmx/BalanceTransfer", call -> {
            Member member = keyMember(store, call);
            LocalDate[] range = range(call);
            List<Object> rows = new ArrayList<>();
            for (Store.Move move : newestMoves(store)) {
                if (!"Wallet".equals(move.kind) && move.fromId.equals(member.id) && within(move.time, range)) {
                    rows.add(transferRow(store, move, true));
                }
            }
            return answer(rows);
        });

        service.route("BalanceTransferReport.asmx/BalanceReceive", call -> {
            Member member = keyMember(store, call);
            LocalDate[] range = range(call);
            List<Object> rows = new ArrayList<>();
            for (Store.Move move : newestMoves(store)) {
                if (!"Wallet".equals(move.kind) && move.toId.equals(member.id) && within(move.time, range)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("DOC", move.time.format(TIME));
                    row.put("SenderID", number(move.fromId));
                    row.put("Sender", name(store, move.fromId));
                    row.put("ReceiverID", number(move.toId));
                    row.put("Receiver", name(store, move.toId));
                    // The receive report reads whole rupees.
                    row.put("Amount", Math.round(move.amount));
                    row.put("OpeningBalanceReceiver", move.toOpening);
                    row.put("CloseBalanceReceiver", move.toClosing);
                    rows.add(row);
                }
            }
            return answer(rows);
        });

        service.route("Balancetransferreport.asmx/WalletReceiver", call -> {
            Member member = keyMember(store, call);
            LocalDate[] range = range(call);
            List<Object> rows = new ArrayList<>();
            for (Store.Move move : newestMoves(store)) {
                boolean sent = move.fromId.equals(member.id);
                if ("Wallet".equals(move.kind) && (sent || move.toId.equals(member.id)) && within(move.time, range)) {
                    rows.add(transferRow(store, move, sent));
                }
            }
            return answer(rows);
        });

        service.route("BalanceRequest.asmx/RequestReport", call -> {
            Member member = call.member();
            List<Store.StockRequest> requests = new ArrayList<>(store.stockRequests);
            requests.sort(Comparator.comparing((Store.StockRequest request) -> request.time).reversed());
            List<Object> rows = new ArrayList<>();
            for (Store.StockRequest request : requests) {
                if (request.memberId.equals(member.id)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("RequestID", request.id);
                    row.put("Date", request.time.format(TIME));
                    row.put("Amount", request.amount);
                    row.put("Remarks", request.remarks);
                    row.put("Status", request.status);
                    rows.add(row);
                }
            }
            return answer(rows);
        });

        service.route("CommisionStructure.asmx/SelectCommissionReport", call -> {
            call.member();
            List<Object> rows = new ArrayList<>();
            for (Store.Commission commission : store.commissions) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("Service", commission.service);
                row.put("Operator", commission.operator);
                row.put("RetailerCommission", commission.retailer);
                row.put("DistributorCommission", commission.distributor);
                rows.add(row);
            }
            return answer(rows);
        });

        service.route("Complaint.asmx/ComplaintInsert", call -> {
            Member member = call.member();
            Store.Txn txn = null;
            for (Store.Txn candidate : store.txns) {
                if (candidate.memberId.equals(member.id)
                        && String.valueOf(number(candidate.id)).equals(call.text("RechargeID"))) {
                    txn = candidate;
                }
            }
            if (txn == null) {
                throw new Call.Refused("Transaction not found");
            }
            if (call.text("Subject").isEmpty() || call.text("Description").isEmpty()) {
                throw new Call.Refused("Please enter subject and description");
            }
            Store.Complaint complaint = new Store.Complaint();
            complaint.id = store.nextId("CP");
            complaint.memberId = member.id;
            complaint.txnId = txn.id;
            complaint.subject = call.text("Subject");
            complaint.description = call.text("Description");
            complaint.status = "Pending";
            complaint.time = LocalDateTime.now();
            synchronized (store.complaints) {
                store.complaints.add(complaint);
            }
            return Reply.successText("Complaint " + complaint.id + " registered for transaction " + txn.id);
        });

        service.route("Complaint.asmx/ComplaintReport", call -> {
            Member member = call.member();
            List<Object> rows = new ArrayList<>();
            for (int i = store.complaints.size() - 1; i >= 0; i--) {
                Store.Complaint complaint = store.complaints.get(i);
                Store.Txn txn = txn(store, complaint.txnId);
                if (complaint.memberId.equals(member.id) && txn != null) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("Date", complaint.time.format(TIME));
                    row.put("MobileNo", txn.number);
                    row.put("RechargeID", number(txn.id));
                    row.put("Status", complaint.status);
                    row.put("Amount", txn.amount);
                    rows.add(row);
                }
            }
            return answer(rows);
        });
    }

    /**
     * The row that model.Transaction reads for one recharge or bill (RechargeRoutes.row), with the
     * commission that the recharge gave back, as the balances show it.
     */
    static Map<String, Object> transactionRow(Store.Txn txn) {
        Map<String, Object> row = RechargeRoutes.row(txn);
        double commission = txn.closing < txn.opening ? txn.amount - (txn.opening - txn.closing) : 0;
        row.put("Commission", Math.max(0, Math.round(commission * 100) / 100.0));
        return row;
    }

    /** The row that model.TransferItem reads; the balances are those of the member's side. */
    private static Map<String, Object> transferRow(Store store, Store.Move move, boolean sent) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("Date", move.time.format(TIME));
        row.put("SenderID", number(move.fromId));
        row.put("SenderName", name(store, move.fromId));
        row.put("ReceiverID", number(move.toId));
        row.put("ReceiverName", name(store, move.toId));
        row.put("Amount", move.amount);
        row.put("OpeningBalance", sent ? move.fromOpening : move.toOpening);
        row.put("ClosingBalance", sent ? move.fromClosing : move.toClosing);
        return row;
    }

    private static Reply answer(List<Object> rows) {
        return rows.isEmpty() ? Reply.failure(NO_RECORD) : Reply.success(rows);
    }

    /** The member of a Keydata that is the plain member id, else of the sealed Keydata. */
    private static Member keyMember(Store store, Call call) {
        Member member = store.members.get(call.params.get("Keydata"));
        return member != null ? member : call.member();
    }

    /** The days Date to ToDate of the request (dd/MM/yyyy), both included. */
    private static LocalDate[] range(Call call) {
        try {
            LocalDate from = LocalDate.parse(call.text("Date"), DAY);
            LocalDate to = LocalDate.parse(call.text("ToDate"), DAY);
            return new LocalDate[]{from, to};
        } catch (DateTimeParseException e) {
            throw new Call.Refused("Please select From Date and To Date");
        }
    }

    private static boolean within(LocalDateTime time, LocalDate[] range) {
        LocalDate day = time.toLocalDate();
        return !day.isBefore(range[0]) && !day.isAfter(range[1]);
    }

    private static List<Store.Txn> newestFirst(Store store) {
        List<Store.Txn> txns;
        synchronized (store.txns) {
            txns = new ArrayList<>(store.txns);
        }
        txns.sort(Comparator.comparing((Store.Txn txn) -> txn.time).reversed());
        return txns;
    }

    private static List<Store.Move> newestMoves(Store store) {
        List<Store.Move> moves;
        synchronized (store.moves) {
            moves = new ArrayList<>(store.moves);
        }
        moves.sort(Comparator.comparing((Store.Move move) -> move.time).reversed());
        return moves;
    }

    private static Store.Txn txn(Store store, String id) {
        for (Store.Txn txn : store.txns) {
            if (txn.id.equals(id)) {
                return txn;
            }
        }
        return null;
    }

    /** The number in an id, as the app's reports show members and transactions: "R400" gives 400. */
    static int number(String id) {
        String digits = id == null ? "" : id.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static String name(Store store, String memberId) {
        Member member = store.members.get(memberId);
        return member == null ? memberId : member.name;
    }
}
