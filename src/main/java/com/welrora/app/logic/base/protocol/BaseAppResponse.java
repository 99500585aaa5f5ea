package com.welrora.app.logic.base.protocol;

/**
 * 返回的数据格式是一个json, 键是"data"的格式基类
 * 
 */
public abstract class BaseAppResponse extends BaseJsonResponse {

}
