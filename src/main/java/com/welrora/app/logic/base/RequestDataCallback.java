/*
 * Callback for a request that reports bare success or an error string.
 */
package com.welrora.app.logic.base;

public interface RequestDataCallback {
	public void onSuccess();

	public void onFailure(final String error);
}
