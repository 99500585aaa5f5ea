/*
 * Reads the paging fields pageNo, prePage, nextPage and totalPages from the response's data object
 * and exposes them through getters.
 */
package com.welrora.app.logic.base.protocol;

import com.welrora.app.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 带分页列表的返回数据格式基类
 * 
 */
public class BasePageListResponse extends BaseAppResponse {

    protected int pageNo;// 当前页

    protected int prePage;// 前一页的页码

    protected int nextPage;// 后一页的页码

    protected int totalPages;// 总页数

    /**
     * parse calls this only when a data object exists, and otherwise all four fields keep Java's
     * default of 0. A key missing inside data is handled by JsonUtil.getInt.
     */
    @Override
    public void parseJsonData(JSONObject data) {
        pageNo = JsonUtil.getInt(data, "pageNo");
        prePage = JsonUtil.getInt(data, "prePage");
        nextPage = JsonUtil.getInt(data, "nextPage");
        totalPages = JsonUtil.getInt(data, "totalPages");
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPrePage() {
        return prePage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
