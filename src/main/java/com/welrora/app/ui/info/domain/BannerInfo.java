/*
 * Holds one banner entry as Gson decodes it from the server's banner list, each field bound to its
 * JSON key by @SerializedName; toString only joins the three fields into one string.
 */
package com.welrora.app.ui.info.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerInfo {
    @Expose
    @SerializedName("news_id")
    public int news_id;// 文章ID

    @Expose
    @SerializedName("cover_img")
    public String cover_img;// 图片地址

    @Expose
    @SerializedName("title")
    public String title;// 标题

    @Override
    public String toString() {
        return "BannerInfo{" +
                "news_id=" + news_id +
                ", cover_img='" + cover_img + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
