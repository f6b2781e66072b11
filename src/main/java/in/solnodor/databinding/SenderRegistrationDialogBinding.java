/*
 * Gives typed access to the views of a dialog rooted in a LinearLayout: five text inputs, two
 * buttons, an inner LinearLayout, a SwipeRefreshLayout and a RecyclerView. A static id-to-slot
 * table drives mapBindings in the constructor, which then casts each slot into its field and
 * schedules a first rebind. With no variables or observed fields, the binding's sole state is the
 * dirty flag, which hasPendingBindings, invalidateAll and executeBindings share under one lock.
 */
package in.solnodor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import in.solnodor.R;

public class SenderRegistrationDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Ten ids fill slots 1 to 10. With the root in slot 0, the array passed to mapBindings holds
     * 11 entries.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout, 1);
        sViewsWithIds.put(R.id.edtSenderMobileNumber, 2);
        sViewsWithIds.put(R.id.edtLastName, 3);
        sViewsWithIds.put(R.id.edtFirstName, 4);
        sViewsWithIds.put(R.id.edtAddress, 5);
        sViewsWithIds.put(R.id.edtPincode, 6);
        sViewsWithIds.put(R.id.btnSenderRegistration, 7);
        sViewsWithIds.put(R.id.btnClear, 8);
        sViewsWithIds.put(R.id.swipeRefresh, 9);
        sViewsWithIds.put(R.id.listView, 10);
    }

    public final android.widget.Button btnClear;
    public final android.widget.Button btnSenderRegistration;
    public final android.widget.EditText edtAddress;
    public final android.widget.EditText edtFirstName;
    public final android.widget.EditText edtLastName;
    public final android.widget.EditText edtPincode;
    public final android.widget.EditText edtSenderMobileNumber;
    public final android.widget.LinearLayout layout;
    public final android.support.v7.widget.RecyclerView listView;
    private long mDirtyFlags = -1;
    private final android.widget.LinearLayout rootLayout;
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefresh;

    public SenderRegistrationDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // For example, R.id.edtPincode is mapped to 6, so bindings[6] becomes edtPincode. A slot
        // holding a view of another type makes its cast throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnClear = ((android.widget.Button) bindings[8] );
        this.btnSenderRegistration = ((android.widget.Button) bindings[7] );
        this.edtAddress = ((android.widget.EditText) bindings[5] );
        this.edtFirstName = ((android.widget.EditText) bindings[4] );
        this.edtLastName = ((android.widget.EditText) bindings[3] );
        this.edtPincode = ((android.widget.EditText) bindings[6] );
        this.edtSenderMobileNumber = ((android.widget.EditText) bindings[2] );
        this.layout = ((android.widget.LinearLayout) bindings[1] );
        this.listView = ((android.support.v7.widget.RecyclerView) bindings[10] );
        this.rootLayout = ((android.widget.LinearLayout) bindings[0] );
        // The root's tag carried the marker that bind() checks. It is cleared once mapping is
        // done, and setRootTag then links the root to this binding.
        this.rootLayout.setTag(null);
        this.swipeRefresh = ((android.support.v4.widget.SwipeRefreshLayout) bindings[9] );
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

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Runs after the lock is released, so the rebind request does not hold this binding's
        // monitor.
        requestRebind();
    }

    public static SenderRegistrationDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_sender_registration_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SenderRegistrationDialogBinding(bindingComponent, view);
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
        // Returns false for every id, because the layout declares no variables and nothing is
        // accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
