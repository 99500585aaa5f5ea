/*
 * Shows the account's students so the user can switch the current one. onCreate loads the student
 * list and, if it is non-empty, getOneStudent fetches homepages one at a time. Each callback
 * appends exactly one entry to studentHomeData and starts the next request until both lists have
 * the same size. Index i in studentHomeData therefore matches index i in studentList, with null
 * standing for a failed fetch. resetView then builds one item per student and hands them to the
 * bound adapter, and picking an item asks the account manager to switch students.
 */
package com.welrora.app.ui.Profile;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.databinding.ActivityChooseStudentBinding;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.info.Student;
import com.welrora.app.logic.info.StudentHomePage;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.utils.CommonAdapter;
import com.welrora.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseStudentActivity extends BaseActivity {

    private ActivityChooseStudentBinding binding;
    /**
     * Holds one entry per fetched student, in studentList order, and its size doubles as the index
     * of the next student to request.
     */
    private List<StudentHomePage> studentHomeData = new ArrayList<>();
    private List<Student> studentList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_student);
        ((TextView)findViewById(R.id.tv_nav_title)).setText("切换学生");
        studentList= LogicService.accountManager().loadCurrentStudentList();
        // With an empty list nothing is requested and resetView never runs, so no items are bound.
        if(studentList.size()>0) {
            studentHomeData.clear();
            getOneStudent();
        }
    }

    private void getOneStudent() {
        // The next student is chosen by how many results are stored so far: with 3 students and 1
        // result stored, index 1 is requested next.
        Student student = studentList.get(studentHomeData.size());
        final int studentId=student.getStuId();
        LogicService.infoManager().requestStudentHomepage(studentId, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                StudentHomePage shd = LogicService.infoManager().loadStudentHomepage(studentId);
                studentHomeData.add(shd);
                if(studentHomeData.size()!=studentList.size()){
                    getOneStudent();
                }else{
                    resetView();
                }
            }
            @Override
            public void onFailure(String errMsg) {
                // A null placeholder keeps the indexes aligned, and resetView treats it as "no
                // school known" instead of skipping the student.
                studentHomeData.add(null);
                if(studentHomeData.size()!=studentList.size()){
                    getOneStudent();
                }else{
                    resetView();
                }
            }
        });
    }
    private void resetView(){
        List<ChooseStudentItem> items = new ArrayList<ChooseStudentItem>();
        for(int i=0;i<studentList.size();i++){
            StudentHomePage shd = studentHomeData.get(i);
            Student student = studentList.get(i);
            // The subtitle is the school name and class name joined by "/" when a homepage was
            // loaded, and only the class name when the entry is null.
            String schoolName=shd==null?student.getClassName():(shd.getSchoolInfo().getSchoolName() + "/" + student.getClassName());
            ChooseStudentItem item = new ChooseStudentItem(student.getStuId(), student.getStuName(), schoolName, student.getAvatarSmall()) {
                @Override
                public void ItemSelected(final int studentId) {
                    // The local current id is set once the server call succeeds. The screen
                    // closes only on success.
                    LogicService.accountManager().selectStudent(studentId, new RequestDataCallback() {
                        @Override
                        public void onSuccess() {
                            LogicService.accountManager().setCurrentStudentId(studentId);
                            finish();
                        }
                        @Override
                        public void onFailure(String errMsg) {
                            hideProgress();
                            ToastUtils.showToast(errMsg);
                        }
                    });
                }
            };
            items.add(item);
        }
        // The items reach the row layout through the binding's items variable, one
        // view_choose_student_item row each.
        CommonAdapter<ChooseStudentItem> options = new CommonAdapter<>(this, items, R.layout.view_choose_student_item, 1);
        binding.setItems(options);
    }

}
