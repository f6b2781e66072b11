/*
 * Exposes the views of a screen rooted in a LinearLayout: seven text inputs, eight check boxes and
 * two buttons, each as a typed public field. The constructor asks mapBindings to place the tagged
 * views into an 18-slot array by the static id table, casts each slot into its field and then
 * invalidates, which requests the first rebind. No variables or observed fields exist, so
 * executeBindings only resets the dirty flag that hasPendingBindings reads under the same lock.
 */
package in.solnodor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import in.solnodor.R;

public class UserActivationNavigationBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Seventeen ids fill slots 1 to 17 and slot 0 is the root, so the array size is 18. A new view
     * needs a new unique slot here and a matching size and cast in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.editProprietorName, 1);
        sViewsWithIds.put(R.id.editName, 2);
        sViewsWithIds.put(R.id.editShopName, 3);
        sViewsWithIds.put(R.id.editAddress, 4);
        sViewsWithIds.put(R.id.editPin, 5);
        sViewsWithIds.put(R.id.editMobileNo, 6);
        sViewsWithIds.put(R.id.edtMarsID, 7);
        sViewsWithIds.put(R.id.chk_all, 8);
        sViewsWithIds.put(R.id.chk_mobile, 9);
        sViewsWithIds.put(R.id.chk_dth, 10);
        sViewsWithIds.put(R.id.chk_datacard, 11);
        sViewsWithIds.put(R.id.chk_postpaid, 12);
        sViewsWithIds.put(R.id.chk_electricity, 13);
        sViewsWithIds.put(R.id.checkMobileNew, 14);
        sViewsWithIds.put(R.id.checkInsurance, 15);
        sViewsWithIds.put(R.id.btnSubmit, 16);
        sViewsWithIds.put(R.id.btnClear, 17);
    }

    public final android.widget.Button btnClear;
    public final android.widget.Button btnSubmit;
    public final android.widget.CheckBox checkInsurance;
    public final android.widget.CheckBox checkMobileNew;
    public final android.widget.CheckBox chkAll;
    public final android.widget.CheckBox chkDatacard;
    public final android.widget.CheckBox chkDth;
    public final android.widget.CheckBox chkElectricity;
    public final android.widget.CheckBox chkMobile;
    public final android.widget.CheckBox chkPostpaid;
    public final android.widget.EditText editAddress;
    public final android.widget.EditText editMobileNo;
    public final android.widget.EditText editName;
    public final android.widget.EditText editPin;
    public final android.widget.EditText editProprietorName;
    public final android.widget.EditText editShopName;
    public final android.widget.EditText edtMarsID;
    /**
     * Starting at -1 sets every bit, so hasPendingBindings() reports pending work even before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1;
    public final android.widget.LinearLayout rootLayout;

    public UserActivationNavigationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // R.id.chk_all maps to 8, so bindings[8] is cast to chkAll. Each cast must match the
        // view's real type, or it throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0] );
        // Clears the layout marker tag that bind() checked, after mapBindings has walked the tree.
        // setRootTag below then links the root view to this binding.
        this.rootLayout.setTag(null);
        this.btnClear = ((android.widget.Button) bindings[17] );
        this.btnSubmit = ((android.widget.Button) bindings[16] );
        this.checkInsurance = ((android.widget.CheckBox) bindings[15] );
        this.checkMobileNew = ((android.widget.CheckBox) bindings[14] );
        this.chkAll = ((android.widget.CheckBox) bindings[8] );
        this.chkDatacard = ((android.widget.CheckBox) bindings[11] );
        this.chkDth = ((android.widget.CheckBox) bindings[10] );
        this.chkElectricity = ((android.widget.CheckBox) bindings[13] );
        this.chkMobile = ((android.widget.CheckBox) bindings[9] );
        this.chkPostpaid = ((android.widget.CheckBox) bindings[12] );
        this.editAddress = ((android.widget.EditText) bindings[4] );
        this.editMobileNo = ((android.widget.EditText) bindings[6] );
        this.editName = ((android.widget.EditText) bindings[2] );
        this.editPin = ((android.widget.EditText) bindings[5] );
        this.editProprietorName = ((android.widget.EditText) bindings[1] );
        this.editShopName = ((android.widget.EditText) bindings[3] );
        this.edtMarsID = ((android.widget.EditText) bindings[7] );
        setRootTag(root);
        // Resets the flags from -1 to 1 and requests a rebind, only after all fields are assigned.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use, so a flag
        // change from another thread is seen.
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

    public static UserActivationNavigationBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing tag fails too, since equals on the literal returns false for null, and the
        // message then prints null.
        if (!"layout/activity_user_activation_navigation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserActivationNavigationBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        // The layout has no bound variables, so only the dirty flags are cleared.
        synchronized (this) {
            // Copies and resets the flag in one locked step, so hasPendingBindings reports false
            // from here on until the next invalidateAll.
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
