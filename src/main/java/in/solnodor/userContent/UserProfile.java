/*
 * Fills the profile screen's text views from UserSession's static fields once, in onCreate, so it
 * shows the values held when the screen opens.
 */
package in.solnodor.userContent;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import in.solnodor.R;

/**
 * Shows the logged-in member's details as the login reply and later changes left them.
 */
public class UserProfile extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        show(R.id.txtMemberId, UserSession.userId);
        show(R.id.txtMemberName, UserSession.userName);
        show(R.id.txtMemberType, UserSession.userType);
        show(R.id.txtMobileNo, UserSession.mobileNumber);
        show(R.id.txtEmailId, UserSession.emailId);
        show(R.id.txtFirmName, UserSession.firmName);
        show(R.id.txtAddress, UserSession.address);
        show(R.id.txtCity, UserSession.city);
        // balance is a boxed Double, so 5000 shows as "₹ 5000.0", and a null gives an empty text
        // rather than "₹ null".
        show(R.id.txtBalance, UserSession.balance == null ? "" : "\u20B9 " + UserSession.balance);
    }

    /**
     * Each id must name a TextView in activity_user_profile, or the cast or setText fails.
     */
    private void show(int id, String value) {
        ((TextView) findViewById(id)).setText(value == null ? "" : value);
    }
}
