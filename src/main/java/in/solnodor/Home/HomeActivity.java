/*
 * Builds the main screen shown for the signed-in user: role-dependent swipeable tabs, a navigation
 * drawer, and a header with the user's name, number, balance and a scrolling notification line.
 * onCreate reads UserSession.userType to choose which fragments and tab views to add and which
 * drawer items to show. It creates a BalancePresenterImpl and a NotificationHandler with this
 * activity as their callback; they report back through showBalances and onNotificationsLoaded. The
 * balance is requested again on every resume, two seconds after the refresh icon starts spinning.
 * Both the back key and the logout drawer item open a confirmation dialog that sends the user to
 * the launcher's home screen and finishes this activity.
 */
package in.solnodor.Home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import in.solnodor.NetworkChecker;
import in.solnodor.CustomTypefaceSpan;
import in.solnodor.HelpActivity;
import in.solnodor.R;
import in.solnodor.changePassword.ChangePasswordActivity;
import in.solnodor.balance.BalancePresenter;
import in.solnodor.balance.BalancePresenterImpl;
import in.solnodor.balance.BalanceView;
import in.solnodor.model.BalanceItem;
import in.solnodor.model.Notification;
import in.solnodor.notification.NotificationHandler;
import in.solnodor.notification.NotificationListener;
import in.solnodor.notification.NotificationsCallback;
import in.solnodor.report.balanceReport.BalanceReportActivity;
import in.solnodor.report.dayreport.DayReportActivity;
import in.solnodor.report.lasttransaction.LastTransactionActivity;
import in.solnodor.userActivation.UserActivationNavigation;
import in.solnodor.userContent.Messages;
import in.solnodor.userContent.UserProfile;
import in.solnodor.userContent.UserRoleConstants;
import in.solnodor.userContent.UserSession;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener, BalanceView, NotificationsCallback {

    /**
     * Holds the activity itself, so anonymous listeners and the delayed Runnable can pass it as a
     * Context where `this` would be the inner object.
     */
    Context context = this;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    NavigationView navigationView;
    TextView userNameView, mobileNumberView, userTypeView, balanceView, notificationView;
    ImageView refreshButton;
    /**
     * Created in onCreate with this activity as its BalanceView; its results arrive in
     * showBalances.
     */
    BalancePresenter balanceRefresher;
    /**
     * Created in onCreate with this activity as its NotificationsCallback; its results arrive in
     * onNotificationsLoaded.
     */
    NotificationListener notificationLoader;
    /**
     * Last balance written by showBalances; null until the first response arrives with at least
     * one item.
     */
    Double bal;
    /**
     * Loaded once in onCreate before setupTabs needs it; drawer menu items load their own copy in
     * applyTypeface.
     */
    Typeface muliTypeface;
    TextView headerUserNameView, headerMobileView, headerBalanceView;
    /**
     * Reloaded from R.anim.rotate each time a refresh starts, so every refresh starts a new
     * animation.
     */
    Animation rotate;

    /**
     * The fragment order chosen here fixes the tab positions that setupTabs later addresses by
     * index. For example, a retailer gets Recharge at 0, More at 1, Home at 2 and Utility at 3. A
     * user type matching none of the four roles gets an adapter with no pages and no tabs. Roles
     * are compared ignoring case.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        if (UserSession.userType.equalsIgnoreCase(UserRoleConstants.RETAILER)) {

            adapter.addFragment(new RechargeFragment(), "Recharge");
            adapter.addFragment(new MoreFragment(), "More");
            adapter.addFragment(new HomeFragment(), "Home");
            adapter.addFragment(new UtilityFragment(), "Utility");

        } else if (UserSession.userType.equalsIgnoreCase(UserRoleConstants.ADMIN) ||
                UserSession.userType.equalsIgnoreCase(UserRoleConstants.MASTER_DISTRIBUTOR)) {

            adapter.addFragment(new HomeFragment(), "Home");
            adapter.addFragment(new BalanceTxFragment(), "Balance Tx.");
            adapter.addFragment(new MoreTabFragment(), "More");

        } else if (UserSession.userType.equalsIgnoreCase(UserRoleConstants.DISTRIBUTOR)) {

            adapter.addFragment(new BalanceTxFragment(), "Balance Tx.");
            adapter.addFragment(new BalanceMoreFragment(), "More");
        }

        // Keeps the ViewPager from saving and restoring its own state as part of the parent view
        // hierarchy's saved state.
        viewPager.setSaveFromParentEnabled(false);
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists, so position N in one always matches
     * position N in the other. Pages must be added before the adapter is set on the ViewPager.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance added at that position. FragmentPagerAdapter calls this only
            // when its FragmentManager has no fragment stored for that page yet.
            return fragments.get(position);
        }


        /**
         * Appends to both lists together to keep them the same length. Calling order sets the tab
         * order.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return titles.get(position);
        }

    }

    /**
     * Loads the font from assets on every call, once per menu item.
     */
    private void applyTypeface(MenuItem mi) {

        Typeface typeface = Typeface.createFromAsset(context.getApplicationContext()
                .getAssets(), "font/Muli.ttf");

        // Copies the current title so a span can be placed over it; the original title text is
        // kept.
        SpannableString spannedString = new SpannableString(mi.getTitle());

        // The span covers the whole title from 0 to its length. Because it is inclusive at both
        // ends, text inserted at either edge also takes the font.
        spannedString.setSpan(new CustomTypefaceSpan("", typeface), 0, spannedString.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(spannedString);
    }

    /**
     * Must run after tabLayout.setupWithViewPager, because getTabAt returns tabs created from the
     * adapter's pages. The indices in each branch match the order used in setupViewPager. The
     * retailer branch sets tabs 0, 2, 3 and then 1, which is the same positions in a different
     * order. An unmatched role sets no custom views.
     */
    private void setupTabs() {

        if (UserSession.userType.equalsIgnoreCase(UserRoleConstants.RETAILER)) {

            // Inflated without a parent, so custom_tab is expected to have a TextView as its root.
            // Each tab shows its icon above the text through the top compound drawable.
            TextView rechargeTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            rechargeTab.setText("Recharge");
            rechargeTab.setTypeface(muliTypeface);
            rechargeTab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_mobile, 0, 0);
            tabLayout.getTabAt(0).setCustomView(rechargeTab);

            TextView homeTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            homeTab.setText("Home");
            homeTab.setTypeface(muliTypeface);
            homeTab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_home, 0, 0);
            tabLayout.getTabAt(2).setCustomView(homeTab);

            TextView utilityTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            utilityTab.setText("Utility");
            utilityTab.setTypeface(muliTypeface);
            utilityTab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_electricity, 0, 0);
            tabLayout.getTabAt(3).setCustomView(utilityTab);

            TextView moreTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            moreTab.setText("More");
            moreTab.setTypeface(muliTypeface);
            moreTab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_more, 0, 0);

            tabLayout.getTabAt(1).setCustomView(moreTab);

        } else if (UserSession.userType.equalsIgnoreCase(UserRoleConstants.ADMIN) ||
                UserSession.userType.equalsIgnoreCase(UserRoleConstants.MASTER_DISTRIBUTOR)) {

            TextView homeTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            homeTab.setText("Home");
            homeTab.setTypeface(muliTypeface);
            homeTab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_home, 0, 0);
            tabLayout.getTabAt(0).setCustomView(homeTab);

            TextView balanceTxTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            balanceTxTab.setText("Balance Tx");
            balanceTxTab.setTypeface(muliTypeface);
            balanceTxTab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_baltx, 0, 0);
            tabLayout.getTabAt(1).setCustomView(balanceTxTab);

            TextView moreTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            moreTab.setText("More");
            moreTab.setTypeface(muliTypeface);
            moreTab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_more, 0, 0);
            tabLayout.getTabAt(2).setCustomView(moreTab);

        } else if (UserSession.userType.equalsIgnoreCase(UserRoleConstants.DISTRIBUTOR)) {

            TextView balanceTxTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            balanceTxTab.setText("Balance Tx.");
            balanceTxTab.setTypeface(muliTypeface);
            balanceTxTab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_baltx, 0, 0);
            tabLayout.getTabAt(0).setCustomView(balanceTxTab);

            TextView moreTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            moreTab.setText("More");
            moreTab.setTypeface(muliTypeface);
            moreTab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_more, 0, 0);
            tabLayout.getTabAt(1).setCustomView(moreTab);
        }
    }

    /**
     * Opened from the logout drawer item. Because the dialog is not cancelable, it closes only
     * through one of its two buttons.
     */
    private void showLogoutDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.warning_dialog);
        TextView messageView = (TextView) dialog.findViewById(R.id.text_dialog);
        messageView.setText("Are you sure to Logout?");
        Button yesButton = (Button) dialog.findViewById(R.id.btn_dialog);
        Button noButton = (Button) dialog.findViewById(R.id.btnNo);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog before leaving, then brings up the launcher's home screen
                // as a new task and finishes this activity.
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();

            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Each item overwrites the same two views, so the last item's balance is the one displayed.
     * For example, items with 100.0 and 250.5 leave "₹ 250.5" in balanceView and "250.5" in the
     * drawer header. An empty list leaves both views as they were. An exception from any item is
     * caught and skipped, and the loop moves on to the next item.
     */
    @Override
    public void showBalances(ArrayList<BalanceItem> items) {
        for (BalanceItem item : items) {
            try {
                bal = item.getBalance();
                // The main view prefixes the rupee sign, while the drawer header shows the bare
                // number.
                balanceView.setText("\u20B9 " + item.getBalance());
                headerBalanceView.setText(String.valueOf(item.getBalance()));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Like showBalances, later messages replace earlier ones, so only the last notification
     * scrolls in the marquee. String.valueOf writes "null" for a null message.
     */
    @Override
    public void onNotificationsLoaded(ArrayList<Notification> notifications) {
        for (Notification item : notifications) {
            try {
                notificationView.setText(String.valueOf(item.getMessage()));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Hides the soft keyboard only when some view in the window has focus; without a focused view
     * there is no window token to pass.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void onDataEmpty() {
    }

    /**
     * Clears the balance text and spins the refresh icon, then waits 2000 ms before doing the
     * work. The Handler is created on the main thread, so the delayed Runnable also runs there.
     * The connectivity check happens when the delay ends, not when refresh starts. When offline, a
     * toast is shown and the balance view stays empty.
     */
    public void refreshBalance() {
        balanceView.setText("");
        rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        refreshButton.startAnimation(rotate);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (connectionChecker.isConnected(context)) {
                    balanceRefresher.requestBalance();
                } else {
                    Toast.makeText(context, Messages.noConnection, Toast.LENGTH_SHORT).show();
                }
            }
        }, 2000);
    }

    /**
     * Replaces the default back behaviour. super.onBackPressed is never called, so back never
     * closes the activity directly. Leaving happens only through the dialog's yes button.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.warning_dialog);
        TextView messageView = (TextView) dialog.findViewById(R.id.text_dialog);
        messageView.setText("Do you want to logout ?");
        Button yesButton = (Button) dialog.findViewById(R.id.btn_dialog);
        Button noButton = (Button) dialog.findViewById(R.id.btnNo);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit as the logout dialog, but here the dialog is dismissed after finish()
                // rather than before.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A field initializer, so it is assigned when the activity is constructed and is ready before
     * refreshBalance first runs from onPostResume.
     */
    NetworkChecker connectionChecker = new NetworkChecker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        // Goes through every top-level drawer item and one level of sub-menu items, and sets the
        // Muli font on each one's title.
        Menu m = navigationView.getMenu();
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);

            //for applying a font to subMenu ...
            SubMenu subMenu = mi.getSubMenu();
            // A sub-menu that is present but empty is skipped. The parent item is still styled
            // below.
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyTypeface(subMenuItem);

                }
            }

            applyTypeface(mi);
        }
        navigationView.setNavigationItemSelectedListener(this);

        // Index 0 is the first header view inflated into the NavigationView. The drawer header
        // TextViews are looked up inside it.
        View headerView = navigationView.getHeaderView(0);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Must come before tabLayout.setupWithViewPager below, so that the tabs are created from
        // the adapter's pages.
        setupViewPager(viewPager);

        balanceRefresher = new BalancePresenterImpl(this);
        notificationLoader = new NotificationHandler(this);
        // Both requests are issued here, and onPostResume starts another balance refresh when the
        // activity first appears. On first launch the balance is therefore requested twice: once
        // right away and once after the 2 s delay.
        notificationLoader.requestNotifications();
        balanceRefresher.requestBalance();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLogo(R.mipmap.ic_launcher);


        muliTypeface = Typeface.createFromAsset(getAssets(), "font/Muli.ttf");

        userNameView = (TextView) findViewById(R.id.txtUserName);
        mobileNumberView = (TextView) findViewById(R.id.txtMobileNo);

        balanceView = (TextView) findViewById(R.id.txtAccountBalance);
        userTypeView = (TextView) findViewById(R.id.txtUserType);
        refreshButton = (ImageView) findViewById(R.id.btnRefresh);

        headerUserNameView = (TextView) headerView.findViewById(R.id.txtHeaderUsername);
        headerMobileView = (TextView) headerView.findViewById(R.id.txtHeaderMobNo);
        headerBalanceView = (TextView) headerView.findViewById(R.id.txtHeaderBalance);

        // The user type appears both in brackets after the name and in its own view below.
        userNameView.setText(UserSession.userName + "(" + UserSession.userType + ")");
        // A marquee scrolls only while its TextView is selected and single-line, so all three
        // settings are needed for long names and notifications to scroll.
        userNameView.setSelected(true);
        userNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        userNameView.setSingleLine(true);

        notificationView = (TextView) findViewById(R.id.txtNotification);
        notificationView.setSelected(true);
        notificationView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        notificationView.setSingleLine(true);

        mobileNumberView.setText(UserSession.mobileNumber);

        userTypeView.setText("(" + UserSession.userType + ")");

        userNameView.setTypeface(muliTypeface);
        userTypeView.setTypeface(muliTypeface);
        mobileNumberView.setTypeface(muliTypeface);
        // Repeats refreshBalance's steps but without its connectivity check, so the request is
        // sent after 2 s even when offline.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                balanceView.setText("");
                rotate = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.rotate);
                refreshButton.startAnimation(rotate);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        balanceRefresher.requestBalance();

                    }
                }, 2000);

            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Runs after setupWithViewPager, so getTabAt finds the tabs the ViewPager created, and
        // after muliTypeface is loaded.
        setupTabs();


        android.support.v4.widget.DrawerLayout drawerLayout = (android.support.v4.widget.DrawerLayout) findViewById(R.id.drawer_layout);
        // This toggle draws the toolbar's drawer icon and keeps it in step with the drawer;
        // syncState sets the icon's state once at start-up.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // A second toggle is added as an extra listener, only so the keyboard is hidden after the
        // drawer closes.
        drawerLayout.addDrawerListener(new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            // Runs super.onDrawerClosed first, then hides the soft keyboard if any view holds focus.
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                View focusedView = getCurrentFocus();
                if (focusedView != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

            }
        });
        navigationView.setNavigationItemSelectedListener(this);

        headerUserNameView.setText(UserSession.userName + "(" + UserSession.userType + ")");
        headerMobileView.setText(UserSession.mobileNumber);
        headerUserNameView.setSelected(true);
        headerUserNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        headerUserNameView.setSingleLine(true);

        headerUserNameView.setTypeface(muliTypeface);
        headerMobileView.setTypeface(muliTypeface);
        headerBalanceView.setTypeface(muliTypeface);

        // Compares roles case-sensitively, unlike the tab setup, which ignores case. A type that
        // differs only in case gets its tabs but keeps the menu's default item visibility.
        // Retailers lose user activation and the balance transfer report. The other three roles
        // show user activation and hide the recharge report.
        if (UserSession.userType.equals(UserRoleConstants.RETAILER)) {
            navigationView.getMenu().findItem(R.id.nav_userActivation).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_balancetransferreport).setVisible(false);

        } else if (UserSession.userType.equals(UserRoleConstants.ADMIN)) {
            navigationView.getMenu().findItem(R.id.nav_userActivation).setVisible(true);
            navigationView.getMenu().findItem(R.id.nav_rechargereport).setVisible(false);
        } else if (UserSession.userType.equals(UserRoleConstants.MASTER_DISTRIBUTOR)) {
            navigationView.getMenu().findItem(R.id.nav_userActivation).setVisible(true);
            navigationView.getMenu().findItem(R.id.nav_rechargereport).setVisible(false);
        } else if (UserSession.userType.equals(UserRoleConstants.DISTRIBUTOR)) {
            navigationView.getMenu().findItem(R.id.nav_userActivation).setVisible(true);
            navigationView.getMenu().findItem(R.id.nav_rechargereport).setVisible(false);

        }


    }


    /**
     * Each known item id opens its screen, and logout opens the confirmation dialog. An unknown id
     * opens nothing. In every case the drawer is closed, and returning true marks the item as
     * selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_rechargereport) {
            startActivity(new Intent(context, DayReportActivity.class));
        } else if (id == R.id.nav_userActivation) {
            startActivity(new Intent(context, UserActivationNavigation.class));
        } else if (id == R.id.nav_changepassword) {
            startActivity(new Intent(context, ChangePasswordActivity.class));
        } else if (id == R.id.nav_lasttenreport) {
            startActivity(new Intent(context, LastTransactionActivity.class));
        } else if (id == R.id.nav_balancetransferreport) {
            startActivity(new Intent(context, BalanceReportActivity.class));
        } else if (id == R.id.nav_help) {
            startActivity(new Intent(context, HelpActivity.class));
        } else if (id == R.id.nav_userprofile) {
            startActivity(new Intent(context, UserProfile.class));
        } else if (id == R.id.nav_logout) {
            showLogoutDialog();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Runs after each resume, including the first one after onCreate, so the balance is reloaded
     * whenever the user comes back to this screen.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        refreshBalance();
    }

    /**
     * Hides a keyboard left open by another screen when the user returns here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        hideKeyboard();
    }

    /**
     * Runs on every resume, including the first, so a keyboard left open is hidden before the user
     * interacts with the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideKeyboard();
    }
}
