// Stand-in for the video SDK's player gesture listener.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureSwipeLeftListener {

    void callback(boolean start, boolean end);
}
