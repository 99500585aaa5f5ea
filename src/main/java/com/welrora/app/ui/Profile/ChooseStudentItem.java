/*
 * Row model for the student chooser: the three observable fields feed the row layout, and
 * Item_onClick forwards to ItemSelected with the id given at construction. ItemSelected does
 * nothing here, and ChooseStudentActivity overrides it per item to perform the switch.
 */
package com.welrora.app.ui.Profile;

import android.databinding.BaseObservable;
import android.databinding.ObservableField;
import android.view.View;

public class ChooseStudentItem extends BaseObservable {

    public final ObservableField<String> SchoolName = new ObservableField<>();

    public final ObservableField<String> StudentName = new ObservableField<>();

    public final ObservableField<String> AvatarUrl = new ObservableField<>();

    private int studentId;

    public ChooseStudentItem(int id, String studentName, String schoolName,String avatarUrl){
        this.SchoolName.set(schoolName);
        this.StudentName.set(studentName);
        this.AvatarUrl.set(avatarUrl);

        this.studentId=id;
    }

    public void Item_onClick(View view){
        ItemSelected(studentId);
    }
    public void ItemSelected(int studentId){

    }
}
