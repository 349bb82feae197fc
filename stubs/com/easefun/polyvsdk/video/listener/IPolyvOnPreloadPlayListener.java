// Stand-in for the video SDK's listener told when a prepared video starts to play.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPreloadPlayListener {

    void onPlay();
}
