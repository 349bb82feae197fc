/*
 * Read-only address data for editing. It uses the same flat region id and name pairs as Address,
 * but has only getters and no id, street or zipcode.
 */
package com.rendavia.rbmbsf.bean;

import com.google.gson.annotations.SerializedName;

public class AddressForEditBean {
    private String realname;
    private String mobile;
    private String address;
    private String province_id;
    private String province_name;
    private String city_id;
    private String city_name;
    private String area_id;
    private String area_name;
    /**
     * Same mapping as in AddressBean: the JSON key "default", a Java keyword, is read into the
     * String field defaultX.
     */
    @SerializedName("default")
    private String defaultX;

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getDefaultX() {
        return defaultX;
    }
}
