/*
 * Keeps the state of the signed-in account and wraps every account-related server call. Each
 * operation builds a request, passes it to sendRequest and forwards success or failure to an
 * optional callback, after first storing any returned data. The user, teacher, students, groups,
 * tags, IM token and IM user cache live only in memory. The user id, the group id (used as the
 * mode), the teacher id and the student id are persisted through SharedPreferencesUtils. Observers
 * registered under OB_KEY_ACCOUNT_STATE are told when login and logout happen. The in-memory data
 * is only there after login or requestAccountInfo has succeeded.
 */
package com.welrora.app.logic.account;

import com.welrora.app.ZJApplication;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.BaseLogicManager;
import com.welrora.app.logic.base.RequestAdvanceDataCallback;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.base.protocol.BaseResponse;
import com.welrora.app.logic.info.Student;
import com.welrora.app.logic.info.VersionRequest;
import com.welrora.app.logic.info.VersionResponse;
import com.welrora.app.logic.teacher.PhotoRequest;
import com.welrora.app.logic.teacher.model.Teacher;
import com.welrora.app.ui.chat.ChatManager;
import com.welrora.app.utils.MyPersistentCookieStore;
import com.welrora.app.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AccountManager extends BaseLogicManager implements IAccountManager {

    /**
     * Key under which account-state observers are kept in the base class registry, shared by
     * login, logout and the add and remove methods.
     */
    private String OB_KEY_ACCOUNT_STATE = "OB_KEY_ACCOUNT_STATE";

    /**
     * Set by signUp and login and cleared by logout; requestAccountInfo does not change it.
     */
    User currentUser;

    /**
     * Replaced by login, requestAccountInfo and bindTeacher, and null when the account has no
     * teacher info.
     */
    Teacher currentTeacher;
    List<Student> currentStudents = new ArrayList<>();
    List<UserGroup> currentUserGroups = new ArrayList<>();

    /**
     * IM token from requestIMToken; null until that call succeeds.
     */
    String token;

    /**
     * IM user info cached by username, filled by requestIMUserInfo; a repeat request replaces the
     * entry, and logout does not clear the map.
     */
    Map<String, IMUserInfo> imUserInfoMap = new HashMap<>();

    /**
     * Set only by requestAccountInfo.
     */
    List<String> tagList = new ArrayList<>();

    /**
     * Stores the returned user but does not persist a user id, so isLoggedIn stays as it was until
     * login.
     */
    @Override
    public void signUp(String mobile, String code, String password, final RequestDataCallback callback) {
        SignUpRequest request = new SignUpRequest(mobile, code, password);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                SignUpResponse signUpResponse = (SignUpResponse) response;
                currentUser = signUpResponse.getUser();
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
    public void login(String mobile, String password, final RequestDataCallback callback) {
        LoginRequest request = new LoginRequest(mobile, password);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                LoginResponse loginResponse = (LoginResponse) response;
                currentUser = loginResponse.getUser();
                if (currentUser != null) {
                    // The persisted user id is what isLoggedIn checks.
                    SharedPreferencesUtils.setUserId(currentUser.getUid());
                }
                currentUserGroups = loginResponse.getUserGroups();
                // The first group's gid is stored as the mode only while the stored mode is 0, so
                // a mode already chosen is kept. Example: with stored 0 and groups [2, 5] the mode
                // becomes 2; with stored 5 it stays 5.
                if (currentUserGroups.size() > 0) {
                    UserGroup userGroup = currentUserGroups.get(0);
                    if (LogicService.accountManager().loadMode() == 0) {
                        SharedPreferencesUtils.setUserGroupId(userGroup.getGid());
                    }
                }
                currentTeacher = loginResponse.getTeacher();
                // Writing 0 when there is no teacher stops a previous account's teacher id from
                // staying stored.
                SharedPreferencesUtils.setTeacherId(currentTeacher != null ? currentTeacher.getTeacherId() : 0);
                currentStudents = loginResponse.getStudentList();
                // keep the stored student if it still belongs to this account, otherwise pick the first one
                if (currentStudents.size() > 0) {
                    // Example: with students [3, 9], a stored id of 0 or 7 becomes 3, and a stored
                    // 9 is kept.
                    if (SharedPreferencesUtils.getStudentId() == 0 || !containStudent(SharedPreferencesUtils.getStudentId())) {
                        SharedPreferencesUtils.setStudentId(currentStudents.get(0).getStuId());
                    }
                }

                // The flag is only updated in parent mode, using the mode possibly just set above;
                // in other modes it keeps its earlier value.
                if(loadMode() == MODE_PARENT){
                    isSign = loginResponse.getIsSign() == 1;
                }

                // The caller's success callback runs before observers are notified, and all state
                // is already updated by then.
                if (callback != null) {
                    callback.onSuccess();
                }

                // The list is null when no observer was ever registered.
                List<Object> observers = getObservers(OB_KEY_ACCOUNT_STATE);
                if (observers != null) {
                    for (Object object : observers) {
                        IAccountStateObserver observer = (IAccountStateObserver) object;
                        observer.onAccountLogined();
                    }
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
    public void logout() {
        ChatManager.logout();
        MyPersistentCookieStore.getDefault(ZJApplication.getContext()).removeAll();
        SharedPreferencesUtils.setUserId(0L);
        SharedPreferencesUtils.setUserGroupId(0);
        currentUser = null;
        List<Object> observers = getObservers(OB_KEY_ACCOUNT_STATE);
        if (observers != null) {
            for (Object object : observers) {
                IAccountStateObserver observer = (IAccountStateObserver) object;
                observer.onAccountLogouted();
            }
        }

    }

    @Override
    public void requestAccountInfo(final RequestDataCallback callback) {
        AccountInfoRequest request = new AccountInfoRequest();
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                AccountInfoResponse accountInfoResponse = (AccountInfoResponse) response;
                currentUserGroups = accountInfoResponse.getUserGroups();
                if (currentUserGroups.size() > 0) {
                    UserGroup userGroup = currentUserGroups.get(0);
                    if (LogicService.accountManager().loadMode() == 0) {
                        SharedPreferencesUtils.setUserGroupId(userGroup.getGid());
                    }
                }
                currentTeacher = accountInfoResponse.getTeacher();
                SharedPreferencesUtils.setTeacherId(currentTeacher != null ? currentTeacher.getTeacherId() : 0);
                currentStudents = accountInfoResponse.getStudentList();
                if (currentStudents.size() > 0) {
                    if (SharedPreferencesUtils.getStudentId() == 0 || !containStudent(SharedPreferencesUtils.getStudentId())) {
                        SharedPreferencesUtils.setStudentId(currentStudents.get(0).getStuId());
                    }
                }

                if(loadMode() == MODE_PARENT){
                    isSign = accountInfoResponse.getIsSign() == 1;
                }
                tagList = accountInfoResponse.getTagList();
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
    public boolean isLoggedIn() {
        return SharedPreferencesUtils.getUserId() != 0;
    }

    @Override
    public void requestSecurityCode(String mobile, int checkType, final RequestDataCallback callback) {
        SecurityCodeRequest request = new SecurityCodeRequest(mobile, checkType);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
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
    public User loadCurrentUser() {
        return currentUser;
    }

    @Override
    public int loadMode() {
        return SharedPreferencesUtils.getUserGroupId();
    }

    @Override
    public int loadCurrentTeacherId() {
        return SharedPreferencesUtils.getTeacherId();
    }

    @Override
    public int loadCurrentStudentId() {
        return SharedPreferencesUtils.getStudentId();
    }

    @Override
    public void setCurrentStudentId(int studentId) {
        SharedPreferencesUtils.setStudentId(studentId);
    }

    @Override
    public void setReadNoticeArray(List<String> readNoticeArray) {
        SharedPreferencesUtils.setReadNoticeArray(readNoticeArray);
    }

    @Override
    public List<String> loadReadNoticeArray() {
        return SharedPreferencesUtils.loadReadNoticeArray();
    }

    @Override
    public void setReadScoreArray(List<String> readScoreArray) {
        SharedPreferencesUtils.setReadScoreArray(readScoreArray);
    }

    @Override
    public List<String> loadReadScoreArray() {
        return SharedPreferencesUtils.loadReadScoreArray();
    }

    @Override
    public Teacher loadCurrentTeacher() {
        return currentTeacher;
    }

    @Override
    public int currentTeacherType() {
        Teacher currentTeacher = loadCurrentTeacher();
        return currentTeacher != null ? currentTeacher.getTeacherType() : 3;
    }

    @Override
    public Student loadCurrentStudent() {
        int currentStudentId = loadCurrentStudentId();
        Student currentStudent = null;
        for (Student s : currentStudents) {
            if (currentStudentId == s.getStuId()) {
                currentStudent = s;
                break;
            }
        }
        return currentStudent;
    }

    @Override
    public List<Student> loadCurrentStudentList() {
        return currentStudents;
    }

    @Override
    public List<String> loadTagList() {
        return tagList;
    }

    @Override
    public List<UserGroup> loadCurrentUserGroups() {
        return currentUserGroups;
    }

    @Override
    public void bindParent(String name, String number, final RequestDataCallback callback) {
        BindParentRequest request = new BindParentRequest(name, number);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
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
    public void bindTeacher(String name, String number, final RequestDataCallback callback) {
        BindTeacherRequest request = new BindTeacherRequest(name, number);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                BindTeacherResponse teacherResponse = (BindTeacherResponse) response;
                currentTeacher = teacherResponse.getTeacher();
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
    public void bindHx(String userName, String type, final RequestDataCallback callback) {
    }

    @Override
    public void checkCode(String mobile, String code, int checkType, final RequestDataCallback callback) {
        CheckCodeRequest request = new CheckCodeRequest(mobile, code, checkType);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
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
    public void updatePassword(String password, final RequestDataCallback callback) {
        UpdatePasswordRequest request = new UpdatePasswordRequest(password);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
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
    public void updateDigitalPassword(String mobile, String code, String password, final RequestDataCallback callback) {
        UpdateDigitalPasswordRequest request = new UpdateDigitalPasswordRequest(mobile, code, password);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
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

    /**
     * Linear scan of currentStudents; returns false when the list is empty.
     */
    protected boolean containStudent(int studentId) {
        boolean result = false;
        for (Student student : currentStudents) {
            if (student.getStuId() == studentId) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public void selectStudent(int studentId, final RequestDataCallback callback) {
        SelectStudentRequest request = new SelectStudentRequest(studentId);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                SelectStudentResponse selectStudentResponse = (SelectStudentResponse) response;
                Student student = selectStudentResponse.getStudent();
                if (student != null) {
                    setCurrentStudentId(student.getStuId());
                }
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

    /**
     * Held only in memory, so it is false after a restart until login or an account refresh in
     * MODE_PARENT sets it, or setHaveDigitalSign is called.
     */
    boolean isSign = false;

    @Override
    public boolean haveDigitalSign() {
        return isSign;
    }

    @Override
    public void setHaveDigitalSign() {
        isSign = true;
    }

    @Override
    public void requestIMToken(final RequestDataCallback callback) {
        IMTokenRequest request = new IMTokenRequest();
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                token = ((IMTokenResponse) response).getToken();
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
    public String loadIMToken() {
        return token;
    }

    @Override
    public void loadVersion(final RequestAdvanceDataCallback<VersionInfo> callback) {
        VersionRequest request = new VersionRequest();
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                VersionInfo versionInfo = ((VersionResponse) response).getVersionInfo();
                if (callback != null) {
                    callback.onSuccess(versionInfo);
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
    public void uploadImage(String subject, String honor, String introduction, File file, final RequestDataCallback callback) {
        PhotoRequest request = new PhotoRequest(subject, honor, introduction, file);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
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
    public void requestIMUserInfo(final String username, final IRequestIMUserInfoCallback callback) {
        IMUserInfoRequest request = new IMUserInfoRequest(username);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                IMUserInfo userInfo = ((IMUserInfoResponse) response).getUserInfo();
                userInfo.setUsername(username);
                imUserInfoMap.put(username, userInfo);
                if (callback != null) {
                    callback.onSuccess(userInfo);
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
    public IMUserInfo loadIMUserInfo(String username) {
        return imUserInfoMap.get(username);
    }

    @Override
    public void addAccountStateObserver(IAccountStateObserver observer) {
        addObserver(OB_KEY_ACCOUNT_STATE, observer);
    }

    @Override
    public void removeAccountStateObserver(IAccountStateObserver observer) {
        removeObserver(OB_KEY_ACCOUNT_STATE, observer);
    }


}
