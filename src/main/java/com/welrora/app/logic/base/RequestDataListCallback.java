/*
 * Callback for list requests; success carries a hasMore flag, failure an error string.
 */
package com.welrora.app.logic.base;

public interface RequestDataListCallback {
	public void onSuccess(final boolean hasMore);

	public void onFailure(final String error);
}
