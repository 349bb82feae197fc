/*
 * Checks the order in which PLVVideoPlayProgressManager picks a resume position: the server
 * record, given in seconds (20 becomes 20000 ms), then the local record for the video id, then the
 * one for the file path. Both shadows read one static map keyed by source, so editing the map
 * between calls decides which record answers. The assertions also pin down when the result is -1:
 * when the flags rule out the lookups, and when the stored position is too near either end.
 */
package com.easefun.polyvsdk.video.progress;

import static org.junit.Assert.assertEquals;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.net.api.apiScriptPolyvNet;
import com.easefun.polyvsdk.vo.PolyvVideoVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * The stand-ins keep no play record, so the test's shadows answer for the server record and the
 * local records of one 60 s video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PLVVideoPlayProgressManagerTest.ShadowNet.class, PLVVideoPlayProgressManagerTest.ShadowProgressService.class},
        instrumentedPackages = {"com.easefun.polyvsdk.net.api", "com.easefun.polyvsdk.PolyvSDKClient"})
public class PLVVideoPlayProgressManagerTest {

    // Static and shared by both shadows, so it is cleared at the start of the test; each key
    // starts with net:, vid: or path: for its source.
    static final Map<String, Long> records = new HashMap<>();

    @Implements(apiScriptPolyvNet.class)
    public static class ShadowNet {
        @Implementation
        public static apiScriptPolyvNet.PlayProgress getPlayProgress(String vid, String viewerId) {
            if (!records.containsKey("net:" + vid + ":" + viewerId)) {
                return null;
            }
            apiScriptPolyvNet.PlayProgress progress = new apiScriptPolyvNet.PlayProgress();
            progress.cts = records.get("net:" + vid + ":" + viewerId);
            return progress;
        }
    }

    @Implements(PolyvSDKClient.ProgressService.class)
    public static class ShadowProgressService {
        /**
         * Both local lookups use this; a missing key gives null, just as an absent record would.
         */
        private static PolyvSDKClient.Progress find(String key) {
            if (!records.containsKey(key)) {
                return null;
            }
            PolyvSDKClient.Progress progress = new PolyvSDKClient.Progress();
            progress.progress = records.get(key);
            return progress;
        }

        @Implementation
        protected PolyvSDKClient.Progress getVideoProgress(String vid) {
            return find("vid:" + vid);
        }

        @Implementation
        protected PolyvSDKClient.Progress getPathProgress(String path) {
            return find("path:" + path);
        }
    }

    @Test
    public void progressComesFromTheNetworkThenTheVideoIdThenThePath() {
        // The anonymous subclass makes isKeepPlay return true on every call.
        PolyvVideoVO video = new PolyvVideoVO("c0ffee_c") {
            @Override
            public boolean isKeepPlay() {
                return true;
            }
        };
        records.clear();
        // The server record is keyed by c0ffee and viewer1 while the video id passed is c0ffee_c;
        // the first assertion expects this record to be found.
        records.put("net:c0ffee:viewer1", 20L);
        records.put("vid:c0ffee_c", 30000L);
        records.put("path:/sdcard/c0ffee_c.mp4", 40000L);
        PLVVideoPlayProgressManager manager = PLVVideoPlayProgressManager.INSTANCE;

        // The server record is in seconds.
        assertEquals(20000L, manager.getPlayProgress(video, "c0ffee_c", "viewer1", "/sdcard/c0ffee_c.mp4", true, true));
        // With the fifth argument false, the server record is passed over and the video-id record
        // answers.
        assertEquals(30000L, manager.getPlayProgress(video, "c0ffee_c", "viewer1", "/sdcard/c0ffee_c.mp4", false, true));
        // With both flags false the call returns -1, although all three records exist.
        assertEquals(-1L, manager.getPlayProgress(video, "c0ffee_c", "viewer1", "/sdcard/c0ffee_c.mp4", false, false));

        records.remove("net:c0ffee:viewer1");
        // With the server record gone, the shadow returns null and the lookup falls through to the
        // video-id record.
        assertEquals(30000L, manager.getPlayProgress(video, "c0ffee_c", "viewer1", "/sdcard/c0ffee_c.mp4", true, true));

        records.remove("vid:c0ffee_c");
        // Only the path record remains, and it answers.
        assertEquals(40000L, manager.getPlayProgress(video, "c0ffee_c", "viewer1", "/sdcard/c0ffee_c.mp4", true, true));

        // Within the first or last 10 s of the video there is no progress to go back to.
        records.put("path:/sdcard/c0ffee_c.mp4", 55000L);
        // 55000 ms is 5 s before the end of the 60 s video, so the call returns -1.
        assertEquals(-1L, manager.getPlayProgress(video, "c0ffee_c", "viewer1", "/sdcard/c0ffee_c.mp4", true, true));
    }
}
