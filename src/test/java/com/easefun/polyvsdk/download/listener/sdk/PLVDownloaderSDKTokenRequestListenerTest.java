package com.easefun.polyvsdk.download.listener.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PLVDownloaderSDKTokenRequestListenerTest {

    @Test
    public void eachRequestGetsTheTokenTheSdkIssues() {
        String token = PLVDownloaderSDKTokenRequestListener.INSTANCE.onRequestToken("c0ffee_c", 1);
        assertFalse(token.isEmpty());
        assertNotEquals(token, PLVDownloaderSDKTokenRequestListener.INSTANCE.onRequestToken("c0ffee_c", 1));
    }
}
