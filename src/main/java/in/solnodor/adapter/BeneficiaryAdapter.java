/*
 * Binds beneficiary records into list rows and runs the money-transfer, delete and OTP dialogs
 * that those rows open. A row click stores the chosen sender and beneficiary ids in static fields,
 * opens a dialog and starts a background task with this adapter as its callback. The reply lands
 * in one of the callback methods, which hide the loading and progress dialogs, dismiss the current
 * dialog and show a result or OTP prompt. The transfer dialog and both OTP dialogs share the
 * currentDialog field, so dismissTransferDialog closes whichever opened last. The loading dialog
 * and its handler are created while binding, so showLoading and hideLoading work only after a row
 * has been bound.
 */
package in.solnodor.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import in.solnodor.Home.HomeActivity;
import in.solnodor.CustomProgressDialog;
import in.solnodor.R;
import in.solnodor.moneytransfer.beneficiary.Beneficiary;
import in.solnodor.moneytransfer.beneficiary.BeneficiaryFragment;
import in.solnodor.mvp.registration.RegistrationCallback;
import in.solnodor.api.task.DeleteBeneficiaryRetryTask;
import in.solnodor.api.task.MoneyTransferTask;
import in.solnodor.api.task.DeleteBeneficiaryTask;
import in.solnodor.api.task.PassOtpTask;
import in.solnodor.api.task.DeleteBeneficiaryOtpTask;
import in.solnodor.api.task.ResendOtpTask;
import in.solnodor.api.task.TaskCallback;
import in.solnodor.userContent.Messages;
import in.solnodor.crypto.CryptoHelper;

import java.util.ArrayList;

/**
 * Adapter for the beneficiary list that also runs the transfer and OTP dialogs. It passes itself
 * as the callback to every task it starts, so all replies arrive in the same onSuccess,
 * onTransferSuccess, onFailure, onOtpRequired and onVerificationPending methods.
 */
public class BeneficiaryAdapter extends RecyclerView.Adapter implements RegistrationCallback, TaskCallback {
    /**
     * Set by a row's action click, its not-verified icon click or a verified row's delete click,
     * and read by resendOtp as the first task parameter. It is static, so every adapter instance
     * sees the last value written.
     */
    public static String selectedSenderId;
    /**
     * Second ResendOtpTask parameter, set by the same clicks as selectedSenderId.
     */
    public static String selectedBeneficiaryId;
    public static String[] transferModes;
    /**
     * Holds the sender id given to requestDeleteOtp. It is read back as the first OTP-verify
     * parameter in the onOtpRequired dialog.
     */
    public static String deleteSenderId;
    /**
     * Holds the beneficiary id given to requestDeleteOtp. It is read back as the second
     * OTP-verify parameter.
     */
    public static String deleteBeneficiaryId;
    /**
     * Created in showTransferDialog and shown once a transfer starts. It stays null until the
     * first transfer dialog opens, which is why dismissProgress checks for null.
     */
    public ProgressDialog progressDialog;
    /**
     * Holds the most recent transfer or OTP dialog. Each new dialog overwrites the reference.
     */
    Dialog currentDialog;
    /**
     * Set only by the spinner listener in showTransferDialog, so it is null until that listener
     * has run.
     */
    String transferMode;
    BeneficiaryFragment fragment;
    private ArrayList<Beneficiary> beneficiaries;
    Context context;
    EditText amountInput;
    TextView receiverNameView;
    TextView bankNameView;
    TextView ifscView;
    Button submitButton, otpResendButton, resendOtpButton;
    EditText otpInput;
    /**
     * The loading dialog, its handler and the dismiss runnable are replaced on every
     * bindViewHolder call, so these fields hold the objects made for the last row bound.
     */
    private CustomProgressDialog loadingDialog;
    private Runnable dismissRunnable;
    private Handler handler;
    ArrayAdapter<String> modeAdapter;
    Spinner modeSpinner;
    CryptoHelper cryptoHelper = new CryptoHelper();
    /**
     * amountRupees is the whole-rupee string sent with the transfer and shown again in the success
     * dialog. receiverName and bankName are copied from the dialog labels.
     */
    String amountRupees, receiverName, bankName;

