/*
 * Drives a money-transfer screen keyed on a sender's mobile number. Once the input holds ten
 * characters and the device is online, it asks a presenter for sender details. A SUCCESS result
 * fills the sender's name, pincode and limits, reloads beneficiaries and reveals the add and list
 * buttons. One RecyclerView switches between beneficiary rows and sender-transaction rows. Dialogs
 * handle adding a beneficiary (bank autocomplete, paid account verification, OTP) and registering
 * an unknown sender. Presenters read form values through the getter methods and answer through the
 * show and on callbacks, with the static senderMobile and chargeAmount carrying values between
 * these steps.
 */
package in.solnodor.moneytransfer.beneficiary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.solnodor.CustomProgressDialog;
import in.solnodor.NetworkChecker;
import in.solnodor.R;
import in.solnodor.adapter.BeneficiaryAdapter;
import in.solnodor.adapter.BankListAdapter;
import in.solnodor.alert.AlertHelper;
import in.solnodor.model.BankItem;
import in.solnodor.mvp.beneficiary.BeneficiaryCallback;
import in.solnodor.mvp.sender.SenderCallback;
import in.solnodor.mvp.sender.SenderPresenter;
import in.solnodor.mvp.sender.SenderView;
import in.solnodor.report.sender.SenderTransaction;
import in.solnodor.report.sender.SenderTransactionAdapter;
import in.solnodor.report.sender.SenderListPresenter;
import in.solnodor.report.sender.SenderListPresenterImpl;
import in.solnodor.report.sender.SenderListView;
import in.solnodor.support.SupportPresenter;
import in.solnodor.userContent.Messages;
import in.solnodor.userContent.UserSession;

import java.util.ArrayList;

/**
 * Implements four view interfaces, two of them named BeneficiaryView from different packages, so
 * one instance is the callback target for every presenter created in onCreateView.
 */
