/*
 * Builds Home's report option list and report buttons. Its static methods also serve the sibling
 * pages. They fill an option list, make a button start an activity, and toggle an embedded child
 * fragment in place of a menu.
 */
package in.solnodor.Home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import in.solnodor.R;
import in.solnodor.adapter.OptionAdapter;
import in.solnodor.model.MenuOption;
import in.solnodor.purchaseReport.PurchaseReportActivity;
import in.solnodor.report.StockReport.StockReportActivity;
import in.solnodor.report.balanceReport.WalletTransferReportActivity;
import in.solnodor.report.commissionStructure.CommissionStructureActivity;
import in.solnodor.report.complaintReport.ComplaintReportActivity;

import java.util.ArrayList;

/**
 * Home page of the retailer, admin and master distributor: the reports.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ArrayList<MenuOption> options = new ArrayList<>();
        options.add(new MenuOption("1", "Last Transactions"));
        options.add(new MenuOption("2", "Day Report"));
        options.add(new MenuOption("3", "Search Mobile Number"));
        options.add(new MenuOption("5", "Balance Report"));
        showOptions(this, view, options);
        open(this, view.findViewById(R.id.btnPurchaseReport), PurchaseReportActivity.class);
        open(this, view.findViewById(R.id.btnWalletTransferReport), WalletTransferReportActivity.class);
        open(this, view.findViewById(R.id.btnStockReport), StockReportActivity.class);
        open(this, view.findViewById(R.id.btnCommiStructure), CommissionStructureActivity.class);
        open(this, view.findViewById(R.id.btnViewCompliant), ComplaintReportActivity.class);
        return view;
    }

    /**
     * Lists the options in the page's optionList; OptionAdapter opens what each id names.
     */
    static void showOptions(Fragment page, View view, ArrayList<MenuOption> options) {
        // The view must contain an optionList RecyclerView. Without one, findViewById returns null
        // and setLayoutManager throws a NullPointerException.
        RecyclerView list = (RecyclerView) view.findViewById(R.id.optionList);
        list.setLayoutManager(new LinearLayoutManager(page.getActivity()));
        // Nested scrolling is turned off so the list does not take part in a scrolling parent's
        // nested scroll.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(new OptionAdapter(page.getActivity(), options));
    }

    /**
     * Makes the button open the screen.
     */
    static void open(final Fragment page, View button, final Class<?> screen) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent is built at click time from page.getActivity(), so the fragment must
                // still be attached when the button is tapped.
                page.startActivity(new Intent(page.getActivity(), screen));
            }
        });
    }

    /**
     * Makes the button show the page in the container in place of the menu (and of the other
     * views given), and the menu again; while the page shows, the button reads "Back to menu".
     */
    static void showInPlace(final Fragment host, final Button button, final View menu, final View container,
                            final Class<? extends Fragment> page, final View... others) {
        // The original label is read once, when the button is wired, so it can be put back when
        // the menu returns.
        final CharSequence label = button.getText();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu's visibility is the toggle state. If the menu is visible, this tap
                // opens the page; in any other state, the tap goes back to the menu.
                boolean show = menu.getVisibility() == View.VISIBLE;
                FragmentManager pages = host.getChildFragmentManager();
                // The page is created only on the first opening tap. Later taps keep the child
                // fragment already in the container and only show it again, so its state survives
                // the toggle.
                if (show && pages.findFragmentById(container.getId()) == null) {
                    pages.beginTransaction().replace(container.getId(),
                            Fragment.instantiate(host.getActivity(), page.getName())).commit();
                }
                menu.setVisibility(show ? View.GONE : View.VISIBLE);
                container.setVisibility(show ? View.VISIBLE : View.GONE);
                for (View other : others) {
                    other.setVisibility(show ? View.GONE : View.VISIBLE);
                }
                // The swap is symmetric: the first tap sets the back-to-menu string, and the next
                // tap restores the label saved above.
                button.setText(show ? host.getString(R.string.account_back_to_menu) : label);
            }
        });
    }
}
