/*
 * Holds typed references to the DTH recharge screen: balance labels, a header image, number and
 * amount fields, an operator spinner, two buttons and a refreshable list. The constructor resolves
 * them through mapBindings with the slot table from the static block. The layout binds no
 * variables, so executeBindings only clears the dirty flags that invalidateAll sets.
 */
package in.solnodor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import in.solnodor.R;

public class FragmentDthBinding extends ViewDataBinding {
    
    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table. Each id's value is its index in the bindings array, and index 0 is the
     * root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtBalance, 1);
        sViewsWithIds.put(R.id.txtWalletBalance, 2);
        sViewsWithIds.put(R.id.txtRechargeWallet, 3);
        sViewsWithIds.put(R.id.txtEarning, 4);
        sViewsWithIds.put(R.id.imageView2, 5);
        sViewsWithIds.put(R.id.editNumber, 6);
        sViewsWithIds.put(R.id.spOperator, 7);
        sViewsWithIds.put(R.id.editAmonut, 8);
        sViewsWithIds.put(R.id.btnLastfive, 9);
        sViewsWithIds.put(R.id.btnRecharge, 10);
        sViewsWithIds.put(R.id.swipeRefresh, 11);
        sViewsWithIds.put(R.id.listView, 12);
    }
    public final Button btnLastfive;
    public final Button btnRecharge;
    public final EditText editAmonut;
    public final EditText editNumber;
    /**
     * Filled from slot 5, which is the view with id imageView2 in the table.
     */
    public final ImageView headerImage;
    public final RecyclerView listView;
    private final LinearLayout rootLayout;
    public final Spinner spOperator;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView txtBalance;
    public final TextView txtEarning;
    public final TextView txtRechargeWallet;
    public final TextView txtWalletBalance;
    /**
     * -1 has all bits set, so the binding starts dirty; hasPendingBindings() only tests against 0.
     */
    private long mDirtyFlags = -1;
    
    public FragmentDthBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 13 slots: the root at 0 plus the 12 ids at 1 to 12. The casts depend on these
        // slots matching the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.btnLastfive = (Button) bindings[9];
        this.btnRecharge = (Button) bindings[10];
        this.editAmonut = (EditText) bindings[8];
        this.editNumber = (EditText) bindings[6];
        this.headerImage = (ImageView) bindings[5];
        this.listView = (RecyclerView) bindings[12];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root is slot 0, and its tag is cleared once mapping is done.
        this.rootLayout.setTag(null);
        this.spOperator = (Spinner) bindings[7];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[11];
        this.txtBalance = (TextView) bindings[1];
        this.txtEarning = (TextView) bindings[4];
        this.txtRechargeWallet = (TextView) bindings[3];
        this.txtWalletBalance = (TextView) bindings[2];
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, which leads to executeBindings clearing
        // the flags.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // Locks on this, like invalidateAll and executeBindings, so the read never overlaps a
        // write of the flags.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true until the next executeBindings.
                mDirtyFlags = 1;
        }
        requestRebind();
    }


    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under one lock means an invalidateAll racing this call is kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the layout has no variables; only the dirty flags are cleared
    }

    
    public static FragmentDthBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's name passes. An untagged view fails, since
        // equals(null) is false.
        if (!"layout/fragment_dth_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDthBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so no id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so changes are never handled.
        return false;
    }
}
