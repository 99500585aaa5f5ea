/*
 * Declares the two settings operations, saving a digital password and posting feedback, each
 * reporting back through a RequestDataCallback rather than a return value.
 */
package com.welrora.app.logic.setting;

import com.welrora.app.logic.base.RequestDataCallback;

public interface ISettingManager {
    // 保存数字密码
    void saveDigitalPassword(String newPassword, RequestDataCallback callback);
    
    
    //反馈意见
    void postFeedback(String content,RequestDataCallback callback);

}
