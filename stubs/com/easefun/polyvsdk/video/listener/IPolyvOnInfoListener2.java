// Stand-in for the video SDK's player info listener (MediaPlayer.MEDIA_INFO_* codes).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnInfoListener2 {

    boolean onInfo(int what, int extra);
}
