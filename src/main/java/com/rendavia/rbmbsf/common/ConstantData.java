/*
 * App-wide constants; MAIN_ADDRESS is not final and is set once at class load, though code may
 * reassign it later.
 */
package com.rendavia.rbmbsf.common;

public class ConstantData {

    // Server base address (must end with "/"); the system property rbmbsf.server overrides it.
    public static String MAIN_ADDRESS = System.getProperty("rbmbsf.server", "https://api.example/");

    public static final String Wechat_Service_ID = "rbmbsf_service";
}
