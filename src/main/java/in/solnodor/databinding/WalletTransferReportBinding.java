/*
 * Binds a screen rooted in a LinearLayout that holds two text views, a button and a RecyclerView,
 * and exposes each as a typed field. The constructor maps the tagged views into a five-slot array,
 * casts them into fields and marks the binding dirty. With no variables, executeBindings only
 * clears that flag.
 */
package in.solnodor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import in.solnodor.R;

public class WalletTransferReportBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Four ids fill slots 1 to 4 with the root in slot 0, which gives the size of 5 passed to
     * mapBindings. For example, the listView id maps to 4, so bindings[4] is the RecyclerView.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtFromDate, 1);
        sViewsWithIds.put(R.id.txtToDate, 2);
        sViewsWithIds.put(R.id.btnShow, 3);
        sViewsWithIds.put(R.id.listView, 4);
    }

    public final android.widget.Button btnShow;
    public final android.support.v7.widget.RecyclerView listView;
    private long mDirtyFlags = -1;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView txtFromDate;
    public final android.widget.TextView txtToDate;

    public WalletTransferReportBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnShow = ((android.widget.Button) bindings[3] );
        this.listView = ((android.support.v7.widget.RecyclerView) bindings[4] );
        this.rootLayout = ((android.widget.LinearLayout) bindings[0] );
        this.rootLayout.setTag(null);
        this.txtFromDate = ((android.widget.TextView) bindings[1] );
        this.txtToDate = ((android.widget.TextView) bindings[2] );
        setRootTag(root);
        // Placed last so the rebind it requests runs against fully assigned fields.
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

    public static WalletTransferReportBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view whose tag is not exactly this string, null included, makes bind() throw instead
        // of casting the wrong views.
        if (!"layout/activity_wallet_transfer_report_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WalletTransferReportBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        // The layout has no bound variables, so only the dirty flags are cleared.
        synchronized (this) {
            // Reset under the lock so hasPendingBindings() returns false until invalidateAll()
            // sets the flag again.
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
