/*
 * Holds typed references to the views of the activation form, so callers reach them without
 * findViewById. The constructor looks the views up once through mapBindings, using the id-to-slot
 * table built in the static block, and stores each slot in a final field. The layout has no
 * binding variables, so setVariable and onFieldChange accept nothing.
 */
package in.solnodor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import in.solnodor.R;

public class ActivityActivationBinding extends ViewDataBinding {
    
    /**
     * There are no included layouts, so null goes to mapBindings as the includes table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for mapBindings: each view id gets its index in the bindings array. Slot 0
     * has no entry because it holds the root layout.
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
    /**
     * Each field is filled once in the constructor from the slot its id has in sViewsWithIds. For
     * example, btnSubmit comes from slot 16.
     */
    public final Button btnClear;
    public final Button btnSubmit;
    public final CheckBox checkInsurance;
    public final CheckBox checkMobileNew;
    public final CheckBox chkAll;
    public final CheckBox chkDatacard;
    public final CheckBox chkDth;
    public final CheckBox chkElectricity;
    public final CheckBox chkMobile;
    public final CheckBox chkPostpaid;
    public final EditText editAddress;
    public final EditText editMobileNo;
    public final EditText editName;
    public final EditText editPin;
    public final EditText editProprietorName;
    public final EditText editShopName;
    public final EditText edtMarsID;
    public final LinearLayout rootLayout;
    /**
     * -1 has every bit set, so the binding counts as dirty from construction; hasPendingBindings()
     * only compares against 0.
     */
    private long mDirtyFlags = -1;
    
    public ActivityActivationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 18 slots: the root at 0 plus the 17 ids at 1 to 17. Each cast below depends on
        // these slot numbers matching the static table. A view of another type throws
        // ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.btnClear = (Button) bindings[17];
        this.btnSubmit = (Button) bindings[16];
        this.checkInsurance = (CheckBox) bindings[15];
        this.checkMobileNew = (CheckBox) bindings[14];
        this.chkAll = (CheckBox) bindings[8];
        this.chkDatacard = (CheckBox) bindings[11];
        this.chkDth = (CheckBox) bindings[10];
        this.chkElectricity = (CheckBox) bindings[13];
        this.chkMobile = (CheckBox) bindings[9];
        this.chkPostpaid = (CheckBox) bindings[12];
        this.editAddress = (EditText) bindings[4];
        this.editMobileNo = (EditText) bindings[6];
        this.editName = (EditText) bindings[2];
        this.editPin = (EditText) bindings[5];
        this.editProprietorName = (EditText) bindings[1];
        this.editShopName = (EditText) bindings[3];
        this.edtMarsID = (EditText) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root is bindings[0]. Its view tag is set to null once the mapping above has run.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Raises the dirty flags and requests a rebind, so executeBindings gets called and clears
        // them.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as invalidateAll and executeBindings(), so the flags are never read
        // mid-update.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // resets the flags to 0.
                mDirtyFlags = 1;
        }
        requestRebind();
    }


    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one locked step. An invalidateAll that arrives during
            // this call sets a fresh nonzero value, which the next pass sees.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the layout has no variables; only the dirty flags are cleared
    }

    
    public static ActivityActivationBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's name is accepted. An untagged view also fails,
        // because equals(null) is false, and the message then ends in "null".
        if (!"layout/activity_activation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityActivationBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable ids, because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so no field change is handled.
        return false;
    }
}