    static {
        // Spinner entries for the transfer dialog. The selected position indexes this array, so
        // position 0 is "IMPS" and position 1 is "NEFT".
        transferModes = new String[]{"IMPS", "NEFT"};
    }

    /**
     * The list is stored, not copied, so changes the caller makes to it show up in later binds.
     */
    public BeneficiaryAdapter(Context context, BeneficiaryFragment fragment, ArrayList<Beneficiary> beneficiaries) {
        this.beneficiaries = beneficiaries;
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Only the fragment is set here; beneficiaries and context stay null. getItemCount, binding
     * and every dialog method read those fields, so use this instance only where none of them is
     * called.
     */
    public BeneficiaryAdapter(BeneficiaryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Stores both ids statically first, because the OTP dialog opened later from onOtpRequired
     * submits with them.
     */
    private void requestDeleteOtp(String senderId, String beneficiaryId) {
        deleteSenderId = senderId;
        deleteBeneficiaryId = beneficiaryId;
        String[] params = new String[]{senderId, beneficiaryId};
        runDeleteRetryTask(params);
    }

    /**
     * Positional order for DeleteBeneficiaryOtpTask: sender id, beneficiary id, then the OTP the
     * user typed.
     */
    private void deleteWithOtp(String senderId, String beneficiaryId, String otp) {
        String[] params = new String[]{senderId, beneficiaryId, otp};
        runDeleteOtpTask(params);
    }

    /**
     * Builds and shows the transfer dialog for one row and creates the progress dialog that the
     * submit button shows once MoneyTransferTask starts. The sender label shows senderId, while
     * the transfer itself sends BeneficiaryFragment.senderMobile.
     */
    private void showTransferDialog(final String accountNo, String bankName, String senderId, String receiverName, final String beneficiaryId, final String mobileNumber, String ifsc) {
        currentDialog = new Dialog(this.context, R.style.ThemeWithCorners);
        // The left icon has to be requested before setContentView, and the icon is set after it.
        this.currentDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        this.currentDialog.setContentView(R.layout.money_transfer_screen);
        this.currentDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.mipmap.ic_launcher);
        this.currentDialog.setTitle("Money Transfer");
        TextView title = (TextView) this.currentDialog.findViewById(R.id.text_dialog);
        // A new progress dialog is made for each transfer dialog. It is not cancelable, so only a
        // callback's dismissProgress closes it.
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setMessage("Please Wait....");
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setIndeterminateDrawable(this.context.getDrawable(R.mipmap.ic_launcher));
        this.progressDialog.setCancelable(false);
        this.currentDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.dismiss();
        this.currentDialog.show();
        this.amountInput = (EditText) this.currentDialog.findViewById(R.id.edtAmount);
        final Button btnMoneyTransfer = (Button) this.currentDialog.findViewById(R.id.btnMoneyTrans);
        TextView txtAccountNo = (TextView) this.currentDialog.findViewById(R.id.txtDialogAccount);
        this.bankNameView = (TextView) this.currentDialog.findViewById(R.id.txtDialogBank);
        // A TextView marquee scrolls only while the view is selected, so setSelected(true) is
        // needed for a long bank name to scroll. It stops after 5 repeats.
        this.bankNameView.setSelected(true);
        this.bankNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.bankNameView.setMarqueeRepeatLimit(5);
        TextView txtSender = (TextView) this.currentDialog.findViewById(R.id.txtDSender);
        this.receiverNameView = (TextView) this.currentDialog.findViewById(R.id.txtDReceiver);
        this.receiverNameView.setSelected(true);
        this.receiverNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.receiverNameView.setMarqueeRepeatLimit(5);
        this.ifscView = (TextView) this.currentDialog.findViewById(R.id.txtDialogIfsc);
        this.modeSpinner = (Spinner) this.currentDialog.findViewById(R.id.spTypeMoneyTransfer);
        this.modeAdapter = new ArrayAdapter<>(this.context, android.R.layout.simple_spinner_item, transferModes);
        this.modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.modeSpinner.setAdapter(this.modeAdapter);
        // Keeps transferMode in step with the spinner; the index i maps straight into
        // transferModes.
        this.modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                BeneficiaryAdapter.this.transferMode = transferModes[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        txtAccountNo.setText(accountNo);
        this.bankNameView.setText(bankName);
        txtSender.setText(senderId);
        this.receiverNameView.setText(receiverName);
        this.ifscView.setText(ifsc);
        // Read back from the labels after setText, so these fields hold exactly the text shown.
        this.receiverName = this.receiverNameView.getText().toString();
        this.bankName = this.bankNameView.getText().toString();
        btnMoneyTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is rejected before parsing so the user gets its own message.
                if (BeneficiaryAdapter.this.amountInput.getText().toString().isEmpty()) {
                    BeneficiaryAdapter.this.amountInput.setError("Please enter amount");
                    return;
                }
                Double amountRs;
                try {
                    // Double.parseDouble also accepts forms such as "1e3", which become 1000.0
                    // here.
                    amountRs = Double.parseDouble(BeneficiaryAdapter.this.amountInput.getText().toString());
                } catch (NumberFormatException e) {
                    BeneficiaryAdapter.this.amountInput.setError("Please enter valid amount");
                    return;
                }
                // Whole rupees only: the decimal part is dropped
                String[] str = String.valueOf(amountRs).split("\\.");
                // For 1500.75, String.valueOf gives "1500.75" and str[0] is "1500". For 2000 it
                // gives "2000.0" and str[0] is "2000".
                BeneficiaryAdapter.this.amountRupees = str[0];
                // 25000.00 is an inclusive upper limit: 25000 passes, and 25000.01 falls through
                // to the error below.
                if (amountRs.doubleValue() <= 25000.00) {
                    // Positional order for MoneyTransferTask: beneficiary id, transfer mode,
                    // whole-rupee amount, sender mobile.
                    String[] strings = new String[]{beneficiaryId, BeneficiaryAdapter.this.getTransferMode(), BeneficiaryAdapter.this.amountRupees, BeneficiaryFragment.senderMobile};
                    BeneficiaryAdapter.this.startTransfer(strings);
                    // Shown after the task starts. onTransferSuccess, onFailure and
                    // onVerificationPending dismiss it.
                    BeneficiaryAdapter.this.progressDialog.show();
                    return;
                }
                // Reached only for amounts above 25000. amountRupees already holds the whole part
                // of the rejected value at this point.
                BeneficiaryAdapter.this.amountInput.setError("Please enter valid amount");
            }
        });
    }

    /**
     * Deletes without an OTP and is used for unverified rows. The reply comes back through the
     * callback methods.
     */
    private void deleteBeneficiary(String senderId, String beneficiaryId) {
        String[] params = new String[]{senderId, beneficiaryId};
        runDeleteTask(params);
    }

    /**
     * Each run method makes a new task, sets this adapter as its callback before execute, and
     * passes params in the order the caller built them.
     */
    private void runDeleteRetryTask(String[] params) {
        DeleteBeneficiaryRetryTask beneficiaryTask = new DeleteBeneficiaryRetryTask();
        beneficiaryTask.callback = this;
        beneficiaryTask.execute(params);
    }

    private void runDeleteOtpTask(String[] params) {
        DeleteBeneficiaryOtpTask otpTask = new DeleteBeneficiaryOtpTask();
        otpTask.callback = this;
        otpTask.execute(params);
    }

    private void runDeleteTask(String[] params) {
        DeleteBeneficiaryTask otpTask = new DeleteBeneficiaryTask();
        otpTask.callback = this;
        otpTask.execute(params);
    }

    private void startTransfer(String[] params) {
        MoneyTransferTask transferTask = new MoneyTransferTask();
        transferTask.callback = this;
        transferTask.execute(params);
    }

    /**
     * The "resend OTP" prompt for an unverified row. Its OK button uses the static selectedSenderId
     * and selectedBeneficiaryId set by the click that opened it.
     */
    private void showNotVerifiedDialog() {
        final Dialog dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so Back does nothing and one of the two buttons must close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.warning_dialog);
        ((TextView) dialog.findViewById(R.id.text_dialog)).setText("Beneficiary notverified\nDo you want to resend OTP?");
        Button btnOK = (Button) dialog.findViewById(R.id.btn_dialog);
        Button btnCANCEL = (Button) dialog.findViewById(R.id.btnNo);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // resendOtp first shows the OTP entry dialog, and then this prompt is dismissed.
                BeneficiaryAdapter.this.resendOtp();
                dialog.dismiss();
            }
        });
        btnCANCEL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the OTP entry dialog before starting the task, so the field is ready when the OTP
     * arrives. The ids come from the static fields set by the last row click.
     */
    private void resendOtp() {
        showOtpEntryDialog();
        ResendOtpTask task = new ResendOtpTask();
        task.callback = this;
        task.execute(new String[]{selectedSenderId, selectedBeneficiaryId});
    }

    /**
     * Dismisses whatever currentDialog holds, which may be the transfer dialog or an OTP dialog.
     */
    private void dismissTransferDialog() {
        if (this.currentDialog != null) {
            this.currentDialog.dismiss();
        }
    }

    private void dismissProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public int getItemCount() {
        return this.beneficiaries.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself. Passing
     * parent still lets the row's layout params be resolved.
     */
    public BeneficiaryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new BeneficiaryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.beneficiary_list_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BeneficiaryViewHolder) holder, position);
    }

    /**
     * Fills one row and sets its click listeners. The listeners capture this position's
     * beneficiary, so a click acts on the record bound at that time.
     */
    public void bindViewHolder(final BeneficiaryViewHolder holder, int position) {
        final Beneficiary beneficiary = this.beneficiaries.get(position);
        // These three objects are created anew on every bind, replacing the ones from earlier
        // rows.
        this.handler = new Handler();
        this.loadingDialog = new CustomProgressDialog(this.context, R.drawable.progress);
        this.dismissRunnable = new Runnable() {
            @Override
            public void run() {
                if (BeneficiaryAdapter.this.loadingDialog.isShowing()) {
                    BeneficiaryAdapter.this.loadingDialog.dismiss();
                }
            }
        };
        holder.nameView.setText(beneficiary.getName());
        holder.bankView.setText(beneficiary.getBank());
        holder.accountNumberView.setText(beneficiary.getAccountNo());
        holder.ifscView.setText(beneficiary.getIfsc());
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isValidate "0" marks an unverified beneficiary, and the transfer is blocked with
                // a warning. Any other value, including null, opens the transfer dialog.
                if ("0".equalsIgnoreCase(beneficiary.getIsValidate())) {
                    final Dialog dialog = new Dialog(BeneficiaryAdapter.this.context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.warning_dialog);
                    ((TextView) dialog.findViewById(R.id.text_dialog)).setText("Verify OTP first");
                    Button btnOK = (Button) dialog.findViewById(R.id.btn_dialog);
                    Button btnCANCEL = (Button) dialog.findViewById(R.id.btnNo);
                    btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    btnCANCEL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;
                }
                BeneficiaryAdapter.this.showTransferDialog(beneficiary.getAccountNo(), beneficiary.getBank(), beneficiary.getSenderId(), beneficiary.getName(), beneficiary.getBeneficiaryId(), beneficiary.getMobileNumber(), beneficiary.getIfsc());
                // The ids are stored after the dialog opens. resendOtp reads them later, for
                // example from the onVerificationPending prompt.
                BeneficiaryAdapter.selectedBeneficiaryId = beneficiary.getBeneficiaryId();
                BeneficiaryAdapter.selectedSenderId = beneficiary.getSenderId();
            }
        });
        // Both icons are reset to GONE before one is made VISIBLE. Row views are recycled, and a
        // previous row's icon would otherwise stay visible.
        holder.verifiedIcon.setVisibility(View.GONE);
        holder.notVerifiedIcon.setVisibility(View.GONE);
        // A null or any other value leaves both icons hidden.
        if (beneficiary.getIsValidate() != null) {
            if (beneficiary.getIsValidate().equals("1")) {
                holder.verifiedIcon.setVisibility(View.VISIBLE);
            } else if (beneficiary.getIsValidate().equals("0")) {
                holder.notVerifiedIcon.setVisibility(View.VISIBLE);
                // Blink the "not verified" icon until the beneficiary is verified
                Animation anim = new AlphaAnimation(1.0f, 0.0f);
                // 500 ms fade out, then REVERSE fades it back in. With INFINITE repeats, one blink
                // takes 1 second.
                anim.setDuration(500);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(Animation.INFINITE);
                anim.setRepeatMode(Animation.REVERSE);
                holder.notVerifiedIcon.startAnimation(anim);
                // Only unverified rows get this listener. The ids are stored before the prompt
                // opens because its OK button resends with them.
                holder.notVerifiedIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BeneficiaryAdapter.selectedBeneficiaryId = beneficiary.getBeneficiaryId();
                        BeneficiaryAdapter.selectedSenderId = beneficiary.getSenderId();
                        BeneficiaryAdapter.this.showNotVerifiedDialog();
                    }
                });
            }
        }
        // Unverified rows ("0") are deleted at once. Verified rows ("1") run requestDeleteOtp.
        // A null or any other value does nothing.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null checks keep equals from throwing on a missing flag.
                if (beneficiary.getIsValidate() != null) {
                    if (beneficiary.getIsValidate().equals("0")) {
                        BeneficiaryAdapter.this.showLoading();
                        BeneficiaryAdapter.this.deleteBeneficiary(beneficiary.getSenderId(), beneficiary.getBeneficiaryId());
                        return;
                    }
                }
                if (beneficiary.getIsValidate() != null) {
                    if (beneficiary.getIsValidate().equals("1")) {
                        BeneficiaryAdapter.this.showLoading();
                        // Also stored in the selected ids, so a resend from the OTP dialog targets
                        // the same record.
                        BeneficiaryAdapter.selectedBeneficiaryId = beneficiary.getBeneficiaryId();
                        BeneficiaryAdapter.selectedSenderId = beneficiary.getSenderId();
                        BeneficiaryAdapter.this.requestDeleteOtp(beneficiary.getSenderId(), beneficiary.getBeneficiaryId());
                    }
                }
            }
        });
    }

    @Override
    public void onTransferSuccess(String message) {
        // Closes the loading, progress and transfer dialogs before showing the result, so only the
        // result dialog stays on screen.
        hideLoading();
        dismissProgress();
        dismissTransferDialog();
        // The reply is decrypted first. The success branch is chosen by a substring match on the
        // decrypted text.
        String msg = this.cryptoHelper.decrypt(message);
        if (msg.contains("Money transfer successful")) {
            final Dialog dialog = new Dialog(this.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.warning_dialog);
            ((TextView) dialog.findViewById(R.id.text_dialog)).setText(msg + "\n" + "Amount : ₹ " + this.amountRupees);
            Button btnOK = (Button) dialog.findViewById(R.id.btn_dialog);
            Button btnCANCEL = (Button) dialog.findViewById(R.id.btnNo);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // OK refreshes the list through the fragment; Cancel only closes the dialog.
                    BeneficiaryAdapter.this.fragment.reloadBeneficiaries();
                    BeneficiaryAdapter.this.fragment.loadBeneficiaries();
                    BeneficiaryAdapter.this.dismissTransferDialog();
                    dialog.dismiss();
                }
            });
            btnCANCEL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            final Dialog dialog = new Dialog(this.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.warning_dialog);
            ((TextView) dialog.findViewById(R.id.text_dialog)).setText(msg);
            Button btnOK = (Button) dialog.findViewById(R.id.btn_dialog);
            Button btnCANCEL = (Button) dialog.findViewById(R.id.btnNo);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BeneficiaryAdapter.this.fragment.reloadBeneficiaries();
                    ((HomeActivity) BeneficiaryAdapter.this.context).onDataEmpty();
                    BeneficiaryAdapter.this.fragment.loadBeneficiaries();
                    BeneficiaryAdapter.this.dismissTransferDialog();
                    dialog.dismiss();
                }
            });
            btnCANCEL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * The only parameter is the OTP itself. No beneficiary ids are passed, unlike deleteWithOtp.
     */
    public void submitOtp(String[] params) {
        PassOtpTask myAsyncTask = new PassOtpTask();
        myAsyncTask.callback = this;
        myAsyncTask.execute(params);
    }

    /**
     * Shows the response text as given, without decrypting it, unlike onTransferSuccess and
     * onFailure(String).
     */
    @Override
    public void onSuccess(String response) {
        hideLoading();
        final Dialog dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.warning_dialog);
        ((TextView) dialog.findViewById(R.id.text_dialog)).setText(response);
        Button btnOK = (Button) dialog.findViewById(R.id.btn_dialog);
        Button btnCANCEL = (Button) dialog.findViewById(R.id.btnNo);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK reloads the list through the fragment before closing.
                BeneficiaryAdapter.this.fragment.reloadBeneficiaries();
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog.dismiss();
            }
        });
        btnCANCEL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onFailure() {
    }

    /**
     * Opens an OTP dialog whose submit deletes with the ids stored by requestDeleteOtp. It reuses
     * currentDialog, so dismissTransferDialog closes it. The message argument is not shown.
     */
    @Override
    public void onOtpRequired(String message) {
        hideLoading();
        this.currentDialog = new Dialog(this.context, R.style.ThemeWithCorners);
        this.currentDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        this.currentDialog.setContentView(R.layout.dialog_pin);
        this.currentDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.mipmap.ic_launcher);
        this.currentDialog.setTitle("Enter OTP");
        this.currentDialog.setCanceledOnTouchOutside(false);
        this.otpInput = (EditText) this.currentDialog.findViewById(R.id.editPin);
        this.submitButton = (Button) this.currentDialog.findViewById(R.id.btnSubmmit);
        this.resendOtpButton = (Button) this.currentDialog.findViewById(R.id.btnResendOtp);
        this.currentDialog.show();
        this.resendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resend replaces this dialog with the one from showOtpEntryDialog, whose submit
                // goes through PassOtpTask instead of deleteWithOtp.
                BeneficiaryAdapter.this.dismissTransferDialog();
                BeneficiaryAdapter.this.resendOtp();
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected. The OTP's length and characters are not
                // checked.
                if (BeneficiaryAdapter.this.otpInput.getText().toString().equals("")) {
                    BeneficiaryAdapter.this.otpInput.setError("Enter otp first");
                    return;
                }
                BeneficiaryAdapter.this.deleteWithOtp(BeneficiaryAdapter.deleteSenderId, BeneficiaryAdapter.deleteBeneficiaryId, BeneficiaryAdapter.this.otpInput.getText().toString());
                // The dialog closes right after the task starts, and the result comes back through
                // the callback methods.
                BeneficiaryAdapter.this.dismissTransferDialog();
            }
        });
    }

    @Override
    public void onVerificationPending(String message) {
        // Closes only the progress dialog before asking whether to resend.
        dismissProgress();
        final Dialog dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.warning_dialog);
        ((TextView) dialog.findViewById(R.id.text_dialog)).setText(message + "\nDo you want to resend OTP?");
        Button btnOK = (Button) dialog.findViewById(R.id.btn_dialog);
        Button btnCANCEL = (Button) dialog.findViewById(R.id.btnNo);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK starts a resend with the static selected ids.
                BeneficiaryAdapter.this.resendOtp();
                dialog.dismiss();
            }
        });
        btnCANCEL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns null until the spinner listener has run. The value is sent as the transfer's second
     * parameter.
     */
    public String getTransferMode() {
        return this.transferMode;
    }

    public void hideLoading() {
        // removeCallbacks drops any pending post of dismissRunnable before dismissing. Requires
        // bindViewHolder to have run, since handler and loadingDialog are created only there.
        this.handler.removeCallbacks(this.dismissRunnable);
        if (this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFailure(String response) {
        // If parsing throws or there was no reply, this stays empty and the dialog below shows the
        // general error.
        String errorMsg = "";
        try {
            errorMsg = this.cryptoHelper.decrypt(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (errorMsg.isEmpty()) {
            errorMsg = Messages.errorMessage;
        }
        // Runs the same cleanup as onTransferSuccess, so a failure from any task closes the
        // loading, progress and current dialogs before the error shows.
        hideLoading();
        dismissProgress();
        dismissTransferDialog();
        final Dialog dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.warning_dialog);
        ((TextView) dialog.findViewById(R.id.text_dialog)).setText(errorMsg);
        Button btnOK = (Button) dialog.findViewById(R.id.btn_dialog);
        Button btnCANCEL = (Button) dialog.findViewById(R.id.btnNo);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnCANCEL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Requires a bound row, because loadingDialog is created in bindViewHolder.
     */
    public void showLoading() {
        this.loadingDialog.show();
    }

    /**
     * Replaces currentDialog with an OTP entry dialog whose submit sends the OTP through
     * PassOtpTask. Any previous currentDialog reference is lost without being dismissed.
     */
    public void showOtpEntryDialog() {
        // Closes the progress dialog if one exists, since this dialog can take over from the
        // transfer flow.
        dismissProgress();
        this.currentDialog = new Dialog(this.context, R.style.ThemeWithCorners);
        this.currentDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        this.currentDialog.setContentView(R.layout.dialog_pin);
        this.currentDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.mipmap.ic_launcher);
        this.currentDialog.setTitle("Enter OTP");
        this.otpInput = (EditText) this.currentDialog.findViewById(R.id.editPin);
        this.submitButton = (Button) this.currentDialog.findViewById(R.id.btnSubmmit);
        this.otpResendButton = (Button) this.currentDialog.findViewById(R.id.btnResendOtp);
        this.otpResendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BeneficiaryAdapter.this.dismissTransferDialog();
                BeneficiaryAdapter.this.resendOtp();
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BeneficiaryAdapter.this.otpInput.getText().toString().equals("")) {
                    // Same empty-only check as in onOtpRequired, with the error text built from
                    // the Messages format.
                    BeneficiaryAdapter.this.otpInput.setError(String.format(Messages.ENTER_FIRST_FORMAT, "otp"));
                    return;
                }
                String[] strings = new String[]{BeneficiaryAdapter.this.otpInput.getText().toString()};
                // The dialog stays open after submitting. onFailure(String) and onTransferSuccess
                // close it through dismissTransferDialog, while onSuccess leaves it open.
                BeneficiaryAdapter.this.submitOtp(strings);
            }
        });
        this.currentDialog.show();
    }

    /**
     * Looks up the row's views once per inflated row so binding does not repeat findViewById.
     */
    public class BeneficiaryViewHolder extends RecyclerView.ViewHolder {
        public TextView accountNumberView;
        public TextView actionView;
        public TextView bankView;
        public TextView deleteView;
        public TextView ifscView;
        public TextView nameView;
        /**
         * Package-private, unlike the text views. bindViewHolder toggles them per row.
         */
        ImageView notVerifiedIcon;
        ImageView verifiedIcon;

        public BeneficiaryViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.txtName);
            this.bankView = (TextView) itemView.findViewById(R.id.txtBankName);
            this.accountNumberView = (TextView) itemView.findViewById(R.id.txtAccountNumber);
            this.ifscView = (TextView) itemView.findViewById(R.id.txtIfscCode);
            this.actionView = (TextView) itemView.findViewById(R.id.txtAction);
            this.deleteView = (TextView) itemView.findViewById(R.id.txtdelete);
            this.verifiedIcon = (ImageView) itemView.findViewById(R.id.imgVerfied);
            this.notVerifiedIcon = (ImageView) itemView.findViewById(R.id.imgNotVerfied);
        }
    }
}
