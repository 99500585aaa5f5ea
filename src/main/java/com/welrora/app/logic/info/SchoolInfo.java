/*
 * Holds a school's identity, location and logo fields. Gson fills them from the school_info object
 * of the student home page reply, and they are read through getters only.
 */
package com.welrora.app.logic.info;

import com.google.gson.annotations.SerializedName;

/**
 * 学校
 */
public class SchoolInfo {

    /**
     * Gson sets only the fields whose keys appear in the reply. A missing key leaves 0 for the id
     * and null for any string.
     */
    @SerializedName("school_id")
    int schoolId;

    @SerializedName("school_name")
    String schoolName;

    @SerializedName("country")
    String country;

    @SerializedName("province")
    String province;

    @SerializedName("city")
    String city;

    @SerializedName("district")
    String district;

    @SerializedName("address")
    String address;

    @SerializedName("school_logo")
    String schoolLogo;

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getSchoolLogo() {
        return schoolLogo;
    }
}
