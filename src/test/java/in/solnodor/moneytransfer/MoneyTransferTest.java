/*
 * Exercises the money transfer screens of a logged-in retailer end to end. The flows cover looking
 * up and registering senders, adding beneficiaries with a name check and an OTP, paying, deleting,
 * listing a sender's transfers and the report between dates. One local service runs for the whole
 * class and keeps its state in a shared store, so each test works on a different sender. Tests
 * read the store through state(), otps() and member() to compare what the screens show with what
 * the service recorded. moneyTransfer() logs in and opens the page, and the other helpers poll for
 * fragments, rows and dialogs because replies arrive asynchronously.
 */
package in.solnodor.moneytransfer;

import static in.solnodor.TestApp.latestToast;
import static in.solnodor.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import in.solnodor.CustomProgressDialog;
import in.solnodor.Home.HomeActivity;
import in.solnodor.R;
import in.solnodor.TestApp;
import in.solnodor.adapter.BeneficiaryAdapter;
import in.solnodor.Home.MoreFragment;
import in.solnodor.model.BankItem;
import in.solnodor.moneytransfer.beneficiary.BeneficiaryFragment;
import in.solnodor.report.list.MoneyTransferReportActivity;
import in.solnodor.stub.Member;
import in.solnodor.stub.MoneyTransferRoutes;
import in.solnodor.stub.MoneyTransferRoutes.Beneficiary;
import in.solnodor.stub.MoneyTransferRoutes.Sender;
import in.solnodor.stub.MoneyTransferRoutes.Transfer;
import in.solnodor.userContent.Messages;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;
import java.util.Map;

