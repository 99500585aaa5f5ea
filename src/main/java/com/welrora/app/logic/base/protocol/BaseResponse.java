package com.welrora.app.logic.base.protocol;

/**
 * Base of every response: the raw reply and the envelope fields that parse() fills.
 */
public abstract class BaseResponse {
    protected String mResultString;
    protected int mRet = -1;
    protected String mMsg;
    protected int mMsgCode;

    public abstract void parse();

    public void setResultString(String resultString) {
        mResultString = resultString;
    }

    public int getRet() {
        return mRet;
    }

    public String getMsg() {
        return mMsg;
    }
}
