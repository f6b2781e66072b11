/*
 * Holds typed references to the views of a screen rooted in a LinearLayout: two text inputs, two
 * buttons, two text views and three inner LinearLayouts. The constructor has mapBindings sort the
 * tagged views into a ten-slot array by the static id table, casts each slot into its field and
 * requests the first rebind. Since the layout has no variables or observed fields, the dirty flag
 * is the only state, set by invalidateAll and cleared by executeBindings under one lock.
 */
package in.solnodor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import in.solnodor.R;

public class WalletToWalletTransferBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Nine ids fill slots 1 to 9 and slot 0 is the root, so the constructor asks for 10 slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtBalance, 1);
        sViewsWithIds.put(R.id.editContactNo, 2);
        sViewsWithIds.put(R.id.layViewButton, 3);
        sViewsWithIds.put(R.id.btnView, 4);
        sViewsWithIds.put(R.id.txtUsername, 5);
        sViewsWithIds.put(R.id.layAmount, 6);
        sViewsWithIds.put(R.id.editAmount, 7);
        sViewsWithIds.put(R.id.layButton, 8);
        sViewsWithIds.put(R.id.btnTransfer, 9);
    }

    public final android.widget.Button btnTransfer;
    public final android.widget.Button btnView;
    public final android.widget.EditText editAmount;
    public final android.widget.EditText editContactNo;
    public final android.widget.LinearLayout layAmount;
    public final android.widget.LinearLayout layButton;
    public final android.widget.LinearLayout layViewButton;
    /**
     * Every bit is set at the start, so the binding counts as dirty until executeBindings() clears
     * it.
     */
    private long mDirtyFlags = -1;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView txtBalance;
    public final android.widget.TextView txtUsername;

    public WalletToWalletTransferBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // R.id.btnTransfer maps to 9, so bindings[9] becomes btnTransfer. layAmount and the other
        // containers come through the same way as LinearLayout casts.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0] );
        // The root's tag held the layout marker checked in bind(), and it is cleared once the
        // views are mapped.
        this.rootLayout.setTag(null);
        this.btnTransfer = ((android.widget.Button) bindings[9] );
        this.btnView = ((android.widget.Button) bindings[4] );
        this.editAmount = ((android.widget.EditText) bindings[7] );
        this.editContactNo = ((android.widget.EditText) bindings[2] );
        this.layAmount = ((android.widget.LinearLayout) bindings[6] );
        this.layButton = ((android.widget.LinearLayout) bindings[8] );
        this.layViewButton = ((android.widget.LinearLayout) bindings[3] );
        this.txtBalance = ((android.widget.TextView) bindings[1] );
        this.txtUsername = ((android.widget.TextView) bindings[5] );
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
            // Sets a single bit rather than all of them; in both cases hasPendingBindings() returns
            // true until executeBindings() runs. The lock is released before requestRebind() is
            // called.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public static WalletToWalletTransferBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for a view with another tag or none, as equals on the literal is false for null.
        // Only a matching view reaches the constructor.
        if (!"layout/activity_wallet_to_wallet_transfer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WalletToWalletTransferBinding(bindingComponent, view);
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
        // Always false: no variable id is accepted, as the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable fields are registered; the constructor passed 0 of
        // them to super.
        return false;
    }
}
