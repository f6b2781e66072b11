/*
 * Renders each menu option as a tappable text row and routes a tap by the option's id. Most ids
 * open a fixed screen. Id "0" asks a balance presenter for the balance, using the hosting context
 * as the presenter's view. Id "8" asks for confirmation in a dialog before returning to the login
 * screen. Any other id does nothing. All routing happens inside the listener that bindOption
 * attaches each time a row is bound.
 */
package in.solnodor.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import in.solnodor.HelpActivity;
import in.solnodor.R;
import in.solnodor.balanceTransfer.BalanceReverseActivity;
import in.solnodor.balanceTransfer.BalanceTransferActivity;
import in.solnodor.changePassword.ChangePasswordActivity;
import in.solnodor.balance.BalancePresenter;
import in.solnodor.balance.BalancePresenterImpl;
import in.solnodor.balance.BalanceView;
import in.solnodor.downlinelist.DownlineListActivityMain;
import in.solnodor.model.MenuOption;
import in.solnodor.login.LoginActivity;
import in.solnodor.report.balanceReport.BalanceReportActivity;
import in.solnodor.report.dayreport.DayReportActivity;
import in.solnodor.report.lasttransaction.LastTransactionActivity;
import in.solnodor.report.searchMobile.SearchNumberActivity;
import in.solnodor.userActivation.UserActivationNavigation;

import java.util.ArrayList;
import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter {

    /**
     * Starts every screen and, for id "0", is cast to BalanceView, so any context that lists a
     * balance option must implement that interface.
     */
    Context context;
    private List<MenuOption> options;
    /**
     * Replaced by a new presenter on each tap of the balance option; nothing else in this adapter
     * reads it.
     */
    BalancePresenter loader;

    /**
     * Keeps the passed list itself rather than a copy, so later edits to it appear only after the
     * RecyclerView is notified.
     */
    public OptionAdapter(Context context, ArrayList<MenuOption> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns OptionViewHolder, whatever the
        // viewType.
        bindOption((OptionAdapter.OptionViewHolder) holder, position);
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        public TextView optionText;

        public OptionViewHolder(View view) {
            super(view);
            optionText = (TextView) view.findViewById(R.id.txtListItem);

        }
    }

    /**
     * Inflates one menu row.
     */
    public OptionViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; viewType is ignored,
        // so every row uses the same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_option_list, parent, false);
        return new OptionAdapter.OptionViewHolder(view);
    }

    /**
     * Shows the option title and opens the matching screen when it is tapped.
     */
    public void bindOption(OptionViewHolder optionViewHolder, int position) {
        // Final so the listener below captures the option bound at this position; when the holder
        // is recycled, its next bind replaces the listener.
        final MenuOption option = options.get(position);

        optionViewHolder.optionText.setText(option.getTitle());

        optionViewHolder.optionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are compared as exact strings, so "01" or " 1" matches nothing and the tap
                // is ignored; a null id throws here. The order of the tests does not matter
                // because each id is distinct.
                if (option.getId().equals("1")) {
                    Intent intent = new Intent(context, LastTransactionActivity.class);
                    context.startActivity(intent);
                } else if (option.getId().equals("2")) {
                    Intent intent = new Intent(context, DayReportActivity.class);
                    context.startActivity(intent);
                } else if (option.getId().equals("0")) {
                    // Throws ClassCastException if the context is not a BalanceView; this adapter
                    // does not handle the outcome of the request.
                    loader = new BalancePresenterImpl((BalanceView) context);
                    loader.requestBalance();
                } else if (option.getId().equals("3")) {
                    Intent intent = new Intent(context, SearchNumberActivity.class);
                    context.startActivity(intent);
                } else if (option.getId().equals("4")) {
                    Intent intent = new Intent(context, BalanceTransferActivity.class);
                    context.startActivity(intent);
                } else if (option.getId().equals("5")) {
                    Intent intent = new Intent(context, BalanceReportActivity.class);
                    context.startActivity(intent);
                } else if (option.getId().equals("6")) {
                    Intent intent = new Intent(context, UserActivationNavigation.class);
                    context.startActivity(intent);
                } else if (option.getId().equals("7")) {
                    Intent intent = new Intent(context, DownlineListActivityMain.class);
                    context.startActivity(intent);
                } else if (option.getId().equals("9")) {
                    Intent intent = new Intent(context, BalanceReverseActivity.class);
                    context.startActivity(intent);
                } else if (option.getId().equals("10")) {
                    Intent intent = new Intent(context, ChangePasswordActivity.class);
                    context.startActivity(intent);
                } else if (option.getId().equals("11")) {
                    Intent intent = new Intent(context, HelpActivity.class);
                    context.startActivity(intent);
                }else if(option.getId().equals("8")) {
                    // Built anew on each logout tap; warning_dialog must provide text_dialog,
                    // btn_dialog and btnNo, otherwise the lookups return null and the calls below
                    // throw.
                    final Dialog dialog=new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // The Back key and touches outside cannot close it, so only the two buttons
                    // end the dialog.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.warning_dialog);
                    TextView messageText=(TextView)dialog.findViewById(R.id.text_dialog);
                    messageText.setText("Are you sure to logout?");

                    Button okButton=(Button)dialog.findViewById(R.id.btn_dialog);
                    Button noButton=(Button)dialog.findViewById(R.id.btnNo);

                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The login screen is started first, in place of every signed-in
                            // screen, and the dialog dismissed afterwards.
                            Intent intent=new Intent(context,LoginActivity.class);
                            // CLEAR_TASK takes effect only together with NEW_TASK; together they
                            // empty the back stack, so Back from login leads out of the app.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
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

            }
        });
    }
}
