// Stand-in for the video SDK's player gesture listener.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureRightDownListener {

    void callback(boolean start, boolean end);
}
