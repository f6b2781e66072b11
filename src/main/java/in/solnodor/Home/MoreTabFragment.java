/*
 * Fills the More page of the admin and master distributor with the four account options shared
 * with the retailer's More page. It also wires two buttons that open the change-mobile and profile
 * screens.
 */
package in.solnodor.Home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.solnodor.R;
import in.solnodor.changeMobileNumber.ChangeMobileNumberActivity;
import in.solnodor.model.MenuOption;
import in.solnodor.userContent.UserProfile;

import java.util.ArrayList;

/**
 * The More page of the admin and the master distributor: the account options.
 */
public class MoreTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_tab, container, false);
        ArrayList<MenuOption> options = new ArrayList<>();
        // These are the same pairs MoreFragment passes, so the adapter receives identical options
        // on both pages.
        options.add(new MenuOption("0", "Check Balance"));
        options.add(new MenuOption("10", "Change Password / PIN"));
        options.add(new MenuOption("11", "Help"));
        options.add(new MenuOption("8", "Logout"));
        HomeFragment.showOptions(this, view, options);
        HomeFragment.open(this, view.findViewById(R.id.btnChangeMobileNo), ChangeMobileNumberActivity.class);
        HomeFragment.open(this, view.findViewById(R.id.btnUserProfile), UserProfile.class);
        return view;
    }
}
