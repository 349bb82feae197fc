// Stand-in for the video SDK's play record service: no record is kept on a server, so there is
// none to answer with.
package com.easefun.polyvsdk.net.api;

public class apiScriptPolyvNet {

    public static PlayProgress getPlayProgress(String vid, String viewerId) {
        return null;
    }

    public static class PlayProgress {
        public Long cts;
    }
}
