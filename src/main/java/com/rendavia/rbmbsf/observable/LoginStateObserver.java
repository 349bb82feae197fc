/*
 * Callback interface that receives true after login and false after logout.
 */
package com.rendavia.rbmbsf.observable;

/**
 * A screen that reloads when the user logs in or out.
 */
public interface LoginStateObserver {

    void onLoginStateChanged(boolean isLogin);
}
