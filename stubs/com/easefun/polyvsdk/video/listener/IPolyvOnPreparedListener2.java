// Stand-in for the video SDK's player prepared listener.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPreparedListener2 {

    void onPrepared();
}
