/*
 * Walks the member network screens against the local service. These cover balance transfer and
 * reverse with a downline member, the downline list with its search and per-row transfer, and
 * creating members from the activation screen or page. They also cover wallet transfers found by
 * contact number and stock requests to the upline. One service runs for the whole class, so each
 * test reads balances and record counts from the shared store before acting and checks how much
 * they changed. The helpers find and tap Home's options, wait for the opened screen, answer the
 * confirmation dialog and pick members from the loaded spinner.
 */
package in.solnodor.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import in.solnodor.Home.HomeActivity;
import in.solnodor.R;
import in.solnodor.TestApp;
import in.solnodor.balanceTransfer.BalanceReverseActivity;
import in.solnodor.balanceTransfer.BalanceTransferActivity;
import in.solnodor.balanceTransfer.WalletToWalletTransferActivity;
import in.solnodor.downlinelist.DownlineListActivityMain;
import in.solnodor.stockRequest.StockRequestActivity;
import in.solnodor.stub.Member;
import in.solnodor.stub.Store;
import in.solnodor.userActivation.UserActivationNavigation;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The network of members (JOBS.md F1-F6) through the screens, on the stand-in web service. The
 * tests share one stand-in, so they check balances by how much they changed.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        TestApp.startStandIn();
    }

    @AfterClass
    public static void stopStandIn() {
        TestApp.stopStandIn();
    }

    private static Store store() {
        return TestApp.standIn.store;
    }

    /**
     * Throws NullPointerException for an id that is not in the store.
     */
    private static double balance(String memberId) {
        return store().members.get(memberId).balance;
    }

    /** The view under root that shows the text and can be tapped, or null. */
    private static View withText(View root, String text) {
        // Depth-first search of the view tree. Only TextViews, Buttons included, that have a click
        // listener and show exactly the text match, so a plain label with the same text is passed
        // over.
        if (root instanceof TextView && root.hasOnClickListeners()
                && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the option of Home's menu pages that shows the text, and gives the screen it opens. */
    private static <T extends Activity> T open(HomeActivity home, String option, Class<T> screen) {
        View[] found = new View[1];
        // The assignment inside the lambda stores the match while its null test doubles as the
        // wait condition.
        TestApp.waitUntil(() -> (found[0] = withText(home.getWindow().getDecorView(), option)) != null);
        found[0].performClick();
        return TestApp.open(home, screen);
    }

    /** Picks the item of Home's drawer, and gives the screen it opens. */
    private static <T extends Activity> T fromDrawer(HomeActivity home, int item, Class<T> screen) {
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Fails before acting if the drawer hides the item for this member's role.
        assertTrue(drawer.getMenu().findItem(item).isVisible());
        drawer.getMenu().performIdentifierAction(item, 0);
        return TestApp.open(home, screen);
    }

    /** Taps the button of Home's menu pages, and gives the screen it opens. */
    private static <T extends Activity> T open(HomeActivity home, int button, Class<T> screen) {
        TestApp.waitUntil(() -> home.findViewById(button) != null);
        home.findViewById(button).performClick();
        return TestApp.open(home, screen);
    }

    /** Answers the latest confirmation (warning_dialog) with yes. */
    private static void confirm() {
        // Takes the dialog shown last, so it must be called right after the tap that raises the
        // confirmation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_dialog).performClick();
    }

    private static void waitForAlert(String text) {
        // String.valueOf turns a missing alert into the text "null", so the wait keeps polling
        // instead of throwing.
        TestApp.waitUntil(() -> String.valueOf(TestApp.latestAlert()).contains(text));
    }

    private static void set(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void set(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Taps the Balance Tx. page's button that shows a page inside it, and gives that page's container. */
    private static View page(HomeActivity home, int button, int container) {
        TestApp.waitUntil(() -> home.findViewById(button) != null);
        home.findViewById(button).performClick();
        // The container fills asynchronously. Once filled it must be visible, and the Balance Tx.
        // menu must be hidden.
        ViewGroup page = home.findViewById(container);
        TestApp.waitUntil(() -> page.getChildCount() > 0);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.balanceTxMenu).getVisibility());
        return page;
    }

    /** Picks the member in the screen's member list, once it has been loaded. */
    private static void pickMember(Activity screen, String memberId) {
        Spinner spinner = screen.findViewById(R.id.spinnerMember);
        // The spinner holds one entry beyond the members, so more than one entry means the members
        // have loaded.
        TestApp.waitUntil(() -> spinner.getCount() > 1);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Entries begin with the id and a space, so the prefix "R40 " does not match an entry
            // for R401.
            if (String.valueOf(spinner.getItemAtPosition(i)).startsWith(memberId + " ")) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError(memberId + " is not in the member list");
    }

    // F1
    @Test
    public void balanceTransferMovesBalanceToTheDownlineMember() {
        HomeActivity home = TestApp.login("M200", "md@123");
        BalanceTransferActivity screen = open(home, "Balance Transfer", BalanceTransferActivity.class);
        // Balances are read just before the transfer, so the checks hold whatever earlier tests
        // moved.
        double sender = balance("M200");
        double member = balance("D300");
        pickMember(screen, "D300");
        set(screen, R.id.editAmount, "1500");
        screen.findViewById(R.id.btnTransfer).performClick();
        // The transfer waits for this confirmation before anything is sent.
        confirm();
        waitForAlert("transferred to Dev Distributor (D300)");
        assertEquals(sender - 1500, balance("M200"), 0.001);
        assertEquals(member + 1500, balance("D300"), 0.001);
        // The newest move in the store records the kind and both ends of the transfer.
        Store.Move move = store().moves.get(store().moves.size() - 1);
        assertEquals("Transfer", move.kind);
        assertEquals("M200", move.fromId);
        assertEquals("D300", move.toId);
        // The alert ends with the sender's new balance to two decimals.
        assertTrue(TestApp.latestAlert().endsWith(String.format("Your balance is %.2f", sender - 1500)));
    }

    // F1: the member is checked before the amount, and nothing is sent until both are right.
    @Test
    public void balanceTransferAsksForTheMemberThenTheAmount() {
        HomeActivity home = TestApp.login("D300", "dist@123");
        BalanceTransferActivity screen = open(home, "Balance Transfer", BalanceTransferActivity.class);
        int moves = store().moves.size();
        Spinner spinner = screen.findViewById(R.id.spinnerMember);
        // The spinner holds the downline plus one extra entry, and the full count shows the list
        // has loaded.
        TestApp.waitUntil(() -> spinner.getCount() == store().downline("D300").size() + 1);
        set(screen, R.id.editAmount, "100");
        // With no member picked, the member error is shown even though an amount is filled.
        screen.findViewById(R.id.btnTransfer).performClick();
        assertEquals("Please select member from downline", TestApp.latestAlert());
        pickMember(screen, "R401");
        set(screen, R.id.editAmount, "");
        screen.findViewById(R.id.btnTransfer).performClick();
        assertEquals("Please enter a valid amount", TestApp.latestAlert());
        set(screen, R.id.editAmount, "0");
        screen.findViewById(R.id.btnTransfer).performClick();
        assertEquals("Please enter a valid amount", TestApp.latestAlert());
        // None of the refused attempts reached the service.
        assertEquals(moves, store().moves.size());
    }

    // F1: the stand-in's refusal is shown as it says it.
    @Test
    public void balanceTransferBeyondTheBalanceShowsTheRefusal() {
        HomeActivity home = TestApp.login("D300", "dist@123");
        BalanceTransferActivity screen = open(home, "Balance Transfer", BalanceTransferActivity.class);
        double sender = balance("D300");
        pickMember(screen, "R402");
        set(screen, R.id.editAmount, String.valueOf((long) sender + 1));
        screen.findViewById(R.id.btnTransfer).performClick();
        confirm();
        waitForAlert("Insufficient balance");
        assertEquals(sender, balance("D300"), 0.001);
    }

    // F2
    @Test
    public void balanceReverseTakesBalanceBackFromTheMember() {
        HomeActivity home = TestApp.login("D300", "dist@123");
        BalanceReverseActivity screen = open(home, "Balance Reverse", BalanceReverseActivity.class);
        double sender = balance("D300");
        double member = balance("R401");
        pickMember(screen, "R401");
        set(screen, R.id.editAmount, "200");
        screen.findViewById(R.id.btnTransfer).performClick();
        confirm();
        // Dismissing the confirmation sends the reverse, which moves money from the member back to
        // the logged-in member.
        waitForAlert("200.00 reversed from Rita Retailer (R401)");
        assertEquals(sender + 200, balance("D300"), 0.001);
        assertEquals(member - 200, balance("R401"), 0.001);
        Store.Move move = store().moves.get(store().moves.size() - 1);
        assertEquals("Reverse", move.kind);
        assertEquals("R401", move.fromId);
        assertEquals("D300", move.toId);

        // More than the member holds is refused, and nothing moves.
        set(screen, R.id.editAmount, String.valueOf((long) balance("R401") + 1));
        screen.findViewById(R.id.btnTransfer).performClick();
        confirm();
        waitForAlert("Rita Retailer has only");
        // The member's balance is unchanged since the first reverse.
        assertEquals(member - 200, balance("R401"), 0.001);
    }

    // F3
    @Test
    public void downlineListSearchesAndTransfersFromARow() {
        HomeActivity home = TestApp.login("D300", "dist@123");
        DownlineListActivityMain screen = open(home, "Downline List", DownlineListActivityMain.class);
        RecyclerView list = screen.findViewById(R.id.listView);
        int members = store().downline("D300").size();
        TestApp.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == members);

        // Searching the loaded list needs no connection.
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Clearing the active network makes the app see no connection while it filters the list.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        set(screen, R.id.editSearch, "rita");
        // A name fragment narrows the loaded list to one row.
        assertEquals(1, list.getAdapter().getItemCount());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        set(screen, R.id.editSearch, "900000000");
        // A partial number matches three rows, and a full number matches only one.
        assertEquals(3, list.getAdapter().getItemCount());
        set(screen, R.id.editSearch, "9000000006");
        assertEquals(1, list.getAdapter().getItemCount());

        // A row's view holder exists only after layout, so the test waits for it.
        TestApp.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Omkar Otp", ((TextView) row.findViewById(R.id.txtName)).getText().toString());
        assertEquals("R402", ((TextView) row.findViewById(R.id.txtId)).getText().toString());
        double sender = balance("D300");
        double member = balance("R402");
        // The row shows the balance with the rupee sign and two decimals.
        assertEquals(String.format("\u20b9 %.2f", member), ((TextView) row.findViewById(R.id.txtBalance)).getText().toString());

        row.findViewById(R.id.btnTransfer).performClick();
        // The row's transfer opens its own dialog with an amount field and button, followed by the
        // same confirmation as the screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editAmount)).setText("300");
        dialog.findViewById(R.id.btnTransfer).performClick();
        confirm();
        waitForAlert("300.00 transferred to Omkar Otp (R402)");
        assertEquals(sender - 300, balance("D300"), 0.001);
        assertEquals(member + 300, balance("R402"), 0.001);
    }

    // F3: the downline list as a page inside the Balance Tx. tab.
    @Test
    public void downlinePageInBalanceTxSearchesAndTransfersFromARow() {
        HomeActivity home = TestApp.login("D300", "dist@123");
        View page = page(home, R.id.btnDownlinePage, R.id.downlineContainer);
        RecyclerView list = page.findViewById(R.id.listView);
        int members = store().downline("D300").size();
        TestApp.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == members);
        set(page, R.id.editSearch, "rita");
        assertEquals(1, list.getAdapter().getItemCount());

        TestApp.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("R401", ((TextView) row.findViewById(R.id.txtId)).getText().toString());
        double sender = balance("D300");
        double member = balance("R401");
        row.findViewById(R.id.btnTransfer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editAmount)).setText("120");
        dialog.findViewById(R.id.btnTransfer).performClick();
        confirm();
        waitForAlert("120.00 transferred to Rita Retailer (R401)");
        assertEquals(sender - 120, balance("D300"), 0.001);
        assertEquals(member + 120, balance("R401"), 0.001);

        // Tapping the page's button again hides the page and brings the menu back.
        home.findViewById(R.id.btnDownlinePage).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.balanceTxMenu).getVisibility());
        assertEquals(View.GONE, page.getVisibility());
    }

    // F4: the activation page inside the master distributor's Balance Tx. tab.
    @Test
    public void activationPageInBalanceTxCreatesADistributor() {
        HomeActivity home = TestApp.login("M200", "md@123");
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        View page = page(home, R.id.btnActivationPage, R.id.activationContainer);
        // For this member the downline page button is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.btnDownlinePage).getVisibility());
        set(page, R.id.editName, "Mohan Verma");
        set(page, R.id.editShopName, "Verma Traders");
        set(page, R.id.editAddress, "3 Mill Street");
        set(page, R.id.editPin, "4455");
        set(page, R.id.editMobileNo, "9222222222");
        page.findViewById(R.id.chk_dth).performClick();
        page.findViewById(R.id.chk_electricity).performClick();
        page.findViewById(R.id.btnSubmit).performClick();
        confirm();
        TestApp.waitUntil(() -> String.valueOf(TestApp.latestToast()).startsWith("User created successfully"));

        // The new member is found by mobile number because the service assigns its id.
        Member created = TestApp.memberWithMobile("9222222222");
        assertEquals("Mohan Verma", created.name);
        assertEquals("Distributor", created.type);
        assertEquals("M200", created.parent);
        // The service list stored for the member is compared as text.
        assertEquals("[1, 14]", created.services);
        assertTrue(TestApp.latestToast().contains("Member ID " + created.id));
    }

    // F4
    @Test
    public void userActivationCreatesAMemberThatTheDownlineListShows() {
        HomeActivity home = TestApp.login("D300", "dist@123");
        UserActivationNavigation screen = fromDrawer(home, R.id.nav_userActivation, UserActivationNavigation.class);
        set(screen, R.id.editName, "Sita Sharma");
        set(screen, R.id.editShopName, "Sita Mobiles");
        set(screen, R.id.editAddress, "7 Canal Road");
        set(screen, R.id.editPin, "7788");
        set(screen, R.id.editMobileNo, "9111111111");
        // A service ticked and then unticked is not asked for.
        screen.findViewById(R.id.chk_datacard).performClick();
        screen.findViewById(R.id.chk_datacard).performClick();
        screen.findViewById(R.id.chk_postpaid).performClick();
        screen.findViewById(R.id.btnSubmit).performClick();
        // The confirmation sums up the name, address and mobile number on three lines.
        TextView summary = ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog);
        assertEquals("Name: Sita Sharma\nAddress: 7 Canal Road\nMobile No: 9111111111", summary.getText().toString());
        confirm();
        TestApp.waitUntil(() -> String.valueOf(TestApp.latestToast()).startsWith("User created successfully"));

        Member created = TestApp.memberWithMobile("9111111111");
        assertEquals("Sita Sharma", created.name);
        assertEquals("Retailer", created.type);
        assertEquals("D300", created.parent);
        assertEquals("7788", created.pin);
        assertEquals("[1, 2, 4]", created.services);
        assertTrue(TestApp.latestToast().contains("Member ID " + created.id));
        // After success the form is cleared.
        assertEquals("", ((EditText) screen.findViewById(R.id.editName)).getText().toString());

        // The downline list then includes the new member, found by a fragment of its name.
        DownlineListActivityMain list = open(home, "Downline List", DownlineListActivityMain.class);
        RecyclerView rows = list.findViewById(R.id.listView);
        int members = store().downline("D300").size();
        TestApp.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == members);
        set(list, R.id.editSearch, "sita");
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    // F4: each missing field is reported in the presenter's order, one at a time.
    @Test
    public void userActivationChecksTheFieldsInOrder() {
        HomeActivity home = TestApp.login("M200", "md@123");
        UserActivationNavigation screen = fromDrawer(home, R.id.nav_userActivation, UserActivationNavigation.class);
        int members = store().members.size();
        // Parallel arrays giving each field, its expected error and a value that fills it.
        int[] fields = {R.id.editName, R.id.editShopName, R.id.editAddress, R.id.editPin, R.id.editMobileNo};
        String[] messages = {"Please enter name", "Please enter shop name", "Please enter address",
                "Please enter pin", "Please enter mobile no"};
        // The mobile value has nine digits, so the final submit still fails on it.
        String[] values = {"Kavya", "Kavya Traders", "8 Hill Road", "1234", "911111111"};
        for (int i = 0; i < fields.length; i++) {
            screen.findViewById(R.id.btnSubmit).performClick();
            for (int j = 0; j < fields.length; j++) {
                CharSequence error = ((EditText) screen.findViewById(fields[j])).getError();
                // With fields before i filled, the submit must flag field i and leave every later
                // field without an error. For example, at i = 2 the address gets the error while
                // the pin and mobile fields have none. Earlier fields are not checked, since
                // errors set by previous presses may remain on them.
                if (j == i) {
                    assertEquals(messages[i], String.valueOf(error));
                } else if (j > i) {
                    assertNull(error);
                }
            }
            set(screen, fields[i], values[i]);
        }
        // A 9-digit mobile number is still refused.
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter mobile no", String.valueOf(((EditText) screen.findViewById(R.id.editMobileNo)).getError()));
        // No member was created by any of the refused submits.
        assertEquals(members, store().members.size());
    }

    // F5
    @Test
    public void walletTransferFindsTheReceiverByContactNumber() {
        HomeActivity home = TestApp.login("R400", "ret@123");
        WalletToWalletTransferActivity screen = open(home, R.id.btnWalletToWallet, WalletToWalletTransferActivity.class);
        // The amount section stays hidden until a receiver is found.
        assertEquals(View.GONE, screen.findViewById(R.id.layAmount).getVisibility());
        double sender = balance("R400");
        double receiver = balance("R401");

        set(screen, R.id.editContactNo, "900000000");
        // A nine-digit number is refused on the field without a lookup.
        screen.findViewById(R.id.btnView).performClick();
        assertEquals("Please enter a valid contact number",
                String.valueOf(((EditText) screen.findViewById(R.id.editContactNo)).getError()));

        set(screen, R.id.editContactNo, "9999999999");
        screen.findViewById(R.id.btnView).performClick();
        // An unknown ten-digit number gets the service's refusal in its own words.
        waitForAlert("No member has the contact number 9999999999");

        set(screen, R.id.editContactNo, "9000000005");
        screen.findViewById(R.id.btnView).performClick();
        TextView name = screen.findViewById(R.id.txtUsername);
        // A known number fills in the receiver's name and id and reveals the amount section.
        TestApp.waitUntil(() -> name.getText().toString().equals("Rita Retailer (R401)"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layAmount).getVisibility());

        set(screen, R.id.editAmount, "75");
        screen.findViewById(R.id.btnTransfer).performClick();
        confirm();
        waitForAlert("75.00 transferred to Rita Retailer (R401)");
        assertEquals(sender - 75, balance("R400"), 0.001);
        assertEquals(receiver + 75, balance("R401"), 0.001);
        Store.Move move = store().moves.get(store().moves.size() - 1);
        assertEquals("Wallet", move.kind);
        assertEquals("R400", move.fromId);
        // After the transfer the amount section is hidden again.
        assertEquals(View.GONE, screen.findViewById(R.id.layAmount).getVisibility());
    }

    // F6
    @Test
    public void stockRequestIsRecordedForTheUpline() {
        HomeActivity home = TestApp.login("R400", "ret@123");
        StockRequestActivity screen = open(home, R.id.btnStockRequest, StockRequestActivity.class);
        int requests = store().stockRequests.size();
        // An empty amount is refused on the field, and no request is recorded.
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter a valid amount",
                String.valueOf(((EditText) screen.findViewById(R.id.editAmount)).getError()));
        assertEquals(requests, store().stockRequests.size());

        set(screen, R.id.editAmount, "2500");
        set(screen, R.id.editRemarks, "weekend stock");
        screen.findViewById(R.id.btnSubmit).performClick();
        waitForAlert("of 2500.00 sent to Dev Distributor");
        // The newest stock request holds the member, amount and remarks, with the status Pending.
        Store.StockRequest request = store().stockRequests.get(store().stockRequests.size() - 1);
        assertEquals("R400", request.memberId);
        assertEquals(2500, request.amount, 0.001);
        assertEquals("weekend stock", request.remarks);
        assertEquals("Pending", request.status);
        // The alert opens with the id the service gave the request.
        assertTrue(TestApp.latestAlert().startsWith("Stock request " + request.id));
    }
}
