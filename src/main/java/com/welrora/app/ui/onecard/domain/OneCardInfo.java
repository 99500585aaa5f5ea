/*
 * Gson model of one month of card records: a month label and a list of events, each with a name, a
 * long time value and an int type.
 */
package com.welrora.app.ui.onecard.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description:一卡通信息
 */
public class OneCardInfo {
    @Expose
    @SerializedName("month")
    public String month;

    @Expose
    @SerializedName("month_data")
    public List<MonthDataList> month_data;

    public class MonthDataList {
        @Expose
        @SerializedName("event_name")
        public String event_name;

        @Expose
        @SerializedName("event_time")
        public long event_time;

        @Expose
        @SerializedName("event_type")
        public int event_type;
    }

    @Override
    public String toString() {
        // Only month and month_data are printed, and each MonthDataList entry prints with Object's
        // default toString because that class does not override it.
        return "OneCardInfo{" +
                "month='" + month + '\'' +
                ", month_data=" + month_data +
                '}';
    }
}
