/*
 * Hosts the user activation form as a fragment and serves as the ActivationView that its
 * ActivationPresenter reads and updates. onCreateView builds the binding, progress loader,
 * presenter and alert helper, picks the user type from the session role, and wires the buttons and
 * service checkboxes. Submit checks connectivity, then asks the presenter to confirm; the
 * presenter validates, this fragment shows a confirm dialog, and the dialog's yes button submits
 * the form values and the services list, then clears the text fields. The services list is shared
 * state that the checkbox listeners keep in step with the boxes.
 */
package in.solnodor.userActivation;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import in.solnodor.NetworkChecker;
import in.solnodor.R;
import in.solnodor.alert.AlertHelper;
import in.solnodor.databinding.ActivityActivationBinding;
import in.solnodor.progress.ProgressHelper;
import in.solnodor.userContent.Messages;
import in.solnodor.userContent.UserRoleConstants;
import in.solnodor.userContent.UserSession;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UserActivationFragment extends Fragment implements ActivationView {

    /**
     * Set in onCreateView; every getter and error setter below reads it, so none of them may run
     * before the view is created.
     */
    ActivityActivationBinding binding;
    View rootView;
    ProgressHelper loader;
    ActivationContract presenter;
    Calendar calendar = Calendar.getInstance();
    String notes = "";
    boolean busy = false;
    AlertHelper messenger;
    String userType;
    /**
     * Holds service ids as strings; what gets submitted is its toString form, for example [1, 2].
     */
    List<String> services;
    NetworkChecker connectivity = new NetworkChecker();
    @Override
    public void showNameError() {
        // Puts an inline error on the field and moves focus there, so the failed check is visible.
        binding.editName.setError(String.format(Messages.fieldRequired, "name"));
        binding.editName.requestFocus();
    }
    @Override
    public void showInfo(String message) {
        messenger.showInfo(message);
    }
    @Override
    public void showAddressError() {
        binding.editAddress.setError(String.format(Messages.fieldRequired, "address"));
        binding.editAddress.requestFocus();
    }
    @Override
    public void showError(String message) {
        messenger.showError(message);
    }
    @Override
    public void showMobileError() {
        binding.editMobileNo.setError(String.format(Messages.fieldRequired, "mobile no"));
        binding.editMobileNo.requestFocus();
    }
    @Override
    public void showPinError() {
        binding.editPin.setError(String.format(Messages.fieldRequired, "pin"));
        binding.editPin.requestFocus();
    }
    @Override
    public void showShopNameError(){
        binding.editShopName.setError(String.format(Messages.fieldRequired, "shop name"));
        binding.editShopName.requestFocus();
    }
    @Override
    public String getUserType() {
        // Set in onCreateView from the session role; it is null before that.
        return userType;
    }
    @Override
    public String getShopName() {
        // Shop name and pin come back untrimmed, unlike name, address and mobile.
        return binding.editShopName.getText().toString();
    }
    @Override
    public String getName() {
        // Returns the trimmed name; getNameText returns the raw text.
        return binding.editName.getText().toString().trim();
    }
    @Override
    public String getAddress() {
        return binding.editAddress.getText().toString().trim();
    }
    @Override
    public String getMobile() {
        return binding.editMobileNo.getText().toString().trim();
    }
    @Override
    public String getPin() {
        return binding.editPin.getText().toString();
    }
    @Override
    public void showConfirmDialog() {
        // Back presses and outside touches cannot cancel this dialog, so only its two buttons
        // close it.
        final Dialog dialog=new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.warning_dialog);
        TextView text = dialog.findViewById(R.id.text_dialog);
        // Shows the trimmed values, the same ones validateInput checked.
        text.setText(String.format("Name: %s\nAddress: %s\nMobile No: %s",this.getName(),this.getAddress(),this.getMobile()));

        Button dialogButton = dialog.findViewById(R.id.btn_dialog);
        Button dialogButton2 = dialog.findViewById(R.id.btnNo);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the argument order of submitActivation: the raw name goes in as name and
                // the trimmed one as userName, the parent id is the session user id, and services
                // goes as list text such as [0, 1].
                presenter.submitActivation(UserActivationFragment.this.getNameText(),UserActivationFragment.this.getMobile(),UserActivationFragment.this.getAddress(),UserActivationFragment.this.getShopName(),UserActivationFragment.this.getPin(),String.valueOf(UserSession.userId),String.valueOf(services),UserActivationFragment.this.getName());
                Log.i("Services",String.valueOf(services));
                // The arguments were evaluated before this line, so clearing the form leaves the
                // submitted values unchanged.
                clearForm();
                dialog.dismiss();
            }
        });
        dialogButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @Override
    public void showProgress() {
        loader.show();
    }
    @Override
    public void hideProgress() {
        loader.hide();
    }

    /**
     * Resets the text and inline errors of the five fields only; checkbox state and the services
     * list stay as they are.
     */
    public void clearForm(){

        // Focus returns to the name field before the fields are emptied.
        binding.editName.requestFocus();
        binding.editName.setText("");
        binding.editName.setError(null);
        binding.editAddress.setText("");
        binding.editAddress.setError(null);
        binding.editShopName.setText("");
        binding.editShopName.setError(null);
        binding.editMobileNo.setText("");
        binding.editMobileNo.setError(null);
        binding.editPin.setText("");
        binding.editPin.setError(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requests a visible soft keyboard for the host window; onCreateView requests it again.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates without attaching to the container; the fragment manager adds the returned root
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_activation, container, false);
        rootView = binding.getRoot();
        loader = new ProgressHelper(getActivity());
        // Presenter, loader and alert helper must exist before any listener below fires, because
        // confirm, submit and the messages use them.
        presenter = new ActivationPresenter(this);
        messenger = new AlertHelper(getActivity());
        // User type of the account to be created, based on the logged-in user's role
        if (UserSession.userRole.equals(UserRoleConstants.DISTRIBUTOR)) {
            userType = "3";
        } else if (UserSession.userRole.equals(UserRoleConstants.MASTER_DISTRIBUTOR)) {
            userType = "2";
        } else if (UserSession.userRole.equals(UserRoleConstants.ADMIN)) {
            userType = "2";
        } else {
            // Any role other than the three named gets the same type as a distributor.
            userType = "3";
        }

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked before validation, so an offline tap shows only a toast
                // and never reaches the presenter.
                if(connectivity.isConnected(getActivity())){
                    presenter.confirm();
                }else {

                    Toast.makeText(getActivity(),Messages.noInternet,Toast.LENGTH_SHORT).show();
                    return;
                }

            }
        });

        binding.btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clearForm();
            }
        });

        // Service ids sent with the activation request
        services = new ArrayList<>();

        // Seeds the list from whichever of these two boxes is already checked when the view is
        // built, so their ids are present before any click; chkAll is not seeded.
        if(binding.chkMobile.isChecked()){
            services.add("1");
        }

        if(binding.chkDth.isChecked()){
            services.add("2");
        }

        // Only this box uses a check-change listener, so "0" is added on check and removed on
        // uncheck. The boxes below use click listeners that do the same through toggleService.
        binding.chkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                if(isChecked){
                    services.add("0");
                }else{

                    services.remove("0");
                }
            }
        });
        binding.checkMobileNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each box below passes its own fixed id to toggleService.
                toggleService(v, "15");
            }
        });
       binding.chkMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            toggleService(v, "1");
            }
        });
        binding.chkDth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleService(v, "2");
            }
        });
        binding.chkDatacard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleService(v, "3");

            }
        });
        binding.chkPostpaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleService(v, "4");
            }
        });

        binding.checkInsurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleService(v, "16");
            }
        });
        binding.chkElectricity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleService(v, "14");
            }
        });




        // Sets the keyboard mode again once the view is fully built.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return  rootView;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up button finishes the whole host activity, not just this fragment.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public String getNameText(){

        // The raw name text becomes the submitted name, while getName supplies the trimmed
        // userName.
        return binding.editName.getText().toString();
    }

    /** Adds the service id when its box is now checked and removes it when unchecked. */
    void toggleService(View box, String id) {
        // Removing first keeps each id in the list at most once: "1", seeded at start, is removed
        // on an unchecking click and added back once on a later checking click.
        services.remove(id);
        // A click listener runs after the box has toggled, so isChecked already holds the new
        // state.
        if (((CompoundButton) box).isChecked())
            services.add(id);
    }
}
