/*
 * Lets the user pick notification recipients from two groups: classes grouped by grade under one
 * heading, and departments under another. Previously chosen ids come in through the "CLASS_IDS"
 * and "DEP_IDS" extras. resetView loads the recipient list and builds, for each group, a header
 * row with a parent checkbox followed by hidden child rows with their own checkboxes. The checkbox
 * listeners keep classMap and depMap in step with the ticked boxes, and check() recolours the
 * finish button. finish() is overridden so that every close path returns the selection in a
 * "BUNDLE" extra, unless both maps are empty.
 */
package com.welrora.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestAdvanceDataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NotificationClassListActivity extends BaseActivity{

	TextView tvCancel;
	TextView tvFinish;
	
	LinearLayout classesLayout;

	/**
	 * Maps class id to class name for each ticked class; depMap does the same for departments. As
	 * HashMaps, they do not keep the order in which items were ticked.
	 */
	Map<Integer,String> classMap=new HashMap<>();
	Map<Integer, String> depMap = new HashMap<>();

	/**
	 * Both lists are iterated in resetView without a null check, so callers must pass both extras,
	 * even when they are empty.
	 */
	ArrayList<Integer> chooseClassIds;
	ArrayList<Integer> depId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_class_list);

		chooseClassIds = getIntent().getIntegerArrayListExtra("CLASS_IDS");
		depId = getIntent().getIntegerArrayListExtra("DEP_IDS");
		
		TextView tv=(TextView)findViewById(R.id.tv_action_title);
		tv.setText("通知发送给");

		tvCancel=(TextView)findViewById(R.id.tv_cancel);
		tvFinish=(TextView)findViewById(R.id.publish_btn);
	
		tvCancel.setText("关闭");
		tvCancel.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// Emptying both maps makes the overridden finish take its early branch, so closing
				// reports no selection back.
				classMap.clear();
                depMap.clear();
				finish();
			}
		});

		tvFinish.setText("完成");
		tvFinish.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// The result is assembled in the overridden finish, so this button needs nothing
				// more.
				finish();
			}
		});
		
		classesLayout=(LinearLayout)findViewById(R.id.class_layout);
		
		resetView();
	}
	
	@Override
	public void finish() {
		// With nothing chosen, no result is set and the activity result keeps its default of
		// RESULT_CANCELED.
		if(classMap.isEmpty() && depMap.isEmpty()){
			super.finish();
			return;
		}
		
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		ArrayList<Integer> classIds=new ArrayList<>();
		ArrayList<Integer> depIds = new ArrayList<>();
		// Class names come first and department names are appended after them, so this list is
		// longer than classIds whenever departments are chosen. For example, two classes and one
		// department give classIds size 2, depIds size 1 and classNames size 3, with the
		// department name last.
		ArrayList<String> classNames=new ArrayList<String>();


		// Ids and names are added in the same iteration, so the first classIds.size() names line
		// up index by index with classIds.
		for(Map.Entry<Integer, String> entry:classMap.entrySet()){
			classIds.add(entry.getKey());
			classNames.add(entry.getValue());
		}

        for(Map.Entry<Integer, String> entry:depMap.entrySet()){
           depIds.add(entry.getKey());
           classNames.add(entry.getValue());
        }

		bundle.putIntegerArrayList("CLASS_IDS", classIds);
        bundle.putIntegerArrayList("DEP_IDS", depIds);
		bundle.putStringArrayList("CLASS_NAMES", classNames);

		intent.putExtra("BUNDLE", bundle);
		setResult(RESULT_OK, intent);
		super.finish();
	}
	
	protected void resetView(){
		// Clears earlier rows so the list can be rebuilt from scratch.
		classesLayout.removeAllViews();
		LogicService.teacherManager().loadClassList();
		
		showProgress();
		LogicService.teacherManager().loadNotificationSendList(new RequestAdvanceDataCallback<NoticationList>() {
			@Override
			public void onSuccess(NoticationList noticationList) {
				hideProgress();
				// Groups classes by grade id. A list is created on the first class of each grade,
				// so every list holds at least one class.
				HashMap<Integer, ArrayList<NoticationList.ClassListBean>> notificationClassMap = new HashMap<>();
				for (final NoticationList.ClassListBean classListBean : noticationList.getClass_list()) {
					if (notificationClassMap.get(classListBean.getGrade_id()) == null) {
						notificationClassMap.put(classListBean.getGrade_id(), new ArrayList<NoticationList.ClassListBean>());
					}
                    notificationClassMap.get(classListBean.getGrade_id()).add(classListBean);
                }
				// The heading is added only when at least one class exists.
				if (notificationClassMap.size()>0) {
					TextView title = (TextView) LayoutInflater.from(NotificationClassListActivity.this).inflate(R.layout.layout_title, classesLayout, false);
					title.setText("家长");
					classesLayout.addView(title);
				}

				// Grades come out in HashMap key order, not the order the server sent them.
				for (final Integer gradeid: notificationClassMap.keySet())
				{
					final ArrayList<NoticationList.ClassListBean> classListBeans = notificationClassMap.get(gradeid);
					LinearLayout ll = (LinearLayout) LayoutInflater.from(NotificationClassListActivity.this).inflate(R.layout.view_notification_class_row, classesLayout, false);

					TextView nameTv = (TextView) ll.findViewById(R.id.name_tv);
					final ImageView ivArrow = (ImageView) ll.findViewById(R.id.iv_arrow);
					final CheckBox fatherCheckBox = (CheckBox) ll.findViewById(R.id.check_image);
					// The grade row is labelled with the grade name of its first class.
					nameTv.setText(notificationClassMap.get(gradeid).get(0).getGrade_name());
					classesLayout.addView(ll);
                    // Holds this grade's child rows. It is filled in the loop below and later read
                    // by the header's click and check listeners.
                    final ArrayList<View> childs = new ArrayList<>();
                    ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The first child's visibility decides whether the whole group
                            // collapses or expands, and the arrow is swapped to match.
                            if(childs.size()>0){
                                if(childs.get(0).isShown()){
										ivArrow.setImageResource(R.mipmap.notice_down_arrow);
										for(View child: childs){
                                     	child.setVisibility(View.GONE);
                                    }
                                }else{
									ivArrow.setImageResource(R.mipmap.notice_up_arrow);
                                    for(View child:childs){
                                        child.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    });

					// Ticking the parent sets every child checkbox, and each change fires that
					// child's own listener. When a parent with two ticked children is unticked,
					// the first child's listener silently re-ticks the parent, because one sibling
					// is still ticked. The second child's listener then leaves the parent
					// unticked. The loop that follows repeats the map changes, which has no
					// further effect.
					final CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							for(View child:childs){
								CheckBox checkBox = (CheckBox) child.findViewById(R.id.check_image);
								checkBox.setChecked(isChecked);
							}
							for (final NoticationList.ClassListBean temp : classListBeans) {
								if (isChecked) {
									classMap.put(temp.getClass_id(), temp.getClass_name());
								} else {
									classMap.remove(temp.getClass_id());
								}
							}
							check();
						}
					};
					// childs is still empty at this point, but it is fully built before the user
					// can tap.
					fatherCheckBox.setOnCheckedChangeListener(listener);
					for (final NoticationList.ClassListBean temp : classListBeans) {
						LinearLayout ll1 = (LinearLayout) LayoutInflater.from(NotificationClassListActivity.this).inflate(R.layout.view_notification_name_row, classesLayout, false);

						TextView sonText = (TextView) ll1.findViewById(R.id.name_tv);
						final CheckBox checkImage = (CheckBox) ll1.findViewById(R.id.check_image);
						// Tapping the name area toggles the box, so the change goes through the
						// same listener as a direct tap.
						ll1.findViewById(R.id.ll_name).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								checkImage.setChecked(!checkImage.isChecked());
							}
						});
						checkImage.setOnCheckedChangeListener((new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								// Unticking removes this class, then sets the parent to whether
								// any sibling is still ticked.
								if (!isChecked) {
									classMap.remove(temp.getClass_id());
									boolean flag=false;
									for(View child:childs){
										CheckBox checkBox=(CheckBox)child.findViewById(R.id.check_image);
										if(checkBox.isChecked()){
											flag=true;
											break;
										}
									}
									// The parent's listener is detached so that setting the parent
									// here does not push the same state down to every child.
									fatherCheckBox.setOnCheckedChangeListener(null);
									fatherCheckBox.setChecked(flag);
									fatherCheckBox.setOnCheckedChangeListener(listener);
								} else {
									// Ticking one child ticks the parent without ticking its
									// siblings.
									fatherCheckBox.setOnCheckedChangeListener(null);
									fatherCheckBox.setChecked(true);
									fatherCheckBox.setOnCheckedChangeListener(listener);
									classMap.put(temp.getClass_id(), temp.getClass_name());
								}
								check();
							}
						}));
						sonText.setText(temp.getClass_name());
						childs.add(ll1);
						classesLayout.addView(ll1);
						// Children start hidden and appear when the grade header is tapped.
						ll1.setVisibility(View.GONE);

						// Pre-selection goes through setChecked, so the listener rebuilds classMap
						// from the incoming ids and ticks the parent. The row is already in childs
						// at this point, so the sibling check sees it.
						for (int id : chooseClassIds) {
							if (temp.getClass_id() == id) {
								checkImage.setChecked(true);
								break;
							}
						}
					}
				}

                // Groups departments by dep id, in the same way the classes were grouped by grade.
                HashMap<Integer, ArrayList<NoticationList.DepartmentListBean>> departmentClassMap = new HashMap<>();
                for (final NoticationList.DepartmentListBean classListBean : noticationList.getDepartment_list()) {
                    if (departmentClassMap.get(classListBean.getDep_id()) == null) {
                        departmentClassMap.put(classListBean.getDep_id(), new ArrayList<NoticationList.DepartmentListBean>());
                    }
                    departmentClassMap.get(classListBean.getDep_id()).add(classListBean);
                }
                if (departmentClassMap.size()>0) {
                    TextView title = (TextView) LayoutInflater.from(NotificationClassListActivity.this).inflate(R.layout.layout_title, classesLayout, false);
                    title.setText("部门");
                    classesLayout.addView(title);
                }

                for (final Integer gradeid: departmentClassMap.keySet())
                {
                    final ArrayList<NoticationList.DepartmentListBean> classListBeans = departmentClassMap.get(gradeid);
                    LinearLayout ll = (LinearLayout) LayoutInflater.from(NotificationClassListActivity.this).inflate(R.layout.view_notification_class_row, classesLayout, false);

                    TextView nameTv = (TextView) ll.findViewById(R.id.name_tv);
                    final ImageView ivArrow = (ImageView) ll.findViewById(R.id.iv_arrow);
                    final CheckBox fatherCheckBox = (CheckBox) ll.findViewById(R.id.check_image);
                    nameTv.setText(departmentClassMap.get(gradeid).get(0).getDep_name());
                    classesLayout.addView(ll);
					// Department rows never expand, so the arrow is hidden. Their child rows stay
					// hidden, because no code here makes them visible.
					ivArrow.setVisibility(View.INVISIBLE);
                    final ArrayList<View> childs = new ArrayList<>();
                    ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the header toggles the parent checkbox, which then updates
                            // the hidden children and depMap.
                            fatherCheckBox.setChecked(!fatherCheckBox.isChecked());
                        }
                    });

                    final CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            for(View child:childs){
                                CheckBox checkBox = (CheckBox) child.findViewById(R.id.check_image);
                                checkBox.setChecked(isChecked);
                            }
                            for (NoticationList.DepartmentListBean dep : classListBeans) {
                                if (isChecked) {
                                    depMap.put(dep.getDep_id(), dep.getDep_name());
                                } else {
                                    depMap.remove(dep.getDep_id());
                                }
                            }
                            check();
                        }
                    };
                    fatherCheckBox.setOnCheckedChangeListener(listener);
                    for (final NoticationList.DepartmentListBean temp : classListBeans) {
                        LinearLayout ll1 = (LinearLayout) LayoutInflater.from(NotificationClassListActivity.this).inflate(R.layout.view_notification_name_row, classesLayout, false);

                        TextView sonText = (TextView) ll1.findViewById(R.id.name_tv);
                        final CheckBox checkImage = (CheckBox) ll1.findViewById(R.id.check_image);
                        ll1.findViewById(R.id.ll_name).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkImage.setChecked(!checkImage.isChecked());
                            }
                        });
                        checkImage.setOnCheckedChangeListener((new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (!isChecked) {
                                    depMap.remove(temp.getDep_id());
                                    boolean flag=false;
                                    for(View child:childs){
                                        CheckBox checkBox=(CheckBox)child.findViewById(R.id.check_image);
                                        if(checkBox.isChecked()){
                                            flag=true;
                                            break;
                                        }
                                    }
                                    fatherCheckBox.setOnCheckedChangeListener(null);
                                    fatherCheckBox.setChecked(flag);
                                    fatherCheckBox.setOnCheckedChangeListener(listener);
                                } else {
                                    fatherCheckBox.setOnCheckedChangeListener(null);
                                    fatherCheckBox.setChecked(true);
                                    fatherCheckBox.setOnCheckedChangeListener(listener);
									depMap.put(temp.getDep_id(), temp.getDep_name());
                                }
                                check();
                            }
                        }));
                        sonText.setText(temp.getDep_name());
                        childs.add(ll1);
                        classesLayout.addView(ll1);
                        ll1.setVisibility(View.GONE);

                        // Pre-selects through the hidden child checkbox, which silently ticks the
                        // parent and adds the department to depMap.
                        for (int id : depId) {
                            if (temp.getDep_id() == id) {
                                checkImage.setChecked(true);
                                break;
                            }
                        }
                    }
                }
			}

			@Override
			public void onFailure(String errMsg) {
				// On failure, only the progress indicator is removed. No message is shown and the
				// list stays empty.
				hideProgress();
			}
		});

		// Sets the starting colour from classMap alone. Once boxes change, check() recolours the
		// button using both maps.
		if(classMap.isEmpty()){
			tvFinish.setTextColor(getResources().getColor(R.color._b0b1b8));
		}else{
			tvFinish.setTextColor(getResources().getColor(R.color._5d97ec));
		}
	}
	
	/**
	 * Uses the first colour when nothing is chosen and the second otherwise. The finish button
	 * stays clickable in both states.
	 */
	private void check(){
		if(classMap.isEmpty() && depMap.isEmpty()){
			tvFinish.setTextColor(getResources().getColor(R.color._b0b1b8));
		}else{
			tvFinish.setTextColor(getResources().getColor(R.color._5d97ec));
		}
	}
	
}
