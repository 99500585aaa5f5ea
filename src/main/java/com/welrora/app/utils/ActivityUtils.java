/*
 * Reports whether this app's package owns the top or base activity of any of up to 100 running
 * tasks.
 */
package com.welrora.app.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ActivityUtils {

	public static boolean isAppSurvive(Context ctx) {
		boolean isAppSurvive = false;

		ActivityManager acManager = (ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTasks = acManager.getRunningTasks(100);

		for (ActivityManager.RunningTaskInfo taskInfo : runningTasks) {
			// Either side may match, so a task begun by this app but now showing another package's
			// activity still counts.
			if (taskInfo.topActivity.getPackageName().equals(
					"com.welrora.app")
					|| taskInfo.baseActivity.getPackageName().equals(
							"com.welrora.app")) {
				isAppSurvive = true;
				break;
			}
		}

		return isAppSurvive;
	}
}
