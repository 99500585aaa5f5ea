/*
 * Lets a teacher choose a teaching year, class, lesson and exam from cascading popup menus, then
 * opens the score publishing screen with that choice. The selection lives in fields that the menus
 * read when tapped. Classes depend on the year, lessons on the year and class, and exams only on
 * the grade index carried by the chosen lesson. Each onChoose method stores its level and defaults
 * the next level to its first entry, ending in onChooseExam. While its view exists the fragment
 * observes the teacher manager and restarts the cascade from the first year on every lesson or
 * exam list change.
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
import com.welrora.app.logic.exam.model.Exam;
import com.welrora.app.logic.teacher.ITeacherManager;
import com.welrora.app.logic.teacher.model.Lesson;
import com.welrora.app.ui.exam.ScorePublishActivity;
import com.welrora.app.ui.fragments.BaseFragment;

import java.util.List;

public class TeacherScorePublishFragment extends BaseFragment implements ITeacherManager.ILessonAndExamListObserver {

	LinearLayout yearLayout;
	LinearLayout classLayout;
	LinearLayout lessonLayout;
	LinearLayout examLayout;
	TextView yearTv;
	TextView classTv;
	TextView lessonTv;
	TextView examTv;
	
	Button publishBtn;

	int chooseYear = 0;
	String chooseClassName = "";
	String chooseLessonName = "";
	/**
	 * Grade index of the chosen lesson. It is the only key used to load exams, so the year and
	 * class do not filter the exam list.
	 */
	int chooseGradeIndex = 0;
	String chooseExamName = "";
	/**
	 * 0 together with an empty name means no exam is chosen, and goPublish then sends EXAM_ID 0.
	 */
	int chooseExamId = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_teacher_score_publish, null);

		yearTv = (TextView) view.findViewById(R.id.tv_year);
		classTv = (TextView) view.findViewById(R.id.tv_class);
		lessonTv = (TextView) view.findViewById(R.id.tv_subject);
		examTv = (TextView) view.findViewById(R.id.tv_exam);
		
		yearLayout = (LinearLayout) view.findViewById(R.id.layout_year);
		classLayout = (LinearLayout) view.findViewById(R.id.layout_class);
		lessonLayout = (LinearLayout) view.findViewById(R.id.layout_subject);
		examLayout = (LinearLayout) view.findViewById(R.id.layout_exam);
		
		publishBtn = (Button) view.findViewById(R.id.btn_score_publish);
		publishBtn.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				goPublish();
			}
		});

		initMenuClick();
		
		// Preselect the first year, which cascades through class, lesson and exam. With no years
		// every field keeps its default.
		List<Integer> years = LogicService.teacherManager().loadTeachYearList();
		if (years.size() > 0) {
			onChooseYear(years.get(0));
		}
		
		// Registered after the views are found and the first selection is made, and removed in
		// onDestroyView, so callbacks set text only on live views.
		LogicService.teacherManager().addLessonAndExamListObserver(this);
		
		return view;
	}
	
	@Override
	public void onDestroyView() {
		LogicService.teacherManager().removeLessonAndExamListObserver(this);
		super.onDestroyView();
	}
	
	/**
	 * Only the exam id is sent, not chooseExamName, alongside the year, class and lesson.
	 */
	protected void goPublish() {
		Intent intent = new Intent(getActivity(), ScorePublishActivity.class);
		intent.putExtra("TEACH_YEAR", chooseYear);
		intent.putExtra("CLASS_NAME", chooseClassName);
		intent.putExtra("LESSON_NAME", chooseLessonName);
		intent.putExtra("EXAM_ID", chooseExamId);
		startActivity(intent);
	}

	protected void initMenuClick() {

		// 选择学年
		yearLayout.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(getActivity(), yearLayout);
                // Reloaded on each tap, so the menu shows the manager's current years.
                List<Integer> years = LogicService.teacherManager().loadTeachYearList();
                for (int year : years) {
                	popupMenu.getMenu().add(String.valueOf(year));
                }
                
                popupMenu.setOnMenuItemClickListener(new OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						String yearString = item.getTitle().toString();
						// The title came from String.valueOf(year), so it parses back to the same
						// int.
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
                // Reads chooseYear, so the menu lists the classes of the year shown.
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
		lessonLayout.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(getActivity(), lessonLayout);
                List<Lesson> lessons = LogicService.teacherManager().loadTeachLessonList(chooseYear, chooseClassName);
                for (Lesson lesson : lessons) {
                	// A menu item holds only a title, so the grade index travels in an Intent
                	// attached to each item and is read back on click.
                	MenuItem menuItem = popupMenu.getMenu().add(lesson.getLessonName());
                	Intent intent = new Intent();
                	intent.putExtra("GRADE_INDEX", lesson.getGradeIndex());
                	menuItem.setIntent(intent);
                }
                
                popupMenu.setOnMenuItemClickListener(new OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						String lessonName = item.getTitle().toString();
						Intent intent = item.getIntent();
						// Falls back to grade 0 if an item has no intent, although every item
						// built above has one.
						int gradeIndex = 0;
						if (intent != null) {
							gradeIndex = intent.getIntExtra("GRADE_INDEX", 0);
						}
						onChooseLesson(lessonName, gradeIndex);
						return true;
					}
				});
                popupMenu.show();
            }
		});
		// 选择考试
		examLayout.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(getActivity(), examLayout);
                // Keyed by chooseGradeIndex alone, which matches how onChooseLesson loads exams.
                List<Exam> exams = LogicService.teacherManager().loadExamList(chooseGradeIndex);
                for (Exam exam : exams) {
                	MenuItem menuItem = popupMenu.getMenu().add(exam.getExamName());
                	Intent intent = new Intent();
                	// Uses the same Intent carrier as the lesson menu, so the exam id is recovered
                	// from the clicked item rather than looked up by name.
                	intent.putExtra("EXAM_ID", exam.getExamId());
                	menuItem.setIntent(intent);
                }
                
                popupMenu.setOnMenuItemClickListener(new OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						String examName = item.getTitle().toString();
						int examId = 0;
						Intent intent = item.getIntent();
						if (intent != null) {
							// 0 is also the no-exam value, so an item without an intent behaves as
							// if no exam were chosen.
							examId = intent.getIntExtra("EXAM_ID", 0);
						}
						onChooseExam(examName, examId);
						return true;
					}
				});
                popupMenu.show();
            }
		});
	}
	
	/**
	 * Each level selects the first entry of the next. An empty list leaves the earlier class or
	 * lesson selected, and clears the exam.
	 */
	protected void onChooseYear(int year) {
		chooseYear = year;
		// Year 0 is shown as an empty label.
		yearTv.setText(chooseYear != 0 ? String.valueOf(chooseYear) : "");
		List<String> classNames = LogicService.teacherManager().loadTeachClassNameList(chooseYear);
        if (classNames.size() > 0) {
        	onChooseClass(classNames.get(0));
        }
	}
	
	protected void onChooseClass(String className) {
		chooseClassName = className;
		classTv.setText(chooseClassName);
		List<Lesson> lessons = LogicService.teacherManager().loadTeachLessonList(chooseYear, chooseClassName);
        if (lessons.size() > 0) {
        	Lesson lesson = lessons.get(0);
        	// The grade index is passed along with the name so that the exam reload uses this
        	// lesson's grade.
        	onChooseLesson(lesson.getLessonName(), lesson.getGradeIndex());
        }
	}
	
	protected void onChooseLesson(String lessonName, int gradeIndex) {
		chooseLessonName = lessonName;
		chooseGradeIndex = gradeIndex;
		lessonTv.setText(chooseLessonName);
		
		// Reloading here replaces the exam whenever the lesson changes. If the grade has no exams,
		// the exam name and id are cleared.
		List<Exam> exams = LogicService.teacherManager().loadExamList(chooseGradeIndex);
		if (exams.size() > 0) {
			String examName = exams.get(0).getExamName();
			int examId = exams.get(0).getExamId();
			onChooseExam(examName, examId);
		} else {
			onChooseExam("", 0);
		}
	}
	
	/**
	 * Last step of the cascade, so it sets only the exam fields and label.
	 */
	protected void onChooseExam(String examName, int examId) {
		chooseExamName = examName;
		chooseExamId = examId;
		examTv.setText(chooseExamName);
	}

	@Override
	public void onLessonAndExamListUpdate() {
		// Any list update drops the user's selection and restarts from the first year, which also
		// reselects the first exam of the resulting lesson. With no years, nothing changes.
		List<Integer> years = LogicService.teacherManager().loadTeachYearList();
		if (years.size() > 0) {
			onChooseYear(years.get(0));
		}
	}
	
}
