/*
 * Holds one news list item as Gson decodes it, each field bound to its JSON key by
 * @SerializedName. All values are kept as sent: add_time stays a plain string with no date
 * parsing, and toString only joins the fields into one line.
 */
package com.welrora.app.ui.info.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsInfo {
    @Expose
    @SerializedName("news_id")
    public int news_id;// 文章ID

    @Expose
    @SerializedName("cover_img")
    public String cover_img;//页面封面图片地址

    @Expose
    @SerializedName("title")
    public String title;//标题

    @Expose
    @SerializedName("short_content")
    public String short_content;

    @Expose
    @SerializedName("add_time")
    public String add_time;

    @Override
    public String toString() {
        return "NewsInfo{" +
                "news_id=" + news_id +
                ", cover_img='" + cover_img + '\'' +
                ", title='" + title + '\'' +
                ", short_content='" + short_content + '\'' +
                ", add_time='" + add_time + '\'' +
                '}';
    }
}
