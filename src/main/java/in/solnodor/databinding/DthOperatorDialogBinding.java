/*
 * Binds a dialog layout whose ScrollView root holds six buttons and exposes each button as a typed
 * field. The constructor places the views into a seven-slot array by id, casts them into fields
 * and marks the binding dirty. executeBindings then only clears the flag, as the layout has no
 * variables or observed fields.
 */
package in.solnodor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import in.solnodor.R;

public class DthOperatorDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 1 to 6 map the button ids and slot 0 is the root, which gives the array length of 7
     * passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnAirtelDth, 1);
        sViewsWithIds.put(R.id.btnTataSky, 2);
        sViewsWithIds.put(R.id.btnDishTv, 3);
        sViewsWithIds.put(R.id.btnVideocon, 4);
        sViewsWithIds.put(R.id.btnSunDirect, 5);
        sViewsWithIds.put(R.id.btnBigTV, 6);
    }

    public final android.widget.Button btnAirtelDth;
    public final android.widget.Button btnBigTV;
    public final android.widget.Button btnDishTv;
    public final android.widget.Button btnSunDirect;
    public final android.widget.Button btnTataSky;
    public final android.widget.Button btnVideocon;
    private long mDirtyFlags = -1;
    private final android.widget.ScrollView rootScrollView;

    public DthOperatorDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // btnAirtelDth's id maps to 1, so bindings[1] is the view read into that field. Only the
        // slot numbers matter, not the order of the assignments below.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnAirtelDth = ((android.widget.Button) bindings[1] );
        this.btnBigTV = ((android.widget.Button) bindings[6] );
        this.btnDishTv = ((android.widget.Button) bindings[3] );
        this.btnSunDirect = ((android.widget.Button) bindings[5] );
        this.btnTataSky = ((android.widget.Button) bindings[2] );
        this.btnVideocon = ((android.widget.Button) bindings[4] );
        this.rootScrollView = ((android.widget.ScrollView) bindings[0] );
        this.rootScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the flag under the lock, then requests a rebind outside it. hasPendingBindings stays
     * true until executeBindings resets the flag to 0.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public static DthOperatorDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with a missing or different tag throws RuntimeException rather than being bound
        // with wrong casts.
        if (!"layout/dth_operator_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DthOperatorDialogBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        // The layout has no bound variables, so only the dirty flags are cleared.
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
