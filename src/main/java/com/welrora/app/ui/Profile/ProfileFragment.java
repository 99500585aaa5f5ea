/*
 * Profile tab that shows the current student's school, class, name and avatar through observable
 * fields bound to the layout, plus click methods that open other screens. onStart compares the
 * stored current student id with the one last shown. Only when it changed does it request that
 * student's homepage, and either callback then runs resetView, which reads the cached homepage and
 * current student and fills the fields. Because the check runs on every start, coming back from
 * ChooseStudentActivity after a switch refreshes the view.
 */
package com.welrora.app.ui.Profile;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrora.app.R;
import com.welrora.app.databinding.FragmentProfileBinding;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.info.Student;
import com.welrora.app.logic.info.StudentHomePage;
import com.welrora.app.ui.SettingsActivity;
import com.welrora.app.ui.UserTypeActivity;
import com.welrora.app.ui.fragments.BaseFragment;
import com.welrora.app.ui.fragments.parent.ClassInfoActivity;
import com.welrora.app.ui.fragments.parent.TeacherListActivity;

import java.util.List;

public class ProfileFragment extends BaseFragment {
    private FragmentProfileBinding binding;

    private List<Student> studentList;

    /**
     * Id last loaded; starting at 0 means the first onStart loads data unless the stored id is
     * also 0.
     */
    private int currentStudentId = 0;
    private int currentStudentCount=0;


    private long lastGetDataTime=0L;

    /**
     * True only when the account has more than one student, as set in resetView.
     */
    public final ObservableBoolean ShowAddButton=new ObservableBoolean();
    public final ObservableField<String> SchoolName = new ObservableField<>();
    public final ObservableField<String> ClassName = new ObservableField<String>();
    public final ObservableField<String> StudentName = new ObservableField<String>();
    public final ObservableField<String> AvatarUrl = new ObservableField<>();
    public final ObservableField<Bitmap> DefaultImage = new ObservableField<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        binding = DataBindingUtil.bind(view);
        // Binds the fragment itself, so the layout reads its public fields and calls its click
        // methods such as SelectStudent.
        binding.setData(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        int selectStudentId= LogicService.accountManager().loadCurrentStudentId();
        if(selectStudentId!=currentStudentId){
            // The id is recorded before the request, so another onStart while it is pending sends
            // no second request.
            currentStudentId=selectStudentId;
            final Student student=LogicService.accountManager().loadCurrentStudent();
            // With no current student the new id is still recorded, so later starts skip loading
            // until the stored id changes again.
            if(student==null){
                return;
            }
            LogicService.infoManager().requestStudentHomepage(selectStudentId, new RequestDataCallback() {
                @Override
                public void onSuccess() {
                    resetView();
                }
                @Override
                public void onFailure(String errMsg) {
                    // resetView runs on failure too, using whatever homepage is cached for this
                    // id, or none.
                    resetView();
                }
            });
        }
    }
    private void resetView(){
        StudentHomePage shd = LogicService.infoManager().loadStudentHomepage(currentStudentId);
        Student student=LogicService.accountManager().loadCurrentStudent();
        // Falls back to just the class name when no homepage is cached; otherwise the school name
        // and class name are joined by "/".
        SchoolName.set(shd == null ? student.getClassName() : (shd.getSchoolInfo().getSchoolName() + "/" + student.getClassName()));
        studentList=LogicService.accountManager().loadCurrentStudentList();
        ShowAddButton.set(studentList.size()>1);
        ClassName.set(student.getClassName());
        StudentName.set(student.getStuName());
        DefaultImage.set(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.default_avatar));
        AvatarUrl.set(student.getAvatarSmall());
    }

    public void AddStudent(View view){
        Intent intent = new Intent(getActivity(), UserTypeActivity.class);
        // These extras are read by UserTypeActivity, which passes them on to IamParentFragment.
        intent.putExtra("HIDE_TEACHER", true);
        intent.putExtra("jumpType", 1);
        startActivity(intent);
    }

    public void SelectStudent(View view){
        Intent intent = new Intent();
        intent.setClass(mContext, ChooseStudentActivity.class);
        startActivity(intent);
    }

    public void ShowClass(View view){
        Intent intent = new Intent();
        intent.setClass(mContext, ClassInfoActivity.class);
        startActivity(intent);
    }

    public void ShowTeachers(View view){
        Intent intent = new Intent();
        intent.setClass(mContext, TeacherListActivity.class);
        startActivity(intent);
    }

    public void ShowSetting(View view){
        Intent intent = new Intent();
        intent.setClass(mContext, SettingsActivity.class);
        startActivity(intent);
    }
}
