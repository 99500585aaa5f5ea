/*
 * Implements IExamManager by turning each call into a request object, sending it through the
 * inherited sendRequest, and unpacking the response into the matching callback. All five methods
 * follow the same path. Each builds its request from the ids it is given. On success it casts the
 * BaseResponse to the response class paired with that request and passes on the results of its
 * getters. On failure it forwards the error message unchanged. Each cast assumes sendRequest
 * returns the response type that belongs to the request sent.
 */
package com.welrora.app.logic.exam;

import com.welrora.app.logic.base.BaseLogicManager;
import com.welrora.app.logic.base.protocol.BaseResponse;

public class ExamManager extends BaseLogicManager implements IExamManager {

    @Override
    public void requestSingleLessonAllExamDetail(int classId, int lessonId, final SingleLessonAllExamDetailCallback callback) {
        SingleLessonAllExamDetailRequest request = new SingleLessonAllExamDetailRequest(classId, lessonId);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                // A null callback is allowed: the request is still sent and its result is dropped.
                if (callback != null) {
                    callback.onSuccess(((SingleLessonAllExamDetailResponse)response).getStudentList(), ((SingleLessonAllExamDetailResponse)response).getExamList());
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
    public void requestExamSingleLessonSummaryList(int classId, int lessonId, final ExamSingleLessonSummaryListCallback callback) {
        ExamSingleLessonSummaryListRequest request = new ExamSingleLessonSummaryListRequest(classId, lessonId);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                if (callback != null) {
                    callback.onSuccess(((ExamSingleLessonSummaryListResponse)response).getExamSingleLessonSummaryList());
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
    public void requestExamAllLessonSummaryList(int classId, final ExamAllLessonSummaryListCallback callback) {
        ExamAllLessonSummaryListRequest request = new ExamAllLessonSummaryListRequest(classId);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                if (callback != null) {
                    callback.onSuccess(((ExamAllLessonSummaryListResponse)response).getExamAllLessonsSummaryList());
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
    public void requestExamSingleLessonDetail(int classId, int lessonId, int examId, int order, final ExamSingleLessonDetailCallback callback){
        ExamSingleLessonDetailRequest request = new ExamSingleLessonDetailRequest(classId, lessonId, examId, order);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                if (callback != null) {
                    callback.onSuccess(((ExamSingleLessonDetailResponse)response).getScoreWithRankList());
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
    public void requestExamAllLessonDetail(int classId, int examId, int order, final ExamAllLessonDetailCallback callback){
        ExamAllLessonDetailRequest request = new ExamAllLessonDetailRequest(classId, examId, order);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                if (callback != null) {
                    // The arguments go in this order: student rows, lesson columns including the
                    // three locally appended total and rank columns, then the average, excellent
                    // and passing rows.
                    callback.onSuccess(((ExamAllLessonDetailResponse)response).getStudentList(),
                            ((ExamAllLessonDetailResponse)response).getLessonList(),
                            ((ExamAllLessonDetailResponse)response).getAverage(),
                            ((ExamAllLessonDetailResponse)response).getExcellentRate(),
                            ((ExamAllLessonDetailResponse)response).getPassRate());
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
