/*
 * Write-only address: it has setters but no getters, so its values are read only by code that
 * reads fields directly. Region ids and names sit as flat pairs, and the default flag is an int.
 * AddressBean, by contrast, nests the regions and keeps the flag as a String.
 */
package com.rendavia.rbmbsf.bean;

public class Address {
    private String id;
    private String realname;
    private String mobile;
    /**
     * Each region level is stored as an id and a name that are set separately, so callers must
     * keep the two consistent.
     */
    private String province_id;
    private String province_name;
    private String city_id;
    private String city_name;
    private String area_id;
    private String area_name;
    private String street;
    private String address;
    private String zipcode;
    /**
     * Named isDefault and typed int here. AddressBean and AddressForEditBean instead map the JSON
     * key "default" to a String field.
     */
    private int isDefault;

    public void setId(String id) {
        this.id = id;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
