/*
 * Lets a teacher pick a teaching year, a class and a lesson from cascading popup menus, then opens
 * the exam summary list for that choice or a student search screen. The three selections live in
 * fields that the menus read when tapped: the class menu is built from the chosen year, and the
 * lesson menu from the chosen year and class. Every pick goes through onChooseYear, onChooseClass
 * or onChooseLesson, and each of these defaults the levels below it to their first entry. While
 * its view exists the fragment observes the teacher manager, and it reselects from the first year
 * whenever the lesson and exam lists change.
 */
package com.welrora.app.ui.fragments.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupMenu.OnMenuItemClickListener;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.teacher.ITeacherManager;
import com.welrora.app.logic.teacher.model.Lesson;
import com.welrora.app.ui.exam.ExamSummaryListActivity;
import com.welrora.app.ui.exam.SearchStudentActivity;
import com.welrora.app.ui.fragments.BaseFragment;

import java.util.List;

public class TeacherScoreCheckFragment extends BaseFragment implements ITeacherManager.ILessonAndExamListObserver {

	LinearLayout searchLayout;
	TextView yearTv;
	TextView classTv;
	TextView lessonTv;
	
	LinearLayout yearLayout;
	LinearLayout classLayout;
	LinearLayout subjectLayout;

	/**
	 * Current selection. It stays at 0 and empty strings until a year with classes and lessons is
	 * chosen, and these defaults are what the summary screen receives if nothing loads.
	 */
	int chooseYear = 0;
	String chooseClassName = "";
	String chooseLessonName = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_teacher_score_check, null);

		searchLayout = (LinearLayout) view.findViewById(R.id.search_layout);
		yearTv = (TextView) view.findViewById(R.id.tv_year);
		classTv = (TextView) view.findViewById(R.id.tv_class);
		lessonTv = (TextView) view.findViewById(R.id.tv_lesson);
		
		yearLayout = (LinearLayout) view.findViewById(R.id.layout_year);
		classLayout = (LinearLayout) view.findViewById(R.id.layout_class);
		subjectLayout = (LinearLayout) view.findViewById(R.id.layout_subject);
		

		searchLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goSearchStudent();
			}
		});

		Button checkBtn = (Button) view.findViewById(R.id.btn_score_check);
		checkBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goClassScore();
			}
		});
		
		initMenuClick();
		
		// Preselect the first year, which cascades to its first class and first lesson. With no
		// years the labels keep their layout text and the fields keep their defaults.
		List<Integer> years = LogicService.teacherManager().loadTeachYearList();
		if (years.size() > 0) {
			onChooseYear(years.get(0));
		}

		// Registered after the views are found and the first selection is made, and removed in
		// onDestroyView, so update callbacks arrive only while these views are alive.
		LogicService.teacherManager().addLessonAndExamListObserver(this);

		return view;
	}
	
	@Override
	public void onDestroyView() {
		// Unregister before the view is torn down, because a later update would otherwise call
		// setText on views of a destroyed layout.
		LogicService.teacherManager().removeLessonAndExamListObserver(this);
		super.onDestroyView();
	}

	protected void initMenuClick() {
		
		// 选择学年
		yearLayout.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(getActivity(), yearLayout);
                // The list is reloaded on every tap, so the menu shows the manager's current years
                // rather than those at creation.
                List<Integer> years = LogicService.teacherManager().loadTeachYearList();
                for (int year : years) {
                	popupMenu.getMenu().add(String.valueOf(year));
                }
                
                popupMenu.setOnMenuItemClickListener(new OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						String yearString = item.getTitle().toString();
						// Titles were built with String.valueOf(year), so parsing them gives back
						// the same int.
						int year = Integer.valueOf(yearString);
						onChooseYear(year);
						return true;
					}
				});
                popupMenu.show();
            }
		});
		// 选择班级
		classLayout.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(getActivity(), classLayout);
                // Reads chooseYear, so the menu lists the classes of the year currently shown.
                List<String> classNames = LogicService.teacherManager().loadTeachClassNameList(chooseYear);
                for (String className : classNames) {
                	popupMenu.getMenu().add(className);
                }
                
                popupMenu.setOnMenuItemClickListener(new OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						String className = item.getTitle().toString();
						onChooseClass(className);
						return true;
					}
				});
                popupMenu.show();
            }
		});
		// 选择科目
		subjectLayout.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(getActivity(), subjectLayout);
                List<Lesson> lessons = LogicService.teacherManager().loadTeachLessonList(chooseYear, chooseClassName);
                for (Lesson lesson : lessons) {
                	popupMenu.getMenu().add(lesson.getLessonName());
                }
                // One fixed entry follows the lessons. Choosing it stores its title in
                // chooseLessonName, the same way a real lesson is stored.
                popupMenu.getMenu().add("各科");
                
                popupMenu.setOnMenuItemClickListener(new OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						String lessonName = item.getTitle().toString();
						onChooseLesson(lessonName);
						return true;
					}
				});
                popupMenu.show();
            }
		});
	}
	
	protected void onChooseYear(int year) {
		chooseYear = year;
		// Year 0 means no year has been picked, so it is shown as an empty label.
		yearTv.setText(chooseYear != 0 ? String.valueOf(chooseYear) : "");
		List<String> classNames = LogicService.teacherManager().loadTeachClassNameList(chooseYear);
        // An empty class list leaves the earlier class and lesson in place, so those can belong to
        // a different year than the one shown.
        if (classNames.size() > 0) {
        	onChooseClass(classNames.get(0));
        }
	}
	
	protected void onChooseClass(String className) {
		chooseClassName = className;
		classTv.setText(chooseClassName);
		List<Lesson> lessons = LogicService.teacherManager().loadTeachLessonList(chooseYear, chooseClassName);
        // Likewise, an empty lesson list keeps the earlier lesson name.
        if (lessons.size() > 0) {
        	Lesson lesson = lessons.get(0);
        	onChooseLesson(lesson.getLessonName());
        }
	}
	
	protected void onChooseLesson(String lessonName) {
		chooseLessonName = lessonName;
		lessonTv.setText(chooseLessonName);
	}
	


	/**
	 * Sends whatever is selected at the moment. When nothing could be loaded, that is year 0 and
	 * empty class and lesson names.
	 */
	protected void goClassScore() {

		Intent intent = new Intent(getActivity(), ExamSummaryListActivity.class);
		intent.putExtra("TEACH_YEAR", chooseYear);
		intent.putExtra("CLASS_NAME", chooseClassName);
		intent.putExtra("LESSON_NAME", chooseLessonName);

		getActivity().startActivity(intent);

	}
	
	protected void goSearchStudent() {

		Intent intent = new Intent(getActivity(), SearchStudentActivity.class);

		getActivity().startActivity(intent);

	}

	@Override
	public void onLessonAndExamListUpdate() {
		List<Integer> years = LogicService.teacherManager().loadTeachYearList();
		if (years.size() > 0) {
			onChooseYear(years.get(0));
		}
	}

}
