/*
 * Declares the app's account operations: login, sign-up, verification codes, password changes,
 * binding to teachers, parents and IM users, and reads of the stored current user, student and
 * teacher. Network operations report back through a RequestDataCallback, or through dedicated
 * callbacks for IM user details and version info, while the load methods return their values
 * directly. IAccountStateObserver lets callers hear about login and logout once registered with
 * addAccountStateObserver, until removed with removeAccountStateObserver.
 */
package com.welrora.app.logic.account;

import com.welrora.app.logic.base.RequestAdvanceDataCallback;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.info.Student;
import com.welrora.app.logic.teacher.model.Teacher;

import java.io.File;
import java.util.List;

public interface IAccountManager {
	/**
	 * Interface fields are implicitly public static final; MODE_PARENT is 1 and MODE_TEACHER
	 * derives from it as 2.
	 */
	public int MODE_PARENT = 1;
	public int MODE_TEACHER = MODE_PARENT + 1;

    /**
     * SecurityCodeRequest and CheckCodeRequest send these as check_type; register is 1 and
     * forget-password derives from it as 2.
     */
    public int CHECK_TYPE_REGISTER = 1;
    public int CHECK_TYPE_FORGET_PASSWORD = CHECK_TYPE_REGISTER + 1;

	public static String BIND_HX_TEACHER = "teacher";
	public static String BIND_HX_STUDENT = "student";

	/**
	 * 帐号更新监听器
	 */
	public interface IAccountStateObserver {
		/**
		 * 调用时机：用户成功登陆
		 */
		public void onAccountLogined();

		/**
		 * 调用时机：用户成功登出
		 */
		public void onAccountLogouted();
	}

	/**
	 * IMTokenRequest's reply exposes the token under rc_token; loadIMToken takes no callback and
	 * returns a token directly.
	 */
	public void requestIMToken(RequestDataCallback callback);

	public int loadMode();

	public int currentTeacherType();

	/**
	 * 请求环信用户详细信息
	 *
	 * @param hxUserName
	 * @param callback
	 */
	public void requestIMUserInfo(String hxUserName,
								  IRequestIMUserInfoCallback callback);

	/**
	 * Unlike requestIMUserInfo, this returns its result directly, with no callback.
	 */
	public IMUserInfo loadIMUserInfo(String hxUserName);

	public void bindHx(String hxUserType, String hxUserName,
					   RequestDataCallback callback);

	public String loadIMToken();

	/**
	 * 选择学生
	 *
	 * @param stuId
	 */
	public void selectStudent(int stuId, RequestDataCallback callback);

	/**
	 * 帐号的登出功能
	 */
	public void logout();

	/**
	 * 帐号的登录功能
	 */
	public void login(String mobile, String password,
					  RequestDataCallback callback);

	/**
	 * 注册功能
	 *
	 * @param mobile
	 * @param code
	 * @param password
	 * @param callback
	 */
	public void signUp(String mobile, String code, String password,
					   RequestDataCallback callback);

	/**
	 * 获取验证码
	 *
	 * @param mobile
	 * @param checkType
	 * @param callback
	 */
	public void requestSecurityCode(String mobile, int checkType,
                                    RequestDataCallback callback);

    /**
     * 验证验证码
     *
     * @param mobile
     * @param code
     * @param callback
     */
    public void checkCode(String mobile, String code, int checkType,
                                    RequestDataCallback callback);

	/**
	 * Takes the same mobile, code and password fields that UpdateDigitalPasswordRequest sends to
	 * "/password/forget", where the password is SHA-256 hashed.
	 */
	public void updateDigitalPassword(String mobile, String code,
			String password, RequestDataCallback callback);

	public void setCurrentStudentId(int studentId);

	/**
	 * Takes only the new password, matching UpdatePasswordRequest, which sends no mobile or code.
	 */
	public void updatePassword(String password, RequestDataCallback callback);

	/**
	 * 判断是否已经登录
	 */
	public boolean isLoggedIn();

	public void requestAccountInfo(RequestDataCallback callback);

	public void bindParent(String name, String number,
						   RequestDataCallback callback);

	/**
	 * BindTeacherResponse parses a Teacher from the "teacher" object of a bind reply.
	 */
	public void bindTeacher(String name, String number,
							RequestDataCallback callback);

	/**
	 * Observers added here receive onAccountLogined and onAccountLogouted; pair each add with
	 * removeAccountStateObserver.
	 */
	public void addAccountStateObserver(IAccountStateObserver observer);

	public void removeAccountStateObserver(IAccountStateObserver observer);

	/**
	 * 从文件读取当前用户信息
	 *
	 * @return
	 */
	public User loadCurrentUser();

	/**
	 * 从文件读取当前用户登录时的信息
	 *
	 * @return
	 */
	public List<UserGroup> loadCurrentUserGroups();

	/**
	 * 从文件读取当前孩子(学生)信息
	 *
	 * @return
	 */
	public Student loadCurrentStudent();

	/**
	 * 从文件读取当前孩子(学生)Id
	 *
	 * @return
	 */
	public int loadCurrentStudentId();

	/**
	 * 从文件读取当前学生列表
	 *
	 * @return
	 */
	public List<Student> loadCurrentStudentList();

	public Teacher loadCurrentTeacher();

	public int loadCurrentTeacherId();

	public void setHaveDigitalSign();

	public boolean haveDigitalSign();

	/**
	 * The read-notice list has a matching load and set pair; the read-score list below follows the
	 * same pattern.
	 */
	public List<String> loadReadNoticeArray();

	public void setReadNoticeArray(List<String> readNoticeArray);

	public List<String> loadReadScoreArray();

	public void setReadScoreArray(List<String> readScoreArray);

    /**
     * Unlike the other request methods, this one takes a typed RequestAdvanceDataCallback
     * parameterized with VersionInfo.
     */
    public void loadVersion(RequestAdvanceDataCallback<VersionInfo> callback);

	public List<String> loadTagList();

	/**
	 * 上传图像
	 *
	 * @param subject
	 * @param honor
	 * @param introduction
	 * @param file
	 * @param requestDataCallback
	 */
	public void uploadImage(final String subject, final String honor,
                            final String introduction, File file, final RequestDataCallback requestDataCallback);

	/**
	 * Callback for requestIMUserInfo: onSuccess receives the parsed IMUserInfo and onFailure a
	 * message string.
	 */
	public interface IRequestIMUserInfoCallback {
		public void onSuccess(IMUserInfo imUserInfo);

		public void onFailure(String failureMessage);
	}

}
