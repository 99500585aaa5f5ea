/*
 * Binds the fragment_profile layout to a ProfileFragment. Its observable SchoolName, StudentName
 * and AvatarUrl fill two text views, the nav title and the avatar, its ShowAddButton sets the
 * account-select icon's visibility, and five click listeners forward to its methods. Each source
 * owns a dirty bit: onFieldChange sets bits 0x1 to 0x8 when an observed field changes, setData
 * sets 0x10 and invalidateAll sets 0x20. executeBindings snapshots and clears the bits, re-reads
 * and re-registers only the affected observables, then pushes the results to the views under the
 * same masks. The static factories inflate or check a root view before constructing the binding.
 */
package com.welrora.app.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrora.app.R;

public class FragmentProfileBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists the back button and nav header by id with binding indexes 11 and 12; they carry no
     * expressions, so mapBindings locates them by id and the constructor leaves their tags alone.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_nav_back, 11);
        sViewsWithIds.put(R.id.ll_nav_header, 12);
    }
    // views
    public final android.widget.ImageButton btnNavBack;
    public final android.widget.ImageView ivAccountSelect;
    public final com.welrora.app.ui.components.CircleImageView ivNavAvatar;
    public final android.widget.LinearLayout llNavHeader;
    /**
     * Views without ids are private and touched only by executeBindings; the number is each view's
     * index in the bindings array.
     */
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView10;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.LinearLayout mboundView7;
    private final android.widget.TextView mboundView8;
    private final android.widget.TextView mboundView9;
    public final android.widget.TextView tvClickTab2;
    public final android.widget.TextView tvNavTitle;
    // variables
    private com.welrora.app.ui.Profile.ProfileFragment mData;
    // listeners
    private OnClickListenerImpl mDataSelectStudentAndroidViewViewOnClickListener;
    /**
     * These listener fields are filled lazily in executeBindings and reused on later passes, each
     * pointed at the current data object.
     */
    private OnClickListenerImpl1 mDataAddStudentAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mDataShowTeachersAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mDataShowSettingAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mDataShowClassAndroidViewViewOnClickListener;

    public FragmentProfileBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 4 reserves observable slots 0 to 3, the localFieldId values that updateRegistration
        // and onFieldChange use.
        super(bindingComponent, root, 4);
        // Indexes 0 to 10 are views tagged for binding; 11 and 12 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // btnNavBack and llNavHeader keep their tags, unlike every other view here, since they
        // were found by id.
        this.btnNavBack = (android.widget.ImageButton) bindings[11];
        this.ivAccountSelect = (android.widget.ImageView) bindings[6];
        this.ivAccountSelect.setTag(null);
        this.ivNavAvatar = (com.welrora.app.ui.components.CircleImageView) bindings[3];
        this.ivNavAvatar.setTag(null);
        this.llNavHeader = (android.widget.LinearLayout) bindings[12];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvClickTab2 = (android.widget.TextView) bindings[2];
        this.tvClickTab2.setTag(null);
        this.tvNavTitle = (android.widget.TextView) bindings[1];
        this.tvNavTitle.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds the views even before setData; with data
        // null they get null text, no listeners and GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every section mask in executeBindings, so this one bit reruns
                // all of them.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until the first pass, since mDirtyFlags starts at -1.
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
            // Variable id 1 is the only one accepted; any other id returns false.
            case 1 :
                setData((com.welrora.app.ui.Profile.ProfileFragment) variable);
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    /**
     * Sets 0x10, which every section mask contains, so a new fragment re-reads all four fields,
     * re-registers them and rebuilds the listeners.
     */
    public void setData(com.welrora.app.ui.Profile.ProfileFragment Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public com.welrora.app.ui.Profile.ProfileFragment getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration: 0 SchoolName, 1 AvatarUrl,
        // 2 StudentName, 3 ShowAddButton; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDataSchoolName((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeDataAvatarUrl((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeDataStudentName((android.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeDataShowAddButton((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataSchoolName(android.databinding.ObservableField<String> DataSchoolName, int fieldId) {
        // Only fieldId 0 marks bit 0x1 and returns true; any other id is ignored and returns
        // false.
        switch (fieldId) {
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
        // Same pattern as the school name, using bit 0x2.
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
        // Same pattern, using bit 0x4.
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
    private boolean onChangeDataShowAddButton(android.databinding.ObservableBoolean DataShowAddButton, int fieldId) {
        // Same pattern, using bit 0x8.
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
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; a change arriving afterwards sets a new bit and gets
        // its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when data or a field is null: null text and
        // URL, null listeners, and GONE, since false selects GONE.
        int dataShowAddButtonAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        java.lang.String dataSchoolNameGet = null;
        android.databinding.ObservableField<String> dataSchoolName = null;
        android.databinding.ObservableField<String> dataAvatarUrl = null;
        android.view.View.OnClickListener dataSelectStudentAndroidViewViewOnClickListener = null;
        java.lang.String dataAvatarUrlGet = null;
        android.databinding.ObservableField<String> dataStudentName = null;
        com.welrora.app.ui.Profile.ProfileFragment data = mData;
        android.view.View.OnClickListener dataAddStudentAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener dataShowTeachersAndroidViewViewOnClickListener = null;
        java.lang.String dataStudentNameGet = null;
        android.view.View.OnClickListener dataShowSettingAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener dataShowClassAndroidViewViewOnClickListener = null;
        android.databinding.ObservableBoolean dataShowAddButton = null;
        boolean dataShowAddButtonGet = false;

        // 0x3f covers bits 0 to 5, every source; each section mask below pairs one field bit with
        // 0x30, the data and invalidate bits.
        if ((dirtyFlags & 0x3fL) != 0) {


                // 0x31 means the school name changed, the data was replaced, or everything was
                // invalidated.
                if ((dirtyFlags & 0x31L) != 0) {

                        if (data != null) {
                            // read data.SchoolName
                            dataSchoolName = data.SchoolName;
                        }
                        // Points slot 0 at the current field, replacing whatever it watched
                        // before, so later changes to it reach onFieldChange as localFieldId 0;
                        // this runs even when data is null.
                        updateRegistration(0, dataSchoolName);


                        if (dataSchoolName != null) {
                            // read data.SchoolName.get()
                            dataSchoolNameGet = dataSchoolName.get();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        if (data != null) {
                            // read data.AvatarUrl
                            dataAvatarUrl = data.AvatarUrl;
                        }
                        updateRegistration(1, dataAvatarUrl);


                        if (dataAvatarUrl != null) {
                            // read data.AvatarUrl.get()
                            dataAvatarUrlGet = dataAvatarUrl.get();
                        }
                }

                // 0x30 alone, because the listeners depend on the data object itself and not on
                // any of its fields.
                if ((dirtyFlags & 0x30L) != 0) {


                        // With data null the listener locals stay null, so the click handlers are
                        // cleared below; setValue would also return null for a null fragment.
                        if (data != null) {
                            // read data::SelectStudent
                            dataSelectStudentAndroidViewViewOnClickListener = (((mDataSelectStudentAndroidViewViewOnClickListener == null) ? (mDataSelectStudentAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDataSelectStudentAndroidViewViewOnClickListener).setValue(data));
                            // read data::AddStudent
                            dataAddStudentAndroidViewViewOnClickListener = (((mDataAddStudentAndroidViewViewOnClickListener == null) ? (mDataAddStudentAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mDataAddStudentAndroidViewViewOnClickListener).setValue(data));
                            // read data::ShowTeachers
                            dataShowTeachersAndroidViewViewOnClickListener = (((mDataShowTeachersAndroidViewViewOnClickListener == null) ? (mDataShowTeachersAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mDataShowTeachersAndroidViewViewOnClickListener).setValue(data));
                            // read data::ShowSetting
                            dataShowSettingAndroidViewViewOnClickListener = (((mDataShowSettingAndroidViewViewOnClickListener == null) ? (mDataShowSettingAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mDataShowSettingAndroidViewViewOnClickListener).setValue(data));
                            // read data::ShowClass
                            dataShowClassAndroidViewViewOnClickListener = (((mDataShowClassAndroidViewViewOnClickListener == null) ? (mDataShowClassAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mDataShowClassAndroidViewViewOnClickListener).setValue(data));
                        }
                }
                // 0x34 means student name, data or invalidate; the field is registered in slot 2.
                if ((dirtyFlags & 0x34L) != 0) {

                        if (data != null) {
                            // read data.StudentName
                            dataStudentName = data.StudentName;
                        }
                        updateRegistration(2, dataStudentName);


                        if (dataStudentName != null) {
                            // read data.StudentName.get()
                            dataStudentNameGet = dataStudentName.get();
                        }
                }
                // 0x38 means ShowAddButton, data or invalidate; the field is registered in slot 3.
                if ((dirtyFlags & 0x38L) != 0) {

                        if (data != null) {
                            // read data.ShowAddButton
                            dataShowAddButton = data.ShowAddButton;
                        }
                        updateRegistration(3, dataShowAddButton);


                        if (dataShowAddButton != null) {
                            // read data.ShowAddButton.get()
                            dataShowAddButtonGet = dataShowAddButton.get();
                        }
                    // Records the chosen branch only in the local snapshot, 0x80 for shown and
                    // 0x40 for hidden; mDirtyFlags is not touched.
                    if((dirtyFlags & 0x38L) != 0) {
                        if(dataShowAddButtonGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                        // read data.ShowAddButton.get() ? android.view.View.VISIBLE : android.view.View.GONE
                        dataShowAddButtonAndroidViewViewVISIBLEAndroidViewViewGONE = ((dataShowAddButtonGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Mapping: ivAccountSelect to SelectStudent, mboundView10 to ShowSetting, mboundView8 to
        // ShowClass, mboundView9 to ShowTeachers, tvClickTab2 to AddStudent.
        if ((dirtyFlags & 0x30L) != 0) {

            this.ivAccountSelect.setOnClickListener(dataSelectStudentAndroidViewViewOnClickListener);
            this.mboundView10.setOnClickListener(dataShowSettingAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(dataShowClassAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(dataShowTeachersAndroidViewViewOnClickListener);
            this.tvClickTab2.setOnClickListener(dataAddStudentAndroidViewViewOnClickListener);
        }
        // Example: ShowAddButton true gives VISIBLE; false or a null field gives GONE, which hides
        // the account-select icon.
        if ((dirtyFlags & 0x38L) != 0) {

            this.ivAccountSelect.setVisibility(dataShowAddButtonAndroidViewViewVISIBLEAndroidViewViewGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Passes the URL string, possibly null, to the app's custom adapter, which decides
            // what is shown.
            com.welrora.app.ui.DatabindingAttrAdapter.setSrc(this.ivNavAvatar, dataAvatarUrlGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The student name feeds both the body text and the nav title from one read.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataStudentNameGet);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNavTitle, dataStudentNameGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, dataSchoolNameGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment the click is forwarded to; setValue replaces it on each pass in which the
         * listener bits are set.
         */
        private com.welrora.app.ui.Profile.ProfileFragment value;
        public OnClickListenerImpl setValue(com.welrora.app.ui.Profile.ProfileFragment value) {
            this.value = value;
            // Returning null for a null fragment lets the caller clear the view's listener rather
            // than attach one whose onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to SelectStudent on the stored fragment.
            this.value.SelectStudent(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.welrora.app.ui.Profile.ProfileFragment value;
        public OnClickListenerImpl1 setValue(com.welrora.app.ui.Profile.ProfileFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to AddStudent; setValue follows the same null rule.
            this.value.AddStudent(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.welrora.app.ui.Profile.ProfileFragment value;
        public OnClickListenerImpl2 setValue(com.welrora.app.ui.Profile.ProfileFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to ShowTeachers.
            this.value.ShowTeachers(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.welrora.app.ui.Profile.ProfileFragment value;
        public OnClickListenerImpl3 setValue(com.welrora.app.ui.Profile.ProfileFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to ShowSetting.
            this.value.ShowSetting(arg0); 
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.welrora.app.ui.Profile.ProfileFragment value;
        public OnClickListenerImpl4 setValue(com.welrora.app.ui.Profile.ProfileFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to ShowClass.
            this.value.ShowClass(arg0); 
        }
    }
    // dirty flag
    private long mDirtyFlags = -1;
    public static FragmentProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentProfileBinding>inflate(inflater, com.welrora.app.R.layout.fragment_profile, root, attachToRoot, bindingComponent);
    }
    public static FragmentProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentProfileBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(com.welrora.app.R.layout.fragment_profile, null, false), bindingComponent);
    }
    public static FragmentProfileBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentProfileBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for fragment_profile is accepted; any other tag throws a
        // RuntimeException.
        if (!"layout/fragment_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProfileBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): data.SchoolName
        flag 1 (0x2L): data.AvatarUrl
        flag 2 (0x4L): data.StudentName
        flag 3 (0x8L): data.ShowAddButton
        flag 4 (0x10L): data
        flag 5 (0x20L): null
        flag 6 (0x40L): data.ShowAddButton.get() ? android.view.View.VISIBLE : android.view.View.GONE
        flag 7 (0x80L): data.ShowAddButton.get() ? android.view.View.VISIBLE : android.view.View.GONE
    flag mapping end*/
}
