/*
 * Holds typed references to the distributor menu screen: twelve image buttons and two text labels
 * under a LinearLayout root. The constructor maps them once through mapBindings, using the
 * id-to-slot table in the static block, and keeps them in final fields. No variables are bound;
 * invalidateAll and executeBindings only raise and clear the dirty flags under the object's lock.
 */
package in.solnodor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.solnodor.R;

public class FragmentDistributorBinding extends ViewDataBinding {
    
    /**
     * There are no included layouts, so null is passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its position in the bindings array. Position 0 is left for the root view.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnViewCompliant, 1);
        sViewsWithIds.put(R.id.btnSearchNumber, 2);
        sViewsWithIds.put(R.id.btnStockReport, 3);
        sViewsWithIds.put(R.id.btnBalanceReverse, 4);
        sViewsWithIds.put(R.id.btnBalanceReport, 5);
        sViewsWithIds.put(R.id.btnChangeMobileNo, 6);
        sViewsWithIds.put(R.id.txtChangeMobNo, 7);
        sViewsWithIds.put(R.id.btnChangePassword, 8);
        sViewsWithIds.put(R.id.txtChangePass, 9);
        sViewsWithIds.put(R.id.btnCommiStructure, 10);
        sViewsWithIds.put(R.id.btnDownlineList, 11);
        sViewsWithIds.put(R.id.btnUserProfile, 12);
        sViewsWithIds.put(R.id.btnHelp, 13);
        sViewsWithIds.put(R.id.btnLogout, 14);
    }
    /**
     * Each field is set once in the constructor from its slot. For example, btnLogout is slot 14
     * and btnViewCompliant is slot 1.
     */
    public final ImageView btnBalanceReport;
    public final ImageView btnBalanceReverse;
    public final ImageView btnChangeMobileNo;
    public final ImageView btnChangePassword;
    public final ImageView btnCommiStructure;
    public final ImageView btnDownlineList;
    public final ImageView btnHelp;
    public final ImageView btnLogout;
    public final ImageView btnSearchNumber;
    public final ImageView btnStockReport;
    public final ImageView btnUserProfile;
    public final ImageView btnViewCompliant;
    private final LinearLayout rootLayout;
    public final TextView txtChangeMobNo;
    public final TextView txtChangePass;
    /**
     * -1 sets every bit, so hasPendingBindings() reports pending work right after construction.
     */
    private long mDirtyFlags = -1;
    
    public FragmentDistributorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 15 slots: root at 0 plus the 14 ids at 1 to 14. If a slot number and a cast
        // disagree, construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.btnBalanceReport = (ImageView) bindings[5];
        this.btnBalanceReverse = (ImageView) bindings[4];
        this.btnChangeMobileNo = (ImageView) bindings[6];
        this.btnChangePassword = (ImageView) bindings[8];
        this.btnCommiStructure = (ImageView) bindings[10];
        this.btnDownlineList = (ImageView) bindings[11];
        this.btnHelp = (ImageView) bindings[13];
        this.btnLogout = (ImageView) bindings[14];
        this.btnSearchNumber = (ImageView) bindings[2];
        this.btnStockReport = (ImageView) bindings[3];
        this.btnUserProfile = (ImageView) bindings[12];
        this.btnViewCompliant = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root LinearLayout is slot 0, and its tag is set to null after the lookup.
        this.rootLayout.setTag(null);
        this.txtChangeMobNo = (TextView) bindings[7];
        this.txtChangePass = (TextView) bindings[9];
        setRootTag(root);
        // Starts the binding dirty and requests a rebind, so executeBindings clears the flags.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // Synchronized with invalidateAll and executeBindings(), so the flags are never read
        // mid-update.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value is treated as pending until executeBindings sets 0.
                mDirtyFlags = 1;
        }
        requestRebind();
    }


    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset are done together under the lock. A concurrent invalidateAll
            // therefore leaves a nonzero value behind for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the layout has no variables; only the dirty flags are cleared
    }

    
    public static FragmentDistributorBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag names this layout. A missing tag fails as well, because
        // equals(null) is false.
        if (!"layout/fragment_distributor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDistributorBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in the layout, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so no change is handled.
        return false;
    }
}
