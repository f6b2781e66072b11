package in.solnodor.g;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
        RecyclerView list = (RecyclerView) view.findViewById(R.id.optionList);
        list.setLayoutManager(new LinearLayoutManager(page.getActivity()));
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
                page.startActivity(new Intent(page.getActivity(), screen));
            }
        });
    }
}
