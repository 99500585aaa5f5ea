/*
 * Binds a ChooseStudentItem to a row layout with an avatar image, two text views and a clickable
 * container, and refreshes only the views whose source changed. Setting the item, or a change in
 * one of its observable fields, ORs a bit into mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits under the lock and pushes the new values into the views. The
 * static inflate and bind methods build an instance from the layout, and the nested listener
 * relays clicks on the container to the item.
 */
package com.welrora.app.databinding;

import android.view.View;

public class ViewChooseStudentItemBinding extends android.databinding.ViewDataBinding {

    /**
     * Both tables are null, so mapBindings works with no included layouts and no views found by id
     * alone.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final android.util.SparseIntArray sViewsWithIds =
            null;
    // views
    public final com.welrora.app.ui.components.CircleImageView ivNavAvatar;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    // variables
    private com.welrora.app.ui.Profile.ChooseStudentItem mData;
    private OnClickListenerImpl mDataItemOnClickAndroidViewViewOnClickListener;
    // dirty flags, see the flag mapping at the end of the class
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewChooseStudentItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of observable slots, 0 to 3, that updateRegistration uses below:
        // three for the item's fields and one for the item itself.
        super(bindingComponent, root, 4);
        // Five views are collected, and their indices 0 to 4 match the casts that follow.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivNavAvatar = (com.welrora.app.ui.components.CircleImageView) bindings[2];
        // Each view's tag is cleared after capture, so only the root keeps a binding tag, through
        // setRootTag.
        this.ivNavAvatar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Forces the first pass so the views show the item's values as soon as one is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 4 appears in every mask of executeBindings, so this one bit makes the next
                // pass refresh all views, for example 0x10 & 0x19 != 0.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 1 maps to the item, and any other id reports false so the caller
            // knows it was not accepted.
            case 1 :
                setData((com.welrora.app.ui.Profile.ChooseStudentItem) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setData(com.welrora.app.ui.Profile.ChooseStudentItem Data) {
        // Slot 3 watches the item itself, so its own change notifications reach onChangeData and
        // set 0x8.
        updateRegistration(3, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public com.welrora.app.ui.Profile.ChooseStudentItem getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration, so each case matches one
        // watched object.
        switch (localFieldId) {
            case 0 :
                return onChangeDataSchoolName((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeDataAvatarUrl((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeDataStudentName((android.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeData((com.welrora.app.ui.Profile.ChooseStudentItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataSchoolName(android.databinding.ObservableField<String> DataSchoolName, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 is acted on and marks the school name dirty; any other id returns
            // false and leaves the flags unchanged.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDataAvatarUrl(android.databinding.ObservableField<String> DataAvatarUrl, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDataStudentName(android.databinding.ObservableField<String> DataStudentName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeData(com.welrora.app.ui.Profile.ChooseStudentItem Data, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataSchoolNameGet = null;
        java.lang.String dataAvatarUrlGet = null;
        android.databinding.ObservableField<java.lang.String> dataAvatarUrl = null;
        android.databinding.ObservableField<java.lang.String> dataStudentName = null;
        java.lang.String dataStudentNameGet = null;
        com.welrora.app.ui.Profile.ChooseStudentItem data = mData;
        android.databinding.ObservableField<java.lang.String> dataSchoolName = null;
        android.view.View.OnClickListener dataItemOnClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl dataItemOnClickAndroidViewViewOnClickListenerNewOnClickListener = null;

        // 0x1f is the union of all five flags, so the reads below are skipped when nothing is
        // dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is the school name bit 0x1, the item bit 0x8 and the full refresh bit 0x10. A
            // plain setData sets 0x8, which passes this mask and the three that follow, so every
            // view is refreshed.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (data != null) {
                        // read data.SchoolName
                        dataSchoolName = data.SchoolName;
                    }
                    // Moves slot 0 onto the field object held now, so later edits to that field
                    // set bit 0x1; when there is no item, null is passed.
                    updateRegistration(0, dataSchoolName);


                    // With no item or no field the text stays null, and that null is what gets
                    // written to the view.
                    if (dataSchoolName != null) {
                        // read data.SchoolName.get()
                        dataSchoolNameGet = dataSchoolName.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (data != null) {
                        // read data.AvatarUrl
                        dataAvatarUrl = data.AvatarUrl;
                    }
                    // Slot 1 follows the avatar field in the same way, so a change in it sets bit
                    // 0x2.
                    updateRegistration(1, dataAvatarUrl);


                    if (dataAvatarUrl != null) {
                        // read data.AvatarUrl.get()
                        dataAvatarUrlGet = dataAvatarUrl.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (data != null) {
                        // read data.StudentName
                        dataStudentName = data.StudentName;
                    }
                    // Slot 2 follows the student name field, so a change in it sets bit 0x4.
                    updateRegistration(2, dataStudentName);


                    if (dataStudentName != null) {
                        // read data.StudentName.get()
                        dataStudentNameGet = dataStudentName.get();
                    }
            }
            // The click listener depends only on which item is bound, so only the item bit 0x8 or
            // the full refresh bit 0x10 rebuilds it.
            if ((dirtyFlags & 0x18L) != 0) {


                    // One listener instance is created lazily and reused across passes, and only
                    // the item it points to changes.
                    if (data != null) {
                        // read (data::Item_onClick)
                        dataItemOnClickAndroidViewViewOnClickListenerNewOnClickListener = (((mDataItemOnClickAndroidViewViewOnClickListener == null) ? (mDataItemOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDataItemOnClickAndroidViewViewOnClickListener)).setValue(data);
                    }
                (dataItemOnClickAndroidViewViewOnClickListener) = ((dataItemOnClickAndroidViewViewOnClickListenerNewOnClickListener == null) ? null : dataItemOnClickAndroidViewViewOnClickListenerNewOnClickListener);
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The avatar URL string goes to the app's own adapter, which loads it into the
            // circular image view.
            com.welrora.app.ui.DatabindingAttrAdapter.setSrc(this.ivNavAvatar, dataAvatarUrlGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // When there is no item the listener is null, so the container gets no click handler.
            this.mboundView1.setOnClickListener(((dataItemOnClickAndroidViewViewOnClickListener)));
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The student name goes in the first text view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataStudentNameGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The school name goes in the second text view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataSchoolNameGet);
        }
    }

    public static ViewChooseStudentItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewChooseStudentItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewChooseStudentItemBinding>inflate(inflater, com.welrora.app.R.layout.view_choose_student_item, root, attachToRoot, bindingComponent);
    }
    public static ViewChooseStudentItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewChooseStudentItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds, so the caller must attach the root view itself.
        return bind(inflater.inflate(com.welrora.app.R.layout.view_choose_student_item, null, false), bindingComponent);
    }
    public static ViewChooseStudentItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewChooseStudentItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag does not mark this layout and throws a RuntimeException
        // that shows the tag it found.
        if (!"layout/view_choose_student_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewChooseStudentItemBinding(bindingComponent, view);
    }

    // forwards clicks to the bound item
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.welrora.app.ui.Profile.ChooseStudentItem value;
        /**
         * Returns null for a null item, so executeBindings ends up with no listener instead of one
         * pointing at nothing.
         */
        public OnClickListenerImpl setValue(com.welrora.app.ui.Profile.ChooseStudentItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Each click is passed to the item's Item_onClick along with the clicked view.
            this.value.Item_onClick(view);
        }
    }
    /* flag mapping
        flag 0 (0x1L): data.SchoolName
        flag 1 (0x2L): data.AvatarUrl
        flag 2 (0x4L): data.StudentName
        flag 3 (0x8L): data
        flag 4 (0x10L): null
    flag mapping end*/
}
