// Stand-in for the video SDK's player completion listener.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnCompletionListener2 {

    void onCompletion();
}
