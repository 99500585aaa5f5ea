/*
 * Parses the news reply by passing the JSON text of the news_list array to JsonUtil.getList, which
 * builds NewsInfo objects.
 */
package com.welrora.app.logic.info;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.ui.info.domain.NewsInfo;
import com.welrora.app.utils.JsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsInfoResponse extends BaseAppResponse {

    private List<NewsInfo> news;

    @Override
    public void parseJsonData(JSONObject jsonData) {
        // A missing or non-array news_list makes getJSONArray throw JSONException. The exception
        // is printed and swallowed, so news stays null.
        try {
            news = JsonUtil.getList(jsonData.getJSONArray("news_list").toString(), NewsInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<NewsInfo> getNews() {
        return news;
    }
}
