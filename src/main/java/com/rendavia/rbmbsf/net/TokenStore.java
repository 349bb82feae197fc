/*
 * Keeps one process-wide copy of the login token and CSRF value. They are loaded from the "Login"
 * preferences on first use and written back whenever a new RefreshTokenData is set. Readers get
 * the in-memory object, so the preferences are read only once. The server time of the last
 * response lives in memory only.
 */
package com.rendavia.rbmbsf.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.rendavia.rbmbsf.application.MyApplication;

/**
 * Keeps the login token and CSRF value in the "Login" preferences (read there by several
 * screens as "token"), and the server time of the last response.
 */
public class TokenStore {

    /**
     * Created lazily by getTokenStore and kept for the whole process.
     */
    static TokenStore tokenStore;

    private SharedPreferences sp;
    private RefreshTokenData refreshTokenData;
    /**
     * Starts at construction time and is never persisted, so a new process starts again from the
     * local clock.
     */
    private long requestTime = System.currentTimeMillis();

    TokenStore(Context context) {
        sp = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        refreshTokenData = new RefreshTokenData();
        // Keys that are missing give a null token and a null CSRF value.
        refreshTokenData.setToken(sp.getString("token", null));
        refreshTokenData.setCsrf_code_value(sp.getString("csrf_code_value", null));
    }

    public static synchronized TokenStore getTokenStore() {
        if (tokenStore == null) {
            // The application object is the context, so no activity is held by the store.
            tokenStore = new TokenStore(MyApplication.getInstance());
        }
        return tokenStore;
    }

    public String getToken() {
        return refreshTokenData.getToken();
    }

    public RefreshTokenData getRefreshTokenData() {
        // Returns the live object, not a copy; changes made through it reach the preferences only
        // when it is passed to setRefreshTokenData.
        return refreshTokenData;
    }

    public void setRefreshTokenData(RefreshTokenData refreshTokenData) {
        // Memory is updated at once, while apply writes the preferences in the background.
        this.refreshTokenData = refreshTokenData;
        sp.edit().putString("token", refreshTokenData.getToken())
                .putString("csrf_code_value", refreshTokenData.getCsrf_code_value())
                .apply();
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }
}
