/*
 * Drives HomeActivity after a login through TestApp for three kinds of member. It checks which
 * tabs and drawer items each one sees, the balance and notice shown, and which screen each menu
 * entry starts. The service behind TestApp is started once for the whole class, so its store is
 * shared between tests, and a test that changes a value there, as b2 does with the balance, puts
 * it back. The static helpers read the tab titles and the drawer menu, switch pager pages, and
 * turn a click into the class name of the screen it started through Ui.started, which takes one
 * started screen per call.
 */
package in.solnodor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;

import in.solnodor.HelpActivity;
import in.solnodor.Home.HomeActivity;
import in.solnodor.R;
import in.solnodor.TestApp;
import in.solnodor.balanceTransfer.BalanceReverseActivity;
import in.solnodor.balanceTransfer.BalanceTransferActivity;
import in.solnodor.balanceTransfer.WalletToWalletTransferActivity;
import in.solnodor.changeMobileNumber.ChangeMobileNumberActivity;
import in.solnodor.changePassword.ChangePasswordActivity;
import in.solnodor.downlinelist.DownlineListActivityMain;
import in.solnodor.Home.BalanceMoreFragment;
import in.solnodor.Home.BalanceTxFragment;
import in.solnodor.Home.HomeFragment;
import in.solnodor.Home.MoreFragment;
import in.solnodor.Home.MoreTabFragment;
import in.solnodor.moneytransfer.beneficiary.BeneficiaryFragment;
import in.solnodor.purchaseReport.PurchaseReportActivity;
import in.solnodor.report.StockReport.StockReportActivity;
import in.solnodor.report.balanceReport.BalanceReportActivity;
import in.solnodor.report.balanceReport.WalletTransferReportActivity;
import in.solnodor.report.commissionStructure.CommissionStructureActivity;
import in.solnodor.report.complaintReport.ComplaintReportActivity;
import in.solnodor.report.dayreport.DayReportActivity;
import in.solnodor.report.lasttransaction.LastTransactionActivity;
import in.solnodor.report.searchMobile.SearchNumberActivity;
import in.solnodor.stockRequest.StockRequestActivity;
import in.solnodor.userActivation.UserActivationNavigation;
import in.solnodor.userContent.UserProfile;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs B1 to B4: Home's tabs and drawer for each role, the balance, the notices and the menu
 * pages.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Starts the service that TestApp logs into once for the class, so every test here reads and
     * changes the same store.
     */
    @BeforeClass
    public static void startStandIn() throws Exception {
        TestApp.startStandIn();
    }

    /**
     * Stops that service once every test in the class has run.
     */
    @AfterClass
    public static void stopStandIn() {
        TestApp.stopStandIn();
    }

    /**
     * Reads the titles in tab order, so comparing with a list checks both which tabs a role gets
     * and their order. A tab with no text would read as the string null rather than fail here.
     */
    static List<String> tabs(HomeActivity home) {
        TabLayout tabLayout = (TabLayout) home.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            titles.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        }
        return titles;
    }

    /**
     * Gives the drawer's whole menu, hidden items included: the tests call isVisible on items a
     * role must not see, which needs findItem to return them.
     */
    static Menu drawer(HomeActivity home) {
        return ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
    }

    /** The screen that the drawer item opens. */
    static String drawerOpens(HomeActivity home, int item) {
        // Calls the activity's selection handler directly with the menu item instead of opening
        // the drawer and tapping, then reports the next screen started. A hidden item can still be
        // passed this way, so the tests check visibility separately.
        home.onNavigationItemSelected(drawer(home).findItem(item));
        return Ui.started(home);
    }

    /**
     * Switches Home's pager to the tab index and waits through Ui.page until a fragment of that
     * class has a built view, because pages may be created only when shown. Indices follow each
     * role's tab order: for a retailer (Recharge, More, Home, Utility) index 2 is the Home page
     * and 1 the More page.
     */
    static <F extends Fragment> F show(HomeActivity home, int tab, Class<F> page) {
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(tab);
        return Ui.page(home, page);
    }

    static void assertOpens(HomeActivity home, Fragment page, String text, Class<?> screen) {
        // Passing the entry text as the assertion message names the failing menu entry when it
        // opens the wrong screen or none.
        assertEquals(text, screen.getName(), Ui.opens(home, page, text));
    }

    /**
     * For pages whose entries are reached by view id instead of shown text; the click must start
     * the expected screen as the next one taken from the started queue.
     */
    static void assertButtonOpens(HomeActivity home, Fragment page, int button, Class<?> screen) {
        page.getView().findViewById(button).performClick();
        assertEquals(screen.getName(), Ui.started(home));
    }

    @Test
    public void b1_retailerHasRechargeMoreHomeUtilityAndItsDrawer() {
        HomeActivity home = TestApp.login("R400", "ret@123");
        // A retailer gets four tabs in this order, while the activation and balance transfer
        // report items stay in the drawer but hidden.
        assertEquals(Arrays.asList("Recharge", "More", "Home", "Utility"), tabs(home));
        assertFalse(drawer(home).findItem(R.id.nav_userActivation).isVisible());
        assertFalse(drawer(home).findItem(R.id.nav_balancetransferreport).isVisible());
        // Each drawerOpens call takes one started screen, so an item that started a second screen
        // would make the following check fail.
        assertEquals(DayReportActivity.class.getName(), drawerOpens(home, R.id.nav_rechargereport));
        assertEquals(LastTransactionActivity.class.getName(), drawerOpens(home, R.id.nav_lasttenreport));
        assertEquals(ChangePasswordActivity.class.getName(), drawerOpens(home, R.id.nav_changepassword));
        assertEquals(HelpActivity.class.getName(), drawerOpens(home, R.id.nav_help));
        assertEquals(UserProfile.class.getName(), drawerOpens(home, R.id.nav_userprofile));
    }

    @Test
    public void b1_adminAndMasterDistributorHaveHomeBalanceTxMore() {
        // Both roles are held to the same three tabs and the same drawer: recharge report hidden,
        // user activation and balance transfer report reachable.
        for (String[] member : new String[][]{{"A100", "admin@123"}, {"M200", "md@123"}}) {
            HomeActivity home = TestApp.login(member[0], member[1]);
            assertEquals(Arrays.asList("Home", "Balance Tx.", "More"), tabs(home));
            assertFalse(drawer(home).findItem(R.id.nav_rechargereport).isVisible());
            assertEquals(UserActivationNavigation.class.getName(), drawerOpens(home, R.id.nav_userActivation));
            assertEquals(BalanceReportActivity.class.getName(), drawerOpens(home, R.id.nav_balancetransferreport));
        }
    }

    @Test
    public void b1_distributorHasBalanceTxAndMore() {
        HomeActivity home = TestApp.login("D300", "dist@123");
        // A distributor has only two tabs, so b4 uses indices 0 and 1 for it.
        assertEquals(Arrays.asList("Balance Tx.", "More"), tabs(home));
        assertFalse(drawer(home).findItem(R.id.nav_rechargereport).isVisible());
        assertTrue(drawer(home).findItem(R.id.nav_userActivation).isVisible());
        assertEquals(UserActivationNavigation.class.getName(), drawerOpens(home, R.id.nav_userActivation));
    }

    @Test
    public void b2_showsTheBalanceAndRefreshesIt() {
        HomeActivity home = TestApp.login("R400", "ret@123");
        // Waits because the balance arrives from the service after the screen is shown; the field
        // shows the amount behind a fixed prefix, while the drawer header's copy, checked next,
        // shows the bare amount.
        TestApp.waitUntil(() -> "\u20B9 5000.0".equals(Ui.text(home, R.id.txtAccountBalance)));
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertNotNull(Ui.withText(header, "5000.0"));

        // Changes the balance in the shared store so the refresh has a new value to fetch; both
        // the field and the header must follow it.
        TestApp.standIn.store.members.get("R400").balance = 4321.5;
        home.findViewById(R.id.btnRefresh).performClick();
        TestApp.waitUntil(() -> "\u20B9 4321.5".equals(Ui.text(home, R.id.txtAccountBalance)));
        assertNotNull(Ui.withText(header, "4321.5"));

        // the More page's "Check Balance" asks again
        TestApp.standIn.store.members.get("R400").balance = 4000;
        // Finds the More page without switching tabs; Ui.page waits until the page has a view
        // before the click.
        Ui.click(Ui.page(home, MoreFragment.class).getView(), "Check Balance");
        TestApp.waitUntil(() -> "\u20B9 4000.0".equals(Ui.text(home, R.id.txtAccountBalance)));
        // Puts the original balance back in the shared store, the amount this test waits for at
        // its start.
        TestApp.standIn.store.members.get("R400").balance = 5000;
    }

    @Test
    public void b3_showsTheLatestNoticeInTheBanner() {
        // A notice added to the shared store stays for the rest of the class; the banner must show
        // this one, the last added, once the member logs in.
        TestApp.standIn.store.notices.add("Holiday offer: extra 1% on DTH");
        HomeActivity home = TestApp.login("M200", "md@123");
        TestApp.waitUntil(() -> "Holiday offer: extra 1% on DTH".equals(Ui.text(home, R.id.txtNotification)));
    }

    @Test
    public void b4_retailerPagesOpenTheirScreensAndMoneyTransfer() {
        HomeActivity home = TestApp.login("R400", "ret@123");
        // Index 2 is the retailer's Home tab, whose page lists the report screens.
        HomeFragment reports = show(home, 2, HomeFragment.class);
        assertOpens(home, reports, "Last Transactions", LastTransactionActivity.class);
        assertOpens(home, reports, "Day Report", DayReportActivity.class);
        assertOpens(home, reports, "Search Mobile Number", SearchNumberActivity.class);
        assertOpens(home, reports, "Balance Report", BalanceReportActivity.class);
        assertOpens(home, reports, "Purchase Report", PurchaseReportActivity.class);
        assertOpens(home, reports, "Wallet Transfer Report", WalletTransferReportActivity.class);
        assertOpens(home, reports, "Stock Report", StockReportActivity.class);
        assertOpens(home, reports, "Commission Structure", CommissionStructureActivity.class);
        assertOpens(home, reports, "Complaint Report", ComplaintReportActivity.class);

        // Index 1 is the retailer's More tab.
        MoreFragment more = show(home, 1, MoreFragment.class);
        assertOpens(home, more, "Change Password / PIN", ChangePasswordActivity.class);
        assertOpens(home, more, "Help", HelpActivity.class);
        assertOpens(home, more, "Stock Request", StockRequestActivity.class);
        assertOpens(home, more, "Wallet to Wallet Transfer", WalletToWalletTransferActivity.class);
        assertOpens(home, more, "Change Mobile Number", ChangeMobileNumberActivity.class);
        assertOpens(home, more, "User Profile", UserProfile.class);

        // Money Transfer opens inside the More page rather than as a new screen: a
        // BeneficiaryFragment goes into the page's child container, the container shows and the
        // menu scroll hides, and Back to menu brings the menu back.
        Ui.click(more.getView(), "Money Transfer");
        TestApp.waitUntil(() -> more.getChildFragmentManager().findFragmentById(R.id.moneyTransferContainer)
                instanceof BeneficiaryFragment);
        assertEquals(View.VISIBLE, more.getView().findViewById(R.id.moneyTransferContainer).getVisibility());
        assertEquals(View.GONE, more.getView().findViewById(R.id.menuScroll).getVisibility());
        Ui.click(more.getView(), "Back to menu");
        assertEquals(View.VISIBLE, more.getView().findViewById(R.id.menuScroll).getVisibility());
    }

    @Test
    public void b4_adminPagesOpenTheNetworkAndAccountScreens() {
        HomeActivity home = TestApp.login("A100", "admin@123");
        // For admin the tabs are Home, Balance Tx., More, so index 1 is the network page and 2 the
        // account page.
        BalanceTxFragment network = show(home, 1, BalanceTxFragment.class);
        assertOpens(home, network, "Balance Transfer", BalanceTransferActivity.class);
        assertOpens(home, network, "Balance Reverse", BalanceReverseActivity.class);
        assertOpens(home, network, "Downline List", DownlineListActivityMain.class);
        assertOpens(home, network, "User Activation", UserActivationNavigation.class);
        assertOpens(home, network, "Balance Report", BalanceReportActivity.class);
        assertOpens(home, network, "Wallet to Wallet Transfer", WalletToWalletTransferActivity.class);
        assertOpens(home, network, "Stock Request", StockRequestActivity.class);
        assertOpens(home, network, "Wallet Transfer Report", WalletTransferReportActivity.class);
        assertOpens(home, network, "Purchase Report", PurchaseReportActivity.class);

        MoreTabFragment more = show(home, 2, MoreTabFragment.class);
        assertOpens(home, more, "Change Password / PIN", ChangePasswordActivity.class);
        assertOpens(home, more, "Help", HelpActivity.class);
        assertOpens(home, more, "Change Mobile Number", ChangeMobileNumberActivity.class);
        assertOpens(home, more, "User Profile", UserProfile.class);
        // Switching back to index 0 must still give a built Home page after the other tabs were
        // visited.
        assertTrue(show(home, 0, HomeFragment.class).getView() != null);
    }

    @Test
    public void b4_distributorMenuOpensItsScreens() {
        HomeActivity home = TestApp.login("D300", "dist@123");
        // For a distributor index 1 is the More tab; its entries are buttons reached by id, hence
        // assertButtonOpens.
        BalanceMoreFragment more = show(home, 1, BalanceMoreFragment.class);
        assertButtonOpens(home, more, R.id.btnViewCompliant, ComplaintReportActivity.class);
        assertButtonOpens(home, more, R.id.btnSearchNumber, SearchNumberActivity.class);
        assertButtonOpens(home, more, R.id.btnStockReport, StockReportActivity.class);
        assertButtonOpens(home, more, R.id.btnBalanceReverse, BalanceReverseActivity.class);
        assertButtonOpens(home, more, R.id.btnBalanceReport, BalanceReportActivity.class);
        assertButtonOpens(home, more, R.id.btnChangeMobileNo, ChangeMobileNumberActivity.class);
        assertButtonOpens(home, more, R.id.btnChangePassword, ChangePasswordActivity.class);
        assertButtonOpens(home, more, R.id.btnCommiStructure, CommissionStructureActivity.class);
        assertButtonOpens(home, more, R.id.btnDownlineList, DownlineListActivityMain.class);
        assertButtonOpens(home, more, R.id.btnUserProfile, UserProfile.class);
        assertButtonOpens(home, more, R.id.btnHelp, HelpActivity.class);
        // Logout asks first; answering No must start no screen, and the pager must still work
        // afterwards, which the switch to index 0 checks.
        more.getView().findViewById(R.id.btnLogout).performClick();
        AccountScreensTest.confirm("Are you sure to logout?").findViewById(R.id.btnNo).performClick();
        // A null here also needs each earlier click's screen to have been taken from the queue by
        // its own check.
        assertEquals(null, Ui.started(home));
        assertTrue(show(home, 0, BalanceTxFragment.class).getView() != null);
    }
}
