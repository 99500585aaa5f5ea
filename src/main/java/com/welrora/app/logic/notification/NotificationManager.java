/*
 * Caches notifications, their parent sign lists, one notification detail, an unread count and the
 * last saved id, and fills those caches from server requests sent through sendRequest. Each
 * network method builds a request object. Its success callback casts the response to the matching
 * type, stores the result in a field, then calls the optional callback, while failures only
 * forward the message. Paged lists keep a page number per key: a refresh asks for page 1 and
 * replaces the cache, and a "more" call asks for the stored page plus one and appends. The load
 * and get methods read only the cache, so they reflect the last successful request.
 */
package com.welrora.app.logic.notification;

import com.welrora.app.logic.base.BaseLogicManager;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.base.RequestDataListCallback;
import com.welrora.app.logic.base.protocol.BaseResponse;
import com.welrora.app.logic.teacher.NotificationReadRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationManager extends BaseLogicManager implements INotificationManager {

	/**
	 * Cached notifications per list type; each list grows as pages are appended and is emptied
	 * when page 1 is stored.
	 */
	protected Map<Integer, List<Notification>> notificationMap = new HashMap<Integer, List<Notification>>();
	/**
	 * Last page number stored for each list type in notificationMap, used to work out the next
	 * page to request.
	 */
	protected Map<Integer, Integer> notificationIndexMap = new HashMap<Integer, Integer>();

	/**
	 * Parent sign entries cached per notification id, paged the same way as notificationMap.
	 */
	protected Map<Integer, List<ParentSign>> signMap = new HashMap<Integer, List<ParentSign>>();
	protected Map<Integer, Integer> signIndexMap = new HashMap<Integer, Integer>();
	/**
	 * Set from the unread-count response or directly through setNotificationUnreadNum; stays 0
	 * until one of those runs.
	 */
	protected int notificationUnreadNum = 0;
	/**
	 * Holds only the most recently fetched detail; each successful gethNotificationDetail
	 * overwrites it.
	 */
	private NotificationDetail notificationDetail;
	/**
	 * Id from the last successful saveNotification response, read back by loadCurSaveId; draft
	 * saves do not change it.
	 */
	protected int saveId;

	public static final int FIRST_PAGE = 1;
	/**
	 * Also drives the "has more" result: a page of 100 items reports true and a page of 37 reports
	 * false.
	 */
	public static final int PAGE_SIZE = 100;

	@Override
	public void saveNotification(int id, List<Integer> classIds, List<Integer> depIds, String title, String content, boolean isSign,
			final RequestDataCallback callback) {
		SaveNotificationRequest request = new SaveNotificationRequest(id, classIds, depIds, title, content, isSign);
		sendRequest(request, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				// The id is stored before the callback runs, so a caller can read it through
				// loadCurSaveId inside onSuccess.
				saveId = ((SaveNotificationResponse) response).getNotificationId();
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
	public void saveNotificationDraft(int id, List<Integer> classIds, List<Integer> deptId, String title, String content, boolean isSign,
			final RequestDataCallback callback) {
		SaveNotificationDraftRequest request = new SaveNotificationDraftRequest(id, classIds, deptId, title, content, isSign);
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
	public void refreshNotificationList(final int type, final int roleType, final RequestDataListCallback callback) {

		// Always page 1, so saveNotificationList clears the cached list for this type before
		// adding the result.
		NotificationListRequest reqeust = new NotificationListRequest(type, FIRST_PAGE, PAGE_SIZE, roleType);
		sendRequest(reqeust, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				List<Notification> notifications = ((NotificationListResponse) response).getNotifications();
				saveNotificationList(type, notifications, FIRST_PAGE);
				if (callback != null) {
					// True only when the page came back full, e.g. 100 items gives true and 99
					// gives false, telling the caller another page may exist.
					callback.onSuccess(notifications.size() == PAGE_SIZE);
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
	public void refreshDraftNotificationList(final RequestDataListCallback callback) {

		DraftNotificationListRequest reqeust = new DraftNotificationListRequest(FIRST_PAGE, PAGE_SIZE);
		sendRequest(reqeust, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				List<Notification> notifications = ((DraftNotificationListResponse) response).getNotifications();
				// Drafts share notificationMap with the other lists, keyed by
				// NOTIFICATION_TYPE_DRAFT.
				saveNotificationList(NOTIFICATION_TYPE_DRAFT, notifications, FIRST_PAGE);
				if (callback != null) {
					callback.onSuccess(notifications.size() == PAGE_SIZE);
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
	public void morehDraftNotificationList(final RequestDataListCallback callback) {
		// The next page is the stored page plus one. With no earlier load the stored page is 0, so
		// this requests page 1, and because that equals FIRST_PAGE the cache is replaced rather
		// than appended to.
		final int index = loadNotificationListIndex(NOTIFICATION_TYPE_DRAFT) + 1;
		DraftNotificationListRequest reqeust = new DraftNotificationListRequest(index, PAGE_SIZE);
		sendRequest(reqeust, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				List<Notification> notifications = ((DraftNotificationListResponse) response).getNotifications();
				// index was fixed before sending, so the page recorded is the one requested even
				// if another call changes the stored page meanwhile.
				saveNotificationList(NOTIFICATION_TYPE_DRAFT, notifications, index);
				if (callback != null) {
					callback.onSuccess(notifications.size() == PAGE_SIZE);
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
	public void gethNotificationDetail(int notificationId, final RequestDataCallback callback) {

		NotificationDetailRequest reqeust = new NotificationDetailRequest(notificationId);
		sendRequest(reqeust, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				// Replaces any earlier detail; gethNotification returns this value afterwards.
				notificationDetail = ((NotificationDetailResponse) response).getNotification();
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
	public NotificationDetail gethNotification() {

		// Null until a detail request has succeeded.
		return notificationDetail;
	}

	@Override
	public void moreNotificationList(final int type, final int roleType, final RequestDataListCallback callback) {

		// Same page arithmetic as morehDraftNotificationList: a stored page of 2 gives a request
		// for page 3.
		final int index = loadNotificationListIndex(type) + 1;

		NotificationListRequest reqeust = new NotificationListRequest(type, index, PAGE_SIZE, roleType);
		sendRequest(reqeust, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				List<Notification> notifications = ((NotificationListResponse) response).getNotifications();
				saveNotificationList(type, notifications, index);
				if (callback != null) {
					callback.onSuccess(notifications.size() == PAGE_SIZE);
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
	public List<Notification> loadNotificationList(int type) {
		// Returns the cached list itself when present, so callers see later pages appended to it;
		// when nothing is cached, a new empty list is returned and not stored.
		List<Notification> notificationList = notificationMap.get(type);
		if (notificationList == null) {
			notificationList = new ArrayList<Notification>();
		}
		return notificationList;
	}

	protected int loadNotificationListIndex(int type) {
		// 0 means no page is stored yet for this type, which makes the next "more" request ask for
		// page 1.
		Integer index = notificationIndexMap.get(type);
		if (index == null) {
			index = 0;
		}
		return index;
	}

	/**
	 * Page 1 clears the existing list first, any other page appends, and the page number is
	 * recorded for the next "more" call. Example: after pages 1 and 2 of 100 items each the list
	 * holds 200, and saving page 1 again leaves only that new page.
	 */
	protected void saveNotificationList(int type, List<Notification> notifications, int index) {

		List<Notification> notificationList = notificationMap.get(type);
		if (notificationList == null) {
			notificationList = new ArrayList<Notification>();
		}
		if (index == FIRST_PAGE) {
			notificationList.clear();
		}
		notificationList.addAll(notifications);
		notificationIndexMap.put(type, index);
		// Needed when the list was just created, since a new list is not yet in the map; for an
		// existing list this puts the same object back.
		notificationMap.put(type, notificationList);

	}

	@Override
	public Notification loadNotification(int type, int index) {

		List<Notification> notificationList = notificationMap.get(type);
		// Returns null when no list is cached for the type or index is at or past its end, e.g.
		// index 5 with 5 cached items gives null.
		return notificationList != null && index <= notificationList.size() - 1 ? notificationList.get(index) : null;
	}

	@Override
	public void signNotification(int notificationId, String password, int type, final RequestDataCallback callback) {

		// Nothing is cached on success; the callback only learns whether the request succeeded.
		SignNotificationRequest request = new SignNotificationRequest(notificationId, password, type);
		sendRequest(request, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				if (callback != null) {
					callback.onSuccess();
				}
			}

			@Override
			public void onRequestFailure(String msg) {
				if (callback != null) {
					callback.onFailure(msg);
				}

			}
		});
	}

	/**
	 * Same page rules as saveNotificationList, keyed by notification id instead of list type.
	 */
	protected void saveSignList(int notificationId, List<ParentSign> signList, int index) {
		List<ParentSign> parentSignList = signMap.get(notificationId);
		if (parentSignList == null) {
			parentSignList = new ArrayList<ParentSign>();
		}
		if (index == FIRST_PAGE) {
			parentSignList.clear();
		}
		parentSignList.addAll(signList);
		signIndexMap.put(notificationId, index);
		signMap.put(notificationId, parentSignList);

	}

	/**
	 * 0 when no sign page is stored for this notification, so moreSignList then requests page 1.
	 */
	protected int loadSignListIndex(int notificationId) {
		Integer index = signIndexMap.get(notificationId);
		if (index == null) {
			index = 0;
		}
		return index;
	}

	@Override
	public void refreshSignList(final int notificationId, final RequestDataListCallback callback) {
		SignListRequest request = new SignListRequest(notificationId, FIRST_PAGE, PAGE_SIZE);
		sendRequest(request, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				List<ParentSign> signList = ((SignListResponse) response).getParentSignList();
				// Page 1 replaces any sign entries already cached for this notification.
				saveSignList(notificationId, signList, FIRST_PAGE);
				if (callback != null) {
					callback.onSuccess(signList.size() == PAGE_SIZE);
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
	public void moreSignList(final int notificationId, final RequestDataListCallback callback) {
		// Stored page plus one; e.g. after refreshSignList stores page 1, this asks for page 2 and
		// appends its entries.
		final int index = loadSignListIndex(notificationId) + 1;
		SignListRequest request = new SignListRequest(notificationId, index, PAGE_SIZE);
		sendRequest(request, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				List<ParentSign> signList = ((SignListResponse) response).getParentSignList();
				saveSignList(notificationId, signList, index);
				if (callback != null) {
					callback.onSuccess(signList.size() == PAGE_SIZE);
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
	public List<ParentSign> loadSignList(int notificationId) {
		// Like loadNotificationList, returns the live cached list, or a new empty one that is not
		// stored.
		List<ParentSign> signList = signMap.get(notificationId);
		if (signList == null) {
			signList = new ArrayList<ParentSign>();
		}
		return signList;
	}

	@Override
	public void requestNotificationUnreadNum(final RequestDataCallback callback) {
		NotificationUnreadNumRequest request = new NotificationUnreadNumRequest();
		sendRequest(request, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				// Updated before the callback so onSuccess can read the new count through
				// getNotificationUnreadNum.
				notificationUnreadNum = ((NotificationUnreadNumResponse) response).getUnreadNum();
				if (callback != null) {
					callback.onSuccess();
				}
			}

			@Override
			public void onRequestFailure(String msg) {
				if (callback != null) {
					callback.onFailure(msg);
				}
			}
		});
	}

	@Override
	public int getNotificationUnreadNum() {
		return notificationUnreadNum;
	}

	@Override
	public void setNotificationUnreadNum(int num) {
		// Overwrites the count locally; nothing is sent to the server.
		notificationUnreadNum = num;
	}

	@Override
	public int loadCurSaveId() {

		return saveId;
	}

	@Override
	public void deleteNotification(int id, final RequestDataCallback callback) {

		NotificationDeleteRequest request = new NotificationDeleteRequest(id);
		sendRequest(request, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				if (callback != null) {
					callback.onSuccess();
				}
			}

			@Override
			public void onRequestFailure(String msg) {
				if (callback != null) {
					callback.onFailure(msg);
				}
			}
		});
	}

	@Override
	public void readNotification(int notificationId) {
		// Both outcomes are ignored, so the caller gets no result and no cache is updated.
		NotificationReadRequest request = new NotificationReadRequest(notificationId);
		sendRequest(request, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
			}

			@Override
			public void onRequestFailure(String msg) {
			}
		});

	}

}