/**
 * Money transfer of the retailer R400 (JOBS D1-D7), from the money transfer page of Home's More
 * tab, on one stand-in service for the class, on a phone 800dp tall. Each test works on its own
 * sender of data.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MoneyTransferTest {

    /**
     * Started once per class, not per test, so whatever one test changes in the store stays there
     * for the tests that follow.
     */
    @BeforeClass
    public static void startStandIn() throws Exception {
        TestApp.startStandIn();
    }

    @AfterClass
    public static void stopStandIn() {
        TestApp.stopStandIn();
    }

    /**
     * Reads the money transfer state from the store on every call, so assertions always see the
     * service's latest data.
     */
    private static MoneyTransferRoutes state() {
        return MoneyTransferRoutes.of(TestApp.standIn.store);
    }

    /**
     * OTPs issued by the service, keyed by purpose and beneficiary id, such as "beneficiary:" or
     * "delete:" followed by the id.
     */
    private static Map<String, String> otps() {
        return TestApp.standIn.store.otps;
    }

    private static Member member() {
        return TestApp.standIn.store.members.get("R400");
    }

    /**
     * Linear search of the sender's beneficiaries by exact name. It gives null once the
     * beneficiary is deleted, which the delete test waits for, and throws NullPointerException if
     * the mobile has no sender.
     */
    private static Beneficiary beneficiary(String mobile, String name) {
        for (Beneficiary beneficiary : state().senders.get(mobile).beneficiaries) {
            if (beneficiary.name.equals(name)) {
                return beneficiary;
            }
        }
        return null;
    }

    /**
     * Polls the manager until a fragment of the type has a view. The one-element array carries the
     * match out of the lambda, which can only capture effectively final locals.
     */
    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        Object[] found = new Object[1];
        waitUntil(() -> {
            for (Fragment fragment : manager.getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    /** Logs R400 in and opens money transfer from the More tab, as the app does; gives its view. */
    private static View moneyTransfer() {
        HomeActivity home = TestApp.login("R400", "ret@123");
        MoreFragment more = shown(home.getSupportFragmentManager(), MoreFragment.class);
        more.getView().findViewById(R.id.btnMoneyTransfer).performClick();
        // The money transfer page lives in MoreFragment's child manager, not in the activity's
        // manager where MoreFragment itself was found.
        return shown(more.getChildFragmentManager(), BeneficiaryFragment.class).getView();
    }

    /** Types the sender's number; ten digits look the sender up at once. */
    private static void lookUp(View page, String mobile) {
        ((EditText) page.findViewById(R.id.edtMobileNumber)).setText(mobile);
    }

    private static RecyclerView list(View page) {
        return (RecyclerView) page.findViewById(R.id.BeneficiarylistView);
    }

    /** The row of the list whose name (or amount) view shows the text, or null. */
    private static View row(View page, int id, String text) {
        // Only rows currently attached to the RecyclerView are searched, so a row scrolled out of
        // view is not found; rowOnceListed scrolls for that reason.
        RecyclerView list = list(page);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = (TextView) list.getChildAt(i).findViewById(id);
            // Rows without the view id are skipped; the null check keeps them from failing the
            // match.
            if (view != null && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static View row(View page, String name) {
        return row(page, R.id.txtName, name);
    }

    /** The row of the beneficiary, scrolling the list to it as a person would. */
    private static View rowOnceListed(View page, String name) {
        // The scroll position is kept in an array so the polling lambda can advance it between
        // polls.
        int[] next = {0};
        waitUntil(() -> {
            RecyclerView list = list(page);
            // Each poll without a match scrolls one position further, wrapping with the modulo. A
            // list of 3 items is visited at 0, 1, 2, 0 and so on until the row is attached.
            if (row(page, name) == null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(next[0]++ % list.getAdapter().getItemCount());
            }
            return row(page, name) != null;
        });
        return row(page, name);
    }

    /** The latest dialog once it shows the view (and, unless null, a message with the text). */
    private static Dialog dialog(int id, String text) {
        // Waits for a showing dialog that contains the view id. When text is given, its message
        // must also contain that text, so a dialog whose message is still different is not taken.
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null
                    && (text == null || text(dialog, R.id.text_dialog).contains(text));
        });
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Gives empty text when the dialog has no message view. This lets dialog() and the loops over
     * shown dialogs call contains() on forms and OTP dialogs without a null check.
     */
    private static String text(Dialog dialog, int id) {
        TextView view = (TextView) dialog.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * Null when the field has no error, so assertNull can check a field that passed.
     */
    private static String error(Dialog dialog, int id) {
        CharSequence error = ((EditText) dialog.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    private static String money(double amount) {
        // Locale.US fixes the decimal point, so 1500 becomes "1500.00" on any default locale,
        // matching the page's figures.
        return String.format(Locale.US, "%.2f", amount);
    }

    /** Fails if the device log holds the text as it is. */
    private static void notLogged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // String.valueOf turns a null log message into text, so such entries don't throw.
            assertFalse(item.tag + ": " + item.msg, String.valueOf(item.msg).contains(text));
        }
    }

    /** Picks the bank among the suggestions of the bank field, as a tap on it does. */
    private static void pick(AutoCompleteTextView field, String bank) {
        // A throwaway ListView is built only to serve as the parent argument of the click
        // listener.
        ListAdapter banks = field.getAdapter();
        ListView suggestions = new ListView(field.getContext());
        suggestions.setAdapter(banks);
        for (int i = 0; i < banks.getCount(); i++) {
            if (bank.equals(((BankItem) banks.getItem(i)).getName())) {
                // Setting the text with filtering off fills the field without reopening the
                // suggestions. The listener is then called with the matched position, as a tap on
                // that suggestion would.
                field.setText(bank, false);
                field.getOnItemClickListener().onItemClick(suggestions, null, i, i);
                return;
            }
        }
        throw new AssertionError(bank + " is not offered");
    }

    @Test
    public void findsSenderAndListsBeneficiaries() {
        View page = moneyTransfer();
        lookUp(page, "9800000001");
        // A listed beneficiary shows the lookup reply has arrived before the sender's details are
        // read.
        rowOnceListed(page, "Sunita Pawar");
        Sender sender = state().senders.get("9800000001");
        assertEquals("Kiran Jadhav", text(page, R.id.txtSenderName));
        assertEquals("411045", text(page, R.id.txtSenderPincode));
        // Both figures come from the store: utilised is this month's use, and available is the
        // limit minus it, each with two decimals.
        assertEquals(money(sender.usedThisMonth()), text(page, R.id.txtUtilized));
        assertEquals(money(sender.limit - sender.usedThisMonth()), text(page, R.id.txtAvailable));
        // The second beneficiary may be off screen, so the list is scrolled until its row is
        // attached.
        assertEquals("SBIN0000300", text(rowOnceListed(page, "Kiran Jadhav"), R.id.txtIfscCode));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnAddBen).getVisibility());

        // Nine digits clear the sender details and remove the list's adapter rather than emptying
        // it.
        lookUp(page, "980000000");
        assertEquals("", text(page, R.id.txtSenderName));
        assertNull(list(page).getAdapter());
        // Searching with an invalid number gives a toast instead of a lookup.
        page.findViewById(R.id.btnSearchList).performClick();
        assertEquals("Enter valid number", latestToast());
    }

    @Test
    public void registersNewSender() {
        View page = moneyTransfer();
        lookUp(page, "9811111111");
        // An unknown ten-digit number raises a prompt offering to add it as a new sender.
        Dialog prompt = dialog(R.id.btn_dialog, "Sender Not Found");
        assertTrue(text(prompt, R.id.text_dialog).contains("add 9811111111 as a new sender"));
        click(prompt, R.id.btn_dialog);
        // The registration form opens with the looked-up number already filled in.
        Dialog form = dialog(R.id.btnSenderRegistration, null);
        assertEquals("9811111111", text(form, R.id.edtSenderMobileNumber));

        // Without a first name nothing is sent, so the service's refusal never shows.
        click(form, R.id.btnSenderRegistration);
        assertEquals("Please enter first name", error(form, R.id.edtFirstName));

        type(form, R.id.edtFirstName, "Asha");
        type(form, R.id.edtAddress, "12 Peth Road, Solapur");
        type(form, R.id.edtPincode, "413001");
        click(form, R.id.btnSenderRegistration);
        // Success shows as a toast, after which the form must be closed and the store must hold
        // the typed details.
        waitUntil(() -> "Sender 9811111111 registered successfully".equals(latestToast()));
        assertFalse(form.isShowing());
        assertEquals("Asha", state().senders.get("9811111111").firstName);
        assertEquals("12 Peth Road, Solapur", state().senders.get("9811111111").address);
        // The sender's first name must not appear in the device log.
        notLogged("Asha");
        // No dialog shown during the flow may carry the service's invalid-input refusal.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(text(shown, R.id.text_dialog).contains("Invalid user input"));
        }

        // Dropping to nine digits and back forces a fresh lookup, this time of the registered
        // sender.
        lookUp(page, "981111111");
        lookUp(page, "9811111111");
        waitUntil(() -> "Asha".equals(text(page, R.id.txtSenderName)));
        assertEquals("413001", text(page, R.id.txtSenderPincode));
        // The new sender has used nothing yet, so the whole monthly limit shows as available.
        assertEquals("25000.00", text(page, R.id.txtAvailable));
    }

    @Test
    public void addsBeneficiaryAfterNameCheckWithOtp() {
        View page = moneyTransfer();
        lookUp(page, "9800000002");
        // The lookup for this sender reports no data, and the dialog's button opens the
        // add-beneficiary form.
        click(dialog(R.id.btn_dialog, "Data Not Found"), R.id.btn_dialog);
        Dialog add = dialog(R.id.btnAddBeneficiary, null);
        assertEquals("9800000002", text(add, R.id.edtSenderMobileNumber));
        AutoCompleteTextView bank = (AutoCompleteTextView) add.findViewById(R.id.spBank);
        // The bank list loads asynchronously, and every bank in the store must be offered.
        waitUntil(() -> bank.getAdapter() != null);
        assertEquals(TestApp.standIn.store.banks.size(), bank.getAdapter().getCount());
        // Picking a bank from the suggestions fills in that bank's IFSC.
        pick(bank, "ICICI Bank");
        assertEquals("ICIC0000456", text(add, R.id.edtIFSC));
        type(add, R.id.edtAccountNumber, "11223344556");

        // Verify first asks the user to accept a charge; after that the form gets the holder name
        // that the service returns.
        click(add, R.id.btnVerify);
        click(dialog(R.id.btn_dialog, "For verification"), R.id.btn_dialog);
        waitUntil(() -> "ARJUN DESAI".equals(text(add, R.id.edtBeneficiaryName)));

        click(add, R.id.btnAddBeneficiary);
        // Adding stores the beneficiary at once as unverified, and the OTP dialog must confirm it.
        Dialog otp = dialog(R.id.editPin, null);
        Beneficiary added = beneficiary("9800000002", "ARJUN DESAI");
        assertFalse(added.verified);
        assertEquals("ICIC0000456", added.ifsc);
        // Store key of this beneficiary's confirmation OTP. It is read after the resend, so it
        // holds the current code.
        String key = "beneficiary:" + added.id;
        click(otp, R.id.btnResendOtp);
        waitUntil(() -> "OTP sent to 9800000002".equals(latestToast()));
        type(otp, R.id.editPin, otps().get(key));
        click(otp, R.id.btnSubmmit);
        waitUntil(() -> "Beneficiary ARJUN DESAI verified successfully".equals(latestToast()));
        assertTrue(added.verified);
        waitUntil(() -> row(page, "ARJUN DESAI") != null
                && row(page, "ARJUN DESAI").findViewById(R.id.imgVerfied).getVisibility() == View.VISIBLE);
        // The account number must not appear in the device log.
        notLogged("11223344556");
    }

    @Test
    public void addBeneficiaryChecksFieldsInOrderBeforeSending() {
        View page = moneyTransfer();
        lookUp(page, "9800000001");
        rowOnceListed(page, "Kiran Jadhav");
        lookUp(page, "980000000");
        lookUp(page, "9800000001");
        rowOnceListed(page, "Kiran Jadhav");
        page.findViewById(R.id.btnAddBen).performClick();
        Dialog add = dialog(R.id.btnAddBeneficiary, null);
        // Count taken before any attempt, so the later check proves that no refused attempt added
        // a beneficiary.
        int before = state().senders.get("9800000001").beneficiaries.size();

        // Each press reports only the first empty field, in the order bank, IFSC, account number,
        // name, and sends nothing.
        click(add, R.id.btnAddBeneficiary);
        assertEquals("Please enter bank name", error(add, R.id.spBank));
        type(add, R.id.spBank, "HDFC Bank");
        click(add, R.id.btnAddBeneficiary);
        assertEquals("Please enter IFSC code", error(add, R.id.edtIFSC));
        type(add, R.id.edtIFSC, "HDFC0000123");
        click(add, R.id.btnAddBeneficiary);
        assertEquals("Please enter account number", error(add, R.id.edtAccountNumber));
        type(add, R.id.edtAccountNumber, "50100099999");
        click(add, R.id.btnAddBeneficiary);
        assertEquals("Please enter beneficiary name", error(add, R.id.edtBeneficiaryName));

        // An account that the sender already has is refused in the service's words.
        type(add, R.id.edtIFSC, "SBIN0000300");
        type(add, R.id.edtAccountNumber, "30012345678");
        type(add, R.id.edtBeneficiaryName, "Kiran Jadhav");
        click(add, R.id.btnAddBeneficiary);
        click(dialog(R.id.btn_dialog, "Beneficiary already added"), R.id.btn_dialog);
        type(add, R.id.edtIFSC, "HDFC0000123");
        // The name is cleared so the name check below can fill it.
        type(add, R.id.edtBeneficiaryName, "");

        // The name check needs the bank and the account number; an unknown account is refused.
        type(add, R.id.edtAccountNumber, "");
        // Without an account number, the name check is refused locally with a toast.
        click(add, R.id.btnVerify);
        assertEquals("First select bank name and enter account number", latestToast());
        type(add, R.id.edtAccountNumber, "50100099999");
        click(add, R.id.btnVerify);
        Dialog charge = dialog(R.id.btn_dialog, "For verification");
        // The charge prompt states the verification fee.
        assertTrue(text(charge, R.id.text_dialog).contains("\u20b9 1.0 charge"));
        // Declining the charge leaves the form as it was, with Verify still shown.
        click(charge, R.id.btnNo);
        assertEquals(View.VISIBLE, add.findViewById(R.id.btnVerify).getVisibility());
        click(add, R.id.btnVerify);
        click(dialog(R.id.btn_dialog, "For verification"), R.id.btn_dialog);
        // The service's refusal for an unknown account is shown in its own words, and the count
        // check confirms nothing was added.
        dialog(R.id.btn_dialog, "No account 50100099999 at IFSC HDFC0000123");
        assertEquals(before, state().senders.get("9800000001").beneficiaries.size());

        // A name typed by hand is added; a wrong OTP leaves it unconfirmed and says why.
        type(add, R.id.edtBeneficiaryName, "Vikas More");
        click(add, R.id.btnAddBeneficiary);
        Dialog otp = dialog(R.id.editPin, null);
        Beneficiary added = beneficiary("9800000001", "Vikas More");
        // Picks a code that surely differs from the issued OTP: 111111 if the OTP happens to be
        // 000000, otherwise 000000.
        type(otp, R.id.editPin, "000000".equals(otps().get("beneficiary:" + added.id)) ? "111111" : "000000");
        click(otp, R.id.btnSubmmit);
        dialog(R.id.btn_dialog, "Invalid OTP");
        assertFalse(added.verified);
    }

    @Test
    public void transfersToConfirmedBeneficiary() {
        View page = moneyTransfer();
        lookUp(page, "9800000001");
        View kiran = rowOnceListed(page, "Kiran Jadhav");
        Sender sender = state().senders.get("9800000001");
        // Balance and monthly use are read before paying, so the checks after it compare by
        // difference.
        double balance = member().balance;
        double used = sender.usedThisMonth();

        // The row's action opens the transfer dialog for that beneficiary.
        kiran.findViewById(R.id.txtAction).performClick();
        Dialog transfer = dialog(R.id.btnMoneyTrans, null);
        assertEquals("30012345678", text(transfer, R.id.txtDialogAccount));
        assertEquals("State Bank of India", text(transfer, R.id.txtDialogBank));
        Spinner mode = (Spinner) transfer.findViewById(R.id.spTypeMoneyTransfer);
        // IMPS is the first mode and NEFT the second.
        assertEquals("IMPS", mode.getItemAtPosition(0));
        assertEquals("NEFT", mode.getItemAtPosition(1));
        mode.setSelection(1);
        BeneficiaryAdapter adapter = (BeneficiaryAdapter) list(page).getAdapter();
        // The chosen mode is held by the list adapter and reaches it through the spinner's
        // selection listener, so the test waits for it.
        waitUntil(() -> "NEFT".equals(adapter.getTransferMode()));

        click(transfer, R.id.btnMoneyTrans);
        assertEquals("Please enter amount", error(transfer, R.id.edtAmount));
        // Both 25000.5 and a lone decimal point get the valid-amount error, and the dialog stays
        // open.
        type(transfer, R.id.edtAmount, "25000.5");
        click(transfer, R.id.btnMoneyTrans);
        assertEquals("Please enter valid amount", error(transfer, R.id.edtAmount));
        type(transfer, R.id.edtAmount, ".");
        click(transfer, R.id.btnMoneyTrans);
        assertEquals("Please enter valid amount", error(transfer, R.id.edtAmount));
        type(transfer, R.id.edtAmount, "2000");
        click(transfer, R.id.btnMoneyTrans);

        Dialog done = dialog(R.id.btn_dialog, "Money transfer successful");
        // The newest transfer in the store is the one just made. The success text must carry its
        // id and end with the amount as typed.
        Transfer made = state().transfers.get(state().transfers.size() - 1);
        assertTrue(text(done, R.id.text_dialog).contains(made.id));
        assertTrue(text(done, R.id.text_dialog).endsWith("Amount : \u20b9 2000"));
        assertEquals("NEFT", made.mode);
        assertEquals("Kiran Jadhav", made.beneficiaryName);
        assertEquals(2000, made.amount, 0.001);
        // The member's balance drops by the amount plus the charges the service applied.
        assertEquals(balance - 2000 - made.charges, member().balance, 0.001);
        click(done, R.id.btn_dialog);
        // Once the dialog is dismissed, the page's utilised figure rises by the 2000 paid.
        waitUntil(() -> money(used + 2000).equals(text(page, R.id.txtUtilized)));

        // A beneficiary whose OTP was never passed can't be paid.
        rowOnceListed(page, "Sunita Pawar").findViewById(R.id.txtAction).performClick();
        dialog(R.id.btn_dialog, "Verify OTP first");
    }

    @Test
    public void deletesBeneficiaries() {
        View page = moneyTransfer();
        lookUp(page, "9800000003");
        rowOnceListed(page, "Ajay Shinde").findViewById(R.id.txtdelete).performClick();
        // One not yet confirmed goes at once.
        waitUntil(() -> beneficiary("9800000003", "Ajay Shinde") == null);
        Dialog deleted = dialog(R.id.btn_dialog, "Beneficiary Ajay Shinde deleted");
        // No progress dialog may still be showing once the deletion is reported.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof CustomProgressDialog && shown.isShowing());
        }
        click(deleted, R.id.btn_dialog);
        // Waiting for a second row as well shows that the list was reloaded, not just emptied.
        waitUntil(() -> row(page, "Ajay Shinde") == null && row(page, "Rahul Shinde") != null);

        // A confirmed one asks for the OTP sent to the sender; a wrong one is refused.
        Beneficiary rahul = beneficiary("9800000003", "Rahul Shinde");
        row(page, "Rahul Shinde").findViewById(R.id.txtdelete).performClick();
        Dialog otp = dialog(R.id.editPin, null);
        // Submitting with no OTP is refused on the field itself, before anything is sent.
        click(otp, R.id.btnSubmmit);
        assertEquals("Enter otp first", error(otp, R.id.editPin));
        // The same trick as above guarantees a wrong code.
        type(otp, R.id.editPin, "000000".equals(otps().get("delete:" + rahul.id)) ? "111111" : "000000");
        click(otp, R.id.btnSubmmit);
        click(dialog(R.id.btn_dialog, "Invalid OTP"), R.id.btn_dialog);
        // A wrong OTP leaves the beneficiary in the store.
        assertTrue(state().senders.get("9800000003").beneficiaries.contains(rahul));

        // A second delete asks for the OTP again, and the code is read from the store under its
        // delete key.
        row(page, "Rahul Shinde").findViewById(R.id.txtdelete).performClick();
        otp = dialog(R.id.editPin, null);
        type(otp, R.id.editPin, otps().get("delete:" + rahul.id));
        click(otp, R.id.btnSubmmit);
        waitUntil(() -> beneficiary("9800000003", "Rahul Shinde") == null);
        click(dialog(R.id.btn_dialog, "Beneficiary Rahul Shinde deleted"), R.id.btn_dialog);
        waitUntil(() -> row(page, "Rahul Shinde") == null && row(page, "Meena Shinde") != null);
    }

    // D4-D5 without the service: the delete and the transfer say that they failed.
    @Test
    public void withoutTheServiceDeleteAndTransferSayTheyFailed() throws Exception {
        View page = moneyTransfer();
        lookUp(page, "9800000001");
        rowOnceListed(page, "Sunita Pawar");
        // Stopping the class-wide service makes the following requests fail to connect. The
        // finally block starts it again so later tests still have it.
        TestApp.stopStandIn();
        try {
            rowOnceListed(page, "Sunita Pawar").findViewById(R.id.txtdelete).performClick();
            // The failed delete shows the no-response message.
            click(dialog(R.id.btn_dialog, Messages.errorMessage), R.id.btn_dialog);
            rowOnceListed(page, "Kiran Jadhav").findViewById(R.id.txtAction).performClick();
            Dialog transfer = dialog(R.id.btnMoneyTrans, null);
            type(transfer, R.id.edtAmount, "100");
            click(transfer, R.id.btnMoneyTrans);
            dialog(R.id.btn_dialog, Messages.errorMessage);
            // After the failure the transfer dialog is closed, not left open.
            assertFalse(transfer.isShowing());
        } finally {
            TestApp.startStandIn();
        }
    }

    @Test
    public void confirmsPendingBeneficiaryWithResentOtp() {
        View page = moneyTransfer();
        lookUp(page, "9800000003");
        Beneficiary meena = beneficiary("9800000003", "Meena Shinde");
        // Removing the stored OTP lets the wait below prove that a new one was issued after
        // tapping the unverified icon.
        otps().remove("beneficiary:" + meena.id);
        rowOnceListed(page, "Meena Shinde").findViewById(R.id.imgNotVerfied).performClick();
        click(dialog(R.id.btn_dialog, "Beneficiary notverified"), R.id.btn_dialog);
        Dialog otp = dialog(R.id.editPin, null);
        waitUntil(() -> otps().containsKey("beneficiary:" + meena.id));
        click(dialog(R.id.btn_dialog, "OTP sent to 9800000003"), R.id.btn_dialog);
        type(otp, R.id.editPin, otps().get("beneficiary:" + meena.id));
        click(otp, R.id.btnSubmmit);
        Dialog done = dialog(R.id.btn_dialog, "verified successfully");
        // The whole message is checked, naming the beneficiary just confirmed.
        assertEquals("Beneficiary Meena Shinde verified successfully", text(done, R.id.text_dialog));
        assertTrue(meena.verified);
        click(done, R.id.btn_dialog);
        waitUntil(() -> row(page, "Meena Shinde") != null
                && row(page, "Meena Shinde").findViewById(R.id.imgVerfied).getVisibility() == View.VISIBLE);
    }

    @Test
    public void listsSenderTransactions() {
        View page = moneyTransfer();
        lookUp(page, "9800000001");
        rowOnceListed(page, "Kiran Jadhav");
        page.findViewById(R.id.btnTxList).performClick();
        // The toggle's label changes to offer the way back to the beneficiary list.
        assertEquals("Ben.L", text(page, R.id.btnTxList));
        // The row of the seeded transfer marks that the transaction list has loaded.
        waitUntil(() -> row(page, R.id.txtAmount, "\u20b9 1500.0") != null);
        // The list must hold exactly one row per transfer of this sender in the store.
        long count = state().transfers.stream().filter(t -> t.sender.equals("9800000001")).count();
        assertEquals(count, list(page).getAdapter().getItemCount());
        View seeded = row(page, R.id.txtAmount, "\u20b9 1500.0");
        assertEquals("Kiran Jadhav", text(seeded, R.id.txtBeneficiaryName));
        assertEquals("10/01/2025 11:30:00", text(seeded, R.id.txtDOC));
        // The beneficiary's account number must not appear in the device log.
        notLogged("30012345678");

        // A sender with no transfers is told so in the service's words.
        lookUp(page, "980000000");
        lookUp(page, "9800000002");
        // Either a listed beneficiary or the no-data dialog settles the lookup, because another
        // test may already have added a beneficiary to this sender.
        waitUntil(() -> page.findViewById(R.id.btnTxList).getVisibility() == View.VISIBLE
                && (list(page).getAdapter() != null || text(ShadowDialog.getLatestDialog(), R.id.text_dialog).contains("Data Not Found")));
        page.findViewById(R.id.btnTxList).performClick();
        dialog(R.id.btn_dialog, "No transactions of sender 9800000002");
    }

    @Test
    public void reportsTransfersBetweenDates() {
        HomeActivity home = TestApp.login("R400", "ret@123");
        shown(home.getSupportFragmentManager(), MoreFragment.class).getView()
                .findViewById(R.id.btnMoneyTransferReport).performClick();
        // The report opens as a separate activity, not inside Home's tab.
        MoneyTransferReportActivity report = TestApp.open(home, MoneyTransferReportActivity.class);
        report.findViewById(R.id.btnShow).performClick();
        // Show without dates is refused with an alert.
        assertEquals("Please select From Date", TestApp.latestAlert());

        ((TextView) report.findViewById(R.id.txtFromDate)).setText("01/01/2025");
        ((TextView) report.findViewById(R.id.txtToDate)).setText("31/01/2025");
        report.findViewById(R.id.btnShow).performClick();
        RecyclerView rows = (RecyclerView) report.findViewById(R.id.listView);
        // Exactly one transfer falls within the first range.
        waitUntil(() -> rows.getAdapter() != null && rows.getChildCount() == 1);
        assertEquals("\u20b9 1500.0", text(rows.getChildAt(0), R.id.txtAmount));
        assertEquals("30012345678", text(rows.getChildAt(0), R.id.txtAccountNo));

        ((TextView) report.findViewById(R.id.txtFromDate)).setText("01/02/2025");
        ((TextView) report.findViewById(R.id.txtToDate)).setText("28/02/2025");
        report.findViewById(R.id.btnShow).performClick();
        // A range with no transfers shows the service's message and removes the list's adapter.
        waitUntil(() -> "No money transfers from 01/02/2025 to 28/02/2025".equals(TestApp.latestAlert()));
        assertNull(rows.getAdapter());
    }
}
