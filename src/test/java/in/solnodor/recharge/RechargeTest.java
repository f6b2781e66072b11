/*
 * Drives the recharge and bill screens of HomeActivity under Robolectric and checks each outcome
 * twice: in the widgets, and in the in-memory store of the service that TestApp starts. Each test
 * fills spinners and fields, clicks a button, then polls with waitUntil until an alert, a
 * visibility change or a list reload shows the asynchronous answer has arrived. All tests share
 * one service and one member, so balances and transaction counts are read at the start of each
 * test and compared as differences, never as absolute values. The helpers find a fragment only
 * once its view exists and its operator list has loaded.
 */
package in.solnodor.recharge;

import static in.solnodor.TestApp.latestAlert;
import static in.solnodor.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import in.solnodor.Home.HomeActivity;
import in.solnodor.R;
import in.solnodor.TestApp;
import in.solnodor.Home.RechargeFragment;
import in.solnodor.Home.UtilityFragment;
import in.solnodor.model.Transaction;
import in.solnodor.stub.Member;
import in.solnodor.stub.Store;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Recharges and bills of the retailer R400, from the Recharge and Utility tabs of Home, on the
 * stand-in service (one per class, so balances are compared before and after). The screen is a
 * common phone's, tall enough to show a row of the last recharges.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RechargeTest {

    /**
     * Starts the service once for the whole class, so every test here sees balances and
     * transactions left by the tests that ran before it.
     */
    @BeforeClass
    public static void startStandIn() throws Exception {
        TestApp.startStandIn();
    }

    /**
     * Runs once after the last test, pairing with the start above.
     */
    @AfterClass
    public static void stopStandIn() {
        TestApp.stopStandIn();
    }

    /**
     * Looks the member up again on every call, so reading balance after a payment gives the value
     * the store holds at that moment.
     */
    private static Member member() {
        return TestApp.standIn.store.members.get("R400");
    }

    private static List<Store.Txn> txns() {
        return TestApp.standIn.store.txns;
    }

    /**
     * Takes the final entry as the newest transaction; on an empty list the index is -1 and get
     * throws.
     */
    private static Store.Txn lastTxn() {
        return txns().get(txns().size() - 1);
    }

    /**
     * A fragment whose getView is null is skipped, so a tab that exists but has no view is not
     * returned. Null when none matches, which makes the waitUntil callers keep polling.
     */
    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Logs R400 in and gives the Recharge tab once its operators have arrived. */
    private static RechargeFragment rechargeTab() {
        HomeActivity home = TestApp.login("R400", "ret@123");
        // A one-element array, because the lambda may only capture effectively final locals but
        // must hand the found fragment back out.
        RechargeFragment[] tab = new RechargeFragment[1];
        // Also waits for the operator codes, because select throws when the spinner has nothing to
        // offer yet.
        waitUntil(() -> (tab[0] = shown(home.getSupportFragmentManager(), RechargeFragment.class)) != null
                && !tab[0].presenter.operatorCodes.isEmpty());
        return tab[0];
    }

    /** Shows the DTH or data card page of the Recharge tab, once its operators have arrived. */
    private static <T extends RechargePage> T page(RechargeFragment tab, int button, Class<T> type) {
        tab.getView().findViewById(button).performClick();
        // Object rather than T, since Java cannot create a generic array; each use casts with
        // type.
        Object[] page = new Object[1];
        // Searches the tab's child fragment manager, because the DTH and data card pages are
        // hosted inside the Recharge tab rather than the activity.
        waitUntil(() -> (page[0] = shown(tab.getChildFragmentManager(), type)) != null
                && !type.cast(page[0]).presenter.operatorCodes.isEmpty());
        return type.cast(page[0]);
    }

    /** The last recharges that the page lists. */
    private static List<Transaction> listed(RechargePage page) {
        return page.transactions;
    }

    /**
     * Matches items by equals against the operator name; a missing name fails the test with
     * AssertionError instead of leaving the spinner on its default.
     */
    private static void select(Spinner spinner, String operator) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (operator.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError(operator + " is not offered");
    }

    private static void fill(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Null when the field shows no error, so an assertion against a message tells "no error" apart
     * from a wrong one.
     */
    private static String error(View root, int id) {
        CharSequence error = ((EditText) root.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Recharges from the mobile form and waits for the service's answer. */
    private static void mobileRecharge(View root, String operator, String number, String amount, String expected) {
        select((Spinner) root.findViewById(R.id.spMobileOperator), operator);
        fill(root, R.id.editMobileNumber, number);
        fill(root, R.id.editMobileAmount, amount);
        root.findViewById(R.id.btnMobileRecharge).performClick();
        // latestAlert may be null before any alert; String.valueOf turns that into "null", so the
        // check stays false instead of throwing. A prefix match lets callers leave out the rest of
        // the message.
        waitUntil(() -> String.valueOf(latestAlert()).startsWith(expected));
    }

    @Test
    public void mobileRechargePrepaidAndPostpaidTakeTheBalanceAndAreListed() {
        RechargeFragment tab = rechargeTab();
        View root = tab.getView();
        double before = member().balance;

        mobileRecharge(root, "Airtel", "9876543210", "100", "Airtel recharge of Rs 100.00 to 9876543210 successful");
        Store.Txn prepaid = lastTxn();
        assertEquals("Prepaid", prepaid.service);
        assertEquals("9876543210", prepaid.number);
        assertEquals(before - 100, member().balance, 0.001);
        // A successful recharge clears the number field.
        assertEquals("", text(root, R.id.editMobileNumber));
        // The list is newest first and reloads asynchronously, so this waits until entry 0 is the
        // transaction just made.
        waitUntil(() -> !listed(tab).isEmpty() && prepaid.id.equals(listed(tab).get(0).getTxId()));
        assertEquals("Airtel", listed(tab).get(0).getOperatorName());
        assertEquals(before - 100, listed(tab).get(0).getClosingBalance(), 0.001);
        RecyclerView list = (RecyclerView) root.findViewById(R.id.mobileList);
        // Rows get view holders only after layout, so this waits before reading the first row's
        // transaction id.
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(prepaid.id, text(list.findViewHolderForAdapterPosition(0).itemView, R.id.txtTxId));

        ((RadioButton) root.findViewById(R.id.rbPostpaid)).performClick();
        Spinner operators = (Spinner) root.findViewById(R.id.spMobileOperator);
        assertEquals(Arrays.asList("Airtel Postpaid", "Vodafone Postpaid"),
                Arrays.asList(operators.getItemAtPosition(0), operators.getItemAtPosition(1)));
        mobileRecharge(root, "Vodafone Postpaid", "9876500000", "250", "Vodafone Postpaid recharge of Rs 250.00");
        assertEquals("Postpaid", lastTxn().service);
        // Both payments are taken from the same starting balance: 100 + 250 = 350.
        assertEquals(before - 350, member().balance, 0.001);
        // At least two, since the list may already hold recharges from earlier tests; entry 0 must
        // be the postpaid one.
        waitUntil(() -> listed(tab).size() >= 2 && lastTxn().id.equals(listed(tab).get(0).getTxId()));
    }

    @Test
    public void dthRechargeWithTheOperatorPicker() {
        DthFragment dth = page(rechargeTab(), R.id.btnDth, DthFragment.class);
        View root = dth.getView();
        double before = member().balance;
        // The label is a fixed prefix followed by the balance as Java prints a double, so 1234.5
        // must show as 1234.5 and 1234 as 1234.0.
        waitUntil(() -> text(root, R.id.txtBalance).equals("\u20B9 " + before));

        // The image opens the operator picker dialog; picking an entry must both select it in the
        // spinner and dismiss the dialog.
        root.findViewById(R.id.imageView2).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.btnDishTv).performClick();
        assertEquals("Dish TV", ((Spinner) root.findViewById(R.id.spOperator)).getSelectedItem());
        assertFalse(picker.isShowing());

        fill(root, R.id.editNumber, "02512345678");
        fill(root, R.id.editAmonut, "300");
        root.findViewById(R.id.btnRecharge).performClick();
        waitUntil(() -> String.valueOf(latestAlert()).startsWith("Dish TV recharge of Rs 300.00 to 02512345678"));
        assertEquals("DTH", lastTxn().service);
        assertEquals(before - 300, member().balance, 0.001);
        // After the payment the label must follow the store's new balance, not the one read at the
        // start.
        waitUntil(() -> text(root, R.id.txtBalance).equals("\u20B9 " + member().balance));

        // The last-recharges list of this page is loaded only on this click.
        root.findViewById(R.id.btnLastfive).performClick();
        waitUntil(() -> !listed(dth).isEmpty() && lastTxn().id.equals(listed(dth).get(0).getTxId()));
    }

    @Test
    public void dataCardRechargeWithTheServicesOperators() {
        DataCardFragment card = page(rechargeTab(), R.id.btnDataCard, DataCardFragment.class);
        View root = card.getView();
        Spinner operators = (Spinner) root.findViewById(R.id.spOperator);
        // These two operators are the ones the service sends for data cards, in that order.
        assertEquals(Arrays.asList("Tikona", "MTS"),
                Arrays.asList(operators.getItemAtPosition(0), operators.getItemAtPosition(1)));
        double before = member().balance;

        select(operators, "MTS");
        fill(root, R.id.editNumber, "9123456780");
        fill(root, R.id.editAmonut, "150");
        root.findViewById(R.id.btnRecharge).performClick();
        waitUntil(() -> String.valueOf(latestAlert()).startsWith("MTS recharge of Rs 150.00 to 9123456780"));
        assertEquals("DataCard", lastTxn().service);
        assertEquals(before - 150, member().balance, 0.001);
        waitUntil(() -> !listed(card).isEmpty() && lastTxn().id.equals(listed(card).get(0).getTxId()));
    }

    @Test
    public void electricityBillIsViewedThenPaidOnce() {
        HomeActivity home = TestApp.login("R400", "ret@123");
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(3);
        UtilityFragment[] tab = new UtilityFragment[1];
        waitUntil(() -> (tab[0] = shown(home.getSupportFragmentManager(), UtilityFragment.class)) != null);
        View root = tab[0].getView();
        double before = member().balance;

        select((Spinner) root.findViewById(R.id.spBoard), "MSEDCL");
        fill(root, R.id.editConsumerNo, "170012345678");
        root.findViewById(R.id.btnViewBill).performClick();
        // The bill section becomes visible only once the service has answered the lookup.
        waitUntil(() -> root.findViewById(R.id.billLayout).getVisibility() == View.VISIBLE);
        assertEquals("Consumer : Sunil Patil", text(root, R.id.txtConsumerName));
        assertEquals("Bill amount : \u20B9 640.00", text(root, R.id.txtBillAmount));

        root.findViewById(R.id.btnPayBill).performClick();
        waitUntil(() -> String.valueOf(latestAlert()).startsWith("Bill of Rs 640.00 paid for consumer 170012345678"));
        assertEquals(before - 640, member().balance, 0.001);
        assertEquals("Electricity", lastTxn().service);
        assertEquals("MSEDCL", lastTxn().operator);
        // After payment the bill section is hidden again.
        assertEquals(View.GONE, root.findViewById(R.id.billLayout).getVisibility());

        // The consumer number is entered again and looked up; the service must now report no bill
        // due and take no money, showing the bill can be paid only once.
        fill(root, R.id.editConsumerNo, "170012345678");
        root.findViewById(R.id.btnViewBill).performClick();
        waitUntil(() -> "No bill due for consumer number 170012345678".equals(latestAlert()));
        assertEquals(before - 640, member().balance, 0.001);
    }

    @Test
    public void harmlessMistakesAreShownAndNothingIsSent() {
        RechargeFragment tab = rechargeTab();
        View root = tab.getView();
        int recorded = txns().size();

        // Validation reports one problem per click, in order: empty number, then a number that is
        // not 10 digits (here 9), then a missing amount.
        root.findViewById(R.id.btnMobileRecharge).performClick();
        assertEquals("Please enter number", error(root, R.id.editMobileNumber));
        fill(root, R.id.editMobileNumber, "987654321");
        root.findViewById(R.id.btnMobileRecharge).performClick();
        assertEquals("Please enter a valid 10 digit number", error(root, R.id.editMobileNumber));
        fill(root, R.id.editMobileNumber, "9876543210");
        root.findViewById(R.id.btnMobileRecharge).performClick();
        assertEquals("Please enter amount", error(root, R.id.editMobileAmount));

        ((ViewPager) tab.getActivity().findViewById(R.id.viewpager)).setCurrentItem(3);
        UtilityFragment[] utility = new UtilityFragment[1];
        // The tab's fragment manager is the activity's, which hosts both the Recharge and Utility
        // tabs.
        waitUntil(() -> (utility[0] = shown(tab.getFragmentManager(), UtilityFragment.class)) != null);
        utility[0].getView().findViewById(R.id.btnViewBill).performClick();
        assertEquals("Please enter consumer number", error(utility[0].getView(), R.id.editConsumerNo));

        TestApp.waitUntil(() -> true);
        // The count taken at the start must be unchanged: none of the invalid clicks may have
        // recorded a transaction.
        assertEquals(recorded, txns().size());
    }

    @Test
    public void rechargeAboveTheBalanceIsRefusedByTheService() {
        View root = rechargeTab().getView();
        double before = member().balance;
        int recorded = txns().size();

        // An amount well above the balance, so the service refuses it.
        mobileRecharge(root, "Jio", "9876543210", "100000", "Insufficient balance");
        // The expected message is formatted with the US locale so the decimal separator is a
        // point, with two decimals: 1234.5 becomes 1234.50.
        assertEquals(String.format(java.util.Locale.US, "Insufficient balance: Rs %.2f available", before), latestAlert());
        assertEquals(before, member().balance, 0.001);
        assertEquals(recorded, txns().size());
        // Unlike a success, a refusal leaves the amount in its field.
        assertEquals("100000", text(root, R.id.editMobileAmount));
    }
}
