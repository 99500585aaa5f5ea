package com.welrora.app.jpush;

import android.content.Context;
import android.text.TextUtils;

import com.welrora.app.ZJApplication;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush tag helpers: parse a comma-separated tag list and hand a tag set to JPush.
 */
public class ExampleUtil {
    public static final int ACTION_SET = 2;
    /** Letters, digits, Chinese characters and _!@#$&*+=.| as JPush accepts in tags. */
    private static final Pattern VALID_TAG = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");
    private static int sequence;

    /** The comma-separated tags as a set, or null (with a toast) when one holds a character JPush refuses. */
    public static Set<String> getTags(Context context, String tags) {
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String tag : tags.split(",")) {
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            if (!VALID_TAG.matcher(tag).matches()) {
                ZJApplication.showToast("标签格式不正确：" + tag);
                return null;
            }
            tagSet.add(tag);
        }
        return tagSet;
    }

    /** ACTION_SET replaces the device's tags; the app uses no other action. */
    public static void setTags(Context context, int action, Set<String> tags) {
        if (action == ACTION_SET) {
            JPushInterface.setTags(context, ++sequence, tags);
        }
    }
}
