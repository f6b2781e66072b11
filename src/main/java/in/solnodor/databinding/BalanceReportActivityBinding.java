/*
 * Gives the balance report screen typed access to its two date inputs, its report type row and
 * spinner, a hidden row and the submit button. The views are looked up once in the constructor by
 * their slots in sViewsWithIds. The dirty flag only records whether executeBindings still has to
 * run; with no variables, that run just clears the flag.
 */
package in.solnodor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import in.solnodor.R;

/**
 * Binding for the balance report screen: the two date fields, the report type picker and its row,
 * the hidden row and the submit button.
 */
public class BalanceReportActivityBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The slot numbers here decide which array index each field is cast from in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fromDateInput, 1);
        sViewsWithIds.put(R.id.toDateInput, 2);
        sViewsWithIds.put(R.id.reportTypeLayout, 3);
        sViewsWithIds.put(R.id.reportTypeSpinner, 4);
        sViewsWithIds.put(R.id.hiddenLayout, 5);
        sViewsWithIds.put(R.id.submitButton, 6);
    }

    public final android.widget.EditText fromDateInput;
    public final android.widget.LinearLayout hiddenLayout;
    public final android.widget.LinearLayout reportTypeLayout;
    public final android.widget.Spinner reportTypeSpinner;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.Button submitButton;
    public final android.widget.EditText toDateInput;
    /**
     * Begins with every bit set, so the binding is pending from creation onward.
     */
    private long mDirtyFlags = -1;

    public BalanceReportActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots in all: the root at 0 and the six mapped ids at 1 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.fromDateInput = (android.widget.EditText) bindings[1];
        this.hiddenLayout = (android.widget.LinearLayout) bindings[5];
        this.reportTypeLayout = (android.widget.LinearLayout) bindings[3];
        this.reportTypeSpinner = (android.widget.Spinner) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the layout marker tag from the root before setRootTag attaches this binding.
        this.rootLayout.setTag(null);
        this.submitButton = (android.widget.Button) bindings[6];
        this.toDateInput = (android.widget.EditText) bindings[2];
        setRootTag(root);
        // Schedules the first pass of executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings resets the flag to zero.
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets one bit and asks for a rebind; the flag is written under the lock, so
            // hasPendingBindings always sees a settled value.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public static BalanceReportActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, including an untagged one, with
        // a RuntimeException.
        if (!"layout/activity_balance_report_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BalanceReportActivityBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        // The layout has no bound variables, so only the dirty flags are cleared.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as unknown.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, since there are no observed fields to trigger a rebind.
        return false;
    }
}
