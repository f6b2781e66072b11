/*
 * Holds typed references to the views of the data card recharge screen: balance labels, number and
 * amount inputs, operator spinner, refreshable list and recharge button. The constructor maps them
 * in one pass through mapBindings, using the slot table from the static block. No binding
 * variables exist, so executeBindings only resets the dirty flags that invalidateAll raises.
 */
package in.solnodor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;

import in.solnodor.R;

public class FragmentDatacardBinding extends ViewDataBinding {
    
    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the bindings array. Index 0 is reserved for the root and
     * has no entry.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtBalance, 1);
        sViewsWithIds.put(R.id.txtWalletBalance, 2);
        sViewsWithIds.put(R.id.txtRechargeWallet, 3);
        sViewsWithIds.put(R.id.txtEarning, 4);
        sViewsWithIds.put(R.id.layout, 5);
        sViewsWithIds.put(R.id.editNumber, 6);
        sViewsWithIds.put(R.id.phoneBook, 7);
        sViewsWithIds.put(R.id.spOperator, 8);
        sViewsWithIds.put(R.id.editAmonut, 9);
        sViewsWithIds.put(R.id.swipeRefresh, 10);
        sViewsWithIds.put(R.id.listView, 11);
        sViewsWithIds.put(R.id.btnRecharge, 12);
    }
    /**
     * Each final field comes from the bindings slot its id has in sViewsWithIds. For example,
     * listView is slot 11.
     */
    public final Button btnRecharge;
    public final MaterialEditText editAmonut;
    public final MaterialEditText editNumber;
    public final FrameLayout layout;
    public final RecyclerView listView;
    /**
     * Unlike the other views, the root is private, so callers reach it through the binding's root
     * accessors.
     */
    private final LinearLayout rootLayout;
    public final ImageView phoneBook;
    public final Spinner spOperator;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView txtBalance;
    public final TextView txtEarning;
    public final TextView txtRechargeWallet;
    public final TextView txtWalletBalance;
    /**
     * Starts at -1, all bits set, so the binding is dirty until executeBindings() first runs.
     */
    private long mDirtyFlags = -1;
    
    public FragmentDatacardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 13 slots: the root at 0 and the 12 mapped ids at 1 to 12. The casts below must
        // agree with those slots, or construction fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.btnRecharge = (Button) bindings[12];
        this.editAmonut = (MaterialEditText) bindings[9];
        this.editNumber = (MaterialEditText) bindings[6];
        this.layout = (FrameLayout) bindings[5];
        this.listView = (RecyclerView) bindings[11];
        this.rootLayout = (LinearLayout) bindings[0];
        // bindings[0] is the root LinearLayout, and its tag is cleared after mapping.
        this.rootLayout.setTag(null);
        this.phoneBook = (ImageView) bindings[7];
        this.spOperator = (Spinner) bindings[8];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[10];
        this.txtBalance = (TextView) bindings[1];
        this.txtEarning = (TextView) bindings[4];
        this.txtRechargeWallet = (TextView) bindings[3];
        this.txtWalletBalance = (TextView) bindings[2];
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings is run to clear the
        // flags.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // Same lock as invalidateAll and executeBindings(), so the check never sees a half-written
        // value.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending in hasPendingBindings until executeBindings
                // writes 0.
                mDirtyFlags = 1;
        }
        requestRebind();
    }


    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under one lock. An invalidateAll during this call leaves a
            // nonzero value for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the layout has no variables; only the dirty flags are cleared
    }

    
    public static FragmentDatacardBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects views inflated from any other layout. A view with a null tag fails too, since
        // equals(null) is false.
        if (!"layout/fragment_datacard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDatacardBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change is ever handled.
        return false;
    }
}
