/*
 * Read-only address as received. Province, city and area are each nested as a RegionBean holding
 * an id and a name. The flag under the JSON key "default" is kept as a String.
 */
package com.rendavia.rbmbsf.bean;

import com.google.gson.annotations.SerializedName;

public class AddressBean {
    private String id;
    private String realname;
    private String mobile;
    private RegionBean province;
    private RegionBean city;
    private RegionBean area;
    private String street;
    private String address;
    private String zipcode;
    /**
     * "default" is a Java keyword, so Gson's SerializedName maps that JSON key onto the field
     * defaultX.
     */
    @SerializedName("default")
    private String defaultX;

    public String getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }

    public RegionBean getProvince() {
        return province;
    }

    public RegionBean getCity() {
        return city;
    }

    public RegionBean getArea() {
        return area;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getDefaultX() {
        return defaultX;
    }

    /**
     * One region level, holding its id and its display name, both as Strings.
     */
    public static class RegionBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
