package com.welrora.app.logic.notification;

import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.base.RequestDataListCallback;

import java.util.List;

/**
 * Contract for sending notifications, drafts, lists, details, unread counts and signing.
 */
public interface INotificationManager {
	
	//信息通知栏的分类
	public static final int NOTIFICATION_TYPE_SCHOOL = 1;//学校分类
	
	public static final int NOTIFICATION_TYPE_SELF = 2;//自己发送的
	
	public static final int NOTIFICATION_TYPE_DRAFT = 3;//草稿箱
	

	
	//宝贝动态的分类
	public static final int SIGN_TYPE_SCORE = 1;//成绩单以及签名
	
	/**
	 * The NOTIFICATION_TYPE and SIGN_TYPE sets reuse the values 1 and 2, so a bare int does not
	 * show which set it belongs to.
	 */
	public static final int SIGN_TYPE_NOTIFICATION = 2;//通知与签名
	
	
	/**
	 * The first argument is a notice id, sent as notification_id; the draft variant sends its id the
	 * same way. Both take class and department id lists.
	 */
	public void saveNotification(int id,List<Integer> classids ,List<Integer> deptids,String title,String content ,
					 boolean sign ,RequestDataCallback callback);
	
	public void saveNotificationDraft(int id,List<Integer> classids ,List<Integer> deptids,String title,String content ,
			 boolean sign ,RequestDataCallback callback);
	
	
	/**
	 * 删除草稿箱
	 * @param id
	 * @param callback
	 */
	void deleteNotification(int id, RequestDataCallback callback) ;
	
	/**
	 * 读取通知
	 */
	public void readNotification(int id);
	
	/**
	 * 加载知校通知的集合
	 */
	public void refreshNotificationList(int type,int roleType , RequestDataListCallback callback );
	/**
	 * 更多知校通知的集合
	 */
	public void moreNotificationList(int type,int roleType , RequestDataListCallback callback );
	
	/**
	 * The draft list calls take no type or page argument, unlike the general list calls.
	 */
	public void refreshDraftNotificationList( RequestDataListCallback callback );
	public void morehDraftNotificationList( RequestDataListCallback callback );
	
	/**
	 * 获取通知
	 * @param type 1为从学校通知 2为从自己发出的通知
	 * @return
	 */
	public List<Notification> loadNotificationList(int type);
	
	
	/**
	 * 帖子的详细内容
	 */
	public void gethNotificationDetail(int notificationId , RequestDataCallback callback );
	
	public NotificationDetail gethNotification();

	/**
	 * 获取通知未读数量
	 * @return
	 */
	public int getNotificationUnreadNum();

	/**
	 * 设置通知未读数量
	 * @param unreadNum
	 */
	public void setNotificationUnreadNum(int unreadNum);
	
	/**
	 * 通知(知校通知和宝贝动态通知)的未读数量
	 */
	public void requestNotificationUnreadNum( RequestDataCallback callback );
	/**
	 * 签名
	 */
	public void signNotification( int notificationId , String password , int type, RequestDataCallback callback ); 
	
	/**
	 * 加载通知
	 * @param type 1为从宝贝动态 2为知校通知
	 * @param index
	 * @return
	 */
	public Notification loadNotification(int type,int index);
	
	/**
	 * 加载宝贝动态的集合
	 */
	public void refreshSignList(int notificationId,RequestDataListCallback callback );
	/**
	 * 更多宝贝动态的集合
	 */
	public void moreSignList(int notificationId,RequestDataListCallback callback );
	
	/**
	 * 获取宝贝动态通知的集合
	 * @param notificationId
	 * @return
	 */
	public List<ParentSign> loadSignList(int notificationId);
	
	/**
	 * 取得保存的行记录id
	 * @return
	 */
	public int  loadCurSaveId();
}
