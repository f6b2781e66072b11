/*
 * Wraps an inflated dialog layout whose root is a ScrollView and gives typed fields for its
 * fourteen id-tagged views, among them buttons, text inputs, a bank AutoCompleteTextView, a
 * SwipeRefreshLayout and a RecyclerView. The static id table tells mapBindings which array slot
 * each view goes into, and the constructor casts each slot into its field. The binding holds no
 * variables, so its only state is mDirtyFlags, which hasPendingBindings, invalidateAll and
 * executeBindings all guard with the same lock on this.
 */
package in.solnodor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import in.solnodor.R;

public class AddBeneficiaryDialogBinding extends ViewDataBinding {

    /**
     * Null because this layout includes no other bound layouts, so mapBindings has no nested
     * bindings to create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array mapBindings returns. Slot 0 is left for the root
     * view, so the highest slot, 14, gives the array size of 15 used in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtBeneNumber, 1);
        sViewsWithIds.put(R.id.layout, 2);
        sViewsWithIds.put(R.id.edtSenderMobileNumber, 3);
        sViewsWithIds.put(R.id.spBank, 4);
        sViewsWithIds.put(R.id.edtIFSC, 5);
        sViewsWithIds.put(R.id.btnSearch, 6);
        sViewsWithIds.put(R.id.edtAccountNumber, 7);
        sViewsWithIds.put(R.id.btnVerify, 8);
        sViewsWithIds.put(R.id.edtBeneficiaryName, 9);
        sViewsWithIds.put(R.id.edtSenderId, 10);
        sViewsWithIds.put(R.id.swipeRefresh, 11);
        sViewsWithIds.put(R.id.listView, 12);
        sViewsWithIds.put(R.id.btnAddBeneficiary, 13);
        sViewsWithIds.put(R.id.btnClear, 14);
    }

    public final android.widget.Button btnAddBeneficiary;
    public final android.widget.Button btnClear;
    public final android.widget.Button btnSearch;
    public final android.widget.Button btnVerify;
    public final android.widget.EditText edtAccountNumber;
    public final android.widget.EditText edtBeneficiaryName;
    public final android.widget.EditText edtIFSC;
    public final com.rengwuxian.materialedittext.MaterialEditText edtSenderId;
    public final android.widget.EditText edtSenderMobileNumber;
    public final android.widget.FrameLayout layout;
    private long mDirtyFlags = -1;
    public final android.support.v7.widget.RecyclerView listView;
    private final android.widget.ScrollView rootScrollView;
    public final android.widget.AutoCompleteTextView spBank;
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefresh;
    public final android.widget.TextView txtBeneNumber;

    public AddBeneficiaryDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // For example, R.id.btnSearch is mapped to 6, so the view with that id comes back in
        // bindings[6] and is cast to btnSearch below. A view whose type differs from its cast
        // throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.btnAddBeneficiary = ((android.widget.Button) bindings[13] );
        this.btnClear = ((android.widget.Button) bindings[14] );
        this.btnSearch = ((android.widget.Button) bindings[6] );
        this.btnVerify = ((android.widget.Button) bindings[8] );
        this.edtAccountNumber = ((android.widget.EditText) bindings[7] );
        this.edtBeneficiaryName = ((android.widget.EditText) bindings[9] );
        this.edtIFSC = ((android.widget.EditText) bindings[5] );
        this.edtSenderId = ((com.rengwuxian.materialedittext.MaterialEditText) bindings[10] );
        this.edtSenderMobileNumber = ((android.widget.EditText) bindings[3] );
        this.layout = ((android.widget.FrameLayout) bindings[2] );
        this.listView = ((android.support.v7.widget.RecyclerView) bindings[12] );
        this.rootScrollView = ((android.widget.ScrollView) bindings[0] );
        // Clears the root's plain tag, which held the layout marker that bind() checks. setRootTag
        // below then attaches this binding to the root view.
        this.rootScrollView.setTag(null);
        this.spBank = ((android.widget.AutoCompleteTextView) bindings[4] );
        this.swipeRefresh = ((android.support.v4.widget.SwipeRefreshLayout) bindings[11] );
        this.txtBeneNumber = ((android.widget.TextView) bindings[1] );
        setRootTag(root);
        // Called last, after every field is set, so the rebind it requests sees a fully built
        // binding. It also drops the flags from -1 to 1.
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
        requestRebind();
    }

    public static AddBeneficiaryDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view not tagged with exactly this marker, including one with no tag, since
        // equals on the literal returns false for null. The exception message then shows the tag
        // it found.
        if (!"layout/dialog_addbenefeciary_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddBeneficiaryDialogBinding(bindingComponent, view);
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
        // Returns false for every id, as the layout declares no variables to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
