/*
 * Builds the mobile recharge form and hands its widgets to RechargePage.setupPage. A radio group
 * chooses between prepaid and postpaid. That choice sets both the operator list and the service
 * name returned by getService. Three buttons either clear the child page container or fill it with
 * a DTH or data card fragment, switching which of the form and the container shows.
 */
package in.solnodor.Home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import in.solnodor.R;
import in.solnodor.recharge.DataCardFragment;
import in.solnodor.recharge.DthFragment;
import in.solnodor.recharge.RechargePage;

import java.util.Arrays;

/**
 * The retailer's Recharge tab: the prepaid and postpaid mobile recharge, with buttons that show the
 * DTH and data card pages in place of the mobile form.
 */
public class RechargeFragment extends RechargePage {

    RadioGroup typeGroup;
    LinearLayout mobileLayout;
    FrameLayout pageContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recharge, container, false);
        typeGroup = (RadioGroup) rootView.findViewById(R.id.rgRechargeType);
        mobileLayout = (LinearLayout) rootView.findViewById(R.id.mobileLayout);
        pageContainer = (FrameLayout) rootView.findViewById(R.id.pageContainer);
        // The fields are assigned before setupPage and before any listener, since getService and
        // showContainer read typeGroup, mobileLayout and pageContainer.
        setupPage((EditText) rootView.findViewById(R.id.editMobileNumber),
                (Spinner) rootView.findViewById(R.id.spMobileOperator),
                (EditText) rootView.findViewById(R.id.editMobileAmount),
                (Button) rootView.findViewById(R.id.btnMobileRecharge),
                (SwipeRefreshLayout) rootView.findViewById(R.id.mobileRefresh),
                (RecyclerView) rootView.findViewById(R.id.mobileList), null);

        // The operator list is loaded once up front because the listener below fires only when the
        // checked button changes.
        setOperators(Arrays.asList(getResources().getStringArray(R.array.opPrepaid)));
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than rbPostpaid falls back to the prepaid list, including -1 when
                // the group is cleared.
                setOperators(Arrays.asList(getResources().getStringArray(
                        checkedId == R.id.rbPostpaid ? R.array.opPostpaid : R.array.opPrepaid)));
            }
        });

        rootView.findViewById(R.id.btnMobile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(null);
            }
        });
        rootView.findViewById(R.id.btnDth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(new DthFragment());
            }
        });
        rootView.findViewById(R.id.btnDataCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(new DataCardFragment());
            }
        });
        // A page shown before the view was rebuilt comes back with it.
        showContainer(getChildFragmentManager().findFragmentById(R.id.pageContainer) != null);
        presenter.loadLastTransactions();
        return rootView;
    }

    @Override
    protected String getService() {
        // Reads the group on every call, so the result follows the current selection. rbPostpaid
        // gives "Postpaid", and any other state, including nothing checked, gives "Prepaid".
        return typeGroup.getCheckedRadioButtonId() == R.id.rbPostpaid ? "Postpaid" : "Prepaid";
    }

    /**
     * paged = true shows the container and hides the form, and false does the reverse. After this
     * call the two are never visible together.
     */
    private void showContainer(boolean paged) {
        mobileLayout.setVisibility(paged ? View.GONE : View.VISIBLE);
        pageContainer.setVisibility(paged ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the given page in place of the mobile form, or the mobile form again for null.
     */
    private void showPage(Fragment page) {
        Fragment shown = getChildFragmentManager().findFragmentById(R.id.pageContainer);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace drops any page already in the container, so switching from DTH to data card
        // leaves one child page. With null and nothing shown, the commit carries an empty
        // transaction.
        if (page != null) {
            transaction.replace(R.id.pageContainer, page);
        } else if (shown != null) {
            transaction.remove(shown);
        }
        transaction.commit();
        // Visibility changes at once while commit runs later, so the container can show before the
        // new page is attached.
        showContainer(page != null);
    }
}
