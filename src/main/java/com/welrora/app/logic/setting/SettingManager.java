/*
 * Sends the settings requests, the digital password and user feedback, through the base
 * sendRequest, and passes the outcome to a RequestDataCallback that may be null.
 */
package com.welrora.app.logic.setting;

import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.BaseLogicManager;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.base.protocol.BaseResponse;

public class SettingManager extends BaseLogicManager implements ISettingManager {

    @Override
    public void saveDigitalPassword(String newPassword, final RequestDataCallback callback) {
        sendRequest(new SaveDigitalPasswordRequest(newPassword), new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                // The account is marked as having a digital password only after the server accepts
                // it, and before the caller hears of success, so a callback that reads the account
                // sees the new state.
                LogicService.accountManager().setHaveDigitalSign();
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
    public void postFeedback(String content, final RequestDataCallback callback) {
        // The response carries nothing that is read here; only success or the error message
        // matters.
        sendRequest(new FeedbackRequest(content), new SendRequestCallBack() {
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
}
