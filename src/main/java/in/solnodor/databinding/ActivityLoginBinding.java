/*
 * Holds typed references to the login layout's eight views, plus the root. The constructor finds
 * them once through mapBindings, using the sViewsWithIds table. The layout binds no variables, so
 * the rebind cycle only sets and clears the dirty flag.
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
import android.widget.TextView;

import in.solnodor.R;

/**
 * Binding for the login screen: member id and password fields, the remember-me box, the
 * show-password toggle, the login button and the links below it.
 */
public class ActivityLoginBinding extends ViewDataBinding {

    /**
     * The login layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.usernameField, 1);
        sViewsWithIds.put(R.id.passwordField, 2);
        sViewsWithIds.put(R.id.showPassword, 3);
        sViewsWithIds.put(R.id.rememberMe, 4);
        sViewsWithIds.put(R.id.loginButton, 5);
        sViewsWithIds.put(R.id.forgotPassword, 6);
        sViewsWithIds.put(R.id.registerLink, 7);
        sViewsWithIds.put(R.id.versionText, 8);
    }
    public final TextView forgotPassword;
    public final Button loginButton;
    public final EditText passwordField;
    public final TextView registerLink;
    public final CheckBox rememberMe;
    private final LinearLayout rootLayout;
    public final TextView showPassword;
    public final EditText usernameField;
    public final TextView versionText;
    /**
     * Starts at -1, all bits set, so hasPendingBindings is true even before invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for nine slots, the root plus eight ids. The count must exceed the highest slot in
        // the table, or the lookup goes past the array's end.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.forgotPassword = (TextView) bindings[6];
        this.loginButton = (Button) bindings[5];
        this.passwordField = (EditText) bindings[2];
        this.registerLink = (TextView) bindings[7];
        this.rememberMe = (CheckBox) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout marker tag; setRootTag then links the root view to this
        // binding.
        this.rootLayout.setTag(null);
        this.showPassword = (TextView) bindings[3];
        this.usernameField = (EditText) bindings[1];
        this.versionText = (TextView) bindings[8];
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero flag counts as pending work.
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough, since there are no variables to track.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // the layout has no variables; only the dirty flags are cleared
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view tagged with this layout's marker. Any other tag, including null,
        // raises a RuntimeException that names the tag.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised, so every set attempt reports false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never asks for a rebind.
        return false;
    }
}
