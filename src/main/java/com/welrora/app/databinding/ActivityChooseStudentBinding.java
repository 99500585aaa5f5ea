/*
 * Binds the activity_choose_student layout, a LinearLayout root holding a ListView, to one
 * variable: a CommonAdapter that executeBindings sets on the list. Two dirty bits drive rebinding.
 * setItems sets 0x1 and invalidateAll sets 0x2, and each then requests a rebind. executeBindings
 * takes and clears the bits under the object lock and applies the adapter when either bit is set.
 * The static inflate and bind factories build the view tree and refuse a root whose tag is not
 * this layout's.
 */
package com.welrora.app.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ActivityChooseStudentBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.ListView mboundView1;
    // variables
    private com.welrora.app.utils.CommonAdapter mItems;

    public ActivityChooseStudentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Maps exactly two tagged views into an array, index 0 the root and index 1 the list;
        // there are no includes and no id-only views, hence the two null tables.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ListView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the list receives mItems even if setItems is never called; in
        // that case the adapter set is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x2 alone is enough because executeBindings tests the
                // mask 0x3, which covers it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts at -1, so this reports pending work until the first
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 2 is accepted; any other id leaves the binding untouched and
            // returns false.
            case 2 :
                setItems((com.welrora.app.utils.CommonAdapter) variable);
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setItems(com.welrora.app.utils.CommonAdapter Items) {
        this.mItems = Items;
        // The reference is stored before the bit is set, so the pass the bit triggers reads the
        // new adapter.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public com.welrora.app.utils.CommonAdapter getItems() {
        return mItems;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under one lock means a later setItems sets a fresh bit and gets
        // another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welrora.app.utils.CommonAdapter Items = mItems;
        // Example: setItems alone leaves 0x1 and invalidateAll leaves 0x2; both pass the 0x3 test,
        // so the list gets the current adapter.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setAdapter(Items);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1;
    public static ActivityChooseStudentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChooseStudentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityChooseStudentBinding>inflate(inflater, com.welrora.app.R.layout.activity_choose_student, root, attachToRoot, bindingComponent);
    }
    public static ActivityChooseStudentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChooseStudentBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.welrora.app.R.layout.activity_choose_student, null, false), bindingComponent);
    }
    public static ActivityChooseStudentBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChooseStudentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout carries a different tag and is rejected with a
        // RuntimeException.
        if (!"layout/activity_choose_student_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChooseStudentBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): items
        flag 1 (0x2L): null
    flag mapping end*/
}
