/*
 * Callback for a request that delivers a typed result or an error string.
 */
package com.welrora.app.logic.base;

public interface RequestAdvanceDataCallback<T> {
	public void onSuccess(T data);

	public void onFailure(final String error);
}