public class BeneficiaryFragment extends Fragment implements in.solnodor.mvp.beneficiary.BeneficiaryView, SenderView, BeneficiaryView,
        SenderListView {

    /**
     * Static, so these outlive this instance and are shared by every instance. senderMobile is set
     * when the input reaches ten characters and reset to an empty string when it drops below.
     * chargeAmount is set only by a SUCCESS result in showSenderDetails, e.g. to "1.0".
     */
    public static String senderMobile, chargeAmount;
    /**
     * Starts at 0.0 and becomes 1.0 on each successful sender lookup; only its string form in
     * chargeAmount reaches the screen.
     */
    float verificationCharge = 0.0f;
    String emptyString = "";
    /**
     * Kept as fields so later callbacks can close them. None is reset to null after dismissal, so
     * a non-null check only tells whether the dialog was ever created.
     */
    Dialog otpDialog, addBenDialog, registerDialog;
    Typeface typeface;
    RecyclerView recyclerView;
    /**
     * Two presenter classes share the name BeneficiaryPresenter. The fully qualified one assigned
     * to this field serves the add-beneficiary dialog (bank list, verification, submit, OTP). The
     * local one below handles the sender lookup and the beneficiary list.
     */
    BeneficiaryCallback addBeneficiaryPresenter;
    BeneficiaryPresenter beneficiaryListPresenter;
    SenderCallback senderRegistrationPresenter;
    /**
     * Loads sender transactions when the list button switches to transactions.
     */
    SenderListPresenter reportPresenter;
    BeneficiaryAdapter beneficiaryPresenter;
    SupportPresenter supportPresenter;
    View rootView;
    Button addBenButton, txListButton, searchButton, addBeneficiaryButton, verifyButton, clearRegisterButton,
            registerSenderButton, submitOtpButton, resendOtpButton;
    TextView beneNumberText, senderNameText, senderPincodeText, utilizedText, availableText;
    LinearLayout detailsLayout, fragmentContainer;
    EditText mobileInput, beneNameInput, ifscInput, accountNumberInput, senderIdInput, otpInput, addSenderMobileInput,
            registerMobileInput, registerFirstNameInput, registerLastNameInput, registerAddressInput, registerPincodeInput;
    AutoCompleteTextView bankInput;
    /**
     * beneficiaryAdapter and reportAdapter take turns on recyclerView. The adapter is set to null
     * between switches, which empties the list while the new data loads.
     */
    BeneficiaryAdapter beneficiaryAdapter;
    SenderTransactionAdapter reportAdapter;
    SwipeRefreshLayout refreshLayout;
    private Handler uiHandler;
    NetworkChecker networkChecker = new NetworkChecker();
    /**
     * Dismisses the progress dialog if it is showing; dismissProgressDialog removes any pending
     * post of this task before dismissing directly.
     */
    private Runnable hideProgressTask;
    private CustomProgressDialog progressDialog;
    AlertHelper messageHelper;

    /**
     * Empties the four sender summary texts when the mobile number stops being ten characters, so
     * a previous sender's limits are not left on screen.
     */
    private void clearReportFields() {
        senderNameText.setText(null);
        senderPincodeText.setText(null);
        utilizedText.setText(null);
        availableText.setText(null);
    }

    /**
     * Builds the screen. It creates the presenters with this fragment as their view, wires the
     * RecyclerView, and hides the details, add and list buttons until a sender lookup succeeds.
     * Every listener is attached here before rootView is returned.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.moneytransfervalidation, container, false);
        // Requests the soft keyboard on entry so the mobile number can be typed at once.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        beneficiaryListPresenter = new BeneficiaryPresenter(this);
        addBeneficiaryPresenter = new in.solnodor.mvp.beneficiary.BeneficiaryPresenter(this);
        senderRegistrationPresenter = new SenderPresenter(this);
        beneficiaryPresenter = new BeneficiaryAdapter(this);
        reportPresenter = new SenderListPresenterImpl(this);
        // Bound to the thread creating the view, the UI thread in onCreateView; it is used only to
        // cancel hideProgressTask.
        uiHandler = new Handler();
        progressDialog = new CustomProgressDialog(getActivity(), R.drawable.progress);
        hideProgressTask = new Runnable() {
            @Override
            public void run() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        };
        messageHelper = new AlertHelper(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.BeneficiarylistView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // No adapter at first; rows appear only after a sender lookup leads to
        // reloadBeneficiaries.
        recyclerView.setAdapter(null);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        fragmentContainer = (LinearLayout) rootView.findViewById(R.id.fragment_container);
        senderNameText = (TextView) rootView.findViewById(R.id.txtSenderName);
        txListButton = (Button) rootView.findViewById(R.id.btnTxList);
        senderPincodeText = (TextView) rootView.findViewById(R.id.txtSenderPincode);
        utilizedText = (TextView) rootView.findViewById(R.id.txtUtilized);
        availableText = (TextView) rootView.findViewById(R.id.txtAvailable);
        detailsLayout = (LinearLayout) rootView.findViewById(R.id.layoutDetails);
        detailsLayout.setVisibility(View.GONE);
        // Applied to inputs lazily: each getter below sets this font on its field when a presenter
        // reads it.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/RobotoCondensed-Light.ttf");
        refreshLayout.setColorScheme(R.color.orange, R.color.red, R.color.blue);

        // A pull keeps the spinner up for a fixed 4000 ms, then hides it and reloads
        // beneficiaries; the delay does not depend on any request.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                        reloadBeneficiaries();
                    }
                }, 4000);
            }
        });


        searchButton = (Button) rootView.findViewById(R.id.btnSearchList);
        addBenButton = (Button) rootView.findViewById(R.id.btnAddBen);
        mobileInput = (EditText) rootView.findViewById(R.id.edtMobileNumber);

        // Manual lookup: only exactly ten characters pass, so nine or eleven digits show a toast.
        // Unlike the text watcher, this path neither checks the network nor shows the progress
        // dialog.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mobileInput.getText().toString().length() != 10) {
                    Toast.makeText(getActivity(), "Enter valid number", Toast.LENGTH_SHORT).show();
                } else {
                    beneficiaryListPresenter.requestSenderDetails();
                }
            }
        });
        txListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label doubles as its state: "TX.L" means the beneficiary list is
                // showing and "Ben.L" means transactions are showing. Both literals must match the
                // ones set here and in the mobile field's listener, or taps stop toggling.
                if (txListButton.getText().toString().equals("TX.L")) {
                    // Switching to transactions needs a ten-character number; otherwise the tap
                    // does nothing and the label stays.
                    if (mobileInput.getText().toString().length() == 10) {
                        txListButton.setText("Ben.L");
                        txListButton.setBackground(ContextCompat.getDrawable(getActivity(), R.color.orange));
                        recyclerView.setAdapter(null);
                        // Transactions arrive in showSenders, which installs reportAdapter.
                        reportPresenter.loadSenders();
                        detailsLayout.setVisibility(View.GONE);
                    }
                } else if (txListButton.getText().toString().equals("Ben.L")) {
                    if (mobileInput.getText().toString().length() == 10) {
                        // Switching back restores the label and colour, shows the details panel
                        // and refetches beneficiaries instead of reusing beneficiaryAdapter.
                        txListButton.setText("TX.L");
                        txListButton.setBackground(ContextCompat.getDrawable(getActivity(), R.color.orangenew));
                        recyclerView.setAdapter(null);
                        detailsLayout.setVisibility(View.VISIBLE);
                        reloadBeneficiaries();
                    }
                }
            }
        });
        // Both buttons stay hidden until a SUCCESS result in showSenderDetails shows them.
        addBenButton.setVisibility(View.GONE);
        txListButton.setVisibility(View.GONE);
        // Fires on every edit, so the blocks below run on each keystroke. They never both run,
        // because one needs a length of ten and the other needs any other length.
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (mobileInput.getText().length() == 10) {
                    // When offline, only a toast appears; no lookup is made and the details panel
                    // and buttons stay hidden.
                    if (networkChecker.isConnected(getActivity())) {
                        // Progress is shown before the request and closed by
                        // dismissProgressDialog, e.g. from showSenderDetails or showErrorMessage.
                        showProgressDialog();
                        hideKeyboard(getActivity(), mobileInput.getWindowToken());
                        detailsLayout.setVisibility(View.VISIBLE);
                        beneficiaryListPresenter.requestSenderDetails();
                        // Assigned after requestSenderDetails returns, so senderMobile holds the
                        // new number only for work that runs after that call.
                        senderMobile = mobileInput.getText().toString();
                    } else {
                        Toast.makeText(getActivity(), Messages.NO_CONNECTION, Toast.LENGTH_SHORT).show();
                    }

                }
                // Any length other than ten resets the screen. For example, deleting one digit
                // from a looked-up number empties the list, sets the toggle back to TX.L with the
                // gradient background, hides the buttons and details, clears the summary and
                // blanks senderMobile. Retyping the digit then starts a fresh lookup.
                if (mobileInput.getText().length() != 10) {
                    recyclerView.setAdapter(null);
                    txListButton.setText("TX.L");
                    txListButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.gradientnew));
                    txListButton.setVisibility(View.GONE);
                    addBenButton.setVisibility(View.GONE);
                    detailsLayout.setVisibility(View.GONE);
                    clearReportFields();
                    senderMobile = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addBenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddBeneficiaryDialog();
            }
        });
        return rootView;
    }

    /**
     * Closes the soft keyboard attached to the given window token; flag 0 hides it however it was
     * opened.
     */
    public static void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Clears the list on each resume. Rows return only after the next reload, such as a refresh
     * pull, a toggle or a new lookup.
     */
    @Override
    public void onResume() {
        super.onResume();
        recyclerView.setAdapter(null);
    }

    public void showProgressDialog() {
        progressDialog.show();
    }

    /**
     * Cancels any pending hideProgressTask first so it cannot run after this direct dismissal. The
     * isShowing guard lets this be called when nothing is shown.
     */
    public void dismissProgressDialog() {
        uiHandler.removeCallbacks(hideProgressTask);
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * The pull-to-refresh, the toggle, the delayed reload after adding and a successful lookup all
     * reach validateMobileNumber through this one call.
     */
    public void reloadBeneficiaries() {
        beneficiaryListPresenter.validateMobileNumber();
    }

    /**
     * Builds a fresh add-beneficiary dialog on each call and reassigns all its input fields, so
     * the getters read the latest dialog. The sender mobile is copied from senderMobile and
     * locked.
     */
    public void showAddBeneficiaryDialog() {

        addBenDialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        addBenDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        addBenDialog.setContentView(R.layout.dialog_addbenefeciary);
        addBenDialog.setTitle("Add Benef. " + senderMobile);
        // Requested from the add presenter; showBankList fills bankInput's suggestions, so
        // bankInput must already be assigned when that callback runs.
        addBeneficiaryPresenter.fetchBankList();
        addBenDialog.setCanceledOnTouchOutside(false);
        addSenderMobileInput = (EditText) addBenDialog.findViewById(R.id.edtSenderMobileNumber);
        beneNameInput = (EditText) addBenDialog.findViewById(R.id.edtBeneficiaryName);
        ifscInput = (EditText) addBenDialog.findViewById(R.id.edtIFSC);
        bankInput = (AutoCompleteTextView) addBenDialog.findViewById(R.id.spBank);
        accountNumberInput = (EditText) addBenDialog.findViewById(R.id.edtAccountNumber);
        senderIdInput = (EditText) addBenDialog.findViewById(R.id.edtSenderId);
        Button clearButton = (Button) addBenDialog.findViewById(R.id.btnClear);
        beneNumberText = (TextView) addBenDialog.findViewById(R.id.txtBeneNumber);
        beneNumberText.setText("Add Beneficiary " + senderMobile);
        addSenderMobileInput.setText(senderMobile);
        bankInput.requestFocus();
        addSenderMobileInput.setEnabled(false);
        // Picking a suggestion copies its getIfscCode value into the IFSC field. Typing a bank
        // name without picking one leaves the IFSC field untouched.
        bankInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                BankItem bankItem = (BankItem) parent.getItemAtPosition(pos);
                String bankCode = bankItem.getIfscCode();
                ifscInput.setText(bankCode);
            }
        });
        addBeneficiaryButton = (Button) addBenDialog.findViewById(R.id.btnAddBeneficiary);
        verifyButton = (Button) addBenDialog.findViewById(R.id.btnVerify);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Verification needs both a bank name and an account number. Once past this check,
                // the verify button stays hidden until declining the charge or the OK button in
                // showVerifiedNameFailure shows it again.
                if (bankInput.getText().toString().equalsIgnoreCase("") || accountNumberInput.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "First select bank name and enter account number", Toast.LENGTH_SHORT).show();
                } else {
                    verifyButton.setVisibility(View.GONE);
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Cannot be cancelled by back or outside taps, so the user must choose Yes or
                    // No.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.warning_dialog);
                    TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
                    TextView titleText = (TextView) dialog.findViewById(R.id.a);
                    titleText.setText("Please Confirm");
                    // With chargeAmount "1.0" the prompt reads "For verification ₹ 1.0 charge will
                    // apply".
                    text.setText("For verification \u20b9 " + chargeAmount + " charge will apply\n do you want to verify? ");
                    Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
                    Button dialogButtonNo = (Button) dialog.findViewById(R.id.btnNo);
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null)
                                dialog.dismiss();
                            dialog.dismiss();
                            addBeneficiaryPresenter.verifyAccount();
                        }
                    });
                    dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            verifyButton.setVisibility(View.VISIBLE);
                        }
                    });
                    dialog.show();
                }
            }
        });
        // Only the locked sender mobile is checked here, and it needs at least ten characters; an
        // empty senderMobile sets an error and nothing is sent. The on...Required callbacks below
        // set errors on the other fields.
        addBeneficiaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addSenderMobileInput.getText().toString().equalsIgnoreCase("") || addSenderMobileInput.getText().toString().length() < 10) {
                    addSenderMobileInput.setError(String.format(Messages.REQUIRED_FIELD_FORMAT, "mobile number"));
                } else {
                    showProgressDialog();
                    addBeneficiaryPresenter.submitBeneficiary();
                }
            }
        });
        // Shown before the clear listener is attached. This still works because the listener is
        // set in the same UI-thread pass, before any tap can be handled.
        addBenDialog.show();
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear empties the bank, IFSC, account and name fields and their errors, but
                // leaves the locked sender mobile.
                beneNameInput.setText("");
                ifscInput.setText("");
                bankInput.setText("");
                accountNumberInput.setText("");
                beneNameInput.setError(null);
                accountNumberInput.setError(null);
                bankInput.setError(null);
                ifscInput.setError(null);
            }
        });
    }

    /**
     * Refreshes supportPresenter only when one has been set; it closes no dialog itself.
     */
    @Override
    public void dismissProgress() {
        if (supportPresenter != null)
            supportPresenter.refresh();
    }

    /**
     * Same request as the search button, without the length check.
     */
    public void loadBeneficiaries() {
        beneficiaryListPresenter.requestSenderDetails();
    }

    /**
     * Each beneficiary overwrites UserSession.senderId, so the last one in the list wins. An empty
     * list leaves senderId unchanged and installs an empty adapter.
     */
    @Override
    public void showBeneficiaries(ArrayList<Beneficiary> beneficiaries) {
        for (Beneficiary beneficiary : beneficiaries) {
            UserSession.senderId = beneficiary.getSenderId();
        }

        if (beneficiaries != null) {
            beneficiaryAdapter = new BeneficiaryAdapter(getActivity(), this, beneficiaries);
            recyclerView.setAdapter(beneficiaryAdapter);
        }
    }

    /**
     * Replaces whatever adapter is set with the transaction rows.
     */
    @Override
    public void showSenders(ArrayList<SenderTransaction> transactions) {
        reportAdapter = new SenderTransactionAdapter(getActivity(), transactions);
        recyclerView.setAdapter(reportAdapter);
    }

    /**
     * Reports success both for adding a beneficiary and for registering a sender. Each dialog is
     * closed if it was ever created. When an add dialog exists, the list is blanked and refetched
     * after 2000 ms.
     */
    @Override
    public void showAddedMessage(String message) {
        dismissProgressDialog();
        messageHelper.showSuccess(message);
        if (registerDialog != null) {
            registerDialog.dismiss();
        }
        if (addBenDialog != null) {
            addBenDialog.dismiss();
            recyclerView.setAdapter(null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadBeneficiaries();
                }
            }, 2000);
        }
    }


    @Override
    public void onRequestFinished() {

    }

    /**
     * Runs after a beneficiary is submitted. It closes progress and opens a new OTP dialog whose
     * submit and resend buttons go to the add presenter.
     */
    @Override
    public void onBeneficiaryAdded() {
        dismissProgressDialog();
        otpDialog = new Dialog(getContext(), R.style.ThemeWithCorners);
        otpDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        otpDialog.setContentView(R.layout.dialog_pin);
        otpDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
                R.mipmap.ic_launcher);
        otpDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        otpDialog.setTitle("Enter OTP");
        otpDialog.setCanceledOnTouchOutside(false);
        otpInput = (EditText) otpDialog.findViewById(R.id.editPin);
        otpInput.requestFocus();
        submitOtpButton = (Button) otpDialog.findViewById(R.id.btnSubmmit);
        resendOtpButton = (Button) otpDialog.findViewById(R.id.btnResendOtp);
        resendOtpButton.setVisibility(View.VISIBLE);
        resendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBeneficiaryPresenter.resendOtp();
            }
        });
        submitOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty OTP shows an error and keeps the dialog open. Otherwise sendOtp runs,
                // progress shows and the dialog closes without waiting for the answer.
                if (otpInput.getText().toString().equals("")) {
                    messageHelper.showError(String.format(Messages.REQUIRED_FIELD_FORMAT, "otp"));
                } else {
                    addBeneficiaryPresenter.sendOtp();
                    showProgressDialog();
                    dismissOtpDialog();
                }

            }
        });
        otpDialog.show();
    }

    /**
     * Asks the list presenter for beneficiaries directly, not through validateMobileNumber as
     * reloadBeneficiaries does.
     */
    @Override
    public void navigateToBeneficiaries() {
        beneficiaryListPresenter.requestBeneficiaryList();
    }

    private void dismissOtpDialog() {
        if (otpDialog != null)
            otpDialog.dismiss();
    }

    /**
     * Only "Remitter" gets a custom prompt; any other text is shown as received. The OK handler
     * tests the original string, not the mapped message.
     */
    @Override
    public void showErrorMessage(final String s) {
        String message = s;
        if (s.contains("Remitter")) {
            message = "Sender Not Found\n" +
                    "Do you want to add " + mobileInput.getText().toString() + " as a new sender? if yes click ok";
        }
        // Closes any progress before the prompt is shown.
        dismissProgressDialog();
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.warning_dialog);
        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        text.setText(message);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
        Button dialogButtonNo = (Button) dialog.findViewById(R.id.btnNo);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Data Not Found leads to the add-beneficiary dialog and Remitter leads to
                // registration. A message holding both opens both, and any other message only
                // closes the prompt.
                if (s.contains("Data Not Found")) {
                    senderMobile = mobileInput.getText().toString();
                    showAddBeneficiaryDialog();
                }

                if (s.contains("Remitter")) {
                    senderMobile = mobileInput.getText().toString();
                    showRegisterDialog();
                }
                dialog.dismiss();
            }
        });
        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reads the main mobile field directly, whereas getSenderMobile returns the static
     * senderMobile. With nine digits typed, this returns them while getSenderMobile returns an
     * empty string.
     */
    @Override
    public String getSenderMobileNumber() {
        return mobileInput.getText().toString();
    }

    /**
     * Returns the same value as getSenderMobileNumber, but also applies the condensed font to the
     * field.
     */
    @Override
    public String getMobileNumber() {
        mobileInput.setTypeface(typeface);
        return mobileInput.getText().toString();
    }

    /**
     * addSenderMobileInput is assigned only in showAddBeneficiaryDialog, so that dialog must have
     * been built before this getter runs.
     */
    @Override
    public String getSenderMobile() {
        addSenderMobileInput.setTypeface(typeface);
        return senderMobile;
    }

    /**
     * The add-beneficiary getters trim their values, so a name of "  RAM " reaches the presenter
     * as "RAM"; the mobile getters above do not trim.
     */
    @Override
    public String getBeneficiaryName() {
        beneNameInput.setTypeface(typeface);
        return beneNameInput.getText().toString().trim();
    }

    @Override
    public String getIfsc() {
        ifscInput.setTypeface(typeface);
        return ifscInput.getText().toString().trim();
    }

    @Override
    public String getBankName() {
        bankInput.setTypeface(typeface);
        return bankInput.getText().toString().trim();
    }

    @Override
    public String getAccountNumber() {
        accountNumberInput.setTypeface(typeface);
        return accountNumberInput.getText().toString().trim();
    }

    /**
     * otpInput exists only after onBeneficiaryAdded has built the OTP dialog.
     */
    @Override
    public String getOtp() {
        otpInput.setTypeface(typeface);
        return otpInput.getText().toString().trim();
    }

    /**
     * These four set inline errors on the add-beneficiary fields, each using REQUIRED_FIELD_FORMAT
     * with that field's label.
     */
    @Override
    public void onNameRequired() {
        beneNameInput.setError(String.format(Messages.REQUIRED_FIELD_FORMAT, "beneficiary name"));
    }

    @Override
    public void onIfscRequired() {
        ifscInput.setError(String.format(Messages.REQUIRED_FIELD_FORMAT, "IFSC code"));
    }

    @Override
    public void onAccountNumberRequired() {
        accountNumberInput.setError(String.format(Messages.REQUIRED_FIELD_FORMAT, "account number"));
    }

    @Override
    public void onBankNameRequired() {
        bankInput.setError(String.format(Messages.REQUIRED_FIELD_FORMAT, "bank name"));
    }

    /**
     * Marks the main mobile field, not the locked one in the add dialog.
     */
    @Override
    public void onMobileInvalid() {
        mobileInput.setError(String.format(Messages.REQUIRED_FIELD_FORMAT, "mobile number"));
    }

    /**
     * Threshold 1 makes suggestions appear after the first typed character. Each call replaces the
     * previous adapter with a new one.
     */
    @Override
    public void showBankList(ArrayList<BankItem> bankItems) {
        BankListAdapter bankAdapter = new BankListAdapter(getActivity(),
                R.layout.autocomplete_adapter, bankItems);
        bankInput.setThreshold(1);
        bankInput.setAdapter(bankAdapter);
    }

    @Override
    public void showVerifiedName(String response) {

        // The name is taken from UserSession.verifiedUserName, not from response. Double quotes are
        // stripped, so "\"RAM\"" becomes RAM.
        String verifiedName = UserSession.verifiedUserName.replaceAll("[\"]", "");
        beneNameInput.setText(verifiedName);
    }

    /**
     * Cannot be cancelled. No closes the warning but leaves the verify button hidden, so only OK
     * allows another verification in this dialog.
     */
    @Override
    public void showVerifiedNameFailure(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.warning_dialog);
        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        text.setText(message);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
        Button dialogButtonNo = (Button) dialog.findViewById(R.id.btnNo);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                verifyButton.setVisibility(View.VISIBLE);
            }
        });
        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Handles every entry in turn. SUCCESS reloads beneficiaries, shows the buttons, sets the
     * charge and fills the summary. A FAILURE whose message contains Remitter sets senderMobile
     * and opens the registration prompt. Any other status or message shows nothing beyond closing
     * progress.
     */
    @Override
    public void showSenderDetails(ArrayList<SenderDetail> senderDetails) {
        dismissProgressDialog();
        for (SenderDetail senderDetail : senderDetails) {
            if (senderDetail.getStatus().equalsIgnoreCase("SUCCESS")) {
                reloadBeneficiaries();
                txListButton.setVisibility(View.VISIBLE);
                addBenButton.setVisibility(View.VISIBLE);
                // Logs the old charge before it is set, e.g. 0.0 on the first lookup.
                Log.i("Charge :", String.valueOf(verificationCharge));
                // The verify dialog quotes this charge, the same after every successful lookup.
                verificationCharge = 1.0f;
                chargeAmount = String.valueOf(verificationCharge);
                Log.i("VerificationCharge :", String.valueOf(verificationCharge));
                senderNameText.setText(senderDetail.getFirstName());
                senderPincodeText.setText(senderDetail.getPincode());
                utilizedText.setText(senderDetail.getConsumedLimit());
                availableText.setText(senderDetail.getRemainingLimit());
            } else if (senderDetail.getStatus().equalsIgnoreCase("FAILURE")) {
                if (senderDetail.getMessage().contains("Remitter")) {
                    senderMobile = mobileInput.getText().toString();
                    showErrorMessage(senderDetail.getMessage());
                }
            }
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showEmptyNumberError() {

    }

    /**
     * Registration runs in two steps. The register button asks the presenter to validate, and
     * onSenderReady then triggers the actual registration.
     */
    private void showRegisterDialog() {
        registerDialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
        registerDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        registerDialog.setContentView(R.layout.dialog_sender_registration);
        registerDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
                R.mipmap.ic_launcher);
        registerDialog.setTitle("Sender Registration");
        registerMobileInput = (EditText) registerDialog.findViewById(R.id.edtSenderMobileNumber);
        registerFirstNameInput = (EditText) registerDialog.findViewById(R.id.edtFirstName);
        registerLastNameInput = (EditText) registerDialog.findViewById(R.id.edtLastName);
        registerAddressInput = (EditText) registerDialog.findViewById(R.id.edtAddress);
        registerPincodeInput = (EditText) registerDialog.findViewById(R.id.edtPincode);
        clearRegisterButton = (Button) registerDialog.findViewById(R.id.btnClear);
        // Prefilled from senderMobile and disabled, so the clear button below leaves it alone.
        registerMobileInput.setText(senderMobile);
        registerMobileInput.setEnabled(false);
        registerFirstNameInput.requestFocus();
        registerSenderButton = (Button) registerDialog.findViewById(R.id.btnSenderRegistration);
        registerDialog.show();
        registerSenderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                senderRegistrationPresenter.validateSender();
            }
        });
        clearRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerFirstNameInput.setText("");
                registerLastNameInput.setText("");
                registerAddressInput.setText("");
                registerPincodeInput.setText("");
                registerFirstNameInput.setError(null);
                registerLastNameInput.setError(null);
                registerAddressInput.setError(null);
                registerPincodeInput.setError(null);
            }
        });
    }

    /**
     * registerMobileInput exists only after showRegisterDialog. It holds senderMobile as copied
     * when the dialog opened.
     */
    @Override
    public String getRegistrationMobile() {
        registerMobileInput.setTypeface(typeface);
        return registerMobileInput.getText().toString();
    }

    /**
     * Trimmed like the other registration getters, so surrounding spaces never reach the
     * presenter.
     */
    @Override
    public String getAddress() {
        return registerAddressInput.getText().toString().trim();
    }

    @Override
    public String getPincode() {
        return registerPincodeInput.getText().toString().trim();
    }

    @Override
    public String getFirstName() {
        registerFirstNameInput.setTypeface(typeface);
        return registerFirstNameInput.getText().toString().trim();
    }

    /**
     * Sets the required error on the first-name field alone.
     */
    @Override
    public void promptSenderDetails() {
        registerFirstNameInput.setError(String.format(Messages.REQUIRED_FIELD_FORMAT, "first name"));
    }

    @Override
    public void onSenderReady() {
        senderRegistrationPresenter.registerSender();

    }
}
