/*
 * Client-side logic for student data: each request method builds a request object and sends it
 * through sendRequest. In the success callback it either hands the parsed data straight to the
 * caller or stores it in one of the maps, where the matching load method reads it later. Search
 * results are paged: searchStudent starts a new result list for a keyword and searchMoreStudent
 * appends later pages to it. Lesson lists, exam lists and single-exam scores must be requested
 * before their load methods return anything but an empty list. Every failure message is passed to
 * onFailure unchanged, and a null callback is skipped.
 */
package com.welrora.app.logic.student;

import com.welrora.app.logic.base.BaseLogicManager;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.base.RequestDataListCallback;
import com.welrora.app.logic.base.protocol.BaseResponse;
import com.welrora.app.logic.exam.model.Exam;
import com.welrora.app.logic.exam.model.ExamScoreDetail;
import com.welrora.app.logic.exam.model.ExamScoreTotal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentManager extends BaseLogicManager implements IStudentManager {

	/**
	 * Search paging starts at this page; searchMoreStudent asks for searchStudentIndex + 1, so its
	 * first call after a search requests page 2.
	 */
	public static final int FIRST_PAGE = 1;
	/**
	 * Shared by searches and one-card lists; a page holding exactly this many items is reported to
	 * search callers as a sign that more may follow.
	 */
	public static final int PAGE_SIZE = 20;
	
	// 学生模糊查询相关
	String searchKeyword = "";		//查询输入字符串
	List<StudentSummary> searchStudentList = new ArrayList<StudentSummary>();	//查询结果
	int searchStudentIndex = FIRST_PAGE;		//当前查询页数
	
	// 缓存每个学生年份对应的考试科目列表 (key:学生id)
	Map<Integer,List<StudentLesson>> studentLessonMap = new HashMap<Integer, List<StudentLesson>>();

	// 缓存每个学生所有的考试列表（所有年份）(key:学生id)
	Map<Integer,List<Exam>> studentExamMap = new HashMap<Integer, List<Exam>>();

	// 缓存每个学生的单次考试详情 (key:考试id)
	Map<Integer,List<ExamScoreDetail>> examScoreDetailMap = new HashMap<Integer, List<ExamScoreDetail>>();

	@Override
	public void searchStudent(final String keyword, final RequestDataListCallback callback) {

		// A new search always starts at the first page, whatever page the previous keyword had
		// reached.
		SearchStudentRequest request = new SearchStudentRequest(keyword,FIRST_PAGE,PAGE_SIZE);
		
		sendRequest(request, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				
				// Keyword, page and list are replaced only on success, so a failed search leaves
				// the previous results and paging in place for loadSearchStudentList and
				// searchMoreStudent.
				searchKeyword = keyword;
				searchStudentIndex = FIRST_PAGE;
				searchStudentList = ((SearchStudentResponse) response).getStudentSummarieList();
				
				if (callback != null) {
					// The boolean says whether more pages may exist: a full page of 20 gives true,
					// a page of 7 gives false, so a total that is an exact multiple of 20 reports
					// true until an empty page comes back.
					callback.onSuccess(((SearchStudentResponse) response).getStudentSummarieList().size() == PAGE_SIZE);
				}
			}
			@Override
			public void onRequestFailure(String errMsg) {

				if (callback != null) {
					callback.onFailure(errMsg);
				}
			}
		});
	}
	@Override
	public void searchMoreStudent(final RequestDataListCallback callback) {

		// Uses the keyword of the last successful search; searchStudentIndex advances only on
		// success, so after a failure the same page is requested again.
		int index = searchStudentIndex +1;
		// Captured by reference, not copied, so the == check below compares list identity.
		final List<StudentSummary> requestList = searchStudentList;
		SearchStudentRequest request = new SearchStudentRequest(searchKeyword,index,PAGE_SIZE);
		
		sendRequest(request, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {

				// Appends to the current results instead of replacing them, unless a newer search
				// has replaced the list since this page was requested.
				if (requestList == searchStudentList) {
					searchStudentIndex = index;
					searchStudentList.addAll(((SearchStudentResponse) response).getStudentSummarieList());
				}
				
				if (callback != null) {
					// The more-pages flag comes from this page's own size and is reported even
					// when the page was dropped as stale.
					callback.onSuccess(((SearchStudentResponse) response).getStudentSummarieList().size() == PAGE_SIZE);
				}
			}
			@Override
			public void onRequestFailure(String errMsg) {

				if (callback != null) {
					callback.onFailure(errMsg);
				}
			}
		});
	}
	@Override
	public List<StudentSummary> loadSearchStudentList() {
		// Returns the live list that searchMoreStudent appends to, so a caller holding it sees
		// later pages appear; a new searchStudent swaps in a different list instead.
		return searchStudentList;
	}
	@Override
	public void requestStudentSingleLessonDetail(final int studentId, int year, final int lessonId, final StudentSingleLessonDetailCallback callback) {
		
		// Scores for one lesson in one grade year are not cached; every call goes to the server
		// and the parsed list goes straight to the callback.
		StudentSingleLessonDetailRequest request = new StudentSingleLessonDetailRequest(studentId,year,lessonId);
		
		sendRequest(request, new SendRequestCallBack() {
			
			@Override
			public void onRequestSuccess(BaseResponse response) {
				
				if (callback != null) {
					callback.onSuccess(((StudentSingleLessonDetailResponse)response).getStudentExamScores());
				}
			}
			
			@Override
			public void onRequestFailure(String errMsg) {
				
				if (callback != null) {
					callback.onFailure(errMsg);
				}
			}
		});
	}


	@Override
	public void requestStudentAllLessonDetail(final int studentId, final int year, final StudentAllLessonDetailCallback callback) {

		StudentAllLessonDetailRequest request = new StudentAllLessonDetailRequest(studentId,year);
		
		sendRequest(request, new SendRequestCallBack() {
			
			@Override
			public void onRequestSuccess(BaseResponse response) {
				
				// The requested year is written into the returned report object before it reaches
				// the callback.
				AllReportInfo allReportInfo = ((StudentAllLessonDetailResponse)response).getAllReportInfo();
				allReportInfo.gradeYear = year;
				
				if (callback != null) {
					callback.onSuccess(allReportInfo);
				}
			}
			
			@Override
			public void onRequestFailure(String errMsg) {
				
				if (callback != null) {
					callback.onFailure(errMsg);
				}
			}
		});
	}
	
	
	@Override
	public void requestStudentAllLessonDetail2(final int studentId, final int year, final StudentAllLessonDetailCallback callback) {

		// Same flow as requestStudentAllLessonDetail; only the request and response classes
		// differ.
		StudentAllLessonDetail2Request request = new StudentAllLessonDetail2Request(studentId, year);

		sendRequest(request, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {

				AllReportInfo allReportInfo = ((StudentAllLessonDetail2Response) response).getAllReportInfo();
				allReportInfo.gradeYear = year;

				if (callback != null) {
					callback.onSuccess(allReportInfo);
				}
			}

			@Override
			public void onRequestFailure(String errMsg) {

				if (callback != null) {
					callback.onFailure(errMsg);
				}
			}
		});
	}



	@Override
	public void requestStudentLessonList(final int studentId, final RequestDataCallback callback) {
		
		StudentLessonListRequest request = new StudentLessonListRequest(studentId);
		
		sendRequest(request, new SendRequestCallBack() {
			
			@Override
			public void onRequestSuccess(BaseResponse response) {
	
				List<StudentLesson> studentLessonList = ((StudentLessonListResponse)response).getStudentLessonList();
				
				// Replaces any earlier list for this student; the callback only signals
				// completion, and callers read the data through loadStudentLessonList.
				studentLessonMap.put(studentId, studentLessonList);
				
				if (callback != null) {
					callback.onSuccess();
				}
			}
			
			@Override
			public void onRequestFailure(String errMsg) {
				
				if (callback != null) {
					callback.onFailure(errMsg);
				}
			}
		});
	}
	
	@Override
	public List<StudentLesson> loadStudentLessonList(int studentId) {
		
		// Before requestStudentLessonList has succeeded for this student, a fresh empty list is
		// returned and not stored in the map.
		List<StudentLesson> studentLessonList = studentLessonMap.get(studentId);
		if (studentLessonList == null) {
			studentLessonList = new ArrayList<StudentLesson>();
		}
		
		return studentLessonList;
	}
	@Override
	public List<Integer> loadStudentLessonYears(int studentId) {
		
		List<Integer> yearList = new ArrayList<Integer>();
		// Collects distinct years in first-seen order: lessons in 2016, 2015, 2016 give [2016,
		// 2015]; contains makes this quadratic in the lesson count.
		for (StudentLesson studentLesson : loadStudentLessonList(studentId)) {
			if (!yearList.contains(studentLesson.getYear())) {
				yearList.add(studentLesson.getYear());
			}
		}
		return yearList;
	}
	@Override
	public List<StudentLesson> loadStudentLessonList(int studentId, int year) {
		
		List<StudentLesson> studentLessonList = new ArrayList<StudentLesson>();
		// Filters the cached list without asking the server, so it is empty until
		// requestStudentLessonList has succeeded.
		for (StudentLesson studentLesson : loadStudentLessonList(studentId)) {
			
			if (year == studentLesson.getYear()) {
				studentLessonList.add(studentLesson);
			}
		}
		return studentLessonList;
	}

	@Override
	public void requestStudentExamList(final int studentId, final RequestDataCallback callback) {
		
		StudentExamListRequest request = new StudentExamListRequest(studentId);
		
		sendRequest(request, new SendRequestCallBack() {
			
			@Override
			public void onRequestSuccess(BaseResponse response) {

				List<Exam> examList = ((StudentExamListResponse)response).getExamList();
				
				// The whole exam list for the student replaces any earlier one;
				// loadStudentExamList and its year helpers read it back.
				studentExamMap.put(studentId, examList);
				
				if (callback != null) {
					callback.onSuccess();
				}
			}
			
			@Override
			public void onRequestFailure(String errMsg) {

				if (callback != null) {
					callback.onFailure(errMsg);
				}
			}
		});
	}
	
	@Override
	public List<Exam> loadStudentExamList(int studentId) {
		
		List<Exam> examList = studentExamMap.get(studentId);
		if (examList == null) {
			examList = new ArrayList<Exam>();
		}
		
		return examList;
		
	}
	@Override
	public List<Integer> loadStudentExamYears(int studentId) {
		
		List<Integer> yearList = new ArrayList<Integer>();
		for (Exam exam : loadStudentExamList(studentId)) {
			// Years come from getGradeYear and keep first-seen order, as in
			// loadStudentLessonYears.
			if (!yearList.contains(exam.getGradeYear())) {
				yearList.add(exam.getGradeYear());
			}
		}
		return yearList;
	}
	@Override
	public List<Exam> loadStudentExamList(int studentId, int year) {
		
		List<Exam> examList = new ArrayList<Exam>();
		for (Exam exam : loadStudentExamList(studentId)) {
			
			if (year == exam.getGradeYear()) {
				examList.add(exam);
			}
		}
		return examList;
	}
	
	@Override
	public void requestStudentSingleExamDetail(final int studentId, final int examId, final StudentSingleExamDetailCallback callback) {
		
		StudentSingleExamDetailRequest request = new StudentSingleExamDetailRequest(studentId,examId);
		
		sendRequest(request, new SendRequestCallBack() {
			
			@Override
			public void onRequestSuccess(BaseResponse response) {
				
				// Merging the total and caching both happen only inside this check, so with a null
				// callback the response is dropped and loadStudentSingleExamDetail stays empty for
				// this exam.
				if (callback != null) {
					
					ExamScoreTotal examScoreTotal = ((StudentSingleExamDetailResponse)response).getExamScoreTotal();
					List<ExamScoreDetail> singleExamScoreList = ((StudentSingleExamDetailResponse)response).getExamScoreDetailList();

					// 把总分并入singleExamScoreList
					if (examScoreTotal != null) {
						// The total is copied into an ExamScoreDetail row labelled 总分, carrying
						// score, rankings and averages in the same fields a subject row uses.
						ExamScoreDetail info = new ExamScoreDetail();
						info.setLessonName("总分");
						info.setScore(examScoreTotal.getSum_score());
						info.setClassRanking(examScoreTotal.getClass_ranking());
						info.setClassAvgScore(examScoreTotal.getClass_avg_score());
						info.setGradeRanking(examScoreTotal.getGrade_ranking());
						info.setGradeAvgScore(examScoreTotal.getGrade_avg_score());
						// A previous ranking of -1 is stored as 0; any other value, 0 included, is
						// copied unchanged, and the grade ranking below follows the same rule.
						if(examScoreTotal.getPrev_class_ranking()==-1){
							info.setPrevClassRanking(0);
						}else{
							info.setPrevClassRanking(examScoreTotal.getPrev_class_ranking());
						}
						if(examScoreTotal.getPrev_grade_ranking()==-1){
							info.setPrevGradeRanking(0);
						}else{
							info.setPrevGradeRanking(examScoreTotal.getPrev_grade_ranking());
						}
						
						// The total row takes its is_ranking flag from the first subject row; with
						// no subjects it keeps the ExamScoreDetail default.
						if (singleExamScoreList != null && singleExamScoreList.size() > 0) {
							info.setIs_ranking(singleExamScoreList.get(0).getIs_ranking());
						}
						// Index 0 puts the total ahead of every subject in both the callback list
						// and the cached list, which are the same object.
						singleExamScoreList.add(0, info);
					}
					
					// Because the key is the exam id alone, a later request for this exam id, for
					// any student, replaces the entry.
					examScoreDetailMap.put(examId, singleExamScoreList);
					
					callback.onSuccess(singleExamScoreList);
				}
			}
			
			@Override
			public void onRequestFailure(String errMsg) {
				
				if (callback != null) {
					callback.onFailure(errMsg);
				}
			}
		});
	}
	
	@Override
	public List<ExamScoreDetail> loadStudentSingleExamDetail(int examId) {
		
		// Holds the total row first when the response had a total; empty if this exam was never
		// fetched with a non-null callback.
		List<ExamScoreDetail> singleExamScoreList = examScoreDetailMap.get(examId);
		if (singleExamScoreList == null) {
			singleExamScoreList = new ArrayList<ExamScoreDetail>();
		}
		
		return singleExamScoreList;
	}
	
	@Override
	public void requestStudentAllExamRankList(int studentId, int gradeYear,StudentAllExamRankListCallback callback) {

		// Rank lists are not cached; the parsed list goes straight to the callback.
		StudentAllExamRankRequest request = new StudentAllExamRankRequest(studentId,gradeYear);
		
		sendRequest(request, new SendRequestCallBack() {
			
			@Override
			public void onRequestSuccess(BaseResponse response) {
				
				if (callback != null) {
					callback.onSuccess(((StudentAllExamRankResponse) response).getRankInfoList());
				}
			}
			
			@Override
			public void onRequestFailure(String errMsg) {
				
				if (callback != null) {
					callback.onFailure(errMsg);
				}
			}
		});
	}
	
	
	

	@Override
	public void requestOneCardList(int studentId,int page, final OneCardListCallback callback) {

		// The caller chooses the page and keeps any accumulated list itself; page size is fixed at
		// PAGE_SIZE and nothing is cached here.
		OneCardListRequest request = new OneCardListRequest(studentId,page,PAGE_SIZE);
		
		sendRequest(request, new SendRequestCallBack() {
			
			@Override
			public void onRequestSuccess(BaseResponse response) {

				if (callback != null) {
					callback.onSuccess(((OneCardListResponse) response).getOneCardList());
				}
			}
			
			@Override
			public void onRequestFailure(String errMsg) {
				
				if (callback != null) {
					callback.onFailure(errMsg);
				}
			}
		});
	}

}
