/*
 * Holds an observer only through a weak reference, so getObserver returns null once the observer
 * has been garbage collected.
 */
package com.welrora.app.logic.base;

import java.lang.ref.WeakReference;

public class DataObserver {
	private WeakReference<Object> mReferenceObserver = null;
	
	public DataObserver(Object observer){
		mReferenceObserver = new WeakReference<Object>(observer);
	}
	
	public Object getObserver(){
		return mReferenceObserver != null ? mReferenceObserver.get() : null;
	}
}
