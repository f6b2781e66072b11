/*
 * Drives the report and complaint screens under Robolectric: each test logs a member in, moves
 * Home's pager to a tab, taps a menu option or button, and reads the list that opens by binding
 * its rows through the adapter. startStandIn fills one shared Store once for the whole class with
 * five recharges, three balance moves and a stock request, and every test reads those same lists.
 * Complaints that tests add stay in the Store for later tests. page, option and tap each return
 * what they reach. rows waits for an adapter and checks its count, and settle runs the main looper
 * so that clicks, date picks and spinner selections take effect.
 */
package in.solnodor.reports;

import static in.solnodor.TestApp.latestAlert;
import static in.solnodor.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import in.solnodor.Addcomplaint.ComplaintView;
import in.solnodor.Home.HomeActivity;
import in.solnodor.R;
import in.solnodor.TestApp;
import in.solnodor.Home.BalanceMoreFragment;
import in.solnodor.Home.BalanceTxFragment;
import in.solnodor.Home.HomeFragment;
import in.solnodor.purchaseReport.PurchaseReportActivity;
import in.solnodor.report.StockReport.StockReportActivity;
import in.solnodor.report.balanceReport.BalanceReportActivity;
import in.solnodor.report.balanceReport.WalletTransferReportActivity;
import in.solnodor.report.commissionStructure.CommissionStructureActivity;
import in.solnodor.report.complaintReport.ComplaintReportActivity;
import in.solnodor.report.dayreport.DayReportActivity;
import in.solnodor.report.lasttransaction.LastTransactionActivity;
import in.solnodor.report.searchMobile.SearchNumberActivity;
import in.solnodor.stub.Store;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Reports and complaints (JOBS.md E1-E10) through the pages of Home, on one stand-in service whose
 * recharges, balance moves and stock requests are seeded below (they are other areas' jobs).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * NOW is read once at class load, so every seeded time and every picked date is measured from
     * the same instant; TODAY is that instant's date.
     */
    static final LocalDateTime NOW = LocalDateTime.now();
    static final LocalDate TODAY = NOW.toLocalDate();

    @BeforeClass
    public static void startStandIn() throws Exception {
        TestApp.startStandIn();
        // R400 gets TX9001 (2 days old, SUCCESS), TX9002 (1 day, FAILURE) and TX9003 (40 days), so
        // a five-day range holds two of them and 9876543210 matches TX9001 and TX9003. R401 gets a
        // SUCCESS from a day ago and a PROCESS from an hour ago, the pair that reusedRows needs.
        txn("TX9001", "R400", "Airtel", "9876543210", 100, "SUCCESS", NOW.minusDays(2));
        txn("TX9002", "R400", "Vodafone", "9123456780", 50, "FAILURE", NOW.minusDays(1));
        txn("TX9003", "R400", "Jio", "9876543210", 200, "SUCCESS", NOW.minusDays(40));
        txn("TX9004", "R401", "Airtel", "9876543210", 10, "SUCCESS", NOW.minusDays(1));
        txn("TX9005", "R401", "Airtel", "9876543210", 20, "PROCESS", NOW.minusHours(1));
        // D300 sends 700 to R400 and receives 2000 from M200 as Transfers, and receives 150 from
        // R401 as a Wallet move; the Receive and wallet reports below tell these apart by kind.
        move("Transfer", "D300", "R400", 700, 20000, 5000);
        move("Transfer", "M200", "D300", 2000, 50000, 18000);
        move("Wallet", "R401", "D300", 150, 1000, 20000);
        // One Pending request of 25000 for D300 only, so R400's stock report has nothing to show.
        Store.StockRequest request = new Store.StockRequest();
        request.id = "SR9001";
        request.memberId = "D300";
        request.amount = 25000;
        request.remarks = "Festival stock";
        request.status = "Pending";
        request.time = NOW;
        store().stockRequests.add(request);
    }

    @AfterClass
    public static void stopStandIn() {
        TestApp.stopStandIn();
    }

    /**
     * All tests share and mutate this one Store through the running service.
     */
    static Store store() {
        return TestApp.standIn.store;
    }

    /**
     * Every seeded recharge is Prepaid and opens at 1000.
     */
    static void txn(String id, String member, String operator, String number, double amount, String status,
                    LocalDateTime time) {
        Store.Txn txn = new Store.Txn();
        txn.id = id;
        txn.memberId = member;
        txn.service = "Prepaid";
        txn.operator = operator;
        txn.number = number;
        txn.amount = amount;
        txn.status = status;
        txn.time = time;
        txn.opening = 1000;
        // Only SUCCESS lowers the closing balance: TX9001 of 100 closes at 900, which the day
        // report shows as "₹ 900.00"; FAILURE and PROCESS rows close at 1000.
        txn.closing = status.equals("SUCCESS") ? 1000 - amount : 1000;
        store().txns.add(txn);
    }

    static void move(String kind, String from, String to, double amount, double fromOpening, double toOpening) {
        Store.Move move = new Store.Move();
        // Ids follow the count before adding, so the three seeded moves are MV0, MV1 and MV2.
        move.id = "MV" + store().moves.size();
        move.kind = kind;
        move.fromId = from;
        move.toId = to;
        move.amount = amount;
        // All moves are dated five minutes before NOW, so a TODAY-to-TODAY range includes them.
        move.time = NOW.minusMinutes(5);
        move.fromOpening = fromOpening;
        // The sender's closing is its opening minus the amount, and the receiver's is its opening
        // plus it. Example: R401's 150 to D300 with D300 opening at 20000 closes at 20150.
        move.fromClosing = fromOpening - amount;
        move.toOpening = toOpening;
        move.toClosing = toOpening + amount;
        store().moves.add(move);
    }

    /** Shows Home's page at the tab and gives its fragment once it is on screen. */
    static <T extends Fragment> T page(HomeActivity home, int tab, Class<T> type) {
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(tab);
        // A one-element array because the lambda can capture only effectively final locals. The
        // fragment is accepted only once its view exists, since tap and option look up buttons in
        // that view.
        Object[] page = new Object[1];
        waitUntil(() -> {
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    page[0] = fragment;
                }
            }
            return page[0] != null;
        });
        return type.cast(page[0]);
    }

    /** Taps the button of the page and gives the screen it opens. */
    static <T extends Activity> T tap(HomeActivity home, Fragment page, int button, Class<T> screen) {
        // Needs the fragment's view to be non-null, which page() waits for.
        page.getView().findViewById(button).performClick();
        return TestApp.open(home, screen);
    }

    /** Taps the page's menu option with the title and gives the screen it opens. */
    static <T extends Activity> T option(HomeActivity home, Fragment page, String title, Class<T> screen) {
        // Tries each adapter position in order, binding rows that may be off screen, and clicks
        // the first row whose text equals the title exactly; with no match it fails with an
        // AssertionError.
        RecyclerView list = page.getView().findViewById(R.id.optionList);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView text = row(list, i).findViewById(R.id.txtListItem);
            if (title.equals(text.getText().toString())) {
                text.performClick();
                return TestApp.open(home, screen);
            }
        }
        throw new AssertionError(title + " is not offered");
    }

    /** The retailer R400's Home page. */
    static HomeFragment retailerHome() {
        // Logs R400 in afresh on each call; tab 2 holds HomeFragment, while the distributor tests
        // use tab 0 for BalanceTxFragment and tab 1 for BalanceMoreFragment.
        return page(TestApp.login("R400", "ret@123"), 2, HomeFragment.class);
    }

    /** Row views as the list's adapter binds them, whether or not they are on screen. */
    static View row(RecyclerView list, int position) {
        // Each call makes a new holder that is never attached to the list, so two calls for the
        // same position give two separate views.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the screen's list shows rows and gives it. */
    static RecyclerView rows(Activity screen, int id, int count) {
        // Waits only until an adapter is set, then checks the count once.
        RecyclerView list = screen.findViewById(id);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    static void waitForAlert(String text) {
        // String.valueOf turns a missing alert into "null" instead of throwing, so the wait just
        // keeps polling.
        waitUntil(() -> String.valueOf(latestAlert()).contains(text));
    }

    /** Picks the day in the date picker that the field opens. */
    static void pickDate(Activity screen, int field, LocalDate day) {
        // DatePickerDialog counts months from 0, so month 12 is passed as 11. The field must then
        // read dd/MM/yyyy, which checks that the screen wrote the picked day back.
        screen.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                ((TextView) screen.findViewById(field)).getText().toString());
    }

    /** Lets the main looper run its due work and a few frames (layout, spinner selections). */
    static void settle() {
        // Advances the shadow main looper's clock by 200 ms, running everything posted for that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static void select(Spinner spinner, String item) {
        // Compares each item with equals, so items must be strings matching the label; the first
        // match is selected and settled.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                settle();
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    /** Opens the complaint form of the row and gives its dialog. */
    static Dialog openComplaint(View row) {
        // Returns whatever dialog Robolectric saw last, so the click must open a new one.
        row.findViewById(R.id.txtComplaint).performClick();
        settle();
        return ShadowDialog.getLatestDialog();
    }

    /** Fills the complaint form (the list's adapter) in its dialog and sends it. */
    static void complain(RecyclerView list, Dialog dialog, String subject, String description) {
        // The list's adapter must implement ComplaintView. The wait makes sure the spinner's
        // choice has reached the form before the description is typed and the form is sent.
        ComplaintView form = (ComplaintView) list.getAdapter();
        select((Spinner) dialog.findViewById(R.id.spSubject), subject);
        waitUntil(() -> subject.equals(form.getSubject()));
        ((EditText) dialog.findViewById(R.id.edtDescription)).setText(description);
        dialog.findViewById(R.id.btnAddComplaint).performClick();
    }

    static Store.Complaint lastComplaint() {
        // Throws IndexOutOfBoundsException when no complaint has been stored yet.
        return store().complaints.get(store().complaints.size() - 1);
    }

    // E1
    @Test
    public void lastTransactionsListTheMembersOwnRecharges() {
        // All three of R400's recharges and none of R401's. The expected order is TX9003, TX9002,
        // TX9001 (row 2 is TX9001 in the complaint test), which is by id, not by time.
        HomeFragment home = retailerHome();
        LastTransactionActivity screen = option((HomeActivity) home.getActivity(), home, "Last Transactions",
                LastTransactionActivity.class);
        RecyclerView list = rows(screen, R.id.listView, 3);
        View newest = row(list, 0);
        assertEquals("TX9003", text(newest, R.id.txtTxId));
        assertEquals("Jio", text(newest, R.id.txtOperatorName));
        assertEquals("9876543210", text(newest, R.id.txtMobileNo));
        assertEquals("FAILURE", text(row(list, 1), R.id.txtStatus));
    }

    // E1-E3 rules: a row that the list reuses for another transaction shows that one's status
    // colour and share icon, in the last transactions, the day report and the number search.
    @Test
    public void reusedRowsShowTheirOwnTransactionsStatus() {
        // R401 has two recharges; each of the three screens is expected to list them with PROCESS
        // first and SUCCESS second. The day report range covers both, and both went to 9876543210.
        HomeActivity home = TestApp.login("R401", "rita@123");
        HomeFragment page = page(home, 2, HomeFragment.class);
        reusedRows(rows(option(home, page, "Last Transactions", LastTransactionActivity.class), R.id.listView, 2));
        DayReportActivity day = option(home, page, "Day Report", DayReportActivity.class);
        pickDate(day, R.id.txtFromDate, TODAY.minusDays(5));
        pickDate(day, R.id.txtToDate, TODAY);
        day.findViewById(R.id.btnShow).performClick();
        reusedRows(rows(day, R.id.listView, 2));
        SearchNumberActivity search = option(home, page, "Search Mobile Number", SearchNumberActivity.class);
        ((EditText) search.findViewById(R.id.edtMobile)).setText("9876543210");
        search.findViewById(R.id.btnSearch).performClick();
        reusedRows(rows(search, R.id.listView, 2));
    }

    /**
     * Makes both rows' holders before binding either, as a scrolled list has them: the PROCESS row
     * 0 and the SUCCESS row 1. Then the first holder is reused for row 1.
     */
    static void reusedRows(RecyclerView list) {
        // Creating both holders before binding either, then rebinding the first to the SUCCESS
        // row, shows whether binding resets the line colour and share icon or leaves them from the
        // PROCESS row. The first expected colour belongs to the PROCESS row and the second to
        // SUCCESS.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder first = adapter.createViewHolder(list, adapter.getItemViewType(0));
        RecyclerView.ViewHolder second = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(first, 0);
        adapter.bindViewHolder(second, 1);
        assertEquals(0xFFFF8C00, lineColour(first));
        assertEquals(0xFF4DB776, lineColour(second));
        adapter.bindViewHolder(first, 1);
        assertEquals(0xFF4DB776, lineColour(first));
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.imgShareImage).getVisibility());
    }

    static int lineColour(RecyclerView.ViewHolder holder) {
        Drawable line = holder.itemView.findViewById(R.id.Layscrollline).getBackground();
        // A background that is not a ColorDrawable gives 0, so the assertions fail instead of
        // throwing ClassCastException.
        return line instanceof ColorDrawable ? ((ColorDrawable) line).getColor() : 0;
    }

    // E2
    @Test
    public void dayReportListsTheTransactionsBetweenTheTwoDates() {
        // Five days back to today covers TX9002 (1 day) and TX9001 (2 days) but not TX9003 (40
        // days).
        HomeFragment home = retailerHome();
        DayReportActivity screen = option((HomeActivity) home.getActivity(), home, "Day Report", DayReportActivity.class);
        pickDate(screen, R.id.txtFromDate, TODAY.minusDays(5));
        pickDate(screen, R.id.txtToDate, TODAY);
        screen.findViewById(R.id.btnShow).performClick();
        RecyclerView list = rows(screen, R.id.listView, 2);
        View newest = row(list, 0);
        assertEquals("TX9002", text(newest, R.id.txtTxId));
        // The amount is expected with one decimal, while the closing balance on the next row is
        // expected with two.
        assertEquals("\u20b9 50.0", text(newest, R.id.txtAmount));
        assertEquals("TX9001", text(row(list, 1), R.id.txtTxId));
        assertEquals("\u20b9 900.00", text(row(list, 1), R.id.txtClosingBalance));
    }

    // E2 rules: each missing date has its message, in order; a range without records says so.
    @Test
    public void dayReportAsksForTheDatesAndSaysWhenThereIsNothing() {
        // Checks From Date before To Date. The range from 20 to 10 days ago holds none of R400's
        // recharges (1, 2 and 40 days old), so no adapter is ever set.
        HomeFragment home = retailerHome();
        DayReportActivity screen = option((HomeActivity) home.getActivity(), home, "Day Report", DayReportActivity.class);
        screen.findViewById(R.id.btnShow).performClick();
        assertEquals("Please select From Date", latestAlert());
        pickDate(screen, R.id.txtFromDate, TODAY.minusDays(20));
        screen.findViewById(R.id.btnShow).performClick();
        assertEquals("Please select To Date", latestAlert());
        pickDate(screen, R.id.txtToDate, TODAY.minusDays(10));
        screen.findViewById(R.id.btnShow).performClick();
        waitForAlert("No Record Found");
        assertNull(((RecyclerView) screen.findViewById(R.id.listView)).getAdapter());
    }

    // E3
    @Test
    public void searchNumberListsTheMembersTransactionsToThatNumber() {
        // An empty number shows as the field's error, not as an alert. For R400, 9876543210
        // matches TX9001 and TX9003; TX9004 and TX9005 belong to R401.
        HomeFragment home = retailerHome();
        SearchNumberActivity screen = option((HomeActivity) home.getActivity(), home, "Search Mobile Number",
                SearchNumberActivity.class);
        EditText mobile = screen.findViewById(R.id.edtMobile);
        screen.findViewById(R.id.btnSearch).performClick();
        assertEquals("Please enter Mobile Number", String.valueOf(mobile.getError()));
        mobile.setText("9876543210");
        screen.findViewById(R.id.btnSearch).performClick();
        RecyclerView list = rows(screen, R.id.listView, 2);
        assertEquals("TX9001", text(row(list, 0), R.id.txtTxId));
        assertEquals("TX9003", text(row(list, 1), R.id.txtTxId));
    }

    // E4
    @Test
    public void balanceReportShowsTransferredAndReceivedBalance() {
        // Transfer lists D300's 700 to R400 with the id before the name and two decimals. Receive
        // lists only M200's 2000 Transfer, not R401's 150 Wallet move, with the id after the name;
        // its closing is 18000 + 2000 = 20000.
        HomeActivity home = TestApp.login("D300", "dist@123");
        BalanceReportActivity screen = option(home, page(home, 0, BalanceTxFragment.class), "Balance Report",
                BalanceReportActivity.class);
        select(screen.findViewById(R.id.reportTypeSpinner), "Transfer");
        screen.findViewById(R.id.submitButton).performClick();
        View sent = row(rows(screen, R.id.listv, 1), 0);
        assertEquals("(300)Dev Distributor", text(sent, R.id.txtSenderName));
        assertEquals("(400)Ravi Retailer", text(sent, R.id.txtReceiverName));
        assertEquals("\u20b9 700.00", text(sent, R.id.txtAmount));

        select(screen.findViewById(R.id.reportTypeSpinner), "Receive");
        screen.findViewById(R.id.submitButton).performClick();
        View received = row(rows(screen, R.id.listv, 1), 0);
        assertEquals("Meera Master(200)", text(received, R.id.txtSenderName));
        assertEquals("\u20b9 2000", text(received, R.id.txtAmount));
        assertEquals("\u20b9 20000", text(received, R.id.txtclosebal));
    }

    // E4 rule: the retailer only receives, so the type picker is hidden and the report is Receive.
    @Test
    public void balanceReportOfTheRetailerIsTheReceivedBalance() {
        // The retailer's one received move is D300's 700, expected with no decimals.
        HomeFragment home = retailerHome();
        BalanceReportActivity screen = option((HomeActivity) home.getActivity(), home, "Balance Report",
                BalanceReportActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.reportTypeLayout).getVisibility());
        screen.findViewById(R.id.submitButton).performClick();
        View received = row(rows(screen, R.id.listv, 1), 0);
        assertEquals("Dev Distributor(300)", text(received, R.id.txtSenderName));
        assertEquals("\u20b9 700", text(received, R.id.txtAmount));
    }

    // E5
    @Test
    public void walletTransferReportListsTheWalletMoves() {
        // From Date is checked first. The today-to-today range lists only the Wallet move: R401's
        // 150, closing 20000 + 150 = 20150.
        HomeActivity home = TestApp.login("D300", "dist@123");
        WalletTransferReportActivity screen = tap(home, page(home, 0, BalanceTxFragment.class),
                R.id.btnWalletTransferReport, WalletTransferReportActivity.class);
        screen.findViewById(R.id.btnShow).performClick();
        assertEquals("Please select From Date", latestAlert());
        pickDate(screen, R.id.txtFromDate, TODAY);
        pickDate(screen, R.id.txtToDate, TODAY);
        screen.findViewById(R.id.btnShow).performClick();
        View move = row(rows(screen, R.id.listView, 1), 0);
        assertEquals("(401)Rita Retailer", text(move, R.id.txtSenderName));
        assertEquals("\u20b9 150.00", text(move, R.id.txtAmount));
        assertEquals("Cl Bal.\n\u20b9 20150.00", text(move, R.id.txtClosebalance));
    }

    // E6
    @Test
    public void stockReportListsTheMembersStockRequests() {
        // The stock report button is on tab 1 (BalanceMoreFragment) for the distributor.
        HomeActivity home = TestApp.login("D300", "dist@123");
        StockReportActivity screen = tap(home, page(home, 1, BalanceMoreFragment.class), R.id.btnStockReport,
                StockReportActivity.class);
        View request = row(rows(screen, R.id.listView, 1), 0);
        assertEquals("SR9001", text(request, R.id.txtRequestId));
        assertEquals("\u20b9 25000.00", text(request, R.id.txtAmount));
        assertEquals("Festival stock", text(request, R.id.txtRemarks));
    }

    // E6 rule: a member without stock requests is told so.
    @Test
    public void stockReportWithoutRequestsSaysSo() {
        // R400's Home page has the stock report button too, and R400 has no requests.
        HomeFragment home = retailerHome();
        tap((HomeActivity) home.getActivity(), home, R.id.btnStockReport, StockReportActivity.class);
        waitForAlert("No Record Found");
    }

    // E7
    @Test
    public void purchaseReportShowsDebitAndCredit() {
        // Debit lists D300's sent Transfer to R400; Credit should list M200's Transfer to D300.
        HomeActivity home = TestApp.login("D300", "dist@123");
        PurchaseReportActivity screen = tap(home, page(home, 0, BalanceTxFragment.class), R.id.btnPurchaseReport,
                PurchaseReportActivity.class);
        pickDate(screen, R.id.txtFromDate, TODAY);
        pickDate(screen, R.id.txtToDate, TODAY);
        screen.findViewById(R.id.btnShow).performClick();
        assertEquals("(400)Ravi Retailer", text(row(rows(screen, R.id.listView, 1), 0), R.id.txtReceiverName));

        select(screen.findViewById(R.id.spType), "Credit");
        screen.findViewById(R.id.btnShow).performClick();
        // The list already has an adapter from the Debit query, so rows() would not wait. This
        // waits instead until row 0 shows the Credit sender.
        waitUntil(() -> {
            RecyclerView list = screen.findViewById(R.id.listView);
            return list.getAdapter() != null && text(row(list, 0), R.id.txtSenderName).equals("Meera Master(200)");
        });
    }

    // E8: the retailer sees the retailer's commission, the distributor the distributor's.
    @Test
    public void commissionStructureShowsTheColumnOfTheMembersRole() {
        // The same txtRetailer field shows 2.5 for R400 and 0.3 for D300, so that field holds the
        // column of the logged-in member's role. The row count must equal all seeded commissions.
        HomeFragment retailer = retailerHome();
        CommissionStructureActivity screen = tap((HomeActivity) retailer.getActivity(), retailer,
                R.id.btnCommiStructure, CommissionStructureActivity.class);
        View airtel = row(rows(screen, R.id.listView, store().commissions.size()), 0);
        assertEquals("Airtel", text(airtel, R.id.txtOprator));
        assertEquals("2.5", text(airtel, R.id.txtRetailer));

        HomeActivity home = TestApp.login("D300", "dist@123");
        screen = tap(home, page(home, 1, BalanceMoreFragment.class), R.id.btnCommiStructure,
                CommissionStructureActivity.class);
        assertEquals("0.3", text(row(rows(screen, R.id.listView, store().commissions.size()), 0), R.id.txtRetailer));
    }

    // E9
    @Test
    public void complaintReportListsTheMembersComplaints() {
        // Added to the shared Store, so it stays for any test that runs later.
        Store.Complaint complaint = new Store.Complaint();
        complaint.id = "CP9001";
        complaint.memberId = "R400";
        complaint.txnId = "TX9003";
        complaint.subject = "Prepaid Complaint";
        complaint.description = "Not credited";
        complaint.status = "Resolved";
        complaint.time = NOW;
        store().complaints.add(complaint);
        HomeFragment home = retailerHome();
        ComplaintReportActivity screen = tap((HomeActivity) home.getActivity(), home, R.id.btnViewCompliant,
                ComplaintReportActivity.class);
        RecyclerView list = screen.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null);
        boolean listed = false;
        // Other tests may have stored complaints first, so every row is searched instead of one
        // position. The Recharge ID is expected as "9003" for TX9003, with TX9003's number and
        // amount of 200.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            listed |= text(row, R.id.txtRechargeID).equals("9003") && text(row, R.id.txtStatus).equals("Resolved")
                    && text(row, R.id.txtMobileNo).equals("9876543210") && text(row, R.id.txtamount).equals("\u20b9 200.0");
        }
        assertTrue(listed);
    }

    // E10: from a row of the last transactions (LastTransactionAdapter); the row can be shared too.
    @Test
    public void complaintOnALastTransactionIsRecorded() {
        // Row 2 is TX9001, the oldest-numbered of R400's three recharges.
        HomeFragment home = retailerHome();
        LastTransactionActivity screen = option((HomeActivity) home.getActivity(), home, "Last Transactions",
                LastTransactionActivity.class);
        RecyclerView list = rows(screen, R.id.listView, 3);
        View row = row(list, 2);
        assertEquals("TX9001", text(row, R.id.txtTxId));
        complain(list, openComplaint(row), "Prepaid Complaint", "Recharge not received");
        waitForAlert("registered for transaction TX9001");
        Store.Complaint complaint = lastComplaint();
        assertEquals("R400", complaint.memberId);
        assertEquals("TX9001", complaint.txnId);
        assertEquals("Prepaid Complaint", complaint.subject);
        assertEquals("Recharge not received", complaint.description);

        row.findViewById(R.id.imgShareImage).performClick();
        // Sharing starts a chooser, and the share intent rides inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(">Mobile Number : 9876543210\n"));
    }

    // E10 from the day report's rows (TransactionAdapter).
    @Test
    public void complaintOnADayReportRowIsRecorded() {
        // Row 1 of the five-day range is TX9001, as in the day report test.
        HomeFragment home = retailerHome();
        DayReportActivity screen = option((HomeActivity) home.getActivity(), home, "Day Report", DayReportActivity.class);
        pickDate(screen, R.id.txtFromDate, TODAY.minusDays(5));
        pickDate(screen, R.id.txtToDate, TODAY);
        screen.findViewById(R.id.btnShow).performClick();
        RecyclerView list = rows(screen, R.id.listView, 2);
        complain(list, openComplaint(row(list, 1)), "Other Complaint", "Wrong amount");
        waitForAlert("registered for transaction TX9001");
        assertEquals("Other Complaint", lastComplaint().subject);
    }

    // E10 rules, from the search rows (ComplaintAdapter): the subject is asked for before the
    // description, and nothing is sent until both are there.
    @Test
    public void complaintFormAsksForTheSubjectThenTheDescription() {
        // In R400's search for 9876543210, row 1 is TX9003. The first two sends are refused, and
        // the Store's count proves nothing was stored. complain then replaces the Dth subject with
        // Prepaid and sends.
        HomeFragment home = retailerHome();
        SearchNumberActivity screen = option((HomeActivity) home.getActivity(), home, "Search Mobile Number",
                SearchNumberActivity.class);
        ((EditText) screen.findViewById(R.id.edtMobile)).setText("9876543210");
        screen.findViewById(R.id.btnSearch).performClick();
        RecyclerView list = rows(screen, R.id.listView, 2);
        int before = store().complaints.size();
        Dialog dialog = openComplaint(row(list, 1));
        dialog.findViewById(R.id.btnAddComplaint).performClick();
        assertEquals("Please select subject", latestAlert());
        select((Spinner) dialog.findViewById(R.id.spSubject), "Dth Complaint");
        dialog.findViewById(R.id.btnAddComplaint).performClick();
        assertEquals("Please enter description", latestAlert());
        assertEquals(before, store().complaints.size());
        complain(list, dialog, "Prepaid Complaint", "Talktime missing");
        waitForAlert("registered for transaction TX9003");
        assertEquals("TX9003", lastComplaint().txnId);
    }
}
