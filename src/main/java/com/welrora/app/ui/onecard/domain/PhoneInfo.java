/*
 * Gson model that pairs a name (pname) with a mobile number, with a toString that quotes both
 * values.
 */
package com.welrora.app.ui.onecard.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 电话信息
 */
public class PhoneInfo {
    @Expose
    @SerializedName("pname")
    public String pname;

    @Expose
    @SerializedName("mobile")
    public String mobile;

    @Override
    public String toString() {
        return "PhoneInfo{" +
                "pname='" + pname + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
